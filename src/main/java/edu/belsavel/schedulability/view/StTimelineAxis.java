package edu.belsavel.schedulability.view;

import gov.nasa.gsfc.volt.vis.Axis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The <code>StTimelineAxis</code> class generate axis values related to timeline units.
 */
public class StTimelineAxis implements Axis
{
	/*
	 * Constants
	 */
	private static final int sMinTicks = 3;
	
	public static final String MINUTES = "Minutes";
	public static final String HOURS = "Hours";
	public static final String DAYS = "Days";
	public static final String WEEKS = "Weeks";
	public static final String MONTHS = "Months";
	/**
	 * The order of this array is the order used to step between units, from smallest to largest,
	 * so new units must be inserted in size order.
	 */
	public static final String[] SCALE_UNITS = new String[] { MINUTES, HOURS, DAYS, WEEKS, MONTHS };
	private static final long MINUTE_IN_MILLI = 1000 * 60;
	private static final long HOUR_IN_MILLI = MINUTE_IN_MILLI * 60;
	private static final long DAY_IN_MILLI = HOUR_IN_MILLI * 24;
	private static final long WEEK_IN_MILLI = DAY_IN_MILLI * 7;
	/**
	 * A fixed 28-day month is used for auto-scaling and for February in non-leap years; the
	 * per-date month length comes from getScaleUnitValue(long).
	 */
	private static final long MONTH_IN_MILLI = DAY_IN_MILLI * 28;	// The month is 4 weeks - the exception is the actual month values
	
	/*
	 * Member variables
	 */
	private long fStartDate = 0;
	private long fEndDate = 0;
	private String fScaleUnit = MONTHS;		// in Units
	/**
	 * Zero means not yet computed; a new start date clears the cached value.
	 */
	private long fMondayStart = 0;			// First Monday after the start time
	private ArrayList fListeners = new ArrayList();		// Change Listeners for change event
	private boolean fAutoScale = true;		// Finds the best scale unit to display
	
	/*
	 * Using this to determine leap years
	 */
	GregorianCalendar fCalendar = new GregorianCalendar();
	
	/**
	 * Constrcutor
	 */
	public StTimelineAxis()
	{
		// Set GMT time zone
		TimeZone GMTzone = TimeZone.getTimeZone("GMT");
		// All calendar fields are read in GMT, so month lengths and the Monday computation do not
		// depend on the local time zone.
		fCalendar.setTimeZone(GMTzone);
	}
	
	/**
	 * Sets the value of the start date as a long value
	 * 
	 * @param aDate as a long value
	 */
	@Override
	public void setStartDate(long aDate)
	{
		fStartDate = aDate;
		fMondayStart = 0;
		
		if (fAutoScale)
		{
			// Auto-scaling runs on every start date change, even before the end date is set, so
			// the unit may be recomputed from a partial range.
			updateScaleUnit();
		}
	}
	
	/**
	 * Gets the value of the start date as a long value
	 * 
	 * @return the start date as a long value
	 */
	@Override
	public long getStartDate()
	{
		return fStartDate;
	}
	
	/**
	 * Sets the value of the end date as a long value
	 * 
	 * @param aDate as a long value
	 */
	@Override
	public void setEndDate(long aDate)
	{
		fEndDate = aDate;
		
		if (fAutoScale)
		{
			updateScaleUnit();
		}
	}
	
	/**
	 * Gets the value of the end date as a long value
	 * 
	 * @return the end date as a long value
	 */
	@Override
	public long getEndDate()
	{
		return fEndDate;
	}
	
	/**
	 * Set the scale unit
	 *
	 * @param aScaleUnit - scale unit
	 */
	private void setScaleUnit(String aScaleUnit)
	{
	  fScaleUnit = aScaleUnit;
	}
	
	/**
	 * Returns the scale unit
	 * 
	 * @return scale unit
	 */
	@Override
	public String getScaleUnit()
	{
	  return fScaleUnit;
	}
	
	/**
	 * Returns the current time value for this object
	 * 
	 * @return scale unit value for this object
	 */
	@Override
	public long getScaleUnitValue()
	{
		return getScaleUnitValue(fScaleUnit);
	}
	
