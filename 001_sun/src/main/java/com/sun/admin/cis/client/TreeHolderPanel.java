/*
 * Scrollable panel that shows a root button named after the management scope, with further
 * components stacked below it in one GridBagLayout column. The constructor creates the button,
 * puts it in the panel the viewport shows, gives it focus and loads the root help page. Clicking
 * the button again refocuses it and reloads that help under a wait cursor. addToTreePanel re-lays
 * out every existing component and appends a new one, which takes the spare vertical space.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.Constants;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class TreeHolderPanel extends JScrollPane {
    /**
     * Holds the root button and every added component; it is the viewport's only view.
     */
    JPanel jPanel;
    JViewport jViewport;
    protected JButton rootBtn;
    /**
     * Never assigned, so it keeps the int default 0 as the right inset.
     */
    private int SCREENPAD;

    /**
     * Reused constraints for the root button and each appended child; GridBagLayout copies
     * constraints on add, so later edits do not move components already placed.
     */
    GridBagConstraints grid;

    /**
     * Static, so it keeps its panel in a field and reaches rootBtn and setUpRootHelp through it.
     */
    static class RootMouseListener extends MouseAdapter {
        private TreeHolderPanel panel;

        public void mouseClicked(MouseEvent evt) {

            AdminFrame.instance().waitOn();
            AdminFrame.instance().setAppFocus(panel.rootBtn);

            panel.rootBtn.setBackground(Constants.ICONCOLOR);

            Component source = evt.getComponent();
            AdminCommonTools.CMN_HandleOutput(
                 "Component = " + source.toString());

            panel.setUpRootHelp();

            AdminFrame.instance().waitOff();
        }

        RootMouseListener(TreeHolderPanel pan) {
            this.panel = pan;
        }
    }

    /* Method    : addToTreePanel
     * Parameters: Component child
     * Returns   : void
     * Action    : Adds a component below the existing ones in the tree panel
     */

    public void addToTreePanel(Component child) {

    AdminCommonTools.CMN_HandleOutput(
            "Component count equals = " +
             Integer.toString(jPanel.getComponentCount()));

        // Each pass takes the component at index 0 and re-adds it at the end, so after count
        // passes the original order is restored and each component has gridy equal to its position
        // and weighty 0. Example: root and one tree give count 2; root gets gridy 0, the tree
        // gridy 1, the new child gridy 2.
        int i;
        int count = jPanel.getComponentCount();
        for (i = 0; i < count; i++) {
            try {

        Component comp = jPanel.getComponent(0);
        jPanel.remove(comp);

            GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridy  = i;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;

        // Only the first component, the root button, keeps the top and right inset; the rest are
        // indented 20 pixels from the left.
        if (i == 0 )
            gbc.insets =
                new Insets(5, 2, 0, SCREENPAD);
        else
            gbc.insets = new Insets(0, 20, 0, 0);

        jPanel.add( comp, gbc, -1);

            } catch (ArrayIndexOutOfBoundsException ae) {
                // An index error is logged and that pass is skipped.
                AdminCommonTools.CMN_HandleOutput(
                    "ArrayIndexOutOfBoundsException error");
                ae.printStackTrace();
            }
        }

        // The new child is the only component with weighty 1.0 and a NORTHWEST anchor, so it takes
        // the extra height and keeps everything packed at the top.
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.gridx  = 0;
        grid.gridy  = i;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        grid.insets = new Insets(0, 20, 0, 0);

        jPanel.add( child, grid, -1);
        // Lays the panel out again and repaints so the new row appears at once.
        jPanel.invalidate();
        jPanel.validate();
        jPanel.repaint();
    }

    /**
     * Any exception while setting up the button is logged and not passed on.
     */
    private void initializeComponents() {
        try {
            rootBtn = new JButton();
            rootBtn.setText(createRootName());
            rootBtn.setBackground(Constants.ICONCOLOR);
            rootBtn.setMargin(new Insets(0, 0, 0, 0));
            rootBtn.setBorderPainted(false);
            rootBtn.setFocusPainted(false);
            rootBtn.addMouseListener(new RootMouseListener(this));
        } catch (Exception ex) {
            AdminCommonTools.CMN_HandleOutput("Unexpected error");
            ex.printStackTrace();
        }
    }

    /**
     * Scope type file gives the server name, nis and nisplus give the domain name; any other type
     * keeps None available.
     */
    private String createRootName() {
        AdminMgmtScope amScope =
            AdminContext.instance().getAdminMgmtScope();

        String rootName = new String("None available");
        if (amScope.getMgmtScopeType().equals("file"))
        rootName = amScope.getMgmtServerName();

        if (amScope.getMgmtScopeType().equals("nis"))
        rootName = amScope.getMgmtDomainName();

        if (amScope.getMgmtScopeType().equals("nisplus"))
        rootName = amScope.getMgmtDomainName();

        return rootName;
    }

   /***********************************************************************
   * Method     : setUpRootHelp
   * Accepts    : nothing
   * Returns    : nothing
   * Comments   : sets up the content for the root help
   ************************************************************************/
    private void setUpRootHelp() {
        // Builds the help address from the UMB help location and admin_apps.html and shows it in
        // the main help panel; a malformed address is only logged, leaving that panel as it was.
        try {
            // Call method to set help url
            URL helpURL = null;

            String url = AdminFrame.instance().getHelpUrl(
                                 SBConstants.getUMBHelpLocation(),
                                 "admin_apps.html");
            helpURL = new URL(url);

            // set the url in the html help
            MainHelpPanel.instance().addToHelpPanel(helpURL);

        } catch (MalformedURLException ee) {
            AdminCommonTools.CMN_HandleOutput("Malformed URL: " + ee);
        }
    }

    public TreeHolderPanel() {
        setBackground(SBConstants.getBackGroundColor());
        jPanel = new JPanel();
        jPanel.setBackground(SBConstants.getBackGroundColor());
        grid = new GridBagConstraints();

        jPanel.setLayout( new GridBagLayout() );
        // Must run before rootBtn is added below, since it creates the button.
        initializeComponents();

        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.gridx  = 0;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        // gridy is left unset, so the root takes the next free row; addToTreePanel later re-adds
        // it at gridy 0.
        grid.insets = new Insets(5, 2, 0, SCREENPAD);
        jPanel.add( rootBtn, grid, -1);
        jViewport = this.getViewport();
        jViewport.add(jPanel);

        // Set the focus to rootBtn
        AdminFrame.instance().setAppFocus(rootBtn);

        // Call method to set help text
        setUpRootHelp();
    }
}
