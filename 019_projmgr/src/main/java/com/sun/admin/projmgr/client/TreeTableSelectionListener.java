/*
 * Callback that TreeTable calls, with itself as the event source, after each selection change.
 */
package com.sun.admin.projmgr.client;

import java.util.EventObject;

//
//   TreeTableSelectionListener
//
public interface TreeTableSelectionListener {
    void valueChanged(EventObject event);
}
