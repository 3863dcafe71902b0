package com.sun.admin.fsmgr.client.share;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.fsmgr.client.FsMgr;
import com.sun.admin.fsmgr.client.FsMgrHelpListener;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * SharePropSelectDlg displays a dialog that
 * allows the user to specify which item should be edited.
 *
 */

public class SharePropSelectDlg extends AdminDialog {
    
    /**
     * The inner listeners and the anonymous WindowAdapter refer to the dialog through this field,
     * because inside the adapter "this" would be the adapter itself.
     */
    SharePropSelectDlg propSelectDialog = this;
    
    private static final String OVERVIEW_HELP =
            new String("fs_ctx_dlg_shareprop_which");
    
    private static final String DIALOG_TITLE =
            FsMgrResourceStrings.getString("share_prop_select_dlg_title");
    
    private static final String NOW_RADIO_BUTTON =
            FsMgrResourceStrings.getString("share_prop_select_now_button");
    
    private static final String BOOT_RADIO_BUTTON =
            FsMgrResourceStrings.getString("share_prop_select_boot_button");
            
    private static final String DIALOG_EXPLAIN =
            FsMgrResourceStrings.getString("share_prop_select_explain");
            
    private static final String DIALOG_NOTE =
            FsMgrResourceStrings.getString("share_prop_select_note");
    
    private static final String SPACE = new String (" ");
    
    JRadioButton nowPropButton;
    JRadioButton bootPropButton;
    
    ShareCacheEntry cacheEntry;
    
    /* constructor */
    public SharePropSelectDlg(ShareCacheEntry cacheEntry) {
        // The final argument false makes the dialog non-modal, so the constructor returns as soon
        // as the dialog is built.
        super(FsMgr.getFsMgr().getFrame(), DIALOG_TITLE, false);
        
        this.cacheEntry = cacheEntry; // need to retrieve for later
        
        /* set up button listeners */
        getOKBtn().addActionListener(new okButtonListener());
        getCancelBtn().addActionListener(new CancelButtonListener());
        
        /* create a Panel that will be used to hold the contents */
        /* of the right side of this dialog                      */
        Container rightPanel = new JPanel();
        rightPanel.setLayout(new GridBagLayout());
        
        Constraints.constrain(rightPanel, new FlowArea(DIALOG_EXPLAIN),
        0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
        GridBagConstraints.WEST, 1.0, 0.0, 5,
        5, 5, 5);
        
        /* Put the two selection buttons in a ButtonGroup */
        ButtonGroup propGroup = new ButtonGroup();
        
        /* Add the Edit Now radio button.               */
        nowPropButton = new JRadioButton(NOW_RADIO_BUTTON);
        // Row 0 holds the explanation and rows 1 and 2 hold the radio buttons. The filler in row 3
        // takes all spare height (weighty 1.0), which keeps these rows at the top.
        Constraints.constrain(rightPanel, nowPropButton,
        0, 1, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.WEST, 1.0, 0.0, 10,
        30, 0, 0);
        
        // Edit Now starts selected and the ButtonGroup keeps exactly one button selected. So in
        // the OK listener, "not Now" always means Boot.
        nowPropButton.setSelected(true);
        propGroup.add(nowPropButton);
        
        /* Add Edit Boot radio button.                    */
        bootPropButton = new JRadioButton(BOOT_RADIO_BUTTON);
        Constraints.constrain(rightPanel, bootPropButton,
        0, 2, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.WEST, 1.0, 0.0, 5,
        30, 0, 0);
        
        propGroup.add(bootPropButton);
        
        /* Add a filler Panel to take up the rest of the space.  */
        Constraints.constrain(rightPanel, new JPanel(), 0, 3, 1, 1,
        GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0,
        0, 0,
        0, 0);
        
        /*
         * Now that all the settings are done all that is left to do
         * is to add the contents to the dialog.
         */
        this.getRightPanel().add(rightPanel);
        // pack() lays out the contents first, and setSize then replaces the packed size with a
        // fixed medium size. The fixed size depends on whether help is hidden.
        pack();
        this.setSize(getMySize(hidden));
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                propSelectDialog.dispose();
            }
        });
        
        setDefaultFocusListener(new FsMgrHelpListener(getInfoPanel(), OVERVIEW_HELP), true);
    }
    
    
    /**
     * Returns the smaller MEDIUM_NOHELP_DLG when noHelp is true, and MEDIUM_HELP_DLG otherwise.
     */
    public Dimension getMySize(boolean noHelp) {
        if ( noHelp ) {
            return Constants.MEDIUM_NOHELP_DLG;
        } else {
            return Constants.MEDIUM_HELP_DLG;
        }
    }
    
    /**
     * Returns the cache entry this dialog was opened for.
     */
    public ShareCacheEntry getCacheEntry() {
        return cacheEntry;
    }
    
    class okButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The dialog is disposed before the edit starts, so it is gone before whatever the
            // edit opens. The event source is this dialog, whose getCacheEntry returns the entry
            // it was opened for. The command is "EditNow" or "EditBoot".
            propSelectDialog.dispose();
            ActionEvent newE;
            if (nowPropButton.isSelected())
                newE = new ActionEvent(propSelectDialog,
                    ActionEvent.ACTION_PERFORMED, "EditNow");
            else
                newE = new ActionEvent(propSelectDialog,
                    ActionEvent.ACTION_PERFORMED, "EditBoot");
                    
            new ShareActionsListener().actionPerformed(newE);
        }
    }
    
    class CancelButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            propSelectDialog.dispose();
        }
    }
}
