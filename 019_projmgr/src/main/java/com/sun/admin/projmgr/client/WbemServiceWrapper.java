package com.sun.admin.projmgr.client;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.projmgr.client.WBEMClient.ProjMgrClientProxy;
import com.sun.admin.projmgr.common.ProjMgrException;
import com.sun.admin.projmgr.common.ProjMgrPartialSuccessException;
import com.sun.admin.projmgr.common.ProjectObj;
import com.sun.management.viper.AdminMgmtScope;
import com.sun.management.viper.ToolInfrastructure;

import java.util.Enumeration;
import java.util.Vector;

import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMClient;

/** public class WbemServiceWrapper()
 *
 * <br>Service wrapper that performs the project operations
 *  through a ProjMgrClientProxy over a CIM client connection.
 *
 *  <p>The management scope is held in a WbemMgmtScope object.
 */

public class WbemServiceWrapper extends ServiceWrapper {

    /**
     * The CIM client connection
     */
    private CIMClient cimClient = null;

    /**
     * Declared but not read or written by this class's methods.
     */
    private CIMObjectPath projMgr = null;

    // ----------------------------------------------------------------

    WbemMgmtScope wbemMgmtScope = null;

    /**
     * Set in init to the infrastructure object passed in.
     */
    ToolInfrastructure tinf;

    /**
     * Keep track of the server that we are connected to
     */
    private String currentServer;

    // ----------------------------------------------------------------
    /**
     * Initializes the wrapper with the CIM client, the tool
     * infrastructure and the management scope.
     */
    public void init(Object client, Object inf, AdminMgmtScope naming)
        throws Exception {

        // The superclass is initialised first with the same arguments, before the fields are cast
        // and stored here.
        super.init(client, inf, naming);
        cimClient = (CIMClient) client;
        wbemMgmtScope =
            new WbemMgmtScope(naming.getMgmtScopeType(),
                naming.getMgmtDomainName());

        // Kept as the server this wrapper was set up for.
        currentServer = naming.getMgmtServerName();

        tinf = (ToolInfrastructure) inf;

    } // end of Init()

    // ----------------------------------------------------------------

    public CIMClient getCIMClient() {
        return cimClient;
    }

    // ----------------------------------------------------------------

    /**
     * @return the WbemMgmtScope object
     */
    public WbemMgmtScope getWbemMgmtScope() {
        return wbemMgmtScope;
    }

    // ----------------------------------------------------------------

    /**
     * Get the Project ID for the next available Project
     *
     * @return the next available project ID
     */
    public String getNextProjectID()
	throws AdminException {
        // A new proxy per call, initialised with the client and scope from init. Calling before
        // init passes nulls.
        ProjMgrClientProxy cp = new ProjMgrClientProxy();

        cp.init(cimClient, wbemMgmtScope);
        String projID = null;

        try {
            projID = cp.getNextProjectID();
        } catch (AdminException adminException) {
            // Rethrown unchanged. Any other exception type is not caught here.
            throw (adminException);
        } // end try..catch
        return projID;
    }

    public ProjectObj getAllMembers(ProjectObj pobj)
	throws AdminException {
        ProjMgrClientProxy cp = new ProjMgrClientProxy();

        cp.init(cimClient, wbemMgmtScope);
        ProjectObj pobjList = null;

        try {
            pobjList = cp.getAllMembers(pobj);
        } catch (AdminException adminException) {
            throw (adminException);
        } // end try..catch
        return pobjList;
    }


    /**
     * Get the list of Projects as a vector
     * </p>
     * @return A vector of Projects
     */
    public Vector getAllProjects()
	throws AdminException {
        // The empty Vector is replaced by whatever the proxy returns.
        Vector v = new Vector();
        ProjMgrClientProxy cp = new ProjMgrClientProxy();

        cp.init(cimClient, wbemMgmtScope);

        try {
            v = cp.getAllProjects();
        } catch (AdminException adminException) {
            throw (adminException);
        } // end try..catch

        return v;
    }

