/*
 * Tests the dispatch bill service: submit transitions chosen by the pair of out and in status, org
 * fields derived from the assignment and the admin org, org charger lookups, terminate checks,
 * start date and post checks, and in-transit detection. Each test seeds its own rows, since the
 * base class clears the store before every test.
 */
package kd.hr.ham.business.domain.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.ham.business.HostTestBase;
import kd.hr.ham.business.domain.dispatch.helper.DyObjValidateContext;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBillService;

class DispatchBillServiceImplTest extends HostTestBase {

    private static final IDispatchBillService SERVICE = IDispatchBillService.getInstance();
    /**
     * The format takes the operation prefix and the position or job name.
     */
    private static final String POS_MSG = "%s：外派开始日期应晚于或等于所选的“%s”的生效日期。";
    private static final String EMP_MSG = "外派开始日期不可早于入职日期。";
    private static final String SAME_POST = "所选人员“Li Lei”派入任岗与主任职任岗一致，不可发起外派。";

    private static DynamicObject bill(long id) {
        return row("ham_dispatch", id);
    }

    private static ExtendedDataEntity ext(long id) {
        return new ExtendedDataEntity(bill(id));
    }

    @Test
    void batchCommitDispatchApply() {
        seed("{'ham_dispatch':[{'id':1,'billno':'D1','billstatus':'A','outstatus':'10','dispatchstatus':'10'}]}");
        DynamicObject d1 = bill(1);
        // Out status 10 with no in status takes the out-first path. The bill becomes B, out status
        // 12, dispatch status 15 and submit flag "1", and in status is left untouched.
        SERVICE.batchCommitDispatchApply(new DynamicObject[] {d1});
        assertEquals("B", d1.getString("billstatus"));
        assertEquals("12", d1.getString("outstatus"));
        assertEquals("15", d1.getString("dispatchstatus"));
        assertEquals("1", d1.getString("issubmit"));
        assertNull(d1.get("instatus"));
    }

    @Test
    void batchCommitPicksTransitionByStatusPair() {
        // The seven bills cover each pair of out and in status, including the pair where both are
        // empty.
        seed("{'ham_dispatch':[{'id':1,'billstatus':'A','instatus':'10'},"
            + "{'id':2,'billstatus':'G','outstatus':'20','instatus':'10'},"
            + "{'id':3,'billstatus':'G','outstatus':'20','instatus':'25'},"
            + "{'id':4,'billstatus':'G','outstatus':'10','instatus':'20'},"
            + "{'id':5,'billstatus':'G','outstatus':'25','instatus':'20'},"
            + "{'id':6,'billstatus':'G','outstatus':'20','instatus':'15','dispatchstatus':'15'},"
            + "{'id':7,'billstatus':'A'}]}");
        DynamicObject[] bills = {bill(1), bill(2), bill(3), bill(4), bill(5), bill(6), bill(7)};
        SERVICE.batchCommitDispatchApply(bills);
        // 出状态为空：先转入，首段提交
        assertEquals("B", bills[0].getString("billstatus"));
        assertEquals("12", bills[0].getString("instatus"));
        assertEquals("15", bills[0].getString("dispatchstatus"));
        assertEquals("1", bills[0].getString("issubmit"));
        assertNull(bills[0].get("outstatus"));
        // 入状态待(重新)提交：先转出后的转入提交
        for (int i = 1; i <= 2; i++) {
            // The bill status stays G, the audit status becomes D and the submit flag is not set.
            assertEquals("G", bills[i].getString("billstatus"));
            assertEquals("20", bills[i].getString("outstatus"));
            assertEquals("12", bills[i].getString("instatus"));
            assertEquals("D", bills[i].getString("auditstatus"));
            assertNull(bills[i].get("issubmit"));
        }
        // 出状态待(重新)提交：先转入后的转出提交
        for (int i = 3; i <= 4; i++) {
            assertEquals("G", bills[i].getString("billstatus"));
            assertEquals("12", bills[i].getString("outstatus"));
            assertEquals("20", bills[i].getString("instatus"));
            // Dispatch status is set to 15 here, on the path where the in side was approved first.
            assertEquals("15", bills[i].getString("dispatchstatus"));
            assertEquals("D", bills[i].getString("auditstatus"));
        }
        // 两边都已在审：不变
        assertEquals(bill(6).getValues(), bills[5].getValues());
        // 两边都为空：先转出分支优先
        assertEquals("B", bills[6].getString("billstatus"));
        assertEquals("12", bills[6].getString("outstatus"));
        assertNull(bills[6].get("instatus"));
    }

