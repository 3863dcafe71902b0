/*
 * Stand-in for the spin box of the jclass.bwt widget library: the
 * listener told before and after an arrow changes the value.
 */
package jclass.bwt;

import java.util.EventListener;

public interface JCSpinBoxListener extends EventListener {

    public void spinBoxChangeBegin(JCSpinBoxEvent e);

    public void spinBoxChangeEnd(JCSpinBoxEvent e);
}
