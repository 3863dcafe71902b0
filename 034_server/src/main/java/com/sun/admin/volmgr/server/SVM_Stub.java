package com.sun.admin.volmgr.server;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

// stub class for SVM implementation
public final
class SVM_Stub
	extends RemoteStub
	implements Remote {

	private static final Operation operations[] = new Operation[] {};

	/**
	 * Same value as SVM_Skel's interfaceHash, which dispatch checks.
	 */
	private static final long interfaceHash = 3103311997983563335L;

	/**
	 * Changing this breaks deserialization of stubs serialized before.
	 */
	private static final long serialVersionUID = 2;

	// stub constructor for remote object
	public SVM_Stub() {
		super();
	}

	// stub constructor for remote reference
	public SVM_Stub(RemoteRef ref) {
		super(ref);
	}
}
