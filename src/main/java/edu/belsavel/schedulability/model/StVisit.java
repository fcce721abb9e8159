package edu.belsavel.schedulability.model;

import edu.belsavel.utilities.PropertyChangeDispatcher;
import edu.belsavel.utilities.diagnostics.Diagnosable;

import java.util.Date;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * StVisit
 *
 * This interface describes the functionality required for particular type of visits which are used internally by Volt
 * Tool. This representation of visit cannot change (it is packaged OSF xml form) and thus is used by object factory.
 */
public interface StVisit extends Diagnosable, PropertyChangeDispatcher {

  /**
   * The name constants are interned, so they can be matched with == against other interned
   * property names, including literals.
   */
  public static final String ST_NAME_PROPERTY_NAME = "StName".intern();
  public static final String ST_ID_PROPERTY_NAME = "StId".intern();
  public static final String ST_PREFERRED_VISIT_INTERFACE_PROPERTY_NAME = "StPreferredVisitInterface".intern();

  public Vector getComponentPcfs();

  /**
   * StVisitList.sortOnName and the StSchedulabilityVisitResults constructor both call this, so a
   * missing name fails them too.
   */
  public String getStName() throws StDataUnavailableException;

  public String getStId() throws StDataUnavailableException;

  public String getStNamePropertyName();

  public String getStIdPropertyName();

  public Class getStPreferredVisitInterface() throws StDataUnavailableException;

  public String getStPreferredVisitInterfacePropertyName();

  public Vector getStVisitComments();

  public Vector getStVisitDiagnostics();

  public StDoubleSchedulingWindows getPlanWindows();

  public StDoubleSchedulingWindows getPropagatedPlanWindows();

  public StDoubleSchedulingWindows getColorMapWindows();

  public StDoubleSchedulingWindows getSpacecraftWindows();

  public StVisitGroup getVisitGroup();

  public Date getStartDate();

  public Date getEndDate();

  JPopupMenu getPopup();

  int getIntNumber();
}
