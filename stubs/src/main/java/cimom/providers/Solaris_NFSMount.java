/*
 * Stand-in for the WBEM provider of the CIM class Solaris_NFSMount: the nfs mounts of
 * Solaris_Mount, which holds the work.
 */
package cimom.providers;

public class Solaris_NFSMount extends Solaris_Mount {

    protected String fsType() {
	return "nfs";
    }

} // Solaris_NFSMount
