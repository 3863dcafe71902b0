package com.sun.admin.fsmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.sort.Compare;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.fsmgr.common.FsMgrRemoteFile;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * The client side FsMgrDirectoryTree class.
 */
public class FsMgrDirectoryTree extends JTree  {

  // the directory tree model
    private DefaultTreeModel treeModel;
    /**
     * Set to single selection in the constructor, so selectedPath holds at most one path.
     */
    private DefaultTreeSelectionModel treeSelectionModel;
    private String selectedPath;

    /**
     * The tool whose service lists the directories.
     */
    private VFsMgr theApp;
    
    protected class FsMgrDirectoryTreeSelectionHandler implements TreeSelectionListener
    {
	public void valueChanged(TreeSelectionEvent e)
	{
	    // Assumes the handler is attached only to an FsMgrDirectoryTree whose nodes are all
	    // FsMgrDirectoryTreeNode.
	    FsMgrDirectoryTree fsmdt = (FsMgrDirectoryTree) e.getSource();
	    FsMgrDirectoryTreeNode node = (FsMgrDirectoryTreeNode) e.getPath().getLastPathComponent();
	    String value = node.getName();
						
	    // A deselection event clears the stored path, so getSelectedPath returns null when nothing
	    // is selected.
	    if (e.isAddedPath() == true)
		fsmdt.setSelectedPath(value);
	    else
		fsmdt.setSelectedPath(null);

	}

    }

    protected class FsMgrDirectoryTreeExpansionHandler implements TreeExpansionListener
    {
	public void treeExpanded(TreeExpansionEvent e)
	{
	    FsMgrDirectoryTree fsmdt = (FsMgrDirectoryTree) e.getSource();
	    FsMgrDirectoryTreeNode parent = (FsMgrDirectoryTreeNode) e.getPath().getLastPathComponent();
	    try
	    {
		// If loading fails, the node is not marked expanded, so expanding it again retries the
		// server call. The error goes to a dialog because a listener cannot throw the checked
		// exception.
		fsmdt.expandNode(parent);
	    }
	    catch (AdminException fsme)
	    {
		/* Put up the error */

		ErrorDialog errorDlg = new ErrorDialog(fsmdt.theApp.getFrame(),
						      fsme.getLocalizedMessage());
	    }

	}

	public void treeCollapsed(TreeExpansionEvent e)
	{
	}
    }



    /** 
     *  node comparator, orders nodes by their full name
     */
    public class FsMgrDirectoryTreeNodeSort implements Compare 
    {
	/**
	 * method that compares two FsMgrDirectoryTreeNodes for sorting
         * purpose
	 */
	public final int doCompare(Object arg1, Object arg2) {
	    FsMgrDirectoryTreeNode node1 = (FsMgrDirectoryTreeNode) arg1;
	    FsMgrDirectoryTreeNode node2 = (FsMgrDirectoryTreeNode) arg2;
	    // Compares full path strings lexically and case-sensitively. Siblings share a parent
	    // prefix, so this effectively orders them by child name.
	    return (node1.getName()).compareTo(node2.getName());
	}
    }





    /** 
     * class FsMgrDirectoryTreeNode representing a node in our
     *  directory tree
     */
    protected static class FsMgrDirectoryTreeNode extends DefaultMutableTreeNode 
    {

	/** 
	 *  the fsmgr directory tree
	 */
	private FsMgrDirectoryTree tree;

	/**
	 * the FsMgrRemoteFile that this node represents
	 */
	FsMgrRemoteFile fsMgrRemoteFile;

	/** has this node been expanded */
	boolean expanded;


	/** constructor 
	 * @param name the name of the FsMgrRemoteFile that this
	 *         node will represent 
	 */ 
	public FsMgrDirectoryTreeNode(FsMgrDirectoryTree tree, String name)
	    throws AdminException {
	    super();
	    this.tree = tree;
	    this.tree = tree;
	    expanded = false;
	    // Each node costs one server round trip at construction, so expanding a directory makes
	    // one call per subdirectory.
	    this.fsMgrRemoteFile = tree.theApp.getFsMgr().getFile(name);
	    expanded = false;
	}


	/**
	 * method to return the full name (including parents) of
	 * the FsMgrRemoteFile represented by this node
	 * @return String of full name
	 */
	public String getName() {
	    String name, cfpName = fsMgrRemoteFile.getParent();

	    // Builds the full path. Parent "/" with name "usr" gives "/usr", and parent "/usr" with
	    // "lib" gives "/usr/lib". A null parent gives the bare name, and an empty result becomes
	    // "/".
	    if ((cfpName != null )&&
		(cfpName.equals(DIRECTORY_DELIMTER) == true))
		name = cfpName + fsMgrRemoteFile.getName();
	    else if (cfpName != null)
		name = cfpName + DIRECTORY_DELIMTER + 
		    fsMgrRemoteFile.getName();
	    else
		name = fsMgrRemoteFile.getName();
	    if ( (name == null) || (name.length() == 0) )
		name = DIRECTORY_DELIMTER;

	    return name;

	}


