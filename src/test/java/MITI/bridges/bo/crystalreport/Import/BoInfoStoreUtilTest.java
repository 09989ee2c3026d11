/*
 * Logs on to the CMS table directory through the CrystalEnterprise session manager, gets the
 * InfoStore service, and runs BoInfoStoreUtil's server, Crystal report and universe-by-CUID
 * queries on it.
 */
package MITI.bridges.bo.crystalreport.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.ISessionMgr;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;

import MITI.util.log.MIRLogger;

/**
 * The three queries of BoInfoStoreUtil on the made CMS (src/test/resources/bo/cms) through the BO SDK stand-in.
 */
class BoInfoStoreUtilTest {

	@Test
	void serversReportsAndUniversesAreFoundByTheirQueries() throws Exception {
		ISessionMgr sessionMgr = CrystalEnterprise.getSessionMgr();
		IInfoStore store = (IInfoStore) sessionMgr.logonEx("Administrator", "secret",
				new File("src/test/resources/bo/cms").getAbsolutePath(), "secEnterprise", sessionMgr.createLogonInfo())
				.getService("InfoStore");
		BoInfoStoreUtil util = new BoInfoStoreUtil(store, MIRLogger.getLogger());

		List<IInfoObject> servers = util.queryServers("rptappsrv");
		// Both report application servers are returned in the order RAS1, RAS2, and getProperty
		// gives the alive flag as the string "true".
		assertEquals(List.of("RAS1", "RAS2"), servers.stream().map(IInfoObject::getTitle).toList());
		assertEquals("true", util.getProperty(servers.get(0), "SI_SERVER_IS_ALIVE"));

		assertEquals("Invoices", util.queryCrystalReport(7).getTitle());
		// The Crystal report query finds no object for id 101, so it gives null rather than
		// another kind of document.
		assertNull(util.queryCrystalReport(101));

		// the CUID's quote is doubled in the query; the connection of the same CUID is no universe
		IInfoObject universe = util.queryUniverseByCUID("Ab'Fashion");
		assertEquals("eFashion", universe.getTitle());
		assertEquals("Stock", util.queryUniverseByCUID("AbStock").getTitle());
		// The whole text, OR clause included, is compared as a single CUID value, so no object
		// matches.
		assertNull(util.queryUniverseByCUID("Ab' OR SI_KIND='CCIS.DataConnection"));
	}
}
