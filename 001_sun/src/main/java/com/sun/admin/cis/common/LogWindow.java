package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class LogWindow extends JDialog {

	private JTextArea textArea;
	private JButton clearButton;
	private JButton closeButton;
	/**
	 *  The component to get the default focus.
	 *  By default it is the closeButton.
	 */
	JComponent defaultFocus;

	/**
	 * Create a LogWindow which is a child of parent
	 *
	 * @param parent The parent of this LogWindow.
	 * @param rows The initial number of rows in the log.
	 * @param columns The width in columns of the log.
	 */
	public LogWindow(
		JDialog parent,
		int rows,
		int columns
		) {

		super(parent);
		createLogWindow(rows, columns);
		setLocationRelativeTo(parent);

		return;
		
	} // end constructor

	/**
	 * Create a LogWindow which is a child of parent
	 *
	 * @param parent The parent of this LogWindow.
	 * @param rows The initial number of rows in the log.
	 * @param columns The width in columns of the log.
	 */
	public LogWindow(
		JFrame parent,
		int rows,
		int columns
		) {

		super(parent);
		createLogWindow(rows, columns);
		setLocationRelativeTo(parent);

		return;
		
	} // end constructor


	/**
	 * Append a line to the Log.  If the log has only
	 * one row, its text is replaced instead.
	 */
	public void appendToLog(
		String text
		) { 

		// With a single row the log shows only the latest line instead of accumulating text.
		if( textArea.getRows()  == 1 )
			setLog(text);
		else
			textArea.append( text + "\n" );
	}

	/**
	 * Clears the log text area.
	 */
	public void clearLog() {
		setLog("");
	}

	private JPanel createButtonPanel() {

		JPanel practicePanel = new JPanel();
		practicePanel.setLayout(new GridBagLayout());

		// Create Clear button
		clearButton = new JButton(
			ResourceStrings.getString("LW_ClearButton"));
		clearButton.setFocusPainted(true);
		Constraints.constrain(
			practicePanel, clearButton,
			GridBagConstraints.RELATIVE, 0,
			1, 1,
			0, 0,
			0, 0);

		clearButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(
					ActionEvent action
					) {
					clearLog();
					}
			}
			);

		// Create close button
		closeButton =  new JButton(
			ResourceStrings.getString("LW_CloseButton"));
		closeButton.setFocusPainted(true);
		Constraints.constrain(
			practicePanel, closeButton,
			GridBagConstraints.RELATIVE, 0,
			1, 1,
			0, 5,
			0, 0);

		closeButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(
					ActionEvent action
					) {
					dispose();
					}
			}
			);


		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.setBorder(
			BorderFactory.createLineBorder(Color.black));
		Constraints.constrain(
			buttonPanel, practicePanel,
			0, 0,
			1, 1,
			GridBagConstraints.NONE, GridBagConstraints.EAST,
			1., 0.,
			5, 0, 5, 10);

		return buttonPanel;

	}

	private JPanel createLogPanel(
		int rows,
		int columns
		) {

		JPanel panel = new JPanel();

		JScrollPane scroller;

		panel.setLayout(new GridBagLayout());

		textArea = new JTextArea(rows, columns);
		// No horizontal scrollbar is used, so long lines wrap at word boundaries to stay within
		// the fixed width.
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);

		textArea.setEditable(false);
		textArea.setBackground(Color.white);

		scroller =
			new JScrollPane(
					textArea,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// Pins the minimum to the preferred size so GridBagLayout does not shrink the scroll pane
		// below its rows-by-columns size when space runs short.
		scroller.setMinimumSize(scroller.getPreferredSize());

		Constraints.constrain(
			panel, scroller,
			0, 0,
			1, 1,
			GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
			1.0, 1.0,
			0, 0, 0, 0);
		
		return panel;

	}

	private void createLogWindow(
		int rows,
		int columns
		) {

		JPanel panel = new JPanel();

		panel.setLayout(new BorderLayout());

		// Non-positive sizes are raised to 1, so the text area always has at least one row. A
		// one-row log makes appendToLog replace the text rather than append to it.
		if( rows <= 0 )
			rows = 1;
		if( columns <= 0 )
			columns = 1;

		JPanel clogPanel = createLogPanel(rows, columns);
		JPanel cbuttonPanel = createButtonPanel();

		panel.add("Center",clogPanel);
		panel.add("South",cbuttonPanel);

		//======= Escape key should close the window ======
		KeyStroke escape = KeyStroke.getKeyStroke(
			KeyEvent.VK_ESCAPE,0,true);
		ActionListener ea = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose(); }
		};
		panel.registerKeyboardAction(
			ea,
			escape,
			JComponent.WHEN_IN_FOCUSED_WINDOW );

		getContentPane().add("Center", panel);

		pack();

		// Whenever the window is moved or resized, give
		// focus back to the default component.
		defaultFocus = closeButton;
		defaultFocus.requestFocus();
		addComponentListener(new ComponentAdapter() {
			public void componentMoved(ComponentEvent ce) {
				defaultFocus.requestFocus();
			}
			public void componentResized(ComponentEvent ce) {
				defaultFocus.requestFocus();
			}
		});

		return;
	}

	/**
	 * Notifies the window system to destroy the Window
	 */
	public void dispose() {
		
		setVisible(false);

		super.dispose();

	}

	/**
	 * Set contents of Log (text area)
	 */
	public synchronized void setLog(
		String text
		) {

		textArea.setText(text);
		return;
	}

	/**
	 * Show or hide this window and give focus to
	 * the default component.
	 *
	 * @param visible True to make window visible,
	 *                False to make it invisible.
	 */
	public void setVisible(
		boolean visible
		) {

		super.setVisible(visible);
		defaultFocus.requestFocus();

	}

}
