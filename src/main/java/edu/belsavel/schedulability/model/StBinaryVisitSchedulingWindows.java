/*
 * Binary scheduling windows for one visit, carrying the constraint windows that fed it and
 * optional ancillary data. Both collections are copied into a new Vector or array on the way in
 * and again on the way out. As a result, neither the caller's input nor a returned result shares
 * storage with this object.
 */
package edu.belsavel.schedulability.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * An extremely simple implementation of the StVisitSchedulingWindows interface.  
 */
public class StBinaryVisitSchedulingWindows extends StBinarySchedulingWindows 
    implements StVisitSchedulingWindows {

    StSchedulabilityAncillaryData[] fAncillaryData = new StSchedulabilityAncillaryData[0];
    private List fConstraintsWindows = null;
    private StVisit fVisit = null;
    
    
    
    /**
     * The collection must be non-null; its elements are copied in iteration order without type
     * checks.
     */
    public StBinaryVisitSchedulingWindows(StVisit iVisit, Collection iConstraintsSchedulingWindows) {
	fVisit = iVisit;
	fConstraintsWindows = new Vector<Object>();
        Iterator iter = iConstraintsSchedulingWindows.iterator();  
        while(iter.hasNext()) {
            fConstraintsWindows.add(iter.next());
	}
    }
    
    
    
    /**
     * The ancillary array must be non-null. If this constructor is not used, the field stays a
     * zero-length array.
     */
    public StBinaryVisitSchedulingWindows(StVisit iVisit, Collection iConstraintsSchedulingWindows, StSchedulabilityAncillaryData[] iAncillaryData) {
	this(iVisit, iConstraintsSchedulingWindows);
	fAncillaryData = new StSchedulabilityAncillaryData[iAncillaryData.length];
	for(int i = 0; i < iAncillaryData.length; i++) {
	    fAncillaryData[i] = iAncillaryData[i];
	}
    }



    /* (non-Javadoc)
     * @see edu.belsavel.schedulability.model.StVisitSchedulingWindows#getAncillaryData()
     */
    public StSchedulabilityAncillaryData[] getAncillaryData() {
	StSchedulabilityAncillaryData[] lExportAncillaryData = new StSchedulabilityAncillaryData[fAncillaryData.length];
	for(int i = 0; i < fAncillaryData.length; i++) {
	    lExportAncillaryData[i] = fAncillaryData[i];
	}
	return lExportAncillaryData;
    }
    
    
    
    /**
     * Returns a new Vector on each call, holding the entries in their stored order.
     */
    public final Collection getConstraintsSchedulingWindows() {
        Collection lExportWindows = new Vector<Object>();  
        Iterator iter = fConstraintsWindows.iterator();  
        while (iter.hasNext()) {  
            lExportWindows.add(iter.next());
	}
        return lExportWindows;
    }
    
    
    
    public final StVisit getVisit() {
	return fVisit;
    }

}
