package com.sun.admin.usermgr.client;

import com.sun.admin.cis.service.authorization.AuthAttrObj;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.GroupObj;
import com.sun.admin.usermgr.common.UserObj;

import java.util.Vector;

/**
 * The add methods weigh filtering and view names, so an added object may not appear in a view.
 * Email reports the outcome through its boolean, while the user and group variants may throw
 * instead. FilterListener re-sets the view by passing getAncestorViewName and getCurrentViewName
 * back to setCurrentViewWithoutProgress, so those names must be accepted as they are returned.
 */
public interface IViews
{

    /**
     * Returns the current view name.
     * @return String The current view name.
     */
    public String getCurrentViewName();

    /**
     * Retrieves a vector containing the user objects
     * @return Vector A vector containing the user objects.
     */
    public Vector getUserViews();
    
    /**
     * Retrieves a vector containing the group objects.
     * @return Vector A vector containing the group objects.
     */
    public Vector getGroupViews();
    
    
    /**
     * Retrieves a vector containing the alias objects.
     * @return Vector A vector containing the alias objects.
     */
    public Vector getEmailViews();

    /**
     * This method will refresh the user views.
     */
    public void refreshUserViews();

    /**
     * This method will refresh the group views.
     */
    public void refreshGroupViews();

    /**
     * This method will refresh the alias views.
     */
    public void refreshEmailViews();

    /**
     * Enforces a refresh on all views.
     */
    public void refreshAllViews();

    /**
     * Set the authorization information to check modification rights.
     */
    public void setAuthAttrObjList ( AuthAttrObj [] lAuth );
    
    /**
     * Paired with setAuthAttrObjList and read when modification rights are checked.
     */
    public AuthAttrObj[] getAuthAttrObjList();
    
    /*
     *         Sets the current view from the ancestor view name and the
     *         current view name.
     */
    public void setCurrentView(String ancestorView, String currentView);

    /*
     *         Sets the current view without showing progress.
     */
    public void setCurrentViewWithoutProgress(String ancestorView, String currentView);
    
    /**
     * Retrieves an email alias object given the name of the alias.
     * @param aliasName The name of the alias to use.
     * @return EmailAliasObj The object representing that alias.
     */
    public EmailAliasObj getEmailAliasObjFromName(String aliasName);
    
    /**
     * Retrieves a group object given the name of the group.
     * @param groupName The name of the group to use.
     * @return GroupObj The object representing that group.
     */
    public GroupObj getGroupObjFromName( String groupName );

    /**
     * Retrieves a user object given the name of the user.
     * @param userName The name of the user to use.
     * @return UserObj The object representing that user.
     */
    public UserObj getUserObjFromName( String userName );
   
    /**
     * Adds a user object to the vector of views depending of course on the presence
     * of filtering and the view names.
     * @param user The object to add.
     * @return void No return value.
     */
    public void addUserToUserViews( UserObj user )  throws Exception;

    /**
     * Adds a group object to the vector of view depending of course on the presence
     * of filtering and the view names.
     * @param group The object to add.
     * @return void No return value.
     */
    public void addGroupToGroupViews( GroupObj group)  throws Exception;

    /**
     * Adds an email alias object to the vector of view depending of course on the
     * presence of filtering and the view names.
     * @param emailAlias The object to add.
     * @return boolean
     */
    public boolean addEmailAliasToEmailViews( EmailAliasObj emailAlias );

    /**
     * Removes a user object from the vector of objects according to name.
     * @param name The name of the object to remove.
     * @return void No return value.
     */
    public void removeUserByName( String name );
    
    /**
     * Removes a group object from the vector of objects according to name.
     * @param name The name of the object to remove.
     * @return void No return value.
     */
    public void removeGroupByName( String name );
    
    /**
     * Removes an alias object from the vector of objects according to name.
     * @param name The name of the object to remove.
     * @return void No return value.
     */
    public void removeAliasByName( String name );
    
    /**
     * Retrieves the name of the ancestor
     * @return String 
     */
    public String getAncestorViewName();
    
    
    public Vector getGroupViewsNow();
    
    // Returns the group views without filtering
    public Vector getUnFilteredGroupViews();

    /**
     * This method will remove the old attribute values and add the new ones as its updated.
     * @param oldObj The old attribute object ( before update ).
     * @param newObj The new attribute object ( after an update ).
     */
    public void modifyUserObjInViews( UserObj oldObj, UserObj newObj );
    
    /**
     * This method will remove the old attribute values and add the new ones as its updated.
     * @param oldObj The old attribute object ( before update ).
     * @param newObj The new attribute object ( after an update ).
     */
    public void modifyGroupObjInViews( GroupObj oldObj, GroupObj newObj );

    /**
     * This method will remove the old attribute values and add the new ones as its updated.
     * @param oldObj The old attribute object ( before update ).
     * @param newObj The new attribute object ( after an update ).
     */
    public void modifyAliasObjInViews( EmailAliasObj oldObj, EmailAliasObj newObj );
}
