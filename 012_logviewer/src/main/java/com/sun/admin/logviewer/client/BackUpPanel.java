/*
 * Builds the confirmation content for backing up the current log file and hands it to a warning
 * dialog whose confirm listener starts the backup. The panel stacks three wrapped messages, and a
 * borderless bullet-icon button leads the second and third. Confirming runs the work on a new
 * thread. That thread marks the application busy, shows status and progress, and calls the
 * application's backup for the current file name. It then appends the equivalent command line to
 * the console's command log and clears the busy state. While the application is busy,
 * LogActionsListener instances built as user actions ignore every command.
 */
package com.sun.admin.logviewer.client;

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

class BackUpPanel extends JPanel {
   VLogViewer theApp;
   ResourceBundle bundle;
   /**
    * Self-reference, passed as the container to each layout call and as the dialog's content.
    */
   BackUpPanel backUpPanel = this;

   public BackUpPanel(VLogViewer theApp){
      this.theApp = theApp;
      this.bundle  = theApp.getResourceBundle();
      createGUI();
   }

   private void createGUI() {

      Content content = theApp.getTree().getCurrentContent();
      Vector selected = content.getSelected();
      setLayout(new GridBagLayout());
      GridBagConstraints gbagcons = new GridBagConstraints();

      String backup_message = ResourceStrings.getString(bundle,"sure_backup");
      FlowArea flowArea = new FlowArea(backup_message, 35);
      flowArea.setSize(flowArea.getPreferredSize());

      Constraints.constrain(backUpPanel, flowArea, 1, 0, 2, 1, 0,
         GridBagConstraints.WEST, 0.0, 0.0,10, 10, 0, 5);

      // A button draws the warning bullet icon; zeroing the margin and hiding the border leaves
      // only the icon visible.
      JButton firstCheckBox = new JButton(theApp.loadImageIcon(ResourceStrings.getString(bundle,"WarnBulletGif")));
      firstCheckBox.setMargin(new Insets(0,0,0,0));
      firstCheckBox.setBorderPainted(false);
      Constraints.constrain(backUpPanel, firstCheckBox, 0, 1, 1, 1, 0,
         GridBagConstraints.NORTHWEST, 0.0, 0.0,10, 13, 0, 5);
      String file_message = ResourceStrings.getString(bundle,"backup_file");
      FlowArea flowArea2 = new FlowArea(file_message, 35);
      flowArea2.setSize(flowArea2.getPreferredSize());

      Constraints.constrain(backUpPanel, flowArea2, 1, 1, 2, 1, 0,
         GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 0, 5);

	  JButton secondCheckBox = new JButton(theApp.loadImageIcon(ResourceStrings.getString(bundle,"WarnBulletGif")));
      secondCheckBox.setMargin(new Insets(0,0,0,0));
      secondCheckBox.setBorderPainted(false);
      Constraints.constrain(backUpPanel, secondCheckBox, 0, 2, 1, 1, 0,
         GridBagConstraints.NORTHWEST, 0.0, 0.0,10, 13, 0, 5);

	  String txt = ResourceStrings.getString(bundle,"max_no");
      FlowArea flowArea3 = new FlowArea(txt, 35);
      flowArea3.setSize(flowArea3.getPreferredSize());

      Constraints.constrain(backUpPanel, flowArea3, 1, 2, 2, 1, 0,
         GridBagConstraints.WEST, 0.0, 0.0, 10, 10, 10, 5);

      // Declared final so the inner thread can read it; it is looked up once while the panel is
      // being built.
      final String backupMsg = ResourceStrings.getString(bundle,"BackupLogTitle");

      ActionListener okListener = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The backup runs on its own thread so the dialog and window keep responding; the
            // steps below run strictly in order on that thread.
            Thread backupThread = new Thread() {
               public void run() {
                  // The busy flag is set first, so user-action LogActionsListener instances drop
                  // commands until waitOff at the end.
                  theApp.waitOn();
                  theApp.setStatusBar(backupMsg);
                  // This is the same event that is fired again after the command log entry; the
                  // two calls bracket the backup.
                  theApp.fireConsoleAction(new VConsoleEvent(theApp,"vconsole.updateprogress", null));
                  theApp.backUp(theApp.getFileName());
                  theApp.setStatusBar(ResourceStrings.getString(bundle,"BackupLogDone"));
                  try {
                     // Half-second pause between the done status and the command log entry; an
                     // interrupt is caught and ignored, so the remaining steps still run.
                     sleep(500);
                  } catch (Exception exc) {}
                  // send back the command line to complete your action
                  String serverName = theApp.getApplicationContext().getMgmtServer();
                  String cmdbase = "/usr/sadm/bin/smlog backup";
                  String hostflag = " -H "+serverName + " -- ";

                  String nextflag = " -n " + theApp.getFileName();
                  // Arguments are {0} file name, {1} server, {2} command. For example, file
                  // /var/adm/x on server hostA gives "/usr/sadm/bin/smlog backup -H hostA --  -n
                  // /var/adm/x", with two spaces after "--" because hostflag ends with one and
                  // nextflag begins with one.
                  Object[] msgArgs = {theApp.getFileName(),serverName, cmdbase+hostflag+nextflag};
                  VConsoleEvent vce = new VConsoleEvent(theApp,"vconsole.appendcommandlog",
                              MessageFormat.format(ResourceStrings.getString(bundle,"CLIBackupLog"),msgArgs));
                  theApp.fireConsoleAction(vce);
                  // stop the progress bar from running
                  theApp.fireConsoleAction(new VConsoleEvent(theApp,"vconsole.updateprogress", null));
                  // The busy flag is cleared only after the command log and progress events have
                  // been sent.
                  theApp.waitOff();
               }
            };

            backupThread.start();
         }
      };
      // The dialog receives this panel, the backup button label and okListener; nothing in this
      // class starts a backup except that listener.
      WarningDialog warnDialog = new WarningDialog(theApp.getFrame(),
         ResourceStrings.getString(bundle,"backup_title"), backUpPanel,
         okListener,ResourceStrings.getString(bundle,"backUpBtn"));
   }
   }
