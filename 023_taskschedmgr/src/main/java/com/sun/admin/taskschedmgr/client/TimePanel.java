/*
 * A compact hour and minute picker: two combo boxes separated by a colon. Each list holds
 * zero-padded labels whose index equals the value they show, so reading or setting a time is just
 * reading or setting a selected index.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.management.viper.util.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TimePanel extends JPanel {    
  
  protected JComboBox hourBox = null;
  protected JComboBox minuteBox = null;
  
  public TimePanel() {
   
    String[] hourLabels = new String[24];     
    for(int i=0;i<24;i++){
      // Pads values below ten, so hour 7 is labelled "07" and sits at index 7.
      hourLabels[i] = (i<10 ? "0" : "") + i;             
    }                  
    
    String[] minuteLabels = new String[60];
    for(int j=0;j<60;j++) {
      minuteLabels[j] = (j<10 ? "0" : "" ) + j ; 
    }            
   
    hourBox = new JComboBox(hourLabels);
    hourBox.setSelectedIndex(0);
    hourBox.setFont(ResourceManager.menuFont);
    
    minuteBox = new JComboBox(minuteLabels);            
    minuteBox.setSelectedIndex(0);
    minuteBox.setFont(ResourceManager.menuFont);
    
    JComponent c = new JLabel(":");
    c.setFont(ResourceManager.menuFont); 
    c.setForeground(Color.black);
    
    this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
    this.setBorder(new EmptyBorder(1,1,1,1));    
    
    this.add(hourBox);
    this.add(Box.createHorizontalStrut(3));
    this.add(c);
    this.add(Box.createHorizontalStrut(3));
    this.add(minuteBox);
 }
  
  public int getHour() {
    // Returns 0 to 23 because the index is the hour; this would return -1 only if the selection
    // were cleared.
    return hourBox.getSelectedIndex();
  } 
  
  public int getMinute() {
    return minuteBox.getSelectedIndex();
  } 
     
  public Dimension getPreferredSize() {
    // Reporting the minimum as the preferred size stops layouts from widening the two boxes beyond
    // what they need.
    return super.getMinimumSize();
  }

  public void setHour(int hourField) {
    // JComboBox throws IllegalArgumentException for an index below -1 or at or above the list
    // size, so valid input is 0 to 23 here and 0 to 59 in setMinute.
    hourBox.setSelectedIndex(hourField);
  }

  public void setMinute(int minuteField) {
    minuteBox.setSelectedIndex(minuteField);
  }
}
