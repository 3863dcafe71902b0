/*
 * Wizard card that asks whether a new scheduled task runs every month or only in chosen months,
 * and hands the answer to the task-add wizard as a Vector of UnsignedInt16 month numbers from 1 to
 * 12. The constructor only stores references. init() builds the label, the two grouped radio
 * buttons and a two-column grid of twelve month checkboxes, and it must run before start() or
 * stop(), because both read checkBPanel. start() matches the checkboxes' enabled state to the
 * selected radio button, and stop(true) writes the months into the wizard.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.management.viper.console.gui.wizard.VWizardCard;
import com.sun.management.viper.util.ResourceManager;
import com.sun.wbem.cim.UnsignedInt16;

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

/**
 * Forward movement is never blocked here: updateStatus only ever sets vwp.canmoveforward to true,
 * so a choice with no month checked still reaches the wizard.
 */
public class AdvMonthsCard extends VWizardCard {
    VTaskSchedMgr theApp = null;
    private ResourceBundle bundle = null;
    /**
     * Scratch holder that each initButton and initCheckBox call overwrites, so it keeps only the
     * latest label lookup.
     */
    ActionString actionString = null;
    TaskAddWizard wiz = null;

    protected JRadioButton everymonthBtn = new JRadioButton();
    protected JRadioButton specificBtn = new JRadioButton();
    /**
     * Created in init(), not at construction, so it stays null until init() runs; the radio
     * listeners, getMonths and start all dereference it.
     */
    protected JPanel checkBPanel;
    protected JCheckBox Jan = new JCheckBox();
    protected JCheckBox Feb = new JCheckBox();
    protected JCheckBox Mar = new JCheckBox();
    protected JCheckBox Apr = new JCheckBox();
    protected JCheckBox May = new JCheckBox();
    protected JCheckBox June = new JCheckBox();
    protected JCheckBox July = new JCheckBox();
    protected JCheckBox Aug = new JCheckBox();
    protected JCheckBox Sept = new JCheckBox();
    protected JCheckBox Oct = new JCheckBox();
    protected JCheckBox Nov = new JCheckBox();
    protected JCheckBox Dec = new JCheckBox();

    /*
     * Stores theApp and wiz. Gets resource bundle from theApp.
     */
    public AdvMonthsCard(VTaskSchedMgr _theApp, TaskAddWizard _wiz) {
	theApp = _theApp;
	wiz = _wiz;
	bundle = theApp.getResourceBundle();
    }

    /**
     * Builds the every-month answer, the values 1 through 12 in order, as a new Vector on each
     * call.
     */
    public Vector getAllMonths() {
	Vector v = new Vector();
	for (int ii=1; ii < 13; ii++) {
	    v.addElement(new UnsignedInt16(ii));
	}
	return v;
    }

    /**
     * Turns checkbox positions into month numbers: component index ii becomes month ii+1, so with
     * Feb and Oct checked (indexes 1 and 9) the result is [2, 10]. With nothing checked the result
     * is an empty Vector. Disabled boxes are still read, but stop() calls this only when the
     * every-month button is not selected.
     */
    public Vector getMonths() {
	Vector selectedMonths = new Vector();
	int numberComponents = checkBPanel.getComponentCount();
	for (int ii = 0; ii < numberComponents; ii++){
	    if (((JCheckBox)checkBPanel.getComponent(ii)).isSelected()){
		selectedMonths.addElement(new UnsignedInt16(ii+1));
	    }
	}
	return selectedMonths;
    }

