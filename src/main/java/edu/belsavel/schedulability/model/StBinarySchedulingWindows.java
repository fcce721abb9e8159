package edu.belsavel.schedulability.model;

import java.util.Date;

/**
 * A corresponding implementation of a StSchedulingWindows collection, modified to conform to binary scheduling windows.  
 * Values can only be zero or one.  
 */
public class StBinarySchedulingWindows extends StDoubleSchedulingWindows {


    /**
     * This factory override makes every window the superclass creates a StBinarySchedulingWindow,
     * so the zero-or-one rule applies.
     */
    @Override
    protected StSchedulingWindow createSchedulingWindow(Date iStartingDate, 
	    Date iEndingDate, Double iSchedulingValue) throws StModelException {
	return new StBinarySchedulingWindow(iStartingDate, iEndingDate, iSchedulingValue);
    }



}
