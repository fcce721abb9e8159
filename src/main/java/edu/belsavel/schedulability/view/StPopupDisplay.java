/*
 * A schedulability display that shows the vertical-line date and uses an StPopupTreeView, which
 * expandTree expands.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;

public class StPopupDisplay extends StSchedulabilityDisplay {

    public StPopupDisplay(StData iStData) {
        super(iStData);
        setVerticalLineDateVisible(true);
    }

	public void createTreeView() {
        fTreeView = new StPopupTreeView(this);
    }

    public void expandTree() {
        fTreeView.expandTree();
    }
}
