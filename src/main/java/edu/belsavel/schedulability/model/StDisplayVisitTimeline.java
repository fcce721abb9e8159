package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.util.CompositeTimeline;
import gov.nasa.gsfc.volt.util.StateTimeline;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.TimelineOps;

import java.util.ArrayList;

/**
 * This class is a subclass of StateTimeline that represents an observation.
 * It is essentially a whole mission timeline, that includes a display visit object.
 * 
 * A particular observation is populated with a set of
 * selectable intervals, which define what parts of the timeline are available to be
 * selected for scheduling.
 */
public class StDisplayVisitTimeline<T extends StSchedulabilityData> extends StateTimeline implements CompositeTimeline {
	private static final long serialVersionUID = 1L;

	private T fDisplayVisit;
    
    /**
     * This is a list to the lower level timelines that have been merged to make this timeline
     */
    private ArrayList fLowerLevel;
    
    /**
     * The intervals in which it's possible to schedule the visit.
     */
    private ArrayList fSelectables;

    /**
     * Builds the timeline from explicit intervals, then derives the selectable intervals.
     */
    public StDisplayVisitTimeline(T iSpike, TimeRange iTimeRange,
            TimeInterval[] iTimeIntervals, String iName, String iType, ArrayList iLowerLevel) {
        super(iTimeRange,iTimeIntervals,iName,iType);
        
        this.fDisplayVisit = iSpike;
        this.fLowerLevel = iLowerLevel;        
        
        initSelectableIntervals();
    }

    /**
     * Builds the timeline by merging the lower level timelines; every entry must be a
     * StateTimeline or the cast fails.
     */
    public StDisplayVisitTimeline(T iSpike,String iName, String iType, ArrayList lowerLevel) {
    	super(new TimeInterval[0], iName, iType);
    	
    	
    	this.fDisplayVisit = iSpike;
    	this.fLowerLevel = lowerLevel;
    	
    	int n = fLowerLevel.size();
        StateTimeline[] tlv = new StateTimeline[n];
        double[] weights = new double[n];
        for (int i=0; i< tlv.length; i++) {
    	    tlv[i] = (StateTimeline)lowerLevel.get(i);
    		// Equal weights, so no lower level timeline counts more than another.
    		weights[i] = 1.0;
    	}

        // Merge the lower level timelines with equal weights; without any,
        // fall back to the visit's time range.
        if (tlv.length > 0) {
			StateTimeline mergedTimeline = TimelineOps.mergeTimelines(tlv, weights);
			setTimeIntervals(TimelineOps.convertFromList(mergedTimeline.getIntervals()));
			setRange(mergedTimeline.getRange());
		} else {
			// With no lower level timelines there are no intervals, so the selectable list comes
			// out empty.
			setRange(iSpike.getTimeRange());
		}
    	// Must run after the intervals are set, because it reads getIntervals().
    	initSelectableIntervals();
    	

    }
    
    public T getDisplayVisit() { return fDisplayVisit;}
    
	public ArrayList getLowerLevel() {
		return fLowerLevel;
	}
    
    /** Populate the selectables array by extracting all selectable intervals
     * that are as long as needed for the visit in question.
     */
    public void initSelectableIntervals() {
    	ArrayList observables = new ArrayList();
    	ArrayList visitIntervals = getIntervals();
    	for (int i = 0; i < visitIntervals.size(); i++) {
    		TimeInterval intv =  (TimeInterval) visitIntervals.get(i);
    		// Keeps only intervals at least as long as the visit; for example, a 30-unit interval
    		// is kept for a 30-unit visit and dropped for a 31-unit one.
    		if (intv.getDuration() >= fDisplayVisit.getDuration()) {
    			observables.add(intv);
    		}
    		
    	}
    	
    	fSelectables = observables;
    }


    /**
     * @see #fSelectables
     */
    public ArrayList getSelectableIntervals() {
    	return fSelectables;
    }
    
}
