/*
 * Holds one sampled set of resource usage statistics for a monitored entity, with every value kept
 * as a String on top of the rid and time values managed by SystemData. Instances are built in one
 * of three ways: with all values at once, by copying another instance, or empty and then filled
 * through the setters. update takes a newer sample of the same entity. It overwrites the size and
 * count gauges, and it replaces the cumulative counters and times with the newer reading minus the
 * stored one, so those fields hold per-interval deltas afterwards. isEqualTo compares values
 * case-insensitively after the parent's check, and toString renders a tab-aligned listing for
 * display or logging.
 */
package com.sun.admin.perfmgr.common;

import java.io.Serializable;

/**
 * Every metric field starts as an empty string rather than null, so the equalsIgnoreCase calls in
 * isEqualTo have a non-null receiver unless a setter or constructor argument has stored null.
 * Counter fields must hold text that Long.parseLong accepts, and time fields text that
 * Double.parseDouble accepts, before update can compute deltas from them.
 */
public abstract class SystemObjectData extends SystemData implements Serializable,
        Cloneable {

	/** Blocks read since start of process */
    protected String blocksRead = "";
    
    /** Blocks written since start of process */
    protected String blocksWritten = "";
    
    /** Character I/O Usage */
    protected String characterIOUsage = "";

    /** Time sum of children's process execution */
    protected String cumulativeExecutionTime = "";

    /** Time spent sleeping while handling page faults for data pages */
    protected String dataPageFaultSleepTime = "";
    
    /** Involuntary context switches since start of process */
    protected String involuntaryContextSwitches = "";
    
    /** Total major page faults since start of process */
    protected String majorPageFaults = "";
    
    /** Messages received since start of process */
    protected String messagesReceived = "";
    
    /** Messages sent since start of process */
    protected String messagesSent = "";
    
    /** Total minor page faults since start of process */
    protected String minorPageFaults = "";

    /** Number of processes */
    protected String numProcs = "";
    
    /** Number of threads */
    protected String numThreads = "";
    
    /** Time spent sleeping for other reasons */
    protected String otherSleepTime = "";
    
    /** CPU used by this entity */
    protected String percentCPUTime = "";
    
    /** Size of Physical memory used by this process */
    protected String percentMemorySize = "";
    
    /** Size of data space in Kbytes */
    protected String processHeapSize = "";

    /** Size of resident set (current) in kbytes */
    protected String processResidentSetSize = "";
    
    /** Size of virtual memory used by this process */
    protected String processVMSize = "";
    
    /** Signals received since start of process */
    protected String signalsReceived = "";
    
    /**
     * Time elapsed while process is suspended by signal or by being traced
     */
    protected String stoppedTime = "";
    
    /** Swap Operations for entity since start of process */
    protected String swapOperations = "";
    
    /** System calls made since start of process */
    protected String systemCallsMade = "";
    
    /** Time spent in system mode */
    protected String systemModeTime = "";
    
    /**
     * Time spent sleeping while handling page faults for system pages
     */
    protected String systemPageFaultSleepTime = "";
    
    /** Time spent processing system traps */
    protected String systemTrapTime = "";
    
    /**
     * Time spent sleeping while handling page faults for text pages
     */
    protected String textPageFaultSleepTime = "";

    /** Time spent waiting for user locks */
    protected String userLockTime = "";
    
    /** Time spent sleeping while waiting for user lock pages */
    protected String userLockWaitSleepTime = "";
    
    /** Time spent in user mode */
    protected String userModeTime = "";
    
    /** Time spent in user system mode */
    protected String userSystemModeTime = "";
    
    /** Voluntary context switches since start of process */
    protected String voluntaryContextSwitches = "";
    
    /** Time spent waiting for CPU */
    protected String waitCPUTime = "";
    
    /**
     * Leaves every metric field at its empty-string initializer; only the parent's no-argument
     * constructor runs.
     */
    public SystemObjectData(){
        super();
    }
    
    /**
     * Passes rid and time up to SystemData and leaves the metric fields empty, for callers that
     * fill them later through the setters.
     */
    public SystemObjectData(String rid, long time){
        super(rid, time);
    }
    
    /**
     * The arguments are all Strings and are matched purely by position, so the compiler cannot
     * catch two swapped values. Callers must pass them in exactly this order, which is
     * alphabetical by field name apart from rid and time. Values are stored as given, with no
     * parsing or null check.
     */
    public SystemObjectData(String rid, long time,
            String blocksRead,
            String blocksWritten,
            String characterIOUsage,
            String cumulativeExecutionTime,
            String dataPageFaultSleepTime,
            String involuntaryContextSwitches,
            String majorPageFaults,
            String messagesReceived,
            String messagesSent,
            String minorPageFaults,
            String numProcs,
            String numThreads,
            String otherSleepTime,
            String percentCPUTime,
            String percentMemorySize,
            String processHeapSize,
            String processResidentSetSize,
            String processVMSize,
            String signalsReceived,
            String stoppedTime,
            String swapOperations,
            String systemCallsMade,
            String systemModeTime,
            String systemPageFaultSleepTime,
            String systemTrapTime,
            String textPageFaultSleepTime,
            String userLockTime,
            String userLockWaitSleepTime,
            String userModeTime,
            String userSystemModeTime,
            String voluntaryContextSwitches,
            String waitCPUTime)
    {
        // The parent constructor has to run first, as Java requires; each assignment below then
        // overwrites the matching field's empty-string default.
        super(rid, time);
        this.blocksRead = blocksRead;
        this.blocksWritten = blocksWritten;
        this.characterIOUsage = characterIOUsage;
        this.cumulativeExecutionTime = cumulativeExecutionTime;
        this.dataPageFaultSleepTime = dataPageFaultSleepTime;
        this.involuntaryContextSwitches = involuntaryContextSwitches;
        this.majorPageFaults = majorPageFaults;
        this.messagesReceived = messagesReceived;
        this.messagesSent = messagesSent;
        this.minorPageFaults = minorPageFaults;
        this.numProcs = numProcs;
        this.numThreads = numThreads;
        this.otherSleepTime = otherSleepTime;
        this.percentCPUTime = percentCPUTime;
        this.percentMemorySize = percentMemorySize;
        this.processHeapSize = processHeapSize;
        this.processResidentSetSize = processResidentSetSize;
        this.processVMSize = processVMSize;
        this.signalsReceived = signalsReceived;
        this.stoppedTime = stoppedTime;
        this.swapOperations = swapOperations;
        this.systemCallsMade = systemCallsMade;
        this.systemModeTime = systemModeTime;
        this.systemPageFaultSleepTime = systemPageFaultSleepTime;
        this.systemTrapTime = systemTrapTime;
        this.textPageFaultSleepTime = textPageFaultSleepTime;
        this.userLockTime = userLockTime;
        this.userLockWaitSleepTime = userLockWaitSleepTime;
        this.userModeTime = userModeTime;
        this.userSystemModeTime = userSystemModeTime;
        this.voluntaryContextSwitches = voluntaryContextSwitches;
        this.waitCPUTime = waitCPUTime;
    }
    
    /**
     * Constructs an object given another object
     */
    public SystemObjectData(SystemObjectData source){
        // Copies the parent's state through SystemData's copy constructor, then copies each listed
        // field reference. Strings are immutable, so a later setter call on either object replaces
        // that object's reference and leaves the other object unchanged.
        super(source);
        blocksRead = source.blocksRead;
        blocksWritten = source.blocksWritten;
        characterIOUsage = source.characterIOUsage;
        cumulativeExecutionTime = source.cumulativeExecutionTime;
        dataPageFaultSleepTime = source.dataPageFaultSleepTime;
        involuntaryContextSwitches = source.involuntaryContextSwitches;
        majorPageFaults = source.majorPageFaults;
        messagesReceived = source.messagesReceived;
        messagesSent = source.messagesSent;
        minorPageFaults = source.minorPageFaults;
        numProcs = source.numProcs;
        numThreads = source.numThreads;
        otherSleepTime = source.otherSleepTime;
        percentCPUTime = source.percentCPUTime;
        percentMemorySize = source.percentMemorySize;
        processHeapSize = source.processHeapSize;
        processResidentSetSize = source.processResidentSetSize;
        processVMSize = source.processVMSize;
        signalsReceived = source.signalsReceived;
        stoppedTime = source.stoppedTime;
        swapOperations = source.swapOperations;
        systemCallsMade = source.systemCallsMade;
        systemModeTime = source.systemModeTime;
        systemPageFaultSleepTime = source.systemPageFaultSleepTime;
        systemTrapTime = source.systemTrapTime;
        textPageFaultSleepTime = source.textPageFaultSleepTime;
        userLockTime = source.userLockTime;
        userLockWaitSleepTime = source.userLockWaitSleepTime;
        userModeTime = source.userModeTime;
        userSystemModeTime = source.userSystemModeTime;
        voluntaryContextSwitches = source.voluntaryContextSwitches;
        waitCPUTime = source.waitCPUTime;
    }    
    
    /**
     * Plain accessors follow, one getter and one setter per metric field. After update has run,
     * the counter and time getters return interval deltas rather than the raw readings that were
     * stored before.
     */
    public String getBlocksRead(){
        return blocksRead;
    }
    
    /**
     * Accepts any value, including null or non-numeric text; nothing is checked until isEqualTo or
     * update reads the field.
     */
    public void setBlocksRead(String blocksRead){
        this.blocksRead = blocksRead;
    }

    public String getBlocksWritten(){
        return blocksWritten;
    }
    
    public void setBlocksWritten(String blocksWritten){
        this.blocksWritten = blocksWritten;
    }

    public String getCharacterIOUsage(){
        return characterIOUsage;
    }
    
    public void setCharacterIOUsage(String characterIOUsage){
        this.characterIOUsage = characterIOUsage;
    }

    public String getCumulativeExecutionTime(){
        return cumulativeExecutionTime;
    }
    
    public void setCumulativeExecutionTime(String cumulativeExecutionTime){
        this.cumulativeExecutionTime = cumulativeExecutionTime;
    }

    public String getDataPageFaultSleepTime(){
        return dataPageFaultSleepTime;
    }
    
    public void setDataPageFaultSleepTime(String dataPageFaultSleepTime){
        this.dataPageFaultSleepTime = dataPageFaultSleepTime;
    }

    public String getInvoluntaryContextSwitches(){
        return involuntaryContextSwitches;
    }
    
    public void setInvoluntaryContextSwitches(
            String involuntaryContextSwitches){
        this.involuntaryContextSwitches = involuntaryContextSwitches;
    }

    /**
     * Returns the stored value unchanged; this is a fault count as text, so callers must parse it
     * themselves.
     */
    public String  getMajorPageFaults(){
        return majorPageFaults;
    }
    
    public void setMajorPageFaults(String majorPageFaults){
        this.majorPageFaults = majorPageFaults;
    }

    public String getMessagesReceived(){
        return messagesReceived;
    }
    
    public void setMessagesReceived(String messagesReceived){
        this.messagesReceived = messagesReceived;
    }

    public String getMessagesSent(){
        return messagesSent;
    }
    
    public void setMessagesSent(String messagesSent){
        this.messagesSent = messagesSent;
    }

    public String getMinorPageFaults(){
        return minorPageFaults;
    }
    
    public void setMinorPageFaults(String minorPageFaults){
        this.minorPageFaults = minorPageFaults;
    }

    public String getNumProcs(){
        return numProcs;
    }
    
    /**
     * numProcs is one of the gauges that update overwrites directly instead of differencing.
     */
    public void setNumProcs(String numProcs){
        this.numProcs = numProcs;
    }

    public String getNumThreads(){
        return numThreads;
    }
    
    public void setNumThreads(String numThreads){
        this.numThreads = numThreads;
    }
    
    public String getOtherSleepTime(){
        return otherSleepTime;
    }
    
    public void setOtherSleepTime(String otherSleepTime){
        this.otherSleepTime = otherSleepTime;
    }
    
    public String getPercentCPUTime(){
        return percentCPUTime;
    }
    
    /**
     * percentCPUTime is also overwritten directly by update, so it holds the latest reading rather
     * than a delta.
     */
    public void setPercentCPUTime(String percentCPUTime){
        this.percentCPUTime = percentCPUTime;
    }

    public String getPercentMemorySize(){
        return percentMemorySize;
    }
    
    public void setPercentMemorySize(String percentMemorySize){
        this.percentMemorySize = percentMemorySize;
    }

    public String getProcessHeapSize(){
        return processHeapSize;
    }
    
    public void setProcessHeapSize(String processHeapSize){
        this.processHeapSize = processHeapSize;
    }

    public String getProcessResidentSetSize(){
        return processResidentSetSize;
    }
    
    public void setProcessResidentSetSize(String processResidentSetSize){
        this.processResidentSetSize = processResidentSetSize;
    }

    public String getProcessVMSize(){
        return processVMSize;
    }
    
    public void setProcessVMSize(String processVMSize){
        this.processVMSize = processVMSize;
    }

    public String getSignalsReceived(){
        return signalsReceived;
    }
    
    public void setSignalsReceived(String signalsReceived){
        this.signalsReceived = signalsReceived;
    }
    
    public String getStoppedTime(){
        return stoppedTime;
    }
    
    public void setStoppedTime(String stoppedTime){
        this.stoppedTime = stoppedTime;
    }
    
    /**
     * swapOperations is differenced as a long in update, so the stored text must be an integer.
     */
    public String getSwapOperations(){
        return swapOperations;
    }
    
    public void setSwapOperations(String swapOperations){
        this.swapOperations = swapOperations;
    }
    
    public String getSystemCallsMade(){
        return systemCallsMade;
    }
    
    public void setSystemCallsMade(String systemCallsMade){
        this.systemCallsMade = systemCallsMade;
    }

    /**
     * systemModeTime is differenced as a double in update, so values such as "1.5" are accepted
     * here.
     */
    public String getSystemModeTime(){
        return systemModeTime;
    }
    
    public void setSystemModeTime(String systemModeTime){
        this.systemModeTime = systemModeTime;
    }
    
    public String getSystemPageFaultSleepTime(){
        return systemPageFaultSleepTime;
    }
    
    public void setSystemPageFaultSleepTime(String systemPageFaultSleepTime){
        this.systemPageFaultSleepTime = systemPageFaultSleepTime;
    }

    public String getSystemTrapTime(){
        return systemTrapTime;
    }
    
    public void setSystemTrapTime(String systemTrapTime){
        this.systemTrapTime = systemTrapTime;
    }

    public String getTextPageFaultSleepTime(){
        return textPageFaultSleepTime;
    }
    
    public void setTextPageFaultSleepTime(String textPageFaultSleepTime){
        this.textPageFaultSleepTime = textPageFaultSleepTime;
    }

    public String getUserLockTime(){
        return userLockTime;
    }
    
    public void setUserLockTime(String userLockTime){
        this.userLockTime = userLockTime;
    }
    
    public String getUserLockWaitSleepTime(){
        return userLockWaitSleepTime;
    }
    
    public void setUserLockWaitSleepTime(String userLockWaitSleepTime){
        this.userLockWaitSleepTime = userLockWaitSleepTime;
    }

    public String getUserModeTime(){
        return userModeTime;
    }
    
    public void setUserModeTime(String userModeTime){
        this.userModeTime = userModeTime;
    }
    
    public String getUserSystemModeTime(){
        return userSystemModeTime;
    }
    
    public void setUserSystemModeTime(String userSystemModeTime){
        this.userSystemModeTime = userSystemModeTime;
    }

    public String getVoluntaryContextSwitches(){
        return voluntaryContextSwitches;
    }
    
    public void setVoluntaryContextSwitches(String voluntaryContextSwitches){
        this.voluntaryContextSwitches = voluntaryContextSwitches;
    }

    public String getWaitCPUTime(){
        return waitCPUTime;
    }
    
    /**
     * waitCPUTime is the last field that update processes.
     */
    public void setWaitCPUTime(String waitCPUTime){
        this.waitCPUTime = waitCPUTime;
    }
    
    /**
     * Returns true only when the parent's isEqualTo passes and each compared field matches the
     * other record's value, ignoring letter case. The && chain stops at the first mismatch, so
     * later getters on the record are not called once one comparison fails. Any exception thrown
     * during the comparison is caught, and the method then reports false.
     */
    public boolean isEqualTo(SystemObjectData record) {
        // Starts as false so that the catch path returns "not equal" instead of a partial result.
        boolean equal = false;
        
        try {
            // The parent comparison comes first. If a field on this object is null, calling
            // equalsIgnoreCase on it throws a NullPointerException, which lands in the catch
            // below. A null value returned by the record's getter only makes that one comparison
            // false.
            equal = super.isEqualTo(record) && 
            blocksRead.equalsIgnoreCase(record.getBlocksRead()) &&
            blocksWritten.equalsIgnoreCase(record.getBlocksWritten()) &&
            characterIOUsage.equalsIgnoreCase(record.getCharacterIOUsage()) &&
            dataPageFaultSleepTime.equalsIgnoreCase(record.getDataPageFaultSleepTime()) &&
            involuntaryContextSwitches.equalsIgnoreCase(record.getInvoluntaryContextSwitches()) &&
            majorPageFaults.equalsIgnoreCase(record.getMajorPageFaults()) &&
            messagesReceived.equalsIgnoreCase(record.getMessagesReceived()) &&
            messagesSent.equalsIgnoreCase(record.getMessagesSent()) &&
            minorPageFaults.equalsIgnoreCase(record.getMinorPageFaults()) &&
            numProcs.equalsIgnoreCase(record.getNumProcs()) &&
            numThreads.equalsIgnoreCase(record.getNumThreads()) &&
            otherSleepTime.equalsIgnoreCase(record.
                getOtherSleepTime()) &&
            percentCPUTime.equalsIgnoreCase(record.getPercentCPUTime()) &&
            percentMemorySize.equalsIgnoreCase(record.getPercentMemorySize()) &&
            processHeapSize.equalsIgnoreCase(record.getProcessHeapSize()) &&
            processResidentSetSize.equalsIgnoreCase(record.getProcessResidentSetSize()) &&
            processVMSize.equalsIgnoreCase(record.getProcessVMSize()) &&
            signalsReceived.equalsIgnoreCase(record.getSignalsReceived()) &&
            stoppedTime.equalsIgnoreCase(record.getStoppedTime()) &&
            swapOperations.equalsIgnoreCase(record.getSwapOperations()) &&
            systemCallsMade.equalsIgnoreCase(record.getSystemCallsMade()) &&
            systemModeTime.equalsIgnoreCase(record.getSystemModeTime()) &&
            systemPageFaultSleepTime.equalsIgnoreCase(record.getSystemPageFaultSleepTime()) &&
            systemTrapTime.equalsIgnoreCase(record.getSystemTrapTime()) &&
            textPageFaultSleepTime.equalsIgnoreCase(record.getTextPageFaultSleepTime()) &&
            userLockWaitSleepTime.equalsIgnoreCase(record.getUserLockWaitSleepTime()) &&
            userModeTime.equalsIgnoreCase(record.getUserModeTime()) &&
            userSystemModeTime.equalsIgnoreCase(record.getUserSystemModeTime()) &&
            voluntaryContextSwitches.equalsIgnoreCase(record.getVoluntaryContextSwitches()) &&
            waitCPUTime.equalsIgnoreCase(record.getWaitCPUTime());            
        } catch (Exception e){
            // The failure is printed rather than rethrown, so callers see only a false result.
            e.printStackTrace();
        }
        
        // This value is still false whenever the try block threw.
        return equal;
    }
    
    /**
     * Merges a newer sample into this one. The parent's state is updated first. Gauges are then
     * copied from the record, and each counter or time field becomes the record's value minus the
     * currently stored value. The result assumes this object holds the earlier cumulative reading.
     * Calling update twice with the same record gives the record's value minus the first delta,
     * not zero.
     */
    public void update(SystemObjectData record) {
        try {
            // Runs before any field here changes, so if the parent update throws, this object's
            // own fields are left untouched.
            super.update(record);
    
            // just overwrite the attributes that do not change value
            numProcs = record.getNumProcs(); 
            // These seven gauge fields are plain reference copies taken from the record, with no
            // parsing, so any text, even non-numeric, passes through.
            numThreads = record.getNumThreads();
            percentCPUTime = record.getPercentCPUTime();
            percentMemorySize = record.getPercentMemorySize();
            processHeapSize = record.getProcessHeapSize();
            processResidentSetSize = record.getProcessResidentSetSize();
            processVMSize = record.getProcessVMSize();
            // Counter deltas use long arithmetic. For example, a stored blocksRead of "100" and a
            // record value of "250" give "150". If the record's counter is smaller than the stored
            // one, the result is negative and is kept as is.
            blocksRead = new Long(Long.parseLong(record.getBlocksRead()) -
                Long.parseLong(blocksRead)).toString();
            // If either string is not a valid long, parseLong throws a NumberFormatException. The
            // fields assigned before this point keep their new values, and every later field keeps
            // its old value.
            blocksWritten = new Long(
                Long.parseLong(record.getBlocksWritten()) -
                Long.parseLong(blocksWritten)).toString();
            characterIOUsage = new Long(
                Long.parseLong(record.getCharacterIOUsage()) -
                Long.parseLong(characterIOUsage)).toString();
            // Time fields use double arithmetic, and Double.toString always includes a decimal
            // point. For example, a stored "1.5" and an incoming "4" give "2.5", and "2" minus "2"
            // gives "0.0" rather than "0".
            dataPageFaultSleepTime = new Double(
                Double.parseDouble(record.getDataPageFaultSleepTime()) -
                Double.parseDouble(dataPageFaultSleepTime)).toString();    
            involuntaryContextSwitches = new Long(
                Long.parseLong(record.getInvoluntaryContextSwitches()) -
                Long.parseLong(involuntaryContextSwitches)).toString();
            majorPageFaults = new Long(
                Long.parseLong(record.getMajorPageFaults()) -
                Long.parseLong(majorPageFaults)).toString();    
            messagesReceived = new Long(
                Long.parseLong(record.getMessagesReceived()) -
                Long.parseLong(messagesReceived)).toString();    
            messagesSent = new Long(
                Long.parseLong(record.getMessagesSent()) -
                Long.parseLong(messagesSent)).toString();    
            minorPageFaults = new Long(
                Long.parseLong(record.getMinorPageFaults()) -
                Long.parseLong(minorPageFaults)).toString();    
            // Sleep and wait times go through the same double differencing, so mixed integer and
            // decimal text is accepted, but empty or non-numeric text throws and stops the update
            // here.
            otherSleepTime = new Double(
                Double.parseDouble(record.getOtherSleepTime()) -
                Double.parseDouble(otherSleepTime)).toString();
            signalsReceived = new Long(
                Long.parseLong(record.getSignalsReceived()) -
                Long.parseLong(signalsReceived)).toString();    
            stoppedTime = new Double(
                Double.parseDouble(record.getStoppedTime()) -
                Double.parseDouble(stoppedTime)).toString();
            swapOperations = new Long(
                Long.parseLong(record.getSwapOperations()) -
                Long.parseLong(swapOperations)).toString();    
            systemCallsMade = new Long(
                Long.parseLong(record.getSystemCallsMade()) -
                Long.parseLong(systemCallsMade)).toString();    
            systemModeTime = new Double(
                Double.parseDouble(record.getSystemModeTime()) -
                Double.parseDouble(systemModeTime)).toString();
            systemPageFaultSleepTime = new Double(
                Double.parseDouble(record.getSystemPageFaultSleepTime()) -
                Double.parseDouble(systemPageFaultSleepTime)).toString();
            systemTrapTime = new Double(
                Double.parseDouble(record.getSystemTrapTime()) -
                Double.parseDouble(systemTrapTime)).toString();        
            textPageFaultSleepTime = new Double(
                Double.parseDouble(record.getTextPageFaultSleepTime()) -
                Double.parseDouble(textPageFaultSleepTime)).toString();    
            userLockWaitSleepTime = new Double(
                Double.parseDouble(record.getUserLockWaitSleepTime()) -
                Double.parseDouble(userLockWaitSleepTime)).toString();
            userModeTime = new Double(
                Double.parseDouble(record.getUserModeTime()) -
                Double.parseDouble(userModeTime)).toString();    
            userSystemModeTime = new Double(
                Double.parseDouble(record.getUserSystemModeTime()) -
                Double.parseDouble(userSystemModeTime)).toString();
            // Context switch counts are differenced as longs, like the other event counters above.
            voluntaryContextSwitches = new Long(
                Long.parseLong(record.getVoluntaryContextSwitches()) -
                Long.parseLong(voluntaryContextSwitches)).toString();     
            // This is the final subtraction. Reaching the end of the try block means every listed
            // counter and time field now holds a delta.
            waitCPUTime = new Double(
                Double.parseDouble(record.getWaitCPUTime()) -
                Double.parseDouble(waitCPUTime)).toString();
                
        } catch (Exception e){
            // Exceptions are caught and printed, so a failed update returns normally and can leave
            // the object holding a mix of new gauges, computed deltas and untouched readings.
            e.printStackTrace();
        }
    }
    
    /**
     * Delegates entirely to SystemData's clone and adds no field handling of its own, so whatever
     * copy the parent produces is returned as is.
     */
    public Object clone(){
        return super.clone();
    }

    /**
     * Builds a multi-line listing that starts with the parent's text and then gives one "label:
     * value" line per field shown, each line ended by a newline and a tab for indentation.
     */
    public String toString(){
        // The tab appended here indents the first field line to match the lines that follow it.
        String result = super.toString() + "\t";
        // The tab count after each label depends on the label's length, so that the colons line up
        // in a fixed-width display. Shorter names get two tabs and longer names get one.
        result += "blocksRead\t\t: " + blocksRead + "\n\t";
        result += "blocksWritten\t\t: " + blocksWritten + "\n\t";
        result += "characterIOUsage\t: "+ characterIOUsage + "\n\t";
        result += "dataPageFaultSleepTime\t: "+ 
            dataPageFaultSleepTime + "\n\t";
        // This label is long enough to reach the colon column by itself, so it has no tab before
        // the colon.
        result += "involuntaryContextSwitches: "+ involuntaryContextSwitches 
            + "\n\t"; 
        result += "majorPageFaults\t\t: "+ majorPageFaults 
            + "\n\t"; 
        result += "messagesReceived\t: "+ messagesReceived + "\n\t"; 
        result += "messagesSent\t\t: "+ messagesSent + "\n\t"; 
        result += "minorPageFaults\t\t: "+ minorPageFaults + "\n\t"; 
        result += "numProcs\t\t: "+ numProcs  + "\n\t";
        result += "numThreads\t\t: "+ numThreads + "\n\t";  
        result += "otherSleepTime\t\t: "+ otherSleepTime + "\n\t"; 
        result += "percentCPUTime\t\t: "+ percentCPUTime + "\n\t"; 
        result += "percentMemorySize\t: "+ percentMemorySize + "\n\t"; 
        result += "processHeapSize\t\t: "+ processHeapSize + "\n\t"; 
        result += "processResidentSetSize\t: "+ processResidentSetSize + 
            "\n\t";      
        result += "processVMSize\t\t: "+ processVMSize + "\n\t"; 
        result += "signalsReceived\t\t: "+ signalsReceived + "\n\t";  
        result += "stoppedTime\t\t: "+ stoppedTime + "\n\t";
        result += "swapOperations\t\t: "+ swapOperations + "\n\t";  
        result += "systemCallsMade\t\t: "+ systemCallsMade + "\n\t";  
        result += "systemModeTime\t\t: "+ systemModeTime + "\n\t";   
        // Like involuntaryContextSwitches, this label needs no padding tab to align.
        result += "systemPageFaultSleepTime: "+ systemPageFaultSleepTime + 
            "\n\t";   
        result += "systemTrapTime\t\t: "+ systemTrapTime + "\n\t";
        result += "textPageFaultSleepTime\t: "+ textPageFaultSleepTime 
            + "\n\t"; 
        result += "userLockWaitSleepTime\t: "+ userLockWaitSleepTime + 
            "\n\t";      
        result += "userModeTime\t\t: "+ userModeTime + "\n\t";
        result += "userSystemModeTime\t: "+ userSystemModeTime + "\n\t"; 
        // This is another long label printed without a padding tab.
        result += "voluntaryContextSwitches: "+ voluntaryContextSwitches 
            + "\n\t"; 
        result += "waitCPUTime\t\t: "+ waitCPUTime + "\n\t"; 
        // The string ends with a trailing newline and tab, so text appended after it starts
        // indented on a new line.
        return result;
    }
}
