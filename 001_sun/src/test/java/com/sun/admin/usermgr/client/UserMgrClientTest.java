/*
 * Runs UserMgrClient against a management server that is set up once per class over a temporary
 * folder. Before each test the client logs on again as admin. Each test then adds, changes or
 * deletes users, groups or mail aliases and checks the result in the passwd, shadow, group and
 * mail/aliases files, read through TestServer.line, and in home directories and mailboxes under
 * the same folder. The tests share that server state, so each uses its own names and ids.
 */
package com.sun.admin.usermgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.server.TestServer;
import com.sun.admin.cis.service.authorization.AuthNoAccessException;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolPasswordAttr;
import com.sun.admin.usermgr.common.SolServerException;
import com.sun.admin.usermgr.common.UserMgrIDAlreadyInUseException;
import com.sun.admin.usermgr.common.UserMgrNameAlreadyInUseException;
import com.sun.admin.usermgr.common.UserObj;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The user manager's jobs as the desktop runs them: UserMgrClient on a
 * management server whose UserMgrFactoryImpl works on a File scope under a
 * temporary folder, with home directories and mailboxes there too.
 */
public class UserMgrClientTest {

    /**
     * The folder is created before setUpServer runs and is deleted after the last test.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The singleton client is shared by all tests. writesNeedTheWriteRight switches it to bob,
     * which is why logOn sets up the admin connection again before each test.
     */
    private UserMgrClient client;

    @BeforeClass
    public static void setUpServer() throws Exception {
	TestServer.setUpUserMgr(tmp.getRoot());
	TestServer.start();
    }

    @Before
    public void logOn() throws Exception {
	client = UserMgrClient.instance();
	client.setUpConnection(TestServer.logOn("admin"));
    }

    // A user as the add user wizard builds it, without a password
    private UserObj newUser(String name, String uid) {
	return TestServer.newUser(client, name, uid, "");
    }

    private static File home(String name) {
	return new File(TestServer.dir, "home/" + name);
    }

    private static String mode(File f) throws Exception {
	// Gives a nine-character form such as "rwxr-x---". Files.getPosixFilePermissions throws
	// UnsupportedOperationException on a file system without POSIX attributes.
	return PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
    }

    @Test
    public void addUserMakesAccountHomeDirectoryAndMailbox() throws Exception {
	// The first uid handed out here is "100". After carol takes it, the next one is "101", as the
	// last assertion checks.
	String uid = client.getNextAvailableUID();
	assertEquals("100", uid);
	client.addUser(newUser("carol", uid));

	assertEquals("carol:x:100:10:carol test:" + home("carol") + ":/bin/sh",
	    TestServer.line("passwd", "carol"));
	assertTrue(TestServer.line("shadow", "carol") != null);
	// An alias line has the form name:name@host, which delivers to the user on the test host.
	assertEquals("carol:carol@" + TestServer.host, TestServer.line("mail/aliases", "carol"));
	// the skeleton's local.profile became .profile, the mode is the one asked for
	assertTrue(new File(home("carol"), ".profile").isFile());
	assertFalse(new File(home("carol"), "local.profile").exists());
	assertEquals("rwxr-x---", mode(home("carol")));
	// Only a process running as root can make uid 100 the owner of the directory, so the owner is
	// checked just in that case.
	if ("root".equals(System.getProperty("user.name")))
	    assertEquals(100, Files.getAttribute(home("carol").toPath(), "unix:uid"));
	File mailbox = new File(TestServer.dir, "mail/carol");
	assertTrue(mailbox.isFile());
	assertEquals("rw-rw----", mode(mailbox));
	assertEquals("101", client.getNextAvailableUID());
    }

