/*
 * Supplies locale resources that describe this client provider to ListResourceBundle lookups.
 */
package com.sun.management.viperimpl.thirdparty;

import java.util.ListResourceBundle;

public class ViperXClientProviderResources extends ListResourceBundle {
  
  /**
   * Key/value pairs returned by getContents, closed by an end-marker pair.
   */
  static final Object[][] contents = {
    {"locale_file_version", "1.0"},
    {"BEANNAME", "Viper ToolInfrastructure Provider"},
    {"DESCRIPTION", "A external client provider for Viper ToolInfrastructrue"},
    {"VERSION", "1.0"},
    {"VENDOR", "Solaris Management Console"},
    { "_end_", "_end_" }
  };
  
  
  public Object[][] getContents() {
    return contents;
  }
}
