/*
 * Checks the pieces the Azure Data Factory import is built from, each on input the test makes
 * itself, without the command line. ScriptProcessor reads data flow script text into parameters
 * and one object per definition. DatasetConnection turns datasets of the ARM template shared with
 * MIRADFImportBridgeTest into store connections. Gson reads ArmTemplate parameter defaults and
 * dataset location JSON. ContextParameterFinder finds "$name" references, and DesignTreeProcessor
 * builds a runtime model that keeps a parameter with no value. updateStoreConnections gives store
 * connections their source or destination role. No state is shared between the tests.
 */
package MITI.bridges.azuredatafactory.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.bridges.azuredatafactory.Import.dataflow.script.ScriptProcessor;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.AggregateScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.BasicScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.DeriveScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.ExistsScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.FilterScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.GenericScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.JoinScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.LookupScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SelectScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SinkScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SortScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SourceScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SplitScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.UnionScriptObj;
import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;
import MITI.bridges.azuredatafactory.Import.entity.EntityId;
import MITI.bridges.azuredatafactory.Import.entity.arm.ArmTemplate;
import MITI.bridges.azuredatafactory.Import.entity.dataset.location.BasicFileLocation;
import MITI.bridges.azuredatafactory.Import.repository.ArmTemplateRepository;
import MITI.bridges.azuredatafactory.Import.repository.IRepository;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * The rules the import rests on: the data flow script's reading, datasets as store connections, location
 * paths, the "$name" parameters and the roles of store connections.
 */
class ADFRulesTest {

