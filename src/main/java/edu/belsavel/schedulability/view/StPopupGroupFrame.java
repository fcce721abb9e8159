/*
 * A frame, 800 by 635 pixels, holding one StPopupDisplay built from the given data. The
 * constructor lays out the display, shows the frame and only then expands the display's tree.
 * fDisplay is set in layoutComponents, so expandTree must come after it.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class StPopupGroupFrame extends JFrame {

    private StPopupDisplay fDisplay;
    private final StData fStData;

    public StPopupGroupFrame(String iLabel, StData iStData) {
        super(iLabel);
        fStData = iStData;
        setSize(800, 635);
        layoutComponents();
        setVisible(true);
        fDisplay.expandTree();
    }

    private void layoutComponents() {
        fDisplay = new StPopupDisplay(getStData());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fDisplay, BorderLayout.CENTER);
    }

    public StPopupDisplay getDisplay() {
        return fDisplay;
    }

    private StData getStData() {
        return fStData;
    }

}
