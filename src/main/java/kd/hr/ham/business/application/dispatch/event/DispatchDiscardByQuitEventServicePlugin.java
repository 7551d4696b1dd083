/*
 * Reacts to entity events that carry personnel change record ids. It loads those records, keeps
 * the employees whose change event id is 1070, and terminates their open dispatch, dispatch-back
 * and dispatch-change bills. handleEvent builds one shared OperateOption and calls the three
 * terminate helpers in a fixed order. Each helper queries its own bill entity by employee and bill
 * status, writes its own termination reason into the shared option, and runs the terminate
 * operation only when bills were found. Every path returns null to the event framework.
 */
package kd.hr.ham.business.application.dispatch.event;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.bec.api.IEventServicePlugin;
import kd.bos.bec.model.EntityEvent;
import kd.bos.bec.model.KDBizEvent;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBackBillService;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBillService;
import kd.hr.ham.business.domain.dispatch.service.IDispatchChangeService;
import kd.hr.ham.common.dispatch.enums.DispatchBackStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchStatusEnum;
import kd.hr.ham.common.dispatch.utils.HamEntityFieldUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hpfs.business.domain.perchg.ChgRecordRepository;

/**
 * <p>离职后自动终止外派相关流程的事件监听</p>
 *
 */
public class DispatchDiscardByQuitEventServicePlugin implements IEventServicePlugin {

    private static final Log LOG = LogFactory.getLog(DispatchDiscardByQuitEventServicePlugin.class);

    @Override
    public Object handleEvent(KDBizEvent kdBizEvent) {

        LOG.info("DispatchDiscardByQuitEvent start, eventNumber:{},eventId:{}", kdBizEvent.getEventNumber(), kdBizEvent.getEventId());

        // The cast assumes every event routed here is an EntityEvent; any other KDBizEvent subtype
        // fails with a ClassCastException before anything is logged as skipped.
        EntityEvent evt = (EntityEvent) kdBizEvent;
        // Returning early here means the record query below is never built with an empty id list.
        if (evt.getBusinesskeys().isEmpty()) {
            LOG.info("DispatchDiscardByQuitEvent_businesskeys_is_empty, nothing to process.");
            return null;
        }
        // Business keys arrive as strings and are parsed to Long; a non-numeric key throws
        // NumberFormatException and aborts the whole event.
        List<Long> chgRecordIds = evt.getBusinesskeys().stream().map(Long::valueOf).collect(Collectors.toList());
        DynamicObject[] chgRecordDys = ChgRecordRepository.load("chgcategory.chgevent,employee", new QFilter[]{new QFilter("id", "in", chgRecordIds)});
        // Records with any other change event id are dropped. For example, keys ["11","12"] where
        // only record 12 has event 1070 yield just the employee of record 12. An employee found on
        // several records appears more than once, which only repeats a value in the later "in"
        // filters.
        List<Long> employeeList = Arrays.stream(chgRecordDys).filter(chgRecord -> chgRecord.getLong("chgcategory.chgevent.id") == 1070L)
                .map(chgRecord -> chgRecord.getLong("employee.id")).collect(Collectors.toList());
        if (employeeList.isEmpty()) {
            LOG.info("DispatchDiscardByQuitEvent no quit employees found.");
            return null;
        }
        List<String> inProcessBillStatusList = Lists.newArrayList("B", "G", "D");
        // One option object is shared by all three terminate operations, so the flags set here
        // apply to each of them. "terminatersn" is overwritten inside each helper just before its
        // own operation runs.
        OperateOption option = OperateOption.create();
        option.setVariableValue("ishasright", Boolean.TRUE.toString());
        option.setVariableValue("skipCheckDataPermission", Boolean.TRUE.toString());
        option.setVariableValue("terminateuser", "1");

        // 外派【外派流程】：在途单据，以及已审核且外派审批中的单据
        terminateDispatchBills(employeeList, inProcessBillStatusList, option);

        // 外派【派回流程】
        terminateDispatchBackBills(employeeList, inProcessBillStatusList, option);

        // 外派【外派变更流程】
        terminateDispatchChangeBills(employeeList, inProcessBillStatusList, option);

        LOG.info("DispatchDiscardByQuitEvent end, eventNumber:{},eventId:{}", kdBizEvent.getEventNumber(), kdBizEvent.getEventId());
        return null;
    }

