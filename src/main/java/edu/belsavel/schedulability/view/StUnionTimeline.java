package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StDefaultDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StMultiSelectionModel;
import edu.belsavel.schedulability.model.StSchedulabilityData;
import edu.belsavel.schedulability.model.StSchedulingWindow;
import edu.belsavel.schedulability.model.StSchedulingWindowList;

import gov.nasa.gsfc.volt.util.RelativeTimeRange;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>StUnionTimeline</code> class is used to display multiple visits in a 
 * timeline where the x-coordinate represents the union of all the times 
 * for all the visits.  
 * <p>
 * <code>StUnionTimeline</code> has no child timeline objects, its only underlying
 * instances are the mission timelines of the visits in the display visit
 * schedulability model.
 * <p>
 * A <code>Timeline</code> object is used solely for its rendering facilities.
 * </p>
 * @see gov.nasa.gsfc.volt.util.Timeline
 * @see edu.belsavel.schedulability.model.StSchedulingWindows
 */
public class StUnionTimeline extends StSelectableTimeline 
{
	private static Color sXORColor = Color.lightGray;
	private static Color sSelectionColor = Color.gray;
	
	private Rectangle2D fRectangle = new Rectangle2D.Double();
	
	/**
	 * Model for the visits for which this selectable timeline object is a view.
	 */
	private StDisplayVisitSchedulabilityModel fDisplayVisitSchedulabilityModel = new StDefaultDisplayVisitSchedulabilityModel();

	/**
	 * Constructor
	 */
	public StUnionTimeline()
	{
		super();
	}
	
	/**
	 * Constructor
	 * @param selectionModel
	 * @param osModel
	 */
	public StUnionTimeline(StMultiSelectionModel selectionModel, StDisplayVisitSchedulabilityModel osModel)
	{
		super(selectionModel, osModel);
		fDisplayVisitSchedulabilityModel = osModel;
	}

	/**
	 * Constructor
	 * @param min
	 * @param max
	 */
	public StUnionTimeline(long min, long max)
	{
		super(min, max);
	}

	/**
	 * Constructor
	 * @param min
	 * @param max
	 * @param timeline
	 */
	public StUnionTimeline(long min, long max, Timeline timeline)
	{
		super(min, max, timeline);
	}

	/**
	 * Constructor
	 * @param min
	 * @param max
	 * @param timeline
	 * @param background
	 */
	public StUnionTimeline(long min, long max, Timeline timeline, Color background)
	{
		super(min, max, timeline, background);
	}

	/**
	 * Draws the scheduled and planned intervals and the selections of all display visits.
	 */
	@Override
	public void draw(Graphics g, int x, int y, int width, int height)
	{
		Graphics2D g2 = (Graphics2D) g;
		
		// Erase entire background
		g2.setColor(getBackground());
		fRectangle.setRect(x, y, width, height);
		g2.fill(fRectangle);
		
		// Always set drawing color to foreground color.
		g2.setColor(getForeground());
		
		// computes scale and translations, as well as cursor location.
		computeRenderingScale(width, height);
		
		// A null visit list stops drawing after the background is erased, so no axis or scale is
		// drawn.
		List<StSchedulabilityData> visits = getDisplayVisitSchedulabilityModel().getDisplayVisits();
		if (visits == null)
			return;
		
		for(StSchedulabilityData schedData : visits)
		{
			// Each visit's timeline is installed and drawn with every visible layer turned off, so
			// the range and scaling are computed for it without painting.
			Timeline timeline = fDisplayVisitSchedulabilityModel.getMissionTimeline(schedData);
			
			// This needs to be done in a loop to calculate the max x and y value of
			// each timeline.  Ranges and scaling will be set for them.
			setDisplayVisit(schedData);
			setTimeline(timeline);
			setSelectedVisible(false);
			setPropagatedPlannedVisible(false);
			setScheduledVisible(false);
			
			/*
			 * Draw each StateTimeLine - Should not draw anything. Call was needed to compute
			 * the scales and ranges for each of the time lines. Need to suppress drawing.
			 */
			drawTimeline(g, x, y, width, height);
		}
		
		// Draw all scheduled and planned visits
		for(StSchedulabilityData visit : visits)
		{
			// Draw Scheduled interval
			if (visit.isScheduled())
			{
				// The scheduled interval runs from the scheduled time for the visit's duration, in
				// milliseconds.
				TimeInterval scheduledInterval = new TimeInterval(visit.getScheduledTime(), new Date(visit.getScheduledTime().getTime() + visit.getDuration()));
				drawScheduledInterval(g2, scheduledInterval, getScheduledColor(), x, y, width, height);
			}
			
			// Draw Planned interval
            if (visit.getPlanWindows() != null && isPlannedVisible())
			{
				StSchedulingWindowList lPlanWindowsList = visit.getPlanWindows().getSchedulingWindows();
	            for(Iterator iter = lPlanWindowsList.listIterator(); iter.hasNext();)
	            {
		            StSchedulingWindow lWindow = (StSchedulingWindow)iter.next();
		            // The planned window value is cast to Double and unboxed, so a non-Double
		            // value throws ClassCastException and a null value throws
		            // NullPointerException. Only windows with a positive value are drawn.
		            Double schedVal = (Double)lWindow.getSchedulingValue();
		            if (schedVal > 0) {
			    		TimeRange plannedInterval = new TimeRange(lWindow.getStartingDate(), lWindow.getEndingDate());
			    		drawScheduledInterval(g, plannedInterval, getPlannedColor(), x, y, width, height);
		            }
	            }
			}
		}
		
		// Draw selection
		List<TimeRange> selectedList = new ArrayList<TimeRange>();
		for(StSchedulabilityData visit : visits)
		{
			TimeRange selectedRange = getSelectionModel().getSelectedTimeRange(visit);
			if (selectedRange != null)
				selectedList.add(selectedRange);
		}
		
		// Merge intervals that overlap
		List mergedList = mergeSelectedIntervals(selectedList);
		
		for(int i=0; i<mergedList.size(); i++)
		{
			drawSelectedInterval(g, (TimeRange)mergedList.get(i), sSelectionColor, sXORColor, x, y, width, height);
		}
		
		drawAxis(g, getAxisColor(), x, y, width, height);
		drawScale(g, x, y, width, height);
		
		// Always restore color to its initial value.
		g2.setColor(getInitialColor());
	}
	
