/*
 * Lets IObserver objects be added, removed singly, or removed all at once.
 */
package com.sun.admin.cis.common;

public interface IObservable {

    public void addIObserver (IObserver o);
    public void deleteIObserver (IObserver o);
    public void deleteIObservers();

}
