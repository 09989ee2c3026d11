/*
 * Describes the MongoDB import to the launcher: the worker class it runs, by name; the ten options
 * it takes, all registered alike; the MongoDB client artifacts it needs; and its specification,
 * built from a message list and the MongoDB option prefix.
 */
package MITI.bridges.mongodb.java.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.json.database.common.mimb.JsonDatabaseImportBridgeInterfaceCommon;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMongoDB.MBI_MONGODB;
import MITI.util.text.BridgeOptionLiteral;

/**
 * The launcher of the MongoDB import (worker MongoDbImportBridge): host, user, password, authentication
 * database, replica set or connection URL, databases, collections, sample size and Miscellaneous.
 */
public class MongoDbImportBridgeInterface extends JsonDatabaseImportBridgeInterfaceCommon {

	@Override
	protected String getBridgeClassName() {
		// Only a string ties this to the worker class, so renaming or moving MongoDbImportBridge
		// breaks it without a compile error.
		return "MITI.bridges.mongodb.java.MongoDbImportBridge";
	}

	@Override
	protected void addCommonParameters(Parameters parameters) {
		// Each option is added in this array's order, with the same arguments for every one.
		for (BridgeOptionLiteral option : new BridgeOptionLiteral[] { MBI_MONGODB.BP_HOST, MBI_MONGODB.BP_USER,
				MBI_MONGODB.BP_PASSWORD, MBI_MONGODB.BP_AUTH_DB, MBI_MONGODB.BP_REPLICA_SET, MBI_MONGODB.BP_URL,
				MBI_MONGODB.BP_DATABASE, MBI_MONGODB.BP_COLLECTIONS, MBI_MONGODB.BP_SAMPLE_SIZE,
				MBI_MONGODB.BP_MISCELLANEOUS }) {
			parameters.addParameter(option, false, null, Parameter.OpenMode.DEFAULT, false);
		}
	}

	@Override
	protected ArtifactId[] getClientDependencies() {
		// The sync driver, core and bson artifacts each carry the version spelled out separately.
		return new ArtifactId[] { new ArtifactId("org.mongodb", "mongodb-driver-sync", "5.15.0"),
				new ArtifactId("org.mongodb", "mongodb-driver-core", "5.15.0"),
				new ArtifactId("org.mongodb", "bson", "5.15.0") };
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		// getClass() passes the runtime class, so a subclass would pass itself here.
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_MONGODB_IMPORT,
				MBI_MONGODB.prefix(), getClass());
	}
}
