/*
 * Builds the panel inside a DateTimeDialog where the user edits the system date, time and time
 * zone, and reports each edit back to that dialog as a changed flag. The constructor turns the
 * SysInfoData time zones into table rows, builds the time, date and zone sections, and then calls
 * init to load the current values into the widgets. Listeners on the time fields, the calendar's
 * day, month and year, and the zone table compare widget state with SysInfoData and set the
 * dialog's time, date or zone flag. getCalendar and getTimeZoneIndex then hand the user's choices
 * to the caller.
 */
package com.sun.admin.sysinfo.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.CalendarWidget;
import com.sun.admin.cis.common.Clock;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.TimeControlWidget;
import com.sun.admin.sysinfo.common.SysInfoData;
import com.sun.admin.sysinfo.common.TimeZoneData;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

public class DateTimePanel extends JPanel {

    /**
     * Only the initial capacity of the header and help cache vectors; a Vector grows past it.
     */
    public static final int HELP_CACHE_SIZE = 3;

    private static final Dimension MIN_CLOCK_SIZE = new Dimension(100, 100);
    private static final Dimension
         PREF_CAL_SIZE = new Dimension(200, 340);
    private static final Dimension
         PREF_TZ_SIZE = new Dimension(200, 150);

    /**
     * Column names in the order time, location, DST, matching the order of the values in each row
     * built by initTimeZoneData.
     */
    private Vector vHeaders = new Vector(HELP_CACHE_SIZE);

    private VSysInfo theApp;
    private ResourceBundle bundle;

    /**
     * helpCache is shared by all three help listeners; helpListener is reassigned in each build
     * method, so after construction it holds the time zone one.
     */
    GenInfoPanel infoPanel;
    Vector helpCache;
    SysInfoContextHelpListener helpListener;

    /**
     * One GridBagLayout instance lays out this panel and every sub-panel; it keeps constraints per
     * component, so the panels do not overwrite each other's settings.
     */
    private GridBagLayout bag = new GridBagLayout();
    private GridBagConstraints gbc = new GridBagConstraints();

    private DateTimeDialog dialog;

    private SysInfoData sysInfoData;
    /**
     * One three-element Vector per zone (offset, name, DST text), filled once before the GUI is
     * built and read both by TimeZoneTable's constructor and by TimeZoneTableModel.
     */
    private Vector vTimeZones = new Vector();

    private TimeControlWidget timeControl;
    private Clock clock;
    private CalendarWidget calendarWidget;
    private JTable timeZoneTable;
    private TimeZoneTableModel tableModel;


    /**
     * Must run before createGUI, because buildTimeZonePanel passes vHeaders to the table.
     */
    private void initColumnHeaders() {
        vHeaders.addElement(ResourceStrings.getString(bundle, "timeCol"));
        vHeaders.addElement(ResourceStrings.getString(bundle, "locationCol"));
        vHeaders.addElement(ResourceStrings.getString(bundle, "dstCol"));
    }

    /** Creates new DateTimePanel */
    public DateTimePanel(VSysInfo theApp, VOptionPane dialog,
                         SysInfoData sysInfoData)
    {
        this.theApp = theApp;
        bundle = theApp.getResourceBundle();

        // The caller must pass a DateTimeDialog; any other VOptionPane fails this cast with a
        // ClassCastException.
        this.dialog = (DateTimeDialog)dialog;
        this.sysInfoData = sysInfoData;

        // Runs before createGUI so the zone table is created with its rows; it reads the
        // sysInfoData field assigned just above.
        initTimeZoneData();

        // The build methods hand infoPanel and helpCache to their help listeners, so both must
        // exist before createGUI.
        infoPanel = new GenInfoPanel(dialog);
        helpCache = new Vector(HELP_CACHE_SIZE);

        initColumnHeaders();
        createGUI();

        // init fills widgets that createGUI creates, so the order of these two calls cannot be
        // swapped.
        init(sysInfoData);
    }

