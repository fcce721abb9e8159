package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StSchedulabilityAncillaryData;
import edu.belsavel.schedulability.model.StSchedulabilityRollReportData;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitData;
import edu.belsavel.utilities.tasks.TaskManager;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
* StReportsDisplayer is a thread invoked by the view and calculates 
* the reports to be displayed for a particular visit, and displays the 
* reports.
*/
public class StReportsDisplayer extends Thread {

    /**
     * The parent component.
     */
    private JComponent fParentComponent = null;
    
    // The schedulability model that is displayed (needed to correlate view with reports)
    private StData fVisitsData = null;
    
    /**
     * Above this many visits the popup groups them into submenus of this size. For example, 45
     * visits give groups 1-20, 21-40 and a partial 41-45.
     */
    private static final int ITEMS_PER_MENU = 20;
    
    
    public static final String REPORT_DEFAULT_LABEL = "Report".intern();
    public static final String REPORTS_DEFAULT_LABEL = "Reports".intern();
    


    /**
     * Set only by the three-argument constructor. run() reads its source and position whenever any
     * visit has reports, so that constructor is required then.
     */
    private MouseEvent fEvent;


    
    
    
        
    /**
    * Constructor. 
    * @param iVisitsData
    *        The visits data. 
    * @param iParentComponent
    *        The parent component.
    */
    public StReportsDisplayer(StData iVisitsData, JComponent iParentComponent) {
        
        fVisitsData = iVisitsData;
        
        fParentComponent = iParentComponent;
            
    }
    
    /**
    * Constructor.
    * @param iVisitsData
    *        The visits data.
    * @param iParentComponent
    *        The parent component.
    * @param iEvent
    *        The MouseEvent at which the report menu is shown.
    */
    public StReportsDisplayer(StData iVisitsData, JComponent iParentComponent, MouseEvent iEvent) {
    
        fEvent = iEvent;
        
        fVisitsData = iVisitsData;
        
        fParentComponent = iParentComponent;
    
    }
    
    
    
    
    /**
    * Gets the visits to display, which are the visits that have viable (and 
    * applciable) reports for display.
    * @return
    *        The list of visits that have reports that are viable for displaying.
    */
    public List<StVisit> getVisitsToDisplay() {
    
        return getVisitsToDisplay(fVisitsData);
    }
        
    
    
    
    /**
    * Gets the visits to display, which are the visits that have viable (and 
    * applciable) reports for display.
    * @return
    *        The list of visits that have reports that are viable for displaying.
    */
    public static List<StVisit> getVisitsToDisplay(StData iStData) {
    
        List<StVisit> lVisitsToDisplay = new ArrayList<StVisit>();
    
    
        List<? extends StVisit> lVisitList = iStData.getVisits();
        
        
        // Sorts the list getVisits returns, in place and ascending by integer number, so the menu
        // groups run in visit order.
        Collections.sort(lVisitList, new Comparator<StVisit>() {
        
                @Override
                public int compare(StVisit v1, StVisit v2) {
            
                return v1.getIntNumber() > v2.getIntNumber() ? 1 : v1.getIntNumber() < v2.getIntNumber() ? -1 : 0;
            }
        
        });
        
        for (StVisit lVisit : lVisitList) {
        
            StVisitData lVisitData = iStData.getVisitData(lVisit);
            
            StSchedulabilityAncillaryData[] lVisitAncillaryData = lVisitData.getAncillaryData();
            // Visits with a null or empty ancillary array are never offered.
            if ((lVisitAncillaryData != null) && (lVisitAncillaryData.length > 0)) {
            
                for (int i = 0; i < lVisitAncillaryData.length; i++) {
                
                

                    StSchedulabilityAncillaryData lAncillaryData = lVisitAncillaryData[i];
                    
                    // A visit qualifies if any item is a roll report; null items are skipped. The
                    // break adds it once even when it has several.
                    if (lAncillaryData != null && lAncillaryData.getData() instanceof StSchedulabilityRollReportData) {
                    
                        lVisitsToDisplay.add(lVisit);
                        
                        break;
                    }
                
                }
            
            }
        
        }
        
        
        return lVisitsToDisplay;
    }
    

    
    
    
    
    
    
        

