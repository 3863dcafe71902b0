/*
 * Presents DNS host records as a read-only "hosts" directory table by running nslookup through sh
 * and splitting each output line into the columns of a DirectoryRow. open loads or accepts the
 * table definitions, and setContext picks the server and domain. getFirstLine then runs "ls" for
 * the domain and caches the output in lines, and getNextLine walks currentLine through that cache.
 * Every row getter sits on these two readers and parseStringIntoRow, optionally keeping only the
 * lines a SearchTemplate matches. The write methods check the read-only attribute bit and
 * otherwise only set needsFlush, which flush and close clear.
 */
package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminCommonTools;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Vector;

public class DnsDirectoryTable implements DirectoryTable, TableSetup {

    // The nslookup command; the server property admin.directorytable.dns.nslookup
    // can name another one
    private final String nslookupCmd = getNslookupCommand();
    private static final String grepCmd = "/bin/grep";

    /**
     * Set by open and cleared by close; every row, parse and instance method reads it, so open
     * must come before them.
     */
    TableDefinitions tableDefinitions;

    String serverName;
    String domainName;
    /**
     * Output of the most recent nslookup run; getNextLine nulls it once the end is reached, so
     * reading again needs a new getFirstLine.
     */
    String[] lines;
    int currentLine;      // current line == 0 means the first line (unread)
    /**
     * Set by addRow, deleteRow and modifyRow, and cleared by flush; close calls flush and drops
     * the flag even if flush fails.
     */
    boolean needsFlush;

    /**
     * Returns 4 only for the exact name "hosts" and 0 otherwise; the match is case-sensitive,
     * unlike loadTableDefinitions, which also accepts "HOSTS".
     */
    public int access(String tableName) throws DirectoryTableException {
	if(tableName.equals("hosts"))  {
	    return(4);
	} else
	    return(0);
    }

    public int access(TableDefinitions tableDefinitions) throws DirectoryTableException {
	if(tableDefinitions.getTableName().equals("hosts"))  {
	    return(4);
	} else
	    return(0);
      }

    /**
     * For any name other than hosts, in any case, loadTableDefinitions throws EXM_NOTABLEDEF
     * before the cursor fields are reset.
     */
    public void open(String tableName) throws DirectoryTableException {
        tableDefinitions = new DnsTableDefinitions();
        tableDefinitions.loadTableDefinitions(tableName);
	lines = null;
	currentLine = 0;
	needsFlush = false;
    }

    /**
     * The supplied definitions are kept as given, so their separators and attributes drive parsing
     * instead of the built-in hosts row.
     */
    public void open(TableDefinitions tableDefinitions) throws DirectoryTableException {
        String tableName = tableDefinitions.getTableName();
	if(!tableName.equals("hosts")) throw new DirectoryTableInvalidParameterException("EXM_NOTABLEDEF", tableName);

	this.tableDefinitions = tableDefinitions;

	lines = null;
	currentLine = 0;
	needsFlush = false;
    }

    public void create(TableDefinitions tableDefinitions) throws DirectoryTableException {
	throw new DirectoryTableOperationNotSupportedException("create");
    }

    public void create(String tableName) throws DirectoryTableException {
	throw new DirectoryTableOperationNotSupportedException("create");
    }

    public void delete(TableDefinitions tableDefinitions) throws DirectoryTableException {
	throw new DirectoryTableOperationNotSupportedException("delete");
    }

    public void delete(String tableName) throws DirectoryTableException {
	throw new DirectoryTableOperationNotSupportedException("delete");
    }

    public void close() {
        try {
            flush();
        } catch (DirectoryTableException e) {
	    needsFlush = false; // Just discard any uncommitted flushes
        }

        tableDefinitions = null;
	lines = null;
	currentLine = 0;
    }

    public void flush() throws DirectoryTableException {
	if(needsFlush) {
	   /* This has not been implemented for DNS */
	   needsFlush = false;
	}
    }

