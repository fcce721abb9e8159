/* Stand-in for the outside gov.nasa.gsfc.volt library class RangeModelEvent, written from this project's callers. */
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that a range model changed: type 2 the extent, 3 the start, 4 start and extent.
 */
public class RangeModelEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int fType;

    /** Creates the event. */
    public RangeModelEvent(Object iSource, int iType) {
        super(iSource);
        fType = iType;
    }

    /** Returns what changed (2, 3 or 4). */
    public int getType() {
        return fType;
    }
}
