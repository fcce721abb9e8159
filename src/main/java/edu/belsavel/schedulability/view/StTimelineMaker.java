/*
 * Turns a scheduling-windows collection into a StateTimeline for display. make reads the windows
 * by index and turns each into an oriented interval that carries a numeric value and the window's
 * angle ranges. It then wraps the interval array in a timeline whose name and label depend on the
 * collection's runtime type. The private constructor leaves make as the only way to use the class.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StConstraintSchedulingWindows;
import edu.belsavel.schedulability.model.StModelException;
import edu.belsavel.schedulability.model.StSchedulingWindow;
import edu.belsavel.schedulability.model.StSchedulingWindows;
import edu.belsavel.schedulability.model.StVisitSchedulingWindows;

import gov.nasa.gsfc.volt.util.StateTimeline;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.Timeline;

/**
 * Class to make a Timeline from a StSchedulingWindows object.
 */
public class StTimelineMaker {

    /**
     * Private constructor to prevent instantiation.
     */
    private StTimelineMaker() {
    }

    /**
     * Creates a Timeline from iWindows.
     * 
     * @param iWindows The StSchedulingWindows to convert
     * @return The new Timeline
     */
    public static Timeline make(StSchedulingWindows iWindows) {
        // One interval slot per window, so an empty collection yields a timeline with no
        // intervals.
        TimeInterval[] lIntervals = new TimeInterval[iWindows.getSchedulingWindows().size()];
        for (int i = 0; i < iWindows.getSchedulingWindows().size(); i++) {
            StSchedulingWindow lWindow = null;
            try {
                lWindow = iWindows.getSchedulingWindows().getWindow(i);
            } catch (StModelException lException) {
                System.err.println("Schedulability Error: Index out of bounds");
                lException.printStackTrace();
            }
            // A Double scheduling value is kept as-is, any other non-null value counts as 1.0, and
            // null stays 0.0; for example, Boolean.TRUE becomes 1.0.
            Object lValueObject = lWindow.getSchedulingValue();
            double lValue = 0.0;
            if (lValueObject instanceof Double) {
                lValue = ((Double) lValueObject).doubleValue();
            } else if (lValueObject != null) {
                lValue = 1.0;
            }
            lIntervals[i] =
                    new StOrientedTimeInterval(lWindow.getStartingDate(),
                                               lWindow.getEndingDate(),
                                               lValue,
                                               lWindow.getAngleRanges());
        }
        Timeline lTimeline = null;
        // Constraint windows are named by their own name, visit windows by "Total", and any other
        // kind by "Other".
        if (iWindows instanceof StConstraintSchedulingWindows) {
            StConstraintSchedulingWindows lConstraintWindows = (StConstraintSchedulingWindows) iWindows;
            lTimeline = new StateTimeline(lIntervals, lConstraintWindows.getName(), "Constraint Windows");
        } else if (iWindows instanceof StVisitSchedulingWindows) {
            lTimeline = new StateTimeline(lIntervals, "Total", "Visit Windows");
        } else {
            lTimeline = new StateTimeline(lIntervals, "Other", "Unknown Windows");
        }
        return lTimeline;
    }
}
