package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.DateWidget;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.TimeWidget;
import com.sun.admin.logviewer.common.LogFilter;
import com.sun.admin.logviewer.common.LogViewerException;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VFilter;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This class is the filter settings window.
 * It gathers filter settings for Logs Manager from the user.
 */
public class LogVFilterPanel extends JPanel
implements VFilter, PropertyChangeListener, VConsoleActionListener {
    
    // Size of cache for help integration
    public static final int HELP_CACHE_SIZE = 17;
    
    VLogViewer theApp;
    
    ResourceBundle bundle;
    
    JLabel label;
    
    JRadioButton startRBtn;
    JRadioButton startFromRBtn;
    DateWidget startingFromDW;
    TimeWidget startingFromTW;
    
    JCheckBox infoChk;
    JCheckBox warnChk;
    JCheckBox errorChk;
    
    JCheckBox appChk;
    JCheckBox sysChk;
    JCheckBox secChk;
    
    JRadioButton endRBtn;
    JRadioButton endingAtRBtn;
    DateWidget endingAtDW;
    TimeWidget endingAtTW;
    
    JTextField userField;
    JTextField computerField;
    
    /** Construct the gridbag constraints. */
    GridBagConstraints gbc = new GridBagConstraints();
    
    /** Action that this plugin can invoke */
    protected Action filterControl = null;
    
    /** The option pane window */
    protected VOptionPane optionPane = null;
    
    /** The VConsoleProperties object used for access to user properties. */
    protected VConsoleProperties properties = null;
    
    /** List of all current action listeners */
    protected Vector listeners = new Vector();
    
    // frame used by the date and time widgets
    private JFrame frame = null;
    
    // for listening for help
    private boolean bListenersAdded = false;
    
    /** Variable that holds the state of the filter. */
    private boolean bIsFilterEnabled;
    
    /** Constructor */
    public LogVFilterPanel(VLogViewer app) {
        
        theApp = app;
        bundle = theApp.getResourceBundle();
        frame = theApp.getFrame();
        
        JPanel mainWindowPanel = new JPanel();
        mainWindowPanel.setLayout(new GridBagLayout());
        
        // range panel holds Start and End panels
        JPanel rangePanel = new JPanel();
        rangePanel.setLayout(new GridBagLayout());
        {
            // shared by the start and end radio buttons
            RadioListener listener;
            
            // Start panel holds starting date/time panel and Start parts
            JPanel startPanel = new JPanel();
            startPanel.setLayout(new GridBagLayout());
            
            startPanel.setBorder(BorderFactory.createTitledBorder(
                    ResourceStrings.getString(bundle, "view_from")));
            {
                
                JPanel fromPanel = new JPanel();
                fromPanel.setLayout(new GridBagLayout());
                {
                    // Start and end use separate ButtonGroups, so choosing a start option never
                    // deselects an end option.
                    ButtonGroup radioGroup = new ButtonGroup();
                    
                    startRBtn = new JRadioButton(
                            ResourceStrings.getString(bundle, "start_log"));
                    radioGroup.add(startRBtn);
                    // These defaults must match resetDefaults and the disabled date and time
                    // widgets below, since the start of the log needs no date.
                    startRBtn.setSelected(true);
                    startRBtn.setActionCommand("start");
                    
                    // One listener serves both the start and the end groups and tells them apart
                    // by action command.
                    listener = new RadioListener();
                    startRBtn.addActionListener(listener);
                    
                    Constraints.constrain(fromPanel, startRBtn,
                            0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 0, 6);
                    
                    startFromRBtn = new JRadioButton(
                            ResourceStrings.getString(bundle, "logs_begin"));
                    radioGroup.add(startFromRBtn);
                    startFromRBtn.setActionCommand("start from");
                    
                    startFromRBtn.addActionListener(listener);
                    Constraints.constrain(fromPanel, startFromRBtn,
                            0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.WEST, 1.0,  0.0, 0, 6, 0, 6);
                }
                
                Constraints.constrain(startPanel, fromPanel,
                        0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
                
                JPanel startDatePanel = new JPanel();
                startDatePanel.setLayout(new GridBagLayout());
                {
                    startingFromDW = new DateWidget(frame);
                    // Disabled until "from" is chosen; RadioListener enables it.
                    startingFromDW.setEnabled(false);
                    
                    Constraints.constrain(startDatePanel, startingFromDW,
                            0, 0, 1, 1, GridBagConstraints.NONE,
                            GridBagConstraints.WEST, 0.0, 0.0, 0, 6, 6, 6);
                    
                    startingFromTW = new TimeWidget(frame);
                    startingFromTW.setEnabled(false);
                    // Pins the minimum size to the preferred size so GridBagLayout does not
                    // collapse the time widget when space runs short.
                    startingFromTW.setMinimumSize(
                            startingFromTW.getPreferredSize());
                    Constraints.constrain(startDatePanel, startingFromTW,
                            0, 1, 1, 1, GridBagConstraints.NONE,
                            GridBagConstraints.WEST, 0.0, 0.0, 0, 6, 6, 6);
                }
                
                Constraints.constrain(startPanel, startDatePanel,
                        0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
            }
            
            Constraints.constrain(rangePanel, startPanel,
                    0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
            
            // End panel holds the ending date/time panel and End parts
            JPanel endPanel = new JPanel();
            endPanel.setLayout(new GridBagLayout());
            
            // create titled border
            endPanel.setBorder(BorderFactory.createTitledBorder(
                    ResourceStrings.getString(bundle, "view_through")));
            {
                
                JPanel throughPanel = new JPanel();
                throughPanel.setLayout(new GridBagLayout());
                {
                    ButtonGroup radioGroup = new ButtonGroup();
                    
                    endRBtn = new JRadioButton(
                            ResourceStrings.getString(bundle, "end_log"));
                    radioGroup.add(endRBtn);
                    endRBtn.setSelected(true);
                    endRBtn.setActionCommand("end");
                    
                    endRBtn.addActionListener(listener);
                    Constraints.constrain(throughPanel, endRBtn,
                            0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 0, 6);
                    
                    endingAtRBtn = new JRadioButton(
                            ResourceStrings.getString(bundle, "log_end"));
                    radioGroup.add(endingAtRBtn);
                    endingAtRBtn.setActionCommand("ending at");
                    
                    endingAtRBtn.addActionListener(listener);
                    Constraints.constrain(throughPanel, endingAtRBtn,
                            0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.WEST, 1.0,  0.0, 0, 6, 0, 6);
                }
                
                Constraints.constrain(endPanel, throughPanel,
                        0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
                
                JPanel endDatePanel = new JPanel();
                endDatePanel.setLayout(new GridBagLayout());
                {
                    endingAtDW = new DateWidget(frame);
                    endingAtDW.setEnabled(false);
                    Constraints.constrain(endDatePanel, endingAtDW,
                            0, 0, 1, 1, GridBagConstraints.NONE,
                            GridBagConstraints.WEST, 0.0, 0.0, 0, 6, 6, 6);
                    
                    endingAtTW = new TimeWidget(frame);
                    endingAtTW.setEnabled(false);
                    // Same minimum-size pinning as the start time widget.
                    endingAtTW.setMinimumSize(endingAtTW.getPreferredSize());
                    Constraints.constrain(endDatePanel, endingAtTW,
                            0, 1, 1, 1, GridBagConstraints.NONE,
                            GridBagConstraints.WEST, 0.0, 0.0, 0, 6, 6, 6);
                }
                
                Constraints.constrain(endPanel, endDatePanel,
                        0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
            }
            
            Constraints.constrain(rangePanel, endPanel,
                    1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
        }
        
        Constraints.constrain(mainWindowPanel, rangePanel,
                0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        
        // OPTION PANEL holds Filters, Properties and Miscellaneous.
        JPanel optionPanel = new JPanel();
        optionPanel.setLayout(new GridBagLayout());
        {
            
            // FILTERS holds Properties and Details.
            JPanel filterPanel = new JPanel();
            filterPanel.setLayout(new GridBagLayout());
            {
                
                filterPanel.setBorder(BorderFactory.createTitledBorder(
                        ResourceStrings.getString(bundle, "Prop_lbl")));
                
                JPanel propsPanel = new JPanel();
                propsPanel.setLayout(new GridBagLayout());
                {
                    FlowArea propsArea = new FlowArea(
                            ResourceStrings.getString(bundle, "Prop_title"));
                    Constraints.constrain(propsPanel, propsArea,
                            0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                            GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
                }
                
                Constraints.constrain(filterPanel, propsPanel,
                        0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
                
                // FILTER DETAILS
                JPanel detailPanel = new JPanel();
                detailPanel.setLayout(new GridBagLayout());
                {
                    
                    // TYPES
                    JPanel typePanel = new JPanel();
                    typePanel.setLayout(new GridBagLayout());
                    {
                        typePanel.setBorder(BorderFactory.createTitledBorder(
                                ResourceStrings.getString(bundle, "type_title")));
                        
                        infoChk = new JCheckBox(
                                ResourceStrings.getString(bundle, "info"), true);
                        Constraints.constrain(typePanel, infoChk,
                                0, 0, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
                        
                        warnChk = new JCheckBox(
                                ResourceStrings.getString(bundle, "warn"), true);
                        Constraints.constrain(typePanel, warnChk,
                                0, 1, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 1.0,  0.0, 0, 6, 6, 6);
                        
                        errorChk = new JCheckBox(
                                ResourceStrings.getString(bundle, "error"), true);
                        // The last checkbox takes the extra height (weighty 1.0, NORTHWEST), which
                        // keeps the boxes above it packed at the top.
                        Constraints.constrain(typePanel, errorChk,
                                0, 2, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 6, 6, 6);
                    }
                    
                    Constraints.constrain(detailPanel, typePanel,
                            0, 0, 1, 1, GridBagConstraints.BOTH,
                            GridBagConstraints.WEST, 1.0,  1.0, 0, 6, 6, 6);
                    
                    // MISCELLANEOUS
                    JPanel miscPanel = new JPanel();
                    miscPanel.setLayout(new GridBagLayout());
                    {
                        miscPanel.setBorder(BorderFactory.createTitledBorder(
                                ResourceStrings.getString(bundle, "misc")));
                        
                        // The label field is reused for both captions; afterwards it holds only
                        // the computer label.
                        label = new JLabel(
                                ResourceStrings.getString(bundle, "user_lbl"));
                        Constraints.constrain(miscPanel, label,
                                0, 0, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
                        
                        userField = new JTextField(15);
                        Constraints.constrain(miscPanel, userField,
                                0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.WEST, 1.0,  0.0, 0, 6, 6, 6);
                        
                        label = new JLabel(
                                ResourceStrings.getString(bundle, "computer_lbl"));
                        Constraints.constrain(miscPanel, label,
                                0, 2, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 1.0,  0.0, 0, 6, 6, 6);
                        
                        computerField = new JTextField(15);
                        Constraints.constrain(miscPanel, computerField,
                                0, 3, 1, 1, GridBagConstraints.HORIZONTAL,
                                GridBagConstraints.WEST, 1.0,  0.0, 0, 6, 6, 6);
                    }
                    
                    Constraints.constrain(detailPanel, miscPanel, 1, 0, 1, 1,
                            GridBagConstraints.BOTH, GridBagConstraints.WEST,
                            1.0,  1.0, 0, 0, 6, 6);
                    
                    // CATEGORIES
                    JPanel catPanel = new JPanel();
                    catPanel.setLayout(new GridBagLayout());
                    {
                        catPanel.setBorder(BorderFactory.createTitledBorder(
                                ResourceStrings.getString(bundle, "cat_lbl1")));
                        
                        appChk = new JCheckBox(
                                ResourceStrings.getString(bundle, "application"), true);
                        Constraints.constrain(catPanel, appChk,
                                0, 0, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 1.0,  0.0, 6, 6, 6, 6);
                        
                        sysChk = new JCheckBox(
                                ResourceStrings.getString(bundle, "system"), true);
                        Constraints.constrain(catPanel, sysChk,
                                0, 1, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.WEST, 1.0,  0.0, 0, 6, 6, 6);
                        
                        secChk = new JCheckBox(
                                ResourceStrings.getString(bundle, "security"), true);
                        // As with the type checkboxes, the last row absorbs spare height so the
                        // boxes stay at the top.
                        Constraints.constrain(catPanel, secChk,
                                0, 2, 1, 1, GridBagConstraints.NONE,
                                GridBagConstraints.NORTHWEST, 1.0,  1.0, 0, 6, 6, 6);
                    }
                    
                    // Spans two columns so the categories sit under both the types and
                    // miscellaneous panels.
                    Constraints.constrain(detailPanel, catPanel,
                            0, 1, 2, 1, GridBagConstraints.BOTH,
                            GridBagConstraints.WEST, 1.0,  1.0, 0, 6, 6, 6);
                }
                
                Constraints.constrain(filterPanel, detailPanel,
                        0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                        GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
            }
            
            Constraints.constrain(optionPanel, filterPanel,
                    0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                    GridBagConstraints.WEST, 1.0, 0.0, 0, 6, 6, 6);
        }
        
        Constraints.constrain(mainWindowPanel, optionPanel,
                0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        
        // put in some filler to fill-up vertical space
        JPanel fillerPanel = new JPanel();
        // The filler takes all spare vertical space so the range and option panels stay at the
        // top.
        Constraints.constrain(mainWindowPanel, fillerPanel,
                0, 2, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, 1.0,  1.0, 0, 0, 0, 0);
        
        // add the main window panel to the filter panel
        setLayout(new GridBagLayout());
        Constraints.constrain(this, mainWindowPanel, 0, 0, 1, 1,
                GridBagConstraints.BOTH, GridBagConstraints.WEST,
                1.0,  1.0, 0, 0, 0, 0);
    }
    
    /**
     * Apply current filter setting.  This function has not been
     * supported.
     *
     * @param node The node that should be filtered.
     * @return Vector Always null.
     */
    public Vector applyFilter(VScopeNode node)  {
        // Filtering is applied through theApp.setFilter rather than here, so callers always get
        // null.
        return null;
    }
    
    /**
     * Clears any filter settings that have been applied and set all
     * filter options to their default settings.
     */
    public void clearFilter() {
        resetDefaults();
    }
    
    /**
     * Checks to see if the filter has been enabled.  This function has not
     * been supported.
     *
     * @return boolean Always false.
     */
    public boolean getFilterEnabled() {
        // Always false, even while a filter is applied. getIsFilterEnabled reports the stored
        // state instead.
        return false;
    }
    
    /**
     * Returns the state of the filters 'find mode'.
     * This function has not been supported.
     *
     * @return boolean Always false.
     */
    public boolean getFindMode() {
        return false;
    }
    
    /**
     * Sets the filter action to be used when filtering
     *
     * @param action Sets the action that will be used by the filter.
     */
    public void setFilterAction(Action action) {
        filterControl = action;
    }
    
    /**
     * Sets up the filter based on the state the filter is in.
     * If the filter is enabled then it filters the Logsview accordingly.
     * If it is not enabled it removes all the filter settings and turns off
     * the filter.
     *
     * @param filterState A flag of the state the filter should be in.
     */
    public void setFilterEnabled(boolean filterState) {
        // The flag is stored before the dates are checked. getIsFilterEnabled therefore reports
        // the requested state even when areDatesOK rejects the dates and no new filter is
        // installed.
        bIsFilterEnabled = filterState;
        
        if (bIsFilterEnabled) {
            // The dates are validated before updateSettings builds the filter. On failure the
            // viewer keeps its current filter, and only the error is reported.
            if (areDatesOK()) {
                updateSettings();      // update the filter to what user settings are
                // need to show user that filter is on
                properties.setProperty("vconsole.filteredstate", "true");
                // redraw windows
                theApp.getTree().getCurrentContent().refresh();
            } else {
                LogViewerException lve = new LogViewerException("EXM_LV_GUI_BAD_DATES");
                theApp.reportErrorException(lve);
            }
        } else {
            // Disabling clears the widgets and installs a fresh LogFilter. Unlike updateSettings,
            // no file name is set on this filter.
            resetDefaults();    // reset checkboxes and fields to defaults
            LogFilter filter = new LogFilter();
            theApp.setFilter(filter);
            properties.setProperty("vconsole.filteredstate", "false");
            theApp.getTree().getCurrentContent().refresh();
        }
    }
    
    public boolean getIsFilterEnabled() {
        return bIsFilterEnabled;
    }
    
    /**
     * Sets the filters 'find mode'.
     * This function has not been supported.
     *
     * @param findMode Sets the filters find mode.
     */
    public void setFindMode(boolean findMode) {
    }
    
    /**
     * Sets the option pane for this plug-in.
     *
     * @param pane The option pane.
     */
    public void setOptionPane(VOptionPane pane) {
        optionPane = pane;
        
        // add the filter panel to the option pane
        if (optionPane != null) {
            // The content pane layout is replaced on every call. Adding this panel moves it out of
            // any container it was already in.
            optionPane.getContentPane().setLayout(new BorderLayout());
            optionPane.getContentPane().add(this,  BorderLayout.CENTER);
            optionPane.setTitle(ResourceStrings.getString(bundle, "filter_title"));
            optionPane.repaint();
            // add listener for help context
            GenInfoPanel infoPanel = new GenInfoPanel(optionPane);
            // A new cache is made on each call, but after the first call only the overview
            // listener uses it.
            Vector cacheInfo;
            // LogContextHelpListener - just associate it with specified component
            cacheInfo = new Vector(HELP_CACHE_SIZE);
            LogContextHelpListener genListener  =
                    new LogContextHelpListener(theApp, cacheInfo, infoPanel,
                    "lm_ctx_dlg_filter_overview");
            
            // if listeners not added create them
            if (!bListenersAdded) {
                GenInfoPanel filterPanel = new GenInfoPanel(optionPane);
                LogContextHelpListener helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_from_start");
                theApp.addHelpListener(helpListener, startRBtn);
                theApp.addHelpListener(helpListener, startFromRBtn);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_from_beginlog_date");
                theApp.addHelpListener(helpListener, startingFromDW);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_beginlog_time");
                theApp.addHelpListener(helpListener, startingFromTW);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_through_end");
                theApp.addHelpListener(helpListener, endRBtn);
                theApp.addHelpListener(helpListener, endingAtRBtn);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_through_endlog_date");
                theApp.addHelpListener(helpListener, endingAtDW);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_through_endlog_time");
                theApp.addHelpListener(helpListener, endingAtTW);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_show_security");
                theApp.addHelpListener(helpListener, infoChk);
                theApp.addHelpListener(helpListener, warnChk);
                theApp.addHelpListener(helpListener, errorChk);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_show_misc_user");
                theApp.addHelpListener(helpListener, userField);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_show_misc_comp");
                theApp.addHelpListener(helpListener, computerField);
                helpListener  =
                        new LogContextHelpListener(theApp, cacheInfo, filterPanel,
                        "lm_ctx_dlg_filter_show_category");
                theApp.addHelpListener(helpListener, appChk);
                theApp.addHelpListener(helpListener, sysChk);
                theApp.addHelpListener(helpListener, secChk);
                bListenersAdded = true;
            }
            // give focus to the overview help listener
            infoPanel.setFocusListener(genListener, true);
        }
    }
    
    /**
     * Allows the plugin to retrieve properties.
     *
     * @param properties The properties.
     */
    public void setProperties(VConsoleProperties properties) {
        this.properties = properties;
        
        // Each call registers this panel again, even for the same properties object.
        // propertyChange ignores the events.
        if (!(this.properties == null)) {
            this.properties.addPropertyChangeListener(this);
        }
    }
    
    /** Console events are ignored by this panel. */
    public void consoleAction(VConsoleEvent e) {
    }
    
    /**
     * Registers a VConsoleActionListener listener.
     *
     * @param listener The listener to be registered
     */
    public void addConsoleActionListener(VConsoleActionListener listener) {
        listeners.addElement(listener);
    }
    
    /**
     * Notifies all the listeners.
     *
     * @param e The event to send to the listeners (these will be VConsoleEvents)
     */
    protected void notifyListeners(VConsoleEvent e) {
        // The loop reads the size on each pass, so a listener added during dispatch is also
        // called.
        if (listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                VConsoleActionListener listener =
                        (VConsoleActionListener) listeners.elementAt(i);
                listener.consoleAction(e);
            }
        }
    }
    
    /**
     * Property changes are ignored.
     *
     * @param evt The property change event.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    }
    
    /** Verifies date entered by user */
    public boolean isLogBeginDateOK() {
        // When the "from" button is not selected the date widget is ignored, so it never blocks
        // the filter. The next three checks follow the same rule for their own button.
        if (startFromRBtn.isSelected())
            return startingFromDW.isValidDate();
        else
            return true;
    }
    
    /** Verifies time entered by user */
    public boolean isLogBeginTimeOK() {
        if (startFromRBtn.isSelected())
            return startingFromTW.isValidTime();
        else
            return true;
    }
    
    /** Verifies date entered by user. */
    public boolean isLogEndDateOK() {
        if (endingAtRBtn.isSelected())
            return endingAtDW.isValidDate();
        else
            return true;
    }
    
    /** Verifies time entered by user */
    public boolean isLogEndTimeOK() {
        if (endingAtRBtn.isSelected())
            return endingAtTW.isValidTime();
        else
            return true;
    }
    
    /** Checks if start dates are earlier than end dates. */
    private boolean areDatesOK() {
        boolean OK = true;
        // Both strings are read even when the matching button is not selected. They are only used
        // once both range buttons are chosen.
        String startDateString = startingFromDW.getDateString();
        String endDateString = endingAtDW.getDateString();
        // The comparison only runs when both the "from" and "ending at" buttons are selected and
        // both date strings are non-empty. If either date is blank, the check passes so that
        // filtering can use just one bound. Times are never compared, so a start later than the
        // end on the same day is accepted.
        if (startFromRBtn.isSelected() && endingAtRBtn.isSelected() &&
                !startDateString.equals("") && !endDateString.equals("")) {
            
            // check that start date is earlier than end date
            int sYear = startingFromDW.getYearInt();
            int sMonth = startingFromDW.getMonthInt();
            int sDate = startingFromDW.getDayInt();
            int eYear = endingAtDW.getYearInt();
            int eMonth = endingAtDW.getMonthInt();
            int eDate = endingAtDW.getDayInt();
            // Compares year, then month, then day. Equal dates are accepted; for example, 2 March
            // against 2 March passes, and 3 March against 2 March fails.
            if (sYear > eYear || (sYear == eYear
                    && (sMonth > eMonth || (sMonth == eMonth && sDate > eDate))))
                OK = false;
        } // if a start or end date is blank, assume that is OK to just filter based on one date
        return OK;
    }
    
    /**
     * Reset all filter options to default values.
     */
    public void resetDefaults() {
        // setSelected fires no action event, so RadioListener does not run here. The date and time
        // widgets are disabled here to match the selected buttons.
        startRBtn.setSelected(true);
        startingFromDW.setDateString("");
        startingFromTW.setTimeString("");
        startingFromDW.setEnabled(false);
        startingFromTW.setEnabled(false);
        
        endRBtn.setSelected(true);
        endingAtDW.setDateString("");
        endingAtTW.setTimeString("");
        endingAtDW.setEnabled(false);
        endingAtTW.setEnabled(false);
        
        infoChk.setSelected(true);
        warnChk.setSelected(true);
        errorChk.setSelected(true);
        
        userField.setText("");
        computerField.setText("");
        
        appChk.setSelected(true);
        sysChk.setSelected(true);
        secChk.setSelected(true);
        repaint();
    }
    // all below methods are returning 'checked' values for filter
    // flags.  If unchecked, want to return 'bad' value:
    // getInfoSev() -> -1 ; getWarnSev() -> -1 ; getErrorSev() -> -1
    // getAppCat() -> -1 ; getSysCat() -> -1; getSecCat() -> -1
    
    /** Returns 0 for info severity. */
    public int getInfoSev() {
        if (infoChk.isSelected())
            return 0;
        else
            return -1;
    }
    
    /** Returns 1 for warning severity */
    public int getWarnSev() {
        if (warnChk.isSelected())
            return 1;
        else
            return -1;
    }
    
    /** Return 2 for error severity. */
    public int getErrorSev() {
        if (errorChk.isSelected())
            return 2;
        else
            return -1;
    }
    
    /** Returns 0 for application category. */
    
    public int getAppCat() {
        if (appChk.isSelected())
            return 0;
        else
            return -1;
    }
    
    /** Returns 2 for system category. */
    public int getSysCat() {
        if (sysChk.isSelected())
            return 2;
        else
            return -1;
    }
    
    /** Returns 1 for security category. */
    public int getSecCat() {
        if (secChk.isSelected())
            return 1;
        else
            return -1;
    }
    
    /** Returns user name or null if user name is blank. */
    public String getUser() {
        // Only an exactly empty field counts as blank. Text made of spaces is passed to the filter
        // as it is.
        if (!userField.getText().equals(""))
            return userField.getText();
        else return null;
    }
    
    /** Returns computer name or null if computer name is blank. */
    public String getComputer() {
        // Same rule as getUser: only an empty string maps to null.
        if (!computerField.getText().equals(""))
            return computerField.getText();
        else return null;
    }
    
    /** Returns start date field set by user or null if field is blank */
    public String getStartDate() {
        // The filter gets the date in the traditional form, while areDatesOK works on the date
        // string and integer parts.
        if (!startingFromDW.getTraditionalDate().equals(""))
            return startingFromDW.getTraditionalDate();
        else return null;
    }
    
    /** Return start time selected by user or null if time field is blank. */
    public String getStartTime() {
        // A blank time field gives null, which is passed to the filter alongside the date.
        if (!startingFromTW.getTimeString().equals(""))
            return startingFromTW.getTimeString();
        else return null;
    }
    
    /** Returns end date selected by user or null if field is blank. */
    public String getEndDate() {
        if (!endingAtDW.getTraditionalDate().equals(""))
            return endingAtDW.getTraditionalDate();
        else return null;
    }
    
    /** Returns end time selected by user or null if field is blank. */
    public String getEndTime() {
        if (!endingAtTW.getTimeString().equals(""))
            return endingAtTW.getTimeString();
        else return null;
    }
    
    /** Listener that listens for a radio button change. */
    protected class RadioListener implements ActionListener {
        public void actionPerformed(ActionEvent act) {
            // These strings must match the action commands set on the four radio buttons. If a
            // command is renamed on one side only, its widgets are no longer enabled or disabled.
            String radioName = act.getActionCommand();
            
            // changes are valid even if date not OK
            if (radioName.equals("end")) {
                endingAtDW.setEnabled(false);
                endingAtTW.setEnabled(false);
            } else if (radioName.equals("ending at")) {
                endingAtDW.setEnabled(true);
                endingAtTW.setEnabled(true);
            } else if (radioName.equals("start")) {
                startingFromDW.setEnabled(false);
                startingFromTW.setEnabled(false);
            } else if (radioName.equals("start from")) {
                startingFromDW.setEnabled(true);
                startingFromTW.setEnabled(true);
            }
        }
    }
    
    /**
     * Builds a new filter from the current settings and hands it to
     * the log viewer.
     */
    public void updateSettings() {
        // A fresh filter is built on every call, so no earlier setting carries over.
        LogFilter filter = new LogFilter();
        // file name comes from LogViewer
        filter.setFileName(theApp.getFileName());
        // update the filter based on the current values
        if (startFromRBtn.isSelected()) {
            // only check if set start date
            if (isLogBeginDateOK() && isLogBeginTimeOK())
                // set starting date and time
                filter.setStartDate(getStartDate(), getStartTime());
        }
        else {
            // With "start" selected, the filter gets an explicit null start even if the date
            // widgets still hold text.
            filter.setStartDate(null, null);
        }
        // get ending dates if going to set it
        if (endingAtRBtn.isSelected()) {
            // Same rule as the start bound: an invalid end date or time leaves the end unset
            // rather than failing.
            if (isLogEndDateOK() && isLogEndTimeOK())
                filter.setEndDate(getEndDate(), getEndTime());
        }
        else {
            // With "end" selected, the filter gets an explicit null end, whatever the end widgets
            // contain.
            filter.setEndDate(null, null);
        }
        // With every box checked this passes severities (0, 1, 2) and categories (0, 2, 1), in
        // app, system, security order. Unchecking warnings gives (0, -1, 2).
        filter.setSeverity(this.getInfoSev(), this.getWarnSev(), this.getErrorSev());
        filter.setUser(this.getUser());
        filter.setClientHostName(this.getComputer());
        // Argument order is application, system, security, which passes 0, 2, 1 when all are
        // checked.
        filter.setCategory(this.getAppCat(), this.getSysCat(), this.getSecCat());
        // tell LogViewer to use the new filter
        theApp.setFilter(filter);
    }
    
}
