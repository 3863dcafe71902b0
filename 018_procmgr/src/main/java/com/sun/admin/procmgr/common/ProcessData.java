package com.sun.admin.procmgr.common;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The ProcessData class holds the data for the individual process.
 *
 */
public class ProcessData implements Serializable, Cloneable {

    // These instance variables are named with only upper case
    // characters.  Methods that get and set the variables are used
    // to access them.

    private String PUSER = ""; // User who owns process.
    /**
     * Every string field starts as "", so getters return "" rather than null until a setter stores
     * something else. The setters store whatever they are given, null included.
     */
    private String PNAME = ""; // Command name of the process.
    private String PADDR = ""; // Address of process slot.
    private String PID = ""; // Process ID (PID) of process.
    private String PPID = ""; // Parent Process ID of process.
    private String PGID = ""; // Process Group ID.
    private String PPRI = ""; // Priority of process.
    private String PCPU = ""; // Percentage of CPU used by process.
    private String PMEM = ""; // Percentage of memory used.
    private String PVSZ = ""; // Virtual size of process in KBytes.
    private String PRSS = ""; // Resident Set Size of process in KBytes.
    private String PTTY = ""; // Controlling terminal device.
    private String PNICE = ""; // Nice value of process.
    private String PCLASS = ""; // Scheduling class of process.
    private String PSTIME = ""; // Start time of process.
    private String PTIME = ""; // Accumulated CPU time.
    private String PSTATE = ""; // Process state.
    private String PPSR = ""; // Processor number.
    private String PWCHAN = ""; // The memory address that sleeping
    // process is waiting on.
    private String PCMD = ""; // The command arguments.

    /**
     * Holds the Vector passed to setEnvironment, or the one made by the constructor.
     * getEnvironment hands back this same object, so a caller that changes it changes this
     * ProcessData.
     */
    private Vector environment; // Process's environment variables.

    /**
     * These CIM naming fields are kept apart from the ps-style fields above, and toString does not
     * print them.
     */
    private String CSCreationClassName = ""; // CIM system name.
    private String CreationClassName = ""; // CIM Class name.
    private String OSCreationClassName = ""; // CIM OS creation name.
    private String CSName = ""; // Name of Computer system.
    private String OSName = ""; // Operating system name.

    /**
     * Constructs a process data object.
     */
    public ProcessData() {
        // Starts with an empty Vector, so getEnvironment returns an empty list rather than null
        // unless setEnvironment is later given null.
        environment = new Vector();
    }

    /**
     * Gets the value of CSCreationClassName.
     * @return The value CSCreationClassName.
     */
    public String getCSCreationClassName() {
        return CSCreationClassName;
    }

    /**
     * Gets the value of CSName.
     * @return The value of CSName.
     */
    public String getCSName() {
        return CSName;
    }

    /**
     * Extracts the command (like /bin/sleep) from the process data.
     * @return The value of command.
     */
    public String getCmd() {
        // The split is at the first space only. For "/bin/sleep 30", getCmd returns "/bin/sleep"
        // and getCmdArgs returns "30". A null PCMD makes indexOf throw NullPointerException.
        String command = getPCMD();
        int pos = command.indexOf(' ');

        // With no space, the whole string is the command and there are no arguments. An empty PCMD
        // therefore gives "" here.
        if (pos < 0)
            return command;

        // If PCMD starts with a space, pos is 0 and the command comes out as "". The whole trimmed
        // string then ends up in getCmdArgs.
        return command.substring(0, pos).trim();
    }

    /**
     * Extracts the command arguments from the process data.
     * @return The value of command arguments.
     */
    public String getCmdArgs() {
        // This must use the same first-space rule as getCmd, so that the two results together
        // rebuild PCMD.
        String command = getPCMD();
        int pos = command.indexOf(' ');

        // With no space there are no arguments, so "" is returned rather than null.
        if (pos < 0)
            return "";

        // substring(pos) keeps the leading space, and trim removes it along with trailing blanks.
        // Spacing between arguments stays as it is. For "/bin/sleep  30 " the result is "30".
        return command.substring(pos).trim();
    }

    /**
     * Gets the value of CreationClassName.
     * @return The value of CreationClassName.
     */
    public String getCreationClassName() {
        return CreationClassName;
    }

    /**
     * Gets a time representation string.
     * @param dateTime The Date instance whose time needs to be converted into a String.
     * @return The converted time String.
     */
    public String getDateString(Date dateTime) {
        DateFormat format;

        // The SHORT time instance formats only the time of day, with no date, in the default
        // locale. A new formatter is made on each call, so no DateFormat instance is shared
        // between callers.
        format = DateFormat.getTimeInstance(DateFormat.SHORT);
        return format.format(dateTime);
    }

    /**
     * Gets all environment variables.
     * @return The value of environment Vector.
     */
    public Vector getEnvironment() {
        // Returns the stored Vector itself, not a copy.
        return environment;
    }

