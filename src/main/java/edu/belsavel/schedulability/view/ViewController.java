package edu.belsavel.schedulability.view;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Controls the named commands available on a view.
 */
public interface ViewController {

    /**
     * Add a viewcontroller listener to the event listeners list.
     *
     * @param aListener to add
     */
    void addViewControllerListener(final ViewControllerListener aListener);

    /**
     * Activate the command with the given name.
     *
     * @param aCommand to activate
     * @return true if the command was activated
     */
    boolean activate(final String aCommand);

    /**
     * Disable, then activate the command with the given name.
     *
     * @param aCommand to activate
     */
    boolean disableAndActivate(final String aCommand);

    /**
     * Disable, then activate the command for the given mouse event.
     *
     * @param aEvent the mouse event
     */
    boolean disableAndActivate(final MouseEvent aEvent);

    /**
     * Deactivate the command with the given name.
     *
     * @param aCommand to deactivate
     */
    void deactivate(final String aCommand);

    /**
     * Disable a specific item based on name.
     *
     * @param aCommand to disable.
     */
    void disable(final String aCommand);

    /**
     * Disable all items at once.
     */
    void disableAll();

    /**
     * Enable a specific item based on name.
     *
     * @param aCommand to enable.
     */
    void enable(final String aCommand);

    /**
     * Enable all items at once.
     */
    void enableAll();

    /**
     * Get access to all commands that exist in the viewcontroller.
     *
     * @return all commands
     */
    String[] getAllCommands();

    /**
     * Check, if a given command is active or not.
     *
     * @param aCommand to check for.
     * @return true if active
     */
    boolean isActive(final String aCommand);

    /**
     * Check, if a given command is enabled or not.
     *
     * @param aCommand to check for.
     * @return true if enabled
     */
    boolean isEnabled(final String aCommand);

    /**
     * Remove a viewcontroller listener from the event listeners list.
     *
     * @param aListener to remove
     */
    void removeViewControllerListener(final ViewControllerListener aListener);

    /**
     * Get the current message of the controller.
     *
     * @return a current message as string
     */
    String getMessage();

    /**
     * Get the controlled view.
     *
     * @return the view currently controlled
     */
    JComponent getControlledView();

    /**
     * Set the message as string.
     *
     * @param aMessage that describes the state of the controller
     */
    void setMessage(final String aMessage);

    /**
     * Set the controlled view.
     *
     * @param aComponent the view to control
     */
    void setControlledView(final JComponent aComponent);

}
