/*
 * Edits a text file treated as a table of logical lines, where the bits of tableAttributes decide
 * how physical lines are joined. getFirstLine and getNextLine read one logical line at a time.
 * Each call also keeps the physical text behind that line in rawLine, so untouched entries can be
 * written back exactly. modifyLine, addLine and deleteLine each take a directory lock and stream
 * the file into a numbered temp file. They then swap the temp file in for the original and release
 * the lock in a finally block.
 */
package com.sun.admin.cis.service.directorytable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

class FileEditor {

    /**
     * Path as given by the caller; lock and temp names are built from it, and replaceFile resolves
     * it to a canonical path.
     */
    String fileToEdit;
    BufferedWriter writeStream;
    BufferedReader readStream;
    /**
     * One-line lookahead filled in the 0x40 mode, where the line after a logical line must be read
     * to know it is not a continuation.
     */
    String saveLine;
    /**
     * Physical lines behind the last logical line, joined with "\n".
     */
    String rawLine;
    /**
     * Set only after this object created the lock directory, so unlockFile never removes a lock
     * held by another editor.
     */
    boolean locked;
    int tableAttributes;

    FileEditor(String fileName, int tableAttributes) {
	this.fileToEdit = fileName;
	this.tableAttributes = tableAttributes;
	saveLine = null;
	locked = false;
	writeStream = null;
	readStream = null;
    }

    String getFirstLine() throws DirectoryTableException {
	try {
	    if (readStream != null) {
		readStream.close();
		readStream = null;
	    }
	    // Reopening restarts the scan from the top, and clearing saveLine drops any lookahead left
	    // from a previous pass.
	    readStream = new BufferedReader(new FileReader(fileToEdit), 32768);
	    saveLine = null;
	    return getNextLine();
	} catch (IOException ioe) {
	    throw new DirectoryTableAccessException("EXM_READERROR", fileToEdit);
	}
    }

    String getNextLine() throws DirectoryTableException {
	try {
	    String line;
	    // A lookahead line held from the previous call is the start of this logical line.
	    if (saveLine != null) {
		line = saveLine;
		saveLine = null;
	    } else {
		line = readStream.readLine();
	    }
	    
	    if ( line == null)
		return line;
	    rawLine = line;

	    // Lines starting with blanks or tabs continue the previous line
	    if ((tableAttributes & 0x40) == 0x40) {
		saveLine = readStream.readLine();
		while (saveLine != null &&
		       saveLine.length() != 0 &&
		       (saveLine.charAt(0) == ' ' ||
			saveLine.charAt(0) == '\t')) {
		    // Leading blanks and tabs are stripped before appending. For example, "a b" followed
		    // by "\t c" yields "a bc", while rawLine keeps "a b\n\t c". An all-blank continuation
		    // line adds nothing to line.
		    int i = 0;
		    while (i < saveLine.length() &&
			   (saveLine.charAt(i) == ' ' ||
			    saveLine.charAt(i) == '\t'))
			i++;
		    if (i < saveLine.length())
			line += saveLine.substring(i, saveLine.length());
		    rawLine += "\n" + saveLine;
		    saveLine = readStream.readLine();
		}
	    // A trailing backslash joins the next line
	    } else if ((tableAttributes & 0x20) == 0x20) {
		String moreLine = null;
		// Each trailing backslash is dropped and the next line appended, so "x\" then "y" gives
		// "xy". At end of file the backslash is simply removed.
		while (line.length() > 0 && line.charAt(line.length()-1) == '\\') {
		    moreLine = readStream.readLine();
		    if (moreLine != null) {
			line = line.substring(0, line.length()-1) + moreLine;
			rawLine += "\n" + moreLine;
		    } else
			line = line.substring(0, line.length()-1);
		}
	    }

	    return line;
	} catch (IOException ioe) {
	    throw new DirectoryTableAccessException("EXM_READERROR", fileToEdit);
	}
    }

    void modifyLine(String oldLine, String newLine)
	throws DirectoryTableException 
    {
	String tempFile = null;
	try {
	    lockFile();
	    tempFile = makeTempName(fileToEdit);
	    File temp = new File(tempFile);
	    temp.delete();

	    // The temp file is the only output until replaceFile, so the original stays intact if
	    // reading or writing fails midway.
	    writeStream = new BufferedWriter(new FileWriter(tempFile), 32768);

	    String line = getFirstLine();
	    while (line != null) {
		// Compares against the joined logical line, and every equal line is replaced. Other lines
		// are written back as they were read.
		if (oldLine.equals(line)) {
		    writeStream.write(newLine);
		    writeStream.newLine();
		} else {
		    writeStream.write(rawLine);
		    writeStream.newLine();
		}
		line = getNextLine();
	    }
	    // The streams are nulled after closing, which makes the finally block treat the run as
	    // successful.
	    writeStream.close();
	    readStream.close();
	    readStream = null;
	    writeStream = null;

	    replaceFile(fileToEdit, tempFile);
	} catch (IOException ioe) {
	    throw new DirectoryTableAccessException("EXM_WRITEERROR", fileToEdit);
	} finally {
	    // writeStream is still set only when an exception struck before the normal close, so just
	    // then the partial temp file is discarded.
	    if (writeStream != null) {
		closeStreams();
		new File(tempFile).delete();
	    }
	    unlockFile();
	}
    }

