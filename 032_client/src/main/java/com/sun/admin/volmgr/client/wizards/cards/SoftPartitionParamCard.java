package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.volmgr.client.VVolMgr;
import com.sun.admin.volmgr.client.ttk.I18nTextComponent;
import com.sun.admin.volmgr.client.ttk.Spinner;
import com.sun.admin.volmgr.client.ttk.text.LongSpinnerModel;
import com.sun.admin.volmgr.client.util.GUIUtil;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.command.VolumeCommandFactory;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This card selects the parameters for creating soft partitions
 * on a device.
 */

public class SoftPartitionParamCard extends SimpleVWizardCard
{
  /**
   * Title of the card
   */
  private static String TITLE = "SoftPartitionParamCard_title";


  /**
   * Help file of the card
   */
  private static final String HELPFILE = "SoftPartitionParamCard.html";

  /**
   * Header of the card
   */
  private static String HEADER = "SoftPartitionParamCard_header";

  /**
   * Value indicates that user wants as many soft partitions as possible.
   */
  public static int AS_MANY_SP_AS_POSSIBLE = -1;

  /**
   * Value indicates that user wants to create a soft partition that uses
   * all the available space.
   */
  public static long ALL_AVAILABLE_SPACE_FOR_SP = -1;

  /**
   * Instance of <code>VolumeCommandFactory</code>.
   */
  private VolumeCommandFactory factory;

  /**
   * Index i of each array belongs to radio option i. An option without a number or size field
   * leaves that slot null: option 2 has no number field, and option 3 has no size field or units
   * combo.
   */
  private JTextArea availableLabel;
  private JRadioButton buttons[] = new JRadioButton[3];
  private JTextField numberFields[] = new JTextField[3];
  private JTextField sizeFields[] = new JTextField[3];

  private JComboBox unitsCombos[] = new JComboBox[3];


  /**
   * Constructor
   */
  public SoftPartitionParamCard(VolumeCommandFactory factory)
  {
    super(TITLE, HELPFILE, HEADER);
    this.factory = factory;
    initGUI();
  }

  /**
   * Parse the text in the corresponding JTextField for
   * number of soft partitions. Return the value (number of soft
   * partitions) as an int. index is the radio button index.
   */
  private int getNumberOfSoftPartitionsFromField(int index)
  {
    JTextField field = numberFields[index];
    // A null field or unparsable text yields AS_MANY_SP_AS_POSSIBLE (-1), which stop then derives
    // from the size.
    int numOfSoftParts = AS_MANY_SP_AS_POSSIBLE;
    try {
      if (field != null)
        numOfSoftParts = Integer.parseInt(field.getText());
    }
    catch (NumberFormatException e) {
       // If the text field is not reachable, or its contents can not be
       // parsed into an integer, we assume user wants as many as possible.
    }
    return numOfSoftParts;
  }

  /**
   * Parse the text in the corresponding JTextField for
   * size of soft partitions. Return the value (size of soft
   * partitions) as an long. index is the radio button index.
   */
  private long getPartitionSizeFromField(int index)
  {
    JTextField field = sizeFields[index];
    // A null field or unparsable text yields ALL_AVAILABLE_SPACE_FOR_SP (-1), which stop then
    // derives from the number.
    long spSize = ALL_AVAILABLE_SPACE_FOR_SP;
    try {
      if (field != null)
        spSize = Long.parseLong(field.getText());
    }
    catch (NumberFormatException e) {
       // If the text field is not reachable, or its contents can not be
       // parsed into a long, we assume user wants to use all available space
    }
    return spSize;
  }

  /**
   * Find from JComboBox the selected index.
   */
  private int getUnitsFromComboBox(int index)
  {
    JComboBox comboBox = unitsCombos[index];
    // With no combo (option 3), index 1 is returned. For that option the size is never converted,
    // because its size field is missing.
    int selectedIndex = 1;
    if (comboBox != null)
      selectedIndex = comboBox.getSelectedIndex();
    return selectedIndex;
  }

  /**
  * Return a Spinner with a long spinner model and a JTextField, used
  * for the field to input the number of partitions.
  *
  * @return Spinner instance
  */
  private Spinner createNumberSpinner(){
    // The spinner only allows values from 1 up; parsing in stop still guards against unparsable
    // text.
    return new Spinner(new JTextField(4),
                       new LongSpinnerModel(1, Long.MAX_VALUE));
  }

  /**
  * Return a Spinner with a long spinner model and a JTextField, used
  * for the field to input the partition size.
  *
  * @return Spinner instance
  */
  private Spinner createPartitionSizeSpinner(){
    return new Spinner(new JTextField(4),
                       new LongSpinnerModel(1, Long.MAX_VALUE));
  }

  /**
  * Create and return a combo box to display the possible units.
  *
  * @return The newly created combo box
  */
  private JComboBox createUnitsCombo()
  {
    // The order of these entries is relied on by the index mapping in refresh and the block shifts
    // in stop.
    String[] units = {
      Util.getResourceString("blocks"),
      Util.getResourceString("kilobytes"),
      Util.getResourceString("megabytes"),
      Util.getResourceString("gigabytes"),
      Util.getResourceString("terabytes"),
    };
    return new JComboBox(units);
  }

