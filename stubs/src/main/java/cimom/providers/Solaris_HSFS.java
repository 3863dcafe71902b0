/*
 * Stand-in for the WBEM provider of the CIM class Solaris_HSFS: the hsfs file systems of
 * CIM_FileSystem, which holds the work.
 */
package cimom.providers;

public class Solaris_HSFS extends CIM_FileSystem {

    protected String fsType() {
	return "hsfs";
    }

} // Solaris_HSFS
