package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrPropsPanel;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.client.VFsMgr;
import com.sun.admin.fsmgr.common.FsMgrShareDataException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Advanced access tab of the share properties dialog. A combo box lists the security modes enabled
 * for the share, and the panel of the selected mode is shown below it in grid row 2.
 */
public class FsMgrSharePropAdvAccessTab extends FsMgrPropsPanel {
    private VFsMgr              theApp;
    private ResourceBundle      bundle;
    private static final String MODE_COMBO_HELP =
        "fs_ctx_dlg_shareprop_tab_access_viewfor";

    /* 
     * These are specific to property instances of this class.
     */
    private FsMgrSharePropDlg shareDlg;
    private FsMgrShareData    shareData;

    private FsMgrSecurityOption sysOption;
    private FsMgrSecurityOption dhOption;
    private FsMgrSecurityOption krb5Option;
    private FsMgrSecurityOption noneOption;
    private FsMgrSecurityOption krb5iOption;
    private FsMgrSecurityOption krb5pOption;

    /*
     * This panel itself; the active security mode panel is
     * constrain()ed into it below the combo box.
     */
    private JPanel        accessPanel;

    /*
     * This is the active panel.  We keep this around for
     * easy manipulation.
     */
    private SecModePanel activePanel;

    /*
     * these are the specific panels for each auth mode
     */
    private SecModePanel  sysPanel;
    private SecModePanel  dhPanel;
    private SecModePanel  nonePanel;
    private SecModePanel  krb5Panel;
    private SecModePanel  krb5iPanel;
    private SecModePanel  krb5pPanel;
    /**
     * Shared by every SecModePanel and help listener on this tab; 53 is only the starting
     * capacity.
     */
    private Vector        helpCache;

    /* 
     * vPanels holds the panels of the modes currently in the combo box,
     * vSupportedModePanels those of all supported security modes
     */
    private Vector        vPanels;
    /**
     * vSupportedModeNames, vModeDisplayNames and vSupportedModePanels are parallel, with one index
     * per supported mode. vModes, vPanels and the combo items are a second parallel set that holds
     * only the enabled modes. Every update must keep each set in step.
     */
    private Vector        vSupportedModePanels;

    /* mode names of the entries currently in the combo box */
    private Vector        vModes;

    /* initalized with the display names which match the supported security modes */
    private Vector        vModeDisplayNames;

    /* use mode names such as sys, dh and none */
    private Vector        vSupportedModeNames;
    private int           numModes;

    private JComboBox     modeCombo;
    private JRadioButton  defaultRBtn;
    private JRadioButton  customRBtn;
    private ModeListener  modeListener;

    /* internationalized string used for combobox display names */
    private static final String AUTH_SYS  = 
                    FsMgrResourceStrings.getString("authsys");  
    private static final String AUTH_DH   = 
                    FsMgrResourceStrings.getString("authdh");   
    private static final String AUTH_NONE = 
                    FsMgrResourceStrings.getString("authnone"); 
    private static final String AUTH_KRB5 = 
                    FsMgrResourceStrings.getString("authkrb5"); 
    private static final String AUTH_KRB5I = 
                    FsMgrResourceStrings.getString("authkrb5i"); 
    private static final String AUTH_KRB5P = 
                    FsMgrResourceStrings.getString("authkrb5p"); 

