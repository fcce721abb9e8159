package edu.belsavel.schedulability.view;

/**
 * Observer of view change events.  Listener will not be informed of updates
 * or initialization previous to addition to a view's listener set.
 */
public interface StViewListener {

    /**
     * Denotes that the view has been initialized.
     */
    public abstract void initialized(StView view, boolean successful);

    /**
     * Denotes that the view has been updated with respect to its underlying
     * model.
     */
    public abstract void updated(StView view, boolean successful);

    /**
     * Denotes that the view has been finished printing to the printer.
     */
    public abstract void printed(StView view, boolean successful);
}
