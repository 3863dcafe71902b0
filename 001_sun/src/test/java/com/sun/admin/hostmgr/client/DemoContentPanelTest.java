/*
 * Builds the host manager's Main once on a client framework that does nothing, then works its
 * network and host content panels against the in-memory demo data and checks their caches and tree
 * nodes. Each panel must be refreshed before its cache is read. Host changes made through one
 * HostContentPanel show up in the caches of the others, which are filtered by network. Host
 * changes are undone within each test, so the count of 14 computers holds whatever order JUnit
 * runs the tests in.
 */
package com.sun.admin.hostmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.client.IClientComm;
import com.sun.admin.hostmgr.common.HostData;
import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.Component;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The host manager's panels in demo mode (server name "demo"), on the
 * demo database in memory: what they list, and changes made in one panel
 * reaching the others.
 */
public class DemoContentPanelTest {

    /**
     * Shared by all tests; getTree and getHostMgr reach the panels and the host data that every
     * test uses.
     */
    private static Main main;

    // the client framework's side, as far as the host manager uses it
    static class DemoClient implements IClientComm {
	public void addToTreePanel(Component component) {}
	public void addToMainView(JComponent component) {}
	public void addToHelpPanel(URL url) {}
	public void addToStatusPanel(String label, int row) {}
	/**
	 * Neither a client info object, a session nor a frame is supplied, so the host manager runs
	 * here without a server connection or a window.
	 */
	public AdminClientInfo getAdminClientInfo() { return null; }
	public AdminSession getAdminSession() { return null; }
	public String getBasePath() { return "."; }
	public String getImagePath() { return "."; }
	public String getPackagePath() { return ""; }
	public JFrame getFrame() { return null; }
	public String getUserName() { return "demo"; }
	public String getUserPassword() { return ""; }
	public String getScopeName() { return "demo"; }
	public String getSolServerName() { return "demo"; }
	public String getServerType() { return "file"; }
	/**
	 * The help URL is built from the file name alone, and the help package is ignored.
	 */
	public String getHelpUrl(String helpPackage, String helpFile) { return "file:/" + helpFile; }
	public void setAppFocus(Component component) {}
	public void waitOff() {}
	public void waitOn() {}
	public boolean isWaitOn() { return false; }
    }

    @BeforeClass
    public static void startDemo() throws Exception {
	// Main is built once, before any test, so tests share its tree and its data.
	main = new Main(new DemoClient());
    }

    /**
     * Returns the first host with that name, or null; a host with several addresses has one entry
     * per address, and only the first is returned.
     */
    private static HostData find(Vector hosts, String name) {
	for (int i = 0; i < hosts.size(); i++) {
	    HostData host = (HostData) hosts.elementAt(i);
	    if (host.getHostName().equals(name))
		return host;
	}
	return null;
    }

    @Test
    public void listsNetworksAndTheirHosts() throws Exception {
	// At start the tree's current panel is the scope's network panel.
	NetworkContentPanel scope = (NetworkContentPanel) main.getTree().getCurrentContentPanel();
	// The cache stays unfilled until refresh runs, so refresh must come before getDataCache.
	scope.refresh();
	// the computers of the scope, then the two demo networks
	assertEquals(3, scope.getDataCache().size());
	// The tree node has one child per cache entry: 3.
	DefaultMutableTreeNode root = scope.getTreeNode();
	assertEquals(3, root.getChildCount());

	// Child 1 is the first demo network, since child 0 holds the scope's computers.
	DefaultMutableTreeNode software = (DefaultMutableTreeNode) root.getChildAt(1);
	NetworkData network = ((TreeNodeData) software.getUserObject()).getNetworkData();
	assertEquals("203.0.113.0", network.getNetworkAddress());
	// the network's node: its computers, then its subnets (none in the demo)
	NetworkContentPanel subnets = (NetworkContentPanel)
	    ((TreeNodeData) software.getUserObject()).getContentPanel();
	// Listing a network's subnets also refreshes its own cache, which here holds just the
	// computers node.
	subnets.refresh();
	assertEquals(1, subnets.getDataCache().size());
	// Child 0 of the network's node carries the host panel for that network; all 14 demo computers
	// are on this network.
	HostContentPanel onNetwork = (HostContentPanel) ((TreeNodeData)
	    ((DefaultMutableTreeNode) software.getChildAt(0)).getUserObject()).getContentPanel();
	onNetwork.refresh();
	assertEquals(14, onNetwork.getDataCache().size());

	// a network added in the scope's panel gets its node
	NetworkData lab = new NetworkData("198.51.100.0");
	// addNetwork returns true on success, and the scope's tree gets a fourth child without a
	// refresh.
	lab.setNetworkName("lab");
	assertTrue(scope.addNetwork(lab));
	assertEquals(4, root.getChildCount());
    }

