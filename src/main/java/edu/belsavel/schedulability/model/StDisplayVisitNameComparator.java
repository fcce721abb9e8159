package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.util.MessageLogger;

import java.util.Comparator;
import java.util.regex.Pattern;

/** This class is used to compare visit names for sorting and equality purposes. Visit names
 * are compared as strings.
 */
public class StDisplayVisitNameComparator<T extends StSchedulabilityData> implements Comparator<T> {
	
	/**
	 * Matches any run of digits, including the empty string.
	 */
	public static final Pattern	displayVisitNumberRE = Pattern.compile("[0-9]*");

    /**
     * Orders visits by the natural string order of their IDs, so "10" sorts before "9".
     */
    public int compare(T iVisit1, T iVisit2) {
    	return iVisit1.getID().compareTo(iVisit2.getID());
    }
    
    public boolean equals(Object iOther) {
    	return super.equals(iOther);
    }
    
    /**
     * The first parse only logs a failure; the second parse rethrows the same
     * NumberFormatException, so a non-numeric ID still escapes to the caller.
     */
    protected int getDisplayVisitNumber(T iVisit) {
    	
		int id = -1;
		String visitID = iVisit.getID();
        try {
    		id = Integer.parseInt(visitID);
        }
        catch (NumberFormatException e) {
            MessageLogger.getInstance().writeError(this, e.getMessage());
        }

		id = Integer.parseInt(visitID);
		
    	return id;
    }
}
