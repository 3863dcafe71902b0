/*
 * A serializable bundle of list query settings: sort order, sort column, filter items, chunk size
 * and two custom arguments. The four-argument constructor routes its values through the setters,
 * so an invalid sort order or sort column raises AdminException. The no-argument constructor keeps
 * the defaults: ascending order, an empty column, no filters and a chunk size of 1000. The string
 * constants give keys for host, network and user list columns.
 */
package com.sun.admin.cis.common;

public class ListProperties implements java.io.Serializable
{
    /**
     * Keys for host list columns; setSortColumn only checks that a column is non-empty, not that
     * it is one of these keys.
     */
    public static final String HOST_COLUMN_HOSTNAME		= "hostListComputerName";
    public static final String HOST_COLUMN_IPADDRESS		= "hostListIPAddress";
    public static final String HOST_COLUMN_ALIASES    	= "hostListAliases";
    public static final String HOST_COLUMN_COMMENT 		= "hostListComment";
    public static final String HOST_COLUMN_ENETADDRESS 	= "hostListEnetAddress";

    public static final String NETWORK_COLUMN_NETWORKNAME = "networkListNetworkName";
    public static final String NETWORK_COLUMN_IPADDRESS   = "networkListIPAddress";
    public static final String NETWORK_COLUMN_ALIASES     = "networkListAliases";
    public static final String NETWORK_COLUMN_COMMENT     = "networkListComment";
    public static final String NETWORK_COLUMN_NETMASK     = "networkListNetmask";

    // Sort Order Constants
    public static final String  SORT_ASCEND             = "ascend";
    /**
     * Only these two strings pass setSortOrder, and equals is case-sensitive, so "Ascend" is
     * rejected.
     */
    public static final String  SORT_DESCEND            = "descend";
    
    // Default Values
    
    private String              sortOrder               = "ascend";
    /**
     * Empty until set; setSortColumn rejects an empty string, so once set the column can't be put
     * back to empty.
     */
    private String              sortColumn              = "";
    /**
     * Null unless setFilters is called; print skips it when null and otherwise casts each element
     * to FilterItem.
     */
    private java.util.Vector    filters;
    /**
     * There is no range check: setChunkSize stores any int, zero or negative included.
     */
    private int                 chunkSize               = 1000;
    
    // Values used by non-basic or custom values
    
    private boolean				booleanArg1				= true;
    /**
     * Records whether setCustomBooleanArg1 was ever called, so a caller can tell an explicit true
     * from the default true.
     */
    private boolean				booleanArg1BeenSet		= false;
    private String				stringArg1				= "";
    
    // Constructor

    public  ListProperties( String sortOrder, String sortColumn, java.util.Vector filters, int chunkSize ) throws AdminException {
        
        // Use set methods to validate potential string values
        
        setSortOrder( sortOrder );
        // The setters run in this order, so construction stops at the first invalid value: a bad
        // sort order throws before the column is even checked.
        setSortColumn( sortColumn );
        setFilters( filters );
        setChunkSize( chunkSize );
    }

	// Constructor with default values
	public ListProperties() throws AdminException {}

    // Do not allow an invalid string as sortOrder
    public String   getSortOrder()              { return( sortOrder ); }
    public void     setSortOrder( String s )    throws AdminException {
        // Null is tested first because calling equals on a null string would throw
        // NullPointerException.
        if (( s == null ) || (( !s.equals( SORT_ASCEND )) && ( !s.equals( SORT_DESCEND )))) {
            throw new AdminException("Invalid value for attribute");
        }
        sortOrder = s;
    }
    // Convenience Methods
    public boolean    isSortOrderAscending()    { if( sortOrder.equals( SORT_ASCEND    )) { return( true  ); } else { return( false ); } }
    /**
     * These skip the check in setSortOrder but only ever store one of the two allowed constants.
     */
    public void       setSortOrderAscending()   { sortOrder = SORT_ASCEND; }
    public void       setSortOrderDescending()  { sortOrder = SORT_DESCEND; }

    // Other Methods

    public  String  getSortColumn()             { return( sortColumn ); }
    public void     setSortColumn( String s )   throws AdminException {
        if ((s == null) || (s.length() == 0)) {
            throw new AdminException("Invalid value for attribute");
        }
        sortColumn = s; 
    }
    public java.util.Vector getFilters()        { return( filters ); }
    /**
     * Stores the given reference, null included, so later changes to that vector show through
     * getFilters.
     */
    public void             setFilters( java.util.Vector v )        throws AdminException{ filters = v; }
    public int              getChunkSize()      { return( chunkSize ); }
    public void             setChunkSize( int i )       throws AdminException { chunkSize = i; }
    
    public void             setCustomBooleanArg1( boolean arg )     { booleanArg1 = arg; booleanArg1BeenSet = true; }
    public boolean          getCustomBooleanArg1()                  { return( booleanArg1 ); }
    public boolean          hasCustomBooleanArg1BeenSet()           { return( booleanArg1BeenSet ); }
    
    /**
     * Accepts null, and print then shows the word null.
     */
    public void             setCustomStringArg1( String s )         { stringArg1 = s; }
    public String           getCustomStringArg1()                   { return( stringArg1 ); }
    
    //
    // Debug print method
    //

    public void             print() {

        System.out.println( "***********************************************" );
        System.out.println( "Sort Order  is " + sortOrder  );
        System.out.println( "Sort Column is " + sortColumn );
        System.out.println( "Chunk size  is " + chunkSize );
        System.out.println( "Filters are:" );
        if( filters != null ) {
            for( int i = 0; i < filters.size(); i++ ) {
                ( ( FilterItem )filters.elementAt( i ) ).print();
            }
        }
        System.out.println( "Custom boolean arg1 is " + booleanArg1 );
        System.out.println( "Custom String arg1 is " + stringArg1 );
        System.out.println( "***********************************************" );
        
    }

    /**
     * Keys for user, group and email list columns, all under the USER_COLUMN prefix.
     */
    public static final String	USER_COLUMN_USERNAME = "filter_user_name";
    public static final String	USER_COLUMN_DESCRIPTION = "filter_user_desc";
    public static final String USER_COLUMN_UID = "filter_user_id";
    public static final String USER_COLUMN_UGROUP = "filter_user_group";
	public static final String	USER_COLUMN_GROUPNAME = "filter_group_name";
	public static final String	USER_COLUMN_GID = "filter_group_id";
	public static final String	USER_COLUMN_MEMBERS = "filter_group_members";
	public static final String	USER_COLUMN_EMAILNAME = "filter_email_name";
	public static final String	USER_COLUMN_EMAILMEMBERS = "filter_email_members";

}
