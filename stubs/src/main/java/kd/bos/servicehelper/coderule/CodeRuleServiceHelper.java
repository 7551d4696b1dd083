/*
 * Stand-in for the platform's coding rules: the next number of a per-entity sequence.
 * Part of the host stand-in in stubs/.
 */
package kd.bos.servicehelper.coderule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {

    private static final Map<String, Integer> SEQUENCES = new ConcurrentHashMap<>();

    public static String getNumber(String entityNumber, DynamicObject dataEntity, String orgId) {
        int next = SEQUENCES.merge(entityNumber, 1, Integer::sum);
        return String.format("%s-%04d", entityNumber.toUpperCase(java.util.Locale.ROOT), next);
    }
}