    public void addRow(DirectoryRow row) throws DirectoryTableException {
	// Bit 1 of the table attributes marks the table read-only; the built-in hosts definition has
	// attributes 5, and 5 & 1 = 1, so with it this always throws.
	if ((tableDefinitions.getTableAttributes() & 1) == 1) {
            throw new DirectoryTableAccessException("EXM_READONLY");
        }
	/* This has not been implemented for DNS */

	needsFlush = true;
    }

    public void deleteRow(DirectoryRow row) throws DirectoryTableException {
	if ((tableDefinitions.getTableAttributes() & 1) == 1) {
            throw new DirectoryTableAccessException("EXM_READONLY");
        }
	/* This has not been implemented for DNS */

	needsFlush = true;
    }

    public void modifyRow(DirectoryRow oldRow, DirectoryRow newRow) throws DirectoryTableException {
	if ((tableDefinitions.getTableAttributes() & 1) == 1) {
            throw new DirectoryTableAccessException("EXM_READONLY");
        }
	/* This has not been implemented for DNS */

	needsFlush = true;
    }

    public DirectoryRow getFirstRow() throws DirectoryTableException {
        return getFirstRow(new DirectoryRow(tableDefinitions.getNumberOfColumns()));
    }

    public DirectoryRow getNextRow() throws DirectoryTableException {
        return getNextRow(new DirectoryRow(tableDefinitions.getNumberOfColumns()));
    }

    /**
     * Getting the first line reruns nslookup, and lines that parse to an empty row are skipped.
     * The scan stops at the first match and leaves the cursor after it for getNextRow.
     */
    public DirectoryRow getFirstRow(SearchTemplate template)
    throws DirectoryTableException {
	DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
	String line = getFirstLine();

	if (line == null)
	    return null;

	parseStringIntoRow(line, row, 1);
	if (!row.isEmpty() && template.matchRow( row, 1, tableDefinitions)) {
	    return row;
	}

	for (line = getNextLine(); line != null; line = getNextLine()) {
	    row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
	    parseStringIntoRow(line, row, 1);
	    if (!row.isEmpty() && template.matchRow( row, 1, tableDefinitions))
		return row;
	}

	return null;
    }

    /**
     * Continues from the cursor left by an earlier first-line read without rerunning nslookup, so
     * getFirstRow or getFirstLine must come first.
     */
    public DirectoryRow getNextRow(SearchTemplate template)
    throws DirectoryTableException {
	DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
	String line;

	for (line = getNextLine(); line != null; line = getNextLine()) {
	    row = new DirectoryRow(tableDefinitions.getNumberOfColumns());
	    parseStringIntoRow(line, row, 1);
	    if (!row.isEmpty() && template.matchRow( row, 1, tableDefinitions))
		return row;
	}

	return null;
    }

    /**
     * Packs every output line into one multi-row DirectoryRow, one slot i per line. A new slot is
     * appended only when the previous parse reported at least one column (n > 0), so a line that
     * yields 0 leaves its slot to be filled by the next line.
     */
    public DirectoryRow getAll() throws DirectoryTableException {
	DirectoryRow row = new DirectoryRow(tableDefinitions.getNumberOfColumns(), 1);

	int i = 1, n = 0;
	String line = getFirstLine();
	if(line == null) {
	  return null;
	}
	n = parseStringIntoRow(line, row, i);

	for (line = getNextLine(); line != null; line = getNextLine()) {
	    if(n > 0) {
	      row.addRows(1);
	      i++;
	    }

	    n = parseStringIntoRow(line, row, i);
	}

	if (i == 1 && row.isEmpty(i))
	   return null;

	return row;
    }

