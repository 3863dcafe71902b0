/*
 * Builds an SQL SELECT statement over one table from a list of filter items. formatQuery starts
 * with "SELECT * FROM" plus the table name given to the constructor. For each FilterItem it
 * appends a boolean connector, the column name from the subclass's mapAttributeName, the SQL
 * operator looked up in OPMAP, and a quoted value or NULL. LIKE values get wildcards from
 * likeValue. Any filter part that cannot be converted raises an AdminClientException instead of
 * producing partial SQL.
 */
package com.sun.admin.cis.common;

import java.util.Vector;

public abstract class ListFormatSQL {

    private static final String QUERY_PREFIX = "SELECT * FROM ";
    private static final String QUERY_WHERE = " WHERE ";
    private static final String QUERY_ORDER = " ORDER BY ";
    private static final String QUERY_EQ = "=";
    private static final String QUERY_NE = "<>";
    private static final String QUERY_GT = ">";
    private static final String QUERY_LT = "<";
    private static final String QUERY_LIKE = "LIKE";
    private static final String QUERY_NOT_LIKE = "NOT LIKE";
    private static final String QUERY_NOT = " NOT";
    private static final String QUERY_AND = " AND";
    private static final String QUERY_OR = " OR";
    private static final String QUERY_ASC = "ASC";
    private static final String QUERY_DESC = "DESC";
    private static final String QUERY_NULL = "NULL";
    // Filter Items
    private static final int FILTER_CT = 1;
    private static final int FILTER_NC = 2;
    private static final int FILTER_SW = 3;
    private static final int FILTER_EW = 4;
    private static final int FILTER_EQ = 5;
    private static final int FILTER_NE = 6;
    private static final int FILTER_LT = 7;
    private static final int FILTER_GT = 8;
    /**
     * Operator codes run from 1 to FILTER_MAX; convertOperator rejects anything outside that
     * range.
     */
    private static final int FILTER_MAX = 8;
    /**
     * Boolean codes reuse the numbers 1 to 4, but they are read from getBooleanOperator, not
     * getOperator, so they never clash with the operator codes.
     */
    private static final int FILTER_NONE = 1;
    private static final int FILTER_AND = 2;
    private static final int FILTER_OR  = 3;
    private static final int FILTER_NOT = 4;

    /**
     * Entry k-1 holds the SQL text for operator code k. CT, SW and EW all map to LIKE, and only
     * likeValue tells them apart by where it puts the % wildcards.
     */
    private static final String[] OPMAP = {QUERY_LIKE, QUERY_NOT_LIKE, QUERY_LIKE,
					QUERY_LIKE, QUERY_EQ, QUERY_NE,
					QUERY_LT, QUERY_GT };

    private String class_name;

    public ListFormatSQL(String class_name) {
        this.class_name = class_name;
    }

    /**
     * A null result makes formatQuery throw EXM_SQL3.
     */
    private String convertOperator(int op) {
        if (op < FILTER_CT || op > FILTER_MAX)
            return null;
        return OPMAP[op-1];
    }

    // Return a SQL string representing this filter query
    public String formatQuery(ListProperties listProps)
        throws AdminException {
        Vector filterVal = null;
        String query = null;
        // sanity check
        if (class_name == null || class_name.trim().length() == 0)
            return null;
        // For example, class_name "users" gives "SELECT * FROM users" so far.
        query = QUERY_PREFIX + class_name;
        //obtain filter info
        filterVal = new Vector();
        // With null listProps the empty vector stays, so the query has no WHERE clause.
        if (listProps != null) {
            filterVal = listProps.getFilters();
        }
        if (filterVal.size() > 0) {
            query = query + QUERY_WHERE;
            for (int i = 0; i < filterVal.size(); i++) {
                FilterItem filterItem = (FilterItem)filterVal.elementAt(i);
                // Process boolean operator
                int boolOper = filterItem.getBooleanOperator();
                switch (boolOper) {
                  case FILTER_NONE:
                    // No boolean operator, so do nothing.
                    break;

                  case FILTER_NOT:
                    // NOT always joins to earlier items with AND, so a second NOT item appends "
                    // AND NOT".
                    if (i > 0)
                        query = query + QUERY_AND;
                    query = query + QUERY_NOT;
                    break;

                  default:
                    // The first item's connector is dropped. An unknown boolean code throws
                    // EXM_SQL1 only after the first item.
                    if (i > 0) {
                        if (boolOper == FILTER_AND) {
                            query = query + QUERY_AND;
                        } else if (boolOper == FILTER_OR) {
                            query = query + QUERY_OR;
                        } else throw new
                              AdminClientException("EXM_SQL1");
                    }
                }
                // Process attribute
                String f_attribute = mapAttributeName(filterItem.getAttribute());
                if (f_attribute == null)
                    throw new AdminClientException("EXM_SQL2");
                // Process operator
                int f_operator = filterItem.getOperator();
                String f_op = convertOperator(f_operator);
                if (f_op == null)
                    throw new AdminClientException("EXM_SQL3");
                // Process value
                String f_value = filterItem.getValue();
                String f_value_q = null;
                if (f_value != null) {
                  //
                  // For LIKE and NOT LIKE we append % for SW and EW and
                  // insert % for CT and NC
                  //
                  if (f_op.equals(QUERY_LIKE) || f_op.equals(QUERY_NOT_LIKE))
                      f_value = likeValue(f_operator, f_value);
                  // Escape embedded quotes so the value stays one literal
                  f_value_q = "'" + f_value.replace("'", "''") + "'";
                } else
                  f_value_q = QUERY_NULL;
                // Each item appends " column op value", so two items can give "... WHERE  name
                // LIKE 'a%' AND uid > '5'".
                query = query + " " + f_attribute + " " + f_op +
                    " " + f_value_q;
            }
        }
        // The result is null only when the table name is null or blank.
        return query;
    }

    //
    // Converts a string into a SQL like expression according
    // to filter operator.
    //
    private String likeValue(int opr, String valu) {
        // Codes that are not CT, NC, SW or EW return the value unchanged.
        if ((opr == FILTER_CT) || (opr == FILTER_NC))
            return "%" + valu + "%";
        else if (opr == FILTER_SW)
            return valu + "%";
        else if (opr == FILTER_EW)
            return "%" + valu;
        return valu;
    }

    // subclass need to map "our attribute namespace" to
    // their database "schema object namespace"
    public abstract String mapAttributeName(String s);
}
