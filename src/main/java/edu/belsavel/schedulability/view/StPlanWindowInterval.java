/*
 * An oriented time interval for a plan window, always with value 1, that also holds the angle
 * assigned to the window, which may be null.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StAngleRange;

import gov.nasa.gsfc.volt.util.TimeRangeVisitor;

import java.util.Date;
import java.util.List;

public class StPlanWindowInterval extends StOrientedTimeInterval {
	
	private static final long serialVersionUID = -1261865259077286546L;
	private final Double assignedAngle;
	
	public StPlanWindowInterval(Date time1, Date time2, List<StAngleRange> iAngleRanges, Double assignedAngle) {
		super(time1, time2, 1, iAngleRanges);
		this.assignedAngle = assignedAngle;
	}
	
	public Double getAssignedAngle() {
		return assignedAngle;
	}

	/**
	 * Lets visitors pick their StPlanWindowInterval overload over the oriented-interval one.
	 */
	@Override
	public <T> T accept(TimeRangeVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
