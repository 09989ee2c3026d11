/*
 * Calls the session service through ServiceStub.call: logon gets a session ID,
 * getSessionEnvironment checks that session, and logoff ends it. Each call is synchronized on the
 * stub and sends text children.
 */
package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;

/**
 * Client of the session service.
 */
public class SAWSessionServiceStub extends ServiceStub implements SAWSessionService {

	public SAWSessionServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault {
		super(configurationContext, targetEndpoint);
	}

	@Override
	public String logon(String name, String password) throws RemoteException {
		// The result is the text of the answer's sessionID child, or null when the answer has no
		// such child.
		return childText(call("logon", "name", name, "password", password), "sessionID");
	}

	@Override
	public void getSessionEnvironment(String sessionID) throws RemoteException {
		// The answer is dropped; only a fault, thrown as AxisFault, tells the caller the session
		// is not open.
		call("getSessionEnvironment", "sessionID", sessionID);
	}

	@Override
	public void logoff(String sessionID) throws RemoteException {
		call("logoff", "sessionID", sessionID);
	}
}
