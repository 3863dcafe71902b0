/*
 * Creates, modifies, deletes and lists Solaris_Project instances through a CIM client, and also
 * reads project members and asks the server for the next free project ID. init must be called
 * first, because every object path gets SystemCreationClassName and SystemName keys from the
 * stored scope, and every request goes through the stored client. addProject and modifyProject
 * write the project instance first, then set users and groups through two separate method
 * invocations. A failure in those member steps is gathered into a PartialSuccessObj and thrown
 * only after the instance has already been written. Every CIM call maps its errors the same way:
 * access denied, any other security error, GENERAL_EXCEPTION carrying the server's message, or
 * else a key specific to the operation.
 */
package com.sun.admin.projmgr.client.WBEMClient;

import com.sun.admin.cis.common.AdminException;
import com.sun.admin.cis.common.WbemClientProxy;
import com.sun.admin.cis.common.WbemMgmtScope;
import com.sun.admin.projmgr.common.PartialSuccessObj;
import com.sun.admin.projmgr.common.ProjMgrException;
import com.sun.admin.projmgr.common.ProjMgrPartialSuccessException;
import com.sun.admin.projmgr.common.ProjectObj;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.wbem.cim.CIMClass;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt32;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMSecurityException;

public class ProjMgrClientProxy implements WbemClientProxy 
{
    /**
     * Only PROJECT_CLASS names a class that paths and instances are built from; PROJECT_USER_CLASS
     * and PROJECT_GROUP_CLASS act here only as selector values that modMembers compares to pick
     * which set method to invoke.
     */
    private static final String PROJECT_CLASS = "Solaris_Project";
    private static final String USER_CLASS = "Solaris_UserAccount";
    private static final String GROUP_CLASS = "Solaris_UserGroup";
    private static final String PROJECT_USER_CLASS = "Solaris_ProjectUser";
    private static final String PROJECT_GROUP_CLASS = "Solaris_ProjectGroup";

    private static final String CREATION_CLASS_NAME = "CreationClassName";
    private static final String USER_NAME = "Name";
    private static final String GROUP_NAME = "GroupName";
    private static final String USER_FIELD = "User";
    private static final String GROUP_FIELD = "Group";
    private static final String PROJECT_REF = "Project";
    /**
     * PROJECT_NAME is used both as the object-path key that identifies a project and as the
     * instance property that holds its name.
     */
    private static final String PROJECT_ID = "ProjectID";
    private static final String PROJECT_NAME = "ProjectName";
    private static final String PROJECT_DESCRIPTION = "Description";
    private static final String PROJECT_ATTRIBUTES = "ProjectAttributes";

    /**
     * Both are extrinsic methods invoked on a project's path with one argument: the members joined
     * by single spaces.
     */
    private static final String SET_USERS_METHOD = "setProjectUsers";
    private static final String SET_GROUPS_METHOD = "setProjectGroups";

    private static final String SPACE = " ";

    /**
     * Both fields are set only by init; while wScope is null, addMgmtKeys and buildProjectOP throw
     * EXM_PROJ_BAD_SCOPE before any server call.
     */
    private CIMClient cimClient = null;
    private WbemMgmtScope wScope;

    public ProjMgrClientProxy() 
    {
    }

    public void
    init(CIMClient cimClient, WbemMgmtScope wScope) 
    {
        // The references are stored without checks, so a null client shows up only when a later
        // CIM call fails and is caught as a generic exception.
        this.cimClient = cimClient;
	this.wScope = wScope;
    }
    
    
    /**
     * Deletes a project from the namespace using the values in the 
     * ProjectObj.
     *
     */

    public void
    deleteProject(ProjectObj projectObj)
    throws AdminException
    {
        CIMObjectPath objectPath;
        // The path is keyed by project name only, and buildProjectOP rejects a null or blank name
        // before anything is deleted.
        objectPath = buildProjectOP(projectObj);
        deleteProjectEntry(objectPath, projectObj.getProjectName());
    }

    /**
     * Adds a project using the information from 
     * the ProjectObj.
     *
     * @see ProjectObj
     */