    /**
     * Add a single Project.  The name "default" is reserved for
     * project ID 3.
     *
     * @param pobj The Project to add
     */
    public void addProject(ProjectObj pobj)
	throws AdminException {
        ProjMgrClientProxy cp = new ProjMgrClientProxy();

        cp.init(cimClient, wbemMgmtScope);

        try {
	    // "default" is accepted only with ID "3". Any other name is passed through unchecked. A
	    // null name or ID throws NullPointerException.
	    if ((pobj.getProjectName()).equals("default") &&
		!(pobj.getProjectID()).equals("3")) {
	      throw (new ProjMgrException("EXM_DEF_RESV"));
	    }
	    else {
		cp.addProject(pobj);
	      }
        } catch (AdminException adminException) { // RETHROW
            throw (adminException);
        } // end try..catch(AdminException)

    }

    /**
     * Modify the info about this Project.  A rename is done by
     * deleting the old project and adding the new one.
     *
     * @param pobjNew The new Project data
     * @param pobjOld The old Project data
     * @return the new Project data
     */
    public ProjectObj modifyProject(ProjectObj pobjNew, ProjectObj pobjOld)
	throws AdminException {

	// compare bunch a Project1 != Project2
	if((pobjNew == null) || (pobjOld == null))
	  throw (new ProjMgrException("EXM_MODPROJ_NULL"));

	else if (pobjNew.equals(pobjOld))
	  // no changes, so return
	  return (pobjNew);

	// Reached only when both objects are non-null and unequal. Equal objects return before any
	// proxy is created.
	String newName = pobjNew.getProjectName();
	String oldName = pobjOld.getProjectName();

	ProjMgrClientProxy cp = new ProjMgrClientProxy();

	cp.init(cimClient, wbemMgmtScope);

	// are we modifying the project name?
	if (!(newName.equals(oldName))) {

	  // check for default Project name
	  if ((newName.equals("default")) &&
	      !(pobjNew.getProjectID()).equals("3")) {
	      throw (new ProjMgrException("EXM_DEF_RESV"));
	  }

	  // if newName doesn't already exist
	  else if (!(doesProjectNameAlreadyExist(newName))) {

	    // The old project is deleted before the new one is added. If the add fails, the old
	    // project is added back before the exception is rethrown.
	    try {
	      // delete oldName...
	      cp.deleteProject(pobjOld);
	      // and add newName
	      try {
	        cp.addProject(pobjNew);
	      } catch (ProjMgrPartialSuccessException partialException) {
	        // the new project was added, only some of its members were not
	        throw (partialException);
	      } catch (AdminException addException) {
	        cp.addProject(pobjOld);
	        throw (addException);
	      }

	    } catch (AdminException adminException) {
	      throw (adminException);
	    } // end try..catch(AdminException)
	  }

	  else {
	    // this Project name already exists, so throw a ProjMgrException
	    throw (new ProjMgrException("EXM_DUP_PROJ"));
	  }

	} // end if (!newName...

	// if newName.equals(oldName)
	else {

	  try {

	    // Same name: a single in-place modify receives both the new and the old data.
	    cp.modifyProject(pobjNew, pobjOld);
	  } catch (AdminException adminException) { // RETHROW
	    throw (adminException);
	  } // end try..catch(AdminException)
	} // end else newName.equals(oldName) 

	// The argument itself is returned, not data read back from the service.
	return (pobjNew);

    }

    /**
     * Delete this Project
     *
     * @param pobj The Project to delete
     */
    public void deleteProject(ProjectObj pobj)
	throws AdminException {
        ProjMgrClientProxy cp = new ProjMgrClientProxy();
       
        cp.init(cimClient, wbemMgmtScope);

        try {
            cp.deleteProject(pobj);
        } catch (AdminException adminException) { // RETHROW
            throw (adminException);
        } // end try..catch(AdminException)
    }

  // region -- private methods --------------------------------------
  
  /**
   * This method determines whether or not a project name
   * already exists.
   *
   * @param pName Project name to check
   *
   * @return boolean true=the name is found in the lists
   *   false=the name is not found in the lists
   */
  private boolean doesProjectNameAlreadyExist(String pName)
    throws AdminException {
    
    boolean nameFound = false;

    // Fetches the full project list on every check, which costs one extra service call per rename.
    Vector allProjects = getAllProjects();

    Enumeration e = allProjects.elements();
    // The scan stops at the first match. Names are compared case-sensitively with equals.
    while ((!nameFound) && (e.hasMoreElements())) {
      if (pName.equals(((ProjectObj) e.nextElement()).getProjectName()))
	nameFound = true;
    }
    
    return (nameFound);
  }
}
