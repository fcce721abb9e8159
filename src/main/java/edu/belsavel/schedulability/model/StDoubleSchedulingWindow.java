package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.Date;
import java.util.List;

/**
 * This class defines a scheduling window where the actual "Scheduling Value" is just a double.
 * However, in addition, we have a list of angle ranges.
 * 
 * @see edu.belsavel.schedulability.model.StSchedulingWindow
 */
public class StDoubleSchedulingWindow implements StSchedulingWindow {

	/**
	 * The ending date for this schedulable window.
	 */
	private Date fEndDate = null;

    /**
     * The value of this scheduling description.
     */
    private Double fSchedulingValue = null;
    
    /**
     * The starting date for this schedulable window.
     */
    private Date fStartDate = null;
    
    /**
     * The angle range list, if present.
     */
    private List<StAngleRange> fAngleRanges = null;
    
    /**
     * Constructor for a scheduling window.  Do not allow an empty scheduling window
     * (i.e., where the starting date and ending date are the same date).
     * @param iStartDate Beginning date of the scheduling window.
     * @param iEndDate Ending date of the scheduling window.
     * @param iSchedulingValue Value of the schedulability within the scheduling window.
     * @throws StModelException If a date is null or the starting date is not before the ending date.
     */
    public StDoubleSchedulingWindow(Date iStartDate, Date iEndDate,
            Double iSchedulingValue) throws StModelException {
        
        // A window is only valid with both dates, so null dates are rejected before any setter
        // runs.
        if (iStartDate == null || iEndDate == null)
             throw new StModelException("Dates cannot be null.");
        
        // The start date is set first while the end is still null, so only setEndingDate checks
        // the order; an end at or before the start throws StModelException.
        setStartingDate(iStartDate);
		setEndingDate(iEndDate);
        // Passing null stores a null value and does not throw.
        setSchedulingValue(iSchedulingValue);
    }

    /**
     * A constructor for a Scheduling window that includes a list of angle ranges.
     * @param iStartDate
     * @param iEndDate
     * @param iSchedulingValue
     * @param iAngleRanges
     * @throws StModelException
     */
    public StDoubleSchedulingWindow(Date iStartDate, Date iEndDate,
            Double iSchedulingValue, List<StAngleRange> iAngleRanges) throws StModelException {
        
        if (iStartDate == null || iEndDate == null)
             throw new StModelException("Dates cannot be null.");
        
        setStartingDate(iStartDate);
		setEndingDate(iEndDate);
        setSchedulingValue(iSchedulingValue);
        setAngleRanges(iAngleRanges);
    }
    
    /**
     * Builds a range from the window's start and end dates.
     */
    public TimeRange toTimeRange()
    {
    	return new TimeRange(fStartDate, fEndDate);
    }

    /* (non-javadoc)
     * Method declared in StSchedulingWindow
     */
    public int compareDate(Date iDate) {

        int lComparison = 0;
        // The window is half-open: a date equal to the end counts as past (-1), a date equal to
        // the start counts as inside (0), and a date before the start gives 1.
        if (getEndingDate().compareTo(iDate) <= 0)
            lComparison = -1;
        else if (getStartingDate().compareTo(iDate) > 0)
            lComparison = 1;
            
        return lComparison;
    }

    /* (non-javadoc)
     * Method declared in StSchedulingWindow
     */
    public final Date getEndingDate() {
        return fEndDate;
    }
    
    /* (non-javadoc)
     * Method declared in StSchedulingWindow
     */
    public final Object getSchedulingValue() {
        return fSchedulingValue;
    }

    /* (non-javadoc)
     * Method declared in StSchedulingWindow
     */
    public final Date getStartingDate() {
        return fStartDate;
    }
    
    /* (non-javadoc)
     * Method declared in StSchedulingWindow
     */
    
    public void setEndingDate(Date iEndDate) throws StModelException{
        // Rejects an end equal to the start, so a window is never empty; the check is skipped
        // while either date is null.
        if (iEndDate != null && getStartingDate() != null &&
                iEndDate.compareTo(getStartingDate()) <= 0) {
            
            throw new StModelException(
                    "New ending date must be after the current starting date.");
        }

        fEndDate = iEndDate;
    }

