package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A component for entering a date as separate month, day and year fields.
 * The date string exchanged with callers is in ddmmyyyy format.
 */
public class DateWidget extends JComponent {
	  private JLabel     dateLabel;
	  private WholeNumField   ddField;
      private WholeNumField   mmField;
	  private WholeNumField   yyyyField;
	  private JPanel     datePanel;
	  
	  /**
	   * The value -1 in dd, mm and yyyy means the field is empty.
	   */
	  private String dateString = "";
	  private int dd = -1, mm = -1, yyyy = -1;
	  private JFrame parent;
	  
	 /**
	  * earliest year accepted by isValidDate
	  */
	 public static final int CURRENT_YEAR = 1999;
	 
	 /**
	  * creates an empty date widget
	  */
	 public DateWidget(JFrame parent) {
	  this(parent, -1, -1, -1);
	 }
	 
	 /**
	  * creates a date widget initialised from a ddmmyyyy string
	  */
	 public DateWidget(JFrame parent, String dateString) {
	  // Delegating first builds the fields, so the string's values then overwrite them; a string
	  // that is not 8 characters long leaves all three empty.
	  this(parent, -1, -1, -1);
	  setDateString(dateString);
	 }
	 
	 /**
	  * creates a date widget with the given day, month and year;
	  * negative values leave the field empty
	  */
	 public DateWidget( JFrame parent,  int dd, int mm, int yyyy) {
	  this.parent = parent;
	  this.dd = dd;
	  this.mm = mm;
	  this.yyyy = yyyy;
	  createGui();
	  
	 }
	 
	 /**
	  * creates the layout
	  */
	 private void createGui() {
		 
		  datePanel = new JPanel();
		  datePanel.setLayout(new GridBagLayout());
		  GridBagConstraints gbc = new GridBagConstraints();
		  // panel label
		  dateLabel = new JLabel(ResourceStrings.getString("date_string"));
		  dateLabel.setForeground(Constants.PROPS_LABEL_COLOR);
		  dateLabel.setFont(Constants.PROPS_LABEL_FONT);
		  // day input
		  ddField = new WholeNumField(-1, 2, 31);
		  ddField.setMinimumSize(ddField.getPreferredSize());
		  ddField.setHorizontalAlignment(JTextField.RIGHT);
		  // month
		  mmField = new WholeNumField(-1, 2,12);
		  mmField.setMinimumSize(mmField.getPreferredSize());
		  mmField.setHorizontalAlignment(JTextField.RIGHT);
		  // year input
		  yyyyField = new WholeNumField(-1, 4, 2037);
		  yyyyField.setMinimumSize(yyyyField.getPreferredSize());
		  yyyyField.setHorizontalAlignment(JTextField.RIGHT);
		  // Only non-negative values are written, so a negative argument leaves that field blank.
		  if(dd > -1)
		   ddField.setValue(dd);
		  if(mm > -1)
		   mmField.setValue(mm);
		  if(yyyy > -1)
		   yyyyField.setValue(yyyy);
		  // On screen the order is month, day, year, even though the exchanged string is ddmmyyyy.
		  Constraints.constrain(datePanel, mmField, 0, 0, 1, 1,
		                  GridBagConstraints.NONE,
		                  GridBagConstraints.WEST,
		                  0.0, 0.0, 0, 5, 0, 0);                  
		  Constraints.constrain(datePanel, ddField, 1, 0, 1, 1,
		                  GridBagConstraints.NONE,
		                  GridBagConstraints.WEST,
		                  0.0, 0.0, 0, 0, 0, 0);
		  Constraints.constrain(datePanel, yyyyField, 2, 0, 1, 1,
		                  GridBagConstraints.NONE,
		                  GridBagConstraints.WEST,
		                  0.0, 0.0, 0, 0, 0, 0);
		  // The label alone takes the spare width and height, so the three fields stay at their
		  // preferred size on the left.
		  Constraints.constrain(datePanel, dateLabel, 3, 0, 1, 1,
		                  GridBagConstraints.NONE,
		                  GridBagConstraints.WEST,
		                  1.0, 1.0, 0, 10, 0, 5);
		  setLayout(new BorderLayout());
		  add(datePanel, BorderLayout.CENTER);
	
	 }
	 
