package com.sun.admin.fsmgr.client.usage;

import com.sun.admin.cis.common.ActionString;
import com.sun.admin.cis.common.JMenuPlus;
import com.sun.admin.fsmgr.client.FsMgrActionsListener;
import com.sun.admin.fsmgr.client.VFsMgr;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * View menu for the usage node, plus the popup menu of the usage rows. The console sorts the
 * rows itself, so the menus only refresh the list; every item sends its action command to one
 * shared FsMgrActionsListener.
 */
public class UsageMenuBar extends JMenuBar {

	private JMenuPlus popupMenu;

	/**
	 * Creates a new UsageMenuBar.
	 */
	public UsageMenuBar(VFsMgr theApp, UsageContent content) {

		JMenuItem mi;
		ResourceBundle rb = theApp.getResourceBundle();
		ActionString ms;
		FsMgrActionsListener al = new FsMgrActionsListener(theApp);

		ms = new ActionString(rb, "ViewMenu");
		JMenu viewMenu = new JMenu(ms.getString());
		viewMenu.setMnemonic(ms.getMnemonic());

		ms = new ActionString(rb, "ViewRefresh");
		mi = new JMenuItem(ms.getString());
		AbstractButton ab = mi;
		viewMenu.add(mi);
		ab.setMnemonic(ms.getMnemonic());
		ab.setActionCommand(FsMgrActionsListener.REFRESH);
		ab.addActionListener(al);

		add(viewMenu);

		// The popup offers the refresh only.
		ms = new ActionString(rb, "ViewMenu");
		popupMenu = new JMenuPlus(ms.getString());
		ms = new ActionString(rb, "ViewRefresh");
		mi = new JMenuItem(ms.getString());
		popupMenu.add(mi);
		mi.setMnemonic(ms.getMnemonic());
		mi.setActionCommand(FsMgrActionsListener.REFRESH);
		mi.addActionListener(al);

		//
		// keep the minimum size from dropping below the preferred size
		//
		setMinimumSize(getPreferredSize());
	}

	/**
	 * The popup shown over the usage rows.
	 */
	public JPopupMenu getPopupMenu() {
		return popupMenu.getPopupMenu();
	}
}
