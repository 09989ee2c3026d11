/*
 * A small HTTP client over HttpURLConnection that sends requests relative to the instance URL
 * given at construction and returns each response body as a string. Every public method goes
 * through send. send builds the URL, sets the headers, writes form parameters, and optionally
 * collects response headers, error text and a request log, then reads the body. login posts an
 * OAuth password-grant form, and the other calls are GETs carrying a Bearer token. An HTTP error
 * status does not throw: the body read fails inside send, is logged, and the caller receives an
 * empty string, so callers must treat "" as failure before parsing the JSON.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.rest.RestUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SalesForceRestClient {
    /**
     * Each Header becomes one request property in send, with its name URL-encoded and its value
     * sent as is.
     */
    public static class Header {
        protected String name;
        protected String value;

        public Header(final String name, final String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Base URL that every resource path is appended to; it is never modified after construction.
     */
    protected String imvUrl;

    public SalesForceRestClient(final String url) {
        imvUrl = url;
    }

    /**
     * The stream is decoded as UTF-8 and then closed; a null stream, such as the error stream of a
     * successful call, adds nothing.
     */
    private void readStream(final StringBuilder out, final InputStream is) throws IOException {
        if (is != null) {
            out.append(RestUtil.readStream(is, "UTF-8"));
            is.close();
        }
    }

	/**
	 * Form-style UTF-8 encoding, where a space becomes "+"; it is used for header names and form
	 * parameters.
	 */
	private String encode(String val) throws UnsupportedEncodingException {
		return URLEncoder.encode(val, "UTF-8");
	}

    /**
     * Collects side results through its arguments: responseHeaders is cleared and refilled,
     * errorMessage is overwritten only on an error status, and requestLog is appended to. Passing
     * null for any of them skips that work.
     */
    private String send(final String method, final String resource,
            final Header[] headers, final RestUtil.Parameter[] parameters,
            Map<String, String> responseHeaders, StringBuilder errorMessage, StringBuilder requestLog) throws IOException, MIRException {
        final URL url = new URL(imvUrl + (resource.startsWith("/") ? "" : "/") + resource);
        final URLConnection conn = url.openConnection();
        if(requestLog != null)
        	requestLog.append(url.toString());
        BLIB.DBG_DEBUG.log("Connecting to: " + url.toString());
        if (conn instanceof HttpURLConnection) {
            final HttpURLConnection hconn = (HttpURLConnection) conn;
            hconn.setRequestMethod(method);
            hconn.setDoInput(true);
            hconn.setDoOutput(true);
            // Redirects are not followed, so a 302 reaches the caller with whatever body it has,
            // and the status checks below treat it like 200.
            hconn.setInstanceFollowRedirects(false);

            if(requestLog != null)
            	requestLog.append("\nProperties:");
            if (headers != null && headers.length > 0) {
                for (final Header header : headers) {
                    // keep the access token out of the request log
                    if(requestLog != null)
                    	requestLog.append("\n\t"+encode(header.name)+" : "+("Authorization".equalsIgnoreCase(header.name) ? "****" : header.value));
                    // For example, the name "Authorization" is unchanged by encoding, while the
                    // log replaces its value with "****".
                    hconn.setRequestProperty(encode(header.name), header.value);
                }
            }

            if(requestLog != null)
            	requestLog.append("\nParameters:");
            if (parameters != null && parameters.length > 0) {
                // Parameters are written as one form body such as grant_type=password&username=u,
                // with an "&" before every pair but the first. login passes no request log, so the
                // password it sends never reaches the log here.
                final OutputStream os = hconn.getOutputStream();
                for (int i = 0; i < parameters.length; i++) {
                    final RestUtil.Parameter param = parameters[i];
                    if(requestLog != null)
                    	requestLog.append("\n\t"+encode(param.name)+" : "+param.value);
                    os.write(((i > 0 ? "&" : "")
                            + encode(param.name) + "=" + encode(param.value))
                            .getBytes());
                }
            }
            hconn.connect();
            // getResponseCode sends the request if connect has not already done so, and gives the
            // status used by the error handling below.
            final int responseCode = hconn.getResponseCode();
            final String responseMessage = hconn.getResponseMessage();
            if(requestLog != null)
            	requestLog.append("\nResponse code:" + responseCode);
            if(requestLog != null)
            	requestLog.append("\nResponse header:");
            if(responseHeaders != null) {
            	// Header values that repeat are joined with commas, and the status line, whose key
            	// is null, is stored under "".
            	responseHeaders.clear();
                for (Map.Entry<String, List<String>> entry : hconn.getHeaderFields().entrySet()) {
                	String values = "";
                	String header = entry.getKey();
                	for(String value:entry.getValue()) {
                		values+= (values.isEmpty()?"":",")+value;
                	}
                	if(requestLog != null)
                		requestLog.append("\n\t"+(header != null?header:"")+":"+values);
                	responseHeaders.put(header!=null?header:"", values);
                }
            }
            // The error stream is read into errorMessage only for a non-200, non-302 status when a
            // buffer is given; otherwise it is just closed.
            InputStream is = hconn.getErrorStream();
            if(errorMessage != null && responseCode != 200 && responseCode != 302) {
            	// On an error status errorMessage holds at least the response message and a newline,
            	// so it is never empty.
            	errorMessage.setLength(0);
            	errorMessage.append(responseMessage + "\n");
            	readStream(errorMessage, is);
            	if(requestLog != null)
                	requestLog.append("\nErrors:\n\t"+errorMessage.toString());
            } else if (is != null)
            	is.close();
            if(responseCode != 200 && responseCode != 302)
            	BLIB.DBG_DEBUG.log("ResponseCode : '"+ responseCode + "'");
            final StringBuilder resp = new StringBuilder();
            try {
            	// HttpURLConnection.getInputStream throws for error statuses, and the catch keeps
            	// that from propagating, so the method then returns an empty string.
            	readStream(resp, hconn.getInputStream());
            }
            catch(Exception ex) {
            	BLIB.DBG_DEBUG.log("Exception : '"+ ex.toString() + "'");
            }
            return resp.toString();
        } else
            throw new MIRException("Wrong URL: " + imvUrl.toString());
    }

    /**
     * Log in.
     *
     * @param user          user name
     * @param password      password
     * @param consumerKey   sf consumer key
     * @param consumerSecret sf consumer secret
     * @return login result
     * @throws IOException
     */
    public String login(final String user, final String password, final String consumerKey, final String consumerSecret)
            throws IOException, MIRException {
        // These are the five form fields of the OAuth password grant, sent URL-encoded in that
        // order.
        final RestUtil.Parameter[] parameters = new RestUtil.Parameter[] {
                new RestUtil.Parameter("grant_type", "password"),
        		new RestUtil.Parameter("username", user),
        		new RestUtil.Parameter("password", password),
        		new RestUtil.Parameter("client_id", consumerKey),
        		new RestUtil.Parameter("client_secret", consumerSecret)
                };
        Map<String, String> responseHeaders = new TreeMap<String, String>();
        StringBuilder errorMessage = new StringBuilder();
        // Errors are only logged, so the returned JSON may be empty and the caller has to check it
        // before reading a token.
        String resultJson = send("POST", "/services/oauth2/token", null, parameters,responseHeaders, errorMessage,null);
        if(errorMessage.length() != 0)
    		BLIB.DBG_DEBUG.log("REST request error: '"+errorMessage+"'");
        return resultJson;
    }

    /**
     * Get available API versions
     *
     * @return available API versions as json string
     * @throws IOException
     */
    public String getApiVersions() throws IOException, MIRException {
        // This is the only call made without an Authorization header, so it can run before login.
        return send("GET", "/services/data/", null, null, null, null, null);
    }

    /**
     * Get list of available objects
     *
     * @param apiVersion
     * @param accessToken
     * @param requestLog
     * @return List of object.
     * @throws IOException
     */
    public String getObjects(final ApiVersion apiVersion, final String accessToken, StringBuilder requestLog)
            throws IOException, MIRException {
		// The token goes in as a Bearer value; a null token is sent as "Bearer null".
		final Header[] headers = { new Header("Authorization", "Bearer " + accessToken)};
        return send("GET", apiVersion.getUrl() + "/sobjects", headers, null, null, null, requestLog);
    }

    /**
     * Describe object
     *
     * @param apiVersion
     * @param objectName
     * @param accessToken
     * @param requestLog
     * @return object info
     * @throws IOException
     */
    public String describeObject(final ApiVersion apiVersion,
            final String objectName, final String accessToken, StringBuilder requestLog) throws IOException, MIRException {
		final Header[] headers = { new Header("Authorization", "Bearer " + accessToken)};
		// The object name is appended to the path without encoding, so for example Account gives
		// <version url>/sobjects/Account/describe.
		return send("GET", apiVersion.getUrl() + "/sobjects/" + objectName + "/describe",
		        headers, null, null, null, requestLog);
    }

    /**
     * Runs a query
     *
     * @param apiVersion
     * @param query
     * @param accessToken
     * @param requestLog
     * @return query result
     * @throws IOException
     */
    public String query(final ApiVersion apiVersion, final String query, final String accessToken, StringBuilder requestLog) throws IOException, MIRException {
        final Header[] headers = { new Header("Authorization", "Bearer " + accessToken)};
        // The query is appended after q= without encoding, so callers must already use "+" for
        // spaces as the sampling queries do.
        return send("GET", apiVersion.getUrl() + "/query?q="+query, headers, null, null, null, requestLog);
    }

    /**
     * Runs a GET on the given resource path
     * @param query
     * @param accessToken
     * @param requestLog
     * @return response
     * @throws IOException
     */
    public String queryCompactLayout(final String query, final String accessToken, StringBuilder requestLog) throws IOException, MIRException {
        final Header[] headers = { new Header("Authorization", "Bearer " + accessToken)};
        // Unlike query, the argument here is the whole resource path, and send still adds a
        // leading slash when the path lacks one.
        return send("GET", query, headers, null, null, null, requestLog);
    }
}
