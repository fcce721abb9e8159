package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The <code>StViewAdapter</code> provides an abstract implementation to handle
 * much of the tedious support of views such as listener management, etc.  The
 * implementation of this view does not say the manner in which the view is
 * updated.  It does not say how -- or when -- the underlying model data is
 * propagated to the view.
 * <p/>
 * While this class makes some attempt to keep subclasses "on the rails", there
 * can still be problems.  For example, if a subclass of this class somehow ends
 * up calling the <code>setInitialized</code> method, even though the subclass
 * has not yet  been initialized, further usage of the view could have
 * unpredictable results.
 */
public abstract class StViewAdapter implements StView
{
    // Private member variables.
    /**
     * The listeners on the view.
     */
    private final Set fListeners = new HashSet();
    /**
     * Indicates whether the view has been initialized yet.
     */
    private boolean fInitialized = false;
    /**
     * The schedulability model being displayed in the view.
     */
    private StData fStData = null;

    /**
     * @param iListener
     */
    @Override
    public final void addStViewListener(StViewListener iListener)
    {
        // Listeners are held in a set, so adding the same listener twice has no effect, and the
        // notification order is not defined.
        fListeners.add(iListener);
    }
    
    /*
     * Returns the model associated with this view 
     */
    @Override
    public final StData getStData() {
    	return fStData;
    }

    /**
     * Sets the data that this view is attempting to display.
     *
     * @param      iStData The data that this veiw is attempting to display.
     */
    protected final void setStData(StData iStData)
    {
        fStData = iStData;
    }

    @Override
    public final boolean isInitialized()
    {
        // This flag is set only through setInitialized and is never reset.
        return fInitialized;
    }

    /**
     * Notifies the listeners that the initialization has completed.  This will
     * provoke all listeners to receive the initialized message.
     *
     * @param iSuccessful Whether the initialization was successful
     * @see StViewListener#initialized(StView view, boolean successful)
     */
    protected void notifyInitialized(boolean iSuccessful)
    {
        // Iterate and message all listeners.
        for (Iterator iterator = new HashSet(fListeners).iterator(); iterator.hasNext();)
        {
            // Notifications are sent only to listeners already registered at the time of the call.
            StViewListener lListener = (StViewListener) iterator.next();
            lListener.initialized(this, iSuccessful);
        }
    }
    
    /**
     * Notifies the listeners that the view has completed an update.  This will
     * provoke all listeners to receive the updated message.
     *
     * @param iSuccessful Whether the update was successful
     * @see StViewListener#updated(StView view, boolean successful)
     */
    protected final void notifyUpdated(boolean iSuccessful)
    {
        // Iterate and message all listeners.
        for (Iterator iterator = new HashSet(fListeners).iterator(); iterator.hasNext();)
        {
            StViewListener lListener = (StViewListener) iterator.next();
            lListener.updated(this, iSuccessful);
        }
    }

    /**
     * Notifies the listeners that the view has completed printing work.  This will
     * provoke all listeners to receive the printed message.
     *
     * @param lSucceeded Whether the print was successful
     * @see StViewListener#printed(StView view, boolean successful)
     */
    protected final void notifyPrintDone(boolean lSucceeded) {
        // Iterate and message all listeners.
        for (Iterator iterator = new HashSet(fListeners).iterator(); iterator.hasNext();) {
            StViewListener lListener = (StViewListener) iterator.next();
            lListener.printed(this, lSucceeded);
        }
    }
    
    /**
     * @param iViewListener
     */
    @Override
    public final void removeStViewListener(StViewListener iViewListener)
    {
        fListeners.remove(iViewListener);
    }

    /**
     * Indicates that this view was correctly initialized.
     * <p/>
     * <b>IMPORTANT</b> Only call this method in the subclass from within the
     * <i>initialize</i> method, and only when the initialization
     * was indeed correct.
     */
    protected final void setInitialized()
    {
        // Once set, this flag stays true for the life of the view.
        fInitialized = true;
    }
}
