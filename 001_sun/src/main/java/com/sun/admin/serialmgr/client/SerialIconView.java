/*
 * Shows serial ports as icons through an inner IconModel that the base view reads via
 * getIconModel. Every item gets the same icon, loaded once in the constructor, and is labelled and
 * sorted by its port name. The button width is read from the resource bundle once and then cached.
 * A double click fires an item-pressed event, then sends a "ViewProps" action to a new
 * SerialActionsListener.
 */
package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.serialmgr.common.SerialPortData;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 *
 * This class displays the serial ports as icons labeled with the port name.
 *
 */


public class SerialIconView extends AbstractIconView {


    class IconModel extends AbstractIconModel {
        /**
         * Stays 0 until getButtonWidth first succeeds with a positive value, and is then reused on
         * every call.
         */
        private int preferredWidth;

	public String getIconLabel(Object obj) {
	    SerialPortData sprtData = (SerialPortData) obj;
	    return sprtData.getPortName();
	}


	public ImageIcon getIcon(Object obj) {
	    return serialPortIcon;
	}
    
    
	public String getHelpName(Object obj){
	    return "starting";
	}


    	public int getButtonWidth() {
            if (preferredWidth > 0) 
                return preferredWidth;
    
	    ResourceBundle bundle = Main.getApp().getResourceBundle();
            int maxLabelWidth = 85;
            try {
                // A non-numeric bundle value falls back to 85. A parsed value of 0 or less is
                // returned but never served from the cache, so the bundle is read again on each
                // call.
                maxLabelWidth = Integer.parseInt(ResourceStrings.getString(bundle,"SerialIconButtonWidth"));
            } catch (NumberFormatException nfe) {
                maxLabelWidth = 85;
    	    }
            
    
            preferredWidth = maxLabelWidth;
	    return maxLabelWidth;
    	}


	/**
	 * Orders ports by String.compareTo on their names, which is case-sensitive, so "B" sorts
	 * before "a".
	 */
	public int compare(Object obj1, Object obj2) {
	    SerialPortData sprt1 = (SerialPortData) obj1;
	    SerialPortData sprt2 = (SerialPortData) obj2;
	    String label1 = getIconLabel(sprt1);
	    String label2 = getIconLabel(sprt2);
	    return label1.compareTo(label2);
	}


    }


    private ImageIcon serialPortIcon;

    private IconModel iconModel = new IconModel();



    public SerialIconView() {

        ResourceBundle bundle = Main.getApp().getResourceBundle();
	serialPortIcon = Main.getApp().loadImageIcon(ResourceStrings.getString(bundle, "LargePortGif"), "");
    }


    protected AbstractIconModel getIconModel(){
	return iconModel;
    }


    protected void onDoubleClick() {
        fireItemPressed(2);
        ActionEvent p_evt =
        new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED,
                        "ViewProps");
        SerialActionsListener al = new SerialActionsListener();
        al.actionPerformed(p_evt);
    }


    /**
     * The key returned here is the only entry in getAvailableSortAttributes.
     */
    public String getSortAttribute() {
        // Key of the attribute to sort by
        return "serialListPortName";
    }


    // Need to supply a list of sortable  attributes
    public Vector getAvailableSortAttributes() {
        Vector sortAttr = new Vector();
        sortAttr.addElement("serialListPortName");
        return sortAttr;
    }


}