    /**
     * Each line is parsed into a scratch row and matched against the template, and only matching
     * lines are parsed again into the result at slot i. The result stays null until the first
     * match, so no match returns null; if only the second and third lines match, the result has
     * two slots.
     */
    public DirectoryRow getAll(SearchTemplate template)
    throws DirectoryTableException {
      DirectoryRow row = null;
      DirectoryRow temp = null;
      String line = null;
      int i = 0, n = 0;

      line = getFirstLine();
      if(line == null)
	  return row;

      temp = new DirectoryRow(tableDefinitions.getNumberOfColumns(), 1);
      n = parseStringIntoRow(line, temp, 1);
      if (!temp.isEmpty() && template.matchRow( temp, 1, tableDefinitions)) {
        if(i == 0) {
	  row = new DirectoryRow(tableDefinitions.getNumberOfColumns(), 1);
          i = 1;
        }
        n = parseStringIntoRow(line, row, i);
        i++;
      }
      for (line = getNextLine(); line != null; line = getNextLine()) {
        temp = new DirectoryRow(tableDefinitions.getNumberOfColumns(), 1);
        n = parseStringIntoRow(line, temp, 1);
        if (!temp.isEmpty() && template.matchRow( temp, 1, tableDefinitions)) {
          if(i == 0) {
	    row = new DirectoryRow(tableDefinitions.getNumberOfColumns(), 1);
            i = 1;
          } else {
	      row.addRows(1);
	  }

          n = parseStringIntoRow(line, row, i);
          i++;
        }
      }

      return row;
    }

    public DirectoryRow getRowInstance() {
        return new DirectoryRow(tableDefinitions.getNumberOfColumns(), 1);
    }

    public DirectoryRow getRowInstance(int numRows){
	return new DirectoryRow(tableDefinitions.getNumberOfColumns(), numRows);
    }

    public TableDefinitions getTableDefinitionsInstance() {
        return(new DnsTableDefinitions());
    }

    public TableDefinitions getCurrentTableDefinitions() {
	return tableDefinitions;
    }

    /**
     * The context has the form server/domain. "ns1/example.com" gives serverName "ns1" and
     * domainName "example.com". "/example.com" keeps the local host name as server. With no slash
     * only the server is set, and anything after a second slash is ignored.
     */
    public void setContext(String context) throws DirectoryTableException {
	int start = 0, end = 0;

	domainName = "";
	try {
	     serverName = InetAddress.getLocalHost().getHostName();
	} catch (UnknownHostException e) {
	     throw new DirectoryTableException("EXM_INTERNAL");
	}

	end = context.indexOf("/");
	if(end == -1) end = context.length();
	if(end > start)	serverName = context.substring(start, end);

	if(end == context.length()) return;

	start = end + 1;
	end = context.indexOf("/", start);
	if(end == -1) end = context.length();
	if(end - start > 0) domainName = context.substring(start, end);

	if(end == context.length()) return;
    }

    /**
     * Takes the name after the last "Server:" in nslookup's output for localhost and uses the text
     * after its first dot as the domain: "ns1.example.com" gives "example.com", and a name without
     * a dot is used whole. Returns null on any lookup or load failure, on a missing server or
     * domain, or if bit 2 of type is set; otherwise returns a one-element vector "dns:/<local
     * host>/<domain>".
     */
    public Vector getScopes(int type) {
	/* Make a call to nslookup to get the current server */

	String[] tokens = new String[3];
	String[] output = null;
	Vector scopeList = null;
	int i = 0, n = -1;
	String DNSServer = null, domainName = null, scope = null, hostName = null;

	tokens[0] = "sh";
	tokens[1] = "-c";
	tokens[2] = nslookupCmd + " localhost </dev/null";

	try {
	       hostName = InetAddress.getLocalHost().getHostName();
	} catch (Exception e) {
	       return scopeList;
	}

	output = AdminCommonTools.CMN_exec(tokens);

	for (i = 0; i < output.length; i++) {
	      n = output[i].indexOf("Server:");
	      if(n != -1) DNSServer = output[i].substring(n + "Server:".length()).trim();
	}

	if(DNSServer == null) return scopeList;

	n = DNSServer.indexOf(".");
	domainName = DNSServer.substring(n+1);
	if(domainName.equals("")) return scopeList;


	TableDefinitions td = new DnsTableDefinitions();
	try {
	     td.loadTableDefinitions("hosts");
	} catch (Exception e) { return scopeList; }
	String tableName = td.getMappedTableName();

	if ((type & 2) != 2) {
	      scopeList = new Vector();
	      scope = "dns:/"+ hostName + "/" + domainName;
	      scopeList.addElement(scope);
	}

      return scopeList;
    }

