/*
 * Typed list restricted to StConstraintDescription entries. getConstraint casts from the backing
 * list and converts an out-of-range index into a checked StModelException whose message includes
 * the original one.
 */
package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.TypedListAdapter;

import java.util.List;

public class StConstraintList extends TypedListAdapter {

    public StConstraintList() {
	super(StConstraintDescription.class);
    }

    public StConstraintList(List iInitialList) {
	super(StConstraintDescription.class, iInitialList);
    }

    public final StConstraintDescription getConstraint(int iIndexToGet) throws StModelException {
	StConstraintDescription lDescription = null;
	try {
	    lDescription = (StConstraintDescription)getBackingList().get(iIndexToGet);
	} catch (IndexOutOfBoundsException lException) {
	    throw new StModelException("Index out of bounds: " + lException.getMessage());
	}
	return lDescription;
    }


}