	 /**
	  * sets the date widget enabled or disabled.
	  *
	  * @param enabled whether the widget is enabled or disabled
	  */
	 public void setEnabled(boolean enabled) {
	  dateLabel.setEnabled(enabled);
	  ddField.setEnabled(enabled);
	  ddField.setEditable(enabled);
	  mmField.setEnabled(enabled);
	  mmField.setEditable(enabled);
	  yyyyField.setEnabled(enabled);
	  yyyyField.setEditable(enabled);
	  
	  datePanel.repaint();
	
	 }
	 /**
	  * Return the date in ddmmyyyy format
	  *
	  * @return  the date string, or "" if any field is missing
	  *
	  */
	 public String getDateString() {
	  int day = getDayInt();
	  int month = getMonthInt();
	  int year = getYearInt();
	  // If any field is empty or below 1, the result is "". Day 5, month 3 and year 2001 give
	  // "05032001".
	  if(day >= 1 && month >= 1 && year >= 1) {
	   String str0 = "0";
	  	String str1 = "0";
	   String ddStr = String.valueOf(day);
	   if(ddStr.length() == 1)
	    ddStr = str0.concat(ddStr);
	   String mmStr = String.valueOf(month);
	   if(mmStr.length() == 1)
	    mmStr = str1.concat(mmStr);
	   // The year is not padded, so the result is 8 characters long only for four-digit years.
	   dateString = ddStr.concat(mmStr.concat(String.valueOf(year)));
	  } else {
	   dateString = "";
	  }
	  return dateString;
	 }
	 
	 /*
	  *
	  * Set the date in ddmmyyyy string format
	  *
	  * @param   dateString   format "ddmmyyyy"; any other length clears the fields
	  *
	 */
	 public void setDateString(String dateString) {
	  // The string is stored as given, even when its length clears the fields. A null string
	  // throws on length(), and non-digits make parseInt throw NumberFormatException.
	  this.dateString = dateString;
	  if(dateString.length() == 8) {
	   String dayS = new String(dateString);
	   String monthS = new String(dateString);
	   String yearS = new String(dateString);
	   // "05032001" sets day 5, month 3 and year 2001.
	   String day = dayS.substring(0,2);
	   if(day.startsWith("0"))
	    day = day.substring(1,2);
	   setDayInt(Integer.parseInt(day));
	   String month = monthS.substring(2,4);
	   if(month.startsWith("0"))
	    month = month.substring(1,2);
	   setMonthInt(Integer.parseInt(month));
	   String year = yearS.substring(4,8);
	   setYearInt(Integer.parseInt(year));
	  } else {
	   setDayInt(-1);
	   setMonthInt(-1);
	   setYearInt(-1);
	  }
	 }
	 
	 /*
	  * Return the date in mm/dd/yyyy format
	  *
	  * @return  the date string, or "" if any field is missing
	  *
	  */
	 public String getTraditionalDate() {
	  String retVal = "";
	  String dateString = getDateString();
	  // The 2-2 substrings and the remaining year rely on the ddmmyyyy layout from getDateString. "05032001" becomes
	  // "03/05/2001".
	  if(dateString.length() > 0) {
	   String d = dateString.substring(0,2);
	   String m = dateString.substring(2,4);
	   String y = dateString.substring(4);
	   String slash = "/";
	   retVal = m.concat(slash.concat(d.concat(slash.concat(y))));
	  }
	  return retVal;
	 }
	 
	 /*
	  *
	  * Set the date in mm/dd/yyyy string format
	  *
	  * @param   dateString   format "mm/dd/yyyy"
	  *
	 */
	 public void setTraditionalDate(String dateString) {
	  // Positions are fixed, with mm at 0-1, dd at 3-4 and yyyy at 6-9, and the separators are
	  // never checked. Input shorter than 10 characters throws StringIndexOutOfBoundsException.
	  // "03/05/2001" is passed on as "05032001".
	  String month = "";
	  String day = dateString;
	  month = day.substring(0,2);
	  day = day.substring(3,5);
	  dateString = day + month + dateString.substring(6,10);
	  setDateString(dateString);
	 }
	 