    @Test
    public void changesToHostsReachEveryListingPanel() throws Exception {
	// A null network lists every host, and an empty filter vector removes all filtering.
	HostContentPanel all = new HostContentPanel(null);
	all.setFilters(new Vector());
	all.refresh();
	assertEquals(14, all.getDataCache().size());
	HostContentPanel onNetwork = new HostContentPanel(new NetworkData("203.0.113.0"));
	onNetwork.refresh();
	HostContentPanel elsewhere = new HostContentPanel(new NetworkData("198.51.100.0"));
	elsewhere.refresh();
	int otherCount = elsewhere.getDataCache().size();

	HostData elm = new HostData("elm");
	elm.setNetworkAddress("203.0.113.50");
	// Adding through the all-hosts panel also updates onNetwork's cache, with no refresh of
	// onNetwork.
	assertTrue(all.addHost(elm));
	assertEquals(15, all.getDataCache().size());
	assertTrue(find(onNetwork.getDataCache(), "elm") != null);
	assertEquals(otherCount, elsewhere.getDataCache().size());

	// copy gives a separate object, so elm keeps the old value that setHost matches against.
	HostData described = HostContentPanel.copy(elm);
	described.setDescription("new one");
	assertTrue(all.setHost(elm, described));
	assertEquals("new one", find(onNetwork.getDataCache(), "elm").getDescription());

	// The current value, described, is passed, since elm no longer matches what the panels hold.
	all.renameHost(described, "fir");
	assertEquals(null, find(all.getDataCache(), "elm"));
	HostData fir = find(onNetwork.getDataCache(), "fir");
	assertEquals("203.0.113.50", fir.getNetworkAddress());

	Vector delete = new Vector();
	delete.addElement(fir);
	// deleteHosts takes a vector, so several hosts can be removed in one call.
	all.deleteHosts(delete);
	assertEquals(14, all.getDataCache().size());
	assertEquals(null, find(onNetwork.getDataCache(), "fir"));
	// After refresh the data is read again, which shows fir is gone from the demo data and not
	// only from the cache.
	all.refresh();
	assertEquals(null, find(all.getDataCache(), "fir"));
    }

    @Test
    public void renamingEveryAddressOfAHostKeepsThemAll() throws Exception {
	// rout1 has three addresses with one Ethernet address
	HostContentPanel all = new HostContentPanel(null);
	all.setFilters(new Vector());
	all.refresh();
	// The rename goes through the HostMgr behind the panels, with choice 2; the later refresh
	// shows the count of 14 unchanged.
	main.getHostMgr().renameHost(find(all.getDataCache(), "rout1"), "gw", new Integer(2));
	all.refresh();
	assertEquals(14, all.getDataCache().size());
	// Renaming back with the same choice restores rout1, so no gw entry remains for the other
	// tests.
	main.getHostMgr().renameHost(find(all.getDataCache(), "gw"), "rout1", new Integer(2));
	all.refresh();
	assertEquals(null, find(all.getDataCache(), "gw"));
    }
}
