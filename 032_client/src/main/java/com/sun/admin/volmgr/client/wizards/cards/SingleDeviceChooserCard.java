package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.ErrorDialog;
import com.sun.admin.volmgr.client.DeviceTable;
import com.sun.admin.volmgr.client.DeviceTableModel;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.common.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * This card allows the user to choose one device out of a list.
 *
 * Derivative classes must implement <code>getDevices</code> and
 * <code>setDevice</code> methods.
 *
 */
public abstract class SingleDeviceChooserCard extends SimpleVWizardCard {

  /**
   * Height of the device table.
   */
  private static final int SCROLLPANEHEIGHT = 125;

  /**
   * The device table.
   */
  private DeviceTable table;

  /**
   * The table model.
   */
  private DeviceTableModel model;

  /**
   * Whether choosing a device is optional or not.
   */
  private boolean optional;

  /**
   * The array of properties to display in the table.
   */
  private String[] propKeys;

  /**
   * Flag to see whether we have already dealt with moving forward
   * in the wizard using the Next button.
   */
  protected boolean haveMovedForward = false;

  /**
   * Class constructor.
   *
   * @param title Localized resource bundle key for title of wizard card
   * @param helpFile Name of the help file
   * @param header Localized resource bundle key for header of wizard card
   * @param optional Flag indicating whether the card allows zero devices to be
   *        chosen
   */
  public SingleDeviceChooserCard(String title,
                                 String helpFile,
                                 String header,
                                 boolean optional) {
    // The flag is set through setOptional so that the optional rule checked in stop comes from one
    // place.
    super(title, helpFile, header);
    setOptional(optional);
  }

  /**
   * Class constructor.
   *
   * @param title Localized resource bundle key for title of wizard card
   * @param helpFile Name of the help file
   * @param header Localized resource bundle key for header of wizard card
   * @param optional Flag indicating whether the card allows zero devices to be
   *        chosen
   * @param propKeys Array of device properties to display in the table.
   */
  public SingleDeviceChooserCard(String title,
                                 String helpFile,
                                 String header,
                                 boolean optional,
                                 String[] propKeys) {
    // propKeys is read only when getMainPanel builds the table model, so it must be assigned
    // before the panel is built.
    this(title, helpFile, header, optional);
    this.propKeys = propKeys;
  }

  /**
   * Returns reference to table
   *
   * @return The device table.
   */
  protected DeviceTable getTable() {
    return table;
  }

  /**
   * Sets whether the component choice is truly optional.
   */
  protected void setOptional(boolean optional) {
    this.optional = optional;
  }

  /**
   * Accessor method to return the optional flag for this card.
   *
   * @return True if this card is optional.
   */
  public boolean getOptional() {
    return this.optional;
  }

  /**
   * Returns the main panel for the card.
   *
   * @return The main panel
   */
  protected Component getMainPanel() {
    // Lays out the inherited header panel on top and the device table in the centre.
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout(15, 15));
    panel.add(super.getMainPanel(), BorderLayout.NORTH);

    // A null propKeys leaves the column choice to DeviceTableModel's own default. The table always
    // starts empty; refresh fills it.
    model = (propKeys == null)
      ? new DeviceTableModel(new Device[0])
      : new DeviceTableModel(new Device[0], propKeys);
    table = new DeviceTable(model);
    // Single selection lets stop read at most one row.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    JScrollPane pane = new JScrollPane(table);
    Dimension size = pane.getPreferredSize();
    // Only the height is fixed, at 125 pixels; the width stays at the scroll pane's preferred
    // width.
    pane.setPreferredSize(new Dimension(size.width, SCROLLPANEHEIGHT));

    JPanel panel2 = new JPanel(new BorderLayout());
    // The wrapping panel and the viewport take the table's background, so space around and below
    // the rows matches the table.
    panel2.setBackground(table.getBackground());
    panel2.add(pane);

    panel.add(panel2, BorderLayout.CENTER);
    pane.getViewport().setBackground(table.getBackground());
    return panel;
  }

  /**
   * Returns the array of devices to be displayed in the device choice table.
   *
   * @return Array of devices to be displayed.
   */
  protected abstract Device[] getDevices();

  /**
   * Sets the device selected.
   * @param dev The device selected by the user.
   */
  protected abstract boolean setDevice(Device dev);

  /**
   * Refresh the table with the devices available.
   */
  public synchronized void refresh() {
    // The first refresh after stop(true) keeps the current rows and selection and only clears the
    // flag. Later refreshes reload from getDevices. The model exists only after getMainPanel has
    // run.
    if (haveMovedForward) haveMovedForward = false;
    else {
      Device[] devs = getDevices();
      model.removeAllRows();
      // A null array from getDevices leaves the table empty.
      if (devs != null)
        model.addRows(devs);
    }
  }

  /**
   * Sets the device selected before proceeding to the next card.
   *
   * @param ok True if user selected next.
   *
   * @return True if successful.
   */
  public synchronized boolean stop(boolean ok) {
    // Going back leaves the factory and the haveMovedForward flag untouched.
    if (!ok)
      return true;

    // The flag is set before validation, so it stays set even when this method returns false.
    haveMovedForward = true;
    int row = table.getSelectedRow();
    Device dev = null;

    if (row != -1)
      dev = (Device)model.getRow(row);

    // When the card is optional, setDevice may be called with null.
    if (!getOptional() && (dev == null)) {
      new ErrorDialog(null, Util.getResourceString("no_device_selected"));
      return false;
    }

    return setDevice(dev);
  }
}
