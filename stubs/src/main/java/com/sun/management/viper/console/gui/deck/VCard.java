/*
 * Stand-in for the console host: a card of a deck (a step of a wizard,
 * a sheet of a property dialog).
 */
package com.sun.management.viper.console.gui.deck;

public interface VCard {

    /** The card is about to be shown. */
    public void start();

    /**
     * The card is about to be left.
     *
     * @param forward true when moving on (or applying), false when going back
     * @return false to stay on the card
     */
    public boolean stop(boolean forward);

    /** Put the card back to its first state. */
    public void reset();

    /** @return true when the card is a sub-step (not counted as a step) */
    public boolean isSubStep();

    public VDeckManager getManager();

    public void setManager(VDeckManager manager);

    public String getTitle();
}