	/**
	 * Returns the values of a scale unit given the units name
	 * 
	 * @param aScaleUnit to find the value of (as a string)
	 */
	private long getScaleUnitValue(String aScaleUnit)
	{
		// An unrecognised unit name yields 0, which would make any division by this value produce
		// infinity or NaN.
		long result = 0;
		
		if (aScaleUnit.equals(MINUTES))
		{
			result = MINUTE_IN_MILLI;
		}
		else if (aScaleUnit.equals(HOURS))
		{
			result = HOUR_IN_MILLI;
		}
		else if (aScaleUnit.equals(DAYS))
		{
			result = DAY_IN_MILLI;
		}
		else if (aScaleUnit.equals(WEEKS))
		{
			result = WEEK_IN_MILLI;
		}
		else if (aScaleUnit.equals(MONTHS))
		{
			result = MONTH_IN_MILLI;
		}
		
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see gov.nasa.gsfc.volt.vis.Axis#getScaleUnitValue(long)
	 */
	@Override
	public long getScaleUnitValue(long aDate)
	{
		long result = 0;
		
		// Only the month unit depends on the date; the other units have a fixed length.
		if (fScaleUnit.equals(StTimelineAxis.MONTHS))
		{
			fCalendar.setTime(new Date(aDate));
			int month = fCalendar.get(Calendar.MONTH);
			
			switch (month)
			{
			case Calendar.FEBRUARY:
				if (fCalendar.isLeapYear( fCalendar.get(Calendar.YEAR) )) {
					result = DAY_IN_MILLI * 29;
				} else {
					result = MONTH_IN_MILLI;
				}
				break;
			case Calendar.APRIL:
			case Calendar.JUNE:
			case Calendar.SEPTEMBER:
			case Calendar.NOVEMBER:
				result = DAY_IN_MILLI * 30;
				break;
			default:
				result = DAY_IN_MILLI * 31;		
				break;
			}
		}
		else
		{
			result = getScaleUnitValue();
		}
		
		return result;
	}
	
	/**
	 * Increments the current scale unit and fire a change event
	 */
	private void incrementScaleUnit()
	{
		// The loop stops one short of the end, so at the largest unit nothing changes and no event
		// fires.
		for(int i=0; i<SCALE_UNITS.length-1; i++)
		{
			if (SCALE_UNITS[i].equals(fScaleUnit))
			{
				setScaleUnit(SCALE_UNITS[i+1]);
				fireChangeEvent(new ChangeEvent(this));
				break;
			}
		}
	}
	
	/**
	 * Decrements the current scale unit and fires a change event
	 */
	@Override
	public void decrementScaleUnit()
	{
		// Starting at index 1 leaves the smallest unit unchanged, with no event fired.
		for(int i=1; i<SCALE_UNITS.length; i++)
		{
			if (SCALE_UNITS[i].equals(fScaleUnit))
			{
				setScaleUnit(SCALE_UNITS[i-1]);
				fireChangeEvent(new ChangeEvent(this));
				break;
			}
		}
	}
	
	/**
	 * Gets the first Monday after the start of the time range
	 * 
	 * @return starting Monday as a long milli value
	 */
	public long getMondayStart()
	{
		if (fMondayStart != 0) return fMondayStart;
		
		/*
		 * find the next monday given a date as millis
		 */
		fCalendar.setTime(new Date(fStartDate));
		int dayOfWeek = fCalendar.get(Calendar.DAY_OF_WEEK);
		int dayOfYear = fCalendar.get(Calendar.DAY_OF_YEAR);
		
		// The cases fall through on purpose: Monday adds 7, Tuesday 6, down to Sunday adding 1,
		// always landing on the following Monday, never the same day.
		switch (dayOfWeek)
		{
			case Calendar.MONDAY:	dayOfYear++;
			case Calendar.TUESDAY:   dayOfYear++;
			case Calendar.WEDNESDAY: dayOfYear++;
			case Calendar.THURSDAY:  dayOfYear++;
			case Calendar.FRIDAY:    dayOfYear++;
			case Calendar.SATURDAY:  dayOfYear++;
			case Calendar.SUNDAY:	dayOfYear++;
				break;
			default:
				break;
		}
		
		// A day-of-year past the year's end rolls into the next year because the calendar is
		// lenient by default.
		fCalendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
		fCalendar.set(Calendar.HOUR_OF_DAY, 0);
		fCalendar.set(Calendar.MINUTE, 0);
		fCalendar.set(Calendar.SECOND, 0);
		fCalendar.set(Calendar.MILLISECOND, 0);
		
		fMondayStart = fCalendar.getTimeInMillis();
		return fMondayStart;	
	}
	
	/**
	 * Add a Change Listener to the list of listeners
	 * 
	 * @param aListener ChangeListener
	 */
	@Override
	public synchronized void addChangeListener(ChangeListener aListener)
	{
		// Copy-on-write: a new list replaces the old one, so fireChangeEvent can iterate the list
		// it read without synchronizing. Duplicate listeners are ignored.
		ArrayList clonedList = (ArrayList)fListeners.clone();

		if ( ! clonedList.contains(aListener)) {
			clonedList.add(aListener);
			fListeners = clonedList;
		}	
	}
	
	/**
	 * Fires an event indicating that the axis has changed
	 * 
	 * @param evt ChangeEvent
	 */
	protected void fireChangeEvent(ChangeEvent evt) 
	{
	    Iterator iter = fListeners.iterator();
	 
	    while (iter.hasNext()) 
	    {
	    	ChangeListener listener = (ChangeListener) iter.next();
	    	listener.stateChanged(evt);
	    }
	}
	
	/**
	 *  Looks at the time range and determine what the best scale unit to display is
	 */
	protected synchronized void updateScaleUnit()
	{
		long width = fEndDate - fStartDate;
		// Example: a 10-day range in days gives 10 units; in weeks it gives about 1.43.
		double numUnits = (double)width/getScaleUnitValue();
		double nextNumUnits = 0;
		String scaleUnit = getScaleUnit();
		
		for(int i=0; i<SCALE_UNITS.length-1; i++)
		{
			if (SCALE_UNITS[i].equals(scaleUnit))
			{
				// Holds 0 when the current unit is the largest, so the increment branch is not
				// taken.
				nextNumUnits = (double)width/getScaleUnitValue(SCALE_UNITS[i+1]);
			}
		}
		
		// Recurses one unit at a time until at least three ticks fit, or the unit reaches minutes
		// or months. The reference comparison works only because the units are the shared
		// constants.
		if (numUnits < sMinTicks && getScaleUnit() != MINUTES)
		{
			decrementScaleUnit();
			// A range of zero or negative width gives fewer than three units at every unit, so
			// this descends all the way to minutes.
			updateScaleUnit();
		}
		else if (nextNumUnits > sMinTicks && getScaleUnit() != MONTHS)
		{
			incrementScaleUnit();
			updateScaleUnit();
		}
	} 
}
