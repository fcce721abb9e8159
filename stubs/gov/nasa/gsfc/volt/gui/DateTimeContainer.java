/* Stand-in for the outside gov.nasa.gsfc.volt.gui library class DateTimeContainer, written from this project's callers. */
package gov.nasa.gsfc.volt.gui;

import gov.nasa.gsfc.volt.util.DateFormatUtils;

import java.util.Date;

/**
 * Shows one date in two fields: its date in a {@link DateField} and its time of day in a
 * {@link TimeField}.
 */
public class DateTimeContainer {

    private DateField fDateField;
    private TimeField fTimeField;

    /** Sets the field that shows the date. */
    public void setDateField(DateField iField) {
        fDateField = iField;
    }

    /** Returns the field that shows the date. */
    public DateField getDateField() {
        return fDateField;
    }

    /** Sets the field that shows the time of day. */
    public void setTimeField(TimeField iField) {
        fTimeField = iField;
    }

    /** Returns the field that shows the time of day. */
    public TimeField getTimeField() {
        return fTimeField;
    }

    /** Writes the date into the date field and its time of day into the time field. */
    public void setDate(Date iDate) {
        fDateField.setText(DateFormatUtils.getFormattedDate(iDate));
        fTimeField.setText(DateFormatUtils.getFormattedTime(iDate));
    }
}