    public void
    addProject(ProjectObj projectObj)
    throws AdminException
    {
	// Created lazily, so a non-null value means at least one member step failed.
	PartialSuccessObj pso = null;
        CIMObjectPath objectPath = buildProjectOP(projectObj);
        // If creating the instance fails, its ClientProxyException propagates directly and no
        // member step is tried.
        addProjectEntry(objectPath, buildProjectCI(projectObj),
			projectObj.getProjectName());

	// Failure of any of the following methods results in
	// the invention of an unsoliceted PartialSuccessObj.
	try {
	    // Members are set only after the instance exists, because the set methods are invoked on
	    // the path of that new project.
	    modMembers(objectPath, projectObj, PROJECT_USER_CLASS);
	} catch(AdminException projEx) {
	    if (pso == null) {
		pso = new PartialSuccessObj();
	    }

	    pso.setUserRoleFailed(true);
	    // The caught exception is not kept; the recorded failure is a new ProjMgrException with a
	    // fixed key and the project name.
	    pso.setUserRoleException(
			new ProjMgrException("EXM_USER_ROLE_ADD_ERR", 
						projectObj.getProjectName()));
	}
	try {
	    // The group step runs even when the user step failed, so one PartialSuccessObj can record
	    // both failures.
	    modMembers(objectPath, projectObj, PROJECT_GROUP_CLASS);
	} catch(AdminException projEx) {
	    if (pso == null) {
		pso = new PartialSuccessObj();
	    }

	    pso.setGroupFailed(true);
	    pso.setGroupException(
			new ProjMgrException("EXM_GROUP_ADD_ERR", 
						projectObj.getProjectName()));
	}

	// By this point the project itself has been created, so this exception reports missing
	// members, not a missing project.
	if (pso != null) {
	    // Projects members were (partially) not set.
	    throw new ProjMgrPartialSuccessException("EXM_PARTIAL_ADD_ERR",
							pso);
	}
    }

    
    /**
     * Modifies a project using the given new project name and associated info.
     */

    public void
    modifyProject(ProjectObj projectObjNew, ProjectObj projectObjOld)
    throws AdminException
    {
	PartialSuccessObj pso = null;
        CIMObjectPath objectPath;
        // The path uses the new object's name; the old name is passed only so that error messages
        // name the project the caller started from.
        objectPath = buildProjectOP(projectObjNew);
        modifyProjectEntry(objectPath, buildProjectCI(projectObjNew),
			    projectObjOld.getProjectName());

	// Failure of any of the following methods results in
	// the invention of an unsoliceted PartialSuccessObj.
	try {
	    // Members are set from projectObjNew on the same path that setInstance just wrote.
	    modMembers(objectPath, projectObjNew, PROJECT_USER_CLASS);
	} catch(AdminException projEx) {
	    if (pso == null) {
		pso = new PartialSuccessObj();
	    }

	    pso.setUserRoleFailed(true);
	    pso.setUserRoleException(
		    new ProjMgrException("EXM_USER_ROLE_MOD_ERR", 
                    projectObjNew.getProjectName()));
	}
	try {
	    modMembers(objectPath, projectObjNew, PROJECT_GROUP_CLASS);
	} catch(AdminException projEx) {
	    if (pso == null) {
		pso = new PartialSuccessObj();
	    }

	    pso.setGroupFailed(true);
	    pso.setGroupException(
		    new ProjMgrException("EXM_GROUP_MOD_ERR", 
						projectObjNew.getProjectName()));
	}

	// Thrown only after both member steps were tried; the project instance has already been
	// modified.
	if (pso != null) {
	    // Projects members were (partially) not set.
	    throw new ProjMgrPartialSuccessException("EXM_PARTIAL_ADD_ERR",
							pso);
	}
    }


    /**
     * This method returns a ProjectObj with all of its members.
     */