    @Test
    public void modifyUserRenamesEverywhereAndKeepsPasswordAging() throws Exception {
	client.addUser(newUser("dave", "1100"));
	// The full record is read back from the server and cloned, so old keeps the stored values for
	// modifyUser to compare against.
	UserObj old = client.getFullAttributes(new UserObj("dave"));
	UserObj changed = (UserObj)old.clone();
	changed.setUserName("david");
	// The attribute is cloned as well, so setting the new path cannot reach the object that old
	// holds, even if the user clone shares it.
	SolHomedirAttr ha = (SolHomedirAttr)changed.getSolHomedirAttr().clone();
	ha.setPathname(home("david").getPath());
	changed.setSolHomedirAttr(ha);
	SolPasswordAttr pa = (SolPasswordAttr)changed.getSolPasswordAttr().clone();
	pa.setMustChangeDays("90");
	pa.setCannotChangeDays("7");
	changed.setSolPasswordAttr(pa);

	// old first, as the properties dialog hands them on
	UserObj result = client.modifyUser(old, changed);

	assertEquals("david", result.getUserName());
	assertNull(TestServer.line("passwd", "dave"));
	assertEquals("david:x:1100:10:dave test:" + home("david") + ":/bin/sh",
	    TestServer.line("passwd", "david"));
	// min (days before a change) 7, max (days before a change is due) 90
	String[] shadow = TestServer.line("shadow", "david").split(":", -1);
	assertEquals("7", shadow[3]);
	assertEquals("90", shadow[4]);
	// Renaming moves the home directory and the mailbox to the new name.
	assertFalse(home("dave").exists());
	assertTrue(new File(home("david"), ".profile").isFile());
	assertFalse(new File(TestServer.dir, "mail/dave").exists());
	assertTrue(new File(TestServer.dir, "mail/david").isFile());
	assertEquals("david:david@" + TestServer.host, TestServer.line("mail/aliases", "david"));
    }

    @Test
    public void aNewPasswordSetsTheDayOfTheChange() throws Exception {
	client.addUser(newUser("hank", "1500"));
	UserObj old = client.getFullAttributes(new UserObj("hank"));
	UserObj changed = (UserObj)old.clone();
	SolPasswordAttr pa = (SolPasswordAttr)changed.getSolPasswordAttr().clone();
	pa.setChangePassword(true);
	changed.setSolPasswordAttr(pa);

	// setUpPassword returns the user with the password set, and that object is passed as the new
	// state.
	client.modifyUser(old, client.setUpPassword("ab1cdef", changed));

	String[] shadow = TestServer.line("shadow", "hank").split(":", -1);
	assertTrue(shadow[1].startsWith("$"));
	// The last-change field counts whole days since the Unix epoch: the current milliseconds
	// divided by 86,400,000 ms per day.
	assertEquals(String.valueOf(System.currentTimeMillis() / 86400000L), shadow[2]);
    }

    @Test
    public void anAutoHomeEntryOfOnlyALocalPathGivesTheHomeDirectory() throws Exception {
	// Opened in append mode, so bob's entry is added after the existing lines. The entry gives
	// only a local path, with no server.
	FileWriter w = new FileWriter(new File(TestServer.dir, "root/etc/auto_home"), true);
	w.write("bob\t/export/home/bob\n");
	w.close();

	SolHomedirAttr ha = client.getFullAttributes(new UserObj("bob")).getSolHomedirAttr();

	// With no server in the entry, the test host is reported as the server and the home directory
	// counts as automounted.
	assertEquals(TestServer.host, ha.getServer());
	assertEquals("/export/home/bob", ha.getPathname());
	assertTrue(ha.getAutomount());
    }

    @Test
    public void deleteUserTakesItOutOfEveryTable() throws Exception {
	client.addUser(newUser("erin", "1200"));
	// The group is read first so addUsersToGroup starts from its current members. The expected
	// line shows admin followed by erin.
	GroupObj sysadmin = client.getGroupAttributes(new GroupObj("sysadmin"));
	client.addUsersToGroup(sysadmin, new String[] {"erin"});
	assertEquals("sysadmin::14:admin,erin", TestServer.line("group", "sysadmin"));

	client.deleteUser(client.getFullAttributes(new UserObj("erin")));

	assertNull(TestServer.line("passwd", "erin"));
	assertNull(TestServer.line("shadow", "erin"));
	assertNull(TestServer.line("mail/aliases", "erin"));
	// Deleting erin also removes her from sysadmin's member list.
	assertEquals("sysadmin::14:admin", TestServer.line("group", "sysadmin"));
	// the home directory and mailbox stay
	assertTrue(home("erin").isDirectory());
    }

