/* Stand-in for the outside gov.nasa.gsfc.volt library interface RangeModelListener, written from this project's callers. */
package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

/**
 * Hears range model changes.
 */
public interface RangeModelListener extends EventListener {

    /** Called after the range model changed. */
    void rangeChanged(RangeModelEvent iEvent);
}
