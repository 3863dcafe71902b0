/*
 * Edits the command list of an execution right with a two-tree selector. The source tree holds
 * denied directories and their executables. The destination tree holds permitted ones under a root
 * entry that stands for every command. The constructor builds the widgets, fills both trees from
 * /usr/bin, /usr/sbin and the right's saved exec attributes, and only then attaches tree and
 * button listeners. Model listeners on the source tree give each node leaving it a default
 * ExecAttrObj and clear the attributes of each node inserted into it. A separate attribute dialog
 * edits the object of the selected permitted node, and updateRightCmdProps walks the permitted
 * tree to build the list written back into the RightObj.
 */
package com.sun.admin.usermgr.client.rbac;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.DblTreeNode;
import com.sun.admin.cis.common.DoubleTrees;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SelPanel;
import com.sun.admin.usermgr.client.UMgrContextHelpListener;
import com.sun.admin.usermgr.client.UMgrPropsPanel;
import com.sun.admin.usermgr.client.VUserMgr;
import com.sun.admin.usermgr.common.ExecAttrObj;
import com.sun.admin.usermgr.common.ExtAttrObj;
import com.sun.admin.usermgr.common.RightObj;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RightCmdProps extends UMgrPropsPanel {

     //--------- RightCmdProps data members ------------//

     private RightCmdProps rightCmdProps;
     private GenInfoPanel infoPanel;
     private VUserMgr theApp;
     private ResourceBundle bundle;

     /**
      * Null for a new right until updateRightCmdProps copies it from the RightObj, so ExecAttrObjs
      * built before then are created with a null name.
      */
     private String rightName;
     /**
      * Type stamped on every ExecAttrObj this panel creates.
      */
     public final static String type = "cmd";
     /**
      * Exec policy from the application context, stamped on every new ExecAttrObj.
      */
     private String policy;
     // a copy parameter read from RightObj       
     // handles policy / profile names 

     private ArrayList execAttrList = new ArrayList(); 
     // ExecAttrObj to represent security attrs of this profile

     public SelPanel commandsBox;
     private JButton addDirectoryBtn;
     private JButton setSecurityAttrBtn;
     private JButton findBtn;
     private JTextField findField;
     private String findString;

     private DefaultTreeModel srcModel;
     private DefaultTreeModel dstModel;

     private DblTreeNode srcRoot;
     private DblTreeNode dstRoot;

     /**
      * The open attribute dialog, or null; at most one is kept and is refreshed as the selection
      * changes.
      */
     private RightCmdAttrDlg cmdAttrDlg = null;

     /**
      * True when the selected permitted node is a command rather than a directory; it decides
      * which user-object type setSecurityAttributes reads.
      */
     private boolean isCmd;
     private String selectDstNodeString; // DstTree selected user obj to string
     private DblTreeNode selectDstNode; // DstTree selected user object
     private ExecAttrObj selectExecAttr; 
     // security attributes of selected node

     private boolean isNew;

     /**
      * Overwritten by each setUpButton call; only the last value remains.
      */
     private ActionString actionString;

     //--------- RightCmdProps METHODS -------------//

     public RightCmdProps(VUserMgr theApp, RightObj realProfObj,
			  GenInfoPanel _infoPanel, boolean isNew) {

	  this.infoPanel = _infoPanel;
	  this.theApp = theApp;
	  this.bundle = theApp.getResourceBundle();
	  this.policy  = theApp.getApplicationContext().getExecPolicy();
	  // Handed to the cell renderers and used to find the enclosing dialog.
	  this.rightCmdProps = this;
	  this.isNew = isNew;

	  // For an existing right, the saved list both seeds the permitted tree and is the baseline
	  // updateRightCmdProps compares against. A new right keeps an empty list and a null
	  // rightName.
	  if (isNew == false) {      
	       
	       // pull off the profile name and execAttr info
	       // only execAttr is need from this instance
	       // compare with updated program result

	       this.rightName = realProfObj.getRightName();
	       this.execAttrList = realProfObj.getExecAttrs();
	  }
	  
	  
	  // create all elements 
	  
	  createGui();
	  
	  // One vector shared by all the focus listeners below.
	  Vector contextHelpButtons = new Vector(40);
	  
	  addDirectoryBtn.addFocusListener( new UMgrContextHelpListener(theApp,  
								contextHelpButtons, infoPanel, "rtprop_cmds_dir"));
	  
	  setSecurityAttrBtn.addFocusListener( new UMgrContextHelpListener(theApp,  
								contextHelpButtons, infoPanel, "rtprop_cmds_attrib"));
	  
	  findField.addFocusListener( new UMgrContextHelpListener(theApp,  
								contextHelpButtons, infoPanel, "rtprop_cmds_path"));

	  findBtn.addFocusListener( new UMgrContextHelpListener(theApp,  
							contextHelpButtons, infoPanel, "rtprop_cmds_find"));
	  
	  // Stored in the inherited field; this listener serves the panel as a whole.
	  focusListener = new UMgrContextHelpListener(theApp,  
							contextHelpButtons, infoPanel, "rtprop_cmds");

	  
	  // set up tree models & selection (add event), find (add event), 
	  // add event (model), remove event (model)
	  
	  Thread thread1 = new Thread() {
		    public void run() {
			 commandsBox.setVisible(true);
		    }
	       };
	  
	  // Visibility is set on a separate thread, concurrently with the tree loading that follows.
	  thread1.start();      
	  
	  // Loading runs before setTreeListeners, so the moves made while seeding the permitted tree
	  // fire neither addExecAttr nor removeExecAttr. Commands moved as part of a whole directory
	  // therefore keep a null object, which updateRightCmdProps relies on.
	  loadCommandTree();
	  setTreeListeners();
	  setBtnListeners();

     }// end of RightCmdProps


     // addDirectory button listener
     private void addDirectory(){

	  Dialog dlg = new RightAddDirDlg(theApp, theApp.getFrame(), this);
	  dlg.show();

     }


     // srcModel listener: a node was removed from the source tree
     private void addExecAttr(TreeModelEvent e){

	  DblTreeNode parent = (DblTreeNode) e.getChildren()[0];
	  String nodeName = parent.toString();
	  Object userObj = parent.getUserObject();
	  String profName;

	  if (userObj instanceof Pathname) {

	       Pathname path = (Pathname)userObj;
	       profName = nodeName.concat("/*");
	       ExecAttrObj eao = path.getExecAttr();
	       // An existing object is kept, so attributes set before the move survive it.
	       if(eao == null){
		    eao = new ExecAttrObj(rightName);
		    eao.setPolicy(policy);
		    eao.setType(type);
		    eao.setId(profName);
		    path.setExecAttr(eao);
	       }
	  }
	  else {
	       CommandDef cd = (CommandDef)userObj;
	       ExecAttrObj eao = cd.getExecAttr();
	       if(eao == null){
		    profName = (cd.path).concat("/").concat(nodeName);
		    eao = new ExecAttrObj(rightName);
		    eao.setPolicy(policy);
	       	    eao.setType(type);
		    eao.setId(profName);
		    cd.setExecAttr(eao);
	       }
	  }
     }


     /**
      * Adds a directory and its executables to the denied tree, keeping top-level nodes in
      * ascending string order.
      */
     public void addPathToSrcTree(String dirpath){

	  DblTreeNode dirNode, node1, node2;
	  String pname = dirpath;
	  String[] commands = null;
	  String command;
	  Pathname path;
	  int index = 0;
	  int cmp;

	  try{
	       // A failed lookup is only printed; commands stays null and the check below returns.
	       commands = theApp.getUserMgr().getExecutables(pname);
	  } catch (Exception ex) {
	       ex.printStackTrace();
	  }

	  if(commands == null || commands.length == 0){
	       // no excutables defined for the profile.  
	       System.out.println("Specified directory has no commands");
	       return;
	       
	  }

	  node1 = srcRoot;

	  // Counts the nodes sorting before pname to get the insertion index, and relies on the
	  // children already being ascending. With "/usr/bin" and "/usr/sbin", "/usr/local/bin" sorts
	  // after the first and before the second, so index is 1. A name equal to an existing node
	  // returns without change.
	  Enumeration enu = node1.children();
	  while (enu.hasMoreElements()) {
	       node2 = (DblTreeNode) enu.nextElement();
	       cmp = node2.toString().compareTo(pname);

	       // parenNode.toString() is pathname

	       if(cmp == 0){
		    // profile exists
		    System.out.println("Directory already exists");
		    return;
	       }
	       else if(cmp < 0 )
		    index++;
	       else
		    break;
	  }
	  
	  path = new Pathname(pname); 
	  dirNode = new DblTreeNode(path);
	  
	  for ( int i = 0; i < commands.length; i++) {
	       command = commands[i];
	       CommandDef cd = new CommandDef(command);
	       cd.description = (new StringBuffer(String.valueOf(command))).append(" man page").toString();
	       cd.path = pname;
	       dirNode.add(new DblTreeNode(cd));
	  }
	  
	  // The insert fires removeExecAttr on the new directory; its Pathname has no object yet, so
	  // nothing is cleared.
	  srcModel.insertNodeInto(dirNode, srcRoot, index);  

	  return;
     }

     
     // RightCmdProps: constructor

     private void createGui(){

	  GridBagLayout gridbag = new GridBagLayout();
	  GridBagConstraints constraints = new GridBagConstraints();

	  this.setLayout(gridbag);

	  commandsBox = new SelPanel(ResourceStrings.getString(
				       bundle, "right_command_denied"),
				  ResourceStrings.getString(
				       bundle, "right_command_permitted"));

	  
	  ((DoubleTrees)commandsBox).srcTree.setCellRenderer(new CommandsMethodRenderer(rightCmdProps));
	  ((DoubleTrees)commandsBox).dstTree.setCellRenderer(new CommandsMethodRenderer(rightCmdProps));
	  
	  Container btnPanel = (Container) new JPanel();
	  btnPanel.setLayout(gridbag);
	  
	  addDirectoryBtn = new JButton();
	  setUpButton(addDirectoryBtn, "right_add_directory");
	  addDirectoryBtn.setEnabled(true);

	  setSecurityAttrBtn = new JButton();
	  setUpButton(setSecurityAttrBtn, "right_set_security_attr");
	  // Stays disabled until a permitted node is selected.
	  setSecurityAttrBtn.setEnabled(false);

	  findBtn = new JButton();
	  setUpButton(findBtn, "right_find");
	  findBtn.setEnabled(true);

	  findField = new JTextField(40);
	  findField.setMinimumSize(findField.getPreferredSize());
	  findField.setEnabled(true);
	  // Enter only stores the text; the search runs from findBtn, which reads the field again.
	  findField.addActionListener(
	   	    new ActionListener(){
			 public void actionPerformed(ActionEvent e){
			      findString = findField.getText();
			 }
		    });
	  
	  Constraints.constrain(btnPanel, addDirectoryBtn,  
				0, 0, 1, 1, GridBagConstraints.NONE,  
				GridBagConstraints.WEST, 0, 0,
				0, 10, 10, 0);
	  
	  Constraints.constrain(btnPanel, setSecurityAttrBtn,
				2, 0, 1, 1, GridBagConstraints.NONE,  
				GridBagConstraints.EAST, 0, 0,
				0, 0, 10, 10);

	  Constraints.constrain(btnPanel, findField,  
				0, 1, 2, 1, GridBagConstraints.HORIZONTAL, 
				GridBagConstraints.WEST, 1, 0,
				0, 10, 10, 0);
	  
	  Constraints.constrain(btnPanel, findBtn,  
				2, 1, 1, 1, GridBagConstraints.NONE, 
				GridBagConstraints.WEST, 0, 0,
				0, 0, 10, 10);

	  // The selector takes the top cell and all spare space; the button panel sits below it.
	  Constraints.constrain(this, commandsBox,
				0, 0, 1, 1, GridBagConstraints.BOTH,
				GridBagConstraints.NORTH, 1, 1,
				10, 10, 0, 0);
	  
	  Constraints.constrain(this, btnPanel,
				0, 1, 1, 1, GridBagConstraints.HORIZONTAL,  
				GridBagConstraints.SOUTH, 0, 0,
				10, 10, 0, 0);

     } // end createGui

     /**
      * Disposes the dialog if open and forgets it, so the next request creates a new one.
      */
     private void disposeCmdAttrDlg(){
	  if (cmdAttrDlg != null) {
	       cmdAttrDlg.disposeDlg();
	       cmdAttrDlg = null;
	  }
     }
     
     // TreeSelectionListener for dstTree 
     private void handleDstNodeSelect(TreeSelectionEvent e){
	  
	  // Path count gives depth: 1 is the root standing for all commands, 2 is a directory, 3 is a
	  // command inside a directory.
	  TreePath dstTreePath = ((DoubleTrees)commandsBox).dstTree.getSelectionPath();
	  
	  if (dstTreePath != null) {
	       String nodeString;

	       DblTreeNode selectedComp = (DblTreeNode)((DoubleTrees)commandsBox).dstTree.getLastSelectedPathComponent();

	       nodeString = selectedComp.toString();
	       findField.setText(nodeString);

	       // get depth of the path
	       if(dstTreePath.getPathCount() == 3) {   // under some path -> cmd
		    isCmd = true;
		    CommandDef cd = (CommandDef)selectedComp.getUserObject();
		    this.selectExecAttr = cd.getExecAttr();
		    // The dialog gets the full id, e.g. "/usr/bin" and "ls" give "/usr/bin/ls".
		    this.selectDstNodeString = (cd.path).concat ("/").concat(nodeString);
		    this.selectDstNode = selectedComp;
		    setSecurityAttrBtn.setEnabled(true);
		    updateCmdAttrDlg(true, this.selectDstNodeString, this.selectExecAttr);

	       } else if ((dstTreePath.getPathCount() == 2)){ // cmd path

		    Pathname path = (Pathname) selectedComp.getUserObject();
		    this.selectExecAttr = path.getExecAttr();

		    // The default object is stored on the node, so later reads and updateRightCmdProps
		    // find it.
		    if(this.selectExecAttr == null) {  // no attributes yet: create default ones
			 this.selectExecAttr = new ExecAttrObj(rightName);
			 this.selectExecAttr.setType(type);
			 this.selectExecAttr.setPolicy(policy);
			 this.selectExecAttr.setId(nodeString.concat("/*"));
			 path.setExecAttr(this.selectExecAttr);
		    }
		    
		    // A directory with a same-named node still in the denied tree is only partly
		    // permitted. Its directory-level attributes are wiped and cannot be edited, while the
		    // commands beneath keep their own.
		    if (isExcluded (nodeString)) {    // clear path attrs
			 this.setSecurityAttrBtn.setEnabled(false);
			 this.selectExecAttr.clearAttributes(); 

			 // close cmdAttr dialog if open
			 disposeCmdAttrDlg();
		    } else {
			 isCmd = false;
			 path = (Pathname) selectedComp.getUserObject();
			 this.selectExecAttr = path.getExecAttr();
			 this.selectDstNodeString = nodeString;
			 this.selectDstNode = selectedComp;
			 setSecurityAttrBtn.setEnabled(true);
			 updateCmdAttrDlg(false, selectDstNodeString, selectExecAttr);
		    }
	       } else { // it's a command
		    // The only remaining depth is the root, whose CommandDef holds the "*" object; its
		    // name is passed as is.
		    isCmd = true;
		    CommandDef cd = (CommandDef)selectedComp.getUserObject();
		    this.selectExecAttr = cd.getExecAttr();
		    this.selectDstNodeString = nodeString;
		    this.selectDstNode = selectedComp;
		    setSecurityAttrBtn.setEnabled(true);
		    updateCmdAttrDlg(true, selectDstNodeString, selectExecAttr);
	       }

	  }
     }
     
     // TreeSelectionListener for srcTree 
     private void handleSrcNodeSelect(TreeSelectionEvent e){

	  // Selecting a denied node ends attribute editing: the button is disabled and the dialog is
	  // closed.
	  if ( ((DoubleTrees)commandsBox).srcTree.getSelectionPath() != null) {
	       setSecurityAttrBtn.setEnabled(false);

	       // close any previously opened cmdAttr dlg
	       disposeCmdAttrDlg();
	       
	       DblTreeNode selectedComp;

	       selectedComp = (DblTreeNode)((DoubleTrees)commandsBox).srcTree.getLastSelectedPathComponent();
	       findField.setText(((DefaultMutableTreeNode)selectedComp).toString());
	  }
     }
     
     // true if a top-level node of the source tree has this name
     private boolean isExcluded (String nodeString) {

	  // Used to tell a directory still partly denied from one moved whole; the comparison is exact
	  // string equality on node names.
	  DblTreeNode node1;
	  DblTreeNode node2;
	  
	  node1 = srcRoot;
	  Enumeration enu = ((DefaultMutableTreeNode)node1).children();
	  while (enu.hasMoreElements()) {
	       node2 = (DblTreeNode)enu.nextElement();
	       int i = nodeString.compareTo(node2.toString());
	       if (i == 0) {
		    return true;
	       }
	  }
	  return false;
     }
     
     // constructor: fills both trees
     private void loadCommandTree(){
	  
	  // Directories always offered at start; others come from saved entries or addPathToSrcTree.
	  String main[] = {"/usr/bin", "/usr/sbin"};

	  String pname;

	  String[] commands = null;
	  String command;

	  CommandDef cd;
	  DblTreeNode node;
	  ExecAttrObj eao;

	  int mainlen = main.length;
	  DblTreeNode temparray[] = new DblTreeNode[mainlen];
	  Pathname patharray[] = new Pathname[mainlen];

	  // initialize source tree  
	  srcModel = (DefaultTreeModel)
	       ((DoubleTrees)commandsBox).srcTree.getModel();
	  srcRoot = (DblTreeNode) srcModel.getRoot();

	  // initialize destination tree
	  dstModel = (DefaultTreeModel)
	       ((DoubleTrees)commandsBox).dstTree.getModel();
	  dstRoot = (DblTreeNode) dstModel.getRoot();

	  // The permitted root represents every command with id "*"; it has no directory, so its path
	  // is empty.
	  eao = new ExecAttrObj(rightName);
	  eao.setPolicy(policy);
	  eao.setType(type);
	  eao.setId("*");

	  cd = new CommandDef("All Commands");
	  cd.path = "";
	  cd.setExecAttr(eao);
	  ((DefaultMutableTreeNode)dstRoot).setUserObject(cd);

	  for (int i = 0; i < mainlen; i++) {

	       pname = main[i];

	       patharray[i] = new Pathname(pname);
	       patharray[i].description = "a new path";
	       temparray[i] = new DblTreeNode(patharray[i]); // to add new cmds path

	       commands = null;
	       try{
		    commands = theApp.getUserMgr().getExecutables(pname);
	       } catch (Exception e) {
		    e.printStackTrace();
	       }
	       // A failed or null lookup skips the directory, and its node is never inserted.
	       if (commands == null) {
		    continue;
	       }

	       for (int j = 0; j < commands.length; j++) {
		    command = commands[j];
		    cd = new CommandDef(command);
		    cd.description = (new StringBuffer(String.valueOf(command))).
			 append(" man page").toString();
		    cd.path = pname;
		    node = new DblTreeNode(cd);
		    ((DefaultMutableTreeNode)(temparray[i])).add(node); 
	       }

	       // Directories with no executables stay out of the tree. Nodes are appended in array
	       // order, which is already ascending and matches the sorted inserts used elsewhere.
	       if (commands.length > 0) {
		    // insert node
		    srcModel.insertNodeInto(temparray[i], srcRoot, ((DefaultMutableTreeNode) srcRoot).getChildCount());

		    // make path visible
		    TreePath tp = new TreePath (
				((DefaultMutableTreeNode)(temparray[i])).getPath());
		    ((DoubleTrees)commandsBox).srcTree.scrollPathToVisible (tp); 
		    ((DoubleTrees)commandsBox).srcTree.expandPath (tp);
	       } 
	  }
	  
	  
	  // A new right, or one with no saved list, starts with everything denied.
	  if (isNew == true) {
	       ((DoubleTrees)commandsBox).setInitSelection();  
	       return;
	  }
	  
	  if (execAttrList == null) {
	       ((DoubleTrees)commandsBox).setInitSelection();
	       return;
	  } 
	  
	  // initialize boxes (move comds/paths to right)
	  for (int i=0; i< execAttrList.size(); i++){
	       
	       eao = ((ExecAttrObj)execAttrList.get(i));
	       String id = eao.getId();

	       // A "*" entry permits everything. Its clone goes on the root and every node moves
	       // across; the break means any later entries are ignored.
	       if (id.equals("*")) {
		    eao = (ExecAttrObj) eao.clone();
		    ((CommandDef)((DefaultMutableTreeNode)dstRoot).
		     getUserObject()).setExecAttr(eao);
		    commandsBox.moveAll(((DoubleTrees)commandsBox).
					  srcTree, ((DoubleTrees)commandsBox).dstTree);
		    break;
	       } else {
		    String pathName = "";
		    String cmdName = "";
		    int len = id.length();
		    int pos = id.lastIndexOf("/");
		    if (pos > -1) {
			 pathName = id.substring(0, pos);
			 cmdName = id.substring(pos+1,len);
		    }
		    // "*" as the command name means the whole directory.
		    if (cmdName.equals("*")) {
			 movePathToDstTree(pathName, eao);
		    } else {
			 moveCommandToDstTree(pathName, cmdName, eao);
		    }
	       }
	  } // end for (execAttrList.size())

	  ((DoubleTrees)commandsBox).setInitSelection();  
	  
     }


     // source tree
     private void moveCommandToDstTree(String pathName, String cmdName, ExecAttrObj eao)
     {

	  // Moves one saved command entry to the permitted tree, first creating its directory or
	  // command node in the denied tree when missing. It attaches a clone of eao whose id is set
	  // to "dir/cmd".
	  DblTreeNode node1, node2, node3;
	  int pos1 = 0;
	  int pos2 = 0;
	  int cmp;
	  
	  // Top-level directories and the commands within each are assumed ascending. pos1 and pos2
	  // count the nodes sorting before the wanted name, giving insertion points that keep that
	  // order.
	  node1 = srcRoot;
	  String cmdName1 = pathName.concat("/").concat(cmdName);     

	  Enumeration enu = ((DefaultMutableTreeNode)node1).children();

	  while (enu.hasMoreElements()) {
	       node2 = (DblTreeNode) enu.nextElement();	       
	       cmp = ((DefaultMutableTreeNode)node2).toString().compareTo(pathName);

	       if(cmp == 0) {   // add cmd  pathName in tree match 

		    Enumeration enu1 = ((DefaultMutableTreeNode)node2).children();
		    while (enu1.hasMoreElements()) {
			 node3 = (DblTreeNode)enu1.nextElement();
			 cmp = ((DefaultMutableTreeNode)node3).toString().compareTo(cmdName);
			 
			 if(cmp == 0) {  // 2nd match in tree
			      cmdName1 = pathName.concat("/").concat(cmdName);
			      eao = (ExecAttrObj) eao.clone();
			      eao.setId(cmdName1);

			      ((CommandDef)((DefaultMutableTreeNode)node3).getUserObject()).setExecAttr(eao);
			      
			      commandsBox.initLeaf(((DoubleTrees)commandsBox).srcTree,((DoubleTrees)commandsBox).dstTree, node3);
			      return;
			 } // 2nd insert in internal loop
			 else if(cmp < 0 )
			      pos2++;
			 else {   // insert command in internal loop
			      // A saved command absent from the shown directory is still created at its sorted
			      // place, so the entry is not lost.
			      CommandDef cd = new CommandDef(cmdName);

			      cd.description = (new StringBuffer(String.valueOf(cmdName))).
				   append(" man page").toString();
			      cd.path = pathName;
			      DblTreeNode newNode = new DblTreeNode(cd);
			      
			      srcModel.insertNodeInto(newNode, node2, pos2);
			      cmdName1 = pathName.concat("/").concat(cmdName);
			      eao = (ExecAttrObj) eao.clone();
			      eao.setId(cmdName1);
			      
			      ((CommandDef)((DefaultMutableTreeNode)newNode).getUserObject()).setExecAttr(eao);
			      commandsBox.initLeaf(((DoubleTrees)commandsBox).srcTree,
				   ((DoubleTrees)commandsBox).dstTree, newNode); 
			      return;
			 }
		    } // internal while loop
		    // Reached when every existing command sorts before cmdName, so pos2 equals the child
		    // count and the new node is appended.
		    CommandDef cd = new CommandDef(cmdName);
		    cd.description = (new StringBuffer(String.valueOf(cmdName))).
			 append(" man page").toString();
		    cd.path = pathName;
		    DblTreeNode newNode = new DblTreeNode(cd);
		    srcModel.insertNodeInto(newNode, node2, pos2);
		    eao = (ExecAttrObj) eao.clone();
		    eao.setId(cmdName1);
		    cd.setExecAttr(eao);
		    commandsBox.initLeaf(((DoubleTrees)commandsBox).srcTree,
			 ((DoubleTrees)commandsBox).dstTree, newNode); 
		    return;
	       }
	       else if(cmp < 0 ) // not yet there
		    pos1++;
	       else   // add pathName in tree
		    break;
	  } // while


	  // The directory is not in the denied tree, so it is built from a fresh listing and inserted
	  // at pos1. If the listing fails or is empty, the entry is dropped.
	  String[] commands = null;
	  try{
	       commands = theApp.getUserMgr().getExecutables(pathName);
	  } catch (Exception e) {
	       e.printStackTrace();
	  }

     
	  if(commands == null || commands.length == 0){
	       // no excutables defined for the profile.  
	       return;
	  }
	  
	  Pathname path = new Pathname(pathName);
	  CommandDef cd;
	  DblTreeNode node = new DblTreeNode(path);
	  DblTreeNode nodeFound = null;

	  for ( int i = 0; i < commands.length; i++) {
	       String command = commands[i];	       
	       cd = new CommandDef(command);

	       cd.description = (new StringBuffer(String.valueOf(command))).
		    append(" man page").toString();
	       cd.path = pathName;
	       node3 = new DblTreeNode(cd);
	       
	       if (command.equals(cmdName)) {
		    nodeFound = node3;
	       }
	       
	       ((DefaultMutableTreeNode)node).add(node3);
	       
	  }
	  
	  srcModel.insertNodeInto(node, srcRoot, pos1);

	  // The command moves only when the listing contains cmdName; otherwise the whole directory
	  // stays denied.
	  if (nodeFound != null) {

	       cmdName1 = pathName.concat("/").concat(cmdName);
	       eao = (ExecAttrObj) eao.clone();
	       eao.setId(cmdName1);

	       ((CommandDef)((DefaultMutableTreeNode)nodeFound).getUserObject()).setExecAttr(eao);
	       
	       commandsBox.initLeaf(((DoubleTrees)commandsBox).srcTree,
		 ((DoubleTrees)commandsBox).dstTree, nodeFound); 
	  }
     }

     // ------ source tree
     private void movePathToDstTree(String pname, ExecAttrObj eao) {
	  
	  DblTreeNode node1;
	  DblTreeNode node2;
	  int pos = 0;
	  int cmp;
	  
	  node1 = srcRoot;
	  Enumeration enu = ((DefaultMutableTreeNode)node1).children();
	  while (enu.hasMoreElements()) {
	       node2 = (DblTreeNode)enu.nextElement();
	       // Operands are reversed relative to moveCommandToDstTree: a positive result means pname
	       // sorts after this node, so pos advances.
	       cmp = pname.compareTo(((DefaultMutableTreeNode)node2
				      ).toString());

	       if(cmp == 0){ // move the whole path
		    ((Pathname)((DefaultMutableTreeNode)node2).getUserObject()).setExecAttr((ExecAttrObj) eao.clone());
		    commandsBox.moveBranch(((DoubleTrees)commandsBox).srcTree,
					   ((DoubleTrees)commandsBox).dstTree, node2, 
					   true, false);
		    return;
	       }	       
	       if(cmp > 0)   // insert pathName in tree
		    pos++;
	       else
		    break;
	  }

	  String[] commands = null;
	  try{
	       commands = theApp.getUserMgr().getExecutables(pname);
	  } catch (Exception e) {
	       e.printStackTrace();
	  }
	  
	  // A directory whose listing fails or is empty is dropped.
	  if(commands == null || commands.length == 0){
	       // no excutables defined for the profile.  leave as it is
	       return;
	  }
	  
	  Pathname path = new Pathname(pname);
	  CommandDef cd;
	  DblTreeNode node = new DblTreeNode(path);
	  
	  for ( int i = 0; i < commands.length; i++) {
	       String command = commands[i];
	       cd = new CommandDef(command);
	       cd.description = (new StringBuffer(String.valueOf(command))).append(" man page").toString();
	       cd.path = pname;
	       node2 = new DblTreeNode(cd);
	       ((DefaultMutableTreeNode)node).add(node2);  // cmds with path
	  }
	  srcModel.insertNodeInto(node, srcRoot, pos);
	  // Set after the insert, so the branch moves with this object on its directory node.
	  path.setExecAttr((ExecAttrObj) eao.clone());
	  commandsBox.moveBranch(((DoubleTrees)commandsBox).srcTree, 
				 ((DoubleTrees)commandsBox).dstTree, node, true, false);  
     }




     // srcModel listener: a node was inserted into the source tree
     private void removeExecAttr(TreeModelEvent e){

	  // Only the first node in the event is handled. The object stays attached with its id, and
	  // only its attributes are cleared, ready for a later move back.
	  DefaultMutableTreeNode parent = (DblTreeNode) e.getChildren()[0];
	  Object userObj = parent.getUserObject();
	  
	  if (userObj instanceof Pathname) {
	       Pathname path = (Pathname)userObj;
	       ExecAttrObj eao = path.getExecAttr();
	       if (eao != null) {
		    eao.clearAttributes();
	       }
	  }
	  else {
	       CommandDef cmdDef = (CommandDef)userObj;
	       ExecAttrObj eao = cmdDef.getExecAttr();
	       if (eao != null) {
		    eao.clearAttributes();
	       }
	  }
	  
     }

     // find, set attributes, addDir btn listener
     private void setBtnListeners(){

	  addDirectoryBtn.addActionListener(
	    new ActionListener(){
		 public void actionPerformed(ActionEvent e){
		      addDirectory();
		 }
	    });


	  setSecurityAttrBtn.addActionListener(
	    new ActionListener(){
		 public void actionPerformed(ActionEvent e){
		      setSecurityAttributes();
		 }});

	  findBtn.addActionListener(
	    new ActionListener(){
		 public void actionPerformed(ActionEvent e){
		      // Searches for the selected part of the field if any, else the whole text. On a
		      // match, the first occurrence of that string in the field is selected; otherwise it
		      // beeps.
		      findString = findField.getSelectedText();
		      if(findString == null)
			   findString = findField.getText();
		      if(!commandsBox.findNode(findString))
			   Toolkit.getDefaultToolkit().beep();
		      else {
			   // highlight the text (keyWord) 
			   int pos = (findField.getText()).indexOf(findString);
			   findField.setSelectionStart(pos);
			   findField.setSelectionEnd(pos + findString.length());
		      }
		 }});

     }

     // cmdAttr dlg listener
     public void setCmdAttrNull() {

	  // Forgets the dialog without disposing it, so setSecurityAttributes creates a new one on its
	  // next call.
	  cmdAttrDlg = null;

     }


     // security attr btn listener
     private void setSecurityAttributes() {

	  // getTopLevelAncestor is cast to Dialog, so the panel must sit inside a Dialog.
	  // selectDstNode comes from handleDstNodeSelect, and the button is only enabled after such a
	  // selection.
	  if (cmdAttrDlg == null) {
	       // open up an attribute dialog for this 
	       // node in DstTree
	       cmdAttrDlg = new RightCmdAttrDlg (theApp, 
		(Dialog)rightCmdProps.getTopLevelAncestor(), this);
	       cmdAttrDlg.show();
	  }

	  // The object is reread from the node rather than taken from selectExecAttr, so it picks up
	  // any replacement made by updateCmdExecAttr.
	  if (this.isCmd) {
	       selectExecAttr = ((CommandDef)((DefaultMutableTreeNode)selectDstNode).getUserObject()).getExecAttr();
	  } else {
	       selectExecAttr = ((Pathname)((DefaultMutableTreeNode)selectDstNode).getUserObject()).getExecAttr();
	  }

	  cmdAttrDlg.updateDlg(isCmd, selectDstNodeString, selectExecAttr);
     }


     // selection, model listener
     private void setTreeListeners() {

	  ((DoubleTrees)commandsBox).dstTree.addTreeSelectionListener(
	    new TreeSelectionListener(){
		 public void valueChanged(TreeSelectionEvent e){
		      handleDstNodeSelect(e);
		 }});

	  ((DoubleTrees)commandsBox).srcTree.addTreeSelectionListener(
	    new TreeSelectionListener(){
		 public void valueChanged(TreeSelectionEvent e){
		      handleSrcNodeSelect(e);
		 }});

	  // Insertions into the denied tree clear the inserted node's attributes. Removals give the
	  // removed node a default object if it has none. Changes and structure changes are ignored.
	  srcModel.addTreeModelListener(
	     new TreeModelListener(){
		  public void treeNodesChanged(TreeModelEvent e){
		  }
		  public void treeNodesInserted(TreeModelEvent e){
		       removeExecAttr(e);
		  }
		  public void treeNodesRemoved(TreeModelEvent e){
		       addExecAttr(e);
		  }
		  public void treeStructureChanged( TreeModelEvent e){
		  }});

     }

     private void setUpButton(JButton btn, String key) {

	  // Label and mnemonic both come from the bundle key.
	  actionString = new ActionString(bundle, key);
	  btn.setText(actionString.getString());
	  btn.setMnemonic( actionString.getMnemonic());

     }


     private void updateCmdAttrDlg(boolean isCmd, String cmdDefString, ExecAttrObj eao) {

	  // Only refreshes an open dialog; it never opens one.
	  if (cmdAttrDlg == null)
	       return;
	  else
	       cmdAttrDlg.updateDlg(isCmd, cmdDefString, eao);

     }


     // cmdAttrDlg listener on updates
     public void updateCmdExecAttr(ExecAttrObj eao) {

	  // Replaces the object on the selected permitted node, directory or command, with the one
	  // from the dialog.
	  Object userObj = ((DefaultMutableTreeNode)selectDstNode).getUserObject();

	  if (userObj instanceof Pathname) {
	       ((Pathname)((DefaultMutableTreeNode)selectDstNode).getUserObject()).setExecAttr(eao);
	  } else {
	       ((CommandDef)((DefaultMutableTreeNode)selectDstNode).getUserObject()).setExecAttr(eao);
	  }

     }

     /**
      * Builds the exec attribute list from the permitted tree and stores it in rightObj, or stores
      * null when it equals the list loaded at construction.
      */
     public RightObj updateRightCmdProps(RightObj rightObj) {

	  ArrayList attrList;
	  Object userObj;
	  
	  attrList = new ArrayList();
	  ExtAttrObj eao;


	  // A non-empty denied tree means not everything is permitted, so entries are gathered per
	  // directory. Otherwise the root's "*" object alone is stored.
	  if(((DefaultMutableTreeNode) srcRoot).getChildCount() != 0) {   // Denied box not empty

	       // parent node  
	       DefaultMutableTreeNode node1 = dstRoot;
	       // parent->child node
	       DefaultMutableTreeNode node2;

	       Enumeration enu1 = node1.children();
	       while(enu1.hasMoreElements()) {  // for each parent node

		    node2 = (DblTreeNode)enu1.nextElement();
		    userObj = ((DblTreeNode)node2).getUserObject();

		    eao = ((Pathname)userObj).getExecAttr(); 
		    // pathname to to obtain ExecAttrObj

		    if(eao != null &&
		     (!isExcluded(((Pathname)userObj).toString())) &&
		     !((eao.attrSet).isEmpty()) ) {
			 attrList.add((ExecAttrObj)eao);
		    }
		    else {
			 ExtAttrObj pathEao = eao;
			 Enumeration enu2 = node2.children();  // cmds under path
			 // get exec attrs of cmds; a command moved or loaded with its whole
			 // directory has no entry of its own: the directory's stands for it
			 while(enu2.hasMoreElements()) {
			      DefaultMutableTreeNode node3 = (DblTreeNode)enu2.nextElement();
			      userObj = ((DblTreeNode)node3).getUserObject();
			      eao = ((CommandDef)userObj).getExecAttr(); 
			      if (eao == null) {   // the directory's entry, once
				   eao = pathEao;
				   pathEao = null;
			      }
			      // Once the directory's object has been used, further commands without an object
			      // add nothing.
			      if (eao != null)
				   attrList.add(eao);
			 }
		    }
	       }

	  } else {      // for *
	       eao = ((CommandDef)((DefaultMutableTreeNode)dstRoot
			      ).getUserObject()).getExecAttr(); 	    
	       attrList.add(eao);
	  }

	  // For a new right the name is known only now; it is copied to rightName and stamped on every
	  // entry.
	  if (isNew == true){
	       this.rightName = rightObj.getRightName();
	       // need this to add to attrList for adding
	       for (int i = 0; i < attrList.size(); i++) {
		    ((ExecAttrObj)attrList.get(i)).setProfName(rightName);
	       }
	  }

	  // ArrayList.equals compares element by element using each element's equals, so an unchanged
	  // list stores null.
	  if (attrList.equals(execAttrList)) {
	       rightObj.setExecAttrs(null);
	  } else {
	       rightObj.setExecAttrs(attrList);
	  }

	  return rightObj;

     } //updateRightCmdProps

     
}// RightCmdProps class
