package com.sun.admin.cis.service.security;

import com.sun.admin.cis.common.AdminException;

import java.io.Serializable;
import java.security.Principal;

/**
 * <p> This class represents an authenticated administration client, provided by 
 * service layers. It implements the java.security.Principal interface.
 *
 *  @see AdminSecurityService
 * 
 *///=========================================================================

public class AdminPrincipal implements Principal,
			Cloneable, Serializable { 

    public static final int ADM_SOLARIS_USER = 0;    
    public static final int ADM_NT_USER = 1;
    public static final int ADM_MGMT_SERVER = 2;
    
    private int type;
    private String name;
    private String domType;
    private String domName;
    
    /**
     *  Constructor: creates a new instance of an administration principal.
     *	@param type the user type (ADM_SOLARIS_USER, ADM_NT_USER or
     *			ADM_MGMT_SERVER)
     *	@param name the login name used for authentication
     *  @param domType the domain type (Solaris, NTDomain, etc)
     *  @param domName the domain name (cis instance, domain path, etc)
     */
    public AdminPrincipal(int type, String name,
			  String domType, String domName) 
		   throws AdminSecurityException {
			
		if (type < ADM_SOLARIS_USER || type > ADM_MGMT_SERVER)
			throw new AdminSecurityException("EXSS_IPT", 
							new Integer(type));	// invalid user type
		this.type = type;
		
		if (name == null || name.trim().length() == 0)
			throw new AdminSecurityException("EXSS_IPN");	// invalid user name
		this.name = name;
		
		if (domType == null || domType.trim().length() == 0)
			throw new AdminSecurityException("EXSS_IPDT");	// invalid domain type
		this.domType = domType;
		
		if (domName == null || domName.trim().length() == 0)
			throw new AdminSecurityException("EXSS_IPDN");	// invalid domain name
		this.domName = domName; 

    }

    /*======================================================================*
     * java.security.Principal interface
     *======================================================================*/

    public boolean equals(Object p) {
		if (p instanceof AdminPrincipal) {
			AdminPrincipal a = (AdminPrincipal) p;
			if (a.getUserType() == type)
			if (a.getName().equals(name))
				return true;
		}
		return false;
	}
    
    /**
     * Returns the name of the users (with domain).
     * @see getUserName
     */
    public String getName() {
		return name;
	}
    
    /**
     * Returns a representation of this instance.
     */
    public String toString() {
		String t = null;
		switch (type) {
		case ADM_SOLARIS_USER:
			t = "Solaris-user: ";
			break;
		case ADM_NT_USER:
			t = "NT-user: ";
			break;
		case ADM_MGMT_SERVER:
			t = "Mgmt-server: ";
			break;
		default:
			t = "Unknown-type: ";
		}
  		return t+name+" in "+domName+"("+domType+")"; 
	}
    
    /**
     * Returns a hash code value for the principal
     */
    public int hashCode() {
		return (new String(type+name)).hashCode();		
	}

	/*======================================================================*
	 * Object cloning
	 *======================================================================*/

    /**
	 * Creates a new instance that is an exact copy of this one
	 */ 
    public AdminPrincipal newCopy() throws AdminException {
		return new AdminPrincipal(type, name, domType, domName);
	}
    
	/*======================================================================*
	 * access methods
	 *======================================================================*/
     
    /**
     * Returns the name of the users (without domain).
     */
    public String getUserName() {
    	String n;
    	int i = name.indexOf('.');
    	if (i < 0)
    		n = name;
    	else
    		n = name.substring(0,i);
    	return n;
	}
   
    /**
     * Returns the name of the domain.
     */
    public String getDomainName() {
		return domName; 
	}
    
    /**
     * Returns the user type as ADM_SOLARIS_USER, ADM_NT_USER 
     * or ADM_MGMT_SERVER.
     */
    public int getUserType() {
		return type;
	}
    
    /**
     * Returns the domain type (Solaris, NTDomain, etc.)
     */
    public String getDomainType() {
		return domType; 
	}
}
