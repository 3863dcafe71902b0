package com.sun.admin.hostmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.hostmgr.common.HostWarningException;
import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The networks of the management scope, or the subnetworks of a network,
 * as icons or as a table. The first item stands for the computers of the
 * scope or network; opening an item selects its node in the tree. Which
 * networks are listed is chosen with ShowNetworksDialog: those the
 * networks table defines, also those only the hosts table shows, or none.
 */
public class NetworkContentPanel extends ContentPanel {

    // the choice of ShowNetworksDialog, for every network panel
    static int showNetworks = ShowNetworksDialog.SHOW_STATIC_ONLY;

    // null for the networks of the scope
    private NetworkData network;

    public NetworkContentPanel(NetworkData network) {
	this.network = network;
	addView(new NetworkIconView());
	addView(new NetworkTableView());
	addListViewListener(new ListViewListener() {
	    public void itemPressed(ListViewEvent e) {
		if (e.getClickCount() == 2)
		    openSelected();
	    }
	    public void viewChanged(ListViewEvent e) {
	    }
	    public void sortChanged(ListViewEvent e) {
	    }
	    public void popupTriggered(ListViewEvent e) {
	    }
	});
    }

    public String whatAmI() {
	return (network == null) ? "NetworkObjectType" : "SubnetworkObjectType";
    }

    public boolean isShowByTypeSupported() {
	return true;
    }

