package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.client.AdminClientComponent;
import com.sun.admin.cis.client.AdminContext;
import com.sun.admin.cis.client.MainHelpPanel;
import com.sun.admin.cis.client.SBConstants;
import com.sun.admin.cis.common.AdminCommonTools;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

//
// The MainFrameTreeHolderPanel class
//
public class MainFrameTreeHolderPanel extends JScrollPane {

JPanel jPanel;
JViewport jViewport;

protected JButton rootBtn;

GridBagConstraints grid;

Component prevSelectedComponent;

static class CompMouseListener extends MouseAdapter {

    private MainFrameTreeHolderPanel panel;

    public void mousePressed(MouseEvent e) {
	try {
	    Vector v;
	    int appNumber;

	    Component comp = e.getComponent();

	    AdminCommonTools.CMN_HandleOutput("Component = "
			    + comp.toString());

	    // Focus notifications go out only when the selection changes; clicking the same component
	    // again notifies nobody.
	    if (panel.prevSelectedComponent != comp) {
		v = AdminContext.instance().getAdminClientComponents();

		// If previous component is not RootButton
		if (panel.prevSelectedComponent != panel.rootBtn) {

		    // Parse JPanel for previous component number
		    // And notification
		    for (appNumber=0; ((appNumber < panel.
			    jPanel.getComponentCount()) &&
			    (panel.prevSelectedComponent !=
				panel.jPanel.getComponent(appNumber))); appNumber++) {
		    }

		    // Index 0 of jPanel is always the root button, so panel index i maps to vector element
		    // i - 1; for example, the third child (index 2) is element 1.
		    appNumber--;

		    AdminCommonTools.CMN_HandleOutput("Previous appNumber = "
					+ appNumber);

		    // Make predecessor notification
		    ((AdminClientComponent) v.elementAt(appNumber)).
					appLosingMainFocus();
		}

		for (appNumber=0; ((appNumber < panel.
			jPanel.getComponentCount()) &&
			(comp != panel.jPanel.getComponent(appNumber))); appNumber++) {
		}

		// Same shift as above: subtract one for the root button.
		appNumber--;

		AdminCommonTools.CMN_HandleOutput("Selected appNumber = "
				+ appNumber);

		    // Make current component notification
		((AdminClientComponent) v.elementAt(appNumber)).
				appReceivingMainFocus();
	    }

	    // Recorded even when unchanged, so the next different click notifies this component as
	    // losing focus.
	    panel.prevSelectedComponent = comp;

	} catch (Exception ee) {
	    // we should do something better than this
	    ee.printStackTrace();
	}
    }

    CompMouseListener(MainFrameTreeHolderPanel p) {
	panel = p;
    }
}

static class RootMouseListener extends MouseAdapter {

    private MainFrameTreeHolderPanel panel;

    public void mouseClicked(MouseEvent e) {
	// turn on the waiting cursor
	Main.getApp().getClientComm().waitOn();
	// Every Exception is caught inside, so waitOff below still runs after a failure.
	try {
	    Component comp = e.getComponent();

	    AdminCommonTools.CMN_HandleOutput("Component = "
			    + comp.toString());

	    try {
		String urllocation = null;
		String urlfile = null;
		String urlstring =null;
		URL url = null;
		urllocation = SBConstants.getUMBHelpLocation();
		urlfile = "admin_apps.html";
		urlstring=Main.getApp().getClientComm().getHelpUrl(urllocation,urlfile);
		url = new URL(urlstring);
		MainHelpPanel.instance().addToHelpPanel(url);
	    } catch (MalformedURLException e1) {
		AdminCommonTools.CMN_HandleOutput("Malformed URL: " + e1);
	    }

	} catch (Exception ee) {
	    // we should do something better than this
	    ee.printStackTrace();
	}
        // turn off the waiting cursor
        Main.getApp().getClientComm().waitOff();
    }

