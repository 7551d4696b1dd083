/*
 * Scheduled job that hands dispatch effect processing to DispatchEffectService, logging timestamps
 * before and after the call.
 */
package kd.hr.ham.business.application.task;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.api.MessageHandler;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.ham.business.infrascture.client.service.DispatchEffectService;
import kd.hr.ham.common.dispatch.utils.DispatchDateUtils;

/**
 * @description 外派生效定时任务
 */
public class DispatchEffectTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(DispatchEffectTask.class);

    /**
     * Returns the handler from AbstractTask unchanged.
     */
    @Override
    public MessageHandler getMessageHandle() {
        return super.getMessageHandle();
    }

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOG.info("DispatchBillValidTask start: {}",DispatchDateUtils.now());
        try {
            // Any exception from the service is logged and then rethrown, wrapped in a KDException
            // with an empty error code and a localized message, so the scheduler records the run
            // as failed.
            DispatchEffectService.getInstance().executeEffect();

        } catch (Exception ex) {
            LOG.error("DispatchBillValidTask error: ", ex);
            throw new KDException(ex, new ErrorCode("", ResManager.loadKDString("生效定时执行异常", "DispatchEffectTask_0", "hr-ham-business")));
        }
        LOG.info("DispatchBillValidTask start: {}",DispatchDateUtils.now());

    }
}
