/*
 * Builds the Authorizations tab of a rights property panel: an excluded (source) tree and an
 * included (destination) tree of authorizations, plus a radio-button toggle between name and
 * description views. The constructor calls createGui, which fetches the authorization entries into
 * authArr, and then loadTrees. loadTrees builds one node per entry in the parallel authNode array,
 * nests entries under header nodes and moves granted entries into the included tree. On save,
 * updateRightAuthProps calls getChecks, which turns each node's tree location back into a grant or
 * revoke on authArr. The array then goes to AuthAttrMgmt to produce the right's new profile
 * attributes.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.DblTreeNode;
import com.sun.admin.cis.common.DoubleTrees;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SelPanel;
import com.sun.admin.usermgr.client.AuthAttrMgmt;
import com.sun.admin.usermgr.client.AuthAttrModelEntry;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.ProfAttrObj;
import com.sun.admin.usermgr.common.RightObj;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Class that represents the Authorizations tab of the Rights
 * property panel.
 */
public class RightAuthProps extends UMgrPropsPanel {

    private RightAuthProps	rightAuthProps;
    private JPanel		rightsPanel;
    private AuthAttrMgmt	authAttrMgmt;
    private AuthAttrModelEntry[] authArr;
    private DblTreeNode		root;
    private GenInfoPanel	infoPanel;
    private VUserMgr		theApp;
    private ResourceBundle	bundle;

    // rightsBox is at the top to left.
    public SelPanel	rightsBox;	
    /**
     * One tree node per entry, at the same index as authArr; loadTrees fills it and getChecks
     * reads it back.
     */
    private DblTreeNode[]	authNode;
    private boolean 		isNew;

    private JRadioButton nameView;
    private JRadioButton descrView;
    /**
     * Starts false to match descrView being selected initially; the radio listener flips it and
     * getViewNames exposes it.
     */
    private boolean             viewNames = false;

    public RightAuthProps(VUserMgr theApp, RightObj rightObj, GenInfoPanel infoPanel, boolean isNew) {

	this.infoPanel = infoPanel;
	this.theApp = theApp;
	bundle = theApp.getResourceBundle();
    	rightAuthProps = this;
	this.isNew = isNew;

	try {
	    createGui(rightObj);
        } catch (AdminException e) {
	    theApp.reportErrorException(e);
	    // If entries cannot be fetched, the radio buttons and trees are never created, so the rest
	    // of the constructor must be skipped.
	    return;
	}
	Vector vChelp = new Vector(40);
        focusListener = new UMgrContextHelpListener(theApp, vChelp,
	    infoPanel, "rtprop_auth");
	// Context help loads on a background thread so construction does not wait for it; any failure
	// there is silently ignored.
	Thread loadHelp = new Thread() {
	    public void run() {
		 try {
		 ContextHelpListener.loadHelp((UMgrContextHelpListener)
		     getFocusListener());
		} catch (Exception e) { }
	    }
	};

        loadHelp.start(); 
	UMgrContextHelpListener authFl = new UMgrContextHelpListener(theApp, 
		vChelp, infoPanel, "rtprop_auth_rbuttons");
	nameView.addFocusListener(authFl);
	descrView.addFocusListener(authFl);
	loadTrees();
    }


