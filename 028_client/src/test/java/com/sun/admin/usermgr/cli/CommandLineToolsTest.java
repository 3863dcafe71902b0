/*
 * Drives the user, role, rights profile and rights command tools through ToolSession, which is
 * built on each test's temporary folder. It checks their exit codes, their printed output and the
 * table files the tools leave under that folder. Two tests limit the caller's authorizations with
 * a rights file named by the console.rights system property, which tearDown removes again.
 */
package com.sun.admin.usermgr.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.admin.usermgr.cli.execs.UserMgrExecCli;
import com.sun.admin.usermgr.cli.profile.UserMgrProfCli;
import com.sun.admin.usermgr.cli.role.UserMgrRoleCli;
import com.sun.admin.usermgr.cli.user.UserMgrCli;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The four command line tools, each task with its exit code (0 done,
 * 1 bad arguments, 2 failed), against the providers on a temporary
 * standin.root.
 */
public class CommandLineToolsTest {

    /**
     * Each test gets a new empty folder, so the tables written by one test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ToolSession s;
    private File root;

    @Before
    public void setUp() throws Exception {
	root = tmp.getRoot();
	s = new ToolSession(root);
    }

    @After
    public void tearDown() {
	// Removes the rights limit set by some tests, so the later tests run with their full
	// authorizations again.
	System.clearProperty("console.rights");
    }

    /**
     * Reads a table file under the root as UTF-8 text, for checks on what the tools wrote.
     */
    private String table(String name) throws Exception {
	return new String(Files.readAllBytes(new File(root, name).toPath()), "UTF-8");
    }

    @Test
    public void usersAreAddedListedModifiedAndDeleted() throws Exception {
	// Adds bob with ID 1200 and password ages 3 and 30; the home directory is then expected under
	// the root at export/home/bob.
	assertEquals(0, s.run(new UserMgrCli(),
	    "-K A -n bob -u 1200 -c Builder -x pwmin=3 -x pwmax=30 -x perm=750"));
	assertTrue(new File(root, "export/home/bob").isDirectory());

	assertEquals(0, s.run(new UserMgrCli(), "-K V"));
	// List lines are name, ID and description separated by two tabs; alice must already be in the
	// tables ToolSession starts with.
	assertTrue(s.out, s.out.contains("bob\t\t1200\t\tBuilder"));
	assertTrue(s.out, s.out.contains("alice\t\t1001\t\tAlice"));

	assertEquals(0, s.run(new UserMgrCli(), "-K V -n bob -l"));
	assertTrue(s.out, s.out.contains("Min days change: 3\n"));
	assertTrue(s.out, s.out.contains("Max days change: 30\n"));
	// No -g was given, so the primary group is expected to be staff.
	assertTrue(s.out, s.out.contains("Primary group:  staff"));

	// Renames bob to robert and puts him in sysadmin; the shadow table must still start with root
	// after the rename.
	assertEquals(0, s.run(new UserMgrCli(), "-K M -n bob -N robert -G sysadmin"));
	assertTrue(table("group").contains("sysadmin::14:robert"));
	assertTrue(table("shadow").startsWith("root:") && table("shadow").contains("robert:"));

	assertEquals(0, s.run(new UserMgrCli(), "-K X -n robert"));
	assertEquals(0, s.run(new UserMgrCli(), "-K V"));
	assertFalse(s.out, s.out.contains("robert"));
	// Deleting the user also takes the name out of the group table.
	assertFalse(table("group").contains("robert"));
    }

    @Test
    public void userErrorsGiveTheirExitCodes() throws Exception {
	// There is no -K task, so this is a bad argument.
	assertEquals(1, s.run(new UserMgrCli(), "-n bob"));
	assertEquals(2, s.run(new UserMgrCli(), "-K X -n nosuchuser"));
	assertTrue(s.err, s.err.contains("nosuchuser"));
	assertEquals(2, s.run(new UserMgrCli(), "-K A -n alice"));
	assertEquals(2, s.run(new UserMgrCli(), "-K M -n alice -N root"));
	assertTrue(s.err, s.err.contains("root already exists"));
	// A minimum of 30 days above a maximum of 3 is refused as a bad argument, not as a failure.
	assertEquals(1, s.run(new UserMgrCli(), "-K A -n bob -x pwmin=30 -x pwmax=3"));
	assertEquals(2, s.run(new UserMgrCli(), "-K A -n bob -g nosuchgroup"));

	File rights = new File(root, "rights");
	// The rights file grants only the read authorization, so the add must fail, name the write
	// authorization and leave the passwd table without bob.
	ToolSession.write(rights, "*: solaris.admin.usermgr.read\n");
	System.setProperty("console.rights", rights.getPath());
	assertEquals(2, s.run(new UserMgrCli(), "-K A -n bob"));
	assertTrue(s.err, s.err.contains("solaris.admin.usermgr.write"));
	assertFalse(table("passwd").contains("bob"));
    }

    @Test
    public void anAttributeWithoutANameIsPassedOver() throws Exception {
	// The user_attr line has an entry with no "=", and viewing alice must still work.
	ToolSession.write(new File(root, "user_attr"), "alice::::lock;type=normal\n");
	assertEquals(0, s.run(new UserMgrCli(), "-K V -n alice -l"));
	assertTrue(s.out, s.out.contains("User name:      alice\n"));
    }

