package com.sun.admin.cis.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class AdminCommonTools {

    public static final String TRACE_STDOUT_NAME = "stdout";
    public static final String TRACE_STDERR_NAME = "stderr";
    public static final int TRACE_OFF                = 0;    
    public static final String PREFERENCES_GLOBAL = "global";
    
    private static final String WIN_BAT_SUFFIX = ".bat";
    private static final int TRACE_NONE       = 0;
    private static final int TRACE_STDOUT     = 1;
    private static final int TRACE_STDERR     = 2;
    private static final int TRACE_FILE       = 3;    
    private static final int TRACE_RETRY      = 5;
    private static boolean trace_init = false;    
    private static int trace_level = 0;
    private static int trace_out = TRACE_FILE;
    private static FileWriter trace_fw;
    private static BufferedWriter trace_bw;
    private static PrintWriter trace_pw;
    
    // preferences are stored per name, then per key:
    // preferences.name.key.value
    private static Hashtable preferences = new Hashtable();

    /**
     * Sets up where trace messages are written. The first call wins,
     * later calls are ignored.
     *
     * Default is to trace to a file
     *
     * Settings for the trace level.
     *      Positive number == warning (level 1)
     *                         general trace (level 2)
     *                         structure info (level 3)
     * 	    0 == no trace
     *
     * Settings for the trace destination.
     *	    stdout == logging to standard out
     *	    stderr == logging to standard err
     *          filename == log to file in the temp directory; the file name gets
     *                      the version suffix and a time stamp appended
     *      empty or null == no trace
     */
    public static void CMN_TraceOpen (int trace_level, String trace_dest) {
        String trace_out_name = null;
        boolean found = false;

        /*
         * sanity check.  if trace has already been set up, then should not be
         * done again.
         */
        if (trace_init)
            return;

        /*
         * reset trace level
         */
        AdminCommonTools.trace_level = trace_level;

        /*
         * determine where trace is to go, if at all
         */
        if ((trace_dest == null) || (trace_dest.trim().length() == 0)) {
            // if no trace_dest is given that trace is not enabled
            AdminCommonTools.trace_level = 0;
        } else if (trace_dest.equals(TRACE_STDOUT_NAME)) {
            trace_out = TRACE_STDOUT;
        } else if (trace_dest.equals(TRACE_STDERR_NAME)) {
            trace_out = TRACE_STDERR;
        } else {
            trace_out = TRACE_FILE;
            trace_out_name = trace_dest.trim();
        }

        // A file is only opened when tracing is on; level 0 with a file name opens nothing.
        if ( (trace_out == TRACE_FILE) && (AdminCommonTools.trace_level > TRACE_OFF)) {
            if (trace_out_name != null) {
                int retry = 1;
                String trace_file_name = null;
                
                String tmp_dirname = CMN_GetTempDir();
                trace_out_name = new StringBuffer(String.valueOf(tmp_dirname))
                    .append(File.separator)
                        .append(trace_out_name).toString();
                
                DateFormat dateFormat = new SimpleDateFormat("MMdd_HHmm");
                String version_str = AdminVersion.getVersionSuffix();
                // The name is the temp dir, the given name, the version suffix, a '.', and month,
                // day, hour and minute as "MMdd_HHmm". Runs within the same minute therefore
                // collide and fall through to the "_n" names.
                trace_out_name = 
                    new StringBuffer(trace_out_name)
                    .append(version_str)
                        .append(".")
                            .append(dateFormat.format(new Date())).toString();
                
                trace_file_name = trace_out_name;
                // Tries at most four names: base, base_1, base_2, base_3. If all exist, retry
                // reaches TRACE_RETRY and no file is opened, so trace is turned off.
                while (retry < TRACE_RETRY) {
                    try {
                        if (!new File(trace_file_name).exists())
                                break;
                        // try saving in some other name
                        trace_file_name = 
                            new StringBuffer(trace_out_name)
                            .append("_")
                                .append(retry).toString();
                    } catch (Exception e) {
                        // ignore
                    }
                    retry++;
                }
                
                if (retry < TRACE_RETRY) {
                    try {
			trace_fw = new FileWriter(trace_file_name);
			trace_bw = new BufferedWriter(trace_fw);
                        trace_pw = new PrintWriter(trace_bw, true);
                        found = true;
                    } catch (Exception e) {
                        // the trace file can't be opened; trace is disabled below
                    }
                } 
            }

            // if TRACE_FILE is set and no trace file could be opened, disable trace
            if (!found) {
                AdminCommonTools.trace_level = TRACE_OFF;
            }
        }

        /* set trace_init !!! */
        trace_init = true;
    }


    public static void CMN_Trace1(String dbgMsg) {
        if (AdminCommonTools.trace_level > TRACE_OFF) {
            writeTrace(dbgMsg);
        }
    }


    public static void CMN_Trace2(String dbgMsg) {
        // TRACE_STDOUT is 1, so this prints only at level 2 and above.
        if (AdminCommonTools.trace_level > TRACE_STDOUT) {
            writeTrace(dbgMsg);
        }
    }

    public static void CMN_Trace3(String dbgMsg) {
        // TRACE_STDERR is 2, so this prints only at level 3 and above.
        if (AdminCommonTools.trace_level > TRACE_STDERR) {
            writeTrace(dbgMsg);
        }
    }

    public static void CMN_TraceStack(int _trace_level, Exception e) {
        // Unlike the CMN_TraceN methods, the threshold is passed in, and the message is printed
        // before the stack trace.
        if (AdminCommonTools.trace_level >= _trace_level) {
            try {
                if (trace_out == TRACE_FILE) {
                    trace_pw.println(e.getMessage());
                    e.printStackTrace(trace_pw);
                } else if (trace_out == TRACE_STDOUT) {
                    System.out.println(e.getMessage());
                    e.printStackTrace(System.out);
                } else if (trace_out == TRACE_STDERR) {
                    System.err.println(e.getMessage());
                    e.printStackTrace(System.err);
                }
            } catch (Exception e1) {        
            }
        }
    } 

    /**
     * Method will return the class and the method name of the invoking
     * method using it, as "Class:method". If that can't be determined,
     * "??:??" is returned.
     */
    public static String CMN_CallingClassMethod() {
        String card = "??:??";
        
        InputStream istr = getStackStream();
        
        BufferedReader bfr = null;
        
        try {
            bfr = new BufferedReader(new InputStreamReader(istr));
            // skip the exception header and the frames of the trace calls
            bfr.readLine();
            bfr.readLine();
            bfr.readLine();
            bfr.readLine();
            bfr.readLine();
            // The seventh line of the trace is read: line 1 is the exception header, line 2 is
            // getStackStream, line 3 is this method, so the result is the frame four calls above
            // this method. Adding or removing a call layer on either side shifts which frame is
            // reported. If the trace is shorter, readLine returns null, getCaller fails and
            // "??:??" is kept.
            bfr.readLine();
        
            // class name of the method calling this method
            card = getCaller(bfr.readLine());
        
            bfr.close();
        } catch (Exception e) {
        }
        
        return card;
    }


    public static void CMN_HandleOutput(String punt) {
    	
	// Same threshold as CMN_Trace3: only at level 3 and above.
	if (AdminCommonTools.trace_level > TRACE_STDERR) 
	    writeTrace (punt);
    }



    
    ///////////////////////////////////////////////////////////////////////////
    //////////////////// COMMAND EXECUTION LIBRARY CALLS /////////////////////
    /////////////////////////////////////////////////////////////////////////

    public static String[] CMN_exec (String args[]) {

        String peer[] = null;
        Vector oVtr = new Vector();
        String stdOut[]; 
	try {
            oVtr = CMN_ExecWithStdErr(null, args, null);
            // get the stdOut 
	    stdOut = (String [])oVtr.elementAt (0);
          // packing the peer with correct number of lines.
	    peer = new String[stdOut.length];
		for (int i = 0; i < stdOut.length; i++) {
                    peer[i] = stdOut[i];
                }
        } catch(Exception e) { 
            // ignore
	    CMN_HandleOutput
		("Exception in CMN_exec with :" + args);    
        }

	// Stays null when the command could not be run; an empty array means it ran with no output.
	return peer;
    }


    public static Vector CMN_exec (String args[], boolean _std_err_out) {
    	
	Vector oVtr = new Vector ();
        try {
            oVtr = CMN_ExecWithStdErr(null, args, null);
        } catch(Exception e) { 
            // ignore
	    CMN_HandleOutput
		("Exception in CMN_exec with :" + args);    
        }
	// Removing element 1 drops stderr and leaves only the stdout array at 0.
	if (_std_err_out == false && oVtr.size () > 1) {
            oVtr.removeElementAt (1);
        }

        return oVtr;
    }

    
    public static Vector CMN_exec (String args[], boolean _std_err_out, String envList[]) {
    	
	Vector oVtr = new Vector ();
        try {
            oVtr = CMN_ExecWithStdErr(null, args, envList);
        } catch(Exception e) { 
            // ignore
	    CMN_HandleOutput
		("Exception in CMN_exec with :" + args);    
        }
	if (_std_err_out == false && oVtr.size () > 1) {
            oVtr.removeElementAt (1);
        }

        return oVtr;
    }
    
    
    public static String[] CMN_exec (String cmdLine) {

        String peer[] = null;
        String stdOut[]; 
        Vector oVtr = new Vector();
        
        try {
            oVtr = CMN_ExecWithStdErr(cmdLine, null, null);
            // get the stdOut 
	    stdOut = (String [])oVtr.elementAt (0);
            // padding the peer with the correct lines..
	    peer = new String[stdOut.length]; 	
		for (int i = 0; i < stdOut.length; i++){
                    peer[i] = stdOut[i];
                }
        } catch(Exception e) { 
            // ignore
	    CMN_HandleOutput
		("Exception in CMN_exec with :" + cmdLine);    
        }

	return peer;
    }


    public static String[] CMN_exec (String cmdLine, String envList[]) {

        String peer[] = null;
        String stdOut[]; 
        Vector oVtr = new Vector();
        
        try {
            oVtr = CMN_ExecWithStdErr(cmdLine, null, envList);
            // get the stdOut 
	    stdOut = (String [])oVtr.elementAt (0);
            // padding the peer with the correct lines..
	    peer = new String[stdOut.length]; 	
		for (int i = 0; i < stdOut.length; i++){
                    peer[i] = stdOut[i];
                }
        } catch(Exception e) { 
            // ignore
	    CMN_HandleOutput
		("Exception in CMN_exec with :" + cmdLine);    
        }

	return peer;
    }

    public static Vector CMN_exec (String cmdLine, boolean _std_err_out) {
    	
	Vector oVtr = new Vector ();
        try {
            oVtr = CMN_ExecWithStdErr(cmdLine, null, null);
        } catch(Exception e) { 
            // ignore
	    CMN_HandleOutput
		("Exception in CMN_exec with :" + cmdLine);    
        }
	if (_std_err_out == false && oVtr.size () > 1) {
            oVtr.removeElementAt (1);
        }

        return oVtr;
    }

    
    private static Vector CMN_ExecWithStdErr(String inCmdLine, 
            String[] inCmdStrArry, String[] inEnvList) throws Exception {
        // runs the command and waits for it to finish; returns a vector of
        // two String[]: the stdout lines, then the stderr lines
        
        Vector outVtr = new Vector();
	Vector stdOutVtr = new Vector ();
	Vector tempErrOutVtr = new Vector ();	
        Process pid = null;
	
        try {
            if (inEnvList == null) {
                Runtime rt = Runtime.getRuntime();
                if (inCmdLine == null)
		    pid = rt.exec (inCmdStrArry);
                else
		    pid = rt.exec (inCmdLine);
            } else {
                Runtime rt = Runtime.getRuntime();
                if (inCmdLine == null)
		    pid = rt.exec (inCmdStrArry, inEnvList);
                else
		    pid = rt.exec (inCmdLine, inEnvList);
            }
            
            /*
            ** need to watch out the std_out and std_err.
            ** must be able to distingush.
            */
            
            InputStream inputstream = pid.getInputStream();
            InputStream errinputstream = pid.getErrorStream();
            StringBuffer str = new StringBuffer("");
            StringBuffer str_err = new StringBuffer("");            
            char ch;
            char ch1;
            boolean process_done = false;
            boolean exit_seen = false;
            
            // Both streams are drained on every pass, so the child does not block on a full pipe
            // while it is still running. exitValue throws IllegalThreadStateException until the
            // process ends, which drives the 50 ms poll.
            while (process_done == false) {
                try {
                    // stdout lines keep their '\n'
                    while (inputstream.available() > 0) {
			// Each byte becomes one char, so multi-byte characters are not decoded. Only text
			// ending in '\n' becomes a line.
			ch = (char)inputstream.read();                    
                        if (ch == '\n') {                            
			    str = str.append (ch);
			    stdOutVtr.addElement (str.toString());
			    str.setLength (0);

                        } else {
                            str = str.append (ch); 
                        }
                    }

                    // stderr lines drop their '\n'
                    while (errinputstream.available() > 0) {
			ch1 = (char)errinputstream.read();
                        if (ch1 == '\n') {
			    tempErrOutVtr.addElement (str_err.toString());
			    str_err.setLength (0);
                        } else {
			    str_err = str_err.append (ch1);
                        }
                    }
                    
                    pid.exitValue (); 
                    // one more drain pass after the exit is seen
                    process_done = exit_seen;
                    exit_seen = true;
                } catch (IllegalThreadStateException p) {
                    // process still running
                    Thread.currentThread().sleep(50);
                }
            }
            inputstream.close();
            errinputstream.close();
            pid.getOutputStream().close();
        } catch (Exception e) {
            // The child is destroyed before the exception is passed on, so a failed read or wait
            // leaves no running process.
            if (pid != null)    
		pid.destroy();
            pid = null;
            throw e;
        }

        // Both arrays are always added, possibly empty, so the result always has stdout at 0 and
        // stderr at 1.
        String stdOut [] = new String [stdOutVtr.size ()];
        // stdOut first
	if (stdOutVtr.size () != 0) {
	    stdOutVtr.copyInto (stdOut);
	    outVtr.addElement (stdOut);
	} else {
	    outVtr.addElement (stdOut);
        }

        String errOut [] = new String [tempErrOutVtr.size ()];
	// then stdErr
	if (tempErrOutVtr.size () != 0) {
	    tempErrOutVtr.copyInto (errOut);
	    outVtr.addElement (errOut);
	} else {
	    outVtr.addElement (errOut);
        }
        
        return outVtr;
    }    
    

    /*
     * CMN_parseLinesForData():
     * Finds the first line containing the given field and returns what
     * follows the field on that line.
     * 
     * inputs:
     *      lines: values to be parsed
     *      field: the key to search for
     * 
     * outputs:
     *      data: the trimmed text after the first occurrence of field,
     *            or "" if no line contains it
     */
    public static synchronized String CMN_parseLinesForData(String [] lines, String field) {

        // Matches the field anywhere in a line, not only at its start. For example lines {"Name:
        // foo", "Size: 10"} with field "Size:" give "10". Null lines are skipped, and with no
        // match or no lines the result is "".
        String        searchField = field;
        String data = "";
        String data_name = "";
        String tempData = "";
        int                curPos = 0;
        for (int i = 0; i < lines.length; i++) {
            data_name = lines[i];
            data = "";

            if (data_name != null)
            if ((curPos = (data_name.indexOf (searchField))) != -1) {
                 tempData =  data_name.substring(curPos + searchField.length());
            data = tempData.trim();
             break;
            }
       }
       return (data);
    }

	/************************************************************************
	 * method: CMN_CheckScriptName() 
         * purpose:
	 *	Check to see if the script needs suffix added on.
	 * notes:	
	 *	On Windows the script name gets the ".bat" suffix.
         * parameters:	
	 *	input: script name
	 *	output: script name with appropriate suffix
	 ***********************************************************************/


    public static String CMN_CheckScriptName(String scriptName) {
		    	
        String rtn_val = scriptName;
        String platform = System.getProperty("os.name");
        
        if (platform != null) {
    	    // Case-insensitive check that os.name starts with "Win". For example "run" becomes
    	    // "run.bat", and "run.bat" is left as is.
    	    if ((true == platform.regionMatches(true, 0, "Win", 0, 3)) &&
                !(scriptName.endsWith (WIN_BAT_SUFFIX))) {	        			
                rtn_val = scriptName.concat(WIN_BAT_SUFFIX);		
            }
        }
	return (rtn_val);
    }

    //
    // gets the temp directory for the current platform
    // for Windows without java.io.tmpdir, it looks in its own property file
    //
    public static String CMN_GetTempDir() {
            String tmp_dirname = null;
            Properties syspro = System.getProperties();
            
            tmp_dirname = syspro.getProperty("java.io.tmpdir");
            // java.io.tmpdir is normally set by the JVM; the branches below only act when it is
            // missing.
            if (tmp_dirname == null) {
                // no java.io.tmpdir; decide by platform
                if (syspro.getProperty("os.name").regionMatches(true, 0, "Win", 0, 3)) { 
                    try {
                        AdminProps properties = new AdminProps("admin.client.properties","AdminClient.properties", 0);
                        tmp_dirname = properties.getAdminProp("admin.client.win.temp_dir");
                    } catch (AdminException ex) {
                        // the property can't be read, fall back to "C:\TEMP"
                        tmp_dirname = "C:\\TEMP";
                    }
                } else {
                    tmp_dirname = "/tmp";
                }
            }
            return tmp_dirname;
    }

    public static File CMN_CreateTempFile(String dir_name, String pre_name) throws IOException {
        int i = 0;
        File f = null;
        // Picks the first free name of pre_name.0, pre_name.1, and so on, then creates it empty to
        // claim it.
        while (true) {
            String tempfile = new StringBuffer(String.valueOf(pre_name)).
                append(".").append(i).toString();
            f = new File(dir_name, tempfile);
            if (!f.exists())
                break;
            else
                i++;
        }
        (new FileOutputStream(f)).close();
        return f;
    }

    public static File CMN_CreateTempFile(String pre_name) throws IOException {
        String dir_name = CMN_GetTempDir();
        File f = new File(dir_name);            
        // Falls back to the directory of pre_name when the temp dir is missing, not a directory or
        // not writable. A null parent makes the file relative to the working directory.
        if(!f.exists() || !f.isDirectory() || !f.canWrite())
            dir_name = (new File(pre_name)).getParent();
        return CMN_CreateTempFile(dir_name, pre_name);
    }


    /**
     * write the bytes of each String of an array into a file, without separators
    */    
    public static void CMN_WriteArray(File f, String str[]) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        for (int i = 0; i < str.length; i++) {
            // Bytes use the platform default charset, and nothing is written between strings, so
            // callers must supply their own line ends.
            out.write(str[i].getBytes());
        }
        out.close();
    }
    

    /**
     * Quick method to convert an array into a vector
    */    
    public static Vector CMN_ArrayToVector(Object[] array) {
        Vector vector = new Vector();
        for (int i = 0; i < array.length; i++) {
            vector.addElement(array[i]);
        }
        return vector;
    }

    
    /**
     * Quick method to convert an vector into a array
    */
    public static Object[] CMN_VectorToArray(Vector vector) {
        int size = vector.size();
        Object array[] = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = vector.elementAt(i);
        }
    
        return array;
    }
    


    /**
     * Two-level map: the name selects a table, which maps key to value. Hashtable rejects null
     * keys and values with a NullPointerException.
     */
    public static void CMN_setPreference (String name, Object key, Object value) {
        
        if (!preferences.containsKey(name))
            AdminCommonTools.preferences.put(name, new Hashtable());
        
         ((Hashtable)AdminCommonTools.preferences.get(name)).put(key, value);
    }    

    public static Object CMN_getPreference (String name, Object key, Object default_value) {
    
        if (!AdminCommonTools.preferences.containsKey(name))
            return default_value;
        
         Hashtable ht = (Hashtable)AdminCommonTools.preferences.get(name);
         // The default is returned only when the name or key is absent; a stored value is always
         // returned as stored.
         if (!ht.containsKey(key))
            return default_value;

        return ht.get(key);
    }    

    /**
     * Synchronized so messages from several threads are written one at a time. Errors are
     * swallowed so tracing never fails the caller.
     */
    private static synchronized void writeTrace(String trace) {
        try {
            if (trace_out == TRACE_FILE) {
                trace_pw.println(trace);
            } else if (trace_out == TRACE_STDOUT) {
                System.out.println(trace);
            } else if (trace_out == TRACE_STDERR) {
                System.err.println(trace);
            }
        } catch (Exception e) {
        }
    }

    private static InputStream getStackStream() {
        InputStream istr = null;
        
        ByteArrayOutputStream ostr = new ByteArrayOutputStream();
        PrintWriter pwr;
        
        try {
            pwr = new PrintWriter(ostr);
            // The exception is created here, so its first frame is getStackStream itself;
            // CMN_CallingClassMethod counts on this. Returns null on failure, which the caller
            // turns into "??:??".
            Exception exception = new Exception();
            exception.printStackTrace(pwr);
            pwr.close();
            istr = new ByteArrayInputStream(ostr.toByteArray());
        } catch (Exception e) {
        }
        
        return istr;
    }
    
    /**
     * Turns one stack trace line into "Class:method". For example "\tat
     * com.sun.admin.Foo.bar(Foo.java:12)" is cut at '(' to "\tat com.sun.admin.Foo.bar". Skipping
     * "at " gives "com.sun.admin.Foo.bar", which becomes "Foo:bar". A line without a '.' comes
     * back without the ':' part.
     */
    private static String getCaller(String raw) {
        String compose = raw;
        
        // Ignoring "(...)" expression after method name
        int index = raw.indexOf('(');
        if (index > 0)
            compose = raw.substring(0, index);

        // Skip the leading "at "
        index = compose.indexOf("at");
        // Only skipped when "at" is not at position 0, so this relies on the leading tab of a
        // printed frame; index + 3 also drops the space after "at".
        if (index > 0)
            compose = compose.substring(index + 3);

        // Just get the method name and the class name  
        index = compose.lastIndexOf('.');
        if (index > 0) {
            String mname = compose.substring(index + 1);
            compose = compose.substring(0, index);
        
            // looking for the class name
            index = compose.lastIndexOf('.');
            if (index > 0)
                compose = compose.substring(index + 1);

            compose = new StringBuffer(compose).append(":").append(mname).toString();
        }
        
        return compose;
    }
}
