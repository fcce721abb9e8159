package edu.belsavel.schedulability.model;

import java.util.Date;

/**
 * A corresponding implementation of a StSchedulingWindow interface, modified to conform to a binary scheduling window.  
 * Values can only be zero or one.  
 */
public class StBinarySchedulingWindow extends StDoubleSchedulingWindow {

    public StBinarySchedulingWindow(Date iStartDate, Date iEndDate, Double iSchedulingValue) throws StModelException {
	super(iStartDate, iEndDate, iSchedulingValue);
    }
    
    
    
    /**
     * Holds this object's lock across both sets, so they happen as one step. Any non-zero value
     * becomes 1.0. For example, 0.4, -2.0 and NaN all become 1.0, and 0.0 stays 0.0. The value
     * must be a Double.
     */
    public void setSchedulingValue(Object iSchedulingValue) throws StModelException {
	synchronized(this) {
	    super.setSchedulingValue(iSchedulingValue);
	    if (((Double)this.getSchedulingValue()).doubleValue() !=0.0) {
		super.setSchedulingValue(1.0);
	    }
	}
    }

}
