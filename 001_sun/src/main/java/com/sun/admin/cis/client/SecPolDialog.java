/*
 * Shows and edits the client's security policy: where user rights are looked up (server, domain,
 * or both in either order) and whether secure messaging is on. The constructor checks the
 * session's rights first and then builds the panel from the policy the session holds. Building the
 * panel selects one starting radio button in each group and disables every control when the user
 * lacks modify rights. Pressing OK runs setSecurityPolicy, which copies the button states into the
 * session's policy object and stores it. The updateNow flag, shared by the OK handler,
 * setSecurityPolicy and the warning listener, decides whether that store happens and whether the
 * dialog closes.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.admin.cis.service.security.SecurityPolicyObj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SecPolDialog extends AdminDialog {

    /**
     * Reference to this dialog, so the inner listener classes and the window adapter can dispose
     * it.
     */
    SecPolDialog secPolDialog;

    public JButton okButton;
    public JButton cancelButton;
    URL url;

    /**
     * The four user-rights buttons share one ButtonGroup, so at most one is selected; the combined
     * local/domain orders are separate buttons, not two checked boxes.
     */
    JRadioButton localRadioBtn;
    JRadioButton domainRadioBtn;
    JRadioButton localDomainRadioBtn;
    JRadioButton domainLocalRadioBtn;
    /**
     * Secure-message on/off pair, in a second ButtonGroup. All six buttons stay null if reading
     * the policy throws before they are built.
     */
    JRadioButton onRadioBtn;
    JRadioButton offRadioBtn;
    JLabel secMsgLabel;

    GenInfoPanel infoPanel;

    /**
     * Runs when the user accepts the domain warning. The warning is modal, so this runs before
     * setSecurityPolicy goes on, and the policy is then stored at once.
     */
    class SecPolWarningListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            updateNow = true;
        }
    }

    /**
     * Handles both OK and Cancel; one instance is registered on each button and the event source
     * picks the branch. Cancel disposes without storing anything.
     */
    class secPolActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
        try {

            if (e.getSource() == cancelButton) {
                secPolDialog.dispose();
            } else if (e.getSource() == okButton) {

                // setSecurityPolicy clears updateNow when the domain warning is not accepted or the
                // policy cannot be stored. In that case the dialog stays open.
                updateNow = true;
                setSecurityPolicy();
                if (!updateNow) {
                    return;
                }

                secPolDialog.dispose();

            } // end else if (ok button)

        } // end try
        catch (Exception ex) {
                // Any exception that escapes setSecurityPolicy lands here, before dispose is
                // reached, so the dialog stays open behind the error.
                new ErrorDialog(parent, ex.getLocalizedMessage());
        }

        } // end actionPerformed
    } // end action listener class

    String searchString = "";
    AdminContext adminContext;
    SecurityPolicyObj securityPolicyObj;

    JPanel blankPanel;

    JFrame parent;
    IClientComm clientComm;
    AdminMgmtScope amScope;

    String space = new String(" ");
    /**
     * serverName fills the dialog title and the local button label; domainName fills the domain
     * button label and stays empty when the policy has no domain name.
     */
    String serverName = "";
    String domainName = "";
    /**
     * Set at the start of every OK press, cleared by setSecurityPolicy when it raises the domain
     * warning and set back by SecPolWarningListener.
     */
    boolean updateNow = true;
    /**
     * True only when the session's rights include solaris.*; it enables OK, and because it is set
     * before the panel is built, it also decides whether the radio buttons are enabled.
     */
    boolean bRightToMod = false;

    public SecPolDialog(JFrame aframe) {
        super(aframe, "", false);
        secPolDialog = this;
        parent = aframe;
        // Throws ClassCastException if the frame does not implement IClientComm; the context help
        // listeners below need it.
        clientComm = (IClientComm)parent;
        infoPanel = getInfoPanel();

        blankPanel = getRightPanel();
        blankPanel.setLayout(new BorderLayout());

        okButton = getOKBtn();
        okButton.addActionListener(new secPolActionListener());
        // OK starts disabled and is enabled only once the rights check passes, so a failed lookup
        // leaves the dialog read-only.
        okButton.setEnabled(false);

        try {
            // If any lookup here throws AdminException, serverName stays empty and bRightToMod
            // stays false.
            amScope = AdminContext.instance().getAdminMgmtScope();
            serverName = amScope.getMgmtServerName();

            if (AdminContext.instance().
                                 getAdminSession().
                                 getUserRights().
                                 contains("solaris.*")) {
                bRightToMod = true;
                okButton.setEnabled(true);
            }
        } catch (AdminException e) {
            new ErrorDialog(parent, e.getLocalizedMessage());
        }

        this.secPolDialog.setTitle(ResourceStrings.getString("sec_pol") +
                               " " + serverName);

        cancelButton = getCancelBtn();
        cancelButton.addActionListener(new secPolActionListener());

        // Must come after the rights check, since createSecPolPanel reads bRightToMod to enable or
        // disable its buttons.
        blankPanel.add("Center", createSecPolPanel());

        pack();
        setMySize(this.getSize());

        //Add context help
        setDefaultFocusListener(new ContextHelpListener(
                                    clientComm, 
                                     infoPanel, "cis", "secure_pol.html"), true);
        // offRadioBtn is the last button createSecPolPanel assigns, so a non-null value means all
        // six exist; when they were not built, the per-button help is skipped.
        if (offRadioBtn != null) {
        localRadioBtn.addFocusListener(new ContextHelpListener(
                                    clientComm, 
                                     infoPanel, "cis", 
                                     "secure_pol_server.html"));

        domainRadioBtn.addFocusListener(new ContextHelpListener(
                                    clientComm, 
                                     infoPanel, "cis", 
                                     "secure_pol_domain.html"));

        localDomainRadioBtn.addFocusListener(new ContextHelpListener(
                                    clientComm, 
                                     infoPanel, "cis", 
                                     "secure_pol_serv_domain.html"));

        domainLocalRadioBtn.addFocusListener(new ContextHelpListener(
                                    clientComm, 
                                     infoPanel, "cis", 
                                     "secure_pol_domain_serv.html"));

        onRadioBtn.addFocusListener(new ContextHelpListener(
                                    clientComm, 
                                     infoPanel, "cis", "secure_pol_messages.html"));

        offRadioBtn.addFocusListener(new ContextHelpListener(
                                    clientComm, 
                                     infoPanel, "cis", "secure_pol_messages.html"));
        }

        // Center the dialog on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1280x1024 screen and a 400x300 dialog give a top-left corner at (440, 362).
        setLocation((screenSize.width / 2) - (this.getSize().width / 2),
            (screenSize.height / 2) - (this.getSize().height / 2));

    // Closing from the window frame behaves like Cancel: the policy is not stored.
    secPolDialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        secPolDialog.dispose();
        }
    });

    } // end SecPolDialog construtor

    /**
     * Builds the two titled groups, user rights on top and client-server communication below, and
     * fills them with radio buttons reflecting the policy the session currently holds. One
     * GridBagLayout instance is set on the outer panel and on both group panels. An AdminException
     * inside the try shows an error dialog and returns the panel as built so far, with the buttons
     * not yet created left null.
     */
    private JPanel createSecPolPanel() {
        JPanel aJPanel = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cr = new GridBagConstraints();

        aJPanel.setLayout(gridbag);

        //Create group for radio button titled "User Rights"
        JPanel userRightsPanel = new JPanel();
        userRightsPanel.setBorder(
        BorderFactory.createTitledBorder(
        ResourceStrings.getString("user_rights")));
        userRightsPanel.setLayout(gridbag);
        Constraints.constrain(aJPanel, userRightsPanel, 0, 0,
                      1, 1, GridBagConstraints.BOTH,
                      GridBagConstraints.CENTER, 1.0, .4, 20,
                      16, 0,
                      16);

        //Radio Button Panel
        JPanel commPanel = new JPanel();
        commPanel.setBorder(
        BorderFactory.createTitledBorder(
        ResourceStrings.getString("cli_svr_comm")));
        commPanel.setLayout(gridbag);
        Constraints.constrain(aJPanel, commPanel, 0, 1,
                      1, 1, GridBagConstraints.BOTH,
                      GridBagConstraints.CENTER, 1.0, .8, 12,
                      16, 0,
                      16);

        //Radio Buttons
        try {

            adminContext = AdminContext.instance();
            securityPolicyObj = adminContext.getAdminSession().getSecurityPolicy();
            // A null domain name keeps domainName empty, so the domain label then shows no name
            // inside its parentheses.
            if (securityPolicyObj.getDomainName() != null) {
                domainName = securityPolicyObj.getDomainName();
            }

            boolean initLocalRadioBtn = false;
            boolean initDomainRadioBtn = false;
            boolean initLocalDomainRadioBtn = false;
            boolean initDomainLocalRadioBtn = false;
            boolean initOnRadioBtn = false;
            boolean initOffRadioBtn = false;

            if (securityPolicyObj.isLocalEnabled()) {
                initLocalRadioBtn = true;
            }
            if (securityPolicyObj.isDomainEnabled()) {
                initDomainRadioBtn = true;
            }

            //If local and domain are enabled check local_first
            if (initLocalRadioBtn == true && initDomainRadioBtn == true) {
                if (securityPolicyObj.isLocalFirst()) {
                    initLocalDomainRadioBtn = true;
                    initLocalRadioBtn = false;
                    initDomainRadioBtn = false;
                } else {
                    initDomainLocalRadioBtn = true;
                    initLocalRadioBtn = false;
                    initDomainRadioBtn = false;
                }
            }

            // Exactly one of on and off starts selected.
            if (securityPolicyObj.isSecureMsgEnabled()) {
               initOnRadioBtn = true;
            } else {
               initOffRadioBtn = true;
            }

            FlowArea fa =
                new FlowArea(ResourceStrings.getString("search_rights"));
            Constraints.constrain(userRightsPanel, fa,
                      0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                      GridBagConstraints.WEST, 1.0, 0.0, 10,
                      5, 15, 0);

            // Label is the local string, a space, then serverName between the resource parentheses
            // strings.
            JRadioButton tmpLoc = new JRadioButton(ResourceStrings.
                                                   getString("local").
                                                   concat(space.concat(
                                                   ResourceStrings.
                                                   getString("open_paren").
                                                   concat(serverName.concat(
                                                   ResourceStrings.
                                                   getString("close_paren"))))),
                                                   initLocalRadioBtn);
            localRadioBtn = tmpLoc;
            localRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);

            JRadioButton tmpDom = new JRadioButton(ResourceStrings.
                                                   getString("domain").
                                                   concat(space.concat(
                                                   ResourceStrings.
                                                   getString("open_paren").
                                                   concat(domainName.concat(
                                                   ResourceStrings.
                                                   getString("close_paren"))))),
                                                   initDomainRadioBtn);
            domainRadioBtn = tmpDom;
            domainRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);

            JRadioButton tmpLocDom =
                new JRadioButton(ResourceStrings.getString("localDomain"),
                                 initLocalDomainRadioBtn);
            localDomainRadioBtn = tmpLocDom;
            localDomainRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);

            JRadioButton tmpDomLoc =
                new JRadioButton(ResourceStrings.getString("domainLocal"),
                                 initDomainLocalRadioBtn);
            domainLocalRadioBtn = tmpDomLoc;
            domainLocalRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);

            ButtonGroup radioButtonGroup = new ButtonGroup();
            radioButtonGroup.add(localRadioBtn);
            radioButtonGroup.add(domainRadioBtn);
            radioButtonGroup.add(localDomainRadioBtn);
            radioButtonGroup.add(domainLocalRadioBtn);

            // Without modify rights the controls still show the current policy but cannot be
            // changed.
            if (!bRightToMod) {
                fa.setEnabled(false);
                localRadioBtn.setEnabled(false);
                domainRadioBtn.setEnabled(false);
                localDomainRadioBtn.setEnabled(false);
                domainLocalRadioBtn.setEnabled(false);
            }

            Constraints.constrain(userRightsPanel, localRadioBtn,
                      0, 1, 1, 1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 0, 0, 0,
                      24, 0, 0);
            Constraints.constrain(userRightsPanel, domainRadioBtn,
                      0, 2, 1, 1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 0, 0, 0,
                      24, 0, 0);
            Constraints.constrain(userRightsPanel, localDomainRadioBtn,
                      0, 3, 1, 1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 0, 0, 0,
                      24, 0, 0);
            Constraints.constrain(userRightsPanel, domainLocalRadioBtn,
                      0, 4, 1, 1, GridBagConstraints.NONE,
                      GridBagConstraints.NORTHWEST, 0, 10, 0,
                      24, 0, 0);

            //second set of radio buttons

            secMsgLabel =
                new JLabel(ResourceStrings.getString("sec_msg"));

            secMsgLabel.setForeground(Constants.PROPS_LABEL_COLOR);
            secMsgLabel.setFont(Constants.PROPS_LABEL_FONT);
            Constraints.constrain(commPanel, secMsgLabel,
                      0, 5, 1, 1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 1.0, 0.0, 0,
                      5, 15, 0);

            JRadioButton tmpOn =
                new JRadioButton(ResourceStrings.getString("on"), initOnRadioBtn);
            onRadioBtn = tmpOn;
            onRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);

            JRadioButton tmpOff =
                new JRadioButton(ResourceStrings.getString("off"), initOffRadioBtn);
            offRadioBtn = tmpOff;
            offRadioBtn.setForeground(Constants.PROPS_LABEL_COLOR);

            ButtonGroup radioButtonGroup2 = new ButtonGroup();
            radioButtonGroup2.add(onRadioBtn);
            radioButtonGroup2.add(offRadioBtn);

            if (!bRightToMod) {
                secMsgLabel.setEnabled(false);
                onRadioBtn.setEnabled(false);
                offRadioBtn.setEnabled(false);
            }

            Constraints.constrain(commPanel, onRadioBtn,
                      0, 6, 1, 1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 0, 0, 0,
                      24, 0, 0);
            Constraints.constrain(commPanel, offRadioBtn,
                      0, 7, 1, 1, GridBagConstraints.NONE,
                      GridBagConstraints.NORTHWEST, 0, 0, 10,
                      24, 0, 0);

        } catch (AdminException e) {

            new ErrorDialog(parent, e.getLocalizedMessage());

        }

        return(aJPanel);
    }

    /**
     * Copies the radio button states into the session's security policy object and stores it back
     * through the session. Callers must set updateNow to true first, as the OK handler does; a
     * false value left from an earlier press makes it return without storing. When the single
     * domain button is chosen but the policy lacks a domain name or type, it clears updateNow and
     * shows the warning, whose listener sets it back on acceptance.
     */
    public void setSecurityPolicy() {

        try {
            SecurityPolicyObj securityPolicyObj = AdminContext.instance().getAdminSession().getSecurityPolicy();

            // When a combined button is selected, both single buttons are unselected, so the local
            // and domain flags are first disabled here and then re-enabled below with their order
            // set.
            if (localRadioBtn.isSelected()) {
                securityPolicyObj.enableLocal();
            } else {
                securityPolicyObj.disableLocal();
            }

            if (domainRadioBtn.isSelected()) {
                // Only the single domain button reaches this check; the combined buttons enable
                // domain without the warning.
                if ((securityPolicyObj.getDomainName() == null) ||
                    (securityPolicyObj.getDomainType() == null)) {
                    updateNow = false;
                    SecPolWarningListener listener = new SecPolWarningListener();
                    WarningDialog warnDialog =
                        new WarningDialog(parent,
                                          ResourceStrings.
                                          getString("warning_title"),
                                          ResourceStrings.getString("sec_pol_warn"),
                                          listener,
                                          ResourceStrings.getString("sec_pol_cont"));
                }

                // Runs whether or not the warning was accepted; only the store at the end is held
                // back.
                securityPolicyObj.enableDomain();
            } else {
                securityPolicyObj.disableDomain();
            }

            if (localDomainRadioBtn.isSelected()) {
                securityPolicyObj.enableLocal();
                securityPolicyObj.enableDomain();
                securityPolicyObj.setLocalFirst();
            }

            if (domainLocalRadioBtn.isSelected()) {
                securityPolicyObj.enableLocal();
                securityPolicyObj.enableDomain();
                securityPolicyObj.setDomainFirst();
            }

            if (onRadioBtn.isSelected()) {
                securityPolicyObj.enableSecureMsg();
            } else {
                securityPolicyObj.disableSecureMsg();
            }

            // Warning was displayed and user didn't say ok
            if (!updateNow) {
                return;
            }

            // Reached only with updateNow true: either no warning was raised or it was accepted.
            AdminContext.instance().getAdminSession().
                    setSecurityPolicy(securityPolicyObj);

        }
        catch (AdminException ae) {
                // updateNow is cleared, so the OK handler keeps the dialog open.
                updateNow = false;
                new ErrorDialog(parent, ae.getLocalizedMessage());
            return;
        }
    }
}