    /**
     * Gets the operating system CIM creation class.
     * @return The value of operating system CIM class.
     */
    public String getOSCreationClassName() {
        return OSCreationClassName;
    }

    /**
     * Gets the value of OSName.
     * @return The value of OSName.
     */
    public String getOSName() {
        return OSName;
    }

    /**
     * Gets the address of process slot.
     * @return The value of PADDR.
     */
    public String getPADDR() {
        return PADDR;
    }

    /**
     * Gets the scheduling class of process.
     * @return The value of PCLASS.
     */
    public String getPCLASS() {
        return PCLASS;
    }

    /**
     * Gets value of command.
     * @return The value of PCMD.
     */
    public String getPCMD() {
        return PCMD;
    }

    /**
     * Gets the percentage of CPU used by process.
     * @return The value of PCPU.
     */
    public String getPCPU() {
        return PCPU;
    }

    /**
     * Gets the process group ID.
     * @return The value of PGID.
     */
    public String getPGID() {
        return PGID;
    }

    /**
     * Gets the process ID.
     * @return The value of PID.
     */
    public String getPID() {
        return PID;
    }

    /**
     * Gets the percentage of memory used by process.
     * @return The value of PMEM.
     */
    public String getPMEM() {
        return PMEM;
    }

    /**
     * Gets the process name.
     * @return The value of PNAME.
     */
    public String getPNAME() {
        return PNAME;
    }

    /**
     * Gets the nice value of process.
     * @return The value of PNICE.
     */
    public String getPNICE() {
        return PNICE;
    }

    /**
     * Gets the parent process ID.
     * @return The value of PPID.
     */
    public String getPPID() {
        return PPID;
    }

    /**
     * Gets the value of process priority.
     * @return The value of PPRI.
     */
    public String getPPRI() {
        return PPRI;
    }

    /**
     * Gets the processor number on which the process is running.
     * @return The value of PPSR.
     */
    public String getPPSR() {
        return PPSR;
    }

    /**
     * Gets the resident set size of process in KBytes.
     * @return The value of PRSS.
     */
    public String getPRSS() {
        return PRSS;
    }

    /**
     * Gets the process state.
     * @return The value of PSTATE.
     */
    public String getPSTATE() {
        return PSTATE;
    }

    /**
     * Gets the start time of the process.
     * @return The value of PSTIME.
     */
    public String getPSTIME() {
        return PSTIME;
    }

    /**
     * Gets the accumulated CPU time of process.
     * @return The value of PTIME.
     */
    public String getPTIME() {
        return PTIME;
    }

    /**
     * Gets the controlling terminal device.
     * @return The value of PTTY.
     */
    public String getPTTY() {
        return PTTY;
    }

    /**
     * Gets the user who owns the process.
     * @return The value of PUSER.
     */
    public String getPUSER() {
        return PUSER;
    }

    /**
     * Gets the virtual size of the process in KBytes.
     * @return The value PVSZ.
     */
    public String getPVSZ() {
        return PVSZ;
    }

    /**
     * Gets the source of which process is waiting on.
     * @return The value of PWCHAN.
     */
    public String getPWCHAN() {
        return PWCHAN;
    }

    /**
     * Sets the value of CSCreationClassName.
     * @param value The input value of CSCreationClassName.
     */
    public void setCSCreationClassName(String value) {
        CSCreationClassName = value;
    }

    /*
     * Sets the value of CSName.
     * @param value The input value of CSName.
     */
    public void setCSName(String value) {
        CSName = value;
    }

    /*
     * Sets the value of CreationClassName.
     * @param value The input value of CreationClassName.
     */
    public void setCreationClassName(String value) {
        CreationClassName = value;
    }

    /**
     * Sets all environment variables.
     * @param env The input Vector value of environment variables.
     */
    public void setEnvironment(Vector env) {
        // Stores the caller's reference, not a copy. Later changes to env show up here, and a null
        // env makes getEnvironment return null.
        environment = env;
    }

    /**
     * Sets the operating system CIM creation class.
     * @param value The input value of operating system CIM creation name.
     */
    public void setOSCreationClassName(String value) {
        OSCreationClassName = value;
    }

    /**
     * Sets the value of OSName.
     * @param value The input value of OSName.
     */
    public void setOSName(String value) {
        OSName = value;
    }

    /**
     * Sets the address of process slot.
     * @param value The input value of PADDR.
     */
    public void setPADDR(String value) {
        PADDR = value;
    }

    /**
     * Sets the value of scheduling class.
     * @param value The input value of PCLASS.
     */
    public void setPCLASS(String value) {
        PCLASS = value;
    }

    /**
     * Sets the value of command.
     * @param value The input value of PCMD.
     */
    public void setPCMD(String value) {
        PCMD = value;
    }

    /**
     * Sets the percentage of CPU used by the process.
     * @param value The input value of PCPU.
     */
    public void setPCPU(String value) {
        PCPU = value;
    }

    /**
     * Sets the process group ID.
     * @param value The input value of PGID.
     */
    public void setPGID(String value) {
        PGID = value;
    }

