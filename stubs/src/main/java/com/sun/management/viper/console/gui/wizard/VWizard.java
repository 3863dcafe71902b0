/*
 * Stand-in for the console host: a wizard, a deck of cards the user
 * steps through with Back and Next and ends with Finish or Cancel.
 */
package com.sun.management.viper.console.gui.wizard;

import com.sun.management.viper.console.gui.VOptionPane;
import com.sun.management.viper.console.gui.deck.VBaseCard;
import com.sun.management.viper.console.gui.deck.VCard;
import com.sun.management.viper.console.gui.deck.VDeckManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Next stops the current card (stop(true)) and shows the next one; Back
 * stops it (stop(false)) and shows the card it was reached from.  A card
 * may link its next card only when it is left (in stop(true)); one that
 * says it can move forward and cannot finish is not taken for the last.
 * Finish calls doFinish, Cancel cancelWizard; both close the container
 * unless a subclass does otherwise.
 */
public class VWizard extends VOptionPane {

    private VDeckManager manager = new VDeckManager();
    private JLabel cardTitle = new JLabel();
    private JButton back = new JButton("< Back");
    private JButton next = new JButton("Next >");
    private JButton finish = new JButton("Finish");
    private JButton cancel = new JButton("Cancel");
    private DefaultListModel steps = new DefaultListModel();
    private JList stepList = new JList(steps);
    private JScrollPane stepScroll = new JScrollPane(stepList);
    private boolean showsSteps = true;
    private PropertyChangeListener cardListener;
    private Vector initialized = new Vector();

