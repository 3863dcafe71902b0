/*
 * Handles mount-related action commands for the file system manager: it opens an add-mount wizard,
 * unmounts the selected entry, or shows the current content's properties. Wizard creation and
 * unmounting run on new threads, inside the app's waitOn/waitOff calls. While that wait state is
 * on, user-triggered events are ignored.
 */
package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.fsmgr.client.VFsMgr;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

public class MountActionsListener implements ActionListener {

    public static final String NEW_MOUNT = "NewMount";
    public static final String UNMOUNT = "Unmount";
    public static final String VIEW_PROPS = "ViewProperties";
    /**
     * Read once when the class loads and used to centre the wizard.
     */
    public static final Dimension screenSize =
        Toolkit.getDefaultToolkit().getScreenSize();
    
    /**
     * The one-argument constructor sets this to true; when it is false, events are handled even
     * while the app is waiting.
     */
    private boolean isUserAction;
    
    VFsMgr theApp;

    private ResourceBundle bundle;

    public MountActionsListener(VFsMgr theApp) {
        this(theApp, true);
    }

    public MountActionsListener(VFsMgr theApp, boolean isUserAction) {
        this.theApp = theApp;
        this.isUserAction = isUserAction;
        this.bundle = theApp.getResourceBundle();
    }

    public void actionPerformed(ActionEvent e) {
		
        // Drops repeat clicks while a wizard build or unmount is still running.
        if(isUserAction && theApp.isWaitOn()) {
            return;
        }
	
        String action = e.getActionCommand();

        if (action.equals(NEW_MOUNT)) {
            Thread addMountThread = new Thread() {
                    public void run() {
                        FsMgrAddMountWizard amw;
                        // The wait state covers only building the wizard and is cleared before it
                        // is packed and shown.
                        theApp.waitOn();
                        amw = new FsMgrAddMountWizard(theApp);
                        theApp.waitOff();
                        amw.pack();
                        // For a 1280-wide screen and a 400-wide wizard, x = 640 - 200 = 440.
                        amw.setLocation(screenSize.width/2 - amw.getSize().width/2,
                                        screenSize.height/2 - amw.getSize().height/2);
                        amw.setVisible(true);
                    }
                };
            addMountThread.start();
        }
        else if (action.equals(UNMOUNT)) {
            unmountSelectedMount();
        }
        else if (action.equals(VIEW_PROPS)) {
            theApp.getTree().getCurrentContent().viewProperties();
        } else
            theApp.Trace("Unimplemented feature:"+action);
    }
    
    private void refresh() {
        theApp.getTree().getCurrentContent().refresh();
    }
    
	private void unmountSelectedMount() {
		Thread umountThread = new Thread() {
                public void run() {
                    MountCacheEntry mce = (MountCacheEntry)theApp.
                        getTree().getCurrentContent().getSelectedEntry();
                    // With no selection, the thread ends without touching the wait state.
                    if(mce == null) return;

                    final UnmountAction umount = new UnmountAction(theApp, mce);
                    theApp.waitOn();
                    umount.unmount();
                    theApp.waitOff();
                }
            };
		umountThread.start();		    
    }
}
