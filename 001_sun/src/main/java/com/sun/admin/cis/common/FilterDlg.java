/*
 * Builds a dialog in which the user picks whether a table shows all objects, no objects, or only
 * objects that match up to two attribute conditions joined by AND or OR. Each condition row is a
 * combo box of attribute names, a combo box of operators and a text field. The rows are read into
 * FilterItem objects kept in vFilterItems, and setGUIPersistence loads items back into the rows.
 * The visible OK button checks the rows and then clicks a hidden button, OKActionButton, so
 * callers register through addFilterListener and read getFilterItems when it fires. The parent
 * frame must be both a JFrame and an IClientComm, because the constructor casts it to each.
 */
package com.sun.admin.cis.common;

import com.sun.admin.cis.client.IClientComm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FilterDlg extends AdminDialog {

    public static final int NUM_TEXTFIELDS = 2;

    /**
     * Holds this dialog so the inner listener classes and the anonymous window adapter can reach
     * it.
     */
    FilterDlg             filterDialog;
    JButton               OKButton, cancelButton;
    JButton               OKActionButton;
    JRadioButton          showAllRadioBtn;
    JRadioButton          showNoneRadioBtn;
    JRadioButton          filterRadioBtn;
    JRadioButton          andRadioBtn;
    JRadioButton          orRadioBtn;
    /**
     * Attribute keys that fill cb1 and cb3; combo index i maps back to attribs[i] when items are
     * built.
     */
    String[]              attribs;
    /**
     * cb1 and cb3 choose the attribute of the first and second condition; cb2 and cb4 choose the
     * operator.
     */
    JComboBox             cb1, cb2, cb3, cb4;
    JTextField            tf1, tf2;
    JPanel                filterPanel;
    String                objectType;
    GenInfoPanel          infoPanel;

    /**
     * Last stored filter items; it may be null, as when the shorter constructors pass no items.
     */
    Vector                vFilterItems = new Vector(1);
    ResourceBundle        bundle;
    JFrame                jframe;
    IClientComm           clientComm;

    /**
     * Shared listener the constructor calls directly to apply the starting radio choice.
     */
    filterActionListener  thisFilterActionListener = new filterActionListener();

    /**
     * Constructor #2 - general purpose constructor.
     *
     * @param parent    Frame
     * @param attribs   String[]
     * @param bundleStr String - name of resource if not CIS
     * @param initView  boolean - whether the table is initial view
     * @exception       AdminException
     */
    public FilterDlg(Frame parent, String[] attribs, String bundleStr,
			 boolean initView) throws AdminException
    {
    // Passes an empty object label and null items, which makes a non-initial view start on "show
    // none".
    this(parent, attribs, bundleStr, "", initView, null);
    }

    /**
     * Constructor #1 - constructor using the CIS resource bundle.
     *
     * @param parent  Frame
     * @param attribs String[]
     * @exception     AdminException
     */
    public FilterDlg(Frame parent, String[] attribs)
    throws AdminException
    {
    // Uses the CIS resource bundle with no object label, no initial view and no items.
    this(parent, attribs, "com.sun.admin.cis.resources.ResourceBundle", "",
	     false, null);
    }

    /**
     * Constructor #3 - constructor with an object type label.
     *
     * @param parent  Frame
     * @param attribs String[]
     * @param bundleStr String - name of resource bundle
     * @param initView  boolean - whether the table is initial view
     * @param objectType String - String token for label of object type (e.g., "users")
     * @exception     AdminException
     */
    public FilterDlg(Frame parent, String[] attribs, String bundleStr,
		     boolean initView, String objectType)
    throws AdminException
    {
    this (parent, attribs, bundleStr, objectType, initView, null);
    }

    /**
     * Constructor #4 - general purpose constructor - as constructor #3,
     * but takes a "filterItem" parameter.
     *
     * @param parent  Frame
     * @param attribs String[]
     * @param bundleStr String - name of resource bundle
     * @param objectStr String - String token for label of object type (e.g., "users")
     * @param initView  boolean - whether the table is initial view
     * @param filterItems Vector - vector of filterItem's to use to initialize
     * the filter window.
     * @exception     AdminException
     */
    public FilterDlg(Frame parent, String[] attribs, String bundleStr,
		     String objectStr, boolean initView, Vector filterItems)
    throws AdminException
    {
    super(parent, "", false);

    // filterDialog is set before any listener is created, because those listeners dereference it.
    filterDialog = this;
    String t = new String(ResourceStrings.getString("filter"));
    jframe = (JFrame)parent;

    // get resource bundle
    try {
		// If the bundle cannot be loaded, bundle stays null and the constructor goes on.
		bundle = ResourceBundle.getBundle(bundleStr,
		    Locale.getDefault());
    } catch (Exception e) {
		bundle = null;
    }

    String objectType = new String(ResourceStrings.getString(bundle,
		    objectStr));

    // An initial-view dialog gets its own title; otherwise the title is "filter" followed by the
    // object label.
    if (initView) {
		String t1 = new String(ResourceStrings.getString("set_init_view"));
		filterDialog.setTitle(t1);
    } else {
		filterDialog.setTitle(new StringBuffer(t).append(" ").append(
		    objectType).toString());
    }

    infoPanel = getInfoPanel();
    this.attribs = attribs;
    // The object label is kept in the field because createFilterPanel appends it to each radio
    // button's text.
    this.objectType = ResourceStrings.getString(bundle, objectStr);

    // set initial filter items
    setFilterItems(filterItems);

        // create the bottom part
    Container p = getRightPanel();
    p.setLayout(new BorderLayout());
    // Creates every filter widget, so it must run before setGUIPersistence, the help listeners and
    // the radio selection below, which all use those widgets.
    p.add("Center", createFilterPanel(initView));

    // get default buttons - set listeners
    cancelButton = getCancelBtn();
    // Cancel goes to filterActionListener, which disposes the dialog; OK goes to
    // FirstActionListener, which checks the fields first.
    cancelButton.addActionListener(new filterActionListener());
    OKButton = getOKBtn();
    OKButton.addActionListener(new FirstActionListener());

    // create OK button to be used for the filter in the CIS
    OKActionButton = new JButton();

    // size dialog
    pack();
    // Keeps the packed width but fixes the height, at 400 for the initial view and 350 otherwise.
    Dimension d = getSize();
    if (initView) {
		d.height = 400;
    } else {
		d.height = 350;
    }
    setMySize(d);
    setSize(getMySize(AdminDialog.hidden));
    // Centres the dialog: for example, a 1280-wide screen and a 500-wide dialog give x = 640 - 250
    // = 390.
    Dimension screendimension = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation(screendimension.width / 2 - getSize().width / 2,
        screendimension.height / 2 - getSize().height / 2);

    // Closing the window disposes the dialog without notifying the filter listeners.
    filterDialog.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    filterDialog.dispose();
		}
    });

        // set GUI elements to items
    setGUIPersistence(filterItems);
        //make IClientComm
    clientComm = (IClientComm) parent;
    // Each widget gets a focus listener that shows its help page in the info panel; combo boxes
    // are walked recursively so their child components get one too.
    addHelpListener(infoPanel, cb1, "filter_col1.html");
    addHelpListener(infoPanel, cb2, "filter_col2.html");
    tf1.addFocusListener(new ContextHelpListener(clientComm,infoPanel, "cis", "filter_col3.html"));
    addHelpListener(infoPanel, cb3, "filter_col1.html");
    addHelpListener(infoPanel, cb4, "filter_col2.html");
    tf2.addFocusListener(new ContextHelpListener(clientComm, infoPanel, "cis", "filter_col3.html"));
    andRadioBtn.addFocusListener(new ContextHelpListener(clientComm,infoPanel, "cis", "filter_method.html"));
    orRadioBtn.addFocusListener(new ContextHelpListener(clientComm,infoPanel, "cis", "filter_method.html"));

    // GUI elements visible - last.
    // enable filters as needed
    if (!initView) {
        // Picks the starting radio choice from the items: null selects "show none", an empty
        // vector "show all", and anything else "filter".
        JRadioButton selButton;

        if (filterItems == null) {
		    selButton = showNoneRadioBtn;
		    showAllRadioBtn.setSelected(false);
		    showNoneRadioBtn.setSelected(true);
		    filterRadioBtn.setSelected(false);
        } else {
		    if (filterItems.size() == 0) {
		        selButton = showAllRadioBtn;
		        showAllRadioBtn.setSelected(true);
		        showNoneRadioBtn.setSelected(false);
		        filterRadioBtn.setSelected(false);
		    } else {
		        selButton = filterRadioBtn;
		        showAllRadioBtn.setSelected(false);
		        showNoneRadioBtn.setSelected(false);
		        filterRadioBtn.setSelected(true);
		    }
        }
        // Sends a synthetic ACTION_PERFORMED event (id 1001) from the chosen button, so its branch
        // in filterActionListener enables or clears the condition widgets.
        ActionEvent evt = new ActionEvent(selButton, 1001, "");
        thisFilterActionListener.actionPerformed(evt);
    }
    }

    // Add a context help listener to the component and all its children

    private void addHelpListener(GenInfoPanel infoPanel, Component comp, String fileName) {

        // Recursion reaches every nested child, so focus on any part of a compound widget shows
        // the same help page.
        if (comp instanceof Container) {
            Component[] comps = ((Container) comp).getComponents();
            for (int i = 0; i < comps.length; i++) {
                addHelpListener(infoPanel, comps[i], fileName);
            }
        }
        comp.addFocusListener(new ContextHelpListener(clientComm, infoPanel, "cis", fileName));
    }

    /**
     * Handles the visible OK button and forwards to OKActionButton only when the fields are
     * usable.
     */
    class FirstActionListener implements ActionListener {
	public void actionPerformed(ActionEvent evt) {
	    if (evt.getSource() == OKButton) {

		// validate currently displayed filter fields

        if (filterRadioBtn.isSelected()) {
        // With the filter option chosen, both values empty shows an error and stops, so listeners
        // never see an empty filter.
        if ( (tf1.getText().equals("")) && (tf2.getText().equals("")) )  {
            new ErrorDialog(jframe, ResourceStrings.getString("er_filter_empty"));
            return;
        }

        // A second value without a first is rejected, because createFilterItemsVector only reads
        // the second row after a non-empty first row.
        if ( (tf1.getText().equals("")) && (!tf2.getText().equals("")) )  {
            new ErrorDialog(jframe, ResourceStrings.getString("er_filter_empty_first"));
            return;
        }

           // doClick fires the listeners added through addFilterListener; the dialog is not
           // disposed here.
           OKActionButton.doClick(); // notify parent
        } else {
           OKActionButton.doClick(); // notify parent
        }
	    }
	}
    }

    /**
     * reset the filter area to an empty state.
     */
    public void setDefaultState () {
		// Resets both rows to the first attribute and the first operator ("contains"), clears both
		// values and selects AND.
		cb1.setSelectedIndex(0);
		cb2.setSelectedIndex(0);
		tf1.setText("");

		andRadioBtn.setSelected(true);
		cb3.setSelectedIndex(0);
		cb4.setSelectedIndex(0);
		tf2.setText("");

		filterPanel.repaint();
    }

    /**
     * Handles the three view radio buttons and Cancel; any exception is printed and not passed on.
     */
    class filterActionListener implements ActionListener {
	public void actionPerformed(ActionEvent evt) {
	    try {
			if (evt.getSource() == showAllRadioBtn) {
		    	// "Show all" and "show none" both clear the rows and disable them.
		    	setDefaultState();
            	resetFilterWidgets(false); // enable/gray out fields as needed

			} else if (evt.getSource() == showNoneRadioBtn) {
		    	setDefaultState();
            	resetFilterWidgets(false); // enable/gray out fields as needed

			} else if (evt.getSource() == filterRadioBtn) {
		    	// Enables the rows, then rebuilds items from the current fields and writes them
		    	// back, which keeps what was typed: a first row of attribs[0], "is" and "x" comes
		    	// back unchanged.
		    	resetFilterWidgets(true); // enable/gray out fields as needed
		    	setGUIPersistence (getFilterItems());
			} else if (evt.getSource() == cancelButton) {
		    	filterDialog.dispose();
			}
	    } catch (Exception e) {
			e.printStackTrace();
	    }
	}
    }

    /**
     * Lays out the radio buttons and the two condition rows in a two-column grid, one row after
     * another with y counting up.
     */
    private JPanel createFilterPanel(boolean initView) {

	int i;

	filterPanel = new JPanel();
	JPanel topPanel = new JPanel();

	filterPanel.setLayout(new GridBagLayout());
	GridBagConstraints constraints = new GridBagConstraints();

	// create top part of panel in a new sub-panel
	int y = 0;
	int panelRow = 0;
	topPanel.setLayout(new GridBagLayout());

	// The initial view puts an explanatory block above the filter controls, spanning both columns,
	// and moves the controls down one panel row.
	if (initView) {

	    int x1 = 0;
	    int y1 = 0;

// BEGIN INIT VIEW COMPONENTS GROUP

	    JPanel p = new JPanel();
	    p.setLayout(new GridBagLayout());

	    // Label for initial view
	    String str1 = new String(ResourceStrings.getString("init_view"));
	    JLabel labelAtr = new JLabel(str1);
	    labelAtr.setForeground(Constants.PROPS_LABEL_COLOR);

	    // Explanatory text

	    FlowArea ta1 =
            new FlowArea(ResourceStrings.getString("init_view_explain"), 28);

        // init view label
	    Constraints.constrain(p, labelAtr, x1, y1, 1, 1, 0,
		    GridBagConstraints.WEST,
		    0.0, 0.0, 30,
		    16, 0, 5);

        // explanatory text
	    y1++;
	    Constraints.constrain(p, ta1, x1, y1, 1, 1,
		    GridBagConstraints.HORIZONTAL,
		    GridBagConstraints.NORTHWEST,
		    0.0, 1.0, 5,
		    16, 0, 5);

	    Constraints.constrain(filterPanel, p, 0, panelRow, 2, 1,
		    GridBagConstraints.BOTH,
		    GridBagConstraints.NORTHWEST,
		    0.0, 1.0, 0,
		    0, 0, 0);

	    panelRow++;

// END INIT VIEW COMPONENTS GROUP

	}

// BEGIN LEFT COMPONENTS GROUP

	// Radio button - show all
    String show_all = ResourceStrings.getString("show_all");
    // "Show all" starts selected; the constructor changes this later when it is not an initial
    // view.
    showAllRadioBtn = new JRadioButton(new StringBuffer(show_all).append(" ").append(objectType).toString(), true);
	showAllRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	showAllRadioBtn.setFont(Constants.PROPS_LABEL_FONT);
	showAllRadioBtn.addActionListener(new filterActionListener());

	// Radio button - show none
    String show_none = ResourceStrings.getString("show_none");
	showNoneRadioBtn = new JRadioButton(new StringBuffer(show_none).append(" ").append(objectType).toString(), false);
	showNoneRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	showNoneRadioBtn.setFont(Constants.PROPS_LABEL_FONT);
	showNoneRadioBtn.addActionListener(new filterActionListener());

	// Radio button - filter
	String filter = ResourceStrings.getString("filter");
	filterRadioBtn = new JRadioButton(new StringBuffer(filter).append(" ").append(objectType).toString(), false);
	filterRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	filterRadioBtn.setFont(Constants.PROPS_LABEL_FONT);
	filterRadioBtn.addActionListener(new filterActionListener());

	// Group radio buttons
	ButtonGroup bg = new ButtonGroup();
	bg.add(showAllRadioBtn);
	bg.add(showNoneRadioBtn);
	bg.add(filterRadioBtn);

	Constraints.constrain(topPanel, showAllRadioBtn, 0, y, 2, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0.0, 0.0, 8,
		16, 0, 0);

	y++;

	Constraints.constrain(topPanel, showNoneRadioBtn, 0, y, 2, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		16, 0, 0);

	y++;

	Constraints.constrain(topPanel, filterRadioBtn, 0, y, 2, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		16, 5, 0);

	y++;

	// labels for combo box
	String[] labels = new String[attribs.length];
	// Labels are built in the same order as attribs, so a combo index maps straight back to its
	// attribute key.
	for (i = 0; i < attribs.length; i++) {
	    labels[i] = ResourceStrings.getString(bundle, attribs[i]);
	}

	// This operator order must match getSearchAttribute and getIndex: index 0 is contains and
	// index 6 is less than.
	String[] labels1 = {
        ResourceStrings.getString("contains"),
		ResourceStrings.getString("excludes"),
		ResourceStrings.getString("is"),
		ResourceStrings.getString("starts"),
		ResourceStrings.getString("ends"),
		ResourceStrings.getString("greater"),
		ResourceStrings.getString("less")
    };

	// Combo box - choose attribute
	cb1 = new JComboBox(labels);
	cb1.setSelectedIndex(0);
	cb1.setForeground(Constants.PROPS_LABEL_COLOR);
	cb1.setFont(Constants.PROPS_LABEL_FONT);

	// Combo box - attribute operation
	cb2 = new JComboBox(labels1);
	cb2.setSelectedIndex(0);
	cb2.setForeground(Constants.PROPS_LABEL_COLOR);
	cb2.setFont(Constants.PROPS_LABEL_FONT);
	// Stops the operator combo from shrinking below its preferred size when the dialog is narrow.
	cb2.setMinimumSize(cb2.getPreferredSize());

	// Attribute value
	tf1 = new JTextField(15);

	Constraints.constrain(topPanel, cb1, 0, y, 1, 1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		32, 5, 0);
	Constraints.constrain(topPanel, cb2, 1, y, 1, 1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		10, 5, 5);

	y++;

	Constraints.constrain(topPanel, tf1, 0, y, 2, 1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST,
		1.0, 0.0, 0,
		32, 5, 5);

	y++;

//END LEFT COMPONENTS GROUP

// BEGIN RIGHT COMPONENTS GROUP

	// Radio button - and
	andRadioBtn = new JRadioButton(ResourceStrings.getString("and"), true);
	andRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	andRadioBtn.setFont(Constants.PROPS_LABEL_FONT);
	andRadioBtn.addActionListener(new filterActionListener());

	// Radio button - or
	orRadioBtn = new JRadioButton(ResourceStrings.getString("or"), false);
	orRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
	orRadioBtn.setFont(Constants.PROPS_LABEL_FONT);
	orRadioBtn.addActionListener(new filterActionListener());

	// Group radio buttons
	ButtonGroup bg1 = new ButtonGroup();
	// AND and OR form their own group, separate from the three view choices.
	bg1.add(andRadioBtn);
	bg1.add(orRadioBtn);

	Constraints.constrain(topPanel, andRadioBtn, 0, y, 2, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		32, 0, 0);

	y++;

	Constraints.constrain(topPanel, orRadioBtn, 0, y, 2, 1,
		GridBagConstraints.NONE,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		32, 5, 0);

	y++;

	// Combo box - choose attribute
	cb3 = new JComboBox(labels);
	cb3.setSelectedIndex(0);
	cb3.setForeground(Constants.PROPS_LABEL_COLOR);
	cb3.setFont(Constants.PROPS_LABEL_FONT);

	// Combo box - attribute operation
	cb4 = new JComboBox(labels1);
	cb4.setSelectedIndex(0);
	cb4.setForeground(Constants.PROPS_LABEL_COLOR);
	cb4.setFont(Constants.PROPS_LABEL_FONT);
	cb4.setMinimumSize(cb2.getPreferredSize());

	// Attribute value
	tf2 = new JTextField(15);

	Constraints.constrain(topPanel, cb3, 0, y, 1, 1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		32, 5, 0);
	Constraints.constrain(topPanel, cb4, 1, y, 1, 1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.WEST,
		0.0, 0.0, 0,
		10, 5, 5);

	y++;

	Constraints.constrain(topPanel, tf2, 0, y, 2, 1,
		GridBagConstraints.HORIZONTAL,
		GridBagConstraints.NORTHWEST,
		0.0, 1.0, 0,
		32, 5, 5);

// END RIGHT COMPONENTS GROUP

	Constraints.constrain(filterPanel, topPanel, 0, panelRow, 1, 1,
		GridBagConstraints.BOTH,
		GridBagConstraints.NORTHWEST,
		0.0, 1.0, 0,
		0, 0, 0);

	// Condition widgets start disabled; only choosing "filter" enables them.
	resetFilterWidgets(false); // enable/gray out fields as needed

	return filterPanel;
    }

    /**
     * Clears the rows, stores the given items, then shows the first two of them; further items are
     * ignored.
     */
    public void setGUIPersistence(Vector filterItems) {

	setDefaultState();

        setFilterItems(filterItems);

    // A null or empty vector leaves the rows cleared by setDefaultState.
    if (filterItems == null || (filterItems.size() == 0))  {
        return;
    }

	if (filterItems.size() >= 2) {
	    FilterItem fItem1 = (FilterItem)(filterItems.elementAt(0));
	    FilterItem fItem2 = (FilterItem)(filterItems.elementAt(1));
	    // The attribute is matched by its translated label, so it must be one of the cb1 entries
	    // to be selected.
	    cb1.setSelectedItem(ResourceStrings.getString(bundle, fItem1.getAttribute()));
	    cb2.setSelectedIndex(getIndex(fItem1.getOperator()));
	    tf1.setText(fItem1.getValue());

	    andRadioBtn.setSelected(true);
	    cb3.setSelectedItem(ResourceStrings.getString(bundle, fItem2.getAttribute()));
	    cb4.setSelectedIndex(getIndex(fItem2.getOperator()));
	    tf2.setText(fItem2.getValue());

	    // Only the second item's boolean operator is read; anything other than OR shows AND.
	    if (fItem2.getBooleanOperator() == FilterItem.BOOLEAN_OR) {
		    orRadioBtn.setSelected(true);
	    } else {
		    andRadioBtn.setSelected(true);
	    }

	} else if (filterItems.size() == 1) {
        FilterItem fItem1 = (FilterItem)(filterItems.elementAt(0));
        cb1.setSelectedItem(ResourceStrings.getString(bundle, fItem1.getAttribute()));
        cb2.setSelectedIndex(getIndex(fItem1.getOperator()));
        tf1.setText(fItem1.getValue());
        andRadioBtn.setSelected(true);
	}

    }

    public void setFilterItems(Vector vFilterItems) {
	this.vFilterItems = vFilterItems;
    }

    /**
     * Rebuilds the items from the fields before returning them; if building fails, the exception
     * is dropped and the previously stored vector is returned.
     */
    public Vector getFilterItems() {
	    try {
        createFilterItemsVector();
	    } catch (AdminException e) {}
        return vFilterItems;
    }

    /**
     * Builds a new vector from the fields and stores it; if a FilterItem constructor throws, the
     * stored vector is left unchanged.
     */
    public void createFilterItemsVector() throws AdminException {

	Vector v1 = new Vector();

    // Whenever the filter option is not selected, an empty vector is stored, whether "show all" or
    // "show none" is chosen.
    if (getFilterRadioButton().isSelected()) {
	    if (!tf1.getText().equals("")) {
            String attr1=attribs[cb1.getSelectedIndex()];
            v1.addElement(new FilterItem(attr1, getSearchAttribute(cb2.getSelectedIndex()), tf1.getText(), FilterItem.BOOLEAN_NULL));
            // The second condition is added only after a first one, and it carries AND or OR; the
            // first always carries BOOLEAN_NULL.
            if (!tf2.getText().equals("")) {
                String attr2=attribs[cb3.getSelectedIndex()];
                int booleanOperator;
                if (andRadioBtn.isSelected()) {
                    booleanOperator = FilterItem.BOOLEAN_AND;
                } else {
                    booleanOperator = FilterItem.BOOLEAN_OR;
                }
                v1.addElement(new FilterItem(attr2, getSearchAttribute(cb4.getSelectedIndex()), tf2.getText(), booleanOperator));
            }
	   }
    }
	setFilterItems(v1);
    }

    /**
     * Maps a combo index to a FilterItem operator, for example 5 to ATTR_GREATER_THAN; an index
     * outside 0 to 6 shows an error dialog and returns -1.
     */
    public int getSearchAttribute(int operation) {

	if (operation == 0)
	    return FilterItem.ATTR_CONTAINS;
	else if (operation == 1)
	    return FilterItem.ATTR_DOES_NOT_CONTAIN;
	else if (operation == 2)
	    return FilterItem.ATTR_EQUALS;
	else if (operation == 3)
	    return FilterItem.ATTR_STARTS_WITH;
	else if (operation == 4)
	    return FilterItem.ATTR_ENDS_WITH;
	else if (operation == 5)
	    return FilterItem.ATTR_GREATER_THAN;
	else if (operation == 6)
	    return FilterItem.ATTR_LESS_THAN;
	else {
	    new ErrorDialog(jframe, ResourceStrings.getString("er_filter_index"));
	    return -1;
	}
    }

    /**
     * Inverse of getSearchAttribute: ATTR_LESS_THAN gives 6. ATTR_DOES_NOT_EQUAL has no combo
     * entry, so it shows an error and returns -1.
     */
    public int getIndex(int operation) {

	if (operation == FilterItem.ATTR_CONTAINS)
	    return 0;
	else if (operation == FilterItem.ATTR_DOES_NOT_CONTAIN)
	    return 1;
	else if (operation == FilterItem.ATTR_EQUALS)
	    return 2;
	else if (operation == FilterItem.ATTR_STARTS_WITH)
	    return 3;
	else if (operation == FilterItem.ATTR_ENDS_WITH)
	    return 4;
	else if (operation == FilterItem.ATTR_GREATER_THAN)
	    return 5;
	else if (operation == FilterItem.ATTR_LESS_THAN)
	    return 6;
	else {
	    new ErrorDialog(jframe, ResourceStrings.getString("er_filter_attr"));
	    return -1;
	}
    }

    /**
     * Returns -1 only when neither AND nor OR is selected.
     */
    public int getBoolean() {

	if (andRadioBtn.isSelected())
	    return FilterItem.BOOLEAN_AND;
	else if (orRadioBtn.isSelected())
	    return FilterItem.BOOLEAN_OR;
	else
	    return -1;
    }

     // enable/disable filter fields as necessary
    public void resetFilterWidgets (boolean mode) {
		// One flag enables or disables both condition rows and the AND and OR buttons together.
		cb1.setEnabled (mode);
		cb2.setEnabled (mode);
		tf1.setEnabled (mode);
		tf1.setEditable (mode);
		cb3.setEnabled (mode);
		cb4.setEnabled (mode);
		tf2.setEnabled (mode);
		tf2.setEditable(mode);
		andRadioBtn.setEnabled (mode);
		orRadioBtn.setEnabled (mode);
		filterPanel.repaint();
    }

    /**
     * Listeners added here fire only after FirstActionListener has accepted the fields.
     */
    public void addFilterListener(ActionListener al) {
        OKActionButton.addActionListener(al);
    }

    public JButton getOkButton() {
        return OKActionButton;
    }

    public JRadioButton getFilterRadioButton() {
        return filterRadioBtn;
    }

    public JRadioButton getShowAllRadioButton() {
        return showAllRadioBtn;
    }

    public JRadioButton getShowNoneRadioButton() {
        return showNoneRadioBtn;
    }

}
