/*
 * Stand-in for the console host: holds the cards of a deck, shows one
 * at a time and knows which card follows and precedes which.
 */
package com.sun.management.viper.console.gui.deck;

import java.awt.CardLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Unless set otherwise, a card is followed by the card added after it;
 * an empty next key ends the deck at that card.
 */
public class VDeckManager {

    private Hashtable cards = new Hashtable();
    private Vector order = new Vector();
    private Hashtable next = new Hashtable();
    private Hashtable previous = new Hashtable();
    private String first = null;
    private String current = null;
    private CardLayout layout = new CardLayout();
    private JPanel deck = new JPanel(layout);

    /**
     * @return the panel showing the current card
     */
    public JPanel getDeck() {
	return deck;
    }

    public void addCard(String key, VCard card) {
	if (!cards.containsKey(key))
	    order.addElement(key);
	cards.put(key, card);
	card.setManager(this);
	if (card instanceof java.awt.Component)
	    deck.add((java.awt.Component) card, key);
	if (first == null)
	    first = key;
    }

    public VCard getCard(String key) {
	return (key == null) ? null : (VCard) cards.get(key);
    }

    public Vector getKeys() {
	return (Vector) order.clone();
    }

    public void setFirst(String key) {
	first = key;
    }

    public String getFirst() {
	return first;
    }

    public void setNext(String key, String nextKey) {
	next.put(key, nextKey == null ? "" : nextKey);
    }

    /**
     * @return the key of the card after a card, "" when it is the last
     */
    public String getNext(String key) {
	if (key == null)
	    return "";
	String n = (String) next.get(key);
	if (n != null)
	    return n;
	int i = order.indexOf(key);
	return (i >= 0 && i + 1 < order.size()) ?
	    (String) order.elementAt(i + 1) : "";
    }

    /**
     * Links two cards: previousKey comes before key, and key after previousKey.
     */
    public void setPrevious(String key, String previousKey) {
	previous.put(key, previousKey == null ? "" : previousKey);
	if (previousKey != null && previousKey.length() > 0)
	    next.put(previousKey, key);
    }

    /**
     * @return the key of the card before a card, "" when there is none
     */
    public String getPrevious(String key) {
	String p = (key == null) ? null : (String) previous.get(key);
	return (p == null) ? "" : p;
    }

    /**
     * @return the key of the card shown
     */
    public String getCurrent() {
	return current;
    }

    public VCard getCurrentCard() {
	return getCard(current);
    }

    /**
     * Show a card (without starting or stopping any).
     */
    public void show(String key) {
	if (!cards.containsKey(key))
	    return;
	current = key;
	layout.show(deck, key);
    }
}
