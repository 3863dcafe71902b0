/*
 * Shows a non-modal splash dialog, titled with the application name and version, that holds one
 * image loaded from the frame's image path. The image fills a single grid cell, and the dialog is
 * packed to its size, made non-resizable and centred on the screen. It ignores the window close
 * button, so whoever shows it must also hide or dispose it.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminVersion;
import com.sun.admin.cis.common.Constants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdminSplash extends javax.swing.JDialog {

    JPanel thePanel;
    public static final Dimension PSIZE =
        new Dimension(800, 800);
    JFrame jFrame;

    public AdminSplash(JFrame parent) {
        super(parent, Constants.getAppName() + " " + AdminVersion.getVersionString(),
                false);

        jFrame = parent;

        AdminContext.instance().getAdminClientInfo();
        JPanel panel = null;
        ImageIcon splashIcon = null;
        String basePath = AdminFrame.instance().getImagePath();

        // If building the icon throws, splashIcon stays null and the label is created with no
        // image, so the dialog still appears.
        try {
            splashIcon = new ImageIcon(
                        basePath + "/cis/client/images/" + 
                            "Admin_splash_final.gif");
        } catch (Exception e) {
            AdminCommonTools.CMN_HandleOutput("Can't create Splash Image");
            e.printStackTrace();
        }

        JLabel pixelBox = new JLabel(splashIcon);
        panel = (JPanel)getRootPane().getContentPane();
        panel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // BOTH fill with non-zero weights lets the label take all of the content pane's space.
        c.fill = c.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 100.0; 
        c.weighty = 100.0;
        panel.add(pixelBox, c, -1);

        pack();
        setResizable(false);

        // based on the size of dialog, let's position it in the center
        Dimension PSIZE = getPreferredSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the packed dialog; for example, on a 1280x1024 screen a 400x300 dialog goes to
        // (440, 362).
        setLocation(screenSize.width/2 - PSIZE.width/2,
                    screenSize.height/2 - PSIZE.height/2);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
}
