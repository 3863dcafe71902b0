package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.CheckSyntax;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.cis.common.ISOLatinField;
import com.sun.admin.cis.common.JIntSpinBox;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.SelectableLabel;
import com.sun.admin.projmgr.common.ProjectObj;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

// Gen Properties
public class GenProps extends ProjMgrPropsPanel {
	/**
	 * Bounds on the name's length enforced by isNameSyntaxOK; NAME_MAX also caps how many
	 * characters the name field accepts.
	 */
	private static final int NAME_MIN = 1;
	private static final int NAME_MAX = 64;
	private ISOLatinField nameTextField;
	private JIntSpinBox idSpinBox;
	private SelectableLabel idLabel;
	private ISOLatinField descField;
	private GenInfoPanel infoPanel;
	private VProjMgr theApp;
	private ResourceBundle bundle;
	private boolean isNew;
	private boolean isClone;
	/**
	 * The component that last gained focus through syntaxChecker; it is null until the first focus
	 * change and is validated when focus moves on.
	 */
	private Component compToCheck;
	private SyntaxChecker syntaxChecker = new SyntaxChecker();

	/**
	 * createGui must run first because the listeners below are attached to the fields it builds;
	 * idSpinBox exists only when adding or cloning, idLabel only when editing.
	 */
	public GenProps(VProjMgr theApp, ProjectObj proj,
		GenInfoPanel infoPanel, boolean isNew, boolean isClone)
	{
		super();
		this.theApp = theApp;
		bundle = theApp.getResourceBundle();
		this.infoPanel = infoPanel;
		this.isNew = isNew;
		this.isClone = isClone;

		//create the gui
		createGui(proj);

		//Set up context help whenever a component takes focus.
		Vector nodes = new Vector(5);
		// All help listeners share the same nodes vector.
		nameTextField.addFocusListener(	new ProjMgrContextHelpListener(theApp,
			nodes, infoPanel, "new_gen_name"));
		// Add focus listener that checks the input
		nameTextField.addFocusListener(syntaxChecker);

		descField.addFocusListener(
			new ProjMgrContextHelpListener(theApp, nodes,
				infoPanel, "new_gen_descr"));
		// Add focus listener that checks the input
		descField.addFocusListener(syntaxChecker);

		// If adding/cloning attach a listener to the spin field, otherwise
		// they're restricted to properties.
		if (isNew == true || isClone == true) {
			// One help listener serves the spin box's text field and both buttons, so all three
			// show the same help topic.
			ProjMgrContextHelpListener CHl = new ProjMgrContextHelpListener(
				theApp, nodes, infoPanel, "new_gen_id");

			idSpinBox.getTextField().addFocusListener(CHl);
			idSpinBox.getTextField().addFocusListener(syntaxChecker);

			idSpinBox.getUpButton().addFocusListener(CHl);
			idSpinBox.getUpButton().addFocusListener(syntaxChecker);
			// Tabbing from the up button goes straight to the description and skips the down
			// button.
			idSpinBox.getUpButton().setNextFocusableComponent(descField);

			idSpinBox.getDownButton().addFocusListener(CHl);
			idSpinBox.getDownButton().addFocusListener(syntaxChecker);
		} else {
			idLabel.addFocusListener(
				new ProjMgrContextHelpListener(theApp,
					nodes, infoPanel, "prop_gen_id"));
		}

		// Load the help in a separate thread.
		new Thread() {
			// Help loading failures are swallowed so they never stop the panel from opening.
			public void run() {
				try {
					ContextHelpListener.loadHelp(
						(ProjMgrContextHelpListener)
							getFocusListener());
				}
				catch (Exception x) {
					// ignore
				}
			}
		}.start();
	}

	/**
	 * Adding starts blank with a suggested ID. Cloning keeps the description but leaves the name
	 * blank and suggests a new ID. Editing shows the stored ID read-only.
	 */
	private void createGui(ProjectObj project)
	{
		String nameStr = "";
		String name_errStr = "";
		String descStr = "";
		String idStr;

		// Get the default values for display...
		if (isNew == true) {
			// Get a default project ID.
			try {
				// Falls back to 100, the spin box minimum, when no next ID is returned or the
				// lookup fails.
				idStr = theApp.getProjMgr().getNextProjectID();
				if (idStr == null) {
					idStr = "100";
				}
			} catch (AdminException x) {
				idStr = "100";
			}

		} else if (isClone == true) {
			descStr = project.getProjectDescription();

			// Get a suggested project ID.
			try {
				idStr = theApp.getProjMgr().getNextProjectID();
				if (idStr == null) {
					idStr = "100";
				}
			} catch (AdminException x) {
				idStr = "100";
			}

		} else {
			nameStr = project.getProjectName();

			idStr =	project.getProjectID();
			descStr = project.getProjectDescription();
		}

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);


