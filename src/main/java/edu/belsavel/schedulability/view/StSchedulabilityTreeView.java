/*
 * Keeps a JTree of StTypedTreeNode rows and an StVisibilityModel in step, so the visibility model
 * holds exactly the rows the tree shows. Installing a hierarchy model or a visibility model clears
 * the visibility model and re-adds the root's children, descending into any that are expanded.
 * From then on, expansion events add the expanded node's children and collapse events hide them. A
 * popup trigger over a row opens the popup carried by that node's data, when it has one.
 */
package edu.belsavel.schedulability.view;

import edu.belsavel.schedulability.model.DynamicPopupHolder;
import edu.belsavel.schedulability.model.StHierarchyModel;
import edu.belsavel.schedulability.model.StTypedTreeNode;
import edu.belsavel.schedulability.model.StVisibilityModel;

import gov.nasa.gsfc.volt.vis.VoltView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of groups, visits and constraints left of the timelines. Its root is hidden, and the
 * visibility model always holds exactly the nodes the tree shows as rows, which are the rows the
 * schedulability view draws.
 */
public class StSchedulabilityTreeView extends VoltView {

    /**
     * The tree starts with no model, so getModel returns null until setHierarchyModel is called.
     */
    private JTree fTree = new JTree((TreeModel) null);
    private StVisibilityModel fVisibilityModel = null;
    private ArrayList<StSchedulabilityTreeViewListener> fListeners =
            new ArrayList<StSchedulabilityTreeViewListener>();

    /** Creates the view with an empty tree. */
    public StSchedulabilityTreeView() {
        setLayout(new BorderLayout());
        fTree.setRootVisible(false);
        // With the root hidden, the handles let the root's children, which are the top rows, be
        // expanded on their own.
        fTree.setShowsRootHandles(true);
        add(fTree, BorderLayout.CENTER);

        // The node icons show only while the display uses icons.
        fTree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree iTree, Object iValue, boolean iSelected,
                    boolean iExpanded, boolean iLeaf, int iRow, boolean iHasFocus) {
                // The superclass call sets the text, colours and icon, and the icon is cleared
                // only after it. The setting is checked on every paint, so a change of the
                // display's icon setting shows at the next repaint.
                super.getTreeCellRendererComponent(iTree, iValue, iSelected, iExpanded, iLeaf, iRow, iHasFocus);
                if (!StSchedulabilityDisplay.useIcons())
                    setIcon(null);
                return this;
            }
        });

        // Both handlers do nothing while no visibility model is set, so the tree can be browsed
        // before one is installed.
        fTree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent iEvent) {
                if (fVisibilityModel != null)
                    showChildren(iEvent.getPath());
            }

            public void treeCollapsed(TreeExpansionEvent iEvent) {
                if (fVisibilityModel == null)
                    return;
                TreeModel lModel = fTree.getModel();
                Object lNode = iEvent.getPath().getLastPathComponent();
                // Only the collapsed node's direct children are passed, each with the third
                // argument true; unlike showChildren, this loop does not recurse.
                for (int i = 0; i < lModel.getChildCount(lNode); i++)
                    fVisibilityModel.setVisible((StTypedTreeNode) lModel.getChild(lNode, i), false, true);
            }
        });

        // Popups are checked on both press and release because platforms differ on which of the
        // two reports isPopupTrigger.
        fTree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent iEvent) {
                showPopup(iEvent);
            }

            public void mouseReleased(MouseEvent iEvent) {
                showPopup(iEvent);
            }
        });
    }

    /**
     * Sets the row height, which should be the schedulability view's cell height.
     */
    public void setTreeCellHeight(int iHeight) {
        fTree.setRowHeight(iHeight);
    }

    /**
     * Shows the model collapsed, so only its top-level nodes are visible.
     */
    public void setHierarchyModel(StHierarchyModel iModel) {
        // The model is set first so that resetVisibility reads the new model's root.
        fTree.setModel(iModel);
        resetVisibility();
    }

    /**
     * Sets the model that is kept equal to the shown rows; it may be null.
     */
    public void setVisibilityModel(StVisibilityModel iModel) {
        fVisibilityModel = iModel;
        // A non-null visibility model needs the tree to already have a hierarchy model, since
        // resetVisibility reads its root. Passing null stops all visibility updates, including
        // those from expansion and collapse.
        resetVisibility();
    }

    /**
     * Adds a listener.
     */
    public void addSchedulabilityTreeViewListener(StSchedulabilityTreeViewListener iListener) {
        fListeners.add(iListener);
    }

    /**
     * Expands every row, including the rows that expanding adds.
     */
    public void expandTree() {
        // The bound is read on every pass, so rows that expanding row i inserts below it are
        // expanded later in the same loop. For example, one group with two visits starts as 1 row,
        // becomes 3 after row 0, and then rows 1 and 2 are expanded in turn. Each expansion fires
        // treeExpanded, which keeps the visibility model growing with the rows.
        for (int i = 0; i < fTree.getRowCount(); i++)
            fTree.expandRow(i);
    }

    private void resetVisibility() {
        if (fVisibilityModel == null)
            return;
        // The model is cleared first so rows of a previous hierarchy do not linger; re-adding the
        // root's children then restores the top rows.
        fVisibilityModel.clear();
        showChildren(new TreePath(fTree.getModel().getRoot()));
    }

    /**
     * Makes the children of the path visible, and theirs where the tree has them expanded.
     */
    private void showChildren(TreePath iPath) {
        TreeModel lModel = fTree.getModel();
        Object lNode = iPath.getLastPathComponent();
        for (int i = 0; i < lModel.getChildCount(lNode); i++) {
            Object lChild = lModel.getChild(lNode, i);
            // A parent is made visible before its descendants, in row order. Every child must be
            // an StTypedTreeNode or the cast throws, and the callers guarantee that
            // fVisibilityModel is non-null.
            fVisibilityModel.setVisible((StTypedTreeNode) lChild, true);
            // The method descends only into children the tree reports expanded, which matches the
            // rows JTree displays.
            if (fTree.isExpanded(iPath.pathByAddingChild(lChild)))
                showChildren(iPath.pathByAddingChild(lChild));
        }
    }

    private void showPopup(MouseEvent iEvent) {
        TreePath lPath = fTree.getPathForLocation(iEvent.getX(), iEvent.getY());
        // A press outside every row gives a null path, and then nothing is shown.
        if (!iEvent.isPopupTrigger() || lPath == null)
            return;
        // Only DynamicPopupHolder data with a non-null popup shows a menu, placed at the pointer
        // in tree coordinates.
        Object lData = ((StTypedTreeNode) lPath.getLastPathComponent()).getSchedulabilityData();
        if (lData instanceof DynamicPopupHolder && ((DynamicPopupHolder) lData).getPopup() != null)
            ((DynamicPopupHolder) lData).getPopup().show(fTree, iEvent.getX(), iEvent.getY());
    }
}
