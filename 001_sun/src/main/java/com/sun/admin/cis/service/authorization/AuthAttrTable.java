package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.service.directorytable.DirectoryTableException;

/**
 * Operations on the auth_attr database, keyed by authorization name. Every method reports an
 * access failure as DirectoryTableException. Removal is offered both by name and by object, so
 * callers holding either form can delete an entry.
 */
public interface AuthAttrTable {

    /**
     * Read an auth_attr entry with the specified authorization name.
     *
     *      @param authName The name of authorization.
     *
     *      @return The database object found.
     */
    public AuthAttrObj readAuthAttrObj( String authName )
        throws DirectoryTableException;
    

    /**
     * Read all auth_attr entries in auth_attr.
     * 
     *      @return An array of AuthAttrObjs found.
     *  
     */
    public AuthAttrObj[] listAuthAttributes ()
        throws DirectoryTableException;
    
    /**
     * Read auth_attr entries that match the pattern.
     *
     *      @param matchauth The pattern to match.
     *              
     *      @return An array of AuthAttrObjs found.
     *
     */
    public AuthAttrObj[] readAuthAttrObjList( String matchauth )
        throws DirectoryTableException;    
    

    /**
     * Insert or write the AuthAttrObj to the auth_attr.
     * 
     *      @param auth The database object auth_attr
     *
     */
    public void writeAuthAttrObj( AuthAttrObj auth )
        throws DirectoryTableException;

    /**
     * Remove the auth_attr object based on the authName.
     * 
     *      @param authName The name of the authorization to remove.
     *
     */
    public void removeAuthAttrObj( String authName )
        throws DirectoryTableException;  
          
    /**
     * Remove the auth_attr object 
     * 
     *      @param auth The database object to remove.
     *
     */
    public void removeAuthAttrObj( AuthAttrObj auth )
        throws DirectoryTableException;

}
