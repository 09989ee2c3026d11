package MITI.bridges.apache.couchdb.rest.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.json.database.common.mimb.JsonDatabaseImportBridgeInterfaceCommon;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRCouchDb.MBI_COUCHDB;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;

/**
 * The launcher of the CouchDB import (worker CouchDbImportBridge): URL, user, password, databases and
 * Miscellaneous.
 */
public class CouchDbImportBridgeInterface extends JsonDatabaseImportBridgeInterfaceCommon {

	@Override
	protected String getBridgeClassName() {
		return "MITI.bridges.apache.couchdb.rest.CouchDbImportBridge";
	}

	@Override
	protected void addCommonParameters(Parameters parameters) {
		parameters.addParameter(MBI_JSONCOM.BP_URL, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JSONCOM.BP_USER, true, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JSONCOM.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_COUCHDB.BP_DATABASE, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_COUCHDB.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
	}

	@Override
	protected ArtifactId[] getClientDependencies() {
		return new ArtifactId[] { new ArtifactId("org.apache.httpcomponents", "httpclient", "4.5.14"),
				new ArtifactId("org.apache.httpcomponents", "httpcore", "4.4.16"),
				new ArtifactId("net.sf.flexjson", "flexjson", "3.3") };
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_COUCHDB_IMPORT,
				MBI_COUCHDB.prefix(), getClass());
	}
}
