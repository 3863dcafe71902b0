/*
 * Builds a scrolling, read-only view of one host's system information as a column of sections
 * (host, hardware, software, memory, network), each made of label and value rows. The constructor
 * reads its message patterns from the app's resource bundle and builds every row once through
 * createGUI. init then copies a SysInfoData snapshot into those rows, formatting sizes, dates and
 * percentages, and it copes with being called again. The processor and network sections rebuild
 * part of their own rows on each init: several processors replace the single-CPU row with a combo
 * whose selection redraws the per-CPU details, and each extra network interface adds a row. Nearly
 * every panel shares one GridBagLayout instance and the white background.
 */
package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.sysinfo.common.NetworkInterfaceData;
import com.sun.admin.sysinfo.common.ProcessorData;
import com.sun.admin.sysinfo.common.SysInfoData;
import com.sun.management.viper.console.gui.VHyperLinkButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

/**
 * A scroll pane, so the tall column of sections can scroll; the content panel becomes the viewport
 * view at the end of createGUI.
 */
public class SysInfoWidget
extends JScrollPane
{
    // *************************************************************************
    // Declarations
    // *************************************************************************

    private static final Color BACKGROUND_COLOR = Color.white;

    /**
     * Owning application: it supplies the resource bundle, the icon in the top header, the
     * write-authorization check and the app passed to the date/time link's listener.
     */
    protected VSysInfo theApp;
    protected ResourceBundle bundle;

    /**
     * Patterns read once in the constructor. The first three take a single {0} argument.
     * virtMemUsedFormat takes four: {0} percent, {1} used, {2} total and {3} available.
     * dateTimeFormat is applied to a SimpleDateFormat, not to MessageFormat.
     */
    protected String mbFormat;
    protected String mhzFormat;
    protected String percentFormat;
    protected String virtMemUsedFormat;
    protected String dateTimeFormat;

    /**
     * Used as the layout of most panels here; GridBagLayout keeps its constraints per component,
     * so one instance can serve many containers.
     */
    protected GridBagLayout bag       = new GridBagLayout();
    protected GridBagConstraints gbc  = new GridBagConstraints();

    /**
     * Row widgets are assigned by the get...Panel builders during createGUI and filled by init;
     * they stay null until createGUI has run, which the constructor does.
     */
    protected LabelValuePanel hostName;
    protected LabelValuePanel hostID;
    protected LabelValuePanel model;
    protected LabelValuePanel lastBoot;
    protected LabelValuePanel numCPU;

    protected LabelValuePanel os;

    protected LabelValuePanel physMem;
    protected LabelValuePanel virtMem;
    protected LabelValuePanel virtMemUsed;

    /**
     * The date/time row is a link, so when it is enabled a click raises the "DateTime" action
     * toward the app.
     */
    protected LinkValuePanel  dateTime;

    /**
     * Both of these rebuild part of their own content on every init call, unlike the fixed
     * label/value rows.
     */
    protected ProcessorPanel processorPanel;
    protected NetworkPanel networkPanel;

    // *************************************************************************
    // Constructor
    // *************************************************************************

    public SysInfoWidget(VSysInfo theApp)
    {
        // theApp and bundle must be set before createGUI, because the section builders read their
        // labels from bundle and the header and link panels use theApp.
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();
        setBackground(BACKGROUND_COLOR);

	mbFormat = ResourceStrings.getString(bundle, "mbFormat");
        mhzFormat = ResourceStrings.getString(bundle, "mhzFormat");
        percentFormat = ResourceStrings.getString(bundle, "percentFormat");
        virtMemUsedFormat = ResourceStrings.getString(bundle, "virtMemUsedFormat");
        dateTimeFormat = ResourceStrings.getString(bundle, "dateTimeFormat");

        createGUI();
    }

    // *************************************************************************
    // GUI
    // *************************************************************************

    public void createGUI()
    {
        // Sections stack in one column, rows 0 to 5, each stretched horizontally with no vertical
        // weight, so each keeps its preferred height.
        JPanel p = new JPanel();
        p.setLayout(bag);
        p.setBackground(BACKGROUND_COLOR);

        // Header
        HeaderPanel hp = new HeaderPanel(
            ResourceStrings.getString(bundle, "SystemInformation"), true);
        // Only this top header passes true, so only it shows the app icon.
        Constraints.constrain(p, hp, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // Host
        JPanel hostPanel = getHostPanel();
        Constraints.constrain(p, hostPanel, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // Hardware
        JPanel hardwarePanel = getHardwarePanel();
        Constraints.constrain(p, hardwarePanel, 0, 2, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // Software
        JPanel softwarePanel = getSoftwarePanel();
        Constraints.constrain(p, softwarePanel, 0, 3, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // Memory
        JPanel memoryPanel = getMemoryPanel();
        Constraints.constrain(p, memoryPanel, 0, 4, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // Network
        JPanel networkPanel = getNetworkPanel();
        // This local is the section wrapper; the field of the same name is the inner NetworkPanel,
        // assigned inside getNetworkPanel.
        Constraints.constrain(p, networkPanel, 0, 5, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);

        // Fill remaining space
        JPanel mt = new JPanel();
        mt.setBackground(BACKGROUND_COLOR);
        // mt holds the only vertical weight (1.0 with BOTH fill), so any spare height goes below
        // the sections instead of spreading them apart.
        Constraints.constrain(p, mt, 0, 6, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1.0, 1.0, 0, 0, 0, 0);
 
        // Making the content the viewport view is what lets the column scroll when the window is
        // shorter than it.
        setViewportView(p);
    }

    /**
     * Builds the host section and assigns hostName, hostID, model, lastBoot and dateTime for init
     * to fill; the header takes row 0 and each field takes the next row.
     */
    private JPanel getHostPanel()
    {
        JPanel p = new JPanel();
        p.setLayout(bag);
        p.setBackground(BACKGROUND_COLOR);

        // Header
        HeaderPanel hp = new HeaderPanel(
            ResourceStrings.getString(bundle, "HostInformation"));
        Constraints.constrain(p, hp, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 12, 12, 0, 0);

        // Host Name
        hostName = new LabelValuePanel(
            ResourceStrings.getString(bundle, "HostName"));
        Constraints.constrain(p, hostName, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        // Host ID
        hostID = new LabelValuePanel(
            ResourceStrings.getString(bundle, "HostID"));
        Constraints.constrain(p, hostID, 0, 2, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        // Model
        model = new LabelValuePanel(
            ResourceStrings.getString(bundle, "Model"));
        Constraints.constrain(p, model, 0, 3, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        // Last boot
        lastBoot = new LabelValuePanel(
            ResourceStrings.getString(bundle, "LastBoot"));
        Constraints.constrain(p, lastBoot, 0, 4, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        // Date/Time
        dateTime = new LinkValuePanel(
            ResourceStrings.getString(bundle, "DateTime"));
        Constraints.constrain(p, dateTime, 0, 5, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        return p;
    }

    /**
     * The hardware section holds only the ProcessorPanel, which manages its own rows.
     */
    private JPanel getHardwarePanel()
    {
        JPanel p = new JPanel();
        p.setLayout(bag);
        p.setBackground(BACKGROUND_COLOR);

        // Header
        HeaderPanel hp = new HeaderPanel(
            ResourceStrings.getString(bundle, "Hardware"));
        Constraints.constrain(p, hp, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 12, 12, 0, 0);

        // Processors
        processorPanel = new ProcessorPanel();
        Constraints.constrain(p, processorPanel, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        return p;
    }

    /**
     * The software section has a single row, for the OS.
     */
    private JPanel getSoftwarePanel()
    {
        JPanel p = new JPanel();
        p.setLayout(bag);
        p.setBackground(BACKGROUND_COLOR);

        // Header
        HeaderPanel hp = new HeaderPanel(
            ResourceStrings.getString(bundle, "Software"));
        Constraints.constrain(p, hp, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 12, 12, 0, 0);

        os = new LabelValuePanel(
            ResourceStrings.getString(bundle, "OS"));
        Constraints.constrain(p, os, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        return p;
    }

    /**
     * Memory section; init fills its three rows with megabyte strings and a usage sentence.
     */
    private JPanel getMemoryPanel()
    {
        JPanel p = new JPanel();
        p.setLayout(bag);
        p.setBackground(BACKGROUND_COLOR);

        // Header
        HeaderPanel hp = new HeaderPanel(
            ResourceStrings.getString(bundle, "Memory"));
        Constraints.constrain(p, hp, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 12, 12, 0, 0);

        // Physical Memory
        physMem = new LabelValuePanel(
            ResourceStrings.getString(bundle, "PhysicalMemory"));
        Constraints.constrain(p, physMem,
            0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        // Virtual Memory
        virtMem = new LabelValuePanel(
            ResourceStrings.getString(bundle, "VirtualMemory"));
        Constraints.constrain(p, virtMem,
            0, 2, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        // Virtual Memory Used 
        virtMemUsed = new LabelValuePanel(
            ResourceStrings.getString(bundle, "VirtualMemoryUsed"));
        Constraints.constrain(p, virtMemUsed,
            0, 3, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        return p;
    }

    /**
     * Network section; the NetworkPanel made here starts empty and gets its address rows in init.
     */
    private JPanel getNetworkPanel()
    {
        JPanel p = new JPanel();
        p.setLayout(bag);
        p.setBackground(BACKGROUND_COLOR);

        // Header
        HeaderPanel hp = new HeaderPanel(
            ResourceStrings.getString(bundle, "Network"));
        Constraints.constrain(p, hp, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 12, 12, 0, 0);

        networkPanel = new NetworkPanel();
        Constraints.constrain(p, networkPanel, 0, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 24, 0, 0);

        return p;
    }

    // *************************************************************************
    // Methods
    // *************************************************************************

    /**
     * Initializer for the GUI.
     *
     * @param sysInfoData Contains model data passed to the SysInfoWidget.
     */
    public void init(SysInfoData sysInfoData)
    {
        // Most values go straight from the snapshot; the two calendar values pass through
        // formatDate, which turns null into the unknown string.
        hostName.setValue(sysInfoData.getHostName());
        hostID.setValue(sysInfoData.getHostID());
        model.setValue(sysInfoData.getModel());
        lastBoot.setValue(formatDate(sysInfoData.getLastBoot()));
        dateTime.setValue(formatDate(sysInfoData.getDateTime()));
	// The link is enabled only when all three hold: the user may write, a current date/time was
	// read, and time zones are present. For example, a user with write rights still sees a
	// disabled link when getTimeZones() returns null.
	setDateTimeEnabled(theApp.getSystemInfo().hasWriteAuthorization() &&
			   (sysInfoData.getDateTime() != null) && 
			   (sysInfoData.getTimeZones() != null));
        // The processor and network panels may add or remove components here, which is why
        // validate and repaint follow.
        processorPanel.init(sysInfoData.getProcessors());
        os.setValue(sysInfoData.getOS());
        physMem.setValue(getMbStr(sysInfoData.getPhysMem()));
        virtMem.setValue(getMbStr(sysInfoData.getVirtMem()));
        virtMemUsed.setValue(getVirtMemUsedStr(sysInfoData));
        networkPanel.init(sysInfoData.getNetworkInterfaces());

        // validate lays out any rows that were added or removed; repaint redraws the changed text.
        validate();
        repaint();
    }

    /**
     * Enables or disables the date/time link.
     *
     * @param doit This tells state of edit ability.
     */
    public void setDateTimeEnabled(boolean doit) {
	// Goes through LinkValuePanel.setEnabled, which toggles only the link button.
	dateTime.setEnabled(doit);
    }


    /**
     * Formats a megabyte count through mbFormat. -1 yields the unknown string, while other
     * negatives are formatted as they are. Because an Integer is passed, a bare {0} in the pattern
     * gets locale grouping, so 2048 may show as 2,048.
     */
    private String getMbStr(int mb)
    {
        if( mb == -1 )
            return SysInfoData.getUnknownStr();
            
        Object counter[] = new Object[1];
        counter[0] = new Integer(mb);
        return MessageFormat.format(mbFormat,counter);
    }

    /**
     * Unlike getMbStr there is no -1 check; every value goes through mhzFormat.
     */
    private String getMhzStr(int mhz)
    {
        Object speed[] = new Object[1];
        speed[0] = new Integer(mhz);
        return MessageFormat.format(mhzFormat,speed);
    }

    /**
     * Same approach as getMhzStr but with percentFormat; used for the processor usage row.
     */
    private String getPercentStr(int percent)
    {
        Object perc[] = new Object[1];
        perc[0] = new Integer(percent);
        return MessageFormat.format(percentFormat,perc);
    }

    /**
     * Returns the calendar's instant as text in dateTimeFormat, or the unknown string when the
     * calendar is null.
     */
    private String formatDate(Calendar date)
    {
        if( date == null )
            return SysInfoData.getUnknownStr();

        // A new formatter is made on each call. Its locale pattern is replaced by dateTimeFormat,
        // and it shows the time in the calendar's (the server's) time zone.
        // The FieldPosition only receives the month field's position and does not affect the text.
        SimpleDateFormat sdf =
            (SimpleDateFormat)DateFormat.getDateInstance();
        sdf.applyPattern(dateTimeFormat);
        sdf.setTimeZone(date.getTimeZone());
        StringBuffer sb = new StringBuffer();
        return sdf.format(
            date.getTime(), sb, new FieldPosition(DateFormat.MONTH_FIELD)).
                toString();                    
    }

    /**
     * Builds the virtual memory usage sentence from four values. Example: a total of 1000 and 250
     * used give a percent of 25 (0.25 × 100, rounded), used 250, total 1000 and available 750.
     */
    private String getVirtMemUsedStr(SysInfoData sysInfoData)
    {
        Object percentUsed[] = new Object[4];
        int virtMem = sysInfoData.getVirtMem();
        int virtMemUsed = sysInfoData.getVirtMemUsed();
        // Computed before the checks below, so on the early-return paths it is never used; it only
        // reaches the output once both inputs are valid.
        int virtMemAvail = virtMem-virtMemUsed;

        // A negative total or used count marks a value as unknown, and either one makes the whole
        // sentence unknown.
        if( (virtMem < 0) || (virtMemUsed < 0) )
            return SysInfoData.getUnknownStr();

        // A zero total would make the float division give NaN or infinity, so a message string is
        // shown instead of a percentage.
        if( virtMem == 0 )
            return ResourceStrings.getString(bundle, "badComputation");

        // Float division, then Math.round to an int: 1 used of 3 gives 33.33 and shows 33, and 2
        // of 3 gives 66.67 and shows 67.
        percentUsed[0] =
            Integer.toString(Math.round(((float)virtMemUsed/(float)virtMem)*100));
        // Passed as strings rather than Integers, so MessageFormat inserts them as they are, with
        // no locale grouping.
        percentUsed[1] = Integer.toString(virtMemUsed);
        percentUsed[2] = Integer.toString(virtMem);
        percentUsed[3] = Integer.toString(virtMemAvail);

        return MessageFormat.format(virtMemUsedFormat,percentUsed);
    }

    /**
     * Section heading: an optional app icon, the title label, then a separator across the
     * remaining width. index hands out columns from left to right, so the label moves to column 1
     * when the icon is present.
     */
    private class HeaderPanel extends JPanel
    {
        JLabel label = new JLabel();

        public HeaderPanel(String s)
        {
            this(s, false);
        }

        public HeaderPanel(String s, boolean needIcon)
        {
            setLayout(bag);
            setBackground(BACKGROUND_COLOR);

            int index = 0;

            if( needIcon )
            {
                JLabel iconLabel = new JLabel(theApp.smallAppIcon);
                Constraints.constrain(
                    this, iconLabel,
                    index, 0, 1, 1,
                    GridBagConstraints.NONE, GridBagConstraints.WEST,
                    0, 0, 3, 3, 3, 3);
                index++;
            } 

            label.setText(s);
            Constraints.constrain(this, label, index, 0, 1, 1,
                                  GridBagConstraints.NONE, 
                                  GridBagConstraints.WEST,
                                  0.0, 0.0, 0, 0, 0, 0);
            index++;

            // Only the separator has weight 1.0, so it takes up the spare width while the icon and
            // label keep their natural size.
            JSeparator js = new JSeparator();
            js.setForeground(Constants.SUN_PURPLE);
            Constraints.constrain(this, js, index, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);
        }
    }

    /**
     * A GridLayout of one row and two columns gives the label and value equal halves, so values
     * line up across rows of equal width.
     */
    private class LabelValuePanel extends JPanel
    {
        JLabel labelField = new JLabel();
        JLabel valueField = new JLabel();

        public LabelValuePanel(String labelText)
        {
            setLayout(new GridLayout(1,2));
            setBackground(BACKGROUND_COLOR);
            labelField.setText(labelText);
            add(labelField);
            add(valueField);
        }

        public void setValue(String valueText)
        {
            valueField.setText(valueText);
        }
    }

    /**
     * Like LabelValuePanel, but the left cell is a hyperlink button whose "DateTime" action
     * command goes to a SysInfoActionsListener built on theApp.
     */
    private class LinkValuePanel extends JPanel
    {
        VHyperLinkButton link;
        JLabel valueField = new JLabel();

        public LinkValuePanel(String labelText)
        {
            setLayout(new GridLayout(1,2));
            setBackground(BACKGROUND_COLOR);

            JPanel linkPanel = new JPanel();
            linkPanel.setLayout(bag);
            linkPanel.setBackground(BACKGROUND_COLOR);

            link = new VHyperLinkButton(labelText);
            link.setActionCommand("DateTime");
            link.addActionListener(
                new SysInfoActionsListener(theApp));
            Constraints.constrain(linkPanel, link, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                0, 0, 0, 0, 0, 0);

            // The blank filler takes the horizontal weight, so the link stays at its natural width
            // on the left of its cell.
            JPanel blank = new JPanel();
            blank.setBackground(BACKGROUND_COLOR);
            Constraints.constrain(linkPanel, blank, 1, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0, 0, 0, 0, 0);

            add(linkPanel);
            add(valueField);
        }

        public void setValue(String valueText)
        {
            valueField.setText(valueText);
        }

	/**
	 * Adds a listener next to the one registered in the constructor; it does not replace it.
	 */
	public void addActionListener(ActionListener l) {
	    link.addActionListener(l);
	}

	/**
	 * Overrides JPanel.setEnabled without calling super, so the panel and its value label stay
	 * enabled and only the link button changes.
	 */
	public void setEnabled(boolean doit) {
	    link.setEnabled(doit);
	}
    }

    /**
     * Label-and-combo row used for the processor list when there are several CPUs. The label takes
     * its mnemonic from ActionString, and setLabelFor binds it to the combo so the mnemonic moves
     * focus there.
     */
    private class LabelComboPanel extends JPanel
    {
        JPanel panel;
        JLabel labelField = new JLabel();
        JComboBox combo = new JComboBox();

        public LabelComboPanel(ActionString labelText)
        {
            setLayout(new GridLayout(1,2));
            setBackground(BACKGROUND_COLOR);
            labelField.setText(labelText.getString());
            labelField.setDisplayedMnemonic(labelText.getMnemonic());
            add(labelField);

            combo.setBackground(BACKGROUND_COLOR);
            labelField.setLabelFor(combo);

            panel = new JPanel();
            panel.setLayout(bag);
            panel.setBackground(BACKGROUND_COLOR);
            Constraints.constrain(panel, combo, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0 ,0);
            add(panel);
        }

        /**
         * Replaces the combo with a new one built on comboText instead of refilling it, so
         * listeners on the old combo are dropped and callers must attach them again afterwards, as
         * ProcessorPanel.init does. comboText must not be empty, because setSelectedIndex(0)
         * throws IllegalArgumentException on an empty list.
         */
        public void setValue(Vector comboText)
        {
            panel.remove(combo);
            combo = new JComboBox(comboText);
            combo.setBackground(BACKGROUND_COLOR);
            combo.setSelectedIndex(0);
            // The label has to be rebound here, since it still points at the combo that was
            // removed.
            labelField.setLabelFor(combo);
            // There is no revalidate here; the new combo shows once the owning widget validates,
            // as init does at its end.
            Constraints.constrain(panel, combo, 0, 0, 1, 1,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);
        }

        /**
         * Returns the current combo; each setValue makes a new one, so a caller should not keep
         * this reference across setValue calls.
         */
        public JComboBox getComboBox()
        {
            return combo;
        }
    }

    /**
     * Shows the processor count and one processor's type, clock speed, usage and status. Row 1
     * holds either cpuLVP (one processor, showing its device ID) or cpuLCP (several, as a combo of
     * device IDs), and bHasLVP records which of the two is added so init can swap them.
     */
    private class ProcessorPanel extends JPanel
    {
        private LabelValuePanel numProcessors;
        /**
         * Created the first time init gets several processors, then reused.
         */
        private LabelComboPanel cpuLCP = null;
        private LabelValuePanel cpuLVP;
        private LabelValuePanel type;
        private LabelValuePanel status;
        private LabelValuePanel clockSpeed;
        private LabelValuePanel usage;
        private boolean bMultiProcessor = false;
        private boolean bHasLVP = true;
        protected ProcessorListener processorListener;
        /**
         * Kept so the item listener can index it by the combo's selected position; the combo items
         * are built in the same order, so index n refers to the same processor in both.
         */
        protected Vector vProcessors;

        public ProcessorPanel()
        {
            setLayout(bag);
            setBackground(BACKGROUND_COLOR);
            
            processorListener = new ProcessorListener();

            // Number of Processors
            numProcessors = new LabelValuePanel(
                ResourceStrings.getString(bundle, "NumberCPU"));
            Constraints.constrain(this, numProcessors, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);

            // CPU info
            cpuLVP = new LabelValuePanel(
                ResourceStrings.getString(bundle, "SingleCPU"));
            Constraints.constrain(this, cpuLVP, 0, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);

            type = new LabelValuePanel(
                ResourceStrings.getString(bundle, "CPUType"));
            Constraints.constrain(this, type, 0, 2, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);

            clockSpeed = new LabelValuePanel(
                ResourceStrings.getString(bundle, "CPUClockSpeed"));
            Constraints.constrain(this, clockSpeed, 0, 3, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);

            usage = new LabelValuePanel(
                ResourceStrings.getString(bundle, "CPUUsage"));
            Constraints.constrain(this, usage, 0, 4, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);

            status = new LabelValuePanel(
                ResourceStrings.getString(bundle, "CPUStatus"));
            Constraints.constrain(this, status, 0, 5, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);
        }

        /**
         * Refreshes the panel for a new processor list; it can be called again and swaps the row 1
         * widget whenever the count moves between one and several.
         */
        public void init(Vector processors)
        {
            vProcessors = processors;
            // No processor read: every value shows as unknown.
            if( processors == null || processors.size() == 0 )
            {
                String unknown = SysInfoData.getUnknownStr();
                numProcessors.setValue(unknown);
                type.setValue(unknown);
                status.setValue(unknown);
                clockSpeed.setValue(unknown);
                usage.setValue(unknown);
                // Falls back to the single-CPU row if an earlier call had put the combo there.
                if( !bHasLVP )
                {
                    remove(cpuLCP);
                    Constraints.constrain(this, cpuLVP, 0, 1, 1, 1,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                        1.0, 0.0, 0, 0, 0, 0);
                    bHasLVP = true;
                }
                cpuLVP.setValue(unknown);
                return;
            }
            bMultiProcessor = processors.size() > 1;
            // The first processor's details are shown until another one is picked from the combo.
            ProcessorData pd = (ProcessorData)processors.elementAt(0);

            // The count shown is the list size, for example 4 for four entries.
            Integer intVal = new Integer(processors.size());
            numProcessors.setValue(intVal.toString());

            if( bMultiProcessor )
            {
                // The swap happens only when moving from single to multi; a repeated multi call
                // keeps the combo panel that is already added.
                if( bHasLVP )
                {
                    remove(cpuLVP);
                    if( cpuLCP == null )
                    {
                        ActionString newCpuLabel;
                        newCpuLabel = new ActionString(bundle,
                                                       "MultiCPU");
                        cpuLCP = new LabelComboPanel(newCpuLabel);
                    }
                    Constraints.constrain(this, cpuLCP, 0, 1, 1, 1,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                        1.0, 0.0, 0, 0, 0, 0);
                    bHasLVP = false;
                }
                // Device IDs, in list order, become the combo items.
                Vector vDeviceIDs = new Vector(processors.size());
                Enumeration processorEnum = processors.elements();
                while( processorEnum.hasMoreElements() )
                {
                    vDeviceIDs.addElement(
                        ((ProcessorData)processorEnum.nextElement()).getDeviceID());
                }
                cpuLCP.setValue(vDeviceIDs);
                // Attached after setValue because setValue throws away the old combo along with
                // its listeners.
                cpuLCP.getComboBox().addItemListener(processorListener);
            }
            else
            {
                if( !bHasLVP )
                {
                    remove(cpuLCP);
                    Constraints.constrain(this, cpuLVP, 0, 1, 1, 1,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                        1.0, 0.0, 0, 0, 0, 0);
                    bHasLVP = true;
                }
                cpuLVP.setValue(pd.getDeviceID());
            }
            // Both branches show processor 0 in the detail rows.
            type.setValue(pd.getType());
            status.setValue(pd.getStatus());
            clockSpeed.setValue(getMhzStr(pd.getClockSpeed()));
            usage.setValue(getPercentStr(pd.getUsage()));
        }

        /**
         * Shows the chosen processor's details when the combo changes. JComboBox sends a
         * DESELECTED and then a SELECTED event for one change, so this runs twice; both runs read
         * the current selection and write the same values.
         */
        private class ProcessorListener implements ItemListener
        {
            public void itemStateChanged(ItemEvent e)
            {
                ProcessorData pd;
                pd = (ProcessorData)vProcessors.elementAt(
                    cpuLCP.getComboBox().getSelectedIndex());
                type.setValue(pd.getType());
                status.setValue(pd.getStatus());
                clockSpeed.setValue(getMhzStr(pd.getClockSpeed()));
                usage.setValue(getPercentStr(pd.getUsage()));
                // The detail rows changed text, so the panel is laid out and redrawn at once.
                validate();
                repaint();
            }
        }
    }

    /**
     * Shows one IP address per network interface: the first under the IP address label, each
     * further one on its own row with an empty label.
     */
    private class NetworkPanel extends JPanel
    {
        private LabelValuePanel primaryIP;
        private LabelValuePanel secondaryIP;
        /**
         * Next free grid row for extra address rows; init resets it to 1.
         */
        private int counter = 1;

        public NetworkPanel()
        {
            setLayout(bag);
            setBackground(BACKGROUND_COLOR);

            primaryIP = new LabelValuePanel(
                ResourceStrings.getString(bundle, "IPAddress"));
        }

        public void init(Vector networkInterfaces)
        {
            // Clears every row from the previous call, including earlier extra address rows,
            // before primaryIP is added again at row 0.
            removeAll();

            Constraints.constrain(this, primaryIP, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                1.0, 0.0, 0, 0, 0, 0);

            // No interface read: the address shows as unknown.
            if( networkInterfaces == null || networkInterfaces.size() == 0 )
            {
                primaryIP.setValue(SysInfoData.getUnknownStr());
                return;
            }
            Enumeration interfaceEnum = networkInterfaces.elements();

            NetworkInterfaceData ni = (NetworkInterfaceData)interfaceEnum.nextElement();
            primaryIP.setValue(ni.getIPAddress());
    
            // Example: three interfaces put the first in primaryIP at row 0 and the other two at
            // rows 1 and 2, leaving counter at 3.
            counter = 1;
            while( interfaceEnum.hasMoreElements() )
            {
                ni = (NetworkInterfaceData)interfaceEnum.nextElement();
                // Each extra interface gets a new panel; the field keeps only the last one, while
                // this container holds them all.
                secondaryIP = new LabelValuePanel("");
                secondaryIP.setValue(ni.getIPAddress());
                Constraints.constrain(this, secondaryIP, 0, counter, 1, 1,
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                    1.0, 0.0, 0, 0, 0, 0);
                counter++;
            }
        }
    }
}
