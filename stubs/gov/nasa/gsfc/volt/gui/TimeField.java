/* Stand-in for the outside gov.nasa.gsfc.volt.gui library class TimeField, written from this project's callers. */
package gov.nasa.gsfc.volt.gui;

import javax.swing.JTextField;

/**
 * A text field showing the time of day of a date; {@link DateTimeContainer} fills it.
 */
public class TimeField extends JTextField {

    /** Creates the field <code>iColumns</code> wide. */
    public TimeField(int iColumns) {
        super(iColumns);
    }
}
