/*
 * Stand-in for the platform event centre's event. Part of the host stand-in in stubs/.
 */
package kd.bos.bec.model;

public class KDBizEvent {

    private final long eventId;
    private final String eventNumber;

    public KDBizEvent(long eventId, String eventNumber) {
        this.eventId = eventId;
        this.eventNumber = eventNumber;
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventNumber() {
        return eventNumber;
    }
}
