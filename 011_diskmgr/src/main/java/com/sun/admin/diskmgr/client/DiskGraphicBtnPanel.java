package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.GenInfoPanel;
import com.sun.admin.diskmgr.common.DiskMgrException;
import com.sun.management.viper.console.gui.VOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 ** The buttons to the right of the Graphic View in the SlicePropDialog.
 ** It controls the Preview and Reset buttons.
 **
 ** See also:
 **	com.sun.admin.diskmgr.client.SlicePropDialog
 **	com.sun.admin.diskmgr.client.DiskGraphic
 **/
public
class DiskGraphicBtnPanel extends JPanel {
    public static final int HELP_CACHE_SIZE = 2;

    GenInfoPanel infoPanel;		/* used to show context-sensitive help */
    Vector helpCache;			/* help displayed in flowarea */
    DiskMgrContextHelpListener helpListener;
    private VDiskMgr theApp;		/* Need a reference to the VDiskMgr */
    private SlicePropDialog dialog;
    private DiskGraphic diskGraphic;
    private SliceSizePanel sliceSizePanel;
    public GridBagConstraints gbc;

    protected JButton previewButton;
    protected JButton resetButton;

/**
   Constructor.
   
   @param	theApp	The reference to the disk manager tool.
   @param	dialog	The slice properties dialog containing this panel.
   **/
    public
    DiskGraphicBtnPanel(VDiskMgr theApp, VOptionPane dialog) {
	this.theApp = theApp;
	// The dialog must be a SlicePropDialog; any other VOptionPane causes a ClassCastException
	// here.
	this.dialog = (SlicePropDialog)dialog;
	ActionString actionString;
	ResourceBundle bundle = theApp.getResourceBundle();
    
	setLayout(new GridBagLayout());

	actionString = new ActionString(bundle, "GraphicPreview");
	previewButton = new JButton(actionString.getString());
	previewButton.setMnemonic(actionString.getMnemonic());

	infoPanel = new GenInfoPanel(dialog);

	// Both help listeners share this cache, sized for the two buttons' help pages.
	helpCache = new Vector(HELP_CACHE_SIZE);
	helpListener = new DiskMgrContextHelpListener(theApp, helpCache,
	    infoPanel, "diskpart_preview");
	theApp.addHelpListener(helpListener, previewButton);
	ButtonListener bl = new ButtonListener();
	previewButton.addActionListener(bl);
	// Both buttons start disabled; the dialog enables Preview through setPreviewEnabled.
	previewButton.setEnabled(false);
	Constraints.constrain(this, previewButton,
		     0, 0, 1, 1, 
		     GridBagConstraints.NONE,
		     GridBagConstraints.WEST,
		     0.0f, 0.0f,	6, 6, 6, 6);

	actionString = new ActionString(bundle, "GraphicReset");
	resetButton = new JButton(actionString.getString());
	resetButton.setMnemonic(actionString.getMnemonic());
	resetButton.setEnabled(false);
	helpListener = new DiskMgrContextHelpListener(theApp, helpCache,
						      infoPanel, "diskpart_revert");
	theApp.addHelpListener(helpListener, resetButton);
	resetButton.addActionListener(bl);
	Constraints.constrain(this, resetButton, 1, 0, 1, 1,
		     GridBagConstraints.NONE,
		     GridBagConstraints.WEST,
		     0.0f, 0.0f,	6, 0, 6, 6);

	Constraints.constrain(this, new JPanel(),
		     2, 0, 1, 1, 
		     GridBagConstraints.HORIZONTAL,
		     GridBagConstraints.WEST,
		     1.0f, 0.0f, 
		     0, 0, 0, 0);
    }

    public
    void setPreviewEnabled(boolean enabled) {
	previewButton.setEnabled(enabled);
    }

    public
    void setResetEnabled(boolean enabled) {
	resetButton.setEnabled(enabled);
    }

    private
    void doPreview() {
	// Both panels are fetched together on the first preview, so this one null check covers
	// diskGraphic too.
	if (sliceSizePanel == null) {
	    sliceSizePanel = dialog.getSliceSizePanel();
	    diskGraphic = dialog.getDiskGraphic();
	}

	// If valid, call update on the disk graphic.
	if (sliceSizePanel.isSizeValid()) {
	    int startCyl = sliceSizePanel.getStartCyl();
	    int endCyl = sliceSizePanel.getEndCyl();
	    // Show the preview of the change.
	    diskGraphic.preview(startCyl, endCyl);
	    // Preview stays off until the dialog reports another edit; Reset can now undo this
	    // preview.
	    setPreviewEnabled(false);
	    setResetEnabled(true);
	} else {
	    // Show an informative error dialog.
	    DiskMgrException dme = new DiskMgrException("EXM_DM_GUI_PREVIEW");
	    // The error is parented to the dialog's frame so it appears over the dialog.
	    theApp.reportErrorException(dme, dialog.getParentFrame());
	}
    }

    private
    void doReset() {
	// Reset the state of the preview and reset button to disabled.
	setResetEnabled(false);
	// Both buttons end disabled until the next edit.
	setPreviewEnabled(false);

	// Reinitialize the start and end cylinder text fields.
	sliceSizePanel.initFields();

	// Reset the disk graphic to its original state.
	diskGraphic.reset();
    }

    private
    class ButtonListener implements ActionListener {
	public
	void actionPerformed(ActionEvent event) {
	    // One listener serves both buttons and dispatches on the event source.
	    if (event.getSource() == previewButton) {
		doPreview();
	    } else if (event.getSource() == resetButton) {
		doReset();
	    }
	}
    }
}
