/*
 * Shows a disk's fdisk partition table as a read-only property sheet. The constructor stores the
 * DiskData and option pane, then calls constructPanel. constructPanel lays out four column panels,
 * for partition number, size, use and active flag, each holding a header label and then one label
 * per FdiskData in getVPartitions. The sheet lifecycle methods do nothing, and apply and stop
 * return false.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.admin.diskmgr.common.FdiskData;
import com.sun.management.viper.console.gui.VOptionPane;
import com.sun.management.viper.console.gui.propsheet.VPropertySheet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DiskFdiskPropPanel 
 extends VPropertySheet implements AbstractPropsPanel {

    public static final String NAME = "Fdisk Properties";
    /**
     * Initial capacity of helpCache.
     */
    public static final int HELP_CACHE_SIZE = 1;
  
    GenInfoPanel infoPanel;
    Vector helpCache;
    DiskMgrContextHelpListener helpListener;
    private VOptionPane optionPane;
    public ResourceBundle bundle;
    private GridBagConstraints gbc;
    private DiskData diskData; 
    private ActionString actionString;
  
    /**
     * diskData and bundle must be set before constructPanel runs, since it reads the partition
     * list and localized strings.
     */
    public DiskFdiskPropPanel(
    VDiskMgr mainWindow, DiskData diskData, VOptionPane optionPane, 
    String name, String description) {

        super(name, description);

        this.diskData = diskData;
        gbc = new GridBagConstraints();
        bundle = mainWindow.getResourceBundle();
        this.optionPane = optionPane;
        infoPanel = new GenInfoPanel(optionPane);
        helpCache = new Vector(HELP_CACHE_SIZE);
        constructPanel();
    }

    private void constructPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // Each column is its own GridBagLayout panel. The rows line up across columns only because
        // every column gets one header and one label per partition, placed with the same counter
        // i.
        JPanel mainInfo = new JPanel();
        mainInfo.setLayout(new GridBagLayout());
        String partition = ResourceStrings.getString(bundle, "DiskFdiskPartition");
        JLabel partitionLabel = new JLabel(partition);
        Constraints.constrain(mainInfo, partitionLabel, 0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.0,0.0,12,12,6,12); 

        JPanel sub1 = new JPanel();
        sub1.setLayout(new GridBagLayout());
        String size = ResourceStrings.getString(bundle, "DiskFdiskSize");
        JLabel sizeLabel = new JLabel(size);
        Constraints.constrain(sub1, sizeLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 12, 12, 6, 12);

        JPanel sub2 = new JPanel();
        sub2.setLayout(new GridBagLayout());
        String usedFor = ResourceStrings.getString(bundle, "DiskFdiskUsedFor");
        JLabel usedForLabel = new JLabel(usedFor);
        Constraints.constrain(sub2, usedForLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 12, 12, 6, 12);

        JPanel sub3 = new JPanel();
        sub3.setLayout(new GridBagLayout());
        String active = ResourceStrings.getString(bundle, "DiskFdiskActive");
        JLabel activeLabel = new JLabel(active);
        Constraints.constrain(sub3, activeLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 12, 12, 6, 12);

        // i starts at 1 because each header was placed with 0 in that argument; with three
        // partitions, the labels take 1, 2 and 3. An empty partition list leaves only the headers.
        int i=1;
        Enumeration e = diskData.getVPartitions().elements();
        while (e.hasMoreElements()) {
            FdiskData f = (FdiskData)(e.nextElement());

            // getPartition returns a short, printed in decimal.
            JLabel partitionLabel1 = new JLabel(Short.toString(f.getPartition()));
            Constraints.constrain(mainInfo, partitionLabel1, 0,i,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.0,0.0,6,12,6,12);

            String size1 = (ResourceStrings.getString(bundle, "Megabytes"));
            // Sizes use formatSuffix with the localized megabytes unit, as the slice list does.
            JLabel sizeLabel1 = new JLabel(Content.formatSuffix(f.getSize(), size1));
            Constraints.constrain(sub1, sizeLabel1, 0,i,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.0,0.0,6,12,6,12);
    
            // format { using Solaris }
            String usedFor1 = f.getUsedForString();
            // A null used-for string falls back to the localized unknown text.
            if (usedFor1 == null) {
                usedFor1 = ResourceStrings.getString(bundle, "unknown");
            }
            JLabel usedForLabel1 = new JLabel(usedFor1);
            Constraints.constrain(sub2, usedForLabel1, 0,i,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.0,0.0,6,12,6,12);

            // format { Yes }
            JLabel yesNo = new JLabel(ResourceStrings.getString(bundle, "Yes"));
            // The label starts as Yes and is switched to No for an inactive partition.
            if (!f.getActive())
                yesNo.setText(ResourceStrings.getString(bundle, "No"));
            Constraints.constrain(sub3, yesNo, 0, i, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 6, 12, 6, 12);

            i++;    
        }

        // The column panels are placed at positions 0 to 3. The two empty JPanels that follow are
        // the only ones given HORIZONTAL or VERTICAL fill and a 1.0 weight, so they take the spare
        // space rather than the columns.
        Constraints.constrain(panel, mainInfo, 0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
        Constraints.constrain(panel, sub1, 1,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
        Constraints.constrain(panel, sub2, 2,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
        Constraints.constrain(panel, sub3, 3,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
        Constraints.constrain(panel, new JPanel(), 4,0,1,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1.0,0.0,0,0,0,0);
        Constraints.constrain(panel, new JPanel(), 0,1,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.WEST,0.0,1.0,0,0,0,0);

        this.setLayout(new GridBagLayout());
        Constraints.constrain(this, panel, 0,0,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1.0,1.0,0,0,0,0);
    }

    /**
     * The lifecycle hooks are empty because the panel only displays data.
     */
    public void dialogDataInitialize(Object obj) {}

    public void dialogDataExchange(Object obj) throws DiskMgrException {}

    public void start() {}

    public void reset() {}

    public boolean apply() {
        return false;
    }

    public boolean stop() {
        return false;
    } 
}
