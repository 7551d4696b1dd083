/*
 * Stand-in for the platform's common error codes. Part of the host stand-in in stubs/.
 */
package kd.bos.exception;

public class BosErrorCode {

    public static final ErrorCode systemError = new ErrorCode("bos.systemError", "system error");
}
