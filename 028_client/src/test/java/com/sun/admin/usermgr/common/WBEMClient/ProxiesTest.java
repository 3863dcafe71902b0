/*
 * Tests GroupProxy against a temporary root. setUp points standin.root at the test folder, writes
 * one user and two groups, and opens a CIM client to localhost along with a file scope. The test
 * lists all groups with a null query. It then builds the query the group picker would use, through
 * GroupListFormatSQL and a GID-equals filter, and checks that only the matching group comes back.
 */
package com.sun.admin.usermgr.common.WBEMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.usermgr.common.GroupObj;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The group proxy and query the project manager's group picker uses,
 * against the account providers on a temporary standin.root.
 */
public class ProxiesTest {

    /**
     * Each test gets its own folder, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CIMClient client;
    private WbemMgmtScope scope;

    @Before
    public void setUp() throws Exception {
	File root = tmp.getRoot();
	// The property is set before the client is created and stays set for the rest of the JVM.
	System.setProperty("standin.root", root.getPath());
	// bob's primary group is 20 (other), but he is listed as a member only of staff.
	write(new File(root, "passwd"), "bob:x:1002:20:Bob:/export/home/bob:/bin/sh\n");
	write(new File(root, "shadow"), "bob:*LK*:::::::\n");
	write(new File(root, "group"), "staff::10:bob\nother::20:\n");
	client = new CIMClient(new CIMNameSpace("localhost"), new UserPrincipal("root"),
	    new PasswordCredential("x"));
	scope = new WbemMgmtScope("file", "localhost");
    }

    private static void write(File f, String s) throws Exception {
	FileWriter w = new FileWriter(f);
	w.write(s);
	w.close();
    }

    /**
     * Builds a list of one ATTR_EQUALS filter item joined with BOOLEAN_NULL.
     */
    private static ListProperties filter(String attribute, String value) throws Exception {
	Vector v = new Vector();
	v.addElement(new FilterItem(attribute, FilterItem.ATTR_EQUALS, value,
	    FilterItem.BOOLEAN_NULL));
	ListProperties lp = new ListProperties();
	lp.setFilters(v);
	return lp;
    }

    @Test
    public void groupsAreListedAllOrByQuery() throws Exception {
	GroupProxy gp = new GroupProxy();
	gp.init(client, scope);

	// A null query returns every group in table order, so staff comes first.
	Vector all = gp.getGroupList(null);
	assertEquals(2, all.size());
	GroupObj staff = (GroupObj) all.elementAt(0);
	assertEquals("staff", staff.getGroupName());
	// Members come from the last field of the group line.
	assertEquals("bob", staff.getGroupUsers()[0]);

	String q = new GroupListFormatSQL().formatQuery(
	    filter(ListProperties.USER_COLUMN_GID, "20"));
	Vector found = gp.getGroupList(q);
	assertEquals(1, found.size());
	assertEquals("other", ((GroupObj) found.elementAt(0)).getGroupName());
	assertTrue(((GroupObj) found.elementAt(0)).getGroupUsers().length == 0);
    }
}
