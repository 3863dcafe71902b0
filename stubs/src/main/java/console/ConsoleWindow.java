/*
 * Stand-in for the console host: its window, showing one Tool.
 */
package console;

import cimom.StandIn;

import com.sun.management.viper.CriticalStopException;
import com.sun.management.viper.Tool;
import com.sun.management.viper.console.VConsoleActionListener;
import com.sun.management.viper.console.VConsoleEvent;
import com.sun.management.viper.console.VConsoleProperties;
import com.sun.management.viper.console.VLogEvent;
import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.console.gui.VDialog;
import com.sun.management.viper.console.gui.VDisplayModel;
import com.sun.management.viper.console.gui.VFilter;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The window: the navigation tree of the Tool's scope nodes on the left;
 * on the right the result pane of the selected node (its own pane, or a
 * table or icon view of its rows) above an information pane showing the
 * HTML text of the node (or of the row selected); the selected node's
 * menu bar and tool bar beside the console's own menus; a status line
 * with a progress bar.  The console acts on the events the Tool sends
 * and sends the Tool the events of its menus, keys and mouse.
 */
public class ConsoleWindow extends JFrame
    implements VConsoleActionListener, PropertyChangeListener {

    private Tool tool;
    private VConsoleProperties properties = new VConsoleProperties();
    private VDisplayModel displayModel = new VDisplayModel();

    private VScopeNode root = null;
    private VScopeNode navigationNode = null;
    private VScopeNode listParent = null;
    private boolean started = false;
    private boolean showingRows = false;

    private DefaultTreeModel treeModel = new DefaultTreeModel(null);
    private JTree tree = new JTree(treeModel);
    private RowModel rowModel = new RowModel();
    private JTable table = new JTable(rowModel);
    private JList iconList = new JList();
    private JPanel resultHolder = new JPanel(new BorderLayout());
    private JEditorPane info = new JEditorPane("text/html", "");
    private JLabel selectionInfo = new JLabel(" ");
    private JLabel status = new JLabel(" ");
    private JPanel progressHolder = new JPanel(new BorderLayout());
    private JPanel menuRow = new JPanel();
    private JPanel toolBarRow = new JPanel(new BorderLayout());
    private JMenuBar consoleMenus = new JMenuBar();

    private JMenuItem openItem, propertiesItem, deleteItem, findItem,
	filterItem;
    private JRadioButtonMenuItem detailsItem, iconsItem;
    private JTextArea logText = new JTextArea(20, 70);
    private JTextArea commandLogText = new JTextArea(20, 70);
    private JFrame logWindow, commandLogWindow;

    private int sortColumn = -1;
    private boolean sortAscending = true;
    private boolean ignoreSelection = false;
    private boolean columnsResized = false;
    private Hashtable hiddenColumns = new Hashtable();

    public ConsoleWindow(Tool tool) {
	super(tool.getClass().getName());
	this.tool = tool;
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		quit();
	    }
	});

	properties.setProperty("vconsole.iconstyle", "details");
	properties.setProperty("vconsole.iconviewsenabled", "true");
	properties.setProperty("vconsole.deleteenabled", "true");
	properties.setProperty("vconsole.propertiesenabled", "true");
	properties.setProperty("vconsole.findenabled", "true");
	properties.setProperty("vconsole.filterenabled", "true");
	properties.setProperty("vconsole.filteredstate", "false");
	properties.setProperty("vconsole.working", "false");
	properties.setProperty("vconsole.buttondisplay", "vconsole.textandicon");
	properties.setProperty("vconsole.defaultcolumnwidth", "180");
	loadToolProperties();
	properties.setPropertyObject("vconsole.frame", this);
	properties.setPropertyObject("vconsole.displaymodel", displayModel);
	properties.addPropertyChangeListener(this);
	displayModel.addPropertyChangeListener(new PropertyChangeListener() {
	    public void propertyChange(final PropertyChangeEvent e) {
		onEventThread(new Runnable() {
		    public void run() {
			if (e.getPropertyName().equals("selectednodes"))
			    showSelection();
			else if (e.getPropertyName().equals("selectionmode"))
			    setSelectionMode();
		    }
		});
	    }
	});

	buildMenus();
	buildViews();
	setSize(new Dimension(1000, 700));
    }

    public VConsoleProperties getProperties() {
	return properties;
    }

    /**
     * Show the Tool's scope tree, its root selected.
     */
    public void open(final VScopeNode scopeRoot) {
	root = scopeRoot;
	setTitle(root.getText() + " - Console");
	if (root.getTool() == null)
	    root.setTool(tool);
	displayModel.setSelectedNavigationNode(root);
	navigationNode = root;
	invokeAndWait(new Runnable() {
	    public void run() {
		treeModel.setRoot(root);
		tree.setSelectionPath(new TreePath(root));
		showNavigationNode();
		setLocationRelativeTo(null);
		setVisible(true);
	    }
	});
    }

    /**
     * Start the Tool.
     */
    public void startTool() {
	try {
	    tool.start();
	    started = true;
	} catch (CriticalStopException e) {
	    criticalStop(e);
	}
    }

    /**
     * Show why the Tool stopped, and end it.
     */
    public void criticalStop(final CriticalStopException e) {
	invokeAndWait(new Runnable() {
	    public void run() {
		JOptionPane.showMessageDialog(ConsoleWindow.this,
		    e.getLocalizedMessage(), getTitle(),
		    JOptionPane.ERROR_MESSAGE);
	    }
	});
	tool.destroy();
	System.exit(1);
    }

    private void quit() {
	try {
	    if (started)
		tool.stop();
	} catch (CriticalStopException e) {
	    // ending anyway
	}
	tool.destroy();
	saveToolProperties();
	System.exit(0);
    }

    /** The file the tool's own properties are kept in between runs. */
    private File toolPropertiesFile() {
	return new File(new File(StandIn.root(), "console"),
	    tool.getClass().getName() + ".properties");
    }

    private void loadToolProperties() {
	try {
	    FileInputStream in = new FileInputStream(toolPropertiesFile());
	    properties.load(in);
	    in.close();
	} catch (IOException e) {
	    // first run: none kept yet
	}
    }

    /** Keep the tool's properties (not the console's vconsole.* state). */
    private void saveToolProperties() {
	Properties p = new Properties();
	for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
	    String key = (String) e.nextElement();
	    if (!key.startsWith("vconsole."))
		p.setProperty(key, properties.getProperty(key));
	}
	try {
	    File f = toolPropertiesFile();
	    f.getParentFile().mkdirs();
	    FileOutputStream out = new FileOutputStream(f);
	    p.store(out, tool.getClass().getName());
	    out.close();
	} catch (IOException e) {
	    System.err.println("cannot keep the tool's properties: " + e);
	}
    }

    // ------------------------------------------------------------------
    // building the window

    private void buildMenus() {
	JMenu console = new JMenu("Console");
	console.setMnemonic('C');
	addItem(console, "Refresh", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
	    "vconsole.refresh");
	console.addSeparator();
	JMenuItem log = new JMenuItem("Log Viewer");
	log.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		showLog();
	    }
	});
	console.add(log);
	JMenuItem commands = new JMenuItem("Command Log");
	commands.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		showCommandLog();
	    }
	});
	console.add(commands);
	console.addSeparator();
	JMenuItem exit = new JMenuItem("Exit");
	exit.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		quit();
	    }
	});
	console.add(exit);
	consoleMenus.add(console);

	JMenu action = new JMenu("Console Action");
	action.setMnemonic('A');
	openItem = new JMenuItem("Open");
	openItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		openSelected();
	    }
	});
	action.add(openItem);
	propertiesItem = addItem(action, "Properties",
	    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.ALT_MASK),
	    "vconsole.displayproperties");
	deleteItem = addItem(action, "Delete", null, "vconsole.delete");
	action.addSeparator();
	findItem = new JMenuItem("Find...");
	findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
	    ActionEvent.CTRL_MASK));
	findItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		showFind();
	    }
	});
	action.add(findItem);
	filterItem = addItem(action, "Filter...", null, "vconsole.filter");
	consoleMenus.add(action);

	JMenu view = new JMenu("Console View");
	view.setMnemonic('V');
	ButtonGroup g = new ButtonGroup();
	detailsItem = new JRadioButtonMenuItem("Details", true);
	iconsItem = new JRadioButtonMenuItem("Large Icons");
	g.add(detailsItem);
	g.add(iconsItem);
	detailsItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		properties.setProperty("vconsole.iconstyle", "details");
	    }
	});
	iconsItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		properties.setProperty("vconsole.iconstyle", "largeicons");
	    }
	});
	view.add(detailsItem);
	view.add(iconsItem);
	view.addSeparator();
	JMenuItem columns = new JMenuItem("Columns...");
	columns.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		showColumnChooser();
	    }
	});
	view.add(columns);
	JMenu buttons = new JMenu("Tool Bar Buttons");
	ButtonGroup bg = new ButtonGroup();
	String[][] styles = {
	    {"Text and Icons", "vconsole.textandicon"},
	    {"Icons Only", "vconsole.icononly"},
	    {"Text Only", "vconsole.textonly"}
	};
	for (int i = 0; i < styles.length; i++) {
	    final String style = styles[i][1];
	    JRadioButtonMenuItem b = new JRadioButtonMenuItem(styles[i][0],
		i == 0);
	    b.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    properties.setProperty("vconsole.buttondisplay", style);
		}
	    });
	    bg.add(b);
	    buttons.add(b);
	}
	view.add(buttons);
	consoleMenus.add(view);

	JMenu help = new JMenu("Console Help");
	JMenuItem about = new JMenuItem("About the Tool");
	about.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		aboutTool();
	    }
	});
	help.add(about);
	consoleMenus.add(help);
	consoleMenus.setBorderPainted(false);
    }

    private JMenuItem addItem(JMenu menu, String text, KeyStroke key,
	final String event) {
	JMenuItem item = new JMenuItem(text);
	if (key != null)
	    item.setAccelerator(key);
	item.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		sendToTool(event, eventPayload(event));
	    }
	});
	menu.add(item);
	return item;
    }

    private void buildViews() {
	tree.setCellRenderer(new DefaultTreeCellRenderer() {
	    public Component getTreeCellRendererComponent(JTree t, Object v,
		boolean sel, boolean exp, boolean leaf, int row, boolean f) {
		super.getTreeCellRendererComponent(t, v, sel, exp, leaf, row, f);
		if (v instanceof VScopeNode) {
		    VScopeNode n = (VScopeNode) v;
		    if (n.getSmallIcon() != null)
			setIcon(n.getSmallIcon());
		    setToolTipText(n.getToolTipText());
		}
		return this;
	    }
	});
	javax.swing.ToolTipManager.sharedInstance().registerComponent(tree);
	tree.getSelectionModel().setSelectionMode(
	    javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
	tree.addTreeSelectionListener(new TreeSelectionListener() {
	    public void valueChanged(TreeSelectionEvent e) {
		TreePath p = e.getNewLeadSelectionPath();
		if (p != null && !ignoreSelection)
		    navigate((VScopeNode) p.getLastPathComponent());
	    }
	});
	tree.addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		popupTree(e);
	    }

	    public void mouseReleased(MouseEvent e) {
		popupTree(e);
	    }
	});

	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	table.setShowGrid(false);
	table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
	    public Component getTableCellRendererComponent(JTable t, Object v,
		boolean sel, boolean focus, int row, int col) {
		super.getTableCellRendererComponent(t, v, sel, focus, row, col);
		setIcon(null);
		if (v instanceof VScopeNode) {
		    setText(((VScopeNode) v).getText());
		    setIcon(((VScopeNode) v).getSmallIcon());
		}
		return this;
	    }
	});
	table.getSelectionModel().addListSelectionListener(
	    new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
		    if (!e.getValueIsAdjusting() && !ignoreSelection)
			rowsSelected(selectedRows());
		}
	    });
	table.addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		popupRow(e, table.rowAtPoint(e.getPoint()));
	    }

	    public void mouseReleased(MouseEvent e) {
		popupRow(e, table.rowAtPoint(e.getPoint()));
	    }

	    public void mouseClicked(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		if (e.getClickCount() == 2 && row >= 0 &&
		    SwingUtilities.isLeftMouseButton(e))
		    doubleClicked(rowModel.getNode(row));
	    }
	});
	table.getTableHeader().addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		int col = table.columnAtPoint(e.getPoint());
		if (col >= 0 && !columnsResized &&
		    displayModel.getConsoleModel().getSortEnabled()) {
		    int c = table.convertColumnIndexToModel(col);
		    boolean up = (c == sortColumn) ? !sortAscending : true;
		    sortBy(c, up);
		    sendToTool(up ? "vconsole.sortup" : "vconsole.sortdown",
			new Integer[] { new Integer(c) });
		}
	    }

	    public void mouseReleased(MouseEvent e) {
		if (columnsResized) {
		    columnsResized = false;
		    saveColumnWidths();
		    sendToTool("vconsole.tableresize", null);
		}
	    }
	});
	table.getColumnModel().addColumnModelListener(
	    new javax.swing.event.TableColumnModelListener() {
		public void columnMarginChanged(javax.swing.event.ChangeEvent e) {
		    if (table.getTableHeader().getResizingColumn() != null)
			columnsResized = true;
		}

		public void columnAdded(javax.swing.event.TableColumnModelEvent e) {
		}

		public void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
		}

		public void columnMoved(javax.swing.event.TableColumnModelEvent e) {
		}

		public void columnSelectionChanged(ListSelectionEvent e) {
		}
	    });
	table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
	    KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
	table.getActionMap().put("delete", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		if (deleteItem.isEnabled())
		    sendToTool("vconsole.delete", displayModel.getSelectedNodes());
	    }
	});
	table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
	    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "properties");
	table.getActionMap().put("properties", new AbstractAction() {
	    public void actionPerformed(ActionEvent e) {
		Vector v = displayModel.getSelectedNodes();
		if (v.size() > 0)
		    doubleClicked((VScopeNode) v.elementAt(0));
	    }
	});

	iconList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
	iconList.setVisibleRowCount(-1);
	iconList.setCellRenderer(new DefaultListCellRenderer() {
	    public Component getListCellRendererComponent(JList l, Object v,
		int i, boolean sel, boolean focus) {
		super.getListCellRendererComponent(l, v, i, sel, focus);
		VScopeNode n = (VScopeNode) v;
		ImageIcon icon = (n.getLargeIcon() != null) ? n.getLargeIcon() :
		    n.getSmallIcon();
		setIcon(icon);
		setText(n.getText());
		setVerticalTextPosition(BOTTOM);
		setHorizontalTextPosition(CENTER);
		setHorizontalAlignment(CENTER);
		return this;
	    }
	});
	iconList.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting() || ignoreSelection)
		    return;
		Object[] sel = iconList.getSelectedValues();
		Vector v = new Vector();
		for (int i = 0; i < sel.length; i++)
		    v.addElement(sel[i]);
		rowsSelected(v);
	    }
	});
	iconList.addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		popupRow(e, iconList.locationToIndex(e.getPoint()));
	    }

	    public void mouseReleased(MouseEvent e) {
		popupRow(e, iconList.locationToIndex(e.getPoint()));
	    }

	    public void mouseClicked(MouseEvent e) {
		int i = iconList.locationToIndex(e.getPoint());
		if (e.getClickCount() == 2 && i >= 0)
		    doubleClicked(rowModel.getNode(i));
	    }
	});

	info.setEditable(false);
	JPanel right = new JPanel(new BorderLayout());
	selectionInfo.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
	right.add(selectionInfo, BorderLayout.NORTH);
	right.add(resultHolder, BorderLayout.CENTER);
	JSplitPane rightSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, right,
	    new JScrollPane(info));
	rightSplit.setResizeWeight(0.75);
	JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
	    new JScrollPane(tree), rightSplit);
	split.setDividerLocation(250);

	menuRow.setLayout(new BoxLayout(menuRow, BoxLayout.X_AXIS));
	JPanel north = new JPanel(new BorderLayout());
	north.add(menuRow, BorderLayout.NORTH);
	north.add(toolBarRow, BorderLayout.CENTER);
	JPanel south = new JPanel(new BorderLayout());
	status.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
	south.add(status, BorderLayout.CENTER);
	south.add(progressHolder, BorderLayout.EAST);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(north, BorderLayout.NORTH);
	getContentPane().add(split, BorderLayout.CENTER);
	getContentPane().add(south, BorderLayout.SOUTH);
	showBars(null);
    }

    // ------------------------------------------------------------------
    // navigation and the result pane

    private void navigate(VScopeNode node) {
	if (node == navigationNode)
	    return;
	navigationNode = node;
	displayModel.setSelectedNavigationNode(node);
	displayModel.viewSelectionChanged(new Vector());
	sortColumn = -1;
	showNavigationNode();
	if (started) {
	    // the Tool learns the selected node when it starts
	    new Thread("navigation") {
		public void run() {
		    try {
			tool.stop();
			tool.start();
		    } catch (CriticalStopException e) {
			criticalStop(e);
		    }
		}
	    }.start();
	}
    }

    private void showNavigationNode() {
	showBars(navigationNode);
	showResult();
	showInfo(navigationNode);
    }

    private void showBars(VScopeNode node) {
	menuRow.removeAll();
	menuRow.add(consoleMenus);
	if (node != null && node.getMenuBar() != null) {
	    JMenuBar m = node.getMenuBar();
	    m.setBorderPainted(false);
	    menuRow.add(m);
	}
	menuRow.add(javax.swing.Box.createHorizontalGlue());
	toolBarRow.removeAll();
	JComponent bar = (node == null) ? null : node.getToolBar();
	if (bar == null && node != null && node.getInternalRoot() != null)
	    bar = node.getInternalRoot().getToolBar();
	if (bar != null)
	    toolBarRow.add(bar, BorderLayout.CENTER);
	menuRow.revalidate();
	menuRow.repaint();
	toolBarRow.revalidate();
	toolBarRow.repaint();
    }

    private void showInfo(VScopeNode node) {
	String html = (node == null) ? null : node.getHTMLText();
	if (html == null && navigationNode != null)
	    html = navigationNode.getHTMLText();
	info.setText(html == null ? "" : html);
	info.setCaretPosition(0);
    }

    /**
     * Show the result pane of the navigation node: its own pane, or its
     * rows in the view chosen.
     */
    private void showResult() {
	resultHolder.removeAll();
	VScopeNode n = navigationNode;
	if (n == null) {
	    resultHolder.revalidate();
	    resultHolder.repaint();
	    return;
	}
	Component pane = n.getResultPane();
	if (pane != null) {
	    showingRows = false;
	    listParent = null;
	    displayModel.setViewNodes(new Vector());
	    resultHolder.add(pane, BorderLayout.CENTER);
	} else {
	    showingRows = true;
	    listParent = (n.getInternalRoot() != null) ? n.getInternalRoot() : n;
	    Vector rows = null;
	    VFilter filter = n.getFilterControl();
	    if (filter != null)
		rows = filter.applyFilter(listParent);
	    if (rows == null) {
		rows = new Vector();
		for (Enumeration e = listParent.children(); e.hasMoreElements();)
		    rows.addElement(e.nextElement());
	    }
	    rowModel.setRows(rows, columnHeaders());
	    if (sortColumn >= 0)
		rowModel.sort(sortColumn, sortAscending);
	    setColumnWidths();
	    displayModel.setViewNodes(rowModel.getRows());
	    if ("details".equals(properties.getProperty("vconsole.iconstyle"))) {
		resultHolder.add(new JScrollPane(table), BorderLayout.CENTER);
	    } else {
		iconList.setListData(rowModel.getRows());
		resultHolder.add(new JScrollPane(iconList), BorderLayout.CENTER);
	    }
	    showSelection();
	}
	resultHolder.revalidate();
	resultHolder.repaint();
	enableActions();
    }

    private String[][] columnHeaders() {
	String[][] h = listParent.getColumnHeaders();
	if (h == null && listParent != navigationNode)
	    h = navigationNode.getColumnHeaders();
	if (h == null)
	    return new String[0][];
	Vector hidden = (Vector) hiddenColumns.get(listParent);
	Vector shown = new Vector();
	for (int i = 0; i < h.length; i++) {
	    if (hidden == null || !hidden.contains(h[i][0]))
		shown.addElement(h[i]);
	}
	String[][] s = new String[shown.size()][];
	shown.copyInto(s);
	return s;
    }

    private String nameHeader() {
	Object o = properties.getPropertyObject("vconsole.defaultcolumnheader");
	if (o == null)
	    o = properties.getProperty("vconsole.defaultcolumnheader");
	return (o == null) ? "Name" : o.toString();
    }

    private void setColumnWidths() {
	String[][] h = rowModel.getHeaders();
	for (int i = 0; i < table.getColumnCount(); i++) {
	    TableColumn c = table.getColumnModel().getColumn(i);
	    int w = -1;
	    if (i == 0) {
		w = listParent.getFirstColumnWidth();
		if (w <= 0)
		    w = parse(properties.getProperty("vconsole.defaultcolumnwidth"),
			180);
	    } else if (i - 1 < h.length && h[i - 1].length > 1) {
		w = parse(h[i - 1][1], 100);
	    }
	    // widths of 10000 and 20000 up carry the column's alignment:
	    // 10000 centred, 20000 or negative right (numbers)
	    if (w >= 10000 || w < -1) {
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment(w >= 20000 || w < -1 ?
		    SwingConstants.RIGHT : SwingConstants.CENTER);
		c.setCellRenderer(r);
		w = Math.abs(w) % 10000;
	    }
	    c.setPreferredWidth(w > 0 ? w : 100);
	}
    }

    /** Write the widths the user set back into the column headers. */
    private void saveColumnWidths() {
	if (listParent == null)
	    return;
	String[][] h = rowModel.getHeaders();
	for (int i = 0; i < table.getColumnCount(); i++) {
	    TableColumn c = table.getColumnModel().getColumn(i);
	    int m = c.getModelIndex();
	    if (m == 0)
		listParent.setFirstColumnWidth(c.getWidth());
	    else if (m - 1 < h.length && h[m - 1].length > 1)
		h[m - 1][1] = String.valueOf(parse(h[m - 1][1], 0) < -1 ?
		    -c.getWidth() : parse(h[m - 1][1], 0) / 10000 * 10000
		    + c.getWidth());
	}
    }

    private static int parse(String s, int dflt) {
	try {
	    return Integer.parseInt(s.trim());
	} catch (Exception e) {
	    return dflt;
	}
    }

    private void sortBy(int column, boolean ascending) {
	sortColumn = column;
	sortAscending = ascending;
	properties.setProperty("vconsole.sortedcolumn",
	    (ascending ? "+" : "-") + column);
	if (!showingRows)
	    return;
	Vector selected = displayModel.getSelectedNodes();
	rowModel.sort(column, ascending);
	displayModel.setViewNodes(rowModel.getRows());
	iconList.setListData(rowModel.getRows());
	displayModel.viewSelectionChanged(selected);
	showSelection();
    }

    /** Select in the view the rows the display model holds. */
    private void showSelection() {
	Vector selected = displayModel.getSelectedNodes();
	ignoreSelection = true;
	table.clearSelection();
	iconList.clearSelection();
	Vector rows = rowModel.getRows();
	for (int i = 0; i < rows.size(); i++) {
	    if (selected.contains(rows.elementAt(i))) {
		table.addRowSelectionInterval(i, i);
		iconList.addSelectionInterval(i, i);
	    }
	}
	ignoreSelection = false;
	enableActions();
    }

    private void setSelectionMode() {
	int mode = displayModel.getSelectionMode();
	table.setSelectionMode(mode);
	iconList.setSelectionMode(mode);
    }

    private Vector selectedRows() {
	Vector v = new Vector();
	int[] rows = table.getSelectedRows();
	for (int i = 0; i < rows.length; i++)
	    v.addElement(rowModel.getNode(rows[i]));
	return v;
    }

    private void rowsSelected(Vector nodes) {
	displayModel.viewSelectionChanged(nodes);
	showInfo(nodes.size() == 1 ? (VScopeNode) nodes.elementAt(0) : null);
	enableActions();
	sendToTool("vconsole.sechelpselection", nodes);
    }

    /** A row is a container when it is a node of the tree. */
    private boolean isTreeNode(VScopeNode n) {
	return n != null && root != null && n.getRoot() == root &&
	    (n.getChildCount() > 0 || n.getInternalRoot() != null ||
	    n.getResultPane() != null);
    }

    private void doubleClicked(VScopeNode n) {
	if (isTreeNode(n))
	    selectInTree(n);
	else if (propertiesItem.isEnabled())
	    sendToTool("vconsole.displayproperties",
		displayModel.getSelectedNodes());
    }

    private void openSelected() {
	Vector v = displayModel.getSelectedNodes();
	if (v.size() == 0)
	    return;
	VScopeNode n = (VScopeNode) v.elementAt(0);
	if (isTreeNode(n))
	    selectInTree(n);
	else
	    sendToTool("vconsole.scopechildopened", n);
    }

    private void selectInTree(VScopeNode n) {
	TreePath p = new TreePath(n.getPath());
	tree.expandPath(p.getParentPath());
	tree.setSelectionPath(p);
	tree.scrollPathToVisible(p);
    }

    private void popupTree(MouseEvent e) {
	if (!e.isPopupTrigger())
	    return;
	TreePath p = tree.getPathForLocation(e.getX(), e.getY());
	if (p == null)
	    return;
	tree.setSelectionPath(p);
	JPopupMenu m = ((VScopeNode) p.getLastPathComponent()).getPopupMenu();
	if (m != null)
	    m.show(tree, e.getX(), e.getY());
    }

    private void popupRow(MouseEvent e, int row) {
	if (!e.isPopupTrigger())
	    return;
	VScopeNode n = null;
	if (row >= 0 && row < rowModel.getRowCount()) {
	    n = rowModel.getNode(row);
	    if (!displayModel.getSelectedNodes().contains(n)) {
		Vector v = new Vector();
		v.addElement(n);
		displayModel.setSelectedNodes(v);
		rowsSelected(v);
	    }
	}
	JPopupMenu m = (n != null && n.getPopupMenu() != null) ?
	    n.getPopupMenu() : navigationNode.getPopupMenu();
	if (m != null)
	    m.show(e.getComponent(), e.getX(), e.getY());
    }

    private void enableActions() {
	boolean rows = displayModel.getSelectedNodes().size() > 0;
	openItem.setEnabled(rows);
	propertiesItem.setEnabled(!"false".equals(
	    properties.getProperty("vconsole.propertiesenabled")));
	deleteItem.setEnabled(rows && !"false".equals(
	    properties.getProperty("vconsole.deleteenabled")));
	findItem.setEnabled(showingRows && !"false".equals(
	    properties.getProperty("vconsole.findenabled")));
	filterItem.setEnabled(!"false".equals(
	    properties.getProperty("vconsole.filterenabled")));
	boolean icons = !"false".equals(
	    properties.getProperty("vconsole.iconviewsenabled"));
	iconsItem.setEnabled(icons);
	boolean details = "details".equals(
	    properties.getProperty("vconsole.iconstyle"));
	detailsItem.setSelected(details);
	iconsItem.setSelected(!details);
    }

    private void updateSelectionInfo(String text) {
	if ("true".equals(properties.getProperty("vconsole.filteredstate")))
	    text = text + "  (filtered)";
	selectionInfo.setText(text);
    }

    // ------------------------------------------------------------------
    // events

    private Object eventPayload(String event) {
	if (event.equals("vconsole.refresh") || event.equals("vconsole.filter"))
	    return navigationNode;
	return displayModel.getSelectedNodes();
    }

    /**
     * Send an event to the Tool, from a thread of its own so that the
     * window stays live while the Tool works.
     */
    private void sendToTool(String id, Object payload) {
	if (!(tool instanceof VConsoleActionListener))
	    return;
	final VConsoleEvent e = new VConsoleEvent(this, id, payload);
	new Thread(id) {
	    public void run() {
		((VConsoleActionListener) tool).consoleAction(e);
	    }
	}.start();
    }

    /**
     * An event from the Tool.
     */
    public void consoleAction(final VConsoleEvent e) {
	onEventThread(new Runnable() {
	    public void run() {
		handle(e);
	    }
	});
    }

    private void handle(VConsoleEvent e) {
	String id = e.getID();
	Object payload = e.getPayload();
	if (id == null)
	    return;
	if (id.equals("vconsole.updatescope")) {
	    updateScope((VScopeNode) payload);
	} else if (id.equals("vconsole.updateselinfo")) {
	    updateSelectionInfo(String.valueOf(payload));
	} else if (id.equals("vconsole.updatestatus")) {
	    status.setText(payload == null ? " " : payload.toString());
	} else if (id.equals("vconsole.updateprogress")) {
	    progressHolder.removeAll();
	    if (payload instanceof JProgressBar)
		progressHolder.add((JProgressBar) payload, BorderLayout.CENTER);
	    progressHolder.revalidate();
	    progressHolder.repaint();
	} else if (id.equals("vconsole.logevent")) {
	    logText.append(String.valueOf(payload) + "\n");
	    if (payload instanceof VLogEvent &&
		((VLogEvent) payload).getSeverity() >= VLogEvent.ERROR)
		status.setText(((VLogEvent) payload).getTitle() +
		    " (see Console > Log Viewer)");
	} else if (id.equals("vconsole.appendcommandlog")) {
	    commandLogText.append(String.valueOf(payload) + "\n");
	} else if (id.equals("vconsole.showcommandlog")) {
	    showCommandLog();
	} else if (id.equals("vconsole.sortup") ||
	    id.equals("vconsole.sortdown")) {
	    int c = 0;
	    if (payload instanceof Integer[] && ((Integer[]) payload).length > 0)
		c = ((Integer[]) payload)[0].intValue();
	    else if (payload instanceof Integer)
		c = ((Integer) payload).intValue();
	    sortBy(c, id.equals("vconsole.sortup"));
	} else if (id.equals("vconsole.showfiltercontrol")) {
	    showFilter(payload instanceof VScopeNode ? (VScopeNode) payload :
		navigationNode);
	} else if (id.equals("vconsole.showfindcontrol")) {
	    showFind();
	} else if (id.equals("vconsole.scopeselected")) {
	    if (payload instanceof VScopeNode) {
		VScopeNode n = (VScopeNode) payload;
		if (root != null && n.getRoot() == root)
		    selectInTree(n);
	    }
	}
    }

    private void updateScope(VScopeNode node) {
	if (root == null)
	    return;
	if (node == null || node.getRoot() == root) {
	    // keep the open branches and the selection over the reload
	    Vector open = new Vector();
	    Enumeration e = tree.getExpandedDescendants(new TreePath(root));
	    while (e != null && e.hasMoreElements())
		open.addElement(e.nextElement());
	    ignoreSelection = true;
	    treeModel.nodeStructureChanged(node == null ? root : node);
	    for (int i = 0; i < open.size(); i++)
		tree.expandPath((TreePath) open.elementAt(i));
	    if (navigationNode != null && navigationNode.getRoot() == root)
		tree.setSelectionPath(new TreePath(navigationNode.getPath()));
	    ignoreSelection = false;
	}
	if (navigationNode != null) {
	    if (navigationNode.getRoot() != root) {
		navigate(root);
		return;
	    }
	    Vector selected = displayModel.getSelectedNodes();
	    Vector kept = new Vector();
	    showBars(navigationNode);
	    showResult();
	    Vector rows = rowModel.getRows();
	    for (int i = 0; i < selected.size(); i++) {
		if (rows.contains(selected.elementAt(i)))
		    kept.addElement(selected.elementAt(i));
	    }
	    displayModel.viewSelectionChanged(kept);
	    showSelection();
	    if (kept.size() == 0)
		showInfo(navigationNode);
	}
    }

    public void propertyChange(final PropertyChangeEvent e) {
	onEventThread(new Runnable() {
	    public void run() {
		String name = e.getPropertyName();
		if (name.equals("vconsole.working")) {
		    setCursor(Cursor.getPredefinedCursor(
			"true".equals(e.getNewValue()) ? Cursor.WAIT_CURSOR :
			Cursor.DEFAULT_CURSOR));
		} else if (name.equals("vconsole.iconstyle") ||
		    name.equals("vconsole.defaultcolumnheader") ||
		    name.equals("vconsole.defaultcolumnwidth")) {
		    if (root != null)
			showResult();
		} else if (name.equals("vconsole.filteredstate")) {
		    String s = selectionInfo.getText();
		    int i = s.indexOf("  (filtered)");
		    updateSelectionInfo(i >= 0 ? s.substring(0, i) : s);
		} else if (name.startsWith("vconsole.")) {
		    enableActions();
		}
	    }
	});
    }

    // ------------------------------------------------------------------
    // dialogs and windows

    private void showLog() {
	if (logWindow == null)
	    logWindow = textWindow("Console Log", logText);
	logWindow.setVisible(true);
    }

    private void showCommandLog() {
	if (commandLogWindow == null)
	    commandLogWindow = textWindow("Command Log", commandLogText);
	commandLogWindow.setVisible(true);
    }

    private JFrame textWindow(String title, JTextArea text) {
	JFrame f = new JFrame(title);
	text.setEditable(false);
	f.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
	f.pack();
	f.setLocationRelativeTo(this);
	return f;
    }

    private void aboutTool() {
	try {
	    final Method m = tool.getClass().getMethod("aboutTool", new Class[0]);
	    m.invoke(tool, new Object[0]);
	} catch (NoSuchMethodException e) {
	    JOptionPane.showMessageDialog(this, tool.getClass().getName(),
		"About", JOptionPane.INFORMATION_MESSAGE);
	} catch (Exception e) {
	    status.setText(e.toString());
	}
    }

    /**
     * Show a node's filter control; OK applies the filter, Remove takes
     * it away.
     */
    private void showFilter(VScopeNode node) {
	final VFilter filter = (node == null) ? null : node.getFilterControl();
	if (filter == null)
	    return;
	final VDialog dialog = new VDialog(this, true);
	VOptionPane pane = new VOptionPane();
	pane.setHelpVisible(false);
	pane.setContainer(dialog);
	filter.setProperties(properties);
	filter.setOptionPane(pane);
	JButton ok = new JButton("OK");
	JButton remove = new JButton("Remove Filter");
	JButton cancel = new JButton("Cancel");
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dialog.dispose();
		filter.setFilterEnabled(true);
		showResult();
	    }
	});
	remove.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dialog.dispose();
		filter.setFilterEnabled(false);
		showResult();
	    }
	});
	cancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	    }
	});
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(ok);
	buttons.add(remove);
	buttons.add(cancel);
	pane.getButtonPane().add(buttons, BorderLayout.CENTER);
	dialog.pack();
	dialog.showCenter(this);
    }

    /**
     * Find the next row whose name or values hold a text.
     */
    private void showFind() {
	if (!showingRows)
	    return;
	final VDialog dialog = new VDialog(this, false);
	dialog.setTitle("Find");
	final JTextField text = new JTextField(24);
	JButton next = new JButton("Find Next");
	JButton close = new JButton("Close");
	final JLabel result = new JLabel(" ");
	next.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (!findNext(text.getText()))
		    result.setText("Not found");
		else
		    result.setText(" ");
	    }
	});
	close.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	    }
	});
	dialog.getRootPane().setDefaultButton(next);
	JPanel p = new JPanel(new GridLayout(0, 1, 4, 4));
	p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
	p.add(text);
	p.add(result);
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(next);
	buttons.add(close);
	dialog.getContentPane().add(p, BorderLayout.CENTER);
	dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
	dialog.pack();
	dialog.showCenter(this);
    }

    private boolean findNext(String s) {
	Vector rows = rowModel.getRows();
	if (s.length() == 0 || rows.size() == 0)
	    return false;
	s = s.toLowerCase();
	Vector sel = displayModel.getSelectedNodes();
	int start = (sel.size() > 0) ? rows.indexOf(sel.lastElement()) + 1 : 0;
	for (int k = 0; k < rows.size(); k++) {
	    int i = (start + k) % rows.size();
	    VScopeNode n = (VScopeNode) rows.elementAt(i);
	    boolean hit = n.getText().toLowerCase().indexOf(s) >= 0;
	    Hashtable h = n.getColumnValues();
	    for (Enumeration e = (h == null) ? null : h.elements();
		!hit && e != null && e.hasMoreElements();)
		hit = String.valueOf(e.nextElement()).toLowerCase().indexOf(s) >= 0;
	    if (hit) {
		Vector v = new Vector();
		v.addElement(n);
		displayModel.setSelectedNodes(v);
		rowsSelected(v);
		table.scrollRectToVisible(table.getCellRect(i, 0, true));
		return true;
	    }
	}
	return false;
    }

    /**
     * Let the user choose the columns shown.
     */
    private void showColumnChooser() {
	if (!showingRows || listParent == null)
	    return;
	String[][] h = listParent.getColumnHeaders();
	if (h == null || h.length == 0)
	    return;
	final VScopeNode parent = listParent;
	final VDialog dialog = new VDialog(this, true);
	dialog.setTitle("Columns");
	final JCheckBox[] boxes = new JCheckBox[h.length];
	Vector hidden = (Vector) hiddenColumns.get(parent);
	JPanel p = new JPanel(new GridLayout(0, 1));
	p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
	for (int i = 0; i < h.length; i++) {
	    boxes[i] = new JCheckBox(h[i][0],
		hidden == null || !hidden.contains(h[i][0]));
	    p.add(boxes[i]);
	}
	JButton ok = new JButton("OK");
	final String[][] headers = h;
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Vector v = new Vector();
		for (int i = 0; i < boxes.length; i++) {
		    if (!boxes[i].isSelected())
			v.addElement(headers[i][0]);
		}
		hiddenColumns.put(parent, v);
		dialog.dispose();
		showResult();
		sendToTool("vconsole.showcolumns", null);
	    }
	});
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(ok);
	dialog.getContentPane().add(new JScrollPane(p), BorderLayout.CENTER);
	dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
	dialog.pack();
	dialog.showCenter(this);
    }

    // ------------------------------------------------------------------

    private static void onEventThread(Runnable r) {
	if (SwingUtilities.isEventDispatchThread())
	    r.run();
	else
	    SwingUtilities.invokeLater(r);
    }

    private static void invokeAndWait(Runnable r) {
	if (SwingUtilities.isEventDispatchThread()) {
	    r.run();
	    return;
	}
	try {
	    SwingUtilities.invokeAndWait(r);
	} catch (Exception e) {
	    Throwable t = (e instanceof java.lang.reflect.InvocationTargetException)
		? ((java.lang.reflect.InvocationTargetException) e).getCause() : e;
	    if (t instanceof RuntimeException)
		throw (RuntimeException) t;
	    if (t instanceof Error)
		throw (Error) t;
	    throw new RuntimeException(t);
	}
    }

    /**
     * The rows of the result pane: column 0 is the node (its name), the
     * others its column values under the headers.
     */
    private class RowModel extends AbstractTableModel {

	private String name = null;

	private Vector rows = new Vector();
	private String[][] headers = new String[0][];

	void setRows(Vector rows, String[][] headers) {
	    boolean same = headers.length == this.headers.length &&
		nameHeader().equals(name);
	    name = nameHeader();
	    for (int i = 0; same && i < headers.length; i++)
		same = String.valueOf(headers[i][0]).equals(
		    String.valueOf(this.headers[i][0]));
	    this.rows = rows;
	    this.headers = headers;
	    if (same)
		fireTableDataChanged();
	    else
		fireTableStructureChanged();
	}

	Vector getRows() {
	    return rows;
	}

	String[][] getHeaders() {
	    return headers;
	}

	VScopeNode getNode(int row) {
	    return (VScopeNode) rows.elementAt(row);
	}

	void sort(final int column, final boolean ascending) {
	    Vector v = (Vector) rows.clone();
	    Collections.sort(v, new Comparator() {
		public int compare(Object a, Object b) {
		    int c = compareValues(value((VScopeNode) a, column),
			value((VScopeNode) b, column));
		    return ascending ? c : -c;
		}
	    });
	    rows = v;
	    fireTableDataChanged();
	}

	private Object value(VScopeNode n, int column) {
	    if (column == 0)
		return n.getText();
	    if (column - 1 >= headers.length)
		return null;
	    Hashtable h = n.getColumnValues();
	    // a node given no values shows its description in the first column
	    if (h == null)
		return (column == 1) ? n.getDescription() : null;
	    return h.get(headers[column - 1][0]);
	}

	private int compareValues(Object a, Object b) {
	    if (a == null || b == null)
		return (a == null ? 0 : 1) - (b == null ? 0 : 1);
	    String sa = a.toString().trim(), sb = b.toString().trim();
	    try {
		return Double.compare(Double.parseDouble(sa.split("\\s")[0]),
		    Double.parseDouble(sb.split("\\s")[0]));
	    } catch (NumberFormatException e) {
		return sa.compareToIgnoreCase(sb);
	    }
	}

	public int getRowCount() {
	    return rows.size();
	}

	public int getColumnCount() {
	    return headers.length + 1;
	}

	public String getColumnName(int column) {
	    return (column == 0) ? nameHeader() : headers[column - 1][0];
	}

	public Object getValueAt(int row, int column) {
	    VScopeNode n = getNode(row);
	    return (column == 0) ? n : value(n, column);
	}
    }
}
