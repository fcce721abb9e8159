/*
 * Keeps an overview timeline wired to the sub-models of an overview model and repaints it whenever
 * they change. setModel moves three listeners, a property listener on the overview model plus this
 * view on its schedulability and selection models, from the old model to the new one.
 * handleDisplayModelChange re-wires them when the overview model swaps a sub-model, and delete
 * detaches them. getToolTipText lists the IDs of the displayed visits whose selection range lies
 * under the mouse.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StMultiSelectionModel;
import edu.belsavel.schedulability.model.StSchedOverviewModelIf;
import edu.belsavel.schedulability.model.StSchedulabilityData;

import gov.nasa.gsfc.util.MessageLogger;
import gov.nasa.gsfc.volt.event.SchedulabilityModelEvent;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.event.SelectionEvent;
import gov.nasa.gsfc.volt.event.SelectionListener;
import gov.nasa.gsfc.volt.util.RelativeTimeRange;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/** 
* An overview for the schedulability display that shows the union timeline
* of the displayed visits and follows their selection.
*/
public class StSchedOverView extends StOverView
                                implements SchedulabilityModelListener
                                            , SelectionListener
{

    /**
     * Null until setModel receives a non-null model, and again after setModel(null).
     */
    private StSchedOverviewModelIf fModel;
    
    
    
    /**
     * Created once in the constructor, so the same instance can later be removed by setModel and
     * delete.
     */
    private PropertyChangeListener fDisplayModelListener = null;
    
    
    
    
    
    
    public StSchedOverView() {
        // With null, setModel finds fModel already equal to model and does nothing, so no
        // listeners are wired until a real model is set.
        this(null);
    }
    /** 
    * @param model StSchedOverviewModelIf
    */
    public StSchedOverView(StSchedOverviewModelIf model) {
        
        // Must exist before setModel at the end of the constructor registers it on the model.
        fDisplayModelListener = new PropertyChangeListener() {
        
            public void propertyChange(PropertyChangeEvent evt) {
                handleDisplayModelChange(evt);
            }
        
        
        };
        
        
        // The cast in setupSchedulabilityModel depends on the timeline being a StUnionTimeline.
        setTimeline(new StUnionTimeline());
        
        getTimeline().setForeground(Color.gray);
        // Alpha 0 makes the background fully transparent.
        getTimeline().setBackground(new Color(0,0,0,0));
        
            setModel(model);
        
            
        }
        
    /** Set the model, moving the listeners from the old model to the new one
    * @param model StSchedOverviewModelIf */
    public void setModel(StSchedOverviewModelIf model) {
        
        // Setting the same model again, including null over null, does nothing, so listeners are
        // never added twice.
        if (fModel != model) {
        
            if (fModel != null) {
                
                fModel.removePropertyChangeListener(fDisplayModelListener);

                // One call detaches from the old sub-model and attaches to the new one; when the
                // new overview model is null it only detaches.
                setupSchedulabilityModel(fModel.getSchedulabilityModel(), model == null ? null : model.getSchedulabilityModel());
                
                setupSelectionModel(fModel.getSelectionModel(), model == null ? null : model.getSelectionModel());
                

            } else {
            
                // Reached only when fModel is null and differs from model, so model is non-null
                // here.
                setupSchedulabilityModel(null, model.getSchedulabilityModel());
                setupSelectionModel(null, model.getSelectionModel());
                
                
            }        
            
        
            setRangeModel(model == null ? null : model.getRangeModel());
            
            
            // Assigned only after the setup calls, because those read the old sub-models through
            // fModel.
            fModel = model;
        
            if (fModel != null) {
                
                fModel.addPropertyChangeListener(fDisplayModelListener);
                
            }
        
        }
        
    }
    
    
    
    /** 
    * Protected method to set-up the TimeLine MultiSelection Model 
    * @param model MultiSelectionModel
    */
    protected void setupSelectionModel(StMultiSelectionModel oldModel, StMultiSelectionModel model)
    {
        
        if (oldModel != null) {
            
            oldModel.removeSelectionListener(this);
        }
        
        // Set even when model is null, which clears the timeline's selection model.
        getTimeline().setSelectionModel(model);
        if (null!= model)
        {
        
            model.addSelectionListener(this);
        
        }
        
    }
    
    
    /** 
    * Protected method to set-up the Schedulability Model 
    */
    protected void setupSchedulabilityModel(StDisplayVisitSchedulabilityModel oldModel, StDisplayVisitSchedulabilityModel model)
    {
    
        if (oldModel != null) {
        
            oldModel.removeSchedulabilityModelListener(this);
        
        }
        
        
        // Repaints only when a new model is attached; detaching alone does not trigger a repaint.
        if (model != null) {
        
            model.addSchedulabilityModelListener(this);
            if (getTimeline() != null)
            {
            
                ((StUnionTimeline)getTimeline()).setDisplayVisitSchedulabilityModel(model);
                
                
                
            }
            repaint();
        }
        
    }
    
    
    /** 
    * Implementation of the SchedulabilityModelListener interface. 
    * @param e SchedulabilityModelEvent
    */
    public void modelChanged(SchedulabilityModelEvent e)
    {
        
        repaint();
        
        
    }
    
    
    /*! \brief  selectionChanged
    *
    * @param event SelectionEvent
    * Used by MultiSelection Model to report when the selection state has changed
    */
    public void selectionChanged(SelectionEvent evt)
    {
        
        repaint();
        
    }
   
    
    /** delete
    * Deregister the current listeners
    */
    public void delete() {
        
        // Listeners are removed but fModel is kept, so a later setModel with this same model is a
        // no-op and would not re-register them.
        super.delete();
        
        if (fModel != null) {
        
            setupSchedulabilityModel(fModel.getSchedulabilityModel(), null);
            setupSelectionModel(fModel.getSelectionModel(), null);
            
            fModel.removePropertyChangeListener(fDisplayModelListener);
            
        }
        
    }
 
    /*! \brief  getToolTipText
     *
     * @param event  MouseEvent
     * Used by the tooltip manager to list the visits that are selected
     * at the date under the mouse
     */  
     public String getToolTipText(MouseEvent event) {
     
     
    
        String result = null;
        // Returning null makes Swing show no tooltip.
        if (fModel == null) return result;
        
        
        StDisplayVisitSchedulabilityModel schedModel = fModel.getSchedulabilityModel();
        if (schedModel == null) return result;
        
        
        RelativeTimeRange coords = null;
        
        List solutionList = new ArrayList();
        List<String> selectionList = new ArrayList<String>();
        
        List<StSchedulabilityData> visits = schedModel.getDisplayVisits();
       
        try {
        
            for (StSchedulabilityData visit : visits) {
            
                coords = getTimeline().getSelectionCoordinates(visit);
                  
                // Visits without selection coordinates count as unselected and are skipped.
                if (coords == null) continue;
                
                // Check to see if the visit is selected
                if (coords.contains(event.getX()- getHorizontalPadding())) {
                 
                    
                  
                    // The range test subtracts the horizontal padding to turn the mouse x into
                    // timeline coordinates; for example, x 110 with padding 10 is tested as 100.
                    selectionList.add(visit.getID());
                  
                }
    
            }
    
                
    

            // If no visit matched, result stays null. Two selected visits A and B give an HTML
            // block with one bold header followed by one indented row each for A and B.
            if(solutionList.size()>0 || selectionList.size() >0) { 
                String details = "<html>";
                if(solutionList.size() > 0) {
                    
                    details += "<b> Solutions for the following are at this date:</b><br><br>";
                    for(int j=0;j<solutionList.size();j++) {
                        details += "&nbsp;&nbsp;&nbsp;&nbsp;- " + solutionList.get(j) + "&nbsp;&nbsp;&nbsp;<br>";
                    }
                }
                if(selectionList.size() > 0 ) {
                    
                    if(solutionList.size() > 0) details += "<br><br>";
                    details += "<b> The following are selected at this date:</b><br><br>";
                    for(int j=0;j<selectionList.size();j++) {
                        details += "&nbsp;&nbsp;&nbsp;&nbsp;- " + selectionList.get(j) + "&nbsp;&nbsp;&nbsp;<br>";
                    }
                }
                details += "</html>";
                result = details;
            }
        } catch (Exception ex) {MessageLogger.getInstance().writeDebug(this, ex.getMessage());}
            
        // An exception is logged at debug level; if it comes before the HTML is assigned, null is
        // returned and no tooltip appears.
        return result;
        
    }
    
    
    
    /**
    * Method to handle a property change 
    */
    protected void handleDisplayModelChange(PropertyChangeEvent evt)
    {
        // A value of the wrong type fails its cast before the setup call runs, so the listeners
        // stay as they were and only a warning is logged.
        try
        {
            
            
            // Only the schedulability and selection sub-models are re-wired; any other property
            // change is ignored.
            if (evt.getPropertyName() == StSchedOverviewModelIf.SCHEDULABILITY_MODEL) {

                setupSchedulabilityModel((StDisplayVisitSchedulabilityModel)evt.getOldValue(),
                                                            (StDisplayVisitSchedulabilityModel)evt.getNewValue());

            } else if(evt.getPropertyName() == StSchedOverviewModelIf.SELECTION_MODEL) {
                
                                                            
                
                setupSelectionModel((StMultiSelectionModel)evt.getOldValue(),
                                                            (StMultiSelectionModel)evt.getNewValue());
                
            
            }
            
            
        } catch (ClassCastException ex) {MessageLogger.getInstance().writeWarning(this, ex.getMessage());}
    }
    
            
}
