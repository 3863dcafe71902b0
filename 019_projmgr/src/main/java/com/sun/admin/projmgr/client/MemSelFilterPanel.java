/*
 * Lets the user move users, groups or roles between two lists, with the candidate list filled
 * through UserMgrUtility and optionally narrowed by one attribute filter. The constructor picks
 * the panel type from the localized object-type string, builds the layout, and clicks Show All so
 * the candidate list starts complete. Both buttons go through FilterListener. It builds a
 * ListProperties, or passes null to get everything, fetches names of the matching type, drops
 * those already on the right, and hands the rest to the MemberSelectorPanel. setUpInitialFilter
 * replays a saved filter by setting the widgets and clicking Filter.
 */
package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.common.MemberSelectorPanel;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Member selector panel with filtering, shared by the user, group
 * and role lists.
 */
public class MemSelFilterPanel extends JPanel
{
   

    /**
     * leftVector and rightVector seed the member selector. rightVector is also kept as the set of
     * chosen names that is removed from every later lookup result, and attribute1 is the attribute
     * every filter is built on.
     */
    public MemSelFilterPanel (VProjMgr theApp,
			      Vector leftVector,
			      Vector rightVector,
			      String objType,
			      String attribute1) {

	this.theApp = theApp;
 	bundle = theApp.getResourceBundle();
	this.leftVector = leftVector;
	this.rightVector = rightVector;
	this.objType = objType;
	this.attribute1 = attribute1;

        // Builds the "all" and "filtered" marker texts, each wrapped in the localized parentheses;
        // the empty strings assigned first are replaced at once.
        all = new String();
	all = ResourceStrings.getString(bundle, "msfp_openParen");
	all += ResourceStrings.getString(bundle, "msfp_all");
	all += ResourceStrings.getString(bundle, "msfp_closeParen");
	filtered = new String();
	filtered = ResourceStrings.getString(bundle, "msfp_openParen");
	filtered += ResourceStrings.getString(bundle, "msfp_filtered");
	filtered += ResourceStrings.getString(bundle, "msfp_closeParen");

	// objType is compared with localized resource strings, so it must equal the exact
	// "proj_groups" or "proj_roles" text from this bundle. Any other value produces a user list.
	if (objType.equals(ResourceStrings.getString(bundle, "proj_groups")))
	    panelType = GROUP_LIST;
	else if (objType.equals(ResourceStrings.getString(bundle, "proj_roles")))
	    panelType = ROLE_LIST;
	else
	    panelType = USER_LIST;

	// Create the panel.
	createPanel();
	// Must follow createPanel, because the click's listener uses panelType, the buttons and
	// memSelect. It fills the left list with all names except those already on the right.
	showAllButton.doClick();
    }

    /**
     * Call only after construction. It attaches the caller's focus listener to the four filter
     * controls, registering the combo box through the application's help support.
     */
    public void setUpFilterHelp( FocusListener focusListener )
    {
	theApp.addHelpListener( cb1, focusListener );
	tf1.addFocusListener( focusListener );
	showAllButton.addFocusListener(focusListener);
	filterButton.addFocusListener(focusListener);
    }
    

    /**
     * lp must hold at least one filter, and only the first one is read.
     */
    public void setUpInitialFilter( ListProperties lp ) {
	// Set up right hand panel
	setListProps( lp );
	isFilteredState = true;
	// Set up left hand panel
	FilterItem f = (FilterItem)(getListProps().getFilters()).elementAt(0);
	// Map the filter operator to its combo box entry
	int op = f.getOperator();
	// Inverse of the index-to-operator table in FilterListener; for example, operator 5 selects
	// index 2, the third entry. Any other operator code leaves -1.
	int selectedIndex = -1;
	if ( op == 1 )
	    selectedIndex = 0;
	else if ( op == 2 )
	    selectedIndex = 1;
	else if ( op == 5 )
	    selectedIndex = 2;
	else if ( op == 3 )
	    selectedIndex = 3;
	else if ( op == 4 )
	    selectedIndex = 4;
	else if ( op == 8 )
	    selectedIndex = 5;
	else if ( op == 7 )
	    selectedIndex = 6;

	// On an unmatched operator the error is shown and the widgets keep their values, but lp has
	// already been stored and isFilteredState set above.
	if (selectedIndex == -1) {
	    new ErrorDialog(theApp.getFrame(),
			    ResourceStrings.getString(bundle, "ErrorTitle"),
			    ResourceStrings.getString(bundle,
						      "er_msfp_filter_attr"));
	    return;
	}
	cb1.setSelectedIndex(selectedIndex);

	// Get the filter value
	String value = f.getValue();
	tf1.setText(value);
	// The click rebuilds a new ListProperties from attribute1 and the widget values, and that
	// replaces the lp stored above.
	filterButton.doClick();
    }

