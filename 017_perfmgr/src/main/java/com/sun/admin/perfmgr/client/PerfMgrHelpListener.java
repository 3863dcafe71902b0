/*
 * Builds context-help listeners whose page name is always "perf_" + helpKey + ".html". The first
 * two constructors pass the VPerfMgr class and "html", with or without help_contexts. The third
 * passes no class and a location joined as uri_type + ":/" + uri_path.
 */
package com.sun.admin.perfmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

public class PerfMgrHelpListener extends ContextHelpListener {

    public PerfMgrHelpListener(VPerfMgr vg,
	GenInfoPanel infoPanel,
	String helpKey) {

	super(vg.getClass(),
	  infoPanel,
	  "html",
	  "perf_"+helpKey+".html");
	}

    public PerfMgrHelpListener(
	VPerfMgr vg,
	Vector help_contexts,
	GenInfoPanel infoPanel,
	String helpKey) {
	super(help_contexts,
	  vg.getClass(),
	  infoPanel,
	  "html",
	  "perf_"+helpKey+".html");
    }

    public PerfMgrHelpListener(
	VPerfMgr vg,
	Vector help_contexts,
	GenInfoPanel infoPanel,
	String uri_type,
	String uri_path,
	String helpKey) {

	super(help_contexts,
	  null,
	  infoPanel,
	  uri_type+":/"+uri_path,
	  "perf_"+helpKey+".html");
    }
}
