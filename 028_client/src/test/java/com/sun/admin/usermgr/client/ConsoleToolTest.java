/*
 * Drives the user manager console tool's containers and property dialogs directly and checks the
 * tables each save writes under a temporary root. Each test gets a fresh root holding
 * ToolSession's accounts and starts a VUserMgr with a display model. It then builds dialogs or
 * wizards, fills their fields by walking the Swing component tree, and calls the same update
 * methods that the dialogs' buttons lead to. Modal confirmations and error messages are answered
 * by an Answer thread. That thread is started before the call that shows the dialog, presses a
 * button and records the dialog's text. tearDown clears console.rights, which one test sets.
 */
package com.sun.admin.usermgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.admin.cis.common.MemberSelectorPanel;
import com.sun.admin.usermgr.cli.ToolSession;
import com.sun.admin.usermgr.client.groups.GroupContent;
import com.sun.admin.usermgr.client.groups.GroupPropsDlg;
import com.sun.admin.usermgr.client.rbac.RightCmdProps;
import com.sun.admin.usermgr.client.rbac.RightContent;
import com.sun.admin.usermgr.client.rbac.RightGenProps;
import com.sun.admin.usermgr.client.rbac.RightPropsDlg;
import com.sun.admin.usermgr.client.rbac.RightTabs;
import com.sun.admin.usermgr.client.users.AdminUserWizard;
import com.sun.admin.usermgr.client.users.UserContent;
import com.sun.admin.usermgr.client.users.UserPropsDlg;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.ProfAttrObj;
import com.sun.admin.usermgr.common.RightObj;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viperimpl.ToolContextImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The console tool's rights, users and groups containers and their
 * dialogs, driven through their own classes against the providers on a
 * temporary standin.root (needs a display for the dialogs).
 */
public class ConsoleToolTest {

    /**
     * Each test gets a new folder that is deleted afterwards, so tables never carry over from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;
    private ToolSession session;

    @Before
    public void setUp() throws Exception {
	// The tables go in a subfolder, so the bin folders and the rights file created by tests sit
	// beside them and not among them.
	root = tmp.newFolder("root");
	session = new ToolSession(root);
    }

    @After
    public void tearDown() {
	// Clearing the property here stops a rights file set by one test from reaching later tests in
	// the same JVM.
	System.clearProperty("console.rights");
    }

    /**
     * Properties carrying a VDisplayModel are set before init, and start follows init, the same
     * order as the console.
     */
    private VUserMgr startTool() throws Exception {
	VUserMgr app = new VUserMgr();
	app.setToolContext(new ToolContextImpl(
	    new AdminMgmtScope("file", null, "localhost", null)));
	VConsoleProperties props = new VConsoleProperties();
	props.setPropertyObject("vconsole.displaymodel", new VDisplayModel());
	app.setProperties(props);
	app.init(session);
	app.start();
	return app;
    }

    /**
     * Returns the content of child i of the tool's scope node. As the casts in the tests show, 0
     * is users, 1 is rights and 2 is groups.
     */
    private Content container(VUserMgr app, int i) {
	return ((AppData) ((VScopeNode) app.getScopeNode().getChildAt(i))
	    .getPayload()).getContent();
    }

    /**
     * Reads a whole table as UTF-8 and throws if that table has not been written.
     */
    private String table(String name) throws Exception {
	return new String(Files.readAllBytes(new File(root, name).toPath()),
	    "UTF-8");
    }

    // the components of a kind in a container, in the order of the tree
    private static Vector find(Component c, Class kind, Vector found) {
	// Walks the tree depth-first with the parent before its children, so element 0 is the
	// outermost match and the first one in tree order.
	if (kind.isInstance(c)) {
	    found.addElement(c);
	}
	if (c instanceof Container) {
	    Component[] cs = ((Container) c).getComponents();
	    for (int i = 0; i < cs.length; i++) {
		find(cs[i], kind, found);
	    }
	}
	return found;
    }

    /**
     * elementAt(0) throws when nothing matches, which fails the test.
     */
    private static Object first(Component c, Class kind) {
	return find(c, kind, new Vector()).elementAt(0);
    }

