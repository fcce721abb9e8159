/*
 * Implements every ViewControllerListener callback as an empty method, so a listener can extend it
 * and override only the notifications it needs.
 */
package edu.belsavel.schedulability.view;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class ViewControllerListenerAdapter implements ViewControllerListener {
	public void commandActivated(ViewController iSource, String iActivatedCommandName) { }
	/**
	 * Activations from a pressed command button arrive here with the mouse event; activations by
	 * command name arrive through the two-argument variant instead.
	 */
	public void commandActivated(ViewController iSource, MouseEvent iEvent, String iActivatedCommandName) { }
	public void commandDeactivated(ViewController iSource, String iDeactivatedCommandName) { }
	public void commandDisabled(ViewController iSource, String iDisabledCommandName) { }
	public void commandEnabled(ViewController iSource, String iEnabledCommandName) { }
	public void commandHidden(ViewController iSource, String iHiddenCommandName) { }
	public void commandShown(ViewController iSource, String iShownCommandName) { }
	/**
	 * Receives the replaced view; the new one is read from the source's getControlledView.
	 */
	public void commandViewUpdated(ViewController iSource, JComponent iOldControlledView) { }
	public void messageUpdated(ViewController iSource, String iOldMessage) { }
	public void commandLabelUpdated(ViewController iSource, String iCommandName, String iCommandLabel) { }
}
