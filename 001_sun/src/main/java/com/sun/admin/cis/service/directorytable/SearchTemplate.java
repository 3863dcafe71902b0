package com.sun.admin.cis.service.directorytable;

/**
 * What the rows of a table are searched with: a row whose filled columns
 * must match (DirectoryRow) or a set of column conditions
 * (DirectoryFilter).
 */
public interface SearchTemplate {

    /**
     * True if the given row (numbered from 1) of the rows matches.
     */
    public boolean matchRow(DirectoryRow row, int rowNumber,
			    TableDefinitions td)
	throws DirectoryTableException;

    /**
     * The template as a row, for backends that search by example.
     */
    public DirectoryRow getTemplateAsRow(TableDefinitions td)
	throws DirectoryTableException;
}
