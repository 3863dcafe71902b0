package com.sun.admin.procmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.JListEditor;
import com.sun.admin.procmgr.common.ProcessData;
import com.sun.admin.procmgr.common.ProcessException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * VProcMgr Tool - General Properties Panel
 */

public class ProcGenPropsPanel extends AbstractPropsPanel {
    public static final int HELP_CACHE_SIZE = 7;

    /** The ProcessData object this panel was last initialized with. */
    private ProcessData originalProcObj;
    private JLabel commandLabel;
    private JLabel cmdArgsLabel;
    private JLabel environLabel;
    private JTextField command;
    private JTextField cmdArgs;
    JListEditor environ;
    private ResourceBundle bundle;

    private VProcMgr theApp;

    /**
     * Create an instance of ProcGenPropsPanel
     *
     * @param theApp    the parent instance for this class
     * @param cache     the vector of panels to put in the cache
     * @param panel     the panel which owns the refresh button
     * @param p         the original ProcessData Object we are passed
     */
    public ProcGenPropsPanel(VProcMgr theApp, Vector cache, GenInfoPanel panel, ProcessData p) {

        // The command and argument fields start with p's values, while the environment editor
        // always starts with an empty list, so p's environment is not shown here.
        ResourceBundle tmp = theApp.getResourceBundle();
        this.theApp = theApp;

        // set layout
        this.setLayout(new GridBagLayout());

        // command
        ActionString command_label =
                new ActionString(tmp, "PropsCommand");
        commandLabel = new JLabel(command_label.getString());
        Constraints.constrain(this,
                commandLabel,
                0, 0,                           //grid x,y
                1, 1,                           //grid width, height
                GridBagConstraints.NONE,        //fill
                GridBagConstraints.WEST,        //Anchor
                0.0, 0.0,                       //x,y weight
                10,5,10,5);    //top, left, bottom, right spacing
        commandLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        commandLabel.setFont(Constants.PROPS_LABEL_FONT);

        command = new JTextField(p.getCmd(), 32);
        // RELATIVE for gridy puts each component just below the one added before it, so the label
        // and value pairs must be added in this order to line up in two columns.
        Constraints.constrain(this,
                command,
                1, GridBagConstraints.RELATIVE, //grid x,y
                1, 1,                           //grid width, height
                GridBagConstraints.HORIZONTAL,  //fill
                GridBagConstraints.WEST,        //Anchor
                1.0, 0.0,                       //x,y weight
                10,0,10,5);    //top, left, bottom, right spacing
        command.setFont(Constants.PROPS_RW_VALUE_FONT);
        // The minimum size is pinned to the preferred size so GridBagLayout does not shrink the
        // field to nothing when the panel is narrow.
        command.setMinimumSize(command.getPreferredSize());
        commandLabel.setLabelFor(command);
        commandLabel.setDisplayedMnemonic(command_label.getMnemonic());

        ActionString args_label =
                new ActionString(tmp, "PropsCmdArgs");
        cmdArgsLabel = new JLabel(args_label.getString());
        Constraints.constrain(this,
                cmdArgsLabel,
                0, GridBagConstraints.RELATIVE, //grid x,y
                1, 1,                           //grid width, height
                GridBagConstraints.NONE,        //fill
                GridBagConstraints.WEST,        //Anchor
                0.0, 0.0,                       //x,y weight
                0,5,10,5);     //top, left, bottom, right spacing
        cmdArgsLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        cmdArgsLabel.setFont(Constants.PROPS_LABEL_FONT);
        cmdArgsLabel.setDisplayedMnemonic(args_label.getMnemonic());

        cmdArgs = new JTextField(p.getCmdArgs(), 32);
        Constraints.constrain(this,
                cmdArgs,
                1, GridBagConstraints.RELATIVE, //grid x,y
                1, 1,                           //grid width, height
                GridBagConstraints.HORIZONTAL,  //fill
                GridBagConstraints.WEST,        //Anchor
                1.0, 0.0,                       //x,y weight
                0,0,10,5);     //top, left, bottom, right spacing
        cmdArgs.setMinimumSize(cmdArgs.getPreferredSize());
        cmdArgs.setFont(Constants.PROPS_RW_VALUE_FONT);
        cmdArgsLabel.setLabelFor(cmdArgs);

        ActionString env_label =
                new ActionString(tmp, "PropsEnvironment");
        environLabel = new JLabel(env_label.getString());
        Constraints.constrain(this,
                environLabel,
                0, GridBagConstraints.RELATIVE, //grid x,y
                1, 1,                   //grid width, height
                GridBagConstraints.NONE,        //fill
                GridBagConstraints.NORTHWEST,   //Anchor
                0.0, 0.0,                       //x,y weight
                0,5,10,5);    //top, left, bottom, right spacing
        environLabel.setForeground(Constants.PROPS_LABEL_COLOR);
        environLabel.setFont(Constants.PROPS_LABEL_FONT);
        environLabel.setDisplayedMnemonic(env_label.getMnemonic());

        environ = new JListEditor(new Vector(), false);
        environ.setColumns(32);
        environ.setVisibleRows(12);
        Constraints.constrain(this,
                environ,
                1, GridBagConstraints.RELATIVE, //grid x,y
                1, 1,                           //grid width, height
                GridBagConstraints.HORIZONTAL,  //fill
                GridBagConstraints.SOUTHWEST,   //Anchor
                1.0, 0.0,                       //x,y weight
                0,0,10,5);     //top, left, bottom, right spacing
        environ.setFont(Constants.PROPS_RW_VALUE_FONT);
        environ.setLabel(environLabel);
        // Each entry typed into the environment editor is checked here. acceptInput tells the
        // editor whether to take the entry, and a rejected entry is also reported to the user.
        environ.setVerifyListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {

                try {
                    validateEnvironmentSetting(e.getActionCommand());
                    environ.acceptInput(true);
                } catch (ProcessException ex) {
                    environ.acceptInput(false);
                    theApp.reportErrorException(ex);
                }
            }
        });

        // set up focus listeners
        command.addFocusListener(new ProcMgrContextHelpListener(theApp,
                cache,
                panel,
                "dlg_startproc_cmd"));

        cmdArgs.addFocusListener(new ProcMgrContextHelpListener(theApp,
                cache,
                panel,
                "dlg_startproc_args"));

        // The four help topics cover the environment input field, list, add control and delete
        // control. The two remaining slots are left null.
        environ.setFocusListeners(new ProcMgrContextHelpListener(theApp,
            cache,
            panel,
            "dlg_startproc_env_input"),
            new ProcMgrContextHelpListener(theApp,
            cache,
            panel,
            "dlg_startproc_env_list"),
            new ProcMgrContextHelpListener(theApp,
            cache,
            panel,
            "dlg_startproc_env_add"),
            new ProcMgrContextHelpListener(theApp,
            cache,
            panel,
            "dlg_startproc_env_delete"),
            null,
            null);

        // Focus starts on the command field, the only value that is required.
        command.requestFocus();

        originalProcObj = p;
    }

    /**
     * Copies the fields into the ProcessData passed as o. Command and arguments are joined with
     * one space and trimmed into a single PCMD, e.g. "ls" and "-l" give "ls -l", and "ls" and ""
     * give "ls". An empty command or a line rejected by validatePCMD throws before anything is
     * written. The environment is set only after both checks pass.
     */
    public void dialogDataExchange(Object o) throws ProcessException {

        ProcessData p = (ProcessData)o;

        // the command is required
        if (command.getText().length() == 0) {
            command.requestFocus();
            // The message argument is the label text without its last character.
            throw new ProcessException("EXM_PM_GUI_MISSING_PROPS_VALUE",
                    commandLabel.getText().substring(0,
                        commandLabel.getText().length() - 1));
        }

        try {
            // append on cmdArgs to command
            String cmd =
              (new StringBuffer(command.getText())).append(" ").
              append(cmdArgs.getText()).toString().trim();

            p.validatePCMD(cmd);
            p.setPCMD(cmd);
        } catch (ProcessException pe) {
            // Focus goes back to the command field so the user can correct it.
            command.requestFocus();
            throw pe;
        }

        p.setEnvironment(environ.getOutItems());
    }


    /**
     * Reloads the fields from o. The whole PCMD goes into the command field and the argument field
     * is cleared, because dialogDataExchange stores the arguments inside PCMD. The environment
     * list is left unchanged.
     */
    public void dialogDataInitialize(Object o){

        ProcessData p = (ProcessData)o;

        command.setText(p.getPCMD());
        cmdArgs.setText("");

        originalProcObj = p;
    }


    /**
     * verify the correctness of an environment setting.
     * It should start with a non-empty variable name
     * (non-spaces before an '=' sign) followed by a value
     * (anything after the '=' sign).  A value containing
     * spaces is accepted when it begins or ends with a quote
     * e.g. var=" val ue ", thisVar="   "
     * @param p the environment setting.
     */
     final void validateEnvironmentSetting(String p) throws ProcessException {

        // '=' must be neither first nor last, e.g. "=x" and "X=" fail and "X=1" passes. Only the
        // first '=' splits, so "A=b=c" has the value "b=c".
        int idx = p.indexOf('=');
        if (idx <= 0 || idx + 1 == p.length())
            throw new ProcessException("EXM_PM_GUI_BAD_ENV_FORM");

        String var = p.substring(0, idx);
        // val has at least one character here, so both charAt calls are in range. A quote at
        // either end is enough for a value with spaces: "a b\"" and "\"a b" pass, but "a b" fails.
        String val = p.substring(idx + 1);

        // var should be continuous non-space nonempty string
        if (var.indexOf(' ') >= 0) {
            throw new ProcessException("EXM_PM_GUI_BAD_ENV_FORM");
        }

        // val may contain spaces only when quoted
        if ((val.indexOf(' ') >= 0) &&
            (val.charAt(0) != '\"' && val.charAt(val.length()-1) != '\"')) {
            throw new ProcessException("EXM_PM_GUI_BAD_ENV_FORM");
        }
    }
}
