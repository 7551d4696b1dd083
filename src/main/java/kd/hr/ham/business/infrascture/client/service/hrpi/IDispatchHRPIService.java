/*
 * Declares the personnel data queries that dispatch handling relies on, all reached through one
 * singleton of DispatchHRPIServiceImpl. Employment relations can be fetched one at a time by id or
 * in bulk by filters, and the bulk form comes as both an array and a list. Dispatch information
 * likewise comes either for a single poId or as a map keyed by Long built from filters, alongside
 * organisation charge data with parents.
 */
package kd.hr.ham.business.infrascture.client.service.hrpi;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.ham.business.infrascture.client.service.impl.DispatchHRPIServiceImpl;
import kd.hr.hbp.common.util.InstanceGenUtil;

public interface IDispatchHRPIService {
    static IDispatchHRPIService getInstance() {
        return (IDispatchHRPIService) InstanceGenUtil.getSingletonInstance(DispatchHRPIServiceImpl.class);
    }

    /**
     * 雇佣关系查询
     * @param id 雇佣关系id
     *
     */
    DynamicObject getEmpposorgrelById(Object id);

    /**
     *
     * 雇佣关系 多条
     * @param selectProperties 查询字段
     *
     * @param qFilters 过滤条件
     *
     * @return 结果数组
     */
    DynamicObject[] searchEmpposorgrel(String selectProperties, QFilter[] qFilters);

    List<DynamicObject> queryEmpposorgrelList(String selectProperties, QFilter[] qFilters);
    /**
     获取组织信息
     */
    List<Map<String, Object>> queryChargeWithParentByOrgId(List<Long> orgList);

    DynamicObject getDispatchInfo(Long poId);

    Map<Long, DynamicObject> getDispatchInfos(QFilter[] qFilters);


}
