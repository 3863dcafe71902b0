/*
 * Builds the user manager's navigation tree and keeps it in step with the shared views object. The
 * tree has a root and three children, users, groups and email, with labels taken from resource
 * strings. The constructor builds the nodes and registers with AdminViews as an observer.
 * createTree must run before anything uses the tree field: it creates the JTree, adds the mouse
 * listener and wraps the default renderer. A press on a node passes its name to AdminViews, and a
 * "changeView" notification moves the selection back to match. Nodes are matched by label text
 * throughout.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.IObserver;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class AdminMainTree implements IObserver {

    /**
     * The renderer compares each node against this same "rootname" string to choose the root icon.
     */
    DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode(
                                        UMgrResourceStrings.getString("rootname"));

    /**
     * Stays null until createTree runs; setSelectedNode, removeAllSelections and the mouse
     * listener all dereference it.
     */
    JTree tree;

    /**
     * Holds the JTree's default renderer, captured in createTree, which UserMgrTreeCellRenderer
     * calls first and then adjusts.
     */
    private TreeCellRenderer oldRenderer;

    /**
     * Being static, it reaches the tree only through the AdminMainTree passed to its constructor.
     */
    static class TreeMouseListener extends MouseAdapter {

        private AdminMainTree mainTree;

        TreeMouseListener(AdminMainTree t) {
            mainTree = t;
        }

        /**
         * Any exception raised while handling the press is traced and swallowed, so a failing view
         * switch does not break mouse handling.
         */
        public void mousePressed(MouseEvent e) {

            TreePath tp = null;

            try {
                // The click count grows on rapid presses, so the second press of a double click
                // has a count of 2 and does nothing.
                int nodes = e.getClickCount();

                if (nodes == 1) {

                    tp =  mainTree.tree.getPathForLocation(e.getX(), e.getY());

                    // A press on empty space below the rows finds no path and is ignored.
                    if (tp == null)
                        return;

                    AdminViews views = AdminViews.instance();

                    if (tp != null) {

                        // Route subsequent actions to
                        // my ClientCommObj
                        AdminMainPanel.sharedInstance().
                                clientComm.setAppFocus(
                                   AdminMainPanel.sharedInstance());

                        DefaultMutableTreeNode currentNode =
                                (DefaultMutableTreeNode)tp.getLastPathComponent();

                        if (!currentNode.isRoot()) {

                            // Earlier selections held by the views are cleared before the new view
                            // is chosen.
                            views.removeAllSelectedNodes();
                            if (currentNode.toString().equals(
                                UMgrResourceStrings.getString("users"))) {
                                if (views.showUserFilterDialog()) {
                                    // The dialog flag is switched off before the FilterObj is
                                    // built, so it is already off while that object runs.
                                    views.enableUserFilterDialog(false);
                                    new FilterObj(
                                            UMgrResourceStrings.getString("users"),
                                            true);
                                }
                            } else if (currentNode.toString().equals(
                                UMgrResourceStrings.getString("groups"))) {
                                if (views.showGroupFilterDialog()) {
                                    views.enableGroupFilterDialog(false);
                                    new FilterObj(
                                            UMgrResourceStrings.getString("groups"),
                                            true);
                                }
                            } else if (currentNode.toString().equals(
                                UMgrResourceStrings.getString("email"))) {
                                if (views.showEmailFilterDialog()) {
                                    views.enableEmailFilterDialog(false);
                                    new FilterObj(
                                            UMgrResourceStrings.getString("email"),
                                            true);
                                }
                            }

                            // The view is named by the parent label and the node label, for
                            // example the root label with the users label.
                            views.setCurrentView(
                                   currentNode.getParent().toString(), currentNode.
                                   toString());

                            AdminCommonTools.CMN_HandleOutput("Node selected = " +
                                    currentNode.toString());
                        } else {
                            views.removeAllSelectedNodes();
                            // The root's getRoot returns the root itself, so both arguments are
                            // the root label.
                            views.setCurrentView(currentNode.getRoot().
                                                 toString(), currentNode.
                                                 toString());

                            AdminCommonTools.CMN_HandleOutput("Root node selected = " +
                                    currentNode.toString());
                        }
                    }

                }
            } catch (Exception ex) {
                AdminCommonTools.CMN_TraceStack(1, ex);

            }
        }
    }

    /**
     * An inner class, so it can use oldRenderer and createImageIcon from the enclosing tree.
     */
    class UserMgrTreeCellRenderer implements TreeCellRenderer {

        ImageIcon rootIcon;

        Dimension rootDim;

        ImageIcon usersIcon;

        Dimension usersDim;

        ImageIcon groupsIcon;

        Dimension groupsDim;

        ImageIcon emailIcon;

        Dimension emailDim;

        public Component getTreeCellRendererComponent(JTree tree,
                                                      Object value, boolean selected,
                                                      boolean expanded, boolean isLeaf, int row, boolean cellHasFocus) {

            // The default renderer runs first, so its text and selection colours stay; only a
            // JLabel result is then changed.
            Component c = oldRenderer.getTreeCellRendererComponent(tree, value, selected,
                                                                   expanded, isLeaf, row, cellHasFocus);

            if (c instanceof JLabel) {
                JLabel oldRenderComp = (JLabel)c;


                DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode)value;

                ImageIcon ic = null;
                Dimension newDim = null;

                // Icon and size are loaded on the first render of a matching node and cached. The
                // size is the label's minimum size at that moment plus 4 pixels of height, so 16
                // becomes 20, and it is not recomputed later.
                if (node.toString().equals(UMgrResourceStrings.getString("rootname"))) {
                    if (rootIcon == null) {
                        rootIcon = createImageIcon("user_app_18_temp.gif", "User Manager");
                        rootDim = oldRenderComp.getMinimumSize();
                        rootDim.height = rootDim.height + 4;
                    }
                    ic = rootIcon;
                    newDim = rootDim;
                }

                if (node.toString().equals(UMgrResourceStrings.getString("users"))) {
                    if (usersIcon == null) {
                        usersIcon = createImageIcon("user_18_temp.gif", "Users");
                        usersDim = oldRenderComp.getMinimumSize();
                        usersDim.height = usersDim.height + 4;
                    }
                    ic = usersIcon;
                    newDim = usersDim;
                }

                if (node.toString().equals(UMgrResourceStrings.getString("groups"))) {
                    if (groupsIcon == null) {
                        groupsIcon = createImageIcon("group_18_temp.gif", "Groups");
                        groupsDim = oldRenderComp.getMinimumSize();
                        groupsDim.height = groupsDim.height + 4;
                    }
                    ic = groupsIcon;
                    newDim = groupsDim;
                }


                if (node.toString().equals(UMgrResourceStrings.getString("email"))) {
                    if (emailIcon == null) {
                        emailIcon = createImageIcon("email_18_temp.gif", "Email");
                        emailDim = oldRenderComp.getMinimumSize();
                        emailDim.height = emailDim.height + 4;
                    }
                    ic = emailIcon;
                    newDim = emailDim;
                }


                // A node whose label matches none of the four keeps the default renderer's output
                // as is.
                if (ic != null) {
                    oldRenderComp.setIcon(ic);
                    oldRenderComp.setPreferredSize(newDim);
                    oldRenderComp.setMaximumSize(newDim);
                }
            }
            return c;
        }
    }

    /**
     * Acts only on a String code equal to "changeView", ignoring case, sent by an IViews; anything
     * else is only logged.
     */
    public void update(Object observable,
                       Object obj) {
        AdminCommonTools.CMN_HandleOutput("In AdminMainTree");
        AdminCommonTools.CMN_HandleOutput("update method called by" +
                                          " observerable");

        if (obj instanceof String) {
            String code = (String)obj;

            AdminCommonTools.CMN_HandleOutput("Change code = " + code);

            if (code.equalsIgnoreCase("changeView")) {
                if (observable instanceof IViews) {
                    setSelectedNode(((IViews)observable).getCurrentViewName());
                }
            }
        }
    }

    /**
     * Selects the visible row whose label equals choice and returns early if it is already
     * selected. With no selection, row 0 is selected first, so the root stays selected when no row
     * matches.
     */
    public void setSelectedNode(String choice) {
        TreePath tp = tree.getSelectionPath();

        if (tp != null) {
            if (choice.equals(tp.getLastPathComponent().toString()))
                return;
        } else {
            tree.setSelectionRow(0);
        }
        // Expanding the root makes its children visible rows; without it the loop would see only
        // the root.
        tree.expandRow(0);
        // getRowCount counts visible rows only; after the expansion that is the root plus three
        // children, four rows.
        for (int x = 0; x < tree.getRowCount(); x++) {
            tp = tree.getPathForRow(x);
            if (choice.equals(tp.getLastPathComponent().toString())) {
                tree.setSelectionPath(tp);
                return;
            }
        }
    }

    public void removeAllSelections() {
        AdminCommonTools.CMN_HandleOutput("In removeAllSelections");

        int[] rows = tree.getSelectionRows();

        // getSelectionRows gives null when nothing is selected, which ends the call here.
        if (rows == null)
            return;

        tree.removeSelectionRows(rows);
        // Forces layout and a repaint so the cleared selection shows at once.
        tree.invalidate();
        tree.validate();
        tree.repaint();
    }

    private void setUpObservers() {

        AdminViews av = AdminViews.instance();

        // From here on, change codes from the shared observable reach update.
        av.myObservableComp.addIObserver(this);
    }

    /** Creates a JTree object. The various levels of
     * hierarchy are created.
     * @return The JTree object created.
     */


    public JTree createTree() {
        // The root is shown but collapsed, so at first only its row is visible.
        tree = new JTree(treeRoot);
        tree.setBackground(SGConstants.getBackGroundColor());
        tree.setRootVisible(true);
        TreePath tp = new TreePath(tree.getModel().getRoot());
        tree.collapsePath(tp);

        tree.addMouseListener(new TreeMouseListener(this));
        // Must be read before setCellRenderer replaces it, or the wrapper would delegate to
        // itself.
        oldRenderer = tree.getCellRenderer();

        UserMgrTreeCellRenderer c = new UserMgrTreeCellRenderer();

        tree.setCellRenderer(c);
        tree.putClientProperty("JTree.lineStyle", "Angled");
        return tree;
    }

    /**
     * Children are added as users, groups, email, which sets their row order under the root, rows
     * 1 to 3 once expanded.
     */
    public AdminMainTree() {
        DefaultMutableTreeNode users = new DefaultMutableTreeNode(UMgrResourceStrings.getString(
                ("users")));
        treeRoot.add(users);
        DefaultMutableTreeNode groups = new DefaultMutableTreeNode(UMgrResourceStrings.getString(
                ("groups")));
        treeRoot.add(groups);

        DefaultMutableTreeNode email = new DefaultMutableTreeNode(UMgrResourceStrings.getString(
                ("email")));
        treeRoot.add(email);

        // Set up observer
        setUpObservers();

    }

    /**
     * The path is the base directory, the images location, a slash and the file name. On an
     * exception the result is null; the renderer's cache field then stays null, so no icon is set
     * and loading is retried on the next render.
     */
    private ImageIcon createImageIcon(String filename, String description) {
        ImageIcon i = null;
        try {
            String tmpRes = SGConstants.getUMgrImagesLocation();
            String imageLocation = AdminMainPanel.getBaseDir() + tmpRes + "/" + filename;
            i = new ImageIcon(imageLocation, description);

        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Can't create View image");
            AdminCommonTools.CMN_TraceStack(1, e);
        }

        return i;
    }


}