	@Test
	void theScriptGivesItsParametersAndAnObjectPerDefinition() {
		// A parameters block of two entries, the second with braces inside its quoted default,
		// then 13 definitions of the form "inputs kind(arguments) ~> id", one per line.
		String script = String.join("\n", "parameters{", "\tlimit as integer (10),", "\tlabel as string ('a{b}')", "}",
				"source(output(id as integer, name as string, price as decimal(10,2))) ~> src",
				"src, other join(src@id == other@id, joinType:'inner') ~> j",
				"src filter(price > $limit) ~> f", "f split(price > 5, disjoint: false) ~> s@(big, small)",
				"src derive(name = upper(name), total = price * 2) ~> d", "d sort(asc(id, true)) ~> so",
				"src, other exists(src@id == other@id, negate:false) ~> e", "src, other union(byName: true) ~> u",
				"src, other lookup(src@id == other@id) ~> l", "d aggregate(groupBy(name), sum = sum(total)) ~> a",
				"src select(mapColumn(id, label = name)) ~> sel", "src window(over(id), rank = rank()) ~> w",
				"sel sink(mapColumn(key = id)) ~> out");
		// Parameters come out in script order, each value text exactly as written.
		ScriptProcessor.DFSMetadata result = ScriptProcessor.processScript(script);
		assertEquals("limit", result.getParameters().get(0).getName());
		assertEquals("10", result.getParameters().get(0).getValueText());
		// The braces inside the quotes neither end the block nor are dropped, and the quotes are
		// kept.
		assertEquals("'a{b}'", result.getParameters().get(1).getValueText());
		// The expected class of each definition in order; window has no class of its own, so it is
		// read as a GenericScriptObj.
		List<Class<?>> kinds = Arrays.asList(SourceScriptObj.class, JoinScriptObj.class, FilterScriptObj.class, SplitScriptObj.class,
				DeriveScriptObj.class, SortScriptObj.class, ExistsScriptObj.class, UnionScriptObj.class, LookupScriptObj.class,
				AggregateScriptObj.class, SelectScriptObj.class, GenericScriptObj.class, SinkScriptObj.class);
		List<BasicScriptObj> objects = result.getObjects();
		assertEquals(kinds.size(), objects.size());
		for (int i = 0; i < kinds.size(); i++) {
			assertInstanceOf(kinds.get(i), objects.get(i), objects.get(i).getId());
		}
		// The source's output types keep declaration order, and the comma inside "decimal(10,2)"
		// does not split the column list.
		assertEquals(Arrays.asList("id", "name", "price"), List.copyOf(((SourceScriptObj) objects.get(0)).getTypes().keySet()));
		assertEquals("decimal(10,2)", ((SourceScriptObj) objects.get(0)).getTypes().get("price"));
		// The comma-separated names before the kind are the definition's inputs.
		assertEquals(Arrays.asList("src", "other"), objects.get(1).getInputs());
		// A split's id is the name before "@(big, small)", not the names of its branches.
		assertEquals("s", objects.get(3).getId());
		List<String> input = Arrays.asList("id", "name", "price");
		// getColumns maps each output column to its expression, given the names of the input
		// columns.
		Map<String, String> derived = objects.get(4).getColumns(input);
		// Derive keeps the input columns in order, replaces the expression of name and appends the
		// new column total.
		assertEquals(Arrays.asList("id", "name", "price", "total"), List.copyOf(derived.keySet()));
		assertEquals("upper(name)", derived.get("name"));
		// An input column that derive does not touch maps to null, meaning no expression.
		assertNull(derived.get("id"));
		Map<String, String> aggregated = objects.get(9).getColumns(input);
		// Aggregate outputs only its group-by column and then its aggregates, so id and price are
		// dropped.
		assertEquals(Arrays.asList("name", "sum"), List.copyOf(aggregated.keySet()));
		assertEquals("sum(total)", aggregated.get("sum"));
		// Select outputs the mapped columns: id as itself and name under label.
		assertEquals(Map.of("id", "id", "label", "name").keySet(), objects.get(10).getColumns(input).keySet());
		// The window definition passes the input columns on unchanged; its rank column is not
		// added.
		assertEquals(input, List.copyOf(objects.get(11).getColumns(input).keySet()));
		// A sink with a mapColumn outputs only the mapped name, key.
		assertEquals(List.of("key"), List.copyOf(objects.get(12).getColumns(input).keySet()));

		// a definition of a kind not supported, whose first space comes after its "(", is read all the same
		assertEquals(2, ScriptProcessor.processScript("input(output(a as string)) ~> in1\nin1 sink(mapColumn(a)) ~> out").getObjects().size());

		// a definition that can't be read is dropped
		assertEquals(1, ScriptProcessor.processScript("source(output(a as string)) ~> s\ns filter() ~>  ").getObjects().size());

		// without a parameters block no parameter is read, even from "name as type (value)" texts
		assertTrue(ScriptProcessor.processScript("source(output(a as decimal (10,2))) ~> s").getParameters().isEmpty());
	}

	@Test
	void aDatasetIsAFileOrATableConnection() throws Exception {
		// Both datasets below come from the template file that MIRADFImportBridgeTest also
		// imports.
		IRepository repository = new ArmTemplateRepository(new File(MIRADFImportBridgeTest.DATA + "arm_template.json"));
		MIRDiModel model = new MIRDiModel();
		DatasetConnection file = new DatasetConnection(dataset(repository, "OrdersCsv"), model, repository);
		MIRStoreConnection fileConnection = file.createStoreConnection();
		// A file dataset's connection is named by its folder URL followed by the reference
		// "$dataset_fileName", so the file name stays a parameter.
		assertEquals(MIRADFImportBridgeTest.FILE + "$dataset_fileName", fileConnection.getName());
		assertEquals("FILE", fileConnection.getSystemType());
		assertEquals(2, fileConnection.getStoreType());
		assertEquals("AzureBlobFS", fileConnection.getNativeType());

		DatasetConnection table = new DatasetConnection(dataset(repository, "OrdersTable"), model, repository);
		MIRStoreConnection tableConnection = table.createStoreConnection();
		// A table dataset's connection is named SalesDb, with the schema and table given as the
		// operation "sales.orders".
		assertEquals("SalesDb", tableConnection.getName());
		assertEquals("sales.orders", table.getOperation());
		assertEquals("MICROSOFT SQL AZURE", tableConnection.getSystemType());
		assertEquals("AzureSqlDatabase", tableConnection.getNativeType());

		// a dataset without type properties (used with a source query) is the table connection of its service
		DatasetConnection query = new DatasetConnection(dataset(repository, "CustomersQuery"), model, repository);
		// The same connection as OrdersTable, so both datasets share one store.
		assertEquals(tableConnection, query.createStoreConnection());
		assertEquals("", query.getOperation());
	}

