/*
 * Builds a tool-infrastructure client from host and credential details passed in an argument
 * array, falling back to caller-given defaults. getExternalClient checks the array, splits its
 * first entry into host and port, and wraps a new ViperClient in a ToolInfrastructureImpl. throwE
 * reports a malformed array.
 */
package com.sun.management.viperimpl.thirdparty;

import com.sun.management.viper.ExternalClientProvider;
import com.sun.management.viper.VException;
import com.sun.management.viper.client.ExternalClientList;
import com.sun.management.viperimpl.ToolInfrastructureImpl;
import com.sun.management.viperimpl.UserInfo;
import com.sun.management.viperimpl.client.ViperClient;
import com.sun.management.viperimpl.console.ManagerUtility;

public class ViperXClientProvider implements ExternalClientProvider {
  private static final String myType = ExternalClientList.VIPER;
  
  
  public ViperXClientProvider() {
    super();
  }


  /**
   * Returns null for any type other than the VIPER one. Arrays of 1, 3 or 5 entries are accepted:
   * the host string, then user and password, then realm and domain. For example, a 3-entry array
   * uses its own user and password but the default realm and domain.
   */
  public Object getExternalClient(String type, String pid,
				 String defaultid,
				 String defaultpw, String defaultAuthType,
				 String defaultDomain,
				 Object[] otherinfo) throws Exception {
    ViperClient tii = null;
    if ( type.equals(myType) ) {
      if ( otherinfo == null)
	throwE();
      if ( otherinfo.length != 1 &&
	   otherinfo.length != 3 &&
	   otherinfo.length != 5)
      throwE();
      if (!(otherinfo[0] instanceof String))
        throwE();
      String tmp = (String)otherinfo[0];
      // A port of 0 later selects the UserInfo constructor that takes no port.
      int port = ManagerUtility.parsePortFromString(tmp);
      tmp = ManagerUtility.parseHostFromString(tmp);
      String userid = null;
      String pw = null;
      String realm = defaultAuthType;
      String domain = defaultDomain;
      if ( otherinfo.length == 1 ) {
	userid = defaultid;
	pw = defaultpw;
      } else {
	// Entries 1 to 4 are cast without checks, so a non-String value there fails with a
	// ClassCastException.
	userid = (String)otherinfo[1];
	pw = (String)otherinfo[2];
	if ( otherinfo.length == 5 ) {
	  realm = (String)otherinfo[3];
	  domain = (String)otherinfo[4];
	  otherinfo[4] = null;
	}
      }
      UserInfo uinfo = null;
      if ( port == 0 ) {
	uinfo = new UserInfo(tmp, userid, pw, realm, domain);
      } else {
	uinfo = new UserInfo(tmp, port, userid, pw, realm, domain);
      }
      // clear the password passed in by the caller
      if ( otherinfo.length > 2 )
	otherinfo[2] = null;
      userid = null; // for better GC
      pw = null;
      tmp = null;
      defaultid = null;
      defaultpw = null;
      return (Object)(new ToolInfrastructureImpl(new ViperClient(uinfo) ) );
    } else {
      return null;
    }
  }
 
  
  /**
   * Always throws, so each call to it ends getExternalClient.
   */
  protected void throwE() throws VException {
    String [] args = {"Viper Client"};
    throw new VException("InvalidParamForXCP", args);
  }
}
