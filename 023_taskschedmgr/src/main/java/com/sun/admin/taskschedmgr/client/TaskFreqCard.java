/*
 * A wizard step that asks how often a new scheduled task should run, offering daily, weekly,
 * monthly and advanced choices as one radio group. Selecting a choice redirects the wizard
 * manager's next card to that frequency's detail card. The step never blocks navigation: every
 * status update, whether from a selection, a focus change or start, marks forward movement as
 * allowed. init must run before start, because start reads the selection state of the buttons that
 * init configures.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TaskFreqCard extends VWizardCard {

  VTaskSchedMgr theApp;
  ActionString actionString;
  /**
   * Shared with the wizard and taken from the parent application in the constructor; init and
   * initButton read it, so the constructor must run first.
   */
  private ResourceBundle bundle;
  TaskAddWizard wiz;
  public static Frame tmpFrame;
  
    protected JRadioButton dailyBtn = new JRadioButton();
    protected JRadioButton weeklyBtn = new JRadioButton();
    protected JRadioButton monthlyBtn = new JRadioButton();
    protected JRadioButton advancedBtn = new JRadioButton();
    
    protected ButtonGroup btnGroup = null;
    
  public TaskFreqCard(VTaskSchedMgr parent, TaskAddWizard wiz) {
    super();
    theApp=parent;
    this.wiz = wiz;
    bundle = parent.getResourceBundle();
  }

  public void init() {

    super.setTitle(ResourceStrings.getString(bundle, "task_add_step3_title"));
    // Focus gains and losses on the card only re-assert that forward navigation is allowed.
    EnableNextListener enableNext = new EnableNextListener();
    GridBagLayout gbl = new GridBagLayout();
    this.setLayout(gbl);
    

    Constraints.constrain(this, new JLabel(ResourceStrings.getString(bundle, "task_run_lbl")), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 5, 0);
    JPanel radioBtnTopPanel =  new JPanel();
    radioBtnTopPanel.setLayout(gbl);
    
    initButton(dailyBtn,"freq_daily_lbl");
    dailyBtn.setActionCommand("DAILY");
    // Selected before its listener is attached, so this default choice does not itself call
    // setNext.
    dailyBtn.setSelected(true);
    // Item listeners fire on deselection as well as selection. When the user switches buttons, the
    // group deselects the old button first, so the newly selected button's setNext runs last and
    // decides the next card.
    dailyBtn.addItemListener(new ItemListener() {
	public void itemStateChanged (ItemEvent e) {
	    getManager().setNext(getManager().getCurrent(), "dailycard");
	    updateStatus();
	}
    });  
   
    initButton(weeklyBtn,"freq_weekly_lbl");
    weeklyBtn.setActionCommand("WEEKLY");
    weeklyBtn.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) {
	    getManager().setNext(getManager().getCurrent(), "weeklycard");
	    updateStatus();
	}
    });    
    
    initButton(monthlyBtn,"freq_monthly_lbl");
    monthlyBtn.setActionCommand("MONTHLY");
    monthlyBtn.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) { 
	    getManager().setNext(getManager().getCurrent(), "monthlycard");
	    updateStatus();
	} 
    });
    
    initButton(advancedBtn,"freq_advanced_lbl");
    advancedBtn.setActionCommand("ADVANCED");
    advancedBtn.addItemListener(new ItemListener() {
	public void itemStateChanged(ItemEvent e) { 
	    getManager().setNext(getManager().getCurrent(), "advmonthscard");
	    updateStatus();
	} 
    });
    
    // The group keeps at most one button selected, and daily is preselected, so exactly one
    // frequency is always chosen.
    btnGroup = new ButtonGroup();
    btnGroup.add(dailyBtn);
    btnGroup.add(weeklyBtn);
    btnGroup.add(monthlyBtn);
    btnGroup.add(advancedBtn);
    
    Constraints.constrain(radioBtnTopPanel,dailyBtn,0,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
    Constraints.constrain(radioBtnTopPanel,weeklyBtn,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
    Constraints.constrain(radioBtnTopPanel,monthlyBtn,0,2,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
    Constraints.constrain(radioBtnTopPanel,advancedBtn,0,3,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);  
    Constraints.constrain(this,radioBtnTopPanel,0,1,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,50,0);  

    this.addFocusListener(enableNext);
    // Help text is loaded relative to the application's class, so the resource must sit beside
    // that class's package path.
    super.setHelpHTML(ResourceManager.getLocalizedTextFile(TaskContextHelpListener.PATH + "add_sch_task_s3.html",theApp.getClass()));
  }

  private void initButton(JRadioButton b, String aKey) {
    // Overwrites the shared actionString field on each call; only the most recent key's text and
    // mnemonic remain there.
    actionString = new ActionString(bundle,aKey);
    b.setText(actionString.getString());
    b.setMnemonic(actionString.getMnemonic());    
  }  

  public boolean isSubStep() {
    // Marks this card as a full wizard step rather than a nested sub-step.
    return false;
  }

  public void reset() {
  }

  public void start() {
    super.start();
    updateStatus();
    // Focus goes to whichever button is selected, so a user who returns to this card lands on
    // their earlier choice.
    if (dailyBtn.isSelected()) {
      dailyBtn.requestFocus();
    } else if (weeklyBtn.isSelected()) {
      weeklyBtn.requestFocus();
    } else if (monthlyBtn.isSelected()) {
      monthlyBtn.requestFocus();
    } else if (advancedBtn.isSelected()) {
      advancedBtn.requestFocus();
    }
    setProperty("vwp.canmovebackward", "vwp.true");
    setProperty("vwp.finishstate", "vwp.false");    
  }

  public boolean stop(boolean movingForward) {
    // Always permits leaving the card in either direction; nothing is validated here, because a
    // frequency is always selected.
    return true;
  }
  
  protected void updateStatus() {   
   // Forward is enabled unconditionally because the radio group can never be left without a
   // selection.
   setProperty("vwp.canmoveforward", "vwp.true"); 
  }

  class EnableNextListener implements FocusListener {
    public void focusGained(FocusEvent e) {
      updateStatus();
    }
    public void focusLost(FocusEvent e) {
      updateStatus();
    }
  }  
}
