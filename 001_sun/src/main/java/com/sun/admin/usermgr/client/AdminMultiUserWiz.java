/*
 * Gathers the settings for adding many user accounts in one batch through a chain of wizard steps,
 * then hands them to an external batch script. The first step picks one of three naming methods:
 * names read from a text file, names typed into a list, or a prefix plus a counting number. It
 * sets the wizard's branch path so that one of three sub-steps follows it. Every step is built
 * once in the constructor and shares state through fields of the enclosing wizard; setInactive
 * copies widget values into those fields and may return false to keep the user on the step, while
 * setActive loads them back. ReviewStep.setActive derives NumOfUsers and fileDataVector from the
 * naming method, and doFinish packs everything into a MultiUserXferObj, serializes it to a temp
 * file and launches the script with that file's path and the administrator's credentials.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.client.AdminContext;
import com.sun.admin.cis.client.AdminFrame;
import com.sun.admin.cis.client.AdminSession;
import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminVersion;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.DateWidget;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.LaunchBatchJob;
import com.sun.admin.cis.common.LaunchBatchJobTimedOutException;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.cis.common.PDCContext;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.Wizard;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.cis.common.sort.Sort;
import com.sun.admin.cis.service.security.AdminSecurityUtil;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.SolHomedirAttr;
import com.sun.admin.usermgr.common.SolServicesAttr;
import com.sun.admin.usermgr.common.UMgrResourceStrings;
import com.sun.admin.usermgr.common.UserException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;

import jclass.bwt.JCSpinBox;

/**
 * Keeps all per-batch settings in its own fields because the step objects, created once in the
 * constructor, outlive any single visit to a step. A value a step stores when it is left is what
 * later steps, the review page and doFinish read.
 */
