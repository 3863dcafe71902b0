/*
 * Dispatches the action commands of menu, popup and tool bar items by comparing each command
 * string in turn with fixed names. All commands but one are forwarded to the content the
 * application is showing at that moment. AddVolume instead opens the volume creation wizard on a
 * thread of its own, between GUIUtil.waitOn and GUIUtil.waitOff. A command string that matches no
 * name does nothing.
 */
package com.sun.admin.volmgr.client;

import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.CreateVolumeWizard;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Runs the menu, popup menu and tool bar commands on the content of the
 * tool. The command strings must match the action commands given to
 * those items.
 */
public class VolActionsListener implements ActionListener {

    public void actionPerformed(ActionEvent ev) {
        String cmd = ev.getActionCommand();
        // The current content is looked up again on every event, so a command acts on whichever
        // view is showing when the item is chosen. It is fetched even for AddVolume, which does
        // not use it.
        Content content = Util.getApp().getCurrentContent();

        if (cmd.equals("AddVolume")) {
            addVolume();
        } else if (cmd.equals("Rename")) {
            content.renameSelected();
        } else if (cmd.equals("Resync")) {
            content.resync();
        } else if (cmd.equals("MakeRoot")) {
            content.makeRoot();
        } else if (cmd.equals("UnMakeRoot")) {
            content.unMakeRoot();
        } else if (cmd.equals("ViewPerf")) {
            // The event source is cast to AbstractButton, so ViewPerf must come from a button or
            // menu item, or the cast throws. The item's selected state after the click is what
            // gets passed on.
            content.setPerformanceViewSelected(
                ((AbstractButton) ev.getSource()).isSelected());
        } else if (cmd.equals("AboutBox")) {
            content.aboutBox();
        } else if (cmd.equals("ShowCommands")) {
            content.showCommands();
        } else if (cmd.equals("Delete")) {
            content.deleteSelected();
        } else if (cmd.equals("ViewProps")) {
            content.viewProperties();
        } else if (cmd.equals("Refresh")) {
            content.refresh(true);
        }
    }

    /**
     * Opens the wizard that creates a volume.
     */
    private void addVolume() {
        // Runs on a new thread, so actionPerformed returns at once. The wizard is initialised and
        // given its frame first, the frame is then shown centred over the application frame, and
        // the wizard is started only after that.
        new Thread() {
            public void run() {
                GUIUtil.waitOn();
                VFrame popup = new VFrame();
                CreateVolumeWizard wizard = new CreateVolumeWizard();
                wizard.init();
                wizard.setContainer(popup);
                popup.showCenter(GUIUtil.getAppFrame());
                wizard.start();
                GUIUtil.waitOff();
            }
        }.start();
    }
}
