/*
 * Converts a relational MIR store model into an IBM datatools physical data model and saves it to
 * one XMI file. exportModel opens the resource. exportDatabase then picks a target vendor mapping
 * and creates the database and its schemas. It gathers every model element by type through a depth
 * traversal and exports, in order: types, sequences, tables, views, aliases, foreign keys,
 * indexes, operations, view dependencies and physical storage objects. Each created object is
 * recorded in mappingMIRtoRDA, and later stages find parents, referenced tables and columns only
 * there, so the stage order matters. ProxyFactory chooses vendor-specific EMF classes once
 * createDatabase fixes the vendor, and exportDiagrams rebuilds class diagrams from the same map.
 */
package MITI.bridges.ibm.models.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRGraphicsLib;
import MITI.bridges.bridgelib.MIRRelationalLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.Point2D;
import MITI.bridges.datatypelib.ExportDataTypeInfo;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataStoreVersionList;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.datatypelib.MIRToolVersion;
import MITI.bridges.ibm.models.common.Common;
import MITI.bridges.ibm.models.common.DatabaseExportMapping;
import MITI.messages.MIRIbmRationalDataArchitectCommon.MBC_RDA;
import MITI.sdk.MIRAliasType;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementMap;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRPhysicalObject;
import MITI.sdk.MIRPhysicalRelationship;
import MITI.sdk.MIRPhysicalTarget;
import MITI.sdk.MIRPresentationElement;
import MITI.sdk.MIRProjection;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRRelationshipProjection;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRSequence;
import MITI.sdk.MIRShape;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRType;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.MIR_Object;
import MITI.util.log.MIRLogger;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DataDiagramKind;
import com.ibm.datatools.datanotation.DataDiagramNotation;
import com.ibm.datatools.datanotation.DataDiagramViewKind;
import com.ibm.datatools.datanotation.DataLineStyle;
import com.ibm.datatools.datanotation.DatanotationFactory;
import com.ibm.datatools.datanotation.TableStyle;
import com.ibm.db.models.db2.DB2Alias;
import com.ibm.db.models.db2.DB2IdentitySpecifier;
import com.ibm.db.models.db2.DB2ModelFactory;
import com.ibm.db.models.db2.DB2Table;
import com.ibm.db.models.db2.luw.LUWDatabase;
import com.ibm.db.models.db2.luw.LUWFactory;
import com.ibm.db.models.db2.luw.LUWIndex;
import com.ibm.db.models.db2.luw.LUWTableSpace;
import com.ibm.db.models.db2.zSeries.ZSeriesDatabase;
import com.ibm.db.models.db2.zSeries.ZSeriesDatabaseInstance;
import com.ibm.db.models.db2.zSeries.ZSeriesFactory;
import com.ibm.db.models.db2.zSeries.ZSeriesMaterializedQueryTable;
import com.ibm.db.models.db2.zSeries.ZSeriesPartition;
import com.ibm.db.models.db2.zSeries.ZSeriesStorageGroup;
import com.ibm.db.models.db2.zSeries.ZSeriesSynonym;
import com.ibm.db.models.db2.zSeries.ZSeriesTable;
import com.ibm.db.models.db2.zSeries.ZSeriesTableSpace;
import com.ibm.db.models.informix.InformixModelFactory;
import com.ibm.db.models.informix.InformixSynonym;
import com.ibm.db.models.informix.constraints.ConstraintsFactory;
import com.ibm.db.models.informix.schema.SchemaFactory;
import com.ibm.db.models.informix.tables.TablesFactory;
import com.ibm.db.models.logical.Attribute;
import com.ibm.db.models.logical.Domain;
import com.ibm.db.models.oracle.OracleModelFactory;
import com.ibm.db.models.oracle.Synonym;
import com.ibm.db.models.sqlserver.SQLServerModelFactory;
import com.ibm.db.models.teradata.TeradataColumn;
import com.ibm.db.models.teradata.TeradataModelFactory;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.datatools.modelbase.sql.constraints.CheckConstraint;
import org.eclipse.datatools.modelbase.sql.constraints.ForeignKey;
import org.eclipse.datatools.modelbase.sql.constraints.IncrementType;
import org.eclipse.datatools.modelbase.sql.constraints.Index;
import org.eclipse.datatools.modelbase.sql.constraints.IndexMember;
import org.eclipse.datatools.modelbase.sql.constraints.PrimaryKey;
import org.eclipse.datatools.modelbase.sql.constraints.SQLConstraintsFactory;
import org.eclipse.datatools.modelbase.sql.constraints.UniqueConstraint;
import org.eclipse.datatools.modelbase.sql.datatypes.ApproximateNumericDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.BinaryStringDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DistinctUserDefinedType;
import org.eclipse.datatools.modelbase.sql.datatypes.FixedPrecisionDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.IntegerDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.IntervalDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.IntervalQualifierType;
import org.eclipse.datatools.modelbase.sql.datatypes.PredefinedDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.PrimitiveType;
import org.eclipse.datatools.modelbase.sql.datatypes.SQLDataTypesFactory;
import org.eclipse.datatools.modelbase.sql.datatypes.TimeDataType;
import org.eclipse.datatools.modelbase.sql.expressions.QueryExpressionDefault;
import org.eclipse.datatools.modelbase.sql.expressions.SQLExpressionsFactory;
import org.eclipse.datatools.modelbase.sql.expressions.SearchCondition;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.datatools.modelbase.sql.routines.SQLRoutinesFactory;
import org.eclipse.datatools.modelbase.sql.routines.Source;
import org.eclipse.datatools.modelbase.sql.routines.UserDefinedFunction;
import org.eclipse.datatools.modelbase.sql.schema.Database;
import org.eclipse.datatools.modelbase.sql.schema.Dependency;
import org.eclipse.datatools.modelbase.sql.schema.IdentitySpecifier;
import org.eclipse.datatools.modelbase.sql.schema.ReferentialActionType;
import org.eclipse.datatools.modelbase.sql.schema.SQLObject;
import org.eclipse.datatools.modelbase.sql.schema.SQLSchemaFactory;
import org.eclipse.datatools.modelbase.sql.schema.SQLSchemaPackage;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.datatools.modelbase.sql.schema.Sequence;
import org.eclipse.datatools.modelbase.sql.statements.SQLStatementDefault;
import org.eclipse.datatools.modelbase.sql.statements.SQLStatementsFactory;
import org.eclipse.datatools.modelbase.sql.tables.ActionTimeType;
import org.eclipse.datatools.modelbase.sql.tables.BaseTable;
import org.eclipse.datatools.modelbase.sql.tables.Column;
import org.eclipse.datatools.modelbase.sql.tables.DerivedTable;
import org.eclipse.datatools.modelbase.sql.tables.PersistentTable;
import org.eclipse.datatools.modelbase.sql.tables.SQLTablesFactory;
import org.eclipse.datatools.modelbase.sql.tables.Table;
import org.eclipse.datatools.modelbase.sql.tables.Trigger;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Location;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.RelativeBendpoints;
import org.eclipse.gmf.runtime.notation.Routing;
import org.eclipse.gmf.runtime.notation.datatype.RelativeBendpoint;

/**
 * Holds the state of an export: the target resource, the chosen vendor mapping, the per-type work
 * queues and the source-to-EMF map. The collections are created in the constructor and not cleared
 * afterwards, so an instance carries the contents of every export it has run.
 */
public class PhysicalModelExport {

	private MIRLogger        			logger;
	private XMLResource                     resource                = null;
	/**
	 * Vendor-aware factory whose vendor is fixed by the createDatabase call in exportDatabase;
	 * every other create method switches on that choice, so they must not be called before it.
	 */
	private ProxyFactory    					lFactory = new ProxyFactory();
	/**
	 * Target database option passed to exportModel; getDatabaseMap compares it exactly with each
	 * mapping's optionValue before it falls back to matching versions.
	 */
	private String                          targetDatabaseOptionValue;
	/**
	 * Name that exportSchema gives a schema whose exported name comes out null or empty.
	 */
	private static final String DEFAULT_SCHEMA_NAME = "Schema1";
	
	/**
	 * Data store version detected from the source model in exportModel; it drives closest-version
	 * matching in getDatabaseMap and is one input of the data type converter.
	 */
	private MIRDataStoreVersion       	   originalDatabase;
	/**
	 * Vendor mapping chosen by getDatabaseMap and assigned in exportDatabase. Its vendorName and
	 * vendorVersion also decide whether DB2 identity cache values and sequence data types are
	 * written, so it must be set before any column or sequence is exported.
	 */
	private DatabaseExportMapping           currentDatabaseMap;
	/**
	 * Built in exportDatabase from the source and target versions; createPredefinedDataType calls
	 * it for every type, so no type can be made before exportDatabase has run.
	 */
	private MIRDataTypeConverter            dataTypeConverter;
	private MIRStoreModel                   model;
	
	/**
	 * Work queues filled during the traversal or during table export and drained by later stages
	 * of exportDatabase; because they are sets, an element queued twice is still exported once.
	 */
	private HashSet<MIRForeignKey>          foreignKeys;
	private HashSet<MIRIndex>               indices;
	private HashSet<MIROperation>           operations;
	private HashSet<MIRSynonym>      aliases;
	private HashSet<MIRClass>               tables;
	private HashSet<MIRSQLViewEntity>           views;
	private HashSet<MIRDerivedType>         udts, domains;
	private HashSet<MIRDatabaseSchema>      schemas;
	private HashSet<MIRClassDiagram>         diagrams;
	private HashSet<MIRSequence>            sequences;

	/**
	 * Links each source element to the EMF object made for it. exportCommon fills it, and diagram
	 * export adds shape and projection nodes. Later stages resolve schemas, tables, columns,
	 * constraints and diagram nodes only through this map, so an element missing from it is
	 * quietly skipped by those stages.
	 */
	private HashMap <MIRObject, EObject> mappingMIRtoRDA = new HashMap<MIRObject, EObject>();

	public PhysicalModelExport(MIRLogger logger) {
		this.logger = logger;
		currentDatabaseMap = null;
		foreignKeys = new HashSet<MIRForeignKey>();
		operations  = new HashSet<MIROperation>();
		indices     = new HashSet<MIRIndex>();
		aliases     = new HashSet<MIRSynonym>();
		views       = new HashSet<MIRSQLViewEntity>();
		schemas     = new HashSet<MIRDatabaseSchema>();
		diagrams    = new HashSet<MIRClassDiagram>();
		tables      = new HashSet<MIRClass>();
		udts        = new HashSet<MIRDerivedType>();
		domains     = new HashSet<MIRDerivedType>();
		sequences   = new HashSet<MIRSequence>();
	}

	// Specify some common properties on a new EMF object
	private void exportCommon(SQLObject neoObject, MIRModelObject modelElement) {
		//Set Name and PhysicalName
		neoObject.setName(MIRBridgeLib.getPhysicalName(modelElement));
		// The logical name is kept as label only when both the logical and the physical name are
		// non-empty; an element with just one of them gets no label, and its exported name is
		// whatever MIRBridgeLib.getPhysicalName returns.
		if (0!=modelElement.getName().length() && 0!=modelElement.getPhysicalName().length()) {
			neoObject.setLabel(modelElement.getName());
		}

		// Set description, use the comment of the MIR object
		// or the description if no comment is found
		if (0!=modelElement.getComment().length()) {
			neoObject.setDescription(modelElement.getComment());
		} else {
			neoObject.setDescription(modelElement.getDescription());
		}
		// Registering here is what makes the new object reachable by its source element; every
		// export method that calls exportCommon therefore makes its object available to the
		// foreign key, index, alias, operation and diagram stages.
		mappingMIRtoRDA.put(modelElement, neoObject);

		// User-defined properties and notes are copied only after registration, through the Common
		// helpers, onto the same EMF object.
		Common.exportUDPs(neoObject, modelElement, false);
		Common.exportNotes(neoObject, modelElement);
	}

	/**
	 * Diagram variant: unlike the SQL object overload it neither registers the diagram in
	 * mappingMIRtoRDA nor copies notes, and exportDiagram replaces the name set here with
	 * getDiagramName.
	 */
	private void exportCommon(com.ibm.datatools.datanotation.DataDiagram neoDiagram, MIRClassDiagram modelElement) {
		//First get a name
		neoDiagram.setName(modelElement.getName());
		if (0!=modelElement.getComment().length()) {
			neoDiagram.setDescription(modelElement.getComment());
		} else {
			neoDiagram.setDescription(modelElement.getDescription());
		}

		Common.exportUDPs(neoDiagram, modelElement, false);
	}

	// Used to create RDA relational objects.
	// Different vendor, supports different objects
	private class ProxyFactory {

		/**
		 * Vendor families chosen by createDatabase; DB_SQL is the generic family that uses the
		 * plain datatools factories and is also the value a fresh factory starts with.
		 */
		private static final int DB_SQL = 0;
		private static final int DB_DB2_LUW = 1;
		private static final int DB_DB2_ZSERIES = 2;
		private static final int DB_DB2_ISERIES = 3;
		private static final int DB_ORACLE = 4;
		private static final int DB_TERADATA = 5;
		private static final int DB_INFORMIX = 6;
		private static final int DB_SQLSERVER = 7;
		/**
		 * Written only by createDatabase; until then it is 0 (DB_SQL), so create methods called
		 * earlier would build generic objects.
		 */
		private int nDatabaseType;
		/**
		 * Compared in exportDatabase with the type of each physical target of the model; only a
		 * target whose type equals this value is handed to exportPhysicalObjects.
		 */
		public byte physicalTargetType; // compared with MIRPhysicalTarget target types

		// Choose appropriate factory when needed
		public Database createDatabase(String vendorName, String vendorVersion) {
			// Vendor names come from the chosen DatabaseExportMapping. A name containing DB2 is
			// checked against three exact DB2 names; one that contains DB2 but matches none of
			// them keeps the previous nDatabaseType while still getting physical target type 1.
			if (-1!=vendorName.indexOf("DB2")) {
				if (vendorName.compareTo("DB2 UDB zSeries")==0) {
					nDatabaseType = DB_DB2_ZSERIES;
				} else if (vendorName.compareTo("DB2 UDB iSeries")==0) {
					nDatabaseType = DB_DB2_ISERIES;
				} else if (vendorName.compareTo("DB2 UDB")==0) {
					nDatabaseType = DB_DB2_LUW;
				}
				// All DB2 variants share physical target type 1, which is the only type
				// exportPhysicalObjects goes on to process.
				physicalTargetType = 1;
			} else if (vendorName.compareTo("Oracle")==0) {
				nDatabaseType = DB_ORACLE;
				physicalTargetType = 2;
			} else if (vendorName.compareTo("Teradata")==0) {
				nDatabaseType = DB_TERADATA;
				physicalTargetType = 3;
			} else if (vendorName.compareTo("Informix")==0) {
				nDatabaseType = DB_INFORMIX;
				physicalTargetType = 0;
			} else if (vendorName.compareTo("SQL Server")==0) {
				nDatabaseType = DB_SQLSERVER;
				physicalTargetType = 0;
			} else if (vendorName.compareTo("Netezza")==0) {
				// Netezza, Postgres and BigInsights use the generic family and leave
				// physicalTargetType unchanged, which is 0 on a new factory.
				nDatabaseType = DB_SQL;
			} else if (vendorName.compareTo("Postgres")==0) {
				nDatabaseType = DB_SQL;
			} else if (vendorName.compareTo("BigInsights")==0) {
				nDatabaseType = DB_SQL;
			} else {
				// when in doubt, export all
				nDatabaseType = DB_SQL;
				physicalTargetType = 0;
			}

			// The database class follows the family chosen above; SQL Server has no case of its
			// own and falls to the default generic database.
			Database database = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
				database = LUWFactory.eINSTANCE.createLUWDatabase();
				break;
			case DB_DB2_ZSERIES:
				database = ZSeriesFactory.eINSTANCE.createZSeriesDatabase();
				break;
			case DB_DB2_ISERIES:
				database = DB2ModelFactory.eINSTANCE.createDB2Database();
				break;
			case DB_ORACLE:	
				database = OracleModelFactory.eINSTANCE.createOracleDatabase();
				break;

			case DB_TERADATA:
				database = TeradataModelFactory.eINSTANCE.createTeradataDatabase();
				break;
			case DB_INFORMIX:
				database = SchemaFactory.eINSTANCE.createInformixDatabase();
				break;
			case DB_SQL:
			default:
				database = SQLSchemaFactory.eINSTANCE.createDatabase();
				break;
			}
			// Vendor and version are written as given by the mapping, e.g. DB2 UDB zSeries with
			// that mapping's version string.
			database.setVendor(vendorName);
			database.setVersion(vendorVersion);
			
			return database;
		}

