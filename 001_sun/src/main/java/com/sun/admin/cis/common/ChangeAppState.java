package com.sun.admin.cis.common;

import com.sun.management.viper.console.VScopeNode;
import com.sun.management.viper.util.ConsoleUtility;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
     *  Class of methods that other classes can use to set the application to a different mode.
     *  For example to show an error or warning icon and message on a tree node,
     *  removing its children, menu bar and tool bar.
     */
public class ChangeAppState  {

   private static ImageIcon smallWarningIcon = null;
   private static ImageIcon largeWarningIcon = null;
   private static ImageIcon smallErrorIcon = null;
   private static ImageIcon largeErrorIcon = null;
   /**
    * The instance exists only to supply a Class for loading icons; each icon is loaded once and
    * then reused on later calls.
    */
   private static ChangeAppState theInstance = null;

   /**
    *  Method called to change the node to an error state
    */

   public static void setErrorState(VScopeNode node, String errString) {
      if (theInstance == null) {
         theInstance = new ChangeAppState();
      }
      if (largeErrorIcon == null) {
         // The path is absolute on the classpath and is resolved through this class.
         largeErrorIcon = ConsoleUtility.loadImageIcon("/com/sun/admin/cis/common/images/error_icon.gif", theInstance.getClass() );
      }
      if (smallErrorIcon == null) {
         smallErrorIcon = ConsoleUtility.loadImageIcon("/com/sun/admin/cis/common/images/small_error_icon.gif", theInstance.getClass() );
      }
      // Icons are set before the shared step, so both error and warning nodes end with the same
      // cleared children, menu bar and tool bar.
      node.setLargeIcon(largeErrorIcon);
      node.setSmallIcon(smallErrorIcon);
      setNodeCommonAttrs(node, errString);
   }

   private static void setNodeCommonAttrs(VScopeNode node, String errString) {

      // Every node passed in must also be a DefaultMutableTreeNode, otherwise this cast throws
      // ClassCastException.
      DefaultMutableTreeNode mainNode = (DefaultMutableTreeNode) node;
      // Children, menu bar and tool bar are removed so the node shows only the message and offers
      // no further actions.
      mainNode.removeAllChildren();

      node.setMenuBar(null);
      node.setToolBar(null);

      node.setHTMLText(errString);
   }


   /**
    *  Method called to change the node to an warning state
    */
   public static void setWarningState(VScopeNode node, String errString) {
      if (theInstance == null) {
         theInstance = new ChangeAppState();
      }
      if (largeWarningIcon == null) {
         largeWarningIcon = ConsoleUtility.loadImageIcon("/com/sun/admin/cis/common/images/warning_icon.gif", theInstance.getClass() );
      }
      if (smallWarningIcon == null) {
         smallWarningIcon = ConsoleUtility.loadImageIcon("/com/sun/admin/cis/common/images/small_warning_icon.gif", theInstance.getClass() );
      }
      node.setLargeIcon(largeWarningIcon);
      node.setSmallIcon(smallWarningIcon);
      setNodeCommonAttrs(node, errString);
   }


}
