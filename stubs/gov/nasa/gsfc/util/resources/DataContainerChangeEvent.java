/* Stand-in for the outside gov.nasa.gsfc.util.resources library class DataContainerChangeEvent, written from this project's callers. */
package gov.nasa.gsfc.util.resources;

import java.util.EventObject;

/**
 * A change to a {@link DataContainer}, which is the source: type 1 means the whole container
 * changed, {@link #VALUE_CHANGED} that one value did.
 */
public class DataContainerChangeEvent extends EventObject {

    /** The type of an event about one changed value. */
    public static final int VALUE_CHANGED = 2;

    private final int fType;
    private final String fResourceName;
    private final Object fOldValue;

    /** Creates the event for the value of key <code>iResourceName</code>, which was <code>iOldValue</code>. */
    public DataContainerChangeEvent(DataContainer iSource, int iType, String iResourceName, Object iOldValue) {
        super(iSource);
        fType = iType;
        fResourceName = iResourceName;
        fOldValue = iOldValue;
    }

    /** Returns the type of the change. */
    public int getType() {
        return fType;
    }

    /** Returns the key of the changed value. */
    public String getResourceName() {
        return fResourceName;
    }

    /** Returns the value before the change. */
    public Object getOldValue() {
        return fOldValue;
    }
}
