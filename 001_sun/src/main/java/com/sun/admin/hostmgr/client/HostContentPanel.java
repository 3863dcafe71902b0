package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.HostWarningException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The computers of the management scope, of a network or of a
 * subnetwork, as icons or as a table. The computers of the scope can be
 * filtered; the first time they are shown the user chooses which.
 */
public class HostContentPanel extends ContentPanel {

    // computers asked of the server at a time
    static final int CHUNK_SIZE = 100;

    // null for the computers of the scope
    private NetworkData network;
    private Vector vFilters;

    public HostContentPanel(NetworkData network) {
	this.network = network;
	addView(new HostIconView());
	addView(new HostTableView());
    }

    public String whatAmI() {
	return "HostObjectType";
    }

    /*
     * Filtering: only the computers of the scope
     */

    public boolean isFilteringSupported() {
	return (network == null);
    }

    public Vector getFilters() {
	return vFilters;
    }

    public void setFilters(Vector filters) {
	vFilters = filters;
    }

    public String[] getFilterAttributes() {
	String[] attributes = {
	    ListView.HOST_COLUMN_HOSTNAME,
	    ListView.HOST_COLUMN_IPADDRESS,
	    ListView.HOST_COLUMN_ALIASES,
	    ListView.HOST_COLUMN_COMMENT,
	    ListView.HOST_COLUMN_ENETADDRESS
	};
	return attributes;
    }

    /**
     * Reads the computers from the server, a chunk at a time, in the
     * order of the current view.
     */
    public void refresh() {
	Main app = Main.getApp();
	ClientProxy hostMgr = app.getHostMgr();

	// no filter chosen yet: ask for the initial view, which refreshes
	if (isFilteringSupported() && vFilters == null) {
	    (new HostActionsListener(false)).actionPerformed(new ActionEvent(this,
		ActionEvent.ACTION_PERFORMED, HostActionsListener.FILTER_1STVIEW));
	    return;
	}

	app.getClientComm().waitOn();
	try {
	    ListView view = getCurrentView();
	    ListProperties listProps = new ListProperties(
		(view.getSortOrder() == ListView.DESCEND_SORT) ?
		    ListProperties.SORT_DESCEND : ListProperties.SORT_ASCEND,
		view.getSortAttribute(), vFilters, CHUNK_SIZE);
	    clear();
	    int count;
	    if (network == null)
		count = hostMgr.listHostsPrime(listProps);
	    else
		count = hostMgr.listHostsByNetworkPrime(network, listProps);
	    // rows without a computer name are not listed, so fewer may come
	    int fetched = 0;
	    while (fetched < count) {
		Vector chunk = (network == null) ? hostMgr.listHostsNext()
						 : hostMgr.listHostsByNetworkNext();
		if (chunk == null || chunk.size() == 0)
		    break;
		fetched += chunk.size();
		view.append(chunk);
		app.setStatusBar(format("StatusLoading", fetched, count));
	    }
	    if (network == null)
		hostMgr.listHostsEnd();
	    else
		hostMgr.listHostsByNetworkEnd();
	} catch (AdminException e) {
	    app.reportErrorException(e);
	}
	app.getClientComm().waitOff();
	updateStatusBar();
    }

