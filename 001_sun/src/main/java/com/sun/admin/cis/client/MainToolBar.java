/*
 * Lays out a row of four icon buttons (new window, new scope, tree, help) with a filler panel that
 * takes the spare width, and handles their clicks in TBarBtnListener. Clicks are dispatched on the
 * icon's description, not on the localized tooltip. The tree and help buttons have two states: the
 * shared bevelBorder object on a button means pressed, and the listener compares borders by
 * identity to pick the direction. These two buttons and the matching MainMenuBar toggles keep each
 * other in step: a click here calls the menu bar, whose toggle listener calls back openNav,
 * closeNav, openHelp or closeHelp, which set the border again.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * The tool bar for the application's main frame.
 */
public class MainToolBar extends JPanel {

    /**
     * Set to this in the constructor; the layout and constraints are applied through it.
     */
    private MainToolBar mainToolBar;            // Instance of the toolbar.
    IContext adminContext;

    private JButton newWindowBtn;               // New window button.
    private JButton newScopeBtn;                // New scope button.
    private JButton treePanelBtn;               // Tree nav panel button.
    private JButton helpBtn;                    // Help window button.
    private ImageIcon helpIcon;                 // The help icon image.
    private ImageIcon treeIcon;                 // The tree icon image.

    /**
     * Captured from newWindowBtn before any button's border is changed, and used as the
     * not-pressed look.
     */
    private Border  defaultBorder;              // The button's border.

    /**
     * Inner class for handling the toolbar button events.
     */


    class TBarBtnListener implements ActionListener {
            public void actionPerformed(ActionEvent ae) {
                JButton jb = null;

                try {
                    jb = (JButton) ae.getSource();
                    // If a button has no icon, getIcon returns null and the next call throws into
                    // the catch below.
                    ImageIcon ii = (ImageIcon) jb.getIcon();
                    // These descriptions match the second arguments given to createImageIcon in
                    // the constructor.
                    String iconTxt = ii.getDescription();

                    AdminCommonTools.CMN_HandleOutput("MainToolBar:TbarBtnListnener, iconTxt= "
                    + iconTxt);

                    // new window clicked
                    if (iconTxt.compareTo("New Window") == 0) {
                        // This is the same launch path as the menu's UM_NewWindow item: the
                        // admin.client.script property is resolved by getBinPath and run on its
                        // own thread, so this handler does not wait.
                        String script = System.getProperty("admin.client.script");
                        final String scriptPath = AdminFrame.instance().getBinPath(script);

			AdminCommonTools.CMN_HandleOutput("Path to scriptPath = " + scriptPath);



                        new Thread() {
                            public void run() {
                                AdminCommonTools.CMN_exec(scriptPath);
                            }
                        }.start();

                    }
                    else if( iconTxt.compareTo("New Scope") == 0 ) {

                        // save the current session so we can tell
                        // whether it changed after the dialog closes
                        AdminSession as = AdminContext.instance().getAdminSession();

                        LogOnDialog cid = new LogOnDialog(AdminFrame.instance(), false,
                                ResourceStrings.getString("change_scope"));
                        cid.setVisible(true);

                        // Identity test on the session saved above; only a new session object
                        // makes the old client components close down and the apps reload.
                        if (as == AdminContext.instance().getAdminSession()) {
                            // do nothing
                        } else {
                            AdminFrame.instance().waitOn();
                            // shut down the client apps of the old session
                            Vector acc = AdminContext.instance().getAdminClientComponents();
                            for (int cCount = 0; cCount < acc.size(); cCount++) {
                                ((AdminClientComponent)acc.elementAt(cCount)).appCloseDown();
                            }

                            // The saved old session is closed after its components and before the
                            // split pane and apps are rebuilt.
                            as.close();

                            AppSplitPane.instance().doInitComponents();
                            AdminFrame.instance().loadClientApps();
                            AdminFrame.instance().updateTitle();
                            AdminFrame.instance().waitOff();
                        }
                        } else if( iconTxt.compareTo("Modify Scope") == 0 ) {
                                AddScopeDialog asd = new AddScopeDialog(AdminFrame.instance());
                                Dimension hisSize = asd.getPreferredSize();
                                Dimension ourSize = Toolkit.getDefaultToolkit().getScreenSize();

                                // Centers the dialog using integer division; for example, an
                                // 800x600 screen and a 300x200 dialog give (250, 200).
                                asd.setLocation((ourSize.width/2 - hisSize.width/2),
                                        (ourSize.height/2 - hisSize.height/2));
                                asd.setVisible(true);

                        } else if(iconTxt.compareTo("Tree") == 0) {
                            // The border identity is the state: bevelBorder means the tree is
                            // shown, so this click hides it. closeNav on the menu bar then clicks
                            // its toggle, which calls this toolbar's closeNav and sets the same
                            // border again.
                            if(jb.getBorder() == bevelBorder ) {
                                showAsUnDepressed(jb);
                                AdminFrame.instance().mainMenuBar.closeNav();
                            }
                            else {
                                showAsDepressed(jb);
                                AdminFrame.instance().mainMenuBar.openNav();
                            }
                        } else if(iconTxt.compareTo("help") == 0) {
                            // The same two-state logic, applied to the help panel and the menu
                            // bar's help toggle.
                            if(jb.getBorder() == bevelBorder ) {
                                showAsUnDepressed(jb);
                                AdminFrame.instance().mainMenuBar.closeHelp();
                            } else {
                                showAsDepressed(jb);
                                AdminFrame.instance().mainMenuBar.openHelp();
                            }
                        } else {
                          AdminCommonTools.CMN_HandleOutput("Button not handled");
                        }

                } catch(Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so it is logged after every click, including one that
                // threw.
                AdminCommonTools.CMN_HandleOutput("out of TBarBtnListnener");
            }
    }