    public void init() {
	super.setTitle(ResourceStrings.getString(bundle,
			"task_add_step4c_title"));

	/*
	 * Add Listeners
	 */
	EnableNextListener nextListener = new EnableNextListener();

	/*
	 * Layout Panel
	 */
	GridBagLayout gridbag = new GridBagLayout();
	this.setLayout(gridbag);

	String s = ResourceStrings.getString(bundle, "task_add_months_run_lbl");
	JLabel lbl = new JLabel(s);
	Constraints.constrain(this,
			     lbl,
			     0,0, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,0,0,0);

	/*
	 * JRadioButtons
	 */
	JPanel radioPeriodPanel = new JPanel();
	radioPeriodPanel.setLayout(gridbag);

	initButton(everymonthBtn, "every_month");
	/*
	 * Set Default
	 */
	everymonthBtn.setSelected(true);
	everymonthBtn.setActionCommand("EVERYMONTH");
	// The default selection is set before this listener is attached; if the listener were attached
	// first it would fire while checkBPanel is still null. It ignores whether the change is a
	// select or a deselect, so it also disables the boxes when this button loses the selection,
	// and then specificBtn's listener enables them again.
	everymonthBtn.addItemListener(
	    new ItemListener(){
		public void itemStateChanged (ItemEvent e) {
		    int numberComponents = checkBPanel.getComponentCount();
		    for (int ii = 0; ii < numberComponents; ii++){
			((JCheckBox)checkBPanel.getComponent(ii)).setEnabled(false);
		    }
		}
	    }
	);
	initButton(specificBtn, "specific_months");
	specificBtn.setActionCommand("SPECIFICMONTHS");
	specificBtn.addItemListener(
	    new ItemListener(){
		public void itemStateChanged (ItemEvent e) {
		    int numberComponents = checkBPanel.getComponentCount();
		    for (int ii = 0; ii < numberComponents; ii++){
			((JCheckBox)checkBPanel.getComponent(ii)).setEnabled(true);
		    }
		}
	    }
	);

	/*
	 *  Add to Button Group
	 */
	ButtonGroup bg = new ButtonGroup();
	// The group makes the two buttons mutually exclusive, so exactly one of them stays selected
	// from the default onward.
	bg.add(everymonthBtn);
	bg.add(specificBtn);

	/*
	 * Add to Panel
	 */

	Constraints.constrain(radioPeriodPanel,
			     everymonthBtn,
			     0, 0,
			     1, 1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,0,0,0);
	Constraints.constrain(radioPeriodPanel,
			     specificBtn,
			     0, 1,
			     1, 1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
				 0,0,0,0);


	/*
	 * JCheckBox Panel
	 */

	checkBPanel = new JPanel();
	// Month numbers come from each checkbox's position in this panel, so the constrain calls below
	// must keep adding Jan through Dec in calendar order.
	checkBPanel.setLayout(gridbag);

	/*
	 * Create Checkboxes
	 */

	initCheckBox(Jan, "Jan");
	initCheckBox(Feb, "Feb");
	initCheckBox(Mar, "Mar");
	initCheckBox(Apr, "Apr");
	initCheckBox(May, "May");
	initCheckBox(June, "June");
	initCheckBox(July, "July");
	initCheckBox(Aug, "Aug");
	initCheckBox(Sept, "Sept");
	initCheckBox(Oct, "Oct");
	initCheckBox(Nov, "Nov");
	initCheckBox(Dec, "Dec");

	/*
	 * Add to JCheckBoxPanel
	 */
	Constraints.constrain(checkBPanel,
			     Jan,
			     0,0, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,0,0,0);
	Constraints.constrain(checkBPanel,
			     Feb,
			     0,1, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,0,0,0);
	Constraints.constrain(checkBPanel,
			     Mar,
			     0,2, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,0,0,0);
	Constraints.constrain(checkBPanel,
			      Apr,
			      0,3, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);
	Constraints.constrain(checkBPanel,
			      May,
			      0,4, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);
	Constraints.constrain(checkBPanel,
			      June,
			      0,5, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);
	// The second column starts here: July through Dec fill rows 0 to 5 of column 1, beside Jan
	// through June.
	Constraints.constrain(checkBPanel,
			     July,
			     1,0, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,0,0,0);
	Constraints.constrain(checkBPanel,
			      Aug,
			      1,1, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);
	Constraints.constrain(checkBPanel,
			      Sept,
			      1,2, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);
	Constraints.constrain(checkBPanel,
			      Oct,
			      1,3, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);
	Constraints.constrain(checkBPanel,
			      Nov,
			      1,4, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);
	Constraints.constrain(checkBPanel,
			      Dec,
			      1,5, 1,1,
			      GridBagConstraints.NONE, GridBagConstraints.WEST,
			      0.0, 0.0,
				  0,0,0,0);

	/*
	 * Add to card
	 */
	Constraints.constrain(this,
			     radioPeriodPanel,
			     0,1, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,15,0,0);
	Constraints.constrain(this,
			     checkBPanel,
			     0,2, 1,1,
			     GridBagConstraints.NONE, GridBagConstraints.WEST,
			     0.0, 0.0,
			     0,20,0,0);

	/*
	 * Add Listeners to each component
	 */
	addFocusListener(nextListener);

	/*
	 * Card help
	 */
        setHelpHTML( ResourceManager.getLocalizedTextFile(
                 TaskContextHelpListener.PATH+"add_sch_task_s4_adv_month.html", theApp.getClass()));
    }

