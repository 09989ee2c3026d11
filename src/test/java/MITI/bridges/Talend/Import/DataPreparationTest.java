/*
 * Tests the data preparation import on hand-built JSON. Gson turns a preparation export into
 * BaseAction steps, and each step becomes ActionDescriptors against a PreparationImport built from
 * the dataset's column metadata. A lookup step reads its lookup dataset through the static client
 * on MIRTalendDataPreparationImport, so the lookup tests point that field at an ExportReaderClient
 * over a temp folder and the AfterEach hook clears it again. The last test reads a
 * DumpReaderClient folder that holds one response.json per request path.
 */
package MITI.bridges.Talend.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;

import MITI.bridges.Talend.Import.client.DumpReaderClient;
import MITI.bridges.Talend.Import.client.ExportReaderClient;
import MITI.bridges.Talend.Import.entity.DatasetMetadata;
import MITI.bridges.Talend.Import.entity.IPreparation;
import MITI.bridges.Talend.Import.entity.PreparationExport;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor.ActionType;
import MITI.bridges.Talend.Import.entity.action.BaseAction;
import MITI.bridges.Talend.Import.entity.action.datablending.Lookup;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryTable;

/**
 * Data preparation pieces on made JSON: steps into action descriptors, a lookup into a query table and join
 * through the export folder client, and the dump folder client.
 */
class DataPreparationTest {

	/**
	 * A JSON fragment, not a whole object: callers wrap it in braces with a dataset name to make
	 * DatasetMetadata. The ids 0000 to 0002 are the values the steps' column_id and
	 * selected_column refer to.
	 */
	private static final String COLUMNS = "\"columns\": [{\"id\": \"0000\", \"name\": \"id\", \"type\": \"integer\"},"
			+ " {\"id\": \"0001\", \"name\": \"email\", \"type\": \"string\"}, {\"id\": \"0002\", \"name\": \"firstName\", \"type\": \"string\"}]";

	/**
	 * Preparation p1 on dataset ds1 with four steps. The second step names itself under "name"
	 * rather than "action", and the test still expects "trim" for it. The lookup step joins column
	 * 0000 (id) to column 0000, named code, of dataset ds2.
	 */
	private static final String CUSTOMERS = "{\"id\": \"p1\", \"name\": \"clean\", \"dataSetId\": \"ds1\", \"dataset\": {\"name\": \"customers\", "
			+ COLUMNS + "}, \"actions\": [{\"action\": \"copy\", \"parameters\": {\"column_id\": \"0001\", \"column_name\": \"email\"}},"
			+ " {\"name\": \"trim\", \"parameters\": {\"column_id\": \"0002\", \"column_name\": \"firstName\", \"create_new_column\": true}},"
			+ " {\"action\": \"concat\", \"parameters\": {\"column_id\": \"0001\", \"column_name\": \"email\", \"mode\": \"other_column_mode\","
			+ " \"selected_column\": \"0002\", \"prefix\": \"<\", \"concat_separator\": \"-\", \"suffix\": \">\", \"create_new_column\": true}},"
			+ " {\"action\": \"lookup\", \"parameters\": {\"column_id\": \"0000\", \"column_name\": \"id\", \"lookup_ds_id\": \"ds2\","
			+ " \"lookup_join_on\": \"0000\", \"lookup_join_on_name\": \"code\", \"lookup_selected_cols\": [{\"id\": \"0001\", \"name\": \"country\"}]}}]}";

	/**
	 * Preparation p2 on ds2 with no steps; it only supplies the lookup dataset's columns code and
	 * country.
	 */
	private static final String COUNTRIES = "{\"id\": \"p2\", \"name\": \"countries\", \"dataSetId\": \"ds2\", \"dataset\": {\"name\": \"countries\","
			+ " \"columns\": [{\"id\": \"0000\", \"name\": \"code\", \"type\": \"integer\"}, {\"id\": \"0001\", \"name\": \"country\", \"type\": \"string\"}]}}";

	@TempDir
	File dir;

	@AfterEach
	void resetClient() {
		// The client is static, shared state, so a folder set by one test would otherwise reach
		// the next.
		MIRTalendDataPreparationImport.client = null;
	}

