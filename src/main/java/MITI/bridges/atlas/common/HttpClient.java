/*
 * Wraps Apache HttpClient 5 for JSON calls to a REST service, choosing how requests authenticate
 * when the object is built. The first constructor picks one of three setups: Kerberos/SPNEGO from
 * config files, no authentication, or basic credentials over an SSL context. The second
 * constructor fetches an OAuth bearer token once and sends it as a header on every later request.
 * After construction, post, get and getPlainString all send through the single httpClient field,
 * and get parses getPlainString's text as JSON.
 */
package MITI.bridges.atlas.common;

import static MITI.messages.MIRApacheAtlas.MBI_ATLAS.BP_KRB5;
import static MITI.messages.MIRApacheAtlas.MBI_ATLAS.BP_LOGIN_CONF;
import static MITI.messages.MIRApacheAtlas.MBI_ATLAS.ERR_INCORRECT_PARAM;
import static MITI.messages.MIRApacheAtlas.MBI_ATLAS.ERR_WRONG_RESPONSE;
import static MITI.messages.MIRModelBridge.BLIB.DBG_DEBUG;

import MITI.MIRException;
import MITI.util.ssl.SSLUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.SystemDefaultDnsResolver;
import org.apache.hc.client5.http.auth.AuthSchemeFactory;
import org.apache.hc.client5.http.auth.AuthScope;
import org.apache.hc.client5.http.auth.Credentials;
import org.apache.hc.client5.http.auth.KerberosConfig;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.auth.BasicCredentialsProvider;
import org.apache.hc.client5.http.impl.auth.SPNegoSchemeFactory;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManagerBuilder;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactoryBuilder;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.http.message.BasicHeader;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.util.Timeout;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class HttpClient {
	
	/**
	 * Used only by getBaseUrl and the error log; request methods take full URLs and never resolve
	 * against it.
	 */
	private String baseUrl = null;
			
	/**
	 * Assigned by a constructor on every successful path; a constructor that fails throws instead,
	 * so request methods never see it unset.
	 */
	private CloseableHttpClient httpClient;
	
	/**
	 * In seconds: 3*60*60 = 10800, three hours. Only setConnectionTimeout changes it after
	 * construction.
	 */
	int CONNECTION_TIMEOUT = 3*60*60;
	
	/**
	 * Built from CONNECTION_TIMEOUT when the instance is created and rebuilt by setConnectionTimeout.
	 */
	Timeout timeout = Timeout.of(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
	
	/**
	 * The value is in seconds. It affects later getPlainString calls, and so get, which build
	 * their RequestConfig from timeout on each call; post leaves timeouts at the client defaults.
	 */
	public void setConnectionTimeout(int timeout) {
		this.CONNECTION_TIMEOUT = timeout;
		this.timeout = Timeout.of(timeout, TimeUnit.SECONDS);
	}
	
	/**
	 * Kerberos is tested first and wins even when user is given. A null krb5Conf, a null pass with
	 * a user, or a malformed baseUrl throws inside the try and is reported as a wrong parameter.
	 */
	public HttpClient(String user, String pass, String baseUrl, String krb5Conf, String loginConf) throws MIRException {
		try {
			this.baseUrl = baseUrl;
			URL url = new URL(baseUrl);
			String host=url.getHost();
			DBG_DEBUG.log("host:"+host);
			// getPort returns -1 when the URL has no explicit port; the value is only logged.
			Integer port = url.getPort();
			DBG_DEBUG.log("port:"+port);
						
			if (!krb5Conf.trim().equals("")) {
				httpClient = createKerberizedClient(krb5Conf, loginConf);				
			} else if (user == null || user.isEmpty()) {
				// No user means no credentials and no custom SSL context.
				httpClient = HttpClients.createDefault();
				DBG_DEBUG.log("Default Http client created.");
			} else {		
				SSLContext sslContext = SSLUtil.getSslContext(url, true, false);
                final BasicCredentialsProvider credsProvider = new BasicCredentialsProvider();
                // Null host, realm and scheme with port -1 match any target, so these credentials
                // answer every challenge.
                credsProvider.setCredentials(new AuthScope(null, null, -1, null, null), new UsernamePasswordCredentials(user, pass.toCharArray()));
                
                SSLConnectionSocketFactory sslsf = SSLConnectionSocketFactoryBuilder.create().setSslContext(sslContext).build();
                // The connection manager carries the SSL context from SSLUtil for https
                // connections to this client.
                PoolingHttpClientConnectionManager con = PoolingHttpClientConnectionManagerBuilder.create().setSSLSocketFactory(sslsf).build();
	            
				httpClient = HttpClients.custom().setConnectionManager(con).setDefaultCredentialsProvider(credsProvider).build();
			    DBG_DEBUG.log("Basic auth http client created.");
			}
		} catch (Throwable e) {
			ERR_INCORRECT_PARAM.log("URL or wrong kerberos configuration");
			throw new MIRException(e);
		}
	}
	
	/**
	 * Posts a form to oauth_url, reads access_token from the JSON reply, then rebuilds httpClient
	 * with a fixed Authorization header. The token is fetched once and never renewed.
	 */
	public HttpClient(String baseUrl, String grant_type, String client_id, String client_secret, String oauth_url, String resource) throws MIRException {
		try {
			this.baseUrl = baseUrl;
			URL url = new URL(baseUrl);
			String host=url.getHost();
			DBG_DEBUG.log("host:"+host);
			
			// Sets a JVM-wide property, so it also affects TLS clients created later elsewhere in
			// the process.
			System.setProperty("jdk.tls.client.protocols", "TLSv1.2");
			
			SSLContext sslContext = SSLUtil.getSslContext(url, true, false); 
			CloseableHttpResponse response;	        
			
			HttpPost httPost = new HttpPost(oauth_url);
			// No setter can run before the constructor, so these timeouts are always the initial
			// 10800 seconds.
			httPost.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setConnectionRequestTimeout(timeout).setResponseTimeout(timeout).build());
			httPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
			
			final List <NameValuePair> params= new ArrayList <NameValuePair> ();
			
			params.add(new BasicNameValuePair("grant_type", grant_type));
			params.add(new BasicNameValuePair("client_id", client_id));
			params.add(new BasicNameValuePair("client_secret", client_secret));
			params.add(new BasicNameValuePair("resource", resource));
			
			httPost.setEntity(new UrlEncodedFormEntity(params));
			
			SSLConnectionSocketFactory sslsf = SSLConnectionSocketFactoryBuilder.create().setSslContext(sslContext).build();
			PoolingHttpClientConnectionManager con = PoolingHttpClientConnectionManagerBuilder.create().setSSLSocketFactory(sslsf).build();	
			// The shared flag means this temporary client does not own con, so the same manager
			// can back the client built below.
			httpClient = HttpClients.custom().setConnectionManager(con).setConnectionManagerShared(true).evictExpiredConnections().build();
	        
	        response = httpClient.execute(httPost);
	        
	        DBG_DEBUG.log(response.toString());
	        
			// Lines are joined without separators, which is harmless for JSON, and bytes are
			// decoded with the platform default charset.
			BufferedReader br=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String s="",ret="";
			while ((s = br.readLine()) != null)
				ret += s;
			
			response.close();
			// A reply that is a JSON array or a bare value fails this cast and ends in the catch
			// below.
			JSONObject json=(JSONObject) new JSONParser().parse(ret);
			
			// The raw reply goes only to the debug log. The MIRException thrown here is wrapped
			// again by the catch below.
			if (json.get("access_token") == null) {
				DBG_DEBUG.log(ret);
				throw new MIRException("Failed to obtain bearer token. Please check debug log.");
			}
			
			// For example, a token abc yields the header "Authorization: Bearer abc".
			Header oauthHeader = new BasicHeader("Authorization", "Bearer " + json.get("access_token"));
			ArrayList<Header> l = new ArrayList<>();
			l.add(oauthHeader);
			
			// This client is built without the shared flag, so it owns con.
			httpClient = HttpClients.custom().setConnectionManager(con).setDefaultHeaders(l).evictExpiredConnections().build();
		    DBG_DEBUG.log("Bearer token auth http client created.");
		} catch (Throwable e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Both files must exist. The paths become JVM-wide system properties, so the last Kerberos
	 * client built sets them for the whole process.
	 */
	private CloseableHttpClient createKerberizedClient(String krb5loc, String jaasloc) throws MIRException {		
		DBG_DEBUG.log("Trying to authentificate via kerberos...");
		        
		File krb5conf=new File(krb5loc);
		File logincgf=new File(jaasloc);
                 
		if (!krb5conf.exists()) {
			ERR_INCORRECT_PARAM.log(BP_KRB5.getText());
			throw new MIRException("Import filed.");						
		} else {
			DBG_DEBUG.log("Loaded "+krb5conf.getName()+" file");
		}

		if (!logincgf.exists()) {
			ERR_INCORRECT_PARAM.log(BP_LOGIN_CONF.getText());
			throw new MIRException("Import filed.");
		} else {
			DBG_DEBUG.log("Loaded "+logincgf.getName()+" file");
		}		
		
		//Auth config
		System.setProperty("java.security.krb5.conf", krb5conf.getAbsolutePath().replace("\\", "\\\\"));
		// As on the line above, backslashes are doubled, so C:\a becomes C:\\a in the property.
		System.setProperty("java.security.auth.login.config", logincgf.getAbsolutePath().replace("\\", "\\\\"));
		
		// Turns on the JDK's Kerberos and SPNEGO debug output for the whole process.
		System.setProperty("sun.security.krb5.debug", "true");
		System.setProperty("sun.security.spnego.debug", "true");		
		// With false, the JDK GSS layer may log in by itself through the JAAS config set above
		// instead of requiring credentials in the current Subject.
		System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");

		DBG_DEBUG.log("Set sun.security.spnego.debug: "+System.getProperty("sun.security.spnego.debug"));
		DBG_DEBUG.log("Set sun.security.krb5.debug: "+System.getProperty("sun.security.krb5.debug"));
		DBG_DEBUG.log("Set javax.security.auth.useSubjectCredsOnly: "+System.getProperty("javax.security.auth.useSubjectCredsOnly"));
				
		DBG_DEBUG.log("Set java.security.krb5.conf:"+System.getProperty("java.security.krb5.conf"));
		DBG_DEBUG.log("Set java.security.auth.login.config:"+System.getProperty("java.security.auth.login.config"));

		// Create schema registry
		Registry<AuthSchemeFactory> schemeReg = RegistryBuilder.<AuthSchemeFactory>create().register("spnego", new SPNegoSchemeFactory(KerberosConfig.DEFAULT, new SystemDefaultDnsResolver())).build();

		DBG_DEBUG.log("Created auth scheme registry.");
		
		// Create SPN identities
		BasicCredentialsProvider credsProvider = createNullCredentialsProvider();

		DBG_DEBUG.log("Set credentials provider.");

		// Only "spnego" is registered, so this client answers no basic or digest challenge.
		CloseableHttpClient retClient = HttpClients.custom().setDefaultAuthSchemeRegistry(schemeReg).setDefaultCredentialsProvider(credsProvider).build();
		
		DBG_DEBUG.log("Kerberized Http client created.");
		
		return retClient;
	}
	
	/**
	 * Null principal and password for any scope let a credentials lookup succeed, while the
	 * Kerberos identity comes from the JDK login configured in createKerberizedClient.
	 */
	private BasicCredentialsProvider createNullCredentialsProvider() {
		Credentials use_jaas_creds = new Credentials() {
			public char[] getPassword() {
				return null;
			}
			public Principal getUserPrincipal() {
				return null;
			}
		};
		
		BasicCredentialsProvider creds = new BasicCredentialsProvider();
		// Copies an any-host, any-port, any-realm scope.
		creds.setCredentials(new AuthScope(new AuthScope(null, null, -1, null, null)), use_jaas_creds);
		return creds;
	}
	
	/**
	 * Sends body as JSON and returns whatever the parser builds: a JSONObject, a JSONArray or a
	 * simple value. It returns null, without parsing, when the response has no entity or no
	 * content stream. The status code is not checked, so an error reply is parsed like any other.
	 */
	public Object post(String url, String body) throws MIRException {
		DBG_DEBUG.log(url);
		String ret="";
		try {
			HttpPost httPost = new HttpPost(url);
			
			StringEntity strEntity = new StringEntity(body, ContentType.APPLICATION_JSON);
			
			httPost.addHeader("Content-Type", "application/json");
			httPost.setEntity(strEntity);
						
			CloseableHttpResponse response = httpClient.execute(httPost);
			
			HttpEntity entity=response.getEntity();					
			if (entity == null) return null;
			InputStream is=entity.getContent();
			if (is == null) return null;			
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String s="";
			while ((s = br.readLine()) != null)
				ret += s;
			
			response.close();

			Object res = new JSONParser().parse(ret);
			return res;
			
        } catch (Throwable e) {
        	// ret holds whatever was read before the failure, so the log shows a full or partial
        	// reply.
        	printRequestFailed(e, url+" :: "+body, ret);
			throw new MIRException(e);
		}		
	}
	
	/**
	 * Logs baseUrl as the error, then the exception with the request text, then the reply at debug
	 * level.
	 */
	private void printRequestFailed(Throwable e, String req_body, String resp_body) {
		ERR_WRONG_RESPONSE.log(baseUrl);
		DBG_DEBUG.log(e, req_body + " respose:");
		DBG_DEBUG.log(resp_body);
	}	
	
	/**
	 * If getPlainString throws, ret is still empty; if parsing fails, ret holds the text that did
	 * not parse.
	 */
	public Object get(String url) throws MIRException {
		DBG_DEBUG.log(url);
		String ret="";					
		try {
			JSONParser parser = new JSONParser();
			ret = getPlainString(url);
			return parser.parse(ret);			
		} catch (Throwable e) {
        	printRequestFailed(e, url, ret);
			throw new MIRException(e);
		}
	}
	

	/**
	 * The timeout applies to the connect, the pool lease and the response wait. The status is not
	 * checked, and a response without an entity fails with a wrapped NullPointerException. A body
	 * of "a\nb" comes back as "ab".
	 */
	public String getPlainString(String url) throws MIRException {
		String ret="";					
		try {
			HttpGet httGet = new HttpGet(url);
			httGet.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setConnectionRequestTimeout(timeout).setResponseTimeout(timeout).build());
			CloseableHttpResponse response = httpClient.execute(httGet);
			DBG_DEBUG.log(response.toString());
			
			BufferedReader br=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String s="";
			while ((s = br.readLine()) != null) {
				ret += s;
			}
			
			response.close();
			return ret;
						
		} catch (Throwable e) {
			// Nothing is logged here; get logs for its own calls, while direct callers get only
			// the exception.
			throw new MIRException(e);
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}
}
