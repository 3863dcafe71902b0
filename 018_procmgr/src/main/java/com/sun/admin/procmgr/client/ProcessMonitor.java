/*
 * Shows one chosen kind of resource data for a single process in a dialog, and refreshes it on
 * demand or on a timer. The combo box selects a row of the monitors table, and
 * ResourceSelectionListener swaps that row's component into the data panel, runs an update on a
 * new thread and restarts the Clock thread if periodic updates are on. Every refresh, whether from
 * the button, the clock or a new selection, goes through updateActiveMonitor. It logs the matching
 * command line once per view, calls the monitor's update, and on failure checks whether the
 * process still lives, calling shutDown when it does not. The clock, activeMonitor,
 * activeCLIcommand, deadProcess and guiComplete fields are shared between the Swing event thread
 * and these worker threads.
 */
package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.LogWindow;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.admin.procmgr.common.ProcessException;
import com.sun.management.viper.console.VConsoleEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class ProcessMonitor extends JDialog {

    /**
     * Keys that are looked up in the resource bundle for display names and matched against the
     * defaultMonitor constructor argument.
     */
    public static final String MEMORY_MAP = "MemoryMap";
    public static final String SIGNAL_STATS = "SignalStats";
    public static final String ENVIRONMENT = "Environment";
    public static final String PROCESS_LIMITS = "ProcessLimits";
    public static final String CREDENTIALS = "Credentials";
    public static final String DLLS = "DLLS";
    public static final String ANCESTRY_TREE = "AncestryTree";
    public static final String STACK_TRACE = "StackTrace";
    public static final String FILE_DESCRIPTORS = "FileDescriptors";

    /**
     * Used by the short constructor, so a plainly opened dialog starts on the memory map view.
     */
    private static final String DEFAULT_MONITOR = MEMORY_MAP;

    private ResourceBundle bundle;
    private VProcMgr theApp;
    private JComboBox resources;
    private ProcessData procObj;
    private JCheckBox updateSwitch;
    private JIntSpinBox updateRate;
    JButton updateNow;
    private JButton newButton;
    private JPanel dataPanel;
    /**
     * Null whenever periodic updates are off; each restart creates a new Clock because a Thread
     * can only be started once.
     */
    private Clock clock = null;

    private LogWindow errorLog;

    /**
     * Set by ResourceSelectionListener to the monitor object of the selected table row;
     * updateActiveMonitor calls update on it.
     */
    private IResourceMonitor activeMonitor = null;
    /**
     * Non-null only from the first selection of a view until the next update, which logs it and
     * clears it.
     */
    private String activeCLIcommand;

    /**
     * Lets the anonymous listeners refer to this dialog for disposing it and reading its location.
     */
    ProcessMonitor processMonitorDlg;
    /**
     * The component that gets focus back whenever the dialog is moved or resized; each control's
     * listener records itself here.
     */
    JComponent defaultFocus;

    /**
     * Becomes TRUE in shutDown and is read under a lock by both the Clock and updateActiveMonitor
     * so that refreshes stop.
     */
    private Boolean deadProcess = new Boolean(false);

    /**
     * Polled by the startup thread started in the constructor, which waits until the dialog has
     * been built and placed.
     */
    Boolean guiComplete = new Boolean (false);

    // resource key, monitor, CLI command, whether the CLI command was already logged
    private Object[][] monitors = {
        {MEMORY_MAP, new MemoryMapMonitor(), "/usr/bin/pmap", new Boolean(false)},
        {SIGNAL_STATS , new SignalMonitor(), "/usr/bin/psig", new Boolean(false)},
        {ENVIRONMENT , new EnvironmentMonitor(), null, new Boolean(false)},
        {PROCESS_LIMITS , new ResourceLimitsMonitor(), "/usr/bin/plimit -km" , new Boolean(false)},
        {CREDENTIALS , new CredentialsMonitor(), "/usr/bin/pcred" , new Boolean(false)},
        {DLLS , new DLLMonitor(), "/usr/bin/pldd" , new Boolean(false)},
        {ANCESTRY_TREE , new AncestryTreeMonitor(), "/usr/bin/ptree" , new Boolean(false)},
        {STACK_TRACE , new StackTraceMonitor(), "/usr/bin/pstack" , new Boolean(false)},
        {FILE_DESCRIPTORS , new FileDescriptorsMonitor(), "/usr/bin/pfiles" , new Boolean(false)}
    };

    /**
     * Opens the memory map view centered on the parent, with periodic updates on and a 30 second
     * interval.
     */
    public ProcessMonitor(VProcMgr theApp, JFrame parent, ProcessData procObj) {
        this(theApp, parent, procObj, null, DEFAULT_MONITOR, true, 30);
    }


    /**
     * A null location centers the dialog on the parent; defaultMonitor must not be null because
     * compareTo is called on it, and a key that matches no table row selects row 0.
     */
    public ProcessMonitor(
        VProcMgr theApp,
        JFrame parent,
        ProcessData procObj,
        Point location,
        String defaultMonitor,
        boolean isUpdating,
        int updateSeconds) {

        super(parent);

        this.theApp = theApp;
        this.procObj = procObj;

        // hold a reference to this dialog.
        processMonitorDlg = this;

        bundle = theApp.getResourceBundle();

        // Receives update errors; updateActiveMonitor shows it whenever an update fails.
        errorLog = new LogWindow(this , 10, 40);

        // The title is formatted from the process name and its PID.
        setTitle(
            MessageFormat.format(
                ResourceStrings.getString(bundle, "ProcMonitorTitle"),
                    new Object[] {procObj.getPNAME(), procObj.getPID()}));

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        // The control panel is built first because it creates the combo box and runs init on every
        // monitor before any monitor is displayed.
        panel.add("North",
            createControlPanel(defaultMonitor, isUpdating, updateSeconds));

        panel.add("Center", dataPanel = createDataPanel());
        panel.add("South", createButtonPanel());

        // Escape closes the dialog from any focused child, and it interrupts the clock first so no
        // further updates run on the disposed dialog.
        panel.registerKeyboardAction(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    if (clock != null) {
                        clock.interrupt();
                    }
                    processMonitorDlg.dispose();
                }
            },
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The first update runs on its own thread, and only once
        // the GUI has been completed.
        new Thread () {
            // Polls every 100 ms until the constructor sets guiComplete, then runs the selection
            // listener with a null event, which its body never reads. That call shows the initial
            // view, runs the first update and, when isUpdating is true, starts the clock.
            public void run () {
                try {
                    while (true) {
                        synchronized (guiComplete) {
                            if (guiComplete) {
                                break;
                            }
                        }
                        Thread.sleep(100);
                    }
                    new ResourceSelectionListener().actionPerformed(null);
                } catch (Exception e) {
                } // -- ignored
            }
        }.start();

        getContentPane().add("Center", panel);
        pack();

        // Centers on the parent: a parent at (100,100) sized 800x600 with a 400x300 dialog gives
        // (100+400-200, 100+300-150) = (300,250). A parent of zero size is replaced by the whole
        // screen with origin (0,0).
        if (location == null) {
            Dimension parentSize = parent.getSize();
            Point parentLocation = parent.getLocation();
            if (parentSize.width == 0 || parentSize.height == 0) {
                parentSize = Toolkit.getDefaultToolkit().getScreenSize();
                parentLocation = new Point(0, 0);
            }
            this.setLocation(
                parentLocation.x + parentSize.width/2 - getSize().width/2,
                parentLocation.y + parentSize.height/2 - getSize().height/2);
        } else {
            setLocation(location.x, location.y);
        }

        setResizable(true);
        // Focus starts on the combo box, which is also where ResourceSelectionListener puts it.
        defaultFocus = resources;
        defaultFocus.requestFocus();

        addComponentListener(
            new ComponentAdapter() {
                public void componentMoved(ComponentEvent e) {
                    defaultFocus.requestFocus();
                }

                public void componentResized(ComponentEvent e) {
                    defaultFocus.requestFocus();
                }
            }
        );

        // This is set last, so the startup thread runs the first update only after the layout,
        // pack and placement are done.
        synchronized (guiComplete) {
            guiComplete = Boolean.TRUE;
        }
    }

    private JPanel createControlPanel(
        String selectedMonitor, boolean isUpdating, int updateInterval) {

        final int BOTTOM_PAD = 30;

        int xgrid = 0;

        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new GridBagLayout());

        JPanel resourcesPanel = new JPanel();
        resourcesPanel.setLayout(new GridBagLayout());

        ActionString actionString = new ActionString(bundle, "ResourceLabel");
        JLabel label = new JLabel(actionString.getString());
        Constraints.constrain(resourcesPanel, label, 0, 0, 1, 1);
        label.setDisplayedMnemonic(actionString.getMnemonic());

        resources = new JComboBox();
        int defaultIndex = 0;

        // Items are added in table order, so a combo box index is also a monitors row index, which
        // every listener relies on. Each monitor is initialized here with the PID and its
        // localized name, and the row whose key matches selectedMonitor is remembered.
        for (int i = 0; i < monitors.length; i++) {
            String resourceKey =  (String) monitors[i][0];
            String resourceName = ResourceStrings.getString(bundle, resourceKey);
            resources.addItem(resourceName);
            ((IResourceMonitor)monitors[i][1]).init(theApp, procObj.getPID(), resourceName);
            if (selectedMonitor.compareTo(resourceKey) == 0)
                defaultIndex = i;
        }

        resources.setEditable(false);

        // The selection is set before the listener is added, so no event fires here; the first
        // display comes from the startup thread.
        resources.setSelectedIndex(defaultIndex);

        resources.addActionListener(new ResourceSelectionListener());

        Constraints.constrain(resourcesPanel, resources, 0, -1, 1, 1);

        Constraints.constrain(
            controlPanel, resourcesPanel,
            0, -1, 1, 1, 0, GridBagConstraints.WEST,
            0.0, 0.0, 20, 5, 0, BOTTOM_PAD);

        // Lets the dropdown show every view without scrolling.
        resources.setMaximumRowCount(monitors.length);
        label.setLabelFor(resources);

        //--------------------------------------------------
        JPanel updatePanel = new JPanel();
        updatePanel.setLayout(new GridBagLayout());

        actionString = new ActionString(bundle, "UpdateSwitchLabel");
        updateSwitch = new JCheckBox(actionString.getString(), false);
        Constraints.constrain(updatePanel, updateSwitch, GridBagConstraints.RELATIVE, 0, 1, 1);
        updateSwitch.setMnemonic(actionString.getMnemonic());

        // 5 columns wide, values from 1 to 99999 seconds
        updateRate = new JIntSpinBox(5, 1, 99999);
        updateRate.setIntValue(updateInterval);

            Constraints.constrain(updatePanel, updateRate, GridBagConstraints.RELATIVE, 0, 1, 1);
        // The spin box controls are usable only while periodic updates are on, and the checkbox
        // listener keeps them in step.
        updateRate.getTextField().setEnabled(isUpdating);
        updateRate.getUpButton().setEnabled(isUpdating);
        updateRate.getDownButton().setEnabled(isUpdating);
        updateRate.getTextField().setMinimumSize(
            updateRate.getTextField().getPreferredSize());

        actionString = new ActionString(bundle, "UpdateRateUnits");

        Constraints.constrain(
            updatePanel, new JLabel(actionString.getString()),
            GridBagConstraints.RELATIVE, 0, 1, 1, 0,
            GridBagConstraints.WEST, 0.0, 0.0, 0, 5, 0, 0);

        Constraints.constrain(
            controlPanel, updatePanel,
            0, -1, 1, 1, 0, GridBagConstraints.WEST,
            0.0, 0.0, 10, 5, 0, BOTTOM_PAD);

        // this statement needs to follow creation on updateRate instance variable

        updateSwitch.setSelected(isUpdating);
        // Checking the box starts a new Clock and enables the rate controls. Unchecking it
        // interrupts the running clock, drops it and disables the controls.
        updateSwitch.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    clock = new Clock();
                    clock.start();
                    updateRate.getTextField().setEnabled(true);
                    updateRate.getUpButton().setEnabled(true);
                    updateRate.getDownButton().setEnabled(true);
                } else {
                    if (clock != null)
                        clock.interrupt();

                    clock = null;
                    updateRate.getTextField().setEnabled(false);
                    updateRate.getUpButton().setEnabled(false);
                    updateRate.getDownButton().setEnabled(false);
                }
                defaultFocus = updateSwitch;
            }
        });

        // restarts the clock with the new rate; also triggered by Enter in the text field
        ActionListener rateListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                defaultFocus = (JComponent) e.getSource();
                // With updates off, a rate change only moves focus. Clock reads the rate again
                // before every sleep, so the restart only makes a new rate apply at once instead
                // of after the current wait.
                if (clock == null) return;
                clock.interrupt();
                clock = new Clock();
                clock.start();
            }
        };

        updateRate.getUpButton().addActionListener(rateListener);
        updateRate.getDownButton().addActionListener(rateListener);

        updateRate.getTextField().addKeyListener(
            new KeyListener() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        // Enter is turned into an ActionEvent with the same source, so
                        // rateListener records the text field as the focus target.
                        ActionEvent f =
                            new ActionEvent(e.getSource(), e.getID(), null);
                        rateListener.actionPerformed(f);
                    }
                }
                public void keyTyped(KeyEvent e) {}
                public void keyReleased(KeyEvent e) {}
            });

        JButton b;
        actionString = new ActionString(bundle, "ViewLog");
        // Column 1, row 0 places the View Log button to the right of the resource selector.
        Constraints.constrain(
            controlPanel, b = new JButton(actionString.getString()),
            1, 0, 1, 1, 0, GridBagConstraints.WEST,
            0.0, 0.0, 20, 0, 0, 5);
        b.setMnemonic(actionString.getMnemonic());
        b.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    errorLog.setVisible(true);
                    defaultFocus = b;
                }
            });

        actionString = new ActionString(bundle, "UpdateNow");
        updateNow = new JButton(actionString.getString());
        Constraints.constrain(controlPanel, updateNow,
            1, -1, 1, 1, 0, GridBagConstraints.WEST,
            0.0, 0.0, 10, 0, 0, 5);
        updateNow.setMnemonic(actionString.getMnemonic());
        updateNow.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The update runs off the event thread so a slow monitor does not freeze the
                    // dialog; updateActiveMonitor is synchronized, so it runs in turn with any
                    // clock tick.
                    new Thread () {
                        public void run () {
                            updateActiveMonitor();
                        }
                    }.start();

                    defaultFocus = updateNow;
                }
            });

        // Filler with horizontal weight 1.0 takes up spare width so the controls stay packed to
        // the left.
        Constraints.constrain(controlPanel,
            new Box.Filler(new Dimension(10, 10),
                new Dimension(10, 10),
                new Dimension(10, 10)),
            xgrid++, -1, 1, 0, GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0,0,0);

        return controlPanel;
    }

    /**
     * An empty white container; ResourceSelectionListener replaces its content with the active
     * monitor's component on every selection.
     */
    private JPanel createDataPanel() {
        JPanel dataPanel = new JPanel();
        dataPanel.setLayout(new GridBagLayout());
        dataPanel.setBackground(Color.white);
        dataPanel.invalidate();
        dataPanel.validate();
        dataPanel.repaint();

        return dataPanel;
    }

    private JPanel createButtonPanel() {
        JPanel bPanel = new JPanel();
        bPanel.setLayout(new GridBagLayout());

        newButton = new JButton(ResourceStrings.getString(bundle, "NewMonitor"));
        newButton.setFocusPainted(true);
        Constraints.constrain(
            bPanel, newButton, GridBagConstraints.RELATIVE, 0, 1, 1, 0, 0, 0, 0);
        newButton.addActionListener(
            new ActionListener() {
                // Opens another dialog for the same process, 25 pixels down and right of this one,
                // with the currently selected view and update settings. A dialog at (300,250)
                // opens the new one at (325,275).
                public void actionPerformed(ActionEvent e) {
                    defaultFocus = newButton;
                    int defaultIndex = resources.getSelectedIndex();
                    String newMonitor = (String) monitors[defaultIndex][0];
                    Point location = processMonitorDlg.getLocation();
                    location.x += 25;
                    location.y += 25;
                    ProcessMonitor m =
                        new ProcessMonitor(
                            theApp, theApp.getFrame(),
                            procObj , location,
                            newMonitor,
                            updateSwitch.isSelected(),
                            updateRate.getIntValue());
                    m.show();
                }
            });

        JButton cancel =
            new JButton(ResourceStrings.getString(bundle, "CloseMonitor"));
        cancel.setFocusPainted(true);
        Constraints.constrain(
            bPanel, cancel,
            GridBagConstraints.RELATIVE, 0, 1, 1, 0, 5, 0, 0);
        cancel.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Stops the periodic updates before closing.
                    if (clock != null) {
                        clock.interrupt();
                    }

                    // disposes of this monitor only
                    dispose();
                }
            });

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.setBorder(BorderFactory.createLineBorder(Color.black));

        // East anchoring with horizontal weight pushes the New and Close buttons to the right
        // edge.
        Constraints.constrain(
            buttonPanel, bPanel, 0, 0, 1, 1,
            0, GridBagConstraints.EAST, 1.0, 0.0, 5, 0, 5, 10);

        return buttonPanel;
    }
    /**
     * Handles a change of view. It stops the old clock first so no tick updates the wrong monitor
     * during the swap, then picks the table row for the selected index, retitles and clears the
     * error log, swaps the data component, repacks, updates on a new thread and restarts the clock
     * if the checkbox is on.
     */
    class ResourceSelectionListener implements ActionListener {
        // the monitor dialog this listener works on (read by ResourceSelectionThread)
        final ProcessMonitor monitor = ProcessMonitor.this;

        public void actionPerformed(ActionEvent e) {
            defaultFocus = resources;

            if (clock != null) {
                clock.interrupt();
                clock = null;
            }

            int newMonitor = resources.getSelectedIndex();
            activeMonitor = (IResourceMonitor) monitors[newMonitor][1];

            activeCLIcommand = null;

            // Column 3 records whether this view's command was already queued, so the command-log
            // entry appears only on the first selection of each view in this dialog. A row whose
            // command is null, such as the environment row, queues nothing.
            if (!((Boolean) monitors[newMonitor][3]).booleanValue()) {
                activeCLIcommand = (String) monitors[newMonitor][2];

                // Now, set the value of the boolean so we don't do this again!
                monitors[newMonitor][3] = new Boolean(true);
            }

            String creator = (String) monitors[newMonitor][0];
            String theTitle =
                ResourceStrings.getString(bundle, "ProcMonitorErrorLogTitle");
            Object[] monArgs = {procObj.getPNAME(),  procObj.getPID(),
                ResourceStrings.getString(bundle, creator) };
            errorLog.setTitle(MessageFormat.format(theTitle, monArgs));
            errorLog.clearLog();

            dataPanel.removeAll();
            Constraints.constrain(dataPanel, activeMonitor.getDataComponent(),
                0, 0, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0,0,0);

            dataPanel.invalidate();
            dataPanel.validate();
            dataPanel.repaint();
            // Resizes the dialog to fit the newly inserted component.
            pack();

            new Thread () {
                public void run () {
                    updateActiveMonitor();
                }
            }.start();

            if (updateSwitch.isSelected()) {
                clock = new Clock();
                clock.start();
            }
        }
    }

    /**
     * Sleeps for the spin box value in seconds, so a value of 30 gives 30000 ms, and reads it
     * again on every cycle. An interrupt ends the thread; one that arrives during an update makes
     * the next sleep throw at once. The loop also stops once the process is marked dead.
     */
    private class Clock extends Thread {
        public void run() {
            while (true) {
                try {
                    Thread.sleep(updateRate.getIntValue() * 1000);
                } catch (Exception e) {
                    return;
                }
                // stop once the process has died
                synchronized (deadProcess) {
                    if (deadProcess.booleanValue()) {
                        break;
                    }
                }
                updateActiveMonitor();
            }
        }
    }

    // Synchronized so that only one update is in progress at a time.
    final synchronized void updateActiveMonitor() {
        // After shutDown, every caller returns here without touching the monitor.
        synchronized (deadProcess) {
            if (deadProcess.booleanValue())
                return;
        }

        // see if we need to pop in a CLI command.
        if (activeCLIcommand != null) {
            // The log entry is formatted from the view name, the PID, the management server twice,
            // the process owner and the full command, such as the memory map command followed by a
            // space and the PID.
            String mgmtServer = theApp.getApplicationContext().getMgmtServer();
            StringBuffer commandToExecute = new StringBuffer(activeCLIcommand);
            commandToExecute.append(" ").append(procObj.getPID());

            VConsoleEvent vce = new VConsoleEvent(theApp, "vconsole.appendcommandlog",
                                      MessageFormat.format(
                                      ResourceStrings.getString(bundle, "CLIMonitorProcess"),
                                      new String[] { (String)resources.getSelectedItem(),
                                                     procObj.getPID(),
                                                     mgmtServer,
                                                     mgmtServer,
                                                     procObj.getPUSER(),
                                                     commandToExecute.toString()}));

            theApp.fireConsoleAction(vce);

            // Cleared so the same command is not logged again by later refreshes of this view.
            activeCLIcommand = null;
        }

        try {
            activeMonitor.update();

        } catch (ProcessException pe) {
            // if the process is gone, shut this monitor down.
            try {
                // A failed update is checked against the process table. A dead process shuts this
                // dialog down and replaces the error with a shutdown message, while a living one
                // rethrows the original error. Either way the catch below appends the message to
                // the log and shows it, and that includes errors from the liveness check itself.
                if (theApp.getProcMgr().isProcessAlive(procObj.getPID()) == false) {
                    shutDown();

                    throw new ProcessException(
                        "EXM_PM_MONITOR_SHUTDOWN_ON_DEAD_PROCESS");
                } else {
                    throw pe;
                }

            } catch (Exception e) {
                errorLog.appendToLog(
                    new StringBuffer()
                        .append(theApp.unwindErrorException(e))
                        .append("\n")
                        .toString());
                errorLog.setVisible(true);
            }
        }
    }

    /**
     * Marks the process dead and disables the selector, the update controls, Update Now and New,
     * leaving View Log and Close usable. A running clock finds the flag after its next sleep and
     * exits.
     */
    private void shutDown() {
        synchronized (deadProcess) {
            deadProcess = Boolean.TRUE;
        }

        resources.setEnabled(false);

        updateSwitch.setEnabled(false);
        updateRate.getTextField().setEnabled(false);
        updateRate.getUpButton().setEnabled(false);
        updateRate.getDownButton().setEnabled(false);
        updateNow.setEnabled(false);
        newButton.setEnabled(false);
    }


    /**
     * A text monitor that appends one numbered line per update into a scrolling, read-only text
     * area.
     */
    private class DefaultMonitor implements IResourceMonitor {

        private VProcMgr theApp;
        private String pid;

        private JComponent dataComponent;
        private int nUpdates;
        private JTextArea textArea;
        private String resourceName;

        public void init(VProcMgr theApp, String pid, String resourceName) {

            this.theApp = theApp;
            this.pid = pid;
            this.resourceName = resourceName;

            textArea = new JTextArea();
            textArea.setRows(10);
            textArea.setEditable(false);
            textArea.setLineWrap(false);
            textArea.setBackground(Color.white);

            JScrollPane pane =
                new JScrollPane(textArea,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            // A minimum size equal to the preferred size keeps GridBagLayout from collapsing the
            // scroll pane when space is short.
            pane.setMinimumSize(pane.getPreferredSize());

            dataComponent = pane;

            // The counter starts at zero so the first update reports number 1.
            nUpdates = 0;
        }

        public void update() throws ProcessException {
            // The third update of a view named X appends a new line reading "Update 3 for monitor
            // X".
            textArea.append(
                new StringBuffer()
                    .append("\nUpdate ")
                    .append(++nUpdates)
                    .append(" for monitor ")
                    .append(resourceName)
                    .toString());
        }

        public JComponent getDataComponent() {
            return dataComponent;
        }
    }
}
