/*
 * Shows a read-only summary of the task the add wizard has collected, as the card reached just
 * before finishing. init builds four labelled, non-editable text fields once. start refills them
 * from the wizard each time the card is shown, formatting the schedule from the wizard's type,
 * hour, minute and day values, and turns on the forward, backward and finish properties. stop
 * either runs the wizard's doFinish or clears the finish state, depending on the direction passed
 * in. A focus listener and updateStatus keep the forward property set to true while the card is in
 * use.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class provides a Review window for the task add wizard.
 */
public class ReviewCard extends VWizardCard {

    VTaskSchedMgr theApp;
    private ResourceBundle bundle;

    /**
     * Source of every value that start displays, and the object whose doFinish runs when the card
     * is left with a true direction.
     */
    TaskAddWizard wiz;

    public static Frame tmpFrame;

    JTextField nameField;
    JTextField ownerField;
    JTextField commandField;
    JTextField schedField;

    /**
     * Only stores references and reads the resource bundle; the widgets are created later in init,
     * so start must not run before init or the text fields are still null.
     */
    public ReviewCard(VTaskSchedMgr app, TaskAddWizard wiz) {       
            this.theApp = app;
            this.wiz = wiz;
            bundle = app.getResourceBundle();
    }
    
    public void init() {
        super.setTitle(ResourceStrings.getString(bundle,
                              "task_add_step5_title"));

        EnableNextListener enableListener = new EnableNextListener();

        GridBagLayout  gridBag1 = new GridBagLayout();
        setLayout( gridBag1 );
        
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout( gridBag1 );

        JLabel nameLabel = new JLabel(
                ResourceStrings.getString(bundle, "task_review_add_name_lbl"));
        // Twenty-five columns wide and read-only; the minimum size is pinned to the preferred size
        // so GridBagLayout does not collapse the field when the card is smaller than the preferred
        // layout.
        nameField = new JTextField(25);
        nameField.setMinimumSize(nameField.getPreferredSize());
        nameField.setEditable(false);

        JLabel ownerLabel = new JLabel(
                ResourceStrings.getString(bundle, "task_review_add_owner_lbl"));
        ownerField = new JTextField(25);
        ownerField.setMinimumSize(ownerField.getPreferredSize());
        ownerField.setEditable(false);

        JLabel commandLabel = new JLabel(
                ResourceStrings.getString(bundle, "task_add_adv_review_cmd_lbl"));
        commandField = new JTextField(25);
        commandField.setMinimumSize(ownerField.getPreferredSize());
        commandField.setEditable(false);

        JLabel schedLabel = new JLabel(
                ResourceStrings.getString(bundle, "task_add_schedule_lbl"));
        schedField = new JTextField(25);
        schedField.setMinimumSize(ownerField.getPreferredSize());
        schedField.setEditable(false);


        // Add all the labels to the main panel 
        Constraints.constrain(mainPanel, nameLabel, 0, 0, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        Constraints.constrain(mainPanel, ownerLabel, 0, 1, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        Constraints.constrain(mainPanel, commandLabel, 0, 2, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        Constraints.constrain(mainPanel, schedLabel, 0, 3, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        // Fields go in column 1 on the same rows 0 to 3 as their labels in column 0, so each label
        // lines up with its value.
        Constraints.constrain(mainPanel, nameField, 1, 0, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        Constraints.constrain(mainPanel, ownerField, 1, 1, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        Constraints.constrain(mainPanel, commandField, 1, 2, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        Constraints.constrain(mainPanel, schedField, 1, 3, 
            1, 1, 
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0,
            24, 24, 0, 0);

        // The whole grid occupies one cell of the card, anchored west with no fill and zero
        // weights, so it keeps its packed size at the left instead of stretching.
        Constraints.constrain(this, mainPanel, 0, 0, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0, 0.0,
                              0, 0,
                              40, 0);       
        // Any focus change on the card re-runs updateStatus, which sets forward movement back on.
        addFocusListener (enableListener);

        // set the context help file
        super.setHelpHTML(ResourceManager.getLocalizedTextFile(
                TaskContextHelpListener.PATH + "add_sch_task_s5.html", 
                theApp.getClass()));
    }

    /**
     * Reports this card as a full wizard step rather than a sub-step.
     */
    public boolean isSubStep() {
        return false;
    }
    
    /**
     * Nothing needs clearing, because start rewrites every field from the wizard each time.
     */
    public void reset() { }
    
    public void start() {
        super.start();
        
        // Turns forward movement on before the fields are filled; the same property is set again
        // at the end of the method.
        updateStatus();

        nameField.setText(wiz.getName());
        ownerField.setText(wiz.getOwner());
        commandField.setText(wiz.getCommand());

        // Placeholders only; one of the branches below always replaces each of them.
        String hr = " ";         
        String min = " ";          

        // Single-digit values get a leading zero, so hour 7 and minute 5 give 07:05, while hour 14
        // and minute 30 give 14:30.
        if (wiz.getHour() < 10) {
            hr = "0" + wiz.getHour();
        } else {
            hr = String.valueOf(wiz.getHour());
        }

        if (wiz.getMinute() < 10) {
            min = "0" + wiz.getMinute();
        } else {
            min = String.valueOf(wiz.getMinute());
        }

        // Text placed before the day number in the monthly summary; strOn is placed before the
        // weekday name in the weekly one.
        String strDayOfMth = ResourceStrings.getString(bundle, "task_add_day");
        String strOn = ResourceStrings.getString(bundle, "task_add_on");

        // schedule types: 1 daily, 2 weekly, 3 monthly, 0 advanced
        if (wiz.getSchedType() == 1) {
            schedField.setText(
                ResourceStrings.getString(bundle, "freq_review_daily_lbl") + 
                " " + hr + ":" + min);

        } else if (wiz.getSchedType() == 2) {

            // Weekly appends the on-word and the wizard's weekday text after the time; the monthly
            // branch below instead appends the day label and the numeric day, for example 07:05,
            // then the day label, then 15.
            schedField.setText(
                ResourceStrings.getString(bundle, "freq_review_weekly_lbl") + 
                " " + hr + ":" + min + " " +
                strOn + " " + wiz.getStrDayOfTheWk());

        } else if (wiz.getSchedType() == 3) {
            schedField.setText(
                ResourceStrings.getString(bundle, "freq_review_monthly_lbl") + 
                " " + hr + ":" + min + " " + strDayOfMth + 
                " " + wiz.getDayOfTheMth());
        } else if (wiz.getSchedType() == 0) {
            // Advanced schedules show only a fixed label and no time. A type outside 0 to 3 sets
            // no text at all, so the field keeps whatever it showed before.
            schedField.setText(
                ResourceStrings.getString(bundle, "freq_advanced_lbl"));
        }
        
        // All three properties are switched on because this card has no input left to validate.
        setProperty("vwp.canmoveforward", "vwp.true");
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.true");
    }
    
    /**
     * Always returns true, so leaving the card is never refused. A false direction turns the
     * finish state off; a true direction calls the wizard's doFinish.
     */
    public boolean stop(boolean direction) {
        if (!direction) {
            setProperty("vwp.finishstate", "vwp.false");
        } else {
            wiz.doFinish();
        }
        return true;
    }

    /**
     * Allows moving forward unconditionally; no input is checked.
     */
    protected void updateStatus() {
        setProperty("vwp.canmoveforward", "vwp.true");
    }

    /**
     * Calls updateStatus both when focus is gained and when it is lost, so the forward property
     * stays true however focus moves.
     */
    class EnableNextListener implements FocusListener {
        public void focusGained(FocusEvent fe) {
            updateStatus();
        }

        public void focusLost(FocusEvent fe) {
            updateStatus();
        }
    }
}
