/*
 * Stand-in for the console host: the "about" box of a Tool.
 */
package com.sun.management.viper.console.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;

public class VAboutBox extends JPanel {

    private JLabel titleLabel = new JLabel();
    private JTextArea description = new JTextArea(4, 36);
    private Container container = null;

    public VAboutBox() {
	super(new BorderLayout(8, 8));
	setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
	titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD,
	    titleLabel.getFont().getSize2D() + 4f));
	description.setEditable(false);
	description.setLineWrap(true);
	description.setWrapStyleWord(true);
	description.setOpaque(false);
	description.setFont(UIManager.getFont("Label.font"));
	JButton ok = new JButton("OK");
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (container instanceof Window) {
		    container.setVisible(false);
		    ((Window) container).dispose();
		}
	    }
	});
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(ok);
	add(titleLabel, BorderLayout.NORTH);
	add(description, BorderLayout.CENTER);
	add(buttons, BorderLayout.SOUTH);
	setMinimumSize(new Dimension(360, 160));
    }

    public void setTitle(String title) {
	titleLabel.setText(title);
    }

    public void setDescription(String text) {
	description.setText(text);
    }

    /**
     * Put the box into a dialog or window; OK closes it.
     */
    public void setContainer(Container c) {
	container = c;
	if (c instanceof RootPaneContainer) {
	    Container cp = ((RootPaneContainer) c).getContentPane();
	    cp.setLayout(new BorderLayout());
	    cp.add(this, BorderLayout.CENTER);
	}
    }

    public Dimension getPreferredSize() {
	Dimension p = super.getPreferredSize();
	Dimension m = getMinimumSize();
	return new Dimension(Math.max(p.width, m.width),
	    Math.max(p.height, m.height));
    }
}
