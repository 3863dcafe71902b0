/*
 * Builds the serial port manager's main panel inside the admin client and serves as the global
 * access point that other classes reach through getApp. The constructor first checks the session's
 * management scope, then connects the SerialPortMgrWrapper, creates the tree, lays out the menu
 * bar, toolbar and current content panel, binds the Delete key, and adds the tree to the client's
 * tree panel. Later, setContentPanel swaps the lower panel, and the remaining methods pass help,
 * status, image and error requests on to the IClientComm given at construction.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.client.AdminClientComponent;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.UnsupportedScopeTypeException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class Main extends JPanel implements AdminClientComponent {
    /**
     * Assigned at the very start of each constructor call, so getApp returns the most recently
     * constructed instance, or null before any exists.
     */
    private static Main theApp;
    private SerialPortMgrWrapper serialMgr;
    private MainMenuBar menuBar;
    private MainToolBar toolBar;
    private ContentPanel contentPanel;
    private IClientComm clientComm;
    private SerialMgrTree theTree;
    private ResourceBundle resourceBundle;

    /**
     * The management scope types this tool accepts; the constructor rejects any other with
     * UnsupportedScopeTypeException.
     */
    private String[] serialMgrScopeTypes = { "file" };

public Main(IClientComm clientComm) throws Exception {
        super();
        theApp = this;
        this.clientComm = clientComm;

        // ResourceBundle.getBundle throws MissingResourceException if no bundle with this name
        // exists for the default locale or its fallbacks.
        resourceBundle = ResourceBundle.getBundle(
                "com.sun.admin.serialmgr.resources.ResourceBundle",
                Locale.getDefault());
        try {
            String mgmtScopeType = 
                clientComm.getAdminSession().getMgmtScope().getMgmtScopeType();

            // Linear search: a scope type of "file" matches index 0 and sets found; any other
            // value leaves it false.
            boolean found = false;

            for (int i = 0; i < serialMgrScopeTypes.length; i++) {
                if (serialMgrScopeTypes[i].equals(mgmtScopeType)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new UnsupportedScopeTypeException(mgmtScopeType,
                                                   "com.sun.admin.serialmgr.client.Main");
            }

                        this.setLayout(new GridBagLayout());

            // Created and connected through the session's clientComm; getSerialMgr hands out this
            // same instance afterwards.
            serialMgr = new SerialPortMgrWrapper();
            serialMgr.setUpConnection(clientComm);

            theTree = new SerialMgrTree();

            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());

            Constraints.constrain(panel, menuBar = new MainMenuBar(),
                    0, GridBagConstraints.RELATIVE, 1, 1,
                    GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 20);
                    menuBar.setBorderPainted(false);

            Constraints.constrain(panel, toolBar = new MainToolBar(),
                    1, GridBagConstraints.RELATIVE, 1, 1,
                    GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

            Constraints.constrain(this, panel,
                    0, GridBagConstraints.RELATIVE, 1, 1,
                    GridBagConstraints.NONE,
                    GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 0);

            // The lower area starts with the tree's current content panel; setContentPanel
            // replaces it later.
            Constraints.constrain(this,
                    contentPanel = theTree.getCurrentContentPanel(),
                    0, GridBagConstraints.RELATIVE, 1, 1,
                    GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                    1.0, 1.0, 0, 0, 0, 0);

            // Handle menu accelerators
            registerKeyboardAction(new SerialActionsListener(), "Delete",
                    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            // add the tree to the tree panel
            clientComm.addToTreePanel(theTree);
        } catch (Exception e) {
            throw(e);
        }

    }

    /**
     * Removes the old panel before adding the new one, so only one content panel occupies the
     * lower area; the invalidate, validate and repaint calls then relay out and redraw.
     */
    public void setContentPanel(ContentPanel contentPanel) {
    remove(this.contentPanel);
        this.contentPanel =  contentPanel;
    Constraints.constrain(this, this.contentPanel,
                    0, GridBagConstraints.RELATIVE, 1, 1,
                    GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
                    1.0, 1.0, 0, 0, 0, 0);
        invalidate();
        validate();
        repaint();
    }

    public static Main getApp() {
    return theApp;
    }

    public SerialPortMgrWrapper getSerialMgr() {
    return(serialMgr);
    }

    public SerialMgrTree getTree() {
    return theTree;
    }

    public JFrame getFrame() {
        return clientComm.getFrame();
    }

    public ResourceBundle getResourceBundle() {
    return(resourceBundle);
    }

    public void appReceivingMainFocus() {
    clientComm.addToMainView(this);
    }

    /**
     * Clears every selected row in the tree and redraws it, then blanks the status bar.
     */
    public void appLosingMainFocus() {
    theTree.removeSelectionRows(theTree.getSelectionRows());
    theTree.invalidate();
    theTree.validate();
    theTree.repaint();
    setStatusBar("");
    }

    public void appCloseDown() {
    }

    /**
     * Builds the file name as "serial_" + topic + ".html"; for example, topic "ports" becomes
     * serial_ports.html, which is resolved under "serialmgr". If the result is not a valid URL,
     * the stack trace is printed and the help panel is left as it was.
     */
    public void setHelp(String topic) {
        try {
            URL helpUrl =
                new URL(clientComm.getHelpUrl("serialmgr",
                    new StringBuffer("serial_").append(topic).append(".html").toString()));
            clientComm.addToHelpPanel(helpUrl);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        }
    }

    public void setStatusBar(String msg) {
    clientComm.addToStatusPanel(msg, 0);
    }

    /**
     * Falls back to "./images/" only if getImagePath throws. Otherwise the path is getImagePath()
     * + "/serialmgr/client/images/" + filename; for example, "/opt" and "port.gif" give
     * "/opt/serialmgr/client/images/port.gif". A null path becomes the text "null" because of
     * String.valueOf.
     */
    public ImageIcon loadImageIcon(String filename, String description) {
        String imageDir = "./images/";
    try {
            imageDir = clientComm.getImagePath();
            imageDir = new StringBuffer(String.valueOf(imageDir)).append("/serialmgr/client/images/").toString();
    } catch (Exception e) {
    }
        String imageFullPath = new String(new StringBuffer(String.valueOf(imageDir)).append(filename).toString());
        return new ImageIcon(imageFullPath, description);
    }

    public IClientComm getClientComm() {
        return clientComm;
    }

    /**
     * Walks a chain of AdminExceptions, following each embedded exception and adding each
     * localized message on a new line, and stops after the first exception that is not an
     * AdminException. For example, an AdminException "A" wrapping an exception "B" gives "\nA\nB".
     * A null argument leaves msg empty.
     */
    public void reportErrorException(Exception e) {
        String msg = "";
        Exception ex = e;
        while(ex != null) {
            if (ex instanceof AdminException) {
                AdminException ae = (AdminException)ex;
                msg = new StringBuffer(msg).append("\n").append(ae.getLocalizedMessage()).toString();
                if (ae.isImbeddedException()) {
                    ex = ae.getImbeddedException();
                } else {
                    ex = null;
                }
            } else {
                msg = new StringBuffer(msg).append("\n").append(ex.getMessage()).toString();
                ex = null;
            }
        }
        // The dialog's title comes from the "ErrorTitle" resource key and its parent is the client
        // frame.
        ErrorDialog emsg = new ErrorDialog(getFrame(),
                ResourceStrings.getString(resourceBundle, "ErrorTitle"),
                msg);
    }
}
