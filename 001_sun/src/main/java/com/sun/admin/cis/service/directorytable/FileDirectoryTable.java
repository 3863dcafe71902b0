package com.sun.admin.cis.service.directorytable;

import com.sun.admin.cis.common.AdminException;

import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.Vector;

/** Concrete implementation of an abstract Directory Service database,
 *  based on the local files of this host.
 *  <p>
 *  Every table is a text file with one row a line, at the path that
 *  FileTableDefinitions gives, below the root folder set by the server
 *  property admin.directorytable.file.root (default "/").  Columns are
 *  split at the table's separators: with table attribute 2 every
 *  separator ends a field, otherwise a run of separators does.  Fields
 *  past the last column are joined into it.  With table attribute 4 the
 *  last column holds the text after an inline comment character.  Lines
 *  starting with a comment character and empty lines are kept as they are
 *  and are not rows.  Continuation lines are joined by FileEditor.
 *  <p>
 *  Changes are written at once, so flush() has nothing to do here.
 *
 * @see com.sun.admin.cis.service.directorytable.DirectoryTable
 */

public class FileDirectoryTable implements DirectoryTable, TableSetup {

    private static final String ROOT_PROPERTY = "admin.directorytable.file.root";

    protected TableDefinitions tableDefinitions;
    protected FileEditor fileEditor;
    protected boolean singleSeparatorOnly;
    protected boolean allowsInlineComment;
    protected boolean caseSensitive;
    protected boolean needsFlush;

    public FileDirectoryTable() {
	tableDefinitions = null;
	fileEditor = null;
	needsFlush = false;
    }

    /**
     *  The path of the table's file below the root folder.
     */
    protected String getFilePath(TableDefinitions td) {
	String root = null;
	try {
	    root = DirectoryUtility.getDirectoryTableProperty(ROOT_PROPERTY);
	} catch (AdminException e) {
	    root = null;
	}
	String path = td.getMappedTableName();
	if (root == null || root.trim().length() == 0 || root.equals("/"))
	    return path;
	// a file the caller pointed the table at (setMappedTableName) is taken as it is
	try {
	    TableDefinitions defined = new FileTableDefinitions();
	    defined.loadTableDefinitions(td.getTableName());
	    if (!path.equals(defined.getMappedTableName()))
		return path;
	} catch (DirectoryTableException e) {
	    return path;
	}
	root = root.trim();
	if (root.endsWith("/"))
	    root = root.substring(0, root.length() - 1);
	return root + path;
    }

    public int access(String tableName) throws DirectoryTableException {
	TableDefinitions td = new FileTableDefinitions();
	td.loadTableDefinitions(tableName);
	return access(td);
    }

    /**
     *  READ_ACCESS when the file is readable, CREATE, DELETE and
     *  MODIFY_ACCESS when it is writable, 0 when it is missing.
     */
    public int access(TableDefinitions td) throws DirectoryTableException {
	String path = getFilePath(td);
	int returnedAccess = 0;

	if (DirectoryTableLibrary.fileAccess(path, 0) != 0)
	    return returnedAccess;
	if (DirectoryTableLibrary.fileAccess(path, 2) == 0)
	    returnedAccess = returnedAccess | 0xb;
	if (DirectoryTableLibrary.fileAccess(path, 4) == 0)
	    returnedAccess = returnedAccess | 4;
	return returnedAccess;
    }

    public void open(String tableName) throws DirectoryTableException {
	TableDefinitions td = new FileTableDefinitions();
	td.loadTableDefinitions(tableName);
	open(td);
    }

    public void open(TableDefinitions td) throws DirectoryTableException {
	String path = getFilePath(td);
	if (DirectoryTableLibrary.fileAccess(path, 0) != 0)
	    throw new DirectoryTableDoesNotExistException(td.getTableName(),
		"file", path);
	bind(td, path);
	needsFlush = false;
    }

    public void create(String tableName) throws DirectoryTableException {
	TableDefinitions td = new FileTableDefinitions();
	td.loadTableDefinitions(tableName);
	create(td);
    }

    /**
     *  Create the table's file, owned and with the mode the definitions
     *  give, unless it exists, and bind to it.
     */
    public void create(TableDefinitions td) throws DirectoryTableException {
	String path = getFilePath(td);
	if (DirectoryTableLibrary.fileAccess(path, 0) != 0) {
	    DirectoryTableLibrary.errnoToException(
		DirectoryTableLibrary.fileCreate(path, td.getUser(), td.getGroup(),
		    DirectoryTableLibrary.convertAccessToMode(td.getAccess())),
		td);
	}
	bind(td, path);
	needsFlush = false;
    }

    public void delete(String tableName) throws DirectoryTableException {
	TableDefinitions td = new FileTableDefinitions();
	td.loadTableDefinitions(tableName);
	delete(td);
    }

    public void delete(TableDefinitions td) throws DirectoryTableException {
	DirectoryTableLibrary.errnoToException(
	    DirectoryTableLibrary.fileDelete(getFilePath(td)), td);
    }

