/*
 * Stand-in for the console host: a property dialog's pane, its sheets
 * as tabs.
 */
package com.sun.management.viper.console.gui.propsheet;

import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * OK stops every sheet (stop(true)) and closes the dialog when all
 * agree; Cancel closes it.
 */
public class VPropertySheetEditor extends VOptionPane {

    private JTabbedPane tabs = new JTabbedPane();
    private Vector sheets = new Vector();
    private int shown = -1;

    public VPropertySheetEditor() {
	super();
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(tabs, BorderLayout.CENTER);
	JButton ok = new JButton("OK");
	JButton cancel = new JButton("Cancel");
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(ok);
	buttons.add(cancel);
	getButtonPane().add(buttons, BorderLayout.CENTER);
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < sheets.size(); i++) {
		    if (!((VPropertySheet) sheets.elementAt(i)).stop(true))
			return;
		}
		closeContainer();
	    }
	});
	cancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		closeContainer();
	    }
	});
	tabs.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		start();
	    }
	});
    }

    public void addCard(String name, VPropertySheet sheet) {
	sheets.addElement(sheet);
	tabs.addTab(name, sheet);
    }

    /**
     * Start the sheet shown (once each time it is shown).
     */
    public void start() {
	int i = tabs.getSelectedIndex();
	if (i < 0 || i == shown)
	    return;
	if (shown >= 0 && shown < sheets.size())
	    ((VPropertySheet) sheets.elementAt(shown)).stop(false);
	shown = i;
	((VPropertySheet) sheets.elementAt(i)).start();
    }
}
