/*
 * Runs the project tool's jobs against a project database under a temporary standin.root. The
 * tests list, add, modify, rename and delete projects, check the error keys for refused changes,
 * and check read and write rights. They also check the member picker's filtering and the output of
 * ProxyTest. Each test starts from a database expected to hold five projects, with default at ID
 * 3.
 */
package com.sun.admin.projmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.projmgr.common.ProjectObj;
import com.sun.admin.projmgr.common.ResourceControl;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The project tool's jobs on a project database in a temporary standin.root,
 * through the tool's service wrapper and the project provider.
 */
public class ProjectJobsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The service wrapper of a tool built fresh for each test.
     */
    private ServiceWrapper projects;

    static VProjMgr newTool() throws Exception {
	VProjMgr tool = new VProjMgr();
	tool.setToolContext(new ToolContextImpl(new AdminMgmtScope(
	    AdminMgmtScope.FILE, null, "localhost", "localhost")));
	tool.init(new ToolInfrastructureImpl(new ViperClient(new UserInfo(
	    "localhost", System.getProperty("user.name"), null, null, "localhost"))));
	return tool;
    }

    @Before
    public void setUp() throws Exception {
	// Set before the tool is built, so every test works on its own temporary database.
	System.setProperty("standin.root", temp.getRoot().getPath());
	projects = newTool().getProjMgr();
    }

    @After
    public void tearDown() {
	// Cleared here because rightsGrantReadingAndWriting sets the property without a finally block.
	System.clearProperty("console.rights");
    }

    /**
     * Looks the project up by name in the list, then returns the getAllMembers result for it.
     * Returns null when no name matches.
     */
    private ProjectObj project(String name) throws Exception {
	Vector all = projects.getAllProjects();
	for (int i = 0; i < all.size(); i++) {
	    ProjectObj p = (ProjectObj)all.elementAt(i);
	    if (p.getProjectName().equals(name))
		return projects.getAllMembers(p);
	}
	return null;
    }

    private ProjectObj newProject(String name) throws Exception {
	ProjectObj p = new ProjectObj(name);
	// The ID comes from getNextProjectID. The tests expect 100 for the first project added and 101
	// afterwards.
	p.setProjectID(projects.getNextProjectID());
	p.setProjectDescription("Nightly builds");
	p.setProjectUsers(new String[] {"alice", "bob"});
	p.setProjectGroups(new String[] {"staff"});
	p.setProjectAttributes(new String[] {"task.max-lwps=(privileged,100,deny)"});
	projects.addProject(p);
	return p;
    }

    @Test
    public void listsTheSystemProjects() throws Exception {
	Vector all = projects.getAllProjects();
	assertEquals(5, all.size());
	ProjectObj p = project("default");
	assertEquals("3", p.getProjectID());
	assertEquals("", p.getProjectDescription());
    }

    @Test
    public void addsAProjectWithMembersAndControls() throws Exception {
	newProject("builds");
	ProjectObj p = project("builds");
	assertEquals("100", p.getProjectID());
	assertEquals("Nightly builds", p.getProjectDescription());
	assertEquals(Arrays.asList(new String[] {"alice", "bob"}),
	    Arrays.asList(p.getProjectUsers()));
	assertEquals(Arrays.asList(new String[] {"staff"}), Arrays.asList(p.getProjectGroups()));
	ResourceControl[] rctls = p.getProjectAttributeObjs();
	assertEquals(1, rctls.length);
	assertEquals("task.max-lwps", rctls[0].getName());
	assertEquals("101", projects.getNextProjectID());
    }

    @Test
    public void modifiesAndRenames() throws Exception {
	newProject("builds");
	ProjectObj old = project("builds");
	ProjectObj renamed = (ProjectObj)old.clone();
	renamed.setProjectName("nightly");
	renamed.setProjectDescription("Nightly and weekly builds");
	renamed.setProjectUsers(new String[] {"carol"});
	// modifyProject takes the new object first and the old one second. The rename keeps ID 100 and
	// leaves no project under the old name.
	projects.modifyProject(renamed, old);
	assertNull(project("builds"));
	ProjectObj p = project("nightly");
	assertEquals("100", p.getProjectID());
	assertEquals("Nightly and weekly builds", p.getProjectDescription());
	assertEquals(Arrays.asList(new String[] {"carol"}), Arrays.asList(p.getProjectUsers()));

	ProjectObj changed = (ProjectObj)p.clone();
	// An empty array clears all groups; the project then reads back with zero groups.
	changed.setProjectGroups(new String[0]);
	projects.modifyProject(changed, p);
	assertEquals(0, project("nightly").getProjectGroups().length);
    }

    @Test
    public void deletes() throws Exception {
	newProject("builds");
	projects.deleteProject(project("builds"));
	assertNull(project("builds"));
	// Deleting the added project brings the count back to the original five.
	assertEquals(5, projects.getAllProjects().size());
    }

    @Test
    public void refusesWhatCannotBe() throws Exception {
	newProject("builds");
	try {
	    // Adding the same name a second time is refused with EXM_PROJ_DUP_NAME.
	    newProject("builds");
	    fail("added a project twice");
	} catch (AdminException e) {
	    assertEquals("EXM_PROJ_DUP_NAME", e.getKey());
	}
	try {
	    projects.deleteProject(new ProjectObj("nosuch"));
	    fail("deleted a missing project");
	} catch (AdminException e) {
	    assertEquals("EXM_PROJ_DEL_UNEXP", e.getKey());
	    // Deleting an unknown project gives EXM_PROJ_DEL_UNEXP, with CIM_ERR_NOT_FOUND in its
	    // message.
	    assertTrue(e.getLocalizedMessage().indexOf("CIM_ERR_NOT_FOUND") >= 0);
	}
	ProjectObj old = project("builds");
	ProjectObj renamed = (ProjectObj)old.clone();
	renamed.setProjectName("default");
	try {
	    projects.modifyProject(renamed, old);
	    fail("renamed a project to default");
	} catch (AdminException e) {
	    // default is a reserved name, so the rename is refused.
	    assertEquals("EXM_DEF_RESV", e.getKey());
	}
	renamed.setProjectName("system");
	try {
	    projects.modifyProject(renamed, old);
	    fail("renamed a project to one that exists");
	} catch (AdminException e) {
	    // system is an existing project, so this rename is refused with EXM_DUP_PROJ.
	    assertEquals("EXM_DUP_PROJ", e.getKey());
	}
	// Neither refused rename changed the original project.
	assertNotNull(project("builds"));
    }

    @Test
    public void rightsGrantReadingAndWriting() throws Exception {
	File rights = temp.newFile("rights");
	FileWriter w = new FileWriter(rights);
	w.write("*: solaris.project.read\n");
	w.close();
	System.setProperty("console.rights", rights.getPath());
	ServiceWrapper reader = newTool().getProjMgr();
	// solaris.project.read grants reading but not writing. The wildcard solaris.project.* written
	// next grants writing.
	assertTrue(reader.hasReadAuthorization());
	assertFalse(reader.hasWriteAuthorization());
	w = new FileWriter(rights);
	w.write("*: solaris.project.*\n");
	w.close();
	assertTrue(newTool().getProjMgr().hasWriteAuthorization());
    }

    @Test
    public void memberPickerFiltersAndShowsAll() throws Exception {
	// The passwd and group files are written under the standin root before the tool is built. The
	// picker therefore starts with all three users.
	FileWriter w = new FileWriter(new File(temp.getRoot(), "passwd"));
	w.write("alice:x:1001:100:Alice:/home/alice:/bin/sh\n" +
	    "albert:x:1002:100:Albert:/home/albert:/bin/sh\n" +
	    "bob:x:1003:100:Bob:/home/bob:/bin/sh\n");
	w.close();
	w = new FileWriter(new File(temp.getRoot(), "group"));
	w.write("staff:x:100:\n");
	w.close();
	VProjMgr tool = newTool();
	String users = tool.getResourceBundle().getString("proj_users");
	MemSelFilterPanel picker = new MemSelFilterPanel(tool, new Vector(), new Vector(),
	    users, "filter_user_name");
	assertEquals(3, picker.getMemSelct().getInItems().size());
	Vector filters = new Vector();
	// operator 1: the name contains the value
	filters.addElement(new com.sun.admin.cis.common.FilterItem("filter_user_name", 1, "al", 1));
	com.sun.admin.cis.common.ListProperties lp = new com.sun.admin.cis.common.ListProperties();
	lp.setFilters(filters);
	picker.setUpInitialFilter(lp);
	Vector in = picker.getMemSelct().getInItems();
	// The filter value al matches alice and albert but not bob.
	assertEquals(2, in.size());
	assertTrue(in.contains("alice") && in.contains("albert"));
    }

    @Test
    public void proxyTestListsTheProjects() throws Exception {
	PrintStream out = System.out;
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	// Captures System.out, and the finally block restores it whatever ProxyTest throws.
	System.setOut(new PrintStream(bytes, true));
	try {
	    com.sun.admin.projmgr.client.WBEMClient.ProxyTest.main(
		new String[] {"localhost", System.getProperty("user.name"), ""});
	} finally {
	    System.setOut(out);
	}
	String listing = bytes.toString();
	// The listing must name the group.staff project and contain no Exception text.
	assertTrue(listing, listing.indexOf("Project name:  group.staff") >= 0);
	assertTrue(listing, listing.indexOf("Exception") < 0);
    }
}
