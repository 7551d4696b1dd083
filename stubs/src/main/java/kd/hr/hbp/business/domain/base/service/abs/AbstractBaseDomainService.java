/*
 * Stand-in for the HR platform's domain service base, on the host store; the entity comes from
 * the class's @EntityNumber. Rows come back whole, so the select list is not needed. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.business.domain.base.service.abs;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.base.service.IBaseDomainService;
import kd.hr.hbp.business.domain.base.service.annotation.EntityNumber;

public abstract class AbstractBaseDomainService implements IBaseDomainService {

    private String entityNumber() {
        return getClass().getAnnotation(EntityNumber.class).value();
    }

    @Override
    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        return Store.query(entityNumber(), filters);
    }

    @Override
    public DynamicObject[] queryOriginalArray(String selectProperties, QFilter[] filters) {
        return Store.query(entityNumber(), filters);
    }

    @Override
    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return Store.query(entityNumber(), filters);
    }

    @Override
    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(entityNumber());
    }

    @Override
    public void save(DynamicObject[] dynamicObjects) {
        Store.save(entityNumber(), dynamicObjects);
    }
}