    @Test
    void setBMainOrgAndDispatchOutOrg() {
        seed("{'ham_dispatch':[{'id':1,'billno':'D1','bb_a_tid':{'id':5,'org':{'id':300}},"
            + "'ba_po_adminorg':{'id':11,'boid':10},'org':{'id':1}}],"
            + "'haos_adminorghr':[{'id':11,'boid':10,'hrbu':{'id':400,'_entity':'bos_org','name':'HR BU'}}]}");
        DynamicObject d1 = bill(1);
        // bmainorg takes the org of the assignment in bb_a_tid, here 300.
        SERVICE.setBMainOrg(d1);
        // org becomes the HR business unit of the admin org row matched by boid 10, here 400, and
        // its name is loaded with it.
        SERVICE.setDispatchOutOrg(new DynamicObject[] {d1});
        assertEquals(300L, d1.getLong("bmainorg"));
        assertEquals(400L, d1.getLong("org"));
        assertEquals("HR BU", d1.getString("org.name"));
    }

    @Test
    void setDispatchOutOrgKeepsOrgWithoutHrBu() {
        seed("{'ham_dispatch':[{'id':1,'ba_po_adminorg':{'id':11,'boid':10},'org':{'id':1}},"
            + "{'id':2,'ba_po_adminorg':{'id':12,'boid':10},'org':{'id':2}},"
            + "{'id':3,'ba_po_adminorg':{'id':21,'boid':20},'org':{'id':3}},{'id':4,'org':{'id':4}}],"
            + "'haos_adminorghr':[{'id':11,'boid':10,'hrbu':{'id':400}},{'id':21,'boid':20}]}");
        DynamicObject[] bills = {bill(1), bill(2), bill(3), bill(4)};
        SERVICE.setDispatchOutOrg(bills);
        // Bill 2's admin org id 12 has no row of its own, but its boid 10 matches, so the lookup
        // goes by boid. Bill 3's matching row has no hrbu and bill 4 has no admin org, so both
        // keep their org.
        assertEquals(400L, bills[0].getLong("org"));
        assertEquals(400L, bills[1].getLong("org"));
        assertEquals(3L, bills[2].getLong("org"));
        assertEquals(4L, bills[3].getLong("org"));
    }

    @Test
    void getOrgChargersAndMap() {
        seed("{'hrpi_orgcharger':[{'id':1,'adminorg':{'id':10},'empposrel':{'id':501},'ismain':true},"
            + "{'id':2,'adminorg':{'id':20},'empposrel':{'id':502},'ismain':true},"
            + "{'id':3,'adminorg':{'id':10},'empposrel':{'id':503},'ismain':true}]}");
        List<Long> orgs = Arrays.asList(10L, 20L);
        // The flat list keeps row order across orgs, while the map groups by admin org, so org 10
        // gets 501 and 503.
        assertEquals(Arrays.asList(501L, 502L, 503L), SERVICE.getOrgChargers(orgs));
        Map<Long, List<Long>> map = SERVICE.getOrgChargersMap(orgs);
        assertEquals(2, map.size());
        assertEquals(Arrays.asList(501L, 503L), map.get(10L));
        assertEquals(Collections.singletonList(502L), map.get(20L));
    }

    @Test
    void orgChargersDropRowsWithoutCharger() {
        seed("{'hrpi_orgcharger':[{'id':1,'adminorg':{'id':10},'ismain':true},"
            + "{'id':2,'adminorg':{'id':20},'empposrel':{'id':502},'ismain':true}]}");
        // Row 1 has no empposrel and is dropped, so org 10 is absent from the map rather than
        // mapped to an empty list.
        assertEquals(Collections.singletonList(502L), SERVICE.getOrgChargers(Arrays.asList(10L, 20L)));
        assertEquals(Collections.singletonMap(20L, Collections.singletonList(502L)),
            SERVICE.getOrgChargersMap(Arrays.asList(10L, 20L)));
        // 没有负责人：空结果
        assertTrue(SERVICE.getOrgChargers(Collections.singletonList(30L)).isEmpty());
        assertTrue(SERVICE.getOrgChargersMap(Collections.singletonList(30L)).isEmpty());
    }

