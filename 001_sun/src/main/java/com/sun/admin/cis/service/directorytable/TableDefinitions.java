package com.sun.admin.cis.service.directorytable;

/**
 * The layout of a name-service table as one backend (files, NIS, NIS+,
 * DNS) knows it: its columns with their names, mapped names and
 * attributes, and the table's own names, separators and ownership.
 * Columns are numbered from 1.
 */
public interface TableDefinitions {

    /**
     * Loads the definitions of a table the backend knows by name.
     */
    public void loadTableDefinitions(String tableName)
	throws DirectoryTableInvalidParameterException;

    public int getNumberOfColumns();

    public String getColumnName(int column)
	throws DirectoryTableInvalidParameterException;

    public String getMappedColumnName(int column)
	throws DirectoryTableInvalidParameterException;

    public int getColumnNumber(String columnName)
	throws DirectoryTableInvalidParameterException;

    public int getColumnAttributes(int column)
	throws DirectoryTableInvalidParameterException;

    public int getTableAttributes();

    public String getRawMappedTableName();

    public String getMappedTableName();

    public String getTableName();

    public String getTableType();

    public String getCommentSeparators();

    public String getColumnSeparators();

    public int getUser();

    public int getGroup();

    public int getAccess();

    public void setNumberOfColumns(int numberOfColumns)
	throws DirectoryTableInvalidParameterException;

    public void setColumnName(int column, String columnName)
	throws DirectoryTableInvalidParameterException;

    public void setColumnAttributes(int column, int attributes)
	throws DirectoryTableInvalidParameterException;

    public void setTableAttributes(int attributes);

    public void setTableName(String tableName);
}
