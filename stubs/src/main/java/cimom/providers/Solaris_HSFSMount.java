/*
 * Stand-in for the WBEM provider of the CIM class Solaris_HSFSMount: the hsfs mounts of
 * Solaris_Mount, which holds the work.
 */
package cimom.providers;

public class Solaris_HSFSMount extends Solaris_Mount {

    protected String fsType() {
	return "hsfs";
    }

} // Solaris_HSFSMount