    /**
     * Lets the user choose which networks are listed, and lists them.
     */
    public void showByType() {
	ShowNetworksDialog dialog =
	    new ShowNetworksDialog(Main.getApp().getFrame(), showNetworks);
	final ShowNetworksDialog showDialog = dialog;
	dialog.getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		showNetworks = showDialog.getShowValue();
		showDialog.dispose();
		refresh();
	    }
	});
	dialog.show();
    }

    /**
     * Reads the networks (or subnetworks) from the server and puts them in
     * the tree under this panel's node.
     */
    public void refresh() {
	Main app = Main.getApp();
	app.getClientComm().waitOn();
	try {
	    ListView view = getCurrentView();
	    ListProperties listProps = new ListProperties(
		(view.getSortOrder() == ListView.DESCEND_SORT) ?
		    ListProperties.SORT_DESCEND : ListProperties.SORT_ASCEND,
		view.getSortAttribute(), null, HostContentPanel.CHUNK_SIZE);
	    // also the networks the hosts table shows
	    listProps.setCustomBooleanArg1(showNetworks == ShowNetworksDialog.SHOW_ALL);
	    Vector networks = new Vector();
	    if (showNetworks != ShowNetworksDialog.SHOW_NONE) {
		if (network == null)
		    networks = app.getHostMgr().listNetworks(listProps);
		else
		    networks = app.getHostMgr().listNetworkSubnets(network, listProps);
	    }
	    clear();
	    NetworkData computers = new NetworkData();
	    computers.setNetworkName(HostContentPanel.getString(
		(network == null) ? "AllComputers" : "ComputersOnNetworkNode"));
	    Vector items = new Vector();
	    items.addElement(computers);
	    for (int i = 0; i < networks.size(); i++)
		items.addElement(networks.elementAt(i));
	    view.append(items);
	    app.getTree().setNetworkNodes(treeNode, networks);
	} catch (AdminException e) {
	    app.reportErrorException(e);
	}
	app.getClientComm().waitOff();
	updateStatusBar();
    }

    /**
     * Adds a network the user describes.
     */
    public void createProperties() {
	final NetworkPropertiesDialog dialog =
	    new NetworkPropertiesDialog(new NetworkData(), true);
	dialog.getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		NetworkData newNetwork = dialog.getNetworkData();
		if (newNetwork != null && addNetwork(newNetwork))
		    dialog.dispose();
	    }
	});
	dialog.show();
    }

    /**
     * Shows, and lets the user change, the selected network; the item of
     * the computers is opened instead.
     */
    public void viewProperties() {
	Vector selected = getCurrentView().getSelected();
	if (selected.size() != 1)
	    return;
	final NetworkData oldNetwork = (NetworkData) selected.elementAt(0);
	if (oldNetwork.getNetworkAddress().length() == 0) {
	    openSelected();
	    return;
	}
	final NetworkPropertiesDialog dialog =
	    new NetworkPropertiesDialog(oldNetwork, false);
	dialog.getOKBtn().addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		NetworkData newNetwork = dialog.getNetworkData();
		if (newNetwork != null && setNetwork(oldNetwork, newNetwork))
		    dialog.dispose();
	    }
	});
	dialog.show();
    }

    /**
     * Deletes the selected networks (with their netmasks) once the user
     * confirms.
     */
    public void deleteSelected() {
	final Vector selected = new Vector();
	Vector items = getCurrentView().getSelected();
	for (int i = 0; i < items.size(); i++) {
	    NetworkData item = (NetworkData) items.elementAt(i);
	    if (item.getNetworkAddress().length() > 0)
		selected.addElement(item);
	}
	if (selected.size() == 0)
	    return;
	String message;
	if (selected.size() == 1)
	    message = HostContentPanel.format("DeleteNetworkConfirm",
		((NetworkData) selected.elementAt(0)).getNetworkAddress());
	else
	    message = HostContentPanel.format("DeleteNetworksConfirm", selected.size());
	new WarningDialog(Main.getApp().getFrame(),
	    HostContentPanel.getString("DeleteNetworkTitle"),
	    message, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    deleteNetworks(selected);
		}
	    }, HostContentPanel.getString("DeleteButton"));
    }

    /**
     * Selects the tree node of the selected item.
     */
    void openSelected() {
	Vector selected = getCurrentView().getSelected();
	if (selected.size() == 1)
	    Main.getApp().getTree().selectNetworkNode(treeNode,
		(NetworkData) selected.elementAt(0));
    }

    /*
     * The changes, also used without the dialogs
     */

    boolean addNetwork(NetworkData newNetwork) {
	Main app = Main.getApp();
	boolean done = true;
	app.getClientComm().waitOn();
	try {
	    app.getHostMgr().addNetwork(newNetwork);
	    broadcastUpdate(null, newNetwork, true);
	} catch (HostWarningException e) {
	    broadcastUpdate(null, newNetwork, true);
	    HostContentPanel.warn(e);
	    refresh();
	} catch (AdminException e) {
	    app.reportErrorException(e);
	    done = false;
	}
	app.getClientComm().waitOff();
	return done;
    }

    boolean setNetwork(NetworkData oldNetwork, NetworkData newNetwork) {
	Main app = Main.getApp();
	boolean done = true;
	app.getClientComm().waitOn();
	try {
	    app.getHostMgr().setNetwork(oldNetwork, newNetwork);
	    broadcastUpdate(oldNetwork, newNetwork, true);
	} catch (HostWarningException e) {
	    broadcastUpdate(oldNetwork, newNetwork, true);
	    HostContentPanel.warn(e);
	    refresh();
	} catch (AdminException e) {
	    app.reportErrorException(e);
	    done = false;
	}
	app.getClientComm().waitOff();
	return done;
    }

    void deleteNetworks(Vector networks) {
	Main app = Main.getApp();
	app.getClientComm().waitOn();
	try {
	    for (int i = 0; i < networks.size(); i++) {
		NetworkData oldNetwork = (NetworkData) networks.elementAt(i);
		app.getHostMgr().deleteNetwork(oldNetwork);
		broadcastUpdate(oldNetwork, null, true);
	    }
	} catch (AdminException e) {
	    app.reportErrorException(e);
	}
	app.getClientComm().waitOff();
    }

    /*
     * Updates from the other panels: networks go to the scope's panel,
     * subnetworks to their network's
     */

    public boolean offerNew(Object newData, boolean bShow) {
	if (!(newData instanceof NetworkData))
	    return false;
	NetworkData newNetwork = (NetworkData) newData;
	if (network == null ? !newNetwork.isNetwork()
			    : (newNetwork.isNetwork() || newNetwork.netIdCompare(network) != 0))
	    return false;
	vDataCache.addElement(newNetwork);
	changed();
	if (bShow && Main.getApp().getTree().getCurrentContentPanel() == this)
	    getCurrentView().find(newNetwork);
	return true;
    }

    public boolean offerDelete(Object oldData, boolean bShow) {
	if (!(oldData instanceof NetworkData))
	    return false;
	String address = ((NetworkData) oldData).getNetworkAddress();
	for (int i = 0; i < vDataCache.size(); i++) {
	    NetworkData item = (NetworkData) vDataCache.elementAt(i);
	    if (address.length() > 0 && item.getNetworkAddress().equals(address)) {
		vDataCache.removeElementAt(i);
		changed();
		return true;
	    }
	}
	return false;
    }

    // The tree and the view follow a change of the cache
    private void changed() {
	Vector networks = new Vector();
	for (int i = 0; i < vDataCache.size(); i++) {
	    NetworkData item = (NetworkData) vDataCache.elementAt(i);
	    if (item.getNetworkAddress().length() > 0)
		networks.addElement(item);
	}
	Main.getApp().getTree().setNetworkNodes(treeNode, networks);
	if (Main.getApp().getTree().getCurrentContentPanel() == this)
	    repaintView();
    }

    protected void updateStatusBar() {
	// the first item is the computers
	Main.getApp().setStatusBar(HostContentPanel.format("StatusNetworks",
	    Math.max(0, vDataCache.size() - 1)));
    }
}