		////
		// Project Name
		////

		// Name: name label
		int row = 0;
		JLabel namelabel = new JLabel();
		setUpLabel(bundle, namelabel, "proj_name");
		Constraints.constrain(this, namelabel, 0, row, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0,
			12, 12, 0, 0);

		// Name: name text field
		nameTextField = new ISOLatinField(NAME_MAX, nameStr, 15);
		// Minimum equals preferred so GridBagLayout does not shrink the field to nothing when the
		// panel is too small for its preferred size.
		nameTextField.setMinimumSize(nameTextField.getPreferredSize());
		namelabel.setLabelFor(nameTextField);
		Constraints.constrain(this, nameTextField, 1, row, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST, 1.0, 0.0,
			12, 12, 0, 0);

		////
		// Project ID
		////

		// Id: id label
		row++;
		JLabel idlabel = new JLabel();
		setUpLabel(bundle, idlabel, "proj_id");
		Constraints.constrain(this, idlabel, 0, row, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST, 0.0, 0.0,
			12, 12, 0, 0);

		// If editing use a selectable label otherwise use a spinbox.
		if (isNew==true || isClone==true) {
			// Use a spinbox
			idSpinBox = new JIntSpinBox(10, 100, Integer.MAX_VALUE);
			idSpinBox.getTextField().setText(idStr);
			idSpinBox.getTextField().setHorizontalAlignment(
				SwingConstants.RIGHT);
			idlabel.setLabelFor(idSpinBox.getTextField());
			Constraints.constrain(this, idSpinBox, 1, row, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST, 1.0, 0.0,
				12, 12, 0, 0);
		} else {
			// Use a selectable label
			idLabel = new SelectableLabel(idStr);
			idlabel.setLabelFor(idLabel);
			Constraints.constrain(this, idLabel, 1, row, 1, 1,
				GridBagConstraints.NONE,
				GridBagConstraints.WEST, 1.0, 0.0,
				12, 12, 0, 0);
		}

		////
		// Description
		////

		// desc: desc label
		row++;
		JLabel desclabel = new JLabel();
		setUpLabel(bundle, desclabel, "proj_desc");
		Constraints.constrain(this, desclabel, 0, row, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST, 0.0, 0.0,
			12, 12, 0, 0);