    @Test
    public void helpWithoutATaskShowsTheUsage() throws Exception {
	// Help exits with 0 and prints the usage on the error stream.
	assertEquals(0, s.run(new UserMgrCli(), "-h"));
	assertTrue(s.err, s.err.contains("Usage:"));
	assertEquals(0, s.run(new UserMgrProfCli(), "-h"));
	assertEquals(0, s.run(new UserMgrExecCli(), "-h"));
    }

    @Test
    public void rolesListTheirMembers() throws Exception {
	// Adding a role with only -s exits with 1; the same role added with -P exits with 0 and is
	// listed with /bin/pfsh as its shell.
	assertEquals(1, s.run(new UserMgrRoleCli(), "-K A -n secadm -s /bin/sh"));
	assertEquals(0, s.run(new UserMgrRoleCli(), "-K A -n secadm -P All"));
	assertEquals(0, s.run(new UserMgrCli(), "-K M -n alice -R secadm"));

	assertEquals(0, s.run(new UserMgrRoleCli(), "-K V -n secadm -l"));
	assertTrue(s.out, s.out.contains("Login Shell: /bin/pfsh"));
	assertTrue(s.out, s.out.contains("Rights: All\n"));
	assertTrue(s.out, s.out.contains("Role Members: alice\n"));

	assertEquals(0, s.run(new UserMgrRoleCli(), "-K V"));
	assertTrue(s.out, s.out.startsWith("secadm\t\t"));
	// alice is a user, not a role, so deleting her with the role tool fails.
	assertEquals(2, s.run(new UserMgrRoleCli(), "-K X -n alice"));
    }

    @Test
    public void rightsAreAddedModifiedListedAndDeleted() throws Exception {
	assertEquals(1, s.run(new UserMgrProfCli(), "-n Builder"));
	assertEquals(0, s.run(new UserMgrProfCli(),
	    "-K A -n Builder -d Builds -a solaris.jobs.user -m Builder.html"));
	// Adding a profile name that already exists fails with 2.
	assertEquals(2, s.run(new UserMgrProfCli(), "-K A -n Builder -d Again -m Again.html"));
	assertEquals(0, s.run(new UserMgrProfCli(),
	    "-K M -n Builder -d Builds-all -a solaris.project.read"));

	assertEquals(0, s.run(new UserMgrProfCli(), "-K V -n Builder -l"));
	assertTrue(s.out, s.out.contains("Description:  Builds-all"));
	// After the change the authorizations are listed comma-joined in the order they were given.
	assertTrue(s.out, s.out.contains("auths:        solaris.jobs.user,solaris.project.read"));
	assertTrue(s.out, s.out.contains("help:         Builder.html"));

	assertEquals(0, s.run(new UserMgrProfCli(), "-K X -n Builder"));
	assertEquals(0, s.run(new UserMgrProfCli(), "-K V"));
	assertFalse(s.out, s.out.contains("Builder"));
	// A second delete of the same profile fails, because it is already gone.
	assertEquals(2, s.run(new UserMgrProfCli(), "-K X -n Builder"));
    }

    @Test
    public void commandsOfARightAreAddedModifiedAndDeleted() throws Exception {
	assertEquals(1, s.run(new UserMgrExecCli(), "-n All"));
	assertEquals(0, s.run(new UserMgrExecCli(), "-K A -n All -t cmd -c /usr/bin/id -U 0"));
	// After this change with -u 0, the listing must show euid 0 and no uid 0 line.
	assertEquals(0, s.run(new UserMgrExecCli(), "-K M -n All -t cmd -c /usr/bin/id -u 0"));

	assertEquals(0, s.run(new UserMgrProfCli(), "-K V -n All -l"));
	assertTrue(s.out, s.out.contains("Command:      /usr/bin/id"));
	assertTrue(s.out, s.out.contains("euid:      0"));
	assertFalse(s.out, s.out.contains(" uid:       0"));

	assertEquals(0, s.run(new UserMgrExecCli(), "-K X -n All -t cmd -c /usr/bin/id"));
	assertFalse(table("exec_attr").contains("/usr/bin/id"));
	// Adding a command to a rights profile that does not exist fails.
	assertEquals(2, s.run(new UserMgrExecCli(), "-K A -n NoSuchRight -t cmd -c /bin/ls"));
    }

    @Test
    public void deletingARightWithCommandsNeedsTheCommandsAuthorization()
	throws Exception {
	assertEquals(0, s.run(new UserMgrProfCli(), "-K A -n Builder -d Builds -m Builder.html"));
	assertEquals(0, s.run(new UserMgrExecCli(), "-K A -n Builder -t cmd -c /usr/bin/id -U 0"));

	File rights = new File(root, "rights");
	// The caller can write profiles but lacks solaris.profmgr.execattr.write, so deleting a
	// profile that still has commands must fail.
	ToolSession.write(rights, "*: solaris.admin.usermgr.read, solaris.profmgr.write\n");
	System.setProperty("console.rights", rights.getPath());
	assertEquals(2, s.run(new UserMgrProfCli(), "-K X -n Builder"));
	assertTrue(s.err, s.err.contains("solaris.profmgr.execattr.write"));
	// Neither table changes: the command and the profile are both still there after the refused
	// delete.
	assertTrue(table("exec_attr").contains("/usr/bin/id"));
	assertTrue(table("prof_attr").contains("Builder"));
    }
}
