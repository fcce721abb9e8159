package edu.belsavel.schedulability.view;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

/**
 * An extension of <code>ViewControllerAdapter</code> that only allows one
 * command to be active at a time.  Attempting to <i>activate</i> a command
 * will cause all others to be disabled.
 * @see ViewControllerAdapter
 */
public class OneCommandAtATimeViewController extends ViewControllerAdapter {
	/**
	 * Commands that were enabled before the current activation, plus any enable requested while a
	 * command is active. They are re-enabled when activation fails or the active command is
	 * deactivated.
	 */
	private final Set fSavedEnabled = new HashSet();
	private String fActivating = null;
	private String fDeactivating = null;
	/**
	 * A deactivate request for the command that forceActivate is still activating. It is replayed
	 * once super.forceActivate returns.
	 */
	private String fDeactivatingWaiting = null; 

	public OneCommandAtATimeViewController(JComponent iInitialControlledView,
										   String iInitialMessage) {
		super(iInitialControlledView, iInitialMessage);
	}

	// both activate and deactivate are synchronized to prevent being
	// caught in the middle of each other

	public final synchronized boolean activate(String iCommandName) {
		boolean lActivated = false;

		if (!isActive(iCommandName) && isEnabled(iCommandName))
			lActivated = forceActivate(iCommandName);
		
		return lActivated;
	}
	
	protected boolean forceActivate(String iCommandName) {
		boolean lActivated = false;
		
		/* we should not re-activate the command that is being deactivated or 
		 * else we will never get the listener notifications for deactivation
		 * if the activate command fails
		 */
		if (!iCommandName.equals(fDeactivating)) {
			// save list of enabled commands
			final String[] lEnabledCommands = getEnabledCommands();
			fSavedEnabled.clear();
			fSavedEnabled.addAll(Arrays.asList(lEnabledCommands));

			// disable all but the iCommandName command
			for (int i = 0; i < lEnabledCommands.length; i++) {
				// The command being activated stays enabled. super.disable is used so that the
				// names just saved in fSavedEnabled are not removed again by this class's disable.
				if (!lEnabledCommands[i].equals(iCommandName))
					super.disable(lEnabledCommands[i]);
			}
			
			// activate
			fActivating = iCommandName;
			lActivated = super.forceActivate(iCommandName);
			fActivating = null;
			
			/* if activate failed, re-enable all of the commands that were
			 * originally enabled (but may have been disabled when we tried to
			 * activate
			 */
			if (!lActivated) {
				final Iterator lSavedEnabledCommands = fSavedEnabled.iterator();
				while (lSavedEnabledCommands.hasNext()) super.enable((String)lSavedEnabledCommands.next());
				fSavedEnabled.clear();
			}
			
			/* if we got a request to deactivate the command that we are
			 * activating, do it now so that we don't end up in a situation
			 * where one of the commands is active, but the controller thinks
			 * nothing is active
			 */
			if (iCommandName.equals(fDeactivatingWaiting)) {
				fDeactivatingWaiting = null;
				deactivate(iCommandName);
			}
		}

		return lActivated;
	}

	public void deactivate(String iCommandName) {
		// Delegates to a private final synchronized method, so an override of deactivate (as in
		// StController) still runs the locked logic.
		deactivateInternal(iCommandName);
	}
	
	private final synchronized void deactivateInternal(String iCommandName) {
		if (isActive(iCommandName)) {
			/* if we are currently activating the command that is being
			 * deactivated, then we can't do this without potentially leaving
			 * the controller in a state where it thinks nothing is active and
			 * yet one of the commands is active (this could result if the
			 * activate call fails and deactivates all of the commands).  we
			 * need to wait for the activate method to complete before
			 * deactivating this command
			 */
			if (!iCommandName.equals(fActivating)) {
				// deactivate the command
				fDeactivating = iCommandName;
				super.deactivate(iCommandName);
				fDeactivating = null;
				fDeactivatingWaiting = null;

				// re-enable all saved disabled commands
				Iterator iter = fSavedEnabled.iterator();
				while (iter.hasNext())
					enable((String)iter.next());
			}
			else
				fDeactivatingWaiting = iCommandName;
		}
	}

	/**
	 * disable a command that is already present in the controller.  a command
	 * once disabled can be re-enabled with a call to <code>enable</code>
	 * @param iCommandName the command to be disabled
	 */
	public final void disable(String iCommandName) {
		// Dropping the name means a command disabled while another is active is not re-enabled on
		// deactivation.
		fSavedEnabled.remove(iCommandName);
		super.disable(iCommandName);
	}

	/**
	 * enable a command that is presently disabled; the command remains
	 * enabled, thereafter, unless another call to <code>disable</code> is
	 * made
	 * @param iCommandName the command to be enabled 
	 */
	public final void enable(String iCommandName) {
		// While any command is active, enabling is deferred. The name is recorded and applied when
		// the active command is deactivated.
		if (getActiveCommands().length == 0)
			super.enable(iCommandName);
		else
			fSavedEnabled.add(iCommandName);
	}
}
