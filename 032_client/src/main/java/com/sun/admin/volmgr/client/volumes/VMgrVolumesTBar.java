package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.volmgr.client.Content;
import com.sun.admin.volmgr.client.ttk.Spinner;
import com.sun.admin.volmgr.client.ttk.text.LongSpinnerModel;
import com.sun.admin.volmgr.client.util.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * Tool bar of the volumes view: the controls of the performance view
 * (units, periodic update and its delay in seconds, update now), usable
 * while that view is shown.
 */
public class VMgrVolumesTBar extends JToolBar {

    // One time instance of the tool bar.
    private static VMgrVolumesTBar theToolBar = null;

    private VolumesContent content;
    private JLabel unitsLabel = new JLabel();
    private JComboBox unitsCombo;
    private JCheckBox pollBox = new JCheckBox();
    private Spinner delaySpinner;
    private JLabel secondsLabel = new JLabel();
    private JButton updateButton = new JButton();

    // set while the controls are set from the content, so they do not
    // tell the content again
    private boolean updating = false;

    /**
     * Factory method for getting the tool bar
     */
    public static VMgrVolumesTBar getToolBar(Content content) {
        if (theToolBar == null) {
            theToolBar = new VMgrVolumesTBar((VolumesContent) content);
        }
        return theToolBar;
    }

    private VMgrVolumesTBar(VolumesContent c) {
        content = c;
        setFloatable(false);

        unitsCombo = new JComboBox(new String[] {
            Util.getResourceString("perf_units_ops"),
            Util.getResourceString("perf_units_kb")
        });
        Util.initLabel(unitsLabel, "perf_units_label", unitsCombo);
        Util.initButton(pollBox, "perf_poll_label");
        delaySpinner = new Spinner(new JTextField(3),
            new LongSpinnerModel(1, 3600));
        secondsLabel.setText(Util.getResourceString("perf_seconds"));
        Util.initButton(updateButton, "perf_update_now");

        // the tool bar stretches nothing beyond its preferred size
        unitsCombo.setMaximumSize(unitsCombo.getPreferredSize());
        delaySpinner.setMaximumSize(delaySpinner.getPreferredSize());

        add(unitsLabel);
        add(unitsCombo);
        addSeparator();
        add(pollBox);
        add(delaySpinner);
        add(secondsLabel);
        addSeparator();
        add(updateButton);

        unitsCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating)
                    content.setPerformanceViewMode(
                        unitsCombo.getSelectedIndex());
            }
        });
        pollBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating) {
                    setDelay();
                    content.setPerformanceViewPollingEnabled(
                        pollBox.isSelected());
                }
            }
        });
        delaySpinner.getTextField().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDelay();
            }
        });
        delaySpinner.getTextField().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                setDelay();
            }
        });
        updateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                content.repaintColumns();
            }
        });

        setUpdatePanelState(false, false, false,
            VolumesContent.PERF_UNITS_OPS, VolumesContent.PERF_TIMER_DELAY);
    }

    /**
     * Passes a changed delay on; text that is no number of seconds is put
     * back.
     */
    private void setDelay() {
        if (updating)
            return;
        try {
            int delay = Integer.parseInt(
                delaySpinner.getTextField().getText().trim());
            if (delay > 0) {
                if (delay != content.getPerfTimerDelay())
                    content.setPerfTimerDelay(delay);
                return;
            }
        } catch (NumberFormatException e) {}
        delaySpinner.getTextField().setText(
            Integer.toString(content.getPerfTimerDelay()));
    }

    /**
     * Shows the state of the performance view: the controls work only
     * while it is shown (enabled and selected).
     */
    public void setUpdatePanelState(boolean enabled, boolean selected,
                                    boolean pollingEnabled, int mode,
                                    int delay) {
        updating = true;
        boolean on = enabled && selected;

        unitsLabel.setEnabled(on);
        unitsCombo.setEnabled(on);
        unitsCombo.setSelectedIndex(mode);
        pollBox.setEnabled(on);
        pollBox.setSelected(pollingEnabled);
        delaySpinner.setEnabled(on);
        delaySpinner.getTextField().setEnabled(on);
        delaySpinner.getTextField().setText(Integer.toString(delay));
        secondsLabel.setEnabled(on);
        updateButton.setEnabled(on);
        updating = false;
    }
}
