/*
 * Extends Vector with final accessors that read, write and swap slots of the backing array
 * directly. Each index is checked only against the element count rather than going through
 * Vector's own methods.
 */
package com.sun.admin.cis.common;

import java.util.Vector;

public class QuickVector extends Vector {

    public QuickVector(int intCapacity, int intIncrement) {
        super(intCapacity, intIncrement);
    }

    public QuickVector(int intCapacity) {
        super(intCapacity);
    }

    public QuickVector() {
    }

    /**
     * Only the upper bound is checked here. A negative index reaches the array access, where the
     * JVM itself throws ArrayIndexOutOfBoundsException.
     */
    public final Object quickElementAt(int index) {
        if (index >= this.elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                this.elementCount);
        }
        return this.elementData[index];
    }

    public final void quickSetElementAt(Object obj, int index) {
        if (index >= this.elementCount) {
            throw new ArrayIndexOutOfBoundsException(index + " >= " +
                this.elementCount);
        }
        this.elementData[index] = obj;
    }

    /**
     * Both indexes are checked before anything moves, so a bad second index leaves the vector
     * unchanged.
     */
    public final void quickSwapElementsAt(int firstindex, int secondindex) {
        Object o = null;
        if (firstindex >= this.elementCount) {
            throw new ArrayIndexOutOfBoundsException(firstindex + " >= " +
                this.elementCount);
        }
        if (secondindex >= this.elementCount) {
            throw new ArrayIndexOutOfBoundsException(secondindex + " >= " +
                this.elementCount);
        }

        o = this.elementData[firstindex];
        this.elementData[firstindex] = this.elementData[secondindex];
        this.elementData[secondindex] = o;
    }
}
