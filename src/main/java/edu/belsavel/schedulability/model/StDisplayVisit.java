/*
 * Display form of a visit that adds a name, a CVZ flag, comments and diagnostics, and renders them
 * as an HTML label through toString. All four constructors lead to the full one, which fills the
 * inherited ID, duration, time range and color map. That constructor also creates the
 * property-change support with an internal listener. The listener clears the scheduled time on
 * every property change except the name and SCHEDULED, so changing the time range, duration or CVZ
 * flag unschedules the visit. Because the support is transient, deserialization and clone each
 * rebuild it.
 */
package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.util.MessageLogger;
import gov.nasa.gsfc.volt.util.Duration;
import gov.nasa.gsfc.volt.util.TimeRange;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
* This visit is used by the display.  Allows for attachment of
* comments for display.
*/
public class StDisplayVisit extends StDefaultSchedulabilityData implements Serializable, Cloneable, DynamicPopupHolder {


    private static final long serialVersionUID = 1L;
    public static final String DISPLAY_VISIT_NAME = "DisplayVisitName";
    public static final String START_TIME = "StartTime";
    public static final String ORIENTATION = "Orientation";
    public static final String CVZ = "CVZ";

    private String fName;
    private boolean fIsCvz = false;
    private Vector<String> fComments;
    private Vector<String> fDiagnostics;
    public JPopupMenu popup;

    private StVisit fVisit;


    /**
    * Constructor without comments.
    */
    public StDisplayVisit(String visitName, String visitId, String missionName) {
        this(visitName, visitId, missionName, null);
    }

    /**
    * Constructor given comments.
    */
    public StDisplayVisit(String visitName, String visitId, String missionName, Vector<String> comments) {

        // The default base string opens an HTML label that toString closes with the final
        // "</html>".
        this(visitName, visitId, missionName, comments, null, null, 0L,
                "<html> <font size=4>");
    }

    /**
    * Constructor given comments, diagnostics and a base print string.
    */
    public StDisplayVisit(String visitName, String visitId, String missionName,
            Vector<String> comments, Vector<String> diagnostics, String basePrintString) {

        // basePrintString is copied with new String in the full constructor, so a null here throws
        // a NullPointerException.
        this(visitName, visitId, missionName, comments, diagnostics, null, 0L, basePrintString);
    }



    /**
    * Constructor given all attributes.
    */
    public StDisplayVisit(String visitName, String visitId, String missionName,
            Vector<String> comments, Vector<String> diagnostics,
            TimeRange occurrenceRange, long duration, String basePrintString) {



        fId = visitId;

        fName = visitName;
        fComments = comments;
        fDiagnostics = diagnostics;
        // Runs before the duration and range are set. Those fields are written directly rather
        // than through their setters, so construction fires no events.
        initListeners();
        fDuration = new Duration();
        fDuration.setDuration(duration);
        // The display unit comes from the duration itself: a zero duration gets whatever unit
        // Duration.getLargestUnit returns for 0.
        fDuration.setInitialUnit(Duration.getLargestUnit(fDuration.getDuration()));
        fTimeRange = occurrenceRange;
        initializeColorMap();

        printStringBase = new String(basePrintString);
    }

