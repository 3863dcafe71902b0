package com.sun.admin.cis.common;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;

public class MemberSelectorDialog extends AdminDialog {

    // Instance fields
    private MemberSelectorPanel selectorPanel;      // member selector panel
    private GenInfoPanel        infoPanel;          // info panel of the dialog

    // Constructors
    public MemberSelectorDialog(JFrame parent, Vector inItems, Vector outItems) {
	this(parent, new MemberSelectorPanel(inItems, outItems));
    }
    public MemberSelectorDialog(JFrame parent, MemberSelectorPanel memberSelectorPanel) {
	// Call super
	super(parent, "", true);

	selectorPanel = memberSelectorPanel;

        try {
            ResourceBundle.getBundle("com.sun.admin.cis.resources.ResourceBundle",
                  Locale.getDefault());
        } catch (Exception e) {
        }


        // get the info panel
	infoPanel = getInfoPanel();

	// Compute font height; the top inset is two lines of text.
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	Font myFont = selectorPanel.getFont();
	FontMetrics myMetrics = toolkit.getFontMetrics(myFont);
	// Line height of the selector's font sets the top inset below; a font height of 16 gives a
	// 32-pixel gap above the selector.
	int myHeight = myMetrics.getHeight();

        // Add the selector panel to rightPanel in standard dialog.
	Container rightPanel = getRightPanel();
	rightPanel.setLayout(new GridBagLayout());
	Constraints.constrain(rightPanel, selectorPanel, 
			      0, 0, 1, 1,		// Start in row 1
                              GridBagConstraints.BOTH,
			      GridBagConstraints.CENTER,
			      1.0, 1.0,
                              2 * myHeight, 5, 10, 5);

        // Remove the apply button
        getbuttonPanel().remove(getApplyBtn());

        // Add action listener for cancel, close the dialog
        JButton cancelBtn = getCancelBtn();
        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only disposes the dialog. Moves already made in the selector panel are
                // not undone, so its key vectors keep the changed order.
                dispose();
            }
        });

	// Pack and set size
	pack();
	this.setMySize(getSize());

	// Put dialog in center of screen.
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the dialog using its packed size; on a 1280-wide screen a 400-wide dialog gets x =
	// 640 - 200 = 440.
	this.setLocation(screenSize.width/2  - getSize().width/2, 
			 screenSize.height/2 - getSize().height/2); 
    }
    
    public MemberSelectorPanel getSelectorPanel() {
	return selectorPanel;
    }
    /**
     * This class adds no listener to OK; callers attach their own through this getter and read the
     * result from getSelectorPanel().
     */
    public JButton getOkButton() {
        return getOKBtn();
    }

    public void setDefaultFocusListener(FocusListener fl, boolean isNextTime) {
	infoPanel.setFocusListener(fl, isNextTime);
    }

    
}
