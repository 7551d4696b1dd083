/*
 * Declares the dispatch end domain service, which adds one batch validator to IBaseDomainService.
 * DispatchBackBillServiceImpl also calls this service to query passed end bills.
 */
package kd.hr.ham.business.domain.dispatch.service;

import java.util.List;
import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;
import kd.hr.ham.business.domain.service.impl.DispatchEndServiceImpl;
import kd.hr.hbp.business.domain.base.service.IBaseDomainService;
import kd.hr.hbp.common.util.InstanceGenUtil;

/**
 * ClassName: IDispatchEndService <br>
 * IDispatchEndService<br>
 */
public interface IDispatchEndService extends IBaseDomainService {

    /**
     * Singleton instance of the service
     *
     * @return the DispatchEndService instance
     */
    static IDispatchEndService getInstance() {
        return (IDispatchEndService) InstanceGenUtil.getSingletonInstance(DispatchEndServiceImpl.class);
    }


    /**
     * Returns a list of messages for each Long id found among the given entities.
     */
    Map<Long, List<String>> validateEndDispatchInTransit(ExtendedDataEntity[] dataEntities);
}