	private static BasicEntity dataset(IRepository repository, String name) {
		// Looks a dataset up by its name within factory adf-sales.
		return repository.getEntity(new EntityId("", "adf-sales", BasicEntity.EntityType.DATASETS, name));
	}

	private static String path(String location) {
		// The shared Gson builder reads a location JSON and the path is built for account "acct";
		// each location type gives a different host in the result.
		return GsonAdapterBuilder.getGsonBuilder().create().fromJson(location, BasicFileLocation.class).getLocationPath(null, "acct");
	}

	@Test
	void templateParametersOfAnyDefaultAreRead() {
		// Parameters whose defaults are a string, an array, an object and null.
		ArmTemplate template = GsonAdapterBuilder.getGsonBuilder().create().fromJson("{\"parameters\": {\"factoryName\": {\"defaultValue\": \"f\"},"
				+ " \"tags\": {\"type\": \"array\", \"defaultValue\": [\"a\", \"b\"]}, \"settings\": {\"type\": \"object\", \"defaultValue\": {\"x\": 1}},"
				+ " \"none\": {\"type\": \"string\", \"defaultValue\": null}}, \"resources\": []}", ArmTemplate.class);
		// factoryName is filled from the default of the parameter of that name.
		assertEquals("f", template.factoryName);
		// Array and object defaults come back as compact JSON text.
		assertEquals("[\"a\",\"b\"]", template.getParameterValue("tags"));
		assertEquals("{\"x\":1}", template.getParameterValue("settings"));
		// A null default gives "".
		assertEquals("", template.getParameterValue("none"));
	}

	@Test
	void locationsGiveTheFilePath() {
		// Host, then "@" and the account, then bucket, folder and file.
		assertEquals("http://s3.amazonaws.com@acct/b/in/a.csv",
				path("{\"type\":\"AmazonS3Location\",\"bucketName\":\"b\",\"folderPath\":\"in\",\"fileName\":\"a.csv\"}"));
		assertEquals("https://storage.googleapis.com@acct/b/in/a.csv",
				path("{\"type\":\"GoogleCloudStorageLocation\",\"bucketName\":\"b\",\"folderPath\":\"in\",\"fileName\":\"a.csv\"}"));
		String in = path("{\"type\":\"FileServerLocation\",\"folderPath\":\"in\",\"fileName\":\"a.csv\"}");
		assertEquals("https://fileserver@acct/in/a.csv", in);
		// The folder is part of the path, so file server locations with different folders do not
		// collide.
		assertNotEquals(in, path("{\"type\":\"FileServerLocation\",\"folderPath\":\"out\",\"fileName\":\"a.csv\"}"));
		// Without a file name the path ends with the folder and a "/".
		assertEquals("service://acct/in/", path("{\"type\":\"SftpLocation\",\"folderPath\":\"in\"}"));
	}

	@Test
	void theContextFinderFindsDollarNames() {
		ADFDesignProcessor.ContextParameterFinder finder = new ADFDesignProcessor.ContextParameterFinder();
		// The finder searches from the given start offset and, on a match, sets start and end
		// around the reference.
		MIRParameterFinder.Positions positions = new MIRParameterFinder.Positions(0);
		String text = "in/$inputFile.csv and $dataset_name";
		assertEquals("inputFile", finder.findParameter(text, positions));
		// The match covers the "$" and stops before ".", so ".csv" is not part of the name.
		assertEquals("$inputFile", text.substring(positions.start, positions.end));
		// The next search starts where the previous match ended.
		positions = new MIRParameterFinder.Positions(positions.end);
		assertEquals("dataset_name", finder.findParameter(text, positions));
		// No reference is left after dataset_name, so the result is null.
		assertNull(finder.findParameter(text, new MIRParameterFinder.Positions(positions.end)));
		// A "$" not followed by a name is not a reference.
		assertNull(finder.findParameter("cost in $ only", new MIRParameterFinder.Positions(0)));
	}

