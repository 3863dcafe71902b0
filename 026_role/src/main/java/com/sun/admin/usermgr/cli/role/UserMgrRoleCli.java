/*
 * Provides the role-specific command-line behaviour on top of BaseUserMgrCli. It prints a role's
 * attributes as a labelled multi-line listing or as a single tab-separated line, accepts only
 * three profile shell paths, and turns name=value extra options into settings on a UserObj. The
 * constructor gives the base class a resource bundle name. The two option parsers compare each
 * option name against strings looked up through getResourceBundle and hand the value to setXOption
 * helpers. The modify parser also runs the result through verifyXArgsOK before returning it.
 */
package com.sun.admin.usermgr.cli.role;

import com.sun.admin.cis.common.ResourceStrings;
import com.sun.admin.usermgr.common.UserAttrObj;
import com.sun.admin.usermgr.common.UserException;
import com.sun.admin.usermgr.common.UserObj;
import com.sun.admin.usermgr.common.cli.BaseUserMgrCli;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/*
 *
 *             The UserMgrRoleCli.java capi object.
 *
 *
 */

public class UserMgrRoleCli extends BaseUserMgrCli {


    ResourceBundle bundle = null;

    // Constructor
    
    public UserMgrRoleCli() {

        // Passes the bundle base name and the "role" label to the base constructor; the option
        // names matched in the parsers below come from getResourceBundle lookups.
        super("com.sun.admin.usermgr.cli.role.resources.Resources", "role");

    }

    //
    // Prints the role, either as a detailed listing or as a single line
    
