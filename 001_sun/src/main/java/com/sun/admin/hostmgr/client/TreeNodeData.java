/*
 * Holds the data behind one navigation tree node: a display name, the content panel and network
 * record it stands for, an icon, a help key and an optional preferred size. Every field is set
 * through the constructor or a plain setter and read back unchanged, and no value is checked or
 * derived.
 */
package com.sun.admin.hostmgr.client;

import com.sun.admin.hostmgr.common.NetworkData;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class TreeNodeData {

	private ContentPanel	contentPanel;
	private NetworkData		networkData;
	private ImageIcon		imageIcon;
	private String			name;
	private String          helpName;
    private Dimension       preferredSize;


	public TreeNodeData(String name,
						ContentPanel contentPanel,
						NetworkData networkData,
						ImageIcon    imageIcon,
						String		helpName) {

		this.name = name;
		this.contentPanel = contentPanel;
		this.networkData = networkData;
		this.imageIcon = imageIcon;
		this.helpName = helpName;
		// The preferred size starts as null, so getPreferredSize returns null until
		// setPreferredSize is called.
		this.preferredSize = null;		
	}

	public ContentPanel getContentPanel() {
		return contentPanel;
	}

	public void setContentPanel(ContentPanel contentPanel) {
		this.contentPanel = contentPanel;
	}

	public NetworkData getNetworkData() {
		return networkData;
	}

	public void setNetworkData(NetworkData networkData) {
		this.networkData = networkData;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	public void setImageIcon(ImageIcon imageIcon) {
		this.imageIcon = imageIcon;
	}

	public void setHelpName (String helpName) {
		this.helpName = helpName;
	}

	public String  getHelpName() {
		return helpName;
	}

	public void setPreferredSize(Dimension d) {
		this.preferredSize = d;
	}

	public Dimension getPreferredSize() {
		return this.preferredSize;
	}

	/**
	 * Returns the name, which may be null, so anything that shows this object through toString
	 * displays the node's name.
	 */
	public String toString() {
		return name;
	}

}