	@Test
	void aParameterWithoutAValueStaysInTheRun(@TempDir File dir) throws Exception {
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		MIRDiDesignContent load = new MIRDiDesignContent();
		load.setName("LoadOrders");
		// Only executable design contents get a runtime content from DesignTreeProcessor.
		load.setExecutable(true);
		directory.addFolderContent(load);
		MIRDiModel model = new MIRDiModel();
		load.addModel(model);
		// A parameter definition with no value, so the reference below cannot be resolved.
		MIRParameterDefinition inputFile = new MIRParameterDefinition();
		inputFile.setName("inputFile");
		model.addParameterDefinition(inputFile);
		MIRReaderTransformation reader = new MIRReaderTransformation();
		reader.setName("OrdersCsv");
		reader.setConnectionName("in/$inputFile");
		model.addTransformation(reader);
		MIRMixManager mixManager = new MIRMixManager(new File(dir, "main.xml"));
		// The design is saved through the mix manager that DesignTreeProcessor is given.
		mixManager.saveModel(load);

		// The ADF finder is what recognizes "$inputFile" in the connection name.
		new DesignTreeProcessor(null, null, mixManager, new ArrayList<MIRParameterFinder>(List.of(new ADFDesignProcessor.ContextParameterFinder())),
				0, directory, null, null).execute();
		// The runtime content has the design's name.
		MIRDiModel run = (MIRDiModel) load.getDiRuntimeContent("LoadOrders").getModel();
		// An unresolved reference is kept literally rather than replaced with an empty value.
		assertEquals("in/$inputFile", run.getTransformation("OrdersCsv").getConnectionName());
	}

	@Test
	void aConnectionTakesTheRoleItsDataSetsPlay() throws Exception {
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		MIRDiDesignContent content = new MIRDiDesignContent();
		directory.addFolderContent(content);
		MIRDiModel model = new MIRDiModel();
		content.addModel(model);
		// Dataset "in" belongs to a FILE connection and "out" to a SQL connection.
		MIRConnectionDataSet read = dataSet(model, "in", "FILE");
		MIRConnectionDataSet written = dataSet(model, "out", "SQL");
		// The map reads "in" and writes "out"; its sides decide each connection's role.
		MIRClassifierMap map = new MIRClassifierMap();
		map.addSourceClassifier(read);
		map.addDestinationClassifier(written);
		// A shared store named like the source connection, so the update can find and describe it.
		MIRStoreContent store = new MIRStoreContent();
		store.setName("in");
		directory.addConnectionStoreContent(store);
		store.addModel(new MIRStoreModel());

		// Source and destination connections are set from the sides of the classifier maps that
		// use their datasets.
		ADFDesignProcessor.updateStoreConnections(model);
		assertEquals("in", model.getSourceStoreConnections().first().getName());
		assertEquals("out", model.getDestinationStoreConnections().first().getName());
		// The read dataset takes its connection's system type as its native type.
		assertEquals("FILE", read.getNativeType());
		// The store of the same name takes the connection's native type.
		assertEquals("NT in", store.getModel().getNativeType());
	}

	/**
	 * Builds a connection, package and dataset chain, all three with the given name and native
	 * type "NT " plus that name.
	 */
	private static MIRConnectionDataSet dataSet(MIRDiModel model, String name, String systemType) {
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName(name);
		connection.setSystemType(systemType);
		connection.setNativeType("NT " + name);
		model.addStoreConnection(connection);
		MIRConnectionPackage pkg = new MIRConnectionPackage();
		pkg.setName(name);
		connection.addConnectionPackage(pkg);
		MIRConnectionDataSet dataSet = new MIRConnectionDataSet();
		dataSet.setName(name);
		pkg.addClassifier(dataSet);
		return dataSet;
	}
}
