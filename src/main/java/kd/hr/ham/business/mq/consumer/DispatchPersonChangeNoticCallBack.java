/*
 * Message consumer that parses a JSON callback carrying a bill id, an operation and a success
 * flag, and only logs the outcome. A reported failure is logged with its errMsg and the handler
 * returns normally. Any exception while parsing or reading fields is logged and rethrown as a
 * KDException with a localized callback error message.
 */
package kd.hr.ham.business.mq.consumer;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mq.MessageAcker;
import kd.bos.mq.MessageConsumer;
import kd.hr.hbp.business.service.message.HRMessageConsumer;

/**
 * 平台通知人事异动服务回调接口
 */
@Deprecated
public class DispatchPersonChangeNoticCallBack extends HRMessageConsumer implements MessageConsumer {

    private static final Log LOGGER = LogFactory.getLog(DispatchPersonChangeNoticCallBack.class);
    private static final String SUCCESS = "success";
    private static final String BILL_ID = "billid";
    private static final String ERROR_MESSAGE = "errMsg";
    private static final String OPERATION = "operation";

    @Override
    public void onMessage(Object message, String messageId,
                          boolean resend, MessageAcker acker) {
        LOGGER.info("DispatchPersonChangeNoticCallBack, the response message is : [{}]", message);
        try {
            Map<String, Object> map = (Map<String, Object>) SerializationUtils.fromJsonString((String) message, Map.class);
            // billid may arrive as a number or a string, since it is read through toString. A
            // missing key or a non-numeric value lands in the catch block.
            Long billId = Long.parseLong(map.get(BILL_ID).toString());
            // The operation value is discarded, but a missing operation key throws here and is
            // handled like any other malformed message.
            map.get(OPERATION).toString();

            // success must be a Boolean; an absent value fails on unboxing and reaches the catch
            // block.
            if (!(boolean) map.get(SUCCESS)) {
                LOGGER.error("Dispatch DispatchPersonChangeNoticCallBack  is fail, the billId is : [{}], the error message is :[{}]", billId, map.get(ERROR_MESSAGE).toString());
                return;
            }
            LOGGER.info("Dispatch DispatchPersonChangeNoticCallBack is success, the billId is : [{}]",billId);
        } catch (Exception exception) {
            LOGGER.error(exception);
            ErrorCode errorCode = new ErrorCode("", ResManager.loadKDString("回调服务异常", "DispatchPersonChangeNoticCallBack_0", "hr-ham-business"));
            throw new KDException(exception,errorCode);
        }

    }
}
