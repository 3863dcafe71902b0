/*
 * Console component for file-system management: the constructor admits only the "file" management
 * scope, loads the resource bundle, connects the FsMgrClient, and adds a navigation tree built
 * from the Apps panel's cache to the console. Tree node ids reach setCurrentPanel, which creates
 * the Mount, Share, Usage or Apps panel on first use, swaps it into this panel and asks it to
 * update. currentId remembers the node shown so a repeated selection is ignored, and
 * appLosingMainFocus clears it so the next selection rebuilds the view.
 */
package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.client.AdminClientComponent;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.UnsupportedScopeTypeException;
import com.sun.admin.fsmgr.client.apps.Apps;
import com.sun.admin.fsmgr.client.mount.Mount;
import com.sun.admin.fsmgr.client.share.Share;
import com.sun.admin.fsmgr.client.usage.Usage;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class FsMgr extends JPanel implements AdminClientComponent {

    /**
     * Set in the constructor before the scope check, so it refers to an instance even when that
     * constructor then throws.
     */
    private static FsMgr fsMgr = null;

    private FsMgrClient fsMgrClient;
    private Apps appsPanel;
    private Share sharePanel;
    private Mount mountPanel;
    private Usage usagePanel;

    private FsMgrPanel currentPanel;
    private String currentId;

    public static final int PROGRESS_WAIT = 1500;

    private FsMgrTree theTree;

    private IClientComm clientComm;

    private ResourceBundle resourceBundle;

    private String[] fsMgrScopeTypes = { "file" };

    public FsMgr(IClientComm clientComm) throws Exception {
        fsMgr = this;
        this.clientComm = clientComm;

        String mgmtScopeType = clientComm.getAdminSession()
            .getMgmtScope().getMgmtScopeType();
        boolean supportedType = false;

        for (int i = 0; i < fsMgrScopeTypes.length; i++) {
            if (fsMgrScopeTypes[i].equals(mgmtScopeType)) {
                supportedType = true;
                break;
            }
        }
        if (supportedType == false) {
            throw
            new UnsupportedScopeTypeException(mgmtScopeType,
                "com.sun.admin.fsmgr.client.FsMgr");
        }

        String bundleName =
            "com.sun.admin.fsmgr.resources.ResourceBundle";
        // Throws MissingResourceException if no bundle of that name exists for the default locale
        // or its fallbacks.
        resourceBundle = ResourceBundle.getBundle(bundleName,
            Locale.getDefault());

        fsMgrClient = FsMgrClient.instance();
        fsMgrClient.setUpConnection(clientComm);

        setLayout(new GridBagLayout());

        // Create the apps panel; its cache feeds the navigation tree
        appsPanel = new Apps();

        // Create the navigation tree shown on the admin console
        theTree = new FsMgrTree(appsPanel.getAppsCache());

        clientComm.addToTreePanel(theTree);
    }

    /**
     * panelId must not be null; it is dereferenced on every path.
     */
    public void setCurrentPanel(String panelId) {

        // Don't refresh panel from same node
        if ((currentId != null) && panelId.equals(currentId)) {
            // Returning here also skips currentPanel.update(), so reselecting the node already
            // shown does not refresh its data.
            return;
        } else if (panelId.equals(FsMgrTree.MOUNT)) {
            if (mountPanel == null) {
                mountPanel = new Mount();
            }
            currentPanel = mountPanel;
            currentId = FsMgrTree.MOUNT;
        } else if (panelId.equals(FsMgrTree.SHARE)) {
            if (sharePanel == null) {
                sharePanel = new Share();
            }
            currentPanel = sharePanel;
            currentId = FsMgrTree.SHARE;
        } else if (panelId.equals(FsMgrTree.USAGE)) {
            if (usagePanel == null) {
                usagePanel = new Usage();
            }
            currentPanel = usagePanel;
            currentId = FsMgrTree.USAGE;
        } else if (panelId.equals(FsMgrTree.FSMGR)) {
            if (appsPanel == null) {
                appsPanel = new Apps();
            }
            currentPanel = appsPanel;
            currentId = FsMgrTree.FSMGR;
        } else {
            // An unknown id is logged and leaves the current panel and currentId untouched.
            String errStr = FsMgrResourceStrings.getString("dbg_bad_case");
            AdminCommonTools.CMN_HandleOutput(errStr + "setCurrentPanel()");
            return;
        }

        // The tree selection is synced first, so a call made from code rather than a click also
        // highlights the node.
        theTree.setSelectedNode(currentId);
        // The previous panel is removed and the layout reset so only one child panel is shown at a
        // time.
        removeAll();
        setLayout(new GridBagLayout());

        Constraints.constrain(this, currentPanel, 0, -1, 1, 1, 1,
            GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

        // After swapping children the container is revalidated and repainted so the new panel is
        // laid out and drawn at once.
        invalidate();
        validate();
        repaint();

        // update runs only after the panel has been placed, and only when the node actually
        // changed.
        currentPanel.update();
    }

    public static FsMgr getFsMgr() {
        return fsMgr;
    }

    public FsMgrClient getFsMgrClient() {
        return fsMgrClient;
    }

    public JFrame getFrame() {
        return clientComm.getFrame();
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public IClientComm getClientComm() {
        return clientComm;
    }

    public String getHelpUrlString(String helpTopic) {
        return clientComm.getHelpUrl("fsmgr", helpTopic + ".html");
    }

    public void addToHelpPanel(String helpTopic) {
        try {
            // A help address that is not a valid URL is logged and no help page is added.
            URL helpUrl = new URL(getHelpUrlString(helpTopic));
            clientComm.addToHelpPanel(helpUrl);
        } catch (MalformedURLException e) {
            String errorString =
                FsMgrResourceStrings.getString("err_malformed_URL");
            AdminCommonTools.CMN_HandleOutput(errorString + " " + e);
        }
    }

    /**
     * Walks the component tree depth-first, adding a listener to each child before the component
     * itself, so every descendant, containers included, gets its own listener for helpTopic;
     * calling it twice adds duplicates.
     */
    public void addHelpListener(AdminDialog fsmDlg,
        Component component, String helpTopic) {

        if (component instanceof Container) {
            Component subComponent;
            Component[] subComponentList =
                ((Container)component).getComponents();
            for (int i = 0; i < subComponentList.length; i++) {
                subComponent = subComponentList[i];
                addHelpListener(fsmDlg, subComponent, helpTopic);
            }
        }

        // Add the listener.
        FsMgrHelpListener fsmgrHelpListener =
        new FsMgrHelpListener(fsmDlg.getInfoPanel(), helpTopic);
        component.addFocusListener(fsmgrHelpListener);
    }

    /**
     * Called when the application becomes a visible entity in the
     * main view area.
     *
     * @see #appLosingMainFocus
     */
    public void appReceivingMainFocus() {
        clientComm.addToMainView(this);
    }

    /**
     * Implementation of method defined in AdminClientComponent interface.
     */
    public void appLosingMainFocus() {

        // Clear out the tree node selection list
        theTree.removeSelectionRows(theTree.getSelectionRows());
        theTree.invalidate();
        theTree.validate();
        theTree.repaint();

        setStatusBar("");
        // Cleared so the next setCurrentPanel call, even for the same node, reinstalls and updates
        // the panel.
        currentId = null;
    }

    public void appCloseDown() {
        try {
            // Any failure while closing the connection is ignored, so close-down never throws from
            // here.
            fsMgrClient.terminateConnection();
        } catch (Exception e) {
        }
    }

    private static String getFsMgrImageDirectory() {
        // With "/" as the separator this yields "/fsmgr/client/images".
        String separator = File.separator;
        String imageDir =
            separator + "fsmgr" + separator + "client" + separator + "images";
        return imageDir;
    }

    public void setStatusBar(String statusString) {
        clientComm.addToStatusPanel(statusString, 0);
    }

    public ImageIcon loadImageIcon(String imageName, String imageDesc) {
        ImageIcon image;
        // For example, image path P and name "x.gif" give P + "/fsmgr/client/images/x.gif" with
        // "/" as separator, and the icon is loaded from that file path.
        String imageLocation = clientComm.getImagePath() + FsMgr
            .getFsMgrImageDirectory() + File.separator + imageName;
        image = new ImageIcon(imageLocation, imageDesc);
        return image;
    }
}
