package edu.belsavel.schedulability.model;

import java.io.Serializable;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * StTypedTreeNode
 *
 */
public interface StTypedTreeNode extends MutableTreeNode, Comparable<StTypedTreeNode>, Serializable {

  /**
   * These are the available node types available.
   *
   * <ul>
   * <li>ROOT_TYPE          a root of a tree.</li>
   * <li>COORD_TYPE         a coordinate representation of a model parameter.</li>
   * <li>MISSION_TYPE       a mission representation of a model parameter.</li>
   * <li>PARAM_TYPE         a parameter in the model parameter hierarchy.</li>
   * <li>SUB_PARAM_TYPE     a sub-parameter in the model parameter hierarchy.</li>
   * <li>RAW_TYPE           raw model parameter hierarchy.</li>
   * </ul>
   */
  public static enum NodeType {

    /**
     * Enum constants serialize by name, so renaming a constant breaks trees that were serialized
     * before the change, while reordering does not. StSchedulabilityTreeNode sets the type only in
     * its constructors and has no setter, so a node keeps its type for life. The no-argument
     * constructor always uses ROOT_TYPE.
     */
    ROOT_TYPE,
    COORD_TYPE,
    MISSION_TYPE,
    PARAM_TYPE,
    SUB_PARAM_TYPE,
    RAW_TYPE};

  /**
   * This method returns the StSchedulabilityData for this node (this could be null).
   *
   * @return the StSchedulabilityData for this node (this could be null).
   */
  public StSchedulabilityData getSchedulabilityData();

  /**
   * Return schedulability windows for itself the current node and each descedent.
   * @return
   */
  public List<StSchedulabilityData> getAllSchedulabilityData();

  /**
   * This method gets the NodeType for this node.
   *
   * @return the NodeType for this node. (This is initialized in the constructor and cannot not be changed after the
   * constructor.)
   */
  public NodeType getNodeType();

  /**
   * Return the unique id previously assigned to this node.
   */
  public String getId();

  /**
   * This call is made so that renderers can query a node as to whether a descrip-
   * tive ID or human friendly name is shown.
   *
   * @return true if a human friendly representation of this node is desired.
   */
  public boolean getUseIcons();

  /**
   * This method gets the DetailedDescription for this node. It is intended to be passed back to StGUI where it
   * will be used to show more detailed information about the selected node.
   *
   * @return the DetailedDescription String for this node.
   */
  public String getDetailedDescription();

  /**
   * The active cycle of a model can occur entirely at once or over time. An active cycle will presumably be one
   * of more processing steps in which a set of related data is assembled, inspected and converged upon into a
   * well defined set of results. Note, that with a single threaded execution that these cycles have no temporal
   * meaning.
   */
  public void setActive(boolean aActive);

  /**
   * Is this node currently part of an active processing cycle?
   *
   * @return true if this node is currently part of an active processing cycle. A false return would indicate that
   * this node can be processed or displayed in some fashion because, well, no one else is!
   */
  public boolean isActive();

  /**
   * Returns level of this node in the tree hierarchy.
   * @return
   */
  public int getLevel();

  /**
   * Returns index of the given child node among the children of this node.
   * @param child
   * @return
   */
  public int getIndex(TreeNode child);

  /**
   * Returns next sibling for actual implementation class.
   * @return
   */
  public DefaultMutableTreeNode getNextSibling();

  /**
   * Returns node path.
   * @return
   */
  public TreeNode[] getPath(); 
}
