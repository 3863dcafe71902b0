/*
 * Builds the confirmation content for deleting the current log file and passes it to a warning
 * dialog whose confirm listener starts the delete. Confirming runs a new thread. That thread marks
 * the application busy, shows status and progress, and asks the application to delete the file
 * with the current name. It then appends the equivalent command line to the console's command log
 * and clears the busy state. Finally it points the application at the viewer's current log file
 * and refreshes the current content. While the application is busy, user-action LogActionsListener
 * instances drop commands.
 */
package com.sun.admin.logviewer.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.WarningDialog;
import com.sun.management.viper.console.VConsoleEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

class DeletePanel extends JPanel {
   VLogViewer theApp;
   ResourceBundle bundle;
   /**
    * Self-reference, passed as the container to each layout call and as the dialog's content.
    */
   DeletePanel deletePanel = this;

   public DeletePanel(VLogViewer theApp){
      this.theApp = theApp;
      this.bundle  = theApp.getResourceBundle();
      createGUI();
   }

   private void createGUI() {

      Content content = theApp.getTree().getCurrentContent();
      Vector selected = content.getSelected();
      setLayout(new GridBagLayout());
      GridBagConstraints gbagcons = new GridBagConstraints();

      String delete_message = ResourceStrings.getString(bundle,"sure_delete");
      FlowArea flowArea = new FlowArea(delete_message, 35);
      flowArea.setSize(flowArea.getPreferredSize());

      Constraints.constrain(deletePanel, flowArea, 1, 0, 2, 1, 0,
         GridBagConstraints.WEST, 0.0, 0.0,10, 10, 0, 5);

      // A button draws the warning bullet icon; zeroing the margin and hiding the border leaves
      // only the icon visible.
      JButton firstCheckBox = new JButton(theApp.loadImageIcon(ResourceStrings.getString(bundle,"WarnBulletGif")));
      firstCheckBox.setMargin(new Insets(0,0,0,0));
      firstCheckBox.setBorderPainted(false);
      Constraints.constrain(deletePanel, firstCheckBox, 0, 1, 1, 1, 0,
         GridBagConstraints.NORTHWEST, 0.0, 0.0,10, 13, 0, 5);
      String file_message = ResourceStrings.getString(bundle,"delete_file");
      FlowArea flowArea2 = new FlowArea(file_message, 35);
      flowArea2.setSize(flowArea2.getPreferredSize());

      Constraints.constrain(deletePanel, flowArea2, 1, 1, 2, 1, 0,
         GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);

      String txt = ResourceStrings.getString(bundle,"some_options");
      FlowArea flowArea3 = new FlowArea(txt, 35);
      flowArea3.setSize(flowArea3.getPreferredSize());

      Constraints.constrain(deletePanel, flowArea3, 1, 2, 2, 1, 0,
         GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);

      // Declared final so the inner thread can read it; it is looked up once while the panel is
      // being built.
      final   String deleteMsg = ResourceStrings.getString(bundle,"DeleteLogTitle");

      ActionListener okListener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The delete runs on its own thread so the dialog and window keep responding; its
            // steps run in order on that thread.
            Thread deleteThread = new Thread() {
               public void run() {
                  // The busy flag is set before any work, so user commands are dropped until
                  // waitOff below.
                  theApp.waitOn();
                  theApp.setStatusBar(deleteMsg);
                  theApp.fireConsoleAction(new VConsoleEvent(theApp,"vconsole.updateprogress", null));

                  theApp.deleteFile(theApp.getFileName());

                  theApp.setStatusBar(ResourceStrings.getString(bundle,"DeleteLogDone"));
                  try {
                     // Half-second pause between the done status and the command log entry; an
                     // interrupt is ignored and the steps continue.
                     sleep(500);
                  } catch (Exception exc) {}

                  String serverName = theApp.getApplicationContext().getMgmtServer();
                  String cmdbase = "/usr/sadm/bin/smlog delete";
                  String hostflag = " -H "+serverName;
                  String nextflag = " -n " + theApp.getFileName();
                  // Arguments are {0} file name, {1} server, {2} command. For example, file
                  // /var/adm/x on server hostA gives "/usr/sadm/bin/smlog delete -H hostA -- -n
                  // /var/adm/x".
                  Object[] msgArgs = {theApp.getFileName(),serverName, cmdbase+hostflag+" --"+nextflag};
                  VConsoleEvent vce = new VConsoleEvent(theApp,"vconsole.appendcommandlog",
                              MessageFormat.format(ResourceStrings.getString(bundle,"CLIDeleteLog"),msgArgs));
                  theApp.fireConsoleAction(vce);
                  // This repeats the progress event fired before the delete, closing the bracket
                  // around the work.
                  theApp.fireConsoleAction(new VConsoleEvent(theApp,"vconsole.updateprogress", null));
                  theApp.waitOff();
                  try {
                     // Runs after waitOff, so user commands are accepted again while the file name
                     // is reset to the viewer's current log and the current content reloads; an
                     // AdminException from either call goes to reportErrorException.
                     theApp.setFileName(theApp.getLogViewer().getCurrentLogFileName());
                     theApp.getTree().getCurrentContent().refresh();
                  } catch (AdminException ae) {
                     theApp.reportErrorException(ae);
                  }
               }
            };
            deleteThread.start();
         }
      };
      // The dialog receives this panel, the delete button label and okListener; nothing in this
      // class deletes a file except that listener.
      WarningDialog warnDialog = new WarningDialog(theApp.getFrame(),
         ResourceStrings.getString(bundle,"delete_title"), deletePanel,
         okListener,
         ResourceStrings.getString(bundle,"deleteBtn"));
   }
  }