    private void createPanel() {
	JPanel panel;
	JSeparator separator;
	ResourceBundle cisbundle = null;
	int size;
	Object msgVector[];
	String msg, msg1;

        this.setLayout(new GridBagLayout());
        allFilterLabel = new JLabel(all);
	Constraints.constrain(this,
			      allFilterLabel,
			      0, 0,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
			      0, 10, 0, 0);

        memSelect = new MemberSelectorPanel (leftVector,
					     rightVector,
					     false);
	JLabel label = new JLabel();
	
	// Each type gets its own "in" label and name label; the out, add and remove labels are shared
	// by all three types.
	if (panelType == GROUP_LIST) {
	    memSelect.setLabels (
		new ActionString (bundle, "msfp_group_in_label"),
		new ActionString (bundle, "msfp_out_label"),
		new ActionString (bundle, "msfp_add_label"),
		new ActionString (bundle, "msfp_remove_label"));
	    setUpLabel (label, "msfp_groupname");
	} else if (panelType == ROLE_LIST) {
	    memSelect.setLabels (
		new ActionString (bundle, "msfp_role_in_label"),
		new ActionString (bundle, "msfp_out_label"),
		new ActionString (bundle, "msfp_add_label"),
		new ActionString (bundle, "msfp_remove_label"));
	    setUpLabel (label, "msfp_rolename");
	} else {
	    memSelect.setLabels (
		new ActionString (bundle, "msfp_user_in_label"),
		new ActionString (bundle, "msfp_out_label"),
		new ActionString (bundle, "msfp_add_label"),
		new ActionString (bundle, "msfp_remove_label"));
	    setUpLabel (label, "msfp_username");
	}

	Constraints.constrain(this,
			      memSelect,
			      0, 1,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      0.0, 0.0,
			      0, 10, 0, 0);

	// Right hand side
	panel = new JPanel();
	panel.setLayout(new GridBagLayout());

        cisbundle = theApp.getCisBundle();
        // The order of these entries must match the index mappings in FilterListener and
        // setUpInitialFilter; reordering the array changes which operator each entry sends.
        String[] items = {ResourceStrings.getString(cisbundle,
							     "contains"),
			  ResourceStrings.getString(cisbundle, "excludes"),
			  ResourceStrings.getString(cisbundle, "is"),
			  ResourceStrings.getString(cisbundle, "starts"),
			  ResourceStrings.getString(cisbundle, "ends"),
			  ResourceStrings.getString(cisbundle, "greater"),
			  ResourceStrings.getString(cisbundle, "less")};
        cb1 = new JComboBox(items);
        cb1.setFont(Constants.PROPS_LABEL_FONT);
	label.setLabelFor(cb1); // the label's mnemonic activates the combo box
	JPanel tp = new JPanel();
	tp.setLayout(new GridBagLayout());
	Constraints.constrain(tp,
			      label,
			      0, 0,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 0, 0, 0);

        Constraints.constrain(tp,
			      cb1,
			      1, 0,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      0, 3, 0, 0);

        tf1 = new JTextField(10);
	// Pins the minimum size to the preferred ten-column width, so GridBagLayout does not collapse
	// the field when space is tight.
	tf1.setMinimumSize(tf1.getPreferredSize());

	filterButton = new JButton();
	setUpButton (filterButton, "msfp_filter");
	// The two buttons get separate FilterListener instances, and each instance tells the buttons
	// apart by event source.
	filterButton.addActionListener(new FilterListener());

	separator = new JSeparator();

	showAllButton = new JButton();
	setUpButton (showAllButton, "msfp_showall");
        showAllButton.addActionListener(new FilterListener());
	// The count comes from leftVector at construction, so this label does not change after later
	// filtering.
	size = leftVector.size();
	msg = ResourceStrings.getString(bundle, "msfp_contents");
	msgVector = new Object[2];
	msgVector[0] = new Integer(size);
	msgVector[1] = objType;
	// With 25 entries, the pattern receives the arguments {25, objType}.
	msg1 = MessageFormat.format(msg, msgVector);

	msg = ResourceStrings.getString(bundle, "msfp_openParen");
	msg += msg1;
	msg += ResourceStrings.getString(bundle, "msfp_closeParen");
	
	// The variable is reused for the count text; the earlier label object stays in tp next to the
	// combo box.
	label = new JLabel(msg);

        Constraints.constrain(panel,
			      tp,
			      0, 0,
			      2, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      10, 10, 0, 0);

	Constraints.constrain(panel,
			      tf1,
			      0, 1,
			      1, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      5, 10, 0, 0);

        Constraints.constrain(panel,
			      filterButton,
			      1, 1,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.EAST,
			      1.0, 0.0,
			      5, 3, 0, 0);

	Constraints.constrain(panel,
			      separator,
			      0, 2,
			      2, 1,
			      GridBagConstraints.HORIZONTAL,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      5, 10, 0, 0);


	Constraints.constrain(panel,
			      showAllButton,
			      0, 3,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      5, 10, 10, 0);

        Constraints.constrain(panel,
			      label,
			      1, 3,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.WEST,
			      1.0, 0.0,
			      5, 3, 10, 0);

	Constraints.constrain(this,
			      panel,
			      0, 2,
			      1, 1,
			      GridBagConstraints.NONE,
			      GridBagConstraints.NORTHWEST,
			      1.0, 1.0,
			      0, 0, 0, 10);
    }

