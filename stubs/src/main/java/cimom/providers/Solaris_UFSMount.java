/*
 * Stand-in for the WBEM provider of the CIM class Solaris_UFSMount: the ufs mounts of
 * Solaris_Mount, which holds the work.
 */
package cimom.providers;

public class Solaris_UFSMount extends Solaris_Mount {

    protected String fsType() {
	return "ufs";
    }

} // Solaris_UFSMount