public class AdminMultiUserWiz
    extends Wizard {

    private static final String SCRIPT_FILE = "batchapp";
    /**
     * Base name of the transfer file in the temp directory. writeTransferFile appends the version
     * suffix, a "." and a MMdd_HHmm time stamp, and when that name is taken it adds an underscore
     * and a counter.
     */
    private static final String XFER_FILE = "amudata";
    /**
     * Bound on that counter. Tracing writeTransferFile, the plain name and the numbered names _1
     * to _3 are tried; when the counter reaches 5 the method throws EXM_AMU7 instead of writing.
     */
    private static final int XFER_RETRY = 5;

    /**
     * Values for vectorType, set by the first step's radio listener. They tell
     * ReviewStep.setActive whether to copy names from textFileVector or from typeNameVector, or
     * (for AUTONAME) to leave the list empty and keep the count that NumUsersStep stored.
     */
    private static final int TEXTFILE = 0;
    private static final int TYPENAME = 1;
    private static final int AUTONAME = 2;

    /**
     * Singleton client, fetched in the constructor before any step is built, because
     * MultiUidStep's constructor asks it for the next available UID.
     */
    private UserMgrClient userMgrClient;

    // user name list addition method: 0 for listed names, 1 for prefix-generated names
    private int add_type;
    /**
     * Copied by doFinish into addSolarisUser and addPDCUser. pdcEnv also decides whether PDC
     * session credentials are appended to the script's command line.
     */
    private boolean solarisOS = false;
    private boolean pdcEnv = false;
    private String description = "";
    private String shellString = "";
    /**
     * Shell name for the review page ("Bourne", "CShell" or "Korn"), written as a side effect of
     * DescriptionStep.getInitialShell, while shellString holds the matching path.
     */
    private String logonShellStr = "";
    /**
     * Account expiry date string from the date widget, or empty when the account never expires;
     * DescriptionStep clears it on each exit before deciding which it is.
     */
    private String expDateStr = "";
    private String userName = "";
    private Vector listdata;
    /**
     * Names sent to the script in list mode. ReviewStep rebuilds it on every arrival from
     * textFileVector or typeNameVector, and it is set to null whenever a naming method is clicked
     * on the first step.
     */
    private Vector fileDataVector;
    /**
     * Starting UID as text. It is seeded from getNextAvailableUID when MultiUidStep is constructed
     * and replaced by the spin box text each time that step is left.
     */
    private String uid = "";
    /**
     * In prefix mode only NumUsersStep sets this; in the two list modes ReviewStep.setActive
     * overwrites it with the size of the list it copies.
     */
    private int NumOfUsers; // Number of users to be added in the batch op
    /**
     * Prefix-mode naming parameters. NumUsersStep's constructor sets them to "user", 1 and 1, and
     * its setInactive replaces them on a forward exit, with the increment fixed at 1.
     */
    private String user_prefix;
    private int user_suffix;
    private int user_increment;
    /**
     * Passwords from PassWordStep; both become empty strings when the password is to be set at
     * first login. Only password1 reaches the transfer object, and only as a hash; password2
     * serves the match check.
     */
    private String password1 = "";
    private String password2 = "";
    private String pri_group = "";
    private String server = "";
    /**
     * Home directory path, starting at SolHomedirAttr's default prefix; HomeDirStep shows it on
     * entry and stores the field text back on every exit.
     */
    private String pathname = SolHomedirAttr.DEFAULT_HOME_DIRECTORY_PREFIX;
    /**
     * Paths chosen by the shell combo's index in getInitialShell: index 0 maps to bshPath, 1 to
     * cshPath and 2 to kshPath.
     */
    private String kshPath = "/bin/ksh";
    private String cshPath = "/bin/csh";
    private String bshPath = "/bin/sh";
    /**
     * Password aging values in days, as text, from PassWordOpStep's spin boxes; a spin box showing
     * 0 is stored as the empty string rather than "0".
     */
    private String mustChange = "";
    private String alertChange = "";
    private String reusePass = "";
    private String expireOn = "";
    /**
     * In a local scope setUpMailContext fixes this to the management server's name; otherwise it
     * holds the text typed in MailBoxStep.
     */
    private String mailServer = "";
    /**
     * True when the management scope type is "file" or "dns". HomeDirStep and MailBoxStep read it
     * in their constructors to choose between a fixed label and an editable field, so
     * setUpMailContext has to run before the steps are built.
     */
    private boolean isLocalScope = false;

    /**
     * Self reference, used by SelectMethodStep's listener and handed to the static
     * ListSelectionStep, which has no implicit outer instance to reach the wizard through.
     */
    AdminMultiUserWiz wizard;
    /**
     * True after the text-file choice and false after either other choice; it starts true because
     * the text-file button is the one selected initially.
     */
    protected boolean selection = true;

    /**
     * Whether home directories are automounted. HomeDirStep keeps it in step with its check box,
     * and only while it is true does that step check the server and path syntax.
     */
    private boolean automountHomeDir = true;
    /**
     * Path of the names file, taken from FileSelectionStep's text field whenever that step is
     * left.
     */
    String fileName;

    /**
     * Account availability text for the review page. DescriptionStep.setInactive builds it from a
     * resource string and, when an expiry is chosen, the widget's date.
     */
    private String AccAvailable = "";

    Vector storeData;
    /**
     * Names from the parsed text file and names typed into the list. Each naming sub-step fills
     * its own vector, so switching methods on the first step does not mix the two sources.
     */
    private Vector textFileVector;
    private Vector typeNameVector;
    private Vector autoNameVector;

    /**
     * Not explicitly initialized, so it starts at 0, which is TEXTFILE and matches the initially
     * selected text-file button.
     */
    private int vectorType;

    /**
     * Sizes of the name vectors, captured when their naming step is left forward; ReviewStep uses
     * them as NumOfUsers and as the bound of its copy loop.
     */
    private int textFileInt;
    private int typeNameInt;
    private int autoNameInt;

    /**
     * Builds every step up front and then shows the first. The call order matters: userMgrClient
     * and setUpMailContext must run before the step constructors, which read the UID client,
     * isLocalScope and mailServer. The file chooser texts are placed before the file step can open
     * a chooser.
     */
    public AdminMultiUserWiz(
        String title,
        boolean isSolaris,
        boolean isPDCEnv
    ) {
        super(AdminMainPanel.sharedInstance().jFrame, title,
              AdminMainPanel.getBaseDir());
        wizard = this;
        userMgrClient = UserMgrClient.instance();

        setUpMailContext();

        setUpFileChooserStrings(); // internationalization Support for
                                    // user File picker window

        if (isSolaris)
            solarisOS = true;

        if (isPDCEnv)
            pdcEnv = true;

        // The branching step owns three sub-steps numbered 1, 2 and 3. SelectMethodStep's listener
        // passes the same numbers to setBranchPath, so a naming method's number here and its
        // radioSelection value must stay equal.
        addBranchingStep(new SelectMethodStep(), 3);
        addSubStep(new FileSelectionStep(), 1);
        addSubStep(new ListSelectionStep(wizard), 2);
        addSubStep(new NumUsersStep(), 3);
        addStep(new DescriptionStep());
        addStep(new PassWordStep());
        addStep(new PassWordOpStep());
        addStep(new MultiUidStep());
        addStep(new GroupStep());
        addStep(new HomeDirStep());
        addStep(new MailBoxStep());
        addStep(new ReviewStep());

        // Called only after every step is registered, so the wizard knows the full sequence when
        // the first page appears.
        showFirstStep();
    }

    /**
     * Reads the scope type once, when the wizard opens. For "file" or "dns" it marks the scope
     * local and takes the management server as mail server; for any other type the mail server is
     * left for MailBoxStep to collect.
     */
    private void setUpMailContext() {
        // get mgmt scope
        AdminMgmtScope mgmtScope = AdminContext.instance().getAdminMgmtScope();

        String mgmtScopeType = mgmtScope.getMgmtScopeType();

        if (mgmtScopeType.equals("file") ||
            mgmtScopeType.equals("dns")) {

            isLocalScope = true;
            // set mail server
            mailServer = mgmtScope.getMgmtServerName();

        } else {
            isLocalScope = false;
        }
    }

    /**
     * Copies localized texts for the JFileChooser keys into UIManager. UIManager defaults are
     * global to the look and feel, so these texts apply to every chooser created afterwards in the
     * application, including the one opened by FileSelectionStep's Browse button.
     */
    private void setUpFileChooserStrings() {
        String v = null;

        v = "FileChooser.lookInLabelText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.fileNameLabelText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.filesOfTypeLabelText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.upFolderToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.upFolderAccessibleName";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.homeFolderToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.homeFolderAccessibleName";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.newFolderToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.newFolderAccessibleNam";
        UIManager.put("FileChooser.newFolderAccessibleName",
                      UMgrResourceStrings.getString(v));

        v = "FileChooser.listViewButtonToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.listViewButtonAccessibleName";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.detailsViewButtonToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.detailsViewButtonAccessibleName";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.fileDescriptionText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.directoryDescriptionText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.newFolderErrorText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.newFolderErrorSeparator";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.acceptAllFileFilterText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.cancelButtonText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.saveButtonText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.openButtonText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.updateButtonText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.helpButtonText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.cancelButtonToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.saveButtonToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.openButtonToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.updateButtonToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));

        v = "FileChooser.helpButtonToolTipText";
        UIManager.put(v, UMgrResourceStrings.getString(v));
    }

    /**
     * Enter is passed to the base wizard except on the step whose description is "STEP2", the
     * typed-names list, where Enter in the name field clicks Add instead. When there is no current
     * step nothing happens.
     */
    public void onEnterKey() {
        // Do nothing on enter on STEP2
        if (getCurrentStep() != null
            && !getCurrentStep().getDescription().equals("STEP2")) {
            super.onEnterKey();
        }
    }

    /**
     * Getter and setter for the text-file flag that the first step's listener sets.
     */
    public boolean getChoice() {
        return selection;
    }

    public void setChoice(boolean selection) {
        this.selection = selection;
    }

    /**
     * Runs on Finish. It packs the collected fields into a MultiUserXferObj, serializes it to a
     * temp file and launches the batch script. If the file cannot be written or the launch fails,
     * an error dialog appears and the wizard stays open; otherwise an information dialog appears
     * and the wizard is disposed.
     */
    public void doFinish() {
        AdminCommonTools.CMN_Trace3(
            "AdminMultiUser: Number of users:" + NumOfUsers
        );

        AdminFrame af = AdminFrame.instance();
        MultiUserXferObj txObj = new MultiUserXferObj();

        txObj.numberUsers = NumOfUsers;
        txObj.userDescription = description;
        // The users' password crosses to the script only as a hash. When first-login was chosen,
        // password1 is the empty string, and that is what gets hashed.
        txObj.hashPswd = AdminSecurityUtil.hashPassword(password1);
        txObj.initialUserId = uid;
        txObj.priGid = pri_group;
        txObj.hdirServer = server;
        txObj.hdirPath = pathname;
        txObj.hdirAutomount = automountHomeDir;
        txObj.unixShell = shellString;
        txObj.mailServer = mailServer;
        txObj.pswdExpireDate = expDateStr;
        txObj.pswdChangeDays = mustChange;
        txObj.pswdAlertDays = alertChange;
        txObj.pswdReuseDays = reusePass;
        txObj.pswdIdleDays = expireOn;
        txObj.addSolarisUser = solarisOS;
        txObj.addPDCUser = pdcEnv;
        txObj.addType = add_type;

        // List mode copies the first NumOfUsers names. ReviewStep.setActive set NumOfUsers to the
        // size of fileDataVector, so that is the whole list. The prefix fields get the same
        // defaults NumUsersStep starts with.
        if (add_type == MultiUserXferObj.AMU_USER_LIST) {

            txObj.userList = new Vector<>(fileDataVector.size());
            for (int ii = 0; ii < NumOfUsers; ii++) {

                txObj.userList.addElement(fileDataVector.elementAt(ii));
            }
            txObj.namePrefix = "user";
            txObj.nameInitialSuffix = 1;
            txObj.nameIncrementSuffix = 1;
        }

        // Prefix mode sends the prefix, starting suffix and increment stored by NumUsersStep,
        // together with an empty name list. For example, prefix "user", suffix 1, increment 1 and
        // 5 users are values whose last name, "user5", NumUsersStep already checked.
        if ((add_type == MultiUserXferObj.AMU_USER_NAME_PREFIX)) {

            txObj.namePrefix =  user_prefix;
            txObj.nameInitialSuffix = user_suffix;
            txObj.nameIncrementSuffix = user_increment;
            txObj.userList = new Vector<>(0);
        }

        String transferFile = null;

        // A failed write ends Finish here, showing the exception's message, before any credentials
        // are read or a process is started.
        try {
            transferFile = writeTransferFile(txObj);
        } catch(AdminException ae) {
            AdminCommonTools.CMN_Trace1(
                "AddMultiUser: Error creating data transfer file: "
                    + ae.getMessage()
            );
            new ErrorDialog(
                AdminMainPanel.sharedInstance().jFrame,
                ae.getLocalizedMessage()
            );
            return;
        }

        // The administrator's own name, password and scope come from the AdminFrame; the password
        // is hashed before it is placed on the command line.
        String adminUserName = af.getUserName();
        String adminUserPasswd = af.getUserPassword();
        String adminScope = af.getScopeName();

        String adminHashedPswd = AdminSecurityUtil.hashPassword(adminUserPasswd);

        String pdcUserName = null;
        String pdcHashedPswd = null;
        String pdcName = null;

        // In a PDC environment the PDC user name, the PDC name and the hashed PDC password are
        // taken from the client's PDC session when one exists.
        if (pdcEnv) {

            AdminSession session = UserMgrClient.instance().pdcSession;

            if (session != null) {
                PDCContext ctx = PDCContext.instance();

                pdcUserName = session.getUserContext().getUserName();
                pdcName = ctx.getPDCName();

                String ps = session.getUserContext().getUserPassword();
                pdcHashedPswd = AdminSecurityUtil.hashPassword(ps);
            }
        }

        String scriptFile =  null;
        // The script name passes through CMN_CheckScriptName and then getLibPath, whose result is
        // the path placed first on the command line.
        scriptFile = AdminCommonTools.CMN_CheckScriptName("batchapp");
        String cisscriptPath = af.getLibPath(scriptFile);
        String cmdLine = null;
        // Arguments are joined with single spaces in a fixed order: script path, admin user, admin
        // hash, scope and transfer file path, then, in a PDC environment only, PDC user, PDC hash
        // and PDC name.
        if (pdcEnv) {
            cmdLine = cisscriptPath + " " + adminUserName + " " +
                    adminHashedPswd + " " + adminScope + " " +
                    transferFile + " " + pdcUserName + " " + pdcHashedPswd +
                    " " + pdcName;
        } else {
            cmdLine = cisscriptPath + " " + adminUserName + " " +
                    adminHashedPswd + " " + adminScope + " " +
                    transferFile;
        }

        boolean errorFlag = false;
        LaunchBatchJob newProcess = null;
        // A LaunchBatchJobTimedOutException leaves errorFlag false, so a timed-out launch goes on
        // to the success message and dispose just like a finished one. Any other AdminException
        // shows its message and keeps the wizard open.
        try {

            newProcess = new LaunchBatchJob(cmdLine);
            newProcess.launchProcess();

        } catch (LaunchBatchJobTimedOutException lbjtoex) {
            // a timed-out launch is not reported as an error
        } catch (AdminException aex) {
            new ErrorDialog(
                AdminMainPanel.sharedInstance().jFrame,
                aex.getLocalizedMessage()
            );
            errorFlag = true;
        }

        if (errorFlag)
            return;

        // Information dialog with the batch success text; the wizard disposes itself right after
        // showing it.
        String title = UMgrResourceStrings.getString("er_information");
        String msg = UMgrResourceStrings.getString("mu_wiz_bat_success");
        ErrorDialog ed = new ErrorDialog(
            AdminMainPanel.sharedInstance().jFrame, title, msg, true
        );

        this.dispose();
    }

    /**
     * Serializes txObj into a new file in the temp directory and returns its path. The name is
     * XFER_FILE, the version suffix, "." and a MMdd_HHmm stamp. While that name exists, "_1", "_2"
     * and so on are appended to the stamped name, not chained onto each other, so the candidates
     * are base, base_1, base_2 and base_3.
     */
    private String writeTransferFile(Object txObj) throws AdminException {

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        String tempDir = AdminCommonTools.CMN_GetTempDir();
        String prefix = tempDir + File.separator + XFER_FILE;

        DateFormat d = new SimpleDateFormat("MMdd_HHmm");
        Date nd = new Date();
        String d2 = AdminVersion.getVersionSuffix()+ "." + d.format(nd);
        String tempFileName = prefix + d2;
        String name = tempFileName;

        // generate transfer file, using a numbered name while the name is taken
        int count = 1;
        while (true) {
            try {
                // Counter trace: count 1 tests base; if it is taken, base_1 is chosen and count
                // becomes 2. base_3 is chosen when count goes to 4, and if base_3 is taken too the
                // counter reaches 5 and the loop falls through to the throw below without writing.
                if ((count<XFER_RETRY) && ((new File(name).exists()))) {

                    name = tempFileName + "_" + count;
                    count++;
                    continue;
                }
            } catch (Exception e) {

                count++;
                continue;
            }

            // The object is written with Java serialization and the stream flushed before the file
            // is closed. Any exception while opening or writing becomes a UserException EXM_AMU7
            // that names the temp directory.
            if (count < XFER_RETRY) {

                try {
                    fos = new FileOutputStream (name);
                    oos = new ObjectOutputStream (fos);
                    oos.writeObject(txObj);
                    oos.flush();
                    fos.close();
                    return name;
                } catch (Exception e) {

                    throw new UserException("EXM_AMU7", tempDir);
                }
            }

            throw new UserException("EXM_AMU7", tempDir);
        }
    }

    /**
     * First step: three radio buttons choose the naming method. radioSelection holds 1, 2 or 3,
     * which is both the branch path and the value restored by setActive.
     */
    class SelectMethodStep implements WizardStep {
            JTextField textf;
            JTextField textf1;
            JTextField textf2;
            JTextField textf3;
            JButton fileSelectBtn;
            JTextField addUserNamefield;
            JRadioButton asciiChoice;
            JRadioButton typeChoice;
            JRadioButton prefixChoice;
            JList userList;
            int radioSelection;

        public SelectMethodStep() {

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            int y = 0;

            Constraints.constrain(
                mainPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_names_explain")),
                0, y, 2, 3, 1, GridBagConstraints.WEST,
                1.0, 0.0,
                20, 10, 10, 5);
            y += 3;

            JTextArea txt = new FlowArea(UMgrResourceStrings.getString
                ("mu_wiz_select_method"));
            txt.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                mainPanel,
                txt,
                0, y, 1, 2, 1, GridBagConstraints.WEST,
                1.0, 0.0,
                0, 10, 15, 5
            );
            y += 2;

            asciiChoice =
                new JRadioButton(UMgrResourceStrings.getString
                    ("mu_wiz_ascii_file"), true);
            // Starts at 1 because the text-file button is selected initially, so the first
            // setActive enables Next and sets branch 1 without any click.
            radioSelection = 1;

            Constraints.constrain(
                mainPanel,
                asciiChoice,
                0, y++, 1, 1, 2, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 25, 10, 5
            );

            typeChoice =
                new JRadioButton(UMgrResourceStrings.getString
                    ("mu_wiz_second_choice"), false);

            Constraints.constrain(
                mainPanel,
                typeChoice,
                0, y++, 1, 1, 2, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 25, 10, 5
            );

            prefixChoice =
                new JRadioButton(UMgrResourceStrings.getString
                    ("mu_wiz_third_choice"), false);

            Constraints.constrain(
                mainPanel,
                prefixChoice,
                0, y++, 1, 1, 2, GridBagConstraints.NORTHWEST,
                0.0, 1.0,
                5, 25, 10, 5
            );

            asciiChoice.setActionCommand("asciifile");
            typeChoice.setActionCommand("typename");
            prefixChoice.setActionCommand("prefix");

            // The group lets only one method be selected, so clicking one clears the others and
            // radioSelection names a single branch.
            ButtonGroup selGroup = new ButtonGroup();
            selGroup.add(asciiChoice);
            selGroup.add(typeChoice);
            selGroup.add(prefixChoice);

            stepBox.add(mainPanel);
            RadioListener myListener = new RadioListener();
            asciiChoice.addActionListener(myListener);
            typeChoice.addActionListener(myListener);
            prefixChoice.addActionListener(myListener);
        }

        /**
         * Each choice enables Next and records the same method in four places: radioSelection, the
         * wizard's choice flag, the branch path and vectorType. fileDataVector is dropped so no
         * list from an earlier pass survives the change.
         */
        class RadioListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals("asciifile")) {
                    setForwardEnabled(true);
                    radioSelection = 1;
                    wizard.setChoice(true);
                    wizard.setBranchPath(1);
                    vectorType = AdminMultiUserWiz.TEXTFILE;

                } else if (e.getActionCommand().equals("typename")) {
                    setForwardEnabled(true);
                    radioSelection = 2;
                    wizard.setChoice(false);
                    wizard.setBranchPath(2);
                    vectorType = AdminMultiUserWiz.TYPENAME;

                } else if (e.getActionCommand().equals("prefix")) {
                    setForwardEnabled(true);
                    radioSelection = 3;
                    wizard.setChoice(false);
                    wizard.setBranchPath(3);
                    vectorType = AdminMultiUserWiz.AUTONAME;
                }
                fileDataVector = null;
            }
        }

        /**
         * Instance field initializers run before the constructor body, so this box already exists
         * when the constructor above adds the panel to it, even though it is declared later.
         */
        Box stepBox = Box.createVerticalBox();

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_select_method_step");
        }

        public Component getComponent() {
            return stepBox;
        }

        public boolean setInactive(int direction) {
            return true;
        }

        public void setActive(int direction) {

            // Restore the branch chosen earlier when returning to this step

            if (radioSelection != 0) {

                // radioSelection is at least 1 from construction onward, so returning here
                // re-enables Next and re-selects the branch chosen last.
                setForwardEnabled(true);
                setBranchPath(radioSelection);
            }
        }
    }

    /**
     * Text-file naming sub-step. The user types or browses to a file path; leaving forward opens
     * and parses the file, and stays on the step if the file is missing or the parser reports
     * errors.
     */
    class FileSelectionStep implements WizardStep, ActionListener {
        JTextField fileNameField;
        JButton fileBrowseBtn;

        FileSelectionStep() {
            // overview panel
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            JPanel overviewPanel = new JPanel();
            overviewPanel.setLayout(new GridBagLayout());

            // fileNameField panel
            JPanel fileNamePanel = new JPanel();
            fileNamePanel.setLayout(new GridBagLayout());

            // explainationPanel panel
            JPanel explainationPanel = new JPanel();
            explainationPanel.setLayout(new GridBagLayout());

            Constraints.constrain(
                mainPanel,
                overviewPanel,
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                mainPanel,
                fileNamePanel,
                0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                5, 5, 5, 5
            );

            Constraints.constrain(
                mainPanel,
                explainationPanel,
                0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                overviewPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_ascii_file_explain")),
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                20, 10, 10, 5
            );
            // Text Box Label
            Constraints.constrain(
                fileNamePanel,
                new JLabel(UMgrResourceStrings.getString("mu_wiz_filename")),
                0, 0, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 10, 20, 0
            );
            // Text Box for Text File Name
            fileNameField = new JTextField("", 20);
            // Minimum size is pinned to the preferred size so GridBagLayout does not shrink the
            // 20-column field when space is short.
            fileNameField.setMinimumSize(fileNameField.getPreferredSize());

            Constraints.constrain(
                fileNamePanel, fileNameField, 1, 0, 1, 1, 0,
                GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                5, 16, 20, 0
            );

            // Button To browse and select the Text file
            fileBrowseBtn = new JButton(UMgrResourceStrings.getString
                ("mu_wiz_usernames_btn1"));
            fileBrowseBtn.addActionListener(this);
            fileBrowseBtn.setActionCommand("FILEBROWSE");

            Constraints.constrain(
                fileNamePanel,
                fileBrowseBtn,
                1, 1, 1, 1, 0, GridBagConstraints.WEST,
                1.0, 1.0,
                10, 16, 0, 0
            );

            Constraints.constrain(
                explainationPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_ascii_file_explain_lbl")),
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                10, 10, 0, 5
            );

            stepBox.add(mainPanel);

            //  Listener To disable the Next button when no text is input
            fileNameField.getDocument().addDocumentListener(
                new DocumentListener() {
                    // All three document callbacks share this body, so every insert, removal or
                    // attribute change re-evaluates Next: empty text disables it and any text
                    // enables it.
                    public void insertUpdate(DocumentEvent e) {
                        setForwardEnabled(e.getDocument().getLength() != 0);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }
                }
            );
        }

        Box stepBox = Box.createVerticalBox();

        public String getFileName() {
            String myfileName = null;

            myfileName = fileNameField.getText();

            return myfileName;
        }

        /**
         * On forward entry, a path left in the field from an earlier visit re-enables Next. An
         * empty field leaves Next as the wizard set it, until typing fires the document listener.
         */
        public void setActive(int direction) {

            String fName = getFileName();

            if (direction == FORWARD) {

                if (fName.length() > 0) {

                    setForwardEnabled(true);
                }
            }
        }

        /**
         * Records list mode on every exit, backward too, so the last naming sub-step left decides
         * add_type. Only a forward exit reads the file: a missing file, or a parse with errors,
         * shows a dialog and returns false.
         */
        public boolean setInactive(int direction) {

            add_type = MultiUserXferObj.AMU_USER_LIST;
            fileName = fileNameField.getText();
            FileParser fparser = new FileParser();
            String msg = UMgrResourceStrings.getString("mu_wiz_bad_filename");
            FileInputStream fis = null;

            if (direction == FORWARD) {

                try {

                    fis = new FileInputStream(fileName);
                }
                catch (FileNotFoundException fn) {

                    ErrorDialog ed1 = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, msg
                    );
                    return false;
                }

                textFileVector = new Vector<>();

                // FileParser reads the names from the stream; getErrors gives its error count and
                // textFileInt the number of names it returned.
                textFileVector = fparser.parse(fis);
                int badReturn = fparser.getErrors();
                textFileInt = textFileVector.size();

                // Any error keeps the user here. With getErrors returning 3, the message is the
                // mu_wiz_bad_usernames text, then "3", then the mu_wiz_bad_usernames1 text.
                if (badReturn > 0) {

                    String errorMsg1 =
                        UMgrResourceStrings.getString("mu_wiz_bad_usernames");
                    String msg1 =
                        UMgrResourceStrings.getString("mu_wiz_bad_usernames1");

                    ErrorDialog ed2 = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame,
                        errorMsg1 + badReturn + msg1
                    );
                    return false;
                }
            }

            return true;
        }

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_user_names");
        }

        public Component getComponent() {
            return stepBox;
        }

        // Listener For Button to Browse Directories and select Text file
        public void actionPerformed(ActionEvent e) {

            // Builds the full path from the chooser's current directory and the selected file's
            // bare name. They are joined with "/" when the directory string already contains one,
            // and with a backslash otherwise: "/home/admin" and "names.txt" give
            // "/home/admin/names.txt", while "C:\data" gives "C:\data\names.txt". Setting the
            // field text fires the document listener, which enables Next.
            if (e.getActionCommand().equals("FILEBROWSE")) {

                final JFileChooser fc = new JFileChooser();
                FileSystemView fsv = fc.getFileSystemView();
                fc.setFileSystemView(fsv);
                String btnLbl = UMgrResourceStrings.getString("select_lbl");
                int btnPressed = fc.showDialog(
                    AdminMainPanel.sharedInstance().jFrame, btnLbl
                );

                if (btnPressed == JFileChooser.APPROVE_OPTION) {
                    File file = new File(fc.getSelectedFile().getName());
                    File dir = fc.getCurrentDirectory();

                    String fileName = file.toString();
                    String dirName = dir.toString();
                    String finalDirName = "";

                    String slashChar = "/";

                    if (dirName.indexOf(slashChar) > -1) {

                        // If path contains forward-slash
                        finalDirName = dirName + slashChar + fileName;
                    } else {

                        // If path contains back-slash
                        finalDirName = dirName + "\\" + fileName;
                    }
                    fileNameField.setText(finalDirName);
                }
            }
        } // end -actionPerformed-
    }

    /**
     * Typed-names sub-step. Being static, it reaches the wizard's fields through owner. Its
     * description "STEP2" is what onEnterKey checks, so that Enter is left to this step's own key
     * listener.
     */
    static class ListSelectionStep
        implements WizardStep, ActionListener, ListSelectionListener {
        Box stepBox;
        JTextField userNameField;
        JButton deleteBtn;
        JButton addBtn;
        JList userList;

        private AdminMultiUserWiz owner;

        ListSelectionStep(AdminMultiUserWiz owner) {

            this.owner = owner;
            stepBox = Box.createVerticalBox();

            // Main Panel
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            // Explaination panel
            JPanel explainationPanel = new JPanel();
            explainationPanel.setLayout(new GridBagLayout());

            // Username panel
            JPanel userNamePanel = new JPanel();
            userNamePanel.setLayout(new GridBagLayout());

            // List Panel
            JPanel listPanel = new JPanel();
            listPanel.setLayout(new GridBagLayout());

            // Main Panel

            Constraints.constrain(
                mainPanel,
                explainationPanel,
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                20, 10, 0, 0
            );

            Constraints.constrain(
                mainPanel,
                userNamePanel,
                0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                20, 0, 0, 0
            );

            Constraints.constrain(
                mainPanel,
                listPanel,
                0, 2, 1, 1, 1, GridBagConstraints.SOUTHWEST,
                1.0, 1.0,
                10, 10, 0, 0
            );

            // Explaination Panel
            Constraints.constrain(
                explainationPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_type_name_explain")),
                0, 0, 1, 1, 1, GridBagConstraints.WEST,
                1.0, 0.0,
                0, 0, 0, 0
            );

            // Username Panel
            LimitInputDocument d =  new LimitInputDocument();

            userNameField = new JTextField(d, "", 15);
            userNameField.setMinimumSize(userNameField.getPreferredSize());

            // Enter in the name field clicks Add, so it runs the same validation as a mouse click.
            userNameField.addKeyListener(new AddKeyListener(this));

            Constraints.constrain(
                userNamePanel,
                userNameField,
                0, 0, 1, 1, 2, GridBagConstraints.SOUTHWEST,
                0.0, 0.0,
                20, 10, 10, 0
            );

            addBtn = new JButton(UMgrResourceStrings.getString
                ("mu_wiz_usernames_btn2"));
            Constraints.constrain(
                userNamePanel,
                addBtn,
                1, 0, 1, 1, 2, GridBagConstraints.SOUTHEAST,
                0.0, 0.0,
                0, 5, 10, 20
            );

            addBtn.addActionListener(this);
            addBtn.setActionCommand("ADD");

            // List Panel
            userList = new JList();
            // Any selection enables Delete; Delete starts disabled because nothing is selected
            // yet.
            userList.addListSelectionListener(this);
            userList.setVisibleRowCount(8);
            userList.setFixedCellWidth(196);

            JScrollPane scrollPane = new JScrollPane(userList);
            scrollPane.getViewport().add(userList, null, -1);

            Constraints.constrain(
                userNamePanel,
                scrollPane,
                0, 1, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 10, 0
            );

            deleteBtn =
                new JButton(UMgrResourceStrings.getString("warning_delete"));
            deleteBtn.setEnabled(false);
            deleteBtn.addActionListener(this);
            deleteBtn.setActionCommand("DELETE");

            Constraints.constrain(
                userNamePanel,
                deleteBtn,
                1, 1, 1, 1, 0, GridBagConstraints.SOUTHEAST,
                0.0, 0.0,
                0, 5, 10, 10
            );

            Constraints.constrain(
                listPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_list_explain")),
                0, 0, 2, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            stepBox.add(mainPanel);

            userList.getModel().addListDataListener(new ListDataListener() {
                public void contentsChanged(ListDataEvent e) {
                    ListSelectionStep.this.owner.setForwardEnabled(true);
                }
                public void intervalAdded(ListDataEvent e) {}
                public void intervalRemoved(ListDataEvent e) {}
            });

            stepBox.add(mainPanel);
        }

        /**
         * Next is enabled on entry even when the list is empty; the empty case is caught in
         * setInactive, which shows a dialog.
         */
        public void setActive(int direction) {
            userNameField.requestFocus();
            this.owner.setForwardEnabled(true);
        }

        /**
         * add_type AMU_USER_LIST makes doFinish send typed names through the explicit-list
         * path. Only forward moves check the list.
         */
        public boolean setInactive(int direction) {
            owner.add_type = MultiUserXferObj.AMU_USER_LIST;

            if (direction == FORWARD) {
                // Check for empty list
                int size = userList.getModel().getSize();
                if (size == 0) {
                    String msg = UMgrResourceStrings.getString("mu_wiz_bad_data");
                    ErrorDialog ed1 = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, msg
                    );
                    return false;
                }
                // A non-empty list means Add has run at least once, and Add creates typeNameVector
                // before the first setListData, so the vector is non-null here. Its size becomes
                // typeNameInt.
                owner.typeNameInt = owner.typeNameVector.size();
            }
            return true;
        }

        public Component getComponent() {
            return stepBox;
        }

        public String getDescription() {
            return "STEP2";
        }

        /**
         * Key adapter that holds the step explicitly, because both classes are static and have no
         * outer instance.
         */
        static class AddKeyListener extends KeyAdapter {
            private ListSelectionStep step;

            public void keyPressed(KeyEvent e) {
                int keyCode = e.getKeyCode();

                if (keyCode == KeyEvent.VK_ENTER)
                    step.addBtn.doClick();
            }

            AddKeyListener(ListSelectionStep step) {
                this.step = step;
            }
        }

        /**
         * Add creates the shared vector on first use and rejects a name that CheckSyntax.isNameOK
         * refuses, leaving the text in the field to correct. It appends an accepted name, re-sets
         * the list from the vector and clears the field for the next name. A name already in the
         * list is appended again; nothing here compares it with existing entries.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("ADD")) {
                if (owner.typeNameVector == null) {
                    owner.typeNameVector = new Vector<String>();
                }

                String name = userNameField.getText();

                if (!CheckSyntax.isNameOK(name)) {
                    String s = CheckSyntax.getErrorString();
                    ErrorDialog ed = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, s
                    );
                    return;
                }
                owner.typeNameVector.addElement(name);
                // The list model wraps the owner's vector itself, so list rows and typeNameVector
                // indices match one to one, which Delete relies on.
                userList.setListData(owner.typeNameVector);
                userList.repaint();
                userNameField.setText("");
                userNameField.requestFocus();
            } else if (e.getActionCommand().equals("DELETE")) {
                // With no selection getSelectedIndex is -1 and nothing is removed. Otherwise the
                // same index is removed from the vector and the list is re-set, so both stay
                // aligned.
                int index = userList.getSelectedIndex();
                // nothing selected
                if (index < 0)
                    return;
                owner.typeNameVector.removeElementAt(index);
                userList.setListData(owner.typeNameVector);
                userList.repaint();
            }
        }

        // List Selection Listener
        public void valueChanged(ListSelectionEvent e) {
            userList = (JList) e.getSource();
            deleteBtn.setEnabled(true);
        }
    }

    /**
     * Prefix naming sub-step with three inputs: a number of users (1 to 5000, default 5), a name
     * prefix, and a starting suffix (1 to 5000, default 1). setInactive treats the generated names
     * as the prefix followed by a number that counts up by an increment fixed at 1.
     */
    class NumUsersStep implements WizardStep {
        Box stepBox;
        JTextField prefixField;
        JCSpinBox numUsersField;
        JCSpinBox suffixField;

        /**
         * Setting the wizard's prefix fields here means they already hold "user", 1 and 1 when the
         * wizard opens, before this step is ever shown.
         */
        NumUsersStep() {
            user_prefix = "user";
            user_suffix = 1;
            user_increment = 1;
            stepBox = Box.createVerticalBox();

            // Main Panel
            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());

            // Explaination Panel
            JPanel explainationPanel = new JPanel();
            explainationPanel.setLayout(new GridBagLayout());

            // Prefix Panel
            JPanel prefixPanel = new JPanel();
            prefixPanel.setLayout(new GridBagLayout());

            // Format box Panel
            JPanel formatPanel = new JPanel();
            formatPanel.setLayout(new GridBagLayout());

            // Main Panel

            Constraints.constrain(
                mainPanel,
                explainationPanel,
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                mainPanel,
                prefixPanel,
                0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                5, 5, 5, 5
            );

            Constraints.constrain(
                mainPanel,
                formatPanel,
                0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 4.0,
                0, 0, 0, 0
            );

            // Explaination Panel
            Constraints.constrain(
                explainationPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_prefix_name_explain")),
                0, 0, 1, 1, 1, GridBagConstraints.WEST,
                1.0, 1.0,
                20, 10, 10, 5
            );

            // Prefix Panel
            Constraints.constrain(
                prefixPanel,
                new JLabel(UMgrResourceStrings.getString
                    ("mu_wiz_prefix_num_users")),
                0, 0, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 10, 0, 0
            );

            // Number of Users Field
            numUsersField = new JCSpinBox(12);
            // The spin range bounds the batch at 5000 users, and up to six characters of input are
            // allowed.
            numUsersField.setMinimum(1);
            numUsersField.setMaximum(5000);
            numUsersField.setMaximumLength(6);
            numUsersField.setIntValue(5);
            numUsersField.setAlignment(2);
            numUsersField.setBackground(Color.white);

            Constraints.constrain(
                prefixPanel,
                numUsersField,
                1, 0, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 16, 0, 0
            );

            // Prefix Label and Prefix field
            Constraints.constrain(
                prefixPanel,
                new JLabel(UMgrResourceStrings.getString("mu_wiz_prefix")),
                0, 1, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 10, 0, 0
            );

            prefixField = new JTextField(13);

            Constraints.constrain(
                prefixPanel,
                prefixField,
                1, 1, 1, 1, 0, GridBagConstraints.WEST,
                1.0, 1.0,
                10, 16, 0, 0
            );

            // Suffix Label and suffix field

            Constraints.constrain(
                prefixPanel,
                new JLabel(UMgrResourceStrings.getString("mu_wiz_suffix")),
                0, 2, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                15, 10, 0, 0
            );

            suffixField = new JCSpinBox(12);
            suffixField.setMinimum(1);
            suffixField.setMaximum(5000);
            suffixField.setMaximumLength(7);
            suffixField.setIntValue(1);
            suffixField.setAlignment(2);
            suffixField.setBackground(Color.white);

            Constraints.constrain(
                prefixPanel,
                suffixField,
                1, 2, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 16, 0, 0
            );

            // Format Box Panel

            JPanel formatPanel2 = new JPanel();
            formatPanel2.setLayout(new GridBagLayout());

            Constraints.constrain(
                formatPanel2,
                new FlowArea(UMgrResourceStrings.getString("mu_wiz_prefix_info")),
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                formatPanel,
                formatPanel2,
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0, 5, 10, 0, 0
            );

            stepBox.add(mainPanel);

            // Add Listener to the prefixField so as to see if it is empty or not.
            // If empty disable the next button
            prefixField.getDocument().addDocumentListener(
                new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        setForwardEnabled(e.getDocument().getLength() != 0);
                    }

                    public void changedUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }

                    public void removeUpdate(DocumentEvent e) {
                        insertUpdate(e);
                    }
                }
            );
        }

        public String getPrefix() {
            String myprefix = null;

            myprefix = prefixField.getText();

            return myprefix;
        }

        /**
         * Parses the spin box text; Integer.parseInt throws NumberFormatException if the text is
         * not a whole number.
         */
        public int getSuffix() {
            String mysuffix = suffixField.getText();
            return Integer.parseInt(mysuffix);
        }

        /**
         * Same rule as the file step: a prefix kept from an earlier visit re-enables Next on
         * forward entry.
         */
        public void setActive(int direction) {
            String prefix = getPrefix();

            if (direction == FORWARD) {
                if (prefix.length() > 0) {
                    setForwardEnabled(true);
                }
            }
        }

        /**
         * Records prefix mode on every exit, backward too. A forward exit validates the inputs,
         * then stores the count, prefix, suffix and increment in the wizard.
         */
        public boolean setInactive(int direction) {
            add_type = MultiUserXferObj.AMU_USER_NAME_PREFIX;

            if (direction == FORWARD) {
                String prefix = prefixField.getText();
                String number = numUsersField.getText();
                String suffix = suffixField.getText();

                if (prefix == null) {
                    String msg = UMgrResourceStrings.getString("mu_wiz_bad_prefix");
                    ErrorDialog ed1 = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, msg
                    );
                    return false;
                }

                if (number == null) {
                    String msg = UMgrResourceStrings.getString("mu_wiz_bad_number");
                    ErrorDialog ed1 = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, msg
                    );
                    return false;
                }

                // Only the last generated name is checked, since with a positive increment it has
                // the most digits. Prefix "user", suffix 1 and 5 users check "user5"; prefix "ab",
                // suffix 998 and 3 users check "ab" followed by 998 + 1 × 2, which is "ab1000".
                // NumOfUsers is later parsed again from the same text, so it equals num_int.
                int suffix_int = Integer.parseInt(suffix);
                int num_int = Integer.parseInt(number);
                int increment_int = 1;

                // Let's check name
                if (!CheckSyntax.isNameOK(prefix.concat(
                        String.valueOf((suffix_int + (increment_int *
                            (num_int - 1))))))) {

                    String s = CheckSyntax.getErrorString();
                    ErrorDialog ed = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, s
                    );
                    return false;
                }

                // Store to main window
                NumOfUsers = Integer.parseInt(number);
                user_prefix = prefix;
                user_suffix = suffix_int;
                user_increment = increment_int;
            }

            return true;
        }

        public String getDescription() {
            return "STEP3";
        }

        public Component getComponent() {
            return stepBox;
        }
    }

    /**
     * Collects the description, the login shell and when the account stops being available. The
     * expiry date widget is enabled only while the expiring option is selected.
     */
    class DescriptionStep implements WizardStep {
        JTextField descripField;
        JComboBox shellCombo;
        JRadioButton neverexpbutton;
        JRadioButton expbutton;
        DateWidget dateField;
        JPanel AccountExpPanel;

        DescriptionStep() {
            // main panel for Description Step
            JPanel stepPanel = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();

            stepPanel.setLayout(gridbag);

            // explanation panel
            JPanel explainationPanel = new JPanel();
            explainationPanel.setLayout(new GridBagLayout());

            // data panel
            JPanel dataPanel = new JPanel();
            dataPanel.setLayout(new GridBagLayout());

            // place explanation and data panels into the main panel
            Constraints.constrain(
                stepPanel,
                explainationPanel,
                0, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                stepPanel,
                dataPanel,
                0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            // place text into the explanation panel
            Constraints.constrain(
                explainationPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_descrip_explain")),
                0, 0, 1, 1, 1, GridBagConstraints.WEST,
                1.0, 1.0,
                20, 10, 10, 5
            );

            // create the description label and textbox
            int y = 0;

            Constraints.constrain(
                dataPanel,
                new JLabel(UMgrResourceStrings.getString
                    ("au_wiz_description")),
                0, y, 1, 1, 0, GridBagConstraints.SOUTHWEST,
                0.0, 0.0,
                10, 10, 0, 0
            );
            descripField = new JTextField("", 15);
            descripField.setMinimumSize(descripField.getPreferredSize());
            Constraints.constrain(
                dataPanel,
                descripField,
                1, y, 1, 1, 0, GridBagConstraints.SOUTHWEST,
                0.0, 0.0,
                10, 16, 0, 10
            );
            y++;

            // create the optional text
            Constraints.constrain(
                dataPanel,
                new JLabel(UMgrResourceStrings.getString("mu_wiz_optional")),
                0, y, 2, 1, 0, GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                0, 10, 10, 5
            );
            y++;

            // create the shell label and combo box
            Constraints.constrain(
                dataPanel,
                new JLabel(UMgrResourceStrings.getString
                    ("mu_wiz_login_shell")),
                0, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 10, 10, 0
            );

            // The combo's order is the contract with getInitialShell: index 0 is Bourne, 1 is C
            // shell and 2 is Korn. Reordering these entries would map names to the wrong paths.
            String bourn1 = UMgrResourceStrings.getString("sol_gen_props_bourn");
            String cshell1 =
                UMgrResourceStrings.getString("sol_gen_props_cshell");
            String Korn1 = UMgrResourceStrings.getString("sol_gen_props_ksh");
            String[] shellArrayX = new String[3];
            shellArrayX[0] = bourn1;
            shellArrayX[1] = cshell1;
            shellArrayX[2] = Korn1;
            shellCombo = new JComboBox(shellArrayX);
            shellCombo.setSelectedIndex(0);

            Constraints.constrain(
                dataPanel,
                shellCombo,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 16, 10, 0
            );

            // Both buttons are created selected. ButtonGroup.add clears the selection of a
            // selected button added when the group already has one, so neverexpbutton, added
            // first, is the starting choice, matching the disabled date widget.
            neverexpbutton =
                new JRadioButton(UMgrResourceStrings.getString
                    ("mu_wiz_acc_always"), true);
            neverexpbutton.setActionCommand("ALWAYS");
            expbutton =
                new JRadioButton(UMgrResourceStrings.getString
                    ("mu_wiz_account_avail"), true);
            expbutton.setActionCommand("LOCK");

            RadioBListener listener1 = new RadioBListener();
            neverexpbutton.addActionListener(listener1);
            expbutton.addActionListener(listener1);

            ButtonGroup gp = new ButtonGroup();
            gp.add(neverexpbutton);
            gp.add(expbutton);

            y++;
            // Add radio button for never expires
            Constraints.constrain(
                dataPanel,
                neverexpbutton,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 0, 0, 0
            );
            y++;
            // Add radio button for expires
            Constraints.constrain(
                dataPanel,
                expbutton,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 0, 10, 0
            );

            // Disabled at the start to match the never-expires choice; RadioBListener enables it
            // for "LOCK".
            dateField = new DateWidget(AdminMainPanel.sharedInstance().jFrame);
            dateField.setEnabled(false);

            AccountExpPanel = new JPanel();
            AccountExpPanel.setLayout(gridbag);

            Constraints.constrain(
                AccountExpPanel,
                dateField,
                0, 0, 1, 1, 1, GridBagConstraints.WEST,
                1.0, 1.0,
                5, 5, 5, 5
            );

            y++;

            Constraints.constrain(
                dataPanel,
                AccountExpPanel,
                1, y, 1, 1, 0,
                GridBagConstraints.NORTHWEST,
                0.0, 2.0,
                0, 16, 10, 0
            );

            stepBox.add(stepPanel);
        }

        /**
         * "ALWAYS" disables the date widget and "LOCK" enables it; the widget keeps any date typed
         * while it is disabled.
         */
        class RadioBListener implements ActionListener {
            public void actionPerformed(ActionEvent ae) {
                String command1 = ae.getActionCommand();

                if (command1 == "ALWAYS") {
                    dateField.setEnabled(false);
                } else if (command1 == "LOCK") {
                    dateField.setEnabled(true);
                }
            }
        }

        Box stepBox = Box.createVerticalBox();


        /**
         * Maps the selected index to a shell path and, as a side effect, sets logonShellStr for
         * the review. Index 2 gives "Korn" and "/bin/ksh"; any index other than 1 or 2, including
         * -1, gives Bourne.
         */
        public String getInitialShell() {
            String tempStr;
            int selectedIndex = shellCombo.getSelectedIndex();

            if (selectedIndex == 1) {

                AdminMultiUserWiz.this.logonShellStr = "CShell";
                tempStr = AdminMultiUserWiz.this.cshPath;
            }
            else if (selectedIndex == 2) { // kshshell

                AdminMultiUserWiz.this.logonShellStr = "Korn";
                tempStr = AdminMultiUserWiz.this.kshPath;
            }
            else { // otherwise(selectedIndex==0), bshshell

                AdminMultiUserWiz.this.logonShellStr = "Bourne";
                tempStr = AdminMultiUserWiz.this.bshPath;
            }

            return tempStr;
        }

        public String getDateString() {
            return dateField.getDateString();
        }

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_descp_name");
        }

        public Component getComponent() {
            return stepBox;
        }

        /**
         * Restores only the description text; the shell and expiry widgets keep whatever they
         * showed when the step was left.
         */
        public void setActive(int direction) {
            descripField.setText(AdminMultiUserWiz.this.description);
            AdminMultiUserWiz.this.setForwardEnabled(true);
        }

        /**
         * Stores the description and shell on every exit. expDateStr is cleared first, so
         * switching to never-expires drops an earlier date. With the expiring option and an
         * invalid date it returns false in either direction, so Back is blocked too, and this
         * method shows no message itself.
         */
        public boolean setInactive(int direction) {
            AdminMultiUserWiz.this.description = descripField.getText();
            AdminMultiUserWiz.this.shellString = getInitialShell();
            AdminMultiUserWiz.this.expDateStr = "";

            if (expbutton.isSelected()) {

                if (dateField.isValidDate()) {
                    AdminMultiUserWiz.this.expDateStr = getDateString();

                    AdminMultiUserWiz.this.AccAvailable =
                        UMgrResourceStrings.getString("mu_wiz_acc_date") +
                        " " + dateField.getTraditionalDate();
                }
                else {
                    return false;
                }
            }
            else {
                AdminMultiUserWiz.this.AccAvailable =
                    UMgrResourceStrings.getString("mu_wiz_acc_always1");
            }

            return true;
        }
    }

    /**
     * Chooses between a password set at first login and one entered now. The two password fields
     * and their labels are enabled only for the second choice.
     */
    class PassWordStep implements WizardStep {
        JPanel passPanel;
        JPasswordField pw1Field;
        JPasswordField pw2Field;
        JLabel pw1lbl;
        JLabel pw2lbl;
        JRadioButton accFirstSet;
        JRadioButton accUse;

        // Password set step
        public PassWordStep() {
            JPanel stepPanel = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            stepPanel.setLayout(gridbag);

            // check password panel
            Constraints.constrain(
                stepPanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_pass_explain")),
                0, 0, 2, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                20, 10, 10, 5
            );

            int x = 0;
            int y = 1;

            // As with the expiry buttons, both are created selected and ButtonGroup keeps the
            // first one added, accFirstSet, so the password fields start disabled to match.
            accFirstSet =
                new JRadioButton(UMgrResourceStrings.getString
                    ("mu_wiz_pass_first_logon"), true);
            accFirstSet.setActionCommand("ACCFIRST");

            JLabel tex6 = new JLabel(UMgrResourceStrings.getString
                ("au_wiz_password_logon"));
            tex6.setForeground(Color.black);
            accUse = new JRadioButton(UMgrResourceStrings.getString
                ("mu_wiz_pass_set_pass"), true);
            accUse.setActionCommand("ACCUSE");

            JLabel tex7 = new JLabel(UMgrResourceStrings.getString
                ("au_wiz_password_logon2"));
            tex7.setForeground(Color.black);

            RadioBtnListener listener3 = new RadioBtnListener();
            accFirstSet.addActionListener(listener3);
            accUse.addActionListener(listener3);

            ButtonGroup gp = new ButtonGroup();
            gp.add(accFirstSet);
            gp.add(accUse);

            Constraints.constrain(
                stepPanel,
                accFirstSet,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 20, 0, 0
            );
            y++;

            Constraints.constrain(
                stepPanel,
                tex6,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 34, 0, 0
            );
            y++;

            Constraints.constrain(
                stepPanel,
                accUse,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 20, 0, 0
            );
            y++;

            Constraints.constrain(
                stepPanel,
                tex7,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 34, 0, 0
            );
            y++;

            passPanel = new JPanel();
            passPanel.setLayout(gridbag);

            x = 0;
            y = 0;

            // password set panel
            pw1lbl =
                new JLabel(UMgrResourceStrings.getString
                    ("au_wiz_user_pw1"));
            pw1lbl.setEnabled(false);

            Constraints.constrain(
                passPanel,
                pw1lbl,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 34, 0, 0
            );
            y++;

            pw1Field = new JPasswordField("", 13);
            pw1Field.setMinimumSize(pw1Field.getPreferredSize());
            pw1Field.setFont(Constants.PASSWORD_VALUE_FONT);
            pw1Field.setEnabled(false);

            Constraints.constrain(
                passPanel,
                pw1Field,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 34, 5, 0
            );
            y++;

            pw2lbl = new JLabel(UMgrResourceStrings.getString("au_wiz_user_pw2"));
            pw2lbl.setEnabled(false);

            Constraints.constrain(
                passPanel,
                pw2lbl,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 34, 0, 0
            );
            y++;

            pw2Field = new JPasswordField("", 13);
            pw2Field.setMinimumSize(pw2Field.getPreferredSize());
            pw2Field.setFont(Constants.PASSWORD_VALUE_FONT);
            pw2Field.setEnabled(false);

            Constraints.constrain(
                passPanel,
                pw2Field,
                x, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 34, 10, 0
            );

            // Rows 1 to 4 hold the two radio buttons and their labels, so y = 2 places passPanel
            // at row y + 3 = 5 and the explanation at row y + 4 = 6.
            y = 2;

            Constraints.constrain(
                stepPanel,
                passPanel,
                x, y + 3, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 0, 10, 0
            );

            // text explaining password
            Constraints.constrain(
                stepPanel,
                new FlowArea(UMgrResourceStrings.getString
                    ("mu_wiz_password_explain")),
                0, y + 4, 2, 1, 1, GridBagConstraints.NORTHWEST,
                0.0, 1.0,
                5, 10, 10, 5
            );

            stepBox.add(stepPanel);
        }

        /**
         * Enables or disables both fields and both labels together. The fields keep their text
         * while disabled, and setInactive discards that text when first-login is selected.
         */
        class RadioBtnListener implements ActionListener {
            public void actionPerformed(ActionEvent ae1) {
                String command3 = ae1.getActionCommand();

                if (command3 == "ACCFIRST") {

                    pw1Field.setEnabled(false);
                    pw1Field.setEditable(false);
                    pw1lbl.setEnabled(false);
                    pw2Field.setEnabled(false);
                    pw2Field.setEditable(false);
                    pw2lbl.setEnabled(false);
                    passPanel.repaint();
                }
                else if (command3 == "ACCUSE") {

                    pw1Field.setEnabled(true);
                    pw1Field.setEditable(true);
                    pw1lbl.setEnabled(true);
                    pw2Field.setEnabled(true);
                    pw2Field.setEditable(true);
                    pw2lbl.setEnabled(true);
                    passPanel.repaint();
                }
            }
        }

        Box stepBox = Box.createVerticalBox();

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_password");
        }

        public Component getComponent() {
            return stepBox;
        }

        /**
         * Reloads the stored passwords; after an exit with first-login selected they are empty, so
         * the fields come back blank.
         */
        public void setActive(int direction) {
            pw1Field.setText(AdminMultiUserWiz.this.password1);
            pw2Field.setText(AdminMultiUserWiz.this.password2);
            AdminMultiUserWiz.this.setForwardEnabled(true);
        }

        /**
         * Both fields are stored on every exit, backward too, blank when the password is to be set
         * at first login. doFinish hashes password1 as it is stored here.
         */
        public boolean setInactive(int direction) {

            char[] pwd1 = pw1Field.getPassword();
            AdminMultiUserWiz.this.password1 = new String(pwd1);

            char[] pwd2 = pw2Field.getPassword();
            AdminMultiUserWiz.this.password2 = new String(pwd2);

            if (accFirstSet.isSelected()) {
                AdminMultiUserWiz.this.password1 = "";
                AdminMultiUserWiz.this.password2 = "";
            }

            // Only a forward exit validates. The set-password choice needs a non-empty password1,
            // and in both modes the two stored values must pass CheckSyntax.isPasswordConf.
            if (direction == FORWARD) {
                // if "Set Password" selected, check if passwd is an empty string
                if (accUse.isSelected()) {

                    if (AdminMultiUserWiz.this.password1.equals("")) {
                        String msg = ResourceStrings.getString("cs_passwd_len");
                        ErrorDialog ed = new ErrorDialog(
                            AdminMainPanel.sharedInstance().jFrame, msg
                        );
                        return false;
                    }
                }

                // check if the two passwords are identical
                if (!CheckSyntax.isPasswordConf(
                    AdminMultiUserWiz.this.password1,
                    AdminMultiUserWiz.this.password2
                )) {

                    String s = CheckSyntax.getErrorString();
                    ErrorDialog ed = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, s
                    );
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Password aging options: four spin boxes of 0 to 730 days whose values setInactive copies
     * into mustChange, alertChange, reusePass and expireOn.
     */
    class PassWordOpStep implements WizardStep {

        // Password Options step
        public PassWordOpStep() {
            int x = 0;
            int y = 0;

            JPanel stepPanel = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            stepPanel.setLayout(gridbag);

            // Panel 1
            JPanel firstPanel = new JPanel();
            firstPanel.setLayout(gridbag);

            // Panel 2
            JPanel secondPanel = new JPanel();
            secondPanel.setLayout(gridbag);

            Constraints.constrain(
                stepPanel,
                firstPanel,
                0, 0, 1, 1, 1, GridBagConstraints.WEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                stepPanel,
                secondPanel,
                0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                0, 0, 10, 0
            );

            Constraints.constrain(
                firstPanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_passop_explain")),
                0, 0, 2, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                20, 10, 5, 5
            );

            Constraints.constrain(
                firstPanel,
                new JLabel
                    (UMgrResourceStrings.getString("mu_wiz_passop_title")),
                0, 1, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 20, 5, 0
            );

            // MustChange
            JLabel txt9 =
                new JLabel(UMgrResourceStrings.getString
                    ("sol_pass_props_mustChange"));
            txt9.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txt9,
                x, y, 2, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 20, 5, 5
            );

            y++;

            // Range 0 to 730 with at most three characters; 0 is the value that setInactive stores
            // as unset.
            changeSpinBox = new JCSpinBox(4);
            changeSpinBox.setMinimum(0);
            changeSpinBox.setMaximum(730);
            changeSpinBox.setMaximumLength(3);
            changeSpinBox.setAlignment(2);
            changeSpinBox.setBackground(Color.white);

            Constraints.constrain(
                secondPanel,
                changeSpinBox,
                x, y, 1, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 20, 0, 0
            );

            JLabel txt9b =
                new JLabel(UMgrResourceStrings.getString
                    ("mu_wiz_passop_1"));
            txt9b.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txt9b,
                x + 1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 0, 0
            );

            y++;

            // Alert MustChange
            JLabel txtA =
                new JLabel(UMgrResourceStrings.getString
                    ("sol_pass_props_alert"));
            txtA.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txtA,
                x, y, 2, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 20, 5, 5
            );

            y++;

            alertSpinBox = new JCSpinBox(4);
            alertSpinBox.setMinimum(0);
            alertSpinBox.setMaximum(730);
            alertSpinBox.setMaximumLength(3);
            alertSpinBox.setAlignment(2);
            alertSpinBox.setBackground(Color.white);

            Constraints.constrain(
                secondPanel,
                alertSpinBox,
                x, y, 1, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 20, 0, 0
            );

            JLabel txtAb =
                new JLabel(UMgrResourceStrings.getString
                    ("mu_wiz_passop_2"));
            txtAb.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txtAb,
                x + 1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 0, 0
            );

            y++;

            // Can't Reuse Password
            JLabel txtB =
                new JLabel(UMgrResourceStrings.getString
                    ("sol_pass_props_cantChange"));
            txtB.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txtB,
                x, y, 2, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 20, 5, 5
            );
            y++;

            cantReuseSpinBox = new JCSpinBox(4);
            cantReuseSpinBox.setMinimum(0);
            cantReuseSpinBox.setMaximum(730);
            cantReuseSpinBox.setMaximumLength(3);
            cantReuseSpinBox.setAlignment(2);
            cantReuseSpinBox.setBackground(Color.white);

            Constraints.constrain(
                secondPanel,
                cantReuseSpinBox,
                x, y, 1, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 20, 0, 0
            );

            JLabel txtBb =
                new JLabel(UMgrResourceStrings.getString
                    ("mu_wiz_passop_3"));
            txtBb.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txtBb,
                x + 1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 0, 0
            );
            y++;

            // Idle until Expiration
            JLabel txtC =
                new JLabel(UMgrResourceStrings.getString
                    ("sol_pass_props_inactive"));
            txtC.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txtC,
                x, y, 2, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 20, 5, 5
            );
            y++;

            inactiveSpinBox = new JCSpinBox(4);
            inactiveSpinBox.setMinimum(0);
            inactiveSpinBox.setMaximum(730);
            inactiveSpinBox.setMaximumLength(3);
            inactiveSpinBox.setAlignment(2);
            inactiveSpinBox.setBackground(Color.white);

            Constraints.constrain(
                secondPanel,
                inactiveSpinBox,
                x, y, 1, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 20, 0, 0
            );

            JLabel txtCb =
                new JLabel(UMgrResourceStrings.getString
                    ("mu_wiz_passop_4"));
            txtCb.setFont(Constants.PROPS_LABEL_FONT);

            Constraints.constrain(
                secondPanel,
                txtCb,
                x + 1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 5, 0, 0
            );

            stepBox.add(stepPanel);
        }

        /**
         * Declared after the constructor but initialized before its body runs, since field
         * initializers execute first. The spin box fields below are assigned inside the
         * constructor.
         */
        Box stepBox = Box.createVerticalBox();
        JCSpinBox changeSpinBox;
        JCSpinBox alertSpinBox;
        JCSpinBox cantReuseSpinBox;
        JCSpinBox inactiveSpinBox;

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_passop");
        }

        public Component getComponent() {
            return stepBox;
        }

        public void setActive(int direction) {
            AdminMultiUserWiz.this.setForwardEnabled(true);
        }

        /**
         * Runs in both directions and never blocks. A spin box showing "0" stores the empty
         * string, and any other value stores its text, so 30 becomes "30".
         */
        public boolean setInactive(int direction) {
            // must change the value to set must_change
            String mchange = changeSpinBox.getValue();

            if (mchange.equals("0"))
                AdminMultiUserWiz.this.mustChange = "";
            else
                AdminMultiUserWiz.this.mustChange = changeSpinBox.getValue();

            // exp_warn_change
            String alertBfr = alertSpinBox.getValue();

            if (alertBfr.equals("0"))
                AdminMultiUserWiz.this.alertChange = "";
            else
                AdminMultiUserWiz.this.alertChange = alertSpinBox.getValue();

            // can't reuse
            String cantReuse = cantReuseSpinBox.getValue();

            if (cantReuse.equals("0"))
                AdminMultiUserWiz.this.reusePass = "";
            else
                AdminMultiUserWiz.this.reusePass = cantReuseSpinBox.getValue();

            String expire = inactiveSpinBox.getValue();

            if (expire.equals("0"))
                AdminMultiUserWiz.this.expireOn = "";
            else
                AdminMultiUserWiz.this.expireOn = inactiveSpinBox.getValue();

            return true;
        }
        // end setInactive
    }

    /**
     * Asks for the first UID of the batch, starting from the next available UID that the client
     * reports when the wizard is built.
     */
    class MultiUidStep implements WizardStep {

        public MultiUidStep() {

            int x = 0;
            int y = 0;

            JPanel stepPanel = new JPanel();
            stepPanel.setLayout(new GridBagLayout());

            // explaination panel
            JPanel explainationPanel = new JPanel();
            explainationPanel.setLayout(new GridBagLayout());

            // data panel
            JPanel dataPanel = new JPanel();
            dataPanel.setLayout(new GridBagLayout());

            // note panel
            JPanel notePanel = new JPanel();
            notePanel.setLayout(new GridBagLayout());

            Constraints.constrain(
                stepPanel,
                explainationPanel,
                x, y, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                stepPanel,
                dataPanel,
                x, y + 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                5, 5, 5, 5
            );

            Constraints.constrain(
                stepPanel,
                notePanel,
                x, y + 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 0, 0, 0
            );

            Constraints.constrain(
                explainationPanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_uid_explain")),
                0, 0, 1, 1, 1, GridBagConstraints.WEST,
                1.0, 1.0,
                20, 10, 0, 5
            );

            Constraints.constrain(
                dataPanel,
                new JLabel(UMgrResourceStrings.getString("mu_wiz_uid_lbl")),
                x, y, 1, 1, 0, GridBagConstraints.NORTHWEST,
                0.0, 0.0,
                0, 10, 10, 0
            );

            // The suggested UID is fetched once, at construction, and later visits show whatever
            // uid was stored last. The range is 100 to Integer.MAX_VALUE, and the ten-character
            // limit fits 2147483647.
            uid = AdminMultiUserWiz.this.userMgrClient.getNextAvailableUID();
            uidField = new JCSpinBox(5);
            uidField.setMinimum(100);
            uidField.setMaximum(Integer.MAX_VALUE);
            uidField.setMaximumLength(10);
            uidField.setIntValue(Integer.parseInt(uid));
            uidField.setAlignment(2);
            uidField.setBackground(Color.white);

            Constraints.constrain(
                dataPanel,
                uidField,
                x + 1, y, 1, 1, 0, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 5, 10, 0
            );

            Constraints.constrain(
                notePanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_uid_note")),
                x, y, 1, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                0, 10, 10, 5
            );

            stepBox.add(stepPanel);
        }

        Box stepBox = Box.createVerticalBox();
        JCSpinBox uidField;

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_uid_stepname");
        }

        public Component getComponent() {
            return stepBox;
        }

        /**
         * Reloading from uid keeps an edit made earlier, since setInactive stores the field text
         * on every exit.
         */
        public void setActive(int direction) {
            AdminMultiUserWiz.this.setForwardEnabled(true);
            uidField.setIntValue(Integer.parseInt(AdminMultiUserWiz.this.uid));
        }

        /**
         * Stores the text in both directions, but only a forward exit checks it with
         * CheckSyntax.isUIDOK and stays here on failure.
         */
        public boolean setInactive(int direction) {
            AdminMultiUserWiz.this.uid = uidField.getText();

            if (direction == FORWARD) {
                if (!CheckSyntax.isUIDOK(AdminMultiUserWiz.this.uid)) {

                    String s = CheckSyntax.getErrorString();
                    ErrorDialog ed = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, s
                    );
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Primary group choice, offered from every group the views report and sorted by name.
     */
    class GroupStep implements WizardStep {
        JComboBox groupCombo;

        public GroupStep() {
            // main panel
            JPanel stepPanel = new JPanel();
            stepPanel.setLayout(new GridBagLayout());

            int x = 0;
            int y = 0;

            Constraints.constrain(
                stepPanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_pri_group_text")),
                x, y, 2, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                20, 10, 10, 5
            );
            y++;

            Constraints.constrain(
                stepPanel,
                new JLabel(UMgrResourceStrings.getString("au_wiz_user_group")),
                x, y, 1, 1, 0, GridBagConstraints.NORTHEAST,
                1.0, 0.0,
                15, 0, 10, 5
            );

            // The names are copied into an array once, at construction, so the combo keeps that
            // list for the life of the wizard.
            Vector groupVector = AdminViews.instance().getUnFilteredGroupViews();
            String groupArr[] = new String[groupVector.size()];

            for (int i = 0; i<groupArr.length; i++) {
                GroupObj groupObj = (GroupObj) groupVector.elementAt(i);
                groupArr[i] = new String(groupObj.getGroupName());
            }

            Sort.sort (groupArr);
            groupCombo = new JComboBox(groupArr);
            // Selects "staff" when it is present. For a non-editable JComboBox a missing item
            // leaves the default selection, the first sorted name. With no groups at all,
            // getSelectedItem returns null and setInactive stores that as pri_group.
            groupCombo.setSelectedItem("staff");

            Constraints.constrain(
                stepPanel,
                groupCombo,
                x + 1, y, 1, 1, 0, GridBagConstraints.NORTHWEST,
                1.0, 0.0,
                15, 10, 180, 5
            );

            stepBox.add(stepPanel);
        }

        Box stepBox = Box.createVerticalBox();

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_group");
        }

        public Component getComponent() {
            return stepBox;
        }

        public void setActive(int direction) {
            AdminMultiUserWiz.this.setForwardEnabled(true);
        }

        public boolean setInactive(int direction) {
            AdminMultiUserWiz.this.pri_group = (String)groupCombo.getSelectedItem();
            return true;
        }
    }

    /**
     * Home directory settings: the automount check box, the server (a fixed label in a local
     * scope, a text field otherwise) and the path.
     */
    class HomeDirStep implements WizardStep {
        Box stepBox;
        JComboBox serverCombo;
        JTextField pathnameField;
        JTextField serverField;
        JCheckBox mountCheckBox;

        /**
         * Acts only outside a local scope. Checking automount clears and unlocks the server field
         * for input; unchecking it fills the field with the management server name and locks it.
         * In a local scope there is no server field and the listener does nothing.
         */
        class CheckBoxListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                if ( ! isLocalScope && // scope is not local
                    e.getActionCommand().equals("TEST")) {
                    if (mountCheckBox.isSelected()) {
                        serverField.setText("");
                        serverField.setEnabled(true);
                        serverField.setEditable(true);
                    } else {
                        serverField.setText(serverName);
                        serverField.setForeground(Color.black);
                        serverField.setEnabled(false);
                        serverField.setEditable(false);
                    }
                }
            }
        }


        /**
         * Management server name, read in the constructor. It is the fixed server in a local
         * scope, and otherwise the value filled in when automount is unchecked.
         */
        String serverName = "";
        JLabel serverLabel;

        public HomeDirStep() {
            AdminContext ctx = AdminContext.instance();
            AdminMgmtScope mgmtScope = ctx.getAdminMgmtScope();
            serverName = mgmtScope.getMgmtServerName();

            stepBox = Box.createVerticalBox();

            JPanel stepPanel = new JPanel();
            stepPanel.setLayout(new GridBagLayout());

            int y = 0;
            int x = 0;

            Constraints.constrain(
                stepPanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_hdir_explain")),
                x, y, 2, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                20, 10, 10, 5
            );

            y++;
            mountCheckBox =
                new JCheckBox(UMgrResourceStrings.getString
                    ("au_wiz_user_automount"), true);
            mountCheckBox.setForeground(Constants.PROPS_LABEL_COLOR);
            mountCheckBox.setFont(Constants.PROPS_LABEL_FONT);
            CheckBoxListener listener = new CheckBoxListener();
            mountCheckBox.addActionListener(listener);
            mountCheckBox.setActionCommand("TEST");

            Constraints.constrain(
                stepPanel,
                mountCheckBox,
                x, y, 2, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                5, 24, 0, 0
            );

            y++;
            JLabel hdirLbl =
                new JLabel(UMgrResourceStrings.getString("au_tabs_hdir"));

            Constraints.constrain(
                stepPanel,
                hdirLbl,
                x, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                8, 30, 10, 0
            );

            y++;

            Constraints.constrain(
                stepPanel,
                new JLabel(UMgrResourceStrings.getString
                    ("au_wiz_user_server")),
                x, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                5, 10, 10, 0
            );

            // We can not change server location in a local scope
            if (AdminMultiUserWiz.this.isLocalScope) {
                serverLabel = new JLabel(serverName);
                serverLabel.setMinimumSize(serverLabel.getPreferredSize());
                serverLabel.setForeground(Color.black);

                Constraints.constrain(
                    stepPanel,
                    serverLabel,
                    x + 1, y, 1, 1, 0, GridBagConstraints.WEST,
                    0.5, 0.0,
                    5, 16, 10, 0
                );
            }
            else {
                serverField = new JTextField("", 10);
                serverField.setMinimumSize(serverField.getPreferredSize());

                Constraints.constrain(
                    stepPanel,
                    serverField,
                    x + 1, y, 1, 1, 0, GridBagConstraints.WEST,
                    0.5, 0.0,
                    5, 16, 10, 0
                );
            }

            y++;

            Constraints.constrain(
                stepPanel,
                new JLabel(UMgrResourceStrings.getString
                    ("au_wiz_user_pathname")),
                x, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                5, 0, 10, 0
            );

            pathnameField = new JTextField("", 10);
            pathnameField.setMinimumSize(pathnameField.getPreferredSize());

            Constraints.constrain(
                stepPanel,
                pathnameField,
                x + 1, y, 1, 1, 0,
                GridBagConstraints.WEST,
                0.0, 0.0,
                5, 16, 10, 0
            );

            y++;

            Constraints.constrain(
                stepPanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_hdir_info1")),
                x, y, 2, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                8, 10, 10, 5
            );

            y++;

            Constraints.constrain(
                stepPanel,
                new FlowArea
                    (UMgrResourceStrings.getString("mu_wiz_hdir_info2")),
                x, y, 2, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                5, 10, 10, 5
            );

            stepBox.add(stepPanel);

            // We can not change server location in a local scope
            if (AdminMultiUserWiz.this.isLocalScope) {
                // Listener to disable the Next button when there is
                // no path name
                pathnameField.getDocument().addDocumentListener(
                    new DocumentListener() {
                        // Next follows the pathname field in a local scope and the server field
                        // otherwise; an empty watched field disables it.
                        public void insertUpdate(DocumentEvent e) {
                            setForwardEnabled(e.getDocument().getLength() != 0);
                        }

                        public void changedUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }

                        public void removeUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }
                    }
                );
            } else {
                // Listener to disable the Next button when there is no server
                serverField.getDocument().addDocumentListener(
                    new DocumentListener() {
                        public void insertUpdate(DocumentEvent e) {
                            setForwardEnabled(e.getDocument().getLength() != 0);
                        }

                        public void changedUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }

                        public void removeUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }
                    }
                );
            }

        }

        public String getDescription() {
            return UMgrResourceStrings.getString("mu_wiz_homedir");
        }

        public Component getComponent() {
            return stepBox;
        }

        /**
         * Reloads the path, server and check box from the wizard. Outside a local scope, setting
         * the server text fires the document listener, so an empty stored server disables Next
         * until one is typed.
         */
        public void setActive(int direction) {
            pathnameField.setText(AdminMultiUserWiz.this.pathname);

            if (AdminMultiUserWiz.this.isLocalScope)
                serverLabel.setText(serverName);
            else
                serverField.setText(AdminMultiUserWiz.this.server);

            mountCheckBox.setSelected(AdminMultiUserWiz.this.automountHomeDir);
        }

        /**
         * Stores all three values on every exit. Checks run only when automount is on: the server
         * only on a forward exit outside a local scope, and the path in either direction. Each
         * failure shows CheckSyntax's message and keeps the user here.
         */
        public boolean setInactive(int direction) {
            AdminMultiUserWiz.this.pathname = pathnameField.getText();
            if (AdminMultiUserWiz.this.isLocalScope)
                AdminMultiUserWiz.this.server = serverLabel.getText();
            else
                AdminMultiUserWiz.this.server = serverField.getText();
            AdminMultiUserWiz.this.automountHomeDir=
                mountCheckBox.isSelected();

            if (AdminMultiUserWiz.this.automountHomeDir) {
                // Do syntax check for server name when the scope is not local
                if (direction == FORWARD && ! AdminMultiUserWiz.this.isLocalScope &&
                    !CheckSyntax.isHomeDirServerOK(AdminMultiUserWiz.this.server)) {
                    String s = CheckSyntax.getErrorString();
                    ErrorDialog ed = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, s
                    );
                    return false;
                }

                // check pathname too
                if (!CheckSyntax.isHomeDirPathnameOK(AdminMultiUserWiz.this.pathname)) {
                    String s = CheckSyntax.getErrorString();
                    ErrorDialog ed = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, s
                    );
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Mail server settings. In a local scope the mail server and mailbox directory are shown as
     * fixed labels; otherwise the server is typed in, while the mailbox directory is still fixed.
     */
    class MailBoxStep implements WizardStep {
        public MailBoxStep() {
            int y = 0;
            int x = 0;

            JPanel stepPanel = new JPanel();
            stepPanel.setLayout(new GridBagLayout());

            if (AdminMultiUserWiz.this.isLocalScope) {
                // create the explanatory text
                JPanel prompt1Panel = new JPanel();
                prompt1Panel.setLayout(new GridBagLayout());

                Constraints.constrain(
                    prompt1Panel,
                    new FlowArea(UMgrResourceStrings.getString
                        ("mu_wiz_mail_prompt_local")),
                    x, y, 2, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 1.0,
                    20, 10, 10, 5
                );
                y++;

                Constraints.constrain(
                    prompt1Panel,
                    new JLabel(UMgrResourceStrings.getString("au_wiz_mail_lbl")),
                    x, y, 1, 1, 0, GridBagConstraints.SOUTHEAST,
                    0.5, 0.0,
                    0, 0, 10, 5
                );

                JLabel mailServerLbl = new JLabel(AdminMultiUserWiz.this.mailServer);
                mailServerLbl.setForeground(Color.black);

                Constraints.constrain(
                    prompt1Panel,
                    mailServerLbl,
                    x + 1, y, 1, 1, 0, GridBagConstraints.SOUTHWEST,
                    1.0, 0.0,
                    0, 5, 10, 5
                );

                y++;

                JLabel mboxLbl =
                    new JLabel(UMgrResourceStrings.getString
                        ("sol_mail_box"));

                Constraints.constrain(
                    prompt1Panel,
                    mboxLbl,
                    x, y, 1, 1, 0, GridBagConstraints.NORTHEAST,
                    0.0, 0.0,
                    0, 0, 10, 5
                );

                // fixed mail box location
                String mailBoxDir =
                    new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY);

                JComponent txt13 = new JLabel(mailBoxDir);
                txt13.setForeground(Color.black);

                Constraints.constrain(
                    prompt1Panel, txt13,
                    x + 1, y, 1, 1, 0,
                    GridBagConstraints.NORTHWEST,
                    0.5, 0.0,
                    0, 5, 10, 5
                );

                y++;

                Constraints.constrain(
                    prompt1Panel,
                    new FlowArea(UMgrResourceStrings.getString("mu_wiz_mail_conv")),
                    x, y, 2, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 5.0,
                    10, 10, 5, 5
                );

                // y - y is 0, so the prompt panel sits in row 0 of stepPanel whatever rows it used
                // inside.
                Constraints.constrain(
                    stepPanel,
                    prompt1Panel,
                    x, y-y, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 1.0,
                    0, 0, 0, 0
                );
            }
            else {
                JPanel prompt1Panel = new JPanel();
                prompt1Panel.setLayout(new GridBagLayout());

                Constraints.constrain(
                    prompt1Panel,
                    new FlowArea(UMgrResourceStrings.getString("mu_wiz_mail_prompt_domain")),
                    x, y, 2, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 1.0,
                    20, 10, 10, 5
                );
                y++;

                Constraints.constrain(
                    prompt1Panel,
                    new JLabel(UMgrResourceStrings.getString("au_wiz_mail_lbl")),
                    x, y, 1, 1, 0, GridBagConstraints.SOUTHEAST,
                    0.5, 0.0,
                    0, 0, 10, 5
                );

                mailServerField = new JTextField("", 15);

                Constraints.constrain(
                    prompt1Panel,
                    mailServerField,
                    x + 1, y, 1, 1, 0, GridBagConstraints.SOUTHWEST,
                    1.0, 0.0,
                    0, 5, 10, 5
                );

                y++;

                JLabel mboxLbl =
                    new JLabel(UMgrResourceStrings.getString
                        ("sol_mail_box"));

                Constraints.constrain(
                    prompt1Panel,
                    mboxLbl,
                    x, y, 1, 1, 0, GridBagConstraints.NORTHEAST,
                    0.0, 0.0,
                    0, 0, 10, 5
                );

                // fixed mail box location
                String mailBoxDir =
                    new String(SolServicesAttr.DEFAULT_MAILBOX_DIRECTORY);

                JComponent txt13 = new JLabel(mailBoxDir);
                txt13.setForeground(Color.black);

                Constraints.constrain(
                    prompt1Panel, txt13,
                    x + 1, y, 1, 1, 0,
                    GridBagConstraints.NORTHWEST,
                    0.5, 0.0,
                    0, 5, 10, 5
                );

                y++;

                Constraints.constrain(
                    prompt1Panel,
                    new FlowArea(UMgrResourceStrings.getString("mu_wiz_mail_conv")),
                    x, y, 2, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 5.0,
                    15, 10, 5, 5
                );

                Constraints.constrain(
                    stepPanel,
                    prompt1Panel,
                    x, y-y, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    1.0, 1.0,
                    0, 0, 0, 0
                );
            }
            stepBox.add(stepPanel);

            // mailServerField exists only outside a local scope, which is why the listener is
            // attached under the same condition.
            if (!AdminMultiUserWiz.this.isLocalScope) {
                // Listener to disable the Next button when there is no server
                mailServerField.getDocument().addDocumentListener(
                    new DocumentListener() {
                        public void insertUpdate(DocumentEvent e) {
                            setForwardEnabled(e.getDocument().getLength() != 0);
                        }

                        public void changedUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }

                        public void removeUpdate(DocumentEvent e) {
                            insertUpdate(e);
                        }
                    }
                );
            }
        }

        Box stepBox = Box.createVerticalBox();
        JTextField mailServerField;

        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_mail");
        }

        public Component getComponent() {
            return stepBox;
        }

        /**
         * In a local scope nothing needs input, so Next is enabled; otherwise the field's document
         * listener controls it.
         */
        public void setActive(int direction) {
            if (AdminMultiUserWiz.this.isLocalScope)
                AdminMultiUserWiz.this.setForwardEnabled(true);
        }

        /**
         * Only outside a local scope is the typed server stored, on every exit. A forward exit
         * checks it with the same CheckSyntax.isHomeDirServerOK used for home directory servers.
         */
        public boolean setInactive(int direction) {
            if (!AdminMultiUserWiz.this.isLocalScope) {
                AdminMultiUserWiz.this.mailServer = mailServerField.getText();

                // Do syntax check for the mail server name
                if (direction == FORWARD &&
                    !CheckSyntax.isHomeDirServerOK(AdminMultiUserWiz.this.mailServer)) {
                    String s = CheckSyntax.getErrorString();
                    ErrorDialog ed = new ErrorDialog(
                        AdminMainPanel.sharedInstance().jFrame, s
                    );
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Summary page with labels for the count, shell, availability, first UID, group, home
     * directory server, path and mail server, filled from the wizard fields in setActive.
     */
    class ReviewStep implements WizardStep {
        JPanel stepPanel;
        JLabel numUsersLbl;
        JLabel logonShellLbl;
        JLabel accAvailLbl;
        JLabel uidLabel;
        JLabel passLbl;
        JLabel pathnameLabel;
        JLabel hdirLbl;
        JLabel grpLbl;
        JLabel hdirSvrLbl;
        JLabel mailLbl;

        public ReviewStep() {
            stepPanel = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            stepPanel.setLayout(gridbag);

            JLabel label;
            int y = 0;

            // Explanation
            FlowArea area = new FlowArea(
                UMgrResourceStrings.getString("mu_wiz_review_explain")
            );

            Constraints.constrain(
                stepPanel,
                area,
                0, y, 2, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                20, 10, 10, 5
            );
            y++;

            // number of users
            label = new JLabel(UMgrResourceStrings.getString(
                "mu_wiz_review_num_lbl"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                10, 30, 5, 0
            );

            numUsersLbl = new JLabel("host-a.example");
            numUsersLbl.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                numUsersLbl,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 10, 5, 0
            );
            y++;

            // Logon Shell
            label = new JLabel(UMgrResourceStrings.getString(
                "mu_wiz_login_shell"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                5, 20, 5, 0
            );

            logonShellLbl = new JLabel("Logon_shell");
            logonShellLbl.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                logonShellLbl,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 5, 0
            );
            y++;

            // Account Availability
            label = new JLabel(UMgrResourceStrings.getString(
                "mu_wiz_acc_avail_lbl"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                5, 0, 5, 0
            );

            accAvailLbl = new JLabel("Always/Until:");
            accAvailLbl.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                accAvailLbl,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 5, 0
            );
            y++;

            // Start UserID
            label = new JLabel(UMgrResourceStrings.getString(
                "mu_wiz_start_userid"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                5, 0, 5, 0
            );

            uidLabel = new JLabel("11111");
            uidLabel.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                uidLabel,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 5, 0
            );
            y++;

            // Group
            label = new JLabel(UMgrResourceStrings.getString
                ("au_wiz_user_group"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                5, 0, 5, 0
            );

            grpLbl = new JLabel("");
            grpLbl.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                grpLbl,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 5, 0
            );
            // Steps two rows, leaving one empty row between the group and the home directory
            // server.
            y += 2;

            // HDir Server
            label = new JLabel(UMgrResourceStrings.getString(
                "sol_hdir_props_hdirServer"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                0, 0, 5, 0
            );

            hdirSvrLbl = new JLabel("HomeDirSvr");
            hdirSvrLbl.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                hdirSvrLbl,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 5, 0
            );
            y++;

            // HomeDir
            label = new JLabel(UMgrResourceStrings.getString(
                "sol_hdir_props_hdirName"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                0, 15, 5, 0
            );

            pathnameLabel = new JLabel("HomeDir");
            pathnameLabel.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                pathnameLabel,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 5, 0
            );
            y++;

            // Mail
            label = new JLabel(UMgrResourceStrings.getString
                ("au_wiz_mail_lbl"));

            Constraints.constrain(
                stepPanel,
                label,
                0, y, 1, 1, 0, GridBagConstraints.EAST,
                0.0, 0.0,
                0, 0, 5, 0
            );

            mailLbl = new JLabel("host-b.example");
            mailLbl.setForeground(Color.black);

            Constraints.constrain(
                stepPanel,
                mailLbl,
                1, y, 1, 1, 0, GridBagConstraints.WEST,
                0.0, 0.0,
                0, 10, 5, 0
            );

            y++;

            FlowArea area1 = new FlowArea(
                UMgrResourceStrings.getString("mu_wiz_review_info")
            );

            Constraints.constrain(
                stepPanel,
                area1,
                0, y, 2, 1, 1, GridBagConstraints.WEST,
                0.0, 0.0,
                10, 10, 5, 5
            );
            y++;

            FlowArea area2 = new FlowArea(
                UMgrResourceStrings.getString("mu_wiz_review_info1")
            );

            Constraints.constrain(
                stepPanel,
                area2,
                0, y, 2, 1, 1, GridBagConstraints.NORTHWEST,
                1.0, 1.0,
                10, 10, 0, 5
            );
        } // end ReivewStep

        public String getDescription() {
            return UMgrResourceStrings.getString("au_wiz_review");
        }

        public Component getComponent() {
            return stepPanel;
        }

        /**
         * Rebuilds the name list on every arrival, so a change of method or list is reflected.
         * Text-file and typed modes copy textFileInt or typeNameInt names and set NumOfUsers to
         * that count; typed "u1" and "u2", for example, give 2. Prefix mode leaves the list empty
         * and keeps the NumOfUsers stored by NumUsersStep.
         */
        public void setActive(int direction) {
            fileDataVector = new Vector<>();

            if (vectorType == TEXTFILE) {

                NumOfUsers = textFileInt;

                for (int i = 0; i < NumOfUsers; i++) {

                    fileDataVector.addElement(textFileVector.elementAt(i));
                }
            }
            else if (vectorType == TYPENAME) {
                NumOfUsers = typeNameInt;

                for (int i = 0; i < NumOfUsers; i++) {
                    fileDataVector.addElement(typeNameVector.elementAt(i));
                }
            }
            else if (vectorType == AUTONAME) {

                // Do nothing
            }

            numUsersLbl.setText(userName);


            // The count label shows NumOfUsers as decided above.
            String numberStr = String.valueOf(NumOfUsers);
            numUsersLbl.setText(numberStr);

            logonShellLbl.setText(logonShellStr);
            accAvailLbl.setText(AccAvailable);
            uidLabel.setText(uid);
            grpLbl.setText(pri_group);

            mailLbl.setText(mailServer);
            hdirSvrLbl.setText(server);
            pathnameLabel.setText(pathname);

            // Finish is enabled on reaching the review, after fileDataVector and NumOfUsers have
            // been set for doFinish.
            AdminMultiUserWiz.this.setFinishEnabled(true);
            stepPanel.revalidate();
        }

        public boolean setInactive(int direction) {
            return true;
        }

        // end reviewStep
    }

}
