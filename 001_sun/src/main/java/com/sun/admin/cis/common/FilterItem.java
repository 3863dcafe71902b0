/*
 * Holds one filter condition: an attribute key, a comparison operator, a value, and how it joins
 * the condition before it (none, AND or OR). The setters check each value and throw AdminException
 * when it is out of range, and the four-argument constructor goes through them. Operator and
 * boolean codes start at 1 and index the label arrays used by print.
 */
package com.sun.admin.cis.common;

import java.io.Serializable;

/**
 * FilterItem is a container class that contains filter specific information.
 * There can be multiple FilterItems of same type.
 */

public class FilterItem implements Serializable {

    /**
     * Operator codes 1 to 8; print uses code minus 1 as the index into OP_LABEL, so the label
     * order must follow these values.
     */
    public static final int ATTR_CONTAINS = 1;
    public static final int ATTR_DOES_NOT_CONTAIN = 2;
    public static final int ATTR_STARTS_WITH = 3;
    public static final int ATTR_ENDS_WITH = 4;
    public static final int ATTR_EQUALS = 5;
    public static final int ATTR_DOES_NOT_EQUAL = 6;
    public static final int ATTR_LESS_THAN = 7;
    public static final int ATTR_GREATER_THAN = 8;

    public static final int ATTR_MAXIMUM=8;

    /**
     * BOOLEAN_NULL marks a first condition with nothing before it to join.
     */
    public static final int BOOLEAN_NULL = 1;
    public static final int BOOLEAN_AND = 2;
    public static final int BOOLEAN_OR = 3;
    public static final int MAX_BOOLEAN_METHOD = 3;

    private String attribute = "";
    private int operator = ATTR_EQUALS;
    private String value = "";
    private int booleanOperator = BOOLEAN_NULL;

    private final static String OP_LABEL[] = {
    "contains", "doesn't contain", "starts with", "ends with",
    "equals", "does not equal", "is less than", "is greater than"
	};
    private final static String BOOL_LABEL[] = {"NONE", "AND", "OR"};

    /**
     * Leaves the defaults: an empty attribute, ATTR_EQUALS, an empty value and BOOLEAN_NULL.
     */
    public FilterItem() throws AdminException {
    }

    public FilterItem(String attribute, int operator, String value, int booleanOperator) throws AdminException {
	setAttribute(attribute);
	setOperator(operator);
	setValue(value);
	setBooleanOperator(booleanOperator);
    }

    public String getAttribute() {
	return attribute;
    }

    public void setAttribute(String attribute) throws AdminException {

	// Null or empty attribute keys are rejected.
	if (attribute == null || attribute.length() == 0) {
	    throw new AdminException("Invalid value for attribute");
	}

	this.attribute = attribute;
    }

    public int getOperator() {
	return operator;
    }

    public void setOperator(int operator) throws AdminException {
	// Accepts codes 1 to 8 inclusive, ATTR_DOES_NOT_EQUAL among them.
	if (operator < ATTR_CONTAINS || operator > ATTR_GREATER_THAN) {
	    throw new AdminException("Invalid operator");
	}

	this.operator = operator;
    }

    public String getValue() {
	return value;
    }

    public void setValue(String value) throws AdminException {
	// An empty value is allowed; only null is rejected.
	if (value == null) {
	    throw new AdminException("Invalid value");
	}
	this.value = value;
    }

    public int getBooleanOperator() {
	return booleanOperator;
    }

    public void setBooleanOperator(int booleanOperator) throws AdminException {

	// Accepts 1 to 3, that is BOOLEAN_NULL, AND or OR.
	if (booleanOperator < BOOLEAN_NULL
	    || booleanOperator > BOOLEAN_OR) {
		throw new AdminException("Invalid operator");
	    }

	this.booleanOperator = booleanOperator;
    }

    public void print() {

	    System.out.println(new StringBuffer("Filter attribute is ")
                .append(attribute).toString());

        // For example, operator 5 (ATTR_EQUALS) prints OP_LABEL[4], "equals".
        System.out.println(new StringBuffer("Filter operation is ")
            .append(OP_LABEL[operator-1]).toString());

	    System.out.println(new StringBuffer("Filter value is     ")
		.append(value).toString());

        // Boolean 2 (AND) prints BOOL_LABEL[1], "AND".
        System.out.println(new StringBuffer("Filter boolean is   ")
	    .append(BOOL_LABEL[booleanOperator-1]).toString());

    }
}