    public void flush() throws DirectoryTableException {
	needsFlush = false;
    }

    public void close() {
	try {
	    flush();
	} catch (DirectoryTableException e) {
	    needsFlush = false;
	}
	tableDefinitions = null;
	fileEditor = null;
    }

    /**
     *  Add each row of dr as a new line.  A row that matches a stored row
     *  in all its searchable columns is refused as not unique.
     */
    public void addRow(DirectoryRow dr) throws DirectoryTableException {
	checkOpen();
	for (int i = 1; i <= dr.getNumberOfRows(); i++) {
	    DirectoryRow key = dr.extractRows(i, i);
	    if (getFirstRow(key) != null)
		throw new DirectoryTableRowNotUniqueException();
	    fileEditor.addLine(rowToLine(dr, i));
	    needsFlush = true;
	}
    }

    /**
     *  Delete the stored rows equal to each row of dr in every column
     *  that dr fills.
     */
    public void deleteRow(DirectoryRow dr) throws DirectoryTableException {
	checkOpen();
	for (int i = 1; i <= dr.getNumberOfRows(); i++) {
	    String line = findLine(dr, i);
	    if (line == null)
		throw new DirectoryTableRowNotFoundException();
	    fileEditor.deleteLine(line);
	    needsFlush = true;
	}
    }

    /**
     *  Replace the stored row equal to oldRow in every column oldRow
     *  fills by newRow.
     */
    public void modifyRow(DirectoryRow oldRow, DirectoryRow newRow)
		throws DirectoryTableException {
	checkOpen();
	String line = findLine(oldRow, 1);
	if (line == null)
	    throw new DirectoryTableRowNotFoundException();
	fileEditor.modifyLine(line, rowToLine(newRow, 1));
	needsFlush = true;
    }

    public DirectoryRow getFirstRow() throws DirectoryTableException {
	checkOpen();
	return getFirstRow(getRowInstance());
    }

    public DirectoryRow getNextRow() throws DirectoryTableException {
	checkOpen();
	return getNextRow(getRowInstance());
    }

    public DirectoryRow getAll() throws DirectoryTableException {
	checkOpen();
	return getAll(getRowInstance());
    }

    public DirectoryRow getFirstRow(SearchTemplate st) throws DirectoryTableException {
	checkOpen();
	return nextMatch(fileEditor.getFirstLine(), st);
    }

    public DirectoryRow getNextRow(SearchTemplate st) throws DirectoryTableException {
	checkOpen();
	return nextMatch(fileEditor.getNextLine(), st);
    }

    /**
     *  All rows matching st in one DirectoryRow, null when none does.
     */
    public DirectoryRow getAll(SearchTemplate st) throws DirectoryTableException {
	checkOpen();
	int n = tableDefinitions.getNumberOfColumns();
	DirectoryRow all = null;
	DirectoryRow row = nextMatch(fileEditor.getFirstLine(), st);
	while (row != null) {
	    if (all == null) {
		all = new DirectoryRow(n, 1);
	    } else {
		all.addRows(1);
	    }
	    int r = all.getNumberOfRows();
	    for (int c = 1; c <= n; c++)
		all.putColumn(c, r, row.getColumn(c));
	    row = nextMatch(fileEditor.getNextLine(), st);
	}
	return all;
    }

    public DirectoryRow getRowInstance() {
	return getRowInstance(1);
    }

    public DirectoryRow getRowInstance(int numberOfRows) {
	return new DirectoryRow(tableDefinitions.getNumberOfColumns(), numberOfRows);
    }

    public TableDefinitions getTableDefinitionsInstance() {
	return new FileTableDefinitions();
    }

    public TableDefinitions getCurrentTableDefinitions() {
	return tableDefinitions;
    }

    /**
     *  The context is "server/domain"; the files are always this host's.
     */
    public void setContext(String context) throws DirectoryTableException {
    }

    // TableSetup

    /**
     *  This host's files are one scope, "file:/host/host" (a file scope's
     *  domain is its host).
     */
    public Vector getScopes(int flags) {
	Vector scopes = null;
	try {
	    String host = InetAddress.getLocalHost().getHostName();
	    scopes = new Vector(1);
	    scopes.addElement("file:/" + host + "/" + host);
	} catch (Exception e) {
	    scopes = null;
	}
	return scopes;
    }

    public void setup() {
    }

    public void refreshSetup() {
    }

    // Helpers

    private void bind(TableDefinitions td, String path) {
	tableDefinitions = td;
	int attrs = td.getTableAttributes();
	singleSeparatorOnly = ((attrs & 2) == 2);
	allowsInlineComment = ((attrs & 4) == 4);
	caseSensitive = ((attrs & 8) == 8);
	fileEditor = new FileEditor(path, attrs);
    }

    private void checkOpen() throws DirectoryTableException {
	if (tableDefinitions == null || fileEditor == null)
	    throw new DirectoryTableAccessException("EXM_NOTOPEN");
    }

