/*
 * Builds a Swing schedulability display and keeps its views in step with one display model. The
 * constructor creates the listeners and the tree view, then `init` lays out the panels. The top
 * panel holds a zoom view and an overview strip. The center panel stacks three split panes: a
 * vertical-line date field beside the axis, the tree beside the schedulability chart inside one
 * vertical scroll pane, and the tree's horizontal scrollbar beside the scroll view. `setModel`
 * then hands the model's schedulability, range and visibility parts to the child views, and a
 * "Display" preference listener applies toggles and colors. The date field and the chart's
 * vertical line update each other.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.StData;
import edu.belsavel.schedulability.model.StDisplayVisit;
import edu.belsavel.schedulability.model.StDisplayVisitSchedulabilityModel;
import edu.belsavel.schedulability.model.StMultiSelectionModel;
import edu.belsavel.schedulability.model.StSchedulabilityData;
import edu.belsavel.schedulability.model.StSchedulabilityDisplayModel;
import edu.belsavel.schedulability.model.StSchedulabilityDisplayModelIf;
import edu.belsavel.schedulability.model.StToggleChangeEvent;
import edu.belsavel.schedulability.model.StToggleChangeListener;
import edu.belsavel.schedulability.model.StVisibilityModel;
import edu.belsavel.utilities.MultiDateFormat;

import gov.nasa.gsfc.util.MessageLogger;
import gov.nasa.gsfc.util.PreferenceManager;
import gov.nasa.gsfc.util.resources.DataContainer;
import gov.nasa.gsfc.util.resources.DataContainerChangeEvent;
import gov.nasa.gsfc.util.resources.DataContainerChangeListener;
import gov.nasa.gsfc.volt.vis.ColorLegendView;
import gov.nasa.gsfc.volt.vis.Display;
import gov.nasa.gsfc.volt.vis.RangeModel;
import gov.nasa.gsfc.volt.vis.ScrollView;
import gov.nasa.gsfc.volt.vis.VoltView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Also acts as the listener for the chart's view events, for the date field's Enter action and for
 * the date field's "value" property.
 */
