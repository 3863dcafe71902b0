/*
 * Exercises the scheduler's client ServiceWrapper as ApplicationContext builds it over a
 * ToolSession, and checks what each call writes under the temporary root: crontab files for jobs
 * and etc/default/cron for the scheduler policy. One test takes a job from add through a schedule
 * change and a combined rename and change of owner, then deletes it. One reads the policy defaults
 * and writes them back. One points console.rights at a rights file and checks the authorization
 * bits the wrapper reports.
 */
package com.sun.admin.taskschedmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.admin.cis.common.IClientResource;
import com.sun.admin.taskschedmgr.cli.ToolSession;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskSchedulerCronData;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viperimpl.ToolContextImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the console tool does through its service wrapper: the jobs of the
 * add wizard, the properties dialog (rename and re-own) and delete, the
 * scheduler policies, and the job rights the menus are gated by.
 */
public class ServiceWrapperTest {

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
	System.clearProperty("console.rights");
    }

    private ServiceWrapper wrapper() throws Exception {
	// The anonymous resource supplies only the client Resources bundle that ApplicationContext
	// uses for its messages.
	IClientResource app = new IClientResource() {
	    public ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle(
		    "com.sun.admin.taskschedmgr.client.resources.Resources");
	    }
	};
	// The file scope on localhost matches ToolSession.run, and the wrapper's server clients come
	// from s.
	return new ApplicationContext(app, new ToolContextImpl(new AdminMgmtScope(
	    "file", null, "localhost", null))).getServiceWrapper(s);
    }

    private String read(String path) throws Exception {
	File f = new File(root, path);
	return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    @Test
    public void jobsAreAddedChangedRenamedReownedAndDeleted() throws Exception {
	ServiceWrapper w = wrapper();
	ScheduledTaskCronData job = new ScheduledTaskCronData();
	job.setName("nightly");
	job.setOwner("alice");
	job.setCommand("/usr/bin/backup");
	// (5, 23, 45) means day 5 at 23:45. It is written with the minute first, as "45 23 * * 5".
	job.setWeeklySchedule(5, 23, 45);
	w.addScheduledTaskCronData(job);
	assertEquals("#job: nightly\n45 23 * * 5 /usr/bin/backup\n",
	    read("var/spool/cron/crontabs/alice"));

	Vector all = w.getAllScheduledTaskCronData();
	assertEquals(1, all.size());
	ScheduledTaskCronData read = (ScheduledTaskCronData)all.elementAt(0);
	// Reading the crontab line back yields the weekly kind and day 5 again.
	assertEquals(ScheduledTaskCronData.SCHEDULE_TYPE_WEEKLY, read.getScheduleType());
	assertEquals(5, read.getDayOfTheWeek());

	// A fresh copy is edited, while the original job still names which entry to replace.
	ScheduledTaskCronData changed = w.getScheduledTaskCronData(job);
	// (1, 6, 0) means day 1 of each month at 6:00, which is written as "0 6 1 * *".
	changed.setMonthlySchedule(1, 6, 0);
	w.modifyScheduledTaskCronData(job, changed);
	assertEquals("#job: nightly\n0 6 1 * * /usr/bin/backup\n",
	    read("var/spool/cron/crontabs/alice"));

	ScheduledTaskCronData moved = w.getScheduledTaskCronData(job);
	moved.setName("monthly");
	moved.setOwner("root");
	// One modify both renames the job and gives it to root: it leaves alice's crontab and appears
	// under root with its schedule and command kept.
	w.modifyScheduledTaskCronData(job, moved);
	assertEquals("", read("var/spool/cron/crontabs/alice"));
	assertEquals("#job: monthly\n0 6 1 * * /usr/bin/backup\n",
	    read("var/spool/cron/crontabs/root"));

	// moved is passed because the job now has moved's name and owner, not the original job's.
	w.deleteScheduledTaskCronData(moved);
	assertEquals(0, w.getAllScheduledTaskCronData().size());
    }

    @Test
    public void policiesAreReadWithDefaultsAndWritten() throws Exception {
	ServiceWrapper w = wrapper();
	TaskSchedulerCronData p = w.getTaskSchedulerCronData();
	// Nothing has written etc/default/cron yet, so the defaults come back.
	assertEquals(false, p.getLoggingOn());
	assertEquals("/usr/bin", p.getUserPath());
	assertEquals("/usr/sbin:/usr/bin", p.getRootPath());
	p.setLoggingOn(true);
	p.setUserPath("/usr/bin:/opt/bin");
	w.setTaskSchedulerCronData(p);
	// Every key is written, including SUPATH, which was left unchanged.
	assertEquals("CRONLOG=YES\nPATH=/usr/bin:/opt/bin\nSUPATH=/usr/sbin:/usr/bin\n",
	    read("etc/default/cron"));
	assertTrue(w.getTaskSchedulerCronData().getLoggingOn());
    }

    @Test
    public void jobRightsGiveTheAuthorizationBits() throws Exception {
	File rights = new File(root, "rights");
	// Each line of the rights file gives a user, a colon and an authorization.
	ToolSession.write(rights, "alice: solaris.jobs.user\n");
	System.setProperty("console.rights", rights.getPath());
	ServiceWrapper w = wrapper();
	// solaris.jobs.user gives read and write of the user's own jobs, while the scheduler
	// properties can be read by anyone.
	assertEquals(WbemServiceWrapper.AUTH_READ_SELF | WbemServiceWrapper.AUTH_WRITE_SELF,
	    w.getScheduledJobsAuthorization());
	assertEquals(WbemServiceWrapper.AUTH_READ_ANY, w.getJobSchedulerPropertiesAuthorization());

	// A wildcard user with solaris.jobs.* grants every job right. A new wrapper is built before
	// checking again.
	ToolSession.write(rights, "*: solaris.jobs.*\n");
	w = wrapper();
	assertEquals(WbemServiceWrapper.AUTH_ALL, w.getScheduledJobsAuthorization());
    }
}
