/*
 * A dialog that collects log settings in two titled sections plus a checkbox: a log directory, a
 * maximum file size in megabytes, a number of backup files to keep, and a system-log on/off
 * switch. OK runs isSyntaxOK, which stops at the first bad value, shows an error dialog and resets
 * the offending field. Only when every check passes does OK call the log panel's setSettings and
 * close the dialog; Cancel just closes it. The getters return the entered values and parse the
 * spin boxes' text, throwing LogVException on anything that is not an integer.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ColumnLayout;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LAYOUT_ALIGNMENT;
import com.sun.admin.cis.common.RowLayout;
import com.sun.admin.logviewer.common.LogVResourceStrings;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import jclass.bwt.JCSpinBox;

public class LogSettings extends AdminDialog 
{
    public LogSettings(Frame parent, LogPanel logPanel)
    {
	super (parent,  LogVResourceStrings.getString("main_title"), false);
	
	this.logPanel = logPanel;
	
	infoPanel = getInfoPanel();
	OKBtn = getOKBtn();
	OKBtn.addActionListener(new OKCancelButtonListener());
	CancelBtn = getCancelBtn();
	CancelBtn.addActionListener(new OKCancelButtonListener());	
	
	JPanel content = getRightPanel();
        content.setBorder(emptyBorder10);
        content.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
	
	JPanel topPanel = new JPanel();
	topPanel.setLayout(new BorderLayout());
	topPanel.setBorder(BorderFactory.createTitledBorder(LogVResourceStrings.getString("top_log_lbl")));
	
	 JPanel topMostPanel  = new JPanel();
	 topMostPanel .setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
	 topMostPanel .setBorder(new EmptyBorder(10, 2, 10, 0));
	
	JLabel label = new JLabel(LogVResourceStrings.getString("specify_lbl"));
	label.setForeground(Constants.PROPS_LABEL_COLOR);
	label.setFont(Constants.PROPS_LABEL_FONT);
	
	topMostPanel .add(label);

	JPanel topMiddlePanel = new JPanel();
	// A two-by-two grid pairs each label with its input in add order. The directory label and text
	// field fill the first row; the size label and the spin box with its megabyte label fill the
	// second.
	topMiddlePanel.setLayout(new GridLayout(2, 2));
	topMiddlePanel.setBorder(emptyBorder5);
	
	JLabel dirNameLbl = new JLabel(LogVResourceStrings.getString("dir_name_lbl"));
	dirNameLbl.setForeground(Constants.PROPS_LABEL_COLOR);
	dirNameLbl.setFont(Constants.PROPS_LABEL_FONT);
	JLabel maxFileSizeLbl = new JLabel(LogVResourceStrings.getString("max_file_size"));
	maxFileSizeLbl.setForeground(Constants.PROPS_LABEL_COLOR);
	maxFileSizeLbl.setFont(Constants.PROPS_LABEL_FONT);


	fileTextf = new JTextField(10);

	// The directory field starts with a default path, which getDirName returns unchanged unless
	// the user edits it.
	fileTextf.setText("/var/admin/log/");
	
	// The spin box allows 1 to 5, the same range isSyntaxOK checks.
	fileSizeField = new JCSpinBox(10);
	fileSizeField.setMinimum(1);
	fileSizeField.setMaximum(5);
       
        JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(5, 0, 2, 0));
        panel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.EXPAND));
        
	JLabel megaByteLbl = new JLabel(LogVResourceStrings.getString("megabytes"));
	megaByteLbl.setForeground(Constants.PROPS_LABEL_COLOR);
	megaByteLbl.setFont(Constants.PROPS_LABEL_FONT);
	
        panel.add(fileSizeField);
        panel.add(megaByteLbl);
        
	topMiddlePanel.add(dirNameLbl);
	topMiddlePanel.add(fileTextf);
	topMiddlePanel.add(maxFileSizeLbl);
	topMiddlePanel.add(panel);
	
	topMostPanel .add(topMiddlePanel);
	
	topPanel.add(topMostPanel );
	
	JPanel bottomPanel = new JPanel();
	bottomPanel.setLayout(new BorderLayout());
	bottomPanel.setBorder(BorderFactory.createTitledBorder(LogVResourceStrings.getString("bot_log_lbl")));
	
	JPanel bottomMostPanel = new JPanel();
	bottomMostPanel.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
	bottomMostPanel.setBorder(new EmptyBorder(10, 2, 10, 0));
	
	JLabel bkLbl1 = new JLabel(LogVResourceStrings.getString("back_up_lbl1"));
	bkLbl1.setForeground(Constants.PROPS_LABEL_COLOR);
	bkLbl1.setFont(Constants.PROPS_LABEL_FONT);
	JLabel bkLbl2 = new JLabel(LogVResourceStrings.getString("back_up_lbl2"));
	bkLbl2.setForeground(Constants.PROPS_LABEL_COLOR);
	bkLbl2.setFont(Constants.PROPS_LABEL_FONT);
	
	JPanel bottomPanel2 = new JPanel();
        bottomPanel2.setLayout(new RowLayout(LAYOUT_ALIGNMENT.EXPAND));
	bottomPanel2.setBorder(emptyBorder5);
		
	JLabel keepLbl = new JLabel(LogVResourceStrings.getString("keep_lbl"));
	keepLbl.setForeground(Constants.PROPS_LABEL_COLOR);
	keepLbl.setFont(Constants.PROPS_LABEL_FONT);
	
	numFilesField = new JCSpinBox(10);
	// The keep-count spin box allows 1 to 20, the same bounds isSyntaxOK checks for the number of
	// files.
	numFilesField.setMinimum(1);
	numFilesField.setMaximum(20);
	
	JLabel backLogLbl = new JLabel(LogVResourceStrings.getString("back_log_file_lbl"));
	backLogLbl.setForeground(Constants.PROPS_LABEL_COLOR);
	backLogLbl.setFont(Constants.PROPS_LABEL_FONT);
	
	backUpBtn = new JButton(LogVResourceStrings.getString("backup_btn_lbl"));
	backUpBtn.setActionCommand("BACKUP");
	// The backup button shares the listener class with OK and Cancel, and the listener tells the
	// three apart by event source.
	backUpBtn.addActionListener(new OKCancelButtonListener());
	
	bottomPanel2.add(keepLbl);
	bottomPanel2.add(numFilesField);
	bottomPanel2.add(backLogLbl); 
	
	bottomMostPanel.add(bkLbl1);
	bottomMostPanel.add(bkLbl2);
	bottomMostPanel.add(bottomPanel2);
	bottomPanel.add(bottomMostPanel);
	
	sysLogBtn = new JCheckBox(LogVResourceStrings.getString("sys_log_lbl"));
	
	content.add(topPanel);
	// The blank labels only add vertical spacing between the stacked sections in the column
	// layout.
	JLabel wsLbl1 = new JLabel("         ");
	content.add(wsLbl1);
	content.add(bottomPanel);
	JLabel wsLbl2 = new JLabel("         ");
	content.add(wsLbl2);
	content.add(sysLogBtn);

	this.pack();
	this.setMySize(this.getSize());
	
	// add focus listeners now ...
	setDefaultFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_settings_overview"), true);
	fileTextf.addFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_settings_directory"));
	fileSizeField.addFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_settings_maxsize"));
	numFilesField.addFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_settings_backup"));
	sysLogBtn.addFocusListener(new LogVContextHelpListener(infoPanel,"lm_ctx_dlg_settings_enable"));
    }

    /**
     * Returns the text field's contents exactly as typed, with no trimming.
     */
    public String getDirName()  {
	String dirName = null;
	dirName = fileTextf.getText();
	return dirName;
    }

    /**
     * Parses the spin box text as a decimal int, so "3" gives 3, while "" or "3.5" throw
     * LogVException with the key EXFILE_SIZE. The range is not checked here, and the initial 1 is
     * either overwritten or never returned.
     */
    public int  getFileSize() throws LogVException {
	int fileSize = 1;
	try
	{
	    fileSize = Integer.parseInt(fileSizeField.getValue());
	}
	catch(NumberFormatException exception)
	{
	    throw new LogVException("EXFILE_SIZE");
	}
	return fileSize;
    }
    
    /**
     * Works like getFileSize but uses the key EXNUM_FILES on a parse failure; the 1 to 20 range is
     * enforced only in isSyntaxOK.
     */
    public int getNumFiles()  throws LogVException  {
	int num_files = 1;
	try
	{
	    num_files = Integer.parseInt(numFilesField.getValue());
	}
	catch(NumberFormatException exception)
	{
	    throw new LogVException("EXNUM_FILES");
	}	
	return num_files;
    }


    /**
     * Maps the checkbox state to the strings "on" and "off".
     */
    public String getSysLogValue() 
    {
	if (sysLogBtn.isSelected())
	    return "on";

	return "off";
    }
    
    /**
     * Skips the call when the dialog was built with a null panel.
     */
    public void doSettings()
    {
	if (logPanel != null)
	    logPanel.setSettings();
    }


    public void doBackup()
    {

    }
    

    /**
     * Runs its checks in a fixed order and stops at the first failure: parse size, parse count,
     * empty directory, size range 1 to 5, count range 1 to 20. Each failure shows an ErrorDialog
     * with the localized message and returns false. For example, size 7 with count 3 and a
     * non-empty directory parses fine, then fails the size range, resets the size field to 2 and
     * returns false.
     */
    public boolean isSyntaxOK()
    {
	int fileSize = 0;
	int numFiles = 0;
	try {
	    fileSize = getFileSize();
	} catch (LogVException ex) {
	    ErrorDialog dlg = new ErrorDialog(LogVMainPanel.getFrame(), 
					      ex.getLocalizedMessage());
	    // After a bad size the field is reset to 2, a value inside the allowed range, so the next
	    // OK can pass this check.
	    fileSizeField.setText("2");
	    return false;
	}
	
	try {
	    numFiles = getNumFiles();
	} catch (LogVException ex) {
	    ErrorDialog dlg = new ErrorDialog(LogVMainPanel.getFrame(), 
					      ex.getLocalizedMessage());
	    
	    // A bad count resets the field to 20, the upper bound of its allowed range.
	    numFilesField.setText("20");
	    return false;
	}
	
	// compareTo("") returns 0 only for the empty string, so any other text, including only spaces,
	// passes this check.
	if (getDirName().compareTo("") == 0) {
	    AdminException eue = new LogVException("EXDIR_NAME_EMPTY");
	    ErrorDialog dlg = new ErrorDialog(LogVMainPanel.getFrame(),         
					      eue.getLocalizedMessage());
	    return false;
	}
	
	if (fileSize > 5 || fileSize <= 0) {
	    AdminException eue = new LogVException("EXFILE_SIZE");
	    ErrorDialog dlg = new ErrorDialog(LogVMainPanel.getFrame(),    
					      eue.getLocalizedMessage());
	    
	    fileSizeField.setText("2");
	    return false;
	}
	
	if (numFiles > 20 || numFiles <= 0) {
	    AdminException eue = new LogVException("EXNUM_FILES");
	    ErrorDialog dlg = new ErrorDialog(LogVMainPanel.getFrame(), 
					      eue.getLocalizedMessage());	
	    
	    numFilesField.setText("20");
	    return false;
	}

	return true;
    }
    
    
    
    class OKCancelButtonListener implements ActionListener  {
	public void actionPerformed( ActionEvent ev )  {
	    // Cancel disposes at once, while OK disposes only after validation passes and the settings
	    // are applied, so a failed check keeps the dialog open for correction.
	    if (ev.getSource() == CancelBtn) {
		dispose();
		return;
	    } else  if (ev.getSource() == OKBtn) {
		
		if (isSyntaxOK()) {
		    doSettings();
		    dispose();
		}
	    } else if (ev.getSource() == backUpBtn) {
		
		// do nothing now ...
	    }	
	}
    }
    
    
    LogPanel logPanel;

    JButton OKBtn, CancelBtn;
    
    JTextField fileTextf;
    JCheckBox sysLogBtn;
    /**
     * Spin boxes whose text getFileSize and getNumFiles parse, and which isSyntaxOK resets on bad
     * input.
     */
    JCSpinBox fileSizeField;
    JCSpinBox numFilesField;
    JButton backUpBtn;

    
    GenInfoPanel infoPanel;
    
    
    public static final Border emptyBorder10 = new EmptyBorder(10, 10, 10, 10);
   
    public static final Border emptyBorder5 = new EmptyBorder(5, 5, 5, 5);


}