public class StSchedulabilityDisplay extends Display 
  implements StSchedulabilityViewListener, ActionListener, PropertyChangeListener
{
  /**
   * Name of the preference container that `initDisplayPrefs` listens to.
   */
  private static final String DISPLAY_PREFERENCES    = "Display";
  /**
   * Resource names that `handlePrefChange` looks up in the "Display" preference container.
   */
  private static String SHOW_VERTICAL_INDICATOR      = "ShowVerticalIndicator";
  private static String SHOW_HORIZONTAL_INDICATOR    = "ShowHorizontalIndicator";
  private static String SHOW_AXIS_TICKS              = "ShowAxisTicks";
  private static String SHOW_HORIZONTAL_GRID         = "ShowHorizontalGrid";
  private static String SHOW_COLOR_LEGEND            = "ShowColorLegend";
  private static String PARAMETER_COLOR              = "ParameterColor";
  private static String MISSION_COLOR                = "MissionColor";
  private static String SOLUTION_COLOR               = "SolutionColor";
  private static String SCHEDULE_COLOR               = "ScheduleColor";
  private static String SCHEDULE_UNIT                = "SchedulingUnit";
  /**
   * Used only to measure the title height in `getPrintHeight`.
   */
  private static final Font sTitleFont = new Font("SansSerif", Font.BOLD, 12);
  /**
   * `init` reads this when a display is built, so changing it affects only displays created
   * afterwards.
   */
  private static int sCellHeight = 37;
  /**
   * Sets the minimum width of the tree scroll pane and the corner panel, and the preferred width
   * of the tree's horizontal scrollbar.
   */
  private static int sLeftColWidth = 150;
  static boolean sUseIcons = true;
  /**
   * Patterns for the vertical-line date field, in SimpleDateFormat letters: two-digit year and day
   * of year, going from seconds precision down to the day alone.
   */
  private static String formatPatterns[]={"yy.DDD:HH:mm:ss","yy.DDD:HH:mm","yy.DDD:HH","yy.DDD"};
  /**
   * Passed to each new `StSchedulabilityView` in the constructor, so `setTimelineDateFormat` only
   * affects later displays.
   */
  private static SimpleDateFormat sTimelineDateFormat = new SimpleDateFormat("dd-MMM-yy, HH:mm");
  private static MultiDateFormat lineDateFormat = new MultiDateFormat ( formatPatterns );
  
  static                     // vertical line dates are parsed and shown in GMT
  {
    lineDateFormat.setTimeZone ( TimeZone.getTimeZone ( "GMT" ) );
  }
  /**
   * Read by the `fAxisView` field initializer, so `setAxisDateFormat` only affects displays
   * constructed afterwards.
   */
  static String sAxisDateFormat = "dd-MMM-yy";
  static String sVisitFontStyle = "<html> <font size=3>";
  
  /**
   * Stays null until `setModel` runs; `setModel` treats null as "no previous model to detach".
   */
  private StSchedulabilityDisplayModelIf fModel = null;
  private StSchedulabilityView       fSchedView             = null;
  private StSchedOverView            fOverView              = new StSchedOverView();
  private StZoomView                 fZoomView              = new StZoomView();
  protected StSchedulabilityTreeView fTreeView;
  private StAxisView                 fAxisView              = new StAxisView(sAxisDateFormat);
  private ScrollView                 fScrollView            = new ScrollView();
  private ColorLegendView            fColorLegendView       = new ColorLegendView();
  private JScrollPane                fCenterScrollpane;
  private JCheckBoxMenuItem          fVerticalIndicatorItem;
  private JCheckBoxMenuItem          fHorizontalIndicatorItem;
  private JCheckBoxMenuItem          fTicksItem;
  private JCheckBoxMenuItem          fHorizontalGridItem;
  private StPrintablePanel           fCenterPanel;
  private JSplitPane                 fTopSplitPane            = null;
  private JSplitPane                 fMainSplitPane           = null;
  private JSplitPane                 fBottomSplitPane         = null;
  private JPanel                     fTreePanel;
  private JScrollPane                fTreeScrollPane          = null;
  /**
   * Listener fields are kept so that `setModel` and `setupVisibilityModel` can remove the same
   * instances from a model they replace.
   */
  private StToggleChangeListener     fVisModelListener        = null;
  private PropertyChangeListener     fDisplayModelListener    = null; 
  private DataContainerChangeListener     fPrefsListener      = null;
  /**
   * Created in `init`; `setVerticalLineDate` can swap it for another field.
   */
  private JFormattedTextField verticalLineDate;
  /**
   * Applied to the date field in `init` and in `setVerticalLineDateVisible`.
   */
  private boolean verticalLineDateVisible = true;

  /**
   * Attached to the top and main split panes. A divider move on either one is copied to all three
   * panes, so the corner/axis, tree/chart and scrollbar/scroll-view columns stay aligned. Setting
   * an unchanged location fires no further property event, so the mirroring stops after one round.
   */
  private PropertyChangeListener fDividerListener = new PropertyChangeListener() {

    public void propertyChange(PropertyChangeEvent pce){
      if("dividerLocation".equals(pce.getPropertyName())){
        // For the "dividerLocation" property, the new value is an Integer pixel position.
        int location = ((Integer)pce.getNewValue()).intValue();
        fTopSplitPane.setDividerLocation(location);
        fMainSplitPane.setDividerLocation(location);
        fBottomSplitPane.setDividerLocation(location);
      }
    }
  };
  
  /**
   * Wraps raw data in a new display model. On this path the model passed on is never null.
   */
  public StSchedulabilityDisplay(StData iStData) {
    this(makeVoltDisplayModel(iStData));
  }
  
  public StSchedulabilityDisplay(StSchedulabilityDisplayModelIf model)
  {
    // A visibility toggle can change which rows show, so the display re-lays itself out and
    // repaints. It also recomputes the scroll increment for the new extent.
    fVisModelListener = new StToggleChangeListener()
    {
      public void toggleModelChanged(StToggleChangeEvent evt)
      {
        revalidate();
        repaint();
        changeScrollValues();
      }
    };
    
    fDisplayModelListener = new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent evt)
        {
          handleDisplayModelChange(evt);
        }

        // Property names are compared with `==`, so only events fired with the very same constant
        // strings are handled. If a value has the wrong type, the cast fails and is logged as a
        // warning instead of being thrown.
        private void handleDisplayModelChange(PropertyChangeEvent evt)
        {
          try
            {
              if(evt.getPropertyName() == StSchedulabilityDisplayModelIf.RANGE_MODEL)
                setupRangeModel((RangeModel)evt.getOldValue(),
                    (RangeModel)evt.getNewValue());
              
              else if(evt.getPropertyName() == StSchedulabilityDisplayModelIf.SCHEDULABILITY_MODEL)
                setupSchedulabilityModel((StDisplayVisitSchedulabilityModel)evt.getOldValue(),
                    (StDisplayVisitSchedulabilityModel)evt.getNewValue());
            }
          catch(ClassCastException ex) {
            MessageLogger.getInstance().
              writeWarning(this, ex.getMessage()); 
          }            
        }
      };

    // This must run before `init` and `setModel`, because both use `fTreeView`. A subclass
    // override runs before the subclass's own field initializers.
    createTreeView();
    fSchedView             = new StSchedulabilityView(model, sTimelineDateFormat);
    
    // Lets this display receive `verticalLineChanged` and `mouseOverChanged` from the chart.
    fSchedView.addSchedulabilityViewListener(this);
    
    addChildView(fSchedView);
    addChildView(fOverView);
    addChildView(fAxisView);
    addChildView(fColorLegendView);
    addChildView(fZoomView);
    addChildView(fTreeView);
    addChildView(fScrollView);

    // Creates `fCenterScrollpane` and the date field, so it must come before `setModel`,
    // `changeScrollValues` and any preference handling.
    init();
    
    // With a null model no model listeners are attached, and `fModel` stays null until `setModel`
    // is called.
    if(model != null)
      {
        setModel(model);
      }
    
    // Registered after layout so that preference events find every view already built.
    initDisplayPrefs();
    
    // Shows the vertical indicator by default; a later preference event can turn it off.
    fSchedView.displayVerticalIndicator(true);
    // Sets the first scroll unit increment from the viewport extent produced by `init`.
    changeScrollValues();
  }
  
  /**
   * Creates fTreeView; subclasses may supply their own tree view.
   */
  protected void createTreeView() {
    fTreeView = new StSchedulabilityTreeView();
  }

  /**
   * This display contributes no menus.
   */
  public JMenu[] getMenus() {
    return null;
  }
    
  
  /**
   * These static settings are shared by every display. Those that `init` or the constructor reads
   * only affect instances created after the change.
   */
  public static boolean useIcons()
  {
    return sUseIcons;
  }

  public static void setUseIcons(boolean state)
  {
    sUseIcons = state;
  }

  public static int getCellHeight()
  {
    return sCellHeight;
  }

  public static void setCellHeight(int height)
  {
    sCellHeight = height;
  }

  public static int getLeftColWidth()
  {
    return sLeftColWidth;
  }

  public static void setLeftColWidth(int width)
  {
    sLeftColWidth = width;
  }


  public static String getAxisDateFormat()
  {
    return sAxisDateFormat;
  }


  public static void setAxisDateFormat(String iAxisDateFormat)
  {
    sAxisDateFormat = iAxisDateFormat;
  }
  public static void setfVisitFontStyle(String iVisitFontStyle)
  {
    sVisitFontStyle = iVisitFontStyle;
  }
  
  public static void setTimelineDateFormat(SimpleDateFormat iTimelineDateFormat)
  {
    sTimelineDateFormat = iTimelineDateFormat;
  }
  
  
  public void setVerticalLineDate(JFormattedTextField verticalLineDate)
  {
    this.verticalLineDate = verticalLineDate;
  }
  
  /**
   * Reads the field's committed value, not its current text. It is null if no value has been set.
   */
  public Date getVerticalLineDate()
  {
    return (Date)verticalLineDate.getValue();
  }

  /**
   * Keeps the flag and the field's visibility in step.
   */
  public void setVerticalLineDateVisible(boolean verticalLineDateVisible)
  {
    this.verticalLineDateVisible = verticalLineDateVisible;
    verticalLineDate.setVisible(verticalLineDateVisible);
  }

  public boolean isVerticalLineDateVisible()
  {
    return verticalLineDateVisible;
  }

  public StSchedulabilityView getSchedulabilityView()
  {
    return fSchedView;
  }
  
  public StSchedulabilityTreeView getSchedulabilityTreeView()
  {
    return fTreeView;
  }
  
  public StSchedulabilityDisplayModelIf getModel()
  {
    return fModel;
  }

  /**
   * Does nothing if the same instance is passed again. `model` must be non-null, because its parts
   * are read in both branches. The child views get the new model first. When a model is being
   * replaced, the display listener is removed from the old one and each setup method gets the old
   * and new parts. The listener is attached to the new model last.
   */
  public void setModel(StSchedulabilityDisplayModelIf model)
  {
    if(fModel != model)
    {
      fSchedView.setSchedulabilityDisplayModel(model);  
      fOverView.setModel(model);
      
      if(fModel != null)
      {          
        fModel.removePropertyChangeListener(fDisplayModelListener);
        setupSchedulabilityModel(
            fModel.getSchedulabilityModel(),            
            model.getSchedulabilityModel());
        setupRangeModel(
            fModel.getRangeModel(),      
            model.getRangeModel());
      setupVisibilityModel(
          fModel.getVisibilityModel(),      
          model.getVisibilityModel());

    }    
      else
      {
        setupSchedulabilityModel(null, model.getSchedulabilityModel());
        setupRangeModel(null, model.getRangeModel());
        setupVisibilityModel(null, model.getVisibilityModel());
      }
      fModel = model;
      fModel.addPropertyChangeListener(fDisplayModelListener);
    }
  }

  /**
   * Pairs a model built from the data with a fresh multi-selection model.
   */
  private static StSchedulabilityDisplayModelIf makeVoltDisplayModel(StData iStData) {
    return new StSchedulabilityDisplayModel(StVoltModelController.makeModel(iStData),  new StMultiSelectionModel());
  }
  
  protected void init()
  {
    // The chart and the tree use the same row height, so each tree row lines up with its chart
    // row.
    fSchedView.setCellHeight(sCellHeight);
    fTreeView.setTreeCellHeight(sCellHeight);
    setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
    setLayout(new BorderLayout());
    // The top panel holds the zoom view and the overview on one GridBag row.
    JPanel topPanel = new JPanel();
    fCenterPanel = new StPrintablePanel();
    fCenterPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    fSchedView.setBorder(BorderFactory.createLoweredBevelBorder());
    add(topPanel,BorderLayout.NORTH);

    fCenterPanel.setMinimumSize(new Dimension(100,200));
    add(fCenterPanel,BorderLayout.CENTER);

    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints zoomConstraints = new GridBagConstraints();
    zoomConstraints.fill = GridBagConstraints.BOTH;
    // Against the overview's weightx of 1.0, extra width is split 1:2. For example, 300 spare
    // pixels give 100 to the zoom view and 200 to the overview.
    zoomConstraints.weightx = 0.5;
    zoomConstraints.weighty = 1.0;
    zoomConstraints.insets = new Insets(10,10,5,10);
    zoomConstraints.anchor = GridBagConstraints.WEST;

    GridBagConstraints overviewConstraints = new GridBagConstraints();
    overviewConstraints.fill = GridBagConstraints.BOTH;
    
    overviewConstraints.weightx = 1.0;
    overviewConstraints.weighty = 1.0;
    overviewConstraints.insets = new Insets(5,10,5,10);
    // REMAINDER makes the overview the last cell in its row.
    overviewConstraints.gridwidth = GridBagConstraints.REMAINDER;

    topPanel.setLayout(gridBag);
    
    gridBag.setConstraints(fZoomView, zoomConstraints);
    topPanel.add(fZoomView);

    fOverView.setPreferredSize(new Dimension(400,75));
    
    gridBag.setConstraints(fOverView, overviewConstraints);
    topPanel.add(fOverView);
    
    fOverView.setHorizontalPadding(8);
    fOverView.setVerticalPadding(16);
    fOverView.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEmptyBorder(8,0,8,0),
      BorderFactory.createLoweredBevelBorder()));

    fCenterPanel.setLayout(new GridBagLayout());
    
    // The three panes go into center grid rows 0, 1 and 2.
    fTopSplitPane = new JSplitPane();
    fMainSplitPane = new JSplitPane();
    fBottomSplitPane = new JSplitPane();

    fTopSplitPane.addPropertyChangeListener(fDividerListener);
    fMainSplitPane.addPropertyChangeListener(fDividerListener);
    // A zero divider size leaves nothing to drag on the bottom pane. It only follows the other two
    // through `fDividerListener`.
    fBottomSplitPane.setDividerSize(0);

    fTopSplitPane.setBorder(null);
    fMainSplitPane.setBorder(null);
    fBottomSplitPane.setBorder(null);

    fTreePanel = new JPanel();
    // The tree pane shows no scrollbars of its own. Vertical scrolling comes from
    // `fCenterScrollpane`, which wraps the tree and the chart together, and the horizontal
    // scrollbar is moved into the bottom split pane below.
    fTreeScrollPane = new JScrollPane(fTreePanel,
						      JScrollPane.VERTICAL_SCROLLBAR_NEVER,
						      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    fTreeScrollPane.setMinimumSize(new Dimension(sLeftColWidth,30));
    fTreeScrollPane.setBorder(null);
      
    // construct time field for vertical line
    JPanel cornerPanel = new JPanel(new BorderLayout());
    // Parses and shows dates with `lineDateFormat`, which is set to GMT.
    verticalLineDate = new JFormattedTextField(lineDateFormat);
    // 22-pixel struts above and below keep the field vertically centered beside the axis.
    cornerPanel.add(Box.createVerticalStrut(22),BorderLayout.NORTH);
    cornerPanel.add(verticalLineDate, BorderLayout.CENTER );
    cornerPanel.add(Box.createVerticalStrut(22),BorderLayout.SOUTH);
    cornerPanel.setMinimumSize(new Dimension(sLeftColWidth,75));
    verticalLineDate.setBounds(0, 10, 140, 10 );
    verticalLineDate.setVisible(verticalLineDateVisible);
    // Enter commits the text and moves the line through `actionPerformed`. Any change to the
    // committed value moves it through `propertyChange`.
    verticalLineDate.addActionListener(this);
    verticalLineDate.addPropertyChangeListener( "value", this );
    
    fTopSplitPane.setLeftComponent(cornerPanel);
    fTopSplitPane.setRightComponent(fAxisView);
    
    fMainSplitPane.setLeftComponent(fTreeScrollPane);
    fMainSplitPane.setRightComponent(fSchedView);

    // Only vertical scrolling happens here; moving along the time range goes through
    // `fScrollView`.
    fCenterScrollpane = new JScrollPane(fMainSplitPane,
						       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						       JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // When the vertical scrollbar appears, the viewport extent becomes narrower than the scroll
    // pane. The difference becomes the axis's right inset, so the axis spans the same width as the
    // chart. For example, a pane 800 wide with an extent of 784 gives an inset of 17. A negative
    // offset leaves the inset unchanged.
    fCenterScrollpane.getViewport().addComponentListener(new ComponentAdapter(){

        public void componentResized(ComponentEvent evt){
          JViewport view = (JViewport)evt.getComponent();
          // Leave axis area where it is if
          //  the Scroll Pane isn't on the screen
          Dimension dim = view.getExtentSize();
          int offset = view.getParent().getSize().width-dim.width+1;
          if(offset >= 0)
            fAxisView.setAxisInsets(new Insets(0,0,0,offset));
          fAxisView.repaint();
        }
      });
    
    fCenterScrollpane.setBorder(null);
      
    // A change in the viewport's extent changes the scroll increment, so it is recomputed on every
    // scrollbar model change.
    fCenterScrollpane.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          changeScrollValues();
        }			
      });
      

    
    // Row 0 (axis) and row 2 (scrollbar) keep their preferred height. Row 1 (tree and chart) takes
    // all the extra vertical space through weighty 1.0.
    GridBagConstraints fCenterPanelConstraints = new GridBagConstraints();
    fCenterPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    fCenterPanelConstraints.weightx = 1.0;
    fCenterPanelConstraints.weighty = 0.0;
    fCenterPanelConstraints.gridwidth = 1;
    fCenterPanelConstraints.gridx = 0;
    fCenterPanelConstraints.gridy = 0;

    fCenterPanel.add(fTopSplitPane, fCenterPanelConstraints);

    fCenterPanelConstraints.fill = GridBagConstraints.BOTH;
    fCenterPanelConstraints.weightx = 1.0;
    fCenterPanelConstraints.weighty = 1.0;
    fCenterPanelConstraints.gridwidth = 1;
    fCenterPanelConstraints.gridx = 0;
    fCenterPanelConstraints.gridy = 1;
    fCenterPanel.add(fCenterScrollpane, fCenterPanelConstraints);

    // Horizontal scrollbar of the tree column, placed at the bottom left
    // next to the timeline scroll view
    JScrollBar bar = fTreeScrollPane.getHorizontalScrollBar();
    // Four pixels taller than its preferred height, and as wide as the left column.
    bar.setPreferredSize(new Dimension(sLeftColWidth,
				       bar.getPreferredSize().height + 4));
    // Each arrow click scrolls the tree 15 pixels sideways.
    bar.setUnitIncrement(15);
    fBottomSplitPane.setLeftComponent(bar);
    
    fCenterPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    fCenterPanelConstraints.weightx = 1.0;
    fCenterPanelConstraints.weighty = 0.0;
    fCenterPanelConstraints.gridwidth = 1;
    fCenterPanelConstraints.gridx = 0;
    fCenterPanelConstraints.gridy = 2;
    fCenterPanelConstraints.anchor = GridBagConstraints.SOUTH;
    fBottomSplitPane.setRightComponent(fScrollView);
    fCenterPanel.add(fBottomSplitPane, fCenterPanelConstraints);
    
    fTreePanel.setLayout(new BorderLayout());
    fTreePanel.add(fTreeView,BorderLayout.CENTER);
    fTreePanel.add(new JSeparator(JSeparator.VERTICAL),BorderLayout.EAST);
    
    // Turns the x position of the chart's vertical line into a date. The "value" listener is
    // already attached, so setting it also calls `changeVerticalLinePosition` with the same date.
    Date curLineDate = new Date (fSchedView.getDateForPoint ( ( int ) ( fSchedView.fVerticalLine.x1 ) ) );
    verticalLineDate.setValue( curLineDate );
    validate();
  }
  
  /**
   * Scans the visits in order and returns the first `StDisplayVisit` whose ID equals `id`. It
   * returns null if none match, or if `id` is null.
   */
  public StDisplayVisit getDisplayVisitByID(String id)
  {
    List<StSchedulabilityData> visits =
      fModel.getSchedulabilityModel().getDisplayVisits();
    for(StSchedulabilityData visit : visits)
    {
      if(visit.getID().equals(id) && visit instanceof StDisplayVisit)
      {
        return (StDisplayVisit)visit;
      }
    }
    
    return null;
  }

  protected void setupSchedulabilityModel(StDisplayVisitSchedulabilityModel oldModel,
                                          StDisplayVisitSchedulabilityModel newModel)
  {
      // The old model is ignored and `newModel` must be non-null; the tree simply switches to the
      // new hierarchy.
      fTreeView.setHierarchyModel(newModel.getHierarchyModel());
  }

  protected void setupRangeModel(RangeModel oldModel, RangeModel newModel)
  {
    // 86400000 ms is 24 × 3600 × 1000, one day. The same range model goes to the axis, zoom and
    // scroll views, so all three share one range.
    newModel.setMinimumExtent(86400000L);
    fAxisView.setRangeModel(newModel);
    fZoomView.setRangeModel(newModel);
    fScrollView.setRangeModel(newModel);
  }

  /**
   * Passing the same instance twice does nothing. Otherwise both the relayout listener and the
   * chart move from the old model to the new one, and null on either side is skipped.
   */
  protected void setupVisibilityModel(StVisibilityModel oldModel, StVisibilityModel newModel){

    if(newModel != oldModel){

      if(oldModel != null){
        oldModel.removeVisibilityListener(fVisModelListener);
        oldModel.removeVisibilityListener(fSchedView);
      }
      
      if(newModel != null){
        newModel.addVisibilityListener(fVisModelListener);
        newModel.addVisibilityListener(fSchedView);
      }
      
      fTreeView.setVisibilityModel(newModel);
    }
  }
  
  protected void initDisplayPrefs()
  {
    // Any failure while registering is logged as a warning, so construction still completes.
    try {
      fPrefsListener = new DataContainerChangeListener()
      {
        public void DataContainerChange(DataContainerChangeEvent evt)
        {
          handlePrefChange(evt);
        }
      };

      PreferenceManager.getInstance().
      addPreferenceListener(DISPLAY_PREFERENCES, fPrefsListener);
      
    } catch (Exception e) {
      MessageLogger.getInstance().
      writeWarning(this, "Problem loading Display Preferences");
    }
    
  }
  
  // event type 1 means the whole preference container was updated
  protected void handlePrefChange(DataContainerChangeEvent evt)
  {
    // Each block runs for a full update (type 1) or when its own resource changed. The menu items
    // are only updated when they exist.
    try {
      boolean prefVal = false;
      // The event source is the preference container itself, so each value is read from it.
      DataContainer prefs = (DataContainer)evt.getSource();
      
      if(evt.getType() == 1
          || evt.getResourceName().equals(SHOW_VERTICAL_INDICATOR)) {
        prefVal = prefs.getDataValueAsBoolean(SHOW_VERTICAL_INDICATOR);
        fSchedView.displayVerticalIndicator(prefVal);
        if(fVerticalIndicatorItem != null)
          fVerticalIndicatorItem.setSelected(prefVal);
      }
      if(evt.getType() == 1
          || evt.getResourceName().equals(SHOW_HORIZONTAL_INDICATOR)) {
        prefVal = prefs.getDataValueAsBoolean(SHOW_HORIZONTAL_INDICATOR);
        fSchedView.displayHorizontalIndicator(prefVal);
        if(fHorizontalIndicatorItem != null)
          fHorizontalIndicatorItem.setSelected(prefVal);
      }
      if(evt.getType() == 1
          || evt.getResourceName().equals(SHOW_AXIS_TICKS)) {
        prefVal = prefs.getDataValueAsBoolean(SHOW_AXIS_TICKS);
        fSchedView.setTicksVisible(prefVal);
        if(fTicksItem != null)
          fTicksItem.setSelected(prefVal);
      }
      if(evt.getType() == 1
          || evt.getResourceName().equals(SHOW_HORIZONTAL_GRID)) {
        prefVal = prefs.getDataValueAsBoolean(SHOW_HORIZONTAL_GRID);
        fSchedView.setHorizontalScaleVisible(prefVal);
        if(fHorizontalGridItem != null)
          fHorizontalGridItem.setSelected(prefVal);
      }
      if(evt.getType() == 1
          || evt.getResourceName().equals(SHOW_COLOR_LEGEND)) {
        prefVal = prefs.getDataValueAsBoolean(SHOW_COLOR_LEGEND);        
        fColorLegendView.setVisible(prefVal);
      }
      if(evt.getType() == 1 ||
          evt.getResourceName().equals(PARAMETER_COLOR)) {
        Color paramColor = prefs.getDataValueAsColor(PARAMETER_COLOR);
        fSchedView.setParamColor(paramColor);
      }
      if(evt.getType() == 1 ||
          evt.getResourceName().equals(MISSION_COLOR)) {
        Color missionColor = prefs.getDataValueAsColor(MISSION_COLOR);
        fSchedView.setMissionColor(missionColor);
      }
      if(evt.getType() == 1 ||
          evt.getResourceName().equals(SOLUTION_COLOR)) {
        Color solutionColor= prefs.getDataValueAsColor(SOLUTION_COLOR);
        fSchedView.setSolutionColor(solutionColor);
        fOverView.setSolutionColor(solutionColor);
      }
      if(evt.getType() == 1 ||
          evt.getResourceName().equals(SCHEDULE_COLOR)) {
        Color scheduleColor= prefs.getDataValueAsColor(SCHEDULE_COLOR);
        fSchedView.setScheduledColor(scheduleColor);
        fOverView.setScheduledColor(scheduleColor);
      }
      if(evt.getType() == 1 ||
          evt.getResourceName().equals(SCHEDULE_UNIT)) {
        // The scheduling unit is only checked here. If it does not parse as an integer, the value
        // from before the change is written back.
        try
          {
            prefs.getDataValueAsInteger(SCHEDULE_UNIT);
          }
        catch(IllegalArgumentException e)
          {
            // not a valid integer: restore the previous value
             prefs.setDataValue(SCHEDULE_UNIT, evt.getOldValue());
          }
      }
    } catch (Exception e) {
      MessageLogger.getInstance().
      writeWarning(this, "Problem handling Display Preference change");
    }
    
  }
  /**
   * Sets the unit increment to one twentieth of the visible extent, with a minimum of 1. For
   * example, an extent of 400 gives 20, and extents of 20 or 15 give 1. Integer division means an
   * extent of 39 also gives 1.
   */
  private void changeScrollValues() {
    
    JScrollBar lScrollBar = fCenterScrollpane.getVerticalScrollBar();
    
    if (lScrollBar != null) {
			
      int extent = lScrollBar.getModel().getExtent();
      int newInc;
      
      if (extent <= 20) {
        newInc = 1;
      }
      else {
        newInc = extent / 20;
      }
      
      lScrollBar.setUnitIncrement(newInc);
    }
  }
  

  /**
   * Replaces only the schedulability part. The tree is updated if the model fires
   * `SCHEDULABILITY_MODEL` to `fDisplayModelListener`.
   */
  public final void updateStData(StData iStData) { 
    getModel().setSchedulabilityModel (StVoltModelController.makeModel(iStData));
  }
  
  /**
   * Child add and remove hooks do nothing here.
   */
  protected void processChildRemove(VoltView view)
  {
  }

  protected void processChildAdd(VoltView view)
  {
  }

  
  /**
   * Setting the value also fires the "value" listener, which passes the date back to
   * `changeVerticalLinePosition`.
   */
  public void verticalLineChanged(StSchedulabilityViewEvent evt)
    {
      verticalLineDate.setValue( evt.getDate() );
    }
  
  /**
   * Mouse-over events are ignored.
   */
  public void mouseOverChanged(StSchedulabilityViewEvent evt)
  {
  }
  
  /**
   * `commitEdit` parses the typed text. Any exception is swallowed, so text that fails to parse
   * leaves the line where it was.
   */
  public void actionPerformed( ActionEvent e )
  {
    Object source = e.getSource();
    if( source == verticalLineDate ) try  {
        verticalLineDate.commitEdit();
        fSchedView.changeVerticalLinePosition( getVerticalLineDate() );
    }  catch (Exception e1) {    }
  }
  
  /**
   * Registered only for the field's "value" property.
   */
  public void propertyChange( PropertyChangeEvent e )
    {
      Object source = e.getSource();
      if( source == verticalLineDate ) 
        fSchedView.changeVerticalLinePosition( getVerticalLineDate() );
    }
  
  /**
   * Prints with an etched border in place of the bevel, then restores the original border.
   */
  protected void printPaint(Graphics g)
  {
    Border initialBorder = fCenterPanel.getBorder();
    fCenterPanel.setBorder ( BorderFactory.createEtchedBorder() );
    fCenterPanel.paint(g);
    fCenterPanel.setBorder ( initialBorder );
  }
  
  /**
   * Builds a new display around a clone of the model. The copy gets its own listeners and
   * preference registration.
   */
  public Object clone()
  {
    return new StSchedulabilityDisplay((StSchedulabilityDisplayModelIf)fModel.clone());
  }
  
  /**
   * Adds the axis and chart heights to the title's text height plus 6 pixels of padding.
   * `getGraphics` must return a context, so the display has to be showing when this is called.
   */
  public int getPrintHeight() {
    
    String str = "VOLT - Visit Schedulability";
	  Graphics2D g2d = (Graphics2D) this.getGraphics();
  	FontMetrics metrics = g2d.getFontMetrics(sTitleFont);
	  Rectangle2D titleBounds = metrics.getStringBounds(str, g2d );
	  g2d.dispose();
  	int titleHeight = (int) titleBounds.getHeight() + 6;
    
    return fAxisView.getHeight() + fSchedView.getHeight() + titleHeight;
    
  }
  
  public Image snapshot(int width) {
    return snapshot(width,"Visit Schedulability");
  }  
  

  /**
   * Builds the image in three pieces. The tree is painted at a fixed 150-pixel width below the
   * axis, whatever `sLeftColWidth` is. The axis snapshot sits to its right at the top, with the
   * chart snapshot under it. For example, a width of 800 leaves 650 pixels for the axis and the
   * chart.
   */
  protected Image getSnapShotContent(int width)
  {
    int actualHeight = fAxisView.getHeight() + fSchedView.getHeight();
    
    int forcedTreeWidth = 150;
    
    Image img = createImage( width, actualHeight);
    
    Graphics g = img.getGraphics();
    Image tempImage = null;
    int x = 0;
    int y = 0;
    
    y=fAxisView.getHeight();
    Image treeViewImage = createImage(forcedTreeWidth, fTreeView.getHeight());
    fTreeView.paint(treeViewImage.getGraphics());
    g.drawImage(treeViewImage,x,y,null);
  
    
    // Graphically render AxisView
    x = forcedTreeWidth;
    y = 0;
    tempImage = fAxisView.snapshot(width - x);
    g.drawImage(tempImage,x,y,null);
    
    //	Graphically render the cell view
    x = forcedTreeWidth;
    y = fAxisView.getHeight();
    tempImage = fSchedView.snapshot(width - x);
    g.drawImage(tempImage,x,y,null);
    
    return img;
  }

  /**
   * Forwards the listener to the tree view.
   */
  public void addTreeViewListener(StSchedulabilityTreeViewListener iListener) {
    fTreeView.addSchedulabilityTreeViewListener(iListener);
  }
  

}
