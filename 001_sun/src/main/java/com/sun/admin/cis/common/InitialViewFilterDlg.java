/*
 * Builds a dialog that lets the user pick an initial view for a list of objects: show all, show
 * none, or show only those matching filter values entered in a filter panel below the choices. The
 * constructor creates the radio buttons first through createInitViewPanel, then the filter panel,
 * then attaches listeners that keep the OK button's enabled state in step with the chosen mode. It
 * ends by clicking "show all", so the dialog always opens in that state. Callers read the outcome
 * through getFilterItems and the radio-button getters.
 */
package com.sun.admin.cis.common;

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
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class InitialViewFilterDlg extends AdminDialog {
    /**
     * Points at this dialog so the anonymous listeners below can dispose it.
     */
    InitialViewFilterDlg filterDialog;
    private JRadioButton showAllRadioBtn;
    private JRadioButton showNoneRadioBtn;
    private JRadioButton filterRadioBtn;
    private FilterPanel filterPanel;
    private GenInfoPanel infoPanel;
    /**
     * The constructor replaces this initial empty vector with the caller's vector, and each
     * getFilterItems call replaces it again.
     */
    private Vector vFilterItems = new Vector(1);
    private ResourceBundle bundle;
    private Vector helpCache;
    /**
     * Used as a key into the loaded bundle; the looked-up text fills the {0} slot in every
     * radio-button label.
     */
    private String objType; //object type string e.g. State, Timezone

    /**
     * When true, Cancel gets no dispose listener here, so the caller must handle Cancel itself.
     */
    private boolean overrideCancel = false;

    public InitialViewFilterDlg(Frame parent, String[] filterStrings,
        String bundleName, String objType, Vector vFilterItems){
        // Passes overrideCancel as false, so Cancel disposes the dialog.
        this(parent, filterStrings, bundleName, objType, vFilterItems, false);
    }

    public InitialViewFilterDlg(
        Frame parent, String[] filterStrings,
        String bundleName, String objType, Vector vFilterItems,
        boolean overrideCancel){
        super(parent, "", false);
        filterDialog = this;
        this.objType = objType;
        this.vFilterItems = vFilterItems;
        this.overrideCancel = overrideCancel;

        // If the bundle cannot be loaded, the failure is swallowed and bundle stays null when the
        // radio-button labels are built later.
        try {
            bundle = ResourceBundle.getBundle(bundleName,
                Locale.getDefault());
        } catch (Exception e) {
            bundle = null;
        }

        //
        // set the dialog title and header
        //
        setTitle(ResourceStrings.getString("set_init_view"));

        //
        // setup the info panel
        //
        infoPanel = getInfoPanel();

        //
        // create help cache
        //
        helpCache = new Vector(12);

        // The createInitViewPanel call below assigns the three radio-button fields, so it must run
        // before the listeners on them are added near the end of the constructor.
        Container rightSide = getRightPanel();
        rightSide.setLayout(new GridBagLayout());

        //
        // setup init view panel
        //
        Constraints.constrain(
            rightSide,
            createInitViewPanel(),
            0, GridBagConstraints.RELATIVE,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.NORTHWEST,
            0.0, 0.0,
            0, 0, 0, 0);

        //
        // set up the action listener that will be called if user
        // selects a filter item
        //
        ActionListener aListen = (
            new ActionListener() {
                // Called by the filter panel when its contents change. In filter mode, OK is
                // enabled only when the event ID is positive; an ID of 0 or less disables it.
                public void actionPerformed(ActionEvent e) {
                    if (filterRadioBtn.isSelected()) {
                        // if we've chosen to set an initial filter,
                        // then only allow to OK the dialog
                        // if the user as selected a filter

                        // set ok button based on whether
                        // the filter panel
                        // actually has any changes
                        getOKBtn().setEnabled(e.getID() > 0);
                    }
                    else {
                        // always allow the ok button in other cases
                        getOKBtn().setEnabled(true);
                    }
                }
            }
        );

        //
        // set up the filter panel
        //
        filterPanel = new FilterPanel(filterStrings, bundleName, helpCache,
            infoPanel, aListen);
        // Seeds the panel with the items the caller passed in, before the dialog is shown.
        filterPanel.setFilterItems(this.vFilterItems);

        // A horizontal weight of 1 lets the filter panel stretch to the dialog's width, while the
        // filler below takes the spare vertical space.
        Constraints.constrain(
            rightSide,
            filterPanel,
            0, GridBagConstraints.RELATIVE,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST,
            1, 0,
            0, 0, 0, 0);

        // push remaining space to the bottom
        Constraints.constrain(
            rightSide,
            new Box.Filler(new Dimension(10,10), new Dimension(10,10),
                new Dimension(10,10)),
            0, GridBagConstraints.RELATIVE,
            1, 0,
            GridBagConstraints.VERTICAL,
            GridBagConstraints.NORTHWEST,
            0, 1,
            0, 0, 0, 0);

        //
        // handle a user's cancel action
        //
        if (overrideCancel == false) {
            // Attached only when the caller has not taken over Cancel handling.
            getCancelBtn().addActionListener (
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        filterDialog.dispose();
                    }
                }
            );
        }

        //
        // pack and center the filter dialog
        //
        pack();

        // Centres the packed dialog on screen: on a 1280x1024 screen, a 400x300 dialog is placed
        // at (440, 362).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(
            d.width/2 - getSize().width/2,
            d.height/2 - getSize().height/2);

        //
        // add a "global" window closing event handler
        //
        filterDialog.addWindowListener(
            new WindowAdapter(){
                // Closing the window disposes the dialog even when overrideCancel is true.
                public void windowClosing(WindowEvent e){
                    filterDialog.dispose();
                }
            }
        );

        // add action listeners to radio buttons
        showAllRadioBtn.addActionListener(
            new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    // Show-all and show-none run the same steps here; the only difference is which
                    // button is selected, which callers read through the getters.
                    filterPanel.setDefaultState();
                    filterPanel.setEnabled(false);
                    getOKBtn().setEnabled(true);
                }
            }
        );
        showNoneRadioBtn.addActionListener(
            new ActionListener() {
                public void actionPerformed (ActionEvent ae) {
                    filterPanel.setDefaultState();
                    filterPanel.setEnabled(false);
                    getOKBtn().setEnabled(true);
                }
            }
        );
        filterRadioBtn.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // The panel is enabled first, reset, then refilled from getFilterItems.
                    // Because this button is now selected, that call returns the panel's own
                    // items.
                    filterPanel.setEnabled(true);
                    filterPanel.setDefaultState();
                    filterPanel.setFilterItems(getFilterItems());

                    // only enable the ok button if we have filter items
                    // hard code the 'min' letters as 1.
                    // hence if one of the filter fields has a length > 0
                    // then we can allow to enable the OK button
                    int nCharacters = 0;
                    // This local shadows the field, although getFilterItems also reassigns the
                    // field.
                    Vector vFilterItems = getFilterItems();
                    for (int i = 0; (vFilterItems != null) &&
                        (i < vFilterItems.size()); i++) {

                        FilterItem fi =
                            (FilterItem)vFilterItems.elementAt(i);
                        // Sums the value lengths of all items. For example, values "" and "ab"
                        // give 2, which enables OK, while all-empty values give 0, which disables
                        // it.
                        nCharacters += fi.getValue().length();
                    }
                    getOKBtn().setEnabled(nCharacters > 0);
                }
            }
        );
        // Selects show-all and runs its listener, leaving the filter panel disabled and OK
        // enabled. It must follow the listener registration above or the listener would not run.
        showAllRadioBtn.doClick();
    }

    /**
     * Lays out a label, an explanation, and three grouped radio buttons down a single column.
     */
    private JPanel createInitViewPanel() {
        JPanel initViewPanel = new JPanel();
        initViewPanel.setLayout(new GridBagLayout());

        // create the init view label
        JComponent initViewLabel = new JLabel(
            ResourceStrings.getString("init_view"));
        initViewLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        Constraints.constrain(
            initViewPanel,
            initViewLabel,
            0, GridBagConstraints.RELATIVE,
            1, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0, 0,
            30, 16,
            0, 5);

        // create the init view explanation
        Constraints.constrain(
            initViewPanel,
            new FlowArea(ResourceStrings.getString("init_view_explain"),
                28),
            0, GridBagConstraints.RELATIVE,
            1, 1,
            GridBagConstraints.HORIZONTAL,
            GridBagConstraints.NORTHWEST,
            0, 1,
            5, 16,
            0, 5);

        // create a set of radio buttons

        // check first, convert {0} to the obj type string
        String text = ResourceStrings.getString("ShowAll");
        // One argument array serves all three labels, so each label's {0} receives the same
        // object-type text.
        Object msgArgs[] = new Object[1];
        msgArgs[0] = ResourceStrings.getString(bundle, objType);

        // For example, a pattern "Show all {0}" with the argument "State" would give "Show all
        // State".
        text = MessageFormat.format(text, msgArgs);
        // Starts selected; the doClick at the end of the constructor selects it again and runs its
        // listener.
        showAllRadioBtn = new JRadioButton(text, true);
        showAllRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
        showAllRadioBtn.setFont(Constants.PROPS_LABEL_FONT);
        Constraints.constrain(
            initViewPanel,
            showAllRadioBtn,
            0, GridBagConstraints.RELATIVE,
            2, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0, 0,
            8, 16,
            0, 0);

        text = ResourceStrings.getString("ShowNone");
        text = MessageFormat.format(text, msgArgs);
        showNoneRadioBtn = new JRadioButton(
            text,
            false);
        showNoneRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
        showNoneRadioBtn.setFont(Constants.PROPS_LABEL_FONT);
        Constraints.constrain(
            initViewPanel,
            showNoneRadioBtn,
            0, GridBagConstraints.RELATIVE,
            2, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0, 0,
            0, 16,
            0, 0);

        text = ResourceStrings.getString("ShowFiltered");
        text = MessageFormat.format(text, msgArgs);
        filterRadioBtn = new JRadioButton(
            text,
            false);
        filterRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);
        filterRadioBtn.setFont(Constants.PROPS_LABEL_FONT);

        // Grouping makes the three choices mutually exclusive, so exactly one mode is active after
        // the initial click.
        ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(showAllRadioBtn);
        bGroup.add(showNoneRadioBtn);
        bGroup.add(filterRadioBtn);
        // Gives the last button a bottom inset of 5, separating it from the filter panel below.
        Constraints.constrain(
            initViewPanel,
            filterRadioBtn,
            0, GridBagConstraints.RELATIVE,
            2, 1,
            GridBagConstraints.NONE,
            GridBagConstraints.WEST,
            0, 0,
            0, 16,
            5, 0);

        return (initViewPanel);
    }

    /**
     * Every call discards the previous field value. When the filter button is not selected, it
     * returns a fresh empty vector; otherwise it returns the panel's items, which are also kept in
     * the field.
     */
    public Vector getFilterItems() {
       // if we don't have the filter radio button selected,
       // then clear out the vFilterItems list
       vFilterItems = new Vector();
       if (!getFilterRadioButton().isSelected()) {
           return vFilterItems;
       }

       // return the filterItems in the filter panel
       vFilterItems = filterPanel.getFilterItems();
       return vFilterItems;
    }

    /**
     * Lets callers check whether filter mode was chosen.
     */
    public JRadioButton getFilterRadioButton() {
            return filterRadioBtn;
    }

    /**
     * This is the same vector handed to the filter panel at construction.
     */
    public Vector getHelpCache(){
        return helpCache;
    }

    /**
     * Exposes the inherited OK button so callers can attach their own handling.
     */
    public JButton getOkButton(){
        return getOKBtn();
    }

    /**
     * Together with the other radio-button getters, this tells callers which view mode was chosen.
     */
    public JRadioButton getShowAllRadioButton(){
            return showAllRadioBtn;
    }
    public JRadioButton getShowNoneRadioButton(){
        return showNoneRadioBtn;
    }
}
