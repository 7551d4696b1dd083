/*
 * Holds the string operation codes for dispatch bills, each naming a status transition that the
 * status handler passes on to the operate configuration. The codes form two groups, prefixed
 * out_fir_ and in_fir_. Each group has save, submit, rollback, stop, reject, approval and
 * workflow-timer codes, split further by an in or out segment, and quit_stop stands apart. Every
 * value is its constant name in lower case. Codes that share a comment, such as the two
 * approval-rejection codes under out_fir_, are told apart only by that in or out segment.
 */
package kd.hr.ham.business.domain.dispatch.models;

/**
 * The codes are plain strings rather than an enum, so setOperateCode accepts any string; nothing
 * here limits it to these values.
 */
public class DispatchBillOperateCode implements OperateCode {

    //暂存
    public final static String OUT_FIR_OUT_SAVE = "out_fir_out_save";
    //转待提交
    public final static String OUT_FIR_OUT_SUBMIT = "out_fir_out_submit";
    //转已保存
    public final static String OUT_FIR_OUT_ROLLBACK = "out_fir_out_rollback";
    //转已终止【外部】
    public final static String OUT_FIR_OUT_STOP = "out_fir_out_stop";
    //外部终止
    public final static String OUT_FIR_OUT_WORK_FIR_REJECT = "out_fir_out_work_fir_reject";
    //内部终止
    public final static String OUT_FIR_IN_WORK_FIR_REJECT = "out_fir_in_work_fir_reject";
    //审批驳回
    public final static String OUT_FIR_OUT_WORK_NO_PASS = "out_fir_out_work_no_pass";
    //审批中
    public final static String OUT_FIR_OUT_WORK_APPROVING = "out_fir_out_work_approving";
    //审批通过
    public final static String OUT_FIR_OUT_WORK_LAST_PASS = "out_fir_out_work_last_pass";
    //转待提交【内部】
    public final static String OUT_FIR_IN_SUBMIT = "out_fir_in_submit";
    //转已保存【内部】
    public final static String OUT_FIR_IN_ROLLBACK = "out_fir_in_rollback";
    //转已终止【内部】
    public final static String OUT_FIR_IN_STOP = "out_fir_in_stop";
    //工作流删除
    public final static String OUT_FIR_WORKFLOW_TIMER = "out_fir_workflow_timer";
    //审批驳回
    public final static String OUT_FIR_IN_WORK_NO_PASS = "out_fir_in_work_no_pass";
    //审批中
    public final static String OUT_FIR_IN_WORK_APPROVING = "out_fir_in_work_approving";
    //审批通过
    public final static String OUT_FIR_IN_WORK_LAST_PASS = "out_fir_in_work_last_pass";

    //暂存
    public final static String IN_FIR_IN_SAVE = "in_fir_in_save";
    //转待提交【内部】
    public final static String IN_FIR_IN_SUBMIT = "in_fir_in_submit";
    //转暂存【内部】
    public final static String IN_FIR_IN_ROLLBACK = "in_fir_in_rollback";
    //转已终止【内部】
    public final static String IN_FIR_IN_STOP = "in_fir_in_stop";
    //内部终止
    public final static String IN_FIR_IN_WORK_FIR_REJECT = "in_fir_in_work_fir_reject";
    //外部终止
    public final static String IN_FIR_OUT_WORK_FIR_REJECT = "in_fir_out_work_fir_reject";
    //审批驳回【内部】
    public final static String IN_FIR_IN_WORK_NO_PASS = "in_fir_in_work_no_pass";
    //审批中【内部】
    public final static String IN_FIR_IN_WORK_APPROVING = "in_fir_in_work_approving";
    //审批通过【内部】
    public final static String IN_FIR_IN_WORK_LAST_PASS = "in_fir_in_work_last_pass";

    //待提交-外部
    public final static String IN_FIR_OUT_SUBMIT = "in_fir_out_submit";
    //暂存【外部】
    public final static String IN_FIR_OUT_ROLLBACK = "in_fir_out_rollback";
    //已终止
    public final static String IN_FIR_OUT_STOP = "in_fir_out_stop";
    //工作流删除
    public final static String IN_FIR_WORKFLOW_TIMER = "in_fir_workflow_timer";
    //审批驳回【外部】
    public final static String IN_FIR_OUT_WORK_NO_PASS = "in_fir_out_work_no_pass";
    //审批中【外部】
    public final static String IN_FIR_OUT_WORK_APPROVING = "in_fir_out_work_approving";
    //审批通过
    public final static String IN_FIR_OUT_WORK_LAST_PASS = "in_fir_out_work_last_pass";

    /**
     * 离职功能做了终止
     */
    public final static String QUIT_STOP = "quit_stop";
}