    public void viewUserOutput(UserObj obj) {
        
        trace("in UserMgrRoleCli->viewUserOutput");
	
        // The long form prints one labelled field per line, writing an empty value when an
        // attribute object is null, so each label except secondary groups always appears. The
        // short form prints a single line.
        if ( isDisplayLongList() ) { 
            
            Object nullobj = null;
	    
            trace( "printing out all the detailed obj data \n" );
	    
            System.out.println( "User name: " + obj.getUserName());
            System.out.println( "User ID (UID): " + obj.getUserID());
            
            if (obj.getSolGroupAttr() != null){
                trace("uobj.getSolGroupAttr() != null");
                System.out.println( "Primary group: " + obj.getSolGroupAttr().getPrimaryGroup());
            } else {
		System.out.println( "Primary group: ");
	    }
	    
            nullobj = null;
            if (obj.getSolGroupAttr() != null){
                // Entries are joined by ", " without a trailing separator; a null entry still gets
                // its separator, so {"staff", null, "sys"} prints "staff, , sys".
                String  thesec[] = obj.getSolGroupAttr().getSecondaryGroups();
                System.out.print( "Secondary groups: "); 
                
                if ( thesec != null ) {
                    
                    
                    for (int i = 0; i < thesec.length ; i++) {
                        if (i > 0){
                            System.out.print(", ");
                        }
                        
                        if ( thesec[i] != null) 
                            System.out.print(thesec[i]);
                    }
                }
            }

	    // Runs even when the group attribute is null and no "Secondary groups" label was printed,
	    // which then leaves an empty line in the listing.
	    System.out.println (""); 

            if (obj.getUserDescription() != null)
                System.out.println( "Comment: " + obj.getUserDescription());
            else
                System.out.println( "Comment:  ");

	    if (obj.getSolServicesAttr() != null ) {
		System.out.println( "Login Shell: " + obj.getSolServicesAttr().getInitialShell());
	    } else {
		System.out.println( "Login Shell: "); 
	    }
	    
	    if (obj.getSolHomedirAttr() != null) {
		
		trace("getSolHomedirAttr() != null");
		
		System.out.println( "Home dir server: " + obj.getSolHomedirAttr().getServer());
		System.out.println( "Home directory: " + obj.getSolHomedirAttr().getPathname());
		
		// The automount flag is shown as True or False, and a missing home-directory attribute
		// also reports False.
		if (obj.getSolHomedirAttr().getAutomount()) {
		    System.out.println( "AutoHome setup: True");
		} else {
		    System.out.println( "AutoHome setup: False");
		}
	    } else {
		trace("getSolHomedirAttr() == null");

		System.out.println( "Home dir server: ");
		System.out.println( "Home directory: ");
		System.out.println( "AutoHome setup: False");
	    }
	    
	    if (obj.getSolServicesAttr() != null) {
		
		trace("getSolServicesAttr() != null");

                String      thisent = (obj.getSolServicesAttr()).getMailServer();

                // A null or empty mail server falls back to the management server from the
                // application context, as does a missing services attribute below.
                if ( ( thisent != null )  && !( thisent.equals("")) ) {
                    System.out.println( "Mail server: " +  obj.getSolServicesAttr().getMailServer());
                } else {
                    System.out.println( "Mail server: " +   getApplicationContext().getMgmtServer());
                }
	    } else {
		
		trace("getSolServicesAttr() == null");

		System.out.println( "Mail server: " +  getApplicationContext().getMgmtServer());
	    }

            UserAttrObj solAuthObj = obj.getSolUserAttrs(); 
            
            if ( solAuthObj != null ) {

                // Profile names are printed comma-separated; checking hasMoreElements after each
                // element puts separators only between names, so ["A","B"] prints "A, B".
                Vector rprof = solAuthObj.getProfNamesVector();
                System.out.print( "Rights: ");
                
                if ( rprof  != null ) {
                    Enumeration rprofe = rprof.elements();
                    
                    while ( rprofe.hasMoreElements())  {  
                        System.out.print( (String) rprofe.nextElement() ); 
                        if ( rprofe.hasMoreElements())
                            System.out.print( ", " );
                    }
                    
                }

                System.out.println ("");             // newline after rights

                // Role members come from the "members" attribute of the same user-attribute
                // object, printed with the same separator rule as the rights.
                Vector roles = solAuthObj.getAttribute("members");
                System.out.print( "Role Members: " );

                if ( roles != null ) {
                    
                    Enumeration rolese = roles.elements();
                    
                    while ( rolese.hasMoreElements() ) {
                        System.out.print( (String) rolese.nextElement() );
                        if ( rolese.hasMoreElements() )
                            System.out.print( ", " );
                    }
                } 

                System.out.println (""); 
            } else {
            
                System.out.println( "Rights:  ");
                System.out.println( "Role Members: "); 
                
            } // end if (solAuthObj != null)
            
            // A blank line ends each detailed record, separating consecutive roles.
            System.out.println ("");
            
	} else {
            
            // Null fields default to empty strings, so the short line shows nothing rather than
            // "null" for them; the three values are separated by two tabs each.
            String userComment = "";
            
            String userName = "";
            String uid = ""; 
            
            if( obj.getUserName() != null)
                userName =  obj.getUserName();
            
            if(obj.getUserID() != null) 
                uid = obj.getUserID();
            
            if(obj.getUserDescription() != null)
                userComment = obj.getUserDescription();
	    
            System.out.println( userName + "\t\t" + uid + "\t\t" + userComment);
	} 
    }
    
    
    /**
     * Accepts only exact matches of the three profile shell paths; any other path, including one
     * with surrounding spaces, returns false, and a null shell throws NullPointerException.
     */
    public boolean isValidShellEntry(String shell){
	
	/* check if this is a trusted path shell */
	if (shell.equals("/bin/pfsh") || shell.equals ("/bin/pfcsh") || shell.equals( "/bin/pfksh"))  
	    return true;
	else 
	    return false;
    }
    
    /*
     *
     *    UserObj parseXAddOptions(Vector xprops, UserObj userobj)
     * 
     */
    
