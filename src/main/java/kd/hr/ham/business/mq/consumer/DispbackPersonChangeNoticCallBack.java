/*
 * Message consumer that parses a JSON dispatch-back callback with billid, operation and success
 * fields and only logs the result. A failure flag logs the errMsg text and returns without error.
 * Any parsing or field-access exception is logged and rethrown wrapped in a KDException carrying a
 * localized callback error message.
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
public class DispbackPersonChangeNoticCallBack extends HRMessageConsumer implements MessageConsumer {

    private static final Log LOGGER = LogFactory.getLog(DispbackPersonChangeNoticCallBack.class);
    private static final String SUCCESS = "success";
    private static final String BILL_ID = "billid";
    private static final String ERROR_MESSAGE = "errMsg";
    private static final String OPERATION = "operation";

    @Override
    public void onMessage(Object message, String messageId,
                          boolean resend, MessageAcker acker) {
        LOGGER.info("DispbackPersonChangeNoticCallBack, the response message is : [{}]", message);
        try {
            Map<String, Object> map = (Map<String, Object>) SerializationUtils.fromJsonString((String) message, Map.class);
            // billid is read through toString, so numeric and string forms both parse. An absent
            // key or non-numeric text goes to the catch block.
            Long billId = Long.parseLong(map.get(BILL_ID).toString());
            // The result is thrown away; only the key's presence matters, since a missing
            // operation throws and is treated as a malformed message.
            map.get(OPERATION).toString();

            // An absent or non-Boolean success value fails here on the cast or unboxing and is
            // rethrown from the catch block.
            if (!(boolean) map.get(SUCCESS)) {
                LOGGER.error("Dispback DispbackPersonChangeNoticCallBack  is fail, the billId is : [{}], the error message is :[{}]", billId, map.get(ERROR_MESSAGE).toString());
                return;
            }
            LOGGER.info("Dispback DispbackPersonChangeNoticCallBack is success, the billId is : [{}]",billId);
        } catch (Exception exception) {
            LOGGER.error(exception);
            ErrorCode errorCode = new ErrorCode("", ResManager.loadKDString("回调服务异常", "DispbackPersonChangeNoticCallBack_0", "hr-ham-business"));
            throw new KDException(exception,errorCode);
        }

    }
}
