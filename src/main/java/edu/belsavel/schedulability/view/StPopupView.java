/*
 * Holds a popup display, a display model and a visit index for a schedulability view. The
 * constructor passes the model to the superclass and also keeps its own reference to it.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StSchedulabilityDisplayModelIf;

public class StPopupView extends StSchedulabilityView {
    
    int visitIndex;
    StPopupDisplay display;
    StSchedulabilityDisplayModelIf model;
    
    public StPopupView(StPopupDisplay inDisplay, StSchedulabilityDisplayModelIf inModel, int inVisitIndex){
        super(inModel);
        
        display = inDisplay;
        visitIndex = inVisitIndex;
        model = inModel;
    }
}
