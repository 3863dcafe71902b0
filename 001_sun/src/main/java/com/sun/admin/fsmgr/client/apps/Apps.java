package com.sun.admin.fsmgr.client.apps;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Panel listing the file system manager applications.
 * It contains a control panel with a menubar and toolbar,
 * and a content panel showing the applications.
 */
public class Apps
    extends FsMgrPanel
{
    private AppsCache appsCache = new AppsCache();
    private AppsViewPanel contentPanel;
    private AppsMenuBar menuBar;
    private AppsToolBar toolBar;
    /**
     * The most recently constructed Apps becomes the shared instance. AppsIconView and the actions
     * listener reach the cache and content panel through it.
     */
    private static Apps instance;

    /**
     * Creates the applications panel.
     */
    public Apps()
    {
        super();
        // Set before the content panel is built, so objects created from here can already reach
        // this panel through getInstance.
        instance = this;
        contentPanel = new AppsViewPanel();
    }

    /**
     * Updates the panel by refreshing it.
     */
    public void update()
    {
        refresh();
    }
    
    /**
     * Use by this object to refresh itself visually.
     */
    public void refresh()
    {
        // remove all components from the display panel
        removeAll();
	// The status is cleared while rebuilding and set again at the end of refresh.
	FsMgr.getFsMgr().setStatusBar("");

        // recreate all the components
        setLayout(new GridBagLayout());

	JPanel controlPane = new JPanel();
	controlPane.setLayout(new GridBagLayout());

	// Each refresh creates a new menubar and toolbar, but re-adds the same content panel.
	menuBar = new AppsMenuBar();

        // constrain the menubar
        Constraints.constrain
            (controlPane,
             menuBar,
             0,
             GridBagConstraints.RELATIVE,
             1,
             1,      // gridwidth, gridheight
             GridBagConstraints.HORIZONTAL,
             GridBagConstraints.WEST,
             1.0,
             0.0,    // weightx, weighty
	     0, 0, 0, 20);   // Insets top, left, bottom, right

        menuBar.setBorderPainted(false);
	toolBar = new AppsToolBar();
        Constraints.constrain
            (controlPane,
             toolBar,
             1,
             GridBagConstraints.RELATIVE,
             1,
             1,      // gridwidth, gridheight
             GridBagConstraints.BOTH,
             GridBagConstraints.WEST,
             0.0,
             0.0,    // weightx, weighty
	     0, 0, 0, 0);   // Insets top, left, bottom, right

	// The control pane sits at the top left with no fill. The content panel below takes all the
	// extra space through its 1.0 weights.
	Constraints.constrain
            (this,
             controlPane,
             0,
             GridBagConstraints.RELATIVE,
             1,
             1,      // gridwidth, gridheight
             GridBagConstraints.NONE,
             GridBagConstraints.WEST,
             0.0,
             0.0,    // weightx, weighty
	     0, 0, 0, 0);   // Insets top, left, bottom, right

        // constrain the contentPanel
        Constraints.constrain
            (this,
             contentPanel,
             0,
             GridBagConstraints.RELATIVE,
             1,
             1,      // gridwidth, gridheight
             GridBagConstraints.BOTH,
             GridBagConstraints.NORTHWEST,
             1.0,
             1.0,    // weightx, weighty
	     0, 0, 0, 0);   // Insets top, left, bottom, right

        // Children were removed and re-added, possibly while shown, so layout must be redone
        // before painting.
        invalidate();
        validate();
        repaint();

        // show the icon view by default
        contentPanel.showIconView();

	// Set again after the rebuild because the bar was cleared at the start.
	String status = FsMgrResourceStrings.getString("StatusNumberApplications");
	FsMgr.getFsMgr().setStatusBar(status);
    }

    public AppsCache getAppsCache() {
        return appsCache;
    }

    public AppsViewPanel getContentPanel() {
        return contentPanel;
    }

    public static Apps getInstance() {
        return instance;
    }

}
