package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;

/**
 * The session service: opens and closes the session that every other call names by its ID.
 */
public interface SAWSessionService {

	/**
	 * @return the ID of the new session
	 */
	String logon(String name, String password) throws RemoteException;

	/**
	 * Checks that the session is open on the server.
	 */
	void getSessionEnvironment(String sessionID) throws RemoteException;

	void logoff(String sessionID) throws RemoteException;
}
