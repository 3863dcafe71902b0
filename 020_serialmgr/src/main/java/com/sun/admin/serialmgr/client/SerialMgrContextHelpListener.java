package com.sun.admin.serialmgr.client;

import com.sun.admin.cis.common.ContextHelpListener;
import com.sun.admin.cis.common.GenInfoPanel;

import java.util.Vector;

/**
 * Focus listener that shows the help page "serial_&lt;name&gt;.html"
 * of the serial port manager in the given help panel.
 */
public class SerialMgrContextHelpListener extends ContextHelpListener {

  /**
   * Builds the page name as "serial_" + helpPageName + ".html"; for example, "baud" gives
   * "serial_baud.html".
   */
  public SerialMgrContextHelpListener(VSerialMgr theApp,
                  Vector       helpList,
                  GenInfoPanel      helpPanel,
                  String helpPageName)
  {
    super(helpList,
      theApp.getClass(),
          helpPanel,
      "html",
      "serial_" + helpPageName + ".html"  );
  }

  /**
   * Same page name, but no help list is passed.
   */
  public SerialMgrContextHelpListener(VSerialMgr theApp,
                  GenInfoPanel      helpPanel,
                  String helpPageName)
  {
    super(theApp.getClass(),
          helpPanel,
      "html",
      "serial_" + helpPageName + ".html"  );
  }

}
