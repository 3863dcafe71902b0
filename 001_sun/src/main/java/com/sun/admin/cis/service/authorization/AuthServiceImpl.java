package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.AdminProps;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Serves the auth_attr and user_attr tables of one management scope. Every table failure is
 * rethrown as AuthorizationException, carrying a message key and the subject name.
 */
public class AuthServiceImpl {

    public static final String	SUN_PREFIX = "solaris.";
    /**
     * A user holding exactly "solaris.*" counts as a primary administrator. "solaris.grant" is
     * added and removed alongside it.
     */
    public static final String	PRIMARY_RIGHT = SUN_PREFIX + "*";
    public static final String	GRANT_RIGHT = SUN_PREFIX + "grant";
    public static final String	ALL_SUFFIX = "*";
    public static final String	GRANT_SUFFIX = "grant";

    /**
     * Authorization policy values
     * represent local, domain, and the default
     * local domain values.
     */
    public static final String	AUTH_POLICY_LOCAL = "files";
    public static final String	AUTH_POLICY_DOMAIN = "domain";
    /**
     * Evaluates to "files domain".
     */
    public static final String	AUTH_POLICY_DEFAULT = AUTH_POLICY_LOCAL + " " + AUTH_POLICY_DOMAIN;	

    private String scope;

    private SolarisAuthAttrTable aat;
    
    private SolarisUserAttrTable	uat;


    public AuthServiceImpl(AdminMgmtScope scope){
	// The scope is kept only as its directory table URL, so matchScope treats two scopes as equal
	// when their URLs are equal strings.
	this.scope = scope.toDirectoryTableURL();
	aat = new SolarisAuthAttrTable(this.scope);
	uat = new SolarisUserAttrTable(this.scope);
    }
    
    /**
     * Determines if the supplied scope matches the scope of this AuthServiceImpl.
     *
     * @param scope
     *		the scope to compare
     * @return true if the scopes match or false is they don't.
     */
    public boolean matchScope(AdminMgmtScope scope) {    
	
	String temp = scope.toDirectoryTableURL();
	
	if (this.scope.equals(temp)) {
	    return true;
	}
	return false;
    }
    
    /**    
	Retrieve the auth object with authName.
	@param authName The name of authorization.
	@return The database object. 
	@throws AdminException When the underlying table access fails.
    */
    public AuthAttrObj readAuthAttrObj( String authName )
	throws AdminException {
	AuthAttrObj	attr = null;
	try{
	    attr = aat.readAuthAttrObj( authName );	
	}catch(Exception e){
	    throw new AuthorizationException("EXAS_SVC1", authName, e);
	}
	return attr;
    }

    /**    
	Retrieve all the authorizations that match matchauth.	
	@param matchauth The string to match against authorization names.
	@return The list of AuthAttrObjs found
	@throws AdminException When the underlying table access fails.
    */
    public AuthAttrObj [] readAuthAttrObjList( String matchauth )
	throws AdminException {
	AuthAttrObj []	attr = null;
	try{
	    attr = aat.readAuthAttrObjList( matchauth );	
	}catch(Exception e){
	    throw new AuthorizationException("EXAS_SVC2", 
		matchauth, e);
	}
	return attr;
    }

    
    /**
	Retrieve the user attribute object with the username.
	@param user The username to be retrieved.
	@return user The user entry
	@throws AdminException When the underlying table access fails.
    */
    public UserAttrObj readUserAttr( String user ) 
	throws AdminException {
	UserAttrObj	attr = null;
	try{
	    attr = uat.readUserAttr( user );
	}catch(Exception e){
	    throw new AuthorizationException("EXAS_SVC3", user, e);
	}
	return attr;
    }

    /**
	Retrieve the user attribute object with the username and given scopeType.
	@param user The username to be retrieved.
	@return user The user entry
	@throws AdminException When the underlying table access fails.
    */
    public UserAttrObj readUserAttr( String user, String scopeType ) 
	throws AdminException {
	UserAttrObj	attr = null;
	try{
	    attr = uat.readUserAttr( user, scopeType );
	}catch(Exception e){
	    throw new AuthorizationException("EXAS_SVC3", user, e);	
	}
	return attr;
    }

    /**
	Add the solaris.* and solaris.grant auths to this user's entry
	in the authorization database.
	@param user The user to be modified.	
	@throws AdminException When the underlying table access fails.
    */
    public void addPrimaryAdmin( String user )
	throws AdminException {
	UserAttrObj	attr = null;
	try{
	    attr = uat.readUserAttr( user );
	}catch(DirectoryTableRowNotFoundException	e){
	    attr = null;
	}catch(Exception e){
	    throw new AuthorizationException("EXAS_SVC3", user, e);	
	}

	if(attr == null){
	    attr = new UserAttrObj( user );
	}

	String []	list = attr.getAuthNames();

	boolean		solaris_star = false;

	boolean		solaris_grant = false;

	// Comparisons are exact string matches, so only the literal names count.
	for(int i = 0; i < list.length; i++){

	    if(list[i].equals( PRIMARY_RIGHT )){
		solaris_star = true;
	    }	

	    if(list[i].equals( GRANT_RIGHT )){
		solaris_grant = true;
	    }	
	}

	if(solaris_star == false){
	    attr.addAuthNames( PRIMARY_RIGHT );
	}

	if(solaris_grant == false){
	    attr.addAuthNames( GRANT_RIGHT );
	}

	// The table is written only when at least one authorization was added. A user who already
	// holds both causes no write.
	if((solaris_star & solaris_grant) == false){
	    try{
		uat.writeUserAttr( attr );
	    }catch(DirectoryTableException	e){
		throw new AuthorizationException("EXAS_SVC4", user, e);	
	    }
	}
    }

