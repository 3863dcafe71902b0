package com.sun.admin.volmgr.server;

import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

// skeleton class for SVM implementation
public final
class SVM_Skel
	implements Skeleton {

	/**
	 * Empty, so the interface exposes no methods and every call ends in the default branch.
	 */
	private static final Operation operations[] = new Operation[] {};

	private static final long interfaceHash = 3103311997983563335L;

	/*
	 * Dispatches a remote method call to an object of type <code>SVM</code>.
	 */
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
			throws Exception
	{
		if (opnum < 0) {
			throw new UnmarshalException("invalid method hash");
		}

		// Must equal the interfaceHash in SVM_Stub, so both change together.
		if (hash != interfaceHash) {
			throw new SkeletonMismatchException("interface hash mismatch");
		}

		SVM server = (SVM) obj;
		switch (opnum) {
		// No cases exist, so even a non-negative opnum with a matching hash is rejected.
		default:
			throw new UnmarshalException("invalid method number");
		}
	}

	// returns array of operations for interface SVM
	public Operation[] getOperations() {
	    try {
		// A copy keeps callers from altering the shared static array.
		return operations.clone();
	    } catch (Throwable e) {
		throw rethrow(e);
	    }
	}

	// rethrows the given throwable unchanged, bypassing checked-exception rules
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