    public void createGUI() {

        this.setLayout(bag);

        // Put the time and date widgets in a separate panel that takes
        // extra horizontal space rather than vertical space
        JPanel tmp = new JPanel();
        tmp.setLayout(bag);

        JPanel timePanel = buildTimePanel();
        // A horizontal weight of 0.0 keeps the time column at its preferred width, so the calendar
        // beside it takes any extra width.
        Constraints.constrain(tmp, timePanel,
                              0, 0, 1, 1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.WEST,
                              0.0, 1.0,
                              12,
                              12,
                              12,
                              6);

        JPanel datePanel = buildDatePanel();
        Constraints.constrain(tmp, datePanel,
                              1, 0, 1, 1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.WEST,
                              1.0, 1.0,
                              12,
                              6,
                              12,
                              12);


        // A vertical weight of 0.0 keeps this row at its preferred height, leaving extra height to
        // the zone table in row 1, which has a vertical weight of 1.0.
        Constraints.constrain(this, tmp,
                               0, 0, 1, 1,
                               GridBagConstraints.HORIZONTAL,
                               GridBagConstraints.WEST,
                               1.0, 0.0,
                               0, 0,
                               0, 0);

        JPanel timezonePanel = buildTimeZonePanel();
        Constraints.constrain(this, timezonePanel,
                              0, 1, 1, 1,
                              GridBagConstraints.BOTH,
                              GridBagConstraints.WEST,
                              1.0, 1.0,
                              0,
                              12,
                              12,
                              12);
    }


    private JPanel buildTimePanel() {
        JPanel timePanel = new JPanel();
        timePanel.setLayout(this.bag);

        ActionString timePrompt = new ActionString(this.bundle, "time");
        JLabel label = new JLabel(timePrompt.getString());
        label.setDisplayedMnemonic(timePrompt.getMnemonic());

        Constraints.constrain(timePanel, label,
                              0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0,
                              0, 0,
                              3, 0);

        timeControl = new TimeControlWidget();
        label.setLabelFor(timeControl);
        // One listener serves the hour, minute and second documents, so typing or deleting in any
        // of them recomputes the dialog's time-changed flag.
        TimeControlListener listener = new TimeControlListener();
        timeControl.getHourField().getTextField().
            getDocument().addDocumentListener(listener);
        timeControl.getMinuteField().getTextField().
            getDocument().addDocumentListener(listener);
        timeControl.getSecondField().getTextField().
            getDocument().addDocumentListener(listener);

        helpListener = new SysInfoContextHelpListener(theApp,
                                                      helpCache,
                                                      infoPanel,
                                                      "sysinfo_datetime_time");
        theApp.addHelpListener(helpListener, timeControl);

        Constraints.constrain(timePanel, timeControl,
                              0, 1, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 0, 0,
                              0, 0,
                              12, 0);

        // Shows the loaded time; getCalendar reads it back for any time field the user left blank.
        this.clock = new Clock();

        Constraints.constrain(timePanel, this.clock,
                              0, 2, 1, 1, GridBagConstraints.BOTH,
                              GridBagConstraints.WEST, 1.0, 1.0,
                              0, 0,
                              0, 0);

        return timePanel;
    }


    private JPanel buildDatePanel() {
        JPanel datePanel = new JPanel();
        datePanel.setLayout(this.bag);

        ActionString datePrompt = new ActionString(this.bundle, "date");
        JLabel label = new JLabel(datePrompt.getString());
        label.setDisplayedMnemonic(datePrompt.getMnemonic());

        Constraints.constrain(datePanel, label,
                              0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0,
                              0, 0,
                              3, 0);

        this.calendarWidget = new CalendarWidget() {
            // Compares year, month and day, as MonthListener and YearListener do, so the flag
            // reflects the whole date whichever fires last.
            public void daySelectionChanged() {
                dialog.setDateChanged(DateTimePanel.this.isDateChanged());
            }
        };

        label.setLabelFor(this.calendarWidget);
        // Month changes arrive as item events and year changes as document events; both lead to
        // the same isDateChanged check.
        calendarWidget.addMonthListener(new MonthListener());
        calendarWidget.addYearListener(new YearListener());

        helpListener = new SysInfoContextHelpListener(theApp,
                                                      helpCache,
                                                      infoPanel,
                                                      "sysinfo_datetime_date");
        theApp.addHelpListener(helpListener, calendarWidget);

        Constraints.constrain(datePanel, this.calendarWidget,
                              0, 1, 1, 1, GridBagConstraints.BOTH,
                              GridBagConstraints.WEST, 1.0, 1.0,
                              0, 0,
                              0, 0);

        return datePanel;
    }


