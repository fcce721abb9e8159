/*
 * Carries what a schedulability view reports to its listeners: a date, a second Date for the time
 * of day and a formatted quality string, with the view as the event source. The values are set
 * once in the constructor and only read through the getters.
 */
package edu.belsavel.schedulability.view;

import java.util.Date;
import java.util.EventObject;

/**
 * The date, time and quality an StSchedulabilityView reports to its listeners.
 */
public class StSchedulabilityViewEvent extends EventObject {

    /**
     * The pointer moved: the event carries the date under it and the quality there.
     */
    public static final int ALL_CHANGED = 1;

    /**
     * The vertical line moved: the event carries its date and the quality "0.00".
     */
    public static final int LINE_CHANGED = 2;

    private Date fDate;
    private Date fTime;
    private String fQuality;

    /**
     * @param iSource the view
     * @param iType ALL_CHANGED or LINE_CHANGED; the listener method called tells the two apart
     * @param iDate the date, of which listeners show the day
     * @param iTime the date, of which listeners show the time of day
     * @param iQuality the formatted quality
     */
    public StSchedulabilityViewEvent(Object iSource, int iType, Date iDate, Date iTime, String iQuality) {
        // Nothing is checked or copied here, so the getters return the very Date objects passed
        // in, and null values reach listeners unchanged.
        super(iSource);
        fDate = iDate;
        fTime = iTime;
        fQuality = iQuality;
    }

    /**
     * Returns the date.
     */
    public Date getDate() {
        return fDate;
    }

    /**
     * Returns the time.
     */
    public Date getTime() {
        return fTime;
    }

    /**
     * Returns the formatted quality.
     */
    public String getQuality() {
        return fQuality;
    }
}