    public FsMgrSharePropAdvAccessTab(VFsMgr theApp, FsMgrSharePropDlg shareDlg) {
        GridBagLayout cl;
        Thread t;

        this.theApp = theApp;
        bundle = theApp.getResourceBundle();

        /*
         * Make the panes for the components.
         */
        accessPanel = this;

        /* this stores all the help panels */
        helpCache = new Vector(53);

        /* Set the layout.
         */
        cl = new GridBagLayout();
        accessPanel.setLayout(cl);

        /* keep a reference to the shareDlg
         */
        this.shareDlg = shareDlg;
        this.shareData = this.shareDlg.getShareData();

        /* get the list of supported security mode
         */
        Vector vSupported = FsMgrShareData.getSupportedSecurityMode();
        this.numModes = vSupported.size();
        
        /* build the GUI stuff
         */
        this.vSupportedModeNames = new Vector(numModes);
        this.vModeDisplayNames = new Vector(numModes);
        this.vModes = new Vector(numModes);
        this.vSupportedModePanels = new Vector(numModes);
        // vModes and vPanels start empty, and only setSelectedSecMode adds to them, so the combo
        // box stays empty until the caller enables a mode.
        this.vPanels = new Vector(numModes);

        /* initialize the panel of each mode
         */
        if (vSupported.contains("sys"))
        {
            /* add the SYS entry */
            this.vSupportedModeNames.addElement("sys");

            // Modes are appended in the fixed order sys, dh, none, krb5, krb5i, krb5p, whatever
            // the order of vSupported. setSelectedSecMode relies on this order to place combo
            // entries.
            this.sysOption = (FsMgrSecurityOption)shareData.getOption(FsMgrShareData.SYS);
            this.sysPanel = new SecModePanel (theApp, ((AdminDialog)this.shareDlg).getInfoPanel(), 
                helpCache, "sys", this.sysOption);
            vSupportedModePanels.addElement(this.sysPanel);

            this.vModeDisplayNames.addElement(AUTH_SYS);
        }

        if (vSupported.contains("dh"))
        {
            /* add the DH entry */
            this.vSupportedModeNames.addElement("dh");

            this.dhOption = (FsMgrSecurityOption)shareData.getOption(FsMgrShareData.DH); 
            this.dhPanel = new SecModePanel (theApp, ((AdminDialog)this.shareDlg).getInfoPanel(), 
                helpCache, "dh", this.dhOption);
            vSupportedModePanels.addElement(this.dhPanel);

            this.vModeDisplayNames.addElement(AUTH_DH);
        } 

        if (vSupported.contains("none"))
        {
            /* add the NONE entry */
            this.vSupportedModeNames.addElement("none");

            this.noneOption = (FsMgrSecurityOption)shareData.getOption(FsMgrShareData.NONE);
            this.nonePanel = new SecModePanel (theApp, ((AdminDialog)this.shareDlg).getInfoPanel(), 
                helpCache, "none", this.noneOption);
            vSupportedModePanels.addElement(this.nonePanel);

            this.vModeDisplayNames.addElement(AUTH_NONE);
        } 

        if (vSupported.contains("krb5"))
        {
            /* add the KRB5 entry */
            this.vSupportedModeNames.addElement("krb5");

            this.krb5Option = (FsMgrSecurityOption)shareData.getOption("krb5");
            this.krb5Panel = new SecModePanel (theApp, ((AdminDialog)this.shareDlg).getInfoPanel(), 
                helpCache, "krb5", this.krb5Option);
            vSupportedModePanels.addElement(this.krb5Panel);

            this.vModeDisplayNames.addElement(AUTH_KRB5);
        }

        if (vSupported.contains("krb5i"))
        {
            /* add the KRB5I entry */
            this.vSupportedModeNames.addElement("krb5i");

            this.krb5iOption = (FsMgrSecurityOption)shareData.getOption("krb5i");
            this.krb5iPanel = new SecModePanel (theApp, ((AdminDialog)this.shareDlg).getInfoPanel(), 
                helpCache, "krb5i", this.krb5iOption);
            vSupportedModePanels.addElement(this.krb5iPanel);

            this.vModeDisplayNames.addElement(AUTH_KRB5I);
        }

        if (vSupported.contains("krb5p"))
        {
            /* add the KRB5P entry */
            this.vSupportedModeNames.addElement("krb5p");

            this.krb5pOption = (FsMgrSecurityOption)shareData.getOption("krb5p");
            this.krb5pPanel = new SecModePanel (theApp, ((AdminDialog)this.shareDlg).getInfoPanel(), 
                helpCache, "krb5p", this.krb5pOption);
            vSupportedModePanels.addElement(this.krb5pPanel);

            this.vModeDisplayNames.addElement(AUTH_KRB5P);
        }
        
        /*
         * Create the label for the mode combo box.
         */
        ActionString aStr =
            new ActionString(bundle, "share_prop_access_for");
        JLabel label = new JLabel(aStr.getString());
        label.setDisplayedMnemonic(aStr.getMnemonic());
        Constraints.constrain(accessPanel, 
                              label, 
                              0,                     // grid x
                              0,                     // grid y
                              1,                     // grid width
                              1,                     // grid height
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              0.0,                   // weight x - 0.0 means
			                  // don't get extra space
                              0.0,                   // weight y - 0.0 means
			                  // don't get extra space
                              10,                    // inset top
                              5,                     // inset left
                              5,                     // inset bottom
                              5);                    // inset right
        
        modeCombo = new JComboBox();
        label.setLabelFor(modeCombo);

        /* add help listener to combo
         */
        theApp.addHelpListener(modeCombo, new FsMgrHelpListener(theApp, 
            helpCache, ((AdminDialog)this.shareDlg).getInfoPanel(), MODE_COMBO_HELP));

        modeCombo.setBackground(Color.white);
        Constraints.constrain(accessPanel, 
                              modeCombo, 
                              0,                     // grid x
                              1,                     // grid y
                              1,                     // grid width
                              1,                     // grid height
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              1.0,                   // weight x - 1.0 means
			                  // extra space
                              0.0,                   // weight y - 0.0 means
			                  // don't get extra space
                              0,                     // inset top
                              5,                     // inset left
                              10,                    // inset bottom
                              5);                    // inset right

        /* Make the combobox non-editable.
         */
        modeCombo.setEditable(false);

        /* add combo box listener - the listener updates the display panel
         */
        this.modeListener = new ModeListener();
        modeCombo.addActionListener(modeListener);

        // At least one supported mode is required, otherwise elementAt(0) throws
        // ArrayIndexOutOfBoundsException. The first supported panel is shown even though no mode
        // is enabled yet.
        activePanel = (SecModePanel)this.vSupportedModePanels.elementAt(0);
        // Row 2, two columns wide, weight 1.0 both ways. ModeListener and setSelectedSecMode
        // re-add panels with the same constraints, so a swapped panel takes the same place.
        Constraints.constrain (accessPanel,
                               activePanel,
                               0, // grid x
                               2, // grid y
                               2, // grid width
                               1, // grid height
                               GridBagConstraints.BOTH,
                               GridBagConstraints.WEST,
                               1.0, // weight x - 1.0 means
                                    // hog the horizontal space
                               1.0,  // weight y - 1.0 means
                                      // hog the vertical space
                               5,    // inset top
                               5,    // inset left
                               5,    // inset bottom
                               5);   // inset right

        /* Add help listener.
         */
        focusListener = new FsMgrHelpListener(theApp, helpCache,
            ((AdminDialog)this.shareDlg).getInfoPanel(), "fs_ctx_dlg_shareprop_tab_adv_access");
        // The local is final so the anonymous thread below can use it.
        final FsMgrHelpListener myListener = (FsMgrHelpListener)getFocusListener();

        /* load the help in the background
         */
        t = new Thread() {
            public void run() {
                try {
                    // Help loads on its own thread so building the tab does not wait for it. Any
                    // exception ends the thread silently and leaves the help unloaded without a
                    // report.
                    ContextHelpListener.loadHelp(myListener);
                } catch (Exception x) {
                    return;
                }
            }
        };
        t.start();
    }
        
