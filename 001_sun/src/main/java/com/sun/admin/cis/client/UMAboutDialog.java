package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminVersion;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.UmbrellaConnection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/*****************************************************************************
* Class:                UMAboutDialog
* Superclasses:         JDialog
* Interfaces Required:  none
* Package:              com.sun.admin.cis.client
*/


public class UMAboutDialog extends JDialog {

    /**
     * Self reference used by the inner listeners and the window adapter.
     */
    UMAboutDialog aboutDlg;

    private JButton closeBtn;

    // Local constants
    private static final String imageDir = UmbrellaConnection.
                                            sharedInstance().
                                            getClientComm().
                                            getImagePath() +
                                       "/cis/client/images/";
    /**
     * These statics are evaluated once, when the class is first loaded. The connection's image
     * path must already be available at that point. A missing icon file gives an ImageIcon with no
     * image rather than an exception.
     */
    private static final ImageIcon productIcon = new ImageIcon(imageDir +
                                       "small_app_icon.gif");
    /**
     * Read once at class load. centerDialog therefore does not see later changes to the screen
     * size.
     */
    private static final Dimension screenSize =
                                       Toolkit.getDefaultToolkit().
                                       getScreenSize();

    private static final String SPACE = new String(" ");

    /**
    * Method    :   UMAboutDialog (constructor)
    * Parameters:   JFrame parent
    * Returns   :   void
    * Throws    :   none
    * Action    :   instantiates the dialog
    */
    public UMAboutDialog (JFrame parent) {

        // Modal, so the caller waits until the dialog is disposed.
        super(parent, true);

        aboutDlg = this;
        GridBagLayout gridbag = new GridBagLayout();

        aboutDlg.setTitle(ResourceStrings.getString("about_title"));

        JPanel dlgPanel = new JPanel();
        dlgPanel.setLayout(gridbag);

        // Define key listeners
        EnterKeyListener enterKey = new EnterKeyListener();
        EscKeyListener escKey = new EscKeyListener();
        // Enter and Escape fire on key release. WHEN_IN_FOCUSED_WINDOW makes them work whichever
        // child has focus.
        dlgPanel.registerKeyboardAction(enterKey,
                                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                                                        0, true),
                                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        dlgPanel.registerKeyboardAction(escKey,
                                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                                                        0, true),
                                    JComponent.WHEN_IN_FOCUSED_WINDOW);

        // here we establish the panel for the icon and icon title
        JPanel lstPanel = new JPanel();
        lstPanel.setLayout(gridbag);
        Constraints.constrain(dlgPanel, lstPanel,
                  0, 0, 1, 2, GridBagConstraints.VERTICAL,
                  GridBagConstraints.WEST, 0, 1, 5,
                  5, 5, 0);

        // here is the icon and icon title
        Constraints.constrain(lstPanel, getIconLabel(),
                  0, 0, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.WEST, 0, 0, 5,
                  5, 5, 5);
        // this is here to keep the icon/title at TOP NORTH
        Constraints.constrain(lstPanel, (new JPanel()),
                  0, 1, 1, 1, GridBagConstraints.VERTICAL,
                  GridBagConstraints.WEST, 0, 1, 0,
                  0, 0, 0);

        // this is the panel for the product name and license terms
        JPanel pnamesPanel = new JPanel();
        pnamesPanel.setLayout(gridbag);
        Constraints.constrain(dlgPanel, pnamesPanel,
                  1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1, 0, 0,
                  0, 0, 0);

        // here is the name of the solaris product
        FlowArea tmpFlowArea = new FlowArea(
                                            (ResourceStrings.getString("about_solaris") + SPACE +
                                            AdminVersion.getVersionString()),
                                            25, Constants.ERROR_DIALOG_FONT);
        tmpFlowArea.setSize(tmpFlowArea.getPreferredSize());

        Constraints.constrain(pnamesPanel, tmpFlowArea,
                  0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1, 0, 12,
                  5, 10, 5);

        // Shows five rows of license text, wrapped at word boundaries. Horizontal scrolling is
        // off, so only a vertical bar can appear.
        JTextArea aboutText = new JTextArea(LicenseResourceStrings.getString("license_terms"));
        aboutText.setRows(5);
        aboutText.setEditable(false);
        aboutText.setLineWrap(true);
        aboutText.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(aboutText,
                                                 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        Constraints.constrain(pnamesPanel,  scrollPane,
                      0, 1, 2, 1, GridBagConstraints.HORIZONTAL,
                      GridBagConstraints.WEST, 1, 0, 0,
                      5, 5, 15);

        // this is the panel for the close button
        JPanel clsButtonPanel = new JPanel();
        clsButtonPanel.setLayout(gridbag);
        Constraints.constrain(dlgPanel, clsButtonPanel,
                  1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1, 0, 0,
                  0, 0, 0);

        // This empty filler takes the spare width in column 0, so the close button sits at the
        // right edge.
        Constraints.constrain(clsButtonPanel, (new JPanel()),
                  0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1, 0, 0,
                  0, 0, 0);
        closeBtn = new JButton(ResourceStrings.getString("about_close"));
        closeBtn.addActionListener(new CloseBtnListener());
        Constraints.constrain(clsButtonPanel, closeBtn,
                  1, 0, 1, 1, GridBagConstraints.NONE,
                  GridBagConstraints.WEST, 0, 0, 5,
                  5, 5, 5);

        // now add the panel to the dialog
        aboutDlg.getContentPane().setLayout(gridbag);
        Constraints.constrain(aboutDlg.getContentPane(), dlgPanel,
                  0, 0, 1, 1, GridBagConstraints.BOTH,
                  GridBagConstraints.CENTER, 1, 1, 0,
                  0, 0, 0);

        aboutDlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                aboutDlg.dispose();
            }
        });

        // The dialog must be packed before centering, because centerDialog uses its size. A
        // 1024x768 screen and a 500x300 dialog give the location (262, 234).
        aboutDlg.pack();
        centerDialog();

        // keep it from being resized
        aboutDlg.setResizable(false);

    } // end UMAboutDialog constructor


    /**
    * Method    :   getIconLabel
    * Parameters:   none
    * Returns   :   JLabel
    * Throws    :   none
    * Action    :   creates a label showing the product icon
    */
    private JLabel  getIconLabel() {
            JLabel tmpLabel =
            new JLabel(productIcon);
        return tmpLabel;
    }

    /**
    * Method    :   centerDialog
    * Parameters:   none
    * Returns   :   void
    * Throws    :   none
    * Action    :   method to sets the dialog's location to the center of the screen
    */
    protected void centerDialog() {
        // Center the dialog on the screen
           aboutDlg.setLocation(
            (screenSize.width / 2)  - (aboutDlg.getSize().width / 2),
            (screenSize.height / 2) - (aboutDlg.getSize().height / 2));
    }

    // listeners for dialog buttons and window

    class CloseBtnListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
                aboutDlg.dispose();     // just dispose of the dialog
        }
    }

    protected class EnterKeyListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Enter goes through the close button's own listener, so both paths share one close
            // action.
            aboutDlg.closeBtn.doClick();      // just like the button was pushed
        }
    }

        /**
         * Escape disposes directly, without going through the close button.
         */
        protected class EscKeyListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            aboutDlg.dispose();     // just dispose of the dialog
        }
    }

} // end class UMAboutDialog
