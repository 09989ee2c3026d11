package MITI.util.ssl;

import java.net.URL;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * The SSL context of the HTTP clients: the JVM's default context (its trust store decides which servers
 * are trusted).
 */
public class SSLUtil {

	/**
	 * @param url the server called (not used: one context serves all)
	 * @param useDefault not used
	 * @param trustAll not used: no server is trusted beyond the JVM's trust store
	 */
	public static SSLContext getSslContext(URL url, boolean useDefault, boolean trustAll) throws NoSuchAlgorithmException {
		return SSLContext.getDefault();
	}
}