    public MemberSelectorPanel getMemSelct()
    {
	return memSelect;
    }

    /**
     * Label text and mnemonic both come from one resource key through the shared actionString
     * field.
     */
    private void setUpLabel(JLabel label, String s) {
	actionString = new ActionString(bundle, s);
	label.setText(actionString.getString());
	label.setDisplayedMnemonic(actionString.getMnemonic());
    }


    private void setUpButton(AbstractButton button, String s) {
	actionString = new ActionString(bundle, s);
	button.setText(actionString.getString());
	button.setMnemonic(actionString.getMnemonic());
    }

    public String[] getMembers() {
	return members;
    }

    public void setMembers(String[] members) {
	this.members = members;
    }

    public ListProperties getListProps() {
	return lp;
    }

    public void setListProps(ListProperties lp) {
	this.lp = lp;
    }
    
    // Drops from the list every entry already on the right-hand side.
    private Vector removeDuplicateEntries(Vector completeList) {
    	
    // The vector passed in is changed in place and returned. For example, left [a, b, c] and right
    // [b] give [a, c]. removeElement drops only the first equal entry for each right-hand name.
    int rk=0;
    int R_size = 0;
    Vector RightV = rightVector;
    Vector LeftV = completeList;
          R_size = RightV.size();
      	  for(rk=0; rk<R_size;rk++)
          {
          	 String rName = (String)RightV.elementAt(rk);
          	 boolean exists=LeftV.contains(rName);
          	 if(exists==true) LeftV.removeElement(rName); 
          }
    return LeftV;
    }