  /**
  * Returns a JRadioButton that picks up the focus even if any of
  * the specified components gain the focus
  * @param components The components to add a listener to
  * @return JRadioButton
  */
  private static JRadioButton createJRadioButton(Component[] components) {
    final JRadioButton button = new JRadioButton();
    // Focusing any of an option's inputs selects its radio button, so stop reads the option the
    // user last typed into.
    FocusListener focusList = new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        button.setSelected(true);
      }
    };
    for (int i=0; i<components.length; i++)
      components[i].addFocusListener(focusList);
    return button;
  }

  /**
   * Given a size, derive the number of soft partitions which can be created on a target
   * @param size The size of each partition
   * @param target The target metadevice on which to create the partitions
   * @return The derived number of partitions
   */
  private static int getDerivedNumberOfSoftPartitions(long size, Device target) {
    return VVolMgr.getLastInstance().getServiceWrapper().getNumberOfPossibleSps(target, size);
  }

  /**
   * Given a number, derive the largest size of soft partitions which can be created on a target
   * @param number The number of partitions
   * @param target The target metadevice on which to create the partitions
   * @return The derived size
   */
  private static long getDerivedSizeOfSoftPartitions(int number, Device target) {
    return VVolMgr.getLastInstance().getServiceWrapper().getPosssibleSpSize(target, number);
  }

  /**
   * Check if the given number of soft partitions of the given size can all be created on the given device.
   */
  private static boolean canCreateSoftPartitions(int number, long size, Device target) {
    return VVolMgr.getLastInstance().getServiceWrapper().canCreateSps(target, number, size);
  }

  protected Component getMainPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout(15, 15));
    panel.add(super.getMainPanel(), BorderLayout.NORTH);

    // The three options are: number and size with units, size with units only, and number only.
    // Missing values are derived in stop.
    I18nTextComponent optionComponents[] = new I18nTextComponent[3];
    String optionNames[] =
      {"SoftPartitionParamCard_option1", "SoftPartitionParamCard_option2",
       "SoftPartitionParamCard_option3"};

    // Create components for the first option
    Spinner option1NumField = createNumberSpinner();
    numberFields[0] = option1NumField.getTextField();

    Spinner option1SizeField = createPartitionSizeSpinner();
    sizeFields[0] = option1SizeField.getTextField();

    unitsCombos[0] = createUnitsCombo();

    Component[] components = (Component[]) Util.getCombinedArray(new Component[][]{
      GUIUtil.getDescendentComponents(option1NumField),
      GUIUtil.getDescendentComponents(option1SizeField),
      {unitsCombos[0]}
    });

    buttons[0] = createJRadioButton(components);
    // Option 1 is the default; stop also falls back to index 0 when no later button is selected.
    buttons[0].setSelected(true);
    optionComponents[0] =
      new I18nTextComponent(
        Util.getResourceString(optionNames[0]),
        new Component[] {option1NumField, option1SizeField, unitsCombos[0]});

    // Create components for the second option
    Spinner option2SizeField = createPartitionSizeSpinner();
    sizeFields[1] = option2SizeField.getTextField();

    unitsCombos[1] = createUnitsCombo();
    components =
      (Component[]) Util.getCombinedArray(
       new Component[][]{
         GUIUtil.getDescendentComponents(option2SizeField),
         {unitsCombos[1]}});
    buttons[1] = createJRadioButton(components);
    optionComponents[1] =
      new I18nTextComponent(
         Util.getResourceString(optionNames[1]),
         new Component[] {option2SizeField, unitsCombos[1]});

    // Create components for the third option
    Spinner option3NumField = createNumberSpinner();
    numberFields[2] = option3NumField.getTextField();

    components = GUIUtil.getDescendentComponents(option3NumField);
    buttons[2] = createJRadioButton(components);
    optionComponents[2] =
      new I18nTextComponent(
        Util.getResourceString(optionNames[2]),
        new Component[] {option3NumField});

    // Create the radio button group and put together the panel
    ButtonGroup group = new ButtonGroup();
    availableLabel = (JTextArea) new FlowArea("");

    JPanel essentialsPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbcons = new GridBagConstraints();
    gbcons.anchor = GridBagConstraints.WEST;
    gbcons.gridwidth = GridBagConstraints.REMAINDER;
    gbcons.fill = GridBagConstraints.HORIZONTAL;
    gbcons.insets.bottom = 10;
    essentialsPanel.add(availableLabel, gbcons);
    gbcons.fill = GridBagConstraints.NONE;
    gbcons.insets.bottom = 0;

    for (int i = 0; i < buttons.length; i++) {
      group.add(buttons[i]);
      gbcons.gridwidth = 1;
      essentialsPanel.add(buttons[i], gbcons);
      gbcons.gridwidth = GridBagConstraints.REMAINDER;
      essentialsPanel.add(optionComponents[i], gbcons);
    }

    panel.add(essentialsPanel, BorderLayout.WEST);
    return panel;
  }

  /**
   * Refresh the card. At this time the available space information will be
   * available to display.
   */
  public void refresh() {
    // The available space is multiplied by 512 as a count of 512-byte blocks to give bytes for
    // display. The factory's components must already hold the target device as element 0.
    long available = Util.getDeviceAvailableSpace(factory.getComponents()[0]) *
      512L;
    String availableSpaceString = Util.getReadableSizeWithUnits(available);
    availableLabel.setText(Util.getResourceString("SoftPartitionParamCard_available",
                                                   availableSpaceString));


    // Set the default values as possible
    int numSp = factory.getNumberOfSoftPartitions();
    long size = factory.getSoftPartitionSizeInBlocks();

    // Every refresh resets the card to option 1 and overwrites typed values with the factory's
    // current number and size.
    buttons[0].setSelected(true);
    for (int i=0; i<numberFields.length; i++) {
      if (numberFields[i] != null) {
        numberFields[i].setText(numSp+"");
      }
    }

    // Map the size unit codes to the index in the units combo box
    Util.DeviceSize choice = Util.getSizeInGreatestUnits(size, 1001);
    int units;
    // The unit codes map onto combo indexes 1 to 4; any other code maps to index 0, the first
    // entry.
    switch (choice.units) {
    case 1002:
      units = 1; break;
    case 1003:
      units = 2; break;
    case 1004:
      units = 3; break;
    case 1005:
      units = 4; break;
    default:
      units = 0;
    }

    for (int i=0; i<sizeFields.length; i++) {
      if (sizeFields[i] != null) {
        sizeFields[i].setText(choice.size+"");
        unitsCombos[i].setSelectedIndex(units);
      }
    }
  }

  /**
   * Set the parameters chosen for creating soft partitions (number & size)
   * into the factory.
   *
   * @param ok True if they answer yes
   * @return boolean
   */
  public boolean stop(boolean ok) {
    if (ok) {
      // Scans from the last button down to index 1; if none of those is selected, index 0 is used
      // without checking it.
      int selected = buttons.length - 1;
      while (selected > 0 && !buttons[selected].isSelected())
        selected--;

      int numOfSoftParts = getNumberOfSoftPartitionsFromField(selected);
      long spSize = getPartitionSizeFromField(selected);

      // Fields read as numbers in the chosen unit and are stored in 512-byte blocks. KB shifts by
      // 1, MB by 11, GB by 21 and TB by 31, since 2^40 / 2^9 = 2^31. Example: 3 MB gives 3 << 11 =
      // 6144 blocks.
      if (spSize != ALL_AVAILABLE_SPACE_FOR_SP) {
        // If user wants to use a specific amount of space (number X unit),
        // we should convert the size into 512-byte blocks
        switch (getUnitsFromComboBox(selected)) {
        case 1:
          spSize = spSize << 1;
          break;
        case 2:
          spSize = spSize << 11;
          break;
        case 3:
          spSize = spSize << 21;
          break;
        case 4:
          spSize = spSize << 31;
          break;
        default:
          break;
        }

      }

      // Check for invalid values
      boolean invalid;
      // Exactly one of number and size may be left to derive from the target; with both set, the
      // service only confirms that they fit.
      Device target = factory.getComponents()[0];
      if (numOfSoftParts == AS_MANY_SP_AS_POSSIBLE) {
        // Both missing shows the error dialog; this happens only when option 1 has
        // both fields unparsable.
        if (spSize == ALL_AVAILABLE_SPACE_FOR_SP) {
          // Both number of partitions and partition size can not be invalid
          // at the same time.
          invalid = true;
        } else {
          numOfSoftParts = getDerivedNumberOfSoftPartitions(spSize, target);
          invalid = numOfSoftParts <= 0;
        }
      } else if (spSize == ALL_AVAILABLE_SPACE_FOR_SP) {
        spSize = getDerivedSizeOfSoftPartitions(numOfSoftParts, target);
        invalid = spSize <= 0;
      } else {
        invalid = !canCreateSoftPartitions(numOfSoftParts, spSize, target);
      }

      // The message includes only positive values, so a derived zero or negative result is left
      // out of the text.
      if (invalid) {
        // Display error message
        String msg =
          Util.getResourceString(
            "SoftPartitionParamCard_error",
            new Object[] {
              numOfSoftParts > 0 ? numOfSoftParts + " " : "",
              spSize > 0 ? Util.getReadableSizeWithUnits(spSize * 512L) + " " : ""});
        new ErrorDialog(null, msg);
        return false; // Stay on this card
      }
      // The factory is updated only after validation passes; the size is stored in blocks.
      factory.setNumberOfSoftPartitions(numOfSoftParts);
      factory.setSoftPartitionSizeInBlocks(spSize);
    }
    return true;
  }

}
