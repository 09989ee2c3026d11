/*
 * Keeps a fixed, ordered table of model bridges, each holding an id, an import/export flag, a
 * launcher class and a message literal whose text is its specification. Callers list one direction
 * with getBridges, or look up one bridge by id and direction with getBridge, then call newLauncher
 * on it to get a fresh launcher instance by reflection. The display name is read from the first
 * line of the specification text. The only shared state is the static table, which is built once
 * at class initialization, so methods can be called in any order.
 */
package MITI.bridges.mimb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import MITI.MIRException;
import MITI.bridges.Denodo.Import.MIRDenodoImportInterface;
import MITI.bridges.Informatica.DeveloperRepository.Import.InformaticaDeveloperRepositoryInterface;
import MITI.bridges.Informatica.PowerCenter.Export.MIRInformaticaPowerCenterExportInterface;
import MITI.bridges.Informatica.PowerCenter.Import.MIRInformaticaPowerCenterImportInterface;
import MITI.bridges.MetaIntegrationProfilingXml.Export.MIRMetaIntegrationProfilingXmlExportInterface;
import MITI.bridges.MetaIntegrationXml.Export.MIRMetaIntegrationXmlExportInterface;
import MITI.bridges.MicrosoftPowerBI.Azure.Import.MIRMicrosoftPowerBIImportInterface;
import MITI.bridges.MicrosoftPowerBI.DataflowFile.Import.MIRMicrosoftPowerBIDataflowFileImportInterface;
import MITI.bridges.MicrosoftSqlServerAs.Import.MicrosoftSqlServerAsImportInterface;
import MITI.bridges.SalesForce.Objects.MIRSalesForceObjectsImportInterface;
import MITI.bridges.Tableau.Export.MIRTableauExportInterface;
import MITI.bridges.Tableau.Import.extract.MIRTableauExtractImportInterface;
import MITI.bridges.Tableau.Import.server.MIRTableauServerImportInterface;
import MITI.bridges.Talend.Export.MIRTalendExportInterface;
import MITI.bridges.W3cWsdl.Import.MIRW3cWsdlImportInterface;
import MITI.bridges.azuredatafactory.Import.MIRAzureDataFactoryImportInterface;
import MITI.bridges.bo.analytic.Import.MIRBoAnalyticImportInterface;
import MITI.bridges.bo.repository.Import.MIRBoRepositoryImportInterface;
import MITI.bridges.ca.erwin9xml.Import.MIRCaErwin9XmlImportInterface;
import MITI.bridges.ibm.openIgc.Export.MIRIbmOpenIgcExportInterface;
import MITI.bridges.qliksense.Import.MIRQlikSenseImportInterface;
import MITI.bridges.qliksensecloud.Import.MIRQlikSenseCloudImportInterface;
import MITI.bridges.sap.bw.Import.jco.MIRSapBwJcoImportInterface;
import MITI.bridges.hive.Import.service.HiveImportBridgeInterface;
import MITI.bridges.impala.Import.service.ImpalaImportBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.jdbc4.Import.database.athena.mimb.AthenaImportBridgeInterface;
import MITI.bridges.jdbc4.Import.database.bigquery.mimb.BigQueryImportBridgeInterface;
import MITI.bridges.jdbc4.Import.database.greenplum.mimb.GreenplumImportBridgeInterface;
import MITI.bridges.jdbc4.Import.database.postgresql.mimb.PgImportBridgeInterface;
import MITI.bridges.jdbc4.Import.database.snowflake.mimb.JdbcSnowflakeImportBridgeInterface;
import MITI.bridges.jdbc4.Import.database.sqlserver.mimb.SqlServerImportBridgeInterface;
import MITI.bridges.jdbc4.Import.database.teradata.mimb.TeradataImportBridgeInterface;
import MITI.bridges.jdbc4.Import.database.redshift.mimb.RedShiftImportBridgeInterface;
import MITI.bridges.microsoft.AzureDataCatalog.Export.MicrosoftAzureDataCatalogExportInterface;
import MITI.bridges.spark.Import.MIRSparkServerImportInterface;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.MessageLiteral;

/**
 * The registry of the bridges: for each its id, direction, launcher and specification.
 */
public class MIRModelBridges {

	/**
	 * One registered bridge.
	 */
	public static class ModelBridge {

		/**
		 * Registry key; it is unique only together with the direction, since the same id may
		 * appear once as import and once as export.
		 */
		private final String id;

		/**
		 * True for an export bridge, false for an import bridge; getBridges and getBridge filter
		 * on this flag.
		 */
		private final boolean export;

		/**
		 * Launcher class instantiated by newLauncher; it needs a no-argument constructor that
		 * reflection can call.
		 */
		private final Class<? extends BridgeInterface> launcher;

		/**
		 * Localized text whose first line is the display name and which buildSpecification turns
		 * into a BridgeSpecification.
		 */
		private final MessageLiteral specification;