    /* (non-javadoc)
     * Method declared in StSchedulingWindow
     */
    public void setSchedulingValue(Object iSchedulingValue) throws StModelException {
        try {
        	// Any Double or null is accepted; any other type becomes StModelException.
        	fSchedulingValue = (Double)iSchedulingValue;
        } catch (ClassCastException lException) {
			 throw new StModelException("Input value not a double: " + lException.getMessage());
        }
    }

    /* (non-javadoc)
     * Method declared in StSchedulingWindow
     */
    public void setStartingDate(Date iStartDate) throws StModelException {

        // Rejects a start equal to or after the current end, matching the check in setEndingDate.
        if (iStartDate != null && getEndingDate() != null &&
                iStartDate.compareTo(getEndingDate()) >= 0) {
            
            throw new StModelException(
                    "New starting date must be before the current ending date.");
        }
        
        fStartDate = iStartDate;
    }

    /**
     * Tests the compareDate method when the date in question is
     * between the starting and ending dates of a Scheduling window.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testCompareDate_DateBetweenStartAndEnd() {

        Date lStartDate = new Date();
        Date lEndDate = new Date(lStartDate.getTime() + 100);
        Date lTestDate = new Date(lStartDate.getTime() + 50);

        StSchedulingWindow lTestWindow = null;
        try {
            // The literal 1.0 is autoboxed to Double; if construction fails, lTestWindow stays
            // null and the next call throws NullPointerException.
            lTestWindow = new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
			System.err.println("Schedulability Error: Date values are null and they shouldn't be ");
			lException.printStackTrace();
		}
        boolean lPassed = (lTestWindow.compareDate(lTestDate) == 0); 
        return lPassed;
    }

    /**
     * Tests the compareDate method when the date in question equals
     * to the ending date of a Scheduling window.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testCompareDate_DateEqualsEnd() {

        Date lStartDate = new Date();
        Date lEndDate = new Date(lStartDate.getTime() + 100);
        // Test date of start + 100 equals the end, so compareDate must return a negative value.
        Date lTestDate = (Date)lEndDate.clone();

        StSchedulingWindow lTestWindow = null;
        try {
            lTestWindow = new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
			System.err.println("Schedulability Error: Date values are null and they shouldn't be ");
			lException.printStackTrace();
		}
        boolean lPassed = (lTestWindow.compareDate(lTestDate) < 0); 
        return lPassed;
    }

    /**
     * Tests the compareDate method when the date in question equals
     * to the starting date of a Scheduling window.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testCompareDate_DateEqualsStart() {

        Date lStartDate = new Date();
        Date lEndDate = new Date(lStartDate.getTime() + 100);
        // Test date equal to the start must count as inside the window (0).
        Date lTestDate = (Date)lStartDate.clone();

        StSchedulingWindow lTestWindow = null;
        try {
            lTestWindow = new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
			System.err.println("Schedulability Error: Date values are null and they shouldn't be ");
			lException.printStackTrace();
		}
        boolean lPassed = (lTestWindow.compareDate(lTestDate) == 0); 
        return lPassed;
    }

    /**
     * Tests the compareDate method when the date in question is
     * less than the starting date of a Scheduling window.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testCompareDate_DateLessThanStart() {

        Date lStartDate = new Date();
        Date lEndDate = new Date(lStartDate.getTime() + 100);
        // Test date 100 ms before the start must give a positive result.
        Date lTestDate = new Date(lStartDate.getTime() - 100);

        StSchedulingWindow lTestWindow = null;
        try {
            lTestWindow = new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
			System.err.println("Schedulability Error: Date values are null and they shouldn't be ");
			lException.printStackTrace();
		}
        boolean lPassed = (lTestWindow.compareDate(lTestDate) > 0); 
        return lPassed;
    }

    /**
     * Tests the compareDate method when the date in question is
     * greater than the ending date of a Scheduling window.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testCompareDate_DateGreaterThanEnd() {

        Date lStartDate = new Date();
        Date lEndDate = new Date(lStartDate.getTime() + 100);
        // Test date 100 ms after the end must give a negative result.
        Date lTestDate = new Date(lEndDate.getTime() + 100);

        StSchedulingWindow lTestWindow = null;
        try {
            lTestWindow = new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
			System.err.println("Schedulability Error: Date values are null and they shouldn't be ");
			lException.printStackTrace();
		}
        boolean lPassed = (lTestWindow.compareDate(lTestDate) < 0); 
        return lPassed;
    }

    /**
     * Tests the constructor with a start date and end date that are equal.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testConstructor_StartEqualsEnd() {

        Date lStartDate = new Date();
        // Equal dates must make construction throw, because an empty window is not allowed.
        Date lEndDate = (Date)lStartDate.clone();
        boolean lConstructionSucceeded = true;

        try {
            new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
            lConstructionSucceeded = false;
        }

        boolean lPassed = (lConstructionSucceeded == false); 
        return lPassed;
    }

    /**
     * Tests the constructor with a start date that is after an end date.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testConstructor_StartGreaterThanEnd() {

        Date lStartDate = new Date();
        // An end 100 ms before the start must make the end date setter throw.
        Date lEndDate = new Date(lStartDate.getTime() - 100);
        boolean lConstructionSucceeded = true;

        try {
            new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
            lConstructionSucceeded = false;
        }

        boolean lPassed = (lConstructionSucceeded == false); 
        return lPassed;
    }

    /**
     * Tests the constructor with a start prior to an end date.
     * @return True if the test passed, false otherwise.
     */
    private static boolean testConstructor_StartLessThanEnd() {

        Date lStartDate = new Date();
        // A 100 ms window must construct without an exception.
        Date lEndDate = new Date(lStartDate.getTime() + 100);
        boolean lConstructionSucceeded = true;

        try {
            new StDoubleSchedulingWindow(lStartDate, lEndDate, 1.0);
        } catch (StModelException lException) {
            lConstructionSucceeded = false;
        }

        boolean lPassed = (lConstructionSucceeded == true); 
        return lPassed;
    }