    /*
     * Initialize JRadioButtons
     */
    private void initButton(JRadioButton btn, String cmd) {
	actionString = new ActionString(bundle, cmd);
	btn.setText(actionString.getString());
	btn.setMnemonic(actionString.getMnemonic());
    }

    /*
     * Initialize JCheckBoxes
     */
    private void initCheckBox(JCheckBox btn, String cmd) {
	actionString = new ActionString(bundle, cmd);
	btn.setText(actionString.getString());
	btn.setMnemonic(actionString.getMnemonic());
    }

    public boolean isSubStep() {
	return false;
    }

    public void reset() {
    }

    /**
     * Runs on each entry to the card. The radio selection survives between visits, so the enabled
     * state of the checkboxes is restored from it here. Backward movement is then allowed and the
     * finish state is cleared.
     */
    public void start() {
	super.start();
	updateStatus();
	// Focus first goes to everymonthBtn; the else branch moves it to specificBtn.
	everymonthBtn.requestFocus();
	if (everymonthBtn.isSelected()) {
	    everymonthBtn.requestFocus();
		int numberComponents = checkBPanel.getComponentCount();
		for (int ii = 0; ii < numberComponents; ii++){
		    ((JCheckBox)checkBPanel.getComponent(ii)).setEnabled(false);
		}
  	} else {
	    specificBtn.requestFocus();
	    int numberComponents = checkBPanel.getComponentCount();
	    for (int ii = 0; ii < numberComponents; ii++){
		((JCheckBox)checkBPanel.getComponent(ii)).setEnabled(true);
	    }
	}
	
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.finishstate", "vwp.false");
    }

    /**
     * Going back saves nothing. Going forward calls setPrevious with the days card and this card,
     * marks the wizard as advanced, and stores either the checked months or all twelve. If
     * specific months is chosen with nothing checked, an empty Vector is passed to setMonths. The
     * method always returns true.
     */
    public boolean stop(boolean forward) {
	if (!forward)
	    return true;


	getManager().setPrevious("advdayscard", "advmonthscard");
	wiz.setAdvancedType();
	
	if (!everymonthBtn.isSelected())
	    {
		wiz.setMonths(getMonths());
	    } else if (everymonthBtn.isSelected()) {
		wiz.setMonths(getAllMonths());
	    }
	
	return true;
    }

    protected void updateStatus() {
        setProperty("vwp.canmoveforward", "vwp.true");
    }

    /**
     * init() attaches this to the card itself, so only focus changes on the card, not on its child
     * buttons, trigger it.
     */
    class EnableNextListener implements FocusListener {
        public void focusGained(FocusEvent e) {
            updateStatus();
        }
        
        public void focusLost(FocusEvent e) {
            updateStatus();
        }
    }

}
