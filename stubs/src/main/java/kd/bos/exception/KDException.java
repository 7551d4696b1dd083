/*
 * Stand-in for the platform's exception: a RuntimeException whose message is the error code's
 * message. Part of the host stand-in in stubs/.
 */
package kd.bos.exception;

public class KDException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(errorCode.getMessage(), cause);
    }
}
