/*
 * Builds one shared help panel for the main window: a title bar with an icon, a heading and a
 * topics button sits above a browser panel that shows whatever URL addToHelpPanel is given.
 * instance() builds the panel on its first call and returns that same panel on every later call.
 * Pressing the topics button calls waitOn on the main frame, opens a help dialog, then calls
 * waitOff.
 */
package com.sun.admin.cis.client;

import com.sun.admin.cis.common.AdminCommonTools;
import com.sun.admin.cis.common.Constraints;
import com.sun.admin.cis.common.MainBrowserPanel;
import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.cis.common.UmbrellaConnection;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainHelpPanel extends JPanel implements ActionListener {

    protected JPanel titleBar;
    protected JLabel titleLbl;
    protected JLabel helpIconLbl;
    protected JButton helpTopicsBtn;
    protected MainBrowserPanel mainBrowserPanel; 
    IContext adminContext = AdminContext.instance();

    /**
     * Computed once, when the class is initialized, so UmbrellaConnection's shared instance must
     * already return a client comm by the time this class is first used.
     */
    private static final String imageDir = 
	UmbrellaConnection.sharedInstance().
	getClientComm().getImagePath()+
	"/cis/client/images/";
    
    private static final ImageIcon helpIcon = new ImageIcon(
	imageDir+"help.gif");

    private static MainHelpPanel mainHelpPanel;

    public void addToHelpPanel(URL url) {
	try {
	    // Any exception from setUrl is only logged, so callers get no sign that the page did not
	    // load.
	    mainBrowserPanel.setUrl(url);
	} catch(Exception e){
	    AdminCommonTools.CMN_HandleOutput("Exception: "+e);
	}
    }
    
    public static MainHelpPanel instance() {
	// Lazy creation: the constructor is private, so this is the only way to get the panel.
	if (mainHelpPanel == null) 
	    mainHelpPanel = new MainHelpPanel();
	
	return mainHelpPanel;
    }
    
    private MainHelpPanel() {
	//Setting the background color
	setBackground(SBConstants.getBackGroundColor());
	
	//Setting up the layout manager

	GridBagLayout gridbaglayout = new GridBagLayout();    
	this.setLayout (gridbaglayout);

	//Setup the title Bar Panel
	titleBar = new JPanel();
	titleBar.setBorder(BorderFactory.createEtchedBorder(Color.white,Color.white));
	// The same GridBagLayout object lays out both this panel and titleBar; it keeps constraints
	// per component, so the two sets do not clash.
	titleBar.setLayout(gridbaglayout);
	titleBar.setBackground(SBConstants.getBackGroundColor());

	Constraints.constrain(this, titleBar, 0, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

	//Create the helpIcon Label
	helpIconLbl = new JLabel(helpIcon);
	Constraints.constrain(titleBar, helpIconLbl, 0, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 3, 5, 0);

	//Create the title Label
	titleLbl = new JLabel(ResourceStrings.getString("UM_HelpTitle"));
	titleLbl.setBackground(SBConstants.getBackGroundColor());

	Constraints.constrain(titleBar, titleLbl, 1, 0, 1, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 3, 5, 5);

	//Create the helpTopicsBtn
	helpTopicsBtn = new JButton(ResourceStrings.getString("UM_HelpTopicsBtn"));
	helpTopicsBtn.setActionCommand("SHOW_HELP");
	helpTopicsBtn.addActionListener(this);
	Constraints.constrain(titleBar, helpTopicsBtn, 2, 0, 1, 1,
	    GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 5, 5);

	//Create the mainBrowserPanel
	mainBrowserPanel = new MainBrowserPanel();
	// Weights of 1.0 in both directions let the browser take all extra space, while the title bar
	// row (weighty 0.0) keeps its natural height.
	Constraints.constrain(this, mainBrowserPanel, 0, 1, 2, 1,
	    GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
    }
    
    public void actionPerformed(ActionEvent e) {
	// Only the topics button sets this command, so other action events are ignored.
	if (e.getActionCommand().equals("SHOW_HELP"))  {
	    AdminFrame.instance().waitOn();
	    new UMHelpDialog(AdminFrame.instance()).setVisible(true);
	    AdminFrame.instance().waitOff();	
	}
    }
}
