/* Stand-in for the outside gov.nasa.gsfc.volt library class SchedulabilityModelEvent, written from this project's callers. */
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that a schedulability model changed; type 13 means timelines, active states or
 * parameters changed.
 */
public class SchedulabilityModelEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int fType;

    /** Creates the event. */
    public SchedulabilityModelEvent(Object iSource, int iType) {
        super(iSource);
        fType = iType;
    }

    /** Returns the event type. */
    public int getEventType() {
        return fType;
    }
}
