/*
 * Declares person-related helpers reached through a singleton of PersonAboutServiceImpl. One
 * builds card field values from a dispatch bill, and the other turns a collection of ids into a
 * map keyed by those ids.
 */
package kd.hr.ham.business.infrascture.client.service.hrpi;

import java.util.Collection;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.infrascture.client.service.impl.PersonAboutServiceImpl;
import kd.hr.hbp.common.util.InstanceGenUtil;

public interface IPersonAboutService {
    static IPersonAboutService getInstance() {
        return (IPersonAboutService) InstanceGenUtil.getSingletonInstance(PersonAboutServiceImpl.class);
    }

    Map<String,Object> getCardFields(DynamicObject dispatchBill);

    Map<Long, DynamicObject> queryAdminBoIdById(Collection<Long> ids);
}
