/*
 * One card in a chain of wizard cards, each describing one slice of the disk being laid out by a
 * SliceWizard. The user enters a size, either as a percent of the Solaris cylinders or in MB, and
 * picks a use; the disk graphic can preview the resulting cylinder range. Moving forward writes
 * the start cylinder, end cylinder and tag into this card's SliceData. It then creates the next
 * SliceCustomStep (sliceNum + 1) or, after the last card, a SliceFsStep, and links it in the
 * wizard manager. The slice list, slice count, backup flag and units choice live in the wizard.
 * start() rebuilds the card when the count or backup flag changed after it was built.
 */
package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SelectableLabel;
import com.sun.admin.diskmgr.common.DiskData;
import com.sun.admin.diskmgr.common.SliceData;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SliceCustomStep extends VWizardCard {

// ======== Members ========
    //slicecustomstep
    public static final String NAME = "SliceCustomStep";
    /**
     * Initial capacity of the help cache Vector that every help listener in this card shares.
     */
    public static final int HELP_CACHE_SIZE = 7;

    // help
    GenInfoPanel       infoPanel;
    Vector             helpCache;
    DiskMgrContextHelpListener helpListener;

    // disk maipulation
    DiskData diskData;
    /**
     * sliceData is element sliceNum of the wizard's slice list and receives this card's result;
     * previousSliceData is the slice whose end cylinder decides where this one starts.
     */
    SliceData  sliceData;
    SliceData  previousSliceData;

    // gui
    ResourceBundle bundle;

    // application and wizard
    SliceWizard wizard;
    VDiskMgr    theApp;
    
     // navigation parameters
    SliceCustomStep nextCustomStep = null;
    SliceFsStep     fsStep = null;
    String          name;
    ActionString    actionString;
    
    // Slice fields
    JLabel          partLabel = new JLabel();
    SelectableLabel partField;
    JLabel          sizeLabel = new JLabel();
    JIntSpinBox     sizeSpin;

    JComboBox       sizeCombo;
    /**
     * Index 0 holds the percent label and index 1 the MB label; computeCeiling and
     * computeEndCylinder compare the combo selection with these exact objects.
     */
    Object[]        aSizeValues;
    JLabel          useLabel = new JLabel();
    JComboBox       useCombo;

    // For preview and reset
    JButton         previewButton = new JButton();
    JButton         resetButton = new JButton();
    DiskGraphic     diskGraphic;
    /**
     * One listener serves both buttons and dispatches on the event source.
     */
    private final ButtonListener buttonListener = new ButtonListener();



    // custom iteration parameters
    int       numSlices; // Slices requested in the wizard
    /**
     * Compared with sliceNum in setNextStep to decide whether another slice card follows.
     */
    int       numToCreate; // Slices to be created
    boolean   backup;
    Vector    slices;
    /**
     * Index into the slice list and suffix of this card's name; with a backup slice, index 2 is
     * skipped and becomes 3.
     */
    int       sliceNum;

    // ---------------------------------------------------------------------
    // constructor and support routines
    // ---------------------------------------------------------------------
    public SliceCustomStep(VDiskMgr theApp, SliceWizard wizard, 
      int sliceNum) { 

	String helpCard;
	// Get wizard parameters
	this.theApp = theApp;
	this.wizard = wizard;
	diskData = this.wizard.getDiskData();
	// The requested index is stored first; below, card 0 resets the wizard's slice data, and with
	// a backup slice index 2 is mapped to 3, so the name, part field and previous-slice lookup all
	// use the mapped value.
	this.sliceNum = sliceNum;
	backup = this.wizard.hasBackup();
	numSlices = this.wizard.getNumSlices();
	slices = this.wizard.getSlices();
	
	// If  new custom algorithm
	if (this.sliceNum == 0) {
	    this.wizard.resetSliceData();
	    slices = this.wizard.getSlices();
	    sliceData  = (SliceData)(slices.elementAt(this.sliceNum));
	} else if (this.sliceNum == 2 && backup) 
	    this.sliceNum = 3;
	
	// one fewer than requested, plus one when there is a backup slice
	numToCreate = numSlices - 1;
	if (backup) numToCreate++;

	slices = this.wizard.getSlices();
	// Picks the slice for every index, including the mapped 3; for card 0 this repeats the lookup
	// made right after the reset.
	sliceData  = (SliceData)(slices.elementAt(this.sliceNum));

	// get related slice data
	previousSliceData = getPreviousSliceData();

	// parameters
	name = NAME.concat(Integer.toString(this.sliceNum));

	// get GUI-related resources
	bundle = theApp.getResourceBundle(); 

	// The first card and the later cards use different default help topics.
	if (this.sliceNum == 0)
	    helpCard = "disk_wiz_custom_size";
	else
	    helpCard = "disk_wiz_custom_next_size";


	// Setup context help
	infoPanel = new GenInfoPanel(wizard);
	// Setup help cache
	helpCache = new Vector(HELP_CACHE_SIZE);
	// This listener gives the card's default topic to the info panel's focus handling;
	// constructStep later reuses the helpListener field for each control's own topic.
	helpListener = new DiskMgrContextHelpListener(theApp, 
	  helpCache, infoPanel, helpCard);
	infoPanel.setFocusListener(helpListener, true);

	setTitle(ResourceStrings.getString(bundle, "SliceWizCustomStep"));

	// build GUI
	constructStep();

    } // constructor
    
    private void constructStep() {

	// Clearing first lets start() rebuild the card without duplicating components.
	removeAll();
	GridBagConstraints constraints = new GridBagConstraints();
	setLayout(new GridBagLayout());

	// ----------------------------
        // Initialize and display part
	// ----------------------------
	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());
	initLabel(partLabel, "SliceWizCustomPart");
	Constraints.constrain(panel, partLabel, 0, 0, 1, 1,
          GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
          12, 6, 6, 3);
	partField = new SelectableLabel(Integer.toString(sliceNum), 3);
	partLabel.setLabelFor(partField);
	helpListener  = new DiskMgrContextHelpListener(theApp, 
          helpCache, infoPanel, "disk_wiz_custom_part");
	theApp.addHelpListener(helpListener, partField);
	Constraints.constrain(panel, partField, 1, 0, 2, 1,
          GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
          12, 3, 6, 3);
	
	// -------------------------------------
        // Initialize and display user defined
        // size and size units
	// -------------------------------------
	initLabel(sizeLabel, "SliceWizCustomSize");
	Constraints.constrain(panel, sizeLabel, 0, 1, 1, 1,
          GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 
          3, 6, 6, 3);
	// The range given here is temporary; the floor and ceiling are replaced below once the units
	// combo exists.
	sizeSpin = new JIntSpinBox(4,1,diskData.getSolarisCylinders()-1);
	SpinBoxDocListener docListener = new SpinBoxDocListener();
	sizeSpin.getTextField().getDocument().addDocumentListener
	  (docListener);
	// help
	helpListener  = new DiskMgrContextHelpListener(theApp, 
          helpCache, infoPanel, "disk_wiz_custom_number_size");
	theApp.addHelpListener(helpListener, sizeSpin);      	   
	sizeLabel.setLabelFor(sizeSpin.getTextField());
	Constraints.constrain(panel, sizeSpin, 1, 1, 1, 1,
          GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
          3, 3, 6, 3);

	// -----------------------------------------------------------
	// initialize and display units combo box
	// The part size in spin box can be in percent or in megabytes
	// -----------------------------------------------------------
        aSizeValues = new Object[2];
        aSizeValues[0] = ResourceStrings.getString(bundle, "Percent");
        aSizeValues[1] = ResourceStrings.getString(bundle, "MB");
	sizeCombo = new JComboBox(aSizeValues); 
	SizeComboListener sizeComboListener = new SizeComboListener();
	// The listener is attached before the initial selection, so selecting MB here already fires
	// it, which writes the same units flag back to the wizard and sets bounds.
	sizeCombo.addItemListener(sizeComboListener);
	// The units must be selected before the bounds are set, because computeCeiling reads the combo
	// selection.
	selectSizeValue();
	sizeSpin.setFloor(computeFloor());
	sizeSpin.setCeiling(computeCeiling());
	// help
	helpListener  = new DiskMgrContextHelpListener(theApp, 
          helpCache, infoPanel, "disk_wiz_custom_units");
	theApp.addHelpListener(helpListener, sizeCombo);   
	Constraints.constrain(panel, sizeCombo, 2, 1, 1, 1,
          GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
          3, 3, 6, 3);
	
	// ----------------------------
        // initialize and display 'use'
	// ----------------------------
	initLabel(useLabel, "SliceWizCustomUse");
	Constraints.constrain(panel, useLabel, 0, 2, 1, 1,
          GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0,
          3, 6, 6, 3);

	useCombo = buildCombo();
	UseComboListener useComboListener = 
          new UseComboListener();
	useCombo.addItemListener(useComboListener);
	// help
	helpListener  = new DiskMgrContextHelpListener(theApp, 
          helpCache, infoPanel, "disk_wiz_custom_use");
	theApp.addHelpListener(helpListener,  useCombo); 	
	useLabel.setLabelFor(useCombo);
	Constraints.constrain(panel, useCombo, 1, 2, 2, 1,
          GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0,
          3, 3, 6, 3);

	// Add the above panel
        Constraints.constrain(this, panel, 
         0, 0, 1, 1, 
         GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
         0, 0, 0, 0);
	
	// -------------------------------------
        // Initialize and display the preview and reset buttons
	// -------------------------------------
	panel = new JPanel();
	panel.setLayout(new GridBagLayout());

	// initialize and display 'preview' button
	initButton(previewButton, "GraphicPreview");
	// help
	helpListener  = new DiskMgrContextHelpListener(theApp, 
          helpCache, infoPanel, "disk_wiz_custom_preview");
	theApp.addHelpListener(helpListener, previewButton);
	// The buttons are fields created once while constructStep can run again, so removing the
	// listener first keeps it registered exactly once.
	previewButton.removeActionListener(buttonListener);
	previewButton.addActionListener(buttonListener);
        Constraints.constrain(panel, previewButton, 0, 0, 1, 1, 
          GridBagConstraints.NONE, GridBagConstraints.WEST, 
          0.0, 0.0, 6, 3, 6, 3);       

	// initialize and display 'reset' button
	initButton(resetButton, "GraphicReset");
	// help
	helpListener  = new DiskMgrContextHelpListener(theApp, 
          helpCache, infoPanel, "disk_wiz_custom_revert");
	theApp.addHelpListener(helpListener, resetButton);
	resetButton.removeActionListener(buttonListener);
	resetButton.addActionListener(buttonListener);
	Constraints.constrain(panel, resetButton, 1, 0, 1, 1,
         GridBagConstraints.NONE, GridBagConstraints.WEST,
         1.0, 0.0, 6, 3, 6, 3);

	// Add to the step.
        Constraints.constrain(this, panel, 
          0, 1, 1, 1, 
          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
          0, 0, 0, 0);
	

	// -------------------------------------
        // initialize and display disk graphic
	// -------------------------------------
	diskGraphic = new DiskGraphic(theApp, diskData, sliceData, false);
	// Add to step
        Constraints.constrain(this, diskGraphic, 
          0, 2, 1, 1, 
          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
          0, 0, 0, 0);
	
	// Add panel to fill excess space
	Constraints.constrain(this, new JPanel(), 
          0, 3, 1, 1, 
          GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
          0, 0, 0, 0);
    }
    
    // initialize label with resource string and mnemonic
    private void initLabel(JLabel label, String tag) {
	// actionString is shared and overwritten on each label or button set up.
	actionString = new ActionString(bundle, tag); 
	label.setText(actionString.getString());
	label.setDisplayedMnemonic(actionString.getMnemonic());
    }
    
    // build partition type combo box
    protected JComboBox buildCombo() {
	JComboBox  buildCombo;
	buildCombo = new JComboBox();
	// Item position is the slice tag (backup sits at index 5); when the disk already has a backup,
	// that item is left out and stop() shifts the later indices up by one.
	buildCombo.addItem("unassigned");
	buildCombo.addItem("boot");
	buildCombo.addItem("root");
	buildCombo.addItem("swap");
	buildCombo.addItem("usr");
	if (diskData.hasBackup() == false) 
	    buildCombo.addItem("backup");
	buildCombo.addItem("stand");   
	buildCombo.addItem("var");
	buildCombo.addItem("home");
	buildCombo.addItem("altsctr");
	buildCombo.addItem("cache");
	return buildCombo;
    }
    
    // initialize button with label
    private void initButton(JButton button, String tag) {
	actionString = new ActionString(bundle, tag);
	button.setText(actionString.getString());
	button.setMnemonic(actionString.getMnemonic());
	// Both buttons start disabled; updateButtons enables them as the size text changes.
	button.setEnabled(false);
    }

    private void selectSizeValue() {
	
	// The units follow the wizard's flag, so every card and every return visit shows the units
	// chosen last.
	if (wizard.isSizePercent())
	    sizeCombo.setSelectedIndex(0);
	else
	    sizeCombo.setSelectedIndex(1);

    }

    // ---------------------------------------------------------------------
    // Retrieve step name
    // ---------------------------------------------------------------------
    public String getName() {
	return name;
    }
   
    private int computeFloor() {

	int     fSize;

	    // The floor is 1 in both percent and MB modes.
	    fSize = 1;

	return (fSize);

    }

    
   private int computeCeiling() {
        int      cSize;

	// In percent mode the free space is the disk's free percent; in MB mode the free cylinders are
	// converted to MB.
	cSize = (int)diskData.computeDiskPercentFree();

	if (sizeCombo.getSelectedItem() == aSizeValues[1]) 
	    cSize = (int)diskData.cylinderToMB(diskData.computeDiskFree());

	// The current entry is added to the free space so the value already typed stays in range, e.g.
	// 30 percent free with 20 entered gives a ceiling of 50.
	return (cSize + sizeSpin.getIntValue());
 
    
    }   
    
    
    /**
     * Returns 0 for the first slice, an empty size, a backup predecessor (tag 5) or a backup
     * choice; otherwise it returns the cylinder after the previous slice's end, e.g. 200 when the
     * previous slice ends at 199.
     */
    private int computeStartCylinder(){
	
	
	// tag 5 is the backup slice
	if (previousSliceData == null ||
	  sizeSpin.getIntValue() == 0 ||
          previousSliceData.getTag() == 5 ||
          useCombo.getSelectedItem().equals("backup")) 
	   return 0;
	else
	   return previousSliceData.getEndCylinder() + 1;
	

    }
    
    private int computeEndCylinder(){
	
        int        cylSize, startCyl;
	int   	   endCyl;
        int startVal;

	// Holds the entered amount, in percent or MB depending on the units combo, not a cylinder
	// count.
	cylSize = sizeSpin.getIntValue();


	if (useCombo.getSelectedItem().equals("backup")) {
	    // A backup slice spans up to the last Solaris cylinder regardless of the size entered.
	    endCyl = diskData.getSolarisCylinders() - 1;
	    return endCyl;
	}
	
	if (cylSize == 0)
	     return 0;
	
	startCyl = computeStartCylinder();
	

	if (sizeCombo.getSelectedItem() == aSizeValues[0]) {
	    startVal = diskData.getSolarisCylinders();
	    // Percent mode takes that share of all Solaris cylinders, e.g. 25 percent of 1000 from
	    // start 200 gives 450.
	    endCyl = (startCyl + (int)((cylSize / 100.0) * startVal));
	} else {
	    // MB mode converts the entered megabytes to cylinders through the disk data.
	    endCyl = (startCyl + diskData.spaceToCylinders(cylSize));
	}

	// Clamps to the last cylinder, e.g. start 900 with 25 percent of 1000 gives 1150, which
	// becomes 999.
	if (endCyl > diskData.getSolarisCylinders() - 1) 
	    endCyl = diskData.getSolarisCylinders() - 1;

	return endCyl;
    }
    
    
    private SliceData getPreviousSliceData() {
	SliceData  sliceData;

	// The first slice has no predecessor
	if (sliceNum == 0) return (null);
	int i;
	// Nearest earlier non-backup slice with a size
	for (i = sliceNum - 1; i >= 0; i--) {
	    sliceData  = (SliceData)(slices.elementAt(i));
	    // Backup slices and empty slices are passed over, e.g. card 3 with backup at 2 and a sized
	    // slice 1 gets slice 1; the fallback below can still return an empty or backup slice.
	    if (sliceData.getTag() != 5 &&
              sliceData.computeSize() > 0)
		return (sliceData);
	}
	// Else fall back to the immediately preceding slice
	return ((SliceData)(slices.elementAt(sliceNum - 1)));

    }

    public void start() {

	super.start();
	// Earlier cards may have changed their slices, so the list and predecessor are fetched again
	// on every visit.
	slices = wizard.getSlices();
	previousSliceData = getPreviousSliceData();

	// must rebuild this step due to
	// change in number of partitions requested by user
        if ((numSlices != wizard.getNumSlices()) ||
          (backup !=  wizard.hasBackup())) {
	    // Reset current slice data (new algorithm)
	    if (sliceNum == 0)
		wizard.resetSliceData();
	    // The rebuild refreshes the cached count, backup flag and numToCreate, and constructStep
	    // creates new controls, so values previously typed on this card are not kept.
	    slices = wizard.getSlices();
	    sliceData  = (SliceData)(slices.elementAt(sliceNum));
	    numSlices = wizard.getNumSlices();
	    backup = wizard.hasBackup();
	    numToCreate = numSlices - 1;
	    if (backup) numToCreate++;
	    constructStep();
	}

        // display disk graphic
        diskGraphic.layoutGraphic(wizard.getDiskData());
        validate();
	repaint();
	
	// Bounds are recomputed because free space may have changed since the card was last shown.
	sizeSpin.setFloor(computeFloor());
	sizeSpin.setCeiling(computeCeiling());
	
	// Both directions are allowed on every visit.
	setProperty("vwp.canmovebackward", "vwp.true");
	setProperty("vwp.canmoveforward", "vwp.true");
	
    }
    
    public void reset() {
	;
    }

    public boolean isSubStep() {

	return true;
    }
    

    public boolean stop(boolean moveForward) {

	if (moveForward) {
	    sliceData.setStartCylinder(computeStartCylinder());
	    sliceData.setEndCylinder(computeEndCylinder());

	    // The combo index becomes the tag, e.g. with an existing backup, choosing "stand" at index
	    // 5 gives tag 6.
	    short tag = (short)(useCombo.getSelectedIndex());
	    // "backup" (tag 5) is absent from the combo when the disk
	    // already has one, so later entries shift by one
	    if (diskData.hasBackup() && tag >= 5)
		tag++;
	    sliceData.setTag(tag);

	    // Next-step links are set only when moving forward.
	    setNextStep();
	} else {
	    // Moving backward clears this slice's cylinders and tag and resets the inputs, so the
	    // slice is empty when the card is reached again.
	    sliceData.setStartCylinder(0);
	    sliceData.setEndCylinder(0);
	    sliceData.setTag((short)0);
	    sizeSpin.getTextField().setText("");
	    useCombo.setSelectedIndex(0);
	}
	setPreviousStep();
	// This card does not block navigation in either direction.
	return true;
    }
 

    private void setPreviousStep() {

	// Card 0 goes back to the slice-count card, card 3 with a backup goes back to card 1 because
	// index 2 was skipped, and any other card goes back to sliceNum - 1.
	String pcs;
	
	// Set previous step
	if (sliceNum == 0)
	    pcs = "SliceNumCustomStep";
	else if (sliceNum == 3 && backup)
	    pcs = SliceCustomStep.NAME.concat(Integer.
              toString(1));
	else
	    pcs = SliceCustomStep.NAME.concat(Integer.
              toString(sliceNum - 1));

	getManager().setPrevious(getManager().getCurrent(), pcs);
    }
    
    private void setNextStep() {

	boolean hasNext;

	    // With a backup and numToCreate at most 2 (numSlices 2 gives 2), card 0 leads to card 1
	    // and card 1 leads to the file-system step, which avoids a card 2 that would be remapped
	    // to 3; otherwise, e.g. no backup and numSlices 3 gives numToCreate 2, cards 0, 1 and 2
	    // run before that step.
	    if (backup && numToCreate <= 2) {
		if (sliceNum < numToCreate - 1)
		    hasNext = true;
		else
		    hasNext = false;
	    } else if (sliceNum < numToCreate)
		hasNext = true;
	    else
		hasNext = false;
	    
	    if (hasNext) {
		// The next card is built and linked only on the first forward move; later forward moves do
		// not add or relink it.
		if (nextCustomStep == null) {
		    nextCustomStep = new 
		      SliceCustomStep(theApp, wizard, sliceNum + 1);
		    // Set next step
		    wizard.addCard(nextCustomStep.getName(), nextCustomStep);
		    getManager().setNext(getManager().getCurrent(), 
		      nextCustomStep.getName());
		}
	    } else {  
		// The file-system card is created once, but its link is set on every forward move from the
		// last card.
		if (fsStep == null) {
		    fsStep = new SliceFsStep(theApp, wizard);
		    wizard.addCard("SliceFsStep", fsStep);
		}
		// Set next step
		getManager().setNext(getManager().getCurrent(), 
		  "SliceFsStep");
	    }

    }
    
    private void doPreview() {
	// Preview works on slices sorted by start cylinder
	diskData.sortSlicesByStartCyl();
	// The preview shows the same cylinder range that stop() would commit.
	diskGraphic.preview(computeStartCylinder(), 
	  computeEndCylinder());
	// After a preview, only reset is available until the size text changes again.
	previewButton.setEnabled(false);
	resetButton.setEnabled(true);
	// Restore sorting by partition
	diskData.sortSlicesByPartition();
    }
    
    private void doReset() {
	diskGraphic.reset();     
	// Setting 0 fires the document listener; the explicit disabling that follows overrides what
	// updateButtons set.
	sizeSpin.setIntValue(0);
	previewButton.setEnabled(false);
	resetButton.setEnabled(false);
 
    } 
    
    private void updateButtons() {
	// Preview needs a positive size, and reset is enabled only when the value is 0.
	previewButton.setEnabled(sizeSpin.getIntValue() > 0);
	resetButton.setEnabled(sizeSpin.getIntValue() == 0);
    }
    
    // ==== Class: ButtonListener ====
    //   used for button-click action
    private class ButtonListener implements ActionListener {

	public void actionPerformed(ActionEvent event) {

	    // Any source other than the preview button is taken to be the reset button.
	    if (event.getSource() == previewButton) 
		doPreview();
	    else
		doReset();
	    
    	}
    }

    // ---------------------------------------------------------------------
    // SizeComboListener 
    // Updates spin box percent slider bounds. 
    // ---------------------------------------------------------------------
    private class SizeComboListener implements ItemListener {

	public void itemStateChanged(ItemEvent e) {

	    // The units are stored in the wizard so other cards select the same units; the spin value
	    // itself is not converted, so 20 percent stays 20 when switched to MB.
	    wizard.setSizeAsPercent(sizeCombo.getSelectedIndex() == 0);
	    sizeSpin.setFloor(computeFloor());
	    sizeSpin.setCeiling(computeCeiling());

	}
 
    }

    // ---------------------------------------------------------------------
    // UseComboListener 
    // Disables size when backup selected. 
    // ---------------------------------------------------------------------
    private class UseComboListener implements ItemListener {

	public void itemStateChanged(ItemEvent e) {
	    
	    boolean backup;

	    // This local variable shadows the backup field and only reflects the current combo choice.
	    backup = useCombo.getSelectedItem().equals("backup");
	    // A backup slice has a fixed extent (computeEndCylinder ignores the size), so the size
	    // inputs are disabled.
	    sizeSpin.setEnabled(!backup);
	    sizeCombo.setEnabled(!backup);
	}
    } 
    
    // ---------------------------------------------------------------------
    // SpinBoxDocListener 
    // Updates buttons when percent changes. 
    // ---------------------------------------------------------------------
    private class SpinBoxDocListener implements DocumentListener {
	
	public void changedUpdate(DocumentEvent de) {

	    // Every kind of text change runs the same button update.
	    updateButtons();

	}
	
	public void insertUpdate(DocumentEvent de) {

	    updateButtons();

	}
	
	public void removeUpdate(DocumentEvent de) {

	    updateButtons();

	}

    }

}
