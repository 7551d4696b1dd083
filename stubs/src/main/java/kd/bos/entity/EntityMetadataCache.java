/*
 * Stand-in for the platform's metadata cache. Part of the host stand-in in stubs/.
 */
package kd.bos.entity;

public class EntityMetadataCache {

    private EntityMetadataCache() {
    }

    public static MainEntityType getDataEntityType(String entityNumber) {
        return new MainEntityType(entityNumber);
    }
}
