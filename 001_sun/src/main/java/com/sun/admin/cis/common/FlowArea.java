/*
 * Shows read-only text that wraps at word boundaries, with no border, black text and a transparent
 * background, so it blends into a panel as a label. Each constructor sets up the area through
 * createFlowArea, and a positive column count fixes its preferred width.
 */
package com.sun.admin.cis.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * FlowArea displays wrapped text, e.g., for long notes.
 *
 */

public class FlowArea extends JTextArea {

    public static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);

    public FlowArea(String text) {
        createFlowArea(text, -1);
    }

    public FlowArea(String text, int numCol) {
        createFlowArea(text, numCol);
    }

    public FlowArea(String text, int numCol, Font font) {
        createFlowArea(text, numCol);
        setFont(font);
    }

    public void createFlowArea(String str, int numCol) {

        // Zero or negative column counts keep the text area's default columns.
        if (numCol > 0) {
            setColumns(numCol);
        }

        setLineWrap(true);
        setWrapStyleWord(true);

        // append adds the text after any text already present, so calling createFlowArea again
        // adds more text.
        append(str);
        setEditable(false);
        // make sure there's no border
        setBorder(emptyBorder);
        setForeground(Color.black);
        setOpaque(false);
    }

    /**
     * Goes straight to paint and skips the default update path.
     */
    public void update( Graphics g ) {
        paint( g );
    }
}
