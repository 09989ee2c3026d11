package MITI.sf.server.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbWire;
import MITI.stub.LoopbackServer;

/**
 * STAND-IN: the driver server that RemoteMimbDriver (and RemoteMimbDriverSample) talk to, which is not
 * rebuilt here. It serves http://127.0.0.1:PORT/mimb/OPERATION on the loopback address only and answers
 * each call by running a LocalMimbDriver on the given home folder, in the encoding of MimbWire; the log
 * of the run goes back with the answer.
 *
 * <pre>
 * java -cp target/classes MITI.sf.server.stub.MimbServer PORT HOME
 * </pre>
 */
public class MimbServer extends LoopbackServer {

	private MimbServer(File home, int port) throws IOException {
		super(home, port);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("Usage: MimbServer PORT HOME");
			System.exit(1);
		}
		MimbServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Serving " + server.getUrl() + "/mimb");
	}

	/**
	 * Starts serving on 127.0.0.1.
	 *
	 * @param port the port, or 0 for a free one (the server's URL tells which)
	 * @param home the home folder of the bridges
	 */
	public static MimbServer start(int port, String home) throws IOException {
		return new MimbServer(new File(home), port);
	}

	@Override
	protected void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!path.startsWith("/mimb/")) {
				answer(exchange, 404, null, "Not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (!exchange.getRequestMethod().equals("POST")) {
				answer(exchange, 405, null, "POST only".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String operation = path.substring("/mimb/".length());
			Object[] arguments = MimbWire.read(exchange.getRequestBody());
			LocalMimbDriver driver = new LocalMimbDriver(data.getPath(),
					exchange.getRequestHeaders().getFirst(MimbWire.TOKEN_HEADER));
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			MimbWire.write(reply, answer(driver, operation, arguments));
			answer(exchange, 200, null, reply.toByteArray());
		} catch (IOException | RuntimeException e) {
			answer(exchange, 400, null, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * @return the result (or what was thrown, without its cause, which need not be sendable), the log of
	 *         the run, and the browse result's bytes
	 * @throws IllegalArgumentException for an unknown operation or arguments of the wrong kind
	 */
	@SuppressWarnings("unchecked")
	private static Object[] answer(LocalMimbDriver driver, String operation, Object[] a) throws IOException {
		KeptLog log = new KeptLog();
		Object result;
		byte[] file = null;
		try {
			switch (operation) {
			case "getBridgeSpecs":
				result = driver.getBridgeSpecs();
				break;
			case "getBridgeList":
				result = driver.getBridgeList((DirectionType) a[0]);
				break;
			case "getBridgeInformation":
				result = driver.getBridgeInfo((String) a[0], (DirectionType) a[1]);
				break;
			case "test":
				result = driver.test((String) a[0], (DirectionType) a[1], null, (Map<String, String>) a[2], log);
				break;
			case "executeImportExport":
				result = driver.executeImportExport((String) a[0], null, (Map<String, String>) a[1], (String) a[2],
						null, (Map<String, String>) a[3], (ValidationLevelType) a[4], log, (Integer) a[5]);
				break;
			case "browse":
				File out = File.createTempFile("browse", ".xml");
				try {
					result = driver.browse((String) a[0], (DirectionType) a[1], null, (Map<String, String>) a[2],
							(String) a[3], (Boolean) a[4], out, log, (Integer) a[5]);
					file = Files.readAllBytes(out.toPath());
				} finally {
					out.delete();
				}
				break;
			default:
				throw new IllegalArgumentException("Unknown operation: " + operation);
			}
		} catch (MimbErrorResponse e) {
			result = new MimbErrorResponse(e.getErrorCode(), e.getMessage(), e.getLog());
		} catch (MimbAgentFault e) {
			result = new MimbAgentFault(e.getFaultString(), null);
		}
		return new Object[] { result, log.kept, file };
	}

	/**
	 * Keeps the log of the call to send it back.
	 */
	private static class KeptLog extends Log {

		private LogType kept;

		@Override
		public void printMimbLog(LogType log) {
			kept = log;
		}
	}
}
