/*
 * Stand-in for the platform's error of one data row in an operation. Part of the host stand-in in stubs/.
 */
package kd.bos.entity.operate.result;

import kd.bos.entity.validate.ErrorLevel;

public class OperateErrorInfo {

    private final String errorCode;
    private final ErrorLevel level;
    private final Object pkValue;
    private final Object sourcePkValue;
    private String message;

    public OperateErrorInfo(String errorCode, ErrorLevel level, Object pkValue, Object sourcePkValue) {
        this.errorCode = errorCode;
        this.level = level;
        this.pkValue = pkValue;
        this.sourcePkValue = sourcePkValue;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ErrorLevel getLevel() {
        return level;
    }

    public Object getPkValue() {
        return pkValue;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "{pk=" + pkValue + ", source=" + sourcePkValue + ", " + errorCode + " " + message + "}";
    }
}
