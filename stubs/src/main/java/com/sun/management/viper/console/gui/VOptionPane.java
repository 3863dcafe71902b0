/*
 * Stand-in for the console host: the pane of a Tool's dialog, with a
 * title, a help pane (HTML) beside the content pane, and a button pane.
 */
package com.sun.management.viper.console.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.RootPaneContainer;

import com.sun.management.viper.console.VConsoleActionListener;

/**
 * setContainer puts the pane into the content pane of a dialog or
 * window (a VDialog or VFrame), which then shows it.
 */
public class VOptionPane extends JPanel {

    private JLabel titleLabel = new JLabel();
    private String title = null;
    private JEditorPane helpPane = new JEditorPane("text/html", "");
    private JScrollPane helpScroll = new JScrollPane(helpPane);
    private JPanel contentPane = new JPanel(new BorderLayout());
    private JPanel buttonPane = new JPanel(new BorderLayout());
    private JSplitPane split;
    private Container container = null;

    public VOptionPane() {
	super(new BorderLayout());
	titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD,
	    titleLabel.getFont().getSize2D() + 2f));
	titleLabel.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
	helpPane.setEditable(false);
	helpScroll.setPreferredSize(new Dimension(220, 300));
	split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, helpScroll,
	    contentPane);
	split.setBorder(null);
	add(titleLabel, BorderLayout.NORTH);
	add(split, BorderLayout.CENTER);
	add(buttonPane, BorderLayout.SOUTH);
    }

    public void setTitle(String title) {
	this.title = title;
	titleLabel.setText(title);
	if (container instanceof Dialog)
	    ((Dialog) container).setTitle(title);
	else if (container instanceof Frame)
	    ((Frame) container).setTitle(title);
    }

    /**
     * @return the pane the dialog's own controls go in
     */
    public JComponent getContentPane() {
	return contentPane;
    }

    /**
     * @return the pane the dialog's buttons go in
     */
    public JComponent getButtonPane() {
	return buttonPane;
    }

    /**
     * @return the editor pane showing the help
     */
    public JEditorPane getHelpEditorPane() {
	return helpPane;
    }

    public JEditorPane getHelpPane() {
	return helpPane;
    }

    /**
     * @return the component of the help (information) area
     */
    public JComponent getInfoPane() {
	return helpPane;
    }

    /**
     * Show HTML text in the help pane.
     */
    public void setHelpHTML(String html) {
	helpPane.setContentType("text/html");
	helpPane.setText(html == null ? "" : html);
	helpPane.setCaretPosition(0);
    }

    /**
     * Show the page at a URL in the help pane.
     */
    public void setHelpHTML(URL url) {
	try {
	    helpPane.setPage(url);
	} catch (IOException e) {
	    helpPane.setText("");
	}
    }

    /**
     * Show or hide the help pane.
     */
    public void setHelpVisible(boolean visible) {
	if (visible == (split.getParent() == this))
	    return;
	if (visible) {
	    remove(contentPane);
	    split.setRightComponent(contentPane);
	    add(split, BorderLayout.CENTER);
	} else {
	    remove(split);
	    split.remove(contentPane);
	    add(contentPane, BorderLayout.CENTER);
	}
	revalidate();
    }

    /**
     * Put this pane into a dialog or window, whose title becomes the
     * pane's title.
     */
    public void setContainer(Container c) {
	container = c;
	if (c instanceof RootPaneContainer) {
	    Container cp = ((RootPaneContainer) c).getContentPane();
	    cp.setLayout(new BorderLayout());
	    cp.add(this, BorderLayout.CENTER);
	}
	if (title != null)
	    setTitle(title);
    }

    public Container getContainer() {
	return container;
    }

    /**
     * The pane itself sends no console events.
     */
    public void addConsoleActionListener(VConsoleActionListener l) {
    }

    /**
     * Hide and dispose of the container.
     */
    protected void closeContainer() {
	if (container instanceof Window) {
	    container.setVisible(false);
	    ((Window) container).dispose();
	} else {
	    setVisible(false);
	}
    }
}
