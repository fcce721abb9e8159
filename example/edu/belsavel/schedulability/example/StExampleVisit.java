/* Example host: a stand-in for the program that embeds the schedulability display and hands it its data. */
package edu.belsavel.schedulability.example;

import edu.belsavel.schedulability.model.StDoubleSchedulingWindows;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitGroup;

import java.util.Date;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * A visit of the example host, as read from its visits file.
 */
public class StExampleVisit implements StVisit {

    private final int fNumber;
    private final String fId;
    private final String fName;
    private final StVisitGroup fGroup;
    private final Date fStartDate;
    private final Date fEndDate;
    /** Set by the file reader each time it reads the visit. */
    StDoubleSchedulingWindows fPlanWindows = null;
    final Vector<String> fComments = new Vector<>();

    StExampleVisit(int iNumber, String iId, String iName, StExampleVisitGroup iGroup, Date iStartDate, Date iEndDate) {
        fNumber = iNumber;
        fId = iId;
        fName = iName;
        fGroup = iGroup;
        fStartDate = iStartDate;
        fEndDate = iEndDate;
        if (iGroup != null) {
            iGroup.fVisits.add(this);
        }
    }

    /** The example has no component constraints of its own. */
    public Vector getComponentPcfs() {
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

    /** The example offers no popup menu yet. */
    public JPopupMenu getPopup() {
        return null;
    }

    /** Returns the visit's number. */
    public int getIntNumber() {
        return fNumber;
    }
}
