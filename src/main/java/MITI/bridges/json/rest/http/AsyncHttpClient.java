package MITI.bridges.json.rest.http;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * An HTTP client that runs its requests on as many threads as it has connections: submit answers at once
 * with the future result. The cookies that the server sets are kept for the next requests.
 */
public class AsyncHttpClient {

	private final CloseableHttpClient client;

	private final ExecutorService executor;

	/**
	 * @param maxConnections the requests run at once
	 * @param cookieSpecs the cookie specification (default, standard, standard-strict, ignoreCookies)
	 * @param sslContext the SSL context of https requests, null for the default one
	 */
	public AsyncHttpClient(int maxConnections, String cookieSpecs, SSLContext sslContext) {
		HttpClientBuilder builder = HttpClientBuilder.create().setMaxConnTotal(maxConnections)
				.setMaxConnPerRoute(maxConnections).setDefaultCookieStore(new BasicCookieStore())
				.setDefaultRequestConfig(RequestConfig.custom().setCookieSpec(cookieSpecs).build());
		if (sslContext != null) {
			builder.setSSLContext(sslContext);
		}
		client = builder.build();
		executor = Executors.newFixedThreadPool(maxConnections, r -> {
			Thread t = new Thread(r, "http");
			t.setDaemon(true);
			return t;
		});
	}

	/** @return the future result of the request */
	public Future<CallResult> submit(HttpUriRequest request) {
		return executor.submit(() -> {
			try (CloseableHttpResponse response = client.execute(request)) {
				String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
				return new CallResult(request, response, body, null);
			} catch (IOException e) {
				return new CallResult(request, null, null, e);
			}
		});
	}

	/** Ends the threads and the connections. */
	public void close() {
		executor.shutdownNow();
		try {
			client.close();
		} catch (IOException e) {
			// closed as far as it can be
		}
	}

	/**
	 * The result of a request: the response with its body, or the exception that stopped it.
	 */
	public static class CallResult {

		private final HttpUriRequest request;

		private final CloseableHttpResponse response;

		private final String body;

		private final Exception exception;

		CallResult(HttpUriRequest request, CloseableHttpResponse response, String body, Exception exception) {
			this.request = request;
			this.response = response;
			this.body = body;
			this.exception = exception;
		}

		/** @return whether no response came */
		public boolean isFailed() {
			return response == null;
		}

		/** @return whether the response's status is a success (2xx) */
		public boolean isPositive() {
			return response != null && response.getStatusLine().getStatusCode() / 100 == 2;
		}

		/** @return the response's status line, or the exception's message */
		public String getDiagnostics() {
			return response != null ? response.getStatusLine().toString() : String.valueOf(exception);
		}

		public Optional<String> getBody() {
			return Optional.ofNullable(body);
		}

		/** @return the response (closed: its status, headers and locale stay), null when none came */
		public CloseableHttpResponse getCloseableHttpResponse() {
			return response;
		}

		public HttpUriRequest getRequest() {
			return request;
		}

		/** @return the response's headers, none when no response came */
		public Header[] getHeaders() {
			return response == null ? new Header[0] : response.getAllHeaders();
		}

		public Exception getException() {
			return exception;
		}
	}
}
