package com.sun.admin.cis.common;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The <B>JListEditor</B> is a panel which enables the editing of the content
 * of its associated JList.  Specifically, it allows the addition of items
 * from a text field, the deletion of multiple selections from the JList,
 * and the re-ordering of those items.  Hence, it contains three panels: a
 * panel for the text field; a panel for the JList; and a panel for the
 * add, delete, move up, and move down buttons.
 *
 */

public class JListEditor extends JPanel {

	/**
	 * The text field to be used by users to enter font options
	 */
	private JTextField inTextField;

	/**
	 * The button to be pushed by users to add font options to the JList
	 */
	private JButton addButton;

	/**
	 * The JList to hold font options
	 */
	private JList outList;

	/**
	 * Contains the keys into the ResourceBundle corresponding
	 * to their displayed values
	 */
	private Vector vOutKeys;

	/**
	 * The button to be pushed by users to move font options up in the list
	 */
	private JButton moveUpButton;

	/**
	 * The button to be pushed by users to move font options down in the list
	 */
	private JButton moveDownButton;

	/**
	 * The button to be pushed by users to delete font options in the list
	 */
	private JButton deleteButton;

	/**
	 * The <code>JScrollPane</code> containing <code>outList</code>
	 */
	private JScrollPane outScrollPane;

	/**
	 * The resource bundle that contains localized string values
	 */
	private ResourceBundle bundle;

	/**
	 * The <code>ActionListener</code> that will handle ENTERs on the
	 * text input field, and clicks on the <code>addButton</code>
	 */
	private ActionListener verifyListener = null;

	/**
	 * The <code>DefaultListModel</code> that is the data model for the
	 * <code>outList</code>
	 */
	private final DefaultListModel outModel = new DefaultListModel();

	/**
	 * This constructor creates the main panel for JListEditor using
	 * the default resource bundle and with the Move Up/Down buttons
	 *
	 * @param items A list of items to initially populate the JList.
	 */
	public JListEditor(
		Vector items) {
		this(items, "com.sun.admin.cis.resources.Resources", true);
	}

	/**
	 * This constructor creates the main panel for JListEditor using
	 * the specified resource bundle and with the Move Up/Down buttons.
	 *
	 * @param items A list of items to initially populate the JList.
	 * @param bundleName The resource bundle to use for labels displayed.
	 */
	public JListEditor(Vector items, String bundleName) {
		this(items, bundleName, true);
	}

	/**
	 * This constructor creates the main panel for JListEditor using
	 * the specified resource bundle and with the specified values for
	 * displaying the Move Up/Down buttons.
	 *
	 * @param items A list of items to initially populate the JList.
	 * @param bundleName The resource bundle to use.
	 * @param moveButtonsVisible Whether Move Buttons should be visible.
	 */
	public JListEditor(
		Vector items,
		String bundleName,
		boolean moveButtonsVisible) {
		// Every child is placed through Constraints.constrain on a GridBagLayout, so the layout
		// must be set before the first constrain call below.
		setLayout(new GridBagLayout());

		try {
			// A failed lookup leaves bundle null and the panel is still built; every later lookup
			// through ResourceStrings then receives that null bundle.
			bundle =
				ResourceBundle.getBundle(bundleName,
					Locale.getDefault());
		} catch (Exception e) {
			// Not that there's much we can do, so just
			// assume bundle is null and hope.
			bundle = null;
		}

		// Clamps the initial height to between 3 and 10 rows: 0 items gives 3 rows, 6 items gives
		// 6, and 25 items gives 10 with a scroll bar.
		int _visibleRows = Math.min(Math.max(items.size(), 3), 10);

		/********************************************************
		* Build and populate the GUI
		********************************************************/



		Container listPanel = new JPanel();
		listPanel.setLayout(new GridBagLayout());

		inTextField = new JTextField();

		Constraints.constrain(
			listPanel,
			inTextField,
			0, 0,
			1, 1,
			GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST,
			1.0, 0.0,
			0, 0,
			10, 5);

		// outModel is the list's only data model. vOutKeys must hold the key for each row at the
		// same index, so every edit below changes both together.
		outList = new JList(outModel);
		outList.setVisibleRowCount(_visibleRows);

		outScrollPane =
			new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		outScrollPane.getViewport().setView(outList);

		Constraints.constrain(
			listPanel,
			outScrollPane,
			0, 1,
			1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.WEST,
			1.0, 1.0,
			0, 0,
			10, 5);

		Constraints.constrain(
			this,
			listPanel,
			0, 0,
			1, 1,
			GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST,
			1.0, 1.0,
			0, 0,
			0, 0);

		Container buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());