	@Test
	void stepsBecomeActionDescriptors() {
		IPreparation preparation = new Gson().fromJson(CUSTOMERS, PreparationExport.class);
		PreparationImport pi = new PreparationImport(new MIRDiModel(), "clean",
				new Gson().fromJson("{\"name\": \"customers\", " + COLUMNS + "}", DatasetMetadata.class));
		List<BaseAction> steps = preparation.getActions();
		assertEquals(List.of("copy", "trim", "concat", "lookup"), steps.stream().map(BaseAction::getName).collect(Collectors.toList()));

		// A copy becomes a NewColumn named after its source plus "_copy", and its operation is the
		// source column name in double quotes.
		ActionDescriptor copy = steps.get(0).getActionDescriptorList(pi).get(0);
		assertEquals(ActionType.NewColumn, copy.actionType);
		assertEquals("email_copy", copy.tgtColumnName);
		assertEquals("\"email\"", copy.operationParameters);
		ActionDescriptor trim = steps.get(1).getActionDescriptorList(pi).get(0);
		// With create_new_column set, a trim targets the column name plus "_trim" and reads only
		// its own column, 0002.
		assertEquals("firstName_trim", trim.tgtColumnName);
		assertEquals(List.of("0002"), trim.sourceColumnIds);
		ActionDescriptor concat = steps.get(2).getActionDescriptorList(pi).get(0);
		assertEquals(ActionType.NewColumn, concat.actionType);
		// In other_column_mode the new column joins both column names with an underscore, and both
		// ids are sources in order.
		assertEquals("email_firstName", concat.tgtColumnName);
		assertEquals(List.of("0001", "0002"), concat.sourceColumnIds);
		// Traced: prefix '<', then "email", separator '-', "firstName", suffix '>'. Literals take
		// single quotes and columns take double quotes, joined by " + ".
		assertEquals("'<' + \"email\" + '-'+ \"firstName\" + '>'", concat.operationParameters);
	}

	@Test
	void aConcatWithoutTheNewColumnFlagUpdatesItsColumn() {
		PreparationImport pi = new PreparationImport(new MIRDiModel(), "clean",
				new Gson().fromJson("{\"name\": \"customers\", " + COLUMNS + "}", DatasetMetadata.class));
		// Both modes are spliced into the JSON, the first with its selected column. Neither sets
		// create_new_column, so each concat must update its own column. The mode string doubles as
		// the assertion message.
		for (String mode : List.of("\"other_column_mode\", \"selected_column\": \"0002\"", "\"constant_mode\"")) {
			BaseAction concat = new Gson().fromJson("{\"action\": \"concat\", \"parameters\": {\"column_id\": \"0001\","
					+ " \"column_name\": \"email\", \"mode\": " + mode + ", \"prefix\": \"<\", \"suffix\": \">\"}}", BaseAction.class);
			assertEquals(ActionType.UpdateSource, concat.getActionDescriptorList(pi).get(0).actionType, mode);
		}
	}

