/*
 * Part of the in-process WBEM server stand-in (class Server): a WQL query of the forms clients
 * send, "select * from C" with an optional "where" clause of conditions
 * "P = 'v'", "P <> 'v'", "P < 'v'", "P > 'v'", "P LIKE 'v%'", "P NOT LIKE '%v_'", "P = NULL",
 * joined by AND and OR, each optionally NOT and in parentheses (keywords in any letter case;
 * AND binds before OR; a NOT that follows a condition without AND means AND NOT). Values compare
 * in their string form, numerically where both sides are numbers.
 */
package cimom;

import java.util.Vector;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMProperty;

class Query {

    private String text;
    private String className;
    private Vector tokens = new Vector();
    private int where = -1;
    private int pos;
    private CIMInstance instance;

    Query(String text) throws CIMException {
	this.text = text;
	tokenize(text == null ? "" : text);
	if (!next("select") || !next("*") || !next("from"))
	    throw invalid();
	className = name();
	if (pos < tokens.size()) {
	    if (!next("where"))
		throw invalid();
	    where = pos;
	}
	matches(null);
    }

    String getClassName() {
	return className;
    }

    /**
     * True when the instance meets the where clause (always, when there is none).
     */
    boolean matches(CIMInstance ci) throws CIMException {
	if (where < 0)
	    return true;
	pos = where;
	instance = ci;
	boolean b = or();
	if (pos != tokens.size())
	    throw invalid();
	return b;
    }

    // Every part is evaluated, so a malformed clause fails whatever the instance.
    private boolean or() throws CIMException {
	boolean b = and();
	while (next("or")) {
	    boolean c = and();
	    b = b || c;
	}
	return b;
    }

    private boolean and() throws CIMException {
	boolean b = not();
	while (next("and") || peek("not")) {
	    boolean c = not();
	    b = b && c;
	}
	return b;
    }

    private boolean not() throws CIMException {
	if (next("not"))
	    return !not();
	if (next("(")) {
	    boolean b = or();
	    if (!next(")"))
		throw invalid();
	    return b;
	}
	return condition();
    }

    private boolean condition() throws CIMException {
	String name = name();
	String op;
	if (next("not")) {
	    if (!next("like"))
		throw invalid();
	    op = "not like";
	}
	else if (next("like"))
	    op = "like";
	else if (next("=") || next("<>") || next("<") || next(">"))
	    op = (String)tokens.elementAt(pos - 1);
	else
	    throw invalid();
	String value;
	if (next("null"))
	    value = null;
	else if (pos < tokens.size() && ((String)tokens.elementAt(pos)).startsWith("'"))
	    value = ((String)tokens.elementAt(pos++)).substring(1);
	else
	    throw invalid();
	if (instance == null)
	    return false;
	CIMProperty p = instance.getProperty(name);
	Object have = (p == null || p.getValue() == null) ? null : p.getValue().getValue();
	if (value == null || have == null) {
	    if (op.equals("="))
		return value == have;
	    if (op.equals("<>"))
		return value != have;
	    return false;
	}
	String s = String.valueOf(have);
	if (op.equals("like") || op.equals("not like"))
	    return s.matches(pattern(value)) == op.equals("like");
	int order;
	try {
	    order = Double.compare(Double.parseDouble(s), Double.parseDouble(value));
	}
	catch (NumberFormatException e) {
	    order = s.compareTo(value);
	}
	if (op.equals("="))
	    return order == 0;
	if (op.equals("<>"))
	    return order != 0;
	return op.equals("<") ? order < 0 : order > 0;
    }

    /**
     * The regular expression of a LIKE pattern: % is any run of characters, _ any one.
     */
    private static String pattern(String like) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < like.length(); i++) {
	    char c = like.charAt(i);
	    if (c == '%')
		sb.append(".*");
	    else if (c == '_')
		sb.append('.');
	    else if (Character.isLetterOrDigit(c))
		sb.append(c);
	    else
		sb.append('\\').append(c);
	}
	return sb.toString();
    }

    private String name() throws CIMException {
	if (pos >= tokens.size())
	    throw invalid();
	String t = (String)tokens.elementAt(pos);
	if (!Character.isLetter(t.charAt(0)) && t.charAt(0) != '_')
	    throw invalid();
	pos++;
	return t;
    }

    private boolean peek(String word) {
	return pos < tokens.size() && ((String)tokens.elementAt(pos)).equalsIgnoreCase(word);
    }

    private boolean next(String word) {
	if (!peek(word))
	    return false;
	pos++;
	return true;
    }

    /**
     * Splits the text into names, operators and quoted strings (kept with their leading quote,
     * '' standing for one quote), so a string never reads as a keyword.
     */
    private void tokenize(String s) throws CIMException {
	int i = 0;
	while (i < s.length()) {
	    char c = s.charAt(i);
	    if (Character.isWhitespace(c)) {
		i++;
	    }
	    else if (c == '\'') {
		StringBuffer sb = new StringBuffer("'");
		i++;
		while (true) {
		    if (i >= s.length())
			throw invalid();
		    if (s.charAt(i) == '\'') {
			if (i + 1 < s.length() && s.charAt(i + 1) == '\'') {
			    sb.append('\'');
			    i += 2;
			    continue;
			}
			i++;
			break;
		    }
		    sb.append(s.charAt(i++));
		}
		tokens.addElement(sb.toString());
	    }
	    else if (Character.isLetterOrDigit(c) || c == '_') {
		int start = i;
		while (i < s.length() &&
			(Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_'))
		    i++;
		tokens.addElement(s.substring(start, i));
	    }
	    else if (s.startsWith("<>", i)) {
		tokens.addElement("<>");
		i += 2;
	    }
	    else if ("=<>()*".indexOf(c) >= 0) {
		tokens.addElement(String.valueOf(c));
		i++;
	    }
	    else
		throw invalid();
	}
    }

    private CIMException invalid() {
	return new CIMException(CIMException.CIM_ERR_INVALID_QUERY, text);
    }

} // Query
