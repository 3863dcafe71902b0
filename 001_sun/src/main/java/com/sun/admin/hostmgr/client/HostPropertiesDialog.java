package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

/**
 * The properties of a computer, new or existing, on a General and an
 * Advanced tab. The caller acts on OK with the values of getHostData.
 */
public class HostPropertiesDialog extends AdminDialog {

    private JTabbedPane tabs;
    private HostGenPropsPanel genPanel;
    private HostAdvPropsPanel advPanel;

    public HostPropertiesDialog(HostData host, boolean bNewHost) {
	super(Main.getApp().getFrame(), "", false);
	ResourceBundle bundle = Main.getApp().getResourceBundle();
	if (bNewHost)
	    setTitle(ResourceStrings.getString(bundle, "NewHostTitle"));
	else
	    setTitle(MessageFormat.format(ResourceStrings.getString(bundle,
		"HostPropsTitle"), new Object[] {host.getHostName()}));

	GenInfoPanel infoPanel = getInfoPanel();
	genPanel = new HostGenPropsPanel(infoPanel, host, bNewHost);
	advPanel = new HostAdvPropsPanel(infoPanel, host, bNewHost);
	tabs = new JTabbedPane();
	tabs.addTab(new ActionString(bundle, "GenPropsTabName").getString(), genPanel);
	tabs.addTab(new ActionString(bundle, "AdvPropsTabName").getString(), advPanel);
	getRightPanel().setLayout(new BorderLayout());
	getRightPanel().add(tabs, BorderLayout.CENTER);

	getCancelBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dispose();
	    }
	});
	setDefaultFocusListener(new HostMgrContextHelpListener(infoPanel,
	    bNewHost ? "dlg_newhost_overview" : "dlg_hostprop_overview"), true);
	pack();
	setLocationRelativeTo(Main.getApp().getFrame());
    }

    /**
     * The values of both tabs as a new HostData, or null when one is not
     * valid: it is reported and its tab shown.
     */
    public HostData getHostData() {
	HostData host = new HostData();
	AbstractPropsPanel panel = genPanel;
	try {
	    genPanel.dialogDataExchange(host);
	    panel = advPanel;
	    advPanel.dialogDataExchange(host);
	} catch (HostException e) {
	    tabs.setSelectedComponent(panel);
	    Main.getApp().reportErrorException(e);
	    return null;
	}
	return host;
    }
}
