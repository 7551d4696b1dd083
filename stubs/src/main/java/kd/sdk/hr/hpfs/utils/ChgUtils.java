/*
 * Stand-in for the HR SDK's change-record entry helpers: find a paramentry row by entity, change
 * mode and data id, and fill a row. The stand-in host has no privacy settings. Part of the host stand-in in stubs/.
 */
package kd.sdk.hr.hpfs.utils;

import java.util.Optional;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class ChgUtils {

    public static String getPrivacyPropJson() {
        return "{}";
    }

    public static Optional<DynamicObject> getParamEntryItem(DynamicObjectCollection paramEntry, String entityName, String chgMode, Long dataId) {
        return paramEntry.stream()
                .filter(row -> entityName.equals(row.getString("paramchgentity.number")))
                .filter(row -> chgMode.equals(row.getString("paramchgmode")))
                .filter(row -> dataId == null || dataId == row.getLong("paramdataid"))
                .findFirst();
    }

    public static void buildChgRecordEntry(DynamicObject row, String chgMode, String entityName, DynamicObject dataBefore, DynamicObject dataAfter,
                                           String dataBeforeJson, String employeeModel, String timelineModelType, String privacyPropJson) {
        DynamicObject chgEntity = new DynamicObject("paramchgentity");
        chgEntity.set("number", entityName);
        row.set("paramchgentity", chgEntity);
        row.set("paramchgmode", chgMode);
        row.set("paramdataid", dataAfter.getLong("id"));
        row.set("paramdatabefore_tag", dataBeforeJson);
        row.set("paramdataafter_tag", Store.toJson(dataAfter));
        row.set("paramemployeemodel", employeeModel);
        row.set("parammodeltype", timelineModelType);
    }
}
