package com.sun.admin.cis.client;

/**
 * Callbacks a client makes on a component when it gains or loses main focus, and just before it
 * closes.
 */
public interface AdminClientComponent {

    /**
     * this will be called when the client POPS current component to front and
     * sets input focus in the component.
     * The component should turn on its focus and
     * enable its widgets
     */
    void appReceivingMainFocus();


    /**
     * this will be called when the client sinks the component to "back" and
     * removes input focus from component.
     * The component should turn off its focus and
     * disable its widgets
     */
    void appLosingMainFocus();

    /**
     *  This method will be called before an component is asked to close
     * so that the component being asked to close can clean up if necessary.
     */
    void appCloseDown();

}
