/*
 * Checks genDispatchEndBill, which builds a dispatch end bill from an employee position relation,
 * an affair action and an end date, without saving it.
 */
package kd.hr.ham.business.domain.dispatch.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.HostTestBase;

class DispatchServiceHelperTest extends HostTestBase {

    // job 16
    @Test
    void genDispatchEndBillFillsANewUnsavedEndBill() throws Exception {
        seed("{'bos_org':[{'id':100,'name':'HQ'}],'hbss_poststate':[{'id':1010,'name':'on post'}],"
                + "'ham_affaction':[{'id':40,'name':'dispatch end'}],"
                + "'hrpi_empposorgrel':[{'id':300,'employee':{'id':7},'assignment':{'id':70},"
                + "'position':{'id':5},'adminorg':{'id':20},'job':{'id':9}}]}");
        DynamicObject rel = row("hrpi_empposorgrel", 300);
        DynamicObject affaction = row("ham_affaction", 40);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Date end = day.parse("2026-12-31");

        DynamicObject bill = DispatchServiceHelper.genDispatchEndBill(rel, affaction, end);
        // Two builds from the same inputs must give different ids and bill numbers, so each call
        // allocates its own.
        DynamicObject next = DispatchServiceHelper.genDispatchEndBill(rel, affaction, end);

        assertEquals("ham_dispatchendbill", bill.getDataEntityType().getName());
        assertTrue(bill.getLong("id") > 0);
        assertNotEquals(bill.getLong("id"), next.getLong("id"));
        assertTrue(bill.getString("billno").startsWith("HAM_DISPATCHENDBILL-"));
        assertNotEquals(bill.getString("billno"), next.getString("billno"));
        // Both end date fields hold the given date. The effective date is the next day, which here
        // rolls into the next year.
        assertEquals(end, bill.getDate("bb_po_enddate"));
        assertEquals(end, bill.getDate("lastworkdate"));
        assertEquals("2027-01-01", day.format(bill.getDate("b_effectivedate")));
        assertEquals(40L, bill.getLong("affaction"));
        assertEquals("0", bill.getString("isexistsworkflow"));
        // The org comes from the request context: resetHost sets org id 100, and that is the
        // seeded org row this name belongs to.
        assertEquals("HQ", bill.getString("org.name"));
        assertEquals("A", bill.getString("billstatus"));
        // The relation's own id becomes bb_po_tid. Its employee, assignment, position, admin org
        // and job ids are copied across, and the post status equals the seeded post-state id 1010.
        assertEquals(300L, bill.getLong("bb_po_tid"));
        assertEquals(7L, bill.getLong("bb_em_tid"));
        assertEquals(70L, bill.getLong("bb_a_tid"));
        assertEquals(5L, bill.getLong("bb_po_position"));
        assertEquals(20L, bill.getLong("bb_po_adminorg"));
        assertEquals(9L, bill.getLong("bb_po_job"));
        assertEquals(1010L, bill.getLong("ba_po_posstatus"));
        // the bill is only built, not saved
        assertTrue(Store.rows("ham_dispatchendbill").isEmpty());
    }
}
