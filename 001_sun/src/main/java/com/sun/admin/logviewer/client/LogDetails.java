/*
 * Shows one log record in a dialog: a header block of eight caption/value rows, a read-only
 * description area, a read-only label/value data area, up and down arrow buttons and a close
 * button. The constructor only builds and lays out the widgets. Values appear once a caller passes
 * the record's header to setLogRecord and the full record to setDescription and setData. The
 * arrows are the dialog's OK and Apply buttons put to a new use. Pressing one re-enables the
 * opposite arrow and asks the owning LogPanel to move its selection. The public enable and disable
 * methods control the arrow states.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LAYOUT_ALIGNMENT;
import com.sun.admin.cis.common.RowLayout;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogRecordHeader;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 *  LogDetails class that puts up a popup window which shows the details of
 *  the selected log record.
 */

public class LogDetails extends AdminDialog {
  static public String sccs_id = "@(#)EventDetails.java 1.1 10/30/98";

  /**
   * The table panel that owns this dialog; the arrow buttons call its selectNextUp and
   * selectNextDown.
   */
  protected LogPanel logPanel;

  /**
   * Value labels for the header fields, filled by setLogRecord; the captions beside them are local
   * labels built in the constructor.
   */
  JLabel date;
  JLabel time;
  JLabel user;
  JLabel computer;
  JLabel id;
  JLabel source;
  JLabel severity;
  JLabel category;
  /**
   * Read-only text areas: desc holds the detailed message from setDescription, and data holds the
   * label/value lines from setData.
   */
  JTextArea desc;
  JTextArea data;

  JButton prev;
  JButton next;
  JButton close;
  ImageIcon arrowUpIcon;
  ImageIcon arrowDownIcon;

  JButton OKBtn;
  JButton CancelBtn;
  JButton ApplyBtn;
  JPanel blankPanel;

  GenInfoPanel infoPanel;


