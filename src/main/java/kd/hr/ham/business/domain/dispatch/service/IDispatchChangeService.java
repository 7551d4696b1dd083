/*
 * Declares the dispatch change domain service, which adds no methods of its own; all behaviour
 * comes from IBaseDomainService through getInstance.
 */
package kd.hr.ham.business.domain.dispatch.service;

import kd.hr.ham.business.domain.service.impl.DispatchChangeServiceImpl;
import kd.hr.hbp.business.domain.base.service.IBaseDomainService;
import kd.hr.hbp.common.util.InstanceGenUtil;

/**
 * ClassName: DispatchChangeService 人员异动域服务类<br>
 * Description: 处理外派异动的业务逻辑.<br>
 * IDispatchChangeService<br>
 */
public interface IDispatchChangeService extends IBaseDomainService {

    /**
     * Singleton instance of the service
     *
     * @return the DispatchChangeService instance
     */
    static IDispatchChangeService getInstance() {
        // Casts the DispatchChangeServiceImpl instance from InstanceGenUtil to this interface.
        return (IDispatchChangeService)InstanceGenUtil.getSingletonInstance(DispatchChangeServiceImpl.class);
    }

}
