/*
 * Stand-in for the platform's error level. Part of the host stand-in in stubs/.
 */
package kd.bos.entity.validate;

public enum ErrorLevel {
    Error
}
