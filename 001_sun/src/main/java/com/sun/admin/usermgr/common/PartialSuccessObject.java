package com.sun.admin.usermgr.common;

import java.io.Serializable;

// A PartialSuccessObject is used for passing information about all the operations
// that were not successfully completed during a partial failure, which include
// exception objects.
public class PartialSuccessObject implements Serializable {

    // Initialize all the booleans in the first constructor
    public PartialSuccessObject() {
	// These four flags have no initializer. The others start false from their declarations, so
	// every flag reads false until it is set.
	this.userattrFailed = false;
	this.homedirFailed = false;
	this.mailboxFailed = false;
	this.pdcFailed = false;
    }

    // The Failed variables represent failures during an operation.

    // For shadow failures
    private boolean shadowFailed = false;

    // For group failures
    private boolean groupFailed = false;

    // For autohome failures
    private boolean autohomeFailed = false;

    // For userattr failures
    private boolean userattrFailed;

    // For alias failures
    private boolean aliasFailed = false;

    // The Exception variables represent specific exceptions that occurred during
    // a failed operation.

    // For Mailbox failures
    private boolean mailboxFailed;
    /**
     * Null until set. Each failure flag and its exception are set separately, so a true flag does
     * not guarantee a non-null exception.
     */
    private Exception mailboxException;

    // For Homedir failures
    private boolean homedirFailed;
    private Exception homedirException;

    // For PDC failures
    private boolean pdcFailed;
    private Exception pdcException;



    /**
     * Shadow, group, autohome, userattr and alias failures record only a flag, with no exception.
     */
    public void setShadowFailed(boolean shadowFailed) {
	this.shadowFailed = shadowFailed;
    }

    public boolean getShadowFailed() {
	return shadowFailed;
    }

    public void setGroupFailed(boolean groupFailed) {
	this.groupFailed = groupFailed;
    }

    public boolean getGroupFailed() {
	return groupFailed;
    }

    public void setAutohomeFailed(boolean autohomeFailed) {
	this.autohomeFailed = autohomeFailed;
    }

    public boolean getAutohomeFailed() {
	return autohomeFailed;
    }

    public void setUserattrFailed(boolean userattrFailed) {
	this.userattrFailed = userattrFailed;
    }

    public boolean getUserattrFailed() {
	return userattrFailed;
    }

    public void setAliasFailed(boolean aliasFailed) {
	this.aliasFailed = aliasFailed;
    }

    public boolean getAliasFailed() {
	return aliasFailed;
    }

    public void setMailboxFailed(boolean mailboxFailed) {
	this.mailboxFailed = mailboxFailed;
    }

    public boolean getMailboxFailed() {
	return mailboxFailed;
    }

    /**
     * Throwable is Serializable, but an exception holding non-serializable fields makes
     * serialization of this object fail.
     */
    public void setMailboxException(Exception mailboxException) {
	this.mailboxException = mailboxException;
    }

    public Exception getMailboxException() {
	return mailboxException;
    }

    public void setHomedirFailed(boolean homedirFailed) {
	this.homedirFailed = homedirFailed;
    }

    public boolean getHomedirFailed() {
	return homedirFailed;
    }

    public void setHomedirException(Exception homedirException) {
	this.homedirException = homedirException;
    }

    public Exception getHomedirException() {
	return homedirException;
    }

    public void setPdcFailed(boolean pdcFailed) {
	this.pdcFailed = pdcFailed;
    }

    public boolean getPdcFailed() {
	return pdcFailed;
    }

    public void setPdcException(Exception pdcException) {
	this.pdcException = pdcException;
    }

    public Exception getPdcException() {
	return pdcException;
    }
}
