package edu.belsavel.schedulability.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class StDefaultHierarchyModel extends DefaultTreeModel implements StHierarchyModel {

    /** ********** Constants ***************************** */
    private static final long serialVersionUID = 1L;

    /** ********** Methods ***************************** */

    public StDefaultHierarchyModel() {
        // Empty placeholder root; visit trees hang below it.
        super(new StSchedulabilityTreeNode());
    }
    
    /** Sets the root node for the model. */
    public void setRoot(TreeNode root)
    {
        super.setRoot(root);
    }
    
    /**  Returns the SchedulabilityData of all trees below the root node.
     */
    public List<StSchedulabilityData> getSchedulabilityData()
    {
        List<StSchedulabilityData> result = new ArrayList<StSchedulabilityData>();
        TreeNode root = (TreeNode)getRoot();
        // Only the root's direct children are asked; each returns all its data, collected into a
        // new list per call.
        for (int i=0; i<root.getChildCount(); i++) {
            StTypedTreeNode node = (StTypedTreeNode)root.getChildAt(i);
            result.addAll(node.getAllSchedulabilityData());
        }
        return result;
    }
    
    /** Returns the StTypedTreeNode for the given SchedulabilityData. */
    public StTypedTreeNode getRootSchedulabilityData(StSchedulabilityData visit)
    {
        // Uses the visit's own tree node, not this model's root.
        return visit.getTreeNode();
    }

    /** Returns a node for the given visit's id or null if the node is not in 
     * the visit's domain range */
    public StTypedTreeNode getNodeForId(StSchedulabilityData visit,  String id)
    {
        StTypedTreeNode root = getRootSchedulabilityData(visit);
        if (root == null) return null;
        return searchTreeForNode(root,id);
    }

    /** Uses a recursive search to find the node with the properly id within the tree */
    @SuppressWarnings("unchecked")
    protected StTypedTreeNode searchTreeForNode(StTypedTreeNode root, String id)
    {
        StTypedTreeNode result = null;
        
        // Pre-order depth-first search that stops at the first match; node ids must be non-null.
        if( root.getId().equals(id) )
            result = root;
        else {
            Enumeration<StTypedTreeNode> children = (Enumeration<StTypedTreeNode>)root.children();
            while( children.hasMoreElements() && result == null ) {
                StTypedTreeNode child = children.nextElement();
                result = searchTreeForNode(child,id);
            }
        }
        
        return result;
    }
    
    /** returns array of all nodes of a specified type in the visit hierarchy.  If
     * no nodes exist of given type, returns an empty array but never returns null.
     * @return  an array of StTypedTreeNode of the specified type for a visit
     */
    public StTypedTreeNode[] getNodesForType(StSchedulabilityData visit, StTypedTreeNode.NodeType type)
    {
        StTypedTreeNode root = getRootSchedulabilityData(visit);
        // A zero-length array, so toArray allocates one of the right size.
        StTypedTreeNode[] stTypedTreeNodes = new StTypedTreeNode[0];
        if(root != null) {
            List<StTypedTreeNode> list = getNodesForType(root,type);
            return list.toArray(stTypedTreeNodes);
        }
        else return stTypedTreeNodes;
    }
    
    /** Uses a recursive search to filter the nodes by type within tree 
     * Return an empty list if no nodes of the given type are found. */
    protected List<StTypedTreeNode> getNodesForType(StTypedTreeNode root, StTypedTreeNode.NodeType type)
    {
        List<StTypedTreeNode> list = new ArrayList<StTypedTreeNode>();
        // Pre-order: a matching root comes before matching descendants.
        if(root.getNodeType() == type)
            list.add(root);
        if( root.getChildCount()>0 ) {
            @SuppressWarnings("unchecked")
            Enumeration<StTypedTreeNode> children = (Enumeration<StTypedTreeNode>)root.children();
            while( children.hasMoreElements() ) {
                StTypedTreeNode child = children.nextElement();
                list.addAll(getNodesForType(child, type));
            }
        }
               
        return list;
    }

}
