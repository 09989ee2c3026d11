/*
 * Checks that a RemoteMimbDriver talking to an in-process MimbServer gives the same bridge lists
 * and descriptions as a LocalMimbDriver. It also checks that a failing import/export reports its
 * error through the Log. The server starts once on port 0 before all tests and stops after them,
 * and the remote driver is built on the server's URL plus "/mimb". Both drivers get "target" as
 * their folder.
 */
package MITI.sf.client.mimb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.BridgeType;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.SeverityType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.server.stub.MimbServer;

class RemoteMimbDriverTest {

	/**
	 * Shared by all tests, the local driver's answers are the reference that the remote answers
	 * are compared to.
	 */
	private static final MimbDriver local = new LocalMimbDriver("target", null);

	private static MimbServer server;

	private static MimbDriver remote;

	@BeforeAll
	static void start() throws Exception {
		server = MimbServer.start(0, "target");
		remote = new RemoteMimbDriver(server.getUrl() + "/mimb", null);
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void listsAndDescribesTheBridgesAsTheLocalDriver() throws Exception {
		for (DirectionType direction : DirectionType.values()) {
			List<String> bridges = new ArrayList<String>();
			// For each bridge the local driver lists, the local and remote descriptions must match
			// field by field, as flattened by describe.
			for (BridgeType bridge : local.getBridgeList(direction).getBridge()) {
				String id = bridge.getBridgeIdentifier();
				bridges.add(id + " " + bridge.getDisplayName().getBridgeDisplayName());
				assertEquals(describe(local.getBridgeInfo(id, direction)), describe(remote.getBridgeInfo(id, direction)));
			}
			List<String> remoteBridges = new ArrayList<String>();
			for (BridgeType bridge : remote.getBridgeList(direction).getBridge()) {
				remoteBridges.add(bridge.getBridgeIdentifier() + " " + bridge.getDisplayName().getBridgeDisplayName());
			}
			// The lists are compared as ordered id-and-name strings, so the remote order must
			// match the local order as well.
			assertEquals(bridges, remoteBridges);
		}
		// An unknown bridge identifier must raise MimbErrorResponse with code MBCM_E0007.
		assertEquals("MBCM_E0007",
				assertThrows(MimbErrorResponse.class, () -> remote.getBridgeInfo("Nope", DirectionType.IMPORT)).getErrorCode());
	}

	@Test
	void aBridgeErrorComesBackWithItsLog(@TempDir Path dir) throws Exception {
		// The one-element array lets the anonymous Log keep the last log passed to printMimbLog,
		// because an inner class can't assign a local variable.
		LogType[] kept = new LogType[1];
		Log log = new Log() {
			@Override
			public void printMimbLog(LogType logType) {
				kept[0] = logType;
			}
		};
		// none.xml is never created in the temporary folder, so the import must fail and
		// executeImportExport must return false.
		assertFalse(remote.executeImportExport("CaErwin9Xml", null, Map.of("File", dir.resolve("none.xml").toString()),
				"MetaIntegrationXml", null, Map.of("File", dir.resolve("out.xml").toString()),
				ValidationLevelType.BASIC, log, 5));
		// Only the first message of the kept log is checked. It must be an error, carry the import
		// bridge's identifier as its code and name the missing file.
		MessageType message = kept[0].getMessage()[0];
		assertEquals(SeverityType.ERROR, message.getType());
		assertEquals("CaErwin9Xml", message.getCode());
		assertTrue(message.get_value().contains("none.xml"), message.get_value());
	}

	private static List<String> describe(GetBridgeInformationResponse info) {
		// The description comes first, then one pipe-separated line per parameter, so any
		// difference in order, text, mandatory flag or type fails the comparison.
		List<String> lines = new ArrayList<String>(List.of(info.getDescription()));
		for (GetBridgeInformationResponseBridgeParameter p : info.getBridgeParameter()) {
			lines.add(p.getBridgeParameterIdentifier() + "|" + p.getDisplayName() + "|" + p.getDescription() + "|"
					+ p.isMandatory() + "|" + p.getType());
		}
		return lines;
	}
}
