package edu.belsavel.schedulability.view;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Base implementation of a ViewController. A developer can extend this class instead of
 * implementing a ViewController from scratch.
 * <p>
 * It keeps track of the commands of the controller, which of them are enabled and which are
 * active, the controlled view, the message and the command labels, and notifies all registered
 * listeners of every change to that state. Listeners that are ViewControllerViews are notified
 * before all other listeners.
 */
public class ViewControllerAdapter implements ViewController {

	/**
	 * Indicates which commands are active. All internal manners of adding and removing from this set
	 * should occur via this class's methods.
	 */
	private final Set fActiveCommands = new HashSet();

	/**
	 * Indicates which commands are enabled. All internal manners of adding and removing from this set
	 * should occur via this class's methods.
	 */
	private final Set fEnabledCommands = new HashSet();

	/**
	 * All of the commands executable by this view controller.
	 */
	private final List fCommands = new Vector();

	/**
	 * The view in which controller controlled components are displayed.
	 */
	private JComponent fControlledView = null;

	/**
	 * The message that appears in the view.
	 */
	private String fMessage = null;

	/**
	 * Commands names mapped to the commands' labels.
	 */
	private final Map fCommandLabels = new HashMap();

	/**
	 * Listeners notified of changes to this controller.
	 */
	private final Set fListeners = new HashSet();

	/**
	 * Creates a view controller with an initial controlled view. The view may be replaced later; if
	 * the view is null, an empty <code>JPanel</code> is used.
	 */
	public ViewControllerAdapter(JComponent iInitialControlledView, String iInitialMessage) {
		// A null view is replaced here so getControlledView and getCommandView never return null,
		// which lets ViewControllerView add the result without a null check.
		fControlledView = iInitialControlledView;
		if (fControlledView == null) {
			fControlledView = new JPanel();
		}
		fMessage = iInitialMessage;
	}

	/**
	 * Activates the command. Does not activate the command if it's disabled.
	 */
	public boolean activate(String iCommandName) {
		return activateCommandInternal(iCommandName);
	}

	/**
	 * Activation requires the command to be enabled but does not disable it; a disabled command
	 * returns false and no listener is notified.
	 */
	private boolean activateCommandInternal(String iCommandName) {
		boolean lActivated = false;
		if (isEnabled(iCommandName)) {
			forceActivate(iCommandName);
			lActivated = true;
		}
		return lActivated;
	}

	/**
	 * Forces the activation of the command, whether it is enabled or not.
	 */
	protected boolean forceActivate(String iCommandName) {
		// Listeners hear of an activation only on the transition from inactive to active, so
		// activating an already active command is silent. The result is always true.
		boolean lWasActive = fActiveCommands.contains(iCommandName);
		fActiveCommands.add(iCommandName);
		if (!lWasActive) {
			notifyActivated(iCommandName);
		}
		return true;
	}

	/**
	 * Forces the activation of the command of the button the event came from, whether it is enabled or not.
	 */
	protected boolean forceActivate(MouseEvent iEvent) {
		// The event's source component must be an AbstractButton whose action command is the
		// command name, or this cast throws ClassCastException.
		String lCommandName = ((AbstractButton)iEvent.getComponent()).getActionCommand();
		boolean lWasActive = fActiveCommands.contains(lCommandName);
		fActiveCommands.add(lCommandName);
		if (!lWasActive) {
			notifyActivated(iEvent, lCommandName);
		}
		return true;
	}

	public final String getMessage() {
		return fMessage;
	}

	public final JComponent getControlledView() {
		return fControlledView;
	}

	/**
	 * Changes the display of the controlled view
	 */
	public final void setControlledView(JComponent iCommandView) {
		// Views are compared by identity, so setting the same instance again sends no
		// notification. A null view is replaced by a new empty JPanel, so listeners then see a
		// view different from the one passed in.
		if (iCommandView != fControlledView) {
			JComponent lOldView = fControlledView;
			fControlledView = iCommandView;
			if (fControlledView == null) {
				fControlledView = new JPanel();
			}
			// Listeners receive the old view so a display can remove it before adding the new one,
			// as ViewControllerView does.
			notifyViewUpdated(lOldView);
		}
	}

	/**
	 * Changes the set message.
	 */
	public final void setMessage(String iNewMessage) {
		// A null new message throws NullPointerException here. A message equal to the current one
		// sends no notification.
		if (!iNewMessage.equals(fMessage)) {
			String lOldMessage = fMessage;
			fMessage = iNewMessage;
			notifyMessageUpdated(lOldMessage);
		}
	}

	public final JComponent getCommandView() {
		return fControlledView;
	}

	/**
	 * Disables the command then activates it.
	 */
	public boolean disableAndActivate(String iCommandName) {
		return disableAndActivateCommandInternal(iCommandName);
	}

	/**
	 * Disables the command of the button the event came from then activates it.
	 */
	public boolean disableAndActivate(MouseEvent iEvent) {
		return disableAndActivateCommandEventInternal(iEvent);
	}

