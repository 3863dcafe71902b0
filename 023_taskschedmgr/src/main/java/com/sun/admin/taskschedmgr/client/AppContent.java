/*
 * Builds and maintains the task scheduler's result pane: a root VScopeNode whose children each
 * carry one ScheduledTaskCronData as payload, with the inherited data cache kept in step with
 * those children. Tasks are added by offerNew, refresh() and refresh(task, ADD_NODE), which all go
 * through appendToResultsPane, and are removed by removeFromResultsPane. Each change fires a
 * "vconsole.updatescope" event on treeNode so the console redraws the scope. deleteSelected asks
 * for confirmation, then deletes on a background thread that drives a progress panel and calls
 * refresh(task, DELETE_NODE) for each task. The class also opens the about, add-task, details and
 * policy windows, and stores and replays the sort column through console properties.
 */
package com.sun.admin.taskschedmgr.client;

import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.ProgressPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.taskschedmgr.common.ScheduledTaskCronData;
import com.sun.admin.taskschedmgr.common.TaskSchedulerUtility;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VAboutBox;
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.console.gui.VFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class AppContent extends Content {
    public static final String NAME_COLUMN = "name_col";
    public static final String SCHED_COLUMN = "sched_col";
    public static final String COMMAND_COLUMN = "command_col";
    public static final String OWNER_COLUMN = "owner_col";
    public static final String NEXTRUN_COLUMN = "nextrun_col";
    public static final String STATUS_COLUMN = "status_col";
    /**
     * Codes accepted by refresh(task, int); any other value changes no nodes but still sets
     * bRefresh.
     */
    public static final int DELETE_NODE = 1;
    public static final int ADD_NODE = 2;

    /**
     * Each row pairs a column key with an Integer and is handed to the inherited
     * constructColumnHeaders; rows are passed in this order.
     */
    private final Object [][] columnHeaderConfig = {
	{SCHED_COLUMN, new Integer(16)},
	{COMMAND_COLUMN, new Integer(16)},
	{OWNER_COLUMN, new Integer(16)},
	{NEXTRUN_COLUMN, new Integer(16)},
	{STATUS_COLUMN, new Integer(16)}
    };
    private ResourceBundle bundle;
    /**
     * Built from the runtime class name, e.g.
     * "com.sun.admin.taskschedmgr.client.AppContent.sortPreferences", so a subclass gets its own
     * property key.
     */
    private String sortPreferencesKey;
    private TaskSchedulerUtility taskUtil = null;
    private VScopeNode rootNode = null;
    /**
     * Static and filled lazily by getColumnHeaders, so the headers built by the first instance are
     * reused by every later instance.
     */
    private static String columnHeaders[][] = null;

    private ListProperties listProperties = null;

    private ImageIcon smallSchedIcon;
    private ImageIcon largeSchedIcon;

    public AppContent(VTaskSchedMgr application) {
	super(application);
	// The root starts empty with headers, menu bar and tool bar; clear() rebuilds a root the same
	// way.
	rootNode = new VScopeNode();
	rootNode.setColumnHeaders(getColumnHeaders());
	rootNode.setMenuBar(application.getMenuBar());
	rootNode.setToolBar(application.getToolBar());
	bundle = application.getResourceBundle();
	sortPreferencesKey = getClass().getName() + ".sortPreferences";
	taskUtil = new TaskSchedulerUtility(bundle);
	smallSchedIcon = application.loadImageIcon(
	    "sched_task_object_16.gif");

	largeSchedIcon = application.loadImageIcon(
	    "sched_task_32.gif");
    }

    /**
     * shows about box
     *
     */
    public void aboutBox() {
	VDialog aboutDialog = new VDialog(theApp.getFrame(), true);
	VAboutBox box = new VAboutBox();
	box.setTitle(ResourceStrings.getString(bundle, "about_box_banner") +
	    ResourceStrings.getString(bundle, "VERSION"));
	box.setDescription(
	    ResourceStrings.getString(bundle, "CopyrightMsg") + "\n\n" +
		ResourceStrings.getString(bundle, "AboutLegal") + "\n\n" +
		ResourceStrings.getString(bundle, "AboutLegal1") + "\n\n" +
		ResourceStrings.getString(bundle, "AboutLegal2") + "\n\n");

	// Grows the box's minimum height by two text lines of its own font, e.g. a font height of 15
	// pixels adds 30 pixels.
	int lines = 2;
	Dimension minimumSize = box.getMinimumSize();
	FontMetrics metrics =
	    box.getFontMetrics(box.getFont());
	minimumSize.height += lines * metrics.getHeight();
	box.setMinimumSize(minimumSize);
	// The box is attached to the dialog and placed in its content pane before pack(), so pack()
	// sizes the dialog around the box.
	box.setContainer(aboutDialog);
	// Put the box in a dialog
	aboutDialog.setTitle(
	    ResourceStrings.getString(bundle, "about_box_title"));
	aboutDialog.getContentPane().setLayout(new BorderLayout());
	aboutDialog.getContentPane().add(box, BorderLayout.CENTER);
	aboutDialog.pack();


	// Centred over the component stored under the console property "vconsole.frame".
	aboutDialog.showCenter(
	    (Component) theApp.getProperties().getPropertyObject(
		"vconsole.frame"));

    }

    /**
     * opens add task wizard
     *
     */
    public void addTask() {
	VDialog addTaskDialog = new VDialog(theApp.getFrame(), true);
	TaskAddWizard addTaskWizard =
	    new TaskAddWizard(theApp,
		ResourceStrings.getString(bundle, "task_add_wiz_title"));

	addTaskWizard.setContainer(addTaskDialog);
	// init() and start() run before pack(), so pack() measures the wizard after it has been set
	// up.
	addTaskWizard.init();
	addTaskWizard.start();
	addTaskDialog.pack();

	addTaskDialog.showCenter(
	    (Component) theApp.getProperties().getPropertyObject(
		"vconsole.frame"));
    }

    /**
     * append a new object into the content pane
     */
    private void appendToResultsPane(Vector newtasks) {
	// Headers are set on the current root again, which may be a fresh root created by clear().
	rootNode.setColumnHeaders(getColumnHeaders());

	// Insert new nodes.
	String treeNodeHTML = treeNode.getHTMLText();

	// Each element must be a ScheduledTaskCronData or the cast throws. Each task becomes a leaf
	// with the popup menu, both icons, its name as label and itself as payload, and it is added to
	// both the root and the cache. An empty vector adds nothing but still fires the update.
	for (int i = 0; i < newtasks.size(); i++) {
	    ScheduledTaskCronData task =
		(ScheduledTaskCronData) newtasks.elementAt(i);
	    VScopeNode childLeaf = new VScopeNode(null,
		null, null, null,
		null, this.theApp.getMenuBar().getPopupMenu(),
		smallSchedIcon, largeSchedIcon,
		task.getName(), null,
		null, -1, task);

	    childLeaf.setHTMLText(treeNodeHTML);
	    childLeaf.setColumnValues(getColumnValues(
		theApp.getResourceBundle(),
		task));

	    rootNode.add(childLeaf);
	    vDataCache.addElement(task);
	}

	// A single update event is fired after the whole batch, not one per node.
	VConsoleEvent afterChange = new VConsoleEvent(this.theApp,
	    "vconsole.updatescope", treeNode);
	theApp.fireConsoleAction(afterChange);
    }

    public void clear() {
	// The selection is dropped first because it may refer to nodes of the root that is about to be
	// replaced.
	clearSelection();
	getDataCache().removeAllElements();
	System.gc();
	rootNode = new VScopeNode();
	rootNode.setColumnHeaders(getColumnHeaders());
	rootNode.setMenuBar(theApp.getMenuBar());
	rootNode.setToolBar(theApp.getToolBar());

	// Without repointing treeNode, the console would keep showing the old root and its children.
	treeNode.setInternalRoot(rootNode);
	VConsoleEvent afterChange = new VConsoleEvent(this.theApp,
	    "vconsole.updatescope", treeNode);
	theApp.fireConsoleAction(afterChange);
	bRefresh = true;
    }

    public void deleteSelected() {
	// Get current selection
	final Vector selected = getSelected();
	// With nothing selected, no dialog is shown.
	if (selected.isEmpty())
	    return;

	final ResourceBundle resourceBundle =
	    theApp.getResourceBundle();

	JPanel confirmDialogPanel = new JPanel();
	confirmDialogPanel.setLayout(new GridBagLayout());

	// Column 0 holds the bullet icon and column 1 holds the bullet text. numCols stays 30 when
	// "ConfirmDeleteNumColumns" is not an integer.
	int col1 = 0, col2 = 1;
	int numCols = 30;
	try {
	    numCols = Integer.parseInt(ResourceStrings.getString(
		resourceBundle,
		"ConfirmDeleteNumColumns"));
	} catch (NumberFormatException e) {
	}

	// Confirmation message for delete task
	FlowArea warning = new FlowArea(
	    ResourceStrings.getString(resourceBundle,
		"ConfirmDeleteTask"),
	    numCols);
	warning.setFont(Constants.ERROR_DIALOG_FONT);
	warning.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	warning.setSize(warning.getPreferredSize());

	// One row, two columns
	Constraints.constrain(
	    confirmDialogPanel,   // Panel
	    warning,       // Component
	    col1, 0,    // x, y
	    2, 1,       // width, height
	    20, 5,
	    0, 5);

	// Warning message for delete task
	warning = new FlowArea(
	    ResourceStrings.getString(resourceBundle,
		"ConfirmDeleteTaskWill"),
	    numCols);
	warning.setFont(Constants.ERROR_DIALOG_FONT);
	warning.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	warning.setSize(warning.getPreferredSize());

	// One row, two columns
	Constraints.constrain(
	    confirmDialogPanel,   // Panel
	    warning,       // Component
	    col1, 1,    // x, y
	    2, 1,       // width, height
	    20, 5,
	    10, 5);

	// create a warning bullet icon
	ImageIcon bulletIcon =
	    theApp.loadImageIcon("warning_bullet_icon.gif");

	// bullet icon
	JButton iconComponent = new JButton(bulletIcon);
	iconComponent.setMargin(new Insets(0, 0, 0, 0));
	iconComponent.setBorderPainted(false);

	// The icon sits at column 0, row 2. The bullet text beside it is 5 columns narrower, e.g. 30 -
	// 5 = 25, so the text and the icon together match the width of the messages above.
	Constraints.constrain(
	    confirmDialogPanel,   // Panel
	    iconComponent,       // Component
	    col1, 2,    // x, y
	    1, 1,       // width, height
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, // not resizable
	    0.0, 0.0,   // weightx, weighty
	    0,
	    10,      // T, L
	    10, 5); // B, R
	// Warning message for delete task
	warning = new FlowArea(
	    ResourceStrings.getString(resourceBundle,
		"ConfirmDeleteTaskBullet1"),
	    numCols - 5);
	warning.setFont(Constants.ERROR_DIALOG_FONT);
	warning.setForeground(Constants.ERROR_DIALOG_TEXT_COLOR);
	warning.setSize(warning.getPreferredSize());


	Constraints.constrain(
	    confirmDialogPanel,   // Panel
	    warning,       // Component
	    col2, 2,    // x, y
	    1, 1,       // width, height
	    GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, // not resizable
	    0.0, 0.0,   // weightx, weighty
	    0,
	    5,      // T, L
	    10, 5); // B, R


	final String title = ResourceStrings.getString(resourceBundle,
	    "DeleteTaskTitle");
	// The panel is at least 10 characters wide, e.g. a 6-character title still gives 10.
	int width = Math.max(title.length(), 10);
	final ProgressPanel progressPanel = new
	    ProgressPanel(theApp.getFrame(), 1, width, true);
	// One step per task plus one final step for the repaint. E.g. 3 tasks give the range 0..4; the
	// value reaches 1, 2 and 3 as the tasks finish and 4 after the selection is cleared.
	progressPanel.setRange(0, selected.size() + 1);
	progressPanel.setValue(0);
	progressPanel.setTitle(title);

	// This listener is given to WarningDialog with the "Delete" label. The deletion runs on a new
	// thread, so the calling thread returns at once while the progress panel updates.
	ActionListener listener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Thread t = new Thread() {
		    public void run() {
			progressPanel.setVisible(true);
			for (int i = 0; i < selected.size(); i++) {
			    // The try covers one task only. A failed task is reported and the loop moves on,
			    // and the progress value at the end of the loop still advances.
			    try {

				ScheduledTaskCronData task =
				    (ScheduledTaskCronData)
				    ((VScopeNode) selected.elementAt(i)).
				    getPayload();

				progressPanel.setText(
				    MessageFormat.format(
					ResourceStrings.getString(
					    resourceBundle,
					    "DeletingTasks"),
					new Object[]{task.getName()}));


				theApp.gettaskSched().deleteScheduledTaskCronData(
				    task);
				// Runs only if the backend delete did not throw, so the pane and cache drop only
				// tasks whose deletion returned normally.
				refresh(task, DELETE_NODE);
			    } catch (Exception ex) {
				theApp.reportErrorException(ex);
			    }
			    progressPanel.setValue(i + 1);
			}

			// Repaint and refresh the scopePane.
			progressPanel.appendText(
			    ResourceStrings.getString(resourceBundle,
				"RepaintingCurrentView"));

			// The selection is emptied because it may still hold nodes that were just removed.
			setSelected(new Vector());

			progressPanel.setValue(progressPanel.getValue() + 1);
			try {
			    // A short pause keeps the final progress state visible before the panel is hidden
			    // and disposed.
			    Thread.sleep(500);
			} catch (Exception ex) {}

			progressPanel.setVisible(false);
			progressPanel.dispose();
		    }
		};
		t.start();
	    }

	};


	new WarningDialog(theApp.getFrame(),
	    ResourceStrings.getString(resourceBundle,
		"ConfirmDeleteTaskTitle"),
	    confirmDialogPanel,
	    listener,
	    ResourceStrings.getString(resourceBundle, "Delete"));

    }

    // select the node whose payload is the given task data

    public void find(Object data) {
	// Payloads are compared by reference, so only the identical task object matches. The first
	// match replaces the whole selection; if nothing matches, the selection is left as it was.
	if (rootNode.getChildCount() == 0) {
	    return;
	}

	for (int count = 0; count < rootNode.getChildCount(); count++) {
	    VScopeNode node =
		(VScopeNode) rootNode.getChildAt(count);
	    if ((ScheduledTaskCronData) node.getPayload() ==
		(ScheduledTaskCronData) data) {
		clearSelection();
		Vector v = new Vector();
		v.addElement(node);
		setSelected(v);
		return;
	    }
	}

    }

    /**
     * Headers are built once per class on the first call.
     */
    public String[][] getColumnHeaders() {
	if (columnHeaders == null)
	    columnHeaders = constructColumnHeaders(columnHeaderConfig);

	return columnHeaders;
    }

    /**
     * Keys are the localized column names from resBundle; the schedule text and next run come from
     * taskUtil. Hashtable rejects null values, so any null field here throws NullPointerException.
     */
    public Hashtable getColumnValues(ResourceBundle resBundle,
	ScheduledTaskCronData task) {
	Hashtable v = new Hashtable();
	v.put(ResourceStrings.getString(resBundle, NAME_COLUMN),
	    task.getName());
	v.put(ResourceStrings.getString(resBundle, SCHED_COLUMN),
	    taskUtil.getScheduleDescription(task));
	v.put(ResourceStrings.getString(resBundle, COMMAND_COLUMN),
	    task.getCommand());
	v.put(ResourceStrings.getString(resBundle, OWNER_COLUMN),
	    task.getOwner());
	v.put(ResourceStrings.getString(resBundle, NEXTRUN_COLUMN),
	    taskUtil.getNextScheduledRun(task));
	v.put(ResourceStrings.getString(resBundle, STATUS_COLUMN),
	    task.getJobStatus());
	return v;
    }

    /**
     * Sorting uses the task name column.
     */
    public String getSortAttribute() {
	return NAME_COLUMN;
    }

    /**
     * creates a new node for newObj and adds it to the scopePane
     *
     * @param newObj        ScheduledTaskCronData 
     * @param importData    true means that no node is added
     * @return false        if newObj is not a ScheduledTaskCronData
     */
    public  boolean offerNew(Object newObj, boolean importData) {
	// First check if the object belongs to this content pane.
	if (newObj != null &&
	    newObj instanceof ScheduledTaskCronData) {
	    if (newObj == null ||
		!(newObj instanceof ScheduledTaskCronData))
		return false;
	    ScheduledTaskCronData task =
		(ScheduledTaskCronData) newObj;
	    // When importing, the task is accepted but no node is added.
	    if (importData) {
		return true;
	    }
	    Vector v = new Vector();
	    v.addElement(task);
	    appendToResultsPane(v);

	} // end of task object type

	else { // not a valid object
	    // Null and objects of any other type are refused, so another content pane can take them.
	    return false;
	}

	return true;
    }

    public void refresh() {
	// Empties the cache and clear() rebuilds the root, then reloads every task from theApp and
	// shows the new count in the status bar.
	vDataCache.removeAllElements();
	System.gc();

	this.clear();

	appendToResultsPane(theApp.getScheduledTasks());
	updateStatusBar();
	bRefresh = true;
    }

    public void refresh(ScheduledTaskCronData task,
	int refreshType) {
	// An ADD_NODE call is the same as offerNew(task, false) on a valid task.
	switch (refreshType) {
	    case DELETE_NODE:
		removeFromResultsPane(task);
		break;
	    case ADD_NODE:
		Vector v = new Vector();
		v.addElement(task);
		appendToResultsPane(v);
		break;
	}
	bRefresh = true;
    }

    public void removeFromResultsPane(ScheduledTaskCronData task) {
	VScopeNode localVScopeNode = null;
	// The match is by reference, and only the first matching node is removed. The scope update
	// fires only if a node was found, but the cache removal runs either way.
	for (int count = 0; count < rootNode.getChildCount(); count++) {
	    VScopeNode node =
		(VScopeNode) rootNode.getChildAt(count);
	    if ((ScheduledTaskCronData) node.getPayload() ==
		task) {
		localVScopeNode = node;
		break;
	    }
	}

	if (localVScopeNode != null) {
	    rootNode.remove(localVScopeNode);
	    VConsoleEvent afterChange = new VConsoleEvent(theApp,
		"vconsole.updatescope", treeNode);
	    theApp.fireConsoleAction(afterChange);
	}
	vDataCache.removeElement(task);
    }

    /**
     * Saves the sort column preference
     */
    public void saveSortPreferences() {
	VConsoleProperties props = theApp.getProperties();
	// Copies the console's current "vconsole.sortedcolumn" value under this class's own key.
	props.setProperty(sortPreferencesKey,
	    props.getProperty("vconsole.sortedcolumn"));
    }

    /**
     * Updates the sort column preference
     */
    public void updateSortPreferences() {
	VConsoleProperties props = theApp.getProperties();
	String lastSortedColumn = props.getProperty(sortPreferencesKey);
	// Either a missing value or the text "null" means no sort has been saved.
	if (lastSortedColumn == null || lastSortedColumn.equals("null"))
	    return;
	// a '-' marks a descending sort
	String sortDirection = "vconsole.sortup";
	// The first character is skipped and the rest is read as the column index. E.g. "-2" sorts
	// column 2 descending; "+3" sorts column 3 ascending; "3" or any unparsable text falls back to
	// column 0.
	if (lastSortedColumn.indexOf('-') >= 0)
	    sortDirection = "vconsole.sortdown";
	Integer sortedColumn[] = new Integer[1];
	try {
	    sortedColumn[0] =
		new Integer(Integer.parseInt(lastSortedColumn.substring(1)));
	} catch (Exception ex) {
	    sortedColumn[0] = new Integer(0);
	}
	VConsoleEvent sortEvent = new VConsoleEvent(theApp, sortDirection,
	    sortedColumn);
	theApp.fireConsoleAction(sortEvent);
	// The saved value is written back, so a later saveSortPreferences stores the same column.
	props.setProperty("vconsole.sortedcolumn",
	    lastSortedColumn);
    }

    /**
     * Shows the number of tasks in the status bar
     */
    public void updateStatusBar() {
	String statusText = ResourceStrings.getString(bundle, "logs");
	Object msgObjs[] = new Object[1];
	// The cache size is formatted into the "logs" pattern as argument 0.
	msgObjs[0] = new Integer(getDataCache().size());
	statusText = MessageFormat.format(statusText, msgObjs);
	theApp.setStatusBar(statusText);
    }

    /**
     * brings up properties dialog
     *
     */
    public void viewDetails() {
	Vector selectedNodes = getSelected();
	if (selectedNodes.isEmpty())
	    return;

	// Only the first selected node is shown, even when several are selected.
	ScheduledTaskCronData task =
	    (ScheduledTaskCronData) ((VScopeNode) selectedNodes.elementAt(0)).
	    getPayload();

	VFrame frame = new VFrame();
	TaskDetails details = new TaskDetails(theApp, task);
	details.setContainer(frame);
	// The frame is shown before the focus listener is set and the details are made visible.
	frame.showCenter((Component) this.theApp.getProperties().getPropertyObject(
	    "vconsole.frame"));

	details.setDefaultFocusListener(new
	    TaskContextHelpListener(theApp, details,
	    "task_prop_first"), true);
	details.setVisible(true);

    }

    public void viewPolicies() {
	VFrame frame = new VFrame();
	TaskPolicyDialog tpd = new TaskPolicyDialog(theApp, theApp.getCronData());

	tpd.setContainer(frame);
	frame.showCenter((Component) this.theApp.getProperties().getPropertyObject(
	    "vconsole.frame"));

	tpd.setDefaultFocusListener(new
	    TaskContextHelpListener(theApp, tpd,
	    "sch_task_pol_gen"), true);

	 // The fixed 630x327 size is applied after showCenter has placed the frame.
	 frame.setSize(new Dimension(630, 327));       
	tpd.setVisible(true);
    }


    public String whatAmI() {
	return "taskschedular root node";
    }
}