    /*
     * searches for the specified security mode from the current vector of modes
     * and selects it, and makes it active.
     * If not found, then it selects the first and makes it active
     */
    public void setSecModeActive(String secMode)
    {
        boolean found = false;

        /* default 
         */
        int     index = 0;  
        int i;

        /* find the settings that corresond to the current share mode
         */
        for (i=0; ((i < this.vModes.size())&&(!found)); i++)
        {
            // index counts the misses, so at a match it equals i. With no match it ends at
            // vModes.size() and is reset to 0 below.
            if (secMode.equals((String)this.vModes.elementAt(i)))
                found = true;
            else
                index++;
        }

        // The combo box must hold at least one entry, because setSelectedIndex(0) on an empty
        // JComboBox throws IllegalArgumentException. The listener is still attached here, so the
        // selection change also goes through ModeListener, which swaps the displayed panel.
        if (!found)
            index = 0;

        /* now activate the corresponding security mode strings
         */
        this.modeCombo.setSelectedIndex(index);
        this.activePanel = (SecModePanel)this.vPanels.elementAt(index);
    }

    /*
     * setSelectedSecMode updates the gui to the given mode. The gui doesn't
     * change the security options at all, but only adds and removes the
     * entries from the combo box and the vector.
     */
    public void setSelectedSecMode (String secMode, boolean enabled)
    {
        String displayName;
        boolean found = false;
        int index = 0;
        SecModePanel secModePanel;
        // secMode must be one of vSupportedModeNames, otherwise index ends at numModes and
        // elementAt throws below. Enabling a mode that is already listed adds it a second time, so
        // each mode is enabled once.
        String selmode;

        /* disable the items listener until we are done
         */
        this.modeCombo.removeActionListener(this.modeListener);

        /* get the combo entry enum that matches the given security mode
         */
        while ((index < this.numModes)&&(!found))
        {
            if (secMode.equals((String)this.vSupportedModeNames.elementAt(index)))
                found = true;
            else
                index++;
        }

        /* get the display name for this security mode
         */
        displayName = (String)this.vModeDisplayNames.elementAt(index);

        /* now fetch the panel that corresponds to this mode
         */
        secModePanel = (SecModePanel)this.vSupportedModePanels.elementAt(index);

        if (enabled)
        {
            /* find the first entry in the combo that greater than this entry
             * and insert the mode to the combo and vector.
             */
            int i = 0;
            found = false;
            String selentry = new String();
            // Finds the first combo entry whose position in the supported order is greater than
            // index, so the combo keeps that order. For example, with supported sys, dh, none,
            // krb5 and a combo of sys, krb5, enabling none (index 2) stops at krb5 (3 > 2), so i
            // is 1 and the result is sys, none, krb5. At most index entries can come before it,
            // which bounds the loop.
            while ((i < index)&&(i < this.modeCombo.getItemCount())&&(!found))
            {
                /* get the combo entry.
                 */
                selentry = (String)this.modeCombo.getItemAt(i);

                /* fetch the corresponding index
                 */
                if (this.vModeDisplayNames.indexOf(selentry) > index)
                    found = true;
                else
                    i++;
            }

            /* insert the entry into the vector and combo box
             */
            this.vPanels.insertElementAt(secModePanel, i);
            // All three inserts use the same i so vPanels, the combo items and vModes stay
            // aligned.
            this.modeCombo.insertItemAt(displayName, i);
            this.vModes.insertElementAt((String)this.vSupportedModeNames.elementAt(index), i);
        }
        else
        {
            /* fetch the selected item before removing the entry
             */
            selmode = (String)this.modeCombo.getSelectedItem();

            /* remove the element from the combo
             */
            this.vPanels.removeElement(secModePanel);
            // removeElement and removeItem both match by equals, so all three removals hit the
            // same mode. removeItem can move the selection and fire an action event, which is why
            // the listener is detached and selmode is read first.
            this.modeCombo.removeItem(displayName);
            this.vModes.removeElement((String)this.vSupportedModeNames.elementAt(index));

            /* now check if the removed item is the currently selected one.
             * if true, then the control will continue to show the panel for
             * previously selected auth mode. So, manually remove the panel
             * and select the first entry from the repository and make it
             * the selected item.
             */
            if (displayName.equals(selmode))
            {
                /* remove the previous entry
                 */
                this.accessPanel.remove(this.activePanel);

                /* set the new sec mode as the selected item
                 */
                this.activePanel = (SecModePanel)this.vPanels.elementAt(0);
                // Another enabled mode must remain, because removing the last one makes
                // elementAt(0) throw. With the listener detached this selection does not swap
                // panels, so the old panel was removed and the new one is added by hand.
                this.modeCombo.setSelectedIndex(0);

                /* display the panel
                 */
                Constraints.constrain (accessPanel,
                                       activePanel,
                                       0, // grid x
                                       2, // grid y
                                       2, // grid width
                                       1, // grid height
                                       GridBagConstraints.BOTH,
                                       GridBagConstraints.WEST,
                                       1.0, // weight x - 1.0 means
                                            // hog the horizontal space
                                       1.0,  // weight y - 1.0 means
                                              // hog the vertical space
                                       5,    // inset top
                                       5,    // inset left
                                       5,    // inset bottom
                                       5);   // inset right

                /* now redraw the panel
                 */
                this.accessPanel.invalidate();
                // The container is already shown, so the changed child has to be laid out and
                // painted again.
                this.accessPanel.validate();
                this.accessPanel.repaint();
            }
        }

        /* re-enable the combo listener
         */
        this.modeCombo.addActionListener(this.modeListener);
    }