	/** method to get all sub-directories of this
	 * node
	 * @return vector of DirectoryNodes that are sub-directories of this node.
	 */ 
	public Vector getSubDirectoryNodes()
	    throws AdminException {
	    Vector nodes = new Vector();

	    // get the list of this directory
	    Vector fileList = tree.theApp.getFsMgr().getList(getName());

	    if (fileList != null) {
		for (int index = 0; index < fileList.size(); index++) {
		    FsMgrRemoteFile cfpRemoteFile = (FsMgrRemoteFile) fileList.elementAt(index);
		    if (cfpRemoteFile.isDirectory()) {
			// The child path is built from this node's full name plus the listed entry name; only
			// directories become nodes.
			String parentName = getName();
			if (parentName.equals(DIRECTORY_DELIMTER) == false)
			    parentName = parentName + DIRECTORY_DELIMTER;
			nodes.addElement(new FsMgrDirectoryTreeNode(tree, parentName + cfpRemoteFile.getName() ));
		    } 
		}
		return nodes;
	    } else {
		return nodes;
	    }
	}






	/** mark that this node has been expanded
	 */
	public void setExpanded()
	{
	    expanded = true;
	}


	/** see if another directory expansion is needed for
	 *  this directory - I.E. have I been expanded yet?
	 */
	public boolean isExpanded()
	{
	    return expanded;
	}


	/** is this a leaf our not
	 *   @return boolean - return true if this node is not a directory
	 */
	public boolean isLeaf() {
	    // Only directories can expand; a file given as the start directory shows as a leaf.
	    if (fsMgrRemoteFile.isDirectory())
		return false;
	    else
		return true;
	}

	public boolean getAllowsChildren() {
	    return fsMgrRemoteFile.isDirectory();
	}


	/**
	 * method to tell what we want this node to look like on the
	 * display.
	 * @return the display anme of this node.
	 */
	public String toString() {

	    String displayLabel = 
		fsMgrRemoteFile.getName();
	    // Shows only the last path component; the root, whose name is empty, shows as "/".
	    if ( (displayLabel == null) || (displayLabel.length() == 0))
		displayLabel = DIRECTORY_DELIMTER;
	    return displayLabel;
	}
    }





    /** 
     * slash character that separates directories
     */
    private static String DIRECTORY_DELIMTER = new String("/");


    /**
     * Constructor - builds the FsMgrDirectoryTree
     * @param startDirectory  the directory to use as the starting
     *   point for the tree
     */
    public FsMgrDirectoryTree(VFsMgr theApp, String startDirectory) throws AdminException
    {
	
	// Passing a null model keeps JTree from installing its default sample model before the real
	// one is set.
	super((TreeModel) null);
	this.theApp = theApp;

	// make top node
	FsMgrDirectoryTreeNode topNode = 
	    new FsMgrDirectoryTreeNode(this, startDirectory);

	// now the model
	treeModel = new DefaultTreeModel(topNode);
	setModel(treeModel);

	// Selection model here
	treeSelectionModel = new DefaultTreeSelectionModel();
	treeSelectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	setSelectionModel(treeSelectionModel);
						
	// Now expand the first level so that the user sees something.
	expandNode(topNode);

	// Listeners are added after the first expansion, so building the top level does not go through
	// the handlers.
	addTreeExpansionListener(new FsMgrDirectoryTreeExpansionHandler());
	addTreeSelectionListener(new FsMgrDirectoryTreeSelectionHandler());
	
    }

    /**
     * method called to expand a node -- provides lazy evaluation.
     */
    public void expandNode(FsMgrDirectoryTreeNode parent) 
	throws AdminException {

	// Lazy loading: each node asks the server for its children at most once after a successful
	// load.
	if (parent.isExpanded())
	    return;

	Vector children = parent.getSubDirectoryNodes();

	if ( children.size()  != 0) {
 
	    // sort the children
	    Sort.sort(children, new FsMgrDirectoryTreeNodeSort());

	    // add each of the children
	    for (int i = 0;i < children.size(); i++) {
		// Children are appended in sorted order; the model is told to refresh only after all are
		// added.
		parent.add(
			   (FsMgrDirectoryTreeNode) children.elementAt(i));
	    }
	}

	// Mark this node as expanded so we dont do it again
	parent.setExpanded();

	// tell the model that the structure below this node has changed
	treeModel.nodeStructureChanged(parent);

    }

    public void setSelectedPath(String path)
    {
	selectedPath = path;
    }
    
    public String getSelectedPath()
    {
	return selectedPath;
    }

}
