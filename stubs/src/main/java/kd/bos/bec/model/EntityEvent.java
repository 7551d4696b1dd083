/*
 * Stand-in for the platform event centre's entity event: the business keys of the changed rows.
 * Part of the host stand-in in stubs/.
 */
package kd.bos.bec.model;

import java.util.List;

public class EntityEvent extends KDBizEvent {

    private final List<String> businesskeys;

    public EntityEvent(long eventId, String eventNumber, List<String> businesskeys) {
        super(eventId, eventNumber);
        this.businesskeys = businesskeys;
    }

    public List<String> getBusinesskeys() {
        return businesskeys;
    }
}