    /**
     * Lets clients use the given supported mode: checks its panel's enabled box when it is
     * unchecked (the access tab calls this when the user checks the mode).
     */
    void enableSecMode(String secMode)
    {
        int index = this.vSupportedModeNames.indexOf(secMode);
        if (index < 0)
            return;
        SecModePanel secModePanel = (SecModePanel)this.vSupportedModePanels.elementAt(index);
        if (!secModePanel.enabledChk.isSelected())
            secModePanel.enabledChk.doClick();
    }

    /*
     * updateShareData iterates through the supported security modes and 
     * updates the corresponding sec options instances.
     */
    public void updateShareData()
    {
        String          secMode;
        FsMgrSecurityOption secOption;
        String          secAlgorithm = null;
        int             i;

        // Walks every supported mode, not only the enabled ones, so a mode removed from the combo
        // has its option cleared in shareData.
        for (i=0; i < this.vSupportedModePanels.size(); i++)
        {
            /* get the security mode
             */
            secMode = (String)this.vSupportedModeNames.elementAt(i);

            /* search if this mode is selected or not
             */
            int idx = this.vModes.indexOf(secMode);
            // idx is the position in vModes, which matches the position in vPanels.
            if (idx >= 0)
            {
                /* fetch the panel from the panel vector
                 */
                SecModePanel secModePanel = (SecModePanel)this.vPanels.elementAt(idx);

                secOption = secModePanel.getSecOption();

                /* set this option to the share data
                 */
                try 
                {
                    this.shareData.setOption(secMode, secOption);
                }
                catch (FsMgrShareDataException e)
                {
                    // The error is reported and the loop goes on with the next mode.
                    this.theApp.reportErrorException(e);
                }
            }
            else
            {
                /*
                 * security option instance should be destroyed.  We could
                 * just do a setOption with a null object.
                 */
                try
                {
                    // The cast picks the FsMgrSecurityOption overload of setOption. If that
                    // throws, the call is retried through the String overload with secAlgorithm,
                    // which is always null here.
                    this.shareData.setOption(secMode, (FsMgrSecurityOption)null);
                }
                catch (FsMgrShareDataException e)
                {
                    try
                     {
                         this.shareData.setOption(secMode, secAlgorithm);
                        }
                    catch (FsMgrShareDataException d)
                    {
                        this.theApp.reportErrorException(e);
                    }
                } // catch
            } // else
        } // for
    } // updateShareData