		ActionString addStr =
			new ActionString(bundle, "JE_Add");
		addButton = new JButton(addStr.getString());

		Constraints.constrain(
			buttonPanel,
			addButton,
			0, 0,
			1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			0.0, 0.0,
			0, 0,
			10, 0);

		addButton.setMargin(new Insets(0, 0, 0, 0));
		// Stays disabled until the key listener sees non-empty text in the field.
		addButton.setEnabled(false);
		addButton.setMnemonic(addStr.getMnemonic());

		moveUpButton = new JButton();
		Constraints.constrain(
			buttonPanel,
			moveUpButton,
			0, 1,
			1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			0.0, 0.0,
			0, 0,
			10, 0);

		moveUpButton.setMargin(new Insets(0, 0, 0, 0));
		// The move and delete buttons start disabled because nothing is selected yet; the
		// selection listener enables them.
		moveUpButton.setEnabled(false);

		moveDownButton = new JButton();
		Constraints.constrain(
			buttonPanel,
			moveDownButton,
			0, 2,
			1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.WEST,
			0.0, 0.0,
			0, 0,
			10, 0);

		moveDownButton.setMargin(new Insets(0, 0, 0, 0));
		moveDownButton.setEnabled(false);

		ActionString deleteStr =
			new ActionString(bundle, "JE_Delete");

		deleteButton =
			new JButton(deleteStr.getString());

		Constraints.constrain(
			buttonPanel,
			deleteButton,
			0, 3,
			1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.SOUTHWEST,
			0.0, 0.0,
			0, 0,
			10, 0);

		deleteButton.setMargin(new Insets(0, 0, 0, 0));
		deleteButton.setEnabled(false);
		deleteButton.setMnemonic(deleteStr.getMnemonic());

		Constraints.constrain(
			this,
			buttonPanel,
			1, 0,
			1, 1,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST,
			0.0, 0.0,
			0, 0,
			10, 0);

		Box.Filler spring =
			new Box.Filler(
				new Dimension(10, 10),
				new Dimension(10, 10),
				new Dimension(10, 10));

		Constraints.constrain(
			this,
			spring,
			0, -1,
			1, 0,
			GridBagConstraints.VERTICAL,
			GridBagConstraints.NORTHWEST,
			0.0, 1.0,
			0, 0,
			0, 0);

		/********************************************************
		* Set the prototype strings and initialize the JList
		********************************************************/



		int maxLength = _setOutItems(items);

		// The prototype is a run of 'A's as long as the longest displayed value, at least 3. A
		// longest value of 12 characters gives "AAAAAAAAAAAA", which fixes the cell width.
		String prototypeStr = "";

		maxLength = Math.max(3, maxLength);

		for (int i = 0; i < maxLength; i++)
			prototypeStr = prototypeStr + "A";

		outList.setPrototypeCellValue(prototypeStr);

		/* for now, set the minimum size of the outScrollPane to equal
		 * its preferred size
		 */

		outScrollPane.setMinimumSize(outScrollPane.getPreferredSize());

		/********************************************************
		* Initialize miscellaneous GUI items
		********************************************************/



		moveUpButton.setVisible(moveButtonsVisible);
		// Hiding the move buttons only changes their visibility; their listeners are still
		// attached.
		moveDownButton.setVisible(moveButtonsVisible);

		/********************************************************
		* Add the event listeners
		********************************************************/



		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rebuilds the event with the field's current text as its action command, so
				// verifyListener can read the entered text from getActionCommand().
				ActionEvent ae =
					new ActionEvent(
						e.getSource(),
						e.getID(),
						inTextField.getText());

