/*
 * Declares the dispatch bill domain service used by a scheduled status change, by API batch saves
 * and by submit and change validators. One group of methods fills derived fields on bills in
 * place, such as the B main organisation and the dispatch-out organisation, before they are saved.
 * Another looks up organisation chargers, either as a flat list or grouped per organisation. The
 * checks return either a validation context per bill, message text, or messages keyed by a Long
 * id. Callers reach all of it through getInstance, and every method inherited from
 * IBaseDomainService is available on the same instance.
 */
package kd.hr.ham.business.domain.dispatch.service;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.ham.business.domain.dispatch.helper.DyObjValidateContext;
import kd.hr.ham.business.domain.service.impl.DispatchBillServiceImpl;
import kd.hr.hbp.business.domain.base.service.IBaseDomainService;
import kd.hr.hbp.common.util.InstanceGenUtil;

/**
 * ClassName: DispatchBillService 外派信息域服务类<br>
 * Description: 处理外派信息的业务逻辑.<br>
 * DispatchBillService<br>
 */
public interface IDispatchBillService extends IBaseDomainService {

    /**
     * Singleton instance of the service
     *
     * @return the DispatchBillService instance
     */
    static IDispatchBillService getInstance() {
        // Resolves DispatchBillServiceImpl through InstanceGenUtil.getSingletonInstance and casts
        // the result to this interface, so every caller shares the instance that utility returns.
        return (IDispatchBillService) InstanceGenUtil.getSingletonInstance(DispatchBillServiceImpl.class);
    }

    /**
     * 查询当日 未生效的 外派生效的单据 (用于定时器更改状态为进行中)
     */
    DynamicObject[] queryPreValidBillInToday();

    /**
     * 外部系统审核通过调用批量修改外派意向审批状态为已提交
     * 此方法会检查提交权限
     * @param dispatchBills 外派意向单据
     */
    void batchCommitDispatchApply(DynamicObject[] dispatchBills);

    /**
     * API批量保存的时候需要
     * 给单据字段B主单位赋值
     * @param dispatchBill DynamicObject
     */
    void setBMainOrg(DynamicObject dispatchBill);

    /**
     * 查询外派转出组织，更新外派转出组织字段
     * @param dispatchBill 外派派出单据
     */
    void setDispatchOutOrg(DynamicObject[] dispatchBill);

    /**
     * 查询组织负责人，用于新建意向单默认 外派意向批准人
     */
    List<Long> getOrgChargers(List<Long> orgIds);

    /**
     * 查询组织和对应负责人
     */
    Map<Long,List<Long>> getOrgChargersMap(List<Long> orgIds);

    /**
     * 单据终止校验
     * 1.单据状态必须是“已提交”、“待重新提交”、“审批中”才能终止；
     * 2.对应的异动数据记录存在下一个业务异动(业务前异动数据记录的ID与业务后异动数据记录的影响记录ID一致)或返入，返回异动类型为01/02/03  则校验不能终止
     */
    List<DyObjValidateContext> terminateValidate(List<DynamicObject> dispatchBills, String errorMsg);

    /*
     * 单据生效校验时间与该雇员对公司内其他岗位异动的时间不存在时间重合
     */
    String validateStartDate(ExtendedDataEntity extendedDataEntity, String configType, String operate);

    /**
     * 派出正在进行时不允许异动校验：
     * @param dataEntities 外派派出单据或人员基本信息异动单据
     * @param isImport true: 创建/导入   校验:在途状态, 价格中状态
     */
    Map<Long, List<String>> validateDispatchInTransit(ExtendedDataEntity[] dataEntities, boolean isImport);

    /**
     * 外派意向单提交时 校验：已存在外派的雇员，在其外派执行期内，不允许再次对其进行外派意向申请；（外派意向申请的起始日期，只能晚于原外派意向申请的外派执行结束日期）
     * 外派意向单提交时 校验：不能提交起始日期早于“当前日期”若干天的申请单；（取平台参数，外派意向单提交起始日期校验天数区间）
     * 外派意向单提交时 校验：目标外派组织不与当前任职组织存在汇报链关系；
     * 外派意向单提交时 校验：同一名雇员不允许出现多个进行中的外派意向单；（已提交/已批准/待重新提交）
     * 人员基本信息变更 校验：已存在外派的雇员，在其外派执行期内，不允许再次对其进行外派意向申请； 只允许异动到外派价格岗的 组织与公司
     * 已存在外派的雇员，在其外派执行期内，不允许再次对其外派价格岗的 组织与公司 进行人员基本信息变更自动生成外派派出单
     * @param employeeMap EntityID: ham_dispapply
     */
    String empPosOrgRelValidate(Map<Long, List<DynamicObject>> employeeMap, ExtendedDataEntity dataEntity);

    /**
     * 分录信息的岗位必须是公司分摊的岗位，且岗位的组织盒汇报关系组织＝外派执行组织的岗位；
     * 外派意向单提交时 校验：外派的目标岗位必须存在公司的“分摊比例”设置；（取单据分录信息A）
     */
    String validatePosAndStdPos(ExtendedDataEntity dataEntity, DynamicObject empPosOrgRelObj);
}
