/*
 * Stand-in for the HR platform's entity helper, on the host store. Rows come back whole, so the
 * select list is not needed; a primary key is the row's id. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(entityName);
    }

    public DynamicObject queryOne(Object pk) {
        return Store.byId(entityName, pk);
    }

    public DynamicObject loadOne(Object pk) {
        return Store.byId(entityName, pk);
    }

    public DynamicObject queryOriginalOne(String selectProperties, Object pk) {
        return Store.byId(entityName, pk);
    }

    public DynamicObject queryOriginalOne(String selectProperties, QFilter filter) {
        return Store.first(entityName, filter);
    }

    public DynamicObject[] load(String selectProperties, QFilter[] filters) {
        return Store.query(entityName, filters);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return Store.query(entityName, filters);
    }

    public DynamicObject[] queryOriginalArray(String selectProperties, QFilter[] filters) {
        return Store.query(entityName, filters);
    }

    public DynamicObjectCollection queryOriginalCollection(String selectProperties, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection(entityName);
        rows.addAll(Arrays.asList(Store.query(entityName, filters)));
        return rows;
    }
}