    /**
    * Builds and shows the popup menu of the visit reports.
    */
    public void run() {
            
        // Registered for the whole build so the task manager shows the work in progress.
        TaskManager.getInstance().registerTask(this, "Displaying schedulability Reports.");
          
        
        
        
        List<StVisit> lVisitsToDisplay = getVisitsToDisplay();
        List<JMenuItem> lSubmenus = new ArrayList<JMenuItem>();
        

        
        // Iterate through the visits, and build the menu item
        // for each report.
        if (lVisitsToDisplay.size() >= 1) {
        
        
            JPopupMenu lPopupMenu = new JPopupMenu("Select Report");
            
            
            
            // Strictly greater, so exactly 20 visits still go straight into the popup.
            boolean lSubmenusNeeded = (lVisitsToDisplay.size() > ITEMS_PER_MENU);
            
            
            
            
            JMenu lCurMenu = new JMenu();
            // Position of the next item within the current group, from 1 to ITEMS_PER_MENU;
            // position 1 records the group's first visit for its label.
            int lCurNumberItems = 1;
            
            StVisit lFirstVisit = null;
            for (StVisit lVisit : lVisitsToDisplay) {
                
                
                // Initialize the menu
                if (lCurNumberItems == 1) lFirstVisit = lVisit;
                
                
                StVisitData lVisitData = fVisitsData.getVisitData(lVisit);
                StSchedulabilityAncillaryData[] lAncillaryData = lVisitData.getAncillaryData();
                
                
                JMenuItem lMenuItem = null;
                // One report gives a flat item, with the visit name before the report title.
                // Several give a submenu named by the visit, offering only the roll reports.
                if (lAncillaryData.length == 1) {
                    
                    lMenuItem = new JMenuItem(new VisitReportAction(lAncillaryData[0]));
                    
                    lMenuItem.setText(lVisit.getStName() + " " + lMenuItem.getText());
                    
                    
                    
                } else {
                    
                    lMenuItem = new JMenu(lVisit.getStName());
                    
                    
                    JMenuItem lSubMenuItem = null;
                    for (StSchedulabilityAncillaryData lAncillaryDataItem : lAncillaryData) {
                        
                        if (lAncillaryDataItem != null && lAncillaryDataItem.getData() instanceof StSchedulabilityRollReportData) {
                            
                            lSubMenuItem = new JMenuItem(new VisitReportAction(lAncillaryDataItem));
                            ((JMenu)lMenuItem).add(lSubMenuItem);
                            
                        }
                        
                    }
                }
                
                
                            
                if (lSubmenusNeeded) {
                    
                    // Add the menu item to the current menu
                    lCurMenu.add(lMenuItem);
                    
                    
                    // Check to see if it is time to add the menu
                    if (lCurNumberItems >= ITEMS_PER_MENU) {

                        // The group is labelled by its first and last visit names.
                        lCurMenu.setText("Visits " + lFirstVisit.getStName() + " - " + lVisit.getStName());
                    
                        // Add the current menu to the popup
                        lPopupMenu.add(lCurMenu);
                        
                        
                        // Start a new, empty group after a full one has been placed in the popup.
                        lCurNumberItems = 1;
                        lCurMenu = new JMenu();
                    } else {
                        //..increment the counter
                        lCurNumberItems++;                    
                    }
                } else {
                
                    // Just add the menu item to the popup menu directly
                    lPopupMenu.add(lMenuItem);
                
                }
                    


                // Keep the partially filled menu in the popup; a freshly started menu is still empty
                if (lSubmenusNeeded && lCurMenu.getItemCount() > 0) {
                
                    // Runs on every pass, so the trailing partial group ends up labelled through
                    // the last visit shown.
                    lCurMenu.setText("Visits " + lFirstVisit.getStName() + " - "
                                            + lVisit.getStName());
                            
                    lPopupMenu.add(lCurMenu);
                }
                
                
            }
            
            
            
            
                
            

            // Replaces the label passed to the constructor.
            lPopupMenu.setLabel("Select Visit/Report");
            
            
            
            // Show the final menu
            lPopupMenu.show((AbstractButton)fEvent.getSource(), fEvent.getX(), fEvent.getY());

           
                
        }   
        
        
        TaskManager.getInstance().unregisterTask(this);
        
    }
    
    
    
    

    
    
    /**
     * Static, so report frames from every displayer instance are built one at a time.
     */
    private static final Object sLock = new Object();
    
    
    public void showReports(StSchedulabilityAncillaryData iReport, JComponent iParent) {
    
        // Synchronize on the lock object to make sure that there are
        // no concurrency/shared-access issues.
        synchronized (sLock) {
        
        
            // Precondition: the item's data must be a roll report, or the cast throws.
            StSchedulabilityRollReportData lData = (StSchedulabilityRollReportData)(iReport.getData());
            
            new StPopupVisitRollChartFrame(lData);


            
        }
    
    }
    
    
    
    /**
    * Action, titled by the data title, that displays the report of a
    * schedulability ancillary data item.
    */
    class VisitReportAction extends AbstractAction {
    
        StSchedulabilityAncillaryData fAncillaryData = null;
        
        
        public VisitReportAction(StSchedulabilityAncillaryData iAncillaryData) {
        
            // The data title becomes the action name, and so the menu text.
            super(iAncillaryData.getTitle());
        
            fAncillaryData = iAncillaryData;
        }
                
                
        public void actionPerformed(ActionEvent iEvent) {
        
            JComponent lParent = null;
            // The parent stays null when the event did not come from a component.
            if (iEvent.getSource() instanceof JComponent) lParent = (JComponent)(iEvent.getSource());
            
            
            StReportsDisplayer.this.showReports(fAncillaryData, lParent);
        }
    
    
    

    
    
    }
}
