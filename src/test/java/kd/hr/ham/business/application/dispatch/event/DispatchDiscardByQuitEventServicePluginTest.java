/*
 * Checks the quit event plugin. From the change record ids in the event, it takes the employees
 * whose record has change event 1070 and terminates their open dispatch, dispatch-back and change
 * bills. It makes one terminate call per form, in that order. The tests read the recorded
 * operations and expect handleEvent to return null.
 */
package kd.hr.ham.business.application.dispatch.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import host.Operations;
import kd.bos.bec.api.IEventServicePlugin;
import kd.bos.bec.model.EntityEvent;
import kd.hr.ham.business.HostTestBase;
import kd.hr.hbp.common.util.HRDateTimeUtils;

class DispatchDiscardByQuitEventServicePluginTest extends HostTestBase {

    private final IEventServicePlugin plugin = new DispatchDiscardByQuitEventServicePlugin();

    @Test
    void quitTerminatesOpenDispatchBackAndChangeBills() {
        // Employee 7 owns the record with event 1070 and employee 8 the one with 1010. Each form
        // mixes open and settled bills, so the test can show which bills the filter picks.
        seed("{'hpfs_chgrecord': ["
                + "{'id': 11, 'chgcategory': {'id': 1, 'chgevent': {'id': 1070}}, 'employee': {'id': 7}},"
                + "{'id': 12, 'chgcategory': {'id': 2, 'chgevent': {'id': 1010}}, 'employee': {'id': 8}}],"
                + "'ham_dispatch': ["
                + "{'id': 901, 'bb_em_tid': {'id': 7}, 'billstatus': 'B', 'dispatchstatus': '10'},"
                + "{'id': 902, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'dispatchstatus': '15'},"
                + "{'id': 903, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'dispatchstatus': '20'},"
                + "{'id': 904, 'bb_em_tid': {'id': 7}, 'billstatus': 'A', 'dispatchstatus': '15'},"
                + "{'id': 905, 'bb_em_tid': {'id': 8}, 'billstatus': 'B', 'dispatchstatus': '10'}],"
                + "'ham_dispback': ["
                + "{'id': 801, 'bb_em_tid': {'id': 7}, 'billstatus': 'D', 'backstatus': '10'},"
                + "{'id': 802, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'backstatus': '15'},"
                + "{'id': 803, 'bb_em_tid': {'id': 7}, 'billstatus': 'C', 'backstatus': '20'}],"
                + "'ham_dispatchinfochg': ["
                + "{'id': 1001, 'bb_em_tid': {'id': 7}, 'billstatus': 'G'},"
                + "{'id': 1002, 'bb_em_tid': {'id': 7}, 'billstatus': 'C'}]}");

        assertNull(plugin.handleEvent(new EntityEvent(1L, "quit", Arrays.asList("11", "12"))));

        // There are exactly three calls, one per form, and none touches employee 8's bill 905.
        assertEquals(3, Operations.CALLS.size());
        String today = HRDateTimeUtils.format(HRDateTimeUtils.getNowDate());
        // Dispatch bills are recorded under form ham_dispatchin. 901 (B) and 902 (C with dispatch
        // status 15) qualify, but 903 (status 20) and 904 (A) don't. Back bills 801 (D) and 802
        // (C, 15) qualify, but 803 (status 20) doesn't. Of the change bills, only 1001 (G)
        // qualifies.
        String[][] expected = {{"ham_dispatchin", "[901, 902]", "外派流程"}, {"ham_dispback", "[801, 802]", "外派派返流程"},
            {"ham_dispatchinfochg", "[1001]", "外派变更流程"}};
        for (int i = 0; i < expected.length; i++) {
            Operations.Call call = Operations.CALLS.get(i);
            assertEquals("terminate", call.key);
            assertEquals(expected[i][0], call.form);
            assertEquals(expected[i][1], call.ids().toString());
            // The reason text gives today's formatted date as the quit day and names the process
            // of the form being terminated.
            assertEquals("该员工已于\"" + today + "\"成功离职导致" + expected[i][2] + "自动终止。", call.variables.get("terminatersn"));
            assertEquals("1", call.variables.get("terminateuser"));
            assertEquals("true", call.variables.get("skipCheckDataPermission"));
        }
    }

    @Test
    void nothingRunsWithoutKeysOrQuitRecordsOrOpenBills() {
        seed("{'hpfs_chgrecord': [{'id': 12, 'chgcategory': {'id': 2, 'chgevent': {'id': 1010}}, 'employee': {'id': 8}},"
                + "{'id': 13, 'chgcategory': {'id': 1, 'chgevent': {'id': 1070}}, 'employee': {'id': 9}}],"
                + "'ham_dispatch': [{'id': 905, 'bb_em_tid': {'id': 8}, 'billstatus': 'B'}],"
                + "'ham_dispatchinfochg': [{'id': 1003, 'bb_em_tid': {'id': 9}, 'billstatus': 'D'}]}");

        // An empty key list, and a key whose record has event 1010, both finish without recording
        // any operation.
        assertNull(plugin.handleEvent(new EntityEvent(1L, "quit", Collections.emptyList())));
        assertNull(plugin.handleEvent(new EntityEvent(1L, "quit", Collections.singletonList("12"))));
        assertTrue(Operations.CALLS.isEmpty());

        // 只有变更单在途时，只对变更单执行终止
        plugin.handleEvent(new EntityEvent(1L, "quit", Collections.singletonList("13")));
        // Employee 9 has only the D change bill 1003, so the dispatch and back forms get no call
        // at all.
        assertEquals("ham_dispatchinfochg", onlyCall().form);
    }
}