    /**
     * Sets the process ID.
     * @param value The input value of PID.
     */
    public void setPID(String value) {
        PID = value;
    }

    /**
     * Sets the percentage of memory used by the process.
     * @param value The input value of PMEM.
     */
    public void setPMEM(String value) {
        PMEM = value;
    }

    /**
     * Sets the process name.
     * @param value The input value of PNAME.
     */
    public void setPNAME(String value) {
        PNAME = value;
    }

    /**
     * Sets the nice value of process.
     * @param value The input value of PNICE.
     */
    public void setPNICE(String value) {
        PNICE = value;
    }

    /**
     * Sets the parent process ID.
     * @param value The input value of PPID.
     */
    public void setPPID(String value) {
        PPID = value;
    }

    /**
     * Sets the process priority.
     * @param value The input value of PPRI.
     */
    public void setPPRI(String value) {
        PPRI = value;
    }

    /**
     * Sets the processor number.
     * @param value The input value of PPSR.
     */
    public void setPPSR(String value) {
        PPSR = value;
    }

    /**
     * Sets the resident set size of process in KBytes.
     * @param value The input value of PRSS.
     */
    public void setPRSS(String value) {
        PRSS = value;
    }

    /**
     * Sets the state of process.
     * @param value The input value of PSTATE.
     */
    public void setPSTATE(String value) {
        PSTATE = value;
    }

    /**
     * Sets the start time of process.
     * @param value The input value of PSTIME.
     */
    public void setPSTIME(String value) {
        PSTIME = value;
    }

    /**
     * Sets the accumulated CPU time.
     * @param value The input value of PTIME.
     */
    public void setPTIME(String value) {
        PTIME = value;
    }

    /**
     * Sets the controlling terminal device.
     * @param value The input value of PTTY.
     */
    public void setPTTY(String value) {
        PTTY = value;
    }

    /**
     * Sets the user who owns the process.
     * @param value The input value of PUSER.
     */
    public void setPUSER(String value) {
        PUSER = value;
    }

    /**
     * Sets the virtual size of the process in KBytes.
     * @param value The input value of PVSZ.
     */
    public void setPVSZ(String value) {
        PVSZ = value;
    }

    /**
     * Sets the source which process is waiting on.
     * @param value The input value of PWCHAN.
     */
    public void setPWCHAN(String value) {
        PWCHAN = value;
    }

    /**
     * Gets string representation of ProcessData object, mostly for debugging purpose.
     * @return The String representation of ProcessData object
     */
    public String toString() {
        // Prints one "NAME = value" line per ps-style field, with PCMD last and no trailing
        // newline. The environment and the CIM fields are not included.
        String dataString = "";

        dataString = dataString + "PUSER = " + PUSER + "\n";
        dataString = dataString + "PNAME = " + PNAME + "\n";
        dataString = dataString + "PADDR = " + PADDR + "\n";
        dataString = dataString + "PID = " + PID + "\n";
        dataString = dataString + "PPID = " + PPID + "\n";
        dataString = dataString + "PGID = " + PGID + "\n";
        dataString = dataString + "PPRI = " + PPRI + "\n";
        dataString = dataString + "PCPU = " + PCPU + "\n";
        dataString = dataString + "PMEM = " + PMEM + "\n";
        dataString = dataString + "PVSZ = " + PVSZ + "\n";
        dataString = dataString + "PRSS = " + PRSS + "\n";
        dataString = dataString + "PTTY = " + PTTY + "\n";
        dataString = dataString + "PNICE = " + PNICE + "\n";
        dataString = dataString + "PCLASS = " + PCLASS + "\n";
        dataString = dataString + "PSTIME = " + PSTIME + "\n";
        dataString = dataString + "PSTATE = " + PSTATE + "\n";
        dataString = dataString + "PPSR = " + PPSR + "\n";
        dataString = dataString + "PWCHAN = " + PWCHAN + "\n";
        dataString = dataString + "PCMD = " + PCMD;

        return dataString;
    }

    /**
     * Validates priority value for a process.
     * @param priority The process priority value need to be validated.
     * @exception ProcessException if a priority is invalid.
     */
    public static void validatePPRI(String priority) throws ProcessException {
        return;
    }

    /**
     * Validates command value for a process.
     * @param command The process command need to be validated.
     * @exception ProcessException if a command is invalid.
     */
    public static void validatePCMD(String command) throws ProcessException {
        // An empty string and a lone "/" both fail here, and a null command throws
        // NullPointerException. Both checks report the same EXM_PM_BAD_PCMD key, so the caller
        // cannot tell which check failed.
        if (command.length() <= 1)
            throw new ProcessException("EXM_PM_BAD_PCMD");
        // Only absolute paths pass. "/bin/ls" is accepted, while "ls" and "./ls" are rejected.
        if (!command.startsWith("/"))
            throw new ProcessException("EXM_PM_BAD_PCMD");
    }
}
