/*
 * Tests that the dispatch effect service turns a dispatch bill into `hrpi_dispatchinfo` parameter
 * entries on an `hpfs_chgrecord`, and that the effect services run the "effect" operation on the
 * right forms. Each test seeds the store through `seed`, reads rows back with `row`, and calls
 * `assembleAgreeHpfsParam` with the bill, the change record, a model map and a map of existing
 * dispatch info keyed by relation id. The results are then read from the record's `paramentry`
 * collection, with `after` checking each entry's entity, mode and data id. The last test reads
 * `Operations.CALLS` to see which operations were run.
 */
package kd.hr.ham.business.infrascture.client.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import host.Operations;
import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.ham.business.HostTestBase;
import kd.hr.ham.business.domain.dispatch.helper.DispatchServiceHelper;
import kd.hr.ham.business.infrascture.client.service.DispatchBackEffectService;
import kd.hr.ham.business.infrascture.client.service.DispatchChangeEffectService;
import kd.hr.ham.business.infrascture.client.service.DispatchEffectService;

class DispatchEffectServiceImplTest extends HostTestBase {

    /**
     * One shared service instance; each test's data comes from its own seeded store, not from this
     * object.
     */
    private static final DispatchEffectService EFFECT = DispatchEffectService.getInstance();

    /**
     * A JSON fragment spliced into seed strings: dispatch info 600 hangs on relation 300 of
     * employee 7, has an open end date of 2999-12-31 and a planned end of 2027-05-31.
     */
    private static final String INFO_600 = "'hrpi_dispatchinfo':[{'id':600,'employee_id':7,'empposorgrel':{'id':300},"
            + "'adminorg':{'id':20},'startdate':'2026-06-01','enddate':'2999-12-31','plandispenddate':'2027-05-31',"
            + "'dispreason':{'id':2},'disptype':{'id':1},'position':{'id':5}}]";

    /**
     * Fixtures are written with single quotes so they need no escaping; every single quote becomes
     * a double quote before parsing.
     */
    private static JSONObject json(String text) {
        return JSON.parseObject(text.replace('\'', '"'));
    }

    /**
     * The test at the end of the first job checks that these two values are copied onto a newly
     * added entry as `paramemployeemodel` and `parammodeltype`.
     */
    private static Map<String, Object> model() {
        Map<String, Object> model = new HashMap<>();
        model.put("employeeModel", "EMP");
        model.put("modelType", "TL");
        return model;
    }

    /**
     * A writable copy of a one-entry map, keyed by relation id 300. One test checks afterwards
     * that its value still matches the stored row.
     */
    private static Map<Long, DynamicObject> info600() {
        return new HashMap<>(Collections.singletonMap(300L, row("hrpi_dispatchinfo", 600)));
    }

    private static DynamicObjectCollection entries(DynamicObject chgRecord) {
        return chgRecord.getDynamicObjectCollection("paramentry");
    }

    /** The after JSON of an entry whose data id, mode and entity are checked. */
    private static JSONObject after(DynamicObject entry, String mode, long dataId) {
        assertEquals("hrpi_dispatchinfo", entry.getString("paramchgentity.number"));
        assertEquals(mode, entry.getString("paramchgmode"));
        assertEquals(dataId, entry.getLong("paramdataid"));
        // The after tag holds JSON text; its `id` must match the entry's `paramdataid`.
        JSONObject after = JSON.parseObject(entry.getString("paramdataafter_tag"));
        assertEquals(dataId, after.getLongValue("id"));
        return after;
    }

