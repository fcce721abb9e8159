/* Stand-in for the outside gov.nasa.gsfc.util.resources library interface DataContainerChangeListener, written from this project's callers. */
package gov.nasa.gsfc.util.resources;

import java.util.EventListener;

/**
 * Told of changes to a {@link DataContainer}.
 */
public interface DataContainerChangeListener extends EventListener {

    /** Called after the container changed. */
    void DataContainerChange(DataContainerChangeEvent evt);
}
