/*
 * Stand-in for the platform's message acknowledger. Part of the host stand-in in stubs/.
 */
package kd.bos.mq;

public interface MessageAcker {
}
