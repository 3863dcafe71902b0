package com.sun.admin.perfmgr.client.system;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.client.Content;
import com.sun.admin.perfmgr.client.MainMenuBar;
import com.sun.admin.perfmgr.client.PerfMgrMenuBar;
import com.sun.admin.perfmgr.client.TreeNodeData;
import com.sun.admin.perfmgr.client.VPerfMgr;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ResourceManager;

import javax.swing.ImageIcon;

/**
 * Parent System node. It shows no rows itself; it builds the Summary, Projects and Users child
 * nodes, each with its own Content.
 */
public class SystemContent extends Content {

    /**
     * Tree nodes of the sub-applications.
     */
    private VScopeNode summaryNode, usersNode, projectsNode;
    
    /** Small Summary Icon */
    private ImageIcon smallSummaryIcon;
    
    /** Large Summary Icon*/
    private ImageIcon largeSummaryIcon;
    
	/** Small Projects Icon */
    private ImageIcon smallProjectsIcon;
    
    /** Large Projects Icon*/
    private ImageIcon largeProjectsIcon;
    
    /** Small Users Icon */
    private ImageIcon smallUsersIcon;
    
    /** Large Users Icon*/
    private ImageIcon largeUsersIcon;
    
    /**
     * Perfmgr Menu Bar
     */
    private PerfMgrMenuBar pmMenuBar;
    
    /**
     * Resource keys for the child node names. PROJECT_NODE has the same text as the idKey set in
     * ProjectContent.
     */
    protected final static String SUMMARY_NODE = "SummaryNode";
    protected final static String USER_NODE = "UsersNode";
    protected final static String PROJECT_NODE = "ProjectsNode";
    
    /**
     * Creates a new SystemContent instance.
     */
    public SystemContent(VPerfMgr vpm) {
        super(vpm);
        // Shares the sorting key with SummaryContent. Only the width key is per class.
        sortPreferencesKey = "perfmgr.disablesorting";

        // Create column width preferences key. It is unique for every content
        colWidthPreferencesKey = 
            new StringBuffer().append(this.getClass().getName()).
            append(".colWidthPreferences").toString();
        
        // Create perfmgrmenubar
        pmMenuBar = new PerfMgrMenuBar(vpm,this);
        
        // Fetch the icons used by the tree nodes.
        smallSummaryIcon= vpm.loadImageIcon("sys_summary_admin_16.gif"); 
        largeSummaryIcon= vpm.loadImageIcon("sys_summary_admin_32.gif");
        smallProjectsIcon= vpm.loadImageIcon("sys_project_admin_16.gif"); 
        largeProjectsIcon= vpm.loadImageIcon("sys_project_admin_32.gif");
        smallUsersIcon= vpm.loadImageIcon("sys_user_admin_16.gif"); 
        largeUsersIcon= vpm.loadImageIcon("sys_user_admin_32.gif");
    }
    
