/*
 * Stand-in for the platform's message queue consumer. Part of the host stand-in in stubs/.
 */
package kd.bos.mq;

public interface MessageConsumer {

    void onMessage(Object message, String messageId, boolean resend, MessageAcker acker);
}
