/*
 * Keeps an ordered run of back-to-back scheduling windows, each carrying a Double scheduling value
 * and optional angle ranges, and answers which window holds a given date. add appends a window
 * whose start must come after the last one's start, closes the previous window at the new start,
 * and gives the new window a one-millisecond ending that the next add or setLatestDate replaces.
 * Lookups by date go through a recursive binary search over the single shared list, and the cutoff
 * 0.25 splits windows into schedulable and unschedulable sets. A main method builds test lists
 * with windows 100 ms apart and prints a pass or fail line for each findWindow case.
 */
package edu.belsavel.schedulability.model;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

// This class manages a set of scheduling windows.  Currently, the scheduling
// value is of type double but this restriction should be changed.

public class StDoubleSchedulingWindows implements StSchedulingWindows 
	{	
	/**
	 * The one list every method reads and writes. add keeps it ordered by strictly increasing
	 * starting date, and the windows abut because each add sets the previous window's ending date
	 * to the new start.
	 */
	private final StSchedulingWindowList fAllTheWindows = new StSchedulingWindowList ();
	/**
	 * Values at or above this cutoff are schedulable, so 0.25 passes and 0.2 does not. It is
	 * public and static, so other code can compare against the same cutoff.
	 */
	public static final double sSCHEDULING_VALUE_THRESHOLD = .25;
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public StDoubleSchedulingWindows ()
	 	{
	 	super ();
	 	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void add (Date iStartingDate, Double iSchedulingValue) throws StModelException
		{
		// Passes null angle ranges, so windows added this way carry none, and the null goes
		// straight to the window factory.
		this.add (iStartingDate, iSchedulingValue, null);
		}
	
	////////////////
 
	public void add (Date iStartingDate, Double iSchedulingValue, List<StAngleRange> iAngleRanges) throws StModelException 
		{
		StSchedulingWindow lLastWindow = null;	
		// Set the ending date of the previous scheduling window.  If there aren't any scheduling windows to add, the repository doesn't
		// have any, not good.
		if (this.getSchedulingWindowList().size () > 0) 
			{
			try 
				{
				// The last entry is the window with the latest start, because add only ever
				// appends in increasing order.
				lLastWindow = this.getSchedulingWindowList().getWindow (this.getSchedulingWindowList().size () - 1);
				}
			catch (StModelException lException) 
				{
				System.err.println ("Error accessing last date, out of bounds. Likely cause is an null constraint window");
				lException.printStackTrace ();
				}
				// The new start must come after the last window's start. Otherwise the method
				// throws before anything is changed, so a rejected call leaves the list as it was.
				// Keeping the starts increasing is what lets findWindow use a binary search.
				if (lLastWindow.compareDate (iStartingDate) >= 0) 
				{
				throw new StModelException ("Schedulability Error: Starting date of new window must be after the starting date of the current last window.");
				}
			// Closes the previous window at the new start, so consecutive windows meet with no
			// gap. After add at 0 and add at 100, the first window runs from 0 to 100.
			lLastWindow.setEndingDate (iStartingDate);
			}
		
		// The new window ends one millisecond after its start until the next add or setLatestDate
		// moves its end, so adding at 100 gives an ending of 101.
		final Date lEndingDate = new Date (iStartingDate.getTime () + 1);
		
		StSchedulingWindow lNewWindow = this.createSchedulingWindow (iStartingDate, lEndingDate, iSchedulingValue, iAngleRanges);
		// Appended last, so it becomes the window that the next add and setLatestDate act on.
		this.getSchedulingWindowList().add (lNewWindow);
		}

    ////////////////
    
	/**
	 * The factory the subclass will create a specialized schedulingWindow in.
	 *  
	 * @param iStartingDate
	 * @param iEndingDate
	 * @return scheduling windows
	 */
	protected StSchedulingWindow createSchedulingWindow (Date iStartingDate, Date iEndingDate, Double iSchedulingValue) throws StModelException
		{
		// Makes a window without angle ranges. add never calls this form, only the four-argument
		// one below.
		return new StDoubleSchedulingWindow (iStartingDate, iEndingDate, iSchedulingValue);
		}

	protected StSchedulingWindow createSchedulingWindow (Date iStartingDate, Date iEndingDate, Double iSchedulingValue, List<StAngleRange> iAngleRanges) 
	throws StModelException
		{
		// This is the factory that add uses. Overriding it changes the type of window stored, but
		// the schedulability methods cast every window to StDoubleSchedulingWindow, so the
		// returned object must still be one.
		return new StDoubleSchedulingWindow (iStartingDate, iEndingDate, iSchedulingValue, iAngleRanges);
		}

	protected int compareWindowDate (int iIndex, Date iDate) throws StModelException
		{
		// Delegates to the window's compareDate. findWindow reads a zero result as the window
		// holding the date and a negative one as the date lying beyond this window.
		return this.getSchedulingWindowList().getWindow (iIndex).compareDate (iDate);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	protected static StDoubleSchedulingWindows createTestSchedulingWindows (int iNumberOfWindows)
		{
		final StDoubleSchedulingWindows lWindows = new StDoubleSchedulingWindows ();
		
		// Builds windows starting at 0, 100, 200 ms and so on from the epoch, each with value 1.0,
		// then sets the last ending one step later. Five windows start at 0 through 400, and the
		// last one ends at 500.
		Date lBaseDate = new Date (0);
		int lNextOffSet = 0;
		
		for (int i=0; i < iNumberOfWindows; i++) 
			{
			try
				{
				// The offset grows by 100 on every pass, so the ordering check in add is always
				// met here, and the loop runs once per requested window.
				lWindows.add (new Date (lBaseDate.getTime() + lNextOffSet), Double.valueOf (1));
				}
			catch (StModelException lException) 
				{
				System.err.println ("Schedulability Error: Start date of new window before last!");
				lException.printStackTrace ();
				}
			/*
			 * Each scheduling window starts 100 ms after the last.
			 */
			lNextOffSet += 100;
			}
		
		try
			{
			// Replaces the one-millisecond ending of the last window so that it spans a full 100
			// ms like the others.
			lWindows.setLatestDate (new Date (lBaseDate.getTime() + lNextOffSet));
			}
		catch (StModelException lException)
			{
			System.err.println ("Schedulability Error: Dates not offset");
			lException.printStackTrace ();
			}
		return lWindows;
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Performs a divide and conquer binary search for the scheduling window containing the specified date.
	 * Defined as a recursive algorithm.
	 * 
	 * iStartIndex and iEndIndex specify the range of indices where iDate might be located in the set of
	 * scheduling windows.
	 * 
	 */
	protected StSchedulingWindow findWindow (Date iDate, int iStartIndex, int iEndIndex) 
		{
		// Stays null, and is returned as null, when the indices are out of range, the start
		// exceeds the end, no window in the range holds the date, or getWindow throws.
		StSchedulingWindow lTheSchedulingWindow = null;
		try
			{
			// Guards every recursive call. An empty or inverted range, or one that runs outside
			// the list, ends the search with null, and the start-greater-than-end test relies on
			// this.
			if ((iStartIndex <= iEndIndex) && (iStartIndex >= 0) && (iEndIndex < this.getSchedulingWindowList().size ())) 
				{
				// One candidate left, and it is returned only if it holds the date.
				if (iStartIndex == iEndIndex)
					{
					if (this.compareWindowDate (iStartIndex, iDate) == 0) 
						{
						lTheSchedulingWindow = this.getSchedulingWindowList().getWindow (iStartIndex);
						}
					}
				else
					{
					// Two candidates left, and each one is checked directly, the start first.
					if (iStartIndex == (iEndIndex - 1))
						{
						if (this.compareWindowDate (iStartIndex, iDate) == 0) 
							{
							lTheSchedulingWindow = this.getSchedulingWindowList().getWindow (iStartIndex);
							} 
						else 
							{
							if (this.compareWindowDate (iEndIndex, iDate) == 0)
								{
								lTheSchedulingWindow = this.getSchedulingWindowList().getWindow (iEndIndex);
								}
							}
						}
					else
						{
						// For indices 7 to 14 the middle is 10. If window 10 lies before the date,
						// the search goes on in 11 to 14, otherwise in 7 to 10. The middle stays
						// in the lower half because a zero result there means it is the answer.
						final int lMiddleIndex = (iStartIndex + iEndIndex) / 2;
						if (this.compareWindowDate (lMiddleIndex, iDate) < 0) 
							{
							lTheSchedulingWindow = this.findWindow (iDate, lMiddleIndex + 1, iEndIndex);
							}
						else
							{
							lTheSchedulingWindow = this.findWindow (iDate, iStartIndex, lMiddleIndex);
							}
						}
					}
				}
			}	
		catch (StModelException lException)
			{
			// Reached only when a getWindow call at this level throws. No assignment has happened
			// by then, so null is returned.
			System.err.println ("Schedulability Error: Index out of bounds");
			lException.printStackTrace ();
			}
		return lTheSchedulingWindow;
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Binary Search for the specified date and return appropriate window
	 * 
	 * @param  iDate Date to search for
	 * @return iTheSchedulingWindow
	 */
	public StSchedulingWindow findWindow(Date iDate) 
		{
		// Searches the whole list. On an empty list the end index is -1, so the range guard
		// returns null at once.
		return findWindow (iDate, 0, this.getSchedulingWindowList().size() - 1);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public final Date getEarliestDate ()
		{
		Date lTheDate = null;
		// Null when there are no windows. Otherwise it is the first window's start, which is the
		// earliest because starts only increase. getSchedulingWindows returns the same list object
		// as getSchedulingWindowList.
		if (this.getSchedulingWindows().size () > 0)
			{
			StSchedulingWindow lEarliestWindow = null;		
			try
				{
				lEarliestWindow = this.getSchedulingWindowList().getWindow (0);
				}
			catch (StModelException lException)
				{
				System.err.println ("Schedulability Error: Index out of bounds");
				lException.printStackTrace ();
				}
			
			lTheDate = lEarliestWindow.getStartingDate ();
			}
		return lTheDate;
		}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public final Date getLatestDate ()
		{
		Date lTheDate = null;
		// Null on an empty list. Otherwise it is the ending date of the last window, which equals
		// its start plus one millisecond until setLatestDate or a later add moves it.
		if (this.getSchedulingWindowList().size () > 0)
			{
			final int lLastWindowIndex = this.getSchedulingWindowList().size () - 1;
			StSchedulingWindow lLatestWindow = null;
						
			try 
				{
				lLatestWindow = this.getSchedulingWindowList().getWindow (lLastWindowIndex);
				}
			catch (StModelException lException) 
				{				
				System.err.println ("Schedulability Error: Error accessing last date, out of bounds. Likely cause is a null constraint window");
				lException.printStackTrace ();
				}
			
			lTheDate = lLatestWindow.getEndingDate ();
			}
		return lTheDate;
		}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return a list of the windows that are marked Schedulability.  If there aren't any, the list will be an empty list.
	 * 
	 * @return schedulableWindows
	 */
	public StSchedulingWindowList getSchedulableWindows ()
		{
		// A new list holding the same window objects in list order. It is empty when no window
		// reaches the cutoff.
		final StSchedulingWindowList lSchedulableWindows = new StSchedulingWindowList ();
		final Iterator lAllWindows = this.getSchedulingWindowList().iterator ();
		while (lAllWindows.hasNext ())
			{
			// Every stored window must be a StDoubleSchedulingWindow, or this cast throws
			// ClassCastException.
			final StDoubleSchedulingWindow lAWindow = (StDoubleSchedulingWindow) lAllWindows.next ();
			if (this.isSchedulable (lAWindow))
				{
				lSchedulableWindows.add (lAWindow);
				}
			}
		return lSchedulableWindows;
		}
	
    ////////////////
    
	/**
	 * @param iDate Date to search for
	 * @return iTheSchedulingWindow's schedulability value
	 */
	public  Object getSchedulingValue (Date iDate) throws IllegalArgumentException
		{
		// Throws IllegalArgumentException whenever findWindow returns null for the date, which
		// includes any lookup on an empty list.
		final StSchedulingWindow lWindow =  this.findWindow(iDate);
		if(lWindow == null)
			throw new IllegalArgumentException (iDate + " is out of range.");
		
		// The value comes back as Object, and callers cast it, as isSchedulable does with Double.
		return lWindow.getSchedulingValue();
		}
	
	////////////////
	
	public List<StAngleRange> getAngleRanges (Date iDate) throws IllegalArgumentException
		{
		// Same lookup and same exception as getSchedulingValue. Windows added through the
		// two-argument add were built with null ranges.
		final StSchedulingWindow lWindow =  this.findWindow(iDate);
		if(lWindow == null)
			throw new IllegalArgumentException (iDate + " is out of range.");
		
		return lWindow.getAngleRanges();
		}


	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	protected final StSchedulingWindowList getSchedulingWindowList()
		{
		// Returns the field itself, not a copy, so windows added straight to this list skip the
		// ordering check and the end-date linking in add.
		return this.fAllTheWindows;
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public final StSchedulingWindowList getSchedulingWindows()
		{
		// A public view of the same list object, so the same rule applies: changes made through it
		// skip add.
		return this.getSchedulingWindowList();
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Return a list of the windows that are not marked as Schedulability.  If they are all Schedulability, the list will be an empty list.
	 * 
	 * @return unschedulableWindows
	 */
	public StSchedulingWindowList getUnschedulableWindows() {
		// The complement of getSchedulableWindows. Values below 0.25 land here, so each window
		// appears in exactly one of the two lists.
		final StSchedulingWindowList lUnschedulableWindows = new StSchedulingWindowList ();
		final Iterator lAllWindows = this.getSchedulingWindows().iterator ();
		while (lAllWindows.hasNext ())
			{
			final StDoubleSchedulingWindow lAWindow = (StDoubleSchedulingWindow) lAllWindows.next ();
			if (!this.isSchedulable (lAWindow))
				{
				lUnschedulableWindows.add (lAWindow);
				}
			}
		return lUnschedulableWindows;
		}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	protected boolean isSchedulable (StDoubleSchedulingWindow iWindow)
		{
		// Unboxes the value as a Double. Because the comparison is >=, a value of exactly 0.25
		// counts as schedulable.
		return (((Double) iWindow.getSchedulingValue()).doubleValue() >= StDoubleSchedulingWindows.sSCHEDULING_VALUE_THRESHOLD);
		}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns true if one window is Schedulability; false otherwise.
	 * 
	 * @return winnerWinnerChickenDinner
	 */
	public boolean isThereASchedulableWindow ()
		{
		boolean lTheresASchedulableOne = false;
		final Iterator lTheWindows = this.getSchedulingWindows().iterator();
		// The loop condition stops at the first schedulable window, and an empty list gives false.
		while (lTheWindows.hasNext() && !lTheresASchedulableOne)
			{
			final StDoubleSchedulingWindow lAWindow = (StDoubleSchedulingWindow) lTheWindows.next ();
			if (this.isSchedulable (lAWindow))
				{
				lTheresASchedulableOne = true; 
				}
			}
		return lTheresASchedulableOne;
		}
	
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static void reportTest (String iTestName, boolean iPassed) 
		{
		if (iPassed) 
			{
			// Passing lines are indented with a tab, while failing lines are not.
			System.out.println ("\t" + iTestName + " test passed.");
			} 
		else 
			{
			System.out.println (iTestName + " test failed.");

			}
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * The repository should have at least one scheduling window, especially since we are setting the latest date.
	 * 
	 * @param iEndDate
	 */
	public void setLatestDate (Date iEndDate) throws StModelException 
		{
		StSchedulingWindow lLastWindow = null;
		try 
			{
			// The window whose end is set is always the last one, so the list should hold at least
			// one window before this is called.
			lLastWindow = this.getSchedulingWindowList().getWindow (this.getSchedulingWindowList().size () - 1);
			}
		catch (StModelException lException) 
			{
			System.err.println ("Schedulability Error: Error accessing last date, out of bounds. Likely cause is a null constraint window");
			lException.printStackTrace ();
			}
					
		try 
			{
			lLastWindow.setEndingDate (iEndDate);
			}
		catch (StModelException lException) 
			{
			// Any StModelException from setEndingDate is replaced by a new one with this message,
			// so the original exception's own text is not carried over.
			throw new StModelException ("Schedulability Error: Starting date of last window must be before the ending date.");
			}
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow (int iListSize, int iTestStartIndex, int iTestEndIndex, int iTargetIndex)
		{
		// Builds a list of the given size, picks a date based on where the target index lies, and
		// searches only the given index range. The test passes when findWindow returns the very
		// object expected, compared with ==.
		final StDoubleSchedulingWindows lTestWindows = StDoubleSchedulingWindows.createTestSchedulingWindows (iListSize);
		boolean lInputDataOkay = true;
		Date lTestDate = null;		
		StSchedulingWindow lTestWindow = null;
		
		if (iTargetIndex < iTestStartIndex)
			{
			// Target below the range, so the date is 100 ms before the first window and null is
			// expected, because lTestWindow stays null. For (20, 7, 14, 4) the search is therefore
			// for -100, not for window 4's start.
			lTestDate = new Date (lTestWindows.getEarliestDate().getTime() - 100);
			}
		else
			{
			if (iTargetIndex > iTestEndIndex)
				{
				// Target above the range, so the date is 100 ms past the latest ending and null is
				// again expected. With 20 windows the last one ends at 2000, so the date is 2100.
				lTestDate = new Date (lTestWindows.getLatestDate().getTime() + 100);
				}
			else
				{
				try
					{
					// Target inside the range, so the date is that window's start, and findWindow
					// must map it back to the same window. With windows 100 ms apart, index 11
					// gives 1100.
					lTestWindow = lTestWindows.getSchedulingWindowList().getWindow (iTargetIndex);
					lTestDate = lTestWindow.getStartingDate();
					}	
				catch (StModelException lException) 
					{
					System.err.println ("Schedulability Error: Input target index is out of bounds.");
					lException.printStackTrace ();
					// A bad target index makes the test fail without any search.
					lInputDataOkay = false;
					}
				}
			}
		
		boolean lPassed = false;
		
		if (lInputDataOkay)
			{
			final StSchedulingWindow lFoundWindow = lTestWindows.findWindow (lTestDate, iTestStartIndex, iTestEndIndex);
			lPassed = (lFoundWindow == lTestWindow);
			}
		
		return lPassed;
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_DateIsFirst ()
		{
		// With 20 windows the earliest date is 0, the start of window 0, and that window is the
		// expected result of a search over the whole list.
		final StDoubleSchedulingWindows lTestWindows = StDoubleSchedulingWindows.createTestSchedulingWindows (20);
		
		/*
		 * The latest (earliest) date has to be specified, because of the way this class sets the ending date of the previous
		 * scheduling window at the beginning of add().
		 */
		StSchedulingWindow lFirstWindow = null;
		
		try 
			{
			lFirstWindow = lTestWindows.getSchedulingWindowList().getWindow (0);
			}	
		catch (StModelException lException) 
			{
			System.err.println ("Schedulability Error: Error accessing first window, out of bounds. Likely cause is a null constraint window");
			lException.printStackTrace ();
			}
		
		final Date lTestDate = new Date (lTestWindows.getEarliestDate ().getTime ());
		final StSchedulingWindow lFoundWindow = lTestWindows.findWindow (lTestDate);
		final boolean lPassed = (lFoundWindow == lFirstWindow);
		return lPassed;
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_DateIsLast ()
		{
		final StDoubleSchedulingWindows lTestWindows = StDoubleSchedulingWindows.createTestSchedulingWindows (20);
		
		StSchedulingWindow lLastWindow = null;		
		try 
			{
			lLastWindow = lTestWindows.getSchedulingWindowList().getWindow (19);
			}
		catch (StModelException lException) 
			{
			System.err.println ("Schedulability Error: Index out of bounds");
			lException.printStackTrace ();
			}
		
		// Window 19 starts at 1900 and ends at 2000, so 1999 is the last millisecond before its
		// ending.
		final Date lTestDate = new Date (lTestWindows.getLatestDate().getTime() - 1);
		final StSchedulingWindow lFoundWindow = lTestWindows.findWindow (lTestDate);
		final boolean lPassed = (lFoundWindow == lLastWindow);
		
		return lPassed;
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsAfterEnd ()
		{
		// Target 17 lies above 7 to 14, so the date is 2100 and the search must return null.
		return testFindWindow (20, 7, 14, 17);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsBeforeStart ()
		{
		// Target 4 lies below 7, so the date is -100 and the search must return null.
		return testFindWindow (20, 7, 14, 4);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInEnd ()
		{
		return testFindWindow (20, 7, 14, 14);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInFirstThird ()
		{
		// Covers the full range of 20 windows, so the search halves several times before it
		// narrows down to window 4, whose start is 400.
		return testFindWindow (20, 0, 19, 4);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInLastThird ()
		{
		return testFindWindow (20, 0, 19, 16);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsInStart ()
		{
		// The date is window 7's start, 700, which is the lowest index the range allows.
		return testFindWindow (20, 7, 14, 7);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsOneAfterMiddle ()
		{
		return testFindWindow (20, 7, 14, 11);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsOneBeforeMiddle ()
		{
		return testFindWindow (20, 7, 13, 10);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsTwoAfterMiddle ()
		{
		return testFindWindow (20, 7, 14, 12);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_EvenBetweenStartAndEnd_DateIsTwoBeforeMiddle ()
		{
		return testFindWindow (20, 7, 13, 9);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsAfterEnd ()
		{
		return testFindWindow (20, 7, 13, 17);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsBeforeStart ()
		{
		return testFindWindow (20, 7, 13, 4);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInEnd ()
		{
		return testFindWindow (20, 7, 13, 13);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInFirstThird ()
		{
		return testFindWindow (20, 0, 18, 4);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInLastThird ()
		{
		return testFindWindow (20, 0, 18, 16);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInMiddle ()
		{
		// For the range 7 to 13 the middle is (7 + 13) / 2 = 10, so the target window is the first
		// one compared.
		return testFindWindow (20, 7, 13, 10);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsInStart ()
		{
		return testFindWindow (20, 7, 13, 7);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsOneAfterMiddle ()
		{
		return testFindWindow (20, 7, 13, 11);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_OddBetweenStartAndEnd_DateIsOneBeforeMiddle ()
		{
		return testFindWindow (20, 7, 13, 9);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartEqualsEnd_DateIsAfterEnd ()
		{
		// A one-window range 3 to 3 with target 4. The date is 100 ms past the ending at 500, so
		// null is expected.
		return testFindWindow (5, 3, 3, 4);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartEqualsEnd_DateIsBeforeStart ()
		{
		return testFindWindow (5, 3, 3, 2);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartEqualsEnd_DateIsInIt ()
		{
		// A one-window range where window 3, starting at 300, must come back from the
		// one-candidate branch.
		return testFindWindow (5, 3, 3, 3);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartGreaterThanEnd ()
		{
		final StDoubleSchedulingWindows lTestWindows = StDoubleSchedulingWindows.createTestSchedulingWindows (5);
		
		Date lTestDate = null;		
		try 
			{
			lTestDate = lTestWindows.getSchedulingWindowList().getWindow (4).getStartingDate();
			}	
		catch (StModelException lException) 
			{
			System.err.println ("Schedulability Error: Index out of bounds");
			lException.printStackTrace ();
			}
		// Start 4 is above end 3, so the range guard fails and null comes back without any
		// comparison, even though the date is window 4's start.
		final StSchedulingWindow lWindow =  lTestWindows.findWindow (lTestDate, 4, 3);
		final boolean lPassed = (lWindow == null);
		
		return lPassed;
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartOneBeforeEnd_DateIsAfterEnd ()
		{
		// Two-window range 2 to 3 with target 4 above it, so the date is 600 and null is expected.
		return testFindWindow (5, 2, 3, 4);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartOneBeforeEnd_DateIsBeforeStart ()
		{
		return testFindWindow (5, 2, 3, 1);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartOneBeforeEnd_DateIsInEnd ()
		{
		// Two-window range 2 to 3 with the date 300, the start of the second candidate.
		return testFindWindow (5, 2, 3, 3);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartOneBeforeEnd_DateIsInStart ()
		{
		return testFindWindow (5, 2, 3, 2);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInEnd ()
		{
		// Four windows 4 to 7 with middle (4 + 7) / 2 = 5, so this range goes through the halving
		// branch before a two-candidate or one-candidate one.
		return testFindWindow (10, 4, 7, 7);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInStart ()
		{
		return testFindWindow (10, 4, 7, 4);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInOneAfterStart ()
		{
		return testFindWindow (10, 4, 7, 5);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartThreeBeforeEnd_DateIsInTwoAfterStart ()
		{
		return testFindWindow (10, 4, 7, 6);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartTwoBeforeEnd_DateIsInEnd ()
		{
		// Three windows 1 to 3 with middle 2, so one halving leaves either 3 to 3 or 1 to 2.
		return testFindWindow (5, 1, 3, 3);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartTwoBeforeEnd_DateIsInMiddle ()
		{
		return testFindWindow (5, 1, 3, 2);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean testFindWindow_StartTwoBeforeEnd_DateIsInStart ()
		{
		return testFindWindow (5, 1, 3, 1);
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	
	public String toString () 
		{
		// Delegates to the list's own text form.
		return this.getSchedulingWindowList().toString ();
		}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void main (String[] iArguments) 
		{
		// Runs each case and prints its result, with dashed lines separating the groups by range
		// size. A failed case only prints a line and does not stop the run.
		reportTest ("findWindow_StartGreaterThanEnd", testFindWindow_StartGreaterThanEnd ());
	
		System.out.println ("--------------------------------------------");
		
		reportTest ("findWindow_StartEqualsEnd_DateIsBeforeStart", testFindWindow_StartEqualsEnd_DateIsBeforeStart ());
		reportTest ("findWindow_StartEqualsEnd_DateIsInIt", testFindWindow_StartEqualsEnd_DateIsInIt ());
		reportTest ("findWindow_StartEqualsEnd_DateIsAfterEnd", testFindWindow_StartEqualsEnd_DateIsAfterEnd ());
		
		System.out.println ("--------------------------------------------");
		
		reportTest ("findWindow_StartOneBeforeEnd_DateIsBeforeStart", testFindWindow_StartOneBeforeEnd_DateIsBeforeStart ());
		reportTest ("findWindow_StartOneBeforeEnd_DateIsInStart", testFindWindow_StartOneBeforeEnd_DateIsInStart ());
		reportTest ("findWindow_StartOneBeforeEnd_DateIsInEnd", testFindWindow_StartOneBeforeEnd_DateIsInEnd ());
		reportTest ("findWindow_StartOneBeforeEnd_DateIsAfterEnd", testFindWindow_StartOneBeforeEnd_DateIsAfterEnd ());
		
		System.out.println ("--------------------------------------------");
		
		reportTest ("findWindow_StartTwoBeforeEnd_DateIsInFirst", testFindWindow_StartTwoBeforeEnd_DateIsInStart ());
		reportTest ("findWindow_StartTwoBeforeEnd_DateIsInMiddle", testFindWindow_StartTwoBeforeEnd_DateIsInMiddle ());
		reportTest ("findWindow_StartTwoBeforeEnd_DateIsInEnd", testFindWindow_StartTwoBeforeEnd_DateIsInEnd ());
		
		System.out.println ("--------------------------------------------");
		
		reportTest ("findWindow_StartThreeBeforeEnd_DateIsInStart", testFindWindow_StartThreeBeforeEnd_DateIsInStart ());
		reportTest ("findWindow_StartThreeBeforeEnd_DateIsInOneAfterStart", testFindWindow_StartThreeBeforeEnd_DateIsInOneAfterStart ());
		reportTest ("findWindow_StartThreeBeforeEnd_DateIsInTwoAfterStart", testFindWindow_StartThreeBeforeEnd_DateIsInTwoAfterStart ());
		reportTest ("findWindow_StartThreeBeforeEnd_DateIsInEnd", testFindWindow_StartThreeBeforeEnd_DateIsInEnd ());
		
		System.out.println ("--------------------------------------------");
		
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsBeforeStart", testFindWindow_OddBetweenStartAndEnd_DateIsBeforeStart ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsInStart", testFindWindow_OddBetweenStartAndEnd_DateIsInStart ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsInFirstThird", testFindWindow_OddBetweenStartAndEnd_DateIsInFirstThird ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsOneBeforeMiddle", testFindWindow_OddBetweenStartAndEnd_DateIsOneBeforeMiddle ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsInMiddle", testFindWindow_OddBetweenStartAndEnd_DateIsInMiddle ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsOneAfterMiddle", testFindWindow_OddBetweenStartAndEnd_DateIsOneAfterMiddle ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsInLastThird", testFindWindow_OddBetweenStartAndEnd_DateIsInLastThird ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsInEnd", testFindWindow_OddBetweenStartAndEnd_DateIsInEnd ());
		reportTest ("findWindow_OddBetweenStartAndEnd_DateIsAfterEnd", testFindWindow_OddBetweenStartAndEnd_DateIsAfterEnd ());
		
		System.out.println ("--------------------------------------------");
		
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsBeforeStart", testFindWindow_EvenBetweenStartAndEnd_DateIsBeforeStart ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsInStart", testFindWindow_EvenBetweenStartAndEnd_DateIsInStart ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsInFirstThird", testFindWindow_EvenBetweenStartAndEnd_DateIsInFirstThird ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsTwoBeforeMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsTwoBeforeMiddle ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsOneBeforeMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsOneBeforeMiddle ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsOneAfterMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsOneAfterMiddle ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsTwoAfterMiddle", testFindWindow_EvenBetweenStartAndEnd_DateIsTwoAfterMiddle ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsInLastThird", testFindWindow_EvenBetweenStartAndEnd_DateIsInLastThird ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsInEnd", testFindWindow_EvenBetweenStartAndEnd_DateIsInEnd ());
		reportTest ("findWindow_EvenBetweenStartAndEnd_DateIsAfterEnd", testFindWindow_EvenBetweenStartAndEnd_DateIsAfterEnd ());
		
		System.out.println ("--------------------------------------------");
		
		reportTest ("findWindow_DateIsFirst", testFindWindow_DateIsFirst ());
		reportTest ("findWindow_DateIsLast", testFindWindow_DateIsLast ());
		}
 	}
