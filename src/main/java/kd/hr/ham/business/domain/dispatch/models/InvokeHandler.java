/*
 * Calls a remote business service named by an InvokeParam and returns the result cast to the
 * caller's type. Each call logs its start, its result and the elapsed nanoseconds. The private
 * invokeService builds a function that captures the call arguments, and the public one applies it
 * to the parameter at once. Any exception from the call is logged and rethrown as a KDException
 * that carries a localized message and the original cause. A single raw-typed instance is handed
 * out, so the type parameter is set only by how each caller assigns the result.
 */
package kd.hr.ham.business.domain.dispatch.models;

import java.util.function.Function;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;

import org.apache.commons.lang3.time.StopWatch;

public class InvokeHandler<T> {
    private static final Log LOGGER = LogFactory.getLog(InvokeHandler.class);
    private static final InvokeHandler invokeHandler = new InvokeHandler<>();

    private InvokeHandler() {
    }

    public static InvokeHandler getInstance() {
        return invokeHandler;
    }

    public T invokeService(InvokeParam invokeParam, Object... param) {
        return invokeService(param).apply(invokeParam);
    }

    private Function<InvokeParam, T> invokeService(Object... param) {
        try {
            return invokeParam -> {
                StopWatch stopWatch = new StopWatch(invokeParam.getMethodId());
                try {
                    stopWatch.start();
                    LOGGER.info("InvokeHandler start invoke " + invokeParam.getMethodId());
                    // 调用服务
                    Object invokeResult = HRMServiceHelper.invokeBizService(invokeParam.getCloudId(),
                            invokeParam.getAppId(), invokeParam.getServiceId(), invokeParam.getMethodId(), param);
                    LOGGER.info("InvokeHandler invoke {} result :{} ", invokeParam.getMethodId(), String.valueOf(invokeResult));
                    // The cast is unchecked because T is erased. A result of the wrong type is not
                    // caught here; it fails only where the caller uses it as T.
                    return (T) invokeResult;
                } catch (Exception e1) {
                    LOGGER.error("InvokeHandler Invoke " + invokeParam.getMethodId() + " error info: ", e1);
                    ErrorCode errorCode = new ErrorCode("", ResManager.loadKDString("调用服务异常", "InvokeHandler_0", "hr-ham-business"));
                    throw new KDException(e1, errorCode);
                } finally {
                    // Runs on both the success and the failure path, so the elapsed time is logged
                    // even when the call throws. The check keeps an already stopped watch from
                    // being stopped again.
                    if (!stopWatch.isStopped()) {
                        stopWatch.stop();
                        LOGGER.info("InvokeHandler finish invoke +" + invokeParam.getMethodId() + "cost time : " + stopWatch.getNanoTime());
                    }
                }
            };
        } catch (Exception e) {
            ErrorCode errorCode = new ErrorCode("", ResManager.loadKDString("调用服务异常", "InvokeHandler_0", "hr-ham-business"));
            throw new KDException(e, errorCode);
        }
    }
}
