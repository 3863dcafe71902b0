package com.sun.admin.cis.common;

import java.awt.Component;

/**
 * This interface should be implemented to create a new wizard step.
 */
public interface WizardStep {

    // Directions used when calling setInactive() and setActive()
    public static final int FORWARD = 1;
    /**
     * Passed as the direction to setActive and setInactive. The wizard passes FORWARD for next,
     * first and last, and BACKWARD for back.
     */
    public static final int BACKWARD = -1;


    /**
     * Get the description that is displayed
     * on the left side of the wizard
     *
     * @return string describing the step
     */
    String getDescription();

    /**
     * Get the component that will be displayed for this step
     */
    Component getComponent();

    /**
     * Notify the step that it is now the active one and
     * what direction the user moved to switch to the step
     *
     * @param direction FORWARD or BACKWARD
     */
    void setActive(int direction);

    /**
     * Notify the step that it is no longer the active one and
     * what direction the user was moving to switch from
     * this step to the next.
     * <p>
     * A return of false indicates that the step was not ready
     * to proceed, so the attempt to move to the next step should
     * be cancelled.
     *
     * @param direction FORWARD or BACKWARD
     */
    boolean setInactive(int direction);
}