    /**
     * Adds a computer the user describes.
     */
    public void createProperties() {
	final HostPropertiesDialog dialog =
	    new HostPropertiesDialog(new HostData(), true);
	dialog.getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		HostData host = dialog.getHostData();
		if (host != null && addHost(host))
		    dialog.dispose();
	    }
	});
	dialog.show();
    }

    /**
     * Shows, and lets the user change, the selected computer.
     */
    public void viewProperties() {
	Vector selected = getCurrentView().getSelected();
	if (selected.size() != 1)
	    return;
	final HostData oldHost = (HostData) selected.elementAt(0);
	final HostPropertiesDialog dialog = new HostPropertiesDialog(oldHost, false);
	dialog.getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		HostData newHost = dialog.getHostData();
		if (newHost != null && setHost(oldHost, newHost))
		    dialog.dispose();
	    }
	});
	dialog.show();
    }

    /**
     * Deletes the selected computers once the user confirms.
     */
    public void deleteSelected() {
	final Vector selected = getCurrentView().getSelected();
	if (selected.size() == 0)
	    return;
	String message;
	if (selected.size() == 1)
	    message = format("DeleteHostConfirm",
		((HostData) selected.elementAt(0)).getHostName());
	else
	    message = format("DeleteHostsConfirm", selected.size());
	new WarningDialog(Main.getApp().getFrame(), getString("DeleteHostTitle"),
	    message, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    deleteHosts(selected);
		}
	    }, getString("DeleteButton"));
    }

    /**
     * Gives the selected computer a new name; for a computer with several
     * addresses the user chooses whether all of them are renamed.
     */
    public void renameSelected() {
	Vector selected = getCurrentView().getSelected();
	if (selected.size() != 1)
	    return;
	final HostData host = (HostData) selected.elementAt(0);
	final HostRenameDialog dialog = new HostRenameDialog(host);
	dialog.getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		String newName = dialog.getNewName();
		if (newName != null) {
		    dialog.dispose();
		    renameHost(host, newName);
		}
	    }
	});
	dialog.show();
    }

    /*
     * The changes, also used without the dialogs
     */

    // false when the server refused it (reported)
    boolean addHost(HostData host) {
	Main app = Main.getApp();
	boolean done = true;
	app.getClientComm().waitOn();
	try {
	    app.getHostMgr().addHost(host);
	    broadcastUpdate(null, host, true);
	} catch (HostWarningException e) {
	    broadcastUpdate(null, host, true);
	    warn(e);
	    // show what the tables hold
	    refresh();
	} catch (AdminException e) {
	    app.reportErrorException(e);
	    done = false;
	}
	app.getClientComm().waitOff();
	return done;
    }

    boolean setHost(HostData oldHost, HostData newHost) {
	Main app = Main.getApp();
	boolean done = true;
	app.getClientComm().waitOn();
	try {
	    app.getHostMgr().setHost(oldHost, newHost);
	    broadcastUpdate(oldHost, newHost, true);
	} catch (HostWarningException e) {
	    broadcastUpdate(oldHost, newHost, true);
	    warn(e);
	    refresh();
	} catch (AdminException e) {
	    app.reportErrorException(e);
	    done = false;
	}
	app.getClientComm().waitOff();
	return done;
    }

    void deleteHosts(Vector hosts) {
	Main app = Main.getApp();
	app.getClientComm().waitOn();
	try {
	    for (int i = 0; i < hosts.size(); i++) {
		HostData host = (HostData) hosts.elementAt(i);
		app.getHostMgr().deleteHost(host);
		broadcastUpdate(host, null, true);
	    }
	} catch (AdminException e) {
	    app.reportErrorException(e);
	    // a side table may have failed after the computer was deleted
	    refresh();
	}
	app.getClientComm().waitOff();
    }

    /**
     * Renames the computer at its address. When its name has several
     * addresses the server renames nothing and answers their number: the
     * user then chooses all of them (2) or this address only (1).
     */
    void renameHost(HostData host, String newName) {
	Main app = Main.getApp();
	try {
	    int count = app.getHostMgr().renameHost(host, newName, new Integer(0));
	    if (count > 1) {
		int choice = askRenameAll(host, count);
		if (choice == 0)
		    return;
		app.getHostMgr().renameHost(host, newName, new Integer(choice));
		// the other addresses changed too
		refresh();
		return;
	    }
	    HostData renamed = copy(host);
	    renamed.setHostName(newName);
	    broadcastUpdate(host, renamed, true);
	} catch (AdminException e) {
	    app.reportErrorException(e);
	}
    }

    // 2 to rename every address, 1 this one only, 0 to give up
    int askRenameAll(HostData host, int count) {
	final int[] choice = {0};
	JPanel panel = new JPanel(new GridBagLayout());
	FlowArea area = new FlowArea(format("RenameMultihomed", host.getHostName(),
	    count), 30, Constants.ERROR_DIALOG_FONT);
	area.setSize(area.getPreferredSize());
	Constraints.constrain(panel, area, 0, 0, 1, 1, GridBagConstraints.BOTH,
	    GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
	new WarningDialog(Main.getApp().getFrame(), format("RenameHostTitle", host.getHostName()),
	    panel, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    choice[0] = 2;
		}
	    }, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    choice[0] = 1;
		}
	    }, getString("RenameAllButton"), getString("RenameOneButton"));
	return choice[0];
    }

    /*
     * Updates from the other panels
     */

    public boolean offerNew(Object newData, boolean bShow) {
	if (!(newData instanceof HostData) || !isOnNetwork((HostData) newData))
	    return false;
	vDataCache.addElement(newData);
	if (Main.getApp().getTree().getCurrentContentPanel() == this) {
	    repaintView();
	    if (bShow)
		getCurrentView().find(newData);
	}
	return true;
    }

    public boolean offerDelete(Object oldData, boolean bShow) {
	if (!(oldData instanceof HostData))
	    return false;
	HostData oldHost = (HostData) oldData;
	for (int i = 0; i < vDataCache.size(); i++) {
	    HostData host = (HostData) vDataCache.elementAt(i);
	    if (host.getHostName().equals(oldHost.getHostName()) &&
		host.getNetworkAddress().equals(oldHost.getNetworkAddress())) {
		vDataCache.removeElementAt(i);
		if (Main.getApp().getTree().getCurrentContentPanel() == this)
		    repaintView();
		return true;
	    }
	}
	return false;
    }

    // Whether the computer's address is on the panel's network
    private boolean isOnNetwork(HostData host) {
	if (network == null)
	    return true;
	NetworkData address = new NetworkData(host.getNetworkAddress());
	if (network.isNetwork())
	    return (address.netIdCompare(network) == 0);
	long mask = network.getNetmaskLong();
	if (mask == 0)
	    return host.getNetworkAddress().startsWith(network.getNetworkAddress() + ".");
	return ((address.getNetworkAddressLong() & mask) == network.getNetworkAddressLong());
    }

    protected void updateStatusBar() {
	Main.getApp().setStatusBar(format("StatusComputers", vDataCache.size()));
    }

    /*
     * Helpers, also for NetworkContentPanel
     */

    static HostData copy(HostData host) {
	HostData copy = new HostData(host.getHostName());
	copy.setNetworkAddress(host.getNetworkAddress());
	copy.setAliases(host.getAliases());
	copy.setDescription(host.getDescription());
	copy.setEthernetAddress(host.getEthernetAddress());
	return copy;
    }

    // The change was made, a table beside it was not changed
    static void warn(HostWarningException e) {
	String message = e.getLocalizedMessage();
	if (e.isEmbeddedException())
	    message += "\n" + e.getEmbeddedException().getLocalizedMessage();
	new ErrorDialog(Main.getApp().getFrame(), getString("WarningTitle"),
	    message, true);
    }

    static String getString(String key) {
	return ResourceStrings.getString(Main.getApp().getResourceBundle(), key);
    }

    static String format(String key, Object arg) {
	return MessageFormat.format(getString(key), new Object[] {arg});
    }

    static String format(String key, int arg) {
	return format(key, new Integer(arg));
    }

    static String format(String key, Object arg0, Object arg1) {
	return MessageFormat.format(getString(key), new Object[] {arg0, arg1});
    }

    static String format(String key, int arg0, int arg1) {
	return format(key, new Integer(arg0), new Integer(arg1));
    }

    static String format(String key, String arg0, int arg1) {
	return format(key, arg0, new Integer(arg1));
    }
}
