/*
 * Shows a non-modal properties dialog for one group: the constructor fetches the group's current
 * attributes through the user manager client and builds a panel with the name, the numeric ID and
 * an editable member list. OK is enabled only when the user's rights include the user-manager
 * write authorization. When OK is pressed, the listener calls isModifyOK, which validates the
 * edited name and members, sends any change to the client and updates the shared views; the dialog
 * closes only when that call returns true. The notValidGroupName flag is set while the panel is
 * built and later read by the constructor and isModifyOK. It decides whether the name is an
 * editable field or a fixed label.
 */
package com.sun.admin.usermgr.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.AdminDialog;
import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.CommaParse;
import com.sun.admin.cis.common.Constants;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.LimitInputDocument;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.UMgrResourceStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AdminGroupDialog extends AdminDialog
{
UserMgrClient userMgrClient;
AdminMainPanel adminMainPanel;

GroupObj groupObj;
JTextField groupTextField; 
JLabel gNameLabel;
JTextArea groupMemTextArea;

public AdminGroupDialog(JFrame jFrame, GroupObj groupObject) 
      {
     super(jFrame, "Group Properties", false);
     adminGroupDialog = this;
     adminGroupDialog.setTitle(UMgrResourceStrings.getString("group_props"));
     
     userMgrClient = UserMgrClient.instance();
     // The group passed in is only used to look up attributes; the object returned by the client
     // becomes the dialog's original, and isModifyOK compares edits against it.
     setGroupObj(userMgrClient.getGroupAttributes(groupObject));

     adminMainPanel = AdminMainPanel.sharedInstance();
     infoPanel = getInfoPanel();

     blankPanel = getRightPanel();
     blankPanel.setLayout(new BorderLayout());

     // createGroupPanel must run before the focus listeners below are attached, because it creates
     // the name field or label and the member area, and it sets notValidGroupName.
     blankPanel.add("Center", createGroupPanel());

     okButton = getOKBtn();
     okButton.addActionListener(new OKCancelButtonListener());

     // Disable the OKButton
     okButton.setEnabled(false);
     
     // now check to see if user is allowed to enable OKButton
     try{
        // If the rights lookup throws, OK stays disabled and an error dialog is shown, but the
        // rest of the dialog is still built.
        if (userMgrClient.getUserRights().contains("solaris.admin.usermgr.write")){
          okButton.setEnabled(true);
        }
     }catch(AdminException ae){
       new ErrorDialog(AdminMainPanel.sharedInstance().jFrame,ae.getLocalizedMessage());
     }

     cancelButton = getCancelBtn();
     cancelButton.addActionListener(new OKCancelButtonListener());


     pack();
     setMySize(getSize());
     setDefaultFocusListener(new 
	   			UMgrContextHelpListener(infoPanel,"groups_prop"),
				true);
     // The name text field exists only when the name passed the syntax check, so its help listener
     // is attached only in that case.
     if(!notValidGroupName)
       {
        groupTextField.addFocusListener(new 
	   			UMgrContextHelpListener(infoPanel,"groups_prop_name"));
       }
     groupMemTextArea.addFocusListener(new 
	   			UMgrContextHelpListener(infoPanel,"groups_prop_members"));

     // Center the dialog on the screen
     Toolkit toolkit = Toolkit.getDefaultToolkit();
     Dimension dim = toolkit.getScreenSize();
     // Example: on a 1280x1024 screen, a 400x300 dialog is placed at (440, 362).
     setLocation(dim.width/2  - getSize().width/2, 
		 dim.height/2 - getSize().height/2);
     //define that the user can escape out of this window


     adminGroupDialog.addWindowListener(new WindowAdapter()
	{
	// Closing the window discards edits without any validation, the same as Cancel.
	public void  windowClosing(WindowEvent event)
          {
          adminGroupDialog.dispose();
	  }
	});

}

/**
 * Stacks two titled sections in a grid; extra vertical space is split 0.3 to the identity section
 * and 0.7 to the members section.
 */
private JPanel createGroupPanel()
{


groupPanel = new JPanel();

groupPanel.setLayout(new GridBagLayout());
JPanel alphaPanel = new JPanel();
alphaPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("group_id")));
alphaPanel.setLayout(new GridBagLayout());
Constraints.constrain(groupPanel, alphaPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 0.3, 20, 16, 0, 16);

JPanel memPanel = new JPanel();
memPanel.setBorder(BorderFactory.createTitledBorder(UMgrResourceStrings.getString("group_mem")));
memPanel.setLayout(new GridBagLayout());
Constraints.constrain(groupPanel, memPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 0.0, 0.7, 12, 16, 5, 16);

JLabel groupNameText = new JLabel(UMgrResourceStrings.getString("group_name"));

       groupNameText.setForeground(Constants.PROPS_LABEL_COLOR);
       groupNameText.setFont(Constants.PROPS_LABEL_FONT);

Constraints.constrain(alphaPanel, groupNameText, 0, 0, 1,    // Constrain to first cell
              1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 0.0,0.0,
              0, 24,
              4, 0);

String theName = getGroupObj().getGroupName();

