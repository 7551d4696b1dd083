/*
 * Stand-in for the HR platform's domain service base: reads and saves of the service's entity.
 * Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.business.domain.base.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public interface IBaseDomainService {

    DynamicObject[] query(String selectProperties, QFilter[] filters);

    DynamicObject[] queryOriginalArray(String selectProperties, QFilter[] filters);

    DynamicObject[] loadDynamicObjectArray(QFilter[] filters);

    DynamicObject generateEmptyDynamicObject();

    void save(DynamicObject[] dynamicObjects);
}
