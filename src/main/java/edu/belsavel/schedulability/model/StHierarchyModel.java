/*
 * A serializable Swing tree model over schedulability data. For a given data item, it can look up
 * the root node, the nodes of one node type, or the node with a given id.
 */
package edu.belsavel.schedulability.model;

import java.io.Serializable;
import java.util.List;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

public interface StHierarchyModel extends TreeModel, Serializable {
  
  List<StSchedulabilityData> getSchedulabilityData();
  <T extends StSchedulabilityData> StTypedTreeNode getRootSchedulabilityData(T data);
  <T extends StSchedulabilityData> StTypedTreeNode[] getNodesForType(T data, StTypedTreeNode.NodeType type);
  <T extends StSchedulabilityData> StTypedTreeNode getNodeForId(T data, String id);
  
  /**
   * Structural edits take the child, its new parent and the index under that parent, the same
   * shape as Swing's DefaultTreeModel methods.
   */
  void insertNodeInto(MutableTreeNode child, MutableTreeNode parent, int index);
  void removeNodeFromParent(MutableTreeNode node);
  
}
