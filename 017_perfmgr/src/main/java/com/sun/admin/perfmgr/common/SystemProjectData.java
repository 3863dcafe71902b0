/*
 * Holds one project's process statistics as a distinct type with no members of its own beyond
 * SystemObjectData. The full constructor hands the name, the sample timestamp and 32 string
 * figures straight to the superclass, and clone defers to the superclass as well.
 */
package com.sun.admin.perfmgr.common;

import java.io.Serializable;

/**
 * Process statistics summed over all processes of one project. The name is the
 * project's name; the values are kept as strings, in the order of SystemObjectData.
 */
public class SystemProjectData extends SystemObjectData
    implements Serializable, Cloneable {

    /**
     * Leaves every field as SystemObjectData's no-argument constructor sets it.
     */
    public SystemProjectData() {
        super();
    }

    /**
     * All 32 figures are Strings, so the compiler cannot catch two swapped arguments. Callers must
     * pass them in exactly this order, which is the order SystemObjectData's constructor takes
     * them.
     */
    public SystemProjectData(String name, long timestamp,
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
        super(name, timestamp,
            blocksRead,
            blocksWritten,
            characterIOUsage,
            cumulativeExecutionTime,
            dataPageFaultSleepTime,
            involuntaryContextSwitches,
            majorPageFaults,
            messagesReceived,
            messagesSent,
            minorPageFaults,
            numProcs,
            numThreads,
            otherSleepTime,
            percentCPUTime,
            percentMemorySize,
            processHeapSize,
            processResidentSetSize,
            processVMSize,
            signalsReceived,
            stoppedTime,
            swapOperations,
            systemCallsMade,
            systemModeTime,
            systemPageFaultSleepTime,
            systemTrapTime,
            textPageFaultSleepTime,
            userLockTime,
            userLockWaitSleepTime,
            userModeTime,
            userSystemModeTime,
            voluntaryContextSwitches,
            waitCPUTime);
    }

    /**
     * Returns whatever SystemObjectData.clone returns. Being declared without a checked exception,
     * it spares callers a try block.
     */
    public Object clone() {
        return super.clone();
    }
}
