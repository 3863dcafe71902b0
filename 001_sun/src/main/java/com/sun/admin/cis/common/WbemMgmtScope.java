package com.sun.admin.cis.common;

/**
 * The management scope as the WBEM providers see it: the values of the
 * SystemCreationClassName and SystemName keys that tie an instance to the
 * system or name-service domain it belongs to. A "file" scope is one
 * computer system named by its host name; the name-service scopes are
 * domains of their service.
 */
public class WbemMgmtScope {

    private String scopeType;
    private String domainName;

    /**
     * @param scopeType  an AdminMgmtScope type ("file", "nis", "nisplus",
     *                   "dns")
     * @param domainName the host name of a "file" scope, else the domain
     */
    public WbemMgmtScope(String scopeType, String domainName) {
	this.scopeType = scopeType;
	this.domainName = domainName;
    }

    /**
     * The value of the SystemCreationClassName key for this scope, or
     * null for a type no provider knows.
     */
    public String getScopeClassType() {
	if (AdminMgmtScope.ADM_SCOPE_SYSTEM.equals(scopeType))
	    return "Solaris_ComputerSystem";
	if (AdminMgmtScope.ADM_SCOPE_NIS.equals(scopeType))
	    return "Solaris_NisDomain";
	if (AdminMgmtScope.ADM_SCOPE_NISPLUS.equals(scopeType))
	    return "Solaris_NisplusDomain";
	if (AdminMgmtScope.ADM_SCOPE_DNS.equals(scopeType))
	    return "Solaris_DnsDomain";
	return null;
    }

    /**
     * The value of the SystemName key for this scope.
     */
    public String getDomainName() {
	return domainName;
    }
}
