/*
 * Stand-in for the platform scheduler's message handler. Part of the host stand-in in stubs/.
 */
package kd.bos.schedule.api;

public interface MessageHandler {
}
