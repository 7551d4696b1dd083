/*
 * Scheduled job that loads dispatch end bills that are not yet ended, whose bb_po_enddate is on or
 * before the current moment and whose affrecord is non-zero, then runs the effect operation on
 * them with the rights and data-permission flags set. DispatchBackEffectTask also calls it
 * directly once dispatch-back effects have run.
 */
package kd.hr.ham.business.application.task;

import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 *
 * 外派结束单生效定时任务
 * 将未结束、结束日期已到且关联了记录的外派结束单执行生效
 */
public class DispatchEndEffectTask extends AbstractTask {
    private static final Log LOG = LogFactory.getLog(DispatchEndEffectTask.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOG.info("DispatchEndEffectTask start");
        try {

            HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("ham_dispatchendbill");
            QFilter isEndFilter = new QFilter("isend", "=", Boolean.FALSE);
            // The comparison uses the current date and time, not midnight, so the result depends
            // on the time of day stored in bb_po_enddate.
            QFilter dateQFilter = new QFilter("bb_po_enddate", "<=", new Date());
            // Bills whose affrecord is 0 are left out.
            QFilter affRecordFilter = new QFilter("affrecord", "!=", 0L);
            DynamicObject[] dispatchEndBills = serviceHelper.loadDynamicObjectArray(new QFilter[]{isEndFilter, dateQFilter, affRecordFilter});

            // An empty result is only logged; execution still continues to the operate call below.
            if (dispatchEndBills.length == 0) {
                LOG.warn("dispatchEndBills is empty");
            }

            // These are the same two flags the quit-event plugin sets; no termination reason is
            // needed for an effect operation.
            OperateOption option = OperateOption.create();
            option.setVariableValue("ishasright", Boolean.TRUE.toString());
            option.setVariableValue("skipCheckDataPermission", Boolean.TRUE.toString());

            OperationServiceHelper
                    .executeOperate("effect", "ham_dispatchendbill", dispatchEndBills, option);
            LOG.info("DispatchEndEffectTask end");
        } catch (Exception ex) {
            // Every failure, including one from the effect operation, is rethrown as a KDException
            // with BosErrorCode.systemError.
            LOG.error("DispatchEndEffectTask error", ex);
            throw new KDException(ex, BosErrorCode.systemError);
        }
    }
}
