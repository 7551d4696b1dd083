/*
 * Stand-in for the platform's ORM: hands out new long ids, one sequence for all entities.
 * Part of the host stand-in in stubs/.
 */
package kd.bos.orm;

import java.util.concurrent.atomic.AtomicLong;

public class ORM {

    private static final AtomicLong NEXT_ID = new AtomicLong(100000000L);

    public static ORM create() {
        return new ORM();
    }

    public long genLongId(String entityName) {
        return NEXT_ID.incrementAndGet();
    }
}
