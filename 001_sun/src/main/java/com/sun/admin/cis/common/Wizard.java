package com.sun.admin.cis.common;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Modal step-by-step dialog. Steps run in the order added. One branching step can split the run
 * into numbered paths of substeps, and afterwards the run rejoins the main list. Each step's
 * description is also its card name and its list entry, so descriptions must be unique. With a
 * duplicate, the wrong card would be shown or the wrong entry selected.
 */
public class Wizard extends JDialog {
    boolean forwardEnabled = false;
    boolean finishVisible = false;
    WizButtonPanel buttonPanel;
    WizContentsPanel contentsPanel;
    WizStepPanel stepPanel;
    Vector steps;
    Vector[] branchingSteps;
    int subStepNumber;
    int pathNumber;
    boolean usingBranches = false;
    WizardStep activeStep;
    int stepNumber;
    Vector listeners;
    String basedir = "";

    /**
     * EscKeyListener is a seperate listener class to support execution of
     * the cancel callback using the esc key.
     */
    protected class EscKeyListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Clicking the real button routes Esc through ButtonAdaptor, so button listeners see
            // CANCEL just as for a mouse click.
            buttonPanel.cancelButton.requestFocus();
            buttonPanel.cancelButton.doClick();
        }

    }

    /**
     * EnterKeyListener is a seperate listener class to support execution of
     * the default action (ie. next, finish) using the enter key.
     */
    protected class EnterKeyListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // On the last step, Enter finishes directly once Finish is enabled. Otherwise it acts
            // only when Next is enabled, so it cannot skip a step that has not allowed moving on.
            if (finishVisible) {
                if (buttonPanel.finishButton.isEnabled()) {
                    doFinish();
                }
            } else if (buttonPanel.isForwardEnabled()) {
                onEnterKey();
            }
        }

    }

    /**
     * Construct new Wizard with the given title
     */
    public Wizard(Frame owner, String title) {
        super(owner, title, true);

        doStartup();
    }

    public Wizard(Frame owner, String title, String base_dir) {
        super(owner, title, true);

        basedir = base_dir;
        // The result ends in a separator so that image names can be appended directly. For
        // example, "/opt" becomes "/opt/cis/common/images/" on a '/' system.
        basedir = basedir.concat(File.separator + "cis"
                + File.separator + "common"
                + File.separator + "images"
                + File.separator);
        doStartup();
    }


    /**
     * Do the initial layout
     */
    private void doStartup() {

        getContentPane().setLayout(new BorderLayout());

        // create the step collection
        steps = new Vector();

        // create the listener collection
        listeners = new Vector();

        // create the button panel
        buttonPanel = new WizButtonPanel(this);

        // the button panel is always on the bottom
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // setup the center with the contents list (west) and the step pane (center)
        JPanel p1 = new JPanel(new BorderLayout());

        // create the escape key listener and register it
        EscKeyListener escstroke = new EscKeyListener();
        EnterKeyListener enterstroke = new EnterKeyListener();

        // The binding fires on key release while any part of the window has focus, not only this
        // panel.
        p1.registerKeyboardAction(escstroke,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // create the enter key listener and register it
        p1.registerKeyboardAction(enterstroke,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // the step contents panel is on the left
        contentsPanel = new WizContentsPanel(this);

        JPanel cpanel = new JPanel();

        cpanel.setLayout(new BorderLayout());
        cpanel.setBackground(Color.white);
        cpanel.add(contentsPanel, BorderLayout.CENTER);

        p1.add(cpanel, BorderLayout.WEST);

        // the step panel takes everything left over
        stepPanel = new WizStepPanel(this);

        p1.add(stepPanel, BorderLayout.CENTER);

        // add the center panel
        getContentPane().add(p1, BorderLayout.CENTER);

        // setup all the action listeners
        buttonPanel.addWizButtonListener(new WizButtonListener() {

            public void buttonPressed(int button) {
                switch (button) {
                    case WizButtonPanel.BACK:
                        showPreviousStep();
                        break;
                    case WizButtonPanel.NEXT:
                        showNextStep();
                        break;
                    case WizButtonPanel.CANCEL:
                        doCancel();
                        break;
                    case WizButtonPanel.FINISH:
                        // Disabled before notifying listeners so that a second click cannot fire
                        // "finished" twice.
                        buttonPanel.setFinishEnabled(false);

                        doFinish();
                        break;
                }
            }
        });

    }

    /**
     * Respond to explicit calls to setVisible()
     */
    public void setVisible(boolean visible) {
        /*
         * Enforce a minimum size and prevent
         * users from resizing the wizard
         */
        if (visible) {
            // pack() first so the preferred size is known. The window is then at least 600x425 and
            // grows only when the content needs more. For example, a packed size of 700x300
            // becomes 700x425.
            pack();

            Dimension d = getSize();
            int width = 600;
            int height = 425;

            if (d.width > width) {
                width = d.width;
            }

            if (d.height > height) {
                height = d.height;
            }

            d = new Dimension(width, height);

            setSize(d);
        }

        invalidate();
        validate();
        repaint();
        // Resizing is always turned off, even when hiding.
        setResizable(false);
        super.setVisible(visible);
    }

    /**
     * Add a new step to the wizard.
     */
    public void addStep(WizardStep s) {
        // add the step to the collection
        steps.addElement(s);

        // add the step to the contents list
        contentsPanel.addStep(s);

        // add the step to the step pane
        stepPanel.addStep(s);
    }

    /**
     * Add a new branching step to the wizard.
     */
    public void addBranchingStep(WizardStep s, int branches) {

        // here, the branches do not include the original step
        branchingSteps = new Vector[branches + 1];

        // create branches + 1 separate paths
        for (int n = 0; n < branches + 1; n++) {
            branchingSteps[n] = new Vector();
            branchingSteps[n].addElement(s);
        }
        steps.addElement(s);

        // add the step to the contents list
        contentsPanel.addStep(s);

        // add the step to the step pane
        stepPanel.addStep(s);
    }

    /**
     * Add substeps to the branching steps. First add the substeps,
     * then add the next original step or branching step
     */
    public void addSubStep(WizardStep s, int path) {
        // addBranchingStep must have been called first, and path must be in 0..branches. Substeps
        // go only to the card panel, not to the contents list.
        branchingSteps[path].addElement(s);

        stepPanel.addStep(s);
    }

    /**
     * Set the branching path
     */
    public void setBranchPath(int n) {
        usingBranches = true;
        pathNumber = n;

        // 0 is the branching step itself, not its first substep.
        subStepNumber = 0;
    }

    /**
     * Get the current panel
     */
    public WizardStep getCurrentStep() {
        return activeStep;
    }

    /**
     * Show a step by the object reference.
     */
    private boolean showStep(WizardStep s, int direction) {
        // ask the current step whether it can be left
        if ((activeStep != null) &&
                (activeStep.setInactive(direction) == false)) {
            return false;
        }
        activeStep = s;
        stepPanel.showStep(activeStep);

        if (usingBranches == false) {
            // show the step in the list
            contentsPanel.showStep(s);

            // first step disables back and next / goes to normal mode
            if (s == steps.firstElement()) {
                buttonPanel.showFirst();
            } // last step goes to finish mode
            else if (s == steps.lastElement()) {
                buttonPanel.showLast();
            } // everything else is normal (next / back)
            else {
                buttonPanel.showMiddle();
            }
        } else {
            buttonPanel.showMiddle();
        }

        // notify the step
        activeStep.setActive(direction);

        return true;
    }

    /**
     * Show a step by index number
     */
    private boolean showStep(int n, int direction)
            throws ArrayIndexOutOfBoundsException {

        WizardStep s;

        // Outside branch mode the index is into steps, inside it into the current path. An
        // out-of-range index throws here, before any step is touched, and the callers rely on that
        // to roll back.
        if (usingBranches == false) {
            s = (WizardStep) steps.elementAt(n);
        } else {
            s = (WizardStep) branchingSteps[pathNumber].elementAt(n);
        }

        return showStep(s, direction);
    }

    /**
     * Show the first step.  Should be called after all calls to addStep()
     */
    public void showFirstStep() {
        // With no steps, index 0 throws ArrayIndexOutOfBoundsException, which is not caught here.
        stepNumber = 0;

        showStep(stepNumber, WizardStep.FORWARD);
    }

    /**
     * Show the next step.
     */
    public void showNextStep() {
        if (usingBranches == false) {
            // Advance first and roll back on refusal or on running off the end, so that stepNumber
            // always matches the step actually shown.
            ++stepNumber;

            try {
                if (!showStep(stepNumber, WizardStep.FORWARD)) {
                    // reset back to old step
                    --stepNumber;
                }
            } catch (ArrayIndexOutOfBoundsException anbe) {
                --stepNumber;
            }
        } else {
            // Index 0 of every path is the branching step itself, so the first Next after
            // setBranchPath shows substep 1.
            ++subStepNumber;

            try {
                if (!showStep(subStepNumber, WizardStep.FORWARD)) {
                    // reset back to old step
                    --subStepNumber;
                }
            } catch (ArrayIndexOutOfBoundsException anbe) {
                // end of the branch, continue with the main steps
                usingBranches = false;
                // Past the last substep of the path, so advance the main list past the branching
                // step. stepNumber still holds the branching step's index at this point.
                try {
                    ++stepNumber;

                    if (!showStep(stepNumber, WizardStep.FORWARD)) {
                        // reset back to old step
                        --stepNumber;
                        // The main step refused, so stay on the last substep. This restores branch
                        // mode and moves subStepNumber back onto the substep that is still shown.
                        usingBranches = true;

                        // readjust substep
                        --subStepNumber;
                    }
                } catch (ArrayIndexOutOfBoundsException anbe2) {
                    // reset back to old step
                    --stepNumber;
                }
            }
        }
    }

    /**
     * Show the previous step.
     */
    public void showPreviousStep() {
        // Leaving the last step means Enter must go back to the Next behaviour.
        finishVisible = false;

        if (usingBranches == false) {
            --stepNumber;

            try {
                if (!showStep(stepNumber, WizardStep.BACKWARD)) {
                    ++stepNumber;
                }
            } catch (ArrayIndexOutOfBoundsException anbe) {
                ++stepNumber;
            }
        } else {
            --subStepNumber;

            try {
                if (!showStep(subStepNumber, WizardStep.BACKWARD)) {
                    ++subStepNumber;
                }
            } catch (ArrayIndexOutOfBoundsException anbe) {
                // start of the branch, go back to the main steps
                usingBranches = false;
                // Stepping back from index 0 of the path leaves the branch and shows the main step
                // before the branching step. If that step is refused, branch mode and index 0 of
                // the path are restored.
                try {
                    --stepNumber;
                    if (!showStep(stepNumber, WizardStep.BACKWARD)) {
                        ++stepNumber;
                        usingBranches = true;
                        ++subStepNumber;
                    }
                } catch (ArrayIndexOutOfBoundsException anbe2) {
                    ++stepNumber;
                }
            }
        }
    }

    /**
     * Show the last step
     */
    public void showLastStep() {
        // With no steps this is -1, and showStep throws ArrayIndexOutOfBoundsException.
        int oldStepNumber = stepNumber;
        boolean oldFinishVisible = finishVisible;
        stepNumber = steps.size() - 1;

        // Set before showing so that Enter finishes right away on the last step.
        finishVisible = true;

        if (!showStep(stepNumber, WizardStep.FORWARD)) {
            stepNumber = oldStepNumber;
            finishVisible = oldFinishVisible;
        }
    }

    /**
     * Set the forward button to be enabled
     */
    public void setForwardEnabled(boolean b) {
        buttonPanel.setForwardEnabled(b);
    }

    /**
     * Set the finish button to be enabled
     */
    public void setFinishEnabled(boolean b) {
        buttonPanel.setFinishEnabled(b);
    }

    /**
     * Do the cancel
     */
    public void doCancel() {
        // notify listeners
        fireActionPerformed("cancelled");

        // close the ui
        dispose();
    }

    /**
     * Do the finish
     */
    public void doFinish() {
        // notify listeners
        fireActionPerformed("finished");

        // close up shop
        dispose();
    }


    /**
     * create a non-editable wrapping text area
     */
    public static JComponent createTextArea(String text,
                                            int rows,
                                            int columns) {
        FlowArea ta = new FlowArea(text, columns);

        // Sized to its preferred size before wrapping. The other overload leaves the size to the
        // layout.
        ta.setSize(ta.getPreferredSize());

        JComponent sp = new JScrollPane(ta,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        sp.setBorder(BorderFactory.createEmptyBorder());

        return sp;
    }

    public static JComponent createTextArea(String text, int columns) {
        FlowArea ta = new FlowArea(text, columns);

        JComponent sp = new JScrollPane(ta,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        sp.setBorder(BorderFactory.createEmptyBorder());

        return sp;
    }


    /**
     * Add a listener
     */
    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    /**
     * Remove a listener
     */
    public void removeActionListener(ActionListener l) {
        listeners.removeElement(l);
    }

    /**
     * Fire a new event
     */
    protected void fireActionPerformed(String command) {
        ActionEvent e = new ActionEvent(this,
                ActionEvent.ACTION_PERFORMED,
                command);

        // Listeners are called in the order they were added, and all receive the same event
        // object.
        Enumeration e1 = listeners.elements();

        while (e1.hasMoreElements()) {
            ((ActionListener) e1.nextElement()).actionPerformed(e);
        }
    }

    // WizButtonPanel class
    static class WizButtonPanel extends JPanel {
        JButton backButton;
        JButton forwardButton;
        JButton cancelButton;
        JButton finishButton;
        // GUI components for the "selector" modes
        JButton backButton2;
        /**
         * Second set of back and cancel buttons for the "finish" card. One component cannot sit in
         * two cards.
         */
        JButton cancelButton2;
        // a list of action listeners
        Vector listeners;
        // the internal action listener
        ButtonAdaptor adaptor;
        // panel to hold the buttons
        JPanel innerPanel;
        Wizard wizard;

        // constants to help out
        final static int BACK = 0;
        final static int NEXT = 1;
        final static int CANCEL = 2;
        /**
         * The values are only compared, never used as indexes, so the gap after CANCEL does not
         * matter.
         */
        final static int FINISH = 4;

        // the action listener class
        class ButtonAdaptor implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                // An unknown source is passed on as -1. The wizard's switch ignores it.
                int newvalue = -1;
                Object source = e.getSource();

                if (source == backButton || source == backButton2) {
                    newvalue = BACK;
                } else if (source == forwardButton) {
                    newvalue = NEXT;
                } else if (source == cancelButton || source == cancelButton2) {
                    newvalue = CANCEL;
                } else if (source == finishButton) {
                    newvalue = FINISH;
                }

                // notify the listeners
                Enumeration e1 = listeners.elements();

                while (e1.hasMoreElements()) {
                    ((WizButtonListener) e1.nextElement()).buttonPressed(newvalue);
                }
            }
        }

        private void setUpButton(JButton b, String s) {
            b.setToolTipText(s);
            b.setBorderPainted(true);
            b.setFocusPainted(false);
            b.setMargin(new Insets(0, 2, 0, 2));
        }

        public WizButtonPanel(Wizard wiz) {
            wizard = wiz;
            setBorder(new EtchedBorder());

            // right justify the components
            setLayout(new FlowLayout(FlowLayout.RIGHT));

            // create an inner panel to hold both modes
            innerPanel = new JPanel(new CardLayout());

            // create the adaptor
            adaptor = new ButtonAdaptor();

            // create the listeners collection
            listeners = new Vector();

            // create normal mode components
            String backstr = ResourceStrings.getString("back_button");
            // An empty basedir means text buttons. Otherwise the buttons use icons from basedir,
            // and the label text becomes the tooltip and icon description.
            if (wizard.basedir.equals("")) {
                backButton = new JButton(ResourceStrings.getString("back_button"));
                backButton2 = new JButton(ResourceStrings.getString("back_button"));
            } else {
                String bdir = new String(wizard.basedir);
                bdir = bdir.concat("back.gif");

                ImageIcon ii = new ImageIcon(bdir, backstr);

                backButton = new JButton(ii);
                setUpButton(backButton, backstr);
                // Both back buttons share one icon instance.
                backButton2 = new JButton(ii);
                setUpButton(backButton2, backstr);
            }

            backButton.addActionListener(adaptor);
            backButton2.addActionListener(adaptor);
            backButton.setAlignmentY(Component.CENTER_ALIGNMENT);
            backButton2.setAlignmentY(Component.CENTER_ALIGNMENT);

            String nextstr = ResourceStrings.getString("next_button");
            if (wizard.basedir.equals("")) {
                forwardButton = new JButton(ResourceStrings.getString("next_button"));
            } else {
                String bdir = new String(wizard.basedir);
                bdir = bdir.concat("forward.gif");

                ImageIcon ii = new ImageIcon(bdir, nextstr);

                forwardButton = new JButton(ii);
                setUpButton(forwardButton, nextstr);
            }

            forwardButton.addActionListener(adaptor);
            forwardButton.setAlignmentY(Component.CENTER_ALIGNMENT);

            finishButton = new JButton(ResourceStrings.getString("finish_button"));
            finishButton.addActionListener(adaptor);
            finishButton.setAlignmentY(Component.CENTER_ALIGNMENT);

            cancelButton = new JButton(ResourceStrings.getString("cancel_button"));
            cancelButton.addActionListener(adaptor);
            cancelButton.setAlignmentY(Component.CENTER_ALIGNMENT);

            cancelButton2 = new JButton(ResourceStrings.getString("cancel_button"));
            cancelButton2.addActionListener(adaptor);
            cancelButton2.setAlignmentY(Component.CENTER_ALIGNMENT);

            Box p1 = Box.createHorizontalBox();

            p1.add(Box.createHorizontalGlue());
            p1.add(backButton);
            p1.add(Box.createHorizontalStrut(5));
            p1.add(forwardButton);
            p1.add(Box.createHorizontalStrut(5));
            p1.add(cancelButton);
            p1.add(Box.createHorizontalStrut(5));

            // Card names "normal" and "finish" are the keys used by showFirst, showLast and
            // showMiddle.
            innerPanel.add(p1, "normal");

            // create finish mode
            Box p2 = Box.createHorizontalBox();
            p2.add(Box.createHorizontalGlue());
            p2.add(backButton2);
            p2.add(Box.createHorizontalStrut(5));
            p2.add(finishButton);
            p2.add(Box.createHorizontalStrut(5));
            p2.add(cancelButton2);
            p2.add(Box.createHorizontalStrut(5));

            innerPanel.add(p2, "finish");

            // add the card panel
            add(innerPanel);
        }


        // switch the buttons to front mode
        public void showFirst() {
            // disable previous
            backButton.setEnabled(false);

            // disable forward button
            setForwardEnabled(false);

            // show the inner panel
            ((CardLayout) innerPanel.getLayout()).show(innerPanel, "normal");
        }

        // switch the buttons to finish mode
        public void showLast() {
            // enable previous
            backButton.setEnabled(true);

            // mark finish as visible; the finish button starts disabled
            wizard.finishVisible = true;
            // The finish button starts disabled. The step must enable it through
            // Wizard.setFinishEnabled.
            setFinishEnabled(false);

            // show the inner panel
            ((CardLayout) innerPanel.getLayout()).show(innerPanel, "finish");
        }

        // switch to the middle mode buttons
        public void showMiddle() {
            backButton.setEnabled(true);

            // disable forward button (will be enabled by step)
            setForwardEnabled(false);

            // show the inner panel
            ((CardLayout) innerPanel.getLayout()).show(innerPanel, "normal");
        }

        // enable/disable the next button
        public void setForwardEnabled(boolean b) {
            forwardButton.setEnabled(b);
            // Mirrored on the wizard so that the Enter key can check it without asking the button.
            wizard.forwardEnabled = b;
        }

        public boolean isForwardEnabled() {
            return wizard.forwardEnabled;
        }

        // enable/disable the finish button
        public void setFinishEnabled(boolean b) {
            finishButton.setEnabled(b);

            // if enabled, reset the focus
            if (b) {
                // Focus moves to Finish so that Enter or Space on the focused button finishes.
                finishButton.requestFocus();
            }
        }

        // add a listener
        public void addWizButtonListener(WizButtonListener l) {
            listeners.addElement(l);
        }

        // remove a listener
        public void removeWizButtonListener(WizButtonListener l) {
            listeners.removeElement(l);
        }
    }

    // contents panel for the wizard
    static class WizContentsPanel extends JPanel {
        JList contentsList;
        ContentsModel model;
        ContentsSelectionModel selectionModel;
        Wizard wizard;

        // contents list model
        static class ContentsModel extends AbstractListModel {
            Vector data;
            WizContentsPanel contentsPanel;

            public ContentsModel(WizContentsPanel p) {
                contentsPanel = p;

                data = new Vector();
            }

            public Object getElementAt(int index) {
                return data.elementAt(index);
            }

            public int getSize() {
                return data.size();
            }


            public void addItem(String text) {
                data.addElement(text);

                // The new item is always last. For example, a third item fires an interval of
                // 2..2.
                fireIntervalAdded(this, data.size() - 1,
                        data.size() - 1);
            }
        }

        // renderer for the contents list
        class ContentsRenderer
                implements ListCellRenderer {
            NumberFormat nf;

            public ContentsRenderer() {
                nf = NumberFormat.getInstance();
            }

            public Component getListCellRendererComponent(JList list,
                                                          Object value,
                                                          int index,
                                                          boolean isSelected,
                                                          boolean cellHasFocus) {

                // get the number
                JComponent num = new JLabel(nf.format(index + 1));
                num.setForeground(Color.black);
                num.setAlignmentY(Component.TOP_ALIGNMENT);

                // create a text area
                JComponent textpane = Wizard.createTextArea((String) value, 2, 14);

                textpane.setAlignmentY(Component.TOP_ALIGNMENT);

                JPanel panel = new JPanel();

                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                panel.add(num);
                panel.add(Box.createHorizontalStrut(5));
                panel.add(textpane);

                panel.setBackground(list.getSelectionBackground());
                // Opaque only when selected, so the selection background shows just behind the
                // current step.
                panel.setOpaque(isSelected);

                return panel;
            }
        }

        // a list selection model that disables selection by changing the enable state
        static class ContentsSelectionModel
                extends DefaultListSelectionModel {

            WizContentsPanel contentsPanel;
            boolean enabled;


            /**
             * All selection changes, including index shifts from inserts and removes, are ignored
             * unless enabled. User clicks therefore never move the highlight, and only showStep
             * can.
             */
            public void addSelectionInterval(int p1, int p2) {
                if (enabled) {
                    super.addSelectionInterval(p1, p2);
                }
            }

            public void clearSelection() {
                if (enabled) {
                    super.clearSelection();
                }
            }

            public void insertIndexInterval(int p1, int p2, boolean p3) {
                if (enabled) {
                    super.insertIndexInterval(p1, p2, p3);
                }
            }

            public void removeIndexInterval(int p1, int p2) {
                if (enabled) {
                    super.removeIndexInterval(p1, p2);
                }
            }

            public void removeSelectionInterval(int p1, int p2) {
                if (enabled) {
                    super.removeSelectionInterval(p1, p2);
                }
            }

            public void setSelectionInterval(int p1, int p2) {
                if (enabled) {
                    super.setSelectionInterval(p1, p2);
                }
            }

            public void setEnabled(boolean p) {
                enabled = p;
            }

            ContentsSelectionModel(WizContentsPanel p) {
                contentsPanel = p;

                // Starts disabled, so adding steps selects nothing.
                enabled = false;
            }
        }

        public WizContentsPanel(Wizard w) {
            wizard = w;

            setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
            setBackground(Color.white);
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            // add the label to the top
            JComponent label = new JLabel(ResourceStrings.getString("steps_label"));
            label.setForeground(Color.black);
            label.setAlignmentX(Component.LEFT_ALIGNMENT);
            add(label);

            // create the contents list
            model = new ContentsModel(this);

            contentsList = new JList(model);
            contentsList.setBackground(Color.white);

            // set up the selection model and renderer
            selectionModel = new ContentsSelectionModel(this);

            contentsList.setSelectionModel(selectionModel);
            contentsList.setCellRenderer(new ContentsRenderer());

            // add the contents list to a scroll pane
            JComponent scrollPane = new JScrollPane(contentsList,
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

            scrollPane.setBorder(BorderFactory.createEmptyBorder(15, 10, 0, 0));
            scrollPane.setBackground(Color.white);
            scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

            add(scrollPane);

            // force everything to the top
            add(Box.createVerticalGlue());
        }

        // add a step
        public void addStep(WizardStep s) {
            model.addItem(s.getDescription());
        }

        // show a step
        public void showStep(WizardStep s) {
            // enable the model so it will select
            selectionModel.setEnabled(true);

            // Selected by description, with the first match winning. true scrolls the entry into
            // view.
            contentsList.setSelectedValue(s.getDescription(), true);

            // disable the model so it won't select
            selectionModel.setEnabled(false);
        }
    }

    // panel is card layed out and contains the step
    static class WizStepPanel extends JPanel {
        CardLayout layout;
        Wizard wizard;

        public WizStepPanel(Wizard w) {
            wizard = w;
            setLayout(layout = new CardLayout());
            setBorder(BorderFactory.createEmptyBorder(15, 10, 10, 10));
        }

        public void addStep(WizardStep s) {
            // The description is the card name, so a later step with the same description is not
            // separately reachable.
            add(s.getComponent(), s.getDescription());
        }

        // show this one
        public void showStep(WizardStep s) {
            layout.show(this, s.getDescription());
        }
    }

    /**
     * Do default behavior for the enter key.
     * This method is for subclasses to implement custom actions
     * to perform when the user presses the enter key.
     * When this method is called, the
     * "Finish" button will not be visible, since when the "Finish"
     * button is visible, the ENTER_KEY action is handled 
     * directly (just like doCancel()).
     */
    public void onEnterKey() {
        // find the component that currently has the focus
        Component focusOwner =
                javax.swing.SwingUtilities.findFocusOwner(this);

        // if FocusOwner is a button, simulate a actionPerformed()
        // else, simulate "Next" button
        if (focusOwner instanceof JButton) {
            ((JButton) focusOwner).doClick();
        } else {
            // No focused button, so Enter acts as Next.
            buttonPanel.forwardButton.doClick();
        }
    }


}