    public ProjectObj
    getAllMembers(ProjectObj proj)
    throws AdminException
    {
        CIMObjectPath objectPath;

	objectPath = new CIMObjectPath(PROJECT_CLASS);
	// The management keys are added before the name is checked, so a null scope is reported ahead
	// of a bad name.
	objectPath = addMgmtKeys(objectPath);

	String projStr = proj.getProjectName();

        if (projStr == null || projStr.trim().length() == 0)
            throw new ClientProxyException("EXM_PROJ_GET_BAD_NAME");

	// The literal matches PROJECT_NAME, so this path has the same keys as one from buildProjectOP.
	objectPath.addKey("ProjectName", new CIMValue(projStr));

	CIMValue userVal = null;
	CIMValue groupVal = null;
	
	Vector inputs = new Vector();
	// Both calls share the same empty input vector and the same output vector.
	Vector outputs = new Vector();
	
	String outputUsers, outputGroups;

	try {
	    userVal = cimClient.invokeMethod(objectPath, "getProjectUsers", inputs, 
					    outputs);
	    groupVal = cimClient.invokeMethod(objectPath, "getProjectGroups", inputs, 
					    outputs);
		
	} catch (CIMSecurityException se) {
	    // Security errors are split into access denied and every other security error, which is
	    // the same pattern as all other CIM calls here.
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
	} catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		// For GENERAL_EXCEPTION the first exception parameter is taken as the server's message
		// text.
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else {
		throw new ClientProxyException("EXM_PROJ_GET_UNEXP", projStr,
						ce.getID());
	    }
	} catch (Exception ex) {
	    throw new ClientProxyException("EXM_PROJ_GET_UNEXP", projStr,
					    ex.getMessage());
	}

	// A null result becomes an empty string, which the tokenizer below turns into an empty array.
	if (userVal != null) {
	    outputUsers = userVal.toString();
	} else {
	    outputUsers = "";
	}

	// Strip quotes.
	if (outputUsers.startsWith("\""))
	    outputUsers = outputUsers.substring(1);
	// Only one leading and one trailing quote are removed, so "\"alice bob\"" becomes alice bob.
	if (outputUsers.endsWith("\""))
	    outputUsers = outputUsers.substring(0, outputUsers.length() - 1);

	if (groupVal != null) {
	    outputGroups = groupVal.toString();
	} else {
	    outputGroups = "";
	}

	// Strip quotes.
	if (outputGroups.startsWith("\""))
	    outputGroups = outputGroups.substring(1);
	if (outputGroups.endsWith("\""))
	    outputGroups = outputGroups.substring(0, outputGroups.length() - 1);

	// Comma, semicolon and space all split names, and runs of them collapse, so "alice, bob;carol"
	// gives alice, bob and carol.
	String token = ",; ";
	String member;

	ArrayList users = new ArrayList();
	
	StringTokenizer uTokenizer = new StringTokenizer(outputUsers, token);

	while (uTokenizer.hasMoreTokens()) {
	    member = uTokenizer.nextToken();
	    users.add(member);
	}

	ArrayList groups = new ArrayList();

	StringTokenizer gTokenizer = new StringTokenizer(outputGroups, token);

	while (gTokenizer.hasMoreTokens()) {
	    member = gTokenizer.nextToken();
	    groups.add(member);
	}

	// The lists are copied into String arrays because the ProjectObj setters take arrays.
	String[] outputUsersTokens = new String[users.size()];
	for (int i = 0; i < users.size(); i++) {
	    outputUsersTokens[i] = (String) users.get(i);
	}

	String[] outputGroupsTokens = new String[groups.size()];
	for (int i = 0; i < groups.size(); i++) {
	    outputGroupsTokens[i] = (String) groups.get(i);
	}

	// The given object is changed in place and returned, so the caller's reference and the result
	// are the same object.
	proj.setProjectUsers(outputUsersTokens);
	proj.setProjectGroups(outputGroupsTokens);

