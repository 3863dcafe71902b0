/*
 * DirectoryTableException subtype carrying a message key and, optionally, a directory name as its
 * message argument.
 */
package com.sun.admin.cis.service.directorytable;

public class DirectoryTableConnectionException extends DirectoryTableException {	
		
	public DirectoryTableConnectionException(String key) {
		super(key);
	}
	
	public DirectoryTableConnectionException(String key, String dirName) {
		super(key, dirName);
	}
}
