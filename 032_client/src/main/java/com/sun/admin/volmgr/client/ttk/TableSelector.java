/*
 * Lays the upper "in" table over a lower panel that holds the four move buttons above the "out"
 * table. The two down buttons act on rows of the in table and the two up buttons on rows of the
 * out table. The move method groups row indexes into runs of neighbouring rows and asks the
 * RowMoveable to check and perform each run. One listener on both tables' selections and models
 * calls updateButtons, so each button is enabled only while its table has rows, or selected rows,
 * to act on. Callers set the label and button texts through the getters.
 */
package com.sun.admin.volmgr.client.ttk;

import com.sun.admin.volmgr.client.ttk.table.RowMoveable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Two tables, one above the other, with buttons between them that move
 * the selected rows (or all rows) of the upper table down into the lower
 * one, or back up. The moves themselves are left to a RowMoveable.
 */
public class TableSelector extends JPanel {

    /**
     * Preferred height in pixels of each table's scroll pane; the pane's own preferred width is
     * kept.
     */
    private static final int TABLEHEIGHT = 110;

    private JTable inTable;
    private JTable outTable;
    private RowMoveable mover;

    private JLabel inLabel = new JLabel();
    private JLabel outLabel = new JLabel();
    private JButton downButton = new JButton();
    private JButton allDownButton = new JButton();
    private JButton upButton = new JButton();
    private JButton allUpButton = new JButton();

    public TableSelector(JTable inTable, JTable outTable, RowMoveable mover) {
        this.inTable = inTable;
        this.outTable = outTable;
        this.mover = mover;

        // The 1x4 grid gives the four buttons equal widths, and the centred flow panel keeps that
        // grid at its preferred size instead of stretching it across the dialog.
        JPanel buttons = new JPanel(new GridLayout(1, 4, 5, 0));
        buttons.add(downButton);
        buttons.add(allDownButton);
        buttons.add(upButton);
        buttons.add(allUpButton);
        JPanel row = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        row.add(buttons);

        // the buttons keep their height; the tables share what is left
        JPanel lower = new JPanel(new BorderLayout(0, 5));
        lower.add(row, BorderLayout.NORTH);
        lower.add(tablePanel(outLabel, outTable), BorderLayout.CENTER);
        // The 2x1 grid gives each half the same height. The out table's pane is therefore shorter
        // than the in table's by the button row plus the 5 pixel gap.
        setLayout(new GridLayout(2, 1, 0, 5));
        add(tablePanel(inLabel, inTable));
        add(lower);

        // The RowMoveable is told only the direction and the row range, never which table the rows
        // came from; the button decides that.
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(TableSelector.this.inTable, true, false);
            }
        });
        allDownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(TableSelector.this.inTable, true, true);
            }
        });
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(TableSelector.this.outTable, false, false);
            }
        });
        allUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(TableSelector.this.outTable, false, true);
            }
        });

        // Model events matter as well as selection ones, because rows the mover adds or removes
        // change what the "all" buttons can do. Only the models present at construction are
        // listened to.
        Listener l = new Listener();
        inTable.getSelectionModel().addListSelectionListener(l);
        outTable.getSelectionModel().addListSelectionListener(l);
        inTable.getModel().addTableModelListener(l);
        outTable.getModel().addTableModelListener(l);
        // Sets the initial enabled states before any event arrives.
        updateButtons();
    }

    public JLabel getInLabel() {
        return inLabel;
    }

    public JLabel getOutLabel() {
        return outLabel;
    }

    public JButton getMoveDownButton() {
        return downButton;
    }

    public JButton getMoveAllDownButton() {
        return allDownButton;
    }

    public JButton getMoveUpButton() {
        return upButton;
    }

    public JButton getMoveAllUpButton() {
        return allUpButton;
    }

    private JPanel tablePanel(JLabel label, JTable table) {
        JScrollPane pane = new JScrollPane(table);
        Dimension size = pane.getPreferredSize();
        pane.setPreferredSize(new Dimension(size.width, TABLEHEIGHT));
        // The viewport takes the table's background, so the empty area below the last row matches
        // the rows.
        pane.getViewport().setBackground(table.getBackground());
        // Links the label to the table, so the label's mnemonic moves focus to the table.
        label.setLabelFor(table);

        JPanel panel = new JPanel(new BorderLayout(0, 2));
        panel.add(label, BorderLayout.NORTH);
        panel.add(pane, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Moves the selected rows (or all) of the table, a run of neighbouring
     * rows at a time, the last run first so the earlier rows keep their
     * places.
     */
    private void move(JTable table, boolean down, boolean all) {
        int[] rows;

        if (all) {
            rows = new int[table.getRowCount()];
            for (int i = 0; i < rows.length; i++)
                rows[i] = i;
        } else {
            // The run search below relies on these indexes being in ascending order, as JTable
            // returns them.
            rows = table.getSelectedRows();
        }

        // Runs are found from the end. For example, rows {1,2,5,6,7} give first the run 5..7 and
        // then 1..2. Moving the later run first leaves the indexes of the earlier rows unchanged.
        int end = rows.length - 1;
        while (end >= 0) {
            int start = end;
            while (start > 0 && rows[start - 1] == rows[start] - 1)
                start--;

            int first = rows[start];
            int last = rows[end];
            // A run the mover says it cannot move is skipped and earlier runs are still tried. A
            // move that reports failure stops all remaining runs.
            if (down ? mover.canMoveRowsDown(first, last) :
                mover.canMoveRowsUp(first, last)) {
                if (!(down ? mover.moveRowsDown(first, last) :
                      mover.moveRowsUp(first, last)))
                    break;
            }
            end = start - 1;
        }
        // The old indexes no longer point at the moved rows, so the selection is cleared. The
        // buttons are then refreshed directly as well as through the listener.
        table.clearSelection();
        updateButtons();
    }

    private void updateButtons() {
        // Single moves need a selection in their source table; the "all" moves need only that the
        // table has rows.
        downButton.setEnabled(inTable.getSelectedRowCount() > 0);
        allDownButton.setEnabled(inTable.getRowCount() > 0);
        upButton.setEnabled(outTable.getSelectedRowCount() > 0);
        allUpButton.setEnabled(outTable.getRowCount() > 0);
    }

    /**
     * One listener serves all four sources, since every change leads to the same full
     * recomputation of the buttons.
     */
    private class Listener implements ListSelectionListener,
        TableModelListener {

        public void valueChanged(ListSelectionEvent e) {
            updateButtons();
        }

        public void tableChanged(TableModelEvent e) {
            updateButtons();
        }
    }
}
