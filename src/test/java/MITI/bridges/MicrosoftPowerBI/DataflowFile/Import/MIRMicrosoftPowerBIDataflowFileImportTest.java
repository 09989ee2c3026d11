/*
 * Runs the dataflow file import on a model.json from the command line, exports to model XML, and
 * checks what comes back. It checks the descriptions, the attribute type names with their SQL data
 * types, and the joins built for relationships. Entity tables are read from the "tables!" package,
 * and relationships from "relationships!".
 */
package MITI.bridges.MicrosoftPowerBI.DataflowFile.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;

/**
 * Imports a made dataflow model.json (two entities, a relationship, one lacking an attribute) from the command
 * line into model XML.
 */
class MIRMicrosoftPowerBIDataflowFileImportTest {

	@TempDir
	File dir;

	@Test
	void theDataflowRunsFromTheCommandLine() throws Exception {
		File out = new File(dir, "out.xml");
		MIRBridgeCommand.main(new String[] { "run", "MicrosoftPowerBIDataflowFile",
				"File=src/test/resources/powerbi/model.json", "--", "MetaIntegrationXml", "File=" + out.getPath() });
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(out);
		assertEquals("Sales Dataflow", model.getName());

		MIRDimension customers = (MIRDimension) model.getDesignPackage("tables!").getNamespaceElement("Customers");
		MIRDimension orders = (MIRDimension) model.getDesignPackage("tables!").getNamespaceElement("Orders");
		assertEquals("All customers", customers.getDescription());
		assertEquals("Full name", customers.getFeature("Name").getDescription());
		// A bare type gets "System.", a prefixed one stays.
		assertEquals("System.Int64", customers.getFeature("CustomerId").getType().getName());
		assertEquals("SQL_BIGINT", customers.getFeature("CustomerId").getType().getDataType());
		assertEquals("System.String", customers.getFeature("Name").getType().getName());
		assertEquals("SQL_WVARCHAR", customers.getFeature("Name").getType().getDataType());
		assertEquals("SQL_DECIMAL", orders.getFeature("Amount").getType().getDataType());

		// A relationship whose attribute is not found leaves its side of the condition empty.
		List<String> conditions = new ArrayList<String>();
		MIRDesignPackage relationships = model.getDesignPackage("relationships!");
		// Every join must be named "Orders Customers", so the two relationships are told apart
		// only by their conditions.
		for (MIRNamespaceElement join : relationships.getNamespaceElements()) {
			assertEquals("Orders Customers", join.getName());
			// A condition is the operation on the feature map of the join's first feature.
			conditions.add(((MIRJoin) join).getFeatureByPosition().get(0).getDestinationOfFeatureMap().getOperation());
		}
		// The list follows the iteration order of getNamespaceElements. The second condition has
		// nothing after "= ".
		assertEquals(List.of("Orders.CustomerId = Customers.CustomerId", "Orders.OrderId = "), conditions);
	}
}