    /**
	Remove the solaris.* and solaris.grant auths from this user's entry
	in the authorization database.
	@param user The user to be modified.	
	@throws AdminException When the underlying table access fails.
    */
    public void removePrimaryAdmin( String user )
	throws AdminException {
	UserAttrObj	attr = null;
	try{
	    attr = uat.readUserAttr( user );
	}catch(DirectoryTableRowNotFoundException	e){
	    attr = null;
	}catch(Exception e){
	    throw new AuthorizationException("EXAS_SVC3", user, e);
	}

	// With no user row there is nothing to remove, and nothing is written.
	if(attr != null){

	    String []	list = attr.getAuthNames();

	    boolean		solaris_star = false;

	    boolean		solaris_grant = false;

	    for(int i = 0; i < list.length; i++){
		if(list[i].equals( PRIMARY_RIGHT )){
		    solaris_star = true;
		}	
		if(list[i].equals( GRANT_RIGHT )){
		    solaris_grant = true;
		}	
	    }

	    if( solaris_star == true ){
		attr.delAuthNames( PRIMARY_RIGHT );
	    }

	    if( solaris_grant == true ){
		attr.delAuthNames( GRANT_RIGHT );
	    }

	    // The table is written only if at least one of the two authorizations was removed.
	    if((solaris_star | solaris_grant) != false){
		try{
		    uat.writeUserAttr( attr );
		}catch(DirectoryTableException	e){
		    throw new AuthorizationException("EXAS_SVC4", 
			user, e);	
		}
	    }
	}
    }

    /**
	Determine if the user is a primary administrator.
	
	@param user The user to query
	@return true if the user is a primary administrator, false otherwise.
	@throws AdminException When the underlying table access fails.
    */
    public boolean isPrimaryAdmin( String user )
	throws AdminException {
	UserAttrObj	attr = null;

	try{
	    attr = uat.readUserAttr( user );
	}catch(DirectoryTableRowNotFoundException	e){
	    attr = null;
	}catch(Exception e){
	    throw new AuthorizationException("EXAS_SVC3", user, e);
	}	

	if(attr != null){

	    String []	list = attr.getAuthNames();

	    // Only solaris.* is checked. Holding solaris.grant alone does not make a user a primary
	    // admin.
	    for(int i = 0; i < list.length; i++){
		if(list[i].equals( PRIMARY_RIGHT )){
		    return true;
		}	
	    }
	}
	
	return false;
    }    

    /**
	Add an array of authorizations to the authorization database.

	@param adds An array of authorizations entrys to add
	@throws AdminException When the underlying table access fails.
    */
    public void addAuthorizations( AuthAttrObj [] adds )
	throws AdminException {
	if(adds != null){  
	    // i is declared outside the loop so the catch can name the entry that failed. Entries
	    // written before the failure stay written.
	    int i = 0;
	    try{
		for(i = 0; i < adds.length; i++){
		    aat.writeAuthAttrObj( adds[i] );
		}
	    }catch(Exception e){
		throw new AuthorizationException("EXAS_SVC5", 
		    adds[i].getAuthName(), e);
	    }
	}
    }    

    /**
	Create the AuthAttrTable within the provided scope.
    */
    public void createAuthAttrTable( ) throws AdminException {
	try{
	    aat.createAuthAttrTable();
	}catch(Exception	e){
	    throw new AuthorizationException("EXAS_SVC6", e);
	}
    }

    /**
	Create the UserAttrTable within the provided scope.
    */
    public void createUserAttrTable( ) throws AdminException {
	try{
	    uat.createUserAttrTable();
	}catch(Exception	e){
	    throw new AuthorizationException("EXAS_SVC7", e);
	}
    }

    /**
	Given a FileName read the Properties from the file and convert 
	them into AuthAttrObjs.

	@param fileName The name of the properties file.
    
	@return An Array of AuthAttrObjs.
    
	@throws AdminException If an error occurs.    
    */
    public AuthAttrObj [] parseAuthPropertyFile( String fileName )
	throws AdminException {
	AuthAttrObj		[]list = null;

	AdminProps	props = null;

	try{
	    props = new AdminProps( fileName, 0 );
	}catch(AdminException e){
	    throw new AuthorizationException("EXAS_SVC8", 
		fileName, e);
	}

	Vector	v = props.getAdminPropNames();

	// One invalid property aborts the whole parse, and no partial list is returned.
	list = new AuthAttrObj[ v.size() ];

	for(int i = 0; i < v.size(); i++){
	    String	name = (String)v.elementAt( i );

	    String	value = props.getAdminProp( name );

	    AuthAttrObj	obj = null;

	    if(value == null){
		throw new AuthorizationException("EXAS_SVC9", 
		    name);
	    }

	    // Values take the form "shortDesc:longDescId", and any further fields are ignored.
	    // StringTokenizer merges consecutive colons, so an empty short description moves the next
	    // field into its place. Fewer than two fields raises EXAS_SVC9.
	    StringTokenizer st = new StringTokenizer(value, ":");

	    String short_desc = null;
	    String long_desc_id = null;

	    try{
		short_desc = st.nextToken();	
		long_desc_id = st.nextToken();
	    }catch( NoSuchElementException e ){
		throw new AuthorizationException("EXAS_SVC9", 
		    name);
	    }

	    obj = new AuthAttrObj( name );

	    obj.setShortDesc( short_desc );

	    obj.setLongDescId( long_desc_id );

	    // The long description is not read here; an empty string is stored.
	    obj.setLongDesc( "" );

	    list[ i ] = obj;
	}

	return list;
    }

}
