/*
 * Steps the number in a text field through a LongSpinnerModel, using two arrow buttons stacked in
 * a narrow column beside the field or the up and down keys. Both the buttons and the keys call
 * step. Step hands the field's current text to the model and replaces it with the next or previous
 * value the model returns, so typed text is what the next step starts from. Steps are ignored
 * while the panel is disabled.
 */
package com.sun.admin.volmgr.client.ttk;

import com.sun.admin.volmgr.client.ttk.text.LongSpinnerModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A text field with two small arrow buttons (and the up and down keys)
 * that step its number through a LongSpinnerModel.
 */
public class Spinner extends JPanel {

    private JTextField textField;
    private LongSpinnerModel model;

    public Spinner(String text, LongSpinnerModel model) {
        this(new JTextField(text), model);
    }

    public Spinner(JTextField textField, LongSpinnerModel model) {
        this.textField = textField;
        this.model = model;

        setLayout(new BorderLayout());
        add(textField, BorderLayout.CENTER);

        BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
        BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
        // The arrows cannot take focus, so clicking them leaves the keyboard in the text field;
        // step also asks for focus back.
        up.setFocusable(false);
        down.setFocusable(false);
        up.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step(true);
            }
        });
        down.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                step(false);
            }
        });

        JPanel arrows = new JPanel(new GridLayout(2, 1));
        arrows.add(up);
        arrows.add(down);
        // The column is 16 pixels wide and as tall as the field's preferred height, so the arrows
        // do not make the row taller. The 2x1 grid gives each arrow half of that height.
        arrows.setPreferredSize(new Dimension(16,
            textField.getPreferredSize().height));
        add(arrows, BorderLayout.EAST);

        // The keys work only while the text field itself has focus.
        textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP)
                    step(true);
                else if (e.getKeyCode() == KeyEvent.VK_DOWN)
                    step(false);
            }
        });
    }

    public JTextField getTextField() {
        return textField;
    }

    private void step(boolean up) {
        // Only the panel's own enabled state is checked, so disabling the text field alone does
        // not stop steps from the arrows.
        if (!isEnabled())
            return;
        String text = textField.getText();
        textField.setText(up ? model.getNextValue(text) :
            model.getPreviousValue(text));
        textField.requestFocus();
    }
}
