/*
 * Tests the batch job that adds several users from a serialized transfer file. A helper writes a
 * MultiUserXferObj to a temporary file, and the job is run either through main, given the admin
 * name, hashed password, scope and file path, or through its constructor. One test checks the
 * passwd lines, home directory, mailbox and removal of the file. The other checks that an unknown
 * scope raises UserException EXM_AMU3, adds no user and keeps the file.
 */
package com.sun.admin.usermgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.server.TestServer;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.usermgr.common.UserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The batch job of the add multiple users wizard, as the batchapp script
 * starts it: admin, hashed password, scope and transfer file.
 */
public class AsyncMultiUserTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both tests share one server and its files, so they use different name prefixes and starting
     * uids (stu from 2000, bad from 2100).
     */
    @BeforeClass
    public static void setUpServer() throws Exception {
	TestServer.setUpUserMgr(tmp.getRoot());
	TestServer.start();
    }

    // The transfer file the wizard writes for users named by a prefix
    private static File transferFile(String prefix, int count, String uid) throws Exception {
	MultiUserXferObj x = new MultiUserXferObj();
	x.addType = MultiUserXferObj.AMU_USER_NAME_PREFIX;
	x.numberUsers = count;
	x.namePrefix = prefix;
	x.userDescription = "batch";
	x.initialUserId = uid;
	// The transfer object carries only the hashed form of the wizard's password.
	x.hashPswd = AdminSecurityUtil.hashPassword("ab1cdef");
	x.priGid = "staff";
	x.hdirServer = TestServer.host;
	x.hdirPath = new File(TestServer.dir, "home").getPath();
	x.hdirAutomount = false;
	x.unixShell = "/bin/ksh";
	x.mailServer = TestServer.host;
	x.pswdExpireDate = "";
	x.pswdChangeDays = "";
	x.pswdAlertDays = "";
	x.pswdReuseDays = "";
	x.pswdIdleDays = "";
	x.userList = new Vector();
	// The file is made inside the class folder, so a file the job leaves behind is deleted with
	// the folder.
	File f = File.createTempFile("amudata", "", tmp.getRoot());
	ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
	out.writeObject(x);
	out.close();
	return f;
    }

    @Test
    public void batchJobAddsOneUserPerEntryAndDropsTheFile() throws Exception {
	// Prefix "stu", count 2 and first uid "2000" give stu1 with uid 2000 and stu2 with uid 2001,
	// as the assertions below expect.
	File data = transferFile("stu", 2, "2000");
	AsyncMultiUser.main(new String[] {"admin",
	    AdminSecurityUtil.hashPassword(TestServer.PASSWORD),
	    TestServer.scopeName(), data.getPath()});

	String home = new File(TestServer.dir, "home").getPath();
	// The expected gid field is 10 for the primary group staff.
	assertEquals("stu1:x:2000:10:batch:" + home + "/stu1:/bin/ksh",
	    TestServer.line("passwd", "stu1"));
	assertEquals("stu2:x:2001:10:batch:" + home + "/stu2:/bin/ksh",
	    TestServer.line("passwd", "stu2"));
	// the password given in the wizard is set
	assertTrue(TestServer.line("shadow", "stu2").split(":")[1].startsWith("$"));
	assertTrue(new File(home, "stu2/.profile").isFile());
	assertTrue(new File(TestServer.dir, "mail/stu2").isFile());
	// After a successful run the job removes the transfer file.
	assertFalse(data.exists());
    }

    @Test
    public void unknownScopeStopsTheJobBeforeAnyUser() throws Exception {
	File data = transferFile("bad", 1, "2100");
	try {
	    // The scope is checked in the constructor, so the failure comes before any user line is
	    // written.
	    new AsyncMultiUser("admin", AdminSecurityUtil.hashPassword(TestServer.PASSWORD),
		"nosuchscope", null, null, null, data.getPath());
	    fail("the job ran on an unknown scope");
	} catch (UserException e) {
	    assertEquals("EXM_AMU3", e.getKey());
	}
	assertEquals(null, TestServer.line("passwd", "bad1"));
	assertTrue(data.exists());
    }
}
