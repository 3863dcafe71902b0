package com.sun.admin.volmgr.client.wizards.cards;

import com.sun.admin.cis.common.FlowArea;
import com.sun.admin.volmgr.client.util.HelpCache;
import com.sun.admin.volmgr.client.util.Util;
import com.sun.management.viper.console.gui.wizard.VWizardCard;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;

/**
 * A wizard card with a title, a help page and a header text above what
 * the subclass shows. Subclasses build their panel with initGUI once their
 * own fields are set, and fill it anew in refresh each time the card is
 * shown.
 */
public class SimpleVWizardCard extends VWizardCard {

    private String header;

    /**
     * @param title resource key of the title
     * @param helpFile name of the help page
     * @param header resource key of the header text
     */
    public SimpleVWizardCard(String title, String helpFile, String header) {
        setTitle(Util.getResourceString(title));
        setHelpHTML(HelpCache.getHelpText(helpFile));
        this.header = header;
    }

    /**
     * Builds the card from getMainPanel.
     */
    protected void initGUI() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(getMainPanel(), BorderLayout.CENTER);
    }

    /**
     * The header text; subclasses put their controls around it.
     */
    protected Component getMainPanel() {
        return new FlowArea(Util.getResourceString(header), 40);
    }

    /**
     * Fills the card with the values of the moment.
     */
    public void refresh() {}

    public void start() {
        setProperty("vwp.canmoveforward", "vwp.true");
        setProperty("vwp.canmovebackward", "vwp.true");
        setProperty("vwp.finishstate", "vwp.false");
        refresh();
    }

    public boolean stop(boolean saveData) {
        return true;
    }
}