// A name that passes isNameOK is shown in a length-limited editable field. Any other name becomes
// a plain label that cannot be edited, and notValidGroupName records which case applies.
if(CheckSyntax.isNameOK(theName))
{

notValidGroupName = false;
LimitInputDocument doc = new LimitInputDocument();

      groupTextField = new JTextField(doc, theName, 10 );
      groupTextField.setMinimumSize(groupTextField.getPreferredSize());

Constraints.constrain(alphaPanel, groupTextField, 1, 0, 1,
              1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 1.0,0.0,
              0, 16,
              4, 0);
}
else
{
notValidGroupName = true;
gNameLabel = new JLabel(theName);
gNameLabel.setMinimumSize(gNameLabel.getPreferredSize());
gNameLabel.setForeground(Color.black);

Constraints.constrain(alphaPanel, gNameLabel, 1, 0, 1,
              1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 1.0,0.0,
              0, 16,
              4, 0);
}
JLabel groupIDText = new JLabel(UMgrResourceStrings.getString("group_id_num"));

       groupIDText.setForeground(Constants.PROPS_LABEL_COLOR);
       groupIDText.setFont(Constants.PROPS_LABEL_FONT);

Constraints.constrain(alphaPanel, groupIDText, 0, 1, 1,
              1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 0.0,0.0,
              0, 24,
              0, 0);

      // The numeric group ID is always shown read-only.
      JLabel groupIDTextValue = new JLabel(getGroupObj().getGroupID());
      groupIDTextValue.setForeground(Constants.PROPS_LABEL_COLOR);
      groupIDTextValue.setFont(Constants.PROPS_RO_VALUE_FONT);

Constraints.constrain(alphaPanel, groupIDTextValue, 1, 1, 1,
              1, GridBagConstraints.NONE,
                      GridBagConstraints.WEST, 1.0,0.0,
              0, 16,
              0, 0);

String[] gmemStrArray = getGroupObj().getGroupUsers();
// Members are joined into one comma-separated string for editing; isModifyOK splits the edited
// text back into an array.
String gmemStr = CommaParse.parseStrArrayToString(gmemStrArray);

groupMemTextArea = new JTextArea(gmemStr,9,33);
groupMemTextArea.setLineWrap(true);
groupMemTextArea.setWrapStyleWord(true);

Constraints.constrain(memPanel,new JScrollPane(groupMemTextArea) , 0, 0, 1,
		 1, GridBagConstraints.BOTH, GridBagConstraints.WEST,
                      1.0, 0.9, 10, 10, 10, 10);

return groupPanel;
}

/**
 * The body is empty, so Enter does not submit; only the OK button does.
 */
public void onEnterKey()
   {
   }

public void setGroupObj(GroupObj groupObj1)
{
	groupObj = groupObj1;
}

public GroupObj getGroupObj()
{
	// Writes a trace line on every call, including the calls made while the panel is built.
	AdminCommonTools.CMN_HandleOutput(new StringBuffer("This is the user").append(groupObj.getGroupName()).toString());
return groupObj;
}

/**
 * Returns false after showing an error dialog when the name or any member fails validation;
 * otherwise it returns true, which lets the listener close the dialog.
 */
