/*
 * Shows a non-modal help browser with back, forward and contents buttons in a toolbar above a
 * MainBrowserPanel that displays the help pages. The page history is kept in vUrls, and currentPos
 * marks the entry on screen. MyLinkListener records each activated link in that history.
 * HelpBtnListener moves currentPos along the history and reloads the stored URL. Both handlers
 * enable or disable back and forward by comparing currentPos with the history length, and they run
 * between the frame's waitOn and waitOff calls. The constructor builds the layout, loads the
 * contents page as history entry zero and centres the dialog.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.MainBrowserPanel;
import com.sun.admin.cis.common.ResourceStrings;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class UMHelpDialog extends JDialog {

	protected JDialog umHelpDialog;

	protected JPanel contentPane1;

	protected JPanel helpTBar;

	protected JButton backBtn;

	protected JButton fwdBtn;

	protected JButton tocBtn;

	// used in forward/backward calculations
	int currentPos;
	MyLinkListener myLinkListener;

	/**
	 * Visited URLs in the order they were reached; the entry at currentPos is the page on screen,
	 * and entries after it are reachable with forward.
	 */
	Vector vUrls = new Vector();

	/**
	 * Shows a button's border only while the pointer is over the button and it is enabled, which
	 * gives the borderless toolbar buttons a hover highlight.
	 */
	static class BtnMouseListener extends MouseAdapter {
		private UMHelpDialog owner;

		JButton jb;

		public void mouseEntered(MouseEvent e) {
			jb = (JButton) (e.getComponent());
			if (jb.isEnabled()) {
				jb.setBorderPainted(true);
			}
		}

		public void mouseExited(MouseEvent e) {
		    jb = (JButton) (e.getComponent());
			jb.setBorderPainted(false);
		}

		BtnMouseListener(UMHelpDialog d) {
			this.owner = d;
			owner = d;
		}
	}

   class HelpBtnListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

            AdminFrame.instance().waitOn();

            try {

	            JButton btn =
					(JButton)e.getSource();

				// The button is identified by its icon description, which is compared with the
				// strings passed along with each icon in the constructor.
				ImageIcon ii = (ImageIcon)btn.getIcon();
				String desc = ii.getDescription();

			if (desc.compareTo("back") == 0) {
					if ((currentPos != 0) && (vUrls.size() > 0)) {
						// The link listener is detached while the stored URL loads, so a hyperlink
						// event raised during that load is not recorded as a new history entry; it
						// is reattached afterwards.
						editorPane.removeHyperlinkListener(myLinkListener);
						mainBrowserPanel.setUrl(((URL) (vUrls
								.elementAt(--currentPos))));
						editorPane.addHyperlinkListener(myLinkListener);
					}
					// Example: with three pages at position one, back moves to position zero,
					// which disables back; zero is below the last index, two, so forward is
					// enabled.
					if (currentPos == 0) {
						backBtn.setEnabled(false);
					}
					if (currentPos < (vUrls.size() - 1)) {
						fwdBtn.setEnabled(true);
					}
				} else if( desc.compareTo("forward") == 0 ) {
					// Forward is enabled only while currentPos is below the last index, so the
					// increment stays in range; reaching the last index disables forward, and back
					// is enabled after any forward step.
					if (vUrls.size() > 1) {
						editorPane.removeHyperlinkListener(myLinkListener);
						mainBrowserPanel.setUrl(((URL) (vUrls
								.elementAt(++currentPos))));
						editorPane.addHyperlinkListener(myLinkListener);
					}
					if (currentPos == (vUrls.size() - 1)) {
						fwdBtn.setEnabled(false);
					}
					backBtn.setEnabled(true);
				} else if (desc.compareTo("toc") == 0) {
					// The contents page is loaded without being added to vUrls, so back and
					// forward still step only through the recorded pages.
					URL url = null;
					try {
						String temp = AdminFrame.instance().getHelpUrl(
													SBConstants.getUMBHelpLocation(),
													"help_topics.html");
						url = new URL(temp);
						mainBrowserPanel.setUrl(url);
					} catch (Exception excp) {
						AdminCommonTools.CMN_HandleOutput("Exception: " + excp);
					}
				} else {
					AdminCommonTools.CMN_HandleOutput("Button not handled");
				}
			} catch (Exception ex) {
				// A failure is printed and then falls through, so waitOff below still runs.
				ex.printStackTrace();
			}
			AdminFrame.instance().waitOff();
		}
	}

	static class EscapeKeyListener extends KeyAdapter {
		private UMHelpDialog owner;

		public void keyPressed(KeyEvent ke) {
			if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
				owner.umHelpDialog.dispose();
		}

		EscapeKeyListener(UMHelpDialog d) {
			this.owner = d;
			owner = d;
		}

	}

   /**
    * Read when the instance is created, before the constructor body runs, and used to size the
    * dialog.
    */
   protected Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

   public JEditorPane editorPane;
   protected MainBrowserPanel mainBrowserPanel;

  class MyLinkListener implements HyperlinkListener {
	  public void hyperlinkUpdate(HyperlinkEvent e) {
		  if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			  AdminFrame.instance().waitOn();

			  // Inserting after currentPos and then cutting the vector to currentPos + 1 drops
			  // every page that was ahead of the old position. Example: history A, B, C at
			  // position one; activating D gives A, B, D, C, then A, B, D at position two, and
			  // forward is disabled.
			  vUrls.insertElementAt(e.getURL(), ++currentPos);
			  AdminCommonTools.CMN_HandleOutput("Vector size after insert ="
					  + vUrls.size());
			  AdminCommonTools.CMN_HandleOutput("currentPos after insert ="
					  + currentPos);
			  vUrls.setSize(currentPos + 1);
			  AdminCommonTools.CMN_HandleOutput("Vector size reset to ="
					  + vUrls.size());

			backBtn.setEnabled(true);
			if (currentPos == (vUrls.size() - 1)) { // we just went forward to
													// the end
				fwdBtn.setEnabled(false);
			}

			AdminFrame.instance().waitOff();
		}
	}
}


	public UMHelpDialog (JFrame frame) {

	    super(frame, false);

		umHelpDialog = this; // for anonymous inner classes
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		umHelpDialog.setBackground(SBConstants.getBackGroundColor());


		umHelpDialog.setTitle(ResourceStrings.getString
								("UM_Help_Dialog_Title"));

		// half the screen wide, two thirds of the screen high
		Dimension size = new Dimension((int)(0.5 * screenSize.width),
										(int)(0.66 * screenSize.height));
		// On a 1280 by 1024 screen this gives a 640 by 675 dialog.
		umHelpDialog.setSize(size);

		GridBagLayout gb = new GridBagLayout();

		contentPane1 = (JPanel) umHelpDialog.getContentPane();
		contentPane1.setLayout(gb);


		// Setup to place the toolbar.
		helpTBar = new JPanel();
		// The toolbar panel shares the same GridBagLayout instance with the content pane.
		helpTBar.setLayout(gb);
		// The toolbar takes row zero, stretching across the width but taking no extra height.
		Constraints.constrain(contentPane1, helpTBar, 0,0,1,1,
							  GridBagConstraints.HORIZONTAL,
							  GridBagConstraints.WEST, 1.0, 0.0, 0,0,0,0);

		// Back button
		backBtn =  new JButton(ResourceStrings.getString
			   		("UM_Help_Back"),
					AdminFrame.instance().createImageIcon("back_temp.gif", "back"));
		setUpButton(backBtn,
					ResourceStrings.getString("UM_Help_Back_tt"));
		// Back and forward start disabled because the history holds at most the first page.
		backBtn.setEnabled(false);
		Constraints.constrain(helpTBar, backBtn, 0,0,1,1,0,
						  GridBagConstraints.WEST, 0.0, 0.0, 5,5,5,5);

		// Forward button
		fwdBtn =  new JButton(ResourceStrings.getString
			   		("UM_Help_Forward"),
					AdminFrame.instance().createImageIcon("forward_temp.gif", "forward"));
		setUpButton(fwdBtn,
					ResourceStrings.getString("UM_Help_Forward_tt"));
		fwdBtn.setEnabled(false);
		Constraints.constrain(helpTBar, fwdBtn, 1,0,1,1,0,
						  GridBagConstraints.WEST, 0.0, 0.0, 5,5,5,5);

		// Table of Contents button

		tocBtn = new JButton(ResourceStrings.getString
			   		("UM_Help_TOC"),
					AdminFrame.instance().createImageIcon("toc_temp.gif", "toc" ));

		setUpButton(tocBtn,
					ResourceStrings.getString("UM_Help_TOC_tt"));

		Constraints.constrain(helpTBar, tocBtn, 2,0,1,1,0,
						  GridBagConstraints.WEST, 0.0, 0.0, 5,5,5,5);

		// To keep the buttons together to the upper left.
		JPanel lilnPanel = new JPanel();
		Constraints.constrain(helpTBar, lilnPanel, 3,0,1,1,
							  GridBagConstraints.HORIZONTAL,
							  GridBagConstraints.WEST, 1.0, 0.0, 0,0,0,0);

		// Setup to place the whole thing!
		mainBrowserPanel = new MainBrowserPanel( ) ;

		// The browser panel takes row one and all the remaining space in both directions.
		Constraints.constrain(contentPane1, mainBrowserPanel, 0,1,1,1,
							  GridBagConstraints.BOTH,
							  GridBagConstraints.WEST, 1.0, 1.0, 0,0,0,0);

		editorPane = mainBrowserPanel.getJEditorPane();

		myLinkListener = new MyLinkListener();
		editorPane.addHyperlinkListener(myLinkListener);

		URL url = null;
		try {
			String temp = AdminFrame.instance().getHelpUrl(
														SBConstants.getUMBHelpLocation(),
														"help_topics.html");
			url = new URL(temp);
			mainBrowserPanel.setUrl(url);
			// The first page becomes history entry zero, which matches currentPos's default of
			// zero; if loading fails, the history stays empty.
			vUrls.addElement(url);
		} catch (Exception excp) {
			AdminCommonTools.CMN_HandleOutput("Exception: " + excp);
		}

		Dimension screenSize =
						Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog on the screen: a 640 by 675 dialog on a 1280 by 1024 screen lands at
		// 320, 175.
		setLocation(screenSize.width / 2 - getSize().width / 2,
					screenSize.height / 2 - getSize().height / 2);

		umHelpDialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					umHelpDialog.dispose();
				}
			});

		// Escape closes the dialog when key events reach the dialog itself.
		umHelpDialog.addKeyListener(new EscapeKeyListener(this));
	}


	/**
	 * Places the button's text below its centred icon, sets the tooltip, and removes the border,
	 * focus ring and margin. It then attaches a new hover listener and a new click listener to the
	 * button.
	 */
	private void setUpButton (JButton jb, String description) {

		jb.setHorizontalTextPosition(SwingConstants.CENTER);
		jb.setVerticalTextPosition(SwingConstants.BOTTOM);
		jb.setHorizontalAlignment(SwingConstants.CENTER);
		jb.setVerticalAlignment(SwingConstants.BOTTOM);
		jb.setToolTipText(description);
		jb.setBorderPainted(false);
		jb.setFocusPainted(false);
		jb.setMargin(new Insets(0, 0, 0, 0));

		// mouse listener for hi-lite
		jb.addMouseListener( new BtnMouseListener(this));
        // action listener
		jb.addActionListener( new HelpBtnListener());

	} // end of setUpButton

} // end of main UMHelpDialog
