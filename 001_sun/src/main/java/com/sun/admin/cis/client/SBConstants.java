package com.sun.admin.cis.client;

import java.awt.Color;

/**
* The <code>SBConstants</code> class holds constants used by the
* admin client in one place.
*/

public final class SBConstants {
 
  /**
   * Not final, but nothing here assigns them again, so they act as constants.
   */
  private static Color BGCOLOR = Color.white;
  private static Color GRAYSELECT = Color.lightGray;
  /**
   * Default frame size in pixels: 900 wide by 800 high.
   */
  private static int APPWIDTH = 900;
  private static int APPHEIGHT = 800;

  /**
   * Has a leading slash and no trailing one.
   */
  private static final String UMBLOC = "/cis/client";
  private static final String UMBHELPLOC = "cis";

 /**
  *  The help directory name that is appended to the help instance name.
  */
  public static final String HELP_DIR = "/help/";


  /**
   * Returns the applet's background color.
   */
  public static Color getBackGroundColor() {
    return BGCOLOR;
  }

  /**
   * Returns application's default width.
   */

  public static int getAppWidth() {
    return APPWIDTH;
  }

  /**
   * Returns application's default height.
   */

  public static int getAppHeight() {
    return APPHEIGHT;
  }

  public static String getUMBDirectoryName() {
    return UMBLOC;
  }

  public static String getUMBHelpLocation() {
    return UMBHELPLOC;
  }
}
