/* Stand-in for the outside gov.nasa.gsfc.util.resources library class DataContainer, written from this project's callers. */
package gov.nasa.gsfc.util.resources;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named set of preference values, read back as typed values. Values may be stored typed or as
 * text ("true", "#ff0000", "12"). Each change is told to the container's listeners.
 */
public class DataContainer {

    private final Map<String, Object> fValues = new HashMap<String, Object>();
    private final List<DataContainerChangeListener> fListeners = new CopyOnWriteArrayList<DataContainerChangeListener>();

    /** Registers a listener told of every change. */
    public void addDataContainerChangeListener(DataContainerChangeListener iListener) {
        fListeners.add(iListener);
    }

    /** Stores the value under the key and tells the listeners, with the value it replaced. */
    public void setDataValue(String iKey, Object iValue) {
        Object lOld = fValues.put(iKey, iValue);
        DataContainerChangeEvent lEvent = new DataContainerChangeEvent(this, DataContainerChangeEvent.VALUE_CHANGED, iKey, lOld);
        for (DataContainerChangeListener lListener : fListeners) {
            lListener.DataContainerChange(lEvent);
        }
    }

    /** Returns the value as a boolean: false unless it is true or "true". */
    public boolean getDataValueAsBoolean(String iKey) {
        Object lValue = fValues.get(iKey);
        return lValue instanceof Boolean ? (Boolean) lValue : Boolean.parseBoolean(String.valueOf(lValue));
    }

    /** Returns the value as a colour; text is decoded as by {@link Color#decode}. */
    public Color getDataValueAsColor(String iKey) {
        Object lValue = fValues.get(iKey);
        return lValue instanceof Color ? (Color) lValue : Color.decode(String.valueOf(lValue));
    }

    /**
     * Returns the value as an integer.
     *
     * @throws IllegalArgumentException if the value is not an integer
     */
    public int getDataValueAsInteger(String iKey) {
        Object lValue = fValues.get(iKey);
        return lValue instanceof Integer ? (Integer) lValue : Integer.parseInt(String.valueOf(lValue));
    }
}
