/*
 * Sets up authorization data for management scopes from the command line. main reads a property
 * file path, a scope choice and an optional admin name, gets the matching scope descriptors from
 * DirectoryTableSetup, and builds an AdminMgmtScope and an AuthSetup for each one. The constructor
 * binds the object to its scope, a directory table for the scope URL and an AuthServiceImpl, which
 * setupData and setupAdmin then share. setupData runs before setupAdmin. A failure in any step for
 * one scope is printed, sets the exit status to 1 and moves on to the next scope.
 */
package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotFoundException;
import com.sun.admin.cis.service.directorytable.DirectoryTableSetup;
import com.sun.admin.cis.service.directorytable.TableDefinitions;

import java.net.InetAddress;
import java.util.Vector;

/**
 * This class provides a command line utility to setup authorization
 * information for the management scopes found.
 *
 */
public class AuthSetup {

    /**
     * setupData adds this user as primary admin for every file-type scope, whether or not an admin
     * name was given.
     */
    private final static String ROOT_USERNAME = "root";

    // name of the password database table
    private static final String pswd_table = "shadow";
    /**
     * Columns of the shadow table: setupAdmin looks a user up by namecol and reads the password
     * hash from pswdcol.
     */
    private static final String namecol = "name";
    private static final String pswdcol = "passwd";

    private String host_name;
    private AdminMgmtScope scope;
    private String scope_type;
    private String scope_url;
    /**
     * Directory table for the scope URL; it is opened on the shadow table only inside setupAdmin.
     */
    private DirectoryTable pwt;
    /**
     * Does the table creation and writes; setupData and setupAdmin both use it.
     */
    private AuthServiceImpl asvc;

    public AuthSetup (AdminMgmtScope scope) throws AdminException {

	this.scope = scope;

	try {

	    host_name = InetAddress.getLocalHost().getHostName();

	} catch (Exception e) {

	    throw new AuthorizationException ("EXAS_SET1", e);

	}

	// The setup must run on the scope's management server. The comparison is exact and
	// case-sensitive, so a fully qualified name against a short host name also fails here, before
	// any table is touched.
	if (!host_name.equals(this.scope.getMgmtServerName ()))
	    throw new AuthorizationException ("EXAS_SET2",
		this.scope.getMgmtServerName (), host_name);


	scope_type = this.scope.getMgmtScopeType ();

	scope_url = this.scope.toDirectoryTableURL ();

	try{

	    pwt = DirectoryTableFactory.getDirectoryTableInstance(scope_url);

	} catch (Exception e) {

	    // The cause is kept as the embedded exception so that main can print both messages.
	    throw new AuthorizationException ("EXAS_SET3", e);

	}

	// Instantiate the authorization service
	asvc = new AuthServiceImpl (this.scope);

    }

    /*
     * Setup the authorization data.
     */
    public void setupData (String fname) throws AdminException {

	AuthAttrObj[] attrs;

	// The file is parsed before any table is created, so a parse failure stops this call before
	// createAuthAttrTable runs.
	attrs = asvc.parseAuthPropertyFile (fname);

	asvc.createAuthAttrTable ();

	asvc.createUserAttrTable ();

	// Both tables must exist before the authorizations are written, which fixes the order of these
	// three calls.
	asvc.addAuthorizations (attrs);

	/*
	 * For file scope, always add the root user
	 * as a primary admin.
	 */
	if (scope_type.equals ("file")) {

	   asvc.addPrimaryAdmin (ROOT_USERNAME);

	}

    }

    /*
     * setup admin for correct scope
     */
    public void setupAdmin (String name) throws AdminException {

	DirectoryRow drow1;
	DirectoryRow drow2 = null;
	TableDefinitions td1;

	// This CheckUser test runs for every scope type. The shadow-table test below is an extra check
	// for directory scopes only.
	if (!CheckUser.checkUser(name)) {
	   throw new AuthorizationException ("EXAS_SET5", name, scope_url);
	}

	/*
	 * Limit set primary admin to principals
	 * that we can validate exists, certain scopes
	 */
	if (!scope_type.equals ("file") && !scope_type.equals("dns")) {

	   // Applies to scope types other than file and dns; main already skips dns scopes, so in
	   // practice this means nis and nisplus.
	   try {

	       pwt.open(pswd_table);

	       td1 = pwt.getCurrentTableDefinitions();

	       drow1 = new DirectoryRow(td1.getNumberOfColumns());

	   } catch (Exception e) {

	       throw new AuthorizationException ("EXAS_SET4", pswd_table, e);

	   }
	   
	   try {

	       // A row with only the name column filled is handed to getFirstRow as the lookup key.
	       drow1.putColumn (td1.getColumnNumber (namecol), name);

	       drow2 = pwt.getFirstRow(drow1);

	   } catch (DirectoryTableRowNotFoundException e) { // if row not found 

	       drow2 = null;

	   } catch (DirectoryTableException e) {

	       // A missing row and other directory-table errors are both treated as not found and end
	       // in EXAS_SET5 below. Any other exception is reported as EXAS_SET13 with its cause.
	       drow2 = null;

	   } catch (Exception e) {

	       throw new AuthorizationException ("EXAS_SET13", scope_url, e);

	   }

	   // if row was found, make sure password is valid
	   if (drow2 != null) {

	       String ptr = null;

	       try {

	    	   ptr = drow2.getColumn(td1.getColumnNumber(pswdcol));

	       } catch (DirectoryTableException e) {

	    	   ptr = null;

	       } catch (Exception e) {

	    	   throw new AuthorizationException ("EXAS_SET13", scope_url, e);

	       }

	       // A null or all-blank hash counts the same as a missing row; for example, a passwd
	       // value of "  " trims to length 0, so the user is rejected.
	       if (ptr == null || ptr.trim().length() == 0) {
		   ptr = null;
	       }

	       if (ptr == null) {
		   drow2 = null;
	       }

	   }

	   
	   if (drow2 == null) {
	       throw new AuthorizationException ("EXAS_SET5", name, scope_url);
	   }

	}

	// For file and dns scopes this runs right after the CheckUser test; for other scopes it runs
	// only once the shadow row check has passed.
	asvc.addPrimaryAdmin (name);

    }

