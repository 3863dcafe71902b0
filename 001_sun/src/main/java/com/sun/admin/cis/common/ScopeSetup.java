package com.sun.admin.cis.common;

import com.sun.admin.cis.client.AdminClientInfo;
import com.sun.admin.cis.service.directorytable.DirectoryTableSetup;

import java.io.File;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Class ScopeSetup can be used to configure the client pieces of an
 * administrative domain on the local system.
 *
 * To discover a domain simply call the runSetup method with the
 * management scope you want to discover.
 */
public class ScopeSetup {
    private String			host_name;
    private AdminMgmtScope		scope;
    private String			scope_url;
    private AdminClientInfo		aci;

    /**
    * Constructor
    *
    */
    public ScopeSetup() throws AdminException {
        // Failures are rethrown as AdminClientException with EXM_ACI or EXM_UGH and the cause
        // embedded.
        try {
            aci = new AdminClientInfo(null);
        } catch (Exception e) {
            throw new AdminClientException("EXM_ACI", e);
        }

        try {
            // runSetup compares this name with String.equals. A server name that differs only in
            // case or domain suffix is rejected.
            host_name = InetAddress.getLocalHost().getHostName();
        } catch ( Exception e ) {
            throw new AdminClientException("EXM_UGH", e);
        }
    }

    /**
     * Run The Setup utility given the scope object
     * @param setupScope
     * @exception AdminException
     */
    public void runSetup(AdminMgmtScope setupScope) throws AdminException {
        // we can only run the configuration utility if the
        // specified management server is this host
        if (! host_name.equals(setupScope.getMgmtServerName())) {
            throw new AdminClientException("EXM_SC1");
        }

        Vector		dtScopes = null;

        // get a directory table service handle
        DirectoryTableSetup dtSet = new DirectoryTableSetup();

        try {
            // get all of the scopes of the specified type
            dtScopes = dtSet.getScopes(setupScope.getMgmtScopeType(), 2);
        } catch ( Exception e ) {
            // Any lookup failure is treated like an empty result and reported as EXM_SC2. The
            // cause is dropped.
            dtScopes = null;
        }

        // ensure that the server has directory table service configured
        if ((dtScopes == null) || (dtScopes.size() == 0)) {
            throw new AdminClientException("EXM_SC2");
        }

        // ensure directory table service is using the same directory url
        // that is being used by the management scope
        if (! (setupScope.toDirectoryTableURL().equals(
                (String) dtScopes.elementAt(0)))) {
            throw new AdminClientException("EXM_SC3");
        }

        // ensure the local admin client has a working directory defined
        String workingDir = aci.getClientProperty("admin.client.workdir");
        if ((workingDir == null) ||
                (workingDir.trim().length() == 0)) {
            throw new AdminException("EXM_SC4");
        }

        // ensure the local working directory exists or create it
        File file = new File(workingDir);
        // A missing working directory is created with all of its parents before the scope is
        // registered.
        if (! file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                throw new AdminException("EXM_SC5", e);
            }
            if (! file.isDirectory()) {
                throw new AdminException("EXM_SC5");
            }
        }

        // add the new scope to the local client service directory
        try {
            // Registration comes last, so a scope is added only after every check has passed.
            aci.addMgmtScope(setupScope);
        } catch (AdminException e) {
            throw new AdminException("EXM_SC6", e);
        }
    }

    /**
    * ScopeSetup Main
    */
    public static void main(String args[]) {
        String scopeType = null;
        String mgmtServerName = null;
        Vector scopes = null;
        ScopeSetup setup = null;

        // we need a scope-type and an optional management name
        if ((args.length >= 1) && (args.length < 3)) {
            scopeType = args[0];
            if (args.length == 2) {
                mgmtServerName = args[1];
            }
        }
        else {
            AdminException ex = new AdminClientException("EXM_CMM6");
            System.out.println(ex.getLocalizedMessage());
            System.exit(1);
        }

        // allow only predefined scope-types plus "all"
        // if "all" is specified any server name is ignored
        if (scopeType.equals("file") ||
                scopeType.equals("nis") ||
                scopeType.equals("nisplus")) {
            // no-op
        }
        else {
            if (scopeType.equals("all")) {
                // "all" ignores a given server name.
                mgmtServerName = null;
            }
            else {
                AdminException ex = new AdminClientException("EXM_CMM7",
                                                             scopeType);
                System.out.println(ex.getLocalizedMessage());
                System.exit(1);
            }
        }

        // get a directory table service handle
        DirectoryTableSetup dtSet = new DirectoryTableSetup();

        try {
            // get the specified scope(s)
            if (scopeType.equals("all")) {
                scopes = dtSet.getScopes(2);
            }
            else {
                scopes = dtSet.getScopes(scopeType, 2);
            }
        } catch ( Exception e ) {
            scopes = null;
        }

        // print and exit if no scopes were retrieved
        if ((scopes == null) || (scopes.size() == 0)) {
            AdminException ex = new AdminClientException("EXM_CMM8");
            System.out.println(ex.getLocalizedMessage());
            System.exit(1);
        }

        // create a scope setup handle which includes the host name
        try {
            // The host name is resolved only once scopes have been found.
            setup = new ScopeSetup();
        } catch (AdminException e) {
            AdminException ex = new AdminClientException("EXM_CMM9");
            System.out.println(ex.getLocalizedMessage());
            System.out.println(e.getLocalizedMessage());
            if (e.isEmbeddedException()) {
                Throwable embedEx = e.getEmbeddedException();
                System.out.println(embedEx.getLocalizedMessage());
            }
            System.exit(1);
        }

        // try to discover each scope in the scope vector
        int errcnt = 0;
        for ( int i = 0; i < scopes.size(); i++ ) {
            String scopeURL = (String) scopes.elementAt(i);

            // get an administration management scope for the scope url
            AdminMgmtScope mgmtScope = null;
            boolean mgmtErr = false;
            try {
                // mgmtServerName is null with "all" or with a single argument.
                mgmtScope = new AdminMgmtScope(mgmtServerName, scopeURL);
            } catch ( AdminException e ) {
                AdminException ex = new AdminClientException("EXM_CMM10",
                                                             scopeURL);
                System.out.println(ex.getLocalizedMessage());
                System.out.println(e.getLocalizedMessage());
                if (e.isEmbeddedException()) {
                    Throwable embedEx = e.getEmbeddedException();
                    System.out.println(embedEx.getLocalizedMessage());
                }
                mgmtErr = true;
                // A failed scope is counted and the loop goes on with the next one.
                errcnt++;
            }

            // do not configure scopes of type dns
            if ((! mgmtErr) &&
                    (! mgmtScope.getMgmtScopeType().equals("dns"))) {
                boolean setupErr = false;
                // run the setup utility on the specified scope
                try {
                    setup.runSetup(mgmtScope);
                } catch ( Exception e ) {
                    AdminException ex = new AdminClientException("EXM_CMM10",
                                                                 scopeURL);
                    System.out.println(ex.getLocalizedMessage());
                    System.out.println(e.getLocalizedMessage());
                    setupErr = true;
                    errcnt++;
                }

                // print the scope that we just discovered
                if (! setupErr) {
                    String msg = mgmtScope.toString();
                    AdminException ex = new AdminClientException("EXM_CMM11",
                                                                 msg);
                    System.out.println(ex.getLocalizedMessage());
                }
            }
        }

        // any errors will cause us to return a non-zero value
        if (errcnt > 0) {
            // Any number of failures gives exit status 1. For example, three failed scopes still
            // exit 1.
            errcnt = 1;
        }
        System.exit(errcnt);
    }
}
