/*
 * Callback that Content.fireItemPressed invokes for each click, selection change or clear.
 */
package com.sun.admin.taskschedmgr.client;

public interface ContentListener {

    public void itemPressed(ContentEvent e);
}
