/*
 * Tests the Analytic document import against the CMS table directory, both through the
 * MIRBridgeCommand command line and by calling MIRBoAnalyticImport.run directly with
 * BridgeOptions. The first test saves a universe model under a temp folder, so the report's query
 * columns can be linked back to its dimension attributes and measures. The third test saves a
 * model of another kind under the same name, and the import still returns the whole report. The
 * run helper swaps the global MIRLogger for a BufferedLogger during the call and copies its events
 * out afterwards, so failure codes can be checked after run throws.
 */
package MITI.bridges.bo.analytic.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.server.services.common.LogEvent;
import MITI.util.log.BufferedLogger;
import MITI.util.log.MIRLogger;

/**
 * Imports the Analytic documents of the made CMS (src/test/resources/bo/cms) through the BO SDK stand-in.
 */
class MIRBoAnalyticImportTest {

	/**
	 * Path of the CMS table directory, given as the repository name in every run of this class.
	 */
	static final String CMS = new File("src/test/resources/bo/cms").getAbsolutePath();

	/**
	 * JUnit gives each test a fresh temporary directory here; universe files and export output go
	 * under it.
	 */
	@TempDir
	File dir;

	@Test
	void theDocumentRunsFromTheCommandLine() throws Exception {
		File universes = new File(dir, "universes");
		universes.mkdir();
		// The eFashion universe is saved as eFashion.xml in the folder passed as __Universes, and
		// the source checks below expect the dimension names "Time period" and "Measures" from
		// this model.
		MIRStoreModel universe = new MIRStoreModel();
		universe.setName("eFashion");
		MIRDesignPackage classes = new MIRDesignPackage();
		universe.addDesignPackage(classes);
		MIRDataPackage data = new MIRDataPackage();
		universe.addDataPackage(data);
		dimension(classes, data, "Time period").addFeature(named(new MIRDimensionAttribute(), "Year"));
		dimension(classes, data, "Measures").addFeature(named(new MIRMeasure(), "Sales revenue"));
		MIRMixManager.save(universe, new File(universes, "eFashion.xml"));

		File out = new File(dir, "out.xml");
		// Options before "--" go to the BoAnalytic import, which reads document 101; the options
		// after it go to the MetaIntegrationXml export, which writes the result to out.xml.
		MIRBridgeCommand.main(new String[] { "run", "BoAnalytic", "System=" + CMS, "User name=Administrator",
				"Password=secret", "Java API path=" + dir, "Analytic Document ID=101", "__Universes=" + universes, "--",
				"MetaIntegrationXml", "File=" + out });

		// The export reloads as a store model named after the report; its Report package holds a
		// Query data set with one feature per report column.
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(out);
		assertEquals("Revenue by year", model.getName());
		MIRDataSet query = (MIRDataSet) model.getDesignPackage("Report").getNamespaceElement("Query");
		MIRFeature yearColumn = query.getFeature("Year");
		assertEquals("Dimension", yearColumn.getNativeType());
		assertEquals("Character", yearColumn.getType().getNativeDataType());
		assertEquals("SQL_VARCHAR", yearColumn.getType().getDataType());
		assertEquals("Measure", query.getFeature("Sales revenue").getNativeType());
		assertEquals(1, ((MIRDataAttribute) query.getFeature("Sales revenue")).getUsage());
		assertEquals("SQL_DOUBLE", query.getFeature("Sales revenue").getType().getDataType());
		assertEquals("SQL_BOOLEAN", query.getFeature("Condition").getType().getDataType());

		// Each query column is the destination of a feature map whose first source is the matching
		// universe feature, so its classifier is the universe dimension.
		MIRFeature source = yearColumn.getDestinationOfFeatureMap().getSourceFeatures().first();
		assertTrue(source instanceof MIRDimensionAttribute);
		assertEquals("Time period", source.getClassifier().getName());
		MIRFeature measure = query.getFeature("Sales revenue").getDestinationOfFeatureMap().getSourceFeatures().first();
		assertTrue(measure instanceof MIRMeasure);
		assertEquals("Measures", measure.getClassifier().getName());
		// The universe also shows up as a store connection of the report model, under the same
		// name.
		assertEquals("eFashion", model.getStoreConnection("eFashion").getName());
	}

