/*
 * Stand-in for the spin box of the jclass.bwt widget library: the event
 * of an arrow press; its source is the spin box.
 */
package jclass.bwt;

import java.util.EventObject;

public class JCSpinBoxEvent extends EventObject {

    public JCSpinBoxEvent(JCSpinBox source) {
	super(source);
    }
}
