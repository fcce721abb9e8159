package edu.belsavel.schedulability.view;

/**
 * The <code>StViewListenerAdapter</code> class provides empty implementations of
 * the <code>StViewListener</code> interface, so that clients only need to
 * override the notifications they are interested in.
 */
public class StViewListenerAdapter implements StViewListener {

    /**
     * Empty implementation, so subclasses override only the notifications they need.
     */
    @Override
    public void initialized(StView iSource, boolean iSucceeded) {
        // By default, do nothing.
    }

    @Override
    public void updated(StView iSource, boolean iSucceeded) {
        // By default, do nothing.
    }

    /**
     * Denotes that the view has been finished printing to the printer.
     */
    @Override
    public void printed(StView iSource, boolean iSucceeded) {
        // By default, do nothing.
    }
}