    static class BtnMouseListener extends MouseAdapter {
        private MainToolBar mainToolBar;
        JButton jb;


        /**
         * The border is painted only while the pointer is over an enabled button, and mouseExited
         * hides it again.
         */
        public void mouseEntered(MouseEvent me) {
                jb = (JButton) me.getComponent();

                if (jb.isEnabled()) {
                        jb.setBorderPainted(true);
                }
        }


        public void mouseExited(MouseEvent me) {
                jb = (JButton) me.getComponent();
                jb.setBorderPainted(false);
        }

        BtnMouseListener(MainToolBar mtb) {
                mainToolBar = mtb;
                this.mainToolBar = mainToolBar;
        }
    }

    /**
     * One shared instance: showAsDepressed sets this exact object, so the == checks in the
     * listener work. It is initialized before the constructor body runs, so the constructor can
     * use it.
     */
    private Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

    /**
     * for mainMenuBar to call
     */
    public void openNav() {
        // This only changes the look and does not call the menu bar, which ends the chain of calls
        // between the two bars.
        showAsDepressed(treePanelBtn);
    }

    /**
     * for mainMenuBar to call
     */
    public void closeNav() {
        showAsUnDepressed(treePanelBtn);
    }
    /**
     * for mainMenuBar to call
     */
    public void openHelp() {
        showAsDepressed(helpBtn);
    }

    /**
     * for mainMenuBar to call
     */
    public void closeHelp() {
        showAsUnDepressed(helpBtn);
    }

    /**
     * The buttons sit at grid x 0 to 3 in one row; the empty panel at x 4 has weightx 1.0, so it
     * takes the extra width and keeps the buttons at the left.
     */
    public MainToolBar()
    {
        mainToolBar = this;
        adminContext = AdminContext.instance();
        GridBagLayout gbl = new GridBagLayout();
        mainToolBar.setLayout(gbl);

        newWindowBtn = new JButton(AdminFrame.instance().createImageIcon("newwindow.gif", "New Window"));
        setUpButton(newWindowBtn, ResourceStrings.getString("new_window"));
        Constraints.constrain(mainToolBar, newWindowBtn , 0,0,1,1,
            GridBagConstraints.NONE , GridBagConstraints.WEST ,
            0.0,0.0,
            2,18,2,2);

        // Read after setUpButton, which leaves borders alone, so this is the button's original
        // border.
        defaultBorder = newWindowBtn.getBorder();      // the default border

        // add 1 to x value for each new button
        newScopeBtn = new JButton(AdminFrame.instance().createImageIcon("newscope.gif", "New Scope"));
        setUpButton(newScopeBtn, ResourceStrings.getString("new_scope"));
        Constraints.constrain(mainToolBar, newScopeBtn , 1,0,1,1,
            GridBagConstraints.NONE , GridBagConstraints.WEST ,
            0.0,0.0,
            2,2,2,2);


        treeIcon = AdminFrame.instance().createImageIcon("opentree.gif", "Tree");
        treePanelBtn = new JButton(treeIcon);
        // The tree and help buttons start pressed, matching the menu bar's toggles, which start on
        // their Hide text.
        showAsDepressed(treePanelBtn);
        setUpButton(treePanelBtn, ResourceStrings.getString("hide_nav"));
        Constraints.constrain(mainToolBar, treePanelBtn , 2,0,1,1,
            GridBagConstraints.NONE , GridBagConstraints.WEST ,
            0.0,0.0,
            2,2,2,2);

        helpIcon = AdminFrame.instance().createImageIcon("openhelp.gif", "help");
        helpBtn = new JButton(helpIcon);
        showAsDepressed(helpBtn);
        setUpButton(helpBtn, ResourceStrings.getString("hide_help"));
        Constraints.constrain(mainToolBar, helpBtn , 3,0,1,1,
            GridBagConstraints.NONE , GridBagConstraints.WEST ,
            0.0,0.0,
            2,2,2,2);
        JPanel p = new JPanel();
        Constraints.constrain(mainToolBar, p , 4,0,1,1,
            GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST ,
            1.0,0.0,
            0,0,0,0);
    }

    private void setUpButton(JButton jb, String tip) {
        jb.setToolTipText(tip);
        jb.setFocusPainted(false);
        jb.setMargin(new Insets(0,0,0,0));
        // Each button gets its own listener instance, and all of them share the dispatch in
        // TBarBtnListener.
        jb.addActionListener(new TBarBtnListener());
    }

    /**
     * These two methods only swap borders, and the listener reads the button's state back from the
     * border.
     */
    private void showAsDepressed(JButton jb) {
       jb.setBorder(bevelBorder);
    }
    private void showAsUnDepressed(JButton jb) {
       jb.setBorder(defaultBorder);
    }


}