    RootMouseListener(MainFrameTreeHolderPanel p) {
	panel = p;
    }
}

//
// addToTreePanel
//
public void addToTreePanel(Component comp) {
    // first increment the gridy layout for each component
    // and store the old components

    AdminCommonTools.CMN_HandleOutput("Component count equals = " +
	jPanel.getComponentCount());

    int compCount;

    // The count stays constant because each pass removes one child and re-adds it, so the loop
    // visits every child once.
    for (compCount = 0; compCount < jPanel.getComponentCount(); compCount++) {

	try {
	    // Always takes the head and appends it at the end, so after a full pass the original order
	    // is restored with gridy equal to position.
	    Component oldComp = jPanel.getComponent(0);

	    jPanel.remove(oldComp);

	    AdminCommonTools.CMN_HandleOutput("Found old Component equals = " +
		oldComp);

	    GridBagConstraints oldGrid = new GridBagConstraints();

	    // set some values
	    oldGrid.anchor = GridBagConstraints.WEST;
	    oldGrid.gridy = compCount;
	    // Weights are reset to zero for existing rows so only the newest component takes the spare
	    // space, keeping the rows packed at the top.
	    oldGrid.weightx = 0.0;
	    oldGrid.weighty = 0.0;
	    // Row 0 is always the root button, which gets the smaller indent.
	    if (compCount == 0) {
		// only the rootButton so far
		oldGrid.insets = new Insets(0, 2, 0, 0);
	    } else {
		// indent the application components
		oldGrid.insets = new Insets(0, 20, 0, 0);
	    }
	    // re-add the component to the JPanel
	    jPanel.add(oldComp, oldGrid, -1);
	} catch (ArrayIndexOutOfBoundsException a) {
	    AdminCommonTools.CMN_HandleOutput("ArrayIndexOutOfBoundsException error");
	    a.printStackTrace();
	}

    }

    // set some grid values for this location

    grid.anchor = GridBagConstraints.NORTHWEST;
    grid.gridx = 0;
    // The loop leaves compCount at the old child count, so the new component goes in the row below
    // the last one.
    grid.gridy = compCount;
    grid.weightx = 1.0;
    grid.weighty = 1.0;
    grid.insets = new Insets(0, 20, 0, 0);

    // add the component to the JPanel and update the view
    jPanel.add(comp, grid, -1);
    // Forces a new layout pass now that the constraints changed.
    jPanel.invalidate();
    jPanel.validate();
    jPanel.repaint();
}

//
// initialization for this class
//
private void initializeComponents() {

    //
    // Here, we just initialize the rootButton, others are dynamic
    //
    try {

	// root button
	rootBtn = new JButton();
	rootBtn.setText("Administrative Applications");
	rootBtn.setBackground(SBConstants.getBackGroundColor());
	rootBtn.setMargin(new Insets(2, 0, 2, 0));
	rootBtn.setBorderPainted(false);
	rootBtn.setFocusPainted(false);
	rootBtn.addMouseListener(new RootMouseListener(this));

    } catch (Exception e) {
	// we should do something better than this
	AdminCommonTools.CMN_HandleOutput("Unexpected error");
	e.printStackTrace();
    }
}

//
// constructor
//
public MainFrameTreeHolderPanel() {
    // JScrollPane here

    setBackground(SBConstants.getBackGroundColor());

    jPanel = new JPanel();
    jPanel.setBackground(SBConstants.getBackGroundColor());

    // This object is reused by addToTreePanel, which overwrites its fields on each add.
    grid = new GridBagConstraints();

    // This instance uses a layout manager
    jPanel.setLayout(new GridBagLayout());

    // create top level root node component
    initializeComponents();

    // set grid values and add root button
    grid.anchor = GridBagConstraints.NORTHWEST;
    grid.gridx = 0;
    grid.weightx = 1.0;
    grid.weighty = 1.0;
    grid.insets = new Insets(0, 2, 0, 0);
    jPanel.add(rootBtn, grid, -1);

    // Starting with the root button means the first click sends no losing-focus notification.
    prevSelectedComponent = rootBtn;

    jViewport = getViewport();
    jViewport.add(jPanel);
}

}