    @Test
    void terminateValidate() {
        seed("{'ham_dispatch':[{'id':1,'billstatus':'B','dispatchstatus':'15'},{'id':2,'billstatus':'E','dispatchstatus':'30'}]}");
        // The result has one context per bill, in input order. Bill 2 fails because its dispatch
        // status is 30.
        List<DyObjValidateContext> res = SERVICE.terminateValidate(Arrays.asList(bill(1), bill(2)), "ham_dispatch");
        assertEquals(2, res.size());
        assertTrue(res.get(0).isSuccess());
        assertFalse(res.get(1).isSuccess());
        assertEquals(Collections.singletonMap("billstatus", "只能终止外派状态为“外派审批中”的单据。"),
            res.get(1).getValidatorContext().getValidateResult());
    }

    @Test
    void terminateValidateByBillStatus() {
        seed("{'ham_dispatch':[{'id':1,'billstatus':'D','dispatchstatus':'15'},{'id':2,'billstatus':'G','dispatchstatus':'15'},"
            + "{'id':3,'billstatus':'A','dispatchstatus':'15'},{'id':4,'billstatus':'F','dispatchstatus':'30'},"
            + "{'id':5,'billstatus':'C','dispatchstatus':'15'},{'id':6,'billstatus':'C','dispatchstatus':'20'},"
            + "{'id':7,'billstatus':'G','dispatchstatus':'10'}]}");
        // Worked cases: D, G and C with dispatch status 15 pass. A with 15, F with 30, C with 20
        // and G with 10 fail.
        List<DyObjValidateContext> res = SERVICE.terminateValidate(Arrays.asList(bill(1), bill(2), bill(3), bill(4), bill(5), bill(6), bill(7)), "ham_dispatch");
        // 在途或已审核，且外派审批中的单据可终止
        assertEquals("[true, true, false, false, true, false, false]",
            res.stream().map(DyObjValidateContext::isSuccess).collect(Collectors.toList()).toString());
    }

    private static void seedStartDate() {
        // Bill 1's embedded position has an older date and name than the hbpm_positionhr row with
        // the same boid. Employees 7 and 8 have primary assignments that start before and after
        // the bills' start dates.
        seed("{'ham_dispatch':["
            + "{'id':1,'startdate':'2026-03-01','bb_em_tid':{'id':7},"
            + "'ba_po_position':{'id':50,'_entity':'hbpm_positionhr','boid':50,'isstandardpos':'1','name':'old','firstbsed':'2026-01-01'}},"
            + "{'id':2,'startdate':'2026-04-01','bb_em_tid':{'id':7},"
            + "'ba_po_position':{'id':50,'_entity':'hbpm_positionhr','boid':50,'isstandardpos':'1'}},"
            + "{'id':3,'startdate':'2026-03-01','bb_em_tid':{'id':7},'ba_po_job':{'id':60,'name':'Analyst','firstbsed':'2026-05-01'}},"
            + "{'id':4,'bb_em_tid':{'id':8},'ba_po_job':{'id':60,'name':'Analyst','firstbsed':'2026-05-01'}},"
            + "{'id':5,'startdate':'2026-03-01','bb_em_tid':{'id':8},'ba_po_job':{'id':60,'name':'Analyst','firstbsed':'2026-05-01'}}],"
            + "'hbpm_positionhr':[{'id':50,'boid':50,'name':'Engineer','firstbsed':'2026-04-01'}],"
            + "'hrpi_assignment':[{'id':1,'employee':{'id':7},'isprimary':true,'startdate':'2026-01-01'},"
            + "{'id':2,'employee':{'id':8},'isprimary':true,'startdate':'2026-06-01'}]}");
    }

    @Test
    void validateStartDate() {
        seedStartDate();
        // 岗位按 boid 重新读取，生效日期 2026-04-01 晚于开始日期
        assertEquals(String.format(POS_MSG, "提交失败", "Engineer"), SERVICE.validateStartDate(ext(1), "1", "submit"));
    }

    @Test
    void validateStartDateBranches() {
        seedStartDate();
        // 开始日期等于岗位生效日期：通过
        assertNull(SERVICE.validateStartDate(ext(2), "3", "submit"));
        // 只有职位：按职位比较，保存操作前缀
        assertEquals(String.format(POS_MSG, "保存失败", "Analyst"), SERVICE.validateStartDate(ext(3), "1", "save"));
        // 无开始日期：跳过
        assertNull(SERVICE.validateStartDate(ext(4), "1", "save"));
        // 早于入职日期：入职提示优先于职位提示
        assertEquals(EMP_MSG, SERVICE.validateStartDate(ext(5), "1", "save"));
    }

