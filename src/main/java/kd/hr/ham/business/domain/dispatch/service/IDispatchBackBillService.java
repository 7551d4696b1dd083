/*
 * Declares the back-bill domain service: a lookup of passed bills whose effective date has been
 * reached, a status check before termination, in-place conversion of position and job references
 * before submit, and three batch validators whose results are keyed by employee id or given as
 * message text.
 */
package kd.hr.ham.business.domain.dispatch.service;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.ham.business.domain.dispatch.helper.DyObjValidateContext;
import kd.hr.ham.business.domain.service.impl.DispatchBackBillServiceImpl;
import kd.hr.hbp.business.domain.base.service.IBaseDomainService;
import kd.hr.hbp.common.util.InstanceGenUtil;

/**
 * ClassName: DispatchBackBillService 派出返入信息域服务类<br>
 * Description: 处理派生返入信息的业务逻辑.<br>
 * IDispatchBackBillService<br>
 */
public interface IDispatchBackBillService extends IBaseDomainService {

    /**
     * Singleton instance of the service
     *
     * @return the DispatchBackBillService instance
     */
    static IDispatchBackBillService getInstance() {
        // Obtains the shared implementation and casts it to this interface; the cast holds because
        // DispatchBackBillServiceImpl implements it.
        return (IDispatchBackBillService)InstanceGenUtil.getSingletonInstance(DispatchBackBillServiceImpl.class);
    }

    /**
     * 查询当日 未反审核 的 外派返入生效的单据 (用于定时器更改状态为进行中)
     */
    DynamicObject[] queryPreValidBillInToday();

    /**
     * 终止校验
     * 单据状态必须是“已提交”、“待重新提交”、“审批中”才能终止
     */
    DyObjValidateContext terminateValidate(DynamicObject dispatchBill);

    /**
     * 提交前 批量更改单据 人员信息 员工
     * @param backBills DynamicObject[]
     */
    void changeToBoId(DynamicObject[] backBills);

    /**
     * Returns a message when b_effectivedate falls before startdate, or null when the dates pass.
     */
    String backDateValidator(ExtendedDataEntity dataEntity);

    /**
     * Maps an employee id to the bill number of another in-process back bill for that employee.
     */
    Map<Long, String> inProcessValidator(ExtendedDataEntity[] dataEntities);

    /**
     * Maps an employee id to the formatted date of a waiting back bill or, if there is none, of a
     * passed end bill.
     */
    Map<Long, String> waitEffectValidator(ExtendedDataEntity[] dataEntities);
}
