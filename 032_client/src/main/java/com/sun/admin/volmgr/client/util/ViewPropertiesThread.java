package com.sun.admin.volmgr.client.util;

import com.sun.admin.volmgr.common.Device;
import com.sun.management.viper.console.gui.VFrame;
import com.sun.management.viper.console.gui.propsheet.VPropertySheetEditor;

/**
 * Opens the property dialog of a device in a window of its own, off the
 * thread that asked for it.
 */
public class ViewPropertiesThread extends Thread {

    private Device device;

    public ViewPropertiesThread(Device device) {
        this.device = device;
    }

    public void run() {
        GUIUtil.waitOn();
        try {
            VPropertySheetEditor editor = Util.getPropertyDialog(device);
            if (editor == null)
                return;

            VFrame frame = new VFrame();
            editor.setContainer(frame);
            frame.showCenter(GUIUtil.getAppFrame());
            editor.start();
        } finally {
            GUIUtil.waitOff();
        }
    }
}
