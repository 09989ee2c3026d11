package MITI.bridges.bridgelib.session;

/**
 * A session with a server that a bridge reads from: opened by login, closed by logout.
 */
public interface Session {

	/**
	 * @return whether the session is open
	 */
	boolean login();

	void logout();
}
