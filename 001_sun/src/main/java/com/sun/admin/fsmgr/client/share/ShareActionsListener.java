/*
 * Dispatches share menu commands: a new share and an unshare each run on their own background
 * thread, bracketed by the app's waitOn/waitOff busy state, while viewing properties is handed to
 * the tree's current content. A new share first checks the default security mode, then builds the
 * add-share wizard and places it in a modal dialog.
 */
package com.sun.admin.fsmgr.client.share;

import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrException;
import com.sun.management.viper.console.gui.VDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

public class ShareActionsListener implements ActionListener {

    public final static String NEW_SHARE = "NewShare";
    public final static String UNSHARE = "Unshare";
    public final static String VIEW_PROPS = "ViewProperties";

    public final static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    private boolean isUserAction;

    // App reference
    VFsMgr theApp;

    private ResourceBundle bundle;

    public ShareActionsListener(VFsMgr theApp) {
       this(theApp, true);
    }

    public ShareActionsListener(VFsMgr theApp, boolean isUserAction) {
	this.theApp  = theApp;
        this.isUserAction = isUserAction;
        bundle = theApp.getResourceBundle();

    }


    public void actionPerformed(ActionEvent e) {
        // A user action is dropped while the app is busy, so a second click cannot start a
        // parallel operation; a listener built with isUserAction false ignores the busy state.
        if (isUserAction && theApp.isWaitOn())  {
                    return;
        }

	String cmd = e.getActionCommand();

	if (cmd.equals(NEW_SHARE)) {
	    Thread t = new Thread() {
		public void run() {
		    theApp.waitOn();
		    String mode = FsMgrShareData.getDefaultSecurityMode();
		    // A default mode other than these six names stops before the wizard is built, clearing
		    // the busy state and reporting the mode.
		    if (!(mode.equals("sys") ||
			  mode.equals("dh") ||
			  mode.equals("none") ||
			  mode.equals("krb5") ||
			  mode.equals("krb5i") ||
			  mode.equals("krb5p"))) {
			theApp.waitOff();
			FsMgrException fsme = new FsMgrException("EXM_FSS_SEC_MODE",
								  mode);
			theApp.reportErrorException(fsme);
			return;
		    }
		    FsMgrAddShareWizard wiz = new FsMgrAddShareWizard(theApp);
		    wiz.init();
		    // The busy state is cleared once the wizard is initialised, before it is shown.
		    theApp.waitOff();
		    wiz.setVisible(true);
		    wiz.start();
		    VDialog dialog = new VDialog(theApp.getFrame(), true);
		    wiz.setContainer(dialog);
		    dialog.showCenter(theApp.getFrame());
		}
	    };
	    t.start();
	} else if (cmd.equals(UNSHARE)) {
	    unshareSelectedShare();
	} else if (cmd.equals(VIEW_PROPS)) {
	   theApp.getTree().getCurrentContent().viewProperties();
	} else {
	    // Unrecognised commands are only traced; nothing else happens.
	    theApp.Trace("Unimplemented feature:"+cmd);
	}
    }

    /** Refresh the table.
     */
    private void refresh() {
	theApp.getTree().getCurrentContent().refresh();
    }

    /**
     * Unshare the selected entry in a background thread.
     */
    private void unshareSelectedShare() {

	Thread t = new Thread() {
	    public void run() {
		ShareCacheEntry se = (ShareCacheEntry) theApp.getTree().getCurrentContent().getSelectedEntry();
		// Sanity check, can't happen if menu is handled correctly
		if (se == null) {
		    // waitOff runs here although this thread has not yet called waitOn.
		    theApp.waitOff();
		    return;
		}
		UnshareAction a = new UnshareAction(theApp, se);
		theApp.waitOn();
		a.unshare();
		theApp.waitOff();
	    }
	};
	t.start();
    }
}
