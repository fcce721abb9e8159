package edu.belsavel.schedulability.model;

import gov.nasa.gsfc.util.MessageLogger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A default implementation of StToggleModel.
 */
public class StDefaultToggleModel implements StToggleModel {

    private StHierarchyModel fModel;
    /**
     * Membership uses equals with a linear search, and a node appears at most once.
     */
    private ArrayList fToggledList = new ArrayList<>();
    private TreeModelListener fHierarchyListener = null;
    private ArrayList fListenersList = new ArrayList<StToggleChangeListener>();

    public StDefaultToggleModel() {
        fHierarchyListener = new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
            }

            public void treeNodesInserted(TreeModelEvent e) {
            }

            public void treeNodesRemoved(TreeModelEvent e) {
            }

            public void treeStructureChanged(TreeModelEvent e) {
            }
        };
    }

    /**
     * Specifies whether a node is toggled or not.
     * @param node the node queried
     * @return true if toggled, false otherwise
     */
    public boolean isToggled(StTypedTreeNode node) {
        return fToggledList.contains(node);
    }

    /**
     * Set the toggled state.  This will call all registered
     * toggle listeners.
     */

    public void setToggle(StTypedTreeNode node, boolean state) {
        // Events fire only when the state actually changes, so repeating a call is silent.
        if (state) {
            if (!isToggled(node)) {
                fToggledList.add(node);
                StToggleChangeEvent evt = new StToggleChangeEvent(this, node, state);
                fireToggleChangeEvent(evt);
            }
        } else {
            if (isToggled(node)) {
                fToggledList.remove(node);
                StToggleChangeEvent evt = new StToggleChangeEvent(this, node, state);
                fireToggleChangeEvent(evt);
            }
        }
    }

    /**
     * Depth-first, parent before children. Each node whose state changes fires its own event.
     */
    public void setToggle(StTypedTreeNode node, boolean state, boolean recurse) {
        // Handle parent
        setToggle(node, state);
        if (recurse) {
            Enumeration enm = node.children();
            while (enm.hasMoreElements()) {
                StTypedTreeNode child = (StTypedTreeNode) enm.nextElement();
                setToggle(child, state, true);
            }
        }
    }

    /**
     * Untoggles all nodes
     */
    public void clear() {
        // Always fires exactly one event with a null node, even if nothing was toggled. Listeners
        // must accept a null node.
        fToggledList.clear();
        StToggleChangeEvent evt = new StToggleChangeEvent(this, null, false);
        fireToggleChangeEvent(evt);
    }

    /**
     * Returns the toggled nodes
     * @return an array of StTypedTreeNode objects
     */
    public StTypedTreeNode[] getToggledNodes() {

        StTypedTreeNode[] nodes = new StTypedTreeNode[fToggledList.size()];
        return (StTypedTreeNode[]) fToggledList.toArray(nodes);
    }

    /**
     * Add a change listener for toggling.
     * @param listener the listeners
     */
    public synchronized void addToggleChangeListener(StToggleChangeListener listener) {
        // Copy-on-write with duplicate suppression. The method's lock guards the clone of the
        // current list and the assignment.
        ArrayList list;
        synchronized (fListenersList) {
            list = (ArrayList) fListenersList.clone();
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
        fListenersList = list;
    }

    /**
     * Remove a change listener for toggling.
     * @param listener the listeners
     */
    public synchronized void removeToggleChangeListener(StToggleChangeListener listener) {
        ArrayList list;
        synchronized (fListenersList) {
            list = (ArrayList) fListenersList.clone();
        }
        if (list.contains(listener)) {
            list.remove(listener);
        }
        fListenersList = list;
    }

    /**
     * The clone gets its own copy of the toggled list and no listeners, and it shares fModel. If
     * super.clone throws, the error is logged and null is returned.
     */
    public Object clone() {
        StDefaultToggleModel result = null;
        try {
            result = (StDefaultToggleModel) super.clone();
            result.fListenersList = new ArrayList();
            result.fToggledList = (ArrayList) this.fToggledList.clone();
        } catch (CloneNotSupportedException ex) {
            MessageLogger.getInstance().writeError(this, ex.getMessage());
        }
        return result;
    }

    protected void fireToggleChangeEvent(StToggleChangeEvent evt) {
        // Reads the list reference once, so listener changes during a fire do not affect the
        // current notification.
        List list = fListenersList;
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            ((StToggleChangeListener) iter.next()).toggleModelChanged(evt);
        }

    }
}
