package edu.belsavel.schedulability.view;

import gov.nasa.gsfc.util.gui.StatusBar;
import gov.nasa.gsfc.volt.gui.DateField;
import gov.nasa.gsfc.volt.gui.DateTimeContainer;
import gov.nasa.gsfc.volt.gui.TimeField;
import gov.nasa.gsfc.volt.util.DateFormatUtils;

import java.util.Date;

import javax.swing.JTextField;

/**
* A StSchedulabilityStatusBar provides an area at the bottom of the window
* to display the schedulability status and the date, time and quality
* that the mouse is over
*/

public class StSchedulabilityStatusBar extends StatusBar
                                        implements StSchedulabilityViewListener
{
    /**
     * Holds both the date and time fields, which are fed from one Date.
     */
    private DateTimeContainer fDateContainer;

    
    // The label to display the main status
    private JTextField fMainStatusField = new JTextField();
    
    
    // The label to display the quality status
    private JTextField fQualityStatusField;
    
    
    /**
    * @param schedView StSchedulabilityView
    */
    public StSchedulabilityStatusBar(StSchedulabilityView schedView)
    {
        
        
        //Middle/main status 
        fMainStatusField.setEditable(false);
        // Borderless, read-only fields appear as plain labels in the bar.
        fMainStatusField.setBorder(null);
        fMainStatusField.setToolTipText("Schedulability Status Information");
        
        setCenterComponent(fMainStatusField);

        // Date
        fDateContainer = new DateTimeContainer();
        fDateContainer.setDateField(new DateField(DateFormatUtils.getMaxDateLength()-5));
        fDateContainer.getDateField().setEditable(false);
        fDateContainer.getDateField().setBorder(null);
        fDateContainer.getDateField().setToolTipText("The date that the mouse is currently over in the schedulabilty display");
        
        
        // Right-hand components are added as date, then time, then quality.
        addRightComponent(fDateContainer.getDateField());
        
        
        //Time
        fDateContainer.setTimeField(new TimeField(DateFormatUtils.getMaxTimeLength()));
        fDateContainer.getTimeField().setEditable(false);
        fDateContainer.getTimeField().setBorder(null);
        fDateContainer.getTimeField().setToolTipText("The time of day that the mouse is currently over in the schedulability display");  
        
        addRightComponent(fDateContainer.getTimeField());
        
        // Starts at "0.00", four columns wide, before any mouse movement.
        fQualityStatusField = new JTextField("0.00", 4);
        fQualityStatusField.setEditable(false);
        fQualityStatusField.setBorder(null);
        fQualityStatusField.setToolTipText("The normalized quality of fit that the mouse is currently over in the schedulability display");
        
        addRightComponent(fQualityStatusField);
        
        // From here on, the bar updates as the mouse moves over the view.
        schedView.addSchedulabilityViewListener(this);
        
    }
    

   
    
/**
* Set the main status display
* @param status Status displayed for normal running status.
*/
    public void setMainStatus(String status)
    {
        fMainStatusField.setText(status);
    }
    
    
    /**
    * Get the main status display
    * @return 
    */
    public String getMainStatus() {
        return fMainStatusField.getText();
    }
    
    
    

/**
* Set the date status display
* @param date Date to display.
*/
    public void setDateStatus(Date date)
    {
        fDateContainer.setDate(date);
    }
    
    
    
    
    /**
    * Get the date status display
    * @return 
    */
    public String getDateStatus() {
        return fDateContainer.getDateField().getText();
    }
    
    
    

/**
* Set the time status display
* @param date Date whose time is displayed.
*/
    public void setTimeStatus(Date date)
    {
        // This is the same container call as setDateStatus, so either method updates the one
        // shared Date.
        fDateContainer.setDate(date);
    }
    
    
    
    
    /**
    * Get the time status display
    * @return 
    */
    public String getTimeStatus() {
        return fDateContainer.getTimeField().getText();
    }
    
    
/**
* Set the quality display
* @param quality Quality to display.
*/
    public void setQualityStatus(String quality)
    {
        fQualityStatusField.setText(quality);
    }
    
    
    
    /**
    * Get the quality status display
    * @return 
    */
    public String getQualityStatus() {
        return fQualityStatusField.getText();
    }
    
    
/**
* Handle the StSchedulabilityViewEvent
* @param evt StSchedulabilityViewEvent
*/
    public synchronized void mouseOverChanged(StSchedulabilityViewEvent evt)
    {
      
        // Both calls set the whole container. The time event's Date is passed last.
        setDateStatus(evt.getDate());
        setTimeStatus(evt.getTime());
        setQualityStatus(evt.getQuality());
        
    }

/**
* Handle the StSchedulabilityViewEvent - ignore 
* @param evt StSchedulabilityViewEvent
*/
    public void verticalLineChanged(StSchedulabilityViewEvent evt) {}   

    
    
    
}
