/* Stand-in for the outside gov.nasa.gsfc.volt.gui library class DateField, written from this project's callers. */
package gov.nasa.gsfc.volt.gui;

import javax.swing.JTextField;

/**
 * A text field showing the date part of a date; {@link DateTimeContainer} fills it.
 */
public class DateField extends JTextField {

    /** Creates the field <code>iColumns</code> wide. */
    public DateField(int iColumns) {
        super(iColumns);
    }
}