	@Test
	void aWrongPasswordOrADocumentOnNoUniverseGivesTheImportError() throws Exception {
		// Both failures raise the same ERR_IMPORT_ERROR message, so only the log tells them apart:
		// a wrong password is logged as ERR_LOGIN_FAILED, and document 103 is refused because it
		// is built on a "Cube view" rather than a universe.
		List<String> log = new ArrayList<String>();
		MIRException e = assertThrows(MIRException.class, () -> run("wrong", "101", log));
		assertEquals(MBCM.ERR_IMPORT_ERROR.getMessage(), e.getMessage());
		// the import hands the message no argument
		assertFalse(e.getMessage().contains("{0}"), e.getMessage());
		// The run helper adds each event twice, once as the bare code and once as "code text", so
		// contains on the bare id matches here.
		assertTrue(log.contains(MBI_BOANLTC.ERR_LOGIN_FAILED.getId()), log.toString());

		log.clear();
		e = assertThrows(MIRException.class, () -> run("secret", "103", log));
		assertEquals(MBCM.ERR_IMPORT_ERROR.getMessage(), e.getMessage());
		// Here the "code text" entry is matched: the EXCEPTION code followed by the formatted
		// not-based-on-universe message.
		assertTrue(log.contains(MBI_BOANLTC.EXCEPTION.getId() + " "
				+ MBI_BOANLTC.ERR_NOT_BASED_ON_UNIVERSE.getMessage("Cube view")), log.toString());
	}

	@Test
	void aUniverseFileOfAnotherModelKindIsNotFoundAndTheWholeReportIsImported() throws Exception {
		File universes = new File(dir, "universes");
		universes.mkdir();
		// The file has the expected universe name but holds a MIRDiModel, so the universe lookup
		// does not accept it.
		MIRDiModel other = new MIRDiModel();
		other.setName("eFashion");
		MIRMixManager.save(other, new File(universes, "eFashion.xml"));
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_BOANLTC.BP_REPOSITORY_NAME, CMS);
		options.addOption(MBI_BOANLTC.BP_REPOSITORY_USER_NAME, "Administrator");
		options.addOption(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, "secret");
		options.addOption(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, "101");
		options.addOption(MBI_BOANLTC.BP_UNIVERSE_DIRECTORY, universes.getPath());

		MIRStoreModel model = new MIRBoAnalyticImport().run(options);
		MIRDataSet query = (MIRDataSet) model.getDesignPackage("Report").getNamespaceElement("Query");
		// Columns keep the report order 0, 1, 2, the same three features that the command-line
		// test finds with universe links.
		assertEquals(0, query.getFeature("Year").getPosition());
		assertEquals(1, query.getFeature("Sales revenue").getPosition());
		assertEquals(2, query.getFeature("Condition").getPosition());
	}

	/**
	 * Registers the dimension in both the design package and, as an imported element, the data
	 * package, then returns it so the caller can add a feature in the same expression.
	 */
	private static MIRDimension dimension(MIRDesignPackage classes, MIRDataPackage data, String name) {
		MIRDimension dimension = new MIRDimension();
		dimension.setName(name);
		classes.addNamespaceElement(dimension);
		data.addImportedNamespaceElement(dimension);
		return dimension;
	}

	/**
	 * Returns the same feature object so it can be named and passed to addFeature in one
	 * expression.
	 */
	private static MIRFeature named(MIRFeature feature, String name) {
		feature.setName(name);
		return feature;
	}

	/**
	 * No universe directory option is set, so these runs only reach login and document loading.
	 */
	private static void run(String password, String id, List<String> log) throws MIRException {
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_BOANLTC.BP_REPOSITORY_NAME, CMS);
		options.addOption(MBI_BOANLTC.BP_REPOSITORY_USER_NAME, "Administrator");
		options.addOption(MBI_BOANLTC.BP_REPOSITORY_USER_PASSWORD, password);
		options.addOption(MBI_BOANLTC.BP_ANALYTIC_DOCUMENT_ID, id);
		BufferedLogger logger = new BufferedLogger();
		// The previous logger is kept so the global logger is restored even when run throws.
		MIRLogger previous = MIRLogger.getLogger();
		MIRLogger.setLogger(logger);
		try {
			new MIRBoAnalyticImport().run(options);
		} finally {
			MIRLogger.setLogger(previous);
			// Events are copied in the finally block because assertThrows in the caller expects
			// run to throw, and the log must be filled anyway.
			for (LogEvent event : logger.getEvents()) {
				log.add(event.getCode());
				log.add(event.getCode() + " " + event.getText());
			}
		}
	}
}