	 /*
	  * Returns the day (dd) as an integer
	  */
	 public int getDayInt() {
	  // The cached value is refreshed from the text field, so edits made by the user override the
	  // constructor values.
	  dd = ddField.getValue();
	  return dd;
	 }
	 
	 /*
	  * Sets the day input field
	  *
	  * @param dd  day of the month (dd)
	  */
	 public void setDayInt(int dd) {
	  this.dd = dd;
	  ddField.setValue(this.dd);
	 }
	 
	 /*
	  * Returns the month (mm) as an integer
	  */
	 public int getMonthInt() {
	  mm = mmField.getValue();
	  return mm;
	 }
	 
	 /*
	  * Sets the month (mm)
	  * 
	  * @param mm month (mm)
	  */
	 public void setMonthInt(int mm) {
	  this.mm = mm;
	  mmField.setValue(this.mm);
	 }
	 
	 /*
	  * Returns the year (yyyy) as an integer
	  */
	 public int getYearInt() {
	  yyyy = yyyyField.getValue();
	  return yyyy;
	 }
	 
	 /*
	  * Sets the year input field
	  *
	  * @param yyyy  year (yyyy)
	  */
	 public void setYearInt(int yyyy) {
	  this.yyyy = yyyy;
	  yyyyField.setValue(this.yyyy);
	 }
	 
	 /*
	  * Performs a bounds check on the numeric input for the date
	  * fields, showing an error dialog for the first problem found
	  *
	  * @return boolean (true) if valid date
	  * (false) if value(s) not in range
	  *
	  */
	 public boolean isValidDate() {
	  int dd, ddMax = 31;
	  int mm, mmMax = 12;
	  // 1999 + 38 = 2037, the same ceiling given to the year field.
	  int yyyy, yyyyMax = CURRENT_YEAR + 38;
	  boolean hasYear = true;
	  String space = " ";
	  String msg;
	  dd = ddField.getValue();
	  mm = mmField.getValue();
	  yyyy = yyyyField.getValue();
	  // A fully empty date and a partly empty date both report er_date8.
	  if (dd == -1 && mm == -1 && yyyy == -1) {
	   msg = ResourceStrings.getString("er_date8");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  hasYear = true;
	  if (dd == -1) {
	   hasYear = false;
	  } else if(mm == -1) {
	            hasYear = false;
	          } else if(yyyy == -1)
	   hasYear = false;
	  if(hasYear == false) {
	   msg = ResourceStrings.getString("er_date8");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  // The checks run in a fixed order: day range, month range, year range, then days per month.
	  // Only the first failure is shown, and it returns false.
	  if (dd < 1) {
	   msg = ResourceStrings.getString("er_date1");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  if (dd > ddMax) {
	   msg = ResourceStrings.getString("er_date1");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  if (mm < 1) {
	   msg = ResourceStrings.getString("er_date2");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  if (mm > mmMax) {
	   msg = ResourceStrings.getString("er_date2");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  if (yyyy < CURRENT_YEAR) {
	   msg = ResourceStrings.getString("er_year");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  if (yyyy > yyyyMax) {
	   msg = ResourceStrings.getString("er_date3");
	   new ErrorDialog(parent, msg);
	   return (false);
	  }
	  // The general 31-day ceiling has already passed, so only the 30-day months and February need
	  // a further check.
	  switch(mm) {
	   case 4:
	   case 6:
	   case 9:
	   case 11:
	    if(dd > 30) {
	     msg = ResourceStrings.getString("er_date5");
	     new ErrorDialog(parent, msg);
	     return (false);
	    }
	    break;
	   case 2:
	    // Within 1999..2037 a year divisible by 4 is always a leap year, because 2000 is divisible
	    // by 400.
	    if((yyyy % 4) == 0) {
	     if(dd > 29) {
	      msg = ResourceStrings.getString("er_date6");
	      new ErrorDialog(parent, msg);
	      return (false);
	     }
	    } else {
	     if(dd > 28) {
	      msg = ResourceStrings.getString("er_date7");
	      new ErrorDialog(parent, msg);
	      return (false);
	     }
	    }
	  } // end switch
	  return (true);
	 } // end isValidDate
	}