		/**
		 * Only DB2 and Teradata have their own schema classes; every other family, SQL Server
		 * included, gets a generic schema.
		 */
		public Schema createSchema() {
			Schema schema = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
				schema = DB2ModelFactory.eINSTANCE.createDB2Schema();
				break;
			case DB_TERADATA:
				schema = TeradataModelFactory.eINSTANCE.createTeradataSchema();
				break;
			case DB_SQL:
			case DB_INFORMIX:
			case DB_ORACLE:
			default:
				schema = SQLSchemaFactory.eINSTANCE.createSchema();
				break;
			}
			return schema;
		}

		// contains database instances
		public ZSeriesDatabaseInstance createDatabaseInstance() {
			// Only zSeries has database instances; every other family gets null, and
			// exportPhysicalObjects calls this only when the database is a ZSeriesDatabase.
			ZSeriesDatabaseInstance instance = null;
			switch(nDatabaseType) {
			case DB_DB2_ZSERIES:
				instance = ZSeriesFactory.eINSTANCE.createZSeriesDatabaseInstance();
				break;
			case DB_DB2_LUW:
			case DB_DB2_ISERIES:
			case DB_TERADATA:
			case DB_SQL:
			case DB_INFORMIX:
			case DB_ORACLE:
				break;
			}
			return instance;
		}


		// contains tables, index
		public SQLObject createTableSpace() {
			// Only LUW and zSeries produce a table space; the rest get null, which
			// exportPhysicalObjects skips.
			SQLObject tableSpace = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
				tableSpace = LUWFactory.eINSTANCE.createLUWTableSpace();
				break;
			case DB_DB2_ZSERIES:
				tableSpace = ZSeriesFactory.eINSTANCE.createZSeriesTableSpace();
				break;
			case DB_DB2_ISERIES:
			case DB_TERADATA:
			case DB_SQL:
			case DB_INFORMIX:
			case DB_ORACLE:
				break;
			}
			return tableSpace;
		}

		// contains columns
		public Table createTable(boolean external) {
			// SQL Server has no case here either and so receives a generic persistent table, like
			// the DB_SQL family.
			Table table = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
				table = LUWFactory.eINSTANCE.createLUWTable();
				break;
			case DB_DB2_ZSERIES:
				table = ZSeriesFactory.eINSTANCE.createZSeriesTable();
				break;
			case DB_DB2_ISERIES:
				table = DB2ModelFactory.eINSTANCE.createDB2Table();
				break;
			case DB_TERADATA:
				table = TeradataModelFactory.eINSTANCE.createTeradataTable();
				break;
			case DB_INFORMIX:
				table = TablesFactory.eINSTANCE.createInformixTable();
				break;
			case DB_ORACLE:
				table = OracleModelFactory.eINSTANCE.createOracleTable();
				break;
			case DB_SQL:
			default:
				table = SQLTablesFactory.eINSTANCE.createPersistentTable();
				break;
			}
			// the external flag is not used yet
			return table;
		}

		// No column can exist without a Table
		public Column createColumn() {
			// zSeries and iSeries both receive the generic DB2 column class; only LUW and Teradata
			// have their own column types.
			Column column = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
				column = LUWFactory.eINSTANCE.createLUWColumn();
				break;
			case DB_DB2_ZSERIES:
				column = DB2ModelFactory.eINSTANCE.createDB2Column();
				break;
			case DB_DB2_ISERIES:
				column = DB2ModelFactory.eINSTANCE.createDB2Column();
				break;
			case DB_TERADATA:
				column = TeradataModelFactory.eINSTANCE.createTeradataColumn();
				break;
			case DB_INFORMIX:
			case DB_ORACLE:
			case DB_SQL:
			default:
				column = SQLTablesFactory.eINSTANCE.createColumn();
				break;
			}
			return column;
		}

		// DB2 vendors use their own IdentitySpecifier
		public IdentitySpecifier createIdentity() {
			// DB2 families receive DB2IdentitySpecifier. exportColumn and exportSequence cast to
			// it only when the vendor name is one of the three exact DB2 names, and each of those
			// names maps to a DB2 family here, so the cast matches.
			IdentitySpecifier identity = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
				identity = DB2ModelFactory.eINSTANCE.createDB2IdentitySpecifier();
				break;
			case DB_INFORMIX:
			case DB_ORACLE:
			case DB_SQL:
			default:
				identity = SQLSchemaFactory.eINSTANCE.createIdentitySpecifier();
				break;
			}

			return identity;
		}

		public Index createIndex() {
			// Each family has its own index class except SQL Server, which uses the generic
			// constraints factory through the default case.
			Index table = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
				table = LUWFactory.eINSTANCE.createLUWIndex();
				break;
			case DB_DB2_ZSERIES:
				table = ZSeriesFactory.eINSTANCE.createZSeriesIndex();
				break;
			case DB_DB2_ISERIES:
				table = DB2ModelFactory.eINSTANCE.createDB2Index();
				break;
			case DB_TERADATA:
				table = TeradataModelFactory.eINSTANCE.createTeradataIndex();
				break;
			case DB_INFORMIX:
				table = ConstraintsFactory.eINSTANCE.createInformixIndex();
				break;
			case DB_ORACLE:
				table = OracleModelFactory.eINSTANCE.createOracleIndex();
				break;
			case DB_SQL:
			default:
				table = SQLConstraintsFactory.eINSTANCE.createIndex();
				break;
			}
			return table;
		}

		/**
		 * Informix is the only family with its own primary key, foreign key, unique and check
		 * constraint classes; all others use the generic constraints factory.
		 */
		public PrimaryKey createPrimaryKey() {
			PrimaryKey key = null;
			switch (nDatabaseType){
			case DB_INFORMIX :
				key = ConstraintsFactory.eINSTANCE.createInformixPrimaryKey();
				break;
			default:
				key = SQLConstraintsFactory.eINSTANCE.createPrimaryKey();
			}
			return key;
		}

		public ForeignKey createForeignKey() {
			ForeignKey key = null;
			switch (nDatabaseType){
			case DB_INFORMIX :
				key = ConstraintsFactory.eINSTANCE.createInformixForeignKey();
				break;
			default:
				key = SQLConstraintsFactory.eINSTANCE.createForeignKey();
			}
			return key;
		}

		public UniqueConstraint createUniqueConstraint() {
			UniqueConstraint constraint = null;
			switch (nDatabaseType){
			case DB_INFORMIX :
				constraint = ConstraintsFactory.eINSTANCE.createInformixUniqueConstraint();
				break;
			default:
				constraint = SQLConstraintsFactory.eINSTANCE.createUniqueConstraint();
			}
			return constraint;
		}

		public CheckConstraint createCheckConstraint() {
			CheckConstraint constraint = null;
			switch (nDatabaseType){
			case DB_INFORMIX :
				constraint = ConstraintsFactory.eINSTANCE.createInformixCheckConstraint();
				break;
			default :
				constraint = SQLConstraintsFactory.eINSTANCE.createCheckConstraint();
			}
			return constraint;
		}

		public DerivedTable createView(MIRSQLViewEntity view) {
			// On DB2 LUW and zSeries a view of type 3 becomes a materialized query table; on
			// Oracle types 1 and 2 become a materialized view. The numeric types are compared as
			// the source view reports them, and every other case yields an ordinary view.
			DerivedTable neoView = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
				if (view.getViewType() == 3) {
					neoView = LUWFactory.eINSTANCE.createLUWMaterializedQueryTable();
				} else {
					neoView = LUWFactory.eINSTANCE.createLUWView();
				}
				break;
			case DB_DB2_ZSERIES:
				if (view.getViewType()==3) {
					neoView = ZSeriesFactory.eINSTANCE.createZSeriesMaterializedQueryTable();
				} else {
					neoView = DB2ModelFactory.eINSTANCE.createDB2View();
				}
				break;
			case DB_DB2_ISERIES:
				neoView = DB2ModelFactory.eINSTANCE.createDB2View();
				break;
			case DB_ORACLE:
				if (view.getViewType()==2 || view.getViewType()==1) {
					neoView = OracleModelFactory.eINSTANCE.createMaterializedView();
				} else {
					neoView = SQLTablesFactory.eINSTANCE.createViewTable();
				}
				break;
			case DB_SQLSERVER:
				neoView = SQLServerModelFactory.eINSTANCE.createSQLServerView();
				break;
			case DB_INFORMIX:
			case DB_TERADATA:
			case DB_SQL:
			default:
				neoView = SQLTablesFactory.eINSTANCE.createViewTable();
				break;
			}
			return neoView;
		}

		public Procedure createProcedure() {
			Procedure procedure = null;
			switch (nDatabaseType) {
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
				procedure = DB2ModelFactory.eINSTANCE.createDB2Procedure();
				break;
			case DB_ORACLE:
			case DB_INFORMIX:
			case DB_TERADATA:
			case DB_SQL:
			default:
				procedure = SQLRoutinesFactory.eINSTANCE.createProcedure();
				break;
			}
			return procedure;
		}

		public UserDefinedFunction createFunction() {
			UserDefinedFunction function = null;
			switch (nDatabaseType) {
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
				function = DB2ModelFactory.eINSTANCE.createDB2UserDefinedFunction();
				break;
			case DB_ORACLE:
			case DB_INFORMIX:
			case DB_TERADATA:
			case DB_SQL:
			default:
				function = SQLRoutinesFactory.eINSTANCE.createUserDefinedFunction();
				break;
			}
			return function;
		}

		public Trigger createTrigger() {
			Trigger trigger = null;
			switch (nDatabaseType) {
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
				trigger = DB2ModelFactory.eINSTANCE.createDB2Trigger();
				break;
			case DB_INFORMIX:
				trigger= TablesFactory.eINSTANCE.createInformixTrigger();
				break;
			case DB_ORACLE:
			case DB_TERADATA:
			case DB_SQL:
			default:
				trigger = SQLTablesFactory.eINSTANCE.createTrigger();
				break;
			}
			return trigger;
		}

		/**
		 * Unlike the other create methods this one also adds the alias to the schema's tables.
		 * Teradata and generic targets get null, which exportAliases logs as an error.
		 */
		public SQLObject createAlias(Schema schema) {
			SQLObject neoAlias = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
			case DB_DB2_ISERIES:
				neoAlias = DB2ModelFactory.eINSTANCE.createDB2Alias();
				schema.getTables().add((DB2Alias) neoAlias);
				break;
			case DB_DB2_ZSERIES:
				neoAlias = ZSeriesFactory.eINSTANCE.createZSeriesSynonym();
				schema.getTables().add((ZSeriesSynonym) neoAlias);
				break;
			case DB_ORACLE:
				neoAlias = OracleModelFactory.eINSTANCE.createSynonym();
				schema.getTables().add((Synonym) neoAlias);
				break;
			case DB_INFORMIX:
				neoAlias = InformixModelFactory.eINSTANCE.createInformixSynonym();
				schema.getTables().add((InformixSynonym)neoAlias);
				break;
			case DB_TERADATA:
			case DB_SQL:
			default:
				break;
			}
			return neoAlias;
		}

		public Sequence createSequence() {
			// Sequences exist only for DB2 and Oracle targets; others get null, which
			// exportDatabase reports as a sequence that could not be created.
			Sequence neoSequence = null;
			switch(nDatabaseType) {
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
			case DB_ORACLE:
				neoSequence = SQLSchemaFactory.eINSTANCE.createSequence();
				break;
			case DB_INFORMIX:
			case DB_TERADATA:
			case DB_SQL:
			default:
				break;
			}
			return neoSequence;
		}

		public DistinctUserDefinedType createUserDefinedType() {
			DistinctUserDefinedType neoUdt=null;
			switch (nDatabaseType) {
			case DB_ORACLE:
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
			case DB_INFORMIX:
			case DB_TERADATA:
			case DB_SQL:
			default:
				neoUdt = SQLDataTypesFactory.eINSTANCE.createDistinctUserDefinedType();
				break;
			}
			return neoUdt;
		}

		// no vendor supports domains yet
		public org.eclipse.datatools.modelbase.sql.datatypes.Domain createDomain() {
			org.eclipse.datatools.modelbase.sql.datatypes.Domain domain=null;
			switch (nDatabaseType) {
			case DB_ORACLE:
				break;
			case DB_DB2_LUW:
			case DB_DB2_ZSERIES:
			case DB_DB2_ISERIES:
			case DB_INFORMIX:
			case DB_TERADATA:
			case DB_SQL:
			default:
				break;
			}
			return domain;
		}

	}

	/**
	 * Maps the source referential action code onto the EMF enum: 2 gives cascade, 3 restrict, 4
	 * set null and 5 set default, while 0, 1 and any other value give no action.
	 */
	private ReferentialActionType convertReferentialActionType(byte action) throws MIRException {
		if (action == 0) {
			return ReferentialActionType.NO_ACTION_LITERAL;
		}
		if (action == 1) {
			return ReferentialActionType.NO_ACTION_LITERAL;
		}
		if (action == 2) {
			return ReferentialActionType.CASCADE_LITERAL;
		}
		if (action == 3) {
			return ReferentialActionType.RESTRICT_LITERAL;
		}
		if (action == 4) {
			return ReferentialActionType.SET_NULL_LITERAL;
		}
		if (action == 5) {
			return ReferentialActionType.SET_DEFAULT_LITERAL;
		}
		return ReferentialActionType.NO_ACTION_LITERAL;
	}

	/**
	 * Code 1 gives AFTER, 2 gives INSTEAD OF, and every other code falls through to BEFORE.
	 */
	private ActionTimeType convertActionTriggerType(byte onType) throws MIRException {
		if (onType == 1) {
			return ActionTimeType.AFTER_LITERAL;
		}
		if (onType == 2) {
			return ActionTimeType.INSTEADOF_LITERAL;
		}
		// default is BEFORE
		return ActionTimeType.BEFORE_LITERAL;
	}

	/**
	 * Turns a role multiplicity into the strings stored in the foreign key annotation. As parent
	 * the result is only 1 or 0..1: inputs 1, 1..*, n and n..m give 1, all others 0..1. As child,
	 * 0..* gives *, 1..* stays 1..*, n or n..m give *, 0 gives 0..1, and unknown strings give *.
	 */
	private String convertMultiplicity(String multiplicity, boolean isParent) throws MIRException {
		if (multiplicity.equals("0")) {
			if (isParent) {
				return "0..1";
			}
			return "0..1";
		} else if (multiplicity.equals("0..*")) {
			if (isParent) {
				return "0..1";
			}
			return "*";
		} else if (multiplicity.equals("0..1")) {
			if (isParent) {
				return "0..1";
			}
			return "0..1";
		} else if (multiplicity.equals("1")) {
			if (isParent) {
				return "1";
			}
			return "1";
		} else if (multiplicity.equals("1..*")) {
			if (isParent) {
				return "1";
			}
			return "1..*";
		} else if (multiplicity.equals("n") || multiplicity.equals("n..m")) {
			if (isParent) {
				return "1";
			}
			return "*";
		} else {
			if (isParent) {
				return "0..1";
			}
			return "*";
		}
	}

	/**
	 * Rejects null classifiers and those at design level 1. Element type 13 must also report
	 * getCppPersistent as true; views and other classifiers pass once the first two checks hold.
	 */
	private boolean isExportableClassifier(MIRClassifier classifier) {
		if (classifier!=null &&
				classifier.getDesignLevel()!=1) {
			if (classifier.getElementType()==13 && !((MIRClass)classifier).getCppPersistent()) {
				return false;
			}
		}
		else {
			return false;
		}

		return true;

	}

	/**
	 * A feature passes only when it is not at design level 1 and its owning classifier passes
	 * isExportableClassifier, so every column of an excluded table is excluded too.
	 */
	private boolean isExportableFeature(MIRFeature feature) {
		if (feature==null || feature.getDesignLevel()==1) {
			return false;
		}
		if (!isExportableClassifier(feature.getClassifier())) {
			return false;
		}
		return true;
	}

	/**
	 * Requires exactly two roles and both associated classes exportable; a foreign key tied to an
	 * association that fails here is rejected by isExportableKey.
	 */
	private boolean isExportableAssociation(MIRAssociation association) {
		if (association==null || association.getDesignLevel()==1) {
			return false;
		}

		// Handle only binary associations
		if (association.getAssociationRoleCount()!=2) {
			return false;
		}

		Iterator i = association.getAssociationRoleIterator();
		while (i.hasNext()) {
			MIRAssociationRole associationRole = (MIRAssociationRole) i.next();
			MIRClassifier classifier = associationRole.getAssociatedClass();
			if (!isExportableClassifier(classifier)) {
				return false;
			}
		}

		return true;

	}

	/**
	 * Requires a non-design-level generalization with exactly one supertype role whose class is
	 * exportable and at least one exportable subtype.
	 */
	private boolean isExportableGeneralization(MIRGeneralization generalization) {
		if (generalization==null||
				generalization.getDesignLevel()==1) {
			return false;
		}

		// We only allow one supertype in an RDA model
		if (generalization.getSupertypeGeneralizationRoleCount()!=1) {
			return false;
		}

		// The count check above guarantees that next finds the single supertype role.
		if (!isExportableClassifier(((MIRGeneralizationRole) generalization.getSupertypeGeneralizationRoleIterator().next()).getAssociatedClass())) {
			return false;
		}


		// At least one valid subtype
		boolean nextValid = false;
		// One exportable subtype is enough, so a generalization with some excluded subtypes still
		// passes.
		Iterator i = generalization.getSubtypeGeneralizationRoleIterator();
		while (i.hasNext()) {
			MIRGeneralizationRole subtypeRole = (MIRGeneralizationRole) i.next();
			MIRClassifier subClass = subtypeRole.getAssociatedClass();
			if (isExportableClassifier(subClass)) {
				nextValid = true;
				break;
			}
		}
		if (!nextValid) {
			return false;
		}	

		return true;
	}

	/**
	 * Decides whether a candidate or foreign key can be written. The owning class must be
	 * exportable and at least one attribute must be exportable; foreign keys face the extra checks
	 * below.
	 */
	private boolean isExportableKey(MIRKey key) {
		if (key==null ||
				key.getDesignLevel()==1) {
			return false;
		}

		MIRClassifier classifier = key.getAssociatedClass();
		if (!isExportableClassifier(classifier)) {
			return false;
		}

		// Element type 22 keys are cast to foreign keys; they also need an exportable candidate
		// key on the parent and, when tied to an association or generalization, that relationship
		// must pass its own check.
		if (key.getElementType()==22) {
			MIRForeignKey foreignKey = (MIRForeignKey) key;
			MIRCandidateKey primaryKey = foreignKey.getCandidateKey();
			if (primaryKey == null || !isExportableKey(primaryKey)) {
				// we cannot export a foreign key without a valid primary key on its parent
				return false;
			} else {
				// In this case we cannot export the foreign key
				if (foreignKey.getAssociationRole()!=null ||
						foreignKey.getGeneralizationRole()!=null) {

					MIRAssociation association = null;
					MIRGeneralization generalization = null;

					if (foreignKey.getAssociationRole()!=null) {
						association = foreignKey.getAssociationRole().getAssociation();
						if (!isExportableAssociation(association)) return false;

					}
					if (foreignKey.getGeneralizationRole()!=null) {
						generalization = foreignKey.getGeneralizationRole().getSubtypeOfGeneralization();
						if (!isExportableGeneralization(generalization))	return false;
					}
				}
				// Attribute counts must match, e.g. a two-column foreign key referring to a
				// one-column primary key is rejected, because exportForeignKey places child
				// columns by the position of their parent column.
				if (foreignKey.getAttributeCount() != primaryKey.getAttributeCount()) {
					return false;
				}
			}
		}

		// Finally check attributes
		boolean nextValid = false;
		// A key whose attributes are all excluded yields false even when everything else passed.
		Iterator i = key.getAttributeIterator();
		while (i.hasNext()) {
			MIRAttribute attribute = (MIRAttribute) i.next();
			if (isExportableFeature(attribute)) {
				nextValid = true;
				break;
			}
		}
		if (!nextValid) {
			return false;
		}	

		return true;
	}

	/**
	 * An index needs an exportable owning class and at least one member whose attribute is
	 * exportable; members with excluded attributes are later skipped by exportIndex.
	 */
	private boolean isExportableIndex(MIRIndex index) {
		if (index==null || index.getDesignLevel()==1) {
			return false;
		}

		MIRClassifier classifier = index.getAssociatedClass();
		if (!isExportableClassifier(classifier)) {
			return false;
		}

		// At least one valid member
		boolean nextValid = false;
		Iterator i = index.getIndexMemberIterator();
		while (i.hasNext()) {
			MIRIndexMember indexMember = (MIRIndexMember) i.next();
			MIRAttribute attribute = indexMember.getAttribute();
			if (isExportableFeature(attribute)) {
				nextValid = true;
				break;
			}
		}
		if (!nextValid) {
			return false;
		}	

		return true;
	}

	/**
	 * A diagram qualifies through an exportable class or view among its model elements, or, when
	 * none is found, through an exportable shape among its presentation elements.
	 */
	private boolean isExportableDiagram(MIRClassDiagram diagram) {
		if (diagram.getDesignLevel()==1) {
			return false;
		}

		// a design diagram is exportable when it contains
		// a visible class, view or shape

		boolean classExportable = false;
		Iterator i = diagram.getModelElementIterator();
		while (i.hasNext()) {
			MIRModelElement element = (MIRModelElement) i.next();
			if (element.getElementType()==13) {
				if (isExportableClassifier((MIRClass)element)) {
					classExportable = true;
					break;
				}
			} else if (element.getElementType()==25) {
				if (isExportableClassifier((MIRSQLViewEntity)element)) {
					classExportable = true;
					break;
				}
			}
		}

		if (!classExportable) {
			// Shapes are checked only after no class or view qualified, so a diagram holding just
			// free shapes can still be exported.
			i = diagram.getPresentationElementIterator();
			while (i.hasNext()) {
				MIRPresentationElement element = (MIRPresentationElement) i.next();
				if (element.getElementType()==151) {
					if (DiagramExport.isExportableShape((MIRShape) element)) {
						classExportable = true;
						break;
					}
				}
			}
		}		

		if (!classExportable) {
			return false;
		}

		return true;
	}


	/**
	 * Builds one foreign key on the child table that refers to the unique constraint already made
	 * for the parent candidate key, so it has to run after every table has been exported.
	 */
	private void exportForeignKey(MIRForeignKey neoForeignkey) throws MIRException {
		if (!isExportableKey(neoForeignkey)) {
			// cannot be exported as a FK
			return;
		}

		MIRClass child = (MIRClass) neoForeignkey.getAssociatedClass();
		PersistentTable childTable = (PersistentTable) mappingMIRtoRDA.get(child);

		MIRCandidateKey parentkey  = neoForeignkey.getCandidateKey();
		UniqueConstraint uniqueConstraint = (UniqueConstraint) mappingMIRtoRDA.get(parentkey);
		// Null when no constraint was created for the parent key, for instance when its table was
		// skipped; the foreign key is then dropped without a message.
		if (uniqueConstraint==null) {
			// parent should have been export before foreign keys.
			// we cannot export the foreign key without this parent
			return; 
		}

		ForeignKey neoForeignKey = lFactory.createForeignKey();		
		exportCommon(neoForeignKey, neoForeignkey);

		// The source generate flag becomes the enforced flag of the constraint.
		neoForeignKey.setEnforced(neoForeignkey.getGenerate());

		// Child columns are slotted by the position of their parent column in the unique
		// constraint, so members follow parent key order. Example: parent members (A, B) with
		// child attributes visited as b then a give the slots [a, b].
		Column [] columns = new Column[neoForeignkey.getAttributeCount()];
		for (int j=0; j<columns.length; ++j) {
			columns[j] = null;
		}

		Iterator i = neoForeignkey.getAttributeIterator();
		while (i.hasNext()) {
			MIRAttribute childAttribute = (MIRAttribute) i.next();

			if (!isExportableFeature(childAttribute)) continue;

			Column childColumn = (Column) mappingMIRtoRDA.get(childAttribute);
			MIRAttribute parentAttribute = MIRBridgeLib.findParentAttribute(childAttribute, neoForeignkey);
			// An attribute with no parent counterpart, an unexported parent column, or a parent
			// column absent from the constraint leaves its slot null, and the loop below drops
			// null slots.
			if (parentAttribute==null) continue;
			Column relatedColumn = (Column) mappingMIRtoRDA.get(parentAttribute);
			if (relatedColumn==null) continue;

			int count = uniqueConstraint.getMembers().indexOf(relatedColumn);
			if (count==-1) continue;

			columns[count] = childColumn;
		}
		for (int j=0; j<columns.length; ++j) {
			Column asColumn = columns[j];
			if (asColumn!=null) {
				neoForeignKey.getMembers().add(asColumn);
			}
		}

		// childTable comes from the map and is cast to PersistentTable; the constraint is attached
		// before its referenced constraint and table are set.
		childTable.getConstraints().add(neoForeignKey);
		neoForeignKey.setUniqueConstraint(uniqueConstraint);
		neoForeignKey.setReferencedTable(uniqueConstraint.getBaseTable());

		// Relationship details go into an annotation. For associations the identifying flag
		// follows aggregation and multiplicities pass through convertMultiplicity; for
		// generalizations the key is always identifying, with parent multiplicity 1 and child
		// 0..1.
		EAnnotation annotation = neoForeignKey.addEAnnotation("FK_MODELING_RELATIONSHIP");
		if (annotation!=null) {
			MIRAssociationRole role = neoForeignkey.getAssociationRole();
			MIRGeneralizationRole generalizationRole = neoForeignkey.getGeneralizationRole();
			if (role!=null) {
				MIRAssociation association = role.getAssociation();
				// The parent entries take this role's name with the reverse role's multiplicity,
				// while the child entries take the reverse role's name with this role's
				// multiplicity.
				MIRAssociationRole reverseRole = MIRBridgeLib.findReverseRole(role);
				annotation.getDetails().put("FK_IS_IDENTIFYING_RELATIONSHIP",(association.getAggregation()? "true": "false"));

				annotation.getDetails().put("FK_PARENT_ROLE_NAME", role.getName());
				annotation.getDetails().put("FK_PARENT_MULTIPLICITY", convertMultiplicity(reverseRole.getMultiplicity(),true));

				annotation.getDetails().put("FK_CHILD_ROLE_NAME", reverseRole.getName());
				annotation.getDetails().put("FK_CHILD_MULTIPLICITY", convertMultiplicity(role.getMultiplicity(), false));

				// Delete and update rules come from the same role that owns the foreign key.
				neoForeignKey.setOnDelete(convertReferentialActionType(role.getOnDelete()));
				neoForeignKey.setOnUpdate(convertReferentialActionType(role.getOnUpdate()));
			} else if (generalizationRole!=null) {
				MIRGeneralizationRole supertypeRole = MIRBridgeLib.getSupertypeGeneralizationRole(generalizationRole.getSubtypeOfGeneralization(), parentkey.getAssociatedClass(), false);
				annotation.getDetails().put("FK_IS_GENERALIZATION", "true");
				annotation.getDetails().put("FK_IS_IDENTIFYING_RELATIONSHIP", "true");

				annotation.getDetails().put("FK_PARENT_ROLE_NAME", supertypeRole.getName());
				annotation.getDetails().put("FK_PARENT_MULTIPLICITY", "1");

				annotation.getDetails().put("FK_CHILD_ROLE_NAME", generalizationRole.getName());
				annotation.getDetails().put("FK_CHILD_MULTIPLICITY", "0..1");

				neoForeignKey.setOnDelete(convertReferentialActionType(generalizationRole.getOnDelete()));
				neoForeignKey.setOnUpdate(convertReferentialActionType(generalizationRole.getOnUpdate()));
			}
		}


		// The foreign key gets its XMI ids here directly, since it reaches the file through its
		// table rather than through attachFileContent.
		Common.generateXMIIDRecursive(resource, neoForeignKey);
	}

	/**
	 * Drains the keys queued by exportTable; set order is unspecified, and each key depends only
	 * on tables and constraints that already exist.
	 */
	private void exportForeignKeys() throws MIRException {
		Iterator i = foreignKeys.iterator();
		while (i.hasNext()) {
			MIRForeignKey neoForeignKey = (MIRForeignKey)i.next();
			exportForeignKey(neoForeignKey);
		}
	}


	/**
	 * Resolves a source type into an EMF data type: null for no type, an already exported distinct
	 * type for user data types, otherwise a fresh predefined type.
	 */
	private DataType makeType(MIRType ourType) throws MIRException {
		if(null == ourType) { // no type
			return null;
		}

		// Instance type 66 and an empty data type name both count as no type; callers then leave
		// the column or parameter without a data type.
		if(ourType.isInstanceOf((short) 66) || ourType.getDataType().length() == 0) {
			return null; // this is a MIR default type, which we translate as "no type"
		}

		// An alias type is replaced by the type it stands for before the checks below, so a column
		// typed by an alias gets the aliased type.
		if(ourType.isInstanceOf((short) 6)) {
			ourType = ((MIRAliasType)ourType).getAliasOfType();
		}

		// A user data type reuses the distinct type exported earlier in exportDatabase; when none
		// was exported it falls through to a plain predefined type.
		if(ourType.isInstanceOf((short) 5) && ((MIRDerivedType)ourType).getUserDataType()) {
			DistinctUserDefinedType neoUdt = (DistinctUserDefinedType) mappingMIRtoRDA.get(ourType);
			if (neoUdt!=null) {
				return neoUdt;
			}
		}

		return createPredefinedDataType((MIRConcreteType)ourType);
	}

	private PredefinedDataType createPredefinedDataType(MIRConcreteType ourType) throws MIRException {
		PredefinedDataType ourCreated = null;
		int primitive = 0;

		// The converter supplies the target type name and the primitive type name;
		// PrimitiveType.get resolves the latter to the enum value the switch below works on.
		ExportDataTypeInfo connector = dataTypeConverter.getExportType(ourType);
		String	typeName = connector.getStoreDatatype();
		String	primName = connector.getToolData();

		if ((primName!=null) &&
				(primName.trim().length() > 0)) {
			primitive = PrimitiveType.get(primName).getValue();
		} else {
			// With no primitive name, primitive stays 0 after the message, so the switch builds a
			// character string with the source length.
			MBC_RDA.ERR_UNKNOWN_DATATYPE.log(logger, ourType.getDataType(), ourType.getNativeDataType());
		}

		// The source length is reused per family as string length, numeric precision or fractional
		// seconds precision. Example: a fixed precision type with length 10 and scale 2 gets
		// precision 10 and scale 2; an integer gets scale 0.
		switch(primitive) {
		// character strings
		case 0 :	
		case 1 : 
		case 2 : 
		case 3 : 
		case 4 : 
		case 5 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createCharacterStringDataType();
		((CharacterStringDataType)ourCreated).setLength(ourType.getLength());
		break;
		// binary strings
		case 6 : 
		case 7 : 
		case 8 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createBinaryStringDataType();
		((BinaryStringDataType)ourCreated).setLength(ourType.getLength());
		break;
		// fixed precision numbers
		case 9 : 
		case 10 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createFixedPrecisionDataType();
		((FixedPrecisionDataType)ourCreated).setScale(ourType.getScale());
		((FixedPrecisionDataType)ourCreated).setPrecision(ourType.getLength());
		break;
		// integers
		case 11 : 
		case 12 : 
		case 13 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createIntegerDataType();
		((IntegerDataType)ourCreated).setScale(0);
		((IntegerDataType)ourCreated).setPrecision(ourType.getLength());
		break;
		// approximate numbers
		case 14 : 
		case 15 : 
		case 16 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createApproximateNumericDataType();
		((ApproximateNumericDataType)ourCreated).setPrecision(ourType.getLength());
		break;
		case 17 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createBooleanDataType();
		break;
		case 18 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createDateDataType();
		break;
		// time and timestamp
		case 19 : 
		case 20 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createTimeDataType();
		((TimeDataType)ourCreated).setFractionalSecondsPrecision(ourType.getLength());
		break;
		// interval
		case 21 : 
			// Interval qualifiers are read from the source data type name, or from the native name
			// datetime year to second; any other name leaves both qualifiers unset.
			IntervalDataType interval = SQLDataTypesFactory.eINSTANCE.createIntervalDataType();
			if (ourType.getDataType().equals("SQL_INTERVAL_MONTH")) {
				interval.setLeadingQualifier(IntervalQualifierType.MONTH_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.MONTH_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_YEAR")) {
				interval.setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.YEAR_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_YEAR_TO_MONTH")) {
				interval.setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.MONTH_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_DAY")) {
				interval.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.DAY_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_HOUR")) {
				interval.setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.HOUR_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_MINUTE")) {
				interval.setLeadingQualifier(IntervalQualifierType.MINUTE_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_SECOND")) {
				interval.setLeadingQualifier(IntervalQualifierType.SECOND_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_DAY_TO_HOUR")) {
				interval.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.HOUR_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_DAY_TO_MINUTE")) {
				interval.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_DAY_TO_SECOND")) {
				interval.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_HOUR_TO_MINUTE")) {
				interval.setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_HOUR_TO_SECOND")) {
				interval.setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
			} else if (ourType.getDataType().equals("SQL_INTERVAL_MINUTE_TO_SECOND")) {
				interval.setLeadingQualifier(IntervalQualifierType.MINUTE_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
			} else if (ourType.getNativeDataType().equals("datetime year to second")) {
				interval.setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
				interval.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
			}
			ourCreated = interval;
			break;
		case 22 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createDataLinkDataType();
		break;
		case 23 : 
			ourCreated = SQLDataTypesFactory.eINSTANCE.createXMLDataType();
		break;
		// Primitive values beyond the handled cases are logged with the type name and written as
		// character strings with the source length.
		default:
			// unsupported types are exported as character strings
			MBC_RDA.ERR_UNKNOWN_DATATYPE2.log(logger, ourType.getName());
			ourCreated	= SQLDataTypesFactory.eINSTANCE.createCharacterStringDataType();
		((CharacterStringDataType)ourCreated).setLength(ourType.getLength());
		break;
		}

		// The converter's target type name wins, and the source type name is used only when the
		// converter returned none.
		String name = "";
		if (typeName!=null) {
			name = (String) typeName;
		} else {
			name = ourType.getName();
		}
		ourCreated.setName(name);
		ourCreated.setPrimitiveType(PrimitiveType.get(primitive));

		return (PredefinedDataType)ourCreated;
	}

	
	/**
	 * Creates a view with its columns and queues its operations; the view is not attached to the
	 * schema here, because exportDatabase adds it to the schema tables.
	 */
	private DerivedTable exportView(MIRSQLViewEntity entity, Schema neoSchema) throws MIRException {
		DerivedTable neoView = lFactory.createView(entity);
		exportCommon(neoView, entity);
		DimensionalModelExport.exportDimensionalProperties(entity, neoView);
		views.add(entity);

		QueryExpressionDefault neoQueryExpression = SQLExpressionsFactory.eINSTANCE.createQueryExpressionDefault();
		// A stored view statement is kept as is; when it is empty, MIRBridgeLib computes a select
		// statement from the view entity.
		if (entity.getViewStatement().length()>0) {
			neoQueryExpression.setSQL(entity.getViewStatement());
		} else {
			neoQueryExpression.setSQL(MIRBridgeLib.computeSqlViewSelectStatement(entity));
		}
		neoView.setQueryExpression(neoQueryExpression);

		// Features are read by position, so column order follows the source view; features that
		// are not view attributes are ignored.
		Iterator i = entity.getFeatureByPosition().iterator();
		while (i.hasNext()) {
			MIRFeature f = (MIRFeature) i.next();
			// First attributes in Schema
			if (f instanceof MIRSQLViewAttribute) {
				MIRSQLViewAttribute a = (MIRSQLViewAttribute) f;
				if (!isExportableFeature(a)) continue;
				Column neoColumn = lFactory.createColumn();
				exportCommon(neoColumn, a);
				neoColumn.setNullable(a.getOptional());
				neoColumn.setDefaultValue(a.getInitialValue());

				// A view attribute without its own type takes the type of its source feature; when
				// neither exists the column stays untyped.
				MIRType type = a.getType();
				DataType neoType = null;
				if (null!=type) {
					neoType = makeType(type);
				} else if (a.getSourceFeature()!=null) {
					neoType = makeType(a.getSourceFeature().getType());
				}
				if (null!=neoType) {
					neoColumn.setDataType(neoType);
				}
				neoView.getColumns().add(neoColumn);
			}
		}

		// Procedures, triggers and functions are queued for exportOperations, which runs after all
		// tables and views exist so their owners can be found.
		i = entity.getOperationByPosition().iterator();
		while (i.hasNext()) {
			MIROperation element = (MIROperation)i.next();
			// procedures, triggers and functions
			switch (element.getElementType()) {	
			case 67 :
			case 68 : 
			case 23 :
				operations.add((MIROperation) element);
				break;
			}
		}

		return neoView;
	}

	
	/**
	 * Runs after all tables and views exist and makes one Dependency for each SQL view association
	 * whose destination is the view, pointing at the supplier table.
	 */
	private void exportViewDependencies() {


		// export dependencies on all views
		Iterator i = views.iterator();
		while (i.hasNext()) {
			MIRSQLViewEntity view = (MIRSQLViewEntity) i.next();
			EObject clientObject = mappingMIRtoRDA.get(view);
			// A view with no derived table in the map is skipped along with all its associations.
			if (!(clientObject instanceof DerivedTable)) {
				continue;
			}

			DerivedTable derivedTable = (DerivedTable)clientObject;

			Iterator j = view.getDestinationOfSQLViewAssociationIterator();
			while (j.hasNext()) {
				MIRSQLViewAssociation viewDependency = (MIRSQLViewAssociation) j.next();
				MIRClassifier supplierClassifier = viewDependency.getSourceClassifier();

				EObject supplierObject = mappingMIRtoRDA.get(supplierClassifier);
				// Suppliers that were not exported or are not tables are skipped.
				if (supplierObject==null || !(supplierObject instanceof Table)) continue;

				Table supplierTable = (Table) supplierObject;

				Dependency neoDependency = SQLSchemaFactory.eINSTANCE.createDependency();
				exportCommon(neoDependency, viewDependency);

				derivedTable.getDependencies().add(neoDependency);
				neoDependency.setTargetEnd((Table)supplierTable);

				Common.generateXMIIDRecursive(resource, neoDependency);

			}

		}
	}


	/**
	 * Sort order 1 gives ascending and 2 descending; any other value leaves the increment type
	 * unset.
	 */
	private void setSortOrder(IndexMember indexMember, MIRIndexMember indexMember2) throws MIRException {

		if (indexMember2.getSortOrder()==1) {
			indexMember.setIncrementType(IncrementType.ASC_LITERAL);
		} else if (indexMember2.getSortOrder()==2) {
			indexMember.setIncrementType(IncrementType.DESC_LITERAL);
		}
	}

	/**
	 * Builds one index and its members, linked to the table and schema already in the map; returns
	 * null for an index that fails isExportableIndex.
	 */
	private Index exportIndex(MIRIndex index, int rank) throws MIRException {
		if (!isExportableIndex(index)) {
			return null;
		}

		Index neoIndex = lFactory.createIndex(); 
		exportCommon(neoIndex,index);
		// An unnamed index is named after its rank. exportIndices counts every queued index,
		// exported or not, so the third one visited becomes Index 3 even when an earlier one was
		// skipped.
		if (neoIndex.getName()==null || neoIndex.getName().length()==0)
			neoIndex.setName("Index " + rank);


		neoIndex.setClustered(index.getClustered());

		neoIndex.setUnique(index.getUnique());

		// LUW indexes read a PercentFree property from the DB2 property set as their fill factor;
		// a missing, empty or non-numeric value leaves the fill factor unset.
		if (neoIndex instanceof LUWIndex)
		{
			LUWIndex luwIdx = (LUWIndex)neoIndex;
			MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(model, 
					index.getElementType(), "PercentFree", (byte) 0, 
					"DB2", "", "SQL_VARCHAR", false);
			if (propertyType!=null) {
				MIRPropertyValue propertyValue = MIRUdpLib.getPropertyValue(propertyType, index);
				if (propertyValue!=null && propertyValue.getValue().length()>0) {
					try {
						int idxValue = Integer.parseInt(propertyValue.getValue());
						luwIdx.setFillFactor(idxValue);
					} catch (NumberFormatException e) {}
				}
			}
		}

		// set on associated table
		MIRClass supportingTable = index.getAssociatedClass();
		// Table and schema are taken from the map; the schema link is set only when the index has
		// a data package.
		neoIndex.setTable((Table) mappingMIRtoRDA.get(supportingTable));

		// set on schema 
		MIRDataPackage dataPackage = index.getDataPackage();
		if (null!=dataPackage) {
			neoIndex.setSchema((Schema)mappingMIRtoRDA.get(dataPackage));
		}

		// set on member
		Iterator i = index.getIndexMemberByPosition().iterator();
		while (i.hasNext()) {
			MIRIndexMember indexMember= (MIRIndexMember)i.next();

			MIRAttribute attribute = indexMember.getAttribute();
			if (!isExportableFeature(attribute)) {
				continue;
			}

			// Members follow source position, a member whose attribute was excluded is skipped,
			// and the member name set by exportCommon is replaced with the column name.
			IndexMember neoMember = SQLConstraintsFactory.eINSTANCE.createIndexMember();
			exportCommon(neoMember, indexMember);
			Column relatedColumn = (Column) mappingMIRtoRDA.get(attribute);

			neoMember.setName(relatedColumn.getName());
			neoMember.setColumn(relatedColumn);

			setSortOrder(neoMember, indexMember);
			neoIndex.getMembers().add(neoMember);
		}

		return neoIndex;
	}


	/**
	 * rank grows on every iteration, including indexes that exportIndex rejects; only exported
	 * indexes are passed to attachFileContent.
	 */
	private void exportIndices() throws MIRException {
		int rank = 1;
		Iterator i = indices.iterator();
		while (i.hasNext()) {
			MIRIndex modelElement = (MIRIndex)i.next();
			Index neoIndex = exportIndex(modelElement,rank++);
			if (null==neoIndex) {
				continue;
			}
			Common.attachFileContent(resource, neoIndex);
		}  
	}

	/**
	 * The trigger body is stored as one SQL statement holding the source semantics, with its
	 * insert, update and delete flags and its action time copied.
	 */
	private Trigger exportTrigger(MIRTrigger trigger) throws MIRException {

		Trigger neoTrigger = lFactory.createTrigger();
		exportCommon(neoTrigger, trigger);


		// the trigger semantics is stored as is in a single statement
		SQLStatementDefault neoStatement = SQLStatementsFactory.eINSTANCE.createSQLStatementDefault();
		neoStatement.setSQL(trigger.getSemantics());
		neoTrigger.getActionStatement().add(neoStatement);
		neoTrigger.setUpdateType(trigger.getFireOnUpdate());
		neoTrigger.setInsertType(trigger.getFireOnInsert());
		neoTrigger.setDeleteType(trigger.getFireOnDelete());
		neoTrigger.setActionTime(convertActionTriggerType(trigger.getTriggerType()));

		return neoTrigger;
	}

	/**
	 * Argument kind 3 gives INOUT, 2 gives OUT, and any other kind gives IN.
	 */
	private ParameterMode exportParameterMode(byte argKind) {
		if (argKind == 3) {
			return ParameterMode.INOUT_LITERAL;
		}
		if (argKind == 2) {
			return ParameterMode.OUT_LITERAL;
		}
		// default is IN
		return ParameterMode.IN_LITERAL;
	}

	/**
	 * Looks for a data package of element type 72 first on the operation, then on its table, then
	 * on its view; a null result makes exportOperation skip the operation.
	 */
	private Schema getOperationSchema(MIROperation operation) {

		Schema neoSchema = null;

		Object supportingObject = null;

		// Get data package of the operation
		MIRDataPackage dataPackage = operation.getDataPackage();					
		if (dataPackage!=null && dataPackage.getElementType()==72) {				
			neoSchema = (Schema) mappingMIRtoRDA.get(dataPackage);

		} else {

			MIRClass table = (MIRClass) operation.getAssociatedClass();
			MIRSQLViewEntity view = (MIRSQLViewEntity) operation.getAssociatedSQLViewEntity();

			// Or get it from associated table
			if (table!=null					 			
					&& table.getDataPackage()!=null
					&& table.getDataPackage().getElementType() == 72) {

				neoSchema = (Schema) mappingMIRtoRDA.get(table.getDataPackage());
			}
			// Or from associated view
			else if(view!=null					 			
					&& view.getDataPackage()!=null
					&& view.getDataPackage().getElementType() == 72) {

				neoSchema = (Schema) mappingMIRtoRDA.get(view.getDataPackage());
			}	

			else if (operation.getElementType()==67) {
			}

		}
		return neoSchema;

	}

	/**
	 * Exports one queued trigger, procedure or function into its schema; operations at design
	 * level 1, or without a schema or owning table, are skipped.
	 */
	private void exportOperation(MIROperation operation) throws MIRException {

		if (1==operation.getDesignLevel() ) {
			return;
		}

		Routine neoProcedure = null;

		Schema neoSchema = getOperationSchema(operation);				
		if (neoSchema==null) return;

		// trigger
		if (operation.getElementType()==68) {
			// A trigger on a view has no associated class, so its owner is taken from the view
			// instead.
			MIRClassifier owningTable = (MIRClassifier)operation.getAssociatedClass();
			if(owningTable==null){
				owningTable = (MIRClassifier)operation.getAssociatedSQLViewEntity();
			}

			// On what table is the trigger
			Table neoTable = (Table) mappingMIRtoRDA.get(owningTable);
			// A trigger whose owner has no exported table is dropped.
			if (null==neoTable ) {
				return;	
			}

			Trigger neoTrigger = exportTrigger((MIRTrigger) operation);
			// The trigger is added both to its table and to the schema's trigger list.
			neoTable.getTriggers().add(neoTrigger);
			neoSchema.getTriggers().add(neoTrigger);

			Common.attachFileContent(resource, neoTrigger);

		} 
		// procedure or function
		else if (operation.getElementType()==67 || operation.getElementType()==23) {

			// Select container type
			Routine neoContainer = null;
			if (operation.getElementType()==67) {
				neoProcedure = lFactory.createProcedure();
				neoSchema.getProcedures().add(neoProcedure);
				neoContainer = neoProcedure;
			}
			if (operation.getElementType()==23) {
				UserDefinedFunction neoFunction = lFactory.createFunction();		
				neoSchema.getUDFs().add(neoFunction);
				// A function's return type becomes a parameter named returnParameter, added before
				// any argument.
				if (operation.getReturnType()!=null) {
					Parameter neoParameter = SQLRoutinesFactory.eINSTANCE.createParameter();
					DataType datatype = makeType(operation.getReturnType());
					neoParameter.setDataType(datatype);
					neoParameter.setName("returnParameter");
					neoFunction.getParameters().add(neoParameter);
				}
				neoContainer = neoFunction;
			}

			assert(neoContainer!=null);

			// Export properties
			exportCommon(neoContainer, operation);	
			// Language is set to SQL for every procedure and function, whatever the source.
			neoContainer.setLanguage("SQL");

			// Export arguments
			Iterator x = operation.getArgumentByPosition().iterator();
			while (x.hasNext()) {
				MIRArgument modelItem = (MIRArgument)x.next();

				Parameter neoParameter = SQLRoutinesFactory.eINSTANCE.createParameter();
				exportCommon(neoParameter, modelItem);
				DataType type = makeType(modelItem.getType());
				neoParameter.setDataType(type);
				neoParameter.setMode(exportParameterMode(modelItem.getKind()));
				neoContainer.getParameters().add(neoParameter);
			}

			// Export code
			Source neoSource = SQLRoutinesFactory.eINSTANCE.createSource();
			neoSource.setBody(operation.getSemantics());
			neoContainer.setSource(neoSource);

			// Besides the procedure or function list, the routine is also added to the schema's
			// routines before the file content is attached.
			neoSchema.getRoutines().add(neoContainer);

			Common.attachFileContent(resource, neoContainer);

		} 
	}


	private void exportOperations() throws MIRException {
		Iterator i = operations.iterator();
		while (i.hasNext()) {
			MIROperation operation = (MIROperation)i.next();
			exportOperation(operation);
		}
	}

	/**
	 * Links a column to the logical attribute it comes from. The id is the external id of the last
	 * connection element among the attribute's element map suppliers, or the native id when none
	 * is found, and is looked up in MIRIbmRationalDataArchitectExport.Mir2RdaEntityAttributes.
	 */
	private static void setTraceability(Column column, MIRAttribute mirAttribute) {
		String id = "";

		// look for mapped external id in element maps
		Iterator mapsIter = mirAttribute.getClientOfElementMaps().iterator();
		while (mapsIter.hasNext()) {
			MIRElementMap map = (MIRElementMap)mapsIter.next();
			SortedSet<MIRElement> elts = map.getSupplierElements();
			for (MIRElement elt : elts) {
				if (elt instanceof MIRConnectionElement) {
					id = ((MIRConnectionElement)elt).getExternalId();
				}
			}
		}
		if (id.isEmpty()) {
			// or the native ID
			id = mirAttribute.getNativeId();
		}

		Attribute attr = null;
		if (!id.isEmpty()) {
			attr = MIRIbmRationalDataArchitectExport.Mir2RdaEntityAttributes.get(id);
		}

		if (attr != null) {
			// link the column to the logical attribute it comes from
			EClass dependencyEClass  = SQLSchemaPackage.eINSTANCE.getDependency();
			Dependency dep = (Dependency) SQLSchemaFactory.eINSTANCE.create(dependencyEClass);
			// The dependency is named after its EClass and the attribute, e.g.
			// Dependency_CUSTOMER_ID for an attribute named CUSTOMER_ID.
			String name = dependencyEClass.getName()+"_"+attr.getName();
			dep.setName(name);
			dep.setTargetEnd(attr);
			dep.setDependencyType("TRANSFORM TRACEABILITY");
			column.getDependencies().add(dep);
		}
	}

	/**
	 * Creates one column in the given table or view with its default, type, domain link, identity,
	 * traceability and constraints; returns null for an attribute that is not exportable.
	 */
	private Column exportColumn(MIRAttribute attribute, Table neoContainer) throws MIRException {
		if (!isExportableFeature(attribute)) {
			return null;
		}

		Column neoColumn = lFactory.createColumn();
		exportCommon(neoColumn, attribute);
		neoColumn.setNullable(attribute.getOptional());

		String initialValueStr = attribute.getInitialValue();

		// On DB2 tables a default text of WITH DEFAULT, in any letter case, is stored as
		// SYSTEM_DEFAULT.
		if (neoContainer instanceof DB2Table) {
			// Handle create table "not null with default"
			if (initialValueStr!=null && initialValueStr.equalsIgnoreCase("WITH DEFAULT")) {
				initialValueStr = "SYSTEM_DEFAULT"; 
			} 
		}
		neoColumn.setDefaultValue(initialValueStr);

		MIRType type = attribute.getType();
		DataType neoType = makeType(type);
		if (null!=neoType) {
			neoColumn.setDataType(neoType);
		}
		
		// When the attribute's domain has an entry in Mir2RdaDomains, the column records that
		// domain's URL under a ColumnDomain annotation, reusing the annotation if the column
		// already has one.
		MIRDerivedType domain = MIRBridgeLib.getDomain(attribute);
		if (domain != null) {
			Domain rdaDomain = MIRIbmRationalDataArchitectExport.Mir2RdaDomains.get(domain);
			if (rdaDomain != null) {
				EAnnotation annotation = neoColumn.getEAnnotation("ColumnDomain");
				if (null == annotation) {
					annotation = EcoreFactory.eINSTANCE.createEAnnotation();
					annotation.setSource("ColumnDomain");
					neoColumn.getEAnnotations().add(annotation);
				}
				annotation.getDetails().put("DomainName", rdaDomain.getURL());
			}
		}

		// Only a type of element type 5 carries an identity. Each bound is parsed as a BigInteger
		// and left unset when empty or not numeric, e.g. a start value of 1 with an empty
		// increment sets only the start.
		MIRIdentity mirIdentity = null;
		if(type != null && type.getElementType() == 5) {
			mirIdentity = ((MIRDerivedType)type).getIdentity();
		}

		if(null != mirIdentity) {
			IdentitySpecifier neoIdentity = lFactory.createIdentity();
			if(mirIdentity.getStartValue().length() > 0) {
				try {
					neoIdentity.setStartValue(new BigInteger(mirIdentity.getStartValue()));
				} catch (NumberFormatException e) {
				}
			}
			if(mirIdentity.getIncrementValue().length() > 0) {
				try {
					neoIdentity.setIncrement(new BigInteger(mirIdentity.getIncrementValue()));
				} catch (NumberFormatException e) {
				}
			}
			if(mirIdentity.getMinimumValue().length() > 0) {
				try {
					neoIdentity.setMinimum(new BigInteger(mirIdentity.getMinimumValue()));
				} catch (NumberFormatException e) {
				}
			}
			if(mirIdentity.getMaximumValue().length() > 0) {
				try {
					neoIdentity.setMaximum(new BigInteger(mirIdentity.getMaximumValue()));
				} catch (NumberFormatException e) {
				}
			}
			neoIdentity.setCycleOption(mirIdentity.getCycle());

			// Cache is written for DB2 UDB except version V7.2 and for zSeries and iSeries. These
			// names make createIdentity return a DB2IdentitySpecifier, so the cast matches; a
			// cache text that does not parse becomes -1.
			if((currentDatabaseMap.vendorName.compareTo("DB2 UDB") == 0 && currentDatabaseMap.vendorVersion.compareTo("V7.2") != 0)
					|| (currentDatabaseMap.vendorName.compareTo("DB2 UDB zSeries") == 0) || (currentDatabaseMap.vendorName.compareTo("DB2 UDB iSeries") == 0)) {
				DB2IdentitySpecifier db2Identitry = (DB2IdentitySpecifier)neoIdentity;
				try {
					db2Identitry.setCache(Integer.parseInt(mirIdentity.getCache()));
				} catch (NumberFormatException e) {
					db2Identitry.setCache(-1);
				}
			}
			neoColumn.setIdentitySpecifier(neoIdentity);
		}

		// The column is added to its container before traceability and constraints, so the column
		// name and table are in place for the check constraint below.
		neoContainer.getColumns().add(neoColumn);
		setTraceability(neoColumn, attribute);

		// Check constraints need a BaseTable, so view columns get no business rules or domain
		// value lists.
		if (neoContainer instanceof BaseTable) {
			// Rules and constraints
			Iterator i = attribute.getAssociatedBusinessRuleIterator();
			while (i.hasNext()){
				MIRBusinessRule rule = (MIRBusinessRule) i.next();
				exportBusinessRule(rule, (BaseTable) neoContainer);
			}

			// when the domain has a list of values, we create
			// a check constraint of type : [column] in ([value,value,.,.])
			if (domain != null) {
				// Example: a string domain with values A and B on column STATUS of table ORDERS
				// yields the condition STATUS in ('A','B'), named ORDERS_STATUS_CK.
				List<MIRTypeValue> values = domain.getTypeValueByPosition();
				if (values.size() > 0) {
					boolean useQuote = MIRBaseTypeList.isMIRString(domain.getDataType());
					exportConstraint(values, neoColumn, (BaseTable)neoContainer, useQuote);
				}
			}
		}

		// Teradata columns read a compress property from the NCR property set for element type 14;
		// any value present turns compression on and is copied as the compress values.
		if(neoColumn instanceof TeradataColumn) {
			TeradataColumn neoTDColumn = (TeradataColumn)neoColumn;
			MIRPropertyType compressType = MIRUdpLib.fetchPropertyType(model,
					(short) 14,
					"compress", 
					(byte) 0, 
					"NCR",
					"", // empty parent name
					"SQL_VARCHAR",
					false); 
			if(null != compressType) {
				MIRPropertyValue compressProp = MIRUdpLib.getPropertyValue(compressType,attribute);
				if(null != compressProp) {
					neoTDColumn.setCompress(true);
					neoTDColumn.setCompressValues(compressProp.getValue());
				}
			}
		}

		return neoColumn;
	}

	/**
	 * Writes a candidate key as a constraint on the table; its members are columns already in the
	 * map, so it must run after the table's columns exist.
	 */
	private void exportCandidateKey(MIRCandidateKey candidateKey, BaseTable neoTable ) 
	{
		if (!isExportableKey(candidateKey)) {
			return;
		}

		UniqueConstraint neoKey = null;
		// A key that is the primary key of some class becomes a primary key; any other becomes a
		// unique constraint.
		if(candidateKey.getPrimaryOfClass() != null)
			neoKey = lFactory.createPrimaryKey();
		else
			neoKey = lFactory.createUniqueConstraint();
		exportCommon(neoKey, candidateKey);
		neoTable.getConstraints().add(neoKey);

		// Member order comes from the key's index when it has one, otherwise from the key's
		// attribute order; exportForeignKey relies on this order to place child columns.
		MIRIndex index = candidateKey.getIndex();
		if (index!=null) {

			// we have an index so we reuse its member order
			Iterator i = index.getIndexMemberByPosition().iterator();
			while (i.hasNext()) {
				MIRIndexMember member = (MIRIndexMember) i.next();
				MIRAttribute attribute = member.getAttribute();

				if (!isExportableFeature(attribute)) {
					continue;
				}
				Column neoColumn  = (Column)mappingMIRtoRDA.get(attribute);
				neoKey.getMembers().add(neoColumn);
			}
		}else {
			Iterator i = candidateKey.getAttributeIterator();
			while (i.hasNext()) {
				MIRAttribute attribute = (MIRAttribute)i.next();
				if (!isExportableFeature(attribute)) {
					continue;
				}
				Column neoColumn  = (Column)mappingMIRtoRDA.get(attribute);
				neoKey.getMembers().add(neoColumn);
			}
		}
	}
	
	/**
	 * True when a classifier map whose destination is this class has a flat text file among its
	 * source classifiers.
	 */
	private boolean isExternalTable(MIRClass mirc) {
		MIRClassifierMap cmap = MIRBridgeLib.getDestinationOfClassifierMap(mirc, false);
		if (null != cmap) {
			for (MIRClassifier c : (SortedSet<MIRClassifier>) cmap.getSourceClassifiers()) {
				if (c instanceof MIRFlatTextFile) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Creates the table and its columns, then its constraints, and queues foreign keys, indexes
	 * and operations for the later stages of exportDatabase.
	 */
	private Table exportTable(MIRClass modelElement, Schema neoSchema) throws MIRException {
		boolean isExternal = isExternalTable(modelElement);
		Table neoTable = lFactory.createTable(isExternal);
		exportCommon(neoTable, modelElement);
		Common.exportVolumetrics(modelElement, neoTable, model);
		DimensionalModelExport.exportDimensionalProperties(modelElement, neoTable);

		// Columns follow feature position; exportColumn returns null for excluded attributes,
		// which simply leaves them out.
		Iterator<MIRAttribute> i = modelElement.getFeatureByPosition().iterator();
		while (i.hasNext()) {
			MIRAttribute attribute  = (MIRAttribute)i.next();
			exportColumn(attribute, neoTable);
		}

		// Only base tables get constraints: business rules, then the primary key, then the other
		// candidate keys.
		if (neoTable instanceof BaseTable) {
			BaseTable table = (BaseTable) neoTable;
			// Rules and constraints
			Iterator<MIRBusinessRule> j = modelElement.getAssociatedBusinessRuleIterator();
			while (j.hasNext()) {
				exportBusinessRule(j.next(), table);
			}

			MIRCandidateKey primaryCandidateKey = modelElement.getPrimaryCandidateKey();
			if (null!=primaryCandidateKey) {
				exportCandidateKey(primaryCandidateKey, table);
			}
			Iterator<MIRKey> k = modelElement.getKeyIterator();
			while(k.hasNext()) {
				MIRKey key = k.next(); 
				// candidate key
				if(21 == key.getElementType()) {
					MIRCandidateKey cKey = (MIRCandidateKey) key;
					if(cKey.getPrimaryOfClass() != null) {
						continue;
					}
					// Unique candidate keys become unique constraints; non-unique ones are passed
					// to exportInversionEntry.
					if(cKey.getUniqueKey()) {
						exportCandidateKey(cKey, table);
					} else {
						exportInversionEntry(cKey, table);
					}
				}
			}
		}
		
		// Foreign keys are only queued here, because the parent's constraint may belong to a table
		// not exported yet.
		Iterator<MIRKey> k = modelElement.getKeyIterator();
		while(k.hasNext()) {
			MIRKey key = k.next();
			// foreign key
			if(22 == key.getElementType()) {
				foreignKeys.add((MIRForeignKey) key);
			}
		}

		Iterator<?> l = modelElement.getIndexIterator();
		while (l.hasNext()) indices.add((MIRIndex)l.next());

		Iterator o = modelElement.getOperationByPosition().iterator();
		while (o.hasNext()) {
			MIROperation element = (MIROperation)o.next();
			// procedures, triggers and functions
			switch (element.getElementType()) {	
			case 67 :
			case 68 : 
			case 23 :
				operations.add((MIROperation) element);
				break;
			}
		}

		return neoTable;
	}

	private void exportInversionEntry(MIRCandidateKey cKey, BaseTable table) {
		if (!isExportableKey(cKey)) {
			return;
		}
	}

	/**
	 * Wraps an SQL condition text in a check constraint and sets its base table; callers name it
	 * afterwards.
	 */
	private CheckConstraint exportConstraint(String body, BaseTable neoTable) {
		CheckConstraint neoConstraint = lFactory.createCheckConstraint();
		SearchCondition neoCondition = SQLExpressionsFactory.eINSTANCE.createSearchConditionDefault();
		neoCondition.setSQL(body);
		neoConstraint.setSearchCondition(neoCondition);
		neoConstraint.setBaseTable(neoTable);
		return neoConstraint;
	}

	/**
	 * Only rules of type 3 become check constraints, and the rule value is used verbatim as the
	 * condition.
	 */
	private void exportBusinessRule(MIRBusinessRule mirRule, BaseTable neoTable) throws MIRException {
		// check rule
		if (mirRule.getType()==3) {
			CheckConstraint neoConstraint = exportConstraint(mirRule.getValue(), neoTable);
			exportCommon(neoConstraint, mirRule);
		}
	}

	/**
	 * Builds the in-list condition, quoting each value only when the domain's data type is a
	 * string, so numeric values stay bare.
	 */
	private void exportConstraint(List<MIRTypeValue> values, Column column, BaseTable table, boolean addQuote) {
		String body = column.getName() + " in (";
		for (int i=0; i<values.size(); ++i) {
			MIRTypeValue item = values.get(i);
			if (i!=0) {
				body += ",";
			}
			if (addQuote) {
				body += "'" + item.getValue() + "'";
			} else {
				body += item.getValue() ;
			}
		}
		body += ")";
		CheckConstraint constraint = exportConstraint(body, table);
		constraint.setName(table.getName() + "_" + column.getName() + "_CK");
	}


	/**
	 * Creates aliases in a first pass and links them to their targets in a second; each pass reads
	 * from mappingMIRtoRDA, so aliases run after tables and views.
	 */
	private void exportAliases() throws MIRException {
		Iterator i;

		// First pass : export aliases on schemas
		i = aliases.iterator();
		while(i.hasNext()) {
			MIRSynonym neoMirAlias = (MIRSynonym) i.next();
			MIRModelObject aliasedElement = (MIRModelObject)neoMirAlias.getModelObject();
			// Aliases whose target has no exported object are skipped in both passes.
			if ((SQLObject)mappingMIRtoRDA.get(aliasedElement)==null) continue;


			MIRDataPackage container = neoMirAlias.getDataPackage();
			// Aliases are created only in an exported package of element type 72.
			if (null!=container && container.getElementType()==72) {
				Schema neoSchema = (Schema) mappingMIRtoRDA.get(container);
				if (neoSchema==null) continue;

				// createAlias both creates the alias and adds it to the schema; exportCommon then
				// registers it so the second pass can find it.
				SQLObject neoAlias = lFactory.createAlias(neoSchema);
				if (null!=neoAlias) {
					exportCommon(neoAlias, neoMirAlias);
					Common.attachFileContent(resource, neoAlias);
				} else {
					MBC_RDA.ERR_COULD_NOT_CREATE_ALIAS.log(logger, neoMirAlias.getName());
				}
			}
		}

		// Second pass : export contents
		i = aliases.iterator();
		// Each created alias is linked by its class: DB2 aliases, zSeries synonyms and Informix
		// synonyms accept only tables, while Oracle synonyms accept any SQL object.
		while(i.hasNext()) {
			MIRSynonym neoMirAlias = (MIRSynonym) i.next();
			// Get content of alias
			MIRModelObject neoElement = neoMirAlias.getModelObject();
			SQLObject neoAliasedElement = (SQLObject)mappingMIRtoRDA.get(neoElement);
			if (neoAliasedElement==null) continue;

			// Get alias object
			SQLObject neoAlias = (SQLObject) mappingMIRtoRDA.get(neoMirAlias);
			if (neoAlias==null) continue;

			if (neoAlias instanceof DB2Alias && neoAliasedElement instanceof Table){
				((DB2Alias)neoAlias).setAliasedTable((Table)neoAliasedElement);
			} else if (neoAlias instanceof ZSeriesSynonym && neoAliasedElement instanceof Table){
				((ZSeriesSynonym)neoAlias).setSynonymedTable((Table)neoAliasedElement);
			} else if (neoAlias instanceof InformixSynonym && neoAliasedElement instanceof Table){
				((InformixSynonym)neoAlias).setTable((Table)neoAliasedElement);
			}
			else if (neoAlias instanceof Synonym) {
				((Synonym)neoAlias).setObject(neoAliasedElement);
			}		
		}
	}

	/**
	 * Creates the schema with the factory's vendor class and logs its name.
	 */
	private Schema exportSchema(MIRDatabaseSchema modelElement) throws MIRException {
		Schema neoSchema = lFactory.createSchema();
		if (null!=neoSchema) {
			exportCommon(neoSchema, modelElement);
			// fix null name
			if (neoSchema.getName()==null || neoSchema.getName().length()==0) {
				// A schema whose exported name is empty, for instance, becomes Schema1.
				neoSchema.setName(DEFAULT_SCHEMA_NAME);
			}
			MBC_RDA.STS_CREATING_SCHEMA.log(logger, neoSchema.getName());
		}
		return neoSchema;
	}

	/**
	 * Creates a distinct type whose representation is a predefined type built through the same
	 * converter used for columns.
	 */
	private DistinctUserDefinedType exportUserDefinedType(MIRDerivedType mirDerivedType) throws MIRException {
		DistinctUserDefinedType neoUdt = lFactory.createUserDefinedType();
		if (neoUdt!=null) {
			exportCommon(neoUdt, mirDerivedType);
			neoUdt.setPredefinedRepresentation(createPredefinedDataType(mirDerivedType));
		}
		return neoUdt;	
	}

	private org.eclipse.datatools.modelbase.sql.datatypes.Domain exportDomain(MIRDerivedType mirDerivedType) throws MIRException {
		org.eclipse.datatools.modelbase.sql.datatypes.Domain neoDomain = lFactory.createDomain();
		if (neoDomain!=null) {
			exportCommon(neoDomain, mirDerivedType);
			neoDomain.setPredefinedRepresentation(createPredefinedDataType(mirDerivedType));
		}
		return neoDomain;
	}


	/**
	 * Creates a sequence with its data type and identity; returns null when the vendor family has
	 * no sequences.
	 */
	private Sequence exportSequence(MIRSequence element, Schema parent) throws MIRException {
		Sequence neoSequence = lFactory.createSequence();
		if (neoSequence==null) {
			return neoSequence;
		}

		exportCommon(neoSequence, element);

		// the datatype of the sequence is set only for some vendors
		if((currentDatabaseMap.vendorName.compareTo("DB2 UDB") == 0) || (currentDatabaseMap.vendorName.compareTo("DB2 UDB zSeries") == 0) 
				|| (currentDatabaseMap.vendorName.compareTo("Netezza") == 0)) {
			// Only DB2 UDB, DB2 UDB zSeries and Netezza get a data type, and the sequence itself
			// is passed to makeType as its type.
			DataType neoType = makeType(element);
			if (null!=neoType ) {
				neoSequence.setDataType(neoType);
			}
		}

		// Identity bounds are parsed like those in exportColumn: empty or non-numeric texts leave
		// the value unset.
		MIRIdentity mirIdentity = element.getIdentity();

		if(null != mirIdentity) {
			IdentitySpecifier neoIdentity = lFactory.createIdentity();
			if(mirIdentity.getStartValue().length() > 0) {
				try {
					neoIdentity.setStartValue(new BigInteger(mirIdentity.getStartValue()));
				} catch (NumberFormatException e) {
				}
			}
			if(mirIdentity.getIncrementValue().length() > 0) {
				try {
					neoIdentity.setIncrement(new BigInteger(mirIdentity.getIncrementValue()));
				} catch (NumberFormatException e) {
				}
			}
			if(mirIdentity.getMaximumValue().length() > 0) {
				try {
					neoIdentity.setMaximum(new BigInteger(mirIdentity.getMaximumValue()));
				} catch (NumberFormatException e) {
				}
			}
			if(mirIdentity.getMinimumValue().length() > 0) {
				try {
					neoIdentity.setMinimum(new BigInteger(mirIdentity.getMinimumValue()));
				} catch (NumberFormatException e) {
				}
			}
			neoIdentity.setCycleOption(mirIdentity.getCycle());

			// Cache is written for DB2 UDB except V7.2 and for zSeries except V7 and V8
			// (Compatibility Mode); a cache text that does not parse becomes -1.
			if((currentDatabaseMap.vendorName.compareTo("DB2 UDB") == 0 && currentDatabaseMap.vendorVersion.compareTo("V7.2") != 0)
					||  (currentDatabaseMap.vendorName.compareTo("DB2 UDB zSeries") == 0 && currentDatabaseMap.vendorVersion.compareTo("V7") != 0 &&
							currentDatabaseMap.vendorVersion.compareTo("V8 (Compatibility Mode)") != 0)) {
				DB2IdentitySpecifier db2Identitry = (DB2IdentitySpecifier)neoIdentity;
				try {
					db2Identitry.setCache(Integer.parseInt(mirIdentity.getCache()));
				} catch (NumberFormatException e) {
					db2Identitry.setCache(-1);
				}
			}
			neoSequence.setIdentity(neoIdentity);
		}

		return neoSequence;
	}

	/**
	 * Picks the target mapping in three tiers: an exact match of the target option, else the
	 * supported mapping closest to the detected source database, else the default mapping with a
	 * warning.
	 */
	private DatabaseExportMapping getDatabaseMap() throws MIRException{
		DatabaseExportMapping currentDatabaseMap = null;
		// tool version used to filter the supported database mappings
		MIRToolVersion maxToolVersion = new MIRToolVersion("", 752); // may throw

		// in command option, explicit selection of target database type
		for (int i=0; i<DatabaseExportMapping.OptionTargetDatabaseMap.length; ++i) {
			// The first mapping whose optionValue equals the option wins, and a warning records
			// the explicit choice.
			DatabaseExportMapping optionDatabaseMap = DatabaseExportMapping.OptionTargetDatabaseMap[i];
			if (targetDatabaseOptionValue.compareTo(optionDatabaseMap.optionValue)==0) {
				currentDatabaseMap = optionDatabaseMap;
				MBC_RDA.WRN_EXPLICIT_TARGET_DBTYPE.log(logger, optionDatabaseMap.optionValue);
				break;
			}
		}

		// default is to find closest supported version of database
		if (currentDatabaseMap==null) {
			if (originalDatabase.isValid()) {

				MIRDataStoreVersionList versions = new MIRDataStoreVersionList();                // may throw
				for (int i=0; i<DatabaseExportMapping.OptionTargetDatabaseMap.length; ++i) {
					DatabaseExportMapping optionDatabaseMap = DatabaseExportMapping.OptionTargetDatabaseMap[i];
					// Only mappings supported by the tool version built above are offered for
					// version matching.
					if (optionDatabaseMap.isSupportedByToolVersion(maxToolVersion)) {
						versions.add(optionDatabaseMap);      // may throw
					}
				}

				// ANSI SQL sources are matched against a JDBC 1.0.0 version instead of their own
				// version.
				if (originalDatabase.getDataStoreType().equals("ANSI SQL")) {				
					MIRDataStoreVersion fakeODBCVersion = new MIRDataStoreVersion("JDBC", 1, 0, 0); 
					// ANSI SQL models are matched against a generic JDBC version
					currentDatabaseMap = (DatabaseExportMapping) versions.findClosestVersion(fakeODBCVersion); // may throw
				} else {
					currentDatabaseMap = (DatabaseExportMapping) versions.findClosestVersion(originalDatabase); // may throw
				}
			}
		}

		// ultimate default when no database could be found
		if (currentDatabaseMap==null) {
			// Reached when no option matched and the source database was invalid or had no close
			// match.
			currentDatabaseMap = DatabaseExportMapping.defaultDatabaseMap;
			MBC_RDA.WRN_COULD_NOT_DETECT_DBTYPE.log(logger, model.getSystemTypeOld(), currentDatabaseMap.vendorName);
		}	

		return currentDatabaseMap;

	}

	/**
	 * Exports database instances, table spaces and storage groups of one physical target, then
	 * links them to each other and to the tables they hold.
	 */
	private void exportPhysicalObjects(MIRPhysicalTarget target, Database neoDatabase) {
		// Only target type 1 is handled. exportDatabase calls this only when the type matches the
		// factory's physicalTargetType, which is 1 only for DB2 vendors, so other vendors write no
		// physical objects.
		if (target.getTargetType()!=1) {
			// ignore for now
			return;
		}
		// The first pass creates and registers every object; links wait for the second pass, since
		// a relationship may name an object that comes later in the iteration.
		Iterator i = target.getPhysicalObjectIterator();
		while(i.hasNext()) {
			// First step export tablespace and new objects
			MIRPhysicalObject object = (MIRPhysicalObject) i.next();
			// database instance
			if (object.getObjectType()==2 && neoDatabase instanceof ZSeriesDatabase) {
				ZSeriesDatabaseInstance neoDatabaseInstance = lFactory.createDatabaseInstance();
				exportCommon(neoDatabaseInstance, object);
				Common.attachFileContent(resource, neoDatabaseInstance);
				((ZSeriesDatabase)neoDatabase).getDatabaseInstances().add(neoDatabaseInstance);
			// table space
			} else if (object.getObjectType()==5) {
				SQLObject neoTableSpace = lFactory.createTableSpace();
				if (neoTableSpace==null) continue;
				exportCommon(neoTableSpace, object);
				Common.attachFileContent(resource, neoTableSpace);
				// zSeries table spaces get one default partition, which the second pass takes at
				// index 0 when assigning a storage group; LUW table spaces are added to an LUW
				// database.
				if (neoTableSpace instanceof ZSeriesTableSpace) {
					ZSeriesTableSpace specTableSpace = (ZSeriesTableSpace) neoTableSpace;
					// create default partition
					ZSeriesPartition partition = ZSeriesFactory.eINSTANCE.createZSeriesPartition();
					specTableSpace.getPartitions().add(partition);
				} else if(neoTableSpace instanceof LUWTableSpace && neoDatabase instanceof LUWDatabase){
					((LUWDatabase)neoDatabase).getTablespaces().add((LUWTableSpace)neoTableSpace);
				}
			// storage group
			} else if (object.getObjectType()==4 && neoDatabase instanceof ZSeriesDatabase) {
				ZSeriesStorageGroup neoStorageGroup = ZSeriesFactory.eINSTANCE.createZSeriesStorageGroup();
				exportCommon(neoStorageGroup, object);
				Common.attachFileContent(resource, neoStorageGroup);
				((ZSeriesDatabase)neoDatabase).getStorageGroups().add(neoStorageGroup);
			}
		}

		// The second pass reads objects back from the map, so objects the first pass did not
		// create are skipped.
		i = target.getPhysicalObjectIterator();
		while(i.hasNext()) {
			// do relationships between objects as a second steps
			MIRPhysicalObject object = (MIRPhysicalObject) i.next();
			if (object.getObjectType()==5) {

				SQLObject neoTableSpace = (SQLObject) mappingMIRtoRDA.get(object);
				if (neoTableSpace==null) continue;

				// set table ownership
				Iterator j = object.getModelObjectIterator();
				while (j.hasNext()) {
					MIRModelObject owned = (MIRModelObject) j.next();
					SQLObject neoTable = (SQLObject) mappingMIRtoRDA.get(owned);
					if (neoTable==null) continue;

					// Only zSeries tables and materialized query tables take a table space; other
					// owned objects are left as they are.
					if (neoTable instanceof ZSeriesTable) {
						((ZSeriesTable)neoTable).setTableSpace((ZSeriesTableSpace)neoTableSpace);
					} else if (neoTable instanceof ZSeriesMaterializedQueryTable) {
						((ZSeriesMaterializedQueryTable)neoTable).setTableSpace((ZSeriesTableSpace)neoTableSpace);
					}
				}

				// set database instance of table space for zSeries
				Iterator k = object.getSourceOfPhysicalRelationshipIterator();
				while(k.hasNext()) {
					MIRPhysicalRelationship relation = (MIRPhysicalRelationship)k.next();
					MIRPhysicalObject related = relation.getDestinationPhysicalObject();
					if (related==null) continue;

					// A table space related to a database instance is added to that instance; one
					// related to a storage group uses it through its default partition.
					if (related.getObjectType()==2) {
						SQLObject neoDatabaseInstance = (SQLObject) mappingMIRtoRDA.get(related);
						if (neoDatabaseInstance==null) continue;
						if (neoDatabaseInstance instanceof ZSeriesDatabaseInstance) {
							((ZSeriesDatabaseInstance)neoDatabaseInstance).getTablespaces().add((ZSeriesTableSpace)neoTableSpace);
						}
					} else if (related.getObjectType()==4) {
						ZSeriesStorageGroup neoStorageGroup = (ZSeriesStorageGroup) mappingMIRtoRDA.get(related);
						if (neoStorageGroup==null) continue;
						ZSeriesPartition partition = (ZSeriesPartition)((ZSeriesTableSpace)neoTableSpace).getPartitions().get(0);
						partition.setUseStorageGroup(true);
						partition.setStorageGroup(neoStorageGroup);
					}
				}

			} else if (object.getObjectType()==2) {
				// A database instance related to a storage group takes that group as its own.
				SQLObject neoInstance = (SQLObject) mappingMIRtoRDA.get(object);

				if (neoInstance==null) continue;

				Iterator k = object.getSourceOfPhysicalRelationshipIterator();
				while(k.hasNext()) {
					MIRPhysicalRelationship relation = (MIRPhysicalRelationship)k.next();
					MIRPhysicalObject related = relation.getDestinationPhysicalObject();
					if (related==null) continue;


					if (related.getObjectType()==4) {
						SQLObject neoStorageGroup = (SQLObject) mappingMIRtoRDA.get(related);
						if (neoStorageGroup==null) continue;
						if (neoStorageGroup instanceof ZSeriesStorageGroup) {
							((ZSeriesDatabaseInstance)neoInstance).setStorageGroup((ZSeriesStorageGroup)neoStorageGroup);
						}
					}
				}
			}
		}
	}

	/**
	 * Traversal callback that sorts visited elements into the work queues by element type;
	 * traverse returns true for every element, so the whole model is walked.
	 */
	private class ContentCollector implements MIR_Object.MIRTraversalOperation {

		@Override
		public boolean traverse(MIRObject modelElement) {
			return true;
		}

		@Override
		public void pre_process(MIRObject element, boolean firstOccurence) {
			// For each element, store in an array
			// to make export easier it is done by type
			switch(element.getElementType()) {
			case 13 : // class
				tables.add((MIRClass) element);
				break;
			case 5 : // derived type
				// Only user-defined derived types are kept: those flagged as user data types
				// become distinct types, the rest domains.
				if (((MIRDerivedType)element).getUserDefined()) {
					if (((MIRDerivedType)element).getUserDataType()) {
						udts.add((MIRDerivedType) element);
					} else {
						domains.add((MIRDerivedType)element);
					}
				}
				break;
			case 25 : // view
				views.add((MIRSQLViewEntity) element);
				break;
			case 23 :
			case 68 : 
			case 67 :
				operations.add((MIROperation) element);
				break;
			case 49 : // synonym
				aliases.add((MIRSynonym) element);
				break;
			case 153 : // sequence
				sequences.add((MIRSequence) element);
				break;
			}
		}

		@Override
		public void post_process(MIRObject element) {
		}

	};

	/**
	 * Runs the whole database export in dependency order and returns the database.
	 */
	private Database exportDatabase() throws MIRException {

		currentDatabaseMap = getDatabaseMap();

		MBC_RDA.STS_CREATING_DATABASE.log(logger, MIRBridgeLib.getPhysicalName(model), currentDatabaseMap.vendorName,
				currentDatabaseMap.vendorVersion);
		// The converter is built from the detected source database and the chosen mapping before
		// any type is made.
		dataTypeConverter = new MIRDataTypeConverter(originalDatabase, currentDatabaseMap, "IBM RATIONAL DATA ARCHITECT");

		// Create a database object
		Database database = lFactory.createDatabase(currentDatabaseMap.vendorName, currentDatabaseMap.vendorVersion);
		// createDatabase above fixes the factory's vendor for every later create call, and the
		// model itself is registered as the database.
		exportCommon(database, model); 
		Common.attachFileContent(resource, database);

		// Export only packages that are schemas. ignore other types for now
		Iterator i = model.getDataPackageIterator();
		// Schemas come first because every later stage finds its schema through the map.
		while (i.hasNext()) {
			MIRDataPackage modelElement = (MIRDataPackage)i.next();
			if (modelElement instanceof MIRDatabaseSchema) {
				MIRDatabaseSchema schema = (MIRDatabaseSchema)modelElement;
				schemas.add(schema);

				Schema neoSchema = exportSchema(schema);
				if (null != neoSchema) {
					database.getSchemas().add(neoSchema);
					Common.attachFileContent(resource, neoSchema);
				} else {
					MBC_RDA.ERR_COULD_NOT_CREATE_SCHEMA.log(logger, schema.getName());
				}
			}
		}


		// The traversal fills the queues; a MIRException ends it without a message, keeping
		// whatever was collected so far.
		ContentCollector collector = new ContentCollector();

		// collect the model contents by type
		try {
			model.depthTraversal(collector);
		} catch (MIRException e) {
			// ignore
		}

		// Export UDT
		i = udts.iterator();
		// Distinct types are exported before tables and views so that makeType can return them for
		// columns.
		while (i.hasNext()) {
			MIRDerivedType type = (MIRDerivedType) i.next();
			MIRDataPackage container = type.getDataPackage();

			// Elements outside an exported package of element type 72 are skipped here and in the
			// loops that follow.
			if (container == null || container.getElementType()!=72) continue;

			Schema neoSchema = (Schema) mappingMIRtoRDA.get(container);
			if (neoSchema==null) continue;

			DistinctUserDefinedType neoUdt = exportUserDefinedType(type);
			if (neoUdt!=null) {
				neoSchema.getUserDefinedTypes().add(neoUdt);
				Common.attachFileContent(resource, neoUdt);
			}
		}

		// Export domains
		i = domains.iterator();
		while (i.hasNext()) {
			MIRDerivedType type = (MIRDerivedType) i.next();
			MIRDataPackage container = type.getDataPackage();
			if (null==container || container.getElementType()!=72) continue;

			Schema neoSchema = (Schema) mappingMIRtoRDA.get(container);
			if (neoSchema==null) continue;

			org.eclipse.datatools.modelbase.sql.datatypes.Domain neoDomain = exportDomain(type);
			if (neoDomain!=null) {
				neoSchema.getUserDefinedTypes().add(neoDomain);
				Common.attachFileContent(resource, neoDomain);
			}
		}


		// Export sequences
		i = sequences.iterator();
		while (i.hasNext()) {
			MIRSequence sequence = (MIRSequence) i.next();
			MIRDataPackage container = sequence.getDataPackage();

			if (null==container || container.getElementType()!=72) continue;

			Schema neoSchema = (Schema) mappingMIRtoRDA.get(container);
			if (neoSchema==null) continue;

			// Check is sequence are suported for database vendor
			if (!currentDatabaseMap.supportSequences) continue;


			// The mapping's supportSequences flag is checked first, and createSequence can still
			// return null for vendors other than DB2 and Oracle.
			Sequence neoSequence = exportSequence(sequence, neoSchema);
			if (neoSequence!=null) {
				neoSchema.getSequences().add(neoSequence);
				Common.attachFileContent(resource, neoSequence);
			} else {
				MBC_RDA.ERR_COULD_NOT_CREATE_SEQUENCE.log(logger, sequence.getName());
			}
		}

		// export tables
		i = tables.iterator();
		while (i.hasNext()) {
			MIRClass modelElement= (MIRClass)i.next();

			MIRDataPackage container = modelElement.getDataPackage();
			if (null==container || container.getElementType()!=72) continue;
			Schema neoSchema = (Schema) mappingMIRtoRDA.get(container);
			if (neoSchema==null) continue;	
			// Classes that fail isExportableClassifier are skipped, and so are all their columns,
			// keys and indexes.
			if (!isExportableClassifier(modelElement)) continue;

			Table neoTable = exportTable(modelElement, neoSchema);
			if (null!=neoTable) {
				neoSchema.getTables().add(neoTable);
				Common.attachFileContent(resource, neoTable);
			} else {
				MBC_RDA.ERR_COULD_NOT_CREATE_TABLE.log(logger, modelElement.getName());
			}
		}

		//         
		// Create views at this stage
		//         
		i=views.iterator();
		while (i.hasNext()) {
			MIRSQLViewEntity view = (MIRSQLViewEntity)i.next();

			MIRDataPackage container = view.getDataPackage();
			if (null==container || container.getElementType()!=72) continue;

			Schema neoSchema = (Schema) mappingMIRtoRDA.get(container);
			if (neoSchema==null) continue;

			if (!isExportableClassifier(view)) continue;

			DerivedTable neoView = exportView(view, neoSchema);
			if (null!=neoView) {
				neoSchema.getTables().add(neoView);
				Common.attachFileContent(resource, neoView);
			} else {
				MBC_RDA.ERR_COULD_NOT_CREATE_VIEW.log(logger, view.getName());
			}
		}

		// Now we export aliases. They could point to a view so the aliased must exist
		if (aliases.size()>0)
			MBC_RDA.STS_CREATING_ALIASES.log(logger);
		// Aliases come after views because an alias may point to a view.
		exportAliases();

		// Export all Foreign key objects underlying the bindings.
		// All tables are created so constraint are ready to be input
		if (foreignKeys.size()>0)
			MBC_RDA.STS_CREATING_FOREIGN_KEYS.log(logger);
		// Every table and its unique constraints exist at this point, which exportForeignKey
		// needs.
		exportForeignKeys();

		// Export all indices
		if (indices.size()>0)
			MBC_RDA.STS_CREATING_INDICES.log(logger);
		// Indexes come after all tables so their columns and schemas can be found in the map.
		exportIndices();

		// Export operations after all objects have been created
		if (operations.size()>0)
			MBC_RDA.STS_CREATING_OPERATIONS.log(logger);
		// Operations come after tables and views because triggers need their owning table.
		exportOperations();

		// Export dependencies only for views
		if (views.size()>0)
			MBC_RDA.STS_CREATING_VIEW_DEPENDENCIES.log(logger);
		exportViewDependencies();


		// finally export physical objects if supported by target
		Iterator j = model.getPhysicalTargetIterator();
		// Physical objects come last, since table spaces are linked to tables already in the map.
		while (j.hasNext()) {
			MIRPhysicalTarget target = (MIRPhysicalTarget) j.next();
			if (lFactory.physicalTargetType==target.getTargetType()) {
				// only if both targetType matches
				exportPhysicalObjects(target, database);
			}
		}

		return database;
	}

	/**
	 * Collects exportable diagrams from every top-level design package of the model.
	 */
	private void retrieveDiagrams() {
		Iterator iter = model.getDesignPackageIterator();
		while (iter.hasNext()) retrieveDiagrams((MIRDesignPackage)iter.next());
	}

	/**
	 * Walks nested design packages depth first and keeps the diagrams that pass
	 * isExportableDiagram.
	 */
	private void retrieveDiagrams(MIRDesignPackage designPackage) {
		Iterator iter = designPackage.getDiagramIterator();
		while (iter.hasNext()) {
			MIRClassDiagram diagram = (MIRClassDiagram)iter.next();
			if (isExportableDiagram(diagram)) {
				diagrams.add(diagram);
			}
		}

		iter = designPackage.getNamespaceElementIterator();
		while (iter.hasNext()) {
			MIRNamespaceElement element = (MIRNamespaceElement)iter.next();
			if (element instanceof MIRDesignPackage) {
				retrieveDiagrams((MIRDesignPackage)element);
			}
		}
	}

	// utility functions.
	// they create graphical node object that make up diagram object
	public static void initializeDiagramNode(Edge neoEdge, EObject semanticObject, String name, boolean visibility, String parserName, int borderStyle, int borderType) {
		// Adds a label to an edge: an outer node of type name holding an inner node of type
		// parserName, both pointing at semanticObject. The inner node is hidden only when
		// visibility is false; nonzero borderStyle and borderType set the outer node's x and y.
		Node owning = NotationFactory.eINSTANCE.createNode();
		owning.setElement(semanticObject);
		owning.setType(name);
		Node neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(semanticObject);
		neoNode.setType(parserName);
		if (!visibility) {
			neoNode.setVisible(visibility);
		}
		neoNode.getStyles().add(NotationFactory.eINSTANCE.createFontStyle());

		DiagramExport.insertChild(owning, neoNode);

		// default is no location (we want the natural position of the box)
		Location location = NotationFactory.eINSTANCE.createLocation();
		if (borderStyle!=0) {
			location.setX(borderStyle);
		}
		if (borderType!=0) {
			location.setY(borderType);
		}
		owning.setLayoutConstraint(location);

		DiagramExport.insertChild(neoEdge, owning);
	}

	/**
	 * Builds a table node with name, key, column, index and trigger children, its bounds and its
	 * style, and adds it to the diagram.
	 */
	private Node exportDiagramTable(DataDiagram neoDiagram, Table neoTable, MIRProjection projection) {

		Node owningTable= NotationFactory.eINSTANCE.createNode();
		owningTable.setElement(neoTable);
		owningTable.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 


		Node neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("TableName");
		DiagramExport.insertChild(owningTable, neoNode);

		neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("Key.Compartment");
		// Display option bit 4 shows the key compartment and bit 0x10 the column compartment;
		// without a projection both stay visible, while index and trigger compartments are always
		// hidden.
		if (projection!=null && (projection.getDisplayOptions()&4)==0) {
			neoNode.setVisible(false);
		}
		neoNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 
		DiagramExport.insertChild(owningTable, neoNode);

		neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("Column.Compartment");
		if (projection!=null && (projection.getDisplayOptions()&0x10)==0) {
			neoNode.setVisible(false);
		}
		neoNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 
		DiagramExport.insertChild(owningTable, neoNode);


		neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("Index.Compartment");
		neoNode.setVisible(false);
		neoNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 
		DiagramExport.insertChild(owningTable, neoNode);

		neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("Trigger.Compartment");
		neoNode.setVisible(false);
		neoNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 
		DiagramExport.insertChild(owningTable, neoNode);

		Bounds layoutConstraint = NotationFactory.eINSTANCE.createBounds();
		if (projection!=null) {
			// Projection coordinates are centers while bounds take the top-left corner: x 200 with
			// width 100 gives 150 before scaling.
			layoutConstraint.setX(DiagramExport.scale(projection.getX()-projection.getWidth()/2, neoDiagram));
			layoutConstraint.setY(DiagramExport.scale(projection.getY()-projection.getHeight()/2, neoDiagram));

			DiagramExport.setBoundsSize(layoutConstraint, DiagramExport.scale(projection.getWidth(),neoDiagram), DiagramExport.scale(projection.getHeight(), neoDiagram), projection.getAutoSize());
		}
		owningTable.setLayoutConstraint(layoutConstraint);

		TableStyle neoTableStyle = DatanotationFactory.eINSTANCE.createTableStyle();

		if (projection!=null) {
			// Fill color is copied as is, while font and line colors are set only when they differ
			// from the no-color value.
			neoTableStyle.setFillColor(projection.getBackgroundColor());
			// 16777215 means no color
			if (projection.getFontColor()!=16777215) {
				neoTableStyle.setFontColor(projection.getFontColor());
			}
			if (projection.getLineColor()!=16777215) {
				neoTableStyle.setLineColor(projection.getLineColor());
			}
			neoTableStyle.setItalic(projection.getItalic());
			neoTableStyle.setBold(projection.getBold());
			neoTableStyle.setStrikeThrough(projection.getStrike());
			neoTableStyle.setUnderline(projection.getUnderline());
			if (projection.getFontName().length()!=0) {
				neoTableStyle.setFontName(projection.getFontName());
			}
			if (projection.getFontSize()!=0) {
				neoTableStyle.setFontHeight(projection.getFontSize());
			}
			// Bits 0x100000, 0x400000 and 0x800000 switch the display of data types, nullability
			// and foreign keys.
			if ((projection.getDisplayOptions()&0x100000)!=0) {
				neoTableStyle.setShowDataType(true);
			} else {
				neoTableStyle.setShowDataType(false);
			}
			if ((projection.getDisplayOptions()&0x400000)!=0) {
				neoTableStyle.setShowNullable(true);
			} else {
				neoTableStyle.setShowNullable(false);
			}
			if ((projection.getDisplayOptions()&0x800000)!=0) {
				neoTableStyle.setShowForeignKey(true);
			} else {
				neoTableStyle.setShowForeignKey(false);
			}
		}

		owningTable.getStyles().add(neoTableStyle); 
		DiagramExport.insertChild(neoDiagram, owningTable);

		return owningTable;
	}

	/**
	 * Same layout as a table node but with only name, column and trigger compartments and no
	 * foreign key display option.
	 */
	private Node exportDiagramView(DataDiagram neoDiagram, DerivedTable neoTable, MIRProjection projection) {

		Node owningTable= NotationFactory.eINSTANCE.createNode();
		owningTable.setElement(neoTable);
		owningTable.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 


		Node neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("TableName");
		DiagramExport.insertChild(owningTable, neoNode);

		neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("Column.Compartment");
		if (projection!=null && (projection.getDisplayOptions()&0x10)==0) {
			neoNode.setVisible(false);
		}
		neoNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 
		DiagramExport.insertChild(owningTable, neoNode);

		neoNode = NotationFactory.eINSTANCE.createNode();
		neoNode.setElement(neoTable);
		neoNode.setType("Trigger.Compartment");
		neoNode.setVisible(false);
		neoNode.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle()); 
		DiagramExport.insertChild(owningTable, neoNode);

		Bounds layoutConstraint = NotationFactory.eINSTANCE.createBounds();
		if (projection!=null) {
			layoutConstraint.setX(DiagramExport.scale(projection.getX()-projection.getWidth()/2, neoDiagram));
			layoutConstraint.setY(DiagramExport.scale(projection.getY()-projection.getHeight()/2, neoDiagram));

			DiagramExport.setBoundsSize(layoutConstraint, DiagramExport.scale(projection.getWidth(),neoDiagram), DiagramExport.scale(projection.getHeight(), neoDiagram), projection.getAutoSize());
		}
		owningTable.setLayoutConstraint(layoutConstraint);

		TableStyle neoTableStyle = DatanotationFactory.eINSTANCE.createTableStyle();

		if (projection!=null) {
			neoTableStyle.setFillColor(projection.getBackgroundColor());
			if (projection.getFontColor()!=16777215) {
				neoTableStyle.setFontColor(projection.getFontColor());
			}
			if (projection.getLineColor()!=16777215) {
				neoTableStyle.setLineColor(projection.getLineColor());
			}
			neoTableStyle.setItalic(projection.getItalic());
			neoTableStyle.setBold(projection.getBold());
			neoTableStyle.setStrikeThrough(projection.getStrike());
			neoTableStyle.setUnderline(projection.getUnderline());
			if (projection.getFontName().length()!=0) {
				neoTableStyle.setFontName(projection.getFontName());
			}
			if (projection.getFontSize()!=0) {
				neoTableStyle.setFontHeight(projection.getFontSize());
			}
			if ((projection.getDisplayOptions()&0x100000)!=0) {
				neoTableStyle.setShowDataType(true);
			} else {
				neoTableStyle.setShowDataType(false);
			}
			if ((projection.getDisplayOptions()&0x400000)!=0) {
				neoTableStyle.setShowNullable(true);
			} else {
				neoTableStyle.setShowNullable(false);
			}
		}

		owningTable.getStyles().add(neoTableStyle); 
		DiagramExport.insertChild(neoDiagram, owningTable);

		return owningTable;
	}



	/**
	 * Draws a view dependency as an edge from the view node to its source node, styled from the
	 * relationship projection, with bendpoints from its line points.
	 */
	private void exportDiagramSQLViewAssociation(DataDiagram neoDiagram, Node neoDestination, Node neoOrigin, Dependency element, MIRRelationshipProjection neoProjection, MIRProjection neoDestinationProjection, MIRProjection neoOriginProjection) {
		Edge neoEdge = NotationFactory.eINSTANCE.createEdge();
		neoEdge.setSource(neoDestination);
		neoEdge.setTarget(neoOrigin);
		neoEdge.setElement(element);

		// set style, anchor points, line points
		DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
		style.setRouting(Routing.RECTILINEAR_LITERAL);
		if (neoProjection!=null) {

			if (neoProjection.getFontColor()!=16777215) {
				style.setFontColor(neoProjection.getFontColor());
			}
			if (neoProjection.getLineColor()!=16777215) {
				style.setLineColor(neoProjection.getLineColor());
			}
			style.setItalic(neoProjection.getItalic());
			style.setBold(neoProjection.getBold());
			style.setStrikeThrough(neoProjection.getStrike());
			style.setUnderline(neoProjection.getUnderline());
			if (neoProjection.getFontName().length()!=0) {
				style.setFontName(neoProjection.getFontName());
			}
			if (neoProjection.getFontSize()!=0) {
				style.setFontHeight(neoProjection.getFontSize());
			}
		}
		neoEdge.getStyles().add(style);

		RelativeBendpoints bendpoints = NotationFactory.eINSTANCE.createRelativeBendpoints();
		bendpoints.setPoints(exportDiagramSQLViewAssociationPoints(neoDiagram, neoProjection, neoDestinationProjection, neoOriginProjection));
		neoEdge.setBendpoints(bendpoints);

		DiagramExport.insertEdge(neoDiagram, neoEdge);
	}

	/**
	 * Each line point becomes a bendpoint holding its offset from both ends, read from the last
	 * decoded point backwards with consecutive repeats dropped. Example: point (120,80) with ends
	 * at (100,50) and (200,150) gives offsets 20,30 and -80,-70 before scaling.
	 */
	private ArrayList<RelativeBendpoint> exportDiagramSQLViewAssociationPoints(DataDiagram neoDiagram, MIRRelationshipProjection projection, MIRProjection master, MIRProjection slave) {

		ArrayList<RelativeBendpoint> points = new ArrayList<RelativeBendpoint>();

		// source = master, target = slave
		Point2D orig = new Point2D(0,0);
		Point2D dest = new Point2D(0,0);
		if (master!=null) {
			orig.setX(master.getX());
			orig.setY(master.getY());
		}
		if (slave!=null) {
			dest.setX(slave.getX());
			dest.setY(slave.getY());
		}

		if (projection!=null && projection.getLinePoints().length()>0) {

			ArrayList<Point2D> decodedPoints = Point2D.decodeLinePoints(projection.getLinePoints());

			// Remove consecutive duplicates
			Point2D last = null;
			for (int j=decodedPoints.size()-1; j>=0; --j) {
				Point2D point = (Point2D) decodedPoints.get(j);
				if(last == null || last.getX()!= point.getX() || last.getY() != point.getY()) {
					points.add(new RelativeBendpoint(	DiagramExport.scale(point.getX()-orig.getX(), neoDiagram), 
							DiagramExport.scale(point.getY()-orig.getY(), neoDiagram), 
							DiagramExport.scale(point.getX()-dest.getX(), neoDiagram), 
							DiagramExport.scale(point.getY()-dest.getY(), neoDiagram)));
					last = point;
				}
			}
			// A single distinct point is padded with a zero bendpoint so the edge always has at
			// least two.
			if (points.size()==1) {
				// always provide at least two points
				points.add(new RelativeBendpoint(	0,0,0,0));
			}
		} else {
			// create an invalid point 
			RelativeBendpoint origin = new RelativeBendpoint(	0,0,0,0);
			RelativeBendpoint target = new RelativeBendpoint(	0,0,0,0);                       
			points.add(origin);
			points.add(target);
		}

		return points;


	}

	/**
	 * Draws a foreign key edge from the parent node to the child node, with four label nodes and
	 * bendpoints rebuilt from the two role projections.
	 */
	private void exportDiagramAssociation(DataDiagram neoDiagram, Node neoDestination, Node neoOrigin, ForeignKey relationship, MIRRelationshipProjection projection,MIRProjection master, MIRProjection slave, MIRRelationshipProjection target, MIRRelationshipProjection source) {

		boolean nameVisibility = true, childVisibility = true, parentVisibility = true, referentialVisibility = true;

		// create edge, because we will need it.
		Edge neoEdge = NotationFactory.eINSTANCE.createEdge();
		neoEdge.setSource(neoDestination);
		neoEdge.setTarget(neoOrigin);
		neoEdge.setElement(relationship);

		// set style, anchor points, line points
		DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
		style.setRouting(Routing.RECTILINEAR_LITERAL);
		if (projection!=null) {

			if (projection.getFontColor()!=16777215) {
				style.setFontColor(projection.getFontColor());
			}
			if (projection.getLineColor()!=16777215) {
				style.setLineColor(projection.getLineColor());
			}
			style.setItalic(projection.getItalic());
			style.setBold(projection.getBold());
			style.setStrikeThrough(projection.getStrike());
			style.setUnderline(projection.getUnderline());
			if (projection.getFontName().length()!=0) {
				style.setFontName(projection.getFontName());
			}
			if (projection.getFontSize()!=0) {
				style.setFontHeight(projection.getFontSize());
			}

			// name, target name and source name display options
			if ((projection.getDisplayOptions()&2)==0) {
				// Bits 2, 0x10 and 8 control the name, child role and parent role labels; the
				// referential integrity label stays visible.
				nameVisibility = false;
			}
			if ((projection.getDisplayOptions()&0x10)==0) {
				childVisibility = false;
			}
			if ((projection.getDisplayOptions()&8)==0) {
				parentVisibility = false;
			}

		}
		neoEdge.getStyles().add(style);

		// set extra nodes (we must force their visibility and location) 
		initializeDiagramNode(neoEdge, relationship, "ForeignKey.Name.Label", nameVisibility, "FKRelationshipName", 0, 0);
		initializeDiagramNode(neoEdge, relationship, "Child.RoleName", childVisibility, "ChildRoleName",0, 0);  
		initializeDiagramNode(neoEdge, relationship, "Parent.RoleName",parentVisibility,"ParentRoleName",0, 0); 
		initializeDiagramNode(neoEdge, relationship, "Child.ReferentialIntegrity",referentialVisibility, "ChildRiName",0, 0); 


		RelativeBendpoints bendpoints = NotationFactory.eINSTANCE.createRelativeBendpoints();
		bendpoints.setPoints(exportDiagramAssociationPoints(neoDiagram, projection, master, slave, target, source));
		neoEdge.setBendpoints(bendpoints);
		DiagramExport.insertEdge(neoDiagram, neoEdge);
	}

	/**
	 * The path is rebuilt from both role projections: the target role's points reversed, then the
	 * source role's points in order, with consecutive repeats dropped. Example: target (1,1),(2,2)
	 * and source (2,2),(3,3) give (2,2),(1,1),(2,2),(3,3). Both lists must be non-empty; otherwise
	 * two zero bendpoints are used.
	 */
	private ArrayList<RelativeBendpoint> exportDiagramAssociationPoints(DataDiagram neoDiagram, MIRRelationshipProjection projection, MIRProjection master, MIRProjection slave, MIRRelationshipProjection target, MIRRelationshipProjection source) {

		ArrayList<RelativeBendpoint> points = new ArrayList<RelativeBendpoint>();


		// source = master, target = slave
		Point2D orig = new Point2D(0,0);
		Point2D dest = new Point2D(0,0);
		if (master!=null) {
			orig.setX(master.getX());
			orig.setY(master.getY());
		}
		if (slave!=null) {
			dest.setX(slave.getX());
			dest.setY(slave.getY());
		}

		if (target!=null && target.getLinePoints().length()>0 && source!=null && source.getLinePoints().length()>0) {

			ArrayList<Point2D> decodedPoints = new ArrayList<Point2D>();
			ArrayList<Point2D> sourceDecodedPoints = Point2D.decodeLinePoints(target.getLinePoints());
			ArrayList<Point2D> targetPoints = Point2D.decodeLinePoints(source.getLinePoints());

			// reconstruct full path using both line points.
			for (int j=sourceDecodedPoints.size()-1; j>=0; --j) {
				Point2D point = (Point2D) sourceDecodedPoints.get(j);
				decodedPoints.add(point);
			}
			for (int j=0; j<targetPoints.size(); ++j) {
				Point2D point = (Point2D) targetPoints.get(j);
				decodedPoints.add(point);
			}

			// Remove consecutive duplicates
			Point2D last = null;
			for (int j=0; j<decodedPoints.size(); ++j) {
				Point2D point = (Point2D) decodedPoints.get(j);
				if(last == null || last.getX()!= point.getX() || last.getY() != point.getY()) {
					points.add(new RelativeBendpoint(	DiagramExport.scale(point.getX()-orig.getX(), neoDiagram), 
							DiagramExport.scale(point.getY()-orig.getY(), neoDiagram), 
							DiagramExport.scale(point.getX()-dest.getX(), neoDiagram), 
							DiagramExport.scale(point.getY()-dest.getY(), neoDiagram)));
					last = point;
				}
			}
			// One remaining point is padded with a zero bendpoint, as in the view association
			// path.
			if (points.size()==1) {
				points.add(new RelativeBendpoint(0,0,0,0));
			}
		} else {
			// create an invalid point 
			RelativeBendpoint origin = new RelativeBendpoint(	0,0,0,0);
			RelativeBendpoint target2 = new RelativeBendpoint(	0,0,0,0);                       
			points.add(origin);
			points.add(target2);
		}

		return points;

	}


	/**
	 * Draws a generalization through the foreign key made for the subtype role; nothing is drawn
	 * when that key, its tables or their diagram nodes are missing.
	 */
	private void exportDiagramGeneralization(MIRGeneralizationRole subTypeRole, MIRClassDiagram mirDiagram, DataDiagram neoDiagram, MIRPresentationElement neoProjection) {

		// A generalization is drawn through the foreign key of the subtype role
		MIRForeignKey mirForeignKey = subTypeRole.getForeignKey();

		if (mirForeignKey==null) return;

		// now fetch corresponding foreign key
		ForeignKey neoForeignKey = (ForeignKey) mappingMIRtoRDA.get(mirForeignKey);
		if (neoForeignKey==null) return;



		// Find parent node
		// Find child node
		BaseTable origin = neoForeignKey.getBaseTable();
		// The parent node comes from the referenced constraint's table and the child node from the
		// key's own table.
		Node neoDestination = DiagramExport.findDiagramNode(neoDiagram, neoForeignKey.getUniqueConstraint().getBaseTable());
		Node neoOrigin      = DiagramExport.findDiagramNode(neoDiagram, origin);
		if (neoDestination==null || neoOrigin==null) return;

		// projections of parent and child
		MIRProjection MirDestinationProjection = null;
		MIRProjection MirOriginProjection = null;

		MirDestinationProjection = (MIRProjection)MIRBridgeLib.getPresentationElement(mirForeignKey.getCandidateKey().getAssociatedClass(), mirDiagram);
		MirOriginProjection = (MIRProjection)MIRBridgeLib.getPresentationElement(mirForeignKey.getAssociatedClass(), mirDiagram);

		boolean nameVisibility = true, childVisibility = true, parentVisibility = true, referentialVisibility = true;

		// Export edge
		Edge neoEdge = NotationFactory.eINSTANCE.createEdge();
		neoEdge.setSource(neoDestination);
		neoEdge.setTarget(neoOrigin);
		neoEdge.setElement(neoForeignKey);

		// set style, anchor points, line points
		DataLineStyle style = DatanotationFactory.eINSTANCE.createDataLineStyle();
		style.setRouting(Routing.RECTILINEAR_LITERAL);
		if (neoProjection!=null) {

			if (neoProjection.getFontColor()!=16777215) {
				style.setFontColor(neoProjection.getFontColor());
			}
			if (neoProjection.getLineColor()!=16777215) {
				style.setLineColor(neoProjection.getLineColor());
			}
			style.setItalic(neoProjection.getItalic());
			style.setBold(neoProjection.getBold());
			style.setStrikeThrough(neoProjection.getStrike());
			style.setUnderline(neoProjection.getUnderline());
			if (neoProjection.getFontName().length()!=0) {
				style.setFontName(neoProjection.getFontName());
			}
			if (neoProjection.getFontSize()!=0) {
				style.setFontHeight(neoProjection.getFontSize());
			}

			if ((neoProjection.getDisplayOptions()&2)==0) {
				nameVisibility = false;
			}
			if ((neoProjection.getDisplayOptions()&0x10)==0) {
				childVisibility = false;
			}
			if ((neoProjection.getDisplayOptions()&8)==0) {
				parentVisibility = false;
			}

		}
		neoEdge.getStyles().add(style);

		// set extra nodes (we must force their visibility and location) 
		initializeDiagramNode(neoEdge, neoForeignKey, "ForeignKey.Name.Label", nameVisibility, "FKRelationshipName", 0, 0);
		initializeDiagramNode(neoEdge, neoForeignKey, "Child.RoleName", childVisibility, "ChildRoleName",0, 0);  
		initializeDiagramNode(neoEdge, neoForeignKey, "Parent.RoleName",parentVisibility,"ParentRoleName",0, 0); 
		initializeDiagramNode(neoEdge, neoForeignKey, "Child.ReferentialIntegrity",referentialVisibility, "ChildRiName",0, 0); 


		RelativeBendpoints bendpoints = NotationFactory.eINSTANCE.createRelativeBendpoints();
		// The projections passed here end up only as inputs of exportDiagramGeneralizationPoints.
		bendpoints.setPoints(exportDiagramGeneralizationPoints(neoDiagram, neoProjection, MirOriginProjection, MirDestinationProjection));
		neoEdge.setBendpoints(bendpoints);

		DiagramExport.insertEdge(neoDiagram, neoEdge);


	}

	/**
	 * Returns two zero bendpoints whatever projections are given.
	 */
	private ArrayList<RelativeBendpoint> exportDiagramGeneralizationPoints(DataDiagram neoDiagram, MIRPresentationElement projection, MIRProjection master, MIRProjection slave) {


		ArrayList<RelativeBendpoint> points = new ArrayList<RelativeBendpoint>();

		// source = master, target = slave
		Point2D orig = new Point2D(0,0);
		Point2D dest = new Point2D(0,0);
		if (master!=null) {
			orig.setX(master.getX());
			orig.setY(master.getY());
		}
		if (slave!=null) {
			dest.setX(slave.getX());
			dest.setY(slave.getY());
		}

		// create an invalid point 
		RelativeBendpoint origin = new RelativeBendpoint(	0,0,0,0);
		RelativeBendpoint target2 = new RelativeBendpoint(	0,0,0,0);                       
		points.add(origin);
		points.add(target2);

		return points;

	}

	/**
	 * A diagram in a user-defined design package is prefixed with that package name, e.g. package
	 * Sales and diagram Orders give Sales_Orders.
	 */
	private String getDiagramName(MIRClassDiagram mirDiagram) {
		String diagramName = MIRGraphicsLib.getDiagramName(mirDiagram);
		if (mirDiagram.getDesignPackage().getUserDefined()) {
			diagramName = mirDiagram.getDesignPackage().getName() + "_" + diagramName;
		}
		return diagramName;
	}

	/**
	 * Builds a data diagram in four steps: shapes, then table and view nodes, then foreign key and
	 * dependency edges, then the remaining generalization roles, and finally connector lines.
	 */
	private DataDiagram exportDiagram(MIRClassDiagram mirDiagram) {
		// create diagram
		DataDiagram neoDiagram = DatanotationFactory.eINSTANCE.createDataDiagram();
		exportCommon(neoDiagram, mirDiagram);
		neoDiagram.setName(getDiagramName(mirDiagram)); // override initial name
		DiagramExport.addDiagramLayoutStyle(neoDiagram);

		// set attributes/compartments
		neoDiagram.setNotation(DataDiagramNotation.IE_CROW_FOOT_LITERAL);
		neoDiagram.setType(DataDiagramNotation.IE_CROW_FOOT_LITERAL.getName());
		neoDiagram.setKind(DataDiagramKind.PHYSICAL_LITERAL);
		neoDiagram.setViewKind(DataDiagramViewKind.PROJECT_EXPLORER_LITERAL);

		neoDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataAttributeStyle());
		neoDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataCompartmentStyle());
		neoDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDisplayStyle());
		neoDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramRelationshipStyle());
		neoDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataShapeNameStyle());
		neoDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramFormattingStyle());
		neoDiagram.getStyles().add(NotationFactory.eINSTANCE.createSortingStyle());
		neoDiagram.getStyles().add(NotationFactory.eINSTANCE.createFilteringStyle());


		// Shapes and connector lines are sorted by DiagramExport.ShapeSorter; connector lines wait
		// until the end because they join nodes made in the earlier steps.
		TreeSet<MIRShape> sortedShapes = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());				
		TreeSet<MIRShape> connectorLines = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());				

		Iterator i = mirDiagram.getPresentationElementIterator();
		while (i.hasNext()) {
			MIRPresentationElement element = (MIRPresentationElement) i.next(); 
			// shape
			if (element.getElementType()==151) {
				MIRShape shape = (MIRShape) element;
				if (DiagramExport.isExportableShape(shape))	{
					if (DiagramExport.isConnectorLine(shape)) {
						connectorLines.add(shape);
					} else {
						sortedShapes.add(shape);
					}
				}
			}
		}


		// First step:
		// export shapes
		Iterator j = sortedShapes.iterator();
		while (j.hasNext()) {
			MIRShape shape = (MIRShape)j.next();

			Node neoNode = DiagramExport.exportDiagramShape(shape, neoDiagram);
			// Shape nodes are stored under the shape so connector lines can find them.
			mappingMIRtoRDA.put(shape, neoNode);
		}

		// Second step:
		// export nodes (tables/diagram objects present on diagram)
		j = mirDiagram.getModelElementIterator();
		while (j.hasNext()) {
			MIRModelElement element = (MIRModelElement) j.next();
			MIRPresentationElement projection = MIRBridgeLib.getPresentationElement(element, mirDiagram);

			if (element.getElementType()==13) {
				// we generate a table corresponding to the class

				Table sqlObject = (Table) mappingMIRtoRDA.get(element);

				if (sqlObject == null) continue;

				Node neoNode = exportDiagramTable(neoDiagram,sqlObject, (MIRProjection) projection);
				// Table and view nodes are stored under their projection, which is what connector
				// lines name as their start and end.
				mappingMIRtoRDA.put(projection, neoNode);

			} else if (element.getElementType()==25) {

				// create a view
				Object sqlObject = mappingMIRtoRDA.get(element);

				if (!(sqlObject instanceof DerivedTable)) continue;

				DerivedTable view = (DerivedTable) sqlObject;

				Node neoNode = exportDiagramView(neoDiagram,view, (MIRProjection) projection);
				mappingMIRtoRDA.put(projection, neoNode);

			}
			// don't do anything for other
		}

		// Third step:
		// export semantic elements (foreign keys/dependencies) present on diagram
		HashSet<MIRGeneralization> processedGeneralizations = new HashSet<MIRGeneralization>();
		j = mirDiagram.getModelElementIterator();
		while (j.hasNext()) {
			MIRModelElement element = (MIRModelElement) j.next();
			MIRPresentationElement projection = MIRBridgeLib.getPresentationElement(element, mirDiagram);

			// association
			if (element.getElementType()==17) {
				// The edge uses the first role found with a foreign key; that role and its reverse
				// supply the two halves of the line path.
				MIRAssociation linkModel = (MIRAssociation) element;
				// the foreign key must have been created before

				MIRForeignKey mirForeignKey = null;
				MIRAssociationRole oldRole = null, selectedRole = null;

				// try to find a role that has a foreign key
				Iterator k = linkModel.getAssociationRoleIterator();
				while (k.hasNext()) {
					MIRAssociationRole role = (MIRAssociationRole) k.next();
					if (role.getForeignKey()!=null) {
						mirForeignKey = role.getForeignKey();
						oldRole = role;
						selectedRole = MIRBridgeLib.findReverseRole(role);
						break;
					}
				}

				if (mirForeignKey!=null) {

					ForeignKey neoForeignKey = (ForeignKey) mappingMIRtoRDA.get(mirForeignKey);

					if (neoForeignKey == null) continue;

					// Find parent node
					// Find child node
					BaseTable origin = neoForeignKey.getBaseTable();
					// The parent node comes from the referenced constraint's table and the child
					// node from the key's own table; both must already be on this diagram.
					Node neoDestination = DiagramExport.findDiagramNode(neoDiagram, neoForeignKey.getUniqueConstraint().getBaseTable());
					Node neoOrigin      = DiagramExport.findDiagramNode(neoDiagram, origin);
					if (neoDestination==null || neoOrigin==null) continue;

					// projections of parent and child
					MIRProjection parentProjection = null;
					MIRProjection childProjection = null;

					parentProjection = (MIRProjection)MIRBridgeLib.getPresentationElement(mirForeignKey.getCandidateKey().getAssociatedClass(), mirDiagram);
					childProjection = (MIRProjection)MIRBridgeLib.getPresentationElement(mirForeignKey.getAssociatedClass(), mirDiagram);

					// projections of both roles, used to rebuild the line path
					MIRRelationshipProjection reverseRoleProjection = (MIRRelationshipProjection)MIRBridgeLib.getPresentationElement(selectedRole,mirDiagram);
					MIRRelationshipProjection roleProjection = (MIRRelationshipProjection)MIRBridgeLib.getPresentationElement(oldRole,mirDiagram);

					exportDiagramAssociation(neoDiagram, neoDestination, neoOrigin, neoForeignKey, (MIRRelationshipProjection)projection, parentProjection, childProjection, reverseRoleProjection, roleProjection);
				}
			// sql view association
			} else if (element.getElementType()==27) {
				// Get view dependencies

				Dependency neoDependency = (Dependency) mappingMIRtoRDA.get(element);

				if (neoDependency == null) continue;

				// Find parent node
				// Find child node

				MIRSQLViewEntity mirDestination = ((MIRSQLViewAssociation)element).getDestinationSQLViewEntity();
				MIRClassifier  mirOrigin      = ((MIRSQLViewAssociation)element).getSourceClassifier();

				DerivedTable neoDestinationTable = (DerivedTable) mappingMIRtoRDA.get(mirDestination);
				Table neoOriginTable      = (Table) mappingMIRtoRDA.get(mirOrigin);

				Node neoDestination = DiagramExport.findDiagramNode(neoDiagram, neoDestinationTable);
				Node neoOrigin      = DiagramExport.findDiagramNode(neoDiagram, neoOriginTable);
				if (neoDestination==null || neoOrigin==null) continue;

				// projections of view and source
				MIRProjection destinationProjection = null;
				MIRProjection originProjection = null;

				destinationProjection = (MIRProjection)MIRBridgeLib.getPresentationElement(mirDestination, mirDiagram);
				originProjection = (MIRProjection)MIRBridgeLib.getPresentationElement(mirOrigin, mirDiagram);

				exportDiagramSQLViewAssociation(neoDiagram, neoDestination, neoOrigin, neoDependency, (MIRRelationshipProjection)projection, destinationProjection, originProjection);


			// generalization
			} else if (element.getElementType()==16) {
				MIRGeneralization linkModel = (MIRGeneralization) element;
				// Generalizations drawn here are remembered so that the role pass below does not
				// draw them again.
				processedGeneralizations.add(linkModel);

				Iterator k = linkModel.getSubtypeGeneralizationRoleIterator();
				while (k.hasNext()) {
					MIRGeneralizationRole st = (MIRGeneralizationRole) k.next();
					exportDiagramGeneralization(st, mirDiagram, neoDiagram, projection);
				}
			}
		}

		// Fourth step:
		// export unprocessed generalization elements present on diagram
		j = mirDiagram.getPresentationElementIterator();
		// Subtype roles shown on the diagram whose generalization was not among its model elements
		// are drawn here with the role's own projection.
		while (j.hasNext()) {
			MIRPresentationElement projection = (MIRPresentationElement) j.next();

			// generalization role
			MIRModelObject pModelElement = projection.getSubjectModelObject();
			if(pModelElement != null && pModelElement.getElementType()==155) {
				MIRGeneralizationRole subTypeRole = (MIRGeneralizationRole)pModelElement;						
				if (subTypeRole.getSubtypeOfGeneralization()==null) continue;
				if (!processedGeneralizations.contains(subTypeRole.getSubtypeOfGeneralization())) {
					// link target Role and projection
					exportDiagramGeneralization(subTypeRole, mirDiagram, neoDiagram, projection);
				}
			}
		}




		// export connector lines
		j = connectorLines.iterator();
		// Each connector line is joined to the nodes stored for its start and end presentation
		// elements; either may be missing from the map.
		while (j.hasNext()) {
			MIRShape shape = (MIRShape)j.next();


			MIRPresentationElement start = shape.getStartPresentationElement();
			MIRPresentationElement end   = shape.getEndPresentationElement();

			DiagramExport.exportDiagramConnectorLine(shape, neoDiagram, start, end, 
					(Node) mappingMIRtoRDA.get(start), (Node) mappingMIRtoRDA.get(end));
		}

		return neoDiagram;

	}

	/**
	 * Exports each collected diagram into the schemas it touches, after warning when none of the
	 * diagrams has any presentation element.
	 */
	private void exportDiagrams(Database database) {

		retrieveDiagrams();

		int count = 0;
		Iterator i = diagrams.iterator();
		while (i.hasNext()) {
			MIRClassDiagram mirDiagram = (MIRClassDiagram) i.next();
			count+=mirDiagram.getPresentationElementCount();
		}        

		// The warning fires only when diagrams exist but none has a presentation element.
		if (count==0 && diagrams.size()>0)
			MBC_RDA.WRN_DIAGRAM_NO_LAYOUT.log(logger);

		// A diagram is exported once for each schema that owns at least one of its exported
		// elements, so a diagram spanning two schemas appears in both.
		i = schemas.iterator();
		while (i.hasNext()) {
			MIRDatabaseSchema mirSchema = (MIRDatabaseSchema)i.next();

			Iterator j = diagrams.iterator();
			while (j.hasNext()) {
				MIRClassDiagram mirDiagram = (MIRClassDiagram)j.next();

				// the diagram is attached only when one of its exported elements belongs to the schema
				boolean insertOk = false;
				Iterator k = mirDiagram.getModelElementIterator();
				while(k.hasNext()) {
					MIRModelElement mirElement = (MIRModelElement)k.next();
					SQLObject neoElement = (SQLObject)mappingMIRtoRDA.get(mirElement);
					if (null==neoElement) continue;
					if (mirElement.getDataPackage()==mirSchema) {
						insertOk = true;
						break;
					}
				}

				// Does at least one object belong to the diagram?
				if (insertOk) {
					Schema neoSchema = (Schema) mappingMIRtoRDA.get(mirSchema);
					String name = getDiagramName(mirDiagram);
					MBC_RDA.STS_CREATING_DIAGRAM_IN_SCHEMA.log(logger, name, neoSchema.getName());
					// Export diagram data
					DataDiagram neoDiagram = exportDiagram(mirDiagram);                                 
					// Attach diagram to Schema
					EAnnotation annotation = Common.attachDiagramToSQLObject(neoDiagram, neoSchema, mirDiagram.getName().equals("<Main Subject Area>"));
					// The annotation returned by attachDiagramToSQLObject gets its XMI ids; the
					// last argument is true only for a diagram named <Main Subject Area>.
					Common.generateXMIIDRecursive(resource, annotation);
				}
			}
		}
	}

	/**
	 * Entry point: stores the option and model, detects the source database and prepares the
	 * model's association classes and the API. It creates the target resource, throwing
	 * MIRException if that fails, then exports the database and diagrams and saves.
	 */
	public void exportModel(MIRStoreModel model, String targetFile, String targetDatabaseOptionValue) throws Exception {

		this.targetDatabaseOptionValue = targetDatabaseOptionValue;

		// First we store the original database of the model
		originalDatabase = MIRDataTypeLib.getDataStore(model); 
		this.model = model;

		// preliminary steps:
		MIRRelationalLib.processUMLAssociationClasses(model);

		Common.initAPI();

		MBC_RDA.STS_CREATING_PHYSICAL_MODEL.log(logger, targetFile);

		String fileName = new File(targetFile).getAbsolutePath();
		URI uri = URI.createFileURI(fileName);
		resource = Common.createResource(uri);
		if (null==resource) {
			throw new MIRException(MBC_RDA.ERR_COULD_NOT_CREATE_FILE.getMessage(uri.toString()));
		}
		// The resource is placed in a new resource set before any object is added to it.
		Common.createResourceSet().getResources().add(resource);

		Database database = exportDatabase();
		// A null database is only logged; the model properties, diagrams and save steps still run
		// with it.
		if (null==database) {
			MBC_RDA.ERR_COULD_NOT_CREATE_DATABASE.log(logger, model.getName());
		}

		// set model properties
		Common.exportModelProperties(database, model);

		// Recreate diagrams
		exportDiagrams(database);

		// save the resource
		MBC_RDA.STS_SAVING_PHYSICAL_MODEL.log(logger, targetFile);
		Common.saveResource(resource);
	}

	public boolean test() {
		Common.initAPI();
		return true;
	}

	public static void main(String[] args) {

	}

}
