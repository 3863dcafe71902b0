/*
 * Icon view of the network list, whose inner model supplies each NetworkData's label, image, help
 * topic, button width and sort order to AbstractIconView. Entries with an address show it as their
 * label and get one of four images chosen by isNetwork and isStaticNetwork. Entries without an
 * address show their name and the all-hosts image. The constructor loads the five images from
 * bundle-named resources, and the model reads them from the enclosing view's fields when it is
 * called.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.hostmgr.common.NetworkData;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class NetworkIconView extends AbstractIconView {

    class IconModel extends AbstractIconModel {

        /**
         * Zero means not yet read; the first getButtonWidth call fills it in.
         */
        private int preferredWidth;

        public String getIconLabel(Object item) {
            if (((NetworkData) item).getNetworkAddress().length() > 0) {
                return ((NetworkData) item).getNetworkAddress();
            } else {
                return ((NetworkData) item).getNetworkName();
            }
        }

        /**
         * With an address, isNetwork picks the network or subnetwork pair of images and
         * isStaticNetwork picks static or dynamic within that pair. Without an address, the
         * all-hosts image is used whatever the flags say.
         */
        public ImageIcon getIcon(Object item) {
            NetworkData obj = (NetworkData) item;

            if (obj.getNetworkAddress().length() > 0) {
                if (obj.isNetwork()) {
                    if (obj.isStaticNetwork()) {
                        return staticNetworkIcon;
                    } else {
                        return dynamicNetworkIcon;
                    }
                } else {
                    if (obj.isStaticNetwork()) {
                        return staticSubnetIcon;
                    } else {
                        return dynamicSubnetIcon;
                    }
                }
            } else {
                return allHostsIcon;
            }
        }

        public String getHelpName(Object item) {
            return "main_netlist";
        }

        /**
         * Reads NetworkIconButtonWidth from the bundle once and caches it, and a non-numeric value
         * gives 112. A value of 0 or below is returned but never counts as cached, so the bundle
         * is read again on the next call.
         */
        public int getButtonWidth() {
            if (preferredWidth > 0) {
                return preferredWidth;
            }
            try {
                preferredWidth = Integer.parseInt(
                        ResourceStrings.getString(Main.getApp().getResourceBundle(), "NetworkIconButtonWidth"));
            } catch (NumberFormatException e) {
                preferredWidth = 112;
            }
            return preferredWidth;
        }

        /**
         * Two entries with addresses compare by getNetworkAddressLong, the same way in either sort
         * order. A mixed pair depends on the order: in ascending order it returns 1 when only
         * item1 has an address, so the address-less entry comes first, and descending order flips
         * the sign. Two entries without addresses compare equal.
         */
        public int compare(Object item1, Object item2) {
            int result = 0;
            NetworkData network1 = (NetworkData) item1;
            NetworkData network2 = (NetworkData) item2;

            if (network1.getNetworkAddress().length() > 0 && network2.getNetworkAddress().length() > 0) {
                // both network addresses are specified, compare them
                long n1 = network1.getNetworkAddressLong();
                long n2 = network2.getNetworkAddressLong();
                if (n1 < n2) {
                    result = -1;
                } else if (n1 > n2) {
                    result = 1;
                } else {
                    result = 0;
                }
            } else if (network1.getNetworkAddress().length() > 0) {
                // only the first network address is specified
                if (getSortOrder() == ASCEND_SORT) {
                    result = 1;
                } else {
                    result = -1;
                }
            } else if (network2.getNetworkAddress().length() > 0) {
                // only the second network address is specified
                if (getSortOrder() == ASCEND_SORT) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else {
                // neither network address is specified, do nothing
            }
            return result;
        }
    }
    private ImageIcon staticNetworkIcon;
    private ImageIcon staticSubnetIcon;
    private ImageIcon dynamicNetworkIcon;
    private ImageIcon dynamicSubnetIcon;
    private ImageIcon allHostsIcon;
    private IconModel iconModel;

    public NetworkIconView() {
        super();
        iconModel = new IconModel();

        ResourceBundle res =
                Main.getApp().getResourceBundle();
        staticNetworkIcon = Main.getApp().loadImageIcon(
                ResourceStrings.getString(res,
                "LargeStaticNetworkGif"), "");
        staticSubnetIcon = Main.getApp().loadImageIcon(
                ResourceStrings.getString(res,
                "LargeStaticSubnetworkGif"), "");
        dynamicNetworkIcon = Main.getApp().loadImageIcon(
                ResourceStrings.getString(res,
                "LargeDynamicNetworkGif"), "");
        dynamicSubnetIcon = Main.getApp().loadImageIcon(
                ResourceStrings.getString(res,
                "LargeDynamicSubnetworkGif"), "");
        allHostsIcon = Main.getApp().loadImageIcon(
                ResourceStrings.getString(res,
                "LargeAllHostsGif"), "");
    }

    protected AbstractIconModel getIconModel() {
        return iconModel;
    }

    /**
     * A double-click fires an item-pressed event with 2, and openSelected fires the same event.
     */
    protected void onDoubleClick() {
        fireItemPressed(2);
    }

    public void openSelected() {
        onDoubleClick();
    }

    /**
     * Address is the only sort attribute offered, which matches compare, since compare looks only
     * at addresses.
     */
    public String getSortAttribute() {
        return "networkListIPAddress";
    }

    public Vector getAvailableSortAttributes() {
        Vector v = new Vector();
        v.addElement("networkListIPAddress");
        return v;
    }
}