public boolean isModifyOK()
{
JFrame jFrame = AdminMainPanel.sharedInstance().jFrame;

GroupObj origGroupObj = getGroupObj();
// Edits are made on a clone, so origGroupObj stays unchanged for the equality check and for
// modifyGroup.
GroupObj modifiedObj = (GroupObj)origGroupObj.clone();
String userName;
// When the name is shown as a label, its text is the original name, so only the members can
// differ.
if(notValidGroupName){
userName = gNameLabel.getText();
}
else{
userName = groupTextField.getText();
}
String gmem = groupMemTextArea.getText();
String[] gmemstrArray = CommaParse.parseStringToStrArray(gmem);

// These are the separators that CheckSyntax.isStringOK accepts in the members text.
String[] validGMemSeprators = new String[5];
			validGMemSeprators[0] = "0";
			validGMemSeprators[1] = ",";
			validGMemSeprators[2] = " ";
			validGMemSeprators[3] = "\t";
			validGMemSeprators[4] = "\n";

// Example: if the name is unchanged and the parsed members equal the stored ones element by
// element, nothing is saved and the method returns true without calling the client.
if(origGroupObj.getGroupName().equals(userName) && Arrays.equals(origGroupObj.getGroupUsers(), gmemstrArray))
	return true;

AdminCommonTools.CMN_HandleOutput("Do Modify");
if(origGroupObj.getGroupUsers() != gmemstrArray)
{
AdminCommonTools.CMN_HandleOutput("The two string arrays are not equal");
}

// The name is checked and copied into the clone only when it was editable.
if(!notValidGroupName)
{
if(CheckSyntax.isNameOK(userName)){
	modifiedObj.setGroupName(userName);
	    	}
else
    	{
	String gMessage = UMgrResourceStrings.getString("er_group_name_syntax");
	ErrorDialog uidErrorMsg = new ErrorDialog(jFrame, gMessage);
 	return false;
    	}
}

// Members text that fails the syntax check goes to the else branch at the end, which reports
// er_group_members_syntax.
if(CheckSyntax.isStringOK(gmem,validGMemSeprators))
        {
	String[] gmemArray = CommaParse.parseStringToStrArray(gmem);

        int memLength = gmemArray.length;
	for (int i = 0; i < memLength; i++)
	{
            // strip leading and trailing whitespace from each member name
            String gmemName = gmemArray[i];
            // Example: "\t alice \n" loses two leading and two trailing characters and becomes
            // "alice". The array slot is overwritten, so the trimmed names are the ones that get
            // saved.
            while ( (gmemName.startsWith(" ")) || 
		    (gmemName.startsWith("\t")) || 
		    (gmemName.startsWith("\n")) )
            {
            gmemName = gmemName.substring(1);
            gmemArray[i] = gmemName;
            }
            
            while ( (gmemName.endsWith(" ")) || 
		    (gmemName.endsWith("\t")) || 
		    (gmemName.endsWith("\n")))
            {
            gmemName = gmemName.substring(0,gmemName.length() - 1);
            gmemArray[i] = gmemName;
            }

            // An entry that is empty after trimming is rejected before the name syntax check.
            if(gmemName.equals(""))
	    {
	    String gMessage = UMgrResourceStrings.getString("er_group_members_emp");
	    ErrorDialog gmemErrorMsg = new ErrorDialog(jFrame, gMessage);
	    return false;
	    }

            if(!CheckSyntax.isNameOK(gmemName))
	    {
		String gMessage = UMgrResourceStrings.getString("er_group_members_name");
	        ErrorDialog gmemErrorMsg = new ErrorDialog(jFrame, gMessage);
		return false;
	    }
		
	}

    	// reject duplicate member names
    	int len = gmemArray.length;
    	// k1 advances with i, so each outer pass compares gmemArray[k1] with every later entry.
    	// For ["a","b","a"], the first pass finds the match at j=2. The comparison is
    	// case-sensitive and uses the trimmed names.
    	int k1 = 0;
    	for (int i = 1; i < len; i++)
        {
    	    for (int j = k1 + 1; j < len; j++)
            	{
				if(gmemArray[k1].equals(gmemArray[j]))
		    		{
				    String gMessage = UMgrResourceStrings.getString("er_group_members_dup");
				    ErrorDialog gmemErrorMsg = new ErrorDialog(jFrame, gMessage);
				    return false;
		    		}
			}
		k1++;
	}
			AdminCommonTools.CMN_HandleOutput("SUCCESS");
		modifiedObj.setGroupUsers(gmemArray);

		try{
		// The client is called only when the clone differs from the original by GroupObj.equals.
		// The returned object then replaces the original in the views.
		if(!modifiedObj.equals(origGroupObj))
        {
		GroupObj newObj = UserMgrClient.instance().modifyGroup(modifiedObj,origGroupObj);
		AdminViews.instance().modifyGroupObjInViews (origGroupObj,newObj);
		// After a rename, the group views are also refreshed and the current view is set again, so
		// the list shows the new name.
		if (!origGroupObj.getGroupName().equals(newObj.getGroupName()))
		{
			AdminViews.instance().refreshGroupViews();
			AdminViews.instance().setCurrentViewWithoutProgress(AdminViews.instance().getAncestorViewName(), AdminViews.instance().getCurrentViewName());
		}
        }
		}
		catch (Exception e)
		{

 		// An exception from the client or the views is shown in an error dialog and not rethrown,
 		// so execution continues to the return true below.
 		ErrorDialog gModifyErrMsg = new ErrorDialog(jFrame, e.getLocalizedMessage());
		}
	        return true;
	}
	else{
	String gMessage = UMgrResourceStrings.getString("er_group_members_syntax");
	ErrorDialog uidErrorMsg = new ErrorDialog(jFrame, gMessage);
        return false;
	}
}


/**
 * Both buttons share this listener, which tells them apart by event source; any source other than
 * OK is handled like Cancel. OK closes the dialog only when isModifyOK succeeds, so after a
 * validation error the dialog stays open for correction.
 */
class OKCancelButtonListener implements ActionListener
   {
    public void actionPerformed(ActionEvent event)
   {
  	try
	{
       if(event.getSource() == okButton)
       	{
	if (isModifyOK())
	{
		adminGroupDialog.dispose();
	}
	}
        else
       {
        adminGroupDialog.dispose();
       }
	}//end of try
	catch (Exception localException){
		// An unexpected exception from validation or disposal is shown, and the dialog stays open.
		ErrorDialog ourError = new ErrorDialog(AdminMainPanel.sharedInstance().jFrame, localException.getLocalizedMessage());
	}
   }
   }

   JPanel groupPanel;
   JButton okButton;
   JButton cancelButton;
   /**
    * Set to this in the constructor and used by the listeners to dispose the dialog.
    */
   AdminDialog adminGroupDialog;
   JPanel blankPanel;
   String userType;
   URL url;

   /**
    * True when the stored group name failed the syntax check at build time and is shown as a
    * label.
    */
   boolean notValidGroupName = false;
   GenInfoPanel infoPanel;
   String[] members;
}
