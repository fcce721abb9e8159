package edu.belsavel.schedulability.view;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Receives every state change of a ViewController together with its source, so one listener can
 * follow several controllers and tell them apart.
 */
public interface ViewControllerListener {
	/**
	 * Called when another ViewController has activated a command.
	 */
	public void commandActivated(ViewController iSource, String iActivatedCommandName);

	/**
	 * Called when another ViewController has activated a command from a mouse event on the command's button.
	 */
	public void commandActivated(ViewController iSource, MouseEvent iEvent, String iActivatedCommandName);

	/**
	 * Called when another ViewController has deactivated a command.
	 */
	public void commandDeactivated(ViewController iSource, String iDeactivatedCommandName);

	/**
	 * Called when another ViewController has disabled a command.
	 */
	public void commandDisabled(ViewController iSource, String iDisabledCommandName);

	/**
	 * Called when another ViewController has enabled a command.
	 */
	public void commandEnabled(ViewController iSource, String iEnabledCommandName);

	/**
	 * Called when another ViewController has hidden a command.
	 */
	public void commandHidden(ViewController iSource, String iHiddenCommandName);

	/**
	 * Called when another ViewController has shown a command.
	 */
	public void commandShown(ViewController iSource, String iShownCommandName);

	/**
	 * Called when another ViewController has updated the view it is controlling.
	 */
	public void commandViewUpdated(ViewController iSource, JComponent iOldControlledView);

	/**
	 * Called when another ViewController has updated the message that the view it is controlling is displaying.
	 */
	public void messageUpdated(ViewController iSource, String iOldMessage);

	/**
	 * Called when another ViewController has updated a command's label.
	 */
	public void commandLabelUpdated(ViewController iSource, String iCommandName, String iCommandLabel);
}
