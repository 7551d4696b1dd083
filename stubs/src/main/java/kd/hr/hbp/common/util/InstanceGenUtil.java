/*
 * Stand-in for the HR platform's singletons: one instance per class, made on first use.
 * Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceGenUtil {

    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    public static <T> T getSingletonInstance(Class<T> type) {
        return type.cast(INSTANCES.computeIfAbsent(type, key -> {
            try {
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
