/*
 * Runs the scheduled effect tasks for dispatch, dispatch-back and end bills against seeded rows
 * and checks which effect operations are recorded. A bill runs only when it is approved, due, not
 * yet effective and has a nonzero affair record. Dispatch and back bills also need a hired
 * employee.
 */
package kd.hr.ham.business.application.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import host.Operations;
import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.ham.business.HostTestBase;

class DispatchEffectTasksTest extends HostTestBase {

    /**
     * Employee 9 is not hired, and that alone keeps the employee's bills out of the dispatch and
     * back tasks.
     */
    private static final String EMPLOYEES = "'hrpi_employee': [{'id': 7, 'ishired': true}, {'id': 8, 'ishired': true}, {'id': 9, 'ishired': false}],";

    private static void run(AbstractTask task) {
        // Runs a task with the current request context and an empty parameter map.
        task.execute(RequestContext.get(), new HashMap<>());
    }

    private static String calls() {
        // Flattens each call to its key, form and ids, so one string can be asserted and also
        // printed on failure.
        return Operations.CALLS.stream().map(call -> call.key + " " + call.form + " " + call.ids()).collect(Collectors.joining("; "));
    }

    @Test
    void dispatchEffectTaskAlignsDatesSavesAndRunsEffectPerOrder() {
        // Only 901 and 902 pass every filter. 903 has an unhired employee, 904 is due only in the
        // far future, 905 has affair record 0 and 906 is still B.
        seed("{" + EMPLOYEES + "'ham_dispatch': ["
                + "{'id': 901, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'dispatchstatus': '15', 'disoutinorder': '1',"
                + " 'startdate': '2026-01-05', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 51}},"
                + "{'id': 902, 'bb_em_tid': {'id': 8}, 'billstatus': 'C', 'dispatchstatus': '15', 'disoutinorder': '2',"
                + " 'startdate': '2026-01-03', 'b_effectivedate': '2026-01-02', 'affrecord': {'id': 52}},"
                + "{'id': 903, 'bb_em_tid': {'id': 9}, 'billstatus': 'C', 'dispatchstatus': '15', 'disoutinorder': '1',"
                + " 'startdate': '2026-01-05', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 53}},"
                + "{'id': 904, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'dispatchstatus': '15', 'disoutinorder': '1',"
                + " 'startdate': '2099-01-05', 'b_effectivedate': '2099-01-01', 'affrecord': {'id': 54}},"
                + "{'id': 905, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'dispatchstatus': '15', 'disoutinorder': '1',"
                + " 'startdate': '2026-01-05', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 0}},"
                + "{'id': 906, 'bb_em_tid': {'id': 7}, 'billstatus': 'B', 'dispatchstatus': '15', 'disoutinorder': '1',"
                + " 'startdate': '2026-01-05', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 56}}]}");

        run(new DispatchEffectTask());

        assertEquals(2, Operations.CALLS.size(), calls());
        // Order "1" (out then in) sends 901 to ham_dispatchout, and order "2" (in then out) sends
        // 902 to ham_dispatchin.
        assertTrue(calls().contains("effect ham_dispatchout [901]"), calls());
        assertTrue(calls().contains("effect ham_dispatchin [902]"), calls());
        Operations.CALLS.forEach(call -> assertEquals("true", call.variables.get("ishasright")));
        // A selected bill gets its effective date set to its start date before the operation runs.
        assertEquals(row("ham_dispatch", 901).getDate("startdate"), row("ham_dispatch", 901).getDate("b_effectivedate"));
        assertEquals(row("ham_dispatch", 902).getDate("startdate"), row("ham_dispatch", 902).getDate("b_effectivedate"));
        // The skipped bill 903 keeps its original effective date, so the date alignment touches
        // only selected bills.
        assertEquals("2026-01-01", kd.hr.hbp.common.util.HRDateTimeUtils.formatDate(row("ham_dispatch", 903).getDate("b_effectivedate")));
    }

    @Test
    void dispatchEffectTaskFailureComesBackAsKDException() {
        // 缺少调出调入顺序的单据无法分组
        seed("{" + EMPLOYEES + "'ham_dispatch': [{'id': 901, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'dispatchstatus': '15',"
                + " 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 51}}]}");

        // A failure inside the task comes back as a KDException with a fixed message, and no
        // operation is recorded.
        KDException exception = assertThrows(KDException.class, () -> run(new DispatchEffectTask()));
        assertEquals("生效定时执行异常", exception.getMessage());
        assertTrue(Operations.CALLS.isEmpty());
    }

    @Test
    void dispatchBackEffectTaskRunsHiredDueBackBillsThenTheEndTask() {
        // Only 801 and 802 qualify: 803 belongs to the unhired employee, 804 has back status 20
        // and 805 is still G.
        seed("{" + EMPLOYEES + "'ham_dispback': ["
                + "{'id': 801, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'backstatus': '15', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 61}},"
                + "{'id': 802, 'bb_em_tid': {'id': 8}, 'billstatus': 'C', 'backstatus': '15', 'b_effectivedate': '2026-01-02', 'affrecord': {'id': 62}},"
                + "{'id': 803, 'bb_em_tid': {'id': 9}, 'billstatus': 'C', 'backstatus': '15', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 63}},"
                + "{'id': 804, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'backstatus': '20', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 64}},"
                + "{'id': 805, 'bb_em_tid': {'id': 7}, 'billstatus': 'G', 'backstatus': '15', 'b_effectivedate': '2026-01-01', 'affrecord': {'id': 65}}],"
                + "'ham_dispatchendbill': [{'id': 701, 'isend': false, 'bb_po_enddate': '2026-01-01', 'affrecord': {'id': 71}}]}");

        run(new DispatchBackEffectTask());

        // The exact string fixes the order: the back bills run first, then the due end bill 701
        // runs in a second call.
        assertEquals("effect ham_dispback [801, 802]; effect ham_dispatchendbill [701]", calls());
        assertEquals("true", Operations.CALLS.get(0).variables.get("skipCheckDataPermission"));
    }

    @Test
    void dispatchEndEffectTaskRunsOpenDueEndBills() {
        // 701 and 702 are due, 702 even with a time of day on its end date. 703 is already ended,
        // 704 is due only in the far future and 705 has affair record 0.
        seed("{'ham_dispatchendbill': ["
                + "{'id': 701, 'isend': false, 'bb_po_enddate': '2026-01-01', 'affrecord': {'id': 71}},"
                + "{'id': 702, 'isend': false, 'bb_po_enddate': '2026-02-01 18:00:00', 'affrecord': {'id': 72}},"
                + "{'id': 703, 'isend': true, 'bb_po_enddate': '2026-01-01', 'affrecord': {'id': 73}},"
                + "{'id': 704, 'isend': false, 'bb_po_enddate': '2099-01-01', 'affrecord': {'id': 74}},"
                + "{'id': 705, 'isend': false, 'bb_po_enddate': '2026-01-01', 'affrecord': {'id': 0}}]}");

        run(new DispatchEndEffectTask());

        assertEquals("effect ham_dispatchendbill [701, 702]", calls());
        assertEquals("true", onlyCall().variables.get("ishasright"));
    }
}