	/**
	 * Merges highlighted intervals if they overlap
	 * @param intervals - original list of intervals
	 * @return list of merged intervals
	 */
	protected List mergeSelectedIntervals(List intervals)
	{
		if (intervals.size() == 0)
			return intervals;
		
		// The caller's list is changed in place, not copied.
		boolean merge = true;
		// Each pass merges at most one pair and starts over, repeating until no two ranges
		// overlap. Equal ranges are never merged, so duplicates stay.
		while(merge)
		{
			merge = false;
			for(int i=0; i<intervals.size(); i++)
			{
				if (mergeIntervals((TimeRange)intervals.get(i), intervals))
				{
					merge = true;
					break;
				}
			}
		}
		return intervals;
	}
	
	/**
	 * Merges range with the first other interval in tempList that overlaps it
	 * @param range
	 * @param tempList
	 * @return true if range was merged
	 */
	protected boolean mergeIntervals(TimeRange range, List tempList)
	{
		boolean merged = false;
		TimeRange union = null;
		TimeRange mergedWith = null;
		
		for(int i=0; i<tempList.size(); i++)
		{
			if (range.overlaps((TimeRange)tempList.get(i)) && !range.equals(tempList.get(i)))
			{
				union = range.union((TimeRange)tempList.get(i));
				mergedWith = (TimeRange)tempList.get(i);
				break;
			}
		}
		
		if (union != null)
		{
			merged = true;
			// The overlapping partner is removed before the range, and their union is added at the
			// end of the list.
			tempList.remove(mergedWith);
			tempList.remove(range);
			tempList.add(union);	
		}
		
		return merged;
	}

	/**
	 * Returns the X coordinates used to display the selection handles
	 * on a particular visit
	 * @param visit - the visit to differentiate the selection handles between
	 * 
	 * @return the relative X coordinates used to display the selection handles
	 * for a particular visit.
	 * For example, if a selection handle needs to be drawn from x=20 to x=40,
	 * the RelativeTimeRange getStartTime() should return 20 milliseconds and
	 * the getEndTime() should return 40 milliseconds.
	 */
	@Override
	public RelativeTimeRange getSelectionCoordinates(StSchedulabilityData visit) 
	{
		TimeRange interval = getSelectionModel().getSelectedTimeRange(visit);
		if (interval == null)
			return null;
		
		long startTime = interval.getStartTime().getTime();
		long endTime = interval.getEndTime().getTime();
		double curX = ((startTime - getMin()) * getRenderingScale());
		double curWidth = ((endTime - startTime) * getRenderingScale());
		// The range is widened by 2 on each side so the handles sit just outside the selection.
		// Example: a selection drawn from x=20 to x=40 returns 18 to 42.
		return new RelativeTimeRange((long)curX - 2, (long)(curX + curWidth + 2));
	}

	/**
	 * Draws the dashed box along X axis for a certain time interval.
	 * @param g - Graphics reference
	 * @param interval - TimeRange to draw
	 * @param color - Selection color
	 * @param XORcolor - XOR color
	 * @param x - horizontal offset for drawing area.
	 * @param y - vertical offset for drawing area.
	 * @param width - horizontal extent for drawing area.
	 * @param height - vertical extent for drawing area.
	 */
	@Override
	protected void drawDashedBox(Graphics g, TimeRange interval, Color color, Color XORcolor, int x, int y, int width, int height)
	{
		if ((interval == null))
			return;
		
		Graphics2D g2 = (Graphics2D)g;
		
		float [] dashPattern = {2,2,2,2};
		g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 5.0f, dashPattern, 0.0f));
		
		double startTime = interval.getStartTime().getTime();
		double endTime = interval.getEndTime().getTime();
		double curX = ((startTime - getMin()) * getRenderingScale()) + x;
		double curWidth = (endTime - startTime) * getRenderingScale();
		
		g2.setColor(color);
		// XOR mode lets a second draw of the same box erase it.
		g2.setXORMode(XORcolor);
		fRectangle.setRect(curX, y + getVerticalPadding()/4, curWidth, height - getVerticalPadding()/4- 2);
		g2.draw(fRectangle);
		
		// The stroke and paint mode are restored so later drawing on the shared Graphics is not
		// dashed or XORed.
		g2.setStroke(new BasicStroke());
		g2.setPaintMode();
	}
	
	/**
	 * Sets the display visits model.
	 * @param vsModel
	 */
	@Override
	public void setDisplayVisitSchedulabilityModel(StDisplayVisitSchedulabilityModel vsModel)
	{
		fDisplayVisitSchedulabilityModel = vsModel;
	}
	
	/**
	 * Returns the display visits model.
	 * @return the display visits model
	 */
	@Override
	public StDisplayVisitSchedulabilityModel getDisplayVisitSchedulabilityModel()
	{
		return fDisplayVisitSchedulabilityModel;
	}
}
