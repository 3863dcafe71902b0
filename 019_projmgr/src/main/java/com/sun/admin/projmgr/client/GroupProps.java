package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.projmgr.common.ProjectObj;

import java.lang.reflect.Array;
import java.util.ResourceBundle;
import java.util.Vector;

// Group Properties
public class GroupProps extends ProjMgrPropsPanel {
	private MemSelFilterPanel groupsPanel;
	private GenInfoPanel infoPanel;
	private VProjMgr theApp;
	private ResourceBundle bundle;
	private boolean isNew;

	public GroupProps(VProjMgr theApp, ProjectObj proj,
		GenInfoPanel infoPanel, boolean isNew)
	{
		super();
		this.theApp = theApp;
		bundle = theApp.getResourceBundle();
		this.infoPanel = infoPanel;
		this.isNew = isNew;

		//create the gui
		createGui(proj);

		//Set up context help whenever a component takes focus.
		Vector nodes = new Vector(6);
		// One listener covers the first four member-selector components; the last two get no help
		// listener.
		ProjMgrContextHelpListener contextHelpListener = new ProjMgrContextHelpListener(theApp, nodes, infoPanel,
			"new_grps_umemlist");
		groupsPanel.getMemSelct().setFocusListeners(contextHelpListener,
			contextHelpListener,
			contextHelpListener,
			contextHelpListener,
			null,
			null);
		ProjMgrContextHelpListener contextHelpListener2 = new ProjMgrContextHelpListener(theApp, nodes, infoPanel,
			"new_grps_filter");
		groupsPanel.setUpFilterHelp(contextHelpListener2);

		// Load the help in a separate thread.
		new Thread() {
			public void run() {
				try {
					ContextHelpListener.loadHelp(
						(ProjMgrContextHelpListener)
							getFocusListener());
				}
				catch (Exception x) {
					// ignore
				}
			}
		}.start();
	}

	private void createGui(ProjectObj project)
	{
		String groupLabel = ResourceStrings.getString(bundle, "proj_groups");

		String filterHelp = "filter_group_name";

		// Fetch the available group names
		UserMgrUtility userMgr = new UserMgrUtility(theApp);

		// Starts empty so the panel is still built if the group lookup fails; the error is
		// reported instead.
		Vector groups = new Vector();
		try {
			groups = userMgr.getGroupNames(null);
			Sort.sort(groups);
		} catch(AdminException e) {
			theApp.reportErrorException(e);
		}

		// Only do this stuff if editing
		Vector projGroups = new Vector();
		// A new project starts with no assigned groups.
		if (isNew == false) {
			String[] groupArray = project.getProjectGroups();

			if (groupArray != null) {
				int len = Array.getLength(groupArray);
				// Copies the stored groups in their existing order.
				for (int n = 0; n < len; n++) {
					projGroups.insertElementAt(
						groupArray[n], n);
				}
			}
		}

		groupsPanel = new MemSelFilterPanel(theApp,
			groups, projGroups, groupLabel, filterHelp);
		add(groupsPanel);

	}

	/**
	* There is no syntax to check so just return true.
	*/
	public boolean isSyntaxOK()
	{
		// Always true.
		return true;
	}

	/**
	* Update the properties of the proj object.
	*/
	public ProjectObj updateProps(ProjectObj project)
	{
		// Update the groups.
		Vector groups = groupsPanel.getMemSelct().getOutItems();
		// An empty selection yields an empty array, not null.
		String[] groupArray = new String[groups.size()];

		for (int n = 0; n < groups.size(); n++) {
			groupArray[n] = (String)groups.elementAt(n);
		}
		project.setProjectGroups(groupArray);
		return project;
	}

	/**
	* Get the file name for the help.
	*/
	public String getHelpName()
	{
		return "new_grps";
	}
}
