/*
 * Stand-in for the HR platform's change-record JSON of a row, in the host store's format.
 * Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.business.util.hpfs.chgrecord.serialization;

import com.alibaba.fastjson.JSON;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;

public class CustomDynamicObjectJsonSerializer {

    public static String convertDynamicObjectToJson(DynamicObject dynamicObject) {
        return Store.toJson(dynamicObject);
    }

    public static DynamicObject parseDynamicObjectJsonWithoutLoadReference(DynamicObject chgRecord, String json, String entityName, String privacyPropJson) {
        return Store.fromJson(entityName, JSON.parseObject(json));
    }
}