    // job 17
    @Test
    void dispatchBillAddsADispatchInfoEntryOnThe1040Relation() {
        // The record already has two new relation entries: 301 with post type 1010 and 300 with
        // post type 1040. The bill's action has `createnewassign` false.
        seed("{'hpfs_chgrecord':[{'id':1,'paramentry':["
                + "{'paramchgentity':{'number':'hrpi_empposorgrel'},'paramchgmode':'new','paramdataid':301,'paramdataafter_tag':'{\\'postype_id\\':1010}'},"
                + "{'paramchgentity':{'number':'hrpi_empposorgrel'},'paramchgmode':'new','paramdataid':300,'paramdataafter_tag':'{\\'postype_id\\':1040}'}]}],"
                + "'ham_dispatchin':[{'id':900,'bb_em_tid':{'id':7,'assignment':{'id':70}},'affaction':{'id':40,'createnewassign':false},"
                + "'ba_a_tid':{'id':71},'ba_po_adminorg':{'id':20,'belongcompany':{'id':2}},'startdate':'2026-06-01','enddate':'2027-05-31',"
                + "'disptype':{'id':1},'chgreason':{'id':2},'ba_po_position':{'id':5},'ba_po_job':{'id':9},'ba_po_workplace':{'id':8}}]}");
        DynamicObject chgRecord = row("hpfs_chgrecord", 1);

        // An empty info map means no stored dispatch info exists, so the service has to append a
        // new entry.
        EFFECT.assembleAgreeHpfsParam(row("ham_dispatchin", 900), chgRecord, model(), new HashMap<>());

        // The two seeded entries plus the appended one make 3, and the new entry comes last, at
        // index 2.
        assertEquals(3, entries(chgRecord).size());
        DynamicObject entry = entries(chgRecord).get(2);
        JSONObject after = after(entry, "new", entry.getLong("paramdataid"));
        // The generated id has no fixed value, so it is only checked to be positive and is then
        // dropped before the comparison.
        assertTrue(entry.getLong("paramdataid") > 0);
        after.remove("id");
        // The bill's end date 2027-05-31 goes to `plandispenddate` while `enddate` becomes
        // 2999-12-31. `company` is taken from the admin org's `belongcompany`, 2. `assignment_id`
        // is 70 from the employee's assignment because no new assignment is created.
        // `empposorgrel` is 300, the relation with post type 1040.
        assertEquals(json("{'employee_id':7,'assignment_id':70,'company':{'id':2},'adminorg':{'id':20,'belongcompany':{'id':2}},"
                + "'startdate':'2026-06-01 00:00:00','enddate':'2999-12-31 00:00:00','plandispenddate':'2027-05-31 00:00:00',"
                + "'disptype':{'id':1},'dispreason':{'id':2},'position':{'id':5},'job':{'id':9},'dispworkplace':{'id':8},"
                + "'empposorgrel':{'id':300}}"), after);
        assertEquals("{}", entry.getString("paramdatabefore_tag"));
        assertEquals("EMP", entry.getString("paramemployeemodel"));
        assertEquals("TL", entry.getString("parammodeltype"));
    }

    @Test
    void newDispatchReusesAnExistingDataAfterAndTheBillsNewAssignment() {
        // The record already holds a new dispatch info entry 555 that carries an extra `note` and
        // position 1. This bill's action has `createnewassign` true.
        seed("{'hpfs_chgrecord':[{'id':1,'paramentry':["
                + "{'paramchgentity':{'number':'hrpi_dispatchinfo'},'paramchgmode':'new','paramdataid':555,"
                + "'paramdataafter_tag':'{\\'id\\':555,\\'note\\':\\'kept\\',\\'position\\':{\\'id\\':1}}'}]}],"
                + "'ham_dispatch':[{'id':900,'bb_em_tid':{'id':7,'assignment':{'id':70}},'affaction':{'id':41,'createnewassign':true},"
                + "'ba_a_tid':{'id':71},'ba_po_adminorg':{'id':20},'ba_po_position':{'id':5}}]}");
        DynamicObject chgRecord = row("hpfs_chgrecord", 1);

        EFFECT.assembleAgreeHpfsParam(row("ham_dispatch", 900), chgRecord, model(), new HashMap<>());

        // No entry is appended; the existing entry 555 is rewritten in place.
        assertEquals(1, entries(chgRecord).size());
        JSONObject after = after(entries(chgRecord).get(0), "new", 555L);
        // The unrelated `note` survives while position is overwritten to 5. `assignment_id` is 71
        // from `ba_a_tid` rather than 70, because a new assignment is created. With no relation
        // entry in the record, `empposorgrel` stays unset.
        assertEquals("kept", after.getString("note"));
        assertEquals(5L, after.getJSONObject("position").getLongValue("id"));
        assertEquals(71L, after.getLongValue("assignment_id"));
        assertNull(after.get("empposorgrel"));
    }

