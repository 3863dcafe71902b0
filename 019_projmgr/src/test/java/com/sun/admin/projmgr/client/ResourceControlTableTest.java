/*
 * Builds a resource control tree table from a project's attribute strings and checks its rows: one
 * row per category (process, project, task), each control listed under its category, and the
 * threshold shown in column 1. The table is then refreshed with a new set of controls. A second
 * test checks that two thresholds are equal across time units.
 */
package com.sun.admin.projmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.admin.projmgr.common.ProjectObj;
import com.sun.admin.projmgr.common.ResourceControl;
import com.sun.admin.projmgr.common.ResourceControlParser;
import com.sun.admin.projmgr.common.ResourceControlValue;

import java.util.ResourceBundle;

import org.junit.Test;

/**
 * The resource controls tab's tree table: categories with their controls as
 * rows, refreshed when the controls change.
 */
public class ResourceControlTableTest {

    @Test
    public void showsControlsUnderTheirCategories() throws Exception {
	ResourceBundle bundle = ResourceBundle.getBundle(
	    "com.sun.admin.projmgr.client.resources.Resources");
	ProjectObj p = new ProjectObj("builds");
	p.setProjectAttributes(new String[] {"task.max-lwps=(privileged,100,deny)"});
	TreeTable table = new TreeTable(new ResourceControlTreeTableModel(bundle,
	    p.getProjectAttributeObjs()));
	// process, project, task and the control under task
	assertEquals(4, table.getRowCount());
	assertEquals("task", table.getValueAt(2, 0));
	assertEquals("task.max-lwps", table.getValueAt(3, 0));
	assertTrue(String.valueOf(table.getValueAt(3, 1)).indexOf("100") >= 0);

	// The new attributes add a process control and raise the task limit from 100 to 200.
	p.setProjectAttributes(new String[] {"process.max-file-descriptor=(basic,256,deny)",
	    "task.max-lwps=(privileged,200,deny)"});
	ResourceControl[] rctls = p.getProjectAttributeObjs();
	table.refreshData(rctls);
	// Rows are now process, process.max-file-descriptor, project, task and task.max-lwps. That
	// gives 5 rows, with index 1 the new process control and index 4 the task control showing 200.
	assertEquals(5, table.getRowCount());
	assertEquals("process.max-file-descriptor", table.getValueAt(1, 0));
	assertTrue(String.valueOf(table.getValueAt(4, 1)).indexOf("200") >= 0);
    }

    @Test
    public void comparesTimeThresholdsInAnyUnits() throws Exception {
	ResourceControlParser parser = new ResourceControlParser();
	// The next assertion expects 1ks to equal 1000s, so the k suffix is taken as a factor of 1000
	// before values are compared.
	ResourceControlValue ks = parser.parseValue(
	    "task.max-cpu-time=(privileged,1ks,deny)").getValueAt(0);
	// the values dialog refuses a threshold equal to one the control has
	assertTrue(ks.equals((Object)parser.parseValue(
	    "task.max-cpu-time=(privileged,1000s,deny)").getValueAt(0)));
	// A 0s threshold differs from 1ks, so equality compares the scaled numbers and not just the
	// control and action.
	assertFalse(ks.equals((Object)parser.parseValue(
	    "task.max-cpu-time=(privileged,0s,deny)").getValueAt(0)));
    }
}