	/**
	 * Keeps internal data about the command consistent and notifies other classes of internal changes.
	 */
	public boolean disableAndActivateCommandEventInternal(MouseEvent iEvent) {
		boolean lActivated = false;
		// The command name comes from the pressed button's action command, so the button and the
		// command must share that name.
		String lCommandName = ((AbstractButton)iEvent.getComponent()).getActionCommand();
		if (isEnabled(lCommandName)) {
			// The command is disabled before activation, so listeners are told of the disable
			// first and then of the activation, with the mouse event passed on.
			disableCommandInternal(lCommandName);
			forceActivate(iEvent);
			lActivated = true;
		}
		return lActivated;
	}

	/**
	 * Keeps internal data about the command consistent and notifies other classes of internal changes.
	 */
	public boolean disableAndActivateCommandInternal(String iCommandName) {
		boolean lActivated = false;
		if (isEnabled(iCommandName)) {
			// Disabling first stops a second request from activating the command again until it is
			// re-enabled.
			disableCommandInternal(iCommandName);
			forceActivate(iCommandName);
			lActivated = true;
		}
		return lActivated;
	}

	/**
	 * Updates the command's label.
	 */
	public final void setCommandLabel(String iCommandName, String iCommandLabel) {
		// Only commands added through addCommand have a label; an unknown name throws
		// NullPointerException because get returns null.
		if (!fCommandLabels.get(iCommandName).equals(iCommandLabel)) {
			fCommandLabels.put(iCommandName, iCommandLabel);
			notifyCommandLabelUpdated(iCommandName, iCommandLabel);
		}
	}

	protected boolean addCommand(String iCommandName) {
		return addCommandInternal(iCommandName, null);
	}

	protected boolean addCommand(String iCommandName, String iCommandLabel) {
		return addCommandInternal(iCommandName, iCommandLabel);
	}

	/**
	 * Duplicate names are appended again to the command list, while the label map keeps one entry
	 * per name and the latest label wins.
	 */
	private final boolean addCommandInternal(String iCommandName, String iCommandLabel) {
		if (iCommandName == null) {
			throw new NullPointerException("Command names may not be null.");
		}
		fCommands.add(iCommandName);
		if (iCommandLabel != null) {
			fCommandLabels.put(iCommandName, iCommandLabel);
		}
		else {
			// Without an explicit label, the command name itself is the label, so every added
			// command has a label for setCommandLabel to compare with.
			fCommandLabels.put(iCommandName, iCommandName);
		}
		return true;
	}

	public final void addViewControllerListener(ViewControllerListener iListener) {
		fListeners.add(iListener);
	}

	public void deactivate(String iCommandName) {
		deactivateCommandInternal(iCommandName);
	}

	/**
	 * Keeps internal data about the command consistent and notifies other classes of internal changes.
	 */
	private final void deactivateCommandInternal(String iCommandName) {
		// Deactivating a command that is not active changes nothing and notifies no one.
		boolean lWasActive = fActiveCommands.contains(iCommandName);
		fActiveCommands.remove(iCommandName);
		if (lWasActive) {
			notifyDeactivated(iCommandName);
		}
	}

	/**
	 * Views are notified in a separate first pass so their display is updated before other
	 * listeners react to the same change.
	 */
	private final Iterator getViewControllerViewListeners() {
		Set lViewControllerViewListeners = new HashSet();
		for (Iterator lAllListeners = fListeners.iterator(); lAllListeners.hasNext();) {
			Object lListener = lAllListeners.next();
			if (lListener instanceof ViewControllerView) {
				lViewControllerViewListeners.add(lListener);
			}
		}
		return lViewControllerViewListeners.iterator();
	}

