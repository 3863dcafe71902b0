/*
 * Builds the attribute-preferences tab, with a pair of radio buttons for long or short column
 * headers and four combo boxes for time, rate, memory and bandwidth units. The defaults come from
 * the PerfMgrProperties of the VPerfMgr. dialogDataInitialize sets the controls from an ArrayList
 * of property strings, and dialogDataExchange writes the current choices back into a list as
 * property strings. Both methods use the same slot order: 0 is the header style, 1 time, 2 memory,
 * 3 bandwidth and 4 rate. A combo index maps to a string through the row of the same index in the
 * matching unit table. Help listeners show a page per control in the shared info panel.
 */
package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.perfmgr.common.PerfMgrException;
import com.sun.management.viper.util.ResourceManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PerfMgrAttrPrefsPanel extends AbstractPropsPanel {

    public static final int HELP_CACHE_SIZE = 5;
    private PerfMgrProperties perfProps = null;
    /**
     * Fallback property strings read in the constructor. dialogDataInitialize uses them when a
     * slot is null or matches no known string.
     */
    private String columnHeadersDefault, timeUnitsDefault, rateUnitsDefault;
    private String memoryUnitsDefault, bandwidthUnitsDefault;
    /**
     * Every unit table has the same layout. Column 0 is the stem of the bundle key for the title
     * shown in the combo box, and column 1 is the property string that is read and written. Row
     * order is combo index order, so row 0 shows the title under key "Kilobyte.name" and maps to
     * "perfmgr.kilobyte".
     */
    private final String[][] memoryUnits = {
	{ "Kilobyte", "perfmgr.kilobyte" },    
	{ "Megabyte", "perfmgr.megabyte" },
	{ "Gigabyte", "perfmgr.gigabyte" }, 
    };

    private final String[][] bandwidthUnits = {
	{ "BPS", "perfmgr.bitspersecond" },    
	{ "KBPS", "perfmgr.kilobitspersecond" },
	{ "MBPS", "perfmgr.megabitspersecond" }, 
    };


    private final String[][] timeUnits = {
	{ "Seconds", "perfmgr.seconds" },       
	{ "Milliseconds", "perfmgr.milliseconds" },	
	{ "Microseconds", "perfmgr.microseconds" },
	{ "Nanoseconds", "perfmgr.nanoseconds" },
    };
    
    private final String[][] rateUnits = {
	{ "PerSecond", "perfmgr.persecond" },       
	{ "PerMinute", "perfmgr.perminute" },	
        { "PerHour", "perfmgr.perhour" },
    };


    private JRadioButton longNamesBtn, shortNamesBtn;
    private JComboBox timeBox, memoryBox, bandwidthBox, rateBox;
    private JLabel label, timeLabel, memoryLabel, bandwidthLabel, rateLabel;

    public PerfMgrAttrPrefsPanel(VPerfMgr vg,
				     Vector help_contexts,
				     GenInfoPanel infoPanel) {
	ResourceBundle bundle = vg.getResourceBundle();
	ActionString maString;

        // The defaults are read before any control is built, because each combo box uses one for
        // its first selection.
        perfProps = vg.getPerfProperties();
        columnHeadersDefault = perfProps.getDefaultProperty("perfmgr.columnheaderstyle");
        timeUnitsDefault = perfProps.getDefaultProperty("perfmgr.timeunitstyle");
        memoryUnitsDefault = perfProps.getDefaultProperty("perfmgr.memoryunitstyle");
        bandwidthUnitsDefault = perfProps.getDefaultProperty("perfmgr.bandwidthunitstyle");
        rateUnitsDefault = perfProps.getDefaultProperty("perfmgr.rateunitstyle");

	GridBagConstraints gb = new GridBagConstraints();
	setLayout(new GridBagLayout());
        
	JPanel columnTypePanel = new JPanel();
	columnTypePanel.setLayout(new GridBagLayout());
	Constraints.constrain(this, columnTypePanel, 
	    0, GridBagConstraints.RELATIVE, 
	    1, 1, 2, gb.WEST, 1.0, 0.0,
	    20, 5, 10, 5);

        ActionString prefsActionString  = new ActionString(bundle,
			"AttrPrefDisplayLabel");
	label = new JLabel(prefsActionString.getString());
        label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
        Constraints.constrain(columnTypePanel, label, 
	    0, GridBagConstraints.RELATIVE, 1, 1,
	    gb.NONE, gb.WEST, 1.0, 0.0, gb.NONE, 6, 10, 0);

	maString = new ActionString(bundle, "AttrPrefLongNamesLabel");
	// Long names start selected. The ButtonGroup below makes the pair exclusive, so selecting one
	// button clears the other.
	longNamesBtn = new JRadioButton(maString.getString(), true);
	longNamesBtn.setMnemonic(maString.getMnemonic());
        Constraints.constrain(columnTypePanel, longNamesBtn, 
	    0, GridBagConstraints.RELATIVE, 1, 1, 
	    gb.NONE, gb.WEST, 0.0, 0.0, gb.NONE, 12, 3, 5);

	maString = new ActionString(bundle, "AttrPrefShortNamesLabel");
	shortNamesBtn = new JRadioButton(maString.getString(), false);
	shortNamesBtn.setMnemonic(maString.getMnemonic());
        Constraints.constrain(columnTypePanel, shortNamesBtn, 
	    0, GridBagConstraints.RELATIVE, 1, 1, 
	    gb.NONE, gb.WEST, 0.0, 0.0, gb.NONE, 12, 10, 5);

	ButtonGroup maButtonGroup = new ButtonGroup();
        maButtonGroup.add(longNamesBtn);
        maButtonGroup.add(shortNamesBtn);

	JPanel unitsPanel = new JPanel();
	unitsPanel.setLayout(new GridBagLayout());
	Constraints.constrain(this, unitsPanel, 
	    0, GridBagConstraints.RELATIVE, 
	    1, 1, 2, gb.WEST, 1.0, 0.0,
	    10, 5, 10, 5);
	
	prefsActionString = new ActionString(bundle,
			"AttrPrefDisplayUnitsLabel");
	label = new JLabel(prefsActionString.getString());
        label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
        Constraints.constrain(unitsPanel, label, 
	    0, GridBagConstraints.RELATIVE, 1, 1,
	    gb.NONE, gb.WEST, 1.0, 0.0, gb.NONE, 6, 10, 0);
	
	// A nested panel under the units label that holds the four label and combo pairs, each label
	// added before its combo.
	JPanel unitBoxesPanel = new JPanel();
	unitBoxesPanel.setLayout(new GridBagLayout());
	Constraints.constrain(unitsPanel, unitBoxesPanel, 
	    0, GridBagConstraints.RELATIVE, 
	    1, 1, 2, gb.WEST, 1.0, 0.0,
	    gb.NONE, 0, 3, 5);

	prefsActionString = new ActionString(bundle,
			"AttrPrefTimeLabel");
	label = new JLabel(prefsActionString.getString());
	label.setDisplayedMnemonic(prefsActionString.getMnemonic());
	label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
        Constraints.constrain(unitBoxesPanel, label, 
	    0, GridBagConstraints.RELATIVE, 1, 1,
	    gb.NONE, gb.WEST, 0.0, 0.0, gb.NONE, 12, 3, 0);
	
	prefsActionString = new ActionString(bundle,"GenPrefPollLabel");
	// Each title is looked up as "<id>.name" in the bundle, for example "Milliseconds.name" for
	// row 1. The array keeps table order so that a combo index can index timeUnits directly.
	String[] timeUnitTitles = new String[timeUnits.length];
	for(int i=0;i<timeUnits.length;i++) {
	    timeUnitTitles[i] = ResourceStrings.
		getString(bundle, timeUnits[i][0] + ".name");
	    
	}
	// The combo holds display titles, not property strings. dialogDataInitialize later sets the
	// selection by index from the stored value.
	timeBox = new JComboBox(timeUnitTitles);
	timeBox.setSelectedItem(timeUnitsDefault);
	// Ties the label's mnemonic to this combo, so pressing the label's key moves focus to the box.
	label.setLabelFor(timeBox);
	Constraints.constrain(unitBoxesPanel, timeBox, 
	    1, GridBagConstraints.RELATIVE, 1, 1, 
	    gb.NONE, gb.WEST, 1.0, 0.0, gb.NONE, 6, 3, 5);
	
	// The rate, memory and bandwidth rows repeat the pattern of the time row: a label with a
	// mnemonic, then a combo filled from the matching unit table.
	prefsActionString = new ActionString(bundle, "AttrPrefRateLabel");
	label = new JLabel(prefsActionString.getString());
	label.setDisplayedMnemonic(prefsActionString.getMnemonic());
	label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
        Constraints.constrain(unitBoxesPanel, label, 
	    0, GridBagConstraints.RELATIVE, 1, 1,
	    gb.NONE, gb.WEST, 0.0, 0.0, gb.NONE, 12, 3, 0);
	
	prefsActionString = new ActionString(bundle,"GenPrefPollLabel");
	String[] rateUnitTitles = new String[rateUnits.length];
	for(int i=0;i<rateUnits.length;i++) {
	    rateUnitTitles[i] = ResourceStrings.
		getString(bundle, rateUnits[i][0] + ".name");
	}
	rateBox = new JComboBox(rateUnitTitles);
	rateBox.setSelectedItem(rateUnitsDefault);
	label.setLabelFor(rateBox);
	Constraints.constrain(unitBoxesPanel, rateBox, 
	    1, GridBagConstraints.RELATIVE, 1, 1, 
	    gb.NONE, gb.WEST, 1.0, 0.0, gb.NONE, 6, 3, 5);
	
	prefsActionString = new ActionString(bundle, "AttrPrefMemoryLabel");
	label = new JLabel(prefsActionString.getString());
	label.setDisplayedMnemonic(prefsActionString.getMnemonic());
	label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
        Constraints.constrain(unitBoxesPanel, label, 
	    0, GridBagConstraints.RELATIVE, 1, 1,
	    gb.NONE, gb.WEST, 0.0, 0.0, gb.NONE, 12, 3, 0);
	
	prefsActionString = new ActionString(bundle,"GenPrefPollLabel");
	String[] memoryUnitTitles = new String[memoryUnits.length];
	for(int i=0;i<memoryUnits.length;i++) {
	    memoryUnitTitles[i] = ResourceStrings.
		getString(bundle, memoryUnits[i][0] + ".name");
	}
	memoryBox = new JComboBox(memoryUnitTitles);
	memoryBox.setSelectedItem(memoryUnitsDefault);
	label.setLabelFor(memoryBox);
	Constraints.constrain(unitBoxesPanel, memoryBox, 
	    1, GridBagConstraints.RELATIVE, 1, 1, 
	    gb.NONE, gb.WEST, 1.0, 0.0, gb.NONE, 6, 3, 5);
	
	prefsActionString = new ActionString(bundle, 
	    "AttrPrefBandwidthLabel");
	label = new JLabel(prefsActionString.getString());
	label.setDisplayedMnemonic(prefsActionString.getMnemonic());
	label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
        Constraints.constrain(unitBoxesPanel, label, 
	    0, GridBagConstraints.RELATIVE, 1, 1,
	    gb.NONE, gb.WEST, 0.0, 0.0, gb.NONE, 12, 3, 0);
	prefsActionString = new ActionString(bundle, "GenPrefPollLabel");
        String[] bandwidthUnitsTitles = new String[bandwidthUnits.length];
	for(int i=0;i<bandwidthUnits.length;i++) {
	    bandwidthUnitsTitles[i] = ResourceStrings.
		getString(bundle, bandwidthUnits[i][0] + ".name");
	}
	bandwidthBox = new JComboBox(bandwidthUnitsTitles);
	bandwidthBox.setSelectedItem(bandwidthUnitsDefault);
 	label.setFont(ResourceManager.labelFont);
	label.setForeground(ResourceManager.labelColor);
	label.setLabelFor(bandwidthBox);
	Constraints.constrain(unitBoxesPanel, bandwidthBox, 
	    1, GridBagConstraints.RELATIVE, 1, 1, 
	    gb.NONE, gb.WEST, 1.0, 0.0, gb.NONE, 6, 3, 5);
	
	Constraints.constrain(this,
	    new Box.Filler(new Dimension(10, 10), new Dimension(10, 10),
	    new Dimension(10, 10)),
	    0, GridBagConstraints.RELATIVE, 1, 0, 3, gb.WEST,
	    0.0, 1.0, gb.NONE, 0, 0, 0);
	
	// Both radio buttons share one help key. The listener turns "ctx_dlg_preferences_columnnames"
	// into the page "perf_ctx_dlg_preferences_columnnames.html".
	longNamesBtn.addFocusListener(new
		PerfMgrHelpListener(
		vg, 
		help_contexts, infoPanel,
		"ctx_dlg_preferences_columnnames"));
	
	shortNamesBtn.addFocusListener(new
		PerfMgrHelpListener(
		vg, 
		help_contexts, infoPanel,
		"ctx_dlg_preferences_columnnames"));
	

	// The combo boxes are registered through vg.addHelpListener, each with its own help key.
	vg.addHelpListener(timeBox, new
		PerfMgrHelpListener(
		vg,
		help_contexts, infoPanel,
		"ctx_dlg_preferences_timeunits"));
	

        vg.addHelpListener(rateBox, new
		PerfMgrHelpListener(
		vg,
		help_contexts, infoPanel,
		"ctx_dlg_preferences_rateunits"));
	
        vg.addHelpListener(memoryBox, new
		PerfMgrHelpListener(
		vg,
		help_contexts, infoPanel,
		"ctx_dlg_preferences_memunits"));

	vg.addHelpListener(bandwidthBox, new
		PerfMgrHelpListener(
		vg,
		help_contexts, infoPanel,
		"ctx_dlg_preferences_bandwidthunits"));
    }

    /**
     * Inserts five property strings at positions 0 to 4 with add(index, ...). On an empty list
     * they land in slot order, and any elements already present are pushed behind them. Each combo
     * must have a selection, because getSelectedIndex returns -1 when none is chosen and indexing
     * a unit table with -1 throws. Example: memory index 2 puts "perfmgr.gigabyte" at position 2.
     */
    protected void dialogDataExchange(Object data) throws PerfMgrException {

	ArrayList properties = (ArrayList) data;

	if(longNamesBtn.isSelected()) {
	    properties.add(0, "perfmgr.longcolumnheaders");
	} else {
	    properties.add(0, "perfmgr.shortcolumnheaders");
	}

	int tmp_index = timeBox.getSelectedIndex();
	properties.add(1, timeUnits[tmp_index][1]);

	tmp_index = memoryBox.getSelectedIndex();
	properties.add(2, memoryUnits[tmp_index][1]);

        tmp_index = bandwidthBox.getSelectedIndex();
	properties.add(3, bandwidthUnits[tmp_index][1]);

	tmp_index = rateBox.getSelectedIndex();
	properties.add(4, rateUnits[tmp_index][1]);
    }


    /**
     * Reads slots 0 to 4 with get, so the list needs at least five elements. Each null slot is
     * replaced by its default, then compared case-insensitively with the property strings, and the
     * first match selects that index. Example: "PERFMGR.MEGABYTE" in slot 2 matches memoryUnits
     * row 1 and selects Megabyte.
     */
    protected void dialogDataInitialize(Object data) {

	ArrayList properties = (ArrayList) data;
	String tmpString = (String) properties.get(0);
	boolean found = false;

	if(tmpString == null) {
	    tmpString = columnHeadersDefault;
	}

	if(tmpString.equalsIgnoreCase("perfmgr.longcolumnheaders")) {
	    longNamesBtn.setSelected(true);
	} else if(tmpString.equalsIgnoreCase("perfmgr.shortcolumnheaders")) {
	    shortNamesBtn.setSelected(true);
	} else {
	    // An unknown header value falls back to the default. Any default other than the
	    // long-header string selects short names.
	    if(columnHeadersDefault.equalsIgnoreCase("perfmgr.longcolumnheaders")) {
		longNamesBtn.setSelected(true);
	    } else {
		shortNamesBtn.setSelected(true);
	    }
	}

	tmpString = (String) properties.get(1);

	if(tmpString == null) {
	    tmpString = timeUnitsDefault;
	}

	found = false;
	for(int i=0;i<timeUnits.length && found == false;i++) {
	    if(tmpString.equalsIgnoreCase(timeUnits[i][1])) {
		found = true;
		timeBox.setSelectedIndex(i);
	    }
	}
	// With no match, the default is tried through selectUnit. If the default also fails to match,
	// the box keeps its current selection.
	if(found == false) {
	    selectUnit(timeBox, timeUnits, timeUnitsDefault);
	}


	// Slot 4 is read before slots 2 and 3. Each box is set independently, so this order does not
	// change the result.
	tmpString = (String) properties.get(4);
	if(tmpString == null) {
	    tmpString = rateUnitsDefault;
	}

	found = false;
	for(int i=0;i<rateUnits.length && found == false;i++) {
	    if(tmpString.equalsIgnoreCase(rateUnits[i][1])) {
		found = true;
		rateBox.setSelectedIndex(i);
	    }
	}
	if(found == false) {
	    selectUnit(rateBox, rateUnits, rateUnitsDefault);
	}


	tmpString = (String) properties.get(2);
	if(tmpString == null) {
	    tmpString = memoryUnitsDefault;
	}

	found = false;
	for(int i=0;i<memoryUnits.length && found == false;i++) {
	    if(tmpString.equalsIgnoreCase(memoryUnits[i][1])) {
		found = true;
		memoryBox.setSelectedIndex(i);
	    }
	}
	if(found == false) {
	    selectUnit(memoryBox, memoryUnits, memoryUnitsDefault);
	}

	tmpString = (String) properties.get(3);
	if(tmpString == null) {
	    tmpString = bandwidthUnitsDefault;
	}

	found = false;
	for(int i=0;i<bandwidthUnits.length && found == false;i++) {
	    if(tmpString.equalsIgnoreCase(bandwidthUnits[i][1])) {
		found = true;
		bandwidthBox.setSelectedIndex(i);
	    }
	}
	if(found == false) {
	    selectUnit(bandwidthBox, bandwidthUnits, bandwidthUnitsDefault);
	}
    }

    /**
     * Selects the first row whose property string equals value, ignoring case, and returns at
     * once. With no match it returns without changing the box. Example: the value
     * "perfmgr.perhour" selects rateUnits index 2.
     */
    private void selectUnit(JComboBox box, String[][] units, String value) {
	for(int i=0;i<units.length;i++) {
	    if(units[i][1].equalsIgnoreCase(value)) {
		box.setSelectedIndex(i);
		return;
	    }
	}
    }

    /**
     * Help context key for the whole tab, separate from the per-control keys registered in the
     * constructor.
     */
    protected String getHelpName() {
	return "ctx_dlg_preferences_attrtab";
    }
}
