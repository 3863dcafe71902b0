/*
 * Stand-in for the WBEM provider of the CIM class CIM_Directory, the class the shares name
 * their directories by: Solaris_Directory, which holds the work.
 */
package cimom.providers;

public class CIM_Directory extends Solaris_Directory {
} // CIM_Directory