    private JPanel buildTimeZonePanel() {
        JPanel timezonePanel = new JPanel();
        timezonePanel.setLayout(this.bag);

        ActionString tzPrompt = new ActionString(this.bundle, "timezone");
        JLabel label = new JLabel(tzPrompt.getString());
        label.setDisplayedMnemonic(tzPrompt.getMnemonic());

        Constraints.constrain(timezonePanel, label,
                              0, 0, 1, 1, GridBagConstraints.NONE,
                              GridBagConstraints.WEST, 1.0, 0.0,
                              0, 0,
                              3, 0);

        // The table is first built on vTimeZones and vHeaders, then given this model, which reads
        // the same two vectors, so both views see the same rows.
        tableModel = new TimeZoneTableModel();
        timeZoneTable = new TimeZoneTable(vTimeZones, vHeaders);
        label.setLabelFor(timeZoneTable);
        helpListener = new SysInfoContextHelpListener(theApp,
                                                      helpCache,
                                                      infoPanel,
                                                      "sysinfo_datetime_timezone");
        theApp.addHelpListener(helpListener, timeZoneTable);
        timeZoneTable.setModel(tableModel);
        JTableHeader header = timeZoneTable.getTableHeader();
        header.setReorderingAllowed(false);
        // Whole rows are selected one at a time, so getSelectedRow identifies exactly one zone.
        timeZoneTable.setCellSelectionEnabled(false);
        timeZoneTable.setColumnSelectionAllowed(false);
        timeZoneTable.setRowSelectionAllowed(true);
        timeZoneTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane scrollPane = new JScrollPane(timeZoneTable);
        scrollPane.setPreferredSize(PREF_TZ_SIZE);

        Constraints.constrain(timezonePanel, scrollPane,
                              0, 1, 1, 1, GridBagConstraints.BOTH,
                              GridBagConstraints.WEST, 1.0, 1.0,
                              0, 0,
                              0, 0);

        return timezonePanel;
    }


    /**
     * Rows are appended in the order of getTimeZones(), so row i stands for the i-th zone there;
     * init and TimeZoneTable compare selected rows with getCurrentTimeZoneIndex on that basis.
     */
    private void initTimeZoneData() {
        Enumeration zones = this.sysInfoData.getTimeZones().elements();

        String notObservedText =
            ResourceStrings.getString(this.bundle, "dstNotObserved");
        String observedText = 
            ResourceStrings.getString(this.bundle, "dstObserved");

        while (zones.hasMoreElements()) {

            TimeZoneData data = (TimeZoneData)zones.nextElement();
            Vector vRow = new Vector(3);
            vRow.addElement(data.getOffset());
            vRow.addElement(data.getName());

            // The DST column holds display text from the bundle rather than the boolean.
            if (data.isDST())
                vRow.addElement(observedText);
            else
                vRow.addElement(notObservedText);

            vTimeZones.addElement(vRow);
        }
    }


    /**
     * Can be called again after construction to reload the widgets from a new SysInfoData.
     */
    public void init(SysInfoData sysInfoData) {
        this.sysInfoData = sysInfoData;
        this.timeControl.reset();
        this.clock.setDate(this.sysInfoData.getDateTime().getTime());
        // The widget gets a clone, so edits in the calendar leave the system Calendar untouched,
        // and isDateChanged can compare against it; getDateTime must return a GregorianCalendar
        // for this cast to succeed.
        this.calendarWidget.setCalendar((GregorianCalendar)
                                        this.sysInfoData.getDateTime().clone());
        int currentTimeZone = this.sysInfoData.getCurrentTimeZoneIndex();
        // With single selection, adding an interval replaces any earlier selection; the change
        // reaches TimeZoneTable.valueChanged, and because the row equals the current index the
        // dialog's zone flag becomes false.
        this.timeZoneTable.addRowSelectionInterval(currentTimeZone,
                currentTimeZone);
        this.timeZoneTable.addColumnSelectionInterval(0, 2);
	this.validate();
	this.repaint();
    } 


    /**
     * Reads cells straight from vTimeZones; AbstractTableModel's default isCellEditable returns
     * false, so the user cannot edit the cells.
     */
    private class TimeZoneTableModel extends AbstractTableModel
    {

        public TimeZoneTableModel() {
            super();
        }

        public int getColumnCount() {
            return 3;
        }

        public int getRowCount() { return vTimeZones.size(); }

        public Object getValueAt(int row, int col) {
            return ((Vector)vTimeZones.elementAt(row)).elementAt(col);
        }

        public String getColumnName(int col) {
            return (String)vHeaders.elementAt(col);
        }
    }


