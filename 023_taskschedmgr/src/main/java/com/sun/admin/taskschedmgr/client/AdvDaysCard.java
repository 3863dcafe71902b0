/*
 * Presents a wizard card where the user picks either every day or specific days of the month (31
 * checkboxes) and of the week (7 checkboxes), then hands the choice to the TaskAddWizard as
 * Vectors of UnsignedInt16. The constructor only stores the application, wizard and resource
 * bundle. init builds every control and both checkbox panels, so it must run before start, stop or
 * any getSel method, all of which read checkBPanel and daysPanel. start matches the checkboxes'
 * enabled state to the chosen radio button and enables Next. stop runs only when moving forward
 * and sends either the selected days or the full sets 1..31 and 0..6 to the wizard.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;
import com.sun.wbem.cim.UnsignedInt16;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AdvDaysCard extends VWizardCard {

    /**
     * Source of the resource bundle and of the class used to find the localized help file.
     */
    VTaskSchedMgr theApp;
    private ResourceBundle bundle;
    /**
     * Scratch holder that initButton and initCheckBox overwrite on every call; it keeps only the
     * last key's text and mnemonic.
     */
    ActionString actionString;
    TaskAddWizard wiz;

    protected JRadioButton everydayBtn =  new JRadioButton();
    protected JRadioButton specificBtn =  new JRadioButton();

    /**
     * Created in init and filled with the 31 month-day checkboxes in day order; getSelDaysOfM and
     * the enable loops cast every child to JCheckBox, so no other component may be placed here.
     */
    protected JPanel checkBPanel;

    /**
     * The month-day boxes stay null until init creates them with localized labels, unlike the
     * weekday boxes below, which exist from construction.
     */
    protected  JCheckBox one  =   null;
    protected  JCheckBox two  =   null;
	protected  JCheckBox three  =   null;
	protected  JCheckBox four  =   null;
	protected  JCheckBox five  =   null;
	protected  JCheckBox six  =   null;
	protected  JCheckBox seven  =   null;
	protected  JCheckBox eight  =   null;
	protected  JCheckBox nine  =   null;
	protected  JCheckBox ten  =   null;
	protected  JCheckBox eleven  =   null;
	protected  JCheckBox twelve  =   null;
	protected  JCheckBox thirteen  =   null;
	protected  JCheckBox fourteen  =   null;
	protected  JCheckBox fifteen  =   null;
	protected  JCheckBox sixteen  =   null;
	protected  JCheckBox seventeen  =   null;
	protected  JCheckBox eighteen  =   null;
	protected  JCheckBox nineteen  =   null;
	protected  JCheckBox twenty  =   null;
	protected  JCheckBox twentyone  =   null;
	protected  JCheckBox twentytwo  =   null;
	protected  JCheckBox twentythree  =   null;
	protected  JCheckBox twentyfour  =   null;
	protected  JCheckBox twentyfive  =   null;
	protected  JCheckBox twentysix  =   null;
	protected  JCheckBox twentyseven  =   null;
	protected  JCheckBox twentyeight  =   null;
	protected  JCheckBox twentynine  =   null;
	protected  JCheckBox thirty  =   null;
	protected  JCheckBox thirtyone  =   null;

    /**
     * Created in init and holds the weekday boxes in Monday-to-Sunday order; getSelDaysOfW turns a
     * child's index into the day number.
     */
    protected JPanel daysPanel;

    protected JCheckBox mon = new JCheckBox();

	protected JCheckBox tues = new JCheckBox();

	protected JCheckBox wed = new JCheckBox();

	protected JCheckBox thurs = new JCheckBox();

	protected JCheckBox fri = new JCheckBox();

	protected JCheckBox sat = new JCheckBox();

	protected JCheckBox sun = new JCheckBox();

    /**
     * t must be non-null because the bundle is fetched from it here, once; no components are built
     * until init is called.
     */
    public AdvDaysCard(VTaskSchedMgr t, TaskAddWizard wz){
        super();
        this.theApp = t;
        this.wiz = wz;
        this.bundle = theApp.getResourceBundle();
    }

    /**
     * Always returns the 31 values 1..31 regardless of month length, so the element at index i
     * holds i+1 (index 30 holds 31).
     */
    public Vector getAllDaysOfM() {
        Vector vd = new Vector();
        for(int i = 0; i < 31; i++) {
            UnsignedInt16 ui = new UnsignedInt16(i+1);
            vd.addElement(ui);
        }
        return vd;
    }

    /**
     * Returns the 7 values 0..6, matching the numbering that getSelDaysOfW produces, where Sunday
     * is 0 and Monday is 1.
     */
    public  Vector getAllDaysOfW() {
        Vector dw= new Vector();
        for(int i = 0; i < 7; i++) {
            UnsignedInt16 ui = new UnsignedInt16(i);
            dw.addElement(ui);
        }
        return dw;
    }

    /**
     * Maps the checkbox at child index i to day i+1, so if boxes 1 and 15 are ticked the result is
     * [1, 15]. With nothing ticked it returns an empty Vector. Before init has run, checkBPanel is
     * null and this throws NullPointerException.
     */
    public Vector getSelDaysOfM() {
        Vector vdelsel = new Vector();
        int countSel = checkBPanel.getComponentCount();
        for(int i = 0; i < countSel; i++) {
            if( ( (JCheckBox) checkBPanel.getComponent(i) ).isSelected() ) {
                UnsignedInt16 temp = new UnsignedInt16(i+1);
                vdelsel.addElement(temp);
            }
        }
        return vdelsel;
    }

    /**
     * Values come out in panel order, not sorted: with Monday and Sunday ticked the result is [1,
     * 0].
     */
    public Vector getSelDaysOfW() {
        Vector vdelsel = new Vector();
        int countSel = daysPanel.getComponentCount();
        for(int i = 0; i < countSel; i++) {
            if( ( (JCheckBox) daysPanel.getComponent(i) ).isSelected() ) {
                // checkboxes run Monday..Sunday; Sunday maps to 0
                UnsignedInt16 temp = new UnsignedInt16( (i+1) % 7 );
                vdelsel.addElement(temp);
            }
        }
        return vdelsel;
    }

    /**
     * Builds the card's layout top to bottom: the heading label, the two radio buttons, the
     * month-day grid and the weekday grid. It then attaches the focus listener and the help page.
     */
    public void init() {

        super.setTitle(ResourceStrings.getString(bundle, "task_add_step4d_title"));
        EnableNextListener listener = new EnableNextListener();

        // This one GridBagLayout instance is also set on daysRadioPanel, checkBPanel and daysPanel
        // below.
        GridBagLayout layout = new GridBagLayout();
        this.setLayout(layout);

        JLabel dayRLbl = new JLabel(ResourceStrings.getString(bundle,"task_add_days_run_lbl"));

        Constraints.constrain(this, dayRLbl, 0, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);

        Container daysRadioPanel = new JPanel();
        daysRadioPanel.setLayout(layout);

        initButton(this.everydayBtn, "every_day");
        // The selection is made before the listener is added, so no item event reaches the handler
        // while checkBPanel and daysPanel are still null; start disables the boxes for this
        // initial state instead.
        everydayBtn.setSelected(true);
        everydayBtn.setActionCommand("EVERYDAY");
        everydayBtn.addItemListener(new ItemListener() {
            // The event's state is not checked, so this handler runs when this button is
            // deselected as well as when it is selected.
            public void itemStateChanged(ItemEvent e) {
                int countSel = checkBPanel.getComponentCount();
                for(int i = 0; i < countSel; i++) {
                   ( (JCheckBox) checkBPanel.getComponent(i) ).setEnabled(false);
                }

                int countSel2 = daysPanel.getComponentCount();
                for(int i = 0; i < countSel2; i++) {
                   ( (JCheckBox) daysPanel.getComponent(i) ).setEnabled(false);
                }

            }
        });

        initButton(this.specificBtn, "specific_days");
        specificBtn.setActionCommand("SPECIFICDAYS");
        specificBtn.addItemListener( new ItemListener() {
            // Like the handler above, this enables every box on any state change of specificBtn,
            // whether the button was selected or deselected.
            public void itemStateChanged(ItemEvent e) {
                int countSel = checkBPanel.getComponentCount();
                for(int i = 0; i < countSel; i++) {
                   ( (JCheckBox) checkBPanel.getComponent(i) ).setEnabled(true);
                }

                int countSel2 = daysPanel.getComponentCount();
                for(int i = 0; i < countSel2; i++) {
                   ( (JCheckBox) daysPanel.getComponent(i) ).setEnabled(true);
                }
            }
        });

        // Makes the two radio buttons mutually exclusive; stop depends on this by treating
        // "everyday not selected" as specific days.
        ButtonGroup group = new ButtonGroup();
        group.add(everydayBtn);
        group.add(specificBtn);

        Constraints.constrain(daysRadioPanel, everydayBtn, 0, 0, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(daysRadioPanel, specificBtn, 0, 1, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);

        // Reuses the shared layout; the boxes are laid out eight per row, giving rows 1-8, 9-16,
        // 17-24 and 25-31.
        checkBPanel = new JPanel();
        checkBPanel.setLayout(layout);
        JLabel dayMLbl = new JLabel(ResourceStrings.getString(bundle,"days_of_month"));

        one =   new JCheckBox (ResourceStrings.getString(bundle,"one"));
		two =   new JCheckBox (ResourceStrings.getString(bundle,"two"));
		three =   new JCheckBox (ResourceStrings.getString(bundle,"three"));
		four =   new JCheckBox (ResourceStrings.getString(bundle,"four"));
		five =   new JCheckBox (ResourceStrings.getString(bundle,"five"));
		six =   new JCheckBox (ResourceStrings.getString(bundle,"six"));
		seven =   new JCheckBox (ResourceStrings.getString(bundle,"seven"));
		eight =   new JCheckBox (ResourceStrings.getString(bundle,"eight"));
		nine =   new JCheckBox (ResourceStrings.getString(bundle,"nine"));
		ten =   new JCheckBox (ResourceStrings.getString(bundle,"ten"));
		eleven =   new JCheckBox (ResourceStrings.getString(bundle,"eleven"));
		twelve =   new JCheckBox (ResourceStrings.getString(bundle,"twelve"));
		thirteen =   new JCheckBox (ResourceStrings.getString(bundle,"thirteen"));
		fourteen =   new JCheckBox (ResourceStrings.getString(bundle,"fourteen"));
		fifteen =   new JCheckBox (ResourceStrings.getString(bundle,"fifteen"));
		sixteen =   new JCheckBox (ResourceStrings.getString(bundle,"sixteen"));
		seventeen =   new JCheckBox (ResourceStrings.getString(bundle,"seventeen"));
		eighteen =   new JCheckBox (ResourceStrings.getString(bundle,"eighteen"));
		nineteen =   new JCheckBox (ResourceStrings.getString(bundle,"nineteen"));
		twenty =   new JCheckBox (ResourceStrings.getString(bundle,"twenty"));
		twentyone =   new JCheckBox (ResourceStrings.getString(bundle,"twentyone"));
		twentytwo =   new JCheckBox (ResourceStrings.getString(bundle,"twentytwo"));
		twentythree =   new JCheckBox (ResourceStrings.getString(bundle,"twentythree"));
		twentyfour =   new JCheckBox (ResourceStrings.getString(bundle,"twentyfour"));
		twentyfive =   new JCheckBox (ResourceStrings.getString(bundle,"twentyfive"));
		twentysix =   new JCheckBox (ResourceStrings.getString(bundle,"twentysix"));
		twentyseven =   new JCheckBox (ResourceStrings.getString(bundle,"twentyseven"));
		twentyeight =   new JCheckBox (ResourceStrings.getString(bundle,"twentyeight"));
		twentynine =   new JCheckBox (ResourceStrings.getString(bundle,"twentynine"));
		thirty =   new JCheckBox (ResourceStrings.getString(bundle,"thirty"));
		thirtyone =   new JCheckBox (ResourceStrings.getString(bundle,"thirtyone"));

        // Day n goes to gridx (n-1)%8 and gridy (n-1)/8; for example, day 20 lands at column 19%8
        // = 3, row 19/8 = 2, and day 31 at column 6, row 3.
        Constraints.constrain(checkBPanel, one, 0, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, two, 1, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, three, 2, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, four, 3, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, five, 4, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, six, 5, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, seven, 6, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, eight, 7, 0, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);


        Constraints.constrain(checkBPanel, nine, 0, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, ten, 1, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, eleven, 2, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twelve, 3, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, thirteen, 4, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, fourteen, 5, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, fifteen, 6, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, sixteen, 7, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);

        Constraints.constrain(checkBPanel, seventeen, 0, 2, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, eighteen, 1, 2, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, nineteen, 2, 2, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twenty, 3, 2, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentyone, 4, 2, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentytwo, 5, 2, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentythree, 6, 2, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentyfour, 7, 2, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentyfive, 0, 3, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentysix, 1, 3, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentyseven, 2, 3, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentyeight, 3, 3, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, twentynine, 4, 3, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, thirty, 5, 3, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(checkBPanel, thirtyone, 6, 3, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);

        daysPanel = new JPanel();
        daysPanel.setLayout(layout);
        JLabel dayWLbl = new JLabel(ResourceStrings.getString(bundle,"days_of_week"));

        // Each weekday box takes its text and mnemonic from the bundle through initCheckBox.
        initCheckBox(mon, "mondays");
    	initCheckBox(tues, "tuesdays");
    	initCheckBox(wed, "wednesdays");
    	initCheckBox(thurs, "thursdays");
    	initCheckBox(fri, "fridays");
    	initCheckBox(sat, "saturdays");
    	initCheckBox(sun, "sundays");

        // Laid out three per row (Mon-Wed, Thu-Sat, then Sun alone); getSelDaysOfW depends on the
        // order these calls are made, not on grid position.
        Constraints.constrain(daysPanel, mon, 0, 0, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(daysPanel, tues, 1, 0, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(daysPanel, wed, 2, 0, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(daysPanel, thurs, 0, 1, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(daysPanel, fri, 1, 1, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(daysPanel, sat, 2, 1, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);
        Constraints.constrain(daysPanel, sun, 0, 2, 1, 1,GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 0, 0, 0, 0, 0, 0);

        Constraints.constrain(this, daysRadioPanel, 0, 1, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 5, 0, 0);
        Constraints.constrain(this, dayMLbl, 0, 2, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 10, 0, 0);

        Constraints.constrain(this, checkBPanel, 0, 3, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 20, 0, 0);

         Constraints.constrain(this, dayWLbl, 0, 4, 1, 1, GridBagConstraints.NONE,
                        GridBagConstraints.WEST, 0, 0, 0, 10, 0, 0);

        Constraints.constrain(this, daysPanel, 0, 5, 1, 1, GridBagConstraints.NONE,
                                    GridBagConstraints.WEST, 0, 0, 0, 20, 0, 0);

        // Each focus change on the card re-enables Next through updateStatus.
        this.addFocusListener(listener);

        // The help page name is appended to TaskContextHelpListener.PATH, and the localized text
        // is loaded relative to the application's class.
        String url = TaskContextHelpListener.PATH +
                                    "add_sch_task_s4_adv_mo_day.html";
        super.setHelpHTML(ResourceManager.getLocalizedTextFile(url, theApp.getClass()));

    }

    /**
     * Sets the radio button's label and mnemonic from the bundle entry for key, replacing the
     * shared actionString.
     */
    private void initButton(JRadioButton button, String key) {
        actionString = new ActionString(bundle, key);
        button.setText(actionString.getString());
        button.setMnemonic(actionString.getMnemonic());
    }

    /**
     * Same as initButton, but for a checkbox.
     */
    private void initCheckBox(JCheckBox checkB, String key) {
        actionString = new ActionString(bundle, key);
        checkB.setText(actionString.getString());
        checkB.setMnemonic(actionString.getMnemonic());
    }

    /**
     * Returns whether this card is part of a substep or not.   This
     * method is required.   The value returned from this method
     * determines the card's header style.
     *
     * @return boolean     true if it is a substep, false if not
     */
    public boolean isSubStep() {
        // Always false, so this card is drawn with the header style of a main step.
        return false;
    }

    /**
     * Called when the Reset button is selected.  This card has
     * nothing to undo, so this method is empty.
     */
    public void reset() {

    }

    /**
     * Called when the card is entered.  Sets the focus and enables
     * the day checkboxes according to the selected radio button.
     */
    public void start() {
        // The base class start runs first; the enable state is then reapplied on every entry,
        // because the item listeners fire only on changes and did not run for the initial
        // selection made in init.
        super.start();

        // Next is enabled unconditionally, even when "specific days" is chosen and no box is
        // ticked.
        updateStatus();
        if ( everydayBtn.isSelected() ) {
            everydayBtn.requestFocus();

            int countSel = checkBPanel.getComponentCount();
            for(int i = 0; i < countSel; i++) {
                ( (JCheckBox) checkBPanel.getComponent(i) ).setEnabled(false);
            }

            int countSel2 = daysPanel.getComponentCount();
            for(int i = 0; i < countSel2; i++) {
               ( (JCheckBox) daysPanel.getComponent(i) ).setEnabled(false);
            }

        } else {
             specificBtn.requestFocus();
             int countSel = checkBPanel.getComponentCount();
             for(int i = 0; i < countSel; i++) {
                ( (JCheckBox) checkBPanel.getComponent(i) ).setEnabled(true);
             }

             int countSel2 = daysPanel.getComponentCount();
             for(int i = 0; i < countSel2; i++) {
                ( (JCheckBox) daysPanel.getComponent(i) ).setEnabled(true);
             }
        }

        // Back is always allowed, and the wizard cannot finish from this card.
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");
    }

    /**
     * Called before the Wizard leaves this card.  When moving
     * forward, passes the chosen days of the month and week
     * to the wizard.
     *
     * @param isNext      true if moving to the next card,
     *    false if moving to the previous card
     * @return boolean    always true, allowing the wizard to move
     */
    public boolean stop(boolean isNext) {
        // Moving backward stores nothing, so selections reach the wizard only when the user goes
        // forward.
        if ( isNext == false ) {
            return true;
        }
        // Registers the link between the two named cards with the card manager before the days are
        // handed over.
        super.getManager().setPrevious("advtimescard", "advdayscard");
        // Marks the wizard's schedule as the advanced type before the day lists are set.
        wiz.setAdvancedType();

        // With "specific days" chosen, the ticked days are sent and may be empty Vectors; with
        // "every day", the full sets 1..31 and 0..6 are sent whatever boxes are ticked.
        if (everydayBtn.isSelected() == false) {
            wiz.setDaysOfTheMth(getSelDaysOfM());
            wiz.setDaysOftheWk(getSelDaysOfW());

        } else if ( everydayBtn.isSelected() ) {
            wiz.setDaysOfTheMth(getAllDaysOfM());
            wiz.setDaysOftheWk(getAllDaysOfW());
        }
        return true;
    }

    /**
     * Enables the Next button.
     */
    protected void updateStatus() {
        // Sets the forward flag to true without checking any selection, so the card never blocks
        // Next.
        setProperty("vwp.canmoveforward", "vwp.true");
    }

    /**
     * Updates the button enabled status on focus changes.
     */
    class EnableNextListener implements FocusListener {
        /**
         * Gaining and losing focus both just re-enable Next through updateStatus.
         */
        public void focusGained(FocusEvent event) {
            updateStatus();
        }

        public void focusLost(FocusEvent event) {
            updateStatus();
        }
    }
}
