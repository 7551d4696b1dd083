/*
 * Scheduled job that first applies pending dispatch-back effects through DispatchBackEffectService
 * and then runs DispatchEndEffectTask with the same request context and parameter map. Both steps
 * therefore complete within a single scheduled execution.
 */
package kd.hr.ham.business.application.task;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.ham.business.infrascture.client.service.DispatchBackEffectService;
import kd.hr.ham.common.dispatch.utils.DispatchDateUtils;

public class DispatchBackEffectTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(DispatchBackEffectTask.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOG.info("DispatchBackEffectTask start: {}", DispatchDateUtils.now());
        try {
            // If executeEffect throws, the end-bill task is never reached. An exception from
            // either step is logged and rethrown as a KDException with an empty error code and a
            // localized message.
            DispatchBackEffectService.getInstance().executeEffect();
            // 派回生效后，接着执行外派结束单的生效
            DispatchEndEffectTask dispatchEndEffectTask = new DispatchEndEffectTask();
            dispatchEndEffectTask.execute(requestContext, map);
        } catch (Exception ex) {
            LOG.error("DispatchBackEffectTask error : ", ex);
            throw new KDException(ex, new ErrorCode("", ResManager.loadKDString("生效定时执行异常", "DispatchBackEffectTask_0", "hr-ham-business")));
        }
        LOG.info("DispatchBackEffectTask end: {}", DispatchDateUtils.now());
    }
}