	/**
	 * Every notifier follows the same two passes, ViewControllerView listeners first and then all
	 * others. Within each pass the order is that of a HashSet and is not fixed.
	 */
	protected final void notifyActivated(MouseEvent iEvent, String iCommand) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandActivated(this, iEvent, iCommand);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandActivated(this, iEvent, iCommand);
		}
	}

	protected final void notifyActivated(String iCommand) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandActivated(this, iCommand);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandActivated(this, iCommand);
		}
	}

	protected final void notifyDeactivated(String iCommand) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandDeactivated(this, iCommand);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandDeactivated(this, iCommand);
		}
	}

	protected final void notifyDisabled(String iCommand) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandDisabled(this, iCommand);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandDisabled(this, iCommand);
		}
	}

	protected final void notifyEnabled(String iCommand) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandEnabled(this, iCommand);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandEnabled(this, iCommand);
		}
	}

	protected final void notifyHidden(String iCommand) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandHidden(this, iCommand);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandHidden(this, iCommand);
		}
	}

	protected final void notifyShown(String iCommand) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandShown(this, iCommand);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandShown(this, iCommand);
		}
	}

	protected final void notifyViewUpdated(JComponent iOldView) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandViewUpdated(this, iOldView);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandViewUpdated(this, iOldView);
		}
	}

	protected final void notifyMessageUpdated(String iOldMessage) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).messageUpdated(this, iOldMessage);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).messageUpdated(this, iOldMessage);
		}
	}

	/**
	 * Each call builds a new set, so a listener that adds or removes listeners during notification
	 * does not break the ongoing iteration.
	 */
	private final Iterator getNonViewControllerViewListeners() {
		Set lNonViewControllerViewListeners = new HashSet();
		for (Iterator lAllListeners = fListeners.iterator(); lAllListeners.hasNext();) {
			Object lListener = lAllListeners.next();
			if (!(lListener instanceof ViewControllerView)) {
				lNonViewControllerViewListeners.add(lListener);
			}
		}
		return lNonViewControllerViewListeners.iterator();
	}

	private final void notifyCommandLabelUpdated(String iCommandName, String iCommandLabel) {
		for (Iterator lListeners = getViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandLabelUpdated(this, iCommandName, iCommandLabel);
		}
		for (Iterator lListeners = getNonViewControllerViewListeners(); lListeners.hasNext();) {
			((ViewControllerListener)lListeners.next()).commandLabelUpdated(this, iCommandName, iCommandLabel);
		}
	}

	/**
	 * Disables all commands.
	 */
	public void disableAll() {
		// Only commands in the command list are affected, and disable notifies only for commands
		// that were enabled.
		for (Iterator lCommands = fCommands.iterator(); lCommands.hasNext();) {
			disable((String)lCommands.next());
		}
	}

	/**
	 * Disables the command named.
	 */
	public void disable(String iCommandName) {
		disableCommandInternal(iCommandName);
	}

	/**
	 * Disables the command and notifies other objects of this state change.
	 */
	private final void disableCommandInternal(String iCommandName) {
		// The notification is sent only on the transition from enabled to disabled, so repeated
		// calls are silent.
		boolean lWasEnabled = isEnabled(iCommandName);
		fEnabledCommands.remove(iCommandName);
		if (lWasEnabled) {
			notifyDisabled(iCommandName);
		}
	}

	/**
	 * Enables all commands.
	 */
	public void enableAll() {
		for (Iterator lCommands = fCommands.iterator(); lCommands.hasNext();) {
			enable((String)lCommands.next());
		}
	}

	/**
	 * Enables the command named.
	 */
	public void enable(String iCommandName) {
		enableCommandInternal(iCommandName);
	}

	/**
	 * Enables the command and notifies other objects of this state change.
	 */
	private final void enableCommandInternal(String iCommandName) {
		// The notification is sent only on the transition from disabled to enabled.
		boolean lWasEnabled = isEnabled(iCommandName);
		fEnabledCommands.add(iCommandName);
		if (!lWasEnabled) {
			notifyEnabled(iCommandName);
		}
	}

	/**
	 * Hides the command named.
	 */
	public void hide(String iCommandName) {
		hideCommandInternal(iCommandName);
	}

	/**
	 * Notifies other objects that the command is hidden.
	 */
	private final void hideCommandInternal(String iCommandName) {
		// No hidden state is kept; every call notifies listeners, even if the command was hidden
		// already.
		notifyHidden(iCommandName);
	}

	/**
	 * Shows the command named.
	 */
	public void show(String iCommandName) {
		showCommandInternal(iCommandName);
	}

	/**
	 * Notifies other objects that the command is shown.
	 */
	private final void showCommandInternal(String iCommandName) {
		notifyShown(iCommandName);
	}

	public final String[] getActiveCommands() {
		return (String[]) fActiveCommands.toArray(new String[0]);
	}

	public final String[] getAllCommands() {
		return (String[]) fCommands.toArray(new String[0]);
	}

	public final String[] getEnabledCommands() {
		return (String[]) fEnabledCommands.toArray(new String[0]);
	}

	public final boolean isActive(String iCommandName) {
		return fActiveCommands.contains(iCommandName);
	}

	public final boolean isActivatable(String iCommandName) {
		return isEnabled(iCommandName);
	}

	public final boolean isEnabled(String iCommandName) {
		return fEnabledCommands.contains(iCommandName);
	}

	/**
	 * Removes a command unless it is active.
	 */
	protected boolean removeCommand(String iCommandName) {
		return removeCommandInternal(iCommandName);
	}

	/**
	 * Removes a command unless it is active.
	 */
	private final boolean removeCommandInternal(String iCommandName) {
		// Removal leaves the command's label and enabled state in place. An active command is kept
		// and false is returned.
		boolean lRemoved = false;
		if (!isActive(iCommandName)) {
			fCommands.remove(iCommandName);
			lRemoved = true;
		}
		return lRemoved;
	}

	public final void removeViewControllerListener(ViewControllerListener iListener) {
		fListeners.remove(iListener);
	}
}
