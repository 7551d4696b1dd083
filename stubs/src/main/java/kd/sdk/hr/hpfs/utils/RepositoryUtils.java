/*
 * Stand-in for the HR SDK's row loading, on the host store. Part of the host stand-in in stubs/.
 */
package kd.sdk.hr.hpfs.utils;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class RepositoryUtils {

    public static DynamicObject loadDynamicObject(String entityName, QFilter[] filters) {
        return Store.first(entityName, filters);
    }
}