    /**
     * True as soon as any one of year, month or day differs, e.g. the same year and month but day
     * 6 in the widget against day 5 in the system date.
     */
    private boolean isDateChanged() {

        Calendar theTime = this.sysInfoData.getDateTime();
        return (theTime.get(Calendar.YEAR) != this.calendarWidget.getYear() ||
                theTime.get(Calendar.MONTH) != this.calendarWidget.getMonth() ||
                theTime.get(Calendar.DAY_OF_MONTH) !=
                    this.calendarWidget.getDay());
    }


    /**
     * Starts from the current time in the selected zone and overwrites only the parts the user
     * changed. A row must be selected, which init ensures; column 1 holds the zone name, and
     * TimeZone.getTimeZone returns GMT for an ID it does not recognize.
     */
    public Calendar getCalendar() {

        int index = this.timeZoneTable.getSelectedRow();
        String timeZoneID = (String)this.timeZoneTable.getValueAt(index, 1);
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneID);
        Calendar newTime = Calendar.getInstance(timeZone);

        // When the date is unchanged, newTime keeps today's date as seen in the selected zone.
        if (isDateChanged()) {
            newTime.set(Calendar.DAY_OF_MONTH, this.calendarWidget.get(
                                                   Calendar.DAY_OF_MONTH)); 
            newTime.set(Calendar.MONTH, this.calendarWidget.get(Calendar.MONTH));
            newTime.set(Calendar.YEAR, this.calendarWidget.get(Calendar.YEAR));
        }

        if (this.timeControl.isTimeSet()) {

        // Fields the user left blank keep the value shown on the clock
            Calendar oldTime = (Calendar)newTime.clone();
            // oldTime takes its zone from newTime, so the clock's instant is read in the selected
            // zone before its fields are taken.
            oldTime.setTime(this.clock.getDate());

            int sec = this.timeControl.get(Calendar.SECOND);
            // A negative value means the field was left blank. For example, hour 14 typed with
            // minute and second empty, and a clock showing 09:30:15, gives 14:30:15.
            if (sec < 0)
                sec = oldTime.get(Calendar.SECOND);
            newTime.set(Calendar.SECOND, sec);

            int min = this.timeControl.get(Calendar.MINUTE);
            if (min < 0)
                min = oldTime.get(Calendar.MINUTE);
            newTime.set(Calendar.MINUTE, min);

            int hr = this.timeControl.get(Calendar.HOUR_OF_DAY);
            if (hr < 0)
                hr = oldTime.get(Calendar.HOUR_OF_DAY);
            newTime.set(Calendar.HOUR_OF_DAY, hr);
        }

        return newTime;
    }


    /**
     * The index follows the order of getTimeZones(); it is -1 when no row is selected.
     */
    public int getTimeZoneIndex() {
        return this.timeZoneTable.getSelectedRow();
    }


    class TimeZoneTable extends JTable
    {
        /**
         * Field initializers run only after super() returns, so the flag is still false for any
         * selection events fired while JTable builds itself, and valueChanged ignores them.
         */
        private boolean bConstructed = false;

        public TimeZoneTable(Vector rowData, Vector colnames) {
            super(rowData, colnames);
            this.bConstructed = true;
        }

        /**
         * Flags the zone as changed whenever the selected row differs from the system's current
         * zone index.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (this.bConstructed) {
                dialog.setTimeZoneChanged(this.getSelectedRow() !=
                    sysInfoData.getCurrentTimeZoneIndex());
                this.validate();
                this.repaint();
            }
        }

    }


    /**
     * Each document event reports isTimeSet to the dialog, so clearing every field turns the time
     * flag back off.
     */
    class TimeControlListener implements DocumentListener {
        public void changedUpdate(DocumentEvent evt) {
            dialog.setTimeChanged(timeControl.isTimeSet());
        }

        public void insertUpdate(DocumentEvent evt) {
            dialog.setTimeChanged(timeControl.isTimeSet());
        }

        public void removeUpdate(DocumentEvent evt) {
            dialog.setTimeChanged(timeControl.isTimeSet());
        }
    }


    private class MonthListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            dialog.setDateChanged(isDateChanged());
        }
    }

    /**
     * The year is edited as text, so every insert or removal re-checks the date against the
     * system date.
     */
    private class YearListener implements DocumentListener {
        public void changedUpdate(DocumentEvent evt) {
            dialog.setDateChanged(isDateChanged());
        }

        public void insertUpdate(DocumentEvent evt) {
            dialog.setDateChanged(isDateChanged());
        }

        public void removeUpdate(DocumentEvent evt) {
            dialog.setDateChanged(isDateChanged());
        }
    }

}
