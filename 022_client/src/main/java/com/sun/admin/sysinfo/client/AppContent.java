/*
 * Shows the system information for the console and opens the date and time editor. refresh reads
 * the data from the server on a worker thread, with a busy panel in the result pane meanwhile. It
 * then installs the info widget with the new data and posts the status and scope updates back on
 * the Swing thread. The SysInfoData read by refresh is kept in a field and read again by dateTime,
 * which refreshes its time values and passes it to the dialog. Both actions toggle the console's
 * wait state and the date/time action around their work.
 */
package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.sysinfo.common.SysInfoData;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VBusyPanel;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class AppContent extends Content {
    private ResourceBundle bundle;

    private String fetchInfo;
    private String fetchInfoDone;

    private SysInfoData sysInfoData;
    private VScopeNode rootNode = null;
    private ListProperties listProperties = null;
    /**
     * Marks a running refresh. It is set on the caller's thread and cleared on the Swing thread
     * when the read ends. It hides the protected field of the same name in Content, and the
     * accessors below use this one.
     */
    private boolean bRefreshInProgress = false;

    public AppContent(VSysInfo theApp) {
	super(theApp);
	this.bundle = theApp.getResourceBundle();

	fetchInfo = ResourceStrings.getString(bundle, "FetchSysInfo");
	fetchInfoDone = ResourceStrings.getString(bundle, "FetchSysInfoDone");

	rootNode = theApp.getScopeNode();
	rootNode.setMenuBar(theApp.getMenuBar());
	rootNode.setToolBar(theApp.getToolBar());
    }

    public String whatAmI() {
	return ResourceStrings.getString(bundle, "BEANNAME");
    }

    public SysInfoData getSysInfoData() {
	return sysInfoData;
    }

    public void dateTime() {
	// Disabled so the action cannot open a second dialog. It is enabled again when the frame
	// window closes or when the dialog cancels.
	theApp.setDateTimeEnabled(false);

	Thread updateThread = new Thread() {
	    public void run() {
		theApp.waitOn();

		final VFrame vFrame = new VFrame();

		// If the time update fails, the error is reported and the dialog still opens with the data
		// the last refresh stored.
		try {
		    theApp.getSystemInfo().updateTimeData(sysInfoData);
		} catch (Exception e) {
		    theApp.reportErrorException(e);
		}

		final DateTimeDialog dlg = new DateTimeDialog(theApp, sysInfoData);

                dlg.setContainer(vFrame);
		// Centers the new frame over the console frame, which is read from the console properties.
		vFrame.showCenter((Component) 
                    theApp.getProperties().getPropertyObject("vconsole.frame"));
                vFrame.addWindowListener(
                    new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                            theApp.setDateTimeEnabled(true);
                            vFrame.close();
                        }
                    }
                );

		dlg.setVisible(true);

		theApp.waitOff();
	    }
	};

	updateThread.start();
    }

    public void refresh() {
	// A call made while a read is running returns at once, so reads never run on top of each
	// other.
	if ( isRefreshInProgress()) return;
	setRefreshInProgress(true);
	clear();

	theApp.waitOn();

	// The busy panel and the scope update event are added only when a busy panel is not already
	// showing.
	if (!(theApp.getScopeNode().getResultPane() instanceof VBusyPanel)) {
	    theApp.getScopeNode().setResultPane(new VBusyPanel(fetchInfo));
	    theApp.fireConsoleAction(new VConsoleEvent(theApp,
					"vconsole.updatescope",
				        theApp.getScopeNode()));
	}

        Thread readThread = new Thread() {
	    public void run() {

                // reads data from server

                try {
                    sysInfoData = theApp.getSystemInfo().getSystemInfo();
		    // Date/time editing is allowed only with write authorization and when the server sent
		    // both a date-time and a time-zone list. For example, a null time-zone list leaves the
		    // action disabled.
		    theApp.setDateTimeEnabled(theApp.getSystemInfo().hasWriteAuthorization() && sysInfoData.getDateTime() != null 
					      && sysInfoData.getTimeZones() != null );
		    theApp.getSysInfoWidget().init(sysInfoData);
		    theApp.getScopeNode().setResultPane(theApp.getSysInfoWidget());

                } catch (Exception e) {

                    // moves exception info over to GUI CODE

                    final Exception sysInfoException = e;
                    try {
                        // invokeAndWait runs the report on the Swing thread and holds the worker
                        // until it is done, so the error shows before the status bar step.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                theApp.reportErrorException(sysInfoException);
                            }
                        });
                    } catch (Exception exc) {
                        // do nothing
                    }
                }

                // updates status bar

                try {
                    // Runs after both success and failure, so the in-progress flag is always
                    // cleared and the waitOn from refresh is matched by waitOff.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            theApp.setStatusBar(fetchInfoDone);
                            bRefresh = true;
		            setRefreshInProgress(false);
		            theApp.fireConsoleAction(new VConsoleEvent(theApp,
					"vconsole.updatescope",
					theApp.getScopeNode()));

                            theApp.waitOff();
                        }
                    });
                } catch (Exception e) {
                    // do nothing
                }
	    }
        };
	readThread.start();
    }

    public void clear() {
	theApp.setStatusBar("");
	theApp.setInfoBar("");
	bRefresh = true;
    }
    public synchronized boolean isRefreshInProgress() {
		return bRefreshInProgress;
    }
    private void setRefreshInProgress(boolean bRFIP ) {
		bRefreshInProgress = bRFIP;
    }

    /**
     * Fills the "logs" pattern with the count as argument {0}. For example, 3 selected items give
     * the pattern with {0} replaced by 3.
     */
    public void updateStatusBar(int n_selected) {
	String messageFormat = ResourceStrings.getString(bundle, "logs");
	Object msgArgs[] = new Object[1];
	msgArgs[0] = new Integer(n_selected);

	String message = MessageFormat.format(messageFormat, msgArgs);
	theApp.setStatusBar(message);
    }

}
