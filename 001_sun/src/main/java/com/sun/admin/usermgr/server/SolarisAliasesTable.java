package com.sun.admin.usermgr.server;

import com.sun.admin.cis.common.AdminMgmtScope;
import com.sun.admin.cis.common.FilterItem;
import com.sun.admin.cis.common.ListProperties;
import com.sun.admin.cis.service.directorytable.DirectoryFilter;
import com.sun.admin.cis.service.directorytable.DirectoryRow;
import com.sun.admin.cis.service.directorytable.DirectoryTable;
import com.sun.admin.cis.service.directorytable.DirectoryTableException;
import com.sun.admin.cis.service.directorytable.DirectoryTableFactory;
import com.sun.admin.cis.service.directorytable.DirectoryTableRowNotUniqueException;
import com.sun.admin.cis.service.directorytable.TableDefinitions;
import com.sun.admin.usermgr.common.EmailAliasObj;
import com.sun.admin.usermgr.common.SolServerException;

import java.util.StringTokenizer;
import java.util.Vector;

public class SolarisAliasesTable {
/**
 * This is an abstraction of the Solaris aliases table. It essentially
 * masks the DirectoryTable calls into simpler calls.
 */
	

	private String table = new String ("aliases");
	private String emptyString = new String("");
	private String fileType = new String("File");

	/* These are the names of the columns of the aliases table */
	private String aliasCol = "alias";
	/**
	 * These names must match the column names in the table definitions, because every column index
	 * is looked up by name.
	 */
	private String expansionCol = "expansion";
	private String commentCol = "comment";

	private AdminMgmtScope scope;

    public SolarisAliasesTable(AdminMgmtScope scope) {
        this.scope=scope;
	}

	/**
	 * This routine converts a comma separated String of
	 * aliases into an array of aliases
	 */
	public static String[] parseMembersIntoArray(String members) {

		// Empty fields are dropped and spaces are kept, so "a,,b" gives {"a","b"} and "a, b" gives
		// {"a"," b"}. A null list throws NullPointerException.
		StringTokenizer st = new StringTokenizer(members, ",");

		String[] membersArray;

		membersArray = new String[st.countTokens()];

		int i = 0;
		while(st.hasMoreTokens()){
			membersArray[i++] = st.nextToken();
		}
		return membersArray;
	}

	/**
	 * This routine converts an array of emails into a comma separated
	 * String
	 */
	public static String formatMembersIntoString(String[] members) {
		if ( members.length == 0){
			return "";
		}

		// For {"a","b"} this builds "a,b", which parseMembersIntoArray turns back into the same
		// array.
		StringBuffer createString = new StringBuffer(members[0]);

		for (int i = 1 ; i < members.length; i++) {
			createString.append(",");
			createString.append(members[i]);
		}
		return createString.toString();
	}

	/*
	 * This routine checks whether or not an alias is in the
	 * comma separated list of members
	 */
	private boolean isAliasesMember(String alias, String allMembers){
		if (allMembers == null)
			return false;

		// Only a null list, or this exact empty-string instance, returns early; any other string
		// goes through the parse below.
		if (allMembers == "")
			return false;
		
		String[] currentMembers = parseMembersIntoArray(allMembers);

		for(int i = 0; i < currentMembers.length; i++){
			// Matching is exact and case-sensitive, with no trimming of the members.
			if (alias.compareTo(currentMembers[i]) == 0){
				return true;
			}
		}
		return false;	
	}


	/* 
	 * This util gets a DirectoryTable and creates the aliases 
	 * table
	 */
	private DirectoryTable createAliasesTable() throws DirectoryTableException {
		DirectoryTable client = DirectoryTableFactory.
			getDirectoryTableInstance(scope.toDirectoryTableURL());

		try {
			client.create(table);
		}
		finally {
			client.close();
		}

		return client;
	}

	/* 
	 * This util gets a DirectoryTable and opens the aliases 
	 * table
	 */
	private DirectoryTable openAliasesTable() 
	throws DirectoryTableException, SolServerException {
		DirectoryTable client = DirectoryTableFactory.
			getDirectoryTableInstance(scope.toDirectoryTableURL());

		client.open(table);

		return client;
	}

