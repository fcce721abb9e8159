/* Stand-in for the outside gov.nasa.gsfc.volt library class SelectionEvent, written from this project's callers. */
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that a selection model changed.
 */
public class SelectionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /** Some selection was added, changed or removed. */
    public static final String SELECTION_CHANGED = "SelectionChanged";
    /** Every selection was cleared. */
    public static final String ALL_CLEARED = "AllCleared";

    private final String fType;

    /** Creates the event. */
    public SelectionEvent(Object iSource, String iType) {
        super(iSource);
        fType = iType;
    }

    /** Returns SELECTION_CHANGED or ALL_CLEARED. */
    public String getType() {
        return fType;
    }
}
