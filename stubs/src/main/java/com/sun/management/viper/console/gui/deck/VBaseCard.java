/*
 * Stand-in for the console host: the base of cards.
 */
package com.sun.management.viper.console.gui.deck;

import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * A panel with a title and string properties; changing either fires a
 * property change ("title", or the property's name).
 */
public class VBaseCard extends JPanel implements VCard {

    protected String title = null;
    private VDeckManager manager = null;
    private Hashtable properties = new Hashtable();

    public VBaseCard() {
	super();
    }

    /**
     * Build the card's widgets; the wizard calls it once, before the card
     * is first shown.
     */
    public void init() {
    }

    public void start() {
    }

    public boolean stop(boolean forward) {
	return true;
    }

    public void reset() {
    }

    public boolean isSubStep() {
	return false;
    }

    public VDeckManager getManager() {
	return manager;
    }

    public void setManager(VDeckManager manager) {
	this.manager = manager;
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	String old = this.title;
	this.title = title;
	firePropertyChange("title", old, title);
    }

    public void setProperty(String name, String value) {
	Object old = (value == null) ? properties.remove(name) :
	    properties.put(name, value);
	firePropertyChange(name, old, value);
    }

    public String getProperty(String name) {
	return (String) properties.get(name);
    }
}
