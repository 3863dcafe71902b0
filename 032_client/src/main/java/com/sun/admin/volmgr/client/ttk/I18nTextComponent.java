package com.sun.admin.volmgr.client.ttk;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A line of localized text with components set into it: each "{n}" of
 * the text is replaced by the n-th component, so a translation may put
 * them in any order (e.g. "Create {0} partitions of {1} {2} each").
 */
public class I18nTextComponent extends JPanel {

    public I18nTextComponent(String text, Component[] components) {
        setLayout(new RowLayout(RowLayout.LEFT));

        int pos = 0;
        while (pos < text.length()) {
            int open = text.indexOf('{', pos);
            int close = (open < 0) ? -1 : text.indexOf('}', open);
            int index = -1;

            if (close > open + 1) {
                try {
                    index = Integer.parseInt(text.substring(open + 1, close));
                } catch (NumberFormatException e) {}
            }

            if (index < 0 || index >= components.length) {
                addText(text.substring(pos, (open < 0) ? text.length() :
                    open + 1));
                pos = (open < 0) ? text.length() : open + 1;
                continue;
            }

            addText(text.substring(pos, open));
            add(components[index], RowLayout.VCENTER);
            pos = close + 1;
        }
    }

    private void addText(String s) {
        if (s.trim().length() > 0)
            add(new JLabel(s.trim()), RowLayout.VCENTER);
    }
}
