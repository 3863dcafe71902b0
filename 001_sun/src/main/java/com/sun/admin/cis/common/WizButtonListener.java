package com.sun.admin.cis.common;

/**
 * interface WizButtonListener is used to notify a client about the event
 * <p>Client needs to implement this interface in order to receive notifications.
 *
 **/

interface WizButtonListener {
    /** Specifies the causes to notify the action listener.
     *  Action listener is notified when one of the Wizard buttons is pressed.
     * <p> 
     * To notify action listener of the cause to be either BACK, FORWARD,
     * CANCEL, FINISH or HELP, call the buttonPressed method and
     * a cause which is one of the (static) values (of WizButtonListener):
     * <ul>
     * <br>WizButtonListener.BACK
     * <br>WizButtonListener.FORWARD
     * <br>WizButtonListener.CANCEL
     * <br>WizButtonListener.FINISH
     * <br>WizButtonListener.HELP
     * </ul>
     * <p>For example, in order to notify the BACK button was pressed,
     * call the buttonPressed method with the WizButtonListener.BACK
     * argument. <br><code>
     * <br>WizButtonListener wizButtonListener;
     * <br>wizButtonListener.buttonPressed(WizButtonListener.BACK);
     * <br></code>
     * <p>
     *
     **/

    /** reflects if BACK button was pressed */
    static final int BACK = 0;

    /** reflects if FORWARD button was pressed */
    static final int FORWARD = 1;

    /** reflects if CANCEL button was pressed */
    static final int CANCEL = 2;

    /** reflects if HELP button was pressed */
    static final int HELP = 3;
    
    /** reflects if FINISH button was pressed */
    static final int FINISH = 4;
    

    /** Performs the required action depending on the reason given. */
    void buttonPressed(int cause);

}
