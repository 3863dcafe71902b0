/*
 * Stand-in for the WBEM provider of the CIM class Solaris_UFS: the ufs file systems of
 * CIM_FileSystem, which holds the work.
 */
package cimom.providers;

public class Solaris_UFS extends CIM_FileSystem {

    protected String fsType() {
	return "ufs";
    }

} // Solaris_UFS
