/*
 * Scheduling windows that also expose a constraint's name, type, tool-tip text, ancillary data and
 * nested sub-constraint windows.
 */
package edu.belsavel.schedulability.model;

import java.util.List;

public interface StConstraintSchedulingWindows extends StSchedulingWindows {

    public abstract StSchedulabilityAncillaryData[] getAncillaryData();

    public abstract String getName();

    public abstract String getType();

    public abstract String getToolTipText();


    public abstract List<StConstraintSchedulingWindows> getSubConstraints();


}
