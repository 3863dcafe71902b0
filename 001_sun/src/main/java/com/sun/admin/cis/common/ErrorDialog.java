package com.sun.admin.cis.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ErrorDialog shows a message with an error icon (or an information
 * icon) and an OK button. It is modal and shows itself from the
 * constructor, so the constructor returns once the user has closed it.
 */
public class ErrorDialog {

    /**
     * An error message under the default title. The parent may be null.
     */
    public ErrorDialog(JFrame parent, String message) {
	this(parent, ResourceStrings.getString("error_title"), message, false);
    }

    public ErrorDialog(JFrame parent, String title, String message) {
	this(parent, title, message, false);
    }

    /**
     * @param info true shows the information icon instead of the error
     *             icon, for messages that report rather than complain.
     */
    public ErrorDialog(JFrame parent, String title, String message,
		       boolean info) {
	dialog = new JDialog(parent, title, true);

	JPanel whole = new JPanel();
	whole.setLayout(new GridBagLayout());

	ImageIcon icon = info ? infoIcon : errorIcon;
	Constraints.constrain(whole, new JLabel(icon), 0, 0, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST,
			      0.0, 0.0, 10, 10, 10, 0);

	FlowArea area = new FlowArea(message == null ? "" : message, 30,
				     Constants.ERROR_DIALOG_FONT);
	area.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	area.setSize(area.getPreferredSize());
	Constraints.constrain(whole, area, 1, 0, 1, 1,
			      GridBagConstraints.BOTH,
			      GridBagConstraints.WEST,
			      1.0, 1.0, 20, 10, 10, 20);

	okBtn = new JButton(ResourceStrings.getString("ok_button"));
	okBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	    }
	});
	Constraints.constrain(whole, okBtn, 1, 1, 1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.EAST,
			      0.0, 0.0, 5, 5, 10, 10);

	// Enter and Escape both close the dialog.
	KeyAdapter keys = new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER ||
		    e.getKeyCode() == KeyEvent.VK_ESCAPE)
		    dialog.dispose();
	    }
	};
	dialog.addKeyListener(keys);
	okBtn.addKeyListener(keys);

	dialog.getContentPane().add(whole);
	dialog.getRootPane().setDefaultButton(okBtn);
	dialog.pack();
	dialog.setResizable(false);

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	dialog.setLocation(screenSize.width / 2 - dialog.getSize().width / 2,
			   screenSize.height / 2 - dialog.getSize().height / 2);
	okBtn.requestFocus();
	// Modal: blocks until OK, Enter or Escape closes the dialog.
	dialog.setVisible(true);
    }

    private JDialog dialog;
    private JButton okBtn;

    private static final ImageIcon errorIcon =
	Constants.loadImageIcon("error_icon.gif");
    private static final ImageIcon infoIcon =
	Constants.loadImageIcon("info_icon.gif");
}
