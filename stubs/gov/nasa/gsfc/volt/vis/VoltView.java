/* Stand-in for the outside gov.nasa.gsfc.volt.vis library class VoltView, written from this project's callers. */
package gov.nasa.gsfc.volt.vis;

import javax.swing.JPanel;

/**
 * The base of every view a {@link Display} holds: a plain panel.
 */
public class VoltView extends JPanel {
}
