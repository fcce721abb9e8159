/* Stand-in for the outside gov.nasa.gsfc.volt library interface SchedulabilityModelListener, written from this project's callers. */
package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

/**
 * Hears schedulability model changes.
 */
public interface SchedulabilityModelListener extends EventListener {

    /** Called after the model changed. */
    void modelChanged(SchedulabilityModelEvent iEvent);
}
