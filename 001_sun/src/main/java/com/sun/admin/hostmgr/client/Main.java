package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.client.AdminClientComponent;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The main application panel of the host manager client.
 */
public class Main extends JPanel implements AdminClientComponent {   
    /**
     * Set by every constructor call to the newest instance; getApp() returns null until a Main has
     * been constructed.
     */
    private static Main theApp;
    private ClientProxy hostMgr;

    private MainMenuBar menuBar;
    private MainToolBar toolBar;
    private JLabel contentLabel;
    private JTextField filterLabel;

    private ContentPanel contentPanel;
    private IClientComm clientComm;
    private HostMgrTree theTree;
    private ResourceBundle resourceBundle;
    private String filterStatusNone;
    private String filterStatusAll;
    private String filterStatusFiltered;
    
    /**
      * public constructor for the Main panel.
      */
    public Main (IClientComm clientComm) throws Exception {
	// Assigned before anything else in the constructor, so objects built later in it can already
	// reach this instance through getApp().
	theApp = this;
	this.clientComm = clientComm;

        resourceBundle = ResourceBundle.getBundle(
	    "com.sun.admin.hostmgr.resources.ResourceBundle",
	    Locale.getDefault());

        filterStatusNone = ResourceStrings.getString(resourceBundle, "FilterStatusNone");
        filterStatusAll = ResourceStrings.getString(resourceBundle, "FilterStatusAll");
        filterStatusFiltered = ResourceStrings.getString(resourceBundle,
                                                         "FilterStatusFiltered");

        try {
            // instantiate the UI objects
            setLayout(new GridBagLayout());

            // Only the exact, case-sensitive server name "demo" selects the demo client; any other
            // name uses the live client.
            if (clientComm.getSolServerName().compareTo("demo") == 0)
                hostMgr = new DemoMgrClient();  // Demo
            else
                hostMgr = new HostMgrClient();  // solserver is alive

	    // The connection must be set up before the UI is built; if it fails, the exception
	    // propagates and construction is aborted.
	    try {
		// initialize hosts object ...
		hostMgr.setUpConnection(clientComm);
	    } catch (Exception ex) {
		ex.printStackTrace();
		throw ex;
	    }

	    theTree = new HostMgrTree();

            JPanel headerPanel = new JPanel();
            headerPanel.setLayout(new GridBagLayout());

            menuBar = new MainMenuBar();
            Constraints.constrain(headerPanel, menuBar, 0,
                GridBagConstraints.RELATIVE, 1,  /* x,y w,h */
                1, GridBagConstraints.NONE,      /* gridcells - fill */
                GridBagConstraints.WEST,         /* anchor */
                0.0d, 0.0d,                      /* weightx - weighty */
                0,0,0,20);                       /* top,left,bottom,right */
            menuBar.setBorderPainted(false);

            toolBar = new MainToolBar();
            Constraints.constrain(headerPanel, toolBar, 1,
                GridBagConstraints.RELATIVE, 1,     /* x,y w,h */
                1, GridBagConstraints.NONE,         /* gridcells - fill */
                GridBagConstraints.WEST,            /* anchor */
                0.0d, 0.0d,                         /* weightx - weighty */
                0,0,0,0);                           /* top,left,bottom,right */

            // The width is set in columns equal to the character count of the "none" status text,
            // so longer status texts may not fit fully.
            filterLabel = new JTextField(filterStatusNone.length());
	    filterLabel.setBorder(BorderFactory.createEmptyBorder());
            // The field is read-only and styled as a red bold label. The selection colour matches
            // the panel background and selected text stays red, so selecting the text shows no
            // visible highlight.
            filterLabel.setEditable(false);
            filterLabel.setSelectedTextColor(Color.red);
            filterLabel.setSelectionColor(headerPanel.getBackground());

            filterLabel.setForeground(Color.red);
            Font f =  filterLabel.getFont();
            filterLabel.setFont(new Font(f.getName(), f.BOLD, f.getSize()+2));

            // REMAINDER width with weightx 1.0 gives this field the spare header width, and the
            // EAST anchor keeps the text against the right edge with a 10 pixel gap.
            Constraints.constrain(headerPanel, filterLabel, 2, GridBagConstraints.RELATIVE,
                                  GridBagConstraints.REMAINDER, 1,
                                  GridBagConstraints.NONE,
                                  GridBagConstraints.EAST,
                                  1.0D, 0.0D, 0, 0, 0, 10);

            // With RELATIVE rows, the header, the content header and the content panel stack top
            // to bottom in the order they are added.
            Constraints.constrain(
		this, headerPanel,
		0,                              // x (column)
		GridBagConstraints.RELATIVE,    // y (row)
		1,                              // w (width in cells)
		1,                              // h (height in cells)
		GridBagConstraints.HORIZONTAL,  // fill (object)
		GridBagConstraints.WEST,        // anchor (position in table)
		1.0d, 0.0d, 0,0,0,0);           // weightx,weighty + insets

            JPanel contentHeaderPanel = new JPanel();
            contentHeaderPanel.setLayout(new GridBagLayout());
            contentHeaderPanel.setBorder(BorderFactory.createEtchedBorder());
            contentLabel = new JLabel("  ");
            Constraints.constrain(contentHeaderPanel, contentLabel, 0,
                                  GridBagConstraints.RELATIVE, 1, 1,
                                  GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.WEST, 1.0D, 0.0D, 5, 5, 5, 0);
            f = contentLabel.getFont();
            contentLabel.setFont(new Font(f.getName(), f.PLAIN, f.getSize()+2));
            contentLabel.setForeground(Color.black);

            Constraints.constrain(
                this, contentHeaderPanel,
                0,                              // x (column)
                GridBagConstraints.RELATIVE,    // y (row)
                GridBagConstraints.REMAINDER,   // w (width in cells)
                1,                              // h (height in cells)
                GridBagConstraints.HORIZONTAL,  // fill (object)
                GridBagConstraints.WEST,        // anchor (position in table)
                1.0d, 0.0d, 0,0,0,0);           // weightx,weighty + insets

            // This is the only row with weighty 1.0, so it takes all extra vertical space.
            contentPanel = theTree.getCurrentContentPanel();
            Constraints.constrain(
                this, contentPanel,
                0,                              // x (column)
                GridBagConstraints.RELATIVE,    // y (row)
                GridBagConstraints.REMAINDER,   // w (width in cells)
                1,                              // h (height in cells)
                GridBagConstraints.BOTH,        // fill (object)
                GridBagConstraints.NORTHWEST,   // anchor (position in table)
                1.0d, 1.0d, 0,0,0,0);           // weightx,weighty + insets

	    // Fires on release of the Delete key (the true argument), with command "Delete", whenever
	    // focus is anywhere inside this panel.
	    registerKeyboardAction(
		new HostActionsListener(),
		"Delete",
		KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true),
		JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	    clientComm.addToTreePanel(theTree);
        
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Called when the current ContentPanel should be switched.
     */
    public void setContentPanel(ContentPanel newPanel) {
        // remove the old content panel
        remove(contentPanel);
        // store the new content panel
        contentPanel = newPanel;
        // add the new content panel
        Constraints.constrain(
            this, contentPanel,
            0,                                  // x (column)
            GridBagConstraints.RELATIVE,        // y (row)
            1,                                  // w (width in cells)
            1,                                  // h (height in cells)
            GridBagConstraints.BOTH,            // fill (object)
            GridBagConstraints.NORTHWEST,       // anchor (position in table)
            1.0d, 1.0d, 0, 0, 0, 0  );          // weightx,weighty + insets
        // After removing and adding a child, layout is recomputed and the panel repainted so the
        // new content panel appears.
        invalidate();
        validate();
        repaint();

        // Set the label for the current list panel.  The label to display
        // depends on whether we display the managed scope, a network,
        // or a subnet. Here is some sample output:
        // Managed Scope: "Computers in Managed Scope <scope name>"
        // Network: "Contents of network <network address>"
        // Subnet: "Computers on subnet <subnet address>"
        DefaultMutableTreeNode selectedNode = contentPanel.getTreeNode();        
        // Every tree node's user object is expected to be a TreeNodeData; any other type fails the
        // cast.
        TreeNodeData selectedNodeData = (TreeNodeData)selectedNode.getUserObject();
        NetworkData selectedNetwork = selectedNodeData.getNetworkData();
        DefaultMutableTreeNode parentTreeNode =
            (DefaultMutableTreeNode)selectedNode.getParent();
        TreeNodeData parentTreeNodeData = null;
        NetworkData parentNetwork = null;
        // A null parent means the selected node is the tree root.
        if (parentTreeNode != null) {
            parentTreeNodeData = (TreeNodeData)parentTreeNode.getUserObject();
            parentNetwork = parentTreeNodeData.getNetworkData();
        }

        String labelKey;
        String labelValue;

        if (selectedNetwork == null) { // ... networks node
            // this (roomname) is the case when we're in 'Managed Scope'
            labelKey = "ContentsOfManagedScope";
            labelValue = clientComm.getScopeName();
        } else { // the selected node represents  a network / subnet or mgd scope
            // selectedNetwork != null
            if (parentNetwork == null &&         // empty address is the case when
                selectedNetwork.getNetworkAddress().  //  we're in 'Managed Scope'
                length() == 0) {
                labelKey = "ComputersInManagedScope";
                labelValue = clientComm.getScopeName();
            } else { // when we're in the network's view
                if (parentNetwork == null) { // if the parent is root (null), then
                                             //  we're on the network level
                    labelKey = "ContentsOfNetwork";
                    labelValue = selectedNodeData.getName();
                } else { // we're on a subnet level
                    // A subnet node with an empty address stands for the network itself, so the
                    // label uses the parent network's name.
                    if (selectedNetwork.getNetworkAddress().length() == 0) { // no subnet address
                        labelKey = "ComputersOnNetwork";
                        labelValue = parentTreeNodeData.getName();
                    } else {
                        labelKey = "ComputersOnSubnetwork";
                        labelValue = selectedNodeData.getName();
                    }
                }
            }
        }
            
        // The label is the localized text, a space, and the value, e.g. "Contents of network" + "
        // " + the network name.
        contentLabel.setText(ResourceStrings.getString(resourceBundle, labelKey) +
                             " " + labelValue);

        showFilteredStatus(contentPanel);
    }

    /**
     * Shows the filter state: empty text when filtering is unsupported, "none" for a null filter
     * list, "all" for an empty list, and "filtered" otherwise.
     */
    public void showFilteredStatus(ContentPanel newContPanel) {

        Vector vFilters = newContPanel.getFilters();

        if (newContPanel.isFilteringSupported() == false) {
            filterLabel.setText("");
        } else if (vFilters == null) {
            filterLabel.setText(filterStatusNone);
        } else if (vFilters.size() == 0) {
            filterLabel.setText(filterStatusAll);
        } else {
            filterLabel.setText(filterStatusFiltered);
        }
    }

    public static Main getApp() {
        return theApp;
    }

    public ClientProxy getHostMgr() {
        return hostMgr;
    }

    public HostMgrTree getTree() {
        return theTree;
    }
     
    public javax.swing.JFrame getFrame() {
        return clientComm.getFrame();
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    // The following three methods are the ones that the manager expects
    // to find in the main application object that it loads up.
    public void appReceivingMainFocus () {
	// ClientComm calls this method to setup the main view.
	clientComm.addToMainView(this);
    }

    /**
     * Clears the tree selection and the status bar so nothing stale remains when this application
     * regains focus.
     */
    public void appLosingMainFocus () {
	// ClientComm calls this method when focus is lost to this class
	// while the application is still resident in memory.
	// Clear the HostMgr tree selection rows

	theTree.removeSelectionRows(theTree.getSelectionRows());
	theTree.invalidate();
	theTree.validate();
	theTree.repaint();

	// Also reset the status bar
	setStatusBar ("");
    }

    /**
     * Any exception while closing the connection is ignored, so closedown never fails here.
     */
    public void appCloseDown () {
        // Called by ClientComm to actually closedown
        try {
            // close connection with the ClientProxy object
            hostMgr.terminateConnection();
        }
        catch(Exception e) {    // just to catch.
        }
    }


    /**
     * Sets the help context, which is then loaded in the Help Panel
     * and displayed.
     */
    public void setHelp(String contextId) {
        // The help file name is "hm_ctx_" + contextId + ".html", e.g. "main" gives
        // "hm_ctx_main.html". A malformed URL is only printed and leaves the help panel unchanged.
        try {
            URL helpLocation = new URL(clientComm.getHelpUrl("hostmgr",
                new StringBuffer("hm_ctx_").
                        append(contextId).append(".html").toString()));
            clientComm.addToHelpPanel(helpLocation);
        } catch(MalformedURLException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Sets the statusbar at the bottom of the Frame with the given text.
     */
    public void setStatusBar(String statusText) {
        clientComm.addToStatusPanel(statusText, 0);
    }

    /**
     * Loads the given image into memory after proper fully qualified
     * naming.
     */
    public ImageIcon loadImageIcon(String gifName, String imageName) {
        // "./images/" is used only when getImagePath() throws; otherwise the directory is the
        // image path + "/hostmgr/client/images/".
        String imagesPath = "./images/";
        try {
            imagesPath = clientComm.getImagePath();
	    imagesPath = new StringBuffer(String.valueOf(imagesPath)).
		      append("/hostmgr/client/images/").toString();
        } catch (Exception ex) { }
        String gifPath = new String(new StringBuffer(String.valueOf(imagesPath)).append(gifName).toString());

        // If the file cannot be loaded, the icon reports a height of -1; ToolBarButton checks for
        // this to fall back to text.
        return new ImageIcon(gifPath, imageName);
    }

    public IClientComm getClientComm() {
        return clientComm;
    }

    /**
     * Walks the chain of AdminExceptions, adding each message on its own line. It stops at the
     * first non-AdminException, whose message is added last, or at an AdminException with nothing
     * embedded. For example, A wrapping B gives "\nA\nB". A null argument shows an empty message.
     */
    public void reportErrorException(Exception exception) {
        Exception newException;
        String embeddedMessage = "";

        newException = exception;
        while (newException != null) {
            //  check if this is an AdminException

            if (newException instanceof AdminException) {
                AdminException aException = (AdminException)newException;
                embeddedMessage += "\n";
                embeddedMessage += aException.getLocalizedMessage();
                if (aException.isEmbeddedException() == true) {
                    newException = aException.getEmbeddedException();
                } else
                    newException = null;
            }
            else {
                embeddedMessage += "\n";
                embeddedMessage += newException.getMessage();
                newException = null;
    }
        }
        new ErrorDialog (
            getFrame(),
            ResourceStrings.getString(resourceBundle, "ErrorTitle"),
            embeddedMessage);
    }

} // end, Main.java