    @Test
    void validateDispatchInTransit() {
        seed("{'ham_dispatch':[{'id':1,'billno':'B1','bb_em_tid':{'id':7},'dispatchstatus':'10'},"
            + "{'id':2,'billno':'B2','bb_em_tid':{'id':7},'dispatchstatus':'15'},"
            + "{'id':3,'billno':'B3','bb_em_tid':{'id':7},'dispatchstatus':'20'}]}");
        // B2 is listed because its dispatch status is 15. B3 at 20 is not listed, and B1 is the
        // bill itself.
        Map<Long, List<String>> res = SERVICE.validateDispatchInTransit(new ExtendedDataEntity[] {ext(1)}, false);
        assertEquals(Collections.singletonMap(7L, Collections.singletonList("B2")), res);
    }

    @Test
    void validateDispatchInTransitSkipsBillItself() {
        seed("{'ham_dispatch':[{'id':1,'billno':'B1','bb_em_tid':{'id':7},'dispatchstatus':'15'},"
            + "{'id':2,'billno':'B2','bb_em_tid':{'id':8},'dispatchstatus':'10'},"
            + "{'id':3,'billno':'B3','bb_em_tid':{'id':8},'dispatchstatus':'15'},"
            + "{'id':4,'billno':'B4','bb_em_tid':{'id':8},'dispatchstatus':'10'},"
            + "{'id':5,'billno':'B5','bb_em_tid':{'id':9},'dispatchstatus':'10'}]}");
        // 员工 7 只有本单；员工 8 的另两张在途单都列出；员工 9 不在本批
        Map<Long, List<String>> res = SERVICE.validateDispatchInTransit(new ExtendedDataEntity[] {ext(1), ext(2)}, true);
        // The result is keyed by employee id, and only employees with other open bills appear in
        // it.
        assertEquals(Collections.singletonMap(8L, Arrays.asList("B3", "B4")), res);
    }

    private static void seedPosts() {
        // Bill 1 sets admin org boid 100 and position boid 200. The relation rows carry other ids
        // with the same boids, so matching goes by boid, and their end dates fall before, on or
        // after the start date.
        seed("{'ham_dispatch':[{'id':1,'startdate':'2026-03-01','bb_em_tid':{'id':7,'name':'Li Lei'},"
            + "'ba_po_adminorg':{'id':101,'boid':100},'ba_po_position':{'id':201,'boid':200}},"
            + "{'id':2,'startdate':'2026-03-01','bb_em_tid':{'id':7,'name':'Li Lei'},'ba_po_adminorg':{'id':101,'boid':100}}],"
            + "'hrpi_empposorgrel':[{'id':1,'adminorg':{'id':102,'boid':100},'position':{'id':202,'boid':200},'enddate':'2999-12-31'},"
            + "{'id':2,'adminorg':{'id':102,'boid':100},'position':{'id':202,'boid':200},'enddate':'2026-02-28'},"
            + "{'id':3,'adminorg':{'id':102,'boid':100},'position':{'id':203,'boid':300},'enddate':'2999-12-31'},"
            + "{'id':4,'adminorg':{'id':102,'boid':100},'position':{'id':202,'boid':200},'enddate':'2026-03-01'}]}");
    }

    private static Map<Long, List<DynamicObject>> rels(long... ids) {
        // Puts the given relation rows in a list under employee 7, the employee of both seeded
        // bills.
        return Collections.singletonMap(7L, Arrays.stream(ids).mapToObj(id -> row("hrpi_empposorgrel", id))
            .collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void empPosOrgRelValidateAndValidatePosAndStdPos() {
        seedPosts();
        // Relation 1 matches on both boids and is still active, so the same-post message is
        // returned.
        assertEquals(SAME_POST, SERVICE.empPosOrgRelValidate(rels(1), ext(1)));
        // Bill 2 has neither a position nor a job.
        assertEquals("“岗位”和“职位”不能同时为空，请至少填写一个。", SERVICE.validatePosAndStdPos(ext(2), bill(2)));
    }

    @Test
    void postChecksBranches() {
        seedPosts();
        // 已在开始日期前结束的任职、不同岗位：通过
        assertNull(SERVICE.empPosOrgRelValidate(rels(2, 3), ext(1)));
        // 结束日期等于开始日期仍参与比较
        assertEquals(SAME_POST, SERVICE.empPosOrgRelValidate(rels(3, 4), ext(1)));
        // 岗位职位都没有：不校验；无任职：通过
        assertNull(SERVICE.empPosOrgRelValidate(rels(1), ext(2)));
        assertNull(SERVICE.empPosOrgRelValidate(Collections.emptyMap(), ext(1)));
        assertNull(SERVICE.validatePosAndStdPos(ext(1), bill(1)));
    }
}