		/**
		 * Package-private, so entries are created only in this package, in practice by the static
		 * table below.
		 */
		ModelBridge(String id, boolean export, Class<? extends BridgeInterface> launcher,
				MessageLiteral specification) {
			this.id = id;
			this.export = export;
			this.launcher = launcher;
			this.specification = specification;
		}

		public String getId() {
			return id;
		}

		public boolean isExport() {
			return export;
		}

		/**
		 * @return the display name: the first line of the specification
		 */
		public String getName() {
			// The limit of 2 stops splitting after the first newline, so only the name line is
			// separated; for example "Apache Hive\nImports metadata" gives "Apache Hive", text
			// with no newline is returned whole, and empty text gives an empty name.
			return specification.getText().split("\n", 2)[0];
		}

		/**
		 * Each call builds a new instance, so launchers are not shared between runs.
		 */
		public BridgeInterface newLauncher() throws MIRException {
			try {
				// Fails with a ReflectiveOperationException when the class has no no-argument
				// constructor, the constructor is not accessible, the class is abstract, or the
				// constructor itself throws (wrapped as InvocationTargetException); all of these
				// reach the catch below.
				return launcher.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				// Reports the launcher class name and keeps the reflective exception as the cause,
				// so the underlying reason stays visible to the caller.
				throw new MIRException(MBCM.ERR_BRIDGE_CLASS_NOT_FOUND.getMessage(launcher.getName(), e), e);
			}
		}
	}

	/**
	 * Order here is the order getBridges returns and the order getBridge searches.
	 * InformaticaPowerCenter is registered twice, once per direction, which works because every
	 * lookup first filters by direction. Arrays.asList gives a fixed-size list, so entries cannot
	 * be added at run time.
	 */
	private static final List<ModelBridge> BRIDGES = Arrays.asList(
			new ModelBridge("ApacheHive", false, HiveImportBridgeInterface.class, MBLST.BRIDGE_SPEC_APACHEHIVE_IMPORT),
			new ModelBridge("ClouderaImpala", false, ImpalaImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT),
			new ModelBridge("Denodo", false, MIRDenodoImportInterface.class, MBLST.BRIDGE_SPEC_DENODO_IMPORT),
			new ModelBridge("BoAnalytic", false, MIRBoAnalyticImportInterface.class, MBLST.BRIDGE_SPEC_BOANALYTIC_IMPORT),
			new ModelBridge("BoRepository", false, MIRBoRepositoryImportInterface.class,
					MBLST.BRIDGE_SPEC_BOREPOSITORY11_IMPORT),
			new ModelBridge("CaErwin9Xml", false, MIRCaErwin9XmlImportInterface.class,
					MBLST.BRIDGE_SPEC_CAERWIN9XML_IMPORT),
			new ModelBridge("InformaticaDeveloperRepository", false, InformaticaDeveloperRepositoryInterface.class,
					MBLST.BRIDGE_SPEC_INFORMATICADEVELOPERIMPORT_INFORMATICABIGDATAMANAGEMENT),
			new ModelBridge("GoogleBigQuery", false, BigQueryImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT),
			new ModelBridge("JdbcAmazonAthena", false, AthenaImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JDBCAMAZONATHENA_IMPORT),
			new ModelBridge("JdbcGreenplum", false, GreenplumImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JDBCGREENPLUM_IMPORT),
			new ModelBridge("JdbcMicrosoftSqlServer", false, SqlServerImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT),
			new ModelBridge("JdbcPostgreSql", false, PgImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JDBCPOSTGRESQL_IMPORT),
			new ModelBridge("JdbcRedShift", false, RedShiftImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JDBCREDSHIFT_IMPORT),
			new ModelBridge("JdbcSnowflake", false, JdbcSnowflakeImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT),
			new ModelBridge("JdbcTeradata", false, TeradataImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JDBCTERADATA_IMPORT),
			new ModelBridge("InformaticaPowerCenter", false, MIRInformaticaPowerCenterImportInterface.class,
					MBLST.BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT),
			new ModelBridge("MicrosoftSqlServerAs", false, MicrosoftSqlServerAsImportInterface.class,
					MBLST.BRIDGE_SPEC_MICROSOFTSQLSERVERAS_IMPORT),
			new ModelBridge("MicrosoftAzurePowerBI", false, MIRMicrosoftPowerBIImportInterface.class,
					MBLST.BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT),
			new ModelBridge("MicrosoftPowerBIDataflowFile", false, MIRMicrosoftPowerBIDataflowFileImportInterface.class,
					MBLST.BRIDGE_SPEC_MICROSOFTPOWERBIDATAFLOWFILE_IMPORT),
			new ModelBridge("MicrosoftAzureDataFactory", false, MIRAzureDataFactoryImportInterface.class,
					MBLST.BRIDGE_SPEC_MICROSOFTAZUREDATAFACTORY_IMPORT),
			new ModelBridge("W3cWsdl", false, MIRW3cWsdlImportInterface.class, MBLST.BRIDGE_SPEC_W3CWSDL_IMPORT),
			new ModelBridge("DatabricksNotebooks", false, MIRSparkServerImportInterface.class,
					MBLST.BRIDGE_SPEC_DATABRICKSNOTEBOOKS_IMPORT),
			new ModelBridge("SalesForceObjects", false, MIRSalesForceObjectsImportInterface.class,
					MBLST.BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT),
			new ModelBridge("AmazonS3", false, MITI.bridges.s3.Import.ImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_AMAZONS3_IMPORT),
			new ModelBridge("TableauServer", false, MIRTableauServerImportInterface.class,
					MBLST.BRIDGE_SPEC_TABLEAUSERVER_IMPORT),
			new ModelBridge("TableauExtract", false, MIRTableauExtractImportInterface.class,
					MBLST.BRIDGE_SPEC_TABLEAUEXTRACT_IMPORT),
			new ModelBridge("Json", false, MITI.bridges.json.Import.mimb.ImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_JSON_IMPORT),
			new ModelBridge("CouchDb", false, MITI.bridges.apache.couchdb.rest.mimb.CouchDbImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_COUCHDB_IMPORT),
			new ModelBridge("MongoDb", false, MITI.bridges.mongodb.java.mimb.MongoDbImportBridgeInterface.class,
					MBLST.BRIDGE_SPEC_MONGODB_IMPORT),
			new ModelBridge("SapBw", false, MIRSapBwJcoImportInterface.class, MBLST.BRIDGE_SPEC_SAPBW_IMPORT),
			new ModelBridge("QlikSense", false, MIRQlikSenseImportInterface.class, MBLST.BRIDGE_SPEC_QLIKSENSE_IMPORT),
			new ModelBridge("QlikSenseCloud", false, MIRQlikSenseCloudImportInterface.class,
					MBLST.BRIDGE_SPEC_QLIKSENSECLOUD_IMPORT),
			new ModelBridge("InformaticaPowerCenter", true, MIRInformaticaPowerCenterExportInterface.class,
					MBLST.BRIDGE_SPEC_INFORMATICAPOWERCENTER_EXPORT),
			new ModelBridge("MetaIntegrationProfilingXml", true, MIRMetaIntegrationProfilingXmlExportInterface.class,
					MBLST.BRIDGE_SPEC_METAINTEGRATIONPROFILINGXML_EXPORT),
			new ModelBridge("IbmOpenIgc", true, MIRIbmOpenIgcExportInterface.class, MBLST.BRIDGE_SPEC_IBMOPENIGC_EXPORT),
			new ModelBridge("MicrosoftAzureDataCatalog", true, MicrosoftAzureDataCatalogExportInterface.class,
					MBLST.BRIDGE_SPEC_MICROSOFTAZUREDATACATALOG_EXPORT),
			new ModelBridge("Tableau", true, MIRTableauExportInterface.class, MBLST.BRIDGE_SPEC_TABLEAU_EXPORT),
			new ModelBridge("Talend", true, MIRTalendExportInterface.class, MBLST.BRIDGE_SPEC_TALEND_EXPORT),
			new ModelBridge("MetaIntegrationXml", true, MIRMetaIntegrationXmlExportInterface.class,
					MBLST.BRIDGE_SPEC_METAINTEGRATIONXML_EXPORT));

