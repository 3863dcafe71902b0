/*
 * Sets up the project list view by filling the inherited SystemObjectContent fields (preference
 * keys, column and resource keys, status messages, busy panel and icons), and supplies the raw
 * project rows from the performance manager service, returning an empty vector when that call
 * throws AdminException.
 */
package com.sun.admin.perfmgr.client.system;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.client.VPerfMgr;
import com.sun.management.viper.console.gui.VBusyPanel;

import java.util.Vector;

public class ProjectContent extends SystemObjectContent {
    public ProjectContent(VPerfMgr vpm) {
        super(vpm);
        // The key is built from the runtime class name, giving
        // "com.sun.admin.perfmgr.client.system.ProjectContent.sortPreferences", so a subclass
        // would store its preferences under its own key.
        sortPreferencesKey = 
            new StringBuffer().append(this.getClass().getName()).
            append(".sortPreferences").toString();

        colWidthPreferencesKey = 
            new StringBuffer().append(this.getClass().getName()).
            append(".colWidthPreferences").toString();

        columnName = "SystemProjectNameCol";
        infoBarContents = "ProjectListContents";
        idKey = "ProjectsNode";

        fetchMsg = ResourceStrings.getString(bundle, "FetchProjectsTitle");
        fetchDoneMsg = ResourceStrings.getString(bundle, "FetchProjectsDone");
        // The panel is built only after fetchMsg has been assigned, because it shows that message
        // while projects load.
        busyPanel = new VBusyPanel(fetchMsg);
        
        smallIcon = vpm.loadImageIcon("sys_project_admin_16.gif"); 
        largeIcon = vpm.loadImageIcon("sys_project_admin_32.gif"); 
    }
    
    /**
     * Retrieve project raw data.
     */
    protected Vector getSystemObjectData() {
        Vector data;
 
        try {
            data = theApp.getPerfMgr().getSystemProjectData();
        } catch ( AdminException e ) {
            // Fall back to an empty list
            data = new Vector(0);
        }
        return data;
    }
}
