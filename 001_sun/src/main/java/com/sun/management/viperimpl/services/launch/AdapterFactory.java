package com.sun.management.viperimpl.services.launch;

/**
 * This class is used to create adapters for the Launch Service.
 */
public class AdapterFactory {

    /**
     * create a launch adapter
     *
     * @param type adapter name
     * @return an adapter object or null if no adapter is found
     */
    public Adapter createAdapter(String type) {
	if (type == null) {
	    System.out.println("Must have adapter type");
	    return (Adapter) null;
	}
	else {
	    Adapter adapter = null;
	    try {
		adapter = (Adapter) Class.forName(type+"Adapter").newInstance();
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }
	    return adapter;
	}
    }
}
