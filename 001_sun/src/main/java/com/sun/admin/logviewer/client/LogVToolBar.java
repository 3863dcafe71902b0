/*
 * Builds the log viewer's toolbar: Properties, Filter and Refresh buttons in a row on the left,
 * and a red label on the right that shows whether a filter is active. Each button loads its icon,
 * fallback text and tooltip from resource strings keyed by a name prefix. Each button also has its
 * own listener, which sends clicks to the log panel reached through LogVMainPanel.instance(). The
 * filter dialog is built on the first Filter click, handed to the log panel, then reused and
 * recentred on later clicks. Only displayFilterString sets the label, so it must be called after
 * the log panel's filter state changes.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

//--------------------  toolbar  -----------------------------------------//
public class LogVToolBar extends JPanel {

    // ----  Variables Declarations --------------------------------------//
    private static final Color bgColor = Color.lightGray;
    private static final Font boldFont = new Font("Dialog", Font.BOLD, 12);
    private static final Border raisedBorder = new BevelBorder(BevelBorder.RAISED);
    private static final Color FILTERON = Color.red;
    private LogVToolBar logVToolBar;
    ToolBarButton filterBtn;
    ToolBarButton refreshBtn;
    ToolBarButton propBtn;
    JLabel filter_string;
    JLabel nonfilter_string;
    LogVFilter logVFilter;
    public static final Dimension screenSize =
	Toolkit.getDefaultToolkit().getScreenSize();
    private LogVMainPanel mainPanel;
    // end of variables declaration

    // ----  Methods ------ ---------------------------------------------//
    /** create a toolbar with the buttons needed to access the different
     *   operations provided by the tool.
     */
    public LogVToolBar() {
	setLayout(new GridBagLayout());
	// Keeps the shared main panel instance that the rest of the viewer also reaches through
	// LogVMainPanel.instance().
	mainPanel = LogVMainPanel.instance();
	logVToolBar = this;
	// Build the buttons.
	filterBtn = new ToolBarButton(this, "TBfilter", "FILTER");
	refreshBtn = new ToolBarButton(this, "TBrefresh", "REFRESH");
	propBtn = new ToolBarButton(this, "TBprop", "PROPERTIES");
	// Properties starts disabled, so its details action cannot fire until something enables the
	// button.
	propBtn.setEnabled(false);

	// Place the components in a grid bag.
	Constraints.constrain(this, propBtn, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    2, 5, 3, 0);
	// Buttons go in grid columns 0 to 2 in the order Properties, Filter, Refresh; column 3 is the
	// spacer and column 4 the label.
	Constraints.constrain(this, filterBtn, 1, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    2, 5, 3, 0);
	Constraints.constrain(this, refreshBtn, 2, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
	    2, 2, 3, 0);

	// Add one blank JPanel to "push" the filter label at right side of window.
	Constraints.constrain(this, new JPanel(), 3, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 0, 0, 0);

	// Add filter label
	filter_string = new JLabel();
	// Red text marks the filter label; it stays blank until displayFilterString finds an active
	// filter.
	filter_string.setForeground(FILTERON);
	Constraints.constrain(this, filter_string, 4, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0,
	    2, 5, 3, 5);
    }

    /*-------------  inner class  ToolBarButton  ------------------------*/
    static class ToolBarButton extends JButton {

	// ----  Variables Declarations -----------------------------------//
	private LogVToolBar toolBar;
	private ImageIcon enabledIcon;
	private Border defaultBorder;
	// end of variables declaration

	// ----  Methods -------------------------------------------------//
	/** create a toolbar button with an icon
	 */
	public ToolBarButton(LogVToolBar toolBar, String name) {
	    // Buttons built this way carry the action command "undefined"; the listener tells buttons
	    // apart by source, not by command.
	    this(toolBar, name, "undefined");
	}

	/** create a toolbar button with an icon
	 */
	public ToolBarButton(LogVToolBar toolBar, String name, String command) {
	    this.toolBar = toolBar;
	    this.toolBar = toolBar;
	    enabledIcon = LogVMainPanel.instance().loadImageIcon(
		LogVResourceStrings.getString(name + "EnabledGif"), name);
	    // An ImageIcon whose image failed to load reports a height of -1, so the button falls back
	    // to the text found under the bare name key.
	    if (enabledIcon.getIconHeight() != -1) {
		setIcon(enabledIcon);
	    } else {
		setText(LogVResourceStrings.getString(name));
	    }
	    setBorderPainted(true);
	    defaultBorder = this.getBorder();
	    setFocusPainted(false);
	    setActionCommand(command);
	    // The tooltip key is the name plus "Tooltip", for example "TBrefreshTooltip".
	    setToolTipText(LogVResourceStrings.getString(name + "Tooltip"));
	    // Zero margins keep the icon flush with the button border.
	    setMargin(new Insets(0, 0, 0, 0));
	    // Register listener.
	    addActionListener(new TButtonListener());
	}
	// end of function

	/*--------------------  inner class  TButtonListener  --------------*/
    	class TButtonListener implements ActionListener {
	    /** Receive actionEvent from Toolbar button and perform the command
	     *  associated.
	     */
	    public void actionPerformed(ActionEvent e) {
		// Each button has its own listener, so the source is compared against the toolbar's three
		// fields to find which action to run.
		if (e.getSource() == toolBar.propBtn) {
		    LogVMainPanel.instance().getLogPanel().displayDetails();
		}
		if (e.getSource() == toolBar.filterBtn) {
		    // The dialog is created only once and then reused; the log panel gets the same
		    // instance so both work on one filter.
		    if (toolBar.logVFilter == null) {
			toolBar.logVFilter = new LogVFilter(
			    LogVMainPanel.getFrame(),
			    LogVMainPanel.instance().getLogPanel()
			);
			LogVMainPanel.instance().getLogPanel().logVFilter =
			    toolBar.logVFilter;
		    }
		    // Centres the dialog on the screen size read once at class load; for example, a
		    // 1280x1024 screen and a 400x300 dialog give the location (440, 362).
		    toolBar.logVFilter.setLocation(
			screenSize.width / 2 -
			toolBar.logVFilter.getSize().width / 2,
			screenSize.height / 2 -
			toolBar.logVFilter.getSize().height / 2);
		    toolBar.logVFilter.setVisible(true);

		} else if (e.getSource() == toolBar.refreshBtn) {
		    LogVMainPanel.instance().getLogPanel().refresh();
		}
	    }
	}
	// end of functions
    }
    // end of ToolBarButton class

    public void displayFilterString() {
        // Reads the filter state from the log panel each time rather than tracking it here.
        if ((LogVMainPanel.instance().getLogPanel()).getFilterState()) {
	    filter_string.setText(LogVResourceStrings.getString("filter_lbl"));
        } else {
	    filter_string.setText("");
        }
	// The label's text width changes, so the layout is invalidated and redone before repainting to
	// make GridBagLayout resize the label's cell.
	invalidate();
	validate();
	repaint();
    }

    /**
     * These accessors return the buttons as plain JButton, since ToolBarButton is package-private.
     */
    public JButton getPropBtn(){
	return propBtn;
    }

    public JButton getFilterBtn(){
	return filterBtn;
    }
    
    public JButton getRefreshBtn(){
	return refreshBtn;
    }
    
}
// end of LogVToolBar class
