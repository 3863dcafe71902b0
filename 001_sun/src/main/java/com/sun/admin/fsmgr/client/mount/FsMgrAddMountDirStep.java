package com.sun.admin.fsmgr.client.mount;

import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.cis.common.WizardStep;
import com.sun.admin.fsmgr.client.FsMgrResourceStrings;
import com.sun.admin.fsmgr.common.FsMgrMountDataException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FsMgrAddMountDirStep implements WizardStep {

    FsMgrAddMountWizard wizard;
    FsMgrMountData mountData;

    JPanel stepPanel;
    JTextField dirField;
    JList  dirList;
    ListModel listModel;
    Vector vDirData;		// all dirs exported by remote host
    JScrollPane scrollPane;

    /**
     * All three events are handled because any edit, including a deletion, can leave the field
     * empty.
     */
    public class DirFieldListener implements
	DocumentListener {
	/* This event listener ensures the forwardEnabled state in the
	 * wizard is only set to true if the dirField has data in it.
	 * When data has been entered or changed enable the forward
	 * button otherwise disable it.
	 */
	public void insertUpdate(DocumentEvent e) {
	    wizard.setForwardEnabled(e.getDocument().getLength() != 0);
	}

	public void changedUpdate(DocumentEvent e) {
	    wizard.setForwardEnabled(e.getDocument().getLength() != 0);
	}

	public void removeUpdate(DocumentEvent e) {
	    wizard.setForwardEnabled(e.getDocument().getLength() != 0);
	}
    }

    public class ListListener implements
	ListSelectionListener {
	/* This event listener ensures that when an item is selected from
	 * the dirList that it's value propogates into the dirField
	 */
	public void valueChanged(ListSelectionEvent e) {
	    String value = "";
	    // A cleared selection gives index -1 and empties the field, which in turn disables forward
	    // through DirFieldListener.
	    if (dirList.getSelectedIndex() >= 0) {
		value = (String)dirList.getSelectedValue();
		dirField.setText(value);
		dirField.requestFocus();
	    } else {
		dirField.setText("");
	    }
	}
    }

    String path = "";
    ErrorDialog errorDlg;

    public FsMgrAddMountDirStep() {
	// Set here as well as in setActive, because DirFieldListener uses wizard and can fire before
	// the step is first shown.
	wizard = FsMgrAddMountWizard.instance();

	stepPanel = new JPanel();
	/*******************************************************************
	 *  This will be panel cell (0, 0) in a gridbaglayout
	 ******************************************************************/

	GridBagLayout layout = new GridBagLayout();
	stepPanel.setLayout(layout);

	/*******************************************************************
	 *  Flowarea explain text panel
	 ******************************************************************/
	FlowArea jta =
	    new FlowArea(FsMgrResourceStrings.getString("mount_wiz_dir_explain"));
	Constraints.constrain(stepPanel, jta,
		0, 0,			// col, row
		1, 1,			// width, height
		GridBagConstraints.HORIZONTAL, // fill
		GridBagConstraints.WEST,	// anchor
		1.0, 0.0,			// weightx, weighty
		5, 5, 5, 5);			// padding

	/* We create a GridBagLayout panel which holds the rest of the
	 * components in this step.
	 * Panel's cell is (0, 1) in the parent panel
	 */
	JPanel subPanel = new JPanel();
	subPanel.setLayout(layout);
	Constraints.constrain(stepPanel, subPanel,
		0, 1,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST,	// anchor
		0.0, 0.0,			// weightx, weighty
		0, 0, 0, 0);		// padding

	// Add the text field label to cell (0,0) of subPanel
	Constraints.constrain(subPanel,
	    new JLabel(FsMgrResourceStrings.getString("mount_wiz_dir_selected")),
		0, 0,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST,	// anchor
		0.0, 0.0,			// weightx, weighty
		0, 10, 0, 0);		// padding

	// Add the text field to cell (0,1) of subPanel
	dirField = new JTextField(25);
	Constraints.constrain(subPanel, dirField,
		0, 1,			// col, row
		1, 1,			// width, height
		GridBagConstraints.HORIZONTAL, // fill
		GridBagConstraints.WEST,	// anchor
		0.0, 0.0,			// weightx, weighty
		0, 10, 15, 0);		// padding

	dirField.getDocument().addDocumentListener(
	    new FsMgrAddMountDirStep.DirFieldListener());

	// Add the list label to cell (0,2) of subPanel
	Constraints.constrain(subPanel,
	    new JLabel(FsMgrResourceStrings.getString("mount_wiz_dir_available")),
		0, 2,			// col, row
		1, 1,			// width, height
		GridBagConstraints.NONE,	// fill
		GridBagConstraints.WEST,	// anchor
		0.0, 0.0,			// weightx, weighty
		0, 10, 0, 0);		// padding

	dirList = new JList();
	dirList.setVisibleRowCount(12);
	// Add the list to cell (0,3) of subPanel
	scrollPane = new JScrollPane(dirList);
	Constraints.constrain(subPanel, scrollPane,
		0, 3,			// col, row
		1, 1,			// width, height
		GridBagConstraints.HORIZONTAL, // fill
		GridBagConstraints.WEST,	// anchor
		1.0, 0.0,			// weightx, weighty
		0, 10, 0, 0);		// padding

	dirList.addListSelectionListener(new ListListener());

	/*******************************************************************
	 *  Empty panel that sucks up extra space in the gridbag
	 ******************************************************************/
	JPanel space = new JPanel();
	Constraints.constrain(stepPanel, space,
	    0, 2,				// col row
	    1, 1,				// width, height
	    GridBagConstraints.BOTH,		// fill
	    GridBagConstraints.WEST,		// anchor
	    1.0, 1.0,				// weightx,weighty
	    0, 0, 0, 0);				// padding
    }


    public String getDescription() {
	return FsMgrResourceStrings.getString("mount_wiz_dir_step");
    }

    public Component getComponent() {
	return stepPanel;
    }

    /**
     * The list is reloaded from the wizard's exported directories on every entry.
     */
    public void setActive(int transitionCode) {
	wizard = FsMgrAddMountWizard.instance();

	mountData = wizard.getMountData();

	  vDirData = wizard.getDirData();
	  dirList.setListData(vDirData);

	// A remembered path is shown only if it equals an exported directory or lies below one. With
	// "/export" exported, "/export/home" matches but "/exporthome" does not, since "/" is appended
	// (unless the directory already ends in "/") before the prefix test. For an invalid host the
	// field is left as it is.
	if (wizard.getInvalidHost() == false) {
	    boolean match = false;
	    int size = vDirData.size();
	    int i = 0;
	    while (!match && i < size) {
		String dir = (String)vDirData.elementAt(i);
		String prefix = dir.endsWith("/") ? dir : dir + "/";
		if (path.equals(dir) || path.startsWith(prefix)) {
		    match = true;
		}
		i++;
	    }
	    if (match == true) {
		dirField.setText(path);
	    } else {
		dirField.setText("");
	    }
	}
	stepPanel.revalidate();
    }

    /**
     * Checks run only on a positive transition code. Otherwise path and mountData stay unchanged
     * and leaving is allowed.
     */
    public boolean setInactive(int transitionCode) {
        if (transitionCode > 0) {
	    path = dirField.getText();
	    boolean match = false;
	    int size = vDirData.size();
	    int i = 0;
	    while (!match && i < size) {
		String dir = (String)vDirData.elementAt(i);
		String prefix = dir.endsWith("/") ? dir : dir + "/";
		if (path.equals(dir) || path.startsWith(prefix)) {
		    match = true;
		}
		i++;
	    }
	    // A path outside every exported directory keeps the wizard on this step.
	    if (!match) {
		errorDlg = new ErrorDialog(wizard.theApp.getFrame(),
		    FsMgrResourceStrings.getString("mount_wiz_dir_err1"));
		return(false);
	    }

	    // Host and path are joined with a colon, so host "h" and path "/export/home" give
	    // "h:/export/home".
	    String resource = wizard.getHost() + ":" + path;
	    // Mount data is created the first time only. Afterwards only the resource is replaced, so
	    // options set in other steps are kept.
	    if (mountData == null) {
		try {
		    mountData = new FsMgrMountData(resource);
		} catch (FsMgrMountDataException e) {
		    errorDlg = new ErrorDialog(wizard.theApp.getFrame(),
			e.getLocalizedMessage());
		    return(false);
		}
	    } else {
		mountData.setResource(resource);
	    }
	    wizard.setMountData(mountData);
	}
	return(true);
    }
}
