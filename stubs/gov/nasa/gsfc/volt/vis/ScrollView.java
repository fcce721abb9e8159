/* Stand-in for the outside gov.nasa.gsfc.volt.vis library class ScrollView, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import gov.nasa.gsfc.volt.event.RangeModelEvent;

import java.awt.BorderLayout;

import javax.swing.JScrollBar;

/**
 * A horizontal scroll bar bound both ways to a {@link RangeModel}: the bar spans minimum..maximum,
 * its thumb is start..start + extent, and moving the thumb sets the model's start. The bar counts
 * in units of <code>fUnit</code> ms so that the long range fits the bar's int values.
 */
public class ScrollView extends AbstractRangeView {

    private final JScrollBar fBar = new JScrollBar(JScrollBar.HORIZONTAL);
    private long fUnit = 1;
    /** True while the bar is set from the model, so that setting it is not fed back. */
    private boolean fUpdating = false;

    /**
     * Creates the view without a model; <code>setRangeModel</code> binds it.
     */
    public ScrollView() {
        super(null);
        setLayout(new BorderLayout());
        add(fBar, BorderLayout.CENTER);
        fBar.addAdjustmentListener(iEvent -> {
            if (!fUpdating && getRangeModel() != null) {
                getRangeModel().setStart(getRangeModel().getMinimum() + iEvent.getValue() * fUnit);
            }
        });
    }

    /**
     * Sets the bar from the model's minimum, maximum, start and extent.
     */
    public void rangeChanged(RangeModelEvent iEvent) {
        RangeModel lModel = getRangeModel();
        long lRange = lModel.getMaximum() - lModel.getMinimum();
        fUnit = Math.max(1, lRange / 1000000);
        int lExtent = (int) (lModel.getExtent() / fUnit);
        fUpdating = true;
        fBar.setValues((int) ((lModel.getStart() - lModel.getMinimum()) / fUnit), lExtent, 0, (int) (lRange / fUnit));
        fBar.setBlockIncrement(Math.max(1, lExtent));
        fBar.setUnitIncrement(Math.max(1, lExtent / 10));
        fUpdating = false;
    }
}