    // moves the item of a member selector to its other side
    private static void select(MemberSelectorPanel panel, String item) {
	// The panel's first list, in tree order, is the one whose item gets selected.
	JList in = (JList) first(panel, JList.class);
	for (int i = 0; i < in.getModel().getSize(); i++) {
	    // setSelectedIndex replaces the selection, so if the item is listed twice the later index
	    // stays selected.
	    if (in.getModel().getElementAt(i).equals(item)) {
		in.setSelectedIndex(i);
	    }
	}
	Vector buttons = find(panel, AbstractButton.class, new Vector());
	for (int i = 0; i < buttons.size(); i++) {
	    AbstractButton b = (AbstractButton) buttons.elementAt(i);
	    // Every button whose label begins with "Add" is clicked, in tree order.
	    if (b.getText().startsWith("Add")) {
		b.doClick();
	    }
	}
    }

    /**
     * Answers the next modal dialog by pressing its button of that label,
     * keeping the text it showed.
     */
    static class Answer extends Thread {
	private String button;
	/**
	 * Stays null until a matching button has been found. It is written by this thread and read by
	 * the test only after join, which makes the value visible.
	 */
	String text = null;

	Answer(String button) {
	    this.button = button;
	    // A daemon thread cannot keep the JVM alive if no dialog appears. Starting in the
	    // constructor means polling is already running before the test makes the blocking call
	    // that opens the modal dialog.
	    setDaemon(true);
	    start();
	}

	public void run() {
	    // Polls up to 300 times at 100 ms intervals, about 30 seconds in all, and stops as soon as
	    // a button has been pressed.
	    for (int n = 0; n < 300 && text == null; n++) {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++) {
		    // Only showing, modal JDialogs are considered. The text of all their text areas is
		    // joined in tree order.
		    if (w[i] instanceof JDialog && w[i].isShowing()
			&& ((JDialog) w[i]).isModal()) {
			String t = "";
			Vector texts = find(w[i], JTextArea.class, new Vector());
			for (int j = 0; j < texts.size(); j++) {
			    t += ((JTextComponent) texts.elementAt(j)).getText();
			}
			Vector b = find(w[i], AbstractButton.class, new Vector());
			for (int j = 0; j < b.size(); j++) {
			    final AbstractButton ab = (AbstractButton) b.elementAt(j);
			    if (button.equals(ab.getText())) {
				// The click runs on the event dispatch thread, while the test thread stays blocked
				// in the call that showed the dialog until that dialog is answered.
				SwingUtilities.invokeLater(new Runnable() {
				    public void run() {
					ab.doClick();
				    }
				});
				// Setting text ends the polling after this pass, but every matching button found
				// in the pass is still clicked.
				text = t;
			    }
			}
		    }
		}
		try {
		    Thread.sleep(100);
		} catch (InterruptedException e) {
		    // An interrupt stops the polling and leaves text null.
		    return;
		}
	    }
	}

