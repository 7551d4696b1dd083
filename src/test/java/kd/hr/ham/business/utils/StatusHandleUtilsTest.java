/*
 * Runs the status utility's single and batch calls with the dispatch bill handler against two
 * seeded ham_dispatch rows, which are read back through the base class's row helper. Each test
 * calls seedBills itself and takes fresh rows for the calls it makes. The tests cover which status
 * fields a code writes, that stop codes and quit_stop also set auditstatus, that an unknown code
 * leaves rows as they were, and that a blank code or missing rows are refused with an
 * IllegalStateException.
 */
package kd.hr.ham.business.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.HostTestBase;
import kd.hr.ham.business.domain.dispatch.handle.DispatchBillStatusHandler;

class StatusHandleUtilsTest extends HostTestBase {

    private static void seedBills() {
        // Row 1 has no instatus while row 2 has both position statuses, so a test can tell a field
        // written from nothing (row 1 instatus becomes 10) from one a code must keep (row 2
        // instatus stays 12 under quit_stop).
        seed("{'ham_dispatch':[{'id':1,'billno':'D1','billstatus':'B','outstatus':'12','dispatchstatus':'15'},"
            + "{'id':2,'billno':'D2','billstatus':'G','outstatus':'20','instatus':'12','dispatchstatus':'15'}]}");
    }

    @Test
    void handleWritesConfiguredFieldsOnly() {
        seedBills();
        DynamicObject bill = row("ham_dispatch", 1);
        DynamicObject back = StatusHandleUtils.handle(new DispatchBillStatusHandler(), "out_fir_out_work_last_pass", bill);
        // handle gives back the very object it was passed, changed in place, so the field checks
        // below read the caller's own row.
        assertSame(bill, back);
        assertEquals("G", bill.getString("billstatus"));
        assertEquals("20", bill.getString("outstatus"));
        assertEquals("10", bill.getString("instatus"));
        // 空的外派状态不写，保持原值
        assertEquals("15", bill.getString("dispatchstatus"));
        assertNull(bill.get("auditstatus"));
    }

    @Test
    void stopCodesAlsoWriteAuditStatus() {
        // Each of the four stop codes is paired with the one position status field it is expected
        // to set to 40; the other position field must keep its seeded value.
        Map<String, String> stopField = new HashMap<>();
        stopField.put("out_fir_out_stop", "outstatus");
        stopField.put("in_fir_out_stop", "outstatus");
        stopField.put("out_fir_in_stop", "instatus");
        stopField.put("in_fir_in_stop", "instatus");
        seedBills();
        stopField.forEach((code, field) -> {
            List<DynamicObject> bills = Arrays.asList(row("ham_dispatch", 1), row("ham_dispatch", 2));
            StatusHandleUtils.batchHandle(new DispatchBillStatusHandler(), code, bills);
            // Example: out_fir_in_stop maps to instatus, so other is outstatus, which must still
            // read 12 on row 1 and 20 on row 2 after the batch call.
            String other = "outstatus".equals(field) ? "instatus" : "outstatus";
            for (DynamicObject bill : bills) {
                assertEquals("F", bill.getString("billstatus"), code);
                assertEquals("40", bill.getString(field), code);
                assertEquals("30", bill.getString("dispatchstatus"), code);
                assertEquals("F", bill.getString("auditstatus"), code);
                assertEquals(row("ham_dispatch", bill.getLong("id")).get(other), bill.get(other), code);
            }
        });
        // 离职终止：岗位状态保持原值
        seedBills();
        DynamicObject quit = StatusHandleUtils.handle(new DispatchBillStatusHandler(), "quit_stop", row("ham_dispatch", 2));
        assertEquals("F", quit.getString("billstatus"));
        assertEquals("30", quit.getString("dispatchstatus"));
        assertEquals("F", quit.getString("auditstatus"));
        assertEquals("20", quit.getString("outstatus"));
        assertEquals("12", quit.getString("instatus"));
        // 非终止编码不写 auditstatus
        DynamicObject bill = StatusHandleUtils.handle(new DispatchBillStatusHandler(), "out_fir_in_work_no_pass", row("ham_dispatch", 2));
        // Row 2 starts with billstatus G and instatus 12, and this code is expected to move them
        // to E and 30.
        assertEquals("E", bill.getString("billstatus"));
        assertEquals("30", bill.getString("instatus"));
        assertNull(bill.get("auditstatus"));
    }

    @Test
    void unknownCodeChangesNothing() {
        seedBills();
        List<DynamicObject> bills = Arrays.asList(row("ham_dispatch", 1), row("ham_dispatch", 2));
        List<DynamicObject> back = StatusHandleUtils.batchHandle(new DispatchBillStatusHandler(), "out_fir_no_such", bills);
        // The batch call returns the same list it was given, and each row must still match a fresh
        // read of its id, so an unknown code writes nothing.
        assertSame(bills, back);
        assertEquals(row("ham_dispatch", 1).getValues(), bills.get(0).getValues());
        assertEquals(row("ham_dispatch", 2).getValues(), bills.get(1).getValues());
    }

    @Test
    void blankCodeOrNoObjectsRefused() {
        seedBills();
        DynamicObject bill = row("ham_dispatch", 1);
        DispatchBillStatusHandler handler = new DispatchBillStatusHandler();
        // A code of only spaces is refused just like null; a null object, an empty list and a null
        // list are refused as well.
        assertThrows(IllegalStateException.class, () -> StatusHandleUtils.handle(handler, " ", bill));
        assertThrows(IllegalStateException.class, () -> StatusHandleUtils.handle(handler, null, bill));
        assertThrows(IllegalStateException.class, () -> StatusHandleUtils.handle(handler, "out_fir_out_stop", null));
        assertThrows(IllegalStateException.class,
            () -> StatusHandleUtils.batchHandle(handler, "out_fir_out_stop", Collections.emptyList()));
        assertThrows(IllegalStateException.class, () -> StatusHandleUtils.batchHandle(handler, "out_fir_out_stop", null));
        // After every refused call the row must still equal a fresh read, so nothing may be
        // written before the refusal.
        assertEquals(row("ham_dispatch", 1).getValues(), bill.getValues());
    }
}