	/**
	 * @return the bridges of one direction, in the order of the registry
	 */
	public static List<ModelBridge> getBridges(boolean export) {
		// A new list is built on every call, so callers may change it without touching the
		// registry.
		List<ModelBridge> bridges = new ArrayList<ModelBridge>();
		for (ModelBridge bridge : BRIDGES) {
			// Keeps entries whose flag matches; for export == true only the seven export entries
			// at the end of the table pass.
			if (bridge.isExport() == export) {
				bridges.add(bridge);
			}
		}
		return bridges;
	}

	/**
	 * @throws MIRException when no bridge of that id and direction is registered
	 */
	public static ModelBridge getBridge(String id, boolean export) throws MIRException {
		// Linear scan over the chosen direction only, so an import id never matches an export
		// entry with the same name.
		for (ModelBridge bridge : getBridges(export)) {
			// Exact, case-sensitive match; "apachehive" does not find "ApacheHive". A null id
			// never matches, because String.equals(null) is false, so it ends in the exception
			// below.
			if (bridge.getId().equals(id)) {
				// The first match wins, so if an id were registered twice for one direction, the
				// later entry could never be found.
				return bridge;
			}
		}
		// The message carries the id and the direction as the word "import" or "export", so the
		// caller can tell which side was wrong.
		throw new MIRException(MBCM.ERR_UNKNOWN_BRIDGE.getMessage(id, export ? "export" : "import"));
	}

	/**
	 * @return the specification of a bridge; its id, direction, message prefix and launcher class are those
	 *         of the registry
	 */
	public static BridgeSpecification buildSpecification(String executable, boolean export,
			MessageLiteral specification, String prefix, Class<?> launcher) {
		return new BridgeSpecification(specification.getText());
	}
}
