package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.DiskMgrException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * The text of the warning shown for a disk that has no Solaris fdisk
 * partition (or, on SPARC, no slices). Its listener, run by the warning's
 * continue button, creates the default fdisk partition (one Solaris
 * partition over the whole disk) and shows the disk again.
 */
public class NoSolarisPanel extends JPanel {

    private VDiskMgr theApp;
    private DiskData diskData;

    public NoSolarisPanel(VDiskMgr theApp, DiskData diskData) {
	this.theApp = theApp;
	this.diskData = diskData;
	ResourceBundle bundle = theApp.getResourceBundle();

	setLayout(new GridBagLayout());
	Object[] args = { diskData.getDiskName() };
	String text = MessageFormat.format(
	    ResourceStrings.getString(bundle, "no_solaris_text"), args);
	FlowArea area = new FlowArea(text, 40);
	area.setSize(area.getPreferredSize());
	Constraints.constrain(this, area, 0, 0, 1, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
	    6, 6, 6, 6);
    }

    public ActionListener getListener() {
	return new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// The content is refreshed away from the event thread.
		new Thread() {
		    public void run() {
			theApp.waitOn();
			try {
			    theApp.getDiskMgr().createDefaultFdiskPartition(
				diskData);
			    theApp.getTree().getCurrentContent().refresh();
			} catch (DiskMgrException dme) {
			    theApp.reportErrorException(dme);
			}
			theApp.waitOff();
		    }
		}.start();
	    }
	};
    }
}