    public static void main (String[] args) {

	String adminname = null;
	String adminscope = null;
	String fname = null;
	AdminException ex;
	int exitStatus = 0;
	int i;
	AuthSetup authsetup;
	String scope_id;
        AdminMgmtScope scope = null;
	Vector scope_descriptors = null;
	String descriptor;
	DirectoryTableSetup dirtabsetup = null;

	// Arguments are the property file, the scope choice and an optional admin name. With fewer
	// than two, the usage message is printed and the process exits with 1.
	if (args.length >= 2) {
	    fname = args[0];
	    adminscope = args[1];
	} else {
	    ex = new AuthorizationException ("EXAS_SET6");
	    System.out.println (ex.getLocalizedMessage ());
	    System.exit (1);
	}

	if (args.length >= 3) {
	    adminname = args[2];
	}

	/*
	 * Only certain scope options are accepted.
	 */
	if (!adminscope.equals ("file") && 
	    !adminscope.equals ("nis") &&
	    !adminscope.equals ("nisplus") &&
	    !adminscope.equals ("all")) {
	    ex = new AuthorizationException ("EXAS_SET7", adminscope);
	    System.out.println (ex.getLocalizedMessage ());
	    System.exit (1);
	}

	dirtabsetup = null;
	dirtabsetup = new DirectoryTableSetup ();

	try {

	    // "all" asks for every scope; any other accepted value asks only for scopes of that type.
	    if (adminscope.equals("all") == true) {

		scope_descriptors = dirtabsetup.getScopes(2);

	    } else {

		scope_descriptors = dirtabsetup.getScopes(adminscope, 2);

	    }

	} catch (Exception e) { 

	    // A lookup failure is treated like an empty result, so both end in EXAS_SET8 and exit 1.
	    scope_descriptors = null;

	}

	if (scope_descriptors == null || scope_descriptors.size() == 0) {

	    ex = new AuthorizationException ("EXAS_SET8");
	    System.out.println (ex.getLocalizedMessage ());
	    System.exit (1);

	}

	// Loop throught the scopes doing any command work in the context
	// of the current scope.
	for (i = 0; i < scope_descriptors.size (); i++) {

		descriptor = (String) scope_descriptors.elementAt(i);

		// Ids follow the position in the descriptor list, so the third descriptor gets "scope2".
		scope_id = "scope" + i;

		try {

		    scope = new AdminMgmtScope (scope_id, descriptor);

		} catch (Exception e) {

		    ex = new AuthorizationException ("EXAS_SET9", descriptor);
		    System.out.println (ex.getLocalizedMessage ());
		    System.out.println (e.getLocalizedMessage ());
		    exitStatus = 1;
		    continue;

		}

		/*
		 * Scopes of type dns are skipped.
		 */
		if (scope.getMgmtScopeType().equals("dns") == true) {
		    // dns scopes are skipped with no message and leave the exit status unchanged.
		    continue;
		}


		// Instantiate a setup object
		authsetup = null;
		try {

		    // This fails, for example, when the local host is not the scope's management server.
		    authsetup = new AuthSetup (scope);

		} catch (AdminException ae) {

		    ex = new AuthorizationException ("EXAS_SET10", descriptor);
		    System.out.println (ex.getLocalizedMessage ());
		    System.out.println (ae.getLocalizedMessage ());
		    if (ae.isEmbeddedException () == true) {
			Throwable t = ae.getEmbeddedException ();
			System.out.println(t.getLocalizedMessage ());
		    }
		    exitStatus = 1;
		    continue;

		}

		// Setup the authorization attribute tables.
		try {

		    authsetup.setupData (fname);

		} catch (AdminException ae) {

		    ex = new AuthorizationException ("EXAS_SET11", descriptor);
		    System.out.println (ex.getLocalizedMessage ());
		    System.out.println (ae.getLocalizedMessage ());
		    if (ae.isEmbeddedException () == true) {
			Throwable t = ae.getEmbeddedException ();
			System.out.println(t.getLocalizedMessage ());
		    }
		    exitStatus = 1;
		    continue;

		}

		// Reported before the admin step, so a later setupAdmin failure still leaves this scope's
		// data set up.
		ex = new AuthorizationException ("EXAS_SET12", descriptor);
		System.out.println (ex.getLocalizedMessage ());

		// Setup a primary administrator.
		if (adminname != null) {

		    try {

			authsetup.setupAdmin (adminname);

		    } catch (AdminException ae) {

			System.out.println (ae.getLocalizedMessage ());
			if (ae.isEmbeddedException () == true) {
			    Throwable t = ae.getEmbeddedException ();
			    System.out.println (t.getLocalizedMessage ());
			}
			exitStatus = 1;
			continue;

		    }

		    ex = new AuthorizationException ("EXAS_SET14",
			adminname, descriptor);

		    System.out.println (ex.getLocalizedMessage ());

		}

	}

	// The status is 0 only if every non-dns scope got through construction, setupData and, when a
	// name was given, setupAdmin; any single failure makes it 1.
	System.exit (exitStatus);

    }

}
