package edu.belsavel.schedulability.model;

import java.util.List;

/** This class defines a list of scheduling windows that share the same constraint type and ancillary data.
 * 
 * @see edu.belsavel.schedulability.model.StConstraintSchedulingWindows
 */
public class StDoubleConstraintSchedulingWindows
    extends StDoubleSchedulingWindows implements StConstraintSchedulingWindows
{    

    /**
     * Stays null until setSubConstraints is called.
     */
    private List<StConstraintSchedulingWindows> fSubConstraints;
	/**
	 * A list of sub-constraints. These might be, for instance, the
	 * sub-constraints of an X-ORed constraint.
	 * @return the sub-constraints
	 */
	public List<StConstraintSchedulingWindows> getSubConstraints() {
		return fSubConstraints;
	}
	/**
	 * Stores the caller's list as is, without copying it.
	 */
	public void setSubConstraints(List<StConstraintSchedulingWindows> iSubConstraints) {
		fSubConstraints = iSubConstraints;
	}

    public StDoubleConstraintSchedulingWindows(
            StConstraintDescription iConstraint)
        throws StModelException
    {
        if (iConstraint == null)
        {
            // Every accessor reads fConstraint, so a null constraint is rejected at construction.
            throw new StModelException("Constraint cannot be null!");
        }
        fConstraint = iConstraint;
    }

    /**
     * A Constructor to create a StDoubleConstraintSchedulingWindows initialized with the specified constraint
     * type and ancillary data.
     * That is, this constructor creates an StDoubleConstraintSchedulingWindows with no data (i.e. no time windows)
     * but with the specified constraint type and ancillary data.
     * 
     * @param iConstraint Constraint consisting of name and type (both Strings).
     * @param iAncillaryData Ancillary data for this constraint.
     * @throws StModelException If the constraint is null.
     */
    public StDoubleConstraintSchedulingWindows(StConstraintDescription iConstraint, StSchedulabilityAncillaryData[] iAncillaryData)
        throws StModelException
    {
        this(iConstraint);
        // Copies the caller's array, so later changes to it do not reach this object; a null array
        // throws NullPointerException.
        fAncillaryData = new StSchedulabilityAncillaryData[iAncillaryData.length];
        for (int i=0; i<iAncillaryData.length; i++) {
        	fAncillaryData[i] = iAncillaryData[i];
        }
    }

    /*
     * @see edu.belsavel.schedulability.model.StSchedulabilityAncillaryDataList#getAncillaryData()
     */
    public StSchedulabilityAncillaryData[] getAncillaryData() {
    	// Return a copy of the ancillary data
    	StSchedulabilityAncillaryData[] lExportAncillaryData = new StSchedulabilityAncillaryData[fAncillaryData.length];
    	// A shallow copy: callers may change the array but they share its elements.
    	for (int i=0; i<fAncillaryData.length; i++) {
    		lExportAncillaryData[i]=fAncillaryData[i];
    	}
		return lExportAncillaryData;
	}

	public String getName() {
		return fConstraint.getName();
	}

	public String getType() {
		return fConstraint.getType();
	}

	public String getToolTipText() {
		return fConstraint.getToolTipText();
	}

	/**
	 * The backing store for the Ancillary Data of this constraint
	 */
	StSchedulabilityAncillaryData[] fAncillaryData = new StSchedulabilityAncillaryData[0];
	
	/**
	 * The StConstraintDescription for this constraint 
	 */
	private StConstraintDescription fConstraint = null;
}