    @Test
    public void sameNameOrUidIsRefused() throws Exception {
	try {
	    // The name admin already exists, and uid 1000 is already in use in the set-up files, so
	    // each add fails on the one clash it contains.
	    client.addUser(newUser("admin", "1300"));
	    fail("a second admin was added");
	} catch (UserMgrNameAlreadyInUseException e) {
	}
	try {
	    client.addUser(newUser("frank", "1000"));
	    fail("uid 1000 was given twice");
	} catch (UserMgrIDAlreadyInUseException e) {
	}
	// The refused add leaves no passwd line behind.
	assertNull(TestServer.line("passwd", "frank"));
    }

    @Test
    public void writesNeedTheWriteRight() throws Exception {
	// bob holds only the password right
	client.setUpConnection(TestServer.logOn("bob"));
	// Both writes below must throw AuthNoAccessException, and neither may leave a line in passwd
	// or group.
	assertFalse(client.getUserRights().contains("solaris.admin.usermgr.write"));
	try {
	    client.addUser(newUser("gina", "1400"));
	    fail("a user was added without the write right");
	} catch (AuthNoAccessException e) {
	}
	try {
	    client.addGroup(new GroupObj("ginas"));
	    fail("a group was added without the write right");
	} catch (AuthNoAccessException e) {
	}
	assertNull(TestServer.line("passwd", "gina"));
	assertNull(TestServer.line("group", "ginas"));
    }

    @Test
    public void groupsGetNextGidMembersAndGoAway() throws Exception {
	// The next free gid is "16" here, and it moves on to "17" once devs holds it.
	String gid = client.getNextAvailableGID();
	assertEquals("16", gid);
	GroupObj devs = new GroupObj("devs");
	devs.setGroupID(gid);
	devs.setGroupUsers(new String[] {"admin"});
	client.addGroup(devs);
	assertEquals("17", client.getNextAvailableGID());

	// The GroupObj returned by addUsersToGroup is kept, so deleteUsersFromGroup starts from admin
	// and bob.
	devs = client.addUsersToGroup(client.getGroupAttributes(new GroupObj("devs")),
	    new String[] {"bob"});
	assertEquals("devs::16:admin,bob", TestServer.line("group", "devs"));
	client.deleteUsersFromGroup(devs, new String[] {"admin"});
	assertEquals("devs::16:bob", TestServer.line("group", "devs"));

	GroupObj again = new GroupObj("devs");
	// A gid that is still free is used, so the refusal can come only from the duplicate name.
	again.setGroupID("18");
	try {
	    client.addGroup(again);
	    fail("a second devs was added");
	} catch (UserMgrNameAlreadyInUseException e) {
	}

	client.deleteGroup(client.getGroupAttributes(new GroupObj("devs")));
	assertNull(TestServer.line("group", "devs"));
    }

    @Test
    public void aliasesAreAddedChangedAndDeleted() throws Exception {
	EmailAliasObj team = new EmailAliasObj("team");
	team.setAliasExpansion("admin,bob");
	team.setAliasMembers(new String[] {"admin", "bob"});
	client.addEmailAlias(team);
	assertEquals("team:admin,bob", TestServer.line("mail/aliases", "team"));

	// The alias is read back and cloned, so old keeps the stored name team while changed renames
	// it to crew.
	EmailAliasObj old = client.getEmailAliasAttributes(new EmailAliasObj("team"));
	EmailAliasObj changed = (EmailAliasObj)old.clone();
	changed.setAliasName("crew");
	changed.setAliasExpansion("admin,bob,root");
	changed.setAliasMembers(new String[] {"admin", "bob", "root"});
	// the changed alias first, as the alias dialog, menu and tool bar hand it on
	client.modifyEmailAlias(changed, old);
	assertNull(TestServer.line("mail/aliases", "team"));
	assertEquals("crew:admin,bob,root", TestServer.line("mail/aliases", "crew"));

	client.deleteEmailAlias(client.getEmailAliasAttributes(new EmailAliasObj("crew")));
	assertNull(TestServer.line("mail/aliases", "crew"));

	try {
	    // Deleting postmaster is refused with SolServerException, and its alias line remains.
	    client.deleteEmailAlias(client.getEmailAliasAttributes(new EmailAliasObj("postmaster")));
	    fail("postmaster was deleted");
	} catch (SolServerException e) {
	}
	assertTrue(TestServer.line("mail/aliases", "postmaster") != null);
    }
}
