/* Stand-in for the outside gov.nasa.gsfc.util.gui library class StatusBar, written from this project's callers. */
package gov.nasa.gsfc.util.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A status bar: one component filling the centre and a group of components on the right, in the
 * order they are added.
 */
public class StatusBar extends JPanel {

    private final JPanel fRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));

    /** Creates an empty status bar. */
    public StatusBar() {
        super(new BorderLayout());
        add(fRightPanel, BorderLayout.EAST);
    }

    /** Puts the component in the centre. */
    public void setCenterComponent(Component iComponent) {
        add(iComponent, BorderLayout.CENTER);
    }

    /** Adds the component at the end of the right-hand group. */
    public void addRightComponent(Component iComponent) {
        fRightPanel.add(iComponent);
    }
}
