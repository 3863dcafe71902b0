package com.sun.admin.volmgr.client.wizards;

import com.sun.admin.volmgr.client.util.Util;
import com.sun.admin.volmgr.client.wizards.cards.ReviewCard;
import com.sun.management.viper.console.gui.deck.VCard;
import com.sun.management.viper.console.gui.wizard.VWizard;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.util.Hashtable;

/**
 * A wizard whose cards follow one another in the order they are added,
 * unless getNext picks another card; it ends on a ReviewCard, whose
 * commands Finish runs.
 */
public class SimpleVWizard extends VWizard {

    // keys of the cards added
    private Hashtable keys = new Hashtable();

    /**
     * @param titleKey resource key of the wizard's title
     */
    public SimpleVWizard(String titleKey) {
        super(Util.getResourceString(titleKey));
        setShowsSteps(false);
    }

    /**
     * Adds a card after those added before.
     *
     * @return the card's key
     */
    public String addCard(VWizardCard card) {
        String key = "card" + keys.size();

        keys.put(card, key);
        addCard(key, card);
        return key;
    }

    /**
     * The card to show after the current one, or null for the card added
     * after it.
     */
    public VWizardCard getNext(String currentKey) {
        return null;
    }

    public void moveForward() {
        String key = getManager().getCurrent();
        VWizardCard next = getNext(key);

        if (next != null)
            getManager().setNext(key, (String) keys.get(next));
        super.moveForward();
    }

    /**
     * Runs the commands of the review card shown; closes the wizard when
     * they all ran.
     */
    public void doFinish() {
        VCard card = getManager().getCurrentCard();

        if (card != null && !card.stop(true))
            return;
        if (card instanceof ReviewCard && !((ReviewCard) card).execute())
            return;
        super.doFinish();
    }
}
