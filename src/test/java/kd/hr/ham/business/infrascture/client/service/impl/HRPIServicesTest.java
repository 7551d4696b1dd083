/*
 * Tests the HRPI query service and the person card service against seeded `hrpi` tables. The first
 * test checks lookups of relations and dispatch info, including a map of dispatch info keyed by
 * relation id. The other tests check the card built for a bill's employee or for a list of
 * assignment ids. The card carries superior and charger details only for a single assignment, and
 * an employee without assignments gets an empty card.
 */
package kd.hr.ham.business.infrascture.client.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.ham.business.HostTestBase;
import kd.hr.ham.business.infrascture.client.service.hrpi.IDispatchHRPIService;
import kd.hr.ham.business.infrascture.client.service.hrpi.IPersonAboutService;

class HRPIServicesTest extends HostTestBase {

    /**
     * Employee 7 has primary assignment 70 (org 20, relation 300) and non-primary 71; assignment
     * 90 belongs to employee 900. Only relation 300 has a superior. Org 20 has two main chargers,
     * and only the first names an `empposrel`.
     */
    private static final String PERSON_7 = "'hrpi_assignment':["
            + "{'id':70,'employee':{'id':7},'isprimary':true,'adminorg':{'id':20},'empposorgrel':{'id':300}},"
            + "{'id':71,'employee':{'id':7},'isprimary':false,'adminorg':{'id':21},'empposorgrel':{'id':301}},"
            + "{'id':90,'employee':{'id':900},'isprimary':true,'adminorg':{'id':22},'empposorgrel':{'id':390}}],"
            + "'hrpi_empsuprel':[{'id':1,'empposorgrel':{'id':300},'superior':{'id':11,'name':'Han Mei','number':'E011',"
            + "'headsculpture':'h.png'},'superiorempposorgrel':{'id':310}}],"
            + "'hrpi_orgcharger':[{'id':1,'adminorg':{'id':20},'empposrel':{'id':320},'ismain':true},"
            + "{'id':2,'adminorg':{'id':20},'ismain':true}]";

    /**
     * Keeps the array order, so list comparisons also check the order of the results.
     */
    private static List<Long> ids(DynamicObject[] rows) {
        return Arrays.stream(rows).map(row -> row.getLong("id")).collect(Collectors.toList());
    }

    // job 19
    @Test
    void relationAndDispatchInfoQueriesReadTheStore() {
        // Relations 300 and 301 belong to employee 7 and relation 302 to employee 8. Dispatch info
        // 602 has no relation.
        seed("{'hrpi_empposorgrel':[{'id':300,'employee':{'id':7,'name':'Li Lei'}},{'id':301,'employee':{'id':7}},{'id':302,'employee':{'id':8}}],"
                + "'hrpi_dispatchinfo':[{'id':600,'empposorgrel':{'id':300},'plandispenddate':'2027-05-31'},"
                + "{'id':601,'empposorgrel':{'id':302}},{'id':602}]}");
        IDispatchHRPIService service = IDispatchHRPIService.getInstance();
        QFilter[] ofEmployee7 = {new QFilter("employee", "=", 7L)};

        assertEquals("Li Lei", service.getEmpposorgrelById(300L).getString("employee.name"));
        // Search and query both return only employee 7's relations, leaving out 302.
        assertEquals(Arrays.asList(300L, 301L), ids(service.searchEmpposorgrel("id", ofEmployee7)));
        assertEquals(Arrays.asList(300L, 301L), ids(service.queryEmpposorgrelList("id", ofEmployee7).toArray(new DynamicObject[0])));
        assertEquals(600L, service.getDispatchInfo(300L).getLong("id"));
        // keyed by relation id; a record without relation is left out
        Map<Long, DynamicObject> infos = service.getDispatchInfos(new QFilter[]{new QFilter("id", "in", Arrays.asList(600L, 601L, 602L))});
        // Each value is reduced to its id so the map can be compared with plain numbers.
        Map<Long, Long> infoIds = new HashMap<>();
        infos.forEach((rel, info) -> infoIds.put(rel, info.getLong("id")));
        Map<Long, Long> expected = new HashMap<>();
        expected.put(300L, 600L);
        expected.put(302L, 601L);
        assertEquals(expected, infoIds);
    }

    // job 20
    @Test
    void cardOfTheBillsEmployeeCarriesSuperiorsAndChargers() {
        // Org 20 maps to boid 2000. Org 23 is seeded but never asked for.
        seed("{" + PERSON_7 + ",'ham_dispatch':[{'id':900,'bb_em_tid':{'id':7}}],"
                + "'haos_adminorghrf7':[{'id':20,'boid':2000,'sourcevid':21},{'id':23,'boid':2300}]}");
        IPersonAboutService service = IPersonAboutService.getInstance();

        Map<String, Object> card = service.getCardFields(row("ham_dispatch", 900));

        // The card belongs to primary assignment 70 of the bill's employee 7.
        assertEquals(70L, card.get("id"));
        assertEquals(7L, card.get("employee_id"));
        Map<String, Object> superior = new HashMap<>();
        superior.put("id", 11L);
        superior.put("empposrel", 310L);
        superior.put("name", "Han Mei");
        superior.put("number", "E011");
        superior.put("headsculpture", "h.png");
        // The superior's `empposrel` 310 comes from `superiorempposorgrel` of relation 300's
        // superior row.
        assertEquals(Collections.singletonList(superior), card.get("superiorinfo"));
        Map<String, Object> charger = new HashMap<>();
        charger.put("adminorg", 20L);
        charger.put("empposrel", 320L);
        // Only the charger with an `empposrel` appears; org 20's second main charger is missing
        // from the list.
        assertEquals(Collections.singletonList(charger), card.get("chargeinfo"));

        // Id 99 is not stored, so only 20 comes back as a key.
        Map<Long, DynamicObject> orgs = service.queryAdminBoIdById(Arrays.asList(20L, 99L));
        assertEquals(Collections.singleton(20L), orgs.keySet());
        assertEquals(2000L, orgs.get(20L).getLong("boid"));
    }

    @Test
    void onlyASingleAssignmentIsEnrichedAndNoAssignmentGivesAnEmptyCard() {
        // Bill 901's employee 8 has no assignment.
        seed("{" + PERSON_7 + ",'ham_dispatch':[{'id':901,'bb_em_tid':{'id':8}}]}");
        PersonAboutServiceImpl service = (PersonAboutServiceImpl) IPersonAboutService.getInstance();

        // With two ids, both cards are built but neither gets superiors or chargers.
        Map<Long, Map<String, Object>> cards = service.getCardFieldsByAssignment(Arrays.asList(70L, 90L));

        assertEquals(2, cards.size());
        cards.values().forEach(card -> {
            assertFalse(card.containsKey("superiorinfo"));
            assertFalse(card.containsKey("chargeinfo"));
        });
        // Asking for assignment 70 alone does add superior info.
        assertTrue(service.getCardFieldsByAssignment(Collections.singletonList(70L)).get(70L).containsKey("superiorinfo"));
        assertTrue(service.getCardFields(row("ham_dispatch", 901)).isEmpty());
    }
}
