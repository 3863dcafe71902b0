package com.sun.admin.volmgr.client.ttk.table;

/**
 * Something whose rows (start to end, inclusive) can be moved down or up
 * (by one place, or from one table to the table below or above it). Each
 * move is asked about before it is made.
 */
public interface RowMoveable {

    public boolean moveRowsDown(int start, int end);

    public boolean moveRowsUp(int start, int end);

    public boolean canMoveRowsDown(int start, int end);

    public boolean canMoveRowsUp(int start, int end);
}
