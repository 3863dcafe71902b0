package com.sun.admin.cis.common.sort;

import java.util.Vector;

/**
 * Sorts arrays and vectors in place. Without a Compare, strings are put
 * in ascending order, exactly or ignoring case when asked. The sort is
 * stable: equal objects keep the order they had.
 */
public class Sort {

    /**
     * Compares objects by their string form, exactly or ignoring case.
     */
    private static class NaturalOrder implements Compare {
	private boolean ignoreCase;

	NaturalOrder(boolean ignoreCase) {
	    this.ignoreCase = ignoreCase;
	}

	public int doCompare(Object first, Object second) {
	    String s1 = first.toString();
	    String s2 = second.toString();
	    return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
	}
    }

    public static void sort(String[] array) {
	sort(array, 0);
    }

    /**
     * @param ignoreCase 1 orders the strings without regard to case,
     *                   0 exactly
     */
    public static void sort(String[] array, int ignoreCase) {
	sort((Object[]) array, new NaturalOrder(ignoreCase != 0));
    }

    public static void sort(Object[] array, Compare compare) {
	if (array == null || array.length < 2)
	    return;
	mergeSort(array.clone(), array, 0, array.length, compare);
    }

    public static void sort(Vector vector) {
	sort(vector, 0);
    }

    /**
     * @param ignoreCase 1 orders strings without regard to case, 0 exactly
     */
    public static void sort(Vector vector, int ignoreCase) {
	sort(vector, new NaturalOrder(ignoreCase != 0));
    }

    public static void sort(Vector vector, Compare compare) {
	if (vector == null || vector.size() < 2)
	    return;
	Object[] array = new Object[vector.size()];
	vector.copyInto(array);
	sort(array, compare);
	for (int i = 0; i < array.length; i++)
	    vector.setElementAt(array[i], i);
    }

    /**
     * Sorts src[low..high) into dst[low..high); both hold the same
     * objects on entry.
     */
    private static void mergeSort(Object[] src, Object[] dst, int low,
				  int high, Compare compare) {
	int length = high - low;
	if (length < 7) {
	    // insertion sort of the short run
	    for (int i = low; i < high; i++)
		for (int j = i; j > low &&
			 compare.doCompare(dst[j - 1], dst[j]) > 0; j--) {
		    Object t = dst[j];
		    dst[j] = dst[j - 1];
		    dst[j - 1] = t;
		}
	    return;
	}

	int mid = (low + high) / 2;
	mergeSort(dst, src, low, mid, compare);
	mergeSort(dst, src, mid, high, compare);

	// merge the sorted halves of src into dst; on ties the left wins
	for (int i = low, p = low, q = mid; i < high; i++) {
	    if (q >= high || (p < mid && compare.doCompare(src[p], src[q]) <= 0))
		dst[i] = src[p++];
	    else
		dst[i] = src[q++];
	}
    }
}
