/*
 * Finds, in a change record's paramentry rows, the first hrpi_empposorgrel change of a given mode
 * whose after-data has postype_id 1040. It returns a blank hrpi_empposorgrel object carrying only
 * that row's paramdataid as id, or null when no row qualifies.
 */
package kd.hr.ham.business.utils;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;

public class BusinessServiceUtils {
    /**
     * Used only as a factory for blank hrpi_empposorgrel objects, shared across all calls.
     */
    private static HRBaseServiceHelper empPosOrgRelHelper = new HRBaseServiceHelper("hrpi_empposorgrel");
    private final static  Integer POSTYPE_ID = 1040;
    public static DynamicObject getEmpposorgrelidByAffRecord(DynamicObject chgRecord,String chgMode){
        DynamicObjectCollection paramentry = chgRecord.getDynamicObjectCollection("paramentry");
        if(paramentry.isEmpty()){
            return null;
        }
        for(DynamicObject entry :paramentry){
            String paramchgmode = entry.getString("paramchgmode");
            if(!paramchgmode.equals(chgMode)){
                continue;
            }
            DynamicObject paramEntity = entry.getDynamicObject("paramchgentity");
            if(paramEntity==null || !paramEntity.getString("number").equals("hrpi_empposorgrel")){
                continue;
            }
            // postype_id from the parsed after-data is compared with POSTYPE_ID; rows with any
            // other value are skipped.
            if(!HRObjectUtils.equals(JSONObject.parseObject(entry.getString("paramdataafter_tag")).get("postype_id"),POSTYPE_ID)){
                continue;
            }
            Long dataId = entry.getLong("paramdataid");
            // A matching row with no paramdataid does not end the search; later rows are still
            // checked.
            if(dataId!=null){
                DynamicObject empPosOrgRel = empPosOrgRelHelper.generateEmptyDynamicObject();
                empPosOrgRel.set("id",dataId);
                return empPosOrgRel;
            }
        }
        return null;
    }
}