    protected void initListeners() {
        fPropertyChangeListeners = new PropertyChangeSupport(this);

        fPropertyChangeListeners.addPropertyChangeListener(new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {

                        // Ignoring SCHEDULED stops a loop: clearScheduled fires SCHEDULED through
                        // setScheduledTime, and plan-window changes also fire SCHEDULED, so
                        // neither clears the time.
                        if ((!evt.getPropertyName().equals(StDisplayVisit.DISPLAY_VISIT_NAME)) &&
                            (!evt.getPropertyName().equals(SCHEDULED))) {

                            // Any change other than the name or the schedule
                            // invalidates the scheduled time.
                            clearScheduled();
                        }
                    }
                });
    }

    public String getName() {
        return fName;
    }

    public long getDurationUnit() {
        return fDuration.getInitialUnit();
    }

    public void setCVZRequired(boolean cvz) {
        if (fIsCvz != cvz) {
            this.fIsCvz = cvz;
            // The field has already flipped, so its negation is the previous value. Since the
            // values differed, the event always fires and clears the scheduled time.
            fPropertyChangeListeners.firePropertyChange(CVZ, !this.fIsCvz, this.fIsCvz);
        }
    }

    public boolean isCVZRequired() {
        return fIsCvz;
    }

    public void clearScheduled() {
        setScheduledTime(null);
    }

    public void setName(String visitName) {
        // fName must be non-null here. A name change fires DISPLAY_VISIT_NAME, which the internal
        // listener ignores, so the schedule survives a rename.
        if (!this.fName.equals(visitName)) {
            String oldName = this.fName;
            this.fName = visitName;
            fPropertyChangeListeners.firePropertyChange(DISPLAY_VISIT_NAME, oldName, this.fName);
        }
    }

    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass())
            return false;

        StDisplayVisit visit = (StDisplayVisit) obj;
        boolean result = false;
        // Equality needs the same class and ID, equal duration and time range, the same name, and
        // scheduled times that are either both null or equal Dates. Comments, diagnostics and the
        // CVZ flag are not compared.
        if (this.getID().equals(visit.getID()) &&
            this.equivalent(visit) &&
            visit.getName().equals(this.getName())) {

            if ((fScheduledTime != null) && fScheduledTime.equals(visit.getScheduledTime())) {
                result = true;
            } else if (fScheduledTime == visit.getScheduledTime()) {
                result = true;
            }
        }
        return result;
    }

    /**
    * Hash code made from the class and the id.
    */
    public int hashCode() {

        // Uses only the class and ID, which equals also requires, so equal visits share a hash
        // code. fId must be non-null.
        return getClass().hashCode() + fId.hashCode();
    }

    public boolean equivalent(StDisplayVisit visit) {
        boolean result = false;
        TimeRange range = this.getTimeRange();
        TimeRange otherRange = visit.getTimeRange();
        // Two null ranges match. A null and a non-null range do not, and two non-null ranges match
        // when compareTo returns 0.
        boolean sameRange = (range == null || otherRange == null)
                ? range == otherRange
                : range.compareTo(otherRange) == 0;
        if ((this.getDuration() == visit.getDuration()) && sameRange) {
            result = true;
        }
        return result;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        fPropertyChangeListeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        fPropertyChangeListeners.removePropertyChangeListener(listener);
    }

    //-----------------//
    // Reading methods //
    //-----------------//
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        // Restores the non-transient fields. The listener support is then rebuilt with only the
        // internal clearing listener, so outside listeners must register again.
        in.defaultReadObject();

        // Initialize listening events.
        initListeners();
    }

    public String toString() {


        String result = printStringBase + getName();

        if (fComments != null) {

            Iterator<String> iter = fComments.iterator();
            String item;
            while (iter.hasNext()) {

                item = iter.next();

                // Each comment follows its own <br>. For example, base "<html> <font size=4>",
                // name "V1" and comments [a] give "<html> <font size=4>V1<br>a</html>".
                result += "<br>" + item;
            }
        }
        result += "</html>";
        return result;
    }

    public String getDiagnosticString() {
        if (fDiagnostics != null) {
            Iterator<String> diagIter = fDiagnostics.iterator();
            String text = "";
            while (diagIter.hasNext()) {
                // Each diagnostic gets a leading <br>, and no html wrapper is added, so the text
                // can be appended inside another label.
                text += "<br>" + diagIter.next();
            }
            return text;
        } else {
            return "";
        }
    }

    /**
     * Shallow copy: the clone shares the original's comments, diagnostics and popup. It gets its
     * own duration and its own PropertyChangeSupport, without the original's listeners, so its
     * changes clear only its own scheduled time. Returns null if cloning fails.
     */
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
            StDisplayVisit lClone = (StDisplayVisit) clone;
            lClone.initListeners();
            // super.clone copies only the Duration reference, so without a new one, setting the
            // clone's duration would change the original's too.
            lClone.fDuration = new Duration();
            lClone.fDuration.setDuration(fDuration.getDuration());
            lClone.fDuration.setInitialUnit(fDuration.getInitialUnit());
        }
        catch (Exception e) {
            MessageLogger.getInstance().writeError(this, "Clone failed. null will be returned");
        }
        return clone;
    }

    public JPopupMenu getPopup() {
        return popup;
    }

    public void setPopup(JPopupMenu popup) {
        this.popup = popup;
    }

    public void setVisit(StVisit visit) {
        fVisit = visit;
    }

    public StVisit getVisit() {
        return fVisit;
    }

}
