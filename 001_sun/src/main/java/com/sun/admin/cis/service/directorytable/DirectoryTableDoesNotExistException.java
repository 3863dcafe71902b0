/*
 * Always uses key EXM_NOEXIST, passing table name, method and table type as arguments.
 */
package com.sun.admin.cis.service.directorytable;

public class DirectoryTableDoesNotExistException extends DirectoryTableException {	
		
	public DirectoryTableDoesNotExistException(String tableName, String method, String tableType) {
		super("EXM_NOEXIST", tableName, method, tableType);
	}


}
