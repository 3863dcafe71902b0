package com.sun.admin.cis.common;

/**
 * A tool's proxy for the WBEM providers it works through: it is handed
 * the client connected to the managed system and the scope whose keys
 * name the instances it reads and writes.
 */
public interface WbemClientProxy {
}
