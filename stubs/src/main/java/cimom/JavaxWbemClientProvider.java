/*
 * Stand-in for the console host's maker of WBEM clients (external client type JAVAXWBEM):
 * hands a tool a javax.wbem.client.CIMClient connected to the in-process WBEM server stand-in,
 * as the user of the console session.
 */
package cimom;

import com.sun.management.viper.ExternalClientProvider;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.client.CIMClient;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

public class JavaxWbemClientProvider implements ExternalClientProvider {

    /**
     * otherinfo: { CIMNameSpace, protocol (String or Integer) }.
     */
    public Object getExternalClient(String type, String pid, String defaultid,
	String defaultpw, String defaultAuthType, String defaultDomain, Object[] otherinfo)
	throws Exception {
	String protocol = otherinfo.length > 1 ? String.valueOf(otherinfo[1]) : null;
	return new CIMClient((CIMNameSpace)otherinfo[0], new UserPrincipal(defaultid),
	    new PasswordCredential(defaultpw), protocol);
    }

} // JavaxWbemClientProvider
