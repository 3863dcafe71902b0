/*
 * Content.fireItemPressed calls each registered listener in turn, in the order they were added.
 */
package com.sun.admin.projmgr.client;

public interface ContentListener {
    
    public void itemPressed(ContentEvent e);

}
