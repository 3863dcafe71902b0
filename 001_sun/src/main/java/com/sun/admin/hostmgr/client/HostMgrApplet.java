package com.sun.admin.hostmgr.client;

import java.util.Vector;

import javax.swing.JApplet;

/**
 *  Host manager applet is a subclass of JApplet.
 *
 *  It is a fairly simple class, the real work is done in MainFrame,
 *  as the applet uses MainFrame as the main window.
 *
 */

public class HostMgrApplet extends javax.swing.JApplet {

    //
    //  applet initialisation
    //
    //  Prepares arguments for MainFrame (a.k.a. main window) and
    //  creates MainFrame.
    //
    //  Usually that's it as far as the MainFrame is concerned
    //  because it takes care of its own display from thereon.
    //
    public void init() {
        Vector v = new Vector();
        try {
            HostMgrApplet app = this;

            //
            // Get parameters from APPLET tag.
            //
            //    RMIhost - specifies host name of an alternative
            //              RMI registry.
            //
            //    demo    - specifies demo mode.
            //
            //
            String rmiHost = getParameter("RMIhost");
            // An absent or empty RMIhost parameter adds no -s pair to the arguments.
            if (rmiHost != null && rmiHost.length() > 0) {
                v.addElement("-s");
                v.addElement(rmiHost);
            }

            String demo = getParameter("demo");
            // Boolean.valueOf accepts null, so a missing demo parameter, or any value other than
            // "true" in any case, means false.
            boolean booleanDemo = Boolean.valueOf(demo).booleanValue();
            if (booleanDemo) {
                v.addElement("-d");
            }

            //  Create main frame, safer to make a string to convert the vector
            String[] params = new String[v.size()];
            // Copies the Vector into the String[] MainFrame expects. For example, RMIhost=h with
            // demo=true gives {"-s", "h", "-d"}.
            int j = 0;
            while (j < v.size()) {
                params[j] = new String((String) v.elementAt(j));
                j++;
            }
            // Exceptions are swallowed, so init always returns normally to the browser.
            MainFrame mainframe = new MainFrame(app, params);
        } catch (Exception e) {
        }
    }
}
