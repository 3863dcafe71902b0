package com.sun.admin.patchmgr.common;

import java.io.Serializable;

/**
 * What a system knows of one of its directory names: whether it is a directory.
 */
public class DirInfo implements Serializable {

    private boolean bDirectory;

    public DirInfo(boolean bDirectory) {
	this.bDirectory = bDirectory;
    }

    public boolean isDirectory() {
	return bDirectory;
    }
}