	/**
	 * Waits at most 30 seconds, matching the polling span, and returns null if no dialog was
	 * answered.
	 */
	String shown() throws Exception {
	    join(30000);
	    return text;
	}
    }

    @Test
    public void rightsAreAddedModifiedWithCommandsAndDeleted() throws Exception {
	VUserMgr app = startTool();
	// Two empty executable files, tool0 and tool1, give the commands tab a folder that has
	// commands in it.
	File bin = tmp.newFolder("bin");
	for (int i = 0; i < 2; i++) {
	    File f = new File(bin, "tool" + i);
	    f.createNewFile();
	    f.setExecutable(true);
	}

	// The add form takes no right object and true; the modify dialog below passes the right and
	// false.
	RightPropsDlg add = new RightPropsDlg(app, null, null, true);
	RightGenProps gen = (RightGenProps) first(add, RightGenProps.class);
	// The first field is the name and the second the help file, as the expected line
	// "Builder:::Builds:help=Builder.html" shows.
	Vector fields = find(gen, JTextField.class, new Vector());
	((JTextField) fields.elementAt(0)).setText("Builder");
	((JTextField) fields.elementAt(1)).setText("Builder.html");
	((JTextArea) first(gen, JTextArea.class)).setText("Builds");
	// the commands tab: the whole folder added is permitted
	RightTabs tabs = (RightTabs) first(add, RightTabs.class);
	RightCmdProps cmds = (RightCmdProps) first(add, RightCmdProps.class);
	tabs.setSelectedComponent(cmds);
	// After the folder is added to the source tree, the loop finds its node by path and moves the
	// whole branch to the destination tree. It stops at the first match.
	cmds.addPathToSrcTree(bin.getPath());
	DefaultMutableTreeNode src = (DefaultMutableTreeNode)
	    cmds.commandsBox.srcTree.getModel().getRoot();
	for (int i = 0; i < src.getChildCount(); i++) {
	    if (src.getChildAt(i).toString().equals(bin.getPath())) {
		cmds.commandsBox.moveBranch(
		    cmds.commandsBox.srcTree,
		    cmds.commandsBox.dstTree,
		    (com.sun.admin.cis.common.DblTreeNode) src.getChildAt(i),
		    true, false);
		break;
	    }
	}
	assertTrue(tabs.isUpdatePropsOK(add.getRightObject()));
	assertTrue(table("prof_attr"), table("prof_attr").contains(
	    "Builder:::Builds:help=Builder.html"));
	assertTrue(table("exec_attr"), table("exec_attr").contains(
	    ":cmd:::" + bin.getPath() + "/*:"));

	// modify the description: the commands stay
	RightPropsDlg modify = new RightPropsDlg(app, null,
	    new RightObj("Builder"), false);
	// No console.rights is set in this test, and the OK button is expected to be enabled.
	assertTrue(modify.getOKBtn().isEnabled());
	((JTextArea) first(modify, JTextArea.class)).setText("Builds it all");
	assertTrue(((RightTabs) first(modify, RightTabs.class))
	    .isUpdatePropsOK(modify.getRightObject()));
	assertTrue(table("prof_attr").contains("Builder:::Builds it all:"));
	assertTrue(table("exec_attr").contains(bin.getPath() + "/*"));

	// delete, once confirmed
	RightContent rights = (RightContent) container(app, 1);
	Vector selected = new Vector();
	selected.addElement(new VScopeNode(null, null, null, null, null, null,
	    null, null, "Builder", null, null, -1, new RightObj("Builder")));
	app.getDisplayModel().setSelectedNodes(selected);
	// The Answer thread must exist before deleteSelected, which blocks on the confirmation. A
	// non-null text from shown proves that a confirmation appeared.
	Answer confirm = new Answer("Delete");
	rights.deleteSelected();
	assertNotNull(confirm.shown());
	assertFalse(table("prof_attr").contains("Builder"));
	assertFalse(table("exec_attr").contains("Builder"));
    }

    @Test
    public void aRightGetsOnlyTheAuthorizationsChosen() throws Exception {
	VUserMgr app = startTool();
	AuthAttrMgmt auths = new AuthAttrMgmt(app, null, 1, "Builder");
	AuthAttrModelEntry[] list = auths.getAuthEntries();
	// all of the rights manager's but the deeper command authorization
	for (int i = 0; i < list.length; i++) {
	    // Every solaris.profmgr. authorization except the execattr ones is granted. The result
	    // must list solaris.profmgr.write and must not list the solaris.profmgr.* wildcard.
	    if (list[i].getName().startsWith("solaris.profmgr.")
		&& !list[i].getName().startsWith("solaris.profmgr.execattr.")) {
		list[i].grant();
	    }
	}
	Vector chosen = ((ProfAttrObj) auths.setAuthEntries(list))
	    .getAuthNamesVector();
	assertTrue(chosen.toString(), chosen.contains("solaris.profmgr.write"));
	assertFalse(chosen.toString(), chosen.contains("solaris.profmgr.*"));
    }

    @Test
    public void theWizardAddsAUserWhoseGroupsAndProjectsAreSaved()
	throws Exception {
	VUserMgr app = startTool();
	UserContent users = (UserContent) container(app, 0);

	// Only the setters below are used. The expected passwd line shows uid 100, group 10 (staff)
	// and a home under the root, which must also be created as a folder.
	AdminUserWizard wizard = new AdminUserWizard(app, users);
	wizard.setUserName("carol");
	wizard.setFullName("Carol");
	wizard.setGroup("staff");
	wizard.setPassword("ab1cdef");
	wizard.doFinish();
	assertTrue(table("passwd"), table("passwd").contains(
	    "carol:x:100:10:Carol:/export/home/carol:/bin/sh"));
	assertTrue(table("shadow").contains("carol:$1$"));
	assertTrue(new File(root, "export/home/carol").isDirectory());
	// Nothing had been loaded into the cache, so after the add it holds only carol.
	assertEquals(1, users.getDataCache().size());

	UserPropsDlg props = new UserPropsDlg(app, null, new UserObj("carol"));
	// Selector 0 holds groups and selector 1 holds projects, as the tables checked afterwards
	// show. The project table is created by this save.
	Vector selectors = find(props, MemberSelectorPanel.class, new Vector());
	select((MemberSelectorPanel) selectors.elementAt(0), "sysadmin");
	select((MemberSelectorPanel) selectors.elementAt(1), "group.staff");
	assertTrue(props.isUpdatePropsOK());
	assertTrue(table("group"), table("group").contains("sysadmin::14:carol"));
	assertTrue(table("project"), table("project").contains("group.staff:10::carol:"));

	// a taken name is refused, and the wizard stays open
	AdminUserWizard again = new AdminUserWizard(app, users);
	again.setUserName("alice");
	Answer error = new Answer("OK");
	again.doFinish();
	assertTrue(error.shown(), error.shown().contains("alice"));
	assertEquals(1, users.getDataCache().size());
    }

    @Test
    public void groupMembersAreSavedAndANewGroupGetsTheNextFreeID()
	throws Exception {
	VUserMgr app = startTool();
	GroupContent groups = (GroupContent) container(app, 2);
	GroupObj staff = null;
	// Finds staff by name among all the groups the tool reads from the group table.
	Vector all = app.getUserMgr().getAllGroups();
	for (int i = 0; i < all.size(); i++) {
	    if (((GroupObj) all.elementAt(i)).getGroupName().equals("staff")) {
		staff = (GroupObj) all.elementAt(i);
	    }
	}

	GroupPropsDlg props = new GroupPropsDlg(app, null, staff, groups);
	select((MemberSelectorPanel) first(props, MemberSelectorPanel.class),
	    "alice");
	assertTrue(props.isUpdatePropsOK());
	assertTrue(table("group"), table("group").contains("staff::10:alice"));

	GroupPropsDlg add = new GroupPropsDlg(app, null, null, groups);
	((JTextField) first(add, JTextField.class)).setText("builders");
	assertTrue(add.isUpdatePropsOK());
	// With gids 0, 10 and 14 in use, the new group is expected to get 100. The cache holds 1
	// because only the added group enters it; the modified staff group does not.
	assertTrue(table("group"), table("group").contains("builders::100:"));
	assertEquals(1, groups.getDataCache().size());
    }

    @Test
    public void showAllLeavesTheMembersOnlyOnTheMemberSide() throws Exception {
	// The group table is rewritten before the tool starts, so staff, the second line, already
	// lists alice as a member.
	ToolSession.write(new File(root, "group"), "root::0:\nstaff::10:alice\n");
	VUserMgr app = startTool();
	GroupObj staff = (GroupObj) app.getUserMgr().getAllGroups().elementAt(1);
	GroupPropsDlg props = new GroupPropsDlg(app, null, staff,
	    (GroupContent) container(app, 2));
	MemberSelectorPanel panel = (MemberSelectorPanel)
	    first(props, MemberSelectorPanel.class);
	Vector buttons = find(props, AbstractButton.class, new Vector());
	for (int i = 0; i < buttons.size(); i++) {
	    AbstractButton b = (AbstractButton) buttons.elementAt(i);
	    if (b.getText().equals("Show All")) {
		b.doClick();
	    }
	}
	// After Show All, alice must appear only in the out list and not in the in list, while root,
	// who is not a member, stays in the in list.
	assertTrue(panel.getOutItems().contains("alice"));
	assertTrue(panel.getInItems().contains("root"));
	assertFalse(panel.getInItems().toString(),
	    panel.getInItems().contains("alice"));
    }

    @Test
    public void writingNeedsTheAuthorizationsAndAFailedModifyIsReported()
	throws Exception {
	File rights = tmp.newFile("rights");
	// The rights file grants tester only solaris.admin.usermgr.read and is named before the tool
	// starts.
	ToolSession.write(rights, "tester: solaris.admin.usermgr.read\n");
	System.setProperty("console.rights", rights.getPath());
	VUserMgr app = startTool();

	RightPropsDlg modify = new RightPropsDlg(app, null,
	    new RightObj("User Management"), false);
	String before = table("prof_attr");
	assertFalse(modify.getOKBtn().isEnabled());
	// no commands tab without the command authorization
	assertTrue(find(modify, RightCmdProps.class, new Vector()).isEmpty());
	Answer error = new Answer("OK");
	// The update is called even though OK is disabled. It must fail, show an error naming
	// solaris.profmgr.write, and leave prof_attr unchanged byte for byte.
	assertFalse(((RightTabs) first(modify, RightTabs.class))
	    .isUpdatePropsOK(modify.getRightObject()));
	assertTrue(error.shown(), error.shown().contains("solaris.profmgr.write"));
	assertEquals(before, table("prof_attr"));

	GroupContent groups = (GroupContent) container(app, 2);
	// The new-group dialog's OK button must be disabled as well.
	assertFalse(new GroupPropsDlg(app, null, null, groups).getOKBtn()
	    .isEnabled());
    }

    @Test
    public void aDirectoryDeniedAndPermittedAgainLosesItsAttributes()
	throws Exception {
	File bin = tmp.newFolder("bin");
	File tool = new File(bin, "tool");
	tool.createNewFile();
	tool.setExecutable(true);
	// The tables already hold a Builder right whose folder entry carries euid=0.
	ToolSession.write(new File(root, "prof_attr"),
	    "Builder:::Builds:help=Builder.html\n");
	ToolSession.write(new File(root, "exec_attr"),
	    "Builder:suser:cmd:::" + bin.getPath() + "/*:euid=0\n");
	VUserMgr app = startTool();

	RightPropsDlg modify = new RightPropsDlg(app, null,
	    new RightObj("Builder"), false);
	RightTabs tabs = (RightTabs) first(modify, RightTabs.class);
	RightCmdProps cmds = (RightCmdProps) first(modify, RightCmdProps.class);
	tabs.setSelectedComponent(cmds);
	DefaultMutableTreeNode dst = (DefaultMutableTreeNode)
	    cmds.commandsBox.dstTree.getModel().getRoot();
	com.sun.admin.cis.common.DblTreeNode dir = null;
	for (int i = 0; i < dst.getChildCount(); i++) {
	    // Finds the folder's node in the permitted tree by its path; dir stays null if the folder
	    // is not there.
	    if (dst.getChildAt(i).toString().equals(bin.getPath())) {
		dir = (com.sun.admin.cis.common.DblTreeNode) dst.getChildAt(i);
	    }
	}
	// denied, then permitted again: the attributes are cleared
	cmds.commandsBox.moveBranch(cmds.commandsBox.dstTree,
	    cmds.commandsBox.srcTree, dir, true, false);
	cmds.commandsBox.moveBranch(cmds.commandsBox.srcTree,
	    cmds.commandsBox.dstTree, dir, true, false);
	assertTrue(tabs.isUpdatePropsOK(modify.getRightObject()));
	assertTrue(table("exec_attr"), table("exec_attr").contains(
	    bin.getPath() + "/*"));
	assertFalse(table("exec_attr"), table("exec_attr").contains("euid=0"));
    }

    @Test
    public void aDeletedRightLeavesTheCount() throws Exception {
	VUserMgr app = startTool();
	RightContent rights = (RightContent) container(app, 1);
	// Loads every right profile into the results pane so that both the cache and the internal tree
	// have children.
	rights.appendToResultsPane(app.getUserMgr().getRightProfs());
	int count = rights.getDataCache().size();

	Vector selected = new Vector();
	selected.addElement(rights.getInternalRoot().getChildAt(0));
	app.getDisplayModel().setSelectedNodes(selected);
	Answer confirm = new Answer("Delete");
	rights.deleteSelected();
	confirm.shown();
	// Deleting the first child must lower both the cache size and the tree's child count by
	// exactly one.
	assertEquals(count - 1, rights.getDataCache().size());
	assertEquals(count - 1, rights.getInternalRoot().getChildCount());
    }
}
