package com.sun.admin.cis.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * A class that displays a modeless dialog with status text and
 * either a progress bar that is initially empty or animated gears.
 */

public class ProgressPanel extends JDialog {
    JProgressBar progressBar;
    JTextArea    progressText;

    private final int margin = 20;
    private final int spacing = 20;

    private ActionListener clientStopListener;

    // if we have gears, hold on to them so that we can stop
    // the gears' thread when we're dispose()ed
    private Gears gears;

    /**
     * Creates a new modeless dialog coming from the specified parent,
     * with a text area of the given size.
     */
    public ProgressPanel(JFrame parent,
                       int textLines,
                       int textColumns){
        this(parent, textLines, textColumns, false, false);
    }

    /**
     * Creates a new modeless dialog coming from the specified parent,
     * with a text area of the given size and optionally a progress bar.
     */
    public ProgressPanel(JFrame parent,
                       int textLines,
                       int textColumns,
                       boolean withProgressBar){
        this(parent, textLines, textColumns, withProgressBar, false);
    }

    /**
     * Creates a new modeless dialog coming from the specified parent,
     * with a text area of the given size and optionally a progress bar
     * and a stop button.
     */
    public ProgressPanel(JFrame parent,
                       int textLines,
                       int textColumns,
                       boolean withProgressBar,
                       boolean withStopButton){
            // Modeless with an empty title, so the caller keeps running while the dialog shows
            // progress.
            super(parent, "",  false);

        getContentPane().setLayout(new GridBagLayout());

        // Sizes of zero or less become 1, so the text area always has at least one row and column.
        // A single row also makes appendText replace the text instead of adding to it.
        if (textLines <= 0)
            textLines = 1;

        if (textColumns <= 0)
            textColumns = 1;

        if (withProgressBar) {
        
            progressBar = new JProgressBar();
            progressBar.setBorderPainted(true);
            Constraints.constrain(getContentPane(), progressBar,
                0, GridBagConstraints.RELATIVE, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, 1.0, 1.0, margin, margin, 0, margin);
            // Doubles the bar's preferred height and keeps the width the look and feel asked for.
            Dimension d = progressBar.getPreferredSize();
            d = new Dimension(d.width, d.height * 2);
            progressBar.setPreferredSize(d);
        }
        else {
            // Gears take the bar's place and their thread starts now. dispose() stops it.
            gears = new Gears();
            gears.start();
            Constraints.constrain(getContentPane(), gears,
                    0, GridBagConstraints.RELATIVE, 1, 1,
                    GridBagConstraints.BOTH,
                    GridBagConstraints.WEST, 1.0, 1.0,
                    margin, margin, margin, margin);
        }

        progressText = new JTextArea(textLines, textColumns);
        progressText.setLineWrap(true);
        progressText.setEditable(false);
        // Background, label font, selection colour and empty border make the text area look like a
        // plain label. Selected text does not stand out.
        progressText.setBackground(getContentPane().getBackground());
        progressText.setFont(new JLabel().getFont());
        progressText.setSelectionColor(getContentPane().getBackground());
        progressText.setBorder(BorderFactory.createEmptyBorder());
        JScrollPane scrollPane = new JScrollPane(progressText,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Scroll bars are never shown, so pinning the minimum to the preferred size stops
        // GridBagLayout from cutting the text below textLines rows.
        scrollPane.setMinimumSize(scrollPane.getPreferredSize());
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // With gears the text goes in column 1. With a progress bar it goes in column 0, like the
        // bar.
        int x =  withProgressBar ? 0 : 1;
        // Fill 2 is GridBagConstraints.HORIZONTAL. A vertical weight of 0 leaves extra height to
        // the bar or gears.
        Constraints.constrain(getContentPane(), scrollPane,
                x, GridBagConstraints.RELATIVE, 1, 1, 2,
                GridBagConstraints.WEST, 1.0, 0.0,
                margin, margin, margin, margin);

	if (withStopButton) {
	    String stopString = ResourceStrings.getString("ProgressPanelStopButton");
	    final JButton stopButton = new JButton(stopString);
            Constraints.constrain(getContentPane(), stopButton,
                0, GridBagConstraints.RELATIVE, 1, 1, 0,
                GridBagConstraints.CENTER, 0.0, 0.0,
                margin, margin, margin, margin);
	    stopButton.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
		    // Disabled on the first press, so the client listener runs at most once per dialog.
		    stopButton.setEnabled(false);
		    // With no listener set, pressing stop only disables the button.
		    if (clientStopListener != null)
		        clientStopListener.actionPerformed(e);
		}
	    });
	}

        // resize dialog to fit components
        pack();
        // Size is fixed at what pack() computed.
        setResizable(false);

        // position dialog in middle of parent
	Dimension size = parent.getSize();
	Point location = parent.getLocation();
	// A parent that is not yet shown reports a zero size. Example: on a 1280x1024 screen a 300x100
	// dialog lands at (490, 462).
	if (size.width == 0 || size.height == 0) {
	    // Component is not yet realized so use the centre
	    // of the screen instead
	    size = Toolkit.getDefaultToolkit().getScreenSize();
	    location = new Point(0,0);
	}

        setLocation(location.x + size.width / 2 - getSize().width / 2,
                    location.y + size.height / 2 - getSize().height / 2);

    }

    /**
     * Read when stop is pressed, so it may be set after construction.
     */
    public void setStopListener(ActionListener l) {
        clientStopListener = l;
    }

    /**
     * Sets the range of progress estimates.
     */
    public void setRange(int min, int max){
	// Without a progress bar, setRange and setValue do nothing.
	if (progressBar == null)
	    return;

        progressBar.setMinimum(min);
        progressBar.setMaximum(max);
    }

    /**
     * Call this refresh the progress bar as estimated progress changes.
     */
    public void setValue(int value){
	if (progressBar == null)
	    return;

        progressBar.setValue(value);
    }

    /**
     * Makes the progress bar show activity of unknown length, or go back
     * to showing the value.
     */
    public void setIndeterminate(boolean indeterminate) {
	if (progressBar == null)
	    return;

        progressBar.setIndeterminate(indeterminate);
    }

    /**
     * Lays out and repaints the dialog, for callers that change it from
     * outside the event thread.
     */
    public void refresh() {
        validate();
        repaint();
    }

    public int getValue(){
	// -1 means the dialog shows gears and has no bar.
	if (progressBar == null)
	    return -1;

        return progressBar.getValue();
    }

    /**
     * Call this to refresh the informational text.
     */
    public void setText(String text) {
        progressText.setText(text);
    }

    public void appendText(String text) {
        // A one-row area shows only the newest message. Otherwise each message starts a new line,
        // so appending after setText("") leaves an empty first line.
        if (progressText.getRows() == 1)
	    setText(text);
	else
            progressText.append(new StringBuffer("\n").append(text).toString());
    }

    /**
     * The gears thread would keep running after the window goes away unless it is stopped here.
     */
    public void dispose() {
        super.dispose();
        if (gears != null)
            gears.stop();
    }
}