    /**
     * Return a String with the starting date, ending date, scheduling value and angle ranges, if present.
     * @return the description of this window
     */
    public String toString() {
    	String lResult = getStartingDate() + "-" + getEndingDate() + " (" + getSchedulingValue() +")";
    	// Angle ranges are added only when present; an empty list prints as "()".
    	if (fAngleRanges != null) {
        	lResult += "(";
    		for (StAngleRange r : fAngleRanges) {
    			lResult += " " + r.toString();
    		}
        	lResult += ")";
    	}
    	return lResult;
    }
    
    /**
     * Reports the results of a test.
     * @param iName Name of the test to be reported.
     * @param iPassed Whether the test passed or not.
     */
    private static void reportTest(String iName, boolean iPassed)  {

        // Passed tests are indented, failed ones are not.
        if (iPassed)
            System.out.println("\t" + iName + " test passed.");
        else
            System.out.println(iName + " test failed.");
    }

    /**
     * A main program to test the <code>StDoubleSchedulingWindow</code>
     * @param iArguments The arguments, ala command line.
     */
     public static void main(String[] iArguments) {
    
         reportTest("compareDate_DateBetweenStartAndEnd", testCompareDate_DateBetweenStartAndEnd());
         reportTest("compareDate_DateEqualsEnd", testCompareDate_DateEqualsEnd());
         reportTest("compareDate_DateEqualsStart", testCompareDate_DateEqualsStart());
         reportTest("compareDate_DateGreaterThanEnd", testCompareDate_DateGreaterThanEnd());
         reportTest("compareDate_DateLessThanStart", testCompareDate_DateLessThanStart());
         reportTest("constructor_StartEqualsEnd", testConstructor_StartEqualsEnd());
         reportTest("constructor_StartGreaterThanEnd", testConstructor_StartGreaterThanEnd());
         reportTest("constructor_StartLessThanEnd", testConstructor_StartLessThanEnd());
     }

     /*
      * @see edu.belsavel.schedulability.model.StSchedulingWindow#getAngleRanges()
      *
      * A convenience method for obtaining the angle ranges for this scheduling window, if present.
      * (If no angle ranges are present, this method returns null).
      */
     public List<StAngleRange> getAngleRanges() {
		return fAngleRanges;
	}
	/**
	 * Stores the caller's list by reference; null means there are no angle ranges.
	 */
	public void setAngleRanges(List<StAngleRange> iRanges) {
		fAngleRanges = iRanges;
	}
}
