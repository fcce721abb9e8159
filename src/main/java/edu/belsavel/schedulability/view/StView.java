package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StDataListener;

import javax.swing.JComponent;

/**
 * The <code>StView</code> class
 */
public interface StView extends StDataListener
{
    /**
     * Adds a listener to this view.
     */
    public abstract void addStViewListener(StViewListener iListener);
    
    /**
     * Returns the UI component that can be installed in a view container.  This container
     * most likely will show the view against a tab of a multi-view container.
     * @return <code>JComponent</code> to be installed on the view container
     */
    public abstract JComponent getViewComponent();

    /**
     * @param data
     * @return      True if initialized correctly, false otherwise.
     * @throws IllegalStateException If view already initialized.
     */
    public abstract boolean initialize(StData data) throws IllegalStateException;
    
    /**
     * Returns true once initialize has completed successfully.
     */
    public abstract boolean isInitialized();
    
    /**
     * Removes a listener from this view.
     */
    public abstract void removeStViewListener(StViewListener iViewListener);
    
    /*
     * Returns the model associated with this view
     */
    public abstract StData getStData();

    /**
     * Prints the contents of this view to the printer associated with this
     * schedulability view.
     * @see edu.belsavel.schedulability.view.StViewAdapter#notifyPrintDone(boolean)
     */
    public abstract void print();
}