    public VWizard() {
	super();
	cardTitle.setFont(cardTitle.getFont().deriveFont(Font.BOLD));
	cardTitle.setBorder(BorderFactory.createEmptyBorder(4, 4, 8, 4));
	stepList.setEnabled(false);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(cardTitle, BorderLayout.NORTH);
	getContentPane().add(manager.getDeck(), BorderLayout.CENTER);
	getContentPane().add(stepScroll, BorderLayout.WEST);

	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(back);
	buttons.add(next);
	buttons.add(finish);
	buttons.add(cancel);
	getButtonPane().add(buttons, BorderLayout.CENTER);
	back.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		moveBackward();
	    }
	});
	next.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		moveForward();
	    }
	});
	finish.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		doFinish();
	    }
	});
	cancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		cancelWizard();
	    }
	});
	cardListener = new PropertyChangeListener() {
	    public void propertyChange(PropertyChangeEvent e) {
		if (e.getSource() != manager.getCurrentCard())
		    return;
		if (e.getPropertyName().equals("helpHTML"))
		    showHelp((VWizardCard) e.getSource());
		else if (e.getPropertyName().equals("title"))
		    cardTitle.setText((String) e.getNewValue());
		else
		    updateButtons();
	    }
	};
    }

    public VWizard(String title) {
	this();
	setTitle(title);
    }

    public VDeckManager getManager() {
	return manager;
    }

    public VCard getCard(String key) {
	return manager.getCard(key);
    }

    public void addCard(String key, VWizardCard card) {
	manager.addCard(key, card);
	card.setWizard(this);
	card.addPropertyChangeListener(cardListener);
    }

    public void setFirst(String key) {
	manager.setFirst(key);
    }

    /**
     * Show the list of steps beside the cards, or not.
     */
    public void setShowsSteps(boolean shows) {
	showsSteps = shows;
	stepScroll.setVisible(shows);
    }

    /**
     * Put the wizard into its dialog or window; closing that cancels.
     */
    public void setContainer(Container c) {
	super.setContainer(c);
	if (c instanceof Window) {
	    ((Window) c).addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    cancelWizard();
		}
	    });
	}
    }

    /**
     * Build every card not built yet (its init), then make the first card
     * the current one.
     */
    public void init() {
	initCards();
	if (manager.getCurrent() == null && manager.getFirst() != null)
	    manager.show(manager.getFirst());
	updateSteps();
	updateButtons();
    }

    private void initCards() {
	Vector keys = manager.getKeys();
	for (int i = 0; i < keys.size(); i++) {
	    VCard card = manager.getCard((String) keys.elementAt(i));
	    if (card instanceof VBaseCard && !initialized.contains(card)) {
		initialized.addElement(card);
		((VBaseCard) card).init();
	    }
	}
    }

    /**
     * Start the current card.
     */
    public void start() {
	init();
	VCard card = manager.getCurrentCard();
	if (card != null) {
	    card.start();
	    shown();
	}
    }

    /**
     * Set a property of the current card (see VWizardCard).
     */
    public void setProperty(String name, String value) {
	setDeckProperty(name, value);
    }

    public void setDeckProperty(String name, String value) {
	VCard card = manager.getCurrentCard();
	if (card == null)
	    card = manager.getCard(manager.getFirst());
	if (card instanceof VWizardCard)
	    ((VWizardCard) card).setProperty(name, value);
	updateButtons();
    }

    public void moveForward() {
	String key = manager.getCurrent();
	VCard card = manager.getCurrentCard();
	if (card == null || !card.stop(true))
	    return;
	String nextKey = manager.getNext(key);
	if (nextKey.length() == 0 || manager.getCard(nextKey) == null)
	    return;
	manager.setPrevious(nextKey, key);
	initCards();
	manager.show(nextKey);
	manager.getCard(nextKey).start();
	shown();
    }

    public void moveBackward() {
	String key = manager.getCurrent();
	VCard card = manager.getCurrentCard();
	if (card == null || !card.stop(false))
	    return;
	String prevKey = manager.getPrevious(key);
	if (prevKey.length() == 0 || manager.getCard(prevKey) == null)
	    return;
	manager.show(prevKey);
	manager.getCard(prevKey).start();
	shown();
    }

    /**
     * Finish pressed: close the wizard.  Subclasses do their work here.
     */
    public void doFinish() {
	closeContainer();
    }

    /**
     * Cancel pressed: close the wizard.
     */
    public void cancelWizard() {
	closeContainer();
    }

    private void shown() {
	VCard card = manager.getCurrentCard();
	cardTitle.setText(card.getTitle());
	if (card instanceof VWizardCard)
	    showHelp((VWizardCard) card);
	updateSteps();
	updateButtons();
    }

    private void showHelp(VWizardCard card) {
	if (card.getHelp() != null)
	    setHelpHTML(card.getHelp());
    }

    private void updateSteps() {
	if (!showsSteps)
	    return;
	steps.removeAllElements();
	Vector keys = manager.getKeys();
	int selected = -1;
	for (int i = 0; i < keys.size(); i++) {
	    VCard c = manager.getCard((String) keys.elementAt(i));
	    if (c.isSubStep())
		continue;
	    if (c == manager.getCurrentCard())
		selected = steps.size();
	    steps.addElement((steps.size() + 1) + ". " +
		(c.getTitle() == null ? "" : c.getTitle()));
	}
	stepList.setSelectedIndex(selected);
    }

    private void updateButtons() {
	String key = manager.getCurrent();
	VCard card = manager.getCurrentCard();
	String fwd = null, bwd = null, fin = null;
	if (card instanceof VWizardCard) {
	    VWizardCard w = (VWizardCard) card;
	    fwd = w.getProperty(VWizardCard.CAN_MOVE_FORWARD);
	    bwd = w.getProperty(VWizardCard.CAN_MOVE_BACKWARD);
	    fin = w.getProperty(VWizardCard.FINISH_STATE);
	}
	// a card that can move forward links its next card when left,
	// unless it can also finish (a review card)
	boolean last = manager.getNext(key).length() == 0 &&
	    (!VWizardCard.TRUE.equals(fwd) || VWizardCard.TRUE.equals(fin));
	back.setEnabled(card != null &&
	    manager.getPrevious(key).length() > 0 &&
	    !VWizardCard.FALSE.equals(bwd));
	next.setEnabled(card != null && !last &&
	    !VWizardCard.FALSE.equals(fwd));
	finish.setEnabled(card != null && (fin == null ? last :
	    VWizardCard.TRUE.equals(fin)));
    }
}
