package com.sun.admin.cis.common;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclass or delegate to actually let an component become an
 * observable object.
 */
public class ObservableComp {

  // private vector of registered IObservers
  private Vector myIObservers = new Vector();


  /**
   * Duplicates are allowed; an observer added twice is notified twice.
   */
  public void addIObserver(IObserver o) {
    myIObservers.addElement(o);
  }

  public void deleteIObserver(IObserver o) {
    myIObservers.removeElement(o);
  }

  public void deleteIObservers() {
    myIObservers.removeAllElements();
  }

  /**
   * Observers are updated in the order they were added, each with the same two arguments.
   */
  public void notifyIObservers(Object one, Object two) {
    for(Enumeration e = myIObservers.elements();
	e.hasMoreElements();
	) {
      IObserver o = (IObserver) e.nextElement();
      o.update(one, two);
    }

  }
}
