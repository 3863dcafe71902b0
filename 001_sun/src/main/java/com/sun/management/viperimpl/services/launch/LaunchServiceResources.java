/*
 * Holds the Launch Service's descriptive strings (description, bean name, version, vendor) as a
 * fixed key/value table that getContents returns unchanged.
 */
package com.sun.management.viperimpl.services.launch;

import java.util.ListResourceBundle;

public class LaunchServiceResources extends ListResourceBundle {
    static final Object[][] contents = {
	{"locale_file_version", "1.0"},
	{"DESCRIPTION", "Launch Service (Viper)"},
	{"BEANNAME", "Launch Service"}, 
	{"VERSION", "Version 1.0"}, 
	{"VENDOR", "Solaris Management Console Group, SMI"}, 
	{"_end_", "_end_"}
    };
    public Object [] [] getContents() {
	return contents;
    }
}
