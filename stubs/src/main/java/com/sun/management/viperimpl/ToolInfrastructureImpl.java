/*
 * Stand-in for the console host: what the console offers its Tools and
 * services, for one session (ViperClient).
 */
package com.sun.management.viperimpl;

import com.sun.management.viper.ExternalClientProvider;
import com.sun.management.viper.ServiceInfrastructure;
import com.sun.management.viper.ToolInfrastructure;
import com.sun.management.viper.VException;
import com.sun.management.viper.VIdentity;
import com.sun.management.viper.client.ExternalClientList;
import com.sun.management.viper.services.ServiceList;
import com.sun.management.viperimpl.client.ViperClient;
import com.sun.management.viperimpl.services.AuthorizationService;
import com.sun.management.viperimpl.services.LogService;
import com.sun.management.viperimpl.services.MessageService;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.Hashtable;

/**
 * getServiceByName gives the console's own services by their ServiceList
 * names, and a server-side service B by its class name: the agent
 * B_Agent, connected to B's container on this machine, which is started
 * here when none runs yet (see UnicastContainer).
 *
 * getExternalClient makes a client through the provider of its type:
 * VIPER com.sun.management.viperimpl.thirdparty.ViperXClientProvider,
 * CIMWBEM cimom.ComSunWbemClientProvider, JAVAXWBEM
 * cimom.JavaxWbemClientProvider.  A client stays the same for the same
 * arguments until it is released; releasing closes it.
 */
public class ToolInfrastructureImpl implements ToolInfrastructure,
    ServiceInfrastructure {

    private static final String[][] PROVIDERS = {
	{ ExternalClientList.VIPER,
	  "com.sun.management.viperimpl.thirdparty.ViperXClientProvider" },
	{ ExternalClientList.CIMWBEM, "cimom.ComSunWbemClientProvider" },
	{ ExternalClientList.JAVAXWBEM, "cimom.JavaxWbemClientProvider" }
    };

    private ViperClient client;
    private Hashtable services = new Hashtable();
    private Hashtable clients = new Hashtable();

    public ToolInfrastructureImpl(ViperClient client) {
	this.client = client;
    }

    public VIdentity getIdentity() {
	return client.getIdentity();
    }

    public synchronized Object getServiceByName(String name)
	throws VException {
	if (name == null)
	    throw new VException("ServiceNotFound", new String[] { name });
	Object s = services.get(name);
	if (s != null)
	    return s;
	if (name.equals(ServiceList.AUTHORIZATION))
	    s = new AuthorizationService();
	else if (name.equals(ServiceList.MESSAGE))
	    s = new MessageService();
	else if (name.equals(ServiceList.LOG))
	    s = new LogService();
	else
	    s = getServerService(name);
	services.put(name, s);
	return s;
    }

    private Object getServerService(String name) throws VException {
	Class agentClass;
	try {
	    agentClass = Class.forName(name + "_Agent");
	} catch (ClassNotFoundException e) {
	    throw new VException("ServiceNotFound", new String[] { name });
	}
	Remote container = UnicastContainer.start(name, this);
	try {
	    ServiceAgent agent = (ServiceAgent) agentClass.newInstance();
	    agent.setContainer(container, getIdentity());
	    return agent;
	} catch (Exception e) {
	    throw new VException("ServiceNotStarted", new String[] { name,
		e.toString() }, e);
	}
    }

    public synchronized Object getExternalClient(String type, Object[] args)
	throws VException {
	String key = key(type, args);
	Object c = clients.get(key);
	if (c != null)
	    return c;
	String providerName = null;
	for (int i = 0; i < PROVIDERS.length; i++) {
	    if (PROVIDERS[i][0].equals(type))
		providerName = PROVIDERS[i][1];
	}
	if (providerName == null)
	    throw new VException("UnknownExternalClient",
		new String[] { type });
	ExternalClientProvider provider;
	try {
	    provider = (ExternalClientProvider)
		Class.forName(providerName).newInstance();
	} catch (Exception e) {
	    throw new VException("ExternalClientProviderMissing",
		new String[] { type, providerName }, e);
	}
	UserInfo u = client.getUserInfo();
	try {
	    c = provider.getExternalClient(type, processId(),
		getIdentity().getName(), "",
		u.getRealm() == null ? "" : u.getRealm(),
		u.getDomain() == null ? u.getHost() : u.getDomain(), args);
	} catch (VException e) {
	    throw e;
	} catch (Exception e) {
	    throw new VException("ExternalClientFailed",
		new String[] { type, e.toString() }, e);
	}
	if (c == null)
	    throw new VException("UnknownExternalClient",
		new String[] { type });
	clients.put(key, c);
	return c;
    }

    public synchronized void releaseExternalClient(String type, Object[] args)
	throws VException {
	Object c = clients.remove(key(type, args));
	if (c == null)
	    return;
	try {
	    Method close = c.getClass().getMethod("close", new Class[0]);
	    close.invoke(c, new Object[0]);
	} catch (NoSuchMethodException e) {
	    // nothing to close
	} catch (Exception e) {
	    throw new VException("ExternalClientFailed",
		new String[] { type, e.toString() }, e);
	}
    }

    private static String key(String type, Object[] args) {
	StringBuffer b = new StringBuffer(String.valueOf(type));
	for (int i = 0; args != null && i < args.length; i++)
	    b.append('\n').append(String.valueOf(args[i]));
	return b.toString();
    }

    private static String processId() {
	String n = ManagementFactory.getRuntimeMXBean().getName();
	int at = n.indexOf('@');
	return (at > 0) ? n.substring(0, at) : n;
    }
}
