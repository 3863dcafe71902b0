/*
 * A Swing component for entering a time of day in hour, minute, second and AM/PM fields followed
 * by a label, with conversions to and from compact and display strings. The constructors store the
 * starting values and then build the panel, and createGui fills only the fields whose value is
 * above -1, since -1 stands for no value. getTimeStr reads the fields through the getters, folds
 * hours above 12 into 12-hour form and pads the parts to "hhmmssAM". getTimeString adds separators
 * to that result, and setTimeString parses the display form back into the fields. isValidTime
 * requires an hour whenever anything else has been entered.
 */
package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimeWidget extends JComponent {
	/** time label */
	private JLabel timeLabel;
	
	/** hour field */
	private WholeNumField hourf;
	
	/** minute field */
	private WholeNumField minf;
	
	/** seconds field */
	private WholeNumField secf;
	
	/** AM/PM field */
	private AmPmField ampmf;
	
	/** Panel */
	private JPanel timePanel;
	
	/** time string */
	private String timeString = new String("");
	
	/** hour */
	private int hour = -1;
	
	/** minute */
	private int  min = -1;
	
	/** second */
	private int  sec = -1;
	
	/** AM Or PM */
	private String ampmStr = new String("");
	
	/**
	 * Owner frame for the error dialog shown by isValidTime.
	 */
	private JFrame parent = null;
	
	public TimeWidget(JFrame parent) {
		this(parent, -1, -1, -1, "");
	}
	
	public TimeWidget(JFrame parent, String title) {
		this(parent, -1, -1, -1, "");
	}
	
	public TimeWidget(JFrame frame, 
			int hour, 
			int min, 
			int sec, 
			String ampmStr) {
		super();
		
		parent = frame;
		
		this.hour = hour;
		this.min = min;
		this.sec = sec;
		this.ampmStr = ampmStr;
		
		createGui();
	}
	
	private void createGui() {
		timePanel = new JPanel();
		timePanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		timeLabel = new JLabel(ResourceStrings
			.getString("time_string"));
		timeLabel.setForeground(Constants.PROPS_LABEL_COLOR);
		timeLabel.setFont(Constants.PROPS_LABEL_FONT);
		
		Math.floor(3.579139311666667E07);
		
		hourf = new WholeNumField(-1, 2, 24);
		hourf.setMinimumSize(hourf.getPreferredSize());
		hourf.setHorizontalAlignment(WholeNumField.RIGHT);
		
		minf = new WholeNumField(-1, 2, 60);
		minf.setMinimumSize(minf.getPreferredSize());
		minf.setHorizontalAlignment(WholeNumField.RIGHT);
		
		secf = new WholeNumField(-1, 2, 60);
		secf.setMinimumSize(secf.getPreferredSize());
		secf.setHorizontalAlignment(WholeNumField.RIGHT);

		ampmf = new AmPmField(2);
		ampmf.setHorizontalAlignment(WholeNumField.RIGHT);
		
		// Set the field values
		if(hour > -1) hourf.setValue(hour);
		
		if(min > -1) minf.setValue(min);
		
		if(sec > -1) secf.setValue(sec);
		
		// AM/PM is always written, so the default empty string leaves the field blank.
		ampmf.setText(ampmStr);
		
		// Hour field
		Constraints.constrain(timePanel, hourf, 		
			0, 0, 1, 1, 
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			0.0, 0.0,	
			0, 5, 0, 0);
			
		// Min field
		Constraints.constrain(timePanel, minf, 			
			1, 0, 1, 1, 
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			0.0, 0.0,	
			0, 0, 0, 0);
			
		// sec field
		Constraints.constrain(timePanel, secf, 			
			2, 0, 1, 1, 
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			0.0, 0.0,	
			0, 0, 0, 0);
			
		// AM or PM field
		Constraints.constrain(timePanel, ampmf, 			
			3, 0, 1, 1, 
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			0.0, 0.0,	
			0, 0, 0, 0);

        // Time label
        Constraints.constrain(timePanel, timeLabel,
            4, 0, 1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            1.0, 1.0,
            0, 10, 0, 5);

		// Layout the components
		setLayout(new BorderLayout());
		// Only the label cell has non-zero weights, so extra space goes to it and the fields stay
		// packed at the left.
		add(timePanel, BorderLayout.CENTER);
	}
	
	/** 
	 * Enable time widget components
	 */
	public void setEnabled(boolean b) {
		// Each field is both disabled and made read-only, so it looks inactive and also stops
		// taking typed input.
		timeLabel.setEnabled(b);
		
		hourf.setEnabled(b);
		hourf.setEditable(b);
		
		minf.setEnabled(b);
		minf.setEditable(b);
		
		secf.setEnabled(b);
		secf.setEditable(b);
		
		ampmf.setEnabled(b);
		ampmf.setEditable(b);
		
		timePanel.repaint();
	}
	
	/**
	 * Return a string representation of time
	 */
	public String getTimeStr() {
		// Example: hour 13, minute 5 and a blank second give 13, 5 and -1; 13 becomes 1 PM, the
		// second becomes 0, and the result is "010500PM".
		int hrInt = getHrInt();
		int minInt = getMinInt();
		int secInt = getSecInt();
		String ampmStr = "AM";
		
		if(hrInt > 12) {
			hrInt -= 12;
			ampmStr = "PM";
			
			// Hour 24 becomes 12 with minutes and seconds zeroed and AM, giving "120000AM".
			if(hrInt == 12) {
				minInt = 0;
				secInt = 0;
				ampmStr = "AM";
			}
		} else {
			// Hours of 12 or less keep the typed AM/PM, which defaults to AM when blank.
			ampmStr = getAmPmStr();
			if(ampmStr.equals(""))
				ampmStr = "AM";
		}
		
		if(minInt == -1)
			minInt = 0;
		if(secInt == -1)
			secInt = 0;

		// A blank hour is still -1 at this point and produces an empty string; blank minutes and
		// seconds were already set to 0.
		if(hrInt >= 0 && minInt >= 0 && secInt >= 0) {
			String zeroHour = "0";
			String zeroMin = "0";
			String zeroSec = "0";
			
			String hrStr = String.valueOf(hrInt);
			if(hrStr.length() == 1)
				hrStr = zeroHour.concat(hrStr);

			String minStr = String.valueOf(minInt);
			if(minStr.length() == 1)
				minStr = zeroMin.concat(minStr);

			String secStr = String.valueOf(secInt);
			if(secStr.length() == 1)
				secStr = zeroSec.concat(secStr);

			timeString = 
				  hrStr
				+ minStr 
				+ secStr 
				+ ampmStr;
		} else { 
			timeString = "";
		}

		return (timeString);
	}
	
	/**
	 * Splits the eight-character result of getTimeStr by position, so "010500PM" becomes "01:05:00
	 * PM"; an empty result stays empty.
	 */
	public String getTimeString() {
		 String timeString = "";
		 
		 String time = getTimeStr();
		 
		 if(time.length() > 0) {
			String hrStr = time.substring(0, 2);
			String minStr= time.substring(2, 4);
			String secStr = time.substring(4, 6);
			String ampmStr = time.substring(6, 8);
			
			String colon = ":";
			timeString = hrStr
				.concat(colon)
				.concat(minStr)
				.concat(colon)
				.concat(secStr)
				.concat(" ")
				.concat(ampmStr);
		 }
		 
		 return (timeString);
	}
	
	/**
	 * Set the time from a string
	 */
	public void setTimeString(String time) {
		// "hh:mm:ss AM" fills the fields; an empty string empties them.
		boolean empty = (time.length() == 0);
		// Separators sit at indexes 2, 5 and 8, so a non-empty string shorter than 11 characters
		// makes substring throw.
		hourf.setText(empty ? "" : time.substring(0, 2));
		minf.setText(empty ? "" : time.substring(3, 5));
		secf.setText(empty ? "" : time.substring(6, 8));
		ampmf.setText(empty ? "" : time.substring(9, 11));
	}
	
	/** hour getter */
	public int getHrInt() {
		// Each getter reads its field and refreshes the cached member, so the cached value follows
		// the latest user input.
		hour = hourf.getValue();
		return hour;
	}
	
	/** hour setter */
	public void setHrInt(int hour) {
		// Each setter updates both the cached member and the visible field.
		this.hour = hour;
		hourf.setValue(this.hour);
	}
	
	/** minute getter */
	public int getMinInt() {
		min = minf.getValue();
		return min;
	}
	
	/** minute setter */
	public void setMinInt(int min) {
		this.min = min;
		minf.setValue(this.min);
	}
	
	/** second getter */
	public int getSecInt() {
		sec = secf.getValue();
		return sec;
	}
	
	/** second setter */
	public void setSecInt(int sec) {
		this.sec = sec;
		secf.setValue(this.sec);
	}
	
	/** AM/PM getter */
	public String getAmPmStr() {
		ampmStr = ampmf.getText();
		return ampmStr;
	}
	
	/** AM/PM setter */
	public void setAmPmStr(String ampmStr) {
		this.ampmStr = ampmStr;
		ampmf.setText(this.ampmStr);
	}
	
	/** Is the time field valid */
	public boolean isValidTime() {
		String time = new String("");
		String ampm = getAmPmStr();
		
		String hourStr = hourf.getText();
		
		int hrInt = hourf.getValue();
		int minInt = minf.getValue();
		int secInt = secf.getValue();

		// All-blank input counts as valid; only a missing hour is rejected, and minutes and
		// seconds are not range-checked here.
		if(hrInt == -1 && minInt == -1 && secInt == -1 && ampm.equals("")) 
			return (true);
			
		if(hrInt == -1) {
			String errMsg = ResourceStrings.getString("er_time1");
			new ErrorDialog(parent, errMsg);
			return (false);
		}
		return (true);
	}
}
