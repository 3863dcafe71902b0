package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class CalendarWidget extends JPanel {
    
    // Sizes
    private static final Dimension MIN_SIZE = new Dimension(230, 310);
    
    // Calendar constants
    private static final String headers[] = {
        ResourceStrings.getString("firstDay"),	/* SUN */
        ResourceStrings.getString("secondDay"),	/* MON */
        ResourceStrings.getString("thirdDay"),	/* TUE */
        ResourceStrings.getString("fourthDay"),	/* WED */
        ResourceStrings.getString("fifthDay"),	/* THU */
        ResourceStrings.getString("sixthDay"),	/* FRI */
        ResourceStrings.getString("seventhDay") /* SAT */
    };
    
    private static final String months[] = {
        ResourceStrings.getString("january"),	/* JAN */
        ResourceStrings.getString("february"),	/* FEB */
        ResourceStrings.getString("march"),	/* MAR */
        ResourceStrings.getString("april"),	/* APR */
        ResourceStrings.getString("may"),	/* MAY */
        ResourceStrings.getString("june"),	/* JUN */
        ResourceStrings.getString("july"),	/* JUL */
        ResourceStrings.getString("august"),	/* AUG */
        ResourceStrings.getString("september"), /* SEP */
        ResourceStrings.getString("october"),	/* OCT */
        ResourceStrings.getString("november"),	/* NOV */
        ResourceStrings.getString("december")	/* DEC */
    };
    
    // Layout
    private GridBagLayout bag = new GridBagLayout();
    private GridBagConstraints gbc = new GridBagConstraints();
    
    // Calendar
    private java.util.Date currentDate;
    private GregorianCalendar gc;
    private JTable calendar;
    private JComboBox monthCombo;
    private JIntSpinBox yearSpinner;
    private YearListener yearListener;
    
    /**
     * Set once the GregorianCalendar constructor has run. Until then CalendarTable does not pass
     * clicked days to setDay.
     */
    private boolean bConstructed = false;

    private CalendarTableModel dataModel;
    
    public CalendarWidget() {
        this(new GregorianCalendar());
        bConstructed = true;
    }
    
    public CalendarWidget(GregorianCalendar gc) {
        super();
        
        setLayout(new BorderLayout());
        
        // createGUI must run before setCalendar, because setDate writes to the spinner and combo
        // it creates. Its GridBagLayout replaces the BorderLayout set above.
        createGUI();
        addFocusListener(new CWFocusListener());
        setCalendar(gc);
        bConstructed = true;
    }
    
    private void createGUI() {
        
        setLayout(bag);
        
        // Month and year chooser panel
        JPanel pMonthYearChooser = new JPanel();
        pMonthYearChooser.setLayout(bag);
        
        // month chooser
        monthCombo = new JComboBox(months);
        monthCombo.setEditable(false);
        monthCombo.addItemListener(new MonthListener());
        Constraints.constrain(pMonthYearChooser, monthCombo, 0, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            0.0, 0.0, 0, 0, 0, 0);
        
        // year chooser
        yearSpinner = new JIntSpinBox(4, 0, 3000);
        yearListener = new YearListener();
        // Not editable, so the year changes only through the up and down buttons.
        yearSpinner.setEditable(false);
        yearSpinner.getUpButton().addActionListener(yearListener);
        yearSpinner.getDownButton().addActionListener(yearListener);
        // As wide as its number, also where the panel is laid out at minimum sizes.
        yearSpinner.setMinimumSize(yearSpinner.getPreferredSize());
        Constraints.constrain(pMonthYearChooser, yearSpinner, 1, 0, 1, 1,
            GridBagConstraints.NONE, GridBagConstraints.WEST,
            1.0, 0.0, 0, 6, 0, 0);
        
        // add the panel to the main panel
        Constraints.constrain(this, pMonthYearChooser, 0, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            1.0, 0.0, 0, 0, 0, 0);
        
        // add the calendar to the main panel
        Constraints.constrain(this, buildCalendar(), 0, 1, 1, 1,
            GridBagConstraints.BOTH, GridBagConstraints.WEST,
            1.0, 1.0, 12, 0, 0, 0);
        
        setMinimumSize(MIN_SIZE);
        setPreferredSize(MIN_SIZE);
    }
    
    /**
     * Creates a scrollpane containing the calendar itself.
     *
     * @return A JScrollPane containing the calendar
     */
    private JScrollPane buildCalendar() {
        
        final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        
        dataModel = new CalendarTableModel(this);
        calendar = new CalendarTable(this, dataModel);

        // Set up the table
        calendar.getTableHeader().setReorderingAllowed(false);
        calendar.setShowGrid(false);
        calendar.setRowSelectionAllowed(false);
        calendar.setCellSelectionEnabled(true);
        
        // set the alignment of the cells to center
        TableColumnModel colModel = calendar.getColumnModel();
        for (int i = 0; i < colModel.getColumnCount(); i++)
            colModel.getColumn(i).setCellRenderer(renderer);
        
        return new JScrollPane(calendar);
    }
    
    /**
     * Configures the display to be consistant with the GregorianCalendar passed.
     *
     * @param gc A GregorianCalendar object
     */
    public void setCalendar(final GregorianCalendar gc) {
        // The passed calendar is kept, not copied, so setDay, setMonth and setYear change the
        // caller's object.
        this.gc = gc;
        setDate(this.gc.getTime());
    }
    
    /**
     * Return the currently set date.
     **/
    public java.util.Date getDate() { return gc.getTime(); }
    
    /**
     * Set the date.
     *
     * @param dt The date to display
     */
    public void setDate(final java.util.Date dt) {
        // A null date is ignored and the display is left as it was.
        if (dt != null) {
            currentDate = dt;
            gc.setTime(currentDate);
            yearSpinner.setIntValue(gc.get(Calendar.YEAR));
            // gc is updated before the combo so that the item event this may fire, which calls
            // setMonth, works on the new date.
            monthCombo.setSelectedIndex(gc.get(Calendar.MONTH));
            updateDisplay();
        }
    }
    
    /**
     * Return the current day of the month.
     *
     * @return An integer representing the day of the month encoded by this
     *      calendar.
     */
    public int getDay() { return gc.get(Calendar.DATE); }
    
    /**
     * Set the current day of the month.
     *
     * @param d The day of the month to be encoded in this calendar.
     */
    public void setDay(final int d) {
        gc.set(Calendar.DATE, d);
        updateDisplay();
    }
    
    /**
     * Get the current month.
     *
     * @return An integer representing the month defined by this calendar.
     */
    public int getMonth() { return gc.get(Calendar.MONTH); }
    
    /**
     * Set the current month.
     *
     * <i>Note: Calendar.JANUARY = 0, etc.</i>
     *
     * @param m The month to be represented by this calendar.
     */
    public void setMonth(final int m) {
        // Values outside JANUARY..DECEMBER leave the month unchanged, but the display is still
        // refreshed.
        int lom = getLengthOfMonth(m, gc.get(Calendar.YEAR));
        if (gc.get(Calendar.DATE) > lom)
            gc.set(Calendar.DATE, lom);
        switch (m) {
            case (Calendar.JANUARY):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.JANUARY);
                break;
            case (Calendar.FEBRUARY):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.FEBRUARY);
                break;
            case (Calendar.MARCH):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.MARCH);
                break;
            case (Calendar.APRIL):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.APRIL);
                break;
            case (Calendar.MAY):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.MAY);
                break;
            case (Calendar.JUNE):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.JUNE);
                break;
            case (Calendar.JULY):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.JULY);
                break;
            case (Calendar.AUGUST):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.AUGUST);
                break;
            case (Calendar.SEPTEMBER):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.SEPTEMBER);
                break;
            case (Calendar.OCTOBER):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.OCTOBER);
                break;
            case (Calendar.NOVEMBER):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.NOVEMBER);
                break;
            case (Calendar.DECEMBER):
                gc.clear(Calendar.MONTH);
                gc.set(Calendar.MONTH, Calendar.DECEMBER);
                break;
            default:
                break;
        } // end switch (m)
        updateDisplay();
    }
    
    /**
     * Return the length of a specific month.
     *
     * @param m The month (Calendar.JANUARY = 0, etc.)
     * @param yr The year, used for February in leap years
     */
    private int getLengthOfMonth(final int m, final int yr) {
        switch (m) {
            case (Calendar.JANUARY):
                return 31;
            case (Calendar.FEBRUARY):
                // isLeapYear follows the Gregorian rule: 2000 gives 29, 1900 gives 28.
                if (gc.isLeapYear(yr))
                    return 29;
                else
                    return 28;
            case (Calendar.MARCH):
                return 31;
            case (Calendar.APRIL):
                return 30;
            case (Calendar.MAY):
                return 31;
            case (Calendar.JUNE): 
                return 30;
            case (Calendar.JULY):
                return 31;
            case (Calendar.AUGUST):
                return 31;
            case (Calendar.SEPTEMBER):
                return 30;
            case (Calendar.OCTOBER):
                return 31;
            case (Calendar.NOVEMBER):
                return 30;
            case (Calendar.DECEMBER):
                return 31;
            default:
                // Out-of-range month numbers get 31.
                return 31;
        } // end switch
    }
    
    public int getYear() {
        return gc.get(Calendar.YEAR);
    }
    
    public void setYear(final int yr) {
        int lom = getLengthOfMonth(gc.get(Calendar.MONTH), yr);
        if (gc.get(Calendar.DATE) > lom)
            gc.set(Calendar.DATE, lom);
        gc.clear(Calendar.YEAR);
        gc.set(Calendar.YEAR, yr);
        updateDisplay();
    }
    
    private void updateDisplay() {
        int lom = getLengthOfMonth(gc.get(Calendar.MONTH), gc.get(Calendar.YEAR));
        initData();
        
        // Fill in the days from the current day back to the first of the month
        int calCol = gc.get(Calendar.DATE);
        if (calCol > lom)
            calCol -= lom;
        
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 and currWk, counted in Sunday-first weeks, starts
        // at 1. The current day
        // therefore sits at data[currWk - 1][calRow - 1], matching the Sunday-first order of the
        // headers.
        int calRow = gc.get(Calendar.DAY_OF_WEEK);
        int firstCol = ((calRow - gc.get(Calendar.DATE)) % 7 + 7) % 7;
        int currWk = (gc.get(Calendar.DATE) - 1 + firstCol) / 7 + 1;
        
        // Walks backwards from the current day's cell to the 1st. The post-decrement in the test
        // means each cell gets the value from before the decrement. With the 10th on a Tuesday in
        // week 2, row 1 gets 10, 9, 8 in columns 2, 1, 0, then row 0 gets 7 down to 1 from
        // Saturday back to Sunday.
        for (int i = currWk - 1; (i > -1) && (calCol > 0); i--) {
            for (int j = calRow - 1; (j > -1) && (calCol-- > 0); j--) {
                data[i][j] = new Integer(calCol + 1).toString();
            }
            calRow = 7;
        }
        
        calRow = gc.get(Calendar.DAY_OF_WEEK);
        calCol = gc.get(Calendar.DATE);
        
        if (calCol > lom)
            calCol -= lom;
        
        // Fill in the days after the current day up to the end of the month
        for (int i = currWk - 1; (i < 7) && (calCol < lom); i++) {
            for (int j = calRow; (j < 7) && (calCol < lom); j++) {
                data[i][j] = new Integer(++calCol).toString();
            }
            calRow = 0;
        }
        
        // Now set the selected date in the table
        int iOldRow = 0, iOldColumn = 0; // The cell holding the current day
        String currTbl;
        String currDay = new Integer(getDay()).toString();
        // Day numbers are unique in the grid, so at most one cell matches; the break leaves only
        // the inner loop. If nothing matches, cell (0, 0) is selected.
        for (int i = 0; i < dataModel.getRowCount(); i++) {
            for (int j = 0; j < dataModel.getColumnCount(); j++) {
                try {
                    currTbl = (String)dataModel.getValueAt(i, j);
                    if (currTbl.equals(currDay)) {
                        iOldRow = i;
                        iOldColumn = j;
                        break;
                    }
                    
                } catch (Exception e) { }
            }
        }
        
        calendar.clearSelection();
        calendar.addRowSelectionInterval(iOldRow, iOldRow);
        calendar.addColumnSelectionInterval(iOldColumn, iOldColumn);
        
        validate();
        repaint();
    }
    
    public void paint(final Graphics g) {
        // Gives each row one seventh of the panel height, roughly the header plus six weeks; a
        // 310-pixel panel gives 44-pixel rows. A height of 0 before the panel is laid out is
        // skipped, since JTable rejects row heights below 1.
        int rowHeight = getSize().height / 7;
        if (rowHeight > 1) 
            calendar.setRowHeight(rowHeight);
        super.paint(g);
    }
    
    /**
     * Six rows of seven days. A 31-day month whose 1st falls on a Saturday needs all six (1; 2-8;
     * 9-15; 16-22; 23-29; 30-31). Cells hold Strings, blank for days outside the month.
     */
    Object[][] data =
        {{"", "", "", "", "", "", ""},
        {"", "", "", "", "", "", ""},
        {"", "", "", "", "", "", ""},
        {"", "", "", "", "", "", ""},
        {"", "", "", "", "", "", ""},
        {"", "", "", "", "", "", ""}};
    
    private void initData() {
        for (int i = 0; i < 6; i++)
            for (int j = 0; j < 7; j++)
                data[i][j] = "";
    }
    
    /**
     * Return a specific calendar field from the calendar.
     *
     * @param field The field (Calendar.*)
     * @return The corresponding calendar value, or -1
     */
    public int get(final int field) {
        
        // Fields other than YEAR, MONTH and DATE return -1.
        int rc  = -1;
        
        switch (field) {
            case Calendar.YEAR:
                // Year and month are read from the controls, not from gc.
                rc = yearSpinner.getIntValue();
                break;
            case Calendar.MONTH:
                rc = monthCombo.getSelectedIndex();
                break;
            case Calendar.DATE:
                // Needs a selected cell holding a day number. The value comes from the table, not
                // from gc.
                rc = new Integer((String)calendar.getValueAt(calendar.getSelectedRow(),
                    calendar.getSelectedColumn())).intValue();
                break;
        }
        return rc;
    }
    
    // Listener broadcasting methods
    public void addMonthListener(final ItemListener listener) {
        monthCombo.addItemListener(listener);
    }
    
    public void addYearListener(final DocumentListener listener) {
        yearSpinner.getTextField().getDocument().addDocumentListener(listener);
    }
    
    /*
     * Overridable method for listening to notifications of day selection changes
     */
    public void daySelectionChanged() { }
    
    protected boolean isConstructed() { return bConstructed; }
    
    private class MonthListener implements ItemListener {
        public void itemStateChanged(final ItemEvent e){
            // Fires for both the deselected and the selected item of one change. Both calls read
            // the combo's current index, so they set the same month.
            setMonth(monthCombo.getSelectedIndex());
        }
    }
    
    private class YearListener implements ActionListener {
        
        public void actionPerformed(final ActionEvent e) {
            if (e.getSource().equals(yearSpinner.getUpButton())) {
                setYear(yearSpinner.getIntValue() + 1);
            } else if (e.getSource().equals(yearSpinner.getDownButton())) {
                setYear(yearSpinner.getIntValue() - 1);
            }
        }
    }
    
    private static class CalendarTable extends JTable {
        
        private boolean bConstructed = false;
        private String daySelected = "";
        private final CalendarWidget widget;

        public CalendarTable(final CalendarWidget calendar, final TableModel dataModel) {
            super(dataModel);
            widget = calendar;
            bConstructed = true;
        }
        
        public void changeSelection(final int rowIndex, final int columnIndex,
            final boolean toggle, final boolean extend) {
            
            daySelected = (String)widget.calendar.getValueAt(rowIndex,
                columnIndex);
            
            // Blank padding cells cannot be selected. toggle and extend are forced to false, so
            // only one cell is ever selected.
            if (daySelected.equals(""))
                return;
            
            super.changeSelection(rowIndex, columnIndex, false, false);
            
            // Set the day
            if (bConstructed && widget.isConstructed()) {
                if (widget.calendar.getSelectedRow() >= 0 &&
                    widget.calendar.getSelectedColumn() >= 0) { 
                    // a cell is selected
                    try { 	    
                        final Integer i = new Integer(daySelected);
                        widget.setDay(i.intValue());
                        widget.daySelectionChanged();
                    } catch (NumberFormatException n) { /* Ignore */ }
                }
            }
        }
    }
    
    private static class CalendarTableModel extends AbstractTableModel {
        
        private final CalendarWidget widget;
        
        private CalendarTableModel(final CalendarWidget cw) {
            widget = cw;
        }

        public int getColumnCount() { return headers.length; }
        public int getRowCount() { return widget.data.length; }
        public Object getValueAt(final int row, final int col) { return widget.data[row][col]; }
        
        public String getColumnName(final int col) { return headers[col]; }
        /**
         * Every cell holds a String, so each column reports String.
         */
        public Class getColumnClass(final int col) { return getValueAt(0, col).getClass(); }
        public boolean isCellEditable(final int row, final int col) { return false; }
        
        public void setValueAt(final Object value, final int row,
            final int col) {
            widget.data[row][col] = value;
        }
    }
    
    private class CWFocusListener implements FocusListener {
        
        public void focusGained(final FocusEvent e) {
            // Focus given to the panel is passed on to the month chooser.
            monthCombo.grabFocus();
        }
        
        public void focusLost(final FocusEvent e) { }
    }
}
