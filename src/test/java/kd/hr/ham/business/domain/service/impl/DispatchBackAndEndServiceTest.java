/*
 * Tests the dispatch-back service (terminate check, id conversion, back date, in-process and
 * waiting-effect checks) and the end service's in-transit check, all against seeded rows. The
 * batch checks return maps keyed by relation id, holding a bill number, a date string or a list of
 * messages.
 */
package kd.hr.ham.business.domain.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.ham.business.HostTestBase;
import kd.hr.ham.business.domain.dispatch.helper.DyObjValidateContext;
import kd.hr.ham.business.domain.dispatch.service.IDispatchBackBillService;
import kd.hr.ham.business.domain.dispatch.service.IDispatchEndService;

class DispatchBackAndEndServiceTest extends HostTestBase {

    private static final IDispatchBackBillService BACK = IDispatchBackBillService.getInstance();

    private static ExtendedDataEntity[] entities(String entity, long... ids) {
        // Wraps seeded rows of one entity, in the order given, as data entities the way an
        // operation passes them.
        return Arrays.stream(ids).mapToObj(id -> new ExtendedDataEntity(row(entity, id))).toArray(ExtendedDataEntity[]::new);
    }

    // job 10 (back part)
    @Test
    void terminateValidateAcceptsAnApprovingBackBill() {
        seed("{'ham_dispback':[{'id':1,'billno':'DB-1','billstatus':'G'}]}");
        DynamicObject bill = row("ham_dispback", 1);

        // A G bill passes: the context holds the same object and records no results.
        DyObjValidateContext context = BACK.terminateValidate(bill);

        assertTrue(context.isSuccess());
        assertSame(bill, context.getDynamicObject());
        assertTrue(context.getValidatorContext().getValidateResult().isEmpty());
        assertEquals("", context.getValidatorContext().getValidateResultStr());
    }

    @Test
    void terminateValidateRefusesAPassedBackBillWithAStrongMessage() {
        seed("{'ham_dispback':[{'id':1,'billno':'DB-1','billstatus':'C'}]}");

        DyObjValidateContext context = BACK.terminateValidate(row("ham_dispback", 1));

        // Bill status C fails with one strong billstatus message, which is also the first result
        // string.
        String message = "单据状态必须是“已提交”、“待重新提交”、“审批中”才能终止。";
        assertFalse(context.isSuccess());
        assertEquals(Collections.singletonMap("billstatus", message), context.getValidatorContext().getValidateResult());
        assertEquals(Collections.singletonList("billstatus"), context.getValidatorContext().getStrongValidKeys());
        assertEquals(message, context.getValidatorContext().getFirValidateResultStr());
    }

    // job 14
    @Test
    void backBillChecksGiveTheirResults() {
        seed("{'ham_dispback':["
                + "{'id':1,'billno':'DB-1','billstatus':'A','bb_po_tid':{'id':300},'ba_po_job':{'id':3},"
                + "'startdate':'2026-03-10','b_effectivedate':'2026-04-01'},"
                + "{'id':2,'billno':'DB-2','billstatus':'B','bb_po_tid':{'id':300}},"
                + "{'id':3,'billno':'DB-3','billstatus':'C','backstatus':'15','bb_po_tid':{'id':301},'b_effectivedate':'2026-05-01'},"
                + "{'id':4,'billno':'DB-4','billstatus':'A','bb_po_tid':{'id':301}}]}");
        DynamicObject bill = row("ham_dispback", 1);

        // With only a job set, the job becomes its raw id 3 and the position stays null.
        BACK.changeToBoId(new DynamicObject[]{bill});
        assertEquals(3L, bill.get("ba_po_job"));
        assertNull(bill.get("ba_po_position"));

        // The back date falls after the start date, so there is no message.
        assertNull(BACK.backDateValidator(new ExtendedDataEntity(bill)));
        ExtendedDataEntity[] batch = entities("ham_dispback", 1, 4);
        // Bill 2 (B) shares relation 300 with bill 1, so 300 maps to its bill number. Bill 3 on
        // relation 301 is C with back status 15, so 301 maps to its effective date.
        assertEquals(Collections.singletonMap(300L, "DB-2"), BACK.inProcessValidator(batch));
        assertEquals(Collections.singletonMap(301L, "2026-05-01"), BACK.waitEffectValidator(batch));
    }

    @Test
    void positionWinsOverJobAndABillWithNeitherIsLeftAlone() {
        seed("{'ham_dispback':[{'id':1,'ba_po_position':{'id':5,'job_id':9},'ba_po_job':{'id':3}},{'id':2,'billno':'DB-2'}]}");
        DynamicObject both = row("ham_dispback", 1);
        DynamicObject neither = row("ham_dispback", 2);

        BACK.changeToBoId(new DynamicObject[]{both, neither});

        // The position's job_id 9 replaces the job set on the bill, and the position becomes its
        // raw id 5.
        assertEquals(5L, both.get("ba_po_position"));
        assertEquals(9L, both.get("ba_po_job"));
        // A bill with neither position nor job keeps all its values as stored.
        assertEquals(row("ham_dispback", 2).getValues(), neither.getValues());
    }

