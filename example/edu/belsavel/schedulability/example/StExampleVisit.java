/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StDoubleSchedulingWindows;
import edu.belsavel.schedulability.model.StSchedulabilityAncillaryData;
import edu.belsavel.schedulability.model.StSchedulabilityRollReportData;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitGroup;
import edu.belsavel.schedulability.model.StVisitList;
import edu.belsavel.schedulability.view.StPopupGroupFrame;
import edu.belsavel.schedulability.view.StPopupGroupRollChartFrame;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * A visit of the example host, as read from its visits file.
 */
public class StExampleVisit implements StVisit {

    /**
     * The number, name, group and dates are fixed at creation; when the reader reuses a known
     * visit, these fields on the later visit line are ignored.
     */
    private final int fNumber;
    private final String fId;
    private final String fName;
    private final StVisitGroup fGroup;
    private final Date fStartDate;
    private final Date fEndDate;
    /** Set by the file reader each time it reads the visit. */
    StDoubleSchedulingWindows fPlanWindows = null;
    /**
     * Cleared and refilled by the reader each time it reads the visit; getStVisitComments returns
     * this same vector, so callers see later reads.
     */
    final Vector<String> fComments = new Vector<>();
    /** The data the visit belongs to, set by that data; the visit's menu opens views of it. */
    StExampleData fData = null;

    /**
     * Joining the group here makes the group list its visits in the order they were created.
     */
    StExampleVisit(int iNumber, String iId, String iName, StExampleVisitGroup iGroup, Date iStartDate, Date iEndDate) {
        fNumber = iNumber;
        fId = iId;
        fName = iName;
        fGroup = iGroup;
        fStartDate = iStartDate;
        fEndDate = iEndDate;
        if (iGroup != null) {
            // A visit with no group is kept in no list.
            iGroup.fVisits.add(this);
        }
    }

    /** The example has no component constraints of its own. */
    public Vector getComponentPcfs() {
        // A new empty vector on every call.
        return new Vector();
    }

    /** Returns the visit's name. */
    public String getStName() {
        return fName;
    }

    /** Returns the visit's id. */
    public String getStId() {
        return fId;
    }

    /** Returns the visit's name, as the group roll chart's tooltip names it. */
    @Override
    public String toString() {
        return fName;
    }

    /** Returns the name of the name property. */
    public String getStNamePropertyName() {
        return ST_NAME_PROPERTY_NAME;
    }

    /** Returns the name of the id property. */
    public String getStIdPropertyName() {
        return ST_ID_PROPERTY_NAME;
    }

    /** Returns StVisit, the only visit interface of the example. */
    public Class getStPreferredVisitInterface() {
        return StVisit.class;
    }

    /** Returns the name of the preferred visit interface property. */
    public String getStPreferredVisitInterfacePropertyName() {
        return ST_PREFERRED_VISIT_INTERFACE_PROPERTY_NAME;
    }

    /** Returns the comments given in the file. */
    public Vector getStVisitComments() {
        // Returns the live vector itself, not a copy.
        return fComments;
    }

    /** The example's visits carry no diagnostics. */
    public Vector getStVisitDiagnostics() {
        return new Vector();
    }

    /** Returns the plan window given in the file, or null. */
    public StDoubleSchedulingWindows getPlanWindows() {
        return fPlanWindows;
    }

    /** The example has no propagated plan windows. */
    public StDoubleSchedulingWindows getPropagatedPlanWindows() {
        return null;
    }

    /** The example has no colour-map windows. */
    public StDoubleSchedulingWindows getColorMapWindows() {
        return null;
    }

    /** The example has no spacecraft windows. */
    public StDoubleSchedulingWindows getSpacecraftWindows() {
        return null;
    }

    /** Returns the visit's group, or null. */
    public StVisitGroup getVisitGroup() {
        return fGroup;
    }

    /** Returns the visit's start date, or null. */
    public Date getStartDate() {
        return fStartDate;
    }

    /** Returns the visit's end date, or null. */
    public Date getEndDate() {
        return fEndDate;
    }

    /**
     * Returns the visit's menu: for a visit in a group, one item opens a display of the group's visits and, when
     * the visit has a roll report, one opens the group's roll chart with that report's prefix. Null otherwise.
     */
    public JPopupMenu getPopup() {
        // No menu for a visit without a group, or before a data has claimed it.
        if (fGroup == null || fData == null) {
            return null;
        }
        // A new view of the group's visits is built each time the menu is requested, sharing their
        // visit data with fData.
        final StExampleData lGroupData = new StExampleData(fData, fGroup.getVisits());
        JPopupMenu lPopup = new JPopupMenu();
        lPopup.add(new AbstractAction("Show Group " + fGroup.getID()) {
            public void actionPerformed(ActionEvent iEvent) {
                new StPopupGroupFrame(fGroup.getID(), lGroupData);
            }
        });
        StSchedulabilityAncillaryData[] lAncillaryData = fData.getVisitData(this).getAncillaryData();
        // The null check sits in the loop condition, so a visit with no results yet gets only the
        // group item.
        for (int i = 0; lAncillaryData != null && i < lAncillaryData.length; i++) {
            // Each roll report entry adds its own item; any other ancillary data adds none.
            if (lAncillaryData[i] != null && lAncillaryData[i].getData() instanceof StSchedulabilityRollReportData) {
                // Copied into a final local so the action can keep it.
                final String lPrefix = ((StSchedulabilityRollReportData) lAncillaryData[i].getData()).getPrefix();
                lPopup.add(new AbstractAction("Group " + lPrefix + " Roll Chart") {
                    public void actionPerformed(ActionEvent iEvent) {
                        // The chart gets the group's visits sorted by name.
                        new StPopupGroupRollChartFrame(fGroup.getID(), lPrefix, lGroupData,
                                StVisitList.sortOnName(fGroup.getVisits()));
                    }
                });
            }
        }
        return lPopup;
    }

    /** Returns the visit's number. */
    public int getIntNumber() {
        return fNumber;
    }
}
