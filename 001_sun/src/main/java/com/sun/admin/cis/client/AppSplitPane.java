/*
 * Holds the client window's single horizontal split pane, created on first use by instance(), with
 * the tree holder panel on the left and the current main view on the right. closeTree() removes
 * the left panel and openTree() puts it back, placing the divider from the main frame's width;
 * adding to the tree panel also resets the divider. Each change is followed by invalidate,
 * validate and repaint so the layout refreshes.
 */
package com.sun.admin.cis.client;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class AppSplitPane extends JSplitPane {

    public TreeHolderPanel treeHolderPanel;
    private static AppSplitPane appSplitPane;


    /**
     * Not synchronized; the first caller creates the pane.
     */
    public static AppSplitPane instance () {
        if (appSplitPane == null) {
            appSplitPane = new AppSplitPane ();
        }
        return appSplitPane;
    }

    public void closeTree () {
        appSplitPane.remove(treeHolderPanel);
        appSplitPane.invalidate();
        appSplitPane.validate();
        appSplitPane.repaint();
    }

    public void openTree () {
        appSplitPane.setLeftComponent(treeHolderPanel);
        appSplitPane.setDividerLocation(getNewDividerLocation());
        appSplitPane.invalidate();
        appSplitPane.validate();
        appSplitPane.repaint();
    }

    /**
     * Takes 22% of the frame width; for example, 1000 pixels gives 220, and frames narrower than 4
     * pixels get 1.
     */
    private int getNewDividerLocation () {
        Dimension dim = AdminFrame.instance().getSize();
        double aThirdOfLocation = 1;
        if (dim.width >= 4) {
                aThirdOfLocation = (dim.width * .22);
        }
        return (int) aThirdOfLocation;
    }

    public void addToTreePanel (Component component) {
        treeHolderPanel.addToTreePanel(component);
        appSplitPane.setDividerLocation(getNewDividerLocation());
    }
    
    /**
     * Replaces the right side; the 10x10 minimum lets the divider move close to either edge.
     */
    void addToMainView(JComponent mainView) {
        setRightComponent(mainView);
        mainView.setMinimumSize(new Dimension(10, 10));
        invalidate();
        validate();
        repaint();
    }

    /**
     * Starts with an empty placeholder on the right until addToMainView supplies the real view.
     */
    void doInitComponents() {
        treeHolderPanel = new TreeHolderPanel();
        JComponent mainJPanel = new JPanel();
        setOneTouchExpandable(true);
        setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        treeHolderPanel.setMinimumSize(new Dimension(10, 10));
        mainJPanel.setMinimumSize(new Dimension(10, 10));
        setLeftComponent(treeHolderPanel);
        setRightComponent(mainJPanel);
    }

    private AppSplitPane () {
        setBackground(SBConstants.getBackGroundColor());
        doInitComponents();
    }
}
