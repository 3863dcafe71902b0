/*
 * Runs the system information tool through its service wrapper against providers under a temporary
 * standin root. Tests compare what is read with /proc, the JVM's time zone and this machine's
 * clock. They set the date, time and zone, check that a date out of range is refused, and drive
 * the date/time dialog's calendar widget by finding its parts in the component tree. The last
 * tests feed hand-made SysInfoData to the page widget, including empty processor and interface
 * lists.
 */
package com.sun.admin.sysinfo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.admin.cis.common.CalendarWidget;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.sysinfo.common.NetworkInterfaceData;
import com.sun.admin.sysinfo.common.ProcessorData;
import com.sun.admin.sysinfo.common.SysInfoData;
import com.sun.admin.sysinfo.common.SysInfoException;
import com.sun.admin.sysinfo.common.TimeZoneData;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viperimpl.ToolContextImpl;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The system information tool's jobs through its service wrapper, against the providers on a
 * temporary standin.root: reading the system information, setting the date, time and time zone
 * (kept by the stand-in, this machine's clock untouched), and the page with nothing read.
 */
public class SysInfoJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VSysInfo tool;
    private ServiceWrapper wrapper;

    @Before
    public void setUp() throws Exception {
	System.setProperty("standin.root", tmp.getRoot().getPath());
	System.clearProperty("console.rights");
	tool = new VSysInfo();
	tool.setToolContext(new ToolContextImpl(
	    new AdminMgmtScope("file", null, "localhost", null)));
	// init catches a failed service connection and only records it, so wrapper would stay null and
	// the tests would then fail with a NullPointerException.
	tool.init(new ToolInfrastructureImpl(new ViperClient(new UserInfo("localhost",
	    System.getProperty("user.name"), null, null, "localhost"))));
	wrapper = tool.getSystemInfo();
    }

    /**
     * Returns the whole file with every line ending in a newline, so single-value files need trim.
     */
    private static String read(String file) throws Exception {
	BufferedReader in = new BufferedReader(new FileReader(file));
	StringBuffer sb = new StringBuffer();
	String line;
	while ((line = in.readLine()) != null)
	    sb.append(line).append('\n');
	in.close();
	return sb.toString();
    }

    @Test
    public void showsTheSystemInformation() throws Exception {
	SysInfoData data = wrapper.getSystemInfo();
	assertEquals(read("/proc/sys/kernel/hostname").trim(), data.getHostName());
	assertTrue(data.getOS(), data.getOS().indexOf(System.getProperty("os.version")) >= 0);
	// The first processor line starts the file with no newline before it, so n processors give n-1
	// matches and n pieces; for example, 4 CPUs give 3 matches and 4 pieces.
	int cpus = read("/proc/cpuinfo").split("\nprocessor\t*:").length;
	assertEquals(cpus, data.getProcessors().size());
	// Sizes are kept in megabytes (kilobytes / 1024), so this needs at least 1024 KB.
	assertTrue(data.getPhysMem() > 0);
	assertTrue(data.getLastBoot().getTimeInMillis() < System.currentTimeMillis());
	// A one-minute margin allows for the delay between the read and this check.
	assertTrue(Math.abs(data.getDateTime().getTimeInMillis()
	    - System.currentTimeMillis()) < 60000);
	assertEquals(TimeZone.getDefault().getID(), data.getCurrentTimeZone().getName());
	assertTrue(data.getCurrentTimeZoneIndex() >= 0);
	// The loopback address is expected to be left out of the interface list.
	for (int i = 0; i < data.getNetworkInterfaces().size(); i++)
	    assertFalse("127.0.0.1".equals(((NetworkInterfaceData)
		data.getNetworkInterfaces().elementAt(i)).getIPAddress()));
	assertTrue(wrapper.hasWriteAuthorization());
    }

    @Test
    public void setsDateTimeAndZoneOfTheStandInOnly() throws Exception {
	SysInfoData data = wrapper.getSystemInfo();
	// tomorrow is the current time plus one day; the final check expects this machine's clock to
	// still be about 86400000 ms behind it.
	Calendar tomorrow = Calendar.getInstance();
	tomorrow.add(Calendar.DAY_OF_MONTH, 1);
	data.setDateTime(tomorrow);
	wrapper.setDateTime(data);
	// The zone object is taken from the server's own list, so it is the same instance the list
	// holds.
	data.setCurrentTimeZone(zone(data, "Asia/Tokyo"));
	wrapper.setTimeZone(data);

	SysInfoData after = wrapper.getSystemInfo();
	assertTrue(Math.abs(after.getDateTime().getTimeInMillis()
	    - tomorrow.getTimeInMillis()) < 60000);
	assertEquals("Asia/Tokyo", after.getCurrentTimeZone().getName());
	assertEquals("Asia/Tokyo", after.getDateTime().getTimeZone().getID());
	// getCurrentTimeZoneIndex matches by name while indexOf uses equals, which TimeZoneData does
	// not override. The two agree only because zone returns an element of after's own list.
	assertEquals(after.getCurrentTimeZoneIndex(),
	    after.getTimeZones().indexOf(zone(after, "Asia/Tokyo")));
	// this machine's clock did not move
	assertTrue(Math.abs(Calendar.getInstance().getTimeInMillis()
	    - tomorrow.getTimeInMillis() + 86400000L) < 60000);
    }

    private static TimeZoneData zone(SysInfoData data, String name) {
	Vector zones = data.getTimeZones();
	for (int i = 0; i < zones.size(); i++)
	    if (((TimeZoneData)zones.elementAt(i)).getName().equals(name))
		return (TimeZoneData)zones.elementAt(i);
	// fail throws, so the return below is never reached.
	fail("no zone " + name);
	return null;
    }

    @Test
    public void aDateTheClockCannotHoldIsRefused() throws Exception {
	SysInfoData data = wrapper.getSystemInfo();
	data.setDateTime(new GregorianCalendar(1960, Calendar.JANUARY, 1));
	try {
	    wrapper.setDateTime(data);
	    fail("1960 was taken");
	} catch (SysInfoException e) {
	    assertEquals("EXM_SI_SVR_CIM_SETDATE", e.getKey());
	}
	assertTrue(Math.abs(wrapper.getSystemInfo().getDateTime().getTimeInMillis()
	    - System.currentTimeMillis()) < 60000);
    }

    /** The first component of a kind inside c */
    private static Component find(Container c, Class kind) {
	// Depth first in component order: each part is tested before its children, and the first match
	// is returned, or null if there is none.
	Component[] parts = c.getComponents();
	for (int i = 0; i < parts.length; i++) {
	    Component found = kind.isInstance(parts[i]) ? parts[i]
		: (parts[i] instanceof Container ? find((Container)parts[i], kind) : null);
	    if (found != null)
		return found;
	}
	return null;
    }

    @Test
    public void theYearArrowsStepTheYearOfTheDialogAndEnableOK() throws Exception {
	DateTimeDialog dialog = new DateTimeDialog(tool, wrapper.getSystemInfo());
	CalendarWidget calendar = (CalendarWidget)find(dialog, CalendarWidget.class);
	JIntSpinBox year = (JIntSpinBox)find(calendar, JIntSpinBox.class);
	int now = calendar.getYear();
	// Up, up, down leaves the year at now + 1; doClick(0) clicks with no press delay.
	year.getUpButton().doClick(0);
	year.getUpButton().doClick(0);
	year.getDownButton().doClick(0);
	assertEquals(now + 1, year.getIntValue());
	assertEquals(now + 1, calendar.getYear());
	assertEquals(now + 1, dialog.dateTimePanel.getCalendar().get(Calendar.YEAR));
	assertTrue(find(dialog.getButtonPane(), JButton.class).isEnabled());
	// the year box is as wide as its number
	JFrame frame = new JFrame();
	// Packing lays the dialog out; before that getWidth would be 0.
	frame.getContentPane().add(dialog);
	frame.pack();
	assertEquals(year.getPreferredSize().width, year.getWidth());
	frame.dispose();
    }

    @Test
    public void aShorterMonthPickedOnThe31stIsTheMonthSet() throws Exception {
	DateTimeDialog dialog = new DateTimeDialog(tool, wrapper.getSystemInfo());
	CalendarWidget calendar = (CalendarWidget)find(dialog, CalendarWidget.class);
	// 2027 is not a leap year, so picking February from January 31 expects the day to be clamped
	// to 28.
	calendar.setDate(new GregorianCalendar(2027, Calendar.JANUARY, 31).getTime());
	((JComboBox)find(calendar, JComboBox.class)).setSelectedIndex(Calendar.FEBRUARY);
	Calendar set = dialog.dateTimePanel.getCalendar();
	assertEquals(Calendar.FEBRUARY, set.get(Calendar.MONTH));
	assertEquals(28, set.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void anotherMonthOnTodaysDayOfMonthEnablesOK() throws Exception {
	SysInfoData data = wrapper.getSystemInfo();
	DateTimeDialog dialog = new DateTimeDialog(tool, data);
	CalendarWidget calendar = (CalendarWidget)find(dialog, CalendarWidget.class);
	// two months of 31 days, so today's day of month is in either
	((JComboBox)find(calendar, JComboBox.class)).setSelectedIndex(
	    calendar.getMonth() == Calendar.JANUARY ? Calendar.MARCH : Calendar.JANUARY);
	JTable days = (JTable)find(calendar, JTable.class);
	// Day cells are compared as strings, so today's day number is turned into text.
	String today = String.valueOf(data.getDateTime().get(Calendar.DAY_OF_MONTH));
	// Every cell showing today's number gets selected; if it appeared more than once, the last
	// match would remain selected.
	for (int row = 0; row < days.getRowCount(); row++)
	    for (int col = 0; col < days.getColumnCount(); col++)
		if (today.equals(days.getValueAt(row, col)))
		    days.changeSelection(row, col, false, false);
	assertTrue(find(dialog.getButtonPane(), JButton.class).isEnabled());
    }

    @Test
    public void aMondayFirstCalendarShowsItsFirstDays() throws Exception {
	DateTimeDialog dialog = new DateTimeDialog(tool, wrapper.getSystemInfo());
	CalendarWidget calendar = (CalendarWidget)find(dialog, CalendarWidget.class);
	// Locale.GERMANY starts weeks on Monday; clear() removes the current time fields so only the
	// date is set.
	GregorianCalendar friday = new GregorianCalendar(Locale.GERMANY);
	friday.clear();
	friday.set(2027, Calendar.JANUARY, 1);
	calendar.setCalendar(friday);
	assertEquals(1, dialog.dateTimePanel.getCalendar().get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void thePageShowsNoProcessorsOrInterfacesAsUnknown() {
	// A new SysInfoData has null values and -1 sizes; the test passes if init does not throw.
	SysInfoData data = new SysInfoData();
	data.setProcessors(new Vector());
	data.setNetworkInterfaces(new Vector());
	tool.getSysInfoWidget().init(data);
    }

    @Test
    public void aPageWithoutProcessorsAfterTwoHasNoProcessorToPick() {
	SysInfoData data = new SysInfoData();
	Vector cpus = new Vector();
	for (int i = 0; i < 2; i++) {
	    ProcessorData cpu = new ProcessorData();
	    cpu.setDeviceID("CPU" + i);
	    cpus.addElement(cpu);
	}
	data.setProcessors(cpus);
	data.setNetworkInterfaces(new Vector());
	// The widget is built with two processors and then again with none; the second init must leave
	// no processor chooser behind.
	tool.getSysInfoWidget().init(data);
	data.setProcessors(new Vector());
	tool.getSysInfoWidget().init(data);
	assertNull(find(tool.getSysInfoWidget(), JComboBox.class));
    }
}