    /**
     * Selects dispatch bills for the employees that are either in one of the in-process statuses
     * or in status C with dispatchstatus APPROVING_DISPATCH. The or is built inside the second
     * filter so that the two status branches stay grouped apart from the employee filter.
     */
    private void terminateDispatchBills(List<Long> employeeList, List<String> inProcessBillStatusList, OperateOption option) {

        QFilter employeeFilter = new QFilter("bb_em_tid.id", "in", employeeList);
        QFilter billStatusInProcess = new QFilter("billstatus", "in", inProcessBillStatusList);
        QFilter passAndDispatching = new QFilter("billstatus", "=", "C")
                .and(new QFilter("dispatchstatus", "=", DispatchStatusEnum.APPROVING_DISPATCH.getCode()));
        String dispatchPro = HamEntityFieldUtils.getAllProperties("ham_dispatchin");
        DynamicObject[] dispatchDys = IDispatchBillService.getInstance()
                .query(dispatchPro, new QFilter[]{employeeFilter, billStatusInProcess.or(passAndDispatching)});

        // The operation is skipped when no bills match. When it runs, the reason text fills its
        // %1$s placeholder with today's formatted date.
        if (dispatchDys.length > 0) {
            option.setVariableValue("terminatersn", ResManager.loadKDString("该员工已于\"%1$s\"成功离职导致外派流程自动终止。", "DispatchDiscardByQuitEventServicePlugin_1", "hr-ham-business", HRDateTimeUtils.format(HRDateTimeUtils.getNowDate())));
            OperationServiceHelper.executeOperate("terminate", "ham_dispatchin", dispatchDys, option);
        }

    }

    /**
     * Same shape as terminateDispatchBills, but on dispatch-back bills, whose status-C branch
     * tests backstatus against DispatchBackStatusEnum.APPROVING.
     */
    private void terminateDispatchBackBills(List<Long> employeeList, List<String> inProcessBillStatusList, OperateOption option) {
        QFilter employeeFilter = new QFilter("bb_em_tid.id", "in", employeeList);
        QFilter billStatusInProcess = new QFilter("billstatus", "in", inProcessBillStatusList);
        QFilter passAndBackApproving = new QFilter("billstatus", "=", "C")
                .and(new QFilter("backstatus", "=", DispatchBackStatusEnum.APPROVING.getCode()));
        String backPro = HamEntityFieldUtils.getAllProperties("ham_dispback");
        DynamicObject[] dispatchBackDys = IDispatchBackBillService.getInstance()
                .query(backPro, new QFilter[]{employeeFilter, billStatusInProcess.or(passAndBackApproving)});
        if (dispatchBackDys.length > 0) {
            option.setVariableValue("terminatersn", ResManager.loadKDString("该员工已于\"%1$s\"成功离职导致外派派返流程自动终止。", "DispatchDiscardByQuitEventServicePlugin_2", "hr-ham-business", HRDateTimeUtils.format(HRDateTimeUtils.getNowDate())));
            OperationServiceHelper.executeOperate("terminate", "ham_dispback", dispatchBackDys, option);
        }
    }

    /**
     * Change bills are matched on the in-process statuses only; unlike the other two helpers, no
     * status-C branch is added to the filter.
     */
    private void terminateDispatchChangeBills(List<Long> employeeList, List<String> inProcessBillStatusList, OperateOption option) {
        QFilter employeeFilter = new QFilter("bb_em_tid.id", "in", employeeList);
        QFilter billStatusInProcess = new QFilter("billstatus", "in", inProcessBillStatusList);
        String changePro = HamEntityFieldUtils.getAllProperties("ham_dispatchinfochg");
        DynamicObject[] dispatchChangeDys = IDispatchChangeService.getInstance()
                .query(changePro, new QFilter[]{employeeFilter, billStatusInProcess});
        // The reason text is set only when bills exist, so it never leaks from a previous helper
        // into an operation on this entity.
        if (dispatchChangeDys.length > 0) {
            option.setVariableValue("terminatersn", ResManager.loadKDString("该员工已于\"%1$s\"成功离职导致外派变更流程自动终止。", "DispatchDiscardByQuitEventServicePlugin_3", "hr-ham-business", HRDateTimeUtils.format(HRDateTimeUtils.getNowDate())));
            OperationServiceHelper.executeOperate("terminate", "ham_dispatchinfochg", dispatchChangeDys, option);
        }
    }
}
