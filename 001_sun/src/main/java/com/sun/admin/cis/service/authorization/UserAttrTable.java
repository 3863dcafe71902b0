/*
 * Declares reading, creating, writing and removing UserAttrObj entries keyed by name, with
 * overloads that add a role name or context; every method may throw DirectoryTableException.
 */
package com.sun.admin.cis.service.authorization;

import com.sun.admin.cis.service.directorytable.DirectoryTableException;

public interface UserAttrTable {
	
	UserAttrObj readUserAttr(String name) throws DirectoryTableException;
	UserAttrObj readUserAttr(String name, String roleName) throws DirectoryTableException;
	UserAttrObj newUserAttr(String name) throws DirectoryTableException;
	UserAttrObj newUserAttr(String name, String roleName) throws DirectoryTableException;
	void writeUserAttr(UserAttrObj ua) throws DirectoryTableException;
	void removeUserAttr(UserAttrObj ua) throws DirectoryTableException;
	void removeUserAttr(String name) throws DirectoryTableException;
	/**
	 * The second string here is a context, not a role name.
	 */
	void removeUserAttr(String name, String context) throws DirectoryTableException;
	
}
