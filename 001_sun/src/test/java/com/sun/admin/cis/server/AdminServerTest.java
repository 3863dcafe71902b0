/*
 * Tests the management server over RMI in the digest and weak flavors, each started once for the
 * class in its own folder. Tests check log on with right and wrong passwords, and a 16 character
 * password under weak. Others check that only listed factory classes are handed out, and the log
 * service's listing, reading, clearing and size setting.
 */
package com.sun.admin.cis.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.service.logging.LogFilter;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogRecordHeader;
import com.sun.admin.cis.service.logging.LogServiceFactory;
import com.sun.admin.cis.service.security.AdminAuthenticationException;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.cis.service.security.SecurityToken;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The management server, one of each security flavor, started from its
 * main on a free port of this host, with the File scope on a test root
 * that holds one user, "admin", made primary administrator by AuthSetup;
 * clients log on over RMI.
 */
public class AdminServerTest {

    /**
     * Named as admin.service.1 in each server's settings, and the class name clients pass to
     * getAppFactory.
     */
    private static final String LOG_SERVICE =
	"com.sun.admin.cis.service.logging.LogServiceFactoryImpl";

    /**
     * A class rule, so one folder serves every test and both servers.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void setUp() throws Exception {
	// Each flavor gets its own free port and folder, so both servers run side by side.
	startServer("digest");
	startServer("weak");
    }

    // A server of the flavor, its settings in a folder of that name
    private static void startServer(String flavor) throws Exception {
	// The passwd line makes admin the only user, and the empty rights string leaves just solaris.*
	// and solaris.grant.
	TestServer.setUp(new File(tmp.getRoot(), flavor), flavor,
	    "admin:x:1000:1000::/home/admin:/bin/sh\n", "",
	    "admin.service.1=" + LOG_SERVICE + "\n");
	TestServer.start();
    }

    /**
     * TestServer keeps only the last folder set up in its static fields, so sessions here pass the
     * flavor's folder explicitly.
     */
    private static AdminSession session(String flavor, String password) throws Exception {
	return TestServer.session(new File(tmp.getRoot(), flavor), "admin", password);
    }

    private static void checkLogOn(String flavor) throws Exception {
	AdminSession s = session(flavor, TestServer.PASSWORD);
	assertTrue(s.isConnected());
	// As primary administrator, admin holds solaris.*.
	assertTrue(s.getUserRights().contains("solaris.*"));
	s.close();

	// Only AdminAuthenticationException is caught, so any other failure of a wrong password still
	// fails the test.
	try {
	    session(flavor, "wrong");
	    fail("a wrong password was taken");
	} catch (AdminAuthenticationException e) {
	}
    }

    @Test
    public void weakLogOnChecksThePassword() throws Exception {
	checkLogOn("weak");
    }

    @Test
    public void weakLogOnTakesAPasswordOf16Characters() throws Exception {
	String password = "abcdefghijklmnop";
	// ann is appended to the weak server's passwd and shadow with a hash of this 16 character
	// password, and logging on with it must be accepted.
	File etc = new File(tmp.getRoot(), "weak/root/etc");
	FileWriter w = new FileWriter(new File(etc, "passwd"), true);
	w.write("ann:x:1001:10::/home/ann:/bin/sh\n");
	w.close();
	w = new FileWriter(new File(etc, "shadow"), true);
	// The shadow line has the same shape TestServer writes for its own users.
	w.write("ann:" + AdminSecurityUtil.createUnixPassword(password) + ":19000::::::\n");
	w.close();
	AdminSession s = TestServer.session(new File(tmp.getRoot(), "weak"), "ann", password);
	assertTrue(s.isConnected());
	s.close();
    }

    @Test
    public void digestLogOnChecksThePassword() throws Exception {
	checkLogOn("digest");
    }

    @Test
    public void getAppFactoryRefusesUnlistedClasses() throws Exception {
	AdminSession s = session("weak", TestServer.PASSWORD);
	try {
	    // AdminFactoryImpl is a server class the settings do not list, so the server refuses it
	    // with AdminServerException.
	    s.getAppFactory("com.sun.admin.cis.server.AdminFactoryImpl");
	    fail("a class the server does not list was created");
	} catch (AdminServerException e) {
	}
	AdminFactory f = s.getAppFactory(LOG_SERVICE);
	assertEquals("Log Viewer", f.getAppName());
	assertTrue(f.isSingleton());
	s.close();
    }

    @Test
    public void logServiceListsReadsAndClears() throws Exception {
	AdminSession s = session("weak", TestServer.PASSWORD);
	// The argument "test" fills the detailed message that is read back below.
	s.writeLogRecord("LM_SYS_APP_NAME", 1, "LM_0004", "LM_0014", new String[] {"test"});
	LogServiceFactory log = (LogServiceFactory)s.getAppFactory(LOG_SERVICE);
	SecurityToken t = s.getSecurityToken();
	assertEquals(1, log.listLogFiles(t).length);

	LogFilter filter = new LogFilter();
	filter.setScopeFilter(LogFilter.NO_SCOPE);
	filter.setSeverity(1, -1, -1);
	// Only the record just written passes this filter, so the list has one entry.
	Vector list = log.getList(t, 10, filter, 0, null);
	assertEquals(1, list.size());
	LogRecordHeader listed = (LogRecordHeader)list.elementAt(0);
	// The record is fetched by the id and hash code taken from its listed header.
	LogRecord read = log.readRecord(t, listed.getRecordId(), listed.getHashCode(), null);
	assertEquals("Unable to shut down the test factory.", read.getDetailedMesg(false));
	// More than one record is counted, so the file holds records besides the one written here.
	assertTrue(log.getNumRecords(t, null) > 1);

	// clearing the current file makes it the first backup
	log.clearLog(t, null);
	// After clearing, there are two files: the emptied current one and its backup.
	assertEquals(2, log.listLogFiles(t).length);
	assertEquals(0, log.getNumRecords(t, null));
	s.close();
    }

    @Test
    public void logServiceKeepsALogSizeOf2048Megabytes() throws Exception {
	AdminSession s = session("weak", TestServer.PASSWORD);
	LogServiceFactory log = (LogServiceFactory)s.getAppFactory(LOG_SERVICE);
	// The size set through setProperties must come back unchanged from getLogFileSize.
	log.setProperties(s.getSecurityToken(), 2048, 0, null, null);
	assertEquals(2048, log.getLogFileSize(s.getSecurityToken()));
	s.close();
    }
}
