/*
 * Message consumer registered for person change callbacks whose handler returns at once, without
 * reading the message, its id, the resend flag or the acker.
 */
package kd.hr.ham.business.mq.consumer;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mq.MessageAcker;
import kd.bos.mq.MessageConsumer;
import kd.hr.hbp.business.service.message.HRMessageConsumer;

/**
 * 平台通知人事异动服务回调接口
 */
@Deprecated
public class DispchgPersonChangeNoticCallBack extends HRMessageConsumer implements MessageConsumer {

    private static final Log LOGGER = LogFactory.getLog(DispchgPersonChangeNoticCallBack.class);
    private static final String SUCCESS = "success";
    private static final String BILL_ID = "billid";
    private static final String ERROR_MESSAGE = "errMsg";
    private static final String OPERATION = "operation";

    /**
     * Every message is accepted silently; no field is parsed and no exception is thrown.
     */
    @Override
    public void onMessage(Object message, String messageId,
                          boolean resend, MessageAcker acker) {
    }
}