    public UserObj parseXAddOptions(java.util.Vector xprops, UserObj userobj) 
	throws UserException {

	int     equalIndex = 0;
        String      perm = null;
        String      server = null;
        String      thisprop = null;
        String      thisvalue = null;
        

	trace("UserMgrRoleCli->parseXAddOptions()");
	
	// A fresh UserObj is created when none is passed, so the method always returns a non-null
	// object.
	if (userobj == null)
	    userobj = new UserObj();
	
	// perimeters
	/*
	 * autohome
	 * server
	 * permissions
	 */

	for (Enumeration e = xprops.elements() ; e.hasMoreElements() ;) {
	    
	    String thisxoption = (String) e.nextElement();
	    
	    thisxoption = thisxoption.trim();

	    // The option is split at its first "="; for "name = value" the value becomes "value" after
	    // trimming, but the name stays "name " with its trailing space and will not match any key.
	    // Without any "=", indexOf returns -1 and substring(0, -1) throws
	    // StringIndexOutOfBoundsException.
	    equalIndex = thisxoption.indexOf("=");

            thisvalue = thisxoption.substring(equalIndex+1,thisxoption.length()).trim();
            thisprop = thisxoption.substring(0,equalIndex);

	    trace( "Parsed out x property:  " + thisprop);
	    trace( "Parsed out x property value:  " + thisvalue);

            // did we see the server containing the home directory
            if ( 0 == thisprop.compareTo(ResourceStrings.getString(getResourceBundle(), "common_xprop_serv")))  {
                // Each setter returns the object to keep using, so the result is reassigned rather
                // than relying on in-place changes.
                userobj = setXOptionServ(thisvalue, userobj);
                
                // set the permissions for home dir creation on the server 
            } else if (  0 ==  thisprop.compareTo(ResourceStrings.getString(getResourceBundle(), "xprop_perm"))) {
                userobj =  setXOptionPerm(thisvalue, userobj); 
                
            } else if ( 0 == thisprop.compareTo(ResourceStrings.getString(getResourceBundle(), "xprop_autohome")))  {
                userobj = setXOptionAutohome(thisvalue, userobj);
                
            } else {
                
                logit("unrecognized: x property value:\t" +  thisvalue);
                logit("unrecognized: x property:  " +  thisprop);
                
                // The first unrecognised name aborts the whole parse with this exception key,
                // after logging the name and value; options handled before it are not returned to
                // the caller.
                throw new UserException("EXM_CLI_UNKNOWN_X_ARG");
            }
	    
        } // for
        
	// Options are applied in vector order, so if a name repeats, the last value's setter runs
	// last.
	return (userobj);
    }
    
    /*
     * parseXModifyOptions
     */
    
    public UserObj parseXModifyOptions(java.util.Vector xprops, UserObj userobj) 
	throws UserException {

        int     equalIndex = 0;
        String      perm = null;
        String      autohome = null;
        String      thisprop = null;
        String      thisvalue = null;

        boolean     thisserv = false;
        boolean     thisperm = false; 

        trace("in parseXModifyOptions()");
	
        if (userobj == null) {
            trace("userobj = null");
            userobj = new UserObj();
        }
	
        // Modify accepts only the permission and autohome names; the server option allowed on add
        // falls to the else branch here and raises EXM_CLI_UNKNOWN_X_ARG.
        for (Enumeration e = xprops.elements() ; e.hasMoreElements() ;)  {

            String  thisxoption = (String) e.nextElement();

            thisxoption = thisxoption.trim();
	    
            // Splitting follows the same rules as in parseXAddOptions: first "=", trimmed value,
            // untrimmed name, and an exception when "=" is absent.
            equalIndex = thisxoption.indexOf("=");

            thisvalue = thisxoption.substring(equalIndex+1,thisxoption.length()).trim();
            thisprop = thisxoption.substring(0,equalIndex);
            
            trace( "Parsed out x property:  " + thisprop);
            trace( "Parsed out x property value:  " + thisvalue);

            // permission for created home directory 
	    if ( 0 ==  thisprop.compareTo(ResourceStrings.getString(getResourceBundle(), "xprop_perm")))  {
		userobj = setXOptionPerm(thisvalue, userobj);
		
		// autohome set for user
	    } else if ( 0 == thisprop.compareTo(ResourceStrings.getString(getResourceBundle(), "xprop_autohome"))) {
		userobj = setXOptionAutohome(thisvalue, userobj);
		
	    } else {
		logit("unrecognized: x property value:\t" +  thisvalue);
		logit("unrecognized: x property:  " +  thisprop);
		throw new UserException("EXM_CLI_UNKNOWN_X_ARG");
	    }
        }
	
	// Runs only after every option has been applied, and its returned object replaces userobj, so
	// the caller gets the checked object.
	userobj = verifyXArgsOK(userobj, thisserv, thisperm);

	return userobj;
    }
}
