/*
 * Stand-in for the console host's maker of older-generation WBEM clients (external client type
 * CIMWBEM): hands a tool a com.sun.wbem.client.CIMClient connected to the in-process WBEM server
 * stand-in, as the user of the console session.
 */
package cimom;

import com.sun.management.viper.ExternalClientProvider;
import com.sun.wbem.cim.CIMNameSpace;
import com.sun.wbem.client.CIMClient;
import com.sun.wbem.security.PasswordCredential;
import com.sun.wbem.security.UserPrincipal;

public class ComSunWbemClientProvider implements ExternalClientProvider {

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

} // ComSunWbemClientProvider