    /**
     * Create tree nodes.
     *
     * @param parent TreeNode to which the children will be added
     */
    public void createSubAppNodes(VScopeNode parent) { 
	     
    // *************************************************************
    // 				Create Summary Node
    //**************************************************************
       
	    // Create the content for the Summary node.
	    Content content = new SummaryContent(theApp);
	
	    // Create the TreeNodeData object for the Summary node
	    String name = ResourceStrings.getString(bundle, SUMMARY_NODE);
	    // The last argument is the help name. The help page is loaded from "html/perf_" + help
	    // name + ".html", relative to the application class.
	    TreeNodeData data = new TreeNodeData
		(name, content, smallSummaryIcon, 
		largeSummaryIcon, "ctx_main_summary");
	    
	    // Create a VScopeNode, a Summary node, for the tree view.     
        VScopeNode node = new VScopeNode(
	    null, null, null, (SystemMenuBar) content.getMenuBar(), null, null,
	    smallSummaryIcon, largeSummaryIcon, data.getName(),
	    ResourceStrings.getString(bundle, "SummaryDesc"), null, -1, data);

        String help = ResourceManager.getLocalizedTextFile(
            "html/perf_"+ data.getHelpName() + ".html",
            theApp.getClass());
        node.setHTMLText(help);
        
        // Save this as the content's tree node
	    content.setTreeNode(node);

	    // There is only one internal root per tree node.
	    node.setInternalRoot(content.getInternalRoot());
	    // Set the tool for this node.  The tool is used for sorting.
        node.setTool(theApp);
        	    
	    // Add the node to the tree
	    parent.add(node);

      
    // *************************************************************
    // 				Create Projects Node
    //**************************************************************
       
	    // Create the content for the Projects node.
	    content = new ProjectContent(theApp);
	
	    // Create the TreeNodeData object for the Projects node
	    name = ResourceStrings.getString(bundle, PROJECT_NODE);
	    // Children appear in the tree in the order they are added: Summary, Projects, Users. Each
	    // block repeats the same steps with its own content, icons and help name.
	    data = new TreeNodeData
		(name, content, 
		smallProjectsIcon, largeProjectsIcon, "ctx_main_projects");
	    
	    // Create a VScopeNode, a Projects node, for the tree view.     
        node = new VScopeNode(
	    null, null, null, (SystemMenuBar) content.getMenuBar(), null, null,
	    smallProjectsIcon, largeProjectsIcon, data.getName(),
	    ResourceStrings.getString(bundle, "ProjectsDesc"), null, -1, data);

        help = ResourceManager.getLocalizedTextFile(
            "html/perf_"+data.getHelpName()+".html",
            theApp.getClass());
        node.setHTMLText(help);
        
        // Save this as the content's tree node
	    content.setTreeNode(node);

	    // There is only one internal root per tree node.
	    node.setInternalRoot(content.getInternalRoot());
	    // Set the tool for this node.  The tool is used for sorting.
	    node.setTool(theApp);
	    	    
	    // Add the node to the tree
	    parent.add(node);
      
        
    // *************************************************************
    // 				Create Users Node
    //**************************************************************
       
	    // Create the content for the Users node.
	    content = new UserContent(theApp);
	
	    // Create the TreeNodeData object for the Users node
	    name = ResourceStrings.getString(bundle, USER_NODE);
	    data = new TreeNodeData
		(name, content, 
		smallUsersIcon, largeUsersIcon, "ctx_main_users");
	    
	    // Create a VScopeNode, a Users node, for the tree view.     
        node = new VScopeNode(
	    null, null, null, (SystemMenuBar) content.getMenuBar(), null, null,
	    smallUsersIcon, largeUsersIcon, data.getName(),
	    ResourceStrings.getString(bundle, "UsersDesc"), null, -1, data);

        help = ResourceManager.getLocalizedTextFile(
            "html/perf_"+data.getHelpName()+".html",
            theApp.getClass());
        node.setHTMLText(help);
        
        // Save this as the content's tree node
	    content.setTreeNode(node);

	    // There is only one internal root per tree node.
	    node.setInternalRoot(content.getInternalRoot());
	    // Set the tool for this node.  The tool is used for sorting.
        node.setTool(theApp);
        	    
	    // Add the node to the tree
	    parent.add(node);
        
        
    }

    /**
     * System does not support a find.
     */
    public void find(Object param) {
    }
    
    /**
     * Get the perfmgr menu bar
     */
    public MainMenuBar getMenuBar() {
	    // This node uses the general PerfMgrMenuBar; its child nodes use SystemMenuBar.
	    return pmMenuBar;
    }

    /**
     * Returns a string indicating what type of object we are working with.
     */
    public String whatAmI() {
	    return ResourceStrings.getString(bundle, "BEANNAME");
    }

    /**
     * No attribute columns used. 
     */
    public String[][] getColumnHeaders() {
        // Returning null means no result columns are shown at this level.
        return null;
    };
    
    /**
     * Nothing to refresh at this level.
     */
    public void refresh(boolean bSilent) {
    };
    
    /**
     * Nothing to clear at this level.
     */
    public void clear(boolean bUpdateScope, boolean bClearData) {
    };
    
    /**
     * Dummy function to display on the info bar the number of entries.
     */
    public void updateInfoBar() {
    }
    
    /**
     * No logical default columns need to be added
     */
    public void updateDefaultColumns() {
    }

    /**
     * Preferences are not used at this level.
     */
    protected void setUpdatePreferences(boolean bUpdate) {
    }
    
    /**
     * No preferences to update at this level.
     */
    protected void updatePreferences() {
    }
}