	@Test
	void aLookupJoinsTheLookupDataset() throws Exception {
		Files.writeString(new File(dir, "clean.json").toPath(), CUSTOMERS);
		// The upper-case extension must still be read, because the lookup below resolves ds2 from
		// this file. The text file has to be skipped for the count of two to hold.
		Files.writeString(new File(dir, "countries.JSON").toPath(), COUNTRIES);
		Files.writeString(new File(dir, "notes.txt").toPath(), "not a preparation");
		ExportReaderClient client = new ExportReaderClient(dir.toPath());
		MIRTalendDataPreparationImport.client = client;
		assertEquals(2, client.getFolderPreparationsIds(client.getFolders().getId()).size());
		IPreparation preparation = client.getPreparationDetails("p1");
		// The PreparationImport uses p1's own dataset, ds1, as the left side the lookup joins
		// onto.
		PreparationImport pi = new PreparationImport(new MIRDiModel(), preparation.getName(), client.getDatasetMetadata(preparation.getDataSetId()));

		// The fourth step's parameters deserialize as a Lookup. Converting it adds the lookup
		// dataset to pi.query's inputs, tagged with Lookup.LOOKUP as its native type, which is how
		// the filter finds it.
		MIRQueryTable table = ((Lookup) preparation.getActions().get(3).parameters).convertToDataset("lookup", pi);
		MIRQueryTable lookup = (MIRQueryTable) pi.query.getInputTransformationDataSets().stream()
				.filter(t -> Lookup.LOOKUP.equals(t.getNativeType())).findFirst().get();
		assertEquals("countries", lookup.getName());
		assertEquals(List.of("code", "country"), lookup.getFeatureByPosition().stream().map(MIRFeature::getName).collect(Collectors.toList()));
		MIRQueryJoin join = (MIRQueryJoin) table.getFeature("JOIN");
		assertEquals("customers", join.getLeftQueryTable().getName());
		assertEquals(lookup, join.getRightQueryTable());
		// The join condition takes the left column from the step's column_name and the right one
		// from lookup_join_on_name, each qualified by its dataset name.
		assertEquals("\"customers\".\"id\" = \"countries\".\"code\"", join.getDestinationOfFeatureMap().getOperation());
		MIRFeature country = table.getFeature("country");
		// The selected lookup column is fed by the lookup dataset's column of the same name, and
		// it becomes the final feature for that native id.
		assertEquals(lookup.getFeature("country"), country.getDestinationOfFeatureMap().getSourceFeatures().first());
		assertEquals(country, pi.getFinalFeatureByNativeId("country"));
		assertEquals(2, country.getPosition());
	}

	@Test
	void aLookupOnAnUnknownColumnAddsItsColumnsWithoutAJoin() throws Exception {
		Files.writeString(new File(dir, "countries.json").toPath(), COUNTRIES);
		MIRTalendDataPreparationImport.client = new ExportReaderClient(dir.toPath());
		PreparationImport pi = new PreparationImport(new MIRDiModel(), "clean",
				new Gson().fromJson("{\"name\": \"customers\", " + COLUMNS + "}", DatasetMetadata.class));
		// Column 0009 is in none of the dataset's columns, and the step gives no column_name.
		BaseAction lookup = new Gson().fromJson("{\"action\": \"lookup\", \"parameters\": {\"column_id\": \"0009\", \"lookup_ds_id\": \"ds2\","
				+ " \"lookup_join_on\": \"0000\", \"lookup_selected_cols\": [{\"id\": \"0001\", \"name\": \"country\"}]}}", BaseAction.class);

		MIRQueryTable table = ((Lookup) lookup.parameters).convertToDataset("lookup", pi);
		// With no matching join column, no JOIN feature is made, but the selected column is still
		// mapped from the lookup dataset.
		assertNull(table.getFeature("JOIN"));
		assertEquals("country", table.getFeature("country").getDestinationOfFeatureMap().getSourceFeatures().first().getName());
	}

	@Test
	void theDumpClientAnswersFromTheFolder() throws Exception {
		// The dump layout: folders, folders/<id>/preparations, datasets/<id>/metadata and
		// preparations/<id>/details, each answered by a response.json.
		write("folders/response.json", "{\"id\": \"f1\", \"name\": \"Home\", \"path\": \"/\"}");
		write("folders/f1/preparations/response.json", "{\"preparations\": [{\"id\": \"p1\", \"name\": \"clean\"}]}");
		write("datasets/ds1/metadata/response.json", "{\"name\": \"customers\", " + COLUMNS + "}");
		write("preparations/p1/details/response.json", CUSTOMERS);
		DumpReaderClient client = new DumpReaderClient(dir.toPath());
		assertEquals("f1", client.getFolders().getId());
		assertEquals("clean", client.getFolderPreparationsIds("f1").get(0).name);
		assertEquals("email", client.getDatasetMetadata("ds1").getColumn("0001").getName());
		assertEquals("ds1", client.getPreparationDetails("p1").getDataSetId());
		// A missing dataset answers null and a missing folder an empty list, while a root that
		// does not exist fails at construction.
		assertNull(client.getDatasetMetadata("ds9"));
		assertTrue(client.getFolderPreparationsIds("f9").isEmpty());
		assertThrows(IllegalArgumentException.class, () -> new DumpReaderClient(new File(dir, "none").toPath()));
	}

	private void write(String path, String text) throws Exception {
		File file = new File(dir, path);
		// Creating the parent folders lets callers pass nested paths in one call.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}
}
