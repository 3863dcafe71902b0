/*
 * Tests the file-backed directory table against a private temporary root. setUp writes an
 * AdminServer.properties that sets admin.directorytable.file.root to a fresh folder, and points
 * the admin.server.properties system property at that file's directory, so each table opened
 * through open with "file:/" resolves under the folder. Each test seeds a table file, opens it,
 * and checks the rows read, the filter results, the exceptions for duplicate and missing rows, and
 * the exact text left on disk after close. The system property is JVM-wide, so setUp must run
 * before each test touches a table.
 */
package com.sun.admin.cis.service.directorytable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The File backend on a root folder of its own: rows of the table files
 * under admin.directorytable.file.root, read, added, changed and removed.
 */
public class FileDirectoryTableTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
	root = tmp.newFolder("root");
	// The properties file sits in the temporary folder's own root, beside the table root rather
	// than inside it, so it never shows up as a table file.
	write(new File(tmp.getRoot(), "AdminServer.properties"),
	    "admin.directorytable.file.root=" + root.getPath() + "\n");
	// The property names the directory that holds AdminServer.properties, not the file itself.
	System.setProperty("admin.server.properties", tmp.getRoot().getPath());
    }

    private static void write(File f, String text) throws Exception {
	// Creates nested table directories such as etc/inet on demand; the result is ignored because
	// the directory may already exist.
	f.getParentFile().mkdirs();
	FileWriter w = new FileWriter(f);
	w.write(text);
	w.close();
    }

    private String read(String path) throws Exception {
	// Paths are relative to the table root, and the whole file is returned, so assertions compare
	// every byte, trailing newline included.
	return new String(Files.readAllBytes(new File(root, path).toPath()));
    }

    private DirectoryTable open(String table) throws Exception {
	// "file:/" selects the file backend from the factory; the table name given to open decides the
	// file, for example "hosts" is etc/inet/hosts under the root.
	DirectoryTable t = DirectoryTableFactory.getDirectoryTableInstance("file:/");
	t.open(table);
	return t;
    }

    @Test
    public void addModifyDeleteAndFilterRows() throws Exception {
	write(new File(root, "etc/inet/hosts"),
	    "# hosts of the test\n" +
	    "127.0.0.1\tlocalhost\n" +
	    "10.0.0.1\talpha a1 a2\t# first host\n");
	DirectoryTable t = open("hosts");
	TableDefinitions td = t.getCurrentTableDefinitions();
	// Column numbers are looked up by name, and they are 1-based: the copy loop in the passwd test
	// runs from 1 to getNumberOfColumns.
	int addr = td.getColumnNumber("addr");
	int cname = td.getColumnNumber("cname");
	int aliases = td.getColumnNumber("aliases");
	int comment = td.getColumnNumber("comment");

	// fields past the last column join it; the inline comment is the comment column
	DirectoryRow key = t.getRowInstance();
	key.putColumn(cname, "ALPHA");
	// The key sets only cname, and "ALPHA" matches the stored "alpha", so the lookup matches that
	// column regardless of case.
	DirectoryRow row = t.getFirstRow(key);
	assertEquals("10.0.0.1", row.getColumn(addr));
	assertEquals("a1 a2", row.getColumn(aliases));
	assertEquals("first host", row.getColumn(comment));

	DirectoryRow beta = t.getRowInstance();
	beta.putColumn(addr, "10.0.0.2");
	beta.putColumn(cname, "beta");
	t.addRow(beta);
	try {
	    // The second add of an identical row must throw DirectoryTableRowNotUniqueException; the
	    // empty catch is the passing path.
	    t.addRow(beta);
	    fail("a row that is there already was added again");
	} catch (DirectoryTableRowNotUniqueException e) {
	}

	DirectoryRow gamma = t.getRowInstance();
	gamma.putColumn(addr, "10.0.0.3");
	gamma.putColumn(cname, "gamma");
	gamma.putColumn(comment, "moved");
	// modifyRow finds the row equal to beta and writes gamma in its place, including a comment
	// column that beta did not have.
	t.modifyRow(beta, gamma);

	DirectoryFilter filter = new DirectoryFilter(2);
	filter.add(addr, DirectoryFilter.COMBINATION_METHOD_NULL,
	    DirectoryFilter.SEARCH_ATTRIBUTE_STARTS_WITH, "10.0.0.");
	filter.add(cname, DirectoryFilter.COMBINATION_METHOD_AND,
	    DirectoryFilter.SEARCH_ATTRIBUTE_DOES_NOT_EQUAL, "alpha");
	DirectoryRow all = t.getAll(filter);
	assertEquals(1, all.getNumberOfRows());
	// A multi-row result is read with a row index, and that index starts at 1.
	assertEquals("gamma", all.getColumn(cname, 1));
	assertEquals("moved", all.getColumn(comment, 1));

	t.deleteRow(gamma);
	try {
	    // Deleting a row that is already gone must throw DirectoryTableRowNotFoundException.
	    t.deleteRow(gamma);
	    fail("a row that is gone was deleted");
	} catch (DirectoryTableRowNotFoundException e) {
	}
	// The file is checked only after close. Beta was added, turned into gamma and deleted, so the
	// expected text is exactly the seed.
	t.close();
	// the comment line and the untouched rows stay as they were
	assertEquals("# hosts of the test\n" +
	    "127.0.0.1\tlocalhost\n" +
	    "10.0.0.1\talpha a1 a2\t# first host\n", read("etc/inet/hosts"));
    }

    @Test
    public void singleSeparatorTablesKeepEmptyFields() throws Exception {
	// passwd fields are split on every single ':', so "::" yields an empty gcos column instead of
	// being collapsed.
	write(new File(root, "etc/passwd"), "ann:x:100:10::/home/ann:/bin/sh\n");
	DirectoryTable t = open("passwd");
	TableDefinitions td = t.getCurrentTableDefinitions();
	DirectoryRow ann = t.getFirstRow();
	assertEquals("", ann.getColumn(td.getColumnNumber("gcos")));
	assertEquals("/home/ann", ann.getColumn(td.getColumnNumber("home")));
	// The file has one row, so the next read returns null.
	assertNull(t.getNextRow());

	DirectoryRow changed = t.getRowInstance();
	// Every column is copied first, because modifyRow writes the whole new row; only shell is then
	// changed.
	for (int c = 1; c <= td.getNumberOfColumns(); c++)
	    changed.putColumn(c, ann.getColumn(c));
	changed.putColumn(td.getColumnNumber("shell"), "");
	t.modifyRow(ann, changed);
	t.close();
	// The emptied last field still leaves its trailing ':', so the row keeps its column count.
	assertEquals("ann:x:100:10::/home/ann:\n", read("etc/passwd"));
    }

    @Test
    public void continuedRowsStayAsTheyWereWhenARowIsAdded() throws Exception {
	// The staff entry continues on a tab-indented line after a trailing comma.
	write(new File(root, "etc/mail/aliases"), "staff: ann,\n\tbob\n");
	DirectoryTable t = open("aliases");
	DirectoryRow ops = t.getRowInstance();
	ops.putColumn(1, "ops");
	ops.putColumn(2, "carol");
	t.addRow(ops);
	t.close();
	// The continued entry is written back unchanged, and the new row is appended as "ops:carol",
	// with no space after the colon.
	assertEquals("staff: ann,\n\tbob\nops:carol\n", read("etc/mail/aliases"));
    }

    @Test
    public void addsARowToATableLinkedToAnotherFileSystem() throws Exception {
	// /dev/shm is a file system of its own, so the new file cannot be renamed onto the target
	File target = File.createTempFile("hosts", null, new File("/dev/shm"));
	try {
	    write(target, "127.0.0.1\tlocalhost\n");
	    new File(root, "etc/inet").mkdirs();
	    // The table path is a symbolic link to the file on the other file system.
	    Files.createSymbolicLink(new File(root, "etc/inet/hosts").toPath(), target.toPath());
	    DirectoryTable t = open("hosts");
	    DirectoryRow beta = t.getRowInstance();
	    beta.putColumn(1, "10.0.0.2");
	    beta.putColumn(2, "beta");
	    t.addRow(beta);
	    t.close();
	    // The file is read through the link, so the linked target holds the new row. A new hosts
	    // row is written with a single space between fields.
	    assertEquals("127.0.0.1\tlocalhost\n10.0.0.2 beta\n", read("etc/inet/hosts"));
	} finally {
	    // Deleted in finally because the target lies outside the temporary folder that the rule
	    // cleans up.
	    target.delete();
	}
    }

    @Test
    public void createsTablesWithTheirModeUnderTheRoot() throws Exception {
	DirectoryTable t = DirectoryTableFactory.getDirectoryTableInstance("file:/");
	// The table has no file before this call; "shadow" is created as etc/shadow under the root.
	t.create("shadow");
	// access returns a bit mask, so only the read bit is compared.
	assertEquals(DirectoryTable.READ_ACCESS, t.access("shadow") & DirectoryTable.READ_ACCESS);
	// The file must be readable by its owner only.
	assertEquals("r--------", java.nio.file.attribute.PosixFilePermissions.toString(
	    Files.getPosixFilePermissions(new File(root, "etc/shadow").toPath())));
	t.delete("shadow");
	// Once the table is deleted, no access bits are left.
	assertEquals(DirectoryTable.NO_ACCESS, t.access("shadow"));
    }
}
