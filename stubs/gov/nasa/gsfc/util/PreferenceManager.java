/* Stand-in for the outside gov.nasa.gsfc.util library class PreferenceManager, written from this project's callers. */
package gov.nasa.gsfc.util;

import gov.nasa.gsfc.util.resources.DataContainer;
import gov.nasa.gsfc.util.resources.DataContainerChangeListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's preferences: named {@link DataContainer}s, each created when first named.
 */
public class PreferenceManager {

    private static final PreferenceManager sInstance = new PreferenceManager();
    private final Map<String, DataContainer> fContainers = new HashMap<String, DataContainer>();

    /** Returns the one preference manager. */
    public static PreferenceManager getInstance() {
        return sInstance;
    }

    /** Returns the container of that name, creating it empty if there is none yet. */
    public synchronized DataContainer getContainer(String iName) {
        return fContainers.computeIfAbsent(iName, k -> new DataContainer());
    }

    /** Registers a listener told of every change to the named container. */
    public void addPreferenceListener(String iName, DataContainerChangeListener iListener) {
        getContainer(iName).addDataContainerChangeListener(iListener);
    }
}
