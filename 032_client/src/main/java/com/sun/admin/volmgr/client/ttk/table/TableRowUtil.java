package com.sun.admin.volmgr.client.ttk.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Buttons that move the selected rows of a table one place down or up.
 */
public class TableRowUtil {

    private TableRowUtil() {}

    /**
     * A button moving the table's selected rows one place down.
     *
     * @param table the table whose selection is moved
     * @param rows what moves the rows (the table's model)
     * @param track whether the button is enabled only while the move
     * is possible
     * @param keepSelected whether the moved rows stay selected
     */
    public static JButton createMoveDownButton(JTable table, RowMoveable rows,
                                               boolean track,
                                               boolean keepSelected) {
        return createButton(table, rows, track, keepSelected, 1);
    }

    /**
     * A button moving the table's selected rows one place up.
     */
    public static JButton createMoveUpButton(JTable table, RowMoveable rows,
                                             boolean track,
                                             boolean keepSelected) {
        return createButton(table, rows, track, keepSelected, -1);
    }

    private static JButton createButton(final JTable table,
                                        final RowMoveable rows,
                                        boolean track,
                                        final boolean keepSelected,
                                        final int step) {
        final JButton button = new JButton();

        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int start = table.getSelectionModel().getMinSelectionIndex();
                int end = table.getSelectionModel().getMaxSelectionIndex();

                if (start < 0 || !canMove(rows, start, end, step))
                    return;

                if (step > 0)
                    rows.moveRowsDown(start, end);
                else
                    rows.moveRowsUp(start, end);

                if (keepSelected)
                    table.getSelectionModel().setSelectionInterval(
                        start + step, end + step);
            }
        });

        if (track) {
            final Runnable check = new Runnable() {
                public void run() {
                    int start =
                        table.getSelectionModel().getMinSelectionIndex();
                    int end = table.getSelectionModel().getMaxSelectionIndex();
                    button.setEnabled(start >= 0 &&
                        canMove(rows, start, end, step));
                }
            };
            table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        check.run();
                    }
                });
            table.getModel().addTableModelListener(new TableModelListener() {
                public void tableChanged(TableModelEvent e) {
                    check.run();
                }
            });
            check.run();
        }
        return button;
    }

    private static boolean canMove(RowMoveable rows, int start, int end,
                                   int step) {
        return (step > 0) ? rows.canMoveRowsDown(start, end) :
            rows.canMoveRowsUp(start, end);
    }
}