    @Test
    void backDateBeforeTheStartDayIsRejectedAndTheSameDayAccepted() {
        seed("{'ham_dispback':[{'id':1,'startdate':'2026-03-10 18:00:00','b_effectivedate':'2026-03-10 08:00:00'},"
                + "{'id':2,'startdate':'2026-03-10 08:00:00','b_effectivedate':'2026-03-09 23:00:00'}]}");

        // Only the day counts. An earlier time on the start day is accepted, the day before is
        // rejected, and the message shows the start day without a time.
        assertNull(BACK.backDateValidator(entities("ham_dispback", 1)[0]));
        assertEquals("派返日期不可早于外派开始日期“2026-03-10”", BACK.backDateValidator(entities("ham_dispback", 2)[0]));
    }

    @Test
    void inProcessValidatorSkipsTheBillItselfAndBillsNotInProcess() {
        seed("{'ham_dispback':[{'id':1,'billno':'DB-1','billstatus':'D','bb_po_tid':{'id':300}},"
                + "{'id':2,'billno':'DB-2','billstatus':'C','bb_po_tid':{'id':300}},"
                + "{'id':3,'billno':'DB-3','billstatus':'A','bb_po_tid':{'id':300}}]}");

        // Bill 1 is the bill itself, bill 2 is passed and bill 3 is temp-stored, so nothing is
        // reported.
        assertTrue(BACK.inProcessValidator(entities("ham_dispback", 1)).isEmpty());
    }

    @Test
    void waitingBackBillTakesPrecedenceOverPassedEndBill() {
        seed("{'ham_dispback':[{'id':1,'bb_po_tid':{'id':300},'billstatus':'A'},{'id':2,'bb_po_tid':{'id':301},'billstatus':'A'},"
                + "{'id':3,'bb_po_tid':{'id':300},'billstatus':'C','backstatus':'15','b_effectivedate':'2026-05-01'},"
                + "{'id':4,'bb_po_tid':{'id':301},'billstatus':'C','backstatus':'20','b_effectivedate':'2026-04-01'}],"
                + "'ham_dispatchendbill':[{'id':5,'bb_po_tid':{'id':300},'billstatus':'C','bb_po_enddate':'2026-06-30'},"
                + "{'id':6,'bb_po_tid':{'id':301},'billstatus':'C','bb_po_enddate':'2026-07-31'},"
                + "{'id':7,'bb_po_tid':{'id':301},'billstatus':'B','bb_po_enddate':'2026-02-28'}]}");

        // Relation 300 has both a waiting back bill and a passed end bill, and the back bill's
        // effective date wins. Relation 301's back bill is already at 20, so the passed end bill's
        // end date is used and the B end bill is ignored.
        Map<Long, String> result = BACK.waitEffectValidator(entities("ham_dispback", 1, 2));

        assertEquals(2, result.size());
        assertEquals("2026-05-01", result.get(300L));
        assertEquals("2026-07-31", result.get(301L));
    }

    @Test
    void waitEffectValidatorKeysRelationRowsByTheirOwnId() {
        seed("{'ham_dispempposorgrel':[{'id':300}],"
                + "'ham_dispback':[{'id':3,'bb_po_tid':{'id':300},'billstatus':'C','backstatus':'15','b_effectivedate':'2026-05-01'}]}");

        // For relation rows, the key is the row's own id rather than a bb_po_tid field.
        assertEquals(Collections.singletonMap(300L, "2026-05-01"), BACK.waitEffectValidator(entities("ham_dispempposorgrel", 300)));
    }

    // job 15
    @Test
    void endCheckNamesChangeThenBackBillsOfTheRelation() {
        seed("{'hrpi_empposorgrel':[{'id':300}],"
                + "'ham_dispatchinfochg':[{'id':1,'billno':'CHG-1','billstatus':'B','bb_po_tid':{'id':300},'bb_em_tid':{'id':7,'name':'Li Lei'}}],"
                + "'ham_dispback':[{'id':2,'billno':'DB-2','billstatus':'G','bb_po_tid':{'id':300},'bb_em_tid':{'id':7,'name':'Li Lei'}}]}");

        // Each message names the employee and the bill number, and the change bill comes before
        // the back bill.
        Map<Long, java.util.List<String>> result = IDispatchEndService.getInstance()
                .validateEndDispatchInTransit(entities("hrpi_empposorgrel", 300));

        assertEquals(Collections.singletonMap(300L, Arrays.asList(
                "所选人员“Li Lei”已经存在于变更单（CHG-1）中，不可终止外派。",
                "所选人员“Li Lei”已经存在于派返单（DB-2）中，不可终止外派。")), result);
    }

    @Test
    void endCheckIgnoresSettledBillsAndOtherRelations() {
        seed("{'hrpi_empposorgrel':[{'id':300}],"
                + "'ham_dispatchinfochg':[{'id':1,'billno':'CHG-1','billstatus':'C','bb_po_tid':{'id':300}},"
                + "{'id':2,'billno':'CHG-2','billstatus':'D','bb_po_tid':{'id':301}}],"
                + "'ham_dispback':[{'id':3,'billno':'DB-3','billstatus':'A','bb_po_tid':{'id':300}}]}");

        // A passed change bill, a D change bill on relation 301 and a temp-stored back bill all
        // leave the result empty.
        assertTrue(IDispatchEndService.getInstance().validateEndDispatchInTransit(entities("hrpi_empposorgrel", 300)).isEmpty());
    }
}
