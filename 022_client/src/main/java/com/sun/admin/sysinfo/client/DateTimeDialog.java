/*
 * Dialog for changing the server's date, time and time zone. Edits go to a clone of the
 * SysInfoData, so the caller's object keeps the values that were read. The date-time panel reports
 * edits through setDateChanged, setTimeChanged and setTimeZoneChanged, which keep OK enabled only
 * while at least one flag is true. OK starts a worker thread that writes the changed values and
 * then refreshes the content. Cancel only closes the frame and enables the date/time action again.
 */
package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.sysinfo.common.SysInfoData;
import com.sun.admin.sysinfo.common.SysInfoException;
import com.sun.admin.sysinfo.common.TimeZoneData;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class DateTimeDialog extends VOptionPane {

    // help cache for help system

    public static final int HELP_CACHE_SIZE = 1;

    GenInfoPanel infoPanel;
    Vector helpCache;
    SysInfoContextHelpListener helpListener;

    VSysInfo theApp;
    ResourceBundle bundle;
    DateTimeDialog dialog;
    SysInfoData sysInfoData;
    SysInfoData newSysInfoData;
    DateTimePanel dateTimePanel;
    private JButton okBtn;
    private JButton cancelBtn;
    GridBagConstraints gbc;
    private boolean bTimeZoneChanged = false;
    private boolean bTimeChanged = false;
    private boolean bDateChanged = false;

    public DateTimeDialog(VSysInfo theApp, SysInfoData sysInfoData) {

	this.theApp = theApp;
	this.bundle = theApp.getResourceBundle();

	dialog = this;
	gbc = new GridBagConstraints();
	this.sysInfoData = sysInfoData;
	// The panel edits this copy, and only the worker thread sends it to the server.
	newSysInfoData = (SysInfoData)sysInfoData.clone();
	setTitle(ResourceStrings.getString(bundle, "DateTimeTitle"));

        // build Generic Info Panel

        infoPanel = new GenInfoPanel(this);

	// add context help.
	// focus listener triggers help display

	helpCache = new Vector(HELP_CACHE_SIZE);

	// The focus listener shows the help topic "sysinfo_datetime_gen" and uses a help cache sized
	// to HELP_CACHE_SIZE, which is one entry.
	helpListener =
		new SysInfoContextHelpListener(theApp, helpCache, infoPanel,
			     "sysinfo_datetime_gen");

	infoPanel.setFocusListener(helpListener, true);

	// add panel to bottom

        JPanel buttonPanel = buildBtnPanel();
        JComponent buttonPaneContainer = getButtonPane();
	// The pane's default buttons are removed and replaced by the OK and Cancel panel.
	buttonPaneContainer.removeAll();
	buttonPaneContainer.setLayout(new GridBagLayout());
	Constraints.constrain(buttonPaneContainer, buttonPanel, 0, 0, 1, 1,
					GridBagConstraints.BOTH, GridBagConstraints.WEST,
					1.0, 1.0, 0, 0, 0, 0);

	dateTimePanel = new DateTimePanel(theApp, this, newSysInfoData);

	JComponent container = getContentPane();
	container.setLayout(new GridBagLayout());
	Constraints.constrain(container, dateTimePanel, 0, 0, 1, 1,
			      GridBagConstraints.BOTH, GridBagConstraints.WEST,
			      1.0, 1.0, 0, 0, 0, 0);
    }

    protected JPanel buildBtnPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // build buttons

        JPanel leftPanel = new JPanel();
        // The empty left panel has horizontal weight 1.0 and takes the extra width, which pushes
        // the buttons to the right.
        Constraints.constrain(panel, leftPanel, 0, 0, 1, 1, 
        		      GridBagConstraints.HORIZONTAL, 
        		      GridBagConstraints.WEST, 1.0, 0.0, 
                              0, 0, 0, 0);
        BtnListener listener = new BtnListener();
        String lokLabel = new String(ResourceStrings.getString(bundle, "ok"));
        okBtn = new JButton(lokLabel);
        // OK starts disabled and stays that way until a change flag is set.
        okBtn.setEnabled(false);
        okBtn.addActionListener(listener);
        Constraints.constrain(panel, okBtn, 1, 0, 1, 1, 
		      GridBagConstraints.NONE, 
		      GridBagConstraints.WEST, 0.0, 0.0, 
                              6, 6, 6, 6);
        String lcancelLabel = new String(ResourceStrings.getString(bundle, "cancel"));
        cancelBtn = new JButton(lcancelLabel);
        cancelBtn.addActionListener(listener);
        Constraints.constrain(panel, cancelBtn, 2, 0, 1, 1, 
		      GridBagConstraints.NONE, 
		      GridBagConstraints.WEST, 0.0, 0.0, 
                              6, 6, 6, 6);

	return panel;
    }

    protected void defaultAction() {

	// Disabled first, so a second click cannot start another write thread.
	okBtn.setEnabled(false);

	// Server writes run on a worker thread, which reads the page again when they are done. The
	// dialog closes without waiting for that thread.
	Thread updateThread = new Thread() {
	    public void run() {
		Calendar cal = dateTimePanel.getCalendar();

		// Date and time are written together, so a change to either one sends the whole calendar.
		if (bTimeChanged || bDateChanged) {
		    newSysInfoData.setDateTime(cal);
		    try {
			theApp.getSystemInfo().setDateTime(newSysInfoData);
		    } catch (SysInfoException e) {
				theApp.reportErrorException(e);
		    }
		}
		if (bTimeZoneChanged) {
		    // The panel's selected index is used as an index into the copy's time-zone list, so
		    // the two must be in the same order.
		    int index = dateTimePanel.getTimeZoneIndex();
		    TimeZoneData tz = (TimeZoneData)newSysInfoData.
							getTimeZones().
							elementAt(index);

		    newSysInfoData.setCurrentTimeZone(tz);
		    try {
			theApp.getSystemInfo().setTimeZone(newSysInfoData);
		    } catch (SysInfoException e) {
				theApp.reportErrorException(e);
		    }
		    // The panel is reloaded from the copy, which now holds the new current zone.
		    dateTimePanel.init(newSysInfoData);
		}
		// the page is read again once the changes are made
		theApp.getContent().refresh();
	    }
	};
	updateThread.start();

	// Uses the cancel path to close the frame and enable the date/time action again.
	cancelAction();
	if (bTimeZoneChanged)
	{
		// The notice is shown only when the time zone changed.
		new ErrorDialog(theApp.getFrame(), 
			     ResourceStrings.getString(bundle, "TimeZoneChangedTitle"),
			     ResourceStrings.getString(bundle, "TimeZoneChangedText"),
			     true);
	}
    }

    protected void cancelAction() {

	getParentFrame().dispose();
	theApp.setDateTimeEnabled(true);
    }

    private void setOKEnabled(boolean set) {

	okBtn.setEnabled(set);

	validate();
	repaint();
    }

    protected void setTimeZoneChanged(boolean set) {

	bTimeZoneChanged = set;

	// OK is enabled while any flag is true. For example, date true and the others false enables
	// OK, and setting date back to false disables it.
	setOKEnabled(bDateChanged || bTimeChanged || bTimeZoneChanged);
    }

    protected void setTimeChanged(boolean set) {

	bTimeChanged = set;

	setOKEnabled(bDateChanged || bTimeChanged || bTimeZoneChanged);
    }

    protected void setDateChanged(boolean set) {

	bDateChanged = set;

	setOKEnabled(bDateChanged || bTimeChanged || bTimeZoneChanged);
    }

    private JFrame getParentFrame() {

        // Returns the container given to setContainer, cast to JFrame.
        return (JFrame)getContainer();
    }

    class BtnListener implements ActionListener {

        public void actionPerformed(ActionEvent ae) {

	    // Any other source, which is only Cancel, closes the dialog without writing.
	    if (ae.getSource() == okBtn) {

		defaultAction();

	    } else {

		cancelAction();
	    }
    	}
    }
}