   public LogDetails(Frame parent, LogPanel propEdit,
            LogRecordHeader de) {
    super(parent, LogVResourceStrings.getString("log_details_title"), true);

    logPanel = propEdit;

    infoPanel = getInfoPanel();
    // The dialog's OK button becomes the up arrow and its Apply button the down arrow; icons
    // replace their text further down.
    prev = getOKBtn();
    next = getApplyBtn();

    CancelBtn = getCancelBtn();
    // Cancel is relabelled as close and, through OKCancelButtonListener, disposes of the dialog.
    CancelBtn.setText(LogVResourceStrings.getString("close_lbl"));
    Insets insets = new Insets(8,10,7,10);
    CancelBtn.setMargin(insets);
    CancelBtn.addActionListener(new OKCancelButtonListener());

    // The right-hand panel receives the whole details panel at the end of the constructor, and its
    // RowLayout stacks content from the top.
    blankPanel = getRightPanel();

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    blankPanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.TOP,0,0));

    JPanel panel = new JPanel();
    panel.setLayout( gridbag );

    // size1 gives each caption a 70 by 15 slot and size2 gives each value a 90 by 15 slot; because
    // the captions are right-aligned in equal slots, their edges line up across rows.
    Dimension size1 = new Dimension(70,15);
    Dimension size2 = new Dimension(90,15);
    // Only the value labels use this plain 12-point Dialog font; the captions keep the default
    // label font.
    Font bFont = new Font("Dialog", Font.PLAIN,12);

    // Panel1 of Event Details

    JPanel panel1 = new JPanel();
    panel1.setLayout( gridbag );

    // Date Panel

    Container errPanel = new JPanel();
    // Each field row is a container holding a right-aligned caption and its value label, and all
    // eight rows repeat this pattern.
    errPanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    JLabel dateLabel = new JLabel(LogVResourceStrings.
              getString("date_lbl"));

    dateLabel.setForeground(Color.black);
    dateLabel.setPreferredSize(size1);
    dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    errPanel.add(dateLabel);
    date = new JLabel();
    date.setForeground(Color.black);
    date.setPreferredSize(size2);
    date.setFont(bFont);
    errPanel.add(date);
    // The date, time, source and category rows pass 0 with 0 to 3 as their first two grid numbers,
    // and the user, computer, severity and event rows pass 1 with 0 to 3, so panel1 holds two
    // stacks of four fields.
    Constraints.constrain(panel1, errPanel, 0, 0, 1, 1, 0,
		GridBagConstraints.WEST, 0.0, 0.0,
		0, 0, 0, 20);


    // Time Panel

    Container datePanel = new JPanel();
    datePanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    JLabel timeLabel = new JLabel(LogVResourceStrings.
              getString("time_lbl"));

    timeLabel.setForeground(Color.black);
    timeLabel.setPreferredSize(size1);
    timeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    datePanel.add(timeLabel);
    time = new JLabel();
    time.setForeground(Color.black);
    time.setPreferredSize(size2);
    time.setFont(bFont);
    datePanel.add(time);
    Constraints.constrain(panel1, datePanel, 0, 1, 1, 1, 0,
		GridBagConstraints.WEST, 0.0, 0.0,
		0, 0, 0, 20);

    // Source Panel

    Container sourcePanel = new JPanel();
    sourcePanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    JLabel sourceLabel = new JLabel(LogVResourceStrings.
              getString("src_lbl"));

    sourceLabel.setForeground(Color.black);
    sourceLabel.setPreferredSize(size1);
    sourceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    sourcePanel.add(sourceLabel);
    source = new JLabel();
    source.setForeground(Color.black);
    source.setPreferredSize(size2);
    source.setFont(bFont);
    sourcePanel.add(source);
    Constraints.constrain(panel1, sourcePanel, 0, 2, 1, 1, 0,
		GridBagConstraints.WEST, 0.0, 0.0,
		0, 0, 0, 20);

    // Category Panel

    Container categoryPanel = new JPanel();
    categoryPanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    JLabel categoryLabel = new JLabel(LogVResourceStrings.
              getString("cat_lbl"));

    categoryLabel.setForeground(Color.black);
    categoryLabel.setPreferredSize(size1);
    categoryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    categoryPanel.add(categoryLabel);
    category = new JLabel();
    category.setForeground(Color.black);
    category.setPreferredSize(size2);
    category.setFont(bFont);
    categoryPanel.add(category);
    Constraints.constrain(panel1, categoryPanel, 0, 3, 1, 1, 0,
		GridBagConstraints.WEST, 0.0, 0.0,
		0, 0, 0, 20);


    // User Panel

    Container userPanel = new JPanel();
    userPanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    JLabel userlabel = new JLabel(LogVResourceStrings.
              getString("user_lbl"));

    userlabel.setForeground(Color.black);
    userlabel.setPreferredSize(size1);
    userlabel.setHorizontalAlignment(SwingConstants.RIGHT);
    userPanel.add(userlabel);
    user= new JLabel();
    user.setForeground(Color.black);
    user.setPreferredSize(size2);
    user.setFont(bFont);
    userPanel.add(user);
    Constraints.constrain(panel1, userPanel, 1, 0, 1, 1, 0,
                    GridBagConstraints.WEST, 0.0, 0.0,
                    0, 10, 0, 0);

    // Computer Panel

    Container computerPanel = new JPanel();
    computerPanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    JLabel computerlabel = new JLabel(LogVResourceStrings.
              getString("comp_lbl"));

    computerlabel.setForeground(Color.black);
    computerlabel.setPreferredSize(size1);
    computerlabel.setHorizontalAlignment(SwingConstants.RIGHT);
    computerPanel.add(computerlabel);
    computer= new JLabel();
    computer.setForeground(Color.black);
    computer.setPreferredSize(size2);
    computer.setFont(bFont);
    computerPanel.add(computer);
    Constraints.constrain(panel1, computerPanel, 1, 1, 1, 1, 0,
                    GridBagConstraints.WEST, 0.0, 0.0,
                    0, 10, 0, 0);

    // Severity Panel

    Container severityPanel = new JPanel();
    severityPanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    // Only this caption appends the colon in code; the other captions use their resource strings
    // as they stand.
    JLabel severitylabel = new JLabel(LogVResourceStrings.
              getString("severity_lbl") + ":");

    severitylabel.setForeground(Color.black);
    severitylabel.setPreferredSize(size1);
    severitylabel.setHorizontalAlignment(SwingConstants.RIGHT);
    severityPanel.add(severitylabel);
    severity= new JLabel();
    severity.setForeground(Color.black);
    severity.setPreferredSize(size2);
    severity.setFont(bFont);
    severityPanel.add(severity);
    Constraints.constrain(panel1, severityPanel, 1, 2, 1, 1, 0,
                    GridBagConstraints.WEST, 0.0, 0.0,
                    0, 10, 0, 0);
    // Fifteen pixels of empty space below panel1 separate the header fields from the description
    // caption.
    panel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));

    // ID PANEL

    Container idPanel = new JPanel();
    idPanel.setLayout( new RowLayout(LAYOUT_ALIGNMENT.EXPAND,10,0));

    JLabel idlabel = new JLabel(LogVResourceStrings.
              getString("event_lbl"));

    idlabel.setForeground(Color.black);
    idlabel.setPreferredSize(size1);
    idlabel.setHorizontalAlignment(SwingConstants.RIGHT);
    idPanel.add(idlabel);
    id = new JLabel();
    id.setForeground(Color.black);
    id.setPreferredSize(size2);
    id.setFont(bFont);
    idPanel.add(id);
    Constraints.constrain(panel1, idPanel, 1, 3, 1, 1, 0,
                    GridBagConstraints.WEST, 0.0, 0.0,
                    0, 10, 0, 0);



    // panel is filled top to bottom with second grid numbers 0 to 5: header block, description
    // caption, description area, spacer, data caption, data area.
    Constraints.constrain(panel, panel1, 0, 0, 1, 1,
		0, GridBagConstraints.WEST, 0.0, 0.0,
	10, 10, 0, 5);

    /* Descriptor Flow */
    JPanel descPanel = new JPanel();
    descPanel.setLayout(new RowLayout());

    JLabel descLabel = new JLabel(LogVResourceStrings.
              getString("descr_lbl"));
    descLabel.setForeground(Color.black);

    Constraints.constrain(panel, descLabel, 0,1, 1, 1,
		0, GridBagConstraints.WEST, 0.0, 0.0,
	10, 10, 0, 5);

    desc = new JTextArea();

    // Word-boundary wrapping and no editing make this a read-only message display, and its
    // background matches the right-hand panel so it does not look like an input field.
    desc.setLineWrap(true);
    desc.setWrapStyleWord(true);
    desc.setBackground(blankPanel.getBackground());
    desc.setEditable(false);
    JScrollPane desc1 = new JScrollPane(desc);
    // The description area asks for 350 by 120 pixels and the data area for 350 by 95; longer text
    // scrolls inside the panes.
    desc1.setPreferredSize(new java.awt.Dimension(350,120));
    Constraints.constrain(panel, desc1, 0,2, 1, 1,
		1, GridBagConstraints.WEST, 0.0, 0.0,
	10, 10, 0, 5);
    // An empty label 10 pixels high adds space between the description area and the data caption.
    JLabel dummy = new JLabel();
    dummy.setPreferredSize(new Dimension(0,10));
    Constraints.constrain(panel, dummy, 0, 3, 1, 1,
		0, GridBagConstraints.WEST, 0.0, 0.0,
		10, 10, 0, 5);

    /* data Flow */
    JPanel dataLabelPanel = new JPanel();
    dataLabelPanel.setLayout(new RowLayout());
    JLabel dataLabel = new JLabel(LogVResourceStrings.
              getString("sys_data"));
    dataLabel.setForeground(Color.black);
    Constraints.constrain(panel, dataLabel, 0, 4, 1, 1,
		0, GridBagConstraints.WEST, 0.0, 0.0,
	0, 10, 0, 5);

    data = new JTextArea();
    data.setLineWrap(true);
    data.setWrapStyleWord(true);
    data.setBackground(panel.getBackground());
    data.setEditable(false);
    JScrollPane data1 = new JScrollPane(data);
    data1.setPreferredSize(new java.awt.Dimension(350,95));
    Constraints.constrain(panel, data1, 0,5, 1, 1,
		1, GridBagConstraints.WEST, 0.0, 0.0,
	10, 10, 0, 5);

    // Pads the whole details panel by 15 pixels at the top and bottom and 20 on the left.
    panel.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 0));

    arrowUpIcon = LogVMainPanel.instance().loadImageIcon("arrow-up.gif", "UP");
    arrowDownIcon = LogVMainPanel.instance().loadImageIcon("arrow-down.gif", "DOWN");
    next.setIcon(arrowDownIcon);
    next.setText("");
     prev.setIcon(arrowUpIcon);
     prev.setText(""); 

    // Each button gets its own listener instance; the listener has no state and tells the buttons
    // apart by event source, so one shared instance would behave the same.
    prev.addActionListener(new OKCancelButtonListener());
    next.addActionListener(new OKCancelButtonListener());

    // add the details panel to the right panel
    blankPanel.add(panel);
    // pack sizes the dialog to its laid-out contents first, so setMySize receives the packed size.
    pack();
    setMySize(getSize());
    setDefaultFocusListener(new LogVContextHelpListener(infoPanel, "lm_ctx_dlg_prop_overview"), true);
  }


  /**
   * Copies eight header fields into the value labels; each call overwrites all of them, so it can
   * be repeated as the selection moves.
   */
  public void setLogRecord(LogRecordHeader de) {
      severity.setText(de.getSeverityString());
      date.setText(de.getDateString());
      time.setText(de.getTimeString());
      source.setText(de.getAppName());
      category.setText(de.getCategoryString());
      id.setText(de.getEventId());
      user.setText(de.getUserName());
      computer.setText(de.getClientHostName());
  }


  public void setDescription(LogRecord de) {
      // Clearing the area before inserting at offset 0 leaves only the new record's detailed
      // message in it.
      desc.setText("");
      desc.insert(de.getDetailedMesg(false),0);
  }

    public void disablePrev() {
	prev.setEnabled(false);
    }

    public void disableNext() {
	next.setEnabled(false);
    }

    public void enablePrev() {
	prev.setEnabled(true);
    }
    
    public void enableNext() {
	next.setEnabled(true);
    }
    /**
     * Fills the data area with one line per label, with caption and value separated by five
     * spaces. Each line is inserted at offset 0, so the lines appear in reverse: labels A, B with
     * values 1, 2 give B     2 above A     1. There must be at least as many value strings as
     * label strings, or dData[m] throws ArrayIndexOutOfBoundsException.
     */
    public void setData(LogRecord de) {
	int i;
	data.setText("");
	int m, o; // Loop control
	int len = de.getLabelStrings(false).length;
	int clen = 0;
	int dclen = de.getValueStrings().length;
	
	String [] cData = new String[len];
	String [] dData = new String[dclen];
	String [] result = new String[len];
	
	for ( i = 0; i < len; i++) {
	    cData[i] = de.getLabelStrings(false)[i];
	}
	for (o = 0; o < dclen; o++) {
	    dData[o] = de.getValueStrings()[o];
	}
	
	// With no labels nothing is inserted, and the area stays empty after the earlier clear.
	if ( len != 0) {
	    data.setText("");
	    for (m = 0; m < len; m++) {
		result[m] = "";
		result[m] = cData[m] + "     "  + dData[m];
		data.insert(result[m] + "\n", 0);
	    }
	    
	}
    }
    
    /**
     * Dispatches on the event source. Close disposes of the dialog. Up re-enables down before
     * calling logPanel.selectNextUp, and down re-enables up before calling selectNextDown, since
     * moving away from one end makes the other direction available again. The right-hand panel is
     * repainted after each move.
     */
    class OKCancelButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent actionEvent) {
	    if (actionEvent.getSource() == CancelBtn) {
		dispose();
	    } else if (actionEvent.getSource() == prev) {
		enableNext();
		logPanel.selectNextUp();
		LogDetails.this.blankPanel.repaint();		
	    } else if (actionEvent.getSource() == next) {
		enablePrev();
		logPanel.selectNextDown();
		LogDetails.this.blankPanel.repaint();
	    }
	}
    }
}