	/**
	 * Adds a row for the given alias, creating the table if needed
	 */
	public void addEmailRow(EmailAliasObj localAlias) 
	throws SolServerException, DirectoryTableException {

		DirectoryTable client = null;
		try {
			client = openAliasesTable();
		}
		catch (DirectoryTableException e) {
			// If the second open also fails, its DirectoryTableException reaches the caller.
			createAliasesTable();
			client = openAliasesTable();
		}

		try {
			TableDefinitions table = client.getCurrentTableDefinitions();
			DirectoryRow row = new DirectoryRow(table.getNumberOfColumns());
			// Only the alias and expansion columns are filled; the comment column is not set.
			row.putColumn(table.getColumnNumber(aliasCol), 
				localAlias.getAliasName());
			row.putColumn(table.getColumnNumber(expansionCol), 
				localAlias.getAliasExpansion());
			client.addRow(row);
		}
		catch (DirectoryTableException e) {
			throw (e);
		}
		finally{
			if (client != null)
				client.close();
		}
	}

	/**
	 * Replaces the row of the old alias name with the given alias
	 */
	public void modifyEmailRow(EmailAliasObj localAlias, String oldAliasName) 
	throws SolServerException, DirectoryTableException {

		DirectoryTable client = null;
		try {
			client = openAliasesTable();
		}
		catch (DirectoryTableException e) {
			createAliasesTable();
			client = openAliasesTable();
		}

		try {
			TableDefinitions table = client.getCurrentTableDefinitions();
			DirectoryRow row = new DirectoryRow(table.getNumberOfColumns());

			// This row is only a lookup key. With no old name given, the row is looked up by its
			// current name, so a rename needs the old name.
			if (oldAliasName != null)
				row.putColumn(table.getColumnNumber(aliasCol), 
					oldAliasName);
			else
				row.putColumn(table.getColumnNumber(aliasCol), 
					localAlias.getAliasName());

			/*
			 * Verify that the name is unique but ignore if it's the same
			 * as an old object
			 */
			if (oldAliasName != null
				&& !(oldAliasName.equals(localAlias.getAliasName()))){
				// Any exception from getEmailRow, not only the not-found one, counts as the new
				// name being free. getEmailRow opens its own table client while this one is still
				// open.
				boolean exists = true;
				try{
					getEmailRow(localAlias.getAliasName());
				}
				catch (Exception e){
					exists = false;
				}

				if (exists == true) {
					throw new DirectoryTableRowNotUniqueException();
				}
			}

			/*
			 * Find the row which has the old name associated
			 * with it.  It should be nonnull if the old name
			 * is valid, but verify to make sure, then use
			 * this row to access the row associated with 
			 * it
			 */
			DirectoryRow oldRow = client.getFirstRow(row);

			if (oldRow == null) {
				throw new SolServerException("EXM_SUS21", 
							 localAlias.getAliasName());
			}

			// A fresh row is built so the new values do not mix with the lookup key above.
			row = new DirectoryRow(table.getNumberOfColumns());

			row.putColumn(table.getColumnNumber(aliasCol), 
				localAlias.getAliasName());

			row.putColumn(table.getColumnNumber(expansionCol), 
				localAlias.getAliasExpansion());

			client.modifyRow(oldRow, row);

		}
		catch (DirectoryTableException e) {
			throw (e);
		}
		finally{
			if (client != null)
				client.close();
		}
	}

	/**
	 * Deletes the row of the given alias
	 */
	public void deleteEmailRow(EmailAliasObj localAlias) 
	throws SolServerException, DirectoryTableException {

		DirectoryTable client = null;
		try {
			client = openAliasesTable();
		}
		catch (DirectoryTableException e) {
			// A table that could not be opened has no row to delete, so after creating it this
			// returns quietly. The finally block below is never reached on this path.
			createAliasesTable();
			return;
		}

		try {
			TableDefinitions table = client.getCurrentTableDefinitions();
			DirectoryRow row = new DirectoryRow(table.getNumberOfColumns());
			row.putColumn(table.getColumnNumber(aliasCol), 
				localAlias.getAliasName());


			row = client.getFirstRow(row);

			if (row == null) {
				throw new SolServerException("EXM_SUS21", 
							 localAlias.getAliasName());
			}

			client.deleteRow(row);
		}
		catch (DirectoryTableException e) {
			throw (e);
		}
		finally{
			if (client != null)
				client.close();
		}
	}