    /**
     * Copies every entry unchanged, then appends newLine as the last line.
     */
    void addLine(String newLine) throws DirectoryTableException {
	String tempFile = null;
	try {
	    lockFile();
	    tempFile = makeTempName(fileToEdit);
	    File temp = new File(tempFile);
	    temp.delete();

	    writeStream = new BufferedWriter(new FileWriter(tempFile), 32768);

	    String line = getFirstLine();
	    while (line != null) {
		writeStream.write(rawLine);
		writeStream.newLine();
		line = getNextLine();
	    }
	    writeStream.write(newLine);
	    writeStream.newLine();
	    writeStream.close();
	    readStream.close();
	    readStream = null;
	    writeStream = null;

	    replaceFile(fileToEdit, tempFile);
	} catch (IOException ioe) {
	    throw new DirectoryTableAccessException("EXM_WRITEERROR", fileToEdit);
	} finally {
	    if (writeStream != null) {
		closeStreams();
		new File(tempFile).delete();
	    }
	    unlockFile();
	}
    }

    void deleteLine(String deleteLine)
	throws DirectoryTableException {
	String tempFile = null;
	try {
	    lockFile();
	    tempFile = makeTempName(fileToEdit);
	    File temp = new File(tempFile);
	    temp.delete();

	    writeStream = new BufferedWriter(new FileWriter(tempFile), 32768);

	    String line = getFirstLine();
	    while (line != null) {
		// Matches against the joined logical line; every equal entry is dropped, including all its
		// continuation lines.
		if (!deleteLine.equals(line)) {
		    writeStream.write(rawLine);
		    writeStream.newLine();
		} 
		line = getNextLine();
	    }
	    writeStream.close();
	    readStream.close();
	    readStream = null;
	    writeStream = null;

	    replaceFile(fileToEdit, tempFile);
	} catch (IOException ioe) {
	    throw new DirectoryTableAccessException("EXM_WRITEERROR", fileToEdit);
	} finally {
	    if (writeStream != null) {
		closeStreams();
		new File(tempFile).delete();
	    }
	    unlockFile();
	}
    }
	

    private String makeTempName(String baseName)
	throws DirectoryTableException {

	int i = 1;
	String tempName = null;
	// Tries suffixes 1 to 255. If "hosts.1" exists, "hosts.2" is used; if all exist, the method
	// throws.
	while (i < 256) {
	    tempName = baseName + "." + Integer.toString(i);
	    File candidate = new File(tempName);
	    if (!candidate.exists())
		break;
	    i++;
	}
	if (i < 256) {
	    return tempName;
	} else {
	    throw new DirectoryTableAccessException("EXM_NOTEMP", baseName);
	}
    }

    // Creating the lock directory is atomic, so it serves as the file lock
    private void lockFile()
	throws DirectoryTableException {
	
	int sleepTime = 100;
	int numTries = 100;
	int i = 0;
	String lockDir = fileToEdit + ".as_lock_dir";
	File dirLock = new File(lockDir);
	// While the lock directory exists, each try waits 100 ms, giving about 10 seconds in all
	// before giving up.
	while (i < numTries) {
	    if (dirLock.mkdir()) {
		locked = true;
		break;
	    }
	    else if (dirLock.isDirectory()) {
		try {
		    Thread.sleep(sleepTime);
		} catch (Exception e) {
		}
	    }
	    i++;
	}
	// The exception reports whether another holder has the lock or the directory could not be
	// created at all.
	if (i == numTries) {
	    if (dirLock.isDirectory())
		throw new DirectoryTableAccessException("EXM_LOCKED", lockDir);
	    else
		throw new DirectoryTableAccessException("EXM_NOCREATELOCK", lockDir);
	}
    }

    private void unlockFile()
	throws DirectoryTableException {
	if (locked) {
	    String lockDir = fileToEdit + ".as_lock_dir";
	    File dirLock = new File(lockDir);
	    dirLock.delete();
	    locked = false;
	}
    }

    private void replaceFile(String fileName, String tempFile)
	throws DirectoryTableException {

	try {
	    // The canonical path is replaced, so when fileName is a symbolic link its target is
	    // rewritten rather than the link.
	    String borderFileName = new File(fileName).getCanonicalPath();

	    DirectoryTableLibrary.fileCopyStat(borderFileName, tempFile);
	    File border = new File(borderFileName);
	    border.delete();

	    File newfile = new File(tempFile);
	    // If rename fails, the contents are copied into place and the temp file is removed.
	    if (!newfile.renameTo(border)) {
		copyFile(newfile, border);
		DirectoryTableLibrary.fileCopyStat(tempFile, borderFileName);
		newfile.delete();
	    }
	} catch (IOException e) {
	    throw new DirectoryTableAccessException("EXM_WRITEERROR", fileName);
	}
    }

    private void copyFile(File from, File to) throws IOException {
	BufferedReader in = new BufferedReader(new FileReader(from), 32768);
	try {
	    BufferedWriter out = new BufferedWriter(new FileWriter(to), 32768);
	    try {
		char[] buf = new char[32768];
		int n;
		// read returns -1 at end of input, which ends the loop.
		while ((n = in.read(buf)) > 0)
		    out.write(buf, 0, n);
	    } finally {
		out.close();
	    }
	} finally {
	    in.close();
	}
    }

    /**
     * Close errors are ignored because this runs only during cleanup after a failure.
     */
    private void closeStreams() {
	try {
	    if (writeStream != null)
		writeStream.close();
	} catch (IOException e) {
	}
	try {
	    if (readStream != null)
		readStream.close();
	} catch (IOException e) {
	}
	writeStream = null;
	readStream = null;
    }

}
