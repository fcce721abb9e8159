package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.util.MessageLogger;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * StSchedulabilityTreeNode
 *
 *    This class is responsible for wrapping any user object and providing
 *   a convenient interface for Type information.  At this time, node types
 *   are considered be:
 *
 *    Root, Coordinate Parameter,Mission Parameter,Parameter,Sub-Parameter, Raw
 *
 */
public class StSchedulabilityTreeNode extends DefaultMutableTreeNode implements StTypedTreeNode {

  private static final long serialVersionUID = 1L;
  private StSchedulabilityData fSchedulabilityData;
  private NodeType fType;
  private String fId;
  private String fDescription = "";
  private boolean useIcons = true;
  private boolean fActive;
  private boolean fHasSchedulableWindows = false;
  private boolean fWindowsAreUpToDate = false;
  private String[] fComments = new String[0]; // this is used only for the export

  /**
   * Default constructor.
   */
  public StSchedulabilityTreeNode() {
    // The no-argument form builds an active ROOT_TYPE node with a null id and null data, and an
    // empty string as the user object.
    this(null, "", null, NodeType.ROOT_TYPE, true);
 }

  /*
   * Creates an active node. Same as
   * <code>StSchedulabilityTreeNode(id, label, data, type, true)</code>.
   *
   */
  public StSchedulabilityTreeNode(String aId,
		  						  Object aUserObject,
                                  StSchedulabilityData aNodeData,
                                  NodeType aType) {
    this(aId, aUserObject, aNodeData, aType, true);
    
  }

  /**
   * Constructor.
   *
   * @param aId A unique identifier for the Tree Node. A null can be passed in
   *                if an ID is not known.
   * @param aUserObject The object to display in the tree.
   * @param aNodeData The BelsaVel Schedulability data.
   * @param aType The node type as enumerated in
   *                StTypedTreeNode.
   *
   * @param aActive Is the node active or not?
   *
   */
  public StSchedulabilityTreeNode(String aId,
                                  Object aUserObject,
                                  StSchedulabilityData aNodeData,
                                  NodeType aType,
                                  boolean aActive) {
    super(aUserObject);
    fSchedulabilityData = aNodeData;
    fType = aType;
    fId =           aId;
    fActive =       aActive;
  }

  /**
   * @exception ClassCastException - if <code>newChild</code> is not an
   * StTypedTreeNode
   */
  public void insert(MutableTreeNode newChild, int childIndex) {
    // The cast runs before the child is attached, so a child that is not an StTypedTreeNode never
    // enters the tree. getAllSchedulabilityData and compareTo cast children and depend on this.
    StTypedTreeNode schedNode = (StTypedTreeNode)newChild;
    super.insert(schedNode, childIndex);
  }

  @Override
  public StSchedulabilityData getSchedulabilityData() {
    return fSchedulabilityData;
  }

  @Override
  public boolean getUseIcons() {
    return useIcons;
  }

  public void setUseIcons(boolean aUse) {
    useIcons = aUse;
  }

  @Override
  public NodeType getNodeType() {
    return fType;
  }

  @Override
  public String getId() {
    return fId;
  }

  @Override
  public String getDetailedDescription() {
    return fDescription;
  }

  public void setDetailedDescription(String aDescription) {
    fDescription = aDescription;
  }

  public List<StSchedulabilityData> getAllSchedulabilityData() {
    // Descendants are gathered first, depth first, and this node's data is appended last.
    // Each descendant's data is added only once.
    List<StSchedulabilityData> lResult = new ArrayList();
    for (int i = 0; i < getChildCount(); i++) {
      StTypedTreeNode node = (StTypedTreeNode)getChildAt(i);
      for (StSchedulabilityData lData : node.getAllSchedulabilityData()) {
        if (!lResult.contains(lData)) {
          lResult.add(lData);
        } // if()
      } // for(lData)
    } // for(i)
    // Add our own data too.
    StSchedulabilityData lMyData = this.getSchedulabilityData();
    // This node's data is added only if no descendant already holds equal data. Null data is added
    // once unless a null is already present.
    if (!lResult.contains(lMyData)) {
        lResult.add(lMyData);
    } // if()
    return lResult;
  } // getAllSchedulabilityData()

  @Override
  public void setActive(boolean aActive) {
    fActive = aActive;
  }

  @Override
  public boolean isActive() {
    return fActive;
  }

  @Override
  public int compareTo(StTypedTreeNode aNode) {
    // -1 is kept when a ClassCastException is caught, so that failure orders this node before the
    // other one instead of as equal.
    int result = -1;
    try {
      result = getSchedulabilityData().compareTo(aNode.getSchedulabilityData());

      // When the data compares equal, the id decides the order.
      if (result == 0) {
        result = getId().compareTo(aNode.getId());
      }
    } catch (ClassCastException ex) {
      MessageLogger.getInstance().writeWarning(this, ex.getMessage());
    }

    return result;
  } // compareTo(StTypedTreeNode aNode)

  /**
   * checks whether the scheduling windows are up to date for this node
   *
   * @return
   */
  public boolean isWindowsUpToDate() {
    return(this.fWindowsAreUpToDate);
  } // isWindowsUpToDate()

  /**
   * @param iUpToDate
   */
  public void setWindowsUpToDate(boolean iUpToDate) {
    this.fWindowsAreUpToDate = iUpToDate;
  } // setWindowsUpToDate()

  /**
   * @return whether there is schedulable windows for this node
   */
  public boolean isThereSchedulableWindows() {
    return(this.fHasSchedulableWindows);
  } // isThereSchedulableWindows

  public void setThereAreSchedulableWindows(boolean iSchedulableWindows) {
    this.fHasSchedulableWindows = iSchedulableWindows;
  } // setThereAreSchedulableWindows()

  /**
   * used only for Scheduling Constraints Windows engine version comments for the export
   * @param iComments
   */
  public void setComments(String[] iComments) {
    // The array is copied, so later changes to the caller's array do not reach the export
    // comments. A null argument throws NullPointerException at length.
    this.fComments = new String[iComments.length];
    for (int i = 0; i < iComments.length; i++) {
      this.fComments[i] = iComments[i];
    } // for()
  } // setComments()

  /**
   * @see #setComments(String[]) for details
   *
   * @return
   */
  public String[] getComments() {
    // A copy is returned so callers cannot change the stored comments. The field never holds null,
    // so an empty array is the least this returns.
    String[] lExportComments = new String[this.fComments.length];
    for (int i = 0; i < this.fComments.length; i++) {
      lExportComments[i] = this.fComments[i];
    } // for()
    return(lExportComments);
  } // getComments()
} // StSchedulabilityTreeNode(){}