	/**
	 * Returns all the info matching a filter 
	 */
	public Vector getAllAliasRows(ListProperties listProps) 
	throws SolServerException, DirectoryTableException{

		DirectoryTable client = null;
		Vector searchDetails = new Vector();

		try {
			client = openAliasesTable();
			
		}
		catch (DirectoryTableException e) {
			createAliasesTable();
			client = openAliasesTable();
		}
		
		Vector filters = listProps.getFilters();
		
		try {
			TableDefinitions table = client.getCurrentTableDefinitions();

			DirectoryFilter filter = new DirectoryFilter(filters.size());
			int filterSize = filters.size();
			for(int i=0;i<filterSize;i++)
			{
				FilterItem filterItem = (FilterItem) filters.elementAt(i);
				String attrName=filterItem.getAttribute();
				// An attribute other than the two names below keeps column 0.
				int columnNum = 0;
				if(attrName.equals("filter_email_name"))
				{
					columnNum = table.getColumnNumber(aliasCol);
				}
				else if(attrName.equals("filter_email_members"))
				{
					columnNum = table.getColumnNumber(expansionCol);
				}
				
				filter.add(columnNum, 
				           filterItem.getBooleanOperator(), 
						   filterItem.getOperator(), 
						   filterItem.getValue());
				
			}
			
			DirectoryRow row = client.getAll(filter);

			if (row == null) {
				return searchDetails;
			}

			// Row numbers start at 1, so the last match is at getNumberOfRows().
			for (int matchNum = 1; matchNum <= row.getNumberOfRows(); 
				matchNum++) {
				EmailAliasObj alias = new EmailAliasObj();

				alias.setAliasName(
					row.getColumn(table.getColumnNumber(aliasCol),
						matchNum));
				alias.setAliasExpansion(
					row.getColumn(table.getColumnNumber(expansionCol),
						matchNum));

				searchDetails.addElement(alias);
			}
		}
		catch (DirectoryTableException e) {
			throw (e);
		}
		finally{
			if (client != null)
				client.close();
		}

		return searchDetails;

	}
	
	/**
	 * Returns all records, skipping those with a blank alias name
	 */
	public Vector getAllAliasRows()
	throws SolServerException, DirectoryTableException{

		Vector searchDetails = new Vector();

		// Unlike the other methods, this one does not create a missing table, so an open failure
		// reaches the caller.
		DirectoryTable client = openAliasesTable();

		try {
			TableDefinitions table = client.getCurrentTableDefinitions();

			DirectoryRow row = client.getAll();

			if (row == null) {
				return searchDetails;
			}

			for (int matchNum = 1; matchNum <= row.getNumberOfRows(); 
				matchNum++) {
				EmailAliasObj alias = new EmailAliasObj();

				alias.setAliasName(
							row.getColumn(table.getColumnNumber(aliasCol),
								matchNum));
				alias.setAliasExpansion(
							row.getColumn(table.getColumnNumber(expansionCol),
								matchNum));
                
                // Names made only of whitespace are left out of the result.
                String data = alias.getAliasName().trim();
                if ((data != null) && (!data.equals(""))) {
				    searchDetails.addElement(alias);
                }
			}
		}
		catch (DirectoryTableException e) {
			throw (e);
		}
		finally{
			if (client != null)
				client.close();
		}

		return searchDetails;

	}

	/**
	 * Returns the alias with the given name, or null for a
	 * null or empty name
	 */
	public EmailAliasObj getEmailRow(String aliasName) 
	throws SolServerException, DirectoryTableException {

		DirectoryTable client = null;
		try {
			client = openAliasesTable();
		}
		catch (DirectoryTableException e) {
			createAliasesTable();
			client = openAliasesTable();
		}

		// The table is opened, and created if needed, even for a null or empty name. The client is
		// closed here because the try with the finally block has not started yet.
		if (aliasName == null || aliasName.equals("")) {
			client.close();
			return null;
		}

		try {
			EmailAliasObj alias = new EmailAliasObj();
			TableDefinitions table = client.getCurrentTableDefinitions();

			DirectoryRow row = new DirectoryRow(table.getNumberOfColumns());

			row.putColumn(table.getColumnNumber(aliasCol), aliasName);

			row = client.getFirstRow(row);

			// A missing name throws rather than returning null; null is returned only for a null
			// or empty name.
			if (row == null) {
				throw new SolServerException("EXM_SUS21", aliasName);
			}

			alias.setAliasName(row.getColumn(table.getColumnNumber(aliasCol)));
			alias.setAliasExpansion(
				row.getColumn(table.getColumnNumber(expansionCol)));

			return alias;
		}
		catch (DirectoryTableException e) {
			throw (e);
		}
		finally{
			if (client != null)
				client.close();
		}
	}
}