   private void createGui(RightObj rightObj) throws AdminException {

	// get authorization entries
	String name = null;
	ProfAttrObj prof = null;
	// A new right has no name or profile yet, so both are passed on as null.
	if (!isNew) { // existing right
	   name = rightObj.getRightName();
	   prof = rightObj.getProfAttr();
	}
	AuthAttrMgmt auth = new AuthAttrMgmt(theApp, prof, 
	    1, name);
	authArr = auth.getAuthEntries();
        authAttrMgmt = auth;
	setAuthArr(authArr);

	GridBagLayout gbag = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	setLayout(gbag);

	rightsBox = new SelPanel(
	    ResourceStrings.getString(bundle, "right_auth_excluded"), 
	    ResourceStrings.getString(bundle, "right_auth_included"));

	((DoubleTrees)rightsBox).srcTree.setCellRenderer(
	    new MethodRenderer(rightAuthProps));
	((DoubleTrees)rightsBox).dstTree.setCellRenderer(
	    new MethodRenderer(rightAuthProps));
	Constraints.constrain(rightAuthProps, rightsBox,
		    0, 0, 1, 1, GridBagConstraints.BOTH,
		    GridBagConstraints.CENTER, 1.0, 1.0, 10, 10, 10, 10);

        // add button group to choose a view
        JLabel viewAs = new JLabel(ResourceStrings.getString(bundle,
            "right_view_as"));
        ButtonGroup viewGroup = new ButtonGroup();
        nameView = new JRadioButton(ResourceStrings.getString(bundle,
            "right_view_as_name"));
        descrView = new JRadioButton(ResourceStrings.getString(bundle,
            "right_view_as_desc"));
        viewGroup.add(nameView);
        viewGroup.add(descrView);
        // Description view is the default, which keeps it consistent with viewNames starting
        // false.
        descrView.setSelected(true);
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));
        p2.add(viewAs);
        p2.add(nameView);
        p2.add(descrView);
        Constraints.constrain(rightAuthProps, p2, 
                    0, 1, 1, 1, GridBagConstraints.NONE,
                    GridBagConstraints.CENTER, 0, 0, 10, 10, 10, 10);
        // add radio button listener
        nameView.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent event) {
            if (nameView.isSelected()) { // refresh trees showing names
                viewNames = true;
                ((DoubleTrees)rightsBox).srcTree.repaint();
                ((DoubleTrees)rightsBox).dstTree.repaint();
            } else {
                viewNames = false;
                ((DoubleTrees)rightsBox).srcTree.repaint();
                ((DoubleTrees)rightsBox).dstTree.repaint();
	    }

	    // refresh tree structure
	    rightsBox.refreshTrees();
	    }
	});
    }

    public AuthAttrModelEntry[] getAuthArr() {
	return authArr;
    }

    public void getChecks() {

	AuthAttrModelEntry[] authArr = getAuthArr();
	
	// An entry is granted if it is a header or if its node's root is no longer the source tree's
	// root, meaning it now sits in the included tree; otherwise it is revoked.
	for (int i=0; i<authNode.length; i++) {
	   AuthTreeNode node = (AuthTreeNode) 
		    ((DefaultMutableTreeNode)authNode[i]).getUserObject();
	   if (authArr[i].isHeader() || 
		!((DefaultMutableTreeNode) authNode[i]).getRoot().equals(root))
		authArr[i].grant();
	   else
		authArr[i].revoke();
	} // end for

	// This second pass walks everything still under the source root depth-first and revokes each
	// header found there. As a result, a header ends up granted only if it has left the source
	// tree. The subscript stored in each AuthTreeNode maps a node back to its authArr index.
	Enumeration breadthFirst = ((DefaultMutableTreeNode) root)
					.depthFirstEnumeration();
	while(breadthFirst.hasMoreElements()) {
	   DefaultMutableTreeNode currentNode =
		(DblTreeNode) breadthFirst.nextElement();
	   if (!currentNode.isRoot()) {
		AuthTreeNode node = (AuthTreeNode) currentNode.getUserObject();
		int index = node.getSubscript();
		if (authArr[index].isHeader())
		    authArr[index].revoke();
	    }
	}
	setAuthArr(authArr);
    }

    public boolean getViewNames() {
        return viewNames;
    }

    private void loadTrees() {
	int i;
	DefaultTreeModel dTmodel =
		(DefaultTreeModel) ((DoubleTrees)rightsBox).srcTree.getModel();
	root = (DblTreeNode) dTmodel.getRoot();
	int k = 0;
	int j = 0;
	int[] namePos = new int[authArr.length];
	authNode = new DblTreeNode[authArr.length];
	Vector vChelp = new Vector(60);

        String svrname = theApp.getApplicationContext().getMgmtServer();
	for (i=0; i<authArr.length; i++) {
	    AuthTreeNode authNode1 = new AuthTreeNode(authArr[i], i);
	    String authHelp = authArr[i].getHelp();
	    // The help name up to its last dot is passed to the listener; for example, Foo.Bar.html
	    // gives Foo.Bar, and a name without a dot gives null.
	    if (authHelp != null && !authHelp.equals("")) {
                String prnt = null;
                int indx = authHelp.lastIndexOf(".");
                if (indx > -1) {
                    prnt = authHelp.substring(0, indx);
                }
		authNode1.setContextHelp(new UMgrContextHelpListener(theApp, 
			vChelp, infoPanel, svrname, 
			    "auths", prnt));
	    } // end if
	    authNode[i] = new DblTreeNode(authNode1);
	    if (authArr[i].isHeader()) {
		// A header nests under an earlier header whose label is a prefix of its name, and the loop
		// keeps the last such match. For example, with headers A and A.B already seen, a header
		// A.B.C goes under A.B. Without any match, the header becomes the next top-level node at
		// position j.
		boolean found = false;
		int x = 0;
		String next = authArr[i].getName();
		for (int z=0; z<k; z++) {
		    int indx = namePos[z];
		    String base = ((AuthTreeNode)
			((DefaultMutableTreeNode)authNode[indx]).
			getUserObject()).toString();
		    if (next.startsWith(base)) {
			found = true;
			x = indx;
		    }
		}
		if (found) {
		    ((DefaultMutableTreeNode)authNode[x]).add(authNode[i]);
		} else {
		    dTmodel.insertNodeInto(authNode[i],root,j++);
		}
		// namePos records header indices in the order they appear, so later entries can find their
		// parent header.
		namePos[k++] = i;
	   } else { // not header
		// Entries that cannot be granted stay visible but are shown disabled.
		if (authArr[i].canBeGranted() == false) {
		   authNode[i].setEnabled(false);
		}

		// A non-header entry attaches to the most recently seen header, or to the top level if no
		// header has appeared yet.
		if (k > 0) {
		    ((DefaultMutableTreeNode)authNode[namePos[k-1]]).
			add(authNode[i]);
		} else {
		    dTmodel.insertNodeInto(authNode[i],root,j++);
		}
	    } // end else !header
	}

	// This pass runs only after every node exists. It expands each header in the source tree and
	// moves each already granted leaf into the included tree via initLeaf.
	for (i=0; i<authArr.length; i++) {
	    if (authArr[i].isHeader()) {
                // expand header nodes
                TreePath tp = new TreePath(((DefaultMutableTreeNode)
                    authNode[i]).getPath());
                ((DoubleTrees)rightsBox).srcTree.expandPath(tp);
	    } else {
		AuthTreeNode atn = (AuthTreeNode)
			    ((DefaultMutableTreeNode) authNode[i]).
				getUserObject();
		AuthAttrModelEntry aaEntry = atn.getAuthModel();
		if (aaEntry.isGranted()) {
		    rightsBox.initLeaf(((DoubleTrees)rightsBox).srcTree,
			(((DoubleTrees)rightsBox).dstTree), authNode[i]);
		}
	    }
	}
	((DoubleTrees)rightsBox).srcTree.setRootVisible(false);
	((DoubleTrees)rightsBox).setInitSelection();
    }

    public void setAuthArr(AuthAttrModelEntry[] authArr) {
	this.authArr = authArr;
    }

    public RightObj updateRightAuthProps(RightObj rightObj) {
	// getChecks must run first so that authArr reflects the current tree layout before it is
	// handed to AuthAttrMgmt.
	getChecks(); //updates authArr
	try {
	    ProfAttrObj uSto =
		(ProfAttrObj) authAttrMgmt.setAuthEntries(getAuthArr());
	    // The profile object returned by setAuthEntries receives the right's name, its description
	    // and the existing help file name, all copied from rightObj.
	    uSto.setProfName(rightObj.getRightName());
	    uSto.setLongDesc(rightObj.getRightDescription());
            uSto.setHelpFileName(rightObj.getProfAttr().getHelpFileName());
	    rightObj.setProfAttr(uSto);
	} catch(Exception e) {
	    // Any exception is only printed. If it occurs before setProfAttr, rightObj is returned
	    // with its previous profile unchanged.
	    e.printStackTrace();
	}

	return rightObj;
   }
}
