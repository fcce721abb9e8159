/* Stand-in for the outside gov.nasa.gsfc.volt library interface SelectionListener, written from this project's callers. */
package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

/**
 * Hears selection changes.
 */
public interface SelectionListener extends EventListener {

    /** Called after the selection changed. */
    void selectionChanged(SelectionEvent iEvent);
}
