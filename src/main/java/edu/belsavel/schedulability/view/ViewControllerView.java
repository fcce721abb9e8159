package edu.belsavel.schedulability.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Panel showing a ViewController's controlled view, a button for each of its commands and its message. The buttons
 * follow the enabled and shown state of the controller's commands, and pressing a button disables and activates
 * its command.
 */
public class ViewControllerView extends JPanel implements ViewControllerListener {

	/**
	 * The ViewController to which this view refers.
	 */
	private ViewController fViewController = null;

	/**
	 * Commands names mapped to button views that execute them.
	 */
	private final Map fCommandButtons = new HashMap();

	/**
	 * The JTextArea used for displaying the controller's message.
	 */
	private final JTextArea fMessageArea = new JTextArea();

	public ViewControllerView(ViewController iController) {
		super();
		fMessageArea.setEditable(false);
		fMessageArea.setBackground(Color.lightGray);
		fViewController = iController;
		// The view registers itself before building its buttons, so state changes made later on
		// the controller reach the buttons.
		fViewController.addViewControllerListener(this);

		// Create each command button and configure it according to the state of the command in the controller.
		String[] lCommandsNames = fViewController.getAllCommands();
		setLayout(new BorderLayout());
		JPanel lButtons = new JPanel();
		// All buttons share one row with one column per command. The set of buttons is fixed at
		// construction, so commands added later get no button.
		lButtons.setLayout(new GridLayout(1, lCommandsNames.length));
		for (int i = 0; i < lCommandsNames.length; i++) {
			AbstractButton lButton = new JButton(lCommandsNames[i]);
			// The button is compared with the command name, not the label, so this colouring holds
			// whatever label is later set.
			if (lCommandsNames[i].equals(StController.REQUEST_UPDATE)) {
				lButton.setForeground(Color.red);
			}
			fCommandButtons.put(lCommandsNames[i], lButton);
			lButton.setActionCommand(lCommandsNames[i]);
			lButtons.add(lButton);
			// We should not allow button clicks when the command is disabled
			lButton.setEnabled(fViewController.isEnabled(lCommandsNames[i]));
			lButton.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent me) {
				}
				public void mouseEntered(MouseEvent me) {
				}
				public void mouseExited(MouseEvent me) {
				}
				// Pressing the button disables and activates the command at once, which keeps a
				// second press from activating it again until it is re-enabled.
				public void mousePressed(MouseEvent iEvent) {
					fViewController.disableAndActivate(iEvent);
				}
				public void mouseReleased(MouseEvent me) {
				}
			});
		}

		// The buttons sit above the message area, below the controlled view.
		JPanel lControls = new JPanel();
		lControls.setLayout(new BorderLayout(1, 1));
		lControls.add(lButtons, BorderLayout.NORTH);
		lControls.add(fMessageArea, BorderLayout.SOUTH);
		fMessageArea.setText(iController.getMessage());

		add(lControls, BorderLayout.SOUTH);
		add(fViewController.getControlledView(), BorderLayout.CENTER);
	}

	/**
	 * Disables the command's button if the source is this view's ViewController.
	 */
	public final void commandDisabled(ViewController iCommandController, String iCommand) {
		// Events from other controllers are ignored. A command with no button would pass null here
		// and fail inside enableComponent.
		if (iCommandController == fViewController) {
			enableComponent((JComponent) fCommandButtons.get(iCommand), false);
		}
	}

	/**
	 * Enables the command's button if the source is this view's ViewController.
	 */
	public final void commandEnabled(ViewController iCommandController, String iCommand) {
		if (iCommandController == fViewController) {
			enableComponent((JComponent) fCommandButtons.get(iCommand), true);
		}
	}

	/**
	 * Hides the command's button if the source is this view's ViewController.
	 */
	public final void commandHidden(ViewController iCommandController, String iCommand) {
		if (iCommandController == fViewController) {
			showComponent((JComponent) fCommandButtons.get(iCommand), false);
		}
	}

	/**
	 * Shows the command's button if the source is this view's ViewController.
	 */
	public final void commandShown(ViewController iCommandController, String iCommand) {
		if (iCommandController == fViewController) {
			showComponent((JComponent) fCommandButtons.get(iCommand), true);
		}
	}

	/**
	 * This view does not react to command activation.
	 */
	public final void commandActivated(ViewController iController, String iCommand) {
		// No reaction.
	}

	public void commandActivated(ViewController iSource, MouseEvent iEvent, String iActivatedCommandName) {
		// No reaction.
	}

	public final void commandDeactivated(ViewController iController, String iCommand) {
		// No reaction.
	}

	/**
	 * Shows or hides a component on the event dispatch thread.
	 */
	private final void showComponent(JComponent iComponent, boolean iVisible) {
		// Swing components are changed only on the event dispatch thread. From other threads the
		// change is queued and run later by calling this method again on that thread.
		if (SwingUtilities.isEventDispatchThread() == true) {
			iComponent.setVisible(iVisible);
		} else {
			class ComponentVisible implements Runnable {
				private boolean fVisible = true;
				private JComponent fComponent = null;
				public ComponentVisible(JComponent iComponent, boolean iVisible) {
					fComponent = iComponent;
					fVisible = iVisible;
				}
				public void run() {
					showComponent(fComponent, fVisible);
				}
			}
			SwingUtilities.invokeLater(new ComponentVisible(iComponent, iVisible));
		}
	}

	/**
	 * Enables or disables a component on the event dispatch thread.
	 */
	private final void enableComponent(JComponent iComponent, boolean iEnable) {
		if (SwingUtilities.isEventDispatchThread() == true) {
			iComponent.setEnabled(iEnable);
		} else {
			class ComponentEnabler implements Runnable {
				private boolean fEnable = false;
				private JComponent fComponent = null;
				public ComponentEnabler(JComponent iComponent, boolean iEnable) {
					fComponent = iComponent;
					fEnable = iEnable;
				}
				public void run() {
					enableComponent(fComponent, fEnable);
				}
			}
			SwingUtilities.invokeLater(new ComponentEnabler(iComponent, iEnable));
		}
	}

	/**
	 * Changes the message displayed for this controller.
	 */
	public final void messageUpdated(ViewController iCommandController, String iOldMessage) {
		if (iCommandController == fViewController) {
			// The message is read from the controller when this runs, not taken from the event, so
			// a queued update shows the latest message.
			if (SwingUtilities.isEventDispatchThread() == true) {
				fMessageArea.setText(fViewController.getMessage());
				fMessageArea.revalidate();
				fMessageArea.repaint();
			} else {
				// Invoke this asynchronously on the event dispatch thread instead.
				class MessageUpdater implements Runnable {
					private ViewController fUpdaterController = null;
					private String fOldMessage = null;
					public MessageUpdater(ViewController iController, String iOldMessage) {
						fUpdaterController = iController;
						fOldMessage = iOldMessage;
					}
					public void run() {
						messageUpdated(fUpdaterController, fOldMessage);
					}
				}
				SwingUtilities.invokeLater(new MessageUpdater(fViewController, iOldMessage));
			}
		}
	}

	public final void commandViewUpdated(ViewController iCommandController, JComponent iOldControlledView) {
		if (iCommandController == fViewController) {
			if (SwingUtilities.isEventDispatchThread() == true) {
				// The old view must be removed before the new one is added at the centre;
				// otherwise both would stay in the panel.
				remove(iOldControlledView);
				add(fViewController.getControlledView(), BorderLayout.CENTER);
				fViewController.getControlledView().revalidate();
				// Repaint the newly added view so that it's redrawn when the panel is already on screen.
				fViewController.getControlledView().repaint();
			} else {
				// Invoke this asynchronously on the event dispatch thread instead.
				class ViewUpdater implements Runnable {
					private ViewController fController = null;
					private JComponent fOldView = null;
					public ViewUpdater(ViewController iController, JComponent iOldView) {
						fController = iController;
						fOldView = iOldView;
					}
					public void run() {
						commandViewUpdated(fController, fOldView);
					}
				}
				SwingUtilities.invokeLater(new ViewUpdater(fViewController, iOldControlledView));
			}
		}
	}

	public void commandLabelUpdated(ViewController iSource, String iCommandName, String iCommandLabel) {
		if (iSource == fViewController) {
			if (SwingUtilities.isEventDispatchThread() == true) {
				((JButton) fCommandButtons.get(iCommandName)).setText(iCommandLabel);
			} else {
				// Invoke this asynchronously on the event dispatch thread instead.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						commandLabelUpdated(iSource, iCommandName, iCommandLabel);
					}
				});
			}
		}
	}
}
