/*
 * Builds a dispatch-termination bill for one personnel relation. It starts from the empty object
 * that the end service generates and assigns a fresh long id. It then fills the end and effective
 * dates, the reason, a rule-generated bill number, the current request's organization, the status
 * and the personnel defaults, and returns the filled object to the caller.
 */
package kd.hr.ham.business.domain.dispatch.helper;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.hr.ham.business.domain.dispatch.service.IDispatchEndService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils;
import kd.sdk.hr.hpfs.utils.RepositoryUtils;

/**
 * 外派服务工具类
 *
 */
public class DispatchServiceHelper {

    /**
     * Shared helper for bos_org records, used below to load the organization of the current
     * request context.
     */
    private static final HRBaseServiceHelper BOS_ORG_HELPER = new HRBaseServiceHelper("bos_org");

    /**
     * 生成外派终止单所需字段
     *
     * @param empPosOrgRel 人事关系
     * @param affactionDy  事由
     * @param endDate      截止日期
     * @return 外派终止单
     */
    public static DynamicObject genDispatchEndBill(DynamicObject empPosOrgRel, DynamicObject affactionDy,
                                                    Date endDate) {
        //生成空的外派终止单
        DynamicObject dispatchEndBill = IDispatchEndService.getInstance().generateEmptyDynamicObject();
        //获取orm来生成long数值的id
        long newBillId = ORM.create().genLongId("ham_dispatchendbill");
        dispatchEndBill.set("id", newBillId);
        //填值
        Date effectDate = HRDateTimeUtils.addDay(endDate, 1L);
        dispatchEndBill.set("bb_po_enddate", endDate);
        dispatchEndBill.set("b_effectivedate", effectDate);
        dispatchEndBill.set("lastworkdate", endDate);
        dispatchEndBill.set("affaction", affactionDy);
        //生成外派终止单据号
        String billNo = CodeRuleServiceHelper.getNumber("ham_dispatchendbill", dispatchEndBill, null);
        dispatchEndBill.set("billno", billNo);
        //是否存在有效工作流单据
        dispatchEndBill.set("isexistsworkflow", "0");
        //所属组织
        long orgId = RequestContext.get().getOrgId();
        dispatchEndBill.set("org", BOS_ORG_HELPER.queryOne(orgId));
        dispatchEndBill.set("billstatus", "A");
        dispatchEndBill.set("bb_po_tid", empPosOrgRel);
        //填充人事相关默认值
        PerChgBillTplLoadUtils.changeEmpposorgrel(dispatchEndBill, null, empPosOrgRel);
        //在职人员状态
        dispatchEndBill.set("ba_po_posstatus", RepositoryUtils.loadDynamicObject("hbss_poststate",
                new QFilter[]{new QFilter("id", "=", 1010L)}));

        return dispatchEndBill;
    }
}