	return proj;
   }

    /**
     * This method allows all projects to be enumerated.
     * Return a vector of all projects.
     *
     */

    public Vector
    getAllProjects()
    throws AdminException
    {
        CIMObjectPath objectPath;
	objectPath = new CIMObjectPath(PROJECT_CLASS);
	// The path has only the management keys and no ProjectName, so the enumeration covers every
	// project in the scope.
	objectPath = addMgmtKeys(objectPath);
        Vector  projEntries = new Vector();

        Enumeration  e = null;
	// All four boolean flags are passed as false and the property list as null.
	try {
	    // Enumerate all the Solaris_Project instances
	    e = cimClient.enumerateInstances(objectPath,
			false,
			false,
			false,
			false,
			null);

	    
	} catch (CIMSecurityException se) {
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
	} catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else {
		throw new ClientProxyException("EXM_PROJ_READNAMES_UNEXP",
						ce.getID());
	    }
	} catch (Exception ex) {
	    throw new ClientProxyException("EXM_PROJ_READNAMES_UNEXP",
					    ex.getMessage());
	}

	// A null enumeration is treated as no projects, not as an error.
	if ( e ==  null )  {
	    return projEntries; 
	}
   
        // Traverse through the list of elements    
	String value = null; 
        while ( e.hasMoreElements() )  {
            // Each instance must carry ProjectName, ProjectID, Description and ProjectAttributes,
            // since each value is read through getProperty(...).getValue().getValue().
            CIMInstance softwareInstance = (CIMInstance) e.nextElement ();
	    ProjectObj proj = new ProjectObj();
	    value = (String) softwareInstance.getProperty(PROJECT_NAME).
				getValue().getValue();

	    // A null name aborts the whole listing, so projects already gathered are not returned.
	    if (value != null) {
		proj.setProjectName(value);
	    } else {
		throw new ClientProxyException("EXM_PROJ_NAME_UNEXP_NULL"); 
	    }

	    // The ID value is turned into text with toString, so a numeric ID of 100 is stored as
	    // "100".
	    value = softwareInstance.getProperty(PROJECT_ID).
			    getValue().getValue().toString(); 

	    if (value != null) {
		proj.setProjectID(value);
	    } else {
		throw new ClientProxyException("EXM_PROJ_ID_UNEXP_NULL"); 
	    }


	    // A project without a comment has no description; it is shown as empty.
	    value = (String) softwareInstance.getProperty(PROJECT_DESCRIPTION).
			    getValue().getValue(); 

	    if (value != null) {
		proj.setProjectDescription(value);
	    } else {
		proj.setProjectDescription("");
	    }

	    // The attribute values are copied into a String array; if setProjectAttributes throws, the
	    // exception is ignored and the project is still added to the list.
	    Vector tmpVector = (Vector) softwareInstance.
		getProperty(PROJECT_ATTRIBUTES).
		getValue().getValue();

	    if (tmpVector != null) {
		String[] projectAttributes = (String[]) tmpVector.
		    toArray(new String[tmpVector.size()]);
		try {
		    proj.setProjectAttributes(projectAttributes);
		} catch (Exception pattrEx) {
		    // XXX: Eat it.
		}
	    }

	    // Projects are returned in the order the server enumerates them.
	    projEntries.addElement(proj);
        }

	return projEntries; 
    }


        
    /**
     * This method returns the next available projectID.
     */ 
    public String
    getNextProjectID()
    throws AdminException
    {
	CIMObjectPath cop;

	cop = new CIMObjectPath(PROJECT_CLASS);
	// The class-level path with only the management keys is the target, because the method asks
	// for an ID that no existing project holds yet.
	cop = addMgmtKeys(cop);

	String nextAvailableProjectId = null;
	CIMValue cval = null;
	Vector inputs = new Vector();
	Vector outputs = new Vector();

	try {
	    // No input arguments are passed; the next ID comes back as the return value.
	    cval = cimClient.invokeMethod(cop, "getNextProjectID", inputs,
                                    outputs);

	} catch (CIMSecurityException se) {
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
	} catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else {
		throw new ClientProxyException("EXM_GET_NEXT_PID_ERR", ce.getID());
	    }
	} catch (Exception ex) {
	    throw new ClientProxyException("EXM_GET_NEXT_PID_ERR", ex.getMessage());
	}

	// The value's text form is returned as is, or null when the server returned no value.
	if (cval != null)
		nextAvailableProjectId = cval.toString();

	if (nextAvailableProjectId == null)
		return null;
		
        return nextAvailableProjectId;		
    }



    /**************** Private methods. *********************************/

    private void
    addProjectEntry(CIMObjectPath objectPath,
		    CIMInstance projectInstance, String p)
    throws AdminException
    {
	// The CIM errors are mapped as elsewhere, plus one case: CIM_ERR_ALREADY_EXISTS becomes
	// EXM_PROJ_DUP_NAME naming project p.
	try {
	    cimClient.createInstance(objectPath, projectInstance);
	} catch (CIMSecurityException se) {
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
	} catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else if (ce.getID().equals("CIM_ERR_ALREADY_EXISTS")) {
		throw new ClientProxyException("EXM_PROJ_DUP_NAME", p);
	    } else {
		throw new ClientProxyException("EXM_PROJ_ADD_UNEXP", p, 
						ce.getID());
	    }
	} catch (Exception ex) {
	    throw new ClientProxyException("EXM_PROJ_ADD_UNEXP", p, 
					    ex.getMessage());
	}
    }
    
    /**
     * Uses the same error mapping as the other calls, with EXM_PROJ_DEL_UNEXP as the fallback key
     * and p as the name in messages.
     */
    private void
    deleteProjectEntry(CIMObjectPath objectPath, String p)
    throws AdminException
    {
	try {
	    cimClient.deleteInstance(objectPath);
	} catch (CIMSecurityException se) {
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
	} catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else {
		throw new ClientProxyException("EXM_PROJ_DEL_UNEXP", p, 
						ce.getID());
	    }
	} catch (Exception ex) {
	    throw new ClientProxyException("EXM_PROJ_DEL_UNEXP", p, 
					    ex.getMessage());
	}
    }

    /**
     * setInstance writes the whole instance to the given path; p is the old project name and
     * appears only in error messages.
     */
    private void
    modifyProjectEntry(CIMObjectPath objectPath,
		    CIMInstance projectInstance, String p)
    throws AdminException
    {
	try {
	    cimClient.setInstance(objectPath, projectInstance);
	} catch (CIMSecurityException se) {
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
	} catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else {
		throw new ClientProxyException("EXM_PROJ_MOD_UNEXP", p, 
						ce.getID());
	    }
	} catch (Exception ex) {
	    throw new ClientProxyException("EXM_PROJ_MOD_UNEXP", p, 
					    ex.getMessage());
	}
    }
    
    
    /**
     * For the name "web" this yields a Solaris_Project path with keys SystemCreationClassName and
     * SystemName from the scope, plus ProjectName="web".
     */
    private CIMObjectPath
    buildProjectOP(ProjectObj projectObj)
    throws AdminException
    {
        String projectName = projectObj.getProjectName();

        if ((projectName == null) || (projectName.trim().length() == 0))
	    throw new ClientProxyException("EXM_PROJ_BAD_NAME");
	
	if (wScope == null)
	    throw new ClientProxyException("EXM_PROJ_BAD_SCOPE");

        CIMObjectPath objectPath = new CIMObjectPath(PROJECT_CLASS);
	objectPath = addMgmtKeys(objectPath);
        objectPath.addKey(PROJECT_NAME, new CIMValue(projectName));
		
        return objectPath;
    }
    
    private CIMInstance
    buildProjectCI(ProjectObj projectObj)
    throws AdminException
    {
	String name = projectObj.getProjectName();
	String pid = projectObj.getProjectID();
	String desc = projectObj.getProjectDescription();
	String[] existingProjectAttributes = projectObj.getProjectAttributes();
	// getProjectAttributes must not return null, because its length sizes the vector before any
	// server call.
	Vector projectAttributes = new Vector(existingProjectAttributes.length);

	for (int i = 0; i < existingProjectAttributes.length; i++) {
	    projectAttributes.add(existingProjectAttributes[i]);
	}

	String scopeClassType = wScope.getScopeClassType();
	String domainName = wScope.getDomainName();

	CIMClass cimClass = null;
        CIMObjectPath classPath = new CIMObjectPath(PROJECT_CLASS);
        try {
	    // The class definition is fetched from the server on every call so that the new instance
	    // starts from the server's own class.
	    cimClass = cimClient.getClass(classPath, false);
        } catch (CIMSecurityException se) {
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
        } catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else {
		// Any other CIM error gives only the generic EXM_NO_MESSAGE key, with no project name or
		// error ID.
		throw new ClientProxyException("EXM_NO_MESSAGE");
	    }
        }
        CIMInstance cimInstance = cimClass.newInstance();
        cimInstance.setProperty(PROJECT_NAME, new CIMValue(name));
        cimInstance.setProperty(PROJECT_ID,
            new CIMValue(new UnsignedInt32(pid)));
        cimInstance.setProperty(PROJECT_DESCRIPTION, new CIMValue(desc));
        cimInstance.setProperty(PROJECT_ATTRIBUTES, 
            new CIMValue(projectAttributes));
        // The scope values are also set as properties, so they match the keys that addMgmtKeys
        // puts on the path.
        cimInstance.setProperty("SystemCreationClassName", new CIMValue(scopeClassType));
        cimInstance.setProperty("SystemName", new CIMValue(domainName));

	return cimInstance;
    }

    /**
     * members chooses between users-and-roles and groups; any other value makes the method return
     * null without contacting the server.
     */
    private CIMValue
    modMembers(CIMObjectPath cop, ProjectObj projectObj, String members) 
    throws AdminException
    {
	try { 
	    if (projectObj == null) {
		return null;
	    }
	
	    String method = "";
	    CIMValue cval = null;

	    if (members.equals(PROJECT_USER_CLASS)) {
		method = SET_USERS_METHOD;
		cval = new CIMValue(arrayToString(
		    projectObj.getProjectUsersAndRoles()));
	    } else if (members.equals(PROJECT_GROUP_CLASS)) {
		method = SET_GROUPS_METHOD;
		// A null or empty member array still yields a non-null CIMValue that wraps null, so the
		// set method is invoked even for an empty list.
		cval = new CIMValue(arrayToString(
			    projectObj.getProjectGroups()));
	    } 

	    // This is reached only when members matched neither selector value.
	    if (cval == null) {
		return null;
	    } 

	    Vector outputs = new Vector(1);
	    Vector inputs = new Vector(1);
	    // The single input argument is the space-joined member string.
	    inputs.addElement(cval);

	    CIMValue outVal = null;
	    outVal = cimClient.invokeMethod(cop, method, inputs, outputs);
	    return outVal;
	} catch (CIMSecurityException se) {
	    if (se.getID().equals("CIM_ERR_ACCESS_DENIED")) {
		throw new ClientProxyException("EXM_PROJ_SCTY_VIOLATION");
	    } else {
		throw new ClientProxyException("EXM_GENERIC_CIM_SCTY_ERR");
	    }
	} catch (CIMException ce) {
	    if (ce.getID().equals("GENERAL_EXCEPTION")) {
		String remoteMessage = (String) ce.getParams()[0];
		throw new ClientProxyException("EXM_REMOTE",remoteMessage);
	    } else {
		throw new ClientProxyException("EXM_PROJ_ADD_MEM_UNEXP", 
						ce.getID());
	    }
	} catch (Exception ex) {
	    throw new ClientProxyException("EXM_PROJ_ADD_MEM_UNEXP",
						ex.getMessage());
	}
   }

    /**
     * The keys are added to the given path, and that same object is returned for chaining.
     */
    private CIMObjectPath 
    addMgmtKeys(CIMObjectPath objectPath)
	throws AdminException
    { 
	if (wScope == null) {
	    throw new ClientProxyException("EXM_PROJ_BAD_SCOPE");
	}

        objectPath.addKey("SystemCreationClassName",
            new CIMValue(wScope.getScopeClassType()));
        objectPath.addKey("SystemName",
            new CIMValue(wScope.getDomainName()));
        return objectPath;
    }

    /**
     * Returns null for a null or empty array; otherwise each token gets a leading space and the
     * result is trimmed, so {"alice","bob"} becomes " alice bob" and then "alice bob".
     */
    private String
    arrayToString(String[] tokens)
    throws AdminException
    {
	String str = null;

	try {
	    if (tokens == null || tokens.length == 0) {
		return null;	
	    }

	    str = new String();

	    for (int i = 0; i < tokens.length; i++) {
		str = str.concat(SPACE + tokens[i]);
	    }

	    str = str.trim();

	    return str;
	} catch (Exception ex) {
		throw new ClientProxyException("EXM_PROJ_ADD_MEM_UNEXP",
						ex.getMessage());
	}
    }
}
