package com.sun.admin.volmgr.client.volumes;

import com.sun.admin.cis.common.FlowArea;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Body of a confirmation dialog: the question, then the commands that
 * will run once it is answered, one per line.
 */
public class ConfVolumePanel extends JPanel {

    public ConfVolumePanel(String[] commands, String message) {
        setLayout(new BorderLayout(0, 10));
        FlowArea area = new FlowArea(message, 40);
        // sized once, so its height counts the lines the text wraps into
        area.setSize(area.getPreferredSize());
        add(area, BorderLayout.NORTH);

        JTextArea list = new JTextArea(Math.min(commands.length, 8), 40);
        list.setEditable(false);
        for (int i = 0; i < commands.length; i++) {
            list.append(commands[i]);
            if (i < commands.length - 1)
                list.append("\n");
        }

        JScrollPane pane = new JScrollPane(list);
        Dimension size = pane.getPreferredSize();
        pane.setPreferredSize(new Dimension(Math.min(size.width, 480),
            size.height));
        add(pane, BorderLayout.CENTER);
    }
}
