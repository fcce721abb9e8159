package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StConstraintSchedulingWindows;
import edu.belsavel.schedulability.model.StDefaultSchedulabilityData;
import edu.belsavel.schedulability.model.StDisplayVisit;
import edu.belsavel.schedulability.model.StModelException;
import edu.belsavel.schedulability.model.StSchedulabilityAncillaryData;
import edu.belsavel.schedulability.model.StVisit;
import edu.belsavel.schedulability.model.StVisitData;
import edu.belsavel.schedulability.model.StVisitSchedulingWindows;

import gov.nasa.gsfc.volt.util.TimeRange;

import java.awt.Color;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>StDisplayVisitMaker</code> class is a utility class used
 * to create <code>StDisplayVisit</code> objects from <code>StVisitData</code>
 * objects.
 */

public class StDisplayVisitMaker {
    private StDisplayVisitMaker() {}
    
	/**
	 * Creates an <code>StDisplayVisit</code> object based on the information
	 * in the passed <code>StVisitData</code> object.
	 */
    public static StDefaultSchedulabilityData make(StVisitData iVisitData) {
    	// The default print string opens an HTML fragment with font size 3.
    	return make(iVisitData, "<html> <font size=3>");
    }

    public static StDisplayVisit make(StVisitData iVisitData, String basePrintString)
    {
        StVisit lVisit = iVisitData.getVisit();
        StVisitSchedulingWindows lWindows =
				iVisitData.getSchedulingWindows();
        String lVisitLabel = lVisit.getStName();
        String lVisitId = lVisit.getStId();
        StDisplayVisit lStDisplayVisit = new StDisplayVisit(lVisitLabel, lVisitId,
                 "HST", lVisit.getStVisitComments(),lVisit.getStVisitDiagnostics(), basePrintString);
        lStDisplayVisit.setSpacecraftWindows(lVisit.getSpacecraftWindows());
        lStDisplayVisit.setColorMapWindows(lVisit.getColorMapWindows());
        lStDisplayVisit.setPlanWindows(lVisit.getPlanWindows());
        lStDisplayVisit.setPropagatedPlanWindows(lVisit.getPropagatedPlanWindows());
        lStDisplayVisit.setPopup(lVisit.getPopup());
        lStDisplayVisit.setVisit(lVisit);
        lStDisplayVisit.setVisitGroup(lVisit.getVisitGroup());
        if (iVisitData.getAncillaryData() != null) {
            Iterator lAncillaries = Arrays.asList(iVisitData.getAncillaryData()).iterator();
            while (lAncillaries.hasNext()) {
                final StSchedulabilityAncillaryData lData = 
                	(StSchedulabilityAncillaryData) lAncillaries.next();
                // Titles are matched case-insensitively; null items and other titles are ignored. The
                // data is cast to Color or Double, so a different type throws ClassCastException.
                if (lData != null && lData.getTitle().equalsIgnoreCase("PlanWindowColor"))
                    lStDisplayVisit.setPlanWindowColor((Color) lData.getData());
                else if (lData != null && lData.getTitle().equalsIgnoreCase("AssignedOrient")) {
                    lStDisplayVisit.setAssignedOrient((Double) lData.getData());
                }
            }
        }
        
        // build and set the time range for the entire visit
		Date lMinDate = new Date();
		// Placeholder values. Both branches below overwrite them.
		Date lMaxDate = new Date(lMinDate.getTime() + 1);
		if (lWindows != null) {
			// Starts from the overall window bounds, then widens to cover every constraint's
			// windows. For example, a visit earliest of day 10 and a constraint earliest of day 8
			// give a minimum of day 8.
			lMinDate = lWindows.getEarliestDate();
			lMaxDate = lWindows.getLatestDate();
	
			Iterator lIterator = lWindows.getConstraintsSchedulingWindows().iterator();
			while (lIterator.hasNext()) {
				StConstraintSchedulingWindows lConstraintWindows =
					(StConstraintSchedulingWindows)lIterator.next();
				
				if (lConstraintWindows.getEarliestDate().compareTo(lMinDate) < 0) {
					lMinDate = lConstraintWindows.getEarliestDate();
				}
				
				if (lConstraintWindows.getLatestDate().compareTo(lMaxDate) > 0) {
					lMaxDate = lConstraintWindows.getLatestDate();
				}
			}
		} else {
	            // With no windows, the range is zero-length at the current time.
	            lMinDate = new Date();
           	    lMaxDate = lMinDate;
		}

		// clip the range to the visit's own start and end dates, where given
		Date dMinDate = lVisit.getStartDate();
		Date dMaxDate = lVisit.getEndDate();
		// Clipping only narrows the range. A missing start or end date leaves that side as
		// computed.
		if (dMinDate != null || dMaxDate != null) {
			if (dMinDate != null && lMinDate.compareTo(dMinDate) < 0)
				lMinDate = dMinDate;
			if (dMaxDate != null && lMaxDate.compareTo(dMaxDate) > 0)
				lMaxDate = dMaxDate;
		}
		
        lStDisplayVisit.setTimeRange(new TimeRange(lMinDate, lMaxDate));

		// Set the duration - Use a default duration of 1 second as a place holder
		lStDisplayVisit.setDuration(1000);

        // Set the scheduled time, if there is an execution constraint
        Vector pcfs = lVisit.getComponentPcfs();
        if (pcfs != null) {
            Iterator piter = pcfs.iterator();
            while (piter.hasNext()) {
                StConstraintSchedulingWindows constraint =
                    (StConstraintSchedulingWindows)piter.next();
                // Matches any constraint whose name starts with "execution", ignoring case. The
                // scheduled time is the start of its first schedulable window, and if several
                // match, the last one wins.
                if (constraint.getName().toLowerCase().startsWith("execution")) {
                    try {
                        lStDisplayVisit.
                                setScheduledTime(constraint.getSchedulableWindows().getWindow(0).getStartingDate());
                    } catch (StModelException e) {
                        // leave the scheduled time unset
                    }
                }
            }
        }
        return lStDisplayVisit;
    }
}
