/*
 * Acts as the top-level panel of the user-manager client inside a host console, which it reaches
 * through IClientComm. The constructor records itself as the shared instance, takes the image path
 * and the frame from the host, and then calls initializeComponents. That method initializes the
 * view, client and find singletons, connects the client, and builds the menu bar, icon pane, user
 * table, tree, help and status parts. Layout puts the menu bar in row 0 and the active pane below
 * it. The switch methods swap the icon pane and the user table and keep activeComponent in step
 * with what is shown. A mouse listener clears selections in detail mode and opens the action menu
 * for the current view.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.AdminClientComponent;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.usermgr.common.SGConstants;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;

public class AdminMainPanel extends JPanel implements AdminClientComponent {

  /**
   * Set by the constructor; sharedInstance returns null until a panel is built, and each new panel
   * replaces it.
   */
  static AdminMainPanel              instance;
  public UserMgrMTB                    userMgrMTB;
  public   AdminUserIconPane           adminUserIconPane;
  public AdminUserTable			        adminUserTable;
  private static String                      baseDir;
  public UserMgrHelp                      userMgrHelp;
  public UserMgrStatus            userMgrStatus;
  UserMgrClient                 userMgrClient;
  protected JSplitPane				lowerSplitPane;
  public AdminMainTree                   adminMainTree;
  private Component                          activeComponent;
  JTree theTree;
  public JFrame jFrame;
  FindObj findObj;
  IClientComm clientComm;

  public void appReceivingMainFocus() {
  // The panel is added to the main view only when the tree exists and has a selection.
  if ((theTree!=null) &&   (theTree.getSelectionRows()!=null)){
  clientComm.addToMainView(this);
			}
  }

  public void appLosingMainFocus()
   {
  adminMainTree.removeAllSelections();
  }
  public void appCloseDown(){
    try{
    // Closes the session only if one is open; a failure to close is logged and not rethrown.
    if (UserMgrClient.instance().pdcSession != null)
        UserMgrClient.instance().pdcSession.close();
    }catch (AdminException ae){
    AdminCommonTools.CMN_HandleOutput("Unable close Cascade Session");
   } 
}

public ImageIcon createImageIcon(String path, String description)
      {
ImageIcon tempImageIcon = null;
String usermgrImgPath = SGConstants.getUMgrImagesLocation();
String cscConstantLoc = clientComm.getImagePath();
try{
// The path joins the host image path, the user-manager image location, a slash and the file name:
// "a/", "b" and "x.gif" give "a/b/x.gif". If construction throws, null is returned.
tempImageIcon = new ImageIcon(cscConstantLoc+usermgrImgPath+'/'+path, description);
}catch (Exception e1){
  AdminCommonTools.CMN_HandleOutput("Can't create image");
  AdminCommonTools.CMN_TraceStack(1, e1);
 }
return tempImageIcon;
}

  public Component getActiveComponent()
         {
         return activeComponent;
         }

  public void switchToIconPanel()
         {
         // Does nothing when the icon pane is already showing.
         if (getActiveComponent() != adminUserIconPane)
         {

             remove(adminUserTable);
             invalidate();
             validate();
             repaint();

	     activeComponent = adminUserIconPane;
	     // The icon panel's elements are cleared before the current view is set again with its
	     // parent view name.
	     adminUserIconPane.iconPanel.setElements(null);

	     IViews views = AdminViews.instance();

	     GridBagConstraints constr1 = new GridBagConstraints();
	     constr1.fill = GridBagConstraints.BOTH;
	     constr1.gridy = 2;
	     constr1.weighty = 1;
	     views.setCurrentView(views.getAncestorViewName(), 
			    	views.getCurrentViewName());
	     // Index -1 appends the pane; gridy 2 places it below the menu bar.
	     add(adminUserIconPane, constr1, -1);			

             invalidate();
             validate();
             repaint();
         }  
}

  public void switchToDetailPanel()
         {
         if (getActiveComponent() != adminUserTable)
         {
             remove(adminUserIconPane);
             activeComponent = adminUserTable;
	     IViews views = AdminViews.instance();

	     GridBagConstraints constr = new GridBagConstraints();
	     constr.fill = GridBagConstraints.BOTH;
	     constr.gridy = 2;
	     constr.weighty = 1;
	     // Unlike the icon switch, this one resets the current view without the progress display.
	     views.setCurrentViewWithoutProgress(views.getAncestorViewName(),views.getCurrentViewName());
	     add(adminUserTable, constr, -1);			
             invalidate();
             validate();
             repaint();
         }
}
public void addHelpListener(GenInfoPanel infoPanel, Component comp, String compID){

// Recurses through every descendant first, then the component itself. Example: for a panel holding
// one text field, the field gets the listener and then the panel does, both with the same compID.
if (comp instanceof Container) {
Container p = (Container)comp;
Component[] children = p.getComponents();
for (int i = 0; i < children.length; i++) {
addHelpListener(infoPanel,children[i],compID);
}
}
comp.addFocusListener(new UMgrContextHelpListener(infoPanel,compID));
}

  public static AdminMainPanel sharedInstance()
         {
        return instance;
         }
  public static String getBaseDir()
  {
     return baseDir;
  }

