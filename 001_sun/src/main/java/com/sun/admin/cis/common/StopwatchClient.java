/*
 * Callback interface whose tick method receives the calling Stopwatch.
 */
package com.sun.admin.cis.common;

/**
 *
 * @see Stopwatch
 */
public interface StopwatchClient {
	public void tick(Stopwatch s);
}
