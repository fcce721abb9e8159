/*
 * Typed list restricted to StAuxilaryData entries, with an indexed getter that casts from the
 * backing list. An out-of-range index becomes a checked StModelException that carries the original
 * message.
 */
package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.TypedListAdapter;

import java.util.List;

public class StAuxilaryDataList extends TypedListAdapter {

    public StAuxilaryDataList() {
	super(StAuxilaryData.class);
    }

    public StAuxilaryDataList(List iInitialList) {
	super(StAuxilaryData.class, iInitialList);
    }

    public final StAuxilaryData getAuxilaryDataObject(int iIndexToGet) throws StModelException {
	StAuxilaryData lData = null;
	try {
	    lData = (StAuxilaryData)getBackingList().get(iIndexToGet);
	} catch (IndexOutOfBoundsException lException) {
	    throw new StModelException("Index out of bounds: " + lException.getMessage());
	}
	return lData;	
    }


}