    /**
     * Handles both buttons, fills the left list of memSelect, and then re-lays out the header
     * label.
     */
    class FilterListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
	    int operator = -1;
	    UserMgrUtility userAdmin = new UserMgrUtility(theApp);
	    if (e.getSource() == filterButton) {
		isFilteredState = true;
		allFilterLabel.setText(filtered);
		// Maps combo index to operator code: 0→1, 1→2, 2→5, 3→3, 4→4, 5→8, 6→7. The value stays -1
		// only when nothing is selected.
		int selectedIndex = cb1.getSelectedIndex();
		if ( selectedIndex == 0 )
		    operator = 1;
		else if ( selectedIndex == 1 )
		    operator = 2;
		else if ( selectedIndex == 2 )
		    operator = 5;
		else if ( selectedIndex == 3 )
		    operator = 3;
		else if ( selectedIndex == 4 )
		    operator = 4;
		else if ( selectedIndex == 5 )
		    operator = 8;
		else if ( selectedIndex == 6 )
		    operator = 7;

		if ( operator == -1 ) {
        	    new ErrorDialog(theApp.getFrame(),
			    ResourceStrings.getString(bundle,
						      "er_msfp_filter_attr"));
		    return;
		}
		// An empty filter value is rejected with the same message as an unmatched operator.
		if (tf1.getText().equals("")) {
		    new ErrorDialog(theApp.getFrame(),
			    ResourceStrings.getString(bundle,
						      "er_msfp_filter_attr"));
		    return;
		}
		    try {
			Vector V = new Vector();
			V.addElement(new FilterItem(attribute1, operator,
						      tf1.getText(),
						      1));
			// Replaces lp, so getListProps returns the filter most recently applied.
			lp = new ListProperties();
			lp.setFilters(V);
			setListProps(lp);

			if (panelType == GROUP_LIST) {
			    Vector completeList = userAdmin.getGroupNames(lp);
			    memSelect.setInItems(removeDuplicateEntries(completeList));
			} else if (panelType == ROLE_LIST) {
			    Vector completeList = userAdmin.getRoleNames(lp);
			    memSelect.setInItems(removeDuplicateEntries(completeList));
			} else { /* USER_LIST */
			    Vector completeList = userAdmin.getUserNames(lp);
			    memSelect.setInItems(removeDuplicateEntries(completeList));
			}
		    } catch (AdminException ace) {
			new ErrorDialog(theApp.getFrame(), 
				ace.getLocalizedMessage());
		    }
            } else if (e.getSource() == showAllButton) {
		// Show All passes null properties to get an unfiltered lookup and leaves lp as it was, so
		// getListProps still returns the last filter.
		isFilteredState = false;
		allFilterLabel.setText(all);
		try {
		    if (panelType == GROUP_LIST) {
			Vector completeList = userAdmin.getGroupNames(null);
			memSelect.setInItems(removeDuplicateEntries(completeList));		
			} else if (panelType == ROLE_LIST) {
			Vector completeList = userAdmin.getRoleNames(null);
			memSelect.setInItems(removeDuplicateEntries(completeList));
			} else { /* USER_LIST */
			Vector completeList = userAdmin.getUserNames(null);
			memSelect.setInItems(removeDuplicateEntries(completeList));
			}
	       } catch (Exception ex) {
			theApp.reportErrorException(ex);
	       }

            }
            // The label's text length changes between the all and filtered markers, so it is
            // re-laid out and repainted.
            allFilterLabel.invalidate();
            allFilterLabel.validate(); 
            allFilterLabel.repaint();
        }
    }

    /* use 0, 1, and 2 to keep track of which panel type */
    private static final int USER_LIST = 0;
    private static final int GROUP_LIST = 1;
    private static final int ROLE_LIST = 2;

    /**
     * Set once in the constructor; it picks the lookup method and the labels.
     */
    private int  panelType = USER_LIST;

    private JLabel allFilterLabel;

    private String all;
    private String filtered;
    private MemberSelectorPanel memSelect;
    private Vector leftVector;
    private Vector rightVector;

    private JButton filterButton; 
    private JButton showAllButton; 

    private JComboBox cb1;
    private JTextField tf1;

    private String objType;
    private String attribute1;

    private String members[] = { "" };

    private boolean isFilteredState = false;

    /**
     * Holds the last filter built or passed in, and is null until then.
     */
    private ListProperties lp;

    private VProjMgr theApp;
    private ResourceBundle bundle;
    /**
     * Scratch holder shared by setUpLabel and setUpButton.
     */
    private ActionString actionString;
}
