/*
 * A tree view for a popup display; the constructor only stores that display.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StDisplayVisit;

public class StPopupTreeView extends StSchedulabilityTreeView {

    public StPopupTreeView(StPopupDisplay inDisplay) {
        display = inDisplay;
    }

    StDisplayVisit visit;
    StPopupDisplay display;

}
