/*
 * Binary scheduling windows tied to one constraint description. Name, type and tool-tip text are
 * read through to that description, while ancillary data and sub-constraints are held locally. The
 * constructor refuses a null description, so the delegating getters can dereference it without a
 * check.
 */
package edu.belsavel.schedulability.model;

import java.util.List;

/**
 * An extremely simple implementation of the StConstraintSchedulingWindows interface.
 */
public class StBinaryConstraintSchedulingWindows extends StBinarySchedulingWindows 
    implements StConstraintSchedulingWindows {

    /**
     * Starts as an empty array, so getAncillaryData returns a zero-length array when the
     * one-argument constructor is used.
     */
    StSchedulabilityAncillaryData[] fAncillaryData = new StSchedulabilityAncillaryData[0];
    private StConstraintDescription fConstraint = null;
    /**
     * Stays null until setSubConstraints is called; the list is stored and returned by reference,
     * not copied.
     */
    private List<StConstraintSchedulingWindows> fSubConstraints = null;

    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StConstraintSchedulingWindows#getSubConstraints()
     */
    public List<StConstraintSchedulingWindows> getSubConstraints() {
	return fSubConstraints;
    }



    public void setSubConstraints(List<StConstraintSchedulingWindows> iSubConstraints) {
	this.fSubConstraints = iSubConstraints;
    }



    public StBinaryConstraintSchedulingWindows(StConstraintDescription iConstraint) throws StModelException {
	if (iConstraint == null) {
	    throw new StModelException("Constraint cannot be null!");
	}
	fConstraint = iConstraint;
    }
    
    
    
    /**
     * Calls the validating constructor first, so a null constraint is rejected before the array is
     * touched. iAncillaryData must be non-null because its length is read.
     */
    public StBinaryConstraintSchedulingWindows(StConstraintDescription iConstraint, 
	    StSchedulabilityAncillaryData[] iAncillaryData) throws StModelException {
	
	this(iConstraint);
	fAncillaryData = new StSchedulabilityAncillaryData[iAncillaryData.length];
	for(int i = 0; i < iAncillaryData.length; i++) {
	    fAncillaryData[i] = iAncillaryData[i];
	}
    }



    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StConstraintSchedulingWindows#getAncillaryData()
     */
    public StSchedulabilityAncillaryData[] getAncillaryData() {
	// Builds a fresh copy on each call, so callers cannot replace the stored entries.
	StSchedulabilityAncillaryData[] lExportAncillaryData = new StSchedulabilityAncillaryData[fAncillaryData.length];
	for(int i = 0; i < fAncillaryData.length; i++) {
	    lExportAncillaryData[i] = fAncillaryData[i];
	}
	return lExportAncillaryData;
    }

    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StConstraintSchedulingWindows#getName()
     */
    public String getName() {
	return fConstraint.getName();
    }

    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StConstraintSchedulingWindows#getType()
     */
    public String getType() {
	return fConstraint.getType();
    }

    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StConstraintSchedulingWindows#getToolTipText()
     */
    public String getToolTipText() {
	return fConstraint.getToolTipText();
    }

    
}