				// Never null here: the constructor installs a default below, and setVerifyListener
				// ignores null.
				verifyListener.actionPerformed(ae);
			}
		});

		// The default accepts every input. A replacement can check the action command, then call
		// acceptInput(true) to add the text or acceptInput(false) to only return focus.
		setVerifyListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				acceptInput(true);
			}
		});

		moveUpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveUp();
			}
		});

		moveDownButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				moveDown();
			}
		});

		inTextField.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}

			/*
			 * Enables the ADD button when a key is released
			 * and the text is not empty
			 */
			public void keyReleased(KeyEvent e) {
				// The Add button follows whether the field is empty after each key release, so Add
				// never appends an empty string typed by key.
				if (inTextField.getText().length() == 0)
					addButton.setEnabled(false);
				else
					addButton.setEnabled(true);
			}

			public void keyTyped(KeyEvent e) {
			}
		});

		outList.addListSelectionListener(new ListSelectionListener() {
			/*
			 * Enables the Move Up/Down buttons when exactly one
			 * item is selected and it can move in that direction,
			 * and the DELETE button when anything is selected
			 */
			public void valueChanged(ListSelectionEvent e) {
				int[] selected = outList.getSelectedIndices();

				// Moving needs exactly one selected row, because moveUp and moveDown act on
				// getSelectedIndex() only.
				if (selected.length == 1) {
					if (selected[0] != 0)
						moveUpButton.setEnabled(true);
					else
						moveUpButton.setEnabled(false);

					// The last row cannot move down. A one-row list disables both move buttons.
					if (selected[0] != outModel.getSize() - 1)
						moveDownButton.setEnabled(true);
					else
						moveDownButton.setEnabled(false);
				} else {
					moveUpButton.setEnabled(false);
					moveDownButton.setEnabled(false);
				}

				if (selected.length == 0)
					deleteButton.setEnabled(false);
				else
					deleteButton.setEnabled(true);
			}
		});

		deleteButton.addActionListener(new ActionListener() {
			/*
			 * Moves focus to the text field and disables the
			 * DELETE button after list selections have been
			 * removed
			 */
			public void actionPerformed(ActionEvent e) {
				// The selection is gone after removal, so Delete is disabled here rather than left
				// to the selection listener.
				removeListSelections();
				deleteButton.setEnabled(false);
				inTextField.requestFocus();
			}
		});
	}

	/**
	 * This constructor creates the main panel for JListEditor using
	 * the default resource bundle and with the specified values for
	 * displaying the Move Up/Down buttons.
	 *
	 * @param items A list of items to initially populate the JList.
	 * @param moveButtonsVisible Whether Move Buttons should be visible.
	 */
	public JListEditor(
		Vector items,
		boolean moveButtonsVisible) {
		this(items, "com.sun.admin.cis.resources.Resources",
		    moveButtonsVisible);
	}

	/**
	 * Initializes the JList
	 *
	 * @return The length of the longest displayed value.
	 */
	private int _setOutItems(Vector items) {
		// Fills vOutKeys and outModel in step: the key goes into vOutKeys and its localized string
		// into outModel at the same index.
		int maxLength = 0;

		vOutKeys = new Vector();

		for (int i = 0; i < items.size(); i++) {
			String key = (String) items.elementAt(i);

			String value = ResourceStrings.getString(bundle, key);

			vOutKeys.addElement(key);

			outModel.addElement(value);

			// Measured on the displayed string, not the key, because the prototype cell must fit
			// what is shown.
			maxLength = Math.max(maxLength, value.length());
		}

		return maxLength;
	}

	/**
	 * Optionally moves the text field's content into the list,
	 * then returns focus to the text field.
	 *
	 * @param inputPresent If true the text is added to the list
	 * and the ADD button is disabled
	 */
	public void acceptInput(boolean inputPresent) {
		// When inputPresent is false, only focus moves and the text stays in the field.
		if (inputPresent) {
			moveTextToList();
			addButton.setEnabled(false);
		}

		inTextField.requestFocus();
	}

	/**
	 * Draws the triangle icons for the Move Up/Down buttons,
	 * sized to the buttons' font.
	 */
	public void addNotify() {
		// super.addNotify() must run first: createImage returns null until the component is
		// displayable.
		super.addNotify();

		Font f = moveUpButton.getFont();

		// Uses an 8-point size if the button has no font yet.
		int fSize = f == null ? 8 : f.getSize();

		// The icon is twice as wide as the font size and as tall as it. A 12-point font gives a
		// 24x12 image with the apex at x=12.
		int boxWidth = fSize * 2;
		int halfW = boxWidth / 2;
		int boxHgt = fSize;

		// Set the move up button to be a black triangle

		// pointing up
		Image mi = createImage(boxWidth, boxHgt);
		// The image is filled with the button background first, so only the triangle shows against
		// the button.
		Graphics mg = mi.getGraphics();
		mg.setColor(moveUpButton.getBackground());
		mg.fillRect(0, 0, boxWidth, boxHgt);
		mg.setColor(Color.black);

		Polygon upPoly = new Polygon();

		upPoly.addPoint(halfW, 1); // top

		upPoly.addPoint(1, boxHgt - 2); // bottom left

		upPoly.addPoint(boxWidth - 2, boxHgt - 2); // bottom right

		mg.fillPolygon(upPoly);
		mg.dispose();

		moveUpButton.setIcon(new ImageIcon(mi));

		// Set the move down button to be a black triangle

		// pointing down
		mi = createImage(boxWidth, boxHgt);
		mg = mi.getGraphics();
		mg.setColor(moveDownButton.getBackground());
		mg.fillRect(0, 0, boxWidth, boxHgt);
		mg.setColor(Color.black);

		Polygon downPoly = new Polygon();

		downPoly.addPoint(1, 1); // top left

		downPoly.addPoint(boxWidth - 2, 1); // top right

		downPoly.addPoint(halfW, boxHgt - 2); // bottom

		mg.fillPolygon(downPoly);
		mg.dispose();

		moveDownButton.setIcon(new ImageIcon(mi));
	}

	/**
	 * Retrieves the items to be displayed in the <CODE>JList</CODE>
	 * currently being edited.
	 *
	 * @return The <CODE>Vector</CODE> of items (as keys)
	 * to be stored in the profile.
	 */
	public Vector getOutItems() {
		// Returns the internal vector itself, so any change the caller makes also changes this
		// editor's key list.
		return vOutKeys;
	}

	/**
	 * Moves the selected item in the <CODE>outList</CODE> down
	 */
	private void moveDown() {

		/********************************************************
		* Move strings in the outModel
		********************************************************/



		int selectedIndex = outList.getSelectedIndex();
		// Returns when the selection is the last row, since there is no row below to swap with.
		if (selectedIndex >= outModel.getSize() - 1)
			return;

		Object downObject = outModel.getElementAt(selectedIndex);
		Object upObject = outModel.getElementAt(selectedIndex + 1);
		outModel.setElementAt(upObject, selectedIndex);
		outModel.setElementAt(downObject, selectedIndex + 1);
		// Keeps the moved row selected so repeated clicks keep moving the same item.
		outList.setSelectedIndex(selectedIndex + 1);

		/********************************************************
		* Move keys in the vOutKeys
		********************************************************/



		Object keyDownObject = vOutKeys.elementAt(selectedIndex);
		// Makes the same swap in vOutKeys so keys stay aligned with the displayed rows.
		Object keyUpObject = vOutKeys.elementAt(selectedIndex + 1);
		vOutKeys.setElementAt(keyUpObject, selectedIndex);
		vOutKeys.setElementAt(keyDownObject, selectedIndex + 1);
	}

	/**
	 * Moves the string in the text field into the list.
	 * The text field is then cleared.
	 */
	private void moveTextToList() {
		// Typed text is stored as both key and displayed value, with no bundle lookup.
		vOutKeys.addElement(inTextField.getText());
		outModel.addElement(inTextField.getText());

		// Scrolls so the newly appended last row is visible.
		outList.ensureIndexIsVisible(outModel.getSize() - 1);
		inTextField.setText("");
	}

	/**
	 * Moves the selected item in the <CODE>outList</CODE> up
	 */
	private void moveUp() {

		/********************************************************
		* Move strings in the outModel
		********************************************************/



		int selectedIndex = outList.getSelectedIndex();
		// Also returns when nothing is selected, since getSelectedIndex() is then -1.
		if (selectedIndex <= 0)
			return;

		Object upObject = outModel.getElementAt(selectedIndex);
		Object downObject = outModel.getElementAt(selectedIndex - 1);
		outModel.setElementAt(downObject, selectedIndex);
		outModel.setElementAt(upObject, selectedIndex - 1);
		outList.setSelectedIndex(selectedIndex - 1);

		/********************************************************
		* Move keys in the vOutKeys
		********************************************************/



		Object keyUpObject = vOutKeys.elementAt(selectedIndex);
		Object keyDownObject = vOutKeys.elementAt(selectedIndex - 1);
		vOutKeys.setElementAt(keyDownObject, selectedIndex);
		vOutKeys.setElementAt(keyUpObject, selectedIndex - 1);
	}

	/**
	 * Removes the selected items from the list and from the keys
	 */
	private void removeListSelections() {

		/********************************************************
		* Remove strings from the outModel
		********************************************************/



		int[] selectedIndices = outList.getSelectedIndices();
		// getSelectedIndices() is ascending, so each earlier removal shifts later rows up by one.
		// For a selection of {1, 3, 4}, the rows removed are 1, then 3-1=2, then 4-2=2.
		int currentNumberRemoved = 0;

		for (int i = 0; i < selectedIndices.length; i++) {
			int listIndex = selectedIndices[i];
			outModel.removeElementAt(listIndex - currentNumberRemoved);
			// Removes from vOutKeys at the same adjusted index so keys stay aligned.
			vOutKeys.removeElementAt(listIndex - currentNumberRemoved);
			currentNumberRemoved++;
		}
	}

	/**
	 * This method sets the number of columns for the input text field
	 * and sets the <CODE>prototypeStr</CODE> for the <CODE>JList</CODE>.
	 *
	 * @param newColumns The number of columns to display.
	 */
	public void setColumns(int newColumns) {
		inTextField.setColumns(newColumns);
		// Pins the minimum width to the new preferred width so the layout does not shrink the
		// field below newColumns.
		inTextField.setMinimumSize(inTextField.getPreferredSize());

		// Replaces the prototype set by the constructor. The list width now follows newColumns,
		// not the longest item; 0 columns gives an empty prototype.
		String prototypeStr = "";

		for (int i = 0; i < newColumns; i++)
			prototypeStr = prototypeStr + "A";

		outList.setPrototypeCellValue(prototypeStr);
	}

	/**
	 * Sets the <CODE>FocusListener</CODE>s for the current display.
	 *
	 * @param tfListener The <CODE>FocusListener</CODE>
	 * for the text input field.
	 * @param outListener The <CODE>FocusListener</CODE>
	 * for the selected list.
	 * @param addListener The <CODE>FocusListener</CODE>
	 * for the add button.
	 * @param deleteListener The <CODE>FocusListener</CODE>
	 * for the delete button.
	 * @param upListener The <CODE>FocusListener</CODE>
	 * for the move up button.
	 * @param downListener The <CODE>FocusListener</CODE>
	 * for the move down button.
	 */
	public void setFocusListeners(
		FocusListener tfListener,
		FocusListener outListener,
		FocusListener addListener,
		FocusListener deleteListener,
		FocusListener upListener,
		FocusListener downListener) {
		if (tfListener != null) {
			inTextField.addFocusListener(tfListener);
		}

		if (outListener != null) {
			outList.addFocusListener(outListener);
		}

		if (addListener != null) {
			addButton.addFocusListener(addListener);
		}

		if (deleteListener != null) {
			deleteButton.addFocusListener(deleteListener);
		}

		if (upListener != null) {
			moveUpButton.addFocusListener(upListener);
		}

		if (downListener != null) {
			moveDownButton.addFocusListener(downListener);
		}
	}

	/**
	 * Ignores font changes on this panel.
	 *
	 * @param font The <CODE>Font</CODE> to be set.
	 */
	public void setFont(Font font) {
	}

	/**
	 * Sets the label for the <CODE>JList</CODE>'s
	 * associated text input field.
	 *
	 * @param label The <CODE>JLabel</CODE>
	 */
	public void setLabel(JLabel label) {
		label.setLabelFor(inTextField);
	}

	/**
	 * Sets the <CODE>Vector</CODE> of items to be displayed in the
	 * <CODE>JList</CODE>.
	 *
	 * @param items The <CODE>Vector</CODE> of items.
	 */
	public void setOutItems(Vector items) {
		// Replaces both the model and the keys. The prototype width and visible row count are not
		// recomputed here.
		outModel.removeAllElements();
		vOutKeys = new Vector();

		for (int i = 0; i < items.size(); i++) {
			String key = (String) items.elementAt(i);

			String value = ResourceStrings.getString(bundle, key);

			vOutKeys.addElement(key);

			outModel.addElement(value);
		}
	}

	/**
	 * Sets up a shortcut for adding items to the <CODE>JList</CODE>
	 * using the input text field.
	 */
	public void setUpAddShortcut() {
		inTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enter goes through the Add button, so it behaves like a click on Add.
				addButton.doClick();
			}
		});
	}

	/**
	 * Sets the <CODE>ActionListener</CODE> designated to
	 * handle when data in the text input field is validated
	 * and then added to the JList
	 *
	 * @param listener The <CODE>ActionListener</CODE>
	 */
	public void setVerifyListener(ActionListener listener) {
		// A null argument is ignored so the add button always has a listener to call.
		if (listener == null)
			return;

		verifyListener = listener;
	}

	/**
	 * Sets the number of visible rows for the <CODE>JList</CODE>.
	 *
	 * @param visibleRows The number of rows.
	 */
	public void setVisibleRows(int visibleRows) {
		outList.setVisibleRowCount(visibleRows);
		// Both minimums follow the new preferred size so the layout cannot collapse the list below
		// visibleRows.
		outList.setMinimumSize(outList.getPreferredSize());

		outScrollPane.setMinimumSize(outScrollPane.getPreferredSize());
	}
}
