package com.sun.admin.diskmgr.client;

import com.sun.admin.cis.common.Constraints;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JToolBar;

/**
 * Class SliceToolBar
 *
 * The tool bar of the slices of a disk, laid out as the disk tool bar:
 * a single row whose filler keeps later buttons to the right. The
 * actions on slices are in the slice menus.
 */
public class SliceToolBar extends JToolBar {

    public SliceToolBar(VDiskMgr theApp) {
	setLayout(new GridBagLayout());
	Dimension mm = new Dimension(1, 1);
	Constraints.constrain(this, new Box.Filler(mm, mm, mm), -1, 0, 0, 1,
	    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0,
	    0, 0, 0, 0);
    }
}
