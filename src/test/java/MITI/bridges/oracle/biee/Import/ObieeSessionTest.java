/*
 * Starts a Presentation Services server on a free port serving the obiee test resources, writes
 * Axis2's default configuration into a temp home folder and builds a MIRSetup over it. The tests
 * then log sessions in and out and call the catalog, metadata and security services. Server, URL
 * and setup are static and shared by all tests, and each session logs in before use. Each test
 * that logs in a session logs it out again.
 */
package MITI.bridges.oracle.biee.Import;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.Arrays;

import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.oracle.biee.stub.PresentationServicesServer;
import oracle.bi.soa.proxy.MetadataServiceStub;
import oracle.bi.soa.proxy.Privilege;
import oracle.bi.soa.proxy.SASubjectArea;
import oracle.bi.soa.proxy.SecurityServiceStub;
import oracle.bi11.soa.proxy.ItemInfo;

/**
 * ObieeSession and the web-service clients against the stand-in Presentation Services server, whose data
 * is src/test/resources/obiee.
 */
class ObieeSessionTest {

	/**
	 * Static so BeforeAll can write into it before any test runs; it lives for the whole class.
	 */
	@TempDir
	static Path home;

	private static PresentationServicesServer server;

	private static String url;

	private static MIRSetup setup;

	@BeforeAll
	static void start() throws Exception {
		server = PresentationServicesServer.start(0, new File("src/test/resources/obiee"));
		url = server.getUrl() + "/analytics/saw.dll";
		// The copied configuration is read later from axis2/axis2.xml under the setup's java
		// directory.
		Path axisXml = home.resolve("java/axis2/axis2.xml");
		Files.createDirectories(axisXml.getParent());
		try (InputStream in = ConfigurationContext.class.getResourceAsStream("/org/apache/axis2/deployment/axis2_default.xml")) {
			Files.copy(in, axisXml);
		}
		setup = new MIRSetup(home.toFile());
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	@Test
	void logsOnReadsCatalogItemsAndLogsOff() {
		ObieeSession session = new ObieeSession(url, "weblogic", "Secret1", setup);
		assertTrue(session.login());
		// serverName is filled in by the login.
		assertEquals("127.0.0.1", session.serverName);
		ItemInfo info = session.getItemInfo("/shared/Sales", false);
		assertEquals("/shared/Sales", info.getPath());
		assertEquals("Folder", info.getType());
		assertEquals("Object", session.getItemInfo("/shared/Sales/Revenue", true).getType());
		// An unknown path gives null rather than an exception.
		assertNull(session.getItemInfo("/shared/Nope", false));
		String sessionID = session.sessionID;
		session.logout();
		// Logging out drops the web catalog client.
		assertNull(session.webCatalogService);
		// the logged-off session is closed on the server: calls naming it fail
		ObieeSession other = new ObieeSession(url, "weblogic", "Secret1", setup);
		assertTrue(other.login());
		String otherID = other.sessionID;
		// Borrows the closed session's id into a live session to show the server rejects it, then
		// restores its own id so logout closes the right session.
		other.sessionID = sessionID;
		assertNull(other.getItemInfo("/shared/Sales", false));
		other.sessionID = otherID;
		other.logout();
	}

	@Test
	void aWrongPasswordFailsTheLogin() {
		ObieeSession session = new ObieeSession(url, "weblogic", "wrong", setup);
		assertFalse(session.login());
		// A failed login leaves no session id.
		assertNull(session.sessionID);
	}

	@Test
	void generatedClientsReadSubjectAreasTablesAndPrivileges() throws Exception {
		ObieeSession session = new ObieeSession(url, "analyst", "Reports2", setup);
		assertTrue(session.login());
		File axisXml = new File(setup.getJavaDirectory(), "axis2/axis2.xml");
		// Builds an Axis2 context from the same file so the generated stubs can run with the
		// session id from the login.
		ConfigurationContext context = ConfigurationContextFactory.createConfigurationContextFromFileSystem(
				axisXml.getParent(), axisXml.getPath());
		// The SoapImpl query parameter selects the service on the same endpoint.
		MetadataServiceStub metadata = new MetadataServiceStub(context, url + "?SoapImpl=metadataService");
		assertArrayEquals(new String[] { "Inventory", "Sample Sales" },
				Arrays.stream(metadata.getSubjectAreas(session.sessionID)).map(SASubjectArea::getName).toArray());
		// An unknown table surfaces as a RemoteException.
		assertThrows(RemoteException.class,
				() -> metadata.describeTable("Sample Sales", "Nope", null, session.sessionID));
		SecurityServiceStub security = new SecurityServiceStub(context, url + "?SoapImpl=securityService");
		assertArrayEquals(new String[] { "Access Answers", "Manage Catalog", "Schedule Agents" },
				Arrays.stream(security.getGlobalPrivileges(session.sessionID)).map(Privilege::getName).toArray());
		session.logout();
	}
}
