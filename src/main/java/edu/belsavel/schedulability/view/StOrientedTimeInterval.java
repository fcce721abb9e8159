/*
 * A time interval that also carries the angle ranges allowed during it; accept sends visitors to
 * their overload for this type.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StAngleRange;

import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRangeVisitor;

import java.util.Date;
import java.util.List;

public class StOrientedTimeInterval extends TimeInterval {

    private final List<StAngleRange> fAngleRanges;

    public StOrientedTimeInterval(Date time1, Date time2, double value, List<StAngleRange> iAngleRanges) {
        super(time1, time2, value);
        // The list is kept as given; getfAngleRanges returns that same reference.
        this.fAngleRanges = iAngleRanges;
    }


    public List<StAngleRange> getfAngleRanges() {
        return fAngleRanges;
    }


    /**
     * Without this override visitors would be dispatched to the superclass overload.
     */
    @Override
    public <T> T accept(TimeRangeVisitor<T> visitor) {
            return visitor.visit(this);
        }
}