    /**
     * Runs during field initialisation of each instance; a missing, blank or unreadable property
     * falls back to /usr/sbin/nslookup.
     */
    private static String getNslookupCommand() {
	String cmd = null;
	try {
	    cmd = DirectoryUtility.getDirectoryTableProperty("admin.directorytable.dns.nslookup");
	} catch (Exception e) {
	    cmd = null;
	}
	return (cmd == null || cmd.trim().length() == 0) ? "/usr/sbin/nslookup" : cmd;
    }

    public void setup() {}

    public void refreshSetup() {}

    /*
     * Returns the number of columns stored in the row.
     */
    protected int parseStringIntoRow(String line, DirectoryRow row, int currentRow)
        throws DirectoryTableException {

	char current;
	int column = 1, n = 0, count = 0;
	int start = 0, end = 0;

	String columnName = null;
	String line1 = new String(line);
        line1 = line1.trim();
	StringCharacterIterator it = new StringCharacterIterator(tableDefinitions.getColumnSeparators());

        // Replace all occurrences of tableDefinitions.getColumnSeparators()
	// with the first character in tableDefinitions.getColumnSeparators()
	char ch1 = it.first();
	current = it.next();
	while (current != CharacterIterator.DONE) {
	    line1 = line1.replace(current,ch1);
            current = it.next();
	}

	// Each occurrence of the normalised separator ends one column; columns are numbered from 1,
	// and count tallies the columns stored.
	while ((n = line1.indexOf(ch1, start)) != -1) {
	    columnName = tableDefinitions.getColumnName(column);

	    // Special case for 'aliases': it takes the rest of the line
	    if(columnName.equals("aliases")) {
		 row.putColumn(column, currentRow, line1.substring(start).trim());
		 return count + 1;
	    }



	    row.putColumn(column, currentRow, line1.substring(start, n).trim());
	    count++;
	    column++;

	    // Special case for multiple separators only
	    end = n;
	    // Steps past the separator just found and then past any run of further separators. With
	    // table attribute bit 2 set, each extra separator also skips a column, so "a  b" stores
	    // "b" in column 3 instead of 2. The hosts attributes 5 have bit 2 clear, so runs collapse.
	    if (end < line1.length())	if(line1.charAt(end) == ch1) end++;
	    while (end < line1.length() && line1.charAt(end) == ch1) {
		end++;
		if ((tableDefinitions.getTableAttributes() & 2) == 2)
		    column++;
	    }
	    if(end == line1.length()) return count;

	    start = end;
	}

	// A one-character line with no separator stores nothing and reports 0; otherwise the rest of
	// the line becomes the final column.
	if(start == 0 && start == line1.length()-1) return count;

	row.putColumn(column, currentRow, line1.substring(start).trim());
	return count + 1;
    }

    protected String getFirstLine() throws DirectoryTableException {
	String line = null;
	String[] tokens = new String[3];

	// Keep the domain inside the single-quoted shell argument
	String domain = domainName == null ? null : domainName.replace("'", "'\\''");

	tokens[0] = "sh";
	tokens[1] = "-c";
	tokens[2] = "echo 'ls " + domain + "' | " + nslookupCmd;

	// Each call reruns the command and replaces the cache, so reading restarts at the first line
	// of fresh output.
	lines = AdminCommonTools.CMN_exec(tokens);
	currentLine = 0;

	if (currentLine < lines.length) {
            line = lines[currentLine++];
	} else {
            currentLine = 0;
	    lines = null;
        }

	return line;
    }

    protected String getNextLine() throws DirectoryTableException {
        String line = null;

	if (currentLine < lines.length) {
            line = lines[currentLine++];
	} else {
            currentLine = 0;
	    lines = null;
        }

	return line;
    }
}
