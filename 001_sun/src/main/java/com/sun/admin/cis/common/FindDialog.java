package com.sun.admin.cis.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A small dialog asking for a text to find. Each press of Find Next (or
 * Enter in the field) notifies the find-next listeners with the text as
 * the event's action command; Close hides the dialog. It does not block,
 * so the window searched stays usable.
 */
public class FindDialog extends JDialog {

    private JTextField findField;
    private JButton findNextBtn;

    /**
     * @param initial the text shown in the field at first, may be null
     */
    public FindDialog(JFrame parent, String initial) {
	super(parent, ResourceStrings.getString("find_title"), false);

	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());

	JLabel label = new JLabel(ResourceStrings.getString("find_label"));
	Constraints.constrain(panel, label, 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 5, 5);

	findField = new JTextField(initial == null ? "" : initial, 20);
	label.setLabelFor(findField);
	Constraints.constrain(panel, findField, 1, 0, 2, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST, 1.0, 0.0, 10, 5, 5, 10);

	ActionString findStr = new ActionString(ResourceStrings.getBundle(),
						"find_next_button");
	findNextBtn = new JButton(findStr.getString());
	findNextBtn.setMnemonic(findStr.getMnemonic());
	Constraints.constrain(panel, findNextBtn, 1, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.EAST, 1.0, 0.0, 5, 5, 10, 5);

	JButton closeBtn = new JButton(ResourceStrings.getString("close_button"));
	closeBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dispose();
	    }
	});
	Constraints.constrain(panel, closeBtn, 2, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.EAST, 0.0, 0.0, 5, 5, 10, 10);

	// Enter in the field is a press of Find Next
	findField.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		findNextBtn.doClick();
	    }
	});

	getContentPane().add(panel);
	getRootPane().setDefaultButton(findNextBtn);
	pack();

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	setLocation(screenSize.width / 2 - getSize().width / 2,
		    screenSize.height / 2 - getSize().height / 2);
    }

    /**
     * The listener receives an event whose action command is the text in
     * the field when Find Next is pressed.
     */
    public void addFindNextListener(final ActionListener listener) {
	findNextBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		listener.actionPerformed(new ActionEvent(FindDialog.this,
		    ActionEvent.ACTION_PERFORMED, findField.getText()));
	    }
	});
    }
}