    /*
     * Listener for the mode combo box.
     */
    class ModeListener implements ActionListener {
        /**
         * Swaps the displayed panel for the one at the selected combo index. This relies on
         * vPanels being in step with the combo items and on something being selected, since
         * getSelectedIndex returns -1 when nothing is.
         */
        public void actionPerformed(ActionEvent e) {

            /* Remove the previous panel.
             */
            accessPanel.remove(activePanel);

            /* Got a selected sec mode 
             */
            int selectedItem = modeCombo.getSelectedIndex();

            activePanel = (SecModePanel)vPanels.elementAt(selectedItem);
            modeCombo.setSelectedIndex(selectedItem);
            
            /* Display the panel.
             */
            Constraints.constrain (accessPanel,
                                   activePanel,
                                   0, // grid x
                                   2, // grid y
                                   2, // grid width
                                   1, // grid height
                                   GridBagConstraints.BOTH,
                                   GridBagConstraints.WEST,
                                   1.0, // weight x - 1.0 means
                                        // hog the horizontal space
                                   1.0,  // weight y - 1.0 means
			                       // hog the vertical space
                                   5,    // inset top
                                   5,    // inset left
                                   5,    // inset bottom
                                   5);   // inset right

            // The panel is replaced after the container is shown, so layout and painting must run
            // again.
            accessPanel.invalidate();
            accessPanel.validate();
            accessPanel.repaint();
        }
    }
}