		// desc: desc text field
		descField = new ISOLatinField(256, "", 15);
		descField.setMinimumSize(descField.getPreferredSize());
		descField.setText(descStr);
		desclabel.setLabelFor(descField);
		//componentName, grid x, grid y, width, height
		Constraints.constrain(this, descField, 1, row, 1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST, 1.0, 1.0,
			12, 12, 0, 0);
	}

	/**
	* Check the required field of a component before focus leaves that
	* component since focus listeners cannot be "consumed".
	*
	* Returns true if focus was sent back to a field with bad input.
	*/
	public boolean checkTemporarySyntax()
	{
		// Check the syntax of the name field
		if ((compToCheck == nameTextField) &&
			(nameTextField.getText().length() > 0) &&
			(isNameSyntaxOK() == false)) {
			// An empty name is let through while tabbing; isSyntaxOK rejects it when the whole
			// panel is checked.
			nameTextField.requestFocus();
			nameTextField.selectAll();
			return true;
		}

		// Specifically check the numeric text field if it is being used.
		if ((isNew == true || isClone == true) &&
			(compToCheck == idSpinBox.getTextField()) &&
			(isIDValueOK() == false)) {

			// Only reached when adding or cloning; the mode test comes before idSpinBox is used
			// because idSpinBox is null when editing.
			idSpinBox.getTextField().requestFocus();
			idSpinBox.getTextField().selectAll();
			return true;
		}

		// Check the description field length
		if ((compToCheck == descField) &&
			(isDescSyntaxOK() == false)) {

			descField.requestFocus();
			descField.selectAll();
			return true;
		}
		return false;
	}


	/**
	* Set the default focus.
	*/
	public void setDefaultFocus()
	{
		// Returns focus to the last field that was checked, falling back to the name field.
		if (compToCheck == null)
			nameTextField.requestFocus();
		else
			compToCheck.requestFocus();
	}

	/**
	* Check that the name is the correct length, starts with a letter
	* and contains only allowed characters.
	*/
	private boolean isNameSyntaxOK()
	{
		String str = nameTextField.getText();

		// Length is tested before charAt(0), so an empty name never reaches charAt. Every failure
		// shows the same er_gen_name message.
		if (str.length() < NAME_MIN) {
			String err_str = ResourceStrings.getString(bundle,
				"er_gen_name");
			new ErrorDialog(theApp.getFrame(), err_str);
			return false;
		} else if (Character.isLetter(str.charAt(0)) == false) {

			String err_str = ResourceStrings.getString(bundle,
				"er_gen_name");
			new ErrorDialog(theApp.getFrame(), err_str);
			return false;

		} else if (str.length() > NAME_MAX) {
			String err_str = ResourceStrings.getString(bundle,
				"er_gen_name");
			new ErrorDialog(theApp.getFrame(), err_str);
			return false;
		}

		// validate input
		String allowed[] = {"0", "-", ".", "_"};
		if (CheckSyntax.isStringOK(str, allowed) == false) {
			String err_str = ResourceStrings.getString(bundle,
				"er_gen_name");
			new ErrorDialog(theApp.getFrame(), err_str);
			return false;
		}
		return true;
	}

	/**
	* Check that the ID spin box has a value in range if it is used.
	*/
	private boolean isIDValueOK()
	{
		// Always true when editing, so isSyntaxOK can call this in every mode without touching the
		// absent spin box.
		if (isNew == true || isClone == true) {
			String str = idSpinBox.getStringValue();

			if (str.equals("")) {
				String err_str = ResourceStrings.getString(bundle,
					"er_gen_id");
				new ErrorDialog(theApp.getFrame(), err_str);
				return false;
			}

			// validate input
			long value = Long.parseLong(str);
			// Parsed as long so an entry above Integer.MAX_VALUE, such as 2147483648, is rejected
			// by the second test. Accepted range is 100 to 2147483647, matching the spin box
			// limits.
			if (value < 100) {
				String err_str = ResourceStrings.getString(bundle,
					"er_gen_id");
				new ErrorDialog(theApp.getFrame(), err_str);
				return false;
			} else if (value > Integer.MAX_VALUE) {
				String err_str = ResourceStrings.getString(bundle,
					"er_gen_id");
				new ErrorDialog(theApp.getFrame(), err_str);
				return false;
			}
		}
		return true;
	}

	/**
	* Check that the description is the correct size.
	*/
	private boolean isDescSyntaxOK()
	{
		if (CheckSyntax.isDescLenOK(descField.getText()) == false)
		{
			String err_str = CheckSyntax.getErrorString();
			new ErrorDialog(theApp.getFrame(), err_str);
			return false;
		}
		return true;
	}

	/**
	* Check the name, ID and description fields.
	*/
	public boolean isSyntaxOK()
	{
		// Check the name field text
		if (isNameSyntaxOK() == false) {
			nameTextField.requestFocus();
			nameTextField.selectAll();
			return false;
		}

		// Check numeric text field if it is being used.
		if (isIDValueOK() == false) {

			// Only reached when adding or cloning, because isIDValueOK returns true when editing.
			idSpinBox.getTextField().requestFocus();
			idSpinBox.getTextField().selectAll();
			return false;
		}

		// Check the description field length
		descField.requestFocus();
		descField.selectAll();
		if (isDescSyntaxOK() == false) {
			return false;
		}
		return true;
	}

	/**
	* Update the properties of the info object.
	*/
	public ProjectObj updateProps(ProjectObj project)
	{
		String nameStr = nameTextField.getText();

		// Update the properties of the project object.
		project.setProjectDescription(descField.getText());
		project.setProjectName(nameStr);

		// The ID is written only for a new or cloned project; an edited project keeps its existing
		// ID.
		if (isNew == true || isClone == true) {
			project.setProjectID(idSpinBox.getStringValue());
		}

		return project;
	}

	/**
	* Get the file name for the help.
	*/
	public String getHelpName()
	{
		return "new_gen";
	}

	/**
	* This class is a simple listener for the components of the
	* panel that does not allow the user to leave the component
	* if they've entered incorrect information.
	*/
	class SyntaxChecker implements FocusListener
	{
		public void focusGained(FocusEvent ev)
		{
			// Each focus gain validates the component that had focus before and then becomes the
			// next one to check.
			Component comp = ev.getComponent();

			// Focus already received
			if (comp == compToCheck) {
				return;

			// If we're adding and the user has selected one of the
			// spinner buttons, we don't want to form validate the
			// spinnerfield and restore the value.
			} else if ((isNew == true || isClone == true) &&
				(comp == idSpinBox.getDownButton()) &&
				(compToCheck == idSpinBox.getTextField())) {

				// Moving from the ID text field onto a spin button skips validation and keeps the
				// text field as compToCheck. It is then checked once focus leaves the spin box
				// altogether.
				return;

			} else if ((isNew == true || isClone == true) &&
				(comp == idSpinBox.getUpButton()) &&
				(compToCheck == idSpinBox.getTextField())) {

				return;
			}

			// Validate the previously focused component.
			checkTemporarySyntax();

			// Remember the newly focused component for the next check.
			compToCheck = comp;
		}

		/**
		 * All checking happens in focusGained of the next component.
		 */
		public void focusLost(FocusEvent ev)
		{
		}
	}
}
