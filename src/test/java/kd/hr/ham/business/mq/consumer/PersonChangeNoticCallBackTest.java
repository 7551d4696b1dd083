/*
 * Tests the person-change message callbacks by capturing what they print to standard error. The
 * dispatch and dispatch-back callbacks log a success or failure line for well-formed messages and
 * throw `KDException` for malformed ones, while the change callback prints nothing even for text
 * that is not JSON. Standard error is redirected before each test and restored after it, and
 * `receive` clears the buffer so each call returns only its own output.
 */
package kd.hr.ham.business.mq.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.exception.KDException;
import kd.bos.mq.MessageAcker;
import kd.bos.mq.MessageConsumer;

class PersonChangeNoticCallBackTest {

    /**
     * Collects everything printed to standard error during a test.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * An empty anonymous body is enough, so the interface needs no method implemented.
     */
    private final MessageAcker acker = new MessageAcker() {
    };
    private PrintStream err;

    @BeforeEach
    void captureLog() {
        err = System.err;
        // Auto-flush on, so each printed line is in the buffer before `receive` reads it.
        System.setErr(new PrintStream(log, true));
    }

    @AfterEach
    void restoreLog() {
        System.setErr(err);
    }

    private String receive(MessageConsumer consumer, String message) {
        log.reset();
        consumer.onMessage(message, "m1", false, acker);
        return log.toString();
    }

    @Test
    void callbacksLogSuccessOrFailureAndRefuseMalformedMessages() {
        MessageConsumer[] consumers = {new DispatchPersonChangeNoticCallBack(), new DispbackPersonChangeNoticCallBack()};
        for (MessageConsumer consumer : consumers) {
            // The bill id is accepted both as the string "901" and as the number 902.
            assertTrue(receive(consumer, "{\"billid\":\"901\",\"operation\":\"effect\",\"success\":true}")
                    .contains("is success, the billId is : [901]"));
            assertTrue(receive(consumer, "{\"billid\":902,\"operation\":\"effect\",\"success\":false,\"errMsg\":\"post closed\"}")
                    .contains("is fail, the billId is : [902], the error message is :[post closed]"));
            // The malformed cases are a non-numeric bill id, a missing operation, a missing
            // success flag, and text that is not JSON.
            for (String malformed : new String[]{"{\"billid\":\"x\",\"operation\":\"effect\",\"success\":true}",
                "{\"billid\":903,\"success\":true}", "{\"billid\":903,\"operation\":\"effect\"}", "not json"}) {
                KDException exception = assertThrows(KDException.class, () -> receive(consumer, malformed));
                // Every malformed message raises the same fixed exception message.
                assertEquals("回调服务异常", exception.getMessage());
            }
        }
    }

    @Test
    void changeCallbackAcceptsEveryMessage() {
        // Even text that is not JSON produces no log output and no exception.
        assertEquals("", receive(new DispchgPersonChangeNoticCallBack(), "not json"));
    }
}
