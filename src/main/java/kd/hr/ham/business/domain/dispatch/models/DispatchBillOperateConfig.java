/*
 * Turns an operation code into the status fields a dispatch bill must take after that operation,
 * and writes them onto the bills. The constructor fills one lookup table by calling config once
 * per code, each with candidate bill, out-post, in-post and dispatch statuses; an empty value
 * means that field is left as it is. One shared instance, built at class load, serves callers
 * through getInstance. execute looks the code up and hands the matching list to the inherited
 * buildData, which sets every field on every object passed in. The table is written only during
 * construction; later calls only read it.
 */
package kd.hr.ham.business.domain.dispatch.models;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.ham.common.dispatch.enums.DisAuditStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchAuditStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchInStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchOutStatusEnum;
import kd.hr.ham.common.dispatch.enums.DispatchStatusEnum;
import kd.hr.hbp.common.util.HRStringUtils;

public class DispatchBillOperateConfig implements OperateConfig {
    // 操作编码 -> 需要写入的状态字段
    private Map<String, List<StatusFieldDto>> code2Fields = new ConcurrentHashMap<>(16);

    /**
     * Each call registers one code, with the arguments in the order bill status, out-post status,
     * in-post status, dispatch status; an empty string drops that field. For example,
     * out_fir_out_work_last_pass passes an empty dispatch status, so its list holds only
     * billstatus, outstatus and instatus, and a bill keeps whatever dispatch status it already
     * had. A new operation needs a new call here, since nothing else writes the table.
     */
    public DispatchBillOperateConfig() {
        // 调出岗首次保存（暂存）
        config("out_fir_out_save",
                DispatchAuditStatusEnum.TEMPSTORAGE.getCode(), // 单据状态
                DispatchOutStatusEnum.WAITSUBMIT_DISPATCHOUT.getCode(), // 调出岗状态
                "", // 调入岗状态
                DispatchStatusEnum.WAIT_DISPATCH.getCode()); // 调度状态

        // 调出岗首次提交
        config("out_fir_out_submit",
                DispatchAuditStatusEnum.ALREADYSUBMIT.getCode(),
                DispatchOutStatusEnum.SUBMIT_DISPATCHOUT.getCode(),
                "",
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 调出岗首次反审核（退回）：
        config("out_fir_out_rollback",
                DispatchAuditStatusEnum.TEMPSTORAGE.getCode(),
                DispatchOutStatusEnum.WAITSUBMIT_DISPATCHOUT.getCode(),
                "",
                DispatchStatusEnum.WAIT_DISPATCH.getCode());

        // 调出岗首次终止
        config("out_fir_out_stop",
                DispatchAuditStatusEnum.STOPED.getCode(),
                DispatchOutStatusEnum.SUSPEND_DISPATCHALL.getCode(),
                "",
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        // 调出岗首次审核拒绝（退回至首次）
        config("out_fir_out_work_fir_reject",
                DispatchAuditStatusEnum.WAITRESUBMIT.getCode(),
                DispatchOutStatusEnum.WAITRESUBMIT_DISPATCHOUT.getCode(),
                "",
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 调出岗首次审核拒绝（不通过）
        config("out_fir_out_work_no_pass",
                DispatchAuditStatusEnum.APPROVEREJECTED.getCode(),
                DispatchOutStatusEnum.SUSPEND_DISPATCHOUT.getCode(),
                "",
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        // 调出岗首次审核中
        config("out_fir_out_work_approving",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.APPROVING_DISPATCHOUT.getCode(),
                "",
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 调出岗首次审核通过（末次）
        config("out_fir_out_work_last_pass",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.APPROVED_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.WAITSUBMIT_DISPATCHIN.getCode(),
                "");

        // 调入岗首次提交
        config("out_fir_in_submit",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                "",
                DispatchInStatusEnum.SUBMIT_DISPATCHIN.getCode(),
                "");

        //调入岗首次反审核
        config("out_fir_in_rollback",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                "",
                DispatchInStatusEnum.WAITSUBMIT_DISPATCHIN.getCode(),
                "");

        //调入岗首次终止
        config("out_fir_in_stop",
                DispatchAuditStatusEnum.STOPED.getCode(),
                "",
                DispatchInStatusEnum.SUSPEND_DISPATCHALL.getCode(),
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        //工作流定时任务
        config("out_fir_workflow_timer",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                "",
                DispatchInStatusEnum.APPROVING_DISPATCHIN.getCode(),
                "");

        // 首次调入岗审核拒绝（打回）
        config("out_fir_in_work_fir_reject",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.APPROVED_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.WAITRESUBMIT_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 首次调入岗审核不通过（审批中-终止）
        config("out_fir_in_work_no_pass",
                DispatchAuditStatusEnum.APPROVEREJECTED.getCode(),
                DispatchOutStatusEnum.APPROVED_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.SUSPEND_DISPATCHIN.getCode(),
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        // 首次调入岗审核中
        config("out_fir_in_work_approving",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.APPROVED_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVING_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 首次调入岗审核通过（末次)
        config("out_fir_in_work_last_pass",
                DispatchAuditStatusEnum.APPROVEPASSED.getCode(),
                DispatchOutStatusEnum.APPROVED_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVED_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());


        //=========================调入岗首次操作===================================
        // 调入岗首次保存（暂存）
        config("in_fir_in_save",
                DispatchAuditStatusEnum.TEMPSTORAGE.getCode(),
                "",
                DispatchInStatusEnum.WAITSUBMIT_DISPATCHIN.getCode(),
                DispatchStatusEnum.WAIT_DISPATCH.getCode());

        // 调入岗首次提交
        config("in_fir_in_submit",
                DispatchAuditStatusEnum.ALREADYSUBMIT.getCode(),
                "",
                DispatchInStatusEnum.SUBMIT_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 调入岗首次反审核（退回）：
        config("in_fir_in_rollback",
                DispatchAuditStatusEnum.TEMPSTORAGE.getCode(),
                "",
                DispatchInStatusEnum.WAITSUBMIT_DISPATCHIN.getCode(),
                DispatchStatusEnum.WAIT_DISPATCH.getCode());

        // 调入岗首次终止
        config("in_fir_in_stop",
                DispatchAuditStatusEnum.STOPED.getCode(),
                "",
                DispatchInStatusEnum.SUSPEND_DISPATCHALL.getCode(),
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        // 调入岗首次审核拒绝（退回至首次）
        config("in_fir_in_work_fir_reject",
                DispatchAuditStatusEnum.WAITRESUBMIT.getCode(),
                "",
                DispatchInStatusEnum.WAITRESUBMIT_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 调入岗首次审核拒绝（不通过）
        config("in_fir_in_work_no_pass",
                DispatchAuditStatusEnum.APPROVEREJECTED.getCode(),
                "",
                DispatchInStatusEnum.SUSPEND_DISPATCHIN.getCode(),
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        //首次调入岗审核中
        config("in_fir_in_work_approving",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                "",
                DispatchInStatusEnum.APPROVING_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 调入岗首次审核末次通过
        config("in_fir_in_work_last_pass",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.WAITSUBMIT_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVED_DISPATCHIN.getCode(),
                "");

        // 首次调出岗提交
        config("in_fir_out_submit",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.SUBMIT_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVED_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 首次调出岗反审核
        config("in_fir_out_rollback",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.WAITSUBMIT_DISPATCHOUT.getCode(),
                "",
                "");

        // 首次调出岗终止
        config("in_fir_out_stop",
                DispatchAuditStatusEnum.STOPED.getCode(),
                DispatchOutStatusEnum.SUSPEND_DISPATCHALL.getCode(),
                "",
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        // 工作流定时任务
        config("in_fir_workflow_timer",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.APPROVING_DISPATCHOUT.getCode(),
                "",
                "");

        // 首次调出岗审核拒绝（打回）
        config("in_fir_out_work_fir_reject",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.WAITRESUBMIT_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVED_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 首次调出岗审核不通过（终止）
        config("in_fir_out_work_no_pass",
                DispatchAuditStatusEnum.APPROVEREJECTED.getCode(),
                DispatchOutStatusEnum.SUSPEND_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVED_DISPATCHIN.getCode(),
                DispatchStatusEnum.STOPED_DISPATCH.getCode());

        // 首次调出岗审核中
        config("in_fir_out_work_approving",
                DispatchAuditStatusEnum.APPROVING.getCode(),
                DispatchOutStatusEnum.APPROVING_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVED_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 首次调出岗审核通过
        config("in_fir_out_work_last_pass",
                DispatchAuditStatusEnum.APPROVEPASSED.getCode(),
                DispatchOutStatusEnum.APPROVED_DISPATCHOUT.getCode(),
                DispatchInStatusEnum.APPROVED_DISPATCHIN.getCode(),
                DispatchStatusEnum.APPROVING_DISPATCH.getCode());

        // 离职终止：调出岗、调入岗状态保持原值
        config("quit_stop",
                DispatchAuditStatusEnum.STOPED.getCode(),
                "",
                "",
                DispatchStatusEnum.STOPED_DISPATCH.getCode());
    }

    /**
     * Built when the class loads, after which the table is complete and only read. The constructor
     * stays public, so other instances, each with its own copy of the table, can still be created.
     */
    private static DispatchBillOperateConfig operateConfig = new DispatchBillOperateConfig();

    /**
     * Returns the shared instance instead of rebuilding the table on every use.
     */
    public static DispatchBillOperateConfig getInstance() {
        return operateConfig;
    }

    /**
     * Changes the given objects in place and returns the same list, so callers may use either the
     * argument or the result. Nothing is saved here; storing the changed objects is left to the
     * caller.
     */
    @Override
    public List<DynamicObject> execute(String operateCode, List<DynamicObject> operateDyObjects) {
        List<StatusFieldDto> statusFieldDtos = code2Fields.get(operateCode);
        // A code with no registered fields is not an error. The objects come back unchanged, so an
        // unknown or misspelled code does nothing.
        if (CollectionUtils.isEmpty(statusFieldDtos)) {
            return operateDyObjects;
        }
        // buildData sets the fields in list order, so for stop codes auditstatus is written last,
        // after billstatus.
        this.buildData(operateDyObjects, statusFieldDtos);
        return operateDyObjects;
    }

    /**
     * Builds the field list for one code and stores it. Values are checked only for emptiness and
     * are kept exactly as given; nothing here checks them against their enums.
     */
    private void config(String operateCode, String auditStatus, String outstatus, String instatus, String dispatchstatus) {
        // Sized for the four status fields. A stop code adds a fifth entry, and the list simply
        // grows.
        List<StatusFieldDto> statusFieldDtos = Lists.newArrayListWithExpectedSize(4);
        if (HRStringUtils.isNotEmpty(auditStatus)) {
            statusFieldDtos.add(new StatusFieldDto("billstatus", auditStatus));
        }
        if (HRStringUtils.isNotEmpty(outstatus)) {
            statusFieldDtos.add(new StatusFieldDto("outstatus", outstatus));
        }
        if (HRStringUtils.isNotEmpty(instatus)) {
            statusFieldDtos.add(new StatusFieldDto("instatus", instatus));
        }
        if (HRStringUtils.isNotEmpty(dispatchstatus)) {
            statusFieldDtos.add(new StatusFieldDto("dispatchstatus", dispatchstatus));
        }
        // Stop codes get an extra auditstatus entry set to the stopped audit status. For example,
        // out_fir_out_stop passes bill, out-post and dispatch statuses but an empty in-post
        // status, so it ends with four entries: billstatus, outstatus, dispatchstatus and
        // auditstatus.
        Set<String> stopCodeSet = Sets.newHashSetWithExpectedSize(5);
        stopCodeSet.add("out_fir_out_stop"); // 首次调出岗单据终止
        stopCodeSet.add("out_fir_in_stop"); // 首次调入岗单据终止
        stopCodeSet.add("in_fir_in_stop");
        stopCodeSet.add("in_fir_out_stop");
        stopCodeSet.add("quit_stop");
        if (stopCodeSet.contains(operateCode)) {
            statusFieldDtos.add(new StatusFieldDto("auditstatus", DisAuditStatusEnum.STOPED.getCode()));
        }
        // A call whose four values are all empty, and whose code is not a stop code, registers
        // nothing. execute then returns the objects untouched for that code.
        if (!CollectionUtils.isEmpty(statusFieldDtos)) {
            code2Fields.put(operateCode, statusFieldDtos);
        }
    }
}
