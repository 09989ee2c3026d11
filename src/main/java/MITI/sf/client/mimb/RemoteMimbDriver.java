package MITI.sf.client.mimb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeListResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponse;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.ValidationLevelType;

/**
 * Asks a driver server over plain HTTP ({@link MimbWire}); the server answers each call by running a
 * {@link LocalMimbDriver}, so file names in the values are the server's. The log of a call reaches the
 * caller's log as it does locally; a server that can't be reached, or answers anything else, is a
 * RemoteException.
 */
public class RemoteMimbDriver extends MimbDriver {

	private final String url;

	private final String token;

	/**
	 * @param url the server's URL, such as http://127.0.0.1:8090/mimb
	 * @param token sent along to the server, or null
	 */
	public RemoteMimbDriver(String url, String token) {
		this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
		this.token = token;
	}

	public GetBridgeSpecsResponse getBridgeSpecs() throws MimbAgentFault, MimbErrorResponse, RemoteException {
		return (GetBridgeSpecsResponse) answer(call("getBridgeSpecs"), null);
	}

	public GetBridgeListResponse getBridgeList(DirectionType direction)
			throws MimbAgentFault, MimbErrorResponse, RemoteException {
		return (GetBridgeListResponse) answer(call("getBridgeList", direction), null);
	}

	public GetBridgeInformationResponse getBridgeInfo(String id, DirectionType direction)
			throws MimbAgentFault, MimbErrorResponse, RemoteException {
		return (GetBridgeInformationResponse) answer(call("getBridgeInformation", id, direction), null);
	}

	public boolean test(String id, DirectionType direction, GetBridgeInformationResponse info,
			Map<String, String> parameters, Log log) throws MimbAgentFault, MimbErrorResponse, RemoteException {
		return (Boolean) answer(call("test", id, direction, copy(parameters)), log);
	}

	public boolean executeImportExport(String importId, GetBridgeInformationResponse importInfo,
			Map<String, String> importParameters, String exportId, GetBridgeInformationResponse exportInfo,
			Map<String, String> exportParameters, ValidationLevelType validation, Log log, int logLevel)
			throws MimbAgentFault, MimbErrorResponse, RemoteException {
		return (Boolean) answer(call("executeImportExport", importId, copy(importParameters), exportId,
				copy(exportParameters), validation, logLevel), log);
	}

	public boolean browse(String id, DirectionType direction, GetBridgeInformationResponse info,
			Map<String, String> parameters, String path, boolean replace, File out, Log log, int logLevel)
			throws IOException {
		Object[] reply = call("browse", id, direction, copy(parameters), path, replace, logLevel);
		try {
			if (!(Boolean) answer(reply, log)) {
				return false;
			}
		} catch (MimbAgentFault | MimbErrorResponse e) {
			throw new RemoteException(e.getMessage(), e);
		}
		Files.write(out.toPath(), (byte[]) reply[2]);
		return true;
	}

	/**
	 * Posts the arguments to the operation's URL and answers the server's reply.
	 */
	private Object[] call(String operation, Object... arguments) throws RemoteException {
		try {
			HttpURLConnection connection = (HttpURLConnection) URI.create(url + "/" + operation).toURL()
					.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (token != null) {
				connection.setRequestProperty(MimbWire.TOKEN_HEADER, token);
			}
			try (OutputStream out = connection.getOutputStream()) {
				MimbWire.write(out, arguments);
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new RemoteException(operation + ": " + connection.getResponseCode() + " "
						+ connection.getResponseMessage());
			}
			try (InputStream in = connection.getInputStream()) {
				return MimbWire.read(in);
			}
		} catch (RemoteException e) {
			throw e;
		} catch (IOException | IllegalArgumentException e) {
			throw new RemoteException(operation + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Hands the reply's log to the log, then answers its result or throws what the server threw.
	 */
	private static Object answer(Object[] reply, Log log) throws MimbAgentFault, MimbErrorResponse, RemoteException {
		if (log != null && reply[1] != null) {
			log.printMimbLog((LogType) reply[1]);
		}
		if (reply[0] instanceof MimbErrorResponse) {
			throw (MimbErrorResponse) reply[0];
		}
		if (reply[0] instanceof MimbAgentFault) {
			throw (MimbAgentFault) reply[0];
		}
		return reply[0];
	}

	/**
	 * @return the values as a map that can be sent (a caller's map may be of any class)
	 */
	private static HashMap<String, String> copy(Map<String, String> values) {
		return new HashMap<String, String>(values);
	}
}