public String getHelpUrlString(String fileName, String imgSeperator){
return clientComm.getHelpUrl(fileName,imgSeperator);
}
/**
      This method adds a popup menu and is called by a mouse listener
*/
public void doPopupMenu(Point p){
JMenuPlus thePopupMenu = null;
// The current view name is compared with localized names; if none matches, no popup is shown.
if (AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("users")))
	thePopupMenu = userMgrMTB.userMenuBar.getActionMenu();
if (AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("groups")))
	thePopupMenu = userMgrMTB.groupMenuBar.getActionMenu();
if (AdminViews.instance().getCurrentViewName().equals(UMgrResourceStrings.getString("email")))
	thePopupMenu = userMgrMTB.emailMenuBar.getActionMenu();

if (thePopupMenu != null){
thePopupMenu.showPopupAt(this,p.x,p.y);
}
}
private void initializeComponents()
	{
	AdminViews.instance().initAdminViews();

	UserMgrClient.instance().initUserMgrClient();

	FindObj.instance().initFindObj();
	// The parts are nulled and the client connection is attempted first. A connection failure is
	// only traced, and building the parts continues.
	userMgrMTB = null;
        adminUserIconPane = null;
	adminUserTable = null;
        adminMainTree = null;
	theTree = null;
        userMgrHelp = null;
        userMgrStatus = null;
	    UserMgrClient client = UserMgrClient.instance();
	    try{
            	client.setUpConnection(clientComm);
		}
		catch(Exception n)
		{
		AdminCommonTools.CMN_TraceStack(1,n);
		}

	userMgrMTB = new UserMgrMTB();
	adminUserIconPane = new AdminUserIconPane();
	adminUserTable = new AdminUserTable();
	adminMainTree = new AdminMainTree();
	theTree = adminMainTree.createTree();
	userMgrHelp = new UserMgrHelp();
	userMgrStatus = new UserMgrStatus();
	FindObj.instance();
	addMouseListener(new PanelMouseListener(this));	
	}

static class PanelMouseListener extends MouseAdapter {
	private AdminMainPanel myMainPanel;

	public void mousePressed(MouseEvent e){
	AdminCommonTools.CMN_HandleOutput("In AdminMainPanel mouse clicked");
	// A press without Ctrl while the user table is active and nodes are selected clears every
	// selection, notifies observers and clears the table's selection; with Ctrl held, the
	// selection is kept.
	if (!e.isControlDown() && AdminViews.instance().getSelectedNodeNames().size() > 0 && myMainPanel.getActiveComponent() == myMainPanel.adminUserTable)
       		{
       		AdminViews.instance().removeAllSelectedNodes();
        	AdminViews.instance().notifySelectionObservers();
		myMainPanel.adminUserTable.setSelections(null);
		}
	// The popup trigger is checked on both press and release because, in Swing, platforms report
	// it on different events.
	if (e.isPopupTrigger()){
	 myMainPanel.doPopupMenu(e.getPoint());
	 }
	}

	
	public void mouseReleased(MouseEvent e){
	AdminCommonTools.CMN_HandleOutput(" In Mouse Released");
	if (!e.isControlDown() && AdminViews.instance().getSelectedNodeNames().size() > 0 && myMainPanel.getActiveComponent() == myMainPanel.adminUserTable)
       		{
       		AdminViews.instance().removeAllSelectedNodes();
        	AdminViews.instance().notifySelectionObservers();
		myMainPanel.adminUserTable.setSelections(null);
		}
	if (e.isPopupTrigger()){
	 myMainPanel.doPopupMenu(e.getPoint());
	 }
	}


	PanelMouseListener(AdminMainPanel localPanel){
	myMainPanel = localPanel;	
	myMainPanel = localPanel;	
	}
	}
  /**
   * instance is assigned before initializeComponents runs, so sharedInstance already returns this
   * panel during that call.
   */
  public AdminMainPanel(IClientComm compComm)
    {

    instance = this;
	clientComm = compComm;

baseDir = clientComm.getImagePath();

jFrame = clientComm.getFrame();
initializeComponents();
    this.setBackground(SGConstants.getBackGroundColor());

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gridbag);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0;
    add(userMgrMTB,c,-1);
    c.fill = GridBagConstraints.BOTH;
    c.gridy = 1;
    c.weighty = 1;
    // The icon pane starts in row 1, while the switch methods later re-add panes in row 2.
    add(adminUserIconPane,c,-1);
    activeComponent = adminUserIconPane;
    // The tree goes to the host's tree panel, not to this panel.
    clientComm.addToTreePanel(theTree);
}
}
