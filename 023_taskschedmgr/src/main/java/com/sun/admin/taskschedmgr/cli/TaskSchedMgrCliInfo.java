/*
 * Holds fixed descriptive values for the command-line bean: its package, bean and resource class
 * names, version strings, a visibility flag, and the parameter, scope and context lists.
 */
package com.sun.admin.taskschedmgr.cli;

public class TaskSchedMgrCliInfo
{
  public static final String PKGPATH = "com.sun.admin.taskschedmgr.cli";
  public static final String BEANCLASS = "com.sun.admin.taskschedmgr.cli.TaskSchedMgrCli";
  public static final String RESOURCECLASS = "com.sun.admin.taskschedmgr.cli.resources.Resources";
  public static final String HELPNAME = null;
  public static final String VERSION = "4.0-dev";
  public static final String API_VERSION = "1.0";
  public static final boolean VISIBLE = false;

  /* Command-line parameter list */
  public static final String paramList[] = null;

  /* Command-line parameter "scope" list */
  public static final String scopeList[] = { "file" };

  /* Command-line parameter "context" list */
  public static final String contextList[] = { "TC_APPLICATION_NONGUI" };
}