    // Read lines from line on until one is a row matching st
    private DirectoryRow nextMatch(String line, SearchTemplate st)
		throws DirectoryTableException {
	while (line != null) {
	    DirectoryRow row = lineToRow(line);
	    if (row != null && st.matchRow(row, 1, tableDefinitions))
		return row;
	    line = fileEditor.getNextLine();
	}
	return null;
    }

    // The stored line of the first row equal to row r of dr in every
    // column dr fills, or null
    private String findLine(DirectoryRow dr, int r) throws DirectoryTableException {
	int n = tableDefinitions.getNumberOfColumns();
	String line = fileEditor.getFirstLine();
	while (line != null) {
	    DirectoryRow row = lineToRow(line);
	    if (row != null) {
		boolean same = true;
		for (int c = 1; c <= n && same; c++) {
		    String want = dr.getColumn(c, r);
		    if (want == null || want.length() == 0)
			continue;
		    String have = row.getColumn(c);
		    same = caseSensitive ? want.equals(have) : want.equalsIgnoreCase(have);
		}
		if (same)
		    return line;
	    }
	    line = fileEditor.getNextLine();
	}
	return null;
    }

    /**
     *  The row a line holds, or null for an empty or comment line.
     */
    protected DirectoryRow lineToRow(String line) throws DirectoryTableException {
	String seps = tableDefinitions.getColumnSeparators();
	String comments = tableDefinitions.getCommentSeparators();
	String trimmed = line.trim();
	if (trimmed.length() == 0 || comments.indexOf(trimmed.charAt(0)) != -1)
	    return null;

	int n = tableDefinitions.getNumberOfColumns();
	int dataColumns = n;
	String data = line;
	String comment = null;
	if (allowsInlineComment && n > 1) {
	    dataColumns = n - 1;
	    for (int i = 0; i < line.length(); i++) {
		if (comments.indexOf(line.charAt(i)) != -1) {
		    comment = line.substring(i + 1).trim();
		    data = line.substring(0, i);
		    break;
		}
	    }
	}

	Vector fields = new Vector();
	if (singleSeparatorOnly) {
	    int start = 0;
	    for (int i = 0; i < data.length(); i++) {
		if (seps.indexOf(data.charAt(i)) != -1) {
		    fields.addElement(data.substring(start, i).trim());
		    start = i + 1;
		}
	    }
	    fields.addElement(data.substring(start).trim());
	} else {
	    StringTokenizer st = new StringTokenizer(data, seps);
	    while (st.hasMoreTokens())
		fields.addElement(st.nextToken());
	}

	DirectoryRow row = new DirectoryRow(n);
	String sep = seps.substring(0, 1);
	for (int i = 0; i < fields.size(); i++) {
	    String value = (String)fields.elementAt(i);
	    if (i < dataColumns) {
		row.putColumn(i + 1, value);
	    } else {
		// fields past the last column belong to it
		row.putColumn(dataColumns, row.getColumn(dataColumns) + sep + value);
	    }
	}
	if (comment != null)
	    row.putColumn(n, comment);
	return row;
    }

    /**
     *  The line that holds row r of dr.
     */
    protected String rowToLine(DirectoryRow dr, int r) throws DirectoryTableException {
	String seps = tableDefinitions.getColumnSeparators();
	int n = tableDefinitions.getNumberOfColumns();
	int dataColumns = (allowsInlineComment && n > 1) ? n - 1 : n;
	StringBuffer sb = new StringBuffer();
	for (int c = 1; c <= dataColumns; c++) {
	    if (c > 1)
		sb.append(seps.charAt(0));
	    String value = dr.getColumn(c, r);
	    if (value != null)
		sb.append(value);
	}
	String line = sb.toString();
	if (!singleSeparatorOnly) {
	    // a run of separators is one, so trailing ones carry nothing
	    int end = line.length();
	    while (end > 0 && seps.indexOf(line.charAt(end - 1)) != -1)
		end--;
	    line = line.substring(0, end);
	}
	if (dataColumns < n) {
	    String comment = dr.getColumn(n, r);
	    if (comment != null && comment.trim().length() > 0)
		line = line + " " +
		    tableDefinitions.getCommentSeparators().charAt(0) + " " + comment.trim();
	}
	return line;
    }

    /**
     *  The line of the table file that holds row r of dr.
     */
    public String getRowAsString(DirectoryRow dr, int r) throws DirectoryTableException {
	return rowToLine(dr, r);
    }

    /**
     *  Puts the columns a line of the table file holds into row r of dr;
     *  an empty or comment line leaves dr as it is.
     */
    public void parseStringIntoRow(String line, DirectoryRow dr, int r)
	throws DirectoryTableException {
	DirectoryRow row = lineToRow(line);
	if (row == null)
	    return;
	int n = tableDefinitions.getNumberOfColumns();
	for (int c = 1; c <= n; c++)
	    dr.putColumn(c, r, row.getColumn(c));
    }
}
