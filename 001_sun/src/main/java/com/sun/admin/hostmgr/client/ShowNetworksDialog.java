/*
 * Builds a dialog for choosing one of three network display modes. It preselects the radio button
 * whose constant equals the value passed in, and getShowValue reports the current choice. A
 * choices label, the three buttons and an indented note are stacked in grid-bag rows, and each
 * button shows its own context help when it gains focus. Cancel disposes the dialog and the Apply
 * button is taken out.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ShowNetworksDialog extends AdminDialog {

	/**
	 * These three values are both accepted by the constructor and returned by getShowValue.
	 */
	public static final int SHOW_STATIC_ONLY = 1;
	public static final int SHOW_ALL         = 2;
	public static final int SHOW_NONE        = 3;

	private JRadioButton definedNetworks;
	private JRadioButton allNetworks;
	private JRadioButton noNetworks;		

	public ShowNetworksDialog(JFrame parent, int showValue) {

		// An empty title is passed here and replaced once the localized text has been read.
		super(parent, "", true);

		// The bundle field is declared at the end of the class, but its initializer runs after
		// super returns and before this line, so it is already set.
		String showTitle = new ActionString(bundle,
											"ViewShowNetworks" ).getString();

		// Drops the last three characters of the localized text. Text shorter than three
		// characters makes substring throw StringIndexOutOfBoundsException.
		setTitle(showTitle.substring(0, showTitle.length() - 3));

		// set up general information panel
		//
		GenInfoPanel genInfoPanel = getInfoPanel();

		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new GridBagLayout());

		// label preceding choices
		//
		ActionString choicesString = 
			new ActionString( bundle, "ShowNetworksChoicesLabel" );

		// Every component here goes in column 0 with a RELATIVE row, so each one lands below the
		// one added before it.
		Constraints.constrain(outerPanel,
							  new JLabel(choicesString.getString()),
							  0, GridBagConstraints.RELATIVE,
							  1, 1,
							  GridBagConstraints.NONE,
							  GridBagConstraints.WEST,
							  0.0, 0.0,
							  20, 5, 10, 5);

		// indent choices
		//
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new GridBagLayout());

		// show defined networks only
		//
		ActionString showDefinedOnly = 
			new ActionString( bundle, "ShowDefinedNetworksOnly" );

		definedNetworks =
			new JRadioButton( showDefinedOnly.getString() );

		definedNetworks.setMnemonic(showDefinedOnly.getMnemonic());

		definedNetworks.addFocusListener(
			new HostMgrContextHelpListener(genInfoPanel,
									   "dlg_shownet_defined" ) );

		// If showValue matches none of the three constants, no button starts out selected.
		if (showValue == SHOW_STATIC_ONLY ) {
			definedNetworks.setSelected( true );
		}

		Constraints.constrain(innerPanel,
							  definedNetworks,
							  0, GridBagConstraints.RELATIVE,
							  1, 1 );

		// indent supplementary informaton
		//
		ActionString supplementalString =
			new ActionString( bundle, "ShowDefinedNetworksOnlySupplement" );

		JComponent supplementLabel =
			new JLabel( supplementalString.getString() );

		supplementLabel.setForeground(Constants.PROPS_LABEL_COLOR);

		Font labelFont = Constants.PROPS_LABEL_FONT;

		supplementLabel.setFont(labelFont);

		// Indents the note by the pixel width of "AA" in the label font, so the indent scales with
		// that font.
		Constraints.constrain(innerPanel, supplementLabel,
							  0, GridBagConstraints.RELATIVE,
							  1, 1,
							  GridBagConstraints.NONE,
							  GridBagConstraints.CENTER,
							  0.0, 0.0,
							  0, Toolkit.getDefaultToolkit()
							      .getFontMetrics(labelFont).stringWidth("AA"),
							  10, 0);

		// show all networks
		//
		ActionString showAllNetworks = 
			new ActionString( bundle, "ShowAllNetworks" );

		allNetworks = new JRadioButton( showAllNetworks.getString() );

		allNetworks.setMnemonic(showAllNetworks.getMnemonic());

		allNetworks.addFocusListener(
			new HostMgrContextHelpListener(genInfoPanel,
									   "dlg_shownet_all" ) );

		if (showValue == SHOW_ALL ) {
			allNetworks.setSelected( true );
		}

		Constraints.constrain(innerPanel,
							  allNetworks,
							  0, GridBagConstraints.RELATIVE,
							  1, 1 );

		// show no networks
		//
		ActionString showNoNetworks = 
			new ActionString( bundle, "ShowNoNetworks" );

		noNetworks = new JRadioButton( showNoNetworks.getString() );

		noNetworks.setMnemonic(showNoNetworks.getMnemonic());

		noNetworks.addFocusListener(
			new HostMgrContextHelpListener(genInfoPanel,
									   "dlg_shownet_none" ) );

		if (showValue == SHOW_NONE ) {
			noNetworks.setSelected( true );
		}

		Constraints.constrain(innerPanel,
							  noNetworks,
							  0, GridBagConstraints.RELATIVE,
							  1, 1 );

		
		// put defined networks only, show all networks, and show no networks
		// into a single button group
		// 
		ButtonGroup networkButtonGroup = new ButtonGroup();
		// Grouping the buttons makes selecting one deselect the other two.
		networkButtonGroup.add(definedNetworks);
		networkButtonGroup.add(allNetworks);
		networkButtonGroup.add(noNetworks);

		// put the inner panel into the main panel and indent it
		//

		Constraints.constrain(outerPanel, innerPanel, 
							  0, GridBagConstraints.RELATIVE,
							  1, 1,
							  GridBagConstraints.NONE,
							  GridBagConstraints.WEST,
							  0.0, 0.0,
							  0, 15, 10, 5);

			
    	/**
    	 * Filler panel
    	 */
    	Constraints.constrain(outerPanel, 
							  new Box.Filler(new Dimension(10,10),
											 new Dimension(10,10),
											 new Dimension(10,10)),
							  0, GridBagConstraints.RELATIVE, 
							  1, 0, 
							  GridBagConstraints.BOTH, 
							  GridBagConstraints.NORTHWEST, 
							  0.0, 1.0, 
							  0, 
							  0, 0, 0);

		// The right panel takes the assembled choices at its center.
		getRightPanel().add("Center", outerPanel);

		//add action listener to the cancel button
        getCancelBtn().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Cancel only disposes the dialog and does not change the selection.
                dispose();
            }
        });

		// Without Apply, the remaining buttons are the only way to close the dialog from its own
		// button panel.
		getbuttonPanel().remove(getApplyBtn());
		// pack runs first so that getSize, read just after and for centering below, returns the
		// laid-out size.
		pack();
		setMySize(getSize());
		setDefaultFocusListener(
			new HostMgrContextHelpListener(genInfoPanel,
										   "dlg_shownet_overview"),
			true);

		//put the dialog in the center of the screen
        Dimension screenSize = 
			Toolkit.getDefaultToolkit().getScreenSize();

        // Example: a 1280x1024 screen and a 400x300 dialog give the location (440, 362).
        setLocation(screenSize.width / 2 - getSize().width / 2, 
					screenSize.height / 2 - getSize().height / 2);
	}

	/**
	 * Checks the first two buttons in turn. Any other state, including no selection at all,
	 * reports SHOW_NONE.
	 */
	public int getShowValue() {

		if ( definedNetworks.isSelected() ) {
			return SHOW_STATIC_ONLY;
		}
		else if ( allNetworks.isSelected() ) {
			return SHOW_ALL;
		}
		else {
			return SHOW_NONE;
		}
	}

    private ResourceBundle bundle = Main.getApp().getResourceBundle();

}
