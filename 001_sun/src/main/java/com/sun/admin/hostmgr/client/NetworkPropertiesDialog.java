package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.hostmgr.common.HostException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

/**
 * The properties of a network, new or existing, on a General and an
 * Advanced tab. The caller acts on OK with the values of getNetworkData. A new network
 * has no address yet, which also picks the help of the tabs.
 */
public class NetworkPropertiesDialog extends AdminDialog {

    private JTabbedPane tabs;
    private NetworkGenPropsPanel genPanel;
    private NetworkAdvPropsPanel advPanel;

    public NetworkPropertiesDialog(NetworkData network, boolean bNewNetwork) {
	super(Main.getApp().getFrame(), "", false);
	ResourceBundle bundle = Main.getApp().getResourceBundle();
	if (bNewNetwork)
	    setTitle(ResourceStrings.getString(bundle, "NewNetworkTitle"));
	else
	    setTitle(MessageFormat.format(ResourceStrings.getString(bundle,
		"NetworkPropsTitle"), new Object[] {network.getNetworkAddress()}));

	GenInfoPanel infoPanel = getInfoPanel();
	genPanel = new NetworkGenPropsPanel(infoPanel, network);
	advPanel = new NetworkAdvPropsPanel(infoPanel, network);
	tabs = new JTabbedPane();
	tabs.addTab(new ActionString(bundle, "NetGenPropsTabName").getString(), genPanel);
	tabs.addTab(new ActionString(bundle, "NetAdvPropsTabName").getString(), advPanel);
	getRightPanel().setLayout(new BorderLayout());
	getRightPanel().add(tabs, BorderLayout.CENTER);

	getCancelBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dispose();
	    }
	});
	setDefaultFocusListener(new HostMgrContextHelpListener(infoPanel,
	    bNewNetwork ? "dlg_newnet_overview" : "dlg_netprop_overview"), true);
	pack();
	setLocationRelativeTo(Main.getApp().getFrame());
    }

    /**
     * The values of both tabs as a new NetworkData, or null when one is not
     * valid: it is reported and its tab shown.
     */
    public NetworkData getNetworkData() {
	NetworkData network = new NetworkData();
	AbstractPropsPanel panel = genPanel;
	try {
	    genPanel.dialogDataExchange(network);
	    panel = advPanel;
	    advPanel.dialogDataExchange(network);
	} catch (HostException e) {
	    tabs.setSelectedComponent(panel);
	    Main.getApp().reportErrorException(e);
	    return null;
	}
	return network;
    }
}
