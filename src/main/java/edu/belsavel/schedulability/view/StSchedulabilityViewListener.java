package edu.belsavel.schedulability.view;

import java.util.EventListener;

/**
 * Observer of an StSchedulabilityView: the date, time and quality under the pointer, and the
 * date of the vertical line.
 */
public interface StSchedulabilityViewListener extends EventListener {

    /**
     * The pointer moved over the view, or dragged across it.
     */
    public void mouseOverChanged(StSchedulabilityViewEvent iEvent);

    /**
     * The vertical line moved to the event's date.
     */
    public void verticalLineChanged(StSchedulabilityViewEvent iEvent);
}
