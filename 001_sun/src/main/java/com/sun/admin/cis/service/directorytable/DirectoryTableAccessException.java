/*
 * DirectoryTableException subtype carrying a message key and, optionally, a table name as its
 * message argument.
 */
package com.sun.admin.cis.service.directorytable;

public class DirectoryTableAccessException extends DirectoryTableException {	
		
	public DirectoryTableAccessException(String key) {
		super(key);
	}
	
	public DirectoryTableAccessException(String key, String tablename) {
		super(key, tablename);
	}
}
