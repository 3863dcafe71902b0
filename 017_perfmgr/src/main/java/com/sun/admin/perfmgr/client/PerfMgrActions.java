/*
 * Action command strings shared by menu items and buttons; PerfMgrActionsListener compares an
 * event's command against them with compareTo, so each value must be unique and match exactly.
 */
package com.sun.admin.perfmgr.client;

/**
 * The PerfMgrActions interface defines the action command strings used by the various
 * components of the PerfMgr console (menu items, buttons, etc..)
 */

public interface PerfMgrActions {

    public static final String UNDEFINED = "perfmgr.undefined";

    public static final String SHOWABOUT = "perfmgr.showabout";

    /**
     * Refreshes the current content with refresh(false); SILENTREFRESH below passes true instead.
     */
    public static final String REFRESH = "perfmgr.refresh";

    public static final String SILENTREFRESH = "perfmgr.silentrefresh";

    public static final String VIEWPROPERTIES = "perfmgr.viewproperties";

    public static final String SHOWGRAPH = "perfmgr.showgraph";

    /**
     * Builds the preferences dialog on a separate thread while the application's wait state is on.
     */
    public static final String SHOWPREFERENCES = "perfmgr.showpreferences";

    public static final String SETCOLUMNHEADERS = "perfmgr.setcolumnheaders";

    public static final String SETTIMEUNITS = "perfmgr.settimeunits";

    public static final String SETRATEUNITS = "perfmgr.setrateunits";

    public static final String SETMEMORYUNITS = "perfmgr.setmemoryunits";

    public static final String SETBANDWIDTHUNITS = "perfmgr.setbandwidthunits";

    public static final String SETUPDATERATE = "perfmgr.setupdaterate";

    public static final String UPDATEPREFERENCES = "perfmgr.updatepreferences";
}
