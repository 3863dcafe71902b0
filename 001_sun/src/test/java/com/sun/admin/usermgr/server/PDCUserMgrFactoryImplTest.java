package com.sun.admin.usermgr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.server.TestServer;
import com.sun.admin.usermgr.client.NTContextDialog;
import com.sun.admin.usermgr.client.UserMgrClient;
import com.sun.admin.usermgr.common.PDCPasswordAttr;
import com.sun.admin.usermgr.common.UserObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Properties;

import ntdomain.Domain;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The NT domain path: after the NT domain log-on the desktop's user adds,
 * changes and deletes reach the domain through PDCUserMgrFactoryImpl and
 * the domain's net command line (the stand-in, installed under the test
 * folder).  The management server runs in its own process, so that the
 * stand-in's pkginfo is on its PATH.
 */
public class PDCUserMgrFactoryImplTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Process server;
    private static UserMgrClient client;

    @BeforeClass
    public static void setUp() throws Exception {
	TestServer.setUpUserMgr(tmp.getRoot());
	File standin = new File(TestServer.dir, "standin");
	System.setProperty("standin.root", standin.getPath());
	File netDir = new File(TestServer.dir, "ntdomain");
	ntdomain.Net.main(new String[] {"-install", netDir.getPath()});
	// the domain's administrator, and a user who is none
	NTNativeAPI api = new NTNativeAPI();
	api.jniAddUserToDomain("admin", TestServer.PASSWORD);
	api.jniSetPrimaryGroup("admin", "Domain Admins");
	api.jniAddUserToDomain("bob", TestServer.PASSWORD);

	ProcessBuilder pb = new ProcessBuilder(
	    System.getProperty("java.home") + "/bin/java",
	    "-cp", System.getProperty("java.class.path"),
	    "-Dadmin.server.properties=" + TestServer.dir.getPath(),
	    "-Dstandin.root=" + standin.getPath(),
	    "com.sun.admin.cis.server.AdminServerImpl",
	    new File(TestServer.dir, "AdminServer.properties").getPath());
	pb.environment().put("PATH", netDir.getPath() + ":" + System.getenv("PATH"));
	pb.redirectErrorStream(true);
	server = pb.start();
	BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
	String line;
	while ((line = out.readLine()) != null && line.indexOf("is ready") < 0)
	    ;
	if (line == null)
	    fail("the management server did not start");

	client = UserMgrClient.instance();
	client.setUpConnection(TestServer.logOn("admin"));
	NTContextDialog.setLogOnPDC("admin", TestServer.PASSWORD, TestServer.host);
    }

    @AfterClass
    public static void stopServer() {
	// the NT domain log-off of the user menu, for the tests after this one
	client.setPDCSession(null);
	client.setPDCFactoryHandle(null);
	if (server != null)
	    server.destroy();
    }

    // A user of both the File scope and the domain, as the add user wizard builds it
    private static UserObj newUser(String name, String uid) {
	UserObj u = TestServer.newUser(client, name, uid, "ab1cdef");
	// any type but the plain one is added to the domain too
	u.setUserType("NT domain");
	PDCPasswordAttr pdc = new PDCPasswordAttr();
	pdc.setPWDRequired(true);
	u.setPDCPasswordAttr(pdc);
	return client.setUpPDCPassword("ab1cdef", u);
    }

    @Test
    public void onlyADomainAdministratorLogsOn() throws Exception {
	assertTrue(client.getPDCFactoryHandle() != null);
	assertTrue(client.verifyPDCUser("admin", TestServer.PASSWORD));
	assertFalse(client.verifyPDCUser("bob", TestServer.PASSWORD));
	assertFalse(client.verifyPDCUser("admin", "wrong1x"));
    }

    @Test
    public void aUserWhoIsNoDomainAdministratorIsNotLoggedOn() throws Exception {
	try {
	    NTContextDialog.setLogOnPDC("bob", TestServer.PASSWORD, TestServer.host);
	    fail("bob was logged on to the domain");
	} catch (Exception e) {
	    assertNull(client.getPDCFactoryHandle());
	} finally {
	    NTContextDialog.setLogOnPDC("admin", TestServer.PASSWORD, TestServer.host);
	}
    }

    @Test
    public void userAddChangeAndDeleteReachTheDomain() throws Exception {
	client.addUser(newUser("nina", "3000"));
	Properties nina = Domain.getUser("nina");
	assertEquals("nina test", nina.getProperty("Comment"));
	assertTrue(Domain.checkPassword(nina, "ab1cdef"));
	assertTrue(TestServer.line("passwd", "nina") != null);

	UserObj old = client.getFullAttributes(new UserObj("nina"));
	UserObj changed = (UserObj)old.clone();
	changed.setUserDescription("Nina N.");
	client.modifyUser(old, changed);
	assertEquals("Nina N.", Domain.getUser("nina").getProperty("Comment"));

	client.deleteUser(client.getFullAttributes(new UserObj("nina")));
	assertNull(Domain.getUser("nina"));
	assertNull(TestServer.line("passwd", "nina"));
    }
}