    @Test
    void backBillModifiesTheDispatchInfoOfItsRelation() {
        // The back bill names relation 300 through `bb_po_tid`, which matches the key in
        // `info600`.
        seed("{'hpfs_chgrecord':[{'id':1,'paramentry':[]}]," + INFO_600 + ","
                + "'ham_dispback':[{'id':901,'bb_em_tid':{'id':7},'bb_po_tid':{'id':300},'ba_po_adminorg':{'id':21,'belongcompany':{'id':3}},"
                + "'enddate':'2026-12-15','ba_po_position':{'id':6},'ba_po_job':{'id':10},'ba_po_workplace':{'id':11}}]}");
        DynamicObject chgRecord = row("hpfs_chgrecord", 1);

        EFFECT.assembleAgreeHpfsParam(row("ham_dispback", 901), chgRecord, model(), info600());

        DynamicObject entry = entries(chgRecord).get(0);
        // For a modify entry the before tag is the stored row serialized as it is.
        assertEquals(JSON.parseObject(Store.toJson(row("hrpi_dispatchinfo", 600))), JSON.parseObject(entry.getString("paramdatabefore_tag")));
        // The expected after is the stored row with the bill's values laid over it. Here the
        // bill's end date 2026-12-15 goes straight to `enddate`, and `plandispenddate` keeps its
        // stored value.
        JSONObject expected = JSON.parseObject(Store.toJson(row("hrpi_dispatchinfo", 600)));
        expected.putAll(json("{'company':{'id':3},'adminorg':{'id':21,'belongcompany':{'id':3}},'enddate':'2026-12-15 00:00:00',"
                + "'position':{'id':6},'job':{'id':10},'dispworkplace':{'id':11}}"));
        // a blank reason keeps the original dispreason
        assertEquals(expected, after(entry, "modify", 600L));
    }

    @Test
    void endBillFromTheHelperEndsTheExistingDataAfterOnItsEndDate() throws Exception {
        // The record already has a modify entry for 600 carrying only `id` and `note`. The helper
        // builds an end bill for relation 300 dated 2026-09-30.
        seed("{'hpfs_chgrecord':[{'id':1,'paramentry':[{'paramchgentity':{'number':'hrpi_dispatchinfo'},'paramchgmode':'modify',"
                + "'paramdataid':600,'paramdataafter_tag':'{\\'id\\':600,\\'note\\':\\'kept\\'}'}]}]," + INFO_600 + ","
                + "'hrpi_empposorgrel':[{'id':300,'employee':{'id':7}}]}");
        DynamicObject chgRecord = row("hpfs_chgrecord", 1);
        DynamicObject endBill = DispatchServiceHelper.genDispatchEndBill(row("hrpi_empposorgrel", 300), null,
                new SimpleDateFormat("yyyy-MM-dd").parse("2026-09-30"));

        EFFECT.assembleAgreeHpfsParam(endBill, chgRecord, model(), info600());

        // The existing entry is reused. Its after keeps `note` and gains only `employee_id` and
        // `enddate`; the other fields of the stored info 600 are not merged in.
        assertEquals(1, entries(chgRecord).size());
        assertEquals(json("{'id':600,'note':'kept','employee_id':7,'enddate':'2026-09-30 00:00:00'}"),
                after(entries(chgRecord).get(0), "modify", 600L));
    }

    @Test
    void infoChangeReopensTheDispatchAndKeepsABlankType() {
        // The change bill carries an end date and a reason but no dispatch type.
        seed("{'hpfs_chgrecord':[{'id':1,'paramentry':[]}]," + INFO_600 + ","
                + "'ham_dispatchinfochg':[{'id':902,'bb_em_tid':{'id':7},'bb_po_tid':{'id':300},'enddate':'2027-12-31','chgreason':{'id':4}}]}");
        DynamicObject chgRecord = row("hpfs_chgrecord", 1);

        EFFECT.assembleAgreeHpfsParam(row("ham_dispatchinfochg", 902), chgRecord, model(), info600());

        JSONObject expected = JSON.parseObject(Store.toJson(row("hrpi_dispatchinfo", 600)));
        // `enddate` goes back to 2999-12-31, the bill's 2027-12-31 becomes `plandispenddate`, and
        // reason 4 replaces reason 2. The stored `disptype` 1 is kept.
        expected.putAll(json("{'enddate':'2999-12-31 00:00:00','plandispenddate':'2027-12-31 00:00:00','dispreason':{'id':4}}"));
        assertEquals(expected, after(entries(chgRecord).get(0), "modify", 600L));
    }

