/* Stand-in for the outside gov.nasa.gsfc.volt.vis library class AbstractRangeView, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import gov.nasa.gsfc.volt.event.RangeModelEvent;
import gov.nasa.gsfc.volt.event.RangeModelListener;

/**
 * A view of a {@link RangeModel}: it holds the model and listens to it; subclasses implement
 * <code>rangeChanged</code> to refresh themselves.
 */
public abstract class AbstractRangeView extends VoltView implements RangeModelListener {

    private RangeModel fRangeModel;

    /**
     * Creates the view on the given model (may be null) and registers it as the model's listener.
     */
    protected AbstractRangeView(RangeModel iModel) {
        fRangeModel = iModel;
        if (iModel != null) {
            iModel.addRangeModelListener(this);
        }
    }

    /**
     * Returns the range model this view shows.
     */
    public RangeModel getRangeModel() {
        return fRangeModel;
    }

    /**
     * Moves the view from its old model to the given one and refreshes it from the new model.
     */
    public void setRangeModel(RangeModel iModel) {
        if (fRangeModel != null) {
            fRangeModel.removeRangeModelListener(this);
        }
        fRangeModel = iModel;
        if (iModel != null) {
            iModel.addRangeModelListener(this);
            rangeChanged(new RangeModelEvent(iModel, 4));
        }
    }
}
