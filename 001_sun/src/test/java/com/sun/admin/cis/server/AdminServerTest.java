package com.sun.admin.cis.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminUserContext;
import com.sun.admin.cis.service.authorization.AuthSetup;
import com.sun.admin.cis.service.logging.LogFilter;
import com.sun.admin.cis.service.logging.LogRecord;
import com.sun.admin.cis.service.logging.LogRecordHeader;
import com.sun.admin.cis.service.logging.LogServiceFactory;
import com.sun.admin.cis.service.security.AdminAuthenticationException;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.cis.service.security.SecurityToken;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The management server started from its main on a free port of this
 * host, with the File scope on a test root that holds one user, "admin",
 * made primary administrator by AuthSetup; clients log on over RMI.
 */
public class AdminServerTest {

    private static final String LOG_SERVICE =
	"com.sun.admin.cis.service.logging.LogServiceFactoryImpl";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File dir;
    private static String host;

    @BeforeClass
    public static void setUp() throws Exception {
	dir = tmp.getRoot();
	host = InetAddress.getLocalHost().getHostName();
	File root = new File(dir, "root");
	write(new File(root, "etc/passwd"), "admin:x:1000:1000::/home/admin:/bin/sh\n");
	write(new File(root, "etc/shadow"),
	    "admin:" + AdminSecurityUtil.createUnixPassword("secret") + ":19000::::::\n");
	write(new File(dir, "AdminServer.properties"),
	    "admin.directorytable.file.root=" + root.getPath() + "\n");
	System.setProperty("admin.server.properties", dir.getPath());

	write(new File(dir, "AuthAttr.properties"),
	    "solaris.*=All:AllSolAuthsHeader\n" +
	    "solaris.grant=Grant:PriAdmin\n");
	AuthSetup setup = new AuthSetup(new AdminMgmtScope("scope0", "file:/" + host + "/" + host));
	setup.setupData(new File(dir, "AuthAttr.properties").getPath());
	setup.setupAdmin("admin");

	write(new File(dir, "AdminScopes.properties"),
	    "server=file:/" + host + "/" + host + "\n");
	startServer("weak");
	startServer("digest");
    }

    private static void write(File f, String text) throws Exception {
	f.getParentFile().mkdirs();
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
    }

    // A server of the flavor on a free port, and the client settings to reach it
    private static void startServer(String flavor) throws Exception {
	ServerSocket s = new ServerSocket(0);
	int port = s.getLocalPort();
	s.close();
	String common =
	    "admin.server.name=AdminServer\n" +
	    "admin.server.port=" + port + "\n" +
	    "admin.security.auth.flavor=" + flavor + "\n" +
	    "admin.security.provider=SUN\n";
	write(new File(dir, flavor + "-server.properties"), common +
	    "admin.base.dir=" + dir.getPath() + "\n" +
	    "admin.service.1=" + LOG_SERVICE + "\n" +
	    "admin.logging.file.dir=" + new File(dir, flavor + "-log").getPath() + "\n" +
	    "admin.logging.syslog=off\n");
	write(new File(dir, flavor + "-client.properties"), common +
	    "admin.server.default=localhost\n" +
	    "admin.client.workdir=" + dir.getPath() + "\n");
	AdminServerImpl.main(new String[] {
	    new File(dir, flavor + "-server.properties").getPath() });
    }

    private static AdminSession session(String flavor, String password) throws Exception {
	AdminClientInfo aci = new AdminClientInfo(
	    new File(dir, flavor + "-client.properties").getPath());
	AdminMgmtScope scope = (AdminMgmtScope)aci.getMgmtScopeList().elementAt(0);
	return new AdminSession(aci, new AdminUserContext(0, "admin", password), scope);
    }

    private static void checkLogOn(String flavor) throws Exception {
	AdminSession s = session(flavor, "secret");
	s.connect();
	assertTrue(s.isConnected());
	assertTrue(s.getUserRights().contains("solaris.*"));
	s.close();

	try {
	    session(flavor, "wrong").connect();
	    fail("a wrong password was taken");
	} catch (AdminAuthenticationException e) {
	}
    }

    @Test
    public void weakLogOnChecksThePassword() throws Exception {
	checkLogOn("weak");
    }

    @Test
    public void digestLogOnChecksThePassword() throws Exception {
	checkLogOn("digest");
    }

    @Test
    public void getAppFactoryRefusesUnlistedClasses() throws Exception {
	AdminSession s = session("weak", "secret");
	s.connect();
	try {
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
	AdminSession s = session("weak", "secret");
	s.connect();
	s.writeLogRecord("LM_SYS_APP_NAME", 1, "LM_0004", "LM_0014", new String[] {"test"});
	LogServiceFactory log = (LogServiceFactory)s.getAppFactory(LOG_SERVICE);
	SecurityToken t = s.getSecurityToken();
	assertEquals(1, log.listLogFiles(t).length);

	LogFilter filter = new LogFilter();
	filter.setScopeFilter(LogFilter.NO_SCOPE);
	filter.setSeverity(1, -1, -1);
	Vector list = log.getList(t, 10, filter, 0, null);
	assertEquals(1, list.size());
	LogRecordHeader listed = (LogRecordHeader)list.elementAt(0);
	LogRecord read = log.readRecord(t, listed.getRecordId(), listed.getHashCode(), null);
	assertEquals("Unable to shut down the test factory.", read.getDetailedMesg(false));
	assertTrue(log.getNumRecords(t, null) > 1);

	// clearing the current file makes it the first backup
	log.clearLog(t, null);
	assertEquals(2, log.listLogFiles(t).length);
	assertEquals(0, log.getNumRecords(t, null));
	s.close();
    }
}