    @Test
    void noDispatchInfoForTheRelationLeavesTheParamEntryUntouched() {
        // The back bill points at relation 301, but the info map only holds relation 300.
        seed("{'hpfs_chgrecord':[{'id':1,'paramentry':[{'paramchgentity':{'number':'hrpi_dispatchinfo'},'paramchgmode':'modify','paramdataid':600}]}],"
                + INFO_600 + ",'ham_dispback':[{'id':901,'bb_em_tid':{'id':7},'bb_po_tid':{'id':301},'ba_po_adminorg':{'id':21}}]}");
        DynamicObject chgRecord = row("hpfs_chgrecord", 1);
        Map<Long, DynamicObject> infos = info600();

        EFFECT.assembleAgreeHpfsParam(row("ham_dispback", 901), chgRecord, model(), infos);

        // Comparing against a fresh read of the stored record shows the in-memory record was not
        // changed.
        assertEquals(Store.toJson(row("hpfs_chgrecord", 1)), Store.toJson(chgRecord));
        assertEquals(Store.toJson(row("hrpi_dispatchinfo", 600)), Store.toJson(infos.get(300L)));
    }

    // job 18
    @Test
    void givenBillsAreSavedAndTakeEffectOnTheirForms() {
        // Both dispatch bills have status 15 and an effective date that differs from their start
        // date. `disoutinorder` is 2 for bill 1 and 1 for bill 2.
        seed("{'ham_dispatchin':[{'id':1,'billno':'D-1','disoutinorder':'2','dispatchstatus':'15','startdate':'2026-06-01','b_effectivedate':'2026-06-10'}],"
                + "'ham_dispatch':[{'id':2,'billno':'D-2','disoutinorder':'1','dispatchstatus':'15','startdate':'2026-07-01','b_effectivedate':'2026-07-05'}],"
                + "'ham_dispback':[{'id':3,'billno':'DB-3'}],'ham_dispatchinfochg':[{'id':4,'billno':'CHG-4'}]}");

        EFFECT.executeEffect(new DynamicObject[]{row("ham_dispatchin", 1), row("ham_dispatch", 2)});
        DispatchBackEffectService.getInstance().executeEffect(new DynamicObject[]{row("ham_dispback", 3)});
        DispatchChangeEffectService.getInstance().executeEffect(new DynamicObject[]{row("ham_dispatchinfochg", 4)});

        Map<String, Object> calls = new LinkedHashMap<>();
        Map<String, String> flags = new LinkedHashMap<>();
        flags.put("ishasright", "true");
        flags.put("skipCheckDataPermission", "true");
        // Each recorded call must be the "effect" operation, run with both the right and the
        // data-permission flags.
        for (Operations.Call call : Operations.CALLS) {
            assertEquals("effect", call.key);
            assertEquals(flags, call.variables);
            calls.put(call.form, call.ids());
        }
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("ham_dispatchin", Collections.singletonList(1L));
        // Bill 2, with `disoutinorder` 1, is run on the `ham_dispatchout` form, while bill 1 runs
        // on `ham_dispatchin`. Map equality ignores insertion order.
        expected.put("ham_dispatchout", Collections.singletonList(2L));
        expected.put("ham_dispback", Collections.singletonList(3L));
        expected.put("ham_dispatchinfochg", Collections.singletonList(4L));
        assertEquals(4, Operations.CALLS.size());
        assertEquals(expected, calls);
        // both are saved with b_effectivedate = startdate; only the in/out form is marked effected
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Both rows are read back under `ham_dispatch` to see what was saved for each.
        assertEquals(Arrays.asList("2026-06-01", "20", "2026-07-01", "15"), Arrays.asList(
                day.format(row("ham_dispatch", 1).getDate("b_effectivedate")), row("ham_dispatch", 1).getString("dispatchstatus"),
                day.format(row("ham_dispatch", 2).getDate("b_effectivedate")), row("ham_dispatch", 2).getString("dispatchstatus")));
    }
}
