package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.hostmgr.common.HostData;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This class displays the host objects in icon view.
 *
 */

public class HostIconView extends AbstractIconView {

    private ImageIcon hostIcon;

    /**
     * The local model for this class.
     */
    class IconModel extends AbstractIconModel {

        /**
         * Stays 0 until the first getButtonWidth call. Any positive value is reused after that.
         */
        private int preferredWidth;

        public IconModel() {

            super();
        }

        public String getIconLabel(Object object) {

            String label;

            label = ((HostData)object).getHostName();

            return label;
        }

        public ImageIcon getIcon(Object object) {

            return hostIcon;
        }

        public String getHelpName(Object object) {

            return "main_hostlist";
        }

        public int getButtonWidth() {
            // Cached after the first lookup; falls back to 85 if the resource is not a number.
            if (preferredWidth > 0) {
                return preferredWidth;
            }
            try {
                // A parsed value of 0 or less is not cached, so the resource is read again on the
                // next call.
                preferredWidth = Integer.parseInt(
                    ResourceStrings.getString(Main.getApp().getResourceBundle(),
                        "HostIconButtonWidth")
                );
            } catch (NumberFormatException nfe) {
                preferredWidth = 85;
            }
            return preferredWidth;
        }

        public int compare(Object object1, Object object2) {

            // Compare by label.
            HostData host1 = (HostData)object1;
            HostData host2 = (HostData)object2;

            // Orders by host name using String.compareTo, so the order is case-sensitive.
            return getIconLabel(host1).compareTo(getIconLabel(host2));
        }
    }

    private IconModel iconModel = new IconModel();


    /** Creates a new instance of HostIconView */
    public HostIconView() {

        ResourceBundle rb = Main.getApp().getResourceBundle();

        hostIcon = Main.getApp().loadImageIcon(
            ResourceStrings.getString(rb, "LargeHostGif"), "");

    }

    protected AbstractIconModel getIconModel() {
        return iconModel;
    }

    /**
     * The default listener counts as a user action, so opening properties is ignored while the
     * client is in its wait state.
     */
    protected void onDoubleClick() {
        fireItemPressed(2);
        ActionEvent action = new ActionEvent(
            this, ActionEvent.ACTION_PERFORMED, HostActionsListener.VIEW_PROPS);
        (new HostActionsListener()).actionPerformed(action);
    }

    /**
     * Return the current sort attribute.
     */
    public String getSortAttribute() {
        // There is only one (see getAvailableSortAttributes).
        return "hostListComputerName";
    }

    /**
     * Return a vector of available sort attributes. Hosts in icon view
     * sort only by computer name.
     */
    public Vector getAvailableSortAttributes() {

        Vector vector = new Vector();
        vector.addElement("hostListComputerName");
        return vector;
    }

}
