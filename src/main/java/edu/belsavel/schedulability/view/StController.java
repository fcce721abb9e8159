/*
 * Drives the command bar of a schedulability view from the state of its data. Three commands,
 * update, reports and print, start disabled; every data or view event funnels into
 * updateController, which rewrites the status message and enables or disables the commands for the
 * current data state. An activated command does its work in a listener and is then deactivated,
 * which in turn calls updateController again, so the buttons follow the data state once more.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StDataListener;
import edu.belsavel.schedulability.model.StDataState;
import edu.belsavel.schedulability.model.StVisit;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public class StController extends OneCommandAtATimeViewController
		implements StViewListener, StDataListener {
	public static final String PRINT_WINDOWS = "Print".intern();
	public static final String REQUEST_UPDATE = "Update Display".intern();
	public static final String SHOW_REPORTS = "Reports".intern();

	public StView fStView = null;

	public StController(StView iStView) {
		super(iStView.getViewComponent(), "");

		fStView = iStView;
		addCommand(REQUEST_UPDATE);
		disable(REQUEST_UPDATE);
		addCommand(SHOW_REPORTS);
		disable(SHOW_REPORTS);
		addCommand(PRINT_WINDOWS);
		disable(PRINT_WINDOWS);
		fStView.addStViewListener(this);
		// The controller acts on its own commands and deactivates each one once its work is
		// handed on, so the buttons follow the data state again.
		addViewControllerListener(new ViewControllerListenerAdapter() {
			// Print is not deactivated here; the view reports completion through printed, which
			// deactivates it.
			public void commandActivated(ViewController iSource, MouseEvent iEvent, String iCommand) {
				if (REQUEST_UPDATE.equals(iCommand)) {
					fStView.getStData().setUpdating();
					deactivate(REQUEST_UPDATE);
				} else if (SHOW_REPORTS.equals(iCommand)) {
					new StReportsDisplayer(fStView.getStData(), (JComponent) iEvent.getComponent(), iEvent).start();
					deactivate(SHOW_REPORTS);
				} else if (PRINT_WINDOWS.equals(iCommand)) {
					fStView.print();
				}
			}
		});
		// Data may be absent at construction, in which case no data events are received.
		if (fStView.getStData() != null)
			fStView.getStData().addStDataListener(this);
		
		setMessage(makeViewMessage());
	}

	/**
	 * The parent deactivate re-enables every command saved before activation; updateController
	 * then narrows them back to the set the data state allows.
	 */
	public final void deactivate(String iCommand) {
		super.deactivate(iCommand);

		updateController();
	}

	/**
	 * Before the view is initialized the text depends only on whether any visits exist; afterwards
	 * a state outside the five listed leaves the message empty.
	 */
	private final String makeViewMessage() {
		String lMessage = "";

			if (fStView.isInitialized()) {
				if (fStView.getStData().getState() == StDataState.UPDATING)
					lMessage = "Computing schedulability for the selected " +
							"visits...";
				else if (fStView.getStData().getState() == 
					StDataState.ALL_SCHEDULABLE)
					lMessage = "All selected visits are schedulable.";
				else if (fStView.getStData().getState() == 
					StDataState.NOT_ALL_SCHEDULABLE)
					lMessage = "One or more selected visits are not " +
							"schedulable.";
				else if (fStView.getStData().getState() == 
					StDataState.NOT_ALL_UP_TO_DATE)
					lMessage =
						"Press \"Update\" to update the schedubility data.";
				else if (fStView.getStData().getState() == 
					StDataState.NO_VISITS)
					lMessage = "No visits are selected.";
			} else {
				if (fStView.getStData() != null &&
					fStView.getStData().getVisits().size() > 0)
					lMessage = "Initializing Display...";
				else
					lMessage = "No visits are selected.";
			}

		return lMessage;
	}
	
	/**
	 * Events from any other data object are ignored, as in the two handlers below.
	 */
	public void visitSetChanged(StData iSource) {
		if (iSource == fStView.getStData()) {
			updateController();
		}
	}
	
	public void visitDataChanged(StVisit iSource, StData iParent) {
		if (iParent == fStView.getStData()) {
			updateController();
		}
	}
	
	public void stateChanged(StData iSource, StDataState iOldState,
							 StDataState iNewState) {
		if (iSource == fStView.getStData()) {
			updateController();
		}
	}
	
	public final void printed(StView iStView, boolean iSuccessful) {
		deactivate(PRINT_WINDOWS);
	}
	public void popup(StView iSource, Object modelObject) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	/**
	 * A view that is not initialized, or the NO_VISITS state, disables everything; only
	 * NOT_ALL_UP_TO_DATE enables update. Reports and print need at least one visit to display.
	 * While a command is active, enable only queues the name in the saved set.
	 */
	private void updateController() {
		setMessage(makeViewMessage());
		if (!fStView.isInitialized()) {
			disableAll();
		} else if (fStView.getStData().getState() ==
			StDataState.NOT_ALL_UP_TO_DATE) {
			enable(REQUEST_UPDATE);
			if (StReportsDisplayer.getVisitsToDisplay(fStView.getStData()).size() > 0) {
				enable(SHOW_REPORTS);
				enable(PRINT_WINDOWS);
			} else {
				disable(SHOW_REPORTS);
				disable(PRINT_WINDOWS);
			}
		} else if (fStView.getStData().getState() ==
			StDataState.NO_VISITS) {
			disableAll();
		} else {
			disable(REQUEST_UPDATE);
			if (StReportsDisplayer.getVisitsToDisplay(fStView.getStData()).size() > 0) {
				enable(SHOW_REPORTS);
				enable(PRINT_WINDOWS);
			} else {
				disable(SHOW_REPORTS);
				disable(PRINT_WINDOWS);
			}
		}

		setCommandLabel(SHOW_REPORTS, "Reports");
	}
	
	/**
	 * The view may hand over a new component after initializing or updating, so it is attached
	 * before the commands are refreshed.
	 */
	private void updateController(StView iNewView) {
		setControlledView(iNewView.getViewComponent());
		updateController();
	}

	public void initialized(StView iSource, boolean iSucceeded) {
		updateController(iSource);
	}

	public void updated(StView iSource, boolean iSucceeded) {
		updateController(iSource);
	}
}
