/*
 * Stand-in for the console host: work a progress dialog runs in the
 * background.
 */
package com.sun.management.viper.progress;

/**
 * A task declares its own method run(P panel), P being the progress
 * panel of the dialog that runs it; the dialog finds that method by
 * its name and the panel's type.
 */
public abstract class BackgroundTask {

    /**
     * Run the task's run method with a progress panel.
     *
     * @return false when the task has no run method for the panel
     */
    public boolean runWith(Object panel) throws Exception {
	java.lang.reflect.Method[] m = getClass().getMethods();
	for (int i = 0; i < m.length; i++) {
	    Class[] p = m[i].getParameterTypes();
	    if (m[i].getName().equals("run") && p.length == 1 &&
		p[0].isInstance(panel)) {
		m[i].setAccessible(true);
		try {
		    m[i].invoke(this, new Object[] {panel});
		} catch (java.lang.reflect.InvocationTargetException e) {
		    if (e.getTargetException() instanceof Exception)
			throw (Exception) e.getTargetException();
		    throw e;
		}
		return true;
	    }
	}
	return false;
    }
}
