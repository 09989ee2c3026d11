/*
 * Converts a relational MIR store model into an EMF-based RDA physical model with data diagrams,
 * and saves it as an XMI resource. exportModel sets the shared state and calls exportDatabase.
 * exportDatabase picks the target database, creates the schemas, and gathers tables, views,
 * routines, sequences, synonyms and derived types into sets by traversal. It then exports them in
 * dependency order, ending with physical storage objects. ProxyFactory picks vendor-specific
 * classes from the database kind fixed by createDatabase, so that call must come first. Every
 * exported object is recorded in mappingMIRtoRDA, which later steps and exportDiagrams use to
 * resolve references, so an object can only be linked after the step that creates it.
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

public class PhysicalModelExport {
   /**
    * Receives every status, warning and error message written through MBC_RDA during the export.
    */
   private MIRLogger logger;
   /**
    * Output XMI resource created in exportModel. Every XMI id and file attachment made by this
    * class is written against it, so it must be set before exportDatabase runs.
    */
   private XMLResource resource = null;

   /**
    * Its database kind is fixed by createDatabase, which exportDatabase calls once; every other
    * create method reads that kind.
    */
   private ProxyFactory lFactory = new ProxyFactory();  // Proxy for EMF cross-platform factories

   /**
    * Target database option given to exportModel. getDatabaseMap compares it with each mapping's
    * optionValue, and a value matching none of them falls through to automatic detection.
    */
   private String targetDatabaseOptionValue;
   private static final String DEFAULT_SCHEMA_NAME = "Schema1";

   private MIRDataStoreVersion originalDatabase;   // Data store of the original model
   private DatabaseExportMapping currentDatabaseMap;  // Database used to generate the physical model
   /**
    * Built in exportDatabase from the original data store and the chosen target mapping.
    * createPredefinedDataType asks it for each type's export names, so no data type can be built
    * before exportDatabase sets it.
    */
   private MIRDataTypeConverter dataTypeConverter;
   /**
    * Store model being exported, set by exportModel; it is also used for UDP lookups, volumetrics
    * and the warning logged when no database type can be detected.
    */
   private MIRStoreModel model;

   // Datastructures that are populated by a traversal of the MIR model.
   private HashSet<MIRForeignKey> foreignKeys;
   /**
    * Each set is a HashSet, so an object reached both by the traversal and by a table or view
    * export is kept only once. Iteration follows hashing rather than model order, so the export
    * order within a set, and the numbering of unnamed indices, is not the model's order.
    */
   private HashSet<MIRIndex> indices;
   private HashSet<MIROperation> operations;
   private HashSet<MIRSynonym> aliases;
   private HashSet<MIRClass> tables;
   private HashSet<MIRSQLViewEntity> views;
   private HashSet<MIRDerivedType> udts;
   private HashSet<MIRDerivedType> domains;
   private HashSet<MIRDatabaseSchema> schemas;
   private HashSet<MIRClassDiagram> diagrams;
   private HashSet<MIRSequence> sequences;

   /**
    * Central lookup from each exported MIR object to the EMF object made for it.
    * exportCommon(SQLObject, ...) and the diagram export for shape and projection nodes fill it.
    * Later steps read it to find parent tables, columns, schemas and constraints, and a missing
    * entry makes them skip the dependent object, so export order matters.
    */
   private HashMap<MIRObject, EObject> mappingMIRtoRDA = new HashMap<MIRObject, EObject>(); // MIR object to exported RDA object

   /**
    * initialize class
    *
    * @param log logger
    */
   public PhysicalModelExport(MIRLogger log) {
      // Only allocates the empty collections. The model, resource, target database and converter
      // are supplied later by exportModel and exportDatabase, and none of the sets is cleared
      // afterwards.
      logger = log;

      currentDatabaseMap = null;

      foreignKeys = new HashSet<MIRForeignKey>();
      operations = new HashSet<MIROperation>();
      indices = new HashSet<MIRIndex>();
      aliases = new HashSet<MIRSynonym>();
      views = new HashSet<MIRSQLViewEntity>();
      schemas = new HashSet<MIRDatabaseSchema>();
      diagrams = new HashSet<MIRClassDiagram>();
      tables = new HashSet<MIRClass>();
      udts = new HashSet<MIRDerivedType>();
      domains = new HashSet<MIRDerivedType>();
      sequences = new HashSet<MIRSequence>();
   }

   /**
    * Generic export section: everything common to all entities, like name, owner, label, etc.
    *
    * @param object SQLObject
    * @param modelObject MIRModelObject
    */
   private void exportCommon(SQLObject object, MIRModelObject modelObject) {
      // The object's name comes from MIRBridgeLib.getPhysicalName. The logical name only becomes a
      // label, and only when both the logical and the physical name are non-empty; for example,
      // name Customer with physical name CUST_T gets label Customer.
      object.setName(MIRBridgeLib.getPhysicalName(modelObject));

      if (modelObject.getName().length() != 0 && modelObject.getPhysicalName().length() != 0)
         object.setLabel(modelObject.getName());

      // A non-empty comment wins over the description; only one of the two is kept as the
      // description.
      if (modelObject.getComment().length() != 0)
         object.setDescription(modelObject.getComment());
      else
         object.setDescription(modelObject.getDescription());

      // Remember mapping between models
      mappingMIRtoRDA.put(modelObject, object);

      // UDPs and notes are copied after the object is registered in mappingMIRtoRDA; the false
      // flag is passed through to Common.exportUDPs as it stands.
      Common.exportUDPs(object, modelObject, false);
      Common.exportNotes(object, modelObject);
   }

   /**
    * Generic export section: everything common to all entities, like name, description, UDPs
    * etc.
    *
    * @param diagram RDA diagram
    * @param classDiagram MIR diagram
    */
   private void exportCommon(DataDiagram diagram, MIRClassDiagram classDiagram) {
      // Diagram variant that uses the logical name. Unlike the SQLObject version it sets no label,
      // copies no notes and registers nothing in mappingMIRtoRDA.
      diagram.setName(classDiagram.getName());

      if (classDiagram.getComment().length() != 0)
         diagram.setDescription(classDiagram.getComment());
      else
         diagram.setDescription(classDiagram.getDescription());

      Common.exportUDPs(diagram, classDiagram, false);
   }

   /**
    * Proxy Factory: Hide differences between the factories of the various database models. Proxy implements factory api across all cross-platform factories
    */
   private class ProxyFactory {
      /**
       * Internal database kinds that every create method switches on. DB_SQL is the generic
       * fallback and also the initial value of nDatabaseType, since an int field starts at zero.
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
       * Set only by createDatabase; until then every create method behaves as for DB_SQL.
       */
      private int nDatabaseType;
      /**
       * exportDatabase compares this with each MIR physical target's type to decide which targets
       * get their storage objects exported. createDatabase sets it to 1 for DB2 names, 2 for
       * Oracle, 3 for Teradata, and 0 for Informix, SQL Server and unknown names; Netezza,
       * Postgres and BigInsights leave it unchanged.
       */
      public byte physicalTargetType;

      /**
       * Create database according to the desired target database
       *
       * @param vendor Vendor short name
       * @param version Vendor version
       * @return Database.
       */
      public Database createDatabase(String vendor, String version) {
         // Vendor names are matched exactly, except the DB2 family, which is first recognised by
         // the substring DB2. For example, DB2 UDB zSeries gives DB_DB2_ZSERIES with physical
         // target type 1, and Postgres gives DB_SQL and a plain DTP Database.
         if (vendor.indexOf("DB2") != -1) {
            // A name that contains DB2 but is none of the three exact forms keeps the earlier
            // nDatabaseType, initially DB_SQL, while physical target type is still set to 1.
            if (0 == vendor.compareTo("DB2 UDB zSeries"))
               nDatabaseType = DB_DB2_ZSERIES;
            else if (0 == vendor.compareTo("DB2 UDB iSeries"))
               nDatabaseType = DB_DB2_ISERIES;
            else if (0 == vendor.compareTo("DB2 UDB"))
               nDatabaseType = DB_DB2_LUW;
            physicalTargetType = 1;
         }
         else if (0 == vendor.compareTo("Oracle")) {
            nDatabaseType = DB_ORACLE;
            physicalTargetType = 2;
         }
         else if (0 == vendor.compareTo("Teradata")) {
            nDatabaseType = DB_TERADATA;
            physicalTargetType = 3;
         }
         else if (0 == vendor.compareTo("Informix")) {
            nDatabaseType = DB_INFORMIX;
            physicalTargetType = 0;
         }
         else if (0 == vendor.compareTo("SQL Server")) {
            nDatabaseType = DB_SQLSERVER;
            physicalTargetType = 0;
         }
         else if (0 == vendor.compareTo("Netezza"))
            nDatabaseType = DB_SQL;
         else if (0 == vendor.compareTo("Postgres"))
            nDatabaseType = DB_SQL;
         else if (0 == vendor.compareTo("BigInsights"))
            nDatabaseType = DB_SQL;
         else {
            nDatabaseType = DB_SQL;
            physicalTargetType = 0;
         }

         // Maps the database kind to a concrete Database class. SQL Server and DB_SQL both get the
         // generic DTP database, and the vendor and version are stored on whichever object is
         // made.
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
         default:
            database = SQLSchemaFactory.eINSTANCE.createDatabase();
            break;
         }

         database.setVendor(vendor);
         database.setVersion(version);
         return database;
      }

      /**
       * Create schema object
       *
       * @return Schema.
       */
      public Schema createSchema() {
         // All three DB2 kinds share one DB2 schema class and Teradata has its own; every other
         // kind gets a generic schema.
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
         default:
            schema = SQLSchemaFactory.eINSTANCE.createSchema();
            break;
         }

         return schema;
      }

      /**
       * Create database instance.
       *
       * @return ZSeries database instance or empty.
       */
      public ZSeriesDatabaseInstance createDatabaseInstance() {
         // Returns null unless the database kind is zSeries; exportPhysicalObjects only calls this
         // when the RDA database is a ZSeriesDatabase.
         ZSeriesDatabaseInstance dbi = null;
         switch(nDatabaseType) {
         case DB_DB2_ZSERIES:
            dbi = ZSeriesFactory.eINSTANCE.createZSeriesDatabaseInstance();
            break;
         }

         return dbi;
      }

      /**
       * Create table space object.
       *
       * @return Table space object
       */
      public SQLObject createTableSpace() {
         // Only DB2 LUW and zSeries have table spaces. For any other kind this returns null, and
         // exportPhysicalObjects then skips that physical object.
         SQLObject object = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
            object = LUWFactory.eINSTANCE.createLUWTableSpace();
            break;
         case DB_DB2_ZSERIES:
            object = ZSeriesFactory.eINSTANCE.createZSeriesTableSpace();
            break;
         }
         return object;
      }

      /**
       * Create table object.
       *
       * @param external True if the table is external
       * @return Table object
       */
      public Table createTable(boolean external) {
         // Picks the table class by database kind; SQL Server and generic databases get a plain
         // PersistentTable.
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
         case DB_ORACLE:
            table = OracleModelFactory.eINSTANCE.createOracleTable();
            break;
         case DB_TERADATA:
            table = TeradataModelFactory.eINSTANCE.createTeradataTable();
            break;
         case DB_INFORMIX:
            table = TablesFactory.eINSTANCE.createInformixTable();
            break;
         default:
            table = SQLTablesFactory.eINSTANCE.createPersistentTable();
            break;
         }

         return table;
      }

      /**
       * Create column object.
       *
       * @return Column object
       */
      public Column createColumn() {
         // Oracle, Informix and SQL Server columns use the generic DTP column class. Only the DB2
         // kinds and Teradata get their own class, and exportColumn relies on the Teradata class
         // to set compression.
         Column column = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
            column = LUWFactory.eINSTANCE.createLUWColumn();
            break;
         case DB_DB2_ZSERIES:
            column = ZSeriesFactory.eINSTANCE.createZSeriesColumn();
            break;
         case DB_DB2_ISERIES:
            column = DB2ModelFactory.eINSTANCE.createDB2Column();
            break;
         case DB_TERADATA:
            column = TeradataModelFactory.eINSTANCE.createTeradataColumn();
            break;
         default:
            column = SQLTablesFactory.eINSTANCE.createColumn();
            break;
         }

         return column;
      }

      /**
       * Create identity specifier object.
       *
       * @return Identity specifier object
       */
      public IdentitySpecifier createIdentity() {
         // Every DB2 kind gets a DB2IdentitySpecifier; exportColumn and exportSequence cast to it
         // only for DB2 vendor names.
         IdentitySpecifier of = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
         case DB_DB2_ZSERIES:
         case DB_DB2_ISERIES:
            of = DB2ModelFactory.eINSTANCE.createDB2IdentitySpecifier();
            break;
         default:
            of = SQLSchemaFactory.eINSTANCE.createIdentitySpecifier();
            break;
         }
         return of;
      }

      /**
       * Creates an index object.
       *
       * @return Index object
       */
      public Index createIndex() {
         // Index class by database kind; exportIndex checks for LUWIndex afterwards to set the
         // fill factor.
         Index object = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
            object = LUWFactory.eINSTANCE.createLUWIndex();
            break;
         case DB_DB2_ZSERIES:
            object = ZSeriesFactory.eINSTANCE.createZSeriesIndex();
            break;
         case DB_DB2_ISERIES:
            object = DB2ModelFactory.eINSTANCE.createDB2Index();
            break;
         case DB_ORACLE:
            object = OracleModelFactory.eINSTANCE.createOracleIndex();
            break;
         case DB_TERADATA:
            object = TeradataModelFactory.eINSTANCE.createTeradataIndex();
            break;
         case DB_INFORMIX:
            object = ConstraintsFactory.eINSTANCE.createInformixIndex();
            break;
         default:
            object = SQLConstraintsFactory.eINSTANCE.createIndex();
            break;
         }
         return object;
      }

      /**
       * Creates a primary key object.
       *
       * @return Primary key object
       */
      public PrimaryKey createPrimaryKey() {
         // Informix has its own primary key, foreign key, unique and check constraint classes;
         // every other kind uses the generic DTP ones.
         PrimaryKey object = null;
         switch(nDatabaseType) {
         case DB_INFORMIX:
            object = ConstraintsFactory.eINSTANCE.createInformixPrimaryKey();
            break;
         default:
            object = SQLConstraintsFactory.eINSTANCE.createPrimaryKey();
            break;
         }
         return object;
      }

      /**
       * Creates a foreign key object.
       *
       * @return Foreign key object
       */
      public ForeignKey createForeignKey() {
         ForeignKey object = null;
         switch(nDatabaseType) {
         case DB_INFORMIX:
            object = ConstraintsFactory.eINSTANCE.createInformixForeignKey();
            break;
         default:
            object = SQLConstraintsFactory.eINSTANCE.createForeignKey();
            break;
         }
         return object;
      }

      /**
       * Creates a unique constraint object.
       *
       * @return Unique constraint object
       */
      public UniqueConstraint createUniqueConstraint() {
         UniqueConstraint object = null;
         switch(nDatabaseType) {
         case DB_INFORMIX:
            object = ConstraintsFactory.eINSTANCE.createInformixUniqueConstraint();
            break;
         default:
            object = SQLConstraintsFactory.eINSTANCE.createUniqueConstraint();
            break;
         }
         return object;
      }

      /**
       * Creates a check constraint object.
       *
       * @return Check constraint object
       */
      public CheckConstraint createCheckConstraint() {
         // Check constraints made here carry business rules and domain value lists for base
         // tables.
         CheckConstraint cc = null;
         switch(nDatabaseType) {
         case DB_INFORMIX:
            cc = ConstraintsFactory.eINSTANCE.createInformixCheckConstraint();
            break;
         default:
            cc = SQLConstraintsFactory.eINSTANCE.createCheckConstraint();
            break;
         }
         return cc;
      }

      /**
       * Creates a (derived) view table.
       *
       * @return View table object
       */
      public DerivedTable createView(MIRSQLViewEntity entity) {
         // View type 3 gives a materialized query table on DB2 LUW and zSeries, and view types 1
         // and 2 give an Oracle materialized view. iSeries always gets a plain DB2 view, SQL
         // Server its own view class, and any other case a generic view table.
         DerivedTable table = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
            if (entity.getViewType() == 3)  // materialized query table
               table = LUWFactory.eINSTANCE.createLUWMaterializedQueryTable();
            else
               table = LUWFactory.eINSTANCE.createLUWView();
            break;
         case DB_DB2_ZSERIES:
            if (entity.getViewType() == 3)  // materialized query table
               table = ZSeriesFactory.eINSTANCE.createZSeriesMaterializedQueryTable();
            else
               table = DB2ModelFactory.eINSTANCE.createDB2View();
            break;
         case DB_DB2_ISERIES:
            table = DB2ModelFactory.eINSTANCE.createDB2View();
            break;
         case DB_ORACLE:
            if ((entity.getViewType() == 1) || (entity.getViewType() == 2))  // materialized views
               table = OracleModelFactory.eINSTANCE.createMaterializedView();
            else
               table = SQLTablesFactory.eINSTANCE.createViewTable();
            break;
         case DB_SQLSERVER:
            table = SQLServerModelFactory.eINSTANCE.createSQLServerView();
            break;
         default:
            table = SQLTablesFactory.eINSTANCE.createViewTable();
            break;
         }

         return table;
      }

      /**
       * Creates a procedure object.
       *
       * @return Procedure object
       */
      public Procedure createProcedure() {
         // Teradata and Informix fall through to the generic procedure, the same as the default.
         Procedure procedure = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
         case DB_DB2_ZSERIES:
         case DB_DB2_ISERIES:
            procedure = DB2ModelFactory.eINSTANCE.createDB2Procedure();
            break;
         case DB_TERADATA:
         case DB_INFORMIX:
         default:
            procedure = SQLRoutinesFactory.eINSTANCE.createProcedure();
            break;
         }
         return procedure;
      }

      /**
       * Creates a user defined function object.
       *
       * @return UDF object
       */
      public UserDefinedFunction createFunction() {
         // DB2 kinds get the DB2 user defined function class and all others the generic one.
         UserDefinedFunction udf = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
         case DB_DB2_ZSERIES:
         case DB_DB2_ISERIES:
            udf = DB2ModelFactory.eINSTANCE.createDB2UserDefinedFunction();
            break;
         default:
            udf = SQLRoutinesFactory.eINSTANCE.createUserDefinedFunction();
            break;
         }
         return udf;
      }

      /**
       * Creates a trigger object.
       *
       * @return Trigger object
       */
      public Trigger createTrigger() {
         // DB2 kinds share one trigger class and Informix has its own. exportOperation attaches
         // the returned trigger to both its table and its schema.
         Trigger trigger = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
         case DB_DB2_ZSERIES:
         case DB_DB2_ISERIES:
            trigger = DB2ModelFactory.eINSTANCE.createDB2Trigger();
            break;
         case DB_INFORMIX:
            trigger = TablesFactory.eINSTANCE.createInformixTrigger();
            break;
         default:
            trigger = SQLTablesFactory.eINSTANCE.createTrigger();
            break;
         }

         return trigger;
      }

      /**
       * Creates an alias object for the provided schema.
       *
       * @param schema Schema object
       * @return Alias object or null if failed.
       */
      public SQLObject createAlias(Schema schema) {
         // Besides creating the alias, this adds it to the schema's tables list, so the caller
         // must not add it again. Returns null for Teradata, SQL Server and generic databases,
         // which exportAliases logs as an alias that could not be created.
         SQLObject alias = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
         case DB_DB2_ISERIES:
            alias = DB2ModelFactory.eINSTANCE.createDB2Alias();
            schema.getTables().add((DB2Alias)alias);
            break;
         case DB_DB2_ZSERIES:
            alias = ZSeriesFactory.eINSTANCE.createZSeriesSynonym();
            schema.getTables().add((ZSeriesSynonym)alias);
            break;
         case DB_ORACLE:
            alias = OracleModelFactory.eINSTANCE.createSynonym();
            schema.getTables().add((Synonym)alias);
            break;
         case DB_INFORMIX:
            alias = InformixModelFactory.eINSTANCE.createInformixSynonym();
            schema.getTables().add((InformixSynonym)alias);
            break;
         default:
            break;
         }

         return alias;
      }

      /**
       * Only the DB2 kinds and Oracle get a sequence. For any other kind this returns null,
       * exportSequence passes the null back, and exportDatabase logs it as an error.
       */
      public Sequence createSequence() {
         Sequence object = null;
         switch(nDatabaseType) {
         case DB_DB2_LUW:
         case DB_DB2_ZSERIES:
         case DB_DB2_ISERIES:
            object = SQLSchemaFactory.eINSTANCE.createSequence();
            break;
         case DB_ORACLE:
            object = SQLSchemaFactory.eINSTANCE.createSequence();
            break;
         default:
            break;
         }
         return object;
      }

      /**
       * Creates a user defined type object.
       *
       * @return User defined type object
       */
      public DistinctUserDefinedType createUserDefinedType() {
         // Only zSeries has its own distinct type class; other kinds use the generic one.
         DistinctUserDefinedType udt = null;
         switch(nDatabaseType) {
         case DB_DB2_ZSERIES:
            udt = ZSeriesFactory.eINSTANCE.createZSeriesDistinctUserDefinedType();
            break;
         default:
            udt = SQLDataTypesFactory.eINSTANCE.createDistinctUserDefinedType();
            break;
         }
         return udt;
      }

      /**
       * Creates a distinct user defined type (Domain); no database type creates one.
       *
       * @return Domain
       */
      public org.eclipse.datatools.modelbase.sql.datatypes.Domain createDomain() {
         // Both branches leave the result null, so exportDomain returns null and the domain loop
         // in exportDatabase adds nothing.
         org.eclipse.datatools.modelbase.sql.datatypes.Domain domain = null;
         switch(nDatabaseType) {
         case DB_DB2_ZSERIES:
            break;
         default:
            break;
         }
         return domain;
      }
   }; // end of Proxy Factory class

   /**
    * Translates from MIR referential action type to RDA type.
    *
    * @param actionCode RI action code
    * @return Referential action type
    */
   private ReferentialActionType convertReferentialActionType(byte actionCode) throws MIRException {
      // Action codes 0 and 1 both give NO ACTION, and so does any code outside 0 to 5. For
      // example, 2 gives CASCADE and 4 gives SET NULL. The throws clause is declared but nothing
      // here throws.
      if (actionCode == 0)
         return ReferentialActionType.NO_ACTION_LITERAL;
      else if (actionCode == 1)
         return ReferentialActionType.NO_ACTION_LITERAL;
      else if (actionCode == 2)
         return ReferentialActionType.CASCADE_LITERAL;
      else if (actionCode == 3)
         return ReferentialActionType.RESTRICT_LITERAL;
      else if (actionCode == 4)
         return ReferentialActionType.SET_NULL_LITERAL;
      else if (actionCode == 5)
         return ReferentialActionType.SET_DEFAULT_LITERAL;

      return ReferentialActionType.NO_ACTION_LITERAL;
   }

   /**
    * Translates from MIR trigger fire type to RDA type.
    *
    * @param triggerType Trigger fire type
    * @return Triger action type
    */
   private ActionTimeType convertActionTriggerType(byte triggerType) throws MIRException {
      // Code 1 gives AFTER and 2 gives INSTEAD OF; every other code, including 0, gives BEFORE.
      if (triggerType == 1)
         return ActionTimeType.AFTER_LITERAL;
      else if (triggerType == 2)
         return ActionTimeType.INSTEADOF_LITERAL;

      return ActionTimeType.BEFORE_LITERAL;
   }

   /**
    * Converts a MIR multiplicity string into an RDA multiplicity string.
    *
    * @param multiplicity MIR multiplicity string
    * @param parentRole True if the role is a parent role
    * @return Multiplicity string
    * @throws MIRException
    */
   private String convertMultiplicity(String multiplicity, boolean parentRole)
         throws MIRException {
      // The parent side collapses to 1 or 0..1 and the child side keeps its many-ness. For
      // example, 1..* gives 1 for a parent role and 1..* for a child role, and 0..* gives 0..1 and
      // *. An unrecognised string gives 0..1 for a parent and * for a child. The input must not be
      // null, since equals is called on it.
      String outString = "";

      if (multiplicity.equals("0")) {
         if (parentRole)
            outString = "0..1";
         else
            outString = "0..1";
      }
      else if (multiplicity.equals("0..*")) {
         if (parentRole)
            outString = "0..1";
         else
            outString = "*";
      }
      else if (multiplicity.equals("0..1")) {
         if (parentRole)
            outString = "0..1";
         else
            outString = "0..1";
      }
      else if (multiplicity.equals("1")) {
         if (parentRole)
            outString = "1";
         else
            outString = "1";
      }
      else if (multiplicity.equals("1..*")) {
         if (parentRole)
            outString = "1";
         else
            outString = "1..*";
      }
      else if (multiplicity.equals("n") || multiplicity.equals("n..m")) {
         if (parentRole)
            outString = "1";
         else
            outString = "*";
      }
      else {
         if (parentRole)
            outString = "0..1";
         else
            outString = "*";
      }

      return outString;
   }

   /**
    * A classifier is exported only when it is present and its design level is not 1. A class must
    * also have getCppPersistent true, while views and other classifier kinds pass on the first two
    * tests alone. Every other isExportable check builds on this one.
    */
   private boolean isExportableClassifier(MIRClassifier classifier) {
      if (null == classifier)
         return false;
      else if (classifier.getDesignLevel() == 1)
         return false;
      else if (classifier.getElementType() == MIR_Object.CLASS && !((MIRClass)classifier).getCppPersistent())
         return false;

      return true;
   }

   /**
    * A feature also needs an exportable owning classifier, so the columns of a skipped table are
    * skipped too.
    */
   private boolean isExportableFeature(MIRFeature feature) {
      if (null == feature)
         return false;
      else if (feature.getDesignLevel() == 1)
         return false;

      if (!isExportableClassifier(feature.getClassifier()))
         return false;

      return true;
   }

   /**
    * Only associations with exactly two roles qualify, and both associated classes must be
    * exportable.
    */
   private boolean isExportableAssociation(MIRAssociation association) {
      if (null == association)
         return false;
      else if (association.getDesignLevel() == 1)
         return false;
      else if (association.getAssociationRoleCount() != 2)  // export only binary associations
         return false;

      // make sure all associated classes are exportable
      for (Iterator iter = association.getAssociationRoleIterator(); iter.hasNext();)
         if (!isExportableClassifier(((MIRAssociationRole)iter.next()).getAssociatedClass()))
            return false;

      return true;
   }

   /**
    * Requires exactly one supertype role, whose class is exportable, and at least one exportable
    * subtype.
    */
   private boolean isExportableGeneralization(MIRGeneralization generalization) {
      // With no supertype role the count test fails before the single next call below, so that
      // call always has an element.
      if (null == generalization)
         return false;
      else if (generalization.getDesignLevel() == 1)
         return false;
      else if (generalization.getSupertypeGeneralizationRoleCount() != 1)
         return false;

      // make sure the supertype class is exportable
      if (!isExportableClassifier(((MIRGeneralizationRole)generalization.getSupertypeGeneralizationRoleIterator().next()).getAssociatedClass()))
         return false;

      // make sure at least one subtype class is exportable
      boolean exportableSubtypeFound = false;
      // One exportable subtype is enough; the loop stops at the first one.
      for (Iterator iter = generalization.getSubtypeGeneralizationRoleIterator(); iter.hasNext();)
         if (isExportableClassifier(((MIRGeneralizationRole)iter.next()).getAssociatedClass())) {
            exportableSubtypeFound = true;
            break;
         }
      if (!exportableSubtypeFound)
         return false;

      return true;
   }

   /**
    * Any key needs an exportable owning class and at least one exportable attribute. A foreign key
    * must also reference an exportable candidate key, and belong to an exportable association or
    * generalization when it has one. Its attribute count must equal that candidate key's, so a
    * two-column key referenced by a one-column foreign key is rejected.
    */
   private boolean isExportableKey(MIRKey key) {
      if (null == key)
         return false;
      else if (key.getDesignLevel() == 1)
         return false;

      if (!isExportableClassifier(key.getAssociatedClass()))
         return false;

      if (key.getElementType() == MIR_Object.FOREIGN_KEY) {
         MIRForeignKey foreignKey = (MIRForeignKey)key;
         MIRCandidateKey candidateKey = foreignKey.getCandidateKey();
         // The referenced candidate key goes through the same checks through the recursive call,
         // so a foreign key to a skipped class is skipped too.
         if (null == candidateKey || !isExportableKey(candidateKey))  // no candidateKey means no primary key constraint...
            return false;

         if (null != foreignKey.getAssociationRole() && !isExportableAssociation(foreignKey.getAssociationRole().getAssociation()))
            return false;

         if (null != foreignKey.getGeneralizationRole() && !isExportableGeneralization(foreignKey.getGeneralizationRole().getSubtypeOfGeneralization()))
            return false;

         if (foreignKey.getAttributeCount() != candidateKey.getAttributeCount())
            return false;
      }

      // at minimum one feature must be exportable.
      boolean anyFeatureExportable = false;
      for (Iterator iter = key.getAttributeIterator(); iter.hasNext();)
         if (isExportableFeature((MIRAttribute)iter.next())) {
            anyFeatureExportable = true;
            break;
         }
      if (!anyFeatureExportable)
         return false;

      return true;
   }

   /**
    * Same pattern as keys: the indexed class must be exportable, and at least one member's
    * attribute must be exportable.
    */
   private boolean isExportableIndex(MIRIndex index) {
      if (null == index)
         return false;
      else if (index.getDesignLevel() == 1)
         return false;

      if (!isExportableClassifier(index.getAssociatedClass()))
         return false;

      // at minimum one feature must be exportable.
      boolean anyFeatureExportable = false;
      for (Iterator iter = index.getIndexMemberIterator(); iter.hasNext(); )
         if (isExportableFeature(((MIRIndexMember)iter.next()).getAttribute())) {
            anyFeatureExportable = true;
            break;
         }
      if (!anyFeatureExportable)
         return false;

      return true;
   }

   /**
    * A diagram qualifies if it has an exportable class or SQL view or, failing that, a shape
    * DiagramExport considers exportable. Design level 1 diagrams never qualify, and the argument
    * must not be null.
    */
   private boolean isExportableDiagram(MIRClassDiagram diagram) {
      if (diagram.getDesignLevel() == 1)
         return false;

      // make sure there is at least one exportable class, view or shape
      boolean anyExportableClass = false;
      for (Iterator iter = diagram.getModelElementIterator(); iter.hasNext();) {
         MIRModelElement modelElement = (MIRModelElement)iter.next();
         if ((modelElement.getElementType() == MIR_Object.CLASS && isExportableClassifier((MIRClass)modelElement)) || (modelElement.getElementType() == MIR_Object.SQL_VIEW_ENTITY && isExportableClassifier((MIRSQLViewEntity)modelElement))) {
            anyExportableClass = true;
            break;
         }
      }
      if (!anyExportableClass)
         for (Iterator iter = diagram.getPresentationElementIterator(); iter.hasNext();) {
            MIRPresentationElement presentationElement = (MIRPresentationElement)iter.next();
            if (presentationElement.getElementType() == MIR_Object.SHAPE && DiagramExport.isExportableShape((MIRShape)presentationElement)) {
               anyExportableClass = true;
               break;
            }
         }
      if (!anyExportableClass)
         return false;

      return true;
   }

   /**
    * Export foreign key.
    *
    * @param key MIR foreign Key
    * @throws MIRException
    */
   private void exportForeignKey(MIRForeignKey key) throws MIRException {
      // Runs after all tables exist, because it needs the child table and the parent's primary or
      // unique constraint from mappingMIRtoRDA. If the candidate key was not exported, the foreign
      // key is dropped without a message.
      ForeignKey foreignKey = null;

      if (!isExportableKey(key))
         return;

      // Find child table
      MIRClass child = key.getAssociatedClass();
      PersistentTable childTable = (PersistentTable)mappingMIRtoRDA.get(child);

      // Find the parent table and parent key
      MIRCandidateKey parentKey = key.getCandidateKey();
      UniqueConstraint parentConstraint = (UniqueConstraint)mappingMIRtoRDA.get(parentKey);
      if (null == parentConstraint)
         return;

      // Create foreign key object
      foreignKey = lFactory.createForeignKey();
      exportCommon(foreignKey, key);
      // getGenerate on the MIR key decides whether the constraint is marked enforced.
      foreignKey.setEnforced(key.getGenerate());

      // add foreign key columns to the foreign key
      Column fkColumns[] = new Column[key.getAttributeCount()];
      // Slots follow the parent constraint's member order rather than the foreign key's own
      // attribute order.
      for (int i = 0; i < fkColumns.length; i++)
         fkColumns[i] = null;
      for (Iterator iter = key.getAttributeIterator(); iter.hasNext();) {
         MIRAttribute fkAttribute = (MIRAttribute)iter.next();
         if (!isExportableFeature(fkAttribute))
            continue;

         Column fkColumn = (Column)mappingMIRtoRDA.get(fkAttribute);

         //find the location of the parent attribute. we will build the foreign key in the same order.
         MIRAttribute parentPkAttribute = MIRBridgeLib.findParentAttribute(fkAttribute, key);
         if (null == parentPkAttribute)
            continue;

         Column parentColumn = (Column)mappingMIRtoRDA.get(parentPkAttribute);
         if (null == parentColumn)
            continue;

         // Each foreign key column takes the slot of its matching parent column. For example,
         // parent members [ID, REGION] and foreign key attributes matching REGION then ID fill
         // slot 1 and then slot 0, so members are added in the order ID-match, REGION-match.
         // Attributes without a mapped parent column are left out.
         int parentIndex = parentConstraint.getMembers().indexOf(parentColumn);
         if (parentIndex == -1)
            continue;

         fkColumns[parentIndex] = fkColumn;
      }

      // Only filled slots become members, so a parent column with no matching foreign key
      // attribute leaves a gap that is closed up, not padded.
      for (int i = 0; i < fkColumns.length; i++)
         if (null != fkColumns[i])
            foreignKey.getMembers().add(fkColumns[i]);

      // add reference details
      childTable.getConstraints().add(foreignKey);
      // Both the referenced constraint and its table are set; the child table owns the foreign key
      // through its constraints list.
      foreignKey.setUniqueConstraint(parentConstraint);
      foreignKey.setReferencedTable(parentConstraint.getBaseTable());

      // Add annotations for filtering
      EAnnotation annotation = foreignKey.addEAnnotation("FK_MODELING_RELATIONSHIP");
      // For an association, the identifying flag follows the association's aggregation and each
      // multiplicity is converted per side. For a generalization, the relationship is always
      // identifying, with parent 1 and child 0..1. In both cases the referential actions come from
      // the role that carries the key.
      if (null != annotation) {
         MIRAssociationRole assnRole = key.getAssociationRole();
         MIRGeneralizationRole genRole = key.getGeneralizationRole();

         if (null != assnRole) {
            MIRAssociation assn = assnRole.getAssociation();
            MIRAssociationRole parentRole = MIRBridgeLib.findReverseRole(assnRole);

            // The role carrying the key supplies the parent role name and the child multiplicity,
            // while its reverse role supplies the child role name and the parent multiplicity.
            annotation.getDetails().put("FK_IS_IDENTIFYING_RELATIONSHIP", (assn.getAggregation()) ? "true" : "false");
            annotation.getDetails().put("FK_PARENT_ROLE_NAME", assnRole.getName());
            annotation.getDetails().put("FK_PARENT_MULTIPLICITY", convertMultiplicity(parentRole.getMultiplicity(), true));
            annotation.getDetails().put("FK_CHILD_ROLE_NAME", parentRole.getName());
            annotation.getDetails().put("FK_CHILD_MULTIPLICITY", convertMultiplicity(assnRole.getMultiplicity(), false));
            foreignKey.setOnDelete(convertReferentialActionType(assnRole.getOnDelete()));
            foreignKey.setOnUpdate(convertReferentialActionType(assnRole.getOnUpdate()));
         }
         else if (null != genRole) {
            // The supertype role is looked up from the generalization and the class that owns the
            // referenced candidate key.
            MIRGeneralizationRole parentRole = MIRBridgeLib.getSupertypeGeneralizationRole(genRole.getSubtypeOfGeneralization(), parentKey.getAssociatedClass(), false);

            annotation.getDetails().put("FK_IS_GENERALIZATION", "true");
            annotation.getDetails().put("FK_IS_IDENTIFYING_RELATIONSHIP", "true");
            annotation.getDetails().put("FK_PARENT_ROLE_NAME", parentRole.getName());
            annotation.getDetails().put("FK_PARENT_MULTIPLICITY", "1");
            annotation.getDetails().put("FK_CHILD_ROLE_NAME", genRole.getName());
            annotation.getDetails().put("FK_CHILD_MULTIPLICITY", "0..1");
            foreignKey.setOnDelete(convertReferentialActionType(genRole.getOnDelete()));
            foreignKey.setOnUpdate(convertReferentialActionType(genRole.getOnUpdate()));
         }
      }

      // Ids are generated for the key and everything under it only once the key is fully attached.
      Common.generateXMIIDRecursive(resource, foreignKey);
   }

   /**
    * Export database foreign keys.
    *
    * @throws MIRException
    */
   private void exportForeignKeys() throws MIRException {
      // Iterates the set filled by exportTable, so only foreign keys of tables that reached
      // exportTable are considered.
      for (MIRForeignKey key : foreignKeys)
         exportForeignKey(key);
   }

   /**
    * Create data type object from a MIR type.
    *
    * @param type MIR type
    * @return Return predefined data type or null if not able to create
    * @throws MIRException
    */
   private DataType makeType(MIRType type) throws MIRException {
      // Returns null for a missing type, a class type or a type with an empty data type name,
      // leaving the caller's column or parameter without a data type.
      if (null == type)
         return null;

      if (type.isInstanceOf(MIR_Object.CLASS_TYPE) || type.getDataType().length() == 0)
         return null;

      // An alias is replaced by the type it aliases before any other test, so a column typed by an
      // alias of a user data type still resolves to that type's exported object.
      if (type.isInstanceOf((short)6))  // alias type
         type = ((MIRAliasType)type).getAliasOfType();

      // A user data type already exported as a distinct type is returned by reference. Otherwise,
      // including when it was skipped, a fresh predefined type is built from the type's own
      // settings.
      if (type.isInstanceOf(MIR_Object.DERIVED_TYPE))
         if (((MIRDerivedType)type).getUserDataType()) {
            DistinctUserDefinedType baseObject = (DistinctUserDefinedType)mappingMIRtoRDA.get(type);
            if (null != baseObject)
               return baseObject;
         }

      // Each call returns a new predefined type object; the cast assumes any type reaching this
      // point is a concrete type.
      return (PredefinedDataType)createPredefinedDataType((MIRConcreteType)type);
   }

   /**
    * Create a predefined data type
    *
    * @param type MIR type.
    * @return Predefined data type
    * @throws MIRException
    */
   private PredefinedDataType createPredefinedDataType(MIRConcreteType type) throws MIRException {
      // The data type converter supplies both the store type name and the tool type name. The tool
      // name selects the DTP primitive type by name, and that primitive's numeric value chooses
      // which DTP data type class is built.
      PredefinedDataType dataType = null;
      int primitiveType = 0;
      String nativeTypeName = "";  // do not use the native type name
      ExportDataTypeInfo tinfo = dataTypeConverter.getExportType(type);
      String actualSqlTypeName = tinfo.getStoreDatatype();
      String mirTypeName = tinfo.getToolData();
      // With no tool name, primitiveType stays 0 and an error is logged. Case 0 then builds a
      // character string, so the column still gets a type.
      if ((mirTypeName != null) && (mirTypeName.trim().length() > 0))
         primitiveType = PrimitiveType.get(mirTypeName).getValue();
      else
         MBC_RDA.ERR_UNKNOWN_DATATYPE.log(logger, new Object[] { type.getDataType(), type.getNativeDataType() });

      // The switch groups primitive type values into families; length, scale or precision are
      // copied from the MIR type according to the family.
      switch (primitiveType) {
      // character strings
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
         dataType = SQLDataTypesFactory.eINSTANCE.createCharacterStringDataType();
         ((CharacterStringDataType)dataType).setLength(type.getLength());
         break;

      // binary strings
      case 6:
      case 7:
      case 8:
         dataType = SQLDataTypesFactory.eINSTANCE.createBinaryStringDataType();
         ((BinaryStringDataType)dataType).setLength(type.getLength());
         break;

      // fixed precision numbers
      case 9:
      case 10:
         // For fixed precision, the MIR length is used as the precision, so a type with length 10
         // and scale 2 becomes precision 10 and scale 2.
         dataType = SQLDataTypesFactory.eINSTANCE.createFixedPrecisionDataType();
         ((FixedPrecisionDataType)dataType).setScale(type.getScale());
         ((FixedPrecisionDataType)dataType).setPrecision(type.getLength());
         break;

      // integers
      case 11:
      case 12:
      case 13:
         // Integers always get scale 0 and take their precision from the MIR length.
         dataType = SQLDataTypesFactory.eINSTANCE.createIntegerDataType();
         ((IntegerDataType)dataType).setScale(0);
         ((IntegerDataType)dataType).setPrecision(type.getLength());
         break;

      // approximate numbers
      case 14:
      case 15:
      case 16:
         dataType = SQLDataTypesFactory.eINSTANCE.createApproximateNumericDataType();
         ((ApproximateNumericDataType)dataType).setPrecision(type.getLength());
         break;

      case 17:
         dataType = SQLDataTypesFactory.eINSTANCE.createBooleanDataType();
         break;

      case 18:
         dataType = SQLDataTypesFactory.eINSTANCE.createDateDataType();
         break;

      // time and timestamp
      case 19:
      case 20:
         // Time and timestamp carry the MIR length as fractional seconds precision.
         dataType = SQLDataTypesFactory.eINSTANCE.createTimeDataType();
         ((TimeDataType)dataType).setFractionalSecondsPrecision(type.getLength());
         break;

      // interval
      case 21:
         // The interval qualifiers come from the MIR data type name. For example,
         // SQL_INTERVAL_DAY_TO_SECOND gives leading DAY and trailing SECOND, and single-field
         // names use the same field at both ends. A name matching none of the branches leaves both
         // qualifiers unset.
         IntervalDataType idt = SQLDataTypesFactory.eINSTANCE.createIntervalDataType();
         if (type.getDataType().equals("SQL_INTERVAL_MONTH")) {
            idt.setLeadingQualifier(IntervalQualifierType.MONTH_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.MONTH_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_YEAR")) {
            idt.setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.YEAR_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_YEAR_TO_MONTH")) {
            idt.setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.MONTH_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_DAY")) {
            idt.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.DAY_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_HOUR")) {
            idt.setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.HOUR_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_MINUTE")) {
            idt.setLeadingQualifier(IntervalQualifierType.MINUTE_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_SECOND")) {
            idt.setLeadingQualifier(IntervalQualifierType.SECOND_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_DAY_TO_HOUR")) {
            idt.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.HOUR_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_DAY_TO_MINUTE")) {
            idt.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_DAY_TO_SECOND")) {
            idt.setLeadingQualifier(IntervalQualifierType.DAY_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_HOUR_TO_MINUTE")) {
            idt.setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.MINUTE_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_HOUR_TO_SECOND")) {
            idt.setLeadingQualifier(IntervalQualifierType.HOUR_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
         }
         else if (type.getDataType().equals("SQL_INTERVAL_MINUTE_TO_SECOND")) {
            idt.setLeadingQualifier(IntervalQualifierType.MINUTE_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
         }
         // Informix native datatype "datetime year to second"
         else if (type.getNativeDataType().equals("datetime year to second")) {
            idt.setLeadingQualifier(IntervalQualifierType.YEAR_LITERAL);
            idt.setTrailingQualifier(IntervalQualifierType.SECOND_LITERAL);
         }
         dataType = idt;
         break;

      case 22:
         dataType = SQLDataTypesFactory.eINSTANCE.createDataLinkDataType();
         break;

      case 23:
         dataType = SQLDataTypesFactory.eINSTANCE.createXMLDataType();
         break;

      default:
         // create a bogus data type
         MBC_RDA.ERR_UNKNOWN_DATATYPE2.log(logger, new Object[] { type.getName() });
         // Any value outside the listed cases is logged and falls back to a character string of
         // the MIR length.
         dataType = SQLDataTypesFactory.eINSTANCE.createCharacterStringDataType();
         ((CharacterStringDataType)dataType).setLength(type.getLength());

      }

      // All done
      String dataTypeName = (actualSqlTypeName != null) ? actualSqlTypeName : type.getName();
      // The converter's store type name is preferred; the MIR type name is used only when the
      // converter gives null.
      dataType.setName(dataTypeName); // name necessary to preserve this (for target typename)
      dataType.setPrimitiveType(PrimitiveType.get(primitiveType));

      return dataType;
   }

   /**
    * Export MIR SQL view.
    *
    * @param entity MIR SQL view entity.
    * @param schema Schema that owns the view
    * @return View table object
    * @throws MIRException
    */
   private DerivedTable exportView(MIRSQLViewEntity entity, Schema schema) throws MIRException {
      // Builds the view and its columns only. exportDatabase adds the view to its schema, and
      // exportViewDependencies adds its dependencies on source tables later, once all tables are
      // mapped.
      DerivedTable view = lFactory.createView(entity);

      exportCommon(view, entity);
      DimensionalModelExport.exportDimensionalProperties(entity, view);
      // Adding to views again changes nothing when the traversal already put the entity there,
      // because it is a set.
      views.add(entity);

      // Create "select" statement; computed from the view if no statement is given
      QueryExpressionDefault select = SQLExpressionsFactory.eINSTANCE.createQueryExpressionDefault();
      // An explicit view statement is used as it is; an empty one is replaced by a SELECT computed
      // by MIRBridgeLib from the view.
      if (entity.getViewStatement().length() > 0)
         select.setSQL(entity.getViewStatement());
      else
         select.setSQL(MIRBridgeLib.computeSqlViewSelectStatement(entity));
      view.setQueryExpression(select);

      // Export columns
      for (MIRFeature feature : entity.getFeatureByPosition()) {
         // Only SQL view attributes become columns, and they keep feature position order.
         if (!(feature instanceof MIRSQLViewAttribute))
            continue;
         MIRSQLViewAttribute attribute = (MIRSQLViewAttribute)feature;

         if (!isExportableFeature(attribute))
            continue;

         Column column = lFactory.createColumn();
         exportCommon(column, attribute);
         column.setNullable(attribute.getOptional());
         column.setDefaultValue(attribute.getInitialValue());

         // Column datatype
         MIRType baseType = attribute.getType();
         // A view attribute without its own type borrows the type of its source feature. If
         // neither gives a type, the column has no data type.
         DataType dataType = null;
         if (null != baseType)
            dataType = makeType(baseType);
         else {
            MIRFeature sourceFeature = attribute.getSourceFeature();
            if (null != sourceFeature)
               dataType = makeType(sourceFeature.getType());
         }
         if (null != dataType)
            column.setDataType(dataType);

         view.getColumns().add(column);
      }

      // Collect view functions, procedures and triggers for later processing
      for (MIROperation operation : entity.getOperationByPosition())
         switch (operation.getElementType()) {
         case 23:
         case 67:
         case 68:
            // These are the same routine element types that ContentCollector gathers;
            // exportOperations exports them later.
            operations.add(operation);
            break;
         }

      return view;
   }

   /**
    * Export view relationships/dependencies: foreign key dependencies
    */
   private void exportViewDependencies() {

      // For each view in the list, find the corresponding RDA view, and add all dependencies
      // added to it
      for (MIRSQLViewEntity view : views) {

         // Skip if output of original is null (original could not be created)
         DerivedTable targetView = null;
         // Views that were not exported, or whose mapping is not a DerivedTable, are skipped.
         Object rdaObject = mappingMIRtoRDA.get(view);
         if (rdaObject instanceof DerivedTable)
            targetView = (DerivedTable)rdaObject;
         else
            continue;

         // For each MIR view dependency export a matching dependency
         for (Iterator iter = view.getDestinationOfSQLViewAssociationIterator(); iter.hasNext();) {
            MIRSQLViewAssociation association = (MIRSQLViewAssociation)iter.next();

            // Original could not be created
            MIRClassifier target = association.getSourceClassifier();
            // Only sources that were exported as tables get a dependency.
            rdaObject = mappingMIRtoRDA.get(target);
            if ((rdaObject == null) || (!(rdaObject instanceof Table)))
               continue;

            // The dependency is added to the view and targets the source table
            Dependency dependency = SQLSchemaFactory.eINSTANCE.createDependency();
            // exportCommon names the dependency after the association and registers it, and
            // exportDiagram later looks it up to draw the view edge.
            exportCommon(dependency, association);
            targetView.getDependencies().add(dependency);
            dependency.setTargetEnd((Table)rdaObject);

            // generate a guaranteed unique id.
            Common.generateXMIIDRecursive(resource, dependency);
         }
      }
   }

   /**
    * Sets order for index member.
    *
    * @param indexMember Index member
    * @param miriMember MIR Index member
    * @throws MIRException
    */
   private void setSortOrder(IndexMember indexMember, MIRIndexMember miriMember) throws MIRException {
      // Sort order 1 is ascending, 2 descending and 3 random; any other value leaves the member's
      // increment type at its default.
      if (miriMember.getSortOrder() == 1)
         indexMember.setIncrementType(IncrementType.ASC_LITERAL);
      else if (miriMember.getSortOrder() == 2)
         indexMember.setIncrementType(IncrementType.DESC_LITERAL);
      else if (miriMember.getSortOrder() == 3)
         indexMember.setIncrementType(IncrementType.RANDOM_LITERAL);
   }

   /**
    * Exports a MIR index to an RDA index.
    *
    * @param miriIndex MIR index
    * @return RDA index object or null if not created
    * @throws MIRException
    */
   private Index exportIndex(MIRIndex miriIndex, int index) throws MIRException {
      // The number is used only to name an index that has no physical name; for example, the third
      // index visited becomes Index 3.
      if (!isExportableIndex(miriIndex))
         return null;

      Index rdaIndex = lFactory.createIndex();
      exportCommon(rdaIndex, miriIndex);
      if ((rdaIndex.getName() == null) || (rdaIndex.getName().length() == 0))
         rdaIndex.setName("Index " + index); // use a numbered placeholder name if none is set
      rdaIndex.setClustered(miriIndex.getClustered());
      rdaIndex.setUnique(miriIndex.getUnique());
      // For DB2 LUW indexes, a DB2 UDP called PercentFree becomes the fill factor; a value of 10
      // sets 10. A missing, empty or non-numeric value leaves the fill factor unset.
      if (rdaIndex instanceof LUWIndex) {
         LUWIndex luwIndex = (LUWIndex)rdaIndex;
         MIRPropertyType udpType = MIRUdpLib.fetchPropertyType(model, miriIndex.getElementType(), "PercentFree", (byte)0, "DB2", "", "SQL_VARCHAR", false);
         if (null != udpType) {
            MIRPropertyValue propVal = MIRUdpLib.getPropertyValue(udpType, miriIndex);
            if (null != propVal)
               if (propVal.getValue().length() > 0) {
                  try {
                     int fillFactor = Integer.parseInt(propVal.getValue());
                     luwIndex.setFillFactor(fillFactor);
                  }
                  catch (NumberFormatException exception) {
                     // ignore non-numeric values
                  }
               }
         }

      }

      // Exporting the indexed table
      MIRClass associatedClass = miriIndex.getAssociatedClass();
      // The table and schema come from mappingMIRtoRDA, so indices must be exported after their
      // tables and schemas; a missing mapping leaves the reference null.
      rdaIndex.setTable((Table)mappingMIRtoRDA.get(associatedClass));

      // Exporting schema
      MIRDataPackage dp = miriIndex.getDataPackage();
      if (null != dp)
         rdaIndex.setSchema((Schema)mappingMIRtoRDA.get(dp));

      // Export  index members
      for (MIRIndexMember miriIndexMember : miriIndex.getIndexMemberByPosition()) {
         MIRAttribute miriAttribute = miriIndexMember.getAttribute();
         if (!isExportableFeature(miriAttribute))
            continue;

         // Each member is registered by exportCommon and then renamed after its column, so the
         // column's name wins over the MIR member's name.
         IndexMember rdaMember = SQLConstraintsFactory.eINSTANCE.createIndexMember();
         exportCommon(rdaMember, miriIndexMember);

         Column column = (Column)mappingMIRtoRDA.get(miriAttribute);
         rdaMember.setName(column.getName());
         rdaMember.setColumn(column);

         setSortOrder(rdaMember, miriIndexMember);
         rdaIndex.getMembers().add(rdaMember);
      }

      return rdaIndex;
   }

   /**
    * Export database indices.
    *
    * @throws MIRException
    */
   private void exportIndices() throws MIRException {
      // Numbering starts at 1 and counts every index visited, including those skipped as not
      // exportable, so placeholder numbers can have gaps.
      int index = 1;

      for (MIRIndex miriIndex : indices) {
         Index rdaIndex = exportIndex(miriIndex, index++);
         if (null == rdaIndex)
            continue;

         // include attachment such as index creation statement for original file
         Common.attachFileContent(resource, (EObject)rdaIndex);
      }
   }

   /**
    * Export MIR database table trigger.
    *
    * @param miriTrigger MIR trigger object
    * @return RDA trigger
    * @throws MIRException
    */
   private Trigger exportTrigger(MIRTrigger miriTrigger) throws MIRException {
      // The MIR semantics text becomes the single action statement; the fire-on flags and the
      // timing come straight from the MIR trigger.
      Trigger rdaTrigger = lFactory.createTrigger();
      exportCommon(rdaTrigger, miriTrigger);

      SQLStatementDefault statement = SQLStatementsFactory.eINSTANCE.createSQLStatementDefault();
      statement.setSQL(miriTrigger.getSemantics());

      rdaTrigger.getActionStatement().add(statement);
      rdaTrigger.setUpdateType(miriTrigger.getFireOnUpdate());
      rdaTrigger.setInsertType(miriTrigger.getFireOnInsert());
      rdaTrigger.setDeleteType(miriTrigger.getFireOnDelete());
      rdaTrigger.setActionTime(convertActionTriggerType(miriTrigger.getTriggerType()));

      return rdaTrigger;
   }

   /**
    * Export parameter mode.
    *
    * @param miriMode MIR parameter mode
    * @return RDA parameter mode
    */
   private ParameterMode exportParameterMode(byte miriMode) {
      // Kind 3 gives INOUT and kind 2 gives OUT; every other kind, including 1, gives IN.
      if (miriMode == 3)
         return ParameterMode.INOUT_LITERAL;
      else if (miriMode == 2)
         return ParameterMode.OUT_LITERAL;
      return ParameterMode.IN_LITERAL;
   }

   /**
    * Finds database schema, if any, of the provided MIR operation object.
    *
    * @param miriOperation MIR operation
    * @return Schema or null if schema can not be found
    */
   private Schema getOperationSchema(MIROperation miriOperation) {
      // The operation's own data package is used when it is a database schema. Otherwise the
      // schema of its associated class is tried, then that of its SQL view. The result is null
      // when none of them is a mapped schema, and exportOperation then skips the operation.
      Schema rdaSchema = null;

      MIRDataPackage dp = null;

      // Get the data package owning this
      dp = miriOperation.getDataPackage();

      if ((null != dp) && (dp.getElementType() == MIR_Object.DATABASE_SCHEMA))
         rdaSchema = (Schema)mappingMIRtoRDA.get(dp);
      else {
         MIRClass associatedClass = miriOperation.getAssociatedClass();
         MIRSQLViewEntity svEntity = miriOperation.getAssociatedSQLViewEntity();
         if ((null != associatedClass) && (associatedClass.getDataPackage() != null) && (associatedClass.getDataPackage().getElementType() == MIR_Object.DATABASE_SCHEMA))
            rdaSchema = (Schema)mappingMIRtoRDA.get(associatedClass.getDataPackage());
         else if ((null != svEntity) && (svEntity.getDataPackage() != null) && (svEntity.getDataPackage().getElementType() == MIR_Object.DATABASE_SCHEMA))
            rdaSchema = (Schema)mappingMIRtoRDA.get(svEntity.getDataPackage());
         else if (miriOperation.getElementType() == MIR_Object.STORED_PROCEDURE) {

         }
      }

      return rdaSchema;
   }

   /**
    * Export MIR operation/trigger.
    *
    * @param miriOperation MIR operation
    * @throws MIRException
    */
   private void exportOperation(MIROperation miriOperation) throws MIRException {
      // Operations at design level 1 are skipped, like other objects excluded by the isExportable
      // checks.
      if (1 == miriOperation.getDesignLevel())
         return;

      Schema rdaSchema = null;
      rdaSchema = getOperationSchema(miriOperation);
      if (null == rdaSchema)
         return;

      // Export proper trigger vs. procedure/UDF
      if (miriOperation.getElementType() == MIR_Object.TRIGGER) {
         // test the target
         MIRClassifier associatedClass = miriOperation.getAssociatedClass();
         // A trigger belongs to a class or, failing that, to a SQL view; triggers whose table or
         // view was not exported are dropped.
         if (associatedClass == null)
            associatedClass = miriOperation.getAssociatedSQLViewEntity();
         Table rdaTable = (Table)mappingMIRtoRDA.get(associatedClass);
         if (null == rdaTable)
            return;

         Trigger rdaTrigger = exportTrigger((MIRTrigger)miriOperation);
         rdaTable.getTriggers().add(rdaTrigger);
         // The trigger is listed both on its table and on its schema.
         rdaSchema.getTriggers().add(rdaTrigger);
         Common.attachFileContent(resource, (EObject)rdaTrigger);
      }
      else if ((miriOperation.getElementType() == MIR_Object.STORED_PROCEDURE) || (miriOperation.getElementType() == MIR_Object.OPERATION)) {  // procedure or function
         EObject rdaOperation = null;

         // Stored procedures become procedures and plain operations become user defined functions;
         // the enclosing test admits only these two element types.
         if (miriOperation.getElementType() == MIR_Object.STORED_PROCEDURE) {
            Procedure rdaProcedure = lFactory.createProcedure();
            rdaSchema.getProcedures().add(rdaProcedure);
            rdaOperation = (EObject)rdaProcedure;
         }
         else if (miriOperation.getElementType() == MIR_Object.OPERATION) {
            // create a function object
            UserDefinedFunction rdaFunction = lFactory.createFunction();
            rdaSchema.getUDFs().add(rdaFunction);
            rdaOperation = (EObject)rdaFunction;

            // a parameter called "returnParameter" carries the return type
            if (miriOperation.getReturnType() != null) {
               // A function's return type is stored as an extra parameter named returnParameter,
               // added before the ordinary arguments. Its data type is null when makeType cannot
               // build one.
               Parameter returnParameter = SQLRoutinesFactory.eINSTANCE.createParameter();

               DataType dataType = makeType(miriOperation.getReturnType());
               returnParameter.setDataType(dataType);

               returnParameter.setName("returnParameter");
               rdaFunction.getParameters().add(returnParameter);
            }
         }

         assert(null != rdaOperation);

         // Export common aspects; i.e. name, description, languge, etc.
         exportCommon((SQLObject)rdaOperation, miriOperation);
         ((Routine)rdaOperation).setLanguage("SQL");

         // Export arguments
         for (MIRArgument miriArgument : miriOperation.getArgumentByPosition()) {
            // Arguments become parameters in position order, with their mode taken from
            // exportParameterMode.
            Parameter rdaParameter = SQLRoutinesFactory.eINSTANCE.createParameter();
            exportCommon(rdaParameter, miriArgument);

            DataType dataType = makeType(miriArgument.getType());
            rdaParameter.setDataType(dataType);

            rdaParameter.setMode(exportParameterMode(miriArgument.getKind()));


            ((Routine)rdaOperation).getParameters().add(rdaParameter);
         }

         // Semantics
         Source source = SQLRoutinesFactory.eINSTANCE.createSource();
         // The MIR semantics text becomes the routine body and the language is always SQL. The
         // routine ends up both in its procedures or UDFs list and in the schema's routines.
         source.setBody(miriOperation.getSemantics());

         ((Routine)rdaOperation).setSource(source);

         // Add to schema routines
         rdaSchema.getRoutines().add((Routine)rdaOperation);

         // include attachment such as original text for procedure/UDF.
         Common.attachFileContent(resource, (EObject)rdaOperation);
      }
   }

   /**
    * Export MIR operations (functions, procedures, triggers)
    *
    * @throws MIRException
    */
   private void exportOperations() throws MIRException {
      // Iterate through the MIR operations
      for (MIROperation miriOperation : operations)
         exportOperation(miriOperation);
   }

   /**
    * attach a traceability link if this attribute originates from a known RDA entity attribute
    *
    * @param rdaColumn the column within the RDA workspace that was already mapped to the MIR attribute
    *
    * @param miriAttribute the MIR attribute above
    */
   private static void setTraceability(Column rdaColumn, MIRAttribute miriAttribute) {
      // find external id of the connection element the attribute is mapped to
      String nativeID = "";
      // Looks through the element maps in which the attribute is a client. When several supplier
      // connection elements exist, the last one visited supplies the external id.
      for (Iterator iter = miriAttribute.getClientOfElementMaps().iterator(); iter.hasNext();) {
         MIRElementMap map = (MIRElementMap)iter.next();
         SortedSet<MIRElement> suppliers = map.getSupplierElements();
         for (MIRElement element : suppliers) {
            if (element instanceof MIRConnectionElement) {
               MIRConnectionElement connElem = (MIRConnectionElement)element;
               nativeID = connElem.getExternalId();
            }
         }
      }
      // Without a mapped connection element the attribute's native id is used; when both are
      // empty, no link is made.
      if (nativeID.isEmpty())
         nativeID = miriAttribute.getNativeId();

      // find associated Rda attribute
      Attribute rdaAttribute = null;
      if (!nativeID.isEmpty()) {
         // The id is resolved through the static map held by MIRIbmRationalDataArchitectExport, so
         // only attributes whose origin appears there get a traceability dependency.
         rdaAttribute = MIRIbmRationalDataArchitectExport.Mir2RdaEntityAttributes.get(nativeID);
      }

      // make traceability link if there is an original RDA attribute
      if (rdaAttribute != null) {
         // The dependency is named after the Dependency class plus the attribute name, for example
         // Dependency_CustomerId, and is typed TRANSFORM TRACEABILITY.
         EClass type = SQLSchemaPackage.eINSTANCE.getDependency();
         Dependency dep = (Dependency)SQLSchemaFactory.eINSTANCE.create(type);
         dep.setName(type.getName() + "_" + rdaAttribute.getName());
         dep.setTargetEnd(rdaAttribute);
         dep.setDependencyType("TRANSFORM TRACEABILITY");
         rdaColumn.getDependencies().add(dep);
      }
   }

   /**
    * Exports a MIR column to an RDA column.
    *
    * @param miriAttribute MIR attribute
    * @param rdaTable Owning RDA table
    * @return RDA column or null if the column could not be created.
    * @throws MIRException
    */
   private Column exportColumn(MIRAttribute miriAttribute, Table rdaTable) throws MIRException {
      // Builds one column and adds it to the table. For base tables it also adds check constraints
      // from the attribute's business rules and from its domain's value list. Returns null only
      // when the attribute is not exportable.
      if (!isExportableFeature(miriAttribute))
         return null;

      Column column = lFactory.createColumn();

      exportCommon(column, miriAttribute);
      column.setNullable(miriAttribute.getOptional());

      // Set default value; for DB2 tables the default value "WITH DEFAULT" translates to "SYSTEM_DEFAULT"
      String defaultValue = miriAttribute.getInitialValue();
      // For DB2 tables, a default of WITH DEFAULT in any letter case is stored as SYSTEM_DEFAULT;
      // any other default, including null, is copied unchanged.
      if ((rdaTable instanceof DB2Table) && (defaultValue != null) && (defaultValue.equalsIgnoreCase("WITH DEFAULT")))
         column.setDefaultValue("SYSTEM_DEFAULT");
      else
         column.setDefaultValue(defaultValue);

      // Column datatype
      MIRType baseType = miriAttribute.getType();
      DataType dataType = makeType(baseType);
      if (null != dataType)
         column.setDataType(dataType);

      // export domain referred to (if any)
      MIRDerivedType domain = MIRBridgeLib.getDomain(miriAttribute);
      if (domain != null) {
         // A domain is referenced only when it appears in the static Mir2RdaDomains map. Its URL
         // is stored under DomainName in a ColumnDomain annotation, which is reused if the column
         // already has one.
         Domain rdaDomain = MIRIbmRationalDataArchitectExport.Mir2RdaDomains.get(domain);
         if (rdaDomain != null) {
            // append reference to column annotation
            EAnnotation columnDomainAnno = column.getEAnnotation("ColumnDomain");
            if (columnDomainAnno == null) {
               // create EAnnotation if not yet existing
               columnDomainAnno = EcoreFactory.eINSTANCE.createEAnnotation();
               columnDomainAnno.setSource("ColumnDomain");
               column.getEAnnotations().add(columnDomainAnno);
            }
            columnDomainAnno.getDetails().put("DomainName", rdaDomain.getURL());
         }
      }

      // Export identity details
      MIRIdentity identity = null;
      // Identity settings come only from a derived column type. Each numeric field is parsed as a
      // BigInteger and left unset when empty or not numeric, so a start of 1 is set while an
      // increment of x is ignored.
      if (baseType != null && baseType.getElementType() == MIR_Object.DERIVED_TYPE)
         identity = ((MIRDerivedType)baseType).getIdentity();

      if (null != identity) {
         // Edit identity values
         IdentitySpecifier idSpec = lFactory.createIdentity();

         if (identity.getStartValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getStartValue());
               idSpec.setStartValue(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         if (identity.getIncrementValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getIncrementValue());
               idSpec.setIncrement(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         if (identity.getMinimumValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getMinimumValue());
               idSpec.setMinimum(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         if (identity.getMaximumValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getMaximumValue());
               idSpec.setMaximum(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         idSpec.setCycleOption(identity.getCycle());

         // The identity cache is set only for DB2 UDB other than V7.2, for zSeries and for
         // iSeries, and a cache value that is not an integer becomes -1. The cast relies on
         // createIdentity returning a DB2IdentitySpecifier for these DB2 vendor names.
         if (((currentDatabaseMap.vendorName.compareTo("DB2 UDB") == 0 && currentDatabaseMap.vendorVersion.compareTo("V7.2") != 0)) || (currentDatabaseMap.vendorName.compareTo("DB2 UDB zSeries") == 0) || (currentDatabaseMap.vendorName.compareTo("DB2 UDB iSeries") == 0)) {
            DB2IdentitySpecifier db2Id = (DB2IdentitySpecifier)idSpec;
            try {
               db2Id.setCache(Integer.parseInt(identity.getCache()));
            }
            catch (NumberFormatException exception) {
               db2Id.setCache(-1);
            }
         }

         column.setIdentitySpecifier(idSpec);

      }
      // The column joins its table even when it has no data type; the constraint steps below use
      // its name and the table's.
      rdaTable.getColumns().add(column);

      // link column to corresponding rda attribute for traceability
      setTraceability(column, miriAttribute);

      // export business rules and domain value check constraints if the target table is a base table
      if (rdaTable instanceof BaseTable) {
         // attached business rules
         for (Iterator iter = miriAttribute.getAssociatedBusinessRuleIterator(); iter.hasNext();) {
            MIRBusinessRule rule = (MIRBusinessRule)iter.next();
            exportBusinessRule(rule, (BaseTable)rdaTable);
         }

         // export domain if applicable
         if (domain != null) {
            // export values

            List<MIRTypeValue> values = domain.getTypeValueByPosition();
            if (values.size() > 0) {
               // Domain values become an IN-list check constraint, quoted when the domain's data
               // type is a string type; a domain without values adds no constraint.
               boolean isCharacter = MIRBaseTypeList.isMIRString(domain.getDataType());
               exportConstraint(values, column, (BaseTable)rdaTable, isCharacter);
            }
         }

      }

      // For Teradata columns, the mere presence of an NCR UDP value called compress turns
      // compression on and copies that value, even when it is empty.
      if (column instanceof TeradataColumn) {
         TeradataColumn rdaTeradataColumn = (TeradataColumn)column;

         MIRPropertyType udpType = MIRUdpLib.fetchPropertyType(model, (short)14, "compress", (byte)0, "NCR", "", "SQL_VARCHAR", false);
         if (null != udpType) {
            MIRPropertyValue propVal = MIRUdpLib.getPropertyValue(udpType, miriAttribute);
            if (null != propVal) {
               rdaTeradataColumn.setCompress(true);
               rdaTeradataColumn.setCompressValues(propVal.getValue());
            }
         }
      }

      return column;
   }

   /**
    * Export MIRCandidateKey to RDA Constraint
    *
    * @param miriKey MIR key object
    * @param rdaTable Table to contain the constraint
    */
   private void exportCandidateKey(MIRCandidateKey miriKey, BaseTable rdaTable) {
      // A key that is its class's primary key becomes a PrimaryKey and any other key a
      // UniqueConstraint. exportCommon registers the constraint so that exportForeignKey can find
      // it.
      if (!isExportableKey(miriKey))
         return;

      UniqueConstraint constraint = null;
      if (null != miriKey.getPrimaryOfClass())
         constraint = lFactory.createPrimaryKey();
      else
         constraint = lFactory.createUniqueConstraint();
      exportCommon((SQLObject)constraint, miriKey);
      rdaTable.getConstraints().add(constraint);

      // take the member order from the index, if any
      MIRIndex index = miriKey.getIndex();
      // With an index, members follow the index positions; otherwise they follow the key's
      // attribute order. Attributes that are not exportable are left out, and the resulting order
      // is what exportForeignKey aligns foreign key columns to.
      if (null != index) {
         for (MIRIndexMember indexMember : index.getIndexMemberByPosition()) {
            MIRAttribute miriAttribute = indexMember.getAttribute();
            if (!isExportableFeature(miriAttribute))
               continue;

            Column rdaColumn = (Column)mappingMIRtoRDA.get(miriAttribute);
            constraint.getMembers().add(rdaColumn);
         }
      }
      else { // otherwise take the order of the key attributes
         for (Iterator iter = miriKey.getAttributeIterator(); iter.hasNext();) {
            MIRAttribute miriAttribute = (MIRAttribute)iter.next();
            if (!isExportableFeature(miriAttribute))
               continue;

            Column rdaColumn = (Column)mappingMIRtoRDA.get(miriAttribute);
            constraint.getMembers().add(rdaColumn);
         }
      }
   }

   /**
    * A class counts as external when the classifier map whose destination it is has a flat text
    * file among its sources.
    */
   private boolean isExternalTable(MIRClass miriClass) {
      MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(miriClass, false);
      if (classifierMap != null) {
         SortedSet<MIRClassifier> sources = classifierMap.getSourceClassifiers();
         for (MIRClassifier source : sources) {
            if (source instanceof MIRFlatTextFile) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Exports database table.
    *
    * @param miriClass MIR class
    * @param rdaSchema Owning schema
    * @return RDA table or null if could not be created
    * @throws MIRException
    */
   private Table exportTable(MIRClass miriClass, Schema rdaSchema) throws MIRException {

      boolean isExternal = isExternalTable(miriClass); 

      // The table is created and registered first so its columns, constraints and later foreign
      // keys can find it; exportDatabase adds it to the schema after this returns.
      Table rdaTable = lFactory.createTable(isExternal);

      // Common export
      exportCommon(rdaTable, miriClass);
      // export volumetrics
      Common.exportVolumetrics(miriClass, rdaTable, model);
      DimensionalModelExport.exportDimensionalProperties(miriClass, rdaTable);

      // Export attributes
      for (MIRAttribute miriAttribute : miriClass.getFeatureByPosition())
         exportColumn(miriAttribute, rdaTable);

      // export table-related business rules and constraints
      if (rdaTable instanceof BaseTable) {
         // attached business rules
         for (Iterator iter = miriClass.getAssociatedBusinessRuleIterator(); iter.hasNext();) {
            MIRBusinessRule rule = (MIRBusinessRule)iter.next();
            exportBusinessRule(rule, (BaseTable)rdaTable);
         }

         // primary candidate key column
         MIRCandidateKey primaryKey = miriClass.getPrimaryCandidateKey();
         // Constraints are made only for base tables. The primary key is exported first, then the
         // remaining candidate keys: unique ones become unique constraints and the rest go to
         // exportInversionEntry.
         if (null != primaryKey)
            exportCandidateKey(primaryKey, (BaseTable)rdaTable);
         // other candidate keys: unique keys or inversion entries
         for (Iterator iter = miriClass.getKeyIterator(); iter.hasNext();) {
            MIRKey key = (MIRKey)iter.next();
            // 21 is the candidate key element type used here; the primary key is skipped because
            // it was already exported.
            if (21 == key.getElementType()) {  // candidate key
               MIRCandidateKey ck = (MIRCandidateKey)key;
               if (null != ck.getPrimaryOfClass())
                  continue;  // already handled above
               if (ck.getUniqueKey())
                  exportCandidateKey((MIRCandidateKey)key, (BaseTable)rdaTable);
               else
                  exportInversionEntry((MIRCandidateKey)key, (BaseTable)rdaTable);
            }
         }
      }

      // Collect foreign keys and indices to export once all tables have been created
      for (Iterator iter = miriClass.getKeyIterator(); iter.hasNext();) {
         MIRKey key = (MIRKey)iter.next();
         // Foreign keys and indices are only gathered here, since their parent tables may not
         // exist yet; exportDatabase exports them after all tables.
         if (22 == key.getElementType())  // foreign key
            foreignKeys.add((MIRForeignKey)key);
      }
      for (Iterator iter = miriClass.getIndexIterator(); iter.hasNext();)
         indices.add((MIRIndex)iter.next());

      // Collect table functions, procedures and triggers
      for (MIROperation operation : miriClass.getOperationByPosition()) {
         switch (operation.getElementType()) {
         // Routine element types taken from the table's own operations, the same ones the
         // traversal collects.
         case 23:
         case 67:
         case 68:
            operations.add(operation);
            break;
         }
      }

      return rdaTable;
   }

   private void exportInversionEntry(MIRCandidateKey miriKey, BaseTable rdaTable) {
      if (!isExportableKey(miriKey))
         return;

      // inversion entries are not exported
   }

   /**
    * Create RDA constraint object
    *
    * @param expression SQL condition
    * @param rdaTable Table to atach the constraint to
    * @return RDA check constraint
    */
   private CheckConstraint exportConstraint(String expression, BaseTable rdaTable) {
      // The constraint joins the table through setBaseTable and gets no name here; callers name
      // it.
      CheckConstraint cc = lFactory.createCheckConstraint();
      SearchCondition condition = SQLExpressionsFactory.eINSTANCE.createSearchConditionDefault();
      condition.setSQL(expression);
      cc.setSearchCondition(condition);
      cc.setBaseTable(rdaTable);
      return cc;
   }

   /**
    * Export business rule object
    *
    * @param miriRule MIR business rule
    * @param rdaTable RDA table to attach the rule to
    * @throws MIRException
    */
   private void exportBusinessRule(MIRBusinessRule miriRule, BaseTable rdaTable) throws MIRException {
      // Only rule type 3, labelled constraint, becomes a check constraint, taking the rule's value
      // as SQL and the rule's name and description; other rule types are ignored.
      switch (miriRule.getType()) {
      case 3:  // constraint
         exportCommon(exportConstraint(miriRule.getValue(), rdaTable), miriRule);
         break;
      }
   }

   /**
    * Exports entity/attribute domain value range
    *
    * @param miriValues List of domain values
    * @param rdaColumn Column that references the domain
    * @param rdaTable Table to own the derived constraint
    * @param isCharacter True if attribute type is character
    */
   private void exportConstraint(List<MIRTypeValue> miriValues, Column rdaColumn, BaseTable rdaTable, boolean isCharacter) {
      // Builds a condition such as STATUS in ('A','B') for a character domain, or QTY in (1,2,3)
      // otherwise.
      String sql = rdaColumn.getName() + " in (";

      for (int i = 0; i < miriValues.size(); i++) {
         MIRTypeValue value = miriValues.get(i);
         if (i != 0)
            sql += ",";
         if (isCharacter)
            sql += "'" + value.getValue() + "'";
         else
            sql += value.getValue();
      }

      sql += ")";
      CheckConstraint cc = exportConstraint(sql, rdaTable);
      // The name joins table and column, for example ORDERS_STATUS_CK.
      cc.setName(rdaTable.getName() + "_" + rdaColumn.getName() + "_CK");
   }

   /**
    * Export MIR synonyms
    *
    * @throws MIRException
    */
   private void exportAliases() throws MIRException {
      // Works in two passes: the first creates each alias in its schema and registers it, and the
      // second links every registered alias to its target, choosing the link by alias class.
      SQLObject baseObject, rdaTarget;
      MIRModelObject miriTarget;
      MIRDataPackage dp;
      Schema rdaSchema;

      // First pass: create the aliases
      for (MIRSynonym miriAlias : aliases) {
         miriTarget = miriAlias.getModelObject();
         // An alias is created only when its target object was exported and the alias belongs to a
         // mapped database schema.
         baseObject = (SQLObject)mappingMIRtoRDA.get(miriTarget);
         if (null == baseObject)
            continue;

         dp = miriAlias.getDataPackage();
         // Aliases outside a database schema are skipped without a message.
         if ((null != dp) && (dp.getElementType() == MIR_Object.DATABASE_SCHEMA)) {
            rdaSchema = (Schema)mappingMIRtoRDA.get(dp);
            if (rdaSchema == null)
               continue;
            baseObject = null;
            // createAlias also places the alias in the schema's tables; a null result means the
            // database kind has no alias class.
            baseObject = lFactory.createAlias(rdaSchema);
            if (null != baseObject) {
               exportCommon((SQLObject)baseObject, miriAlias);

               // include attachment such as alias creation statement for original file
               Common.attachFileContent(resource, (EObject)baseObject);
            }
            else
               MBC_RDA.ERR_COULD_NOT_CREATE_ALIAS.log(logger, new Object[] { miriAlias.getName() });
         }
      }

      // Second pass: Assign targets
      for (MIRSynonym miriAlias : aliases) {
         miriTarget = miriAlias.getModelObject();
         // Both ends are read again from mappingMIRtoRDA, so aliases the first pass skipped are
         // skipped here too.
         rdaTarget = (SQLObject)mappingMIRtoRDA.get(miriTarget);
         if (null == rdaTarget)
            continue;

         SQLObject rdaAlias = (SQLObject)mappingMIRtoRDA.get(miriAlias);
         if (null == rdaAlias)
            continue;

         // DB2, zSeries and Informix aliases accept only table targets, while an Oracle synonym
         // accepts any SQL object.
         if ((rdaAlias instanceof DB2Alias) && (rdaTarget instanceof Table))
            ((DB2Alias)rdaAlias).setAliasedTable((Table)rdaTarget);
         else if ((rdaAlias instanceof ZSeriesSynonym) && (rdaTarget instanceof Table))
            ((ZSeriesSynonym)rdaAlias).setSynonymedTable((Table)rdaTarget);
         else if ((rdaAlias instanceof InformixSynonym) && (rdaTarget instanceof Table))
            ((InformixSynonym)rdaAlias).setTable((Table)rdaTarget);
         else if (rdaAlias instanceof Synonym)
            ((Synonym)rdaAlias).setObject(rdaTarget);
      }

   }

   /**
    * Export schema.
    *
    * @param miriSchema MIR schema object
    * @return RDA schema
    * @throws MIRException
    */
   private Schema exportSchema(MIRDatabaseSchema miriSchema) throws MIRException {
      // A schema with an empty name gets Schema1, so several such schemas would all share that
      // name.
      Schema rdaSchema = lFactory.createSchema();
      exportCommon(rdaSchema, miriSchema);

      // Set a default name to schema if none provided
      if ((rdaSchema.getName() == null) || (rdaSchema.getName().length() == 0))
         rdaSchema.setName(DEFAULT_SCHEMA_NAME);

      MBC_RDA.STS_CREATING_SCHEMA.log(logger, new Object[] { rdaSchema.getName() });
      return rdaSchema;
   }

   /**
    * Export user defined type object.
    *
    * @param miriDerived MIR derived datatype
    * @return User defined type
    * @throws MIRException
    */
   private DistinctUserDefinedType exportUserDefinedType(MIRDerivedType miriDerived) throws MIRException {
      // The distinct type wraps a predefined type built from the derived type's own settings. It
      // is registered so that makeType can return it for columns of this type.
      DistinctUserDefinedType udt = lFactory.createUserDefinedType();
      exportCommon(udt, miriDerived);

      // Create predefined type
      PredefinedDataType base = createPredefinedDataType(miriDerived);
      udt.setPredefinedRepresentation(base);

      return udt;
   }

   /**
    * Export domain (fancy distinct data type).
    *
    * @param miriDomain MIR domain.
    * @return RDA domain.
    * @throws MIRException
    */
   private org.eclipse.datatools.modelbase.sql.datatypes.Domain exportDomain(MIRDerivedType miriDomain) throws MIRException {
      org.eclipse.datatools.modelbase.sql.datatypes.Domain domain = lFactory.createDomain();
      if (domain != null) {
         exportCommon(domain, miriDomain);

         // Create predefined type
         PredefinedDataType base = createPredefinedDataType(miriDomain);
         domain.setPredefinedRepresentation(base);
      }
      return domain;
   }

   /**
    * Export sequence
    *
    * @param miriSequence MIR sequence
    * @param rdaSchema Schema that will contain the sequence
    * @return RDA sequence object or null if not able to create
    * @throws MIRException
    */
   private Sequence exportSequence(MIRSequence miriSequence, Schema rdaSchema) throws MIRException {
      // Returns null for databases without a sequence class, which exportDatabase logs as an
      // error.
      Sequence rdaSequence = lFactory.createSequence();
      if (null == rdaSequence)
         return rdaSequence;

      exportCommon(rdaSequence, miriSequence);

      // data type only for DB2 UDB, DB2 zSeries and Netezza
      if (currentDatabaseMap.vendorName.compareTo("DB2 UDB") == 0 || (currentDatabaseMap.vendorName.compareTo("DB2 UDB zSeries") == 0) || (currentDatabaseMap.vendorName.compareTo("Netezza") == 0)) {
         // Only DB2 UDB, DB2 UDB zSeries and Netezza targets get a data type on the sequence,
         // built by passing the sequence itself to makeType.
         DataType dataType = makeType(miriSequence);
         if (null != dataType)
            rdaSequence.setDataType(dataType);
      }

      // Identity fields are parsed as for columns, each left unset when empty or not a whole
      // number.
      MIRIdentity identity = miriSequence.getIdentity();
      if (null != identity) {
         // Edit identity values
         IdentitySpecifier idSpec = lFactory.createIdentity();

         if (identity.getStartValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getStartValue());
               idSpec.setStartValue(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         if (identity.getIncrementValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getIncrementValue());
               idSpec.setIncrement(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         if (identity.getMaximumValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getMaximumValue());
               idSpec.setMaximum(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         if (identity.getMinimumValue().length() > 0)
            try {
               BigInteger specValue = new BigInteger(identity.getMinimumValue());
               idSpec.setMinimum(specValue);
            }
            catch (NumberFormatException exception) {
               // ignore non-numeric values
            }

         idSpec.setCycleOption(identity.getCycle());

         // The cache is set only for DB2 UDB other than V7.2, and for zSeries other than V7 and V8
         // (Compatibility Mode); iSeries and Oracle sequences get no cache. A non-integer cache
         // becomes -1.
         if (((currentDatabaseMap.vendorName.compareTo("DB2 UDB") == 0) && (currentDatabaseMap.vendorVersion.compareTo("V7.2") != 0)) || ((currentDatabaseMap.vendorName.compareTo("DB2 UDB zSeries") == 0) && (currentDatabaseMap.vendorVersion.compareTo("V7") != 0) && (currentDatabaseMap.vendorVersion.compareTo("V8 (Compatibility Mode)") != 0))) {
            DB2IdentitySpecifier db2idSpec = (DB2IdentitySpecifier)idSpec;
            try {
               db2idSpec.setCache(Integer.parseInt(identity.getCache()));
            }
            catch (NumberFormatException exception) {
               db2idSpec.setCache(-1);
            }
         }
         rdaSequence.setIdentity(idSpec);
      }

      return rdaSequence;
   }

   /**
    * Return the best database supported by the mapping file. 1) Use the user's override if provided else 2) use the datatype mapping if found else 3) default to bridge standard
    *
    * @return the best target database
    * @throws MIRException
    */
   private DatabaseExportMapping getDatabaseMap() throws MIRException {
      // Resolution has three steps: an exact option match, then the closest supported version to
      // the original data store, then the default mapping with a warning.
      MIRToolVersion versionIbmSpecific = new MIRToolVersion("", 753);

      DatabaseExportMapping targetDatabase = null;

      // Get the database from user.
      for (int i = 0; i < DatabaseExportMapping.OptionTargetDatabaseMap.length; i++) {
         DatabaseExportMapping db = DatabaseExportMapping.OptionTargetDatabaseMap[i];
         // An explicit match is logged as a warning, so the user sees that the database type was
         // forced.
         if (targetDatabaseOptionValue.compareTo(db.optionValue) == 0) {
            targetDatabase = db;
            MBC_RDA.WRN_EXPLICIT_TARGET_DBTYPE.log(logger, new Object[] { db.optionValue }); // notify the database type has been explicitly set by the user.
            break;
         }
      }

      // Get the next best match, based on the original database.
      if ((targetDatabase == null) && (originalDatabase.isValid())) {
         MIRDataStoreVersionList minimumVersionList = new MIRDataStoreVersionList();

         for (int i = 0; i < DatabaseExportMapping.OptionTargetDatabaseMap.length; i++) {
            DatabaseExportMapping db = DatabaseExportMapping.OptionTargetDatabaseMap[i];
            // The fixed tool version filters the mapping table down to the databases it supports
            // before the closest match is sought.
            if (db.isSupportedByToolVersion(versionIbmSpecific))
               minimumVersionList.add(db);
         }

         // Try to find a match to the original DB, if possible.
         if (originalDatabase.getDataStoreType().equals("ANSI SQL")) {
            // step down to minimal JDBC version
            MIRDataStoreVersion jdbcVersion = new MIRDataStoreVersion("JDBC", 1, 0, 0);
            // An ANSI SQL original is matched against JDBC 1.0.0 instead of its own version.
            targetDatabase = (DatabaseExportMapping)minimumVersionList.findClosestVersion(jdbcVersion);
         }
         else
            targetDatabase = (DatabaseExportMapping)minimumVersionList.findClosestVersion(originalDatabase);
      }

      // Fall back to the default database
      if (targetDatabase == null) {
         // Reached when the option matched nothing and the original store is invalid or has no
         // close match.
         targetDatabase = DatabaseExportMapping.defaultDatabaseMap;
         MBC_RDA.WRN_COULD_NOT_DETECT_DBTYPE.log(logger, new Object[] { model.getSystemTypeOld(), targetDatabase.vendorName });
      }

      return targetDatabase;
   }

   /**
    * Export MIR physical objects.
    *
    * @param miriTarget MIR physical target
    * @param rdaDatabase RDA database
    */
   private void exportPhysicalObjects(MIRPhysicalTarget miriTarget, Database rdaDatabase) {
      // Handles only physical target type 1, which createDatabase assigns to DB2 names. A first
      // pass creates database instances, table spaces and storage groups, and a second pass links
      // them once every object is registered in mappingMIRtoRDA.
      SQLObject rdaTablespace;

      if (miriTarget.getTargetType() != 1)
         return;

      // physical object types: 2 database instance, 4 storage group, 5 tablespace
      for (Iterator iter = miriTarget.getPhysicalObjectIterator(); iter.hasNext();) {
         MIRPhysicalObject miriObject = (MIRPhysicalObject)iter.next();

         // Database instances and storage groups are created only for zSeries databases; a table
         // space is created for LUW or zSeries and skipped otherwise.
         if ((miriObject.getObjectType() == 2) && (rdaDatabase instanceof ZSeriesDatabase)) {
            ZSeriesDatabaseInstance rdaDatabaseInstance = lFactory.createDatabaseInstance();
            exportCommon(rdaDatabaseInstance, miriObject);
            Common.attachFileContent(resource, rdaDatabaseInstance);
            ((ZSeriesDatabase)rdaDatabase).getDatabaseInstances().add(rdaDatabaseInstance);
         }
         else if (miriObject.getObjectType() == 5) {
            rdaTablespace = lFactory.createTableSpace();
            if (null == rdaTablespace)
               continue;
            exportCommon((SQLObject)rdaTablespace, miriObject);
            Common.attachFileContent(resource, (EObject)rdaTablespace);

            // Each zSeries table space gets exactly one partition, which the second pass can
            // attach to a storage group. An LUW table space is added to the LUW database directly.
            if (rdaTablespace instanceof ZSeriesTableSpace) {
               // Create partition if a tablespace is created
               ZSeriesTableSpace rdaZseriesTableSpace = (ZSeriesTableSpace)rdaTablespace;
               ZSeriesPartition rdaPartition = ZSeriesFactory.eINSTANCE.createZSeriesPartition();
               rdaZseriesTableSpace.getPartitions().add(rdaPartition);
            }
            else if ((rdaTablespace instanceof LUWTableSpace) && (rdaDatabase instanceof LUWDatabase))
               ((LUWDatabase)rdaDatabase).getTablespaces().add(rdaTablespace);
         }
         else if ((miriObject.getObjectType() == 4) && (rdaDatabase instanceof ZSeriesDatabase)) {
            // Create a storage group
            ZSeriesStorageGroup rdaStorageGroup = ZSeriesFactory.eINSTANCE.createZSeriesStorageGroup();
            exportCommon(rdaStorageGroup, miriObject);
            Common.attachFileContent(resource, rdaStorageGroup);
            ((ZSeriesDatabase)rdaDatabase).getStorageGroups().add(rdaStorageGroup);
         }

      } // end for objects

      // Process relationships
      for (Iterator iter = miriTarget.getPhysicalObjectIterator(); iter.hasNext();) {
         MIRPhysicalObject miriObject = (MIRPhysicalObject)iter.next();
         if (miriObject.getObjectType() == 5) {
            // Second pass: each exported table space is assigned to the zSeries tables and
            // materialized query tables it holds; other table kinds are not linked.
            rdaTablespace = (SQLObject)mappingMIRtoRDA.get(miriObject);
            if (null == rdaTablespace)
               continue;

            // assign database object to tablespace
            SQLObject rdaObject;
            for (Iterator iterObjects = miriObject.getModelObjectIterator(); iterObjects.hasNext();) {
               MIRModelObject miriModelObject = (MIRModelObject)iterObjects.next();
               rdaObject = (SQLObject)mappingMIRtoRDA.get(miriModelObject);
               if (rdaObject == null)
                  continue;

               if (rdaObject instanceof ZSeriesTable)
                  ((ZSeriesTable)rdaObject).setTableSpace((ZSeriesTableSpace)rdaTablespace);
               else if (rdaObject instanceof ZSeriesMaterializedQueryTable)
                  ((ZSeriesMaterializedQueryTable)rdaObject).setTableSpace((ZSeriesTableSpace)rdaTablespace);
            }

            // export partition details
            MIRPhysicalRelationship relationship;
            // A relationship from a table space to a database instance adds the table space to
            // that instance. One to a storage group marks the table space's single partition as
            // using that group.
            for (Iterator iterRelations = miriObject.getSourceOfPhysicalRelationshipIterator(); iterRelations.hasNext();) {
               relationship = (MIRPhysicalRelationship)iterRelations.next();
               MIRPhysicalObject destinationObject = relationship.getDestinationPhysicalObject();
               if (destinationObject == null)
                  continue;

               // Find database instances and assign table to tablespace container
               if (destinationObject.getObjectType() == 2) {
                  rdaObject = (SQLObject)mappingMIRtoRDA.get(destinationObject);
                  if (rdaObject == null)
                     continue;

                  if (rdaObject instanceof ZSeriesDatabaseInstance)
                     ((ZSeriesDatabaseInstance)rdaObject).getTablespaces().add(rdaTablespace);
               }
               else if (destinationObject.getObjectType() == 4) { // Attach partition to storage group
                  rdaObject = (SQLObject)mappingMIRtoRDA.get(destinationObject);
                  if (rdaObject == null)
                     continue;

                  ZSeriesPartition rdaPartition = (ZSeriesPartition)((ZSeriesTableSpace)rdaTablespace).getPartitions().get(0);
                  rdaPartition.setUseStorageGroup(true);
                  rdaPartition.setStorageGroup((ZSeriesStorageGroup)rdaObject);
               }
            }

         }
         else if (miriObject.getObjectType() == 2) {
            // A database instance takes the storage group of each relationship that leads to one;
            // with several, the last one visited wins.
            SQLObject rdaDatabaseInstance = (SQLObject)mappingMIRtoRDA.get(miriObject);
            if (null == rdaDatabaseInstance)
               continue;

            // Export storage group to database instance (only one can be used)
            MIRPhysicalRelationship relationship;
            for (Iterator iterRelations = miriObject.getSourceOfPhysicalRelationshipIterator(); iterRelations.hasNext();) {
               relationship = (MIRPhysicalRelationship)iterRelations.next();
               MIRPhysicalObject destinationObject = relationship.getDestinationPhysicalObject();
               if (destinationObject == null)
                  continue;

               if (destinationObject.getObjectType() == 4) {
                  SQLObject rdaStorageGroup = (SQLObject)mappingMIRtoRDA.get(destinationObject);
                  if (rdaStorageGroup == null)
                     continue;

                  if (rdaStorageGroup instanceof ZSeriesStorageGroup)
                     ((ZSeriesDatabaseInstance)rdaDatabaseInstance).setStorageGroup((ZSeriesStorageGroup)rdaStorageGroup);
               }
            }

         }

      } // end of "process relationhships"

   }

   /**
    * Content collector/traversal to process attached objects in the model.
    */
   private class ContentCollector implements MIR_Object.MIRTraversalOperation {
      /**
       * Always returns true, so the whole model is visited.
       */
      public boolean traverse(MIRObject mirobj) {
         return true; // return true to continue the traversal
      }

      /**
       * Sorts objects by element type into the shared sets: 13 into tables, 23, 67 and 68 into
       * operations, 25 into views, 153 into sequences and 49 into aliases. User-defined derived
       * types (5) go into udts or domains depending on getUserDataType. No exportability filtering
       * happens here; the export loops do that.
       */
      public void pre_process(MIRObject mirobj, boolean s) {
         // Collect data for database processing

         MIRClass miriClass;
         MIROperation miriOperation;
         MIRSQLViewEntity miriView;
         MIRSynonym miriSynonym;
         MIRSequence miriSequence;

         switch (mirobj.getElementType()) {
         // CLASSES: Tables only...
         case 13:
            miriClass = (MIRClass)mirobj;
            tables.add(miriClass);
            break;
         // ROUTINES: Functions, procedures and triggers
         case 23:
         case 67:
         case 68:

            miriOperation = (MIROperation)mirobj;
            operations.add(miriOperation);

            break;

            // Views
         case 25:
            miriView = (MIRSQLViewEntity)mirobj;
            views.add(miriView);
            break;

         case 153:
            miriSequence = (MIRSequence)mirobj;
            sequences.add(miriSequence);
            break;

         case 49:
            miriSynonym = (MIRSynonym)mirobj;
            aliases.add(miriSynonym);
            break;

         // derived types: user data types or domains
         case 5:
            // Derived types that are not user defined are ignored.
            if (((MIRDerivedType)mirobj).getUserDefined())
               if (((MIRDerivedType)mirobj).getUserDataType())
                  udts.add((MIRDerivedType)mirobj);
               else
                  domains.add((MIRDerivedType)mirobj);
            break;

         }
      }

      public void post_process(MIRObject mirobj) {

      }
   };

   /**
    * export physical model
    *
    * @return rdaDatabase or null if it is not able to create
    * @throws MIRException
    */
   private Database exportDatabase() throws MIRException {
      // Order matters: schemas come first so later objects can find them, and user types come
      // before tables so makeType can reuse them. Tables precede views, and both precede aliases,
      // foreign keys, indices, routines, view dependencies and physical objects, each of which
      // resolves earlier objects through mappingMIRtoRDA.
      currentDatabaseMap = getDatabaseMap();

      MBC_RDA.STS_CREATING_DATABASE.log(logger, new Object[] { MIRBridgeLib.getPhysicalName(model), currentDatabaseMap.vendorName, currentDatabaseMap.vendorVersion });
      // The converter must exist before any type is built. createDatabase, called next, fixes the
      // factory's database kind for every later create call.
      dataTypeConverter = new MIRDataTypeConverter(originalDatabase, currentDatabaseMap, "IBM RATIONAL DATA ARCHITECT");

      // Create database object and attach to resource
      Database rdaDatabase = lFactory.createDatabase(currentDatabaseMap.vendorName, currentDatabaseMap.vendorVersion);
      // The model itself is registered as the database.
      exportCommon(rdaDatabase, model);
      Common.attachFileContent(resource, rdaDatabase);

      // create all schemas and map for later processing
      for (Iterator iterSchema = model.getDataPackageIterator(); iterSchema.hasNext();) {
         // Only database schema packages become schemas. Each is also recorded in schemas, which
         // exportDiagrams iterates later.
         MIRDataPackage dp = (MIRDataPackage)iterSchema.next();
         if (!(dp instanceof MIRDatabaseSchema))
            continue;
         MIRDatabaseSchema miriSchema = (MIRDatabaseSchema)dp;
         schemas.add(miriSchema);

         Schema rdaSchema = exportSchema(miriSchema);
         if (null != rdaSchema) {
            rdaDatabase.getSchemas().add(rdaSchema);
            Common.attachFileContent(resource, rdaSchema);
         }
         else
            MBC_RDA.ERR_COULD_NOT_CREATE_SCHEMA.log(logger, new Object[] { miriSchema.getName() });
      }

      // Collect all contained tables, classes, etc. for processing; traversal errors are ignored
      ContentCollector cc = new ContentCollector();
      // Traversal failures are ignored, so a partial traversal still exports whatever was
      // collected.
      try {
         model.depthTraversal(cc);
      }
      catch (MIRException ex) {
         // ignored
      }

      // User defined types
      for (MIRDerivedType miriType : udts) {
         // Only types whose package is a database schema (element type 72) with an exported schema
         // are kept; the same filter applies to domains, sequences, tables and views below.
         MIRDataPackage dp = miriType.getDataPackage();
         if ((null != dp) && (72 == dp.getElementType())) {  // database schema
            MIRDatabaseSchema miriSchema = (MIRDatabaseSchema)dp;
            Schema rdaSchema = (Schema)mappingMIRtoRDA.get(miriSchema);
            if (null == rdaSchema)
               continue;

            DistinctUserDefinedType udt = exportUserDefinedType(miriType);
            if (null != udt) {
               rdaSchema.getUserDefinedTypes().add(udt);
               Common.attachFileContent(resource, (EObject)udt);
            }
         }
      }

      // Domains -- like UDT
      for (MIRDerivedType miriType : domains) {
         MIRDataPackage dp = miriType.getDataPackage();
         if ((null != dp) && (72 == dp.getElementType())) {
            MIRDatabaseSchema miriSchema = (MIRDatabaseSchema)dp;
            Schema rdaSchema = (Schema)mappingMIRtoRDA.get(miriSchema);
            if (null == rdaSchema)
               continue;

            org.eclipse.datatools.modelbase.sql.datatypes.Domain rdaDomain = exportDomain(miriType);
            if (null != rdaDomain) {
               rdaSchema.getUserDefinedTypes().add(rdaDomain);
               Common.attachFileContent(resource, (EObject)rdaDomain);
            }
         }
      }

      // Sequences -- like UDT
      for (MIRSequence miriSequence : sequences) {
         MIRDataPackage dp = miriSequence.getDataPackage();
         if ((null != dp) && (72 == dp.getElementType())) {
            MIRDatabaseSchema miriSchema = (MIRDatabaseSchema)dp;
            Schema rdaSchema = (Schema)mappingMIRtoRDA.get(miriSchema);
            if (null == rdaSchema)
               continue;

            // only if dbms supports sequences
            if (currentDatabaseMap.supportSequences) {
               // Sequences are exported only when the target mapping supports them.
               Sequence rdaSequence = exportSequence(miriSequence, rdaSchema);
               if (null != rdaSequence) {
                  rdaSchema.getSequences().add(rdaSequence);
                  Common.attachFileContent(resource, (EObject)rdaSequence);
               }
               else
                  MBC_RDA.ERR_COULD_NOT_CREATE_SEQUENCE.log(logger, new Object[] { miriSequence.getName() });
            }
         }
      }

      // Export the tables because foreign keys may be referencing
      for (MIRClass miriClass : tables) {
         MIRDataPackage dp = miriClass.getDataPackage();
         if ((null != dp) && (72 == dp.getElementType())) {
            MIRDatabaseSchema miriSchema = (MIRDatabaseSchema)dp;

            Schema rdaSchema = (Schema)mappingMIRtoRDA.get(miriSchema);
            if (rdaSchema == null)
               continue;

            // Tables that fail isExportableClassifier are skipped without a message; views are
            // checked the same way below.
            if (isExportableClassifier(miriClass)) {
               Table rdaTable = exportTable(miriClass, rdaSchema);
               if (null != rdaTable) {
                  rdaSchema.getTables().add(rdaTable);
                  Common.attachFileContent(resource, (EObject)rdaTable);
               }
               else
                  MBC_RDA.ERR_COULD_NOT_CREATE_TABLE.log(logger, new Object[] { miriClass.getName() });
            }
         }
      }

      // Export database views
      for (MIRSQLViewEntity miriView : views) {
         MIRDataPackage dp = miriView.getDataPackage();
         if ((null != dp) && (72 == dp.getElementType())) {
            MIRDatabaseSchema miriSchema = (MIRDatabaseSchema)dp;
            Schema rdaSchema = (Schema)mappingMIRtoRDA.get(miriSchema);
            if (null == rdaSchema)
               continue;

            if (isExportableClassifier(miriView)) {
               DerivedTable rdaTable = exportView(miriView, rdaSchema);
               if (null != rdaTable) {
                  rdaSchema.getTables().add(rdaTable);
                  Common.attachFileContent(resource, (EObject)rdaTable);
               }
               else
                  MBC_RDA.ERR_COULD_NOT_CREATE_VIEW.log(logger, new Object[] { miriView.getName() });
            }
         }
      }

      // Process synonyms
      if (aliases.size() > 0)
         MBC_RDA.STS_CREATING_ALIASES.log(logger, new Object[] {});
      // Each export call runs even when its set is empty; the status message is logged only when
      // there is work.
      exportAliases();

      // Process database foreign keys
      if (foreignKeys.size() > 0)
         MBC_RDA.STS_CREATING_FOREIGN_KEYS.log(logger, new Object[] {});
      exportForeignKeys();

      // Process database indexes
      if (indices.size() > 0)
         MBC_RDA.STS_CREATING_INDICES.log(logger, new Object[] {});
      exportIndices();

      // Process database operations: procedures/UDFs
      if (operations.size() > 0)
         MBC_RDA.STS_CREATING_OPERATIONS.log(logger, new Object[] {});
      exportOperations();

      // database views: process dependencies
      if (views.size() > 0)
         MBC_RDA.STS_CREATING_VIEW_DEPENDENCIES.log(logger, new Object[] {});
      exportViewDependencies();

      // Export physical targets and objects
      for (Iterator iterPhysicalTarget = model.getPhysicalTargetIterator(); iterPhysicalTarget.hasNext();) {
         // Only physical targets whose type equals the factory's physicalTargetType are processed.
         MIRPhysicalTarget miriPhysicalTarget = (MIRPhysicalTarget)iterPhysicalTarget.next();
         // create required partition information, default tablespace etc.
         if (lFactory.physicalTargetType == miriPhysicalTarget.getTargetType())
            exportPhysicalObjects(miriPhysicalTarget, rdaDatabase);
      }

      return rdaDatabase;
   }

   /**
    * Retrieve all diagrams defined in the MIR model.
    */
   private void retrieveDiagrams() {
      // Fills diagrams by walking every design package recursively; called from exportDiagrams.
      for (Iterator iterPackage = model.getDesignPackageIterator(); iterPackage.hasNext();)
         retrieveDiagrams((MIRDesignPackage)iterPackage.next());
   }

   /**
    * Retrieve all diagrams for a package.
    * @param designPackage
    */
   private void retrieveDiagrams(MIRDesignPackage designPackage) {
      // Only diagrams that pass isExportableDiagram are kept.
      for (Iterator iter = designPackage.getDiagramIterator(); iter.hasNext();) {
         MIRClassDiagram diagram = (MIRClassDiagram)iter.next();
         if (isExportableDiagram(diagram))
            diagrams.add(diagram);
      }

      // Nested design packages are searched depth first.
      for (Iterator iter = designPackage.getNamespaceElementIterator(); iter.hasNext();) {
         MIRNamespaceElement element = (MIRNamespaceElement)iter.next();
         if (element instanceof MIRDesignPackage)
            retrieveDiagrams((MIRDesignPackage)element);
      }
   }

   /**
    * Adds to an edge a label node that is bound to the element and typed gmftype, holding one
    * child decorator node typed diatype with a font style. The location is set on the outer node,
    * and a zero coordinate is left at its default. Visibility is written only when it is false.
    */
   public static void initializeDiagramNode(Edge edge, EObject eobj, String gmftype, boolean visible, String diatype, int x, int y) {
      // create a Node for the given EObject and Add the Node to the parent container (eNode) 
      Node nodeEobject = NotationFactory.eINSTANCE.createNode();
      nodeEobject.setElement(eobj);
      nodeEobject.setType(gmftype);
      // Create another new Node with the decorator.type hint and assign it to the parent (nodeEobject) 
      Node nodeEObjectType = NotationFactory.eINSTANCE.createNode();
      nodeEObjectType.setElement(eobj);
      nodeEObjectType.setType(diatype);

      if (!visible)
         nodeEObjectType.setVisible(visible);
      // set a FontStyle to the nodeEObjectType
      nodeEObjectType.getStyles().add(NotationFactory.eINSTANCE.createFontStyle());
      // Add the 'label' node to the node 'eObject'
      DiagramExport.insertChild(nodeEobject, nodeEObjectType);

      // Create a child location for the new Node
      Location locNodeEObjectType = NotationFactory.eINSTANCE.createLocation();
      if (x != 0)
         locNodeEObjectType.setX(x);
      if (y != 0)
         locNodeEObjectType.setY(y);
      nodeEobject.setLayoutConstraint(locNodeEObjectType);

      DiagramExport.insertChild(edge, nodeEobject);
   }

   /**
    * Export one physical diagram for the table.
    *
    * @param rdaDiagram RDA diagram
    * @param rdaTable RDA table
    * @param miriProjection MIR projection document
    * @return Diagram notation
    */
   private Node exportDiagramTable(DataDiagram rdaDiagram, Table rdaTable, MIRProjection miriProjection) {
      // Table Node for the table symbol
      Node nodeTable = NotationFactory.eINSTANCE.createNode();
      // Builds the table symbol with five children: name, keys, columns, indices and triggers. The
      // key and column compartments follow display option bits 4 and 0x10 of the projection, and
      // the index and trigger compartments are always hidden.
      nodeTable.setElement(rdaTable);
      
      // create subnodes: tablename, Key.Compartment, Column.Compartment, Index.Compartment, Trigger.Compartment
      
      nodeTable.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());

      Node nodeTablename = NotationFactory.eINSTANCE.createNode();
      nodeTablename.setElement(rdaTable);
      nodeTablename.setType("TableName");
      DiagramExport.insertChild(nodeTable, nodeTablename);

      Node nodeKey = NotationFactory.eINSTANCE.createNode();
      nodeKey.setElement(rdaTable);
      nodeKey.setType("Key.Compartment");
      // read data from the miriProjection display options
      if (miriProjection != null && ((miriProjection.getDisplayOptions() & 4)) == 0)
         nodeKey.setVisible(false);

      nodeKey.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      DiagramExport.insertChild(nodeTable, nodeKey);

      Node nodeColumn = NotationFactory.eINSTANCE.createNode();
      nodeColumn.setElement(rdaTable);
      nodeColumn.setType("Column.Compartment");
      // read data from the miriProjection display options
      if (miriProjection != null && ((miriProjection.getDisplayOptions() & 0x10)) == 0)
         nodeColumn.setVisible(false);

      nodeColumn.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      DiagramExport.insertChild(nodeTable, nodeColumn);

      Node nodeIndex = NotationFactory.eINSTANCE.createNode();
      nodeIndex.setElement(rdaTable);
      nodeIndex.setType("Index.Compartment");
      nodeIndex.setVisible(false);

      nodeIndex.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      DiagramExport.insertChild(nodeTable, nodeIndex);

      Node nodeTrigger = NotationFactory.eINSTANCE.createNode();
      nodeTrigger.setElement(rdaTable);
      nodeTrigger.setType("Trigger.Compartment");
      nodeTrigger.setVisible(false);

      nodeTrigger.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      DiagramExport.insertChild(nodeTable, nodeTrigger);

      // set Bounds with size & location
      Bounds boundsNodeTable = NotationFactory.eINSTANCE.createBounds();
      if (miriProjection != null) {
         // The projection's x and y are treated as the centre, so half the size is subtracted
         // before scaling; x 200 with width 100 gives 150 before DiagramExport.scale. Without a
         // projection the bounds keep their defaults.
         boundsNodeTable.setX(DiagramExport.scale(miriProjection.getX() - (miriProjection.getWidth() / 2), rdaDiagram));
         boundsNodeTable.setY(DiagramExport.scale(miriProjection.getY() - (miriProjection.getHeight() / 2), rdaDiagram));
         DiagramExport.setBoundsSize(boundsNodeTable, DiagramExport.scale(miriProjection.getWidth(), rdaDiagram), DiagramExport.scale(miriProjection.getHeight(), rdaDiagram), miriProjection.getAutoSize());
      }
      // always set bounds
      nodeTable.setLayoutConstraint(boundsNodeTable);

      // Create Table Style
      TableStyle tableStyle = DatanotationFactory.eINSTANCE.createTableStyle();

      // Font and line colours of 0xFFFFFF are not copied, leaving the style's own defaults, while
      // the fill colour is always copied. Display option bits 0x100000, 0x400000 and 0x800000
      // switch the data type, nullable and foreign key flags, each set false explicitly when its
      // bit is clear.
      if (miriProjection != null) {

         tableStyle.setFillColor(miriProjection.getBackgroundColor());
         if (miriProjection.getFontColor() != 0xFFFFFF)
            tableStyle.setFontColor(miriProjection.getFontColor());
         if (miriProjection.getLineColor() != 0xFFFFFF)
            tableStyle.setLineColor(miriProjection.getLineColor());
         tableStyle.setItalic(miriProjection.getItalic());
         tableStyle.setBold(miriProjection.getBold());
         tableStyle.setStrikeThrough(miriProjection.getStrike());
         tableStyle.setUnderline(miriProjection.getUnderline());

         if (miriProjection.getFontName().length() != 0)
            tableStyle.setFontName(miriProjection.getFontName());
         if (miriProjection.getFontSize() != 0)
            tableStyle.setFontHeight(miriProjection.getFontSize());

         // Control display of the Data Type, Nullable, and Foreign key attributes
         if ((miriProjection.getDisplayOptions() & 0x100000) != 0)
            tableStyle.setShowDataType(true);
         else
            tableStyle.setShowDataType(false);

         if ((miriProjection.getDisplayOptions() & 0x400000) != 0)
            tableStyle.setShowNullable(true);
         else
            tableStyle.setShowNullable(false);

         if ((miriProjection.getDisplayOptions() & 0x800000) != 0)
            tableStyle.setShowForeignKey(true);
         else
            tableStyle.setShowForeignKey(false);

      }
      nodeTable.getStyles().add(tableStyle);

      // Add node to the diagram and return
      DiagramExport.insertChild(rdaDiagram, nodeTable);
      return nodeTable;
   }

   /**
    * Export view to the rdaDiagram document based on the miriprojection document position.
    *
    * @param rdaDiagram RDA diagram
    * @param rdaView Table/View
    * @param miriProjection MIR projection
    * @return Diagram node
    */
   private Node exportDiagramView(DataDiagram rdaDiagram, DerivedTable rdaView, MIRProjection miriProjection) {
      // Node for the view symbol
      Node nodeView = NotationFactory.eINSTANCE.createNode();
      // Same layout as exportDiagramTable but without key and index compartments or the foreign
      // key flag; the trigger compartment is always hidden.
      nodeView.setElement(rdaView);
      nodeView.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());

      // - tablename, Column.Compartment, Trigger.Compartment

      Node nodeTablename = NotationFactory.eINSTANCE.createNode();
      nodeTablename.setElement(rdaView);
      nodeTablename.setType("TableName");
      DiagramExport.insertChild(nodeView, nodeTablename);

      Node nodeColumn = NotationFactory.eINSTANCE.createNode();
      nodeColumn.setElement(rdaView);
      nodeColumn.setType("Column.Compartment");
      // read data from the miriProjection display options
      if (miriProjection != null && ((miriProjection.getDisplayOptions() & 0x10)) == 0)
         nodeColumn.setVisible(false);

      nodeColumn.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      DiagramExport.insertChild(nodeView, nodeColumn);

      Node nodeTrigger = NotationFactory.eINSTANCE.createNode();
      nodeTrigger.setElement(rdaView);
      nodeTrigger.setType("Trigger.Compartment");

      nodeTrigger.setVisible(false);
      nodeTrigger.getStyles().add(DatanotationFactory.eINSTANCE.createDataListCompartmentStyle());
      DiagramExport.insertChild(nodeView, nodeTrigger);

      Bounds boundsNodeTable = NotationFactory.eINSTANCE.createBounds();
      if (miriProjection != null) {
         boundsNodeTable.setX(DiagramExport.scale(miriProjection.getX() - (miriProjection.getWidth() / 2), rdaDiagram));
         boundsNodeTable.setY(DiagramExport.scale(miriProjection.getY() - (miriProjection.getHeight() / 2), rdaDiagram));
         DiagramExport.setBoundsSize(boundsNodeTable, DiagramExport.scale(miriProjection.getWidth(), rdaDiagram), DiagramExport.scale(miriProjection.getHeight(), rdaDiagram), miriProjection.getAutoSize());
      }
      // always set bounds
      nodeView.setLayoutConstraint(boundsNodeTable);

      // Diagram Style
      TableStyle tableStyle = DatanotationFactory.eINSTANCE.createTableStyle();

      if (miriProjection != null) {

         tableStyle.setFillColor(miriProjection.getBackgroundColor());
         if (miriProjection.getFontColor() != 0xFFFFFF)
            tableStyle.setFontColor(miriProjection.getFontColor());
         if (miriProjection.getLineColor() != 0xFFFFFF)
            tableStyle.setLineColor(miriProjection.getLineColor());
         tableStyle.setItalic(miriProjection.getItalic());
         tableStyle.setBold(miriProjection.getBold());
         tableStyle.setStrikeThrough(miriProjection.getStrike());
         tableStyle.setUnderline(miriProjection.getUnderline());

         if (miriProjection.getFontName().length() != 0)
            tableStyle.setFontName(miriProjection.getFontName());
         if (miriProjection.getFontSize() != 0)
            tableStyle.setFontHeight(miriProjection.getFontSize());

         // Control display of the Data Type and Nullable attributes
         if ((miriProjection.getDisplayOptions() & 0x100000) != 0)
            tableStyle.setShowDataType(true);
         else
            tableStyle.setShowDataType(false);

         if ((miriProjection.getDisplayOptions() & 0x400000) != 0)
            tableStyle.setShowNullable(true);
         else
            tableStyle.setShowNullable(false);

      }
      nodeView.getStyles().add(tableStyle);

      // Add node to the diagram and return
      DiagramExport.insertChild(rdaDiagram, nodeView);
      return nodeView;
   }

   /**
    * Export a SQLView association to a physical diagram. First, find the positions of the two involved classes and export accordingly.
    */
   private void exportDiagramSQLViewAssociation(DataDiagram rdaDiagram, Node nodeView, Node nodeTable, Dependency rdaDependency, MIRRelationshipProjection rolePresentationOnePort, MIRProjection projectionView, MIRProjection projectionTable) {
      // Create edge
      Edge edge = NotationFactory.eINSTANCE.createEdge();
      // The edge runs from the view node to the source table node and carries the view dependency
      // as its element; its style comes from the association's projection when present.
      edge.setSource(nodeView);
      edge.setTarget(nodeTable);
      edge.setElement(rdaDependency);

      // Create style:
      DataLineStyle lineStyle = DatanotationFactory.eINSTANCE.createDataLineStyle();
      lineStyle.setRouting(Routing.RECTILINEAR_LITERAL);
      if (rolePresentationOnePort != null) {
         if (rolePresentationOnePort.getFontColor() != 0xFFFFFF)
            lineStyle.setFontColor(rolePresentationOnePort.getFontColor());
         if (rolePresentationOnePort.getLineColor() != 0xFFFFFF)
            lineStyle.setLineColor(rolePresentationOnePort.getLineColor());
         lineStyle.setItalic(rolePresentationOnePort.getItalic());
         lineStyle.setBold(rolePresentationOnePort.getBold());
         lineStyle.setStrikeThrough(rolePresentationOnePort.getStrike());
         lineStyle.setUnderline(rolePresentationOnePort.getUnderline());

         if (rolePresentationOnePort.getFontName().length() != 0)
            lineStyle.setFontName(rolePresentationOnePort.getFontName());
         if (rolePresentationOnePort.getFontSize() != 0)
            lineStyle.setFontHeight(rolePresentationOnePort.getFontSize());

      }
      edge.getStyles().add(lineStyle);

      // Create bend points
      RelativeBendpoints rbp = NotationFactory.eINSTANCE.createRelativeBendpoints();
      ArrayList<RelativeBendpoint> points = exportDiagramSQLViewAssociationPoints(rdaDiagram, rolePresentationOnePort, projectionView, projectionTable);
      rbp.setPoints(points);
      edge.setBendpoints(rbp);

      // Add the new edge to the RDA diagram
      DiagramExport.insertEdge(rdaDiagram, edge);

   }

   /**
    * Converts the line points of a SQL view association into bend points relative to the view and the table.
    */
   private ArrayList<RelativeBendpoint> exportDiagramSQLViewAssociationPoints(DataDiagram rdaDocument, MIRRelationshipProjection rolePresentationOnePort, MIRProjection projectionView, MIRProjection projectionTable) {
      // Create New locations object
      ArrayList<RelativeBendpoint> diagLocationsPrecise = new ArrayList<RelativeBendpoint>();

      // Each bend point is stored relative to both ends, the view's position and the table's. A
      // missing projection leaves its reference point at 0,0.
      Point2D sourcePoint = new Point2D(0, 0);
      Point2D targetPoint = new Point2D(0, 0);

      if (projectionView != null) {
         sourcePoint.setX(projectionView.getX());
         sourcePoint.setY(projectionView.getY());
      }

      if (projectionTable != null) {
         targetPoint.setX(projectionTable.getX());
         targetPoint.setY(projectionTable.getY());
      }

      // Line points are walked from last to first, consecutive duplicates are dropped, and each
      // point becomes offsets from both ends. For example, point (300,100) with the view at
      // (200,100) and the table at (400,250) gives (100,0,-100,-150) before scaling.
      if (rolePresentationOnePort != null && rolePresentationOnePort.getLinePoints().length() > 0) {

         ArrayList<Point2D> roleLocations = Point2D.decodeLinePoints(rolePresentationOnePort.getLinePoints());

         Point2D lastLocation = null;

         // walk the points in reverse order, skipping repeated points
         for (int i = roleLocations.size() - 1; i >= 0; i--) {
            Point2D p = roleLocations.get(i);

            if (lastLocation == null || (lastLocation.getX() != p.getX()) || (lastLocation.getY() != p.getY())) {

               int x1 = DiagramExport.scale(p.getX() - sourcePoint.getX(), rdaDocument);
               int y1 = DiagramExport.scale(p.getY() - sourcePoint.getY(), rdaDocument);
               int x2 = DiagramExport.scale(p.getX() - targetPoint.getX(), rdaDocument);
               int y2 = DiagramExport.scale(p.getY() - targetPoint.getY(), rdaDocument);

               RelativeBendpoint point = new RelativeBendpoint(x1, y1, x2, y2);
               diagLocationsPrecise.add(point);

               lastLocation = p;
            }
         }

         // make sure there are at least two points by adding a dummy point
         if (diagLocationsPrecise.size() == 1) {
            // A single distinct point gets a zero point appended so the edge has at least two;
            // with no line points at all, two zero points are used.
            RelativeBendpoint point = new RelativeBendpoint(0, 0, 0, 0);
            diagLocationsPrecise.add(point);
         }

      }
      else {
         // Fake if no data available
         RelativeBendpoint point = new RelativeBendpoint(0, 0, 0, 0);
         RelativeBendpoint point2 = new RelativeBendpoint(0, 0, 0, 0);

         diagLocationsPrecise.add(point);
         diagLocationsPrecise.add(point2);

      }
      return diagLocationsPrecise;
   }

   /**
    * Export a Foreign Key association to a physical diagram. First, find the positions of the two involved classes and export accordingly. <ul> <li>ForeignKey = Edge</li> <li>FK relationship name = Node{FKRelationshipName}
    * </li> <li>Child RoleName--> Node{CHILDROLENAME_PRESENTATION}</li> <li>Parent RoleName--> Node{PARENTROLENAME_PRESENTATION}</li> <li>Child Referential Integrity --> Node{CHILDRIPRESENTATION} </li> </ul>
    *
    * @param rdaDiagram RDA diagram
    * @param nodeParent Parent table
    * @param nodeChild Child table
    * @param rdaForeignKey RDA foreign key
    * @param rolePresentationChild Presentation details
    * @param projectionParent Parent table position
    * @param projectionChild Child table position
    * @param rolePresentationParent Parent presentation details
    * @param rolePresentationOnePort Child role line points
    */
   private void exportDiagramAssociation(DataDiagram rdaDiagram, Node nodeParent, Node nodeChild, ForeignKey rdaForeignKey, MIRRelationshipProjection rolePresentationChild, MIRProjection projectionParent, MIRProjection projectionChild, MIRRelationshipProjection rolePresentationParent, MIRRelationshipProjection rolePresentationOnePort) {
      // Draws a foreign key edge from the parent table node to the child table node. Style and
      // label visibility come from rolePresentationChild, which exportDiagram passes as the
      // association's own projection.
      boolean foreignKeyRelationshipName_visible = true;
      boolean childRoleName_visible = true;
      boolean parentRoleName_visible = true;
      boolean childRefInt_visible = true;

      // Create edge
      Edge edge = NotationFactory.eINSTANCE.createEdge();
      edge.setSource(nodeParent);
      edge.setTarget(nodeChild);
      edge.setElement(rdaForeignKey);

      // Create style:
      DataLineStyle lineStyle = DatanotationFactory.eINSTANCE.createDataLineStyle();
      lineStyle.setRouting(Routing.RECTILINEAR_LITERAL);

      // Display option bits 2, 0x10 and 8 show the relationship name, the child role name and the
      // parent role name. Without a projection all labels stay visible, and the referential
      // integrity label is always visible.
      if (rolePresentationChild != null) {
         if (rolePresentationChild.getFontColor() != 0xFFFFFF)
            lineStyle.setFontColor(rolePresentationChild.getFontColor());
         if (rolePresentationChild.getLineColor() != 0xFFFFFF)
            lineStyle.setLineColor(rolePresentationChild.getLineColor());
         lineStyle.setItalic(rolePresentationChild.getItalic());
         lineStyle.setBold(rolePresentationChild.getBold());
         lineStyle.setStrikeThrough(rolePresentationChild.getStrike());
         lineStyle.setUnderline(rolePresentationChild.getUnderline());

         if (rolePresentationChild.getFontName().length() != 0)
            lineStyle.setFontName(rolePresentationChild.getFontName());
         if (rolePresentationChild.getFontSize() != 0)
            lineStyle.setFontHeight(rolePresentationChild.getFontSize());

         // Set label visibility from the display options
         foreignKeyRelationshipName_visible = ((rolePresentationChild.getDisplayOptions() & 2) != 0);
         childRoleName_visible = ((rolePresentationChild.getDisplayOptions() & 0x10) != 0);
         parentRoleName_visible = ((rolePresentationChild.getDisplayOptions() & 8) != 0);

      }
      edge.getStyles().add(lineStyle);

      // Label nodes of the relationship
      initializeDiagramNode(edge, rdaForeignKey, "ForeignKey.Name.Label", foreignKeyRelationshipName_visible, "FKRelationshipName", 0 ,0);
      // Four label nodes are added to the edge, all at the default location.
      initializeDiagramNode(edge, rdaForeignKey, "Child.RoleName", childRoleName_visible, "ChildRoleName", 0 ,0);
      initializeDiagramNode(edge, rdaForeignKey, "Parent.RoleName", parentRoleName_visible, "ParentRoleName", 0 ,0);
      initializeDiagramNode(edge, rdaForeignKey, "Child.ReferentialIntegrity", childRefInt_visible, "ChildRiName", 0 ,0);

      // Create bend points
      RelativeBendpoints rbp = NotationFactory.eINSTANCE.createRelativeBendpoints();
      ArrayList<RelativeBendpoint> points = exportDiagramAssociationPoints(rdaDiagram, rolePresentationChild, projectionParent, projectionChild, rolePresentationParent, rolePresentationOnePort);
      rbp.setPoints(points);
      edge.setBendpoints(rbp);

      // Add the new edge to the RDA diagram
      DiagramExport.insertEdge(rdaDiagram, edge);

   }

   private ArrayList<RelativeBendpoint> exportDiagramAssociationPoints(DataDiagram rdaDocument, MIRRelationshipProjection rolePresentationChild, MIRProjection classPresentationParent, MIRProjection classPresentationChild, MIRRelationshipProjection rolePresentationParent, MIRRelationshipProjection rolePresentationOnePort) {
      // Create New locations object
      ArrayList<RelativeBendpoint> diagLocationsPrecise = new ArrayList<RelativeBendpoint>();

      Point2D sourcePoint = new Point2D(0, 0);
      Point2D targetPoint = new Point2D(0, 0);

      if (classPresentationParent != null) {
         sourcePoint.setX(classPresentationParent.getX());
         sourcePoint.setY(classPresentationParent.getY());
      }

      if (classPresentationChild != null) {
         targetPoint.setX(classPresentationChild.getX());
         targetPoint.setY(classPresentationChild.getY());
      }

      // Both roles need line points; otherwise two zero points are used. The parent role's points
      // are reversed and followed by the other role's, so parent P1,P2 and other P1,P3 give
      // P2,P1,P1,P3, and dropping consecutive duplicates leaves P2,P1,P3.
      if (rolePresentationParent != null && rolePresentationParent.getLinePoints().length() > 0 && rolePresentationOnePort != null && rolePresentationOnePort.getLinePoints().length() > 0) {

         // parent role points in reverse order followed by the other role points
         ArrayList<Point2D> connectorLocations = new ArrayList<Point2D>();

         ArrayList<Point2D> roleLocations = Point2D.decodeLinePoints(rolePresentationParent.getLinePoints());
         ArrayList<Point2D> roleLocations2 = Point2D.decodeLinePoints(rolePresentationOnePort.getLinePoints());

         for (int i = roleLocations.size() - 1; i >= 0; i--) {
            connectorLocations.add(roleLocations.get(i));
         }

         for (int i = 0; i < roleLocations2.size(); i++) {
            connectorLocations.add(roleLocations2.get(i));
         }
         Point2D lastLocation = null;

         for (int i = 0; i < connectorLocations.size(); i++) {
            Point2D p = connectorLocations.get(i);

            if (lastLocation == null || (lastLocation.getX() != p.getX()) || (lastLocation.getY() != p.getY())) {

               int x1 = DiagramExport.scale(p.getX() - sourcePoint.getX(), rdaDocument);
               int y1 = DiagramExport.scale(p.getY() - sourcePoint.getY(), rdaDocument);
               int x2 = DiagramExport.scale(p.getX() - targetPoint.getX(), rdaDocument);
               int y2 = DiagramExport.scale(p.getY() - targetPoint.getY(), rdaDocument);


               RelativeBendpoint point = new RelativeBendpoint(x1, y1, x2, y2);
               diagLocationsPrecise.add(point);

               lastLocation = p;
            }
         }

         // make sure there are at least two points by adding a dummy point
         if (diagLocationsPrecise.size() == 1) {
            RelativeBendpoint point = new RelativeBendpoint(0, 0, 0, 0);
            diagLocationsPrecise.add(point);
         }

      }
      else {
         // Fake if no data available
         RelativeBendpoint point = new RelativeBendpoint(0, 0, 0, 0);
         RelativeBendpoint point2 = new RelativeBendpoint(0, 0, 0, 0);

         diagLocationsPrecise.add(point);
         diagLocationsPrecise.add(point2);

      }
      return diagLocationsPrecise;
   }

   /**
    * Export a Generalization association to a physical diagram. First, find the positions of the two involved classes and export accordingly. <ul> <li>ForeignKey = Edge</li> <li>FK relationship name = Node{FKRelationshipName}
    * </li> <li>Child RoleName--> Node{CHILDROLENAME_PRESENTATION}</li> <li>Parent RoleName--> Node{PARENTROLENAME_PRESENTATION}</li> <li>Child Referential Integrity --> Node{CHILDRIPRESENTATION} </li> </ul>
    */
   private void exportDiagramGeneralization(MIRGeneralizationRole role, MIRClassDiagram miriDiagram, DataDiagram rdaDiagram, MIRPresentationElement rolePresentationChild) {
      // Draws a generalization as the edge of the foreign key carried by the subtype role. Roles
      // without a foreign key, or whose exported key or either table node is missing from this
      // diagram, are skipped.
      MIRForeignKey miriForeignKey = role.getForeignKey();
      if (miriForeignKey == null) {
         return;
      }

      ForeignKey rdaForeignKey = (ForeignKey)mappingMIRtoRDA.get(miriForeignKey);
      if (rdaForeignKey == null)
         return;

      // Find end-point nodes
      BaseTable rdaFKContainer = rdaForeignKey.getBaseTable();
      // The source node is the table of the referenced constraint and the target node the table
      // that owns the foreign key.
      Node nodeFKContainer = DiagramExport.findDiagramNode(rdaDiagram, rdaForeignKey.getUniqueConstraint().getBaseTable());
      Node nodeFKTarget = DiagramExport.findDiagramNode(rdaDiagram, rdaFKContainer);
      if ((nodeFKContainer == null) || (nodeFKTarget == null))
         return; // Couldn't find appropriate nodes for generalization classes

      MIRProjection projectionParent = ((MIRProjection)MIRBridgeLib.getPresentationElement(miriForeignKey.getCandidateKey().getAssociatedClass(), miriDiagram));
      MIRProjection projectionChild = ((MIRProjection)MIRBridgeLib.getPresentationElement(miriForeignKey.getAssociatedClass(), miriDiagram));

      boolean foreignKeyRelationshipName_visible = true;
      boolean childRoleName_visible = true;
      boolean parentRoleName_visible = true;
      boolean childRefInt_visible = true;

      Edge edge = NotationFactory.eINSTANCE.createEdge();
      edge.setSource(nodeFKContainer);
      edge.setTarget(nodeFKTarget);
      edge.setElement(rdaForeignKey);

      DataLineStyle lineStyle = DatanotationFactory.eINSTANCE.createDataLineStyle();
      lineStyle.setRouting(Routing.RECTILINEAR_LITERAL);

      if (rolePresentationChild != null) {
         if (rolePresentationChild.getFontColor() != 0xFFFFFF)
            lineStyle.setFontColor(rolePresentationChild.getFontColor());
         if (rolePresentationChild.getLineColor() != 0xFFFFFF)
            lineStyle.setLineColor(rolePresentationChild.getLineColor());
         lineStyle.setItalic(rolePresentationChild.getItalic());
         lineStyle.setBold(rolePresentationChild.getBold());
         lineStyle.setStrikeThrough(rolePresentationChild.getStrike());
         lineStyle.setUnderline(rolePresentationChild.getUnderline());

         if (rolePresentationChild.getFontName().length() != 0)
            lineStyle.setFontName(rolePresentationChild.getFontName());
         if (rolePresentationChild.getFontSize() != 0)
            lineStyle.setFontHeight(rolePresentationChild.getFontSize());

         // Set label visibility from the display options
         foreignKeyRelationshipName_visible = ((rolePresentationChild.getDisplayOptions() & 2) != 0);
         childRoleName_visible = ((rolePresentationChild.getDisplayOptions() & 0x10) != 0);
         parentRoleName_visible = ((rolePresentationChild.getDisplayOptions() & 8) != 0);

      }
      edge.getStyles().add(lineStyle);

      // Label nodes of the relationship
      initializeDiagramNode(edge, rdaForeignKey, "ForeignKey.Name.Label", foreignKeyRelationshipName_visible, "FKRelationshipName", 0, 0);
      initializeDiagramNode(edge, rdaForeignKey, "Child.RoleName", childRoleName_visible, "ChildRoleName", 0, 0);
      initializeDiagramNode(edge, rdaForeignKey, "Parent.RoleName", parentRoleName_visible, "ParentRoleName", 0, 0);
      initializeDiagramNode(edge, rdaForeignKey, "Child.ReferentialIntegrity", childRefInt_visible, "ChildRiName", 0, 0);

      // Create bend points
      RelativeBendpoints rbp = NotationFactory.eINSTANCE.createRelativeBendpoints();
      // Bend points are always two zero points, whatever the projections hold.
      ArrayList<RelativeBendpoint> points = exportDiagramGeneralizationPoints(rdaDiagram, rolePresentationChild, projectionChild, projectionParent);
      rbp.setPoints(points);
      edge.setBendpoints(rbp);

      // Add the new edge to the RDA diagram
      DiagramExport.insertEdge(rdaDiagram, edge);

   }

   private ArrayList<RelativeBendpoint> exportDiagramGeneralizationPoints(DataDiagram rdaDocument, MIRPresentationElement miriPresentationRole, MIRProjection miriSourceProjection, MIRProjection miriTargetProjection) {
      ArrayList<RelativeBendpoint> diagLocationsPrecise = new ArrayList<RelativeBendpoint>();

      Point2D sourcePoint = new Point2D(0, 0);
      Point2D targetPoint = new Point2D(0, 0);

      if (miriSourceProjection != null) {
         sourcePoint.setX(miriSourceProjection.getX());
         sourcePoint.setY(miriSourceProjection.getY());
      }

      if (miriTargetProjection != null) {
         targetPoint.setX(miriTargetProjection.getX());
         targetPoint.setY(miriTargetProjection.getY());
      }

      // always two dummy points
      RelativeBendpoint point = new RelativeBendpoint(0, 0, 0, 0);
      RelativeBendpoint point2 = new RelativeBendpoint(0, 0, 0, 0);
      diagLocationsPrecise.add(point);
      diagLocationsPrecise.add(point2);

      return diagLocationsPrecise;
   }

 /**
  * Get the name of the diagram, prefixed with the name of its user defined design package, if any
  */
   private String getDiagramName(MIRClassDiagram miriDiagram) {
      // A diagram in a user-defined design package is prefixed with that package's name, so
      // package Sales and diagram Main give Sales_Main.
      String diaName = MIRGraphicsLib.getDiagramName(miriDiagram);
      if (miriDiagram.getDesignPackage().getUserDefined())
         diaName = miriDiagram.getDesignPackage().getName() + "_" + diaName;
      return diaName;
   }

   /**
    * Builds one physical diagram in this order: standard styles, free shapes in sorted order,
    * table and view nodes, then foreign key, view dependency and generalization edges. Connector
    * lines come last, since they need the nodes already registered in mappingMIRtoRDA.
    */
   private DataDiagram exportDiagram(MIRClassDiagram miriDiagram) {
      // Create new diagram object
      DataDiagram rdaDiagram = DatanotationFactory.eINSTANCE.createDataDiagram();
      exportCommon(rdaDiagram, miriDiagram);
      String diagram_name = getDiagramName(miriDiagram);
      rdaDiagram.setName(diagram_name);
      DiagramExport.addDiagramLayoutStyle(rdaDiagram);

      // The diagram always uses crow's foot notation, a physical kind and a project explorer view
      // kind.
      rdaDiagram.setNotation(DataDiagramNotation.IE_CROW_FOOT_LITERAL);
      rdaDiagram.setType(DataDiagramNotation.IE_CROW_FOOT_LITERAL.getName());

      rdaDiagram.setKind(DataDiagramKind.PHYSICAL_LITERAL);
      rdaDiagram.setViewKind(DataDiagramViewKind.PROJECT_EXPLORER_LITERAL);

      // new diagram is empty: add standard styles
      rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataAttributeStyle());

      rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataCompartmentStyle());

      rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDisplayStyle());

      rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramRelationshipStyle());

      rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataShapeNameStyle());

      rdaDiagram.getStyles().add(DatanotationFactory.eINSTANCE.createDataDiagramFormattingStyle());

      rdaDiagram.getStyles().add(NotationFactory.eINSTANCE.createSortingStyle());

      rdaDiagram.getStyles().add(NotationFactory.eINSTANCE.createFilteringStyle());

      // shapes are sorted so that parent diagram shapes are exported before their children

      TreeSet<MIRShape> exportShapes = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());
      // Connector lines are kept apart so they are drawn after all other nodes and edges exist.
      TreeSet<MIRShape> exportConnectorLines = new TreeSet<MIRShape>(new DiagramExport.ShapeSorter());

      // collect shapes in a sortable collection
      for (Iterator iter = miriDiagram.getPresentationElementIterator(); iter.hasNext();) {
         MIRPresentationElement miriPresentationElement = (MIRPresentationElement)iter.next();

         // Export diagram shape or associated connector line
         if ((miriPresentationElement.getElementType() == MIR_Object.SHAPE) && (DiagramExport.isExportableShape((MIRShape)miriPresentationElement))) {
            // A shape counts only when DiagramExport finds it exportable; it then goes either to
            // connector lines or to ordinary shapes.
            if (DiagramExport.isConnectorLine((MIRShape)miriPresentationElement))
               exportConnectorLines.add((MIRShape)miriPresentationElement);
            else
               exportShapes.add((MIRShape)miriPresentationElement);
         }
      }

      // send them to the diagram in sorted order

      for (Iterator iter = exportShapes.iterator(); iter.hasNext();) {
         // Shape nodes are registered by their presentation element, so connector lines can find
         // their ends.
         MIRShape miriPresentationElement = (MIRShape)iter.next();

         // Export shape
         Node node = DiagramExport.exportDiagramShape(miriPresentationElement, rdaDiagram);
         ((HashMap)mappingMIRtoRDA).put(miriPresentationElement, node);
      }


      // Export model elements such as class, association, etc.
      for (Iterator iterModelElement = miriDiagram.getModelElementIterator(); iterModelElement.hasNext();) {
         MIRModelElement miriModelElement = (MIRModelElement)iterModelElement.next();
         MIRPresentationElement miriPresentationElement = (MIRPresentationElement)MIRBridgeLib.getPresentationElement(miriModelElement, miriDiagram);

         // Tables and views that were not exported are skipped. The presentation element is cast
         // to MIRProjection, and a null one leaves the node with default bounds and style.
         if (miriModelElement.getElementType() == MIR_Object.CLASS) {
            // locate class
            Table rdaTable = (Table)mappingMIRtoRDA.get(miriModelElement);
            if (null == rdaTable)
               continue;
            Node nodeTable = exportDiagramTable(rdaDiagram, rdaTable, (MIRProjection)miriPresentationElement);
            ((HashMap)mappingMIRtoRDA).put(miriPresentationElement, nodeTable);
         }
         // view diagram elements
         else if (miriModelElement.getElementType() == MIR_Object.SQL_VIEW_ENTITY) {
            // locate view
            Object o = mappingMIRtoRDA.get(miriModelElement);
            DerivedTable rdaView = null;
            if (o instanceof DerivedTable)
               rdaView = (DerivedTable)o;
            else
               continue;

            Node nodeView = exportDiagramView(rdaDiagram, rdaView, (MIRProjection)miriPresentationElement);
            ((HashMap)mappingMIRtoRDA).put(miriPresentationElement, nodeView);
         }
      }

      // Generalizations already exported through their model element
      HashSet<MIRGeneralization> assocs = new HashSet<MIRGeneralization>();

      // Export associations, SQL view associations and generalizations
      for (Iterator iter = miriDiagram.getModelElementIterator(); iter.hasNext();) {
         MIRModelElement miriModelElement = (MIRModelElement)iter.next();

         MIRPresentationElement miriPresentationElement = (MIRPresentationElement)MIRBridgeLib.getPresentationElement(miriModelElement, miriDiagram);

         if (miriModelElement.getElementType() == MIR_Object.ASSOCIATION) {
            MIRAssociation association = (MIRAssociation)miriModelElement;

            MIRForeignKey foreignKey = null;
            MIRAssociationRole partRole = null;
            MIRAssociationRole containerRole = null;

            // find the role carrying the foreign key
            for (Iterator iterRel = association.getAssociationRoleIterator(); iterRel.hasNext();) {
               // The first role carrying a foreign key is the part role and its reverse is the
               // container role; an association with no such role draws nothing.
               MIRAssociationRole role = (MIRAssociationRole)iterRel.next();
               if (null != role.getForeignKey()) {
                  foreignKey = role.getForeignKey();
                  partRole = role;
                  containerRole = MIRBridgeLib.findReverseRole(role);
                  break;
               }
            }

            if (foreignKey != null) {
               // get rda object for this miri->rda mapping)
               ForeignKey rdaForeignKey = (ForeignKey)mappingMIRtoRDA.get(foreignKey);

               if (rdaForeignKey == null)
                  continue;

               // Find end-point nodes
               BaseTable rdaFKContainer = rdaForeignKey.getBaseTable();
               // Both tables must have nodes in this diagram; otherwise the association is
               // skipped.
               Node nodeFKContainer = DiagramExport.findDiagramNode(rdaDiagram, rdaForeignKey.getUniqueConstraint().getBaseTable());
               Node nodeFKTarget = DiagramExport.findDiagramNode(rdaDiagram, rdaFKContainer);
               if ((nodeFKContainer == null) || (nodeFKTarget == null))
                  continue; // Couldn't find appropriate nodes for
               // association classes

               MIRProjection projectionParent = ((MIRProjection)MIRBridgeLib.getPresentationElement(foreignKey.getCandidateKey().getAssociatedClass(), miriDiagram));
               MIRProjection projectionChild = ((MIRProjection)MIRBridgeLib.getPresentationElement(foreignKey.getAssociatedClass(), miriDiagram));
               MIRRelationshipProjection rolePresentationParent = ((MIRRelationshipProjection)MIRBridgeLib.getPresentationElement(containerRole, miriDiagram));
               // The association's own projection supplies the edge style, the container role's
               // projection the first half of the line path, and the part role's projection the
               // second half.
               MIRRelationshipProjection rolePresentationChild = ((MIRRelationshipProjection)MIRBridgeLib.getPresentationElement(partRole, miriDiagram));

               // Export association to physical diagram rep.
               exportDiagramAssociation(rdaDiagram, nodeFKContainer, nodeFKTarget, rdaForeignKey, (MIRRelationshipProjection)miriPresentationElement, projectionParent, projectionChild, rolePresentationParent, rolePresentationChild);
            }
         }
         else if (miriModelElement.getElementType() == MIR_Object.SQL_VIEW_ASSOCIATION) {
            // get rda object for this miri->rda mapping
            Dependency rdaDependency = (Dependency)mappingMIRtoRDA.get(miriModelElement);

            if (rdaDependency != null) {

               // A view dependency is drawn only when it was exported and both the view and its
               // source table have nodes in this diagram.
               MIRSQLViewEntity miriViewEntity = ((MIRSQLViewAssociation)miriModelElement).getDestinationSQLViewEntity();
               MIRClassifier miriFromClassifier = ((MIRSQLViewAssociation)miriModelElement).getSourceClassifier();

               // Find end-point nodes
               DerivedTable rdaView = (DerivedTable)mappingMIRtoRDA.get(miriViewEntity);
               Table rdaFromTable = (Table)mappingMIRtoRDA.get(miriFromClassifier);
               Node nodeView = DiagramExport.findDiagramNode(rdaDiagram, rdaView);
               Node nodeFromTable = DiagramExport.findDiagramNode(rdaDiagram, rdaFromTable);

               if ((nodeView == null) || (nodeFromTable == null))
                  continue; // Couldn't find appropriate nodes for
               // association classes

               MIRProjection projectionView = ((MIRProjection)MIRBridgeLib.getPresentationElement(miriViewEntity, miriDiagram));
               MIRProjection projectionTable = ((MIRProjection)MIRBridgeLib.getPresentationElement(miriFromClassifier, miriDiagram));

               // Export association to physical diagram rep.
               exportDiagramSQLViewAssociation(rdaDiagram, nodeView, nodeFromTable, rdaDependency, (MIRRelationshipProjection)miriPresentationElement, projectionView, projectionTable);
            }
         }
         else if (miriModelElement.getElementType() == MIR_Object.GENERALIZATION) {
            // Each subtype role is drawn with the generalization's projection. The generalization
            // is then remembered so the presentation-only pass below does not draw it again.
            for (Iterator iterNameSpace = ((MIRGeneralization)miriModelElement).getSubtypeGeneralizationRoleIterator(); iterNameSpace.hasNext();) {
               MIRGeneralizationRole genRole = (MIRGeneralizationRole)iterNameSpace.next();
               exportDiagramGeneralization(genRole, miriDiagram, rdaDiagram, miriPresentationElement);
            }
            // remember the generalization so it is not exported again below
            assocs.add((MIRGeneralization)miriModelElement);
         }

      } // end of "for each model element"

      // Export generalization roles presented in the diagram whose generalization was not exported above
      for (Iterator iterGeneralization = miriDiagram.getPresentationElementIterator(); iterGeneralization.hasNext();) {
         // Generalization roles shown directly on the diagram are drawn here with their own
         // presentation element, unless their generalization was already drawn as a model element.
         MIRPresentationElement miriPresentationRole = (MIRPresentationElement)iterGeneralization.next();
         MIRModelObject mo = miriPresentationRole.getSubjectModelObject();
         if (null != mo)
            if (mo.getElementType() == MIR_Object.GENERALIZATION_ROLE) {
               MIRGeneralizationRole role = (MIRGeneralizationRole)mo;
               if (role.getSubtypeOfGeneralization() != null) {
                  if (!assocs.contains(role.getSubtypeOfGeneralization())) { // avoid that a generalization is attached twice.
                     exportDiagramGeneralization(role, miriDiagram, rdaDiagram, miriPresentationRole);
                  }
               }
            }
      }

      // export contained connector lines after associations, generalizations and
      // diagram objects (build on this)
      for (Iterator iter = exportConnectorLines.iterator(); iter.hasNext();) {
         // Ends that were never registered as nodes are passed to DiagramExport as null.
         MIRShape miriShape = (MIRShape)iter.next();
         MIRPresentationElement startPresentationElement = miriShape.getStartPresentationElement();
         MIRPresentationElement endPresentationElement = miriShape.getEndPresentationElement();

         DiagramExport.exportDiagramConnectorLine(miriShape, rdaDiagram, startPresentationElement, endPresentationElement, (Node)mappingMIRtoRDA.get(startPresentationElement), (Node)mappingMIRtoRDA.get(endPresentationElement));
      }

      return rdaDiagram;
   }

   /**
    * Export diagrams.
    *
    * @param rdaDatabase RDA Database.
    */
   private void exportDiagrams(Database rdaDatabase) {

      // Diagrams are gathered from design packages first; a warning is logged when there are
      // diagrams but none of them has a presentation element.
      retrieveDiagrams();

      int total = 0;

      for (MIRClassDiagram miriDiagram : diagrams) {
         total = total + miriDiagram.getPresentationElementCount();
      }

      if (total == 0 && diagrams.size() > 0)
         MBC_RDA.WRN_DIAGRAM_NO_LAYOUT.log(logger, new Object[] { });


      // export each diagram into every schema it has exported elements of
      for (Iterator iterDatabaseSchema = schemas.iterator(); iterDatabaseSchema.hasNext();) {
         MIRDatabaseSchema miriDatabaseSchema = (MIRDatabaseSchema)iterDatabaseSchema.next();

         for (Iterator iterDiagram = diagrams.iterator(); iterDiagram.hasNext();) {
            MIRClassDiagram miriDiagram = (MIRClassDiagram)iterDiagram.next();

            // Export class diagrams that belong to exported schemas
            boolean diagramMatch = false;
            // A diagram is exported into a schema when at least one of its model elements was
            // exported and belongs directly to that schema. A diagram spanning several schemas is
            // built once per schema, as separate objects.
            for (Iterator iterModelElement = miriDiagram.getModelElementIterator(); iterModelElement.hasNext();) {
               MIRModelElement miriModelElement = (MIRModelElement)iterModelElement.next();
               if (null != (SQLObject)mappingMIRtoRDA.get(miriModelElement)                  // Involves exportable tables etc.
               && miriModelElement.getDataPackage() == miriDatabaseSchema) {
                  diagramMatch = true;
                  break;
               }
            }

            if (diagramMatch == true) {
               // Locate schema in the RDA database
               Schema rdaDatabaseSchema = (Schema)mappingMIRtoRDA.get(miriDatabaseSchema);

               String diagram_name = getDiagramName(miriDiagram);
               MBC_RDA.STS_CREATING_DIAGRAM_IN_SCHEMA.log(logger, new Object[] { diagram_name, rdaDatabaseSchema.getName() });

               // Each match builds a fresh diagram, attached to the schema through an annotation;
               // the flag passed to the attach call is true only for the diagram named <Main
               // Subject Area>.
               DataDiagram rdaDiagram = exportDiagram(miriDiagram);

               // attach the diagram to the schema
               EAnnotation datadiagramAnnotation = Common.attachDiagramToSQLObject(rdaDiagram, rdaDatabaseSchema, (miriDiagram.getName().equals("<Main Subject Area>")));
               Common.generateXMIIDRecursive(resource, datadiagramAnnotation);

            }
         }
      }
   }

   /**
    * Export Physical model to an RDA file.
    *
    * @param s_db MIR storemodel containing relational model.
    * @param s_rdaOutputFileName Output file name (absolute)
    * @param databaseType Custom database
    * @throws Exception
    */
   public void exportModel(MIRStoreModel s_db, String s_rdaOutputFileName, String databaseType) throws Exception {
      // Sets the shared state read by the rest of the export and prepares the model and API. It
      // then creates the output resource, exports the database and its model properties, adds
      // diagrams and saves.
      targetDatabaseOptionValue = databaseType;  
      originalDatabase = MIRDataTypeLib.getDataStore(s_db);
      model = s_db;
      // MIRRelationalLib processes the model's UML association classes before anything is read
      // from it.
      MIRRelationalLib.processUMLAssociationClasses(s_db);
      Common.initAPI();

      MBC_RDA.STS_CREATING_PHYSICAL_MODEL.log(logger, new Object[] { s_rdaOutputFileName });
      // The output name is made absolute before it is turned into a file URI.
      URI uri = URI.createFileURI(new File(s_rdaOutputFileName).getAbsolutePath());

      // Prepare output file
      resource = Common.createResource(uri);
      // A missing resource stops the export with an exception before anything is built.
      if (resource == null)
         throw new MIRException(MBC_RDA.ERR_COULD_NOT_CREATE_FILE.getMessage(new Object[] { uri.toString() }));

      // The resource joins a new resource set before any object is attached to it.
      Common.createResourceSet().getResources().add(resource);

      // If this gives null, an error is logged but the export carries on.
      Database rdaDatabase = exportDatabase();
      if (null == rdaDatabase)
         MBC_RDA.ERR_COULD_NOT_CREATE_DATABASE.log(logger, new Object[] { s_db.getName() });
      Common.exportModelProperties(rdaDatabase, s_db);

      exportDiagrams(rdaDatabase);

      MBC_RDA.STS_SAVING_PHYSICAL_MODEL.log(logger, new Object[] { s_rdaOutputFileName });
      // Nothing reaches the file until this save at the end.
      Common.saveResource(resource);
   }

   /**
    * Only initialises the API and reports success.
    */
   public boolean test() {
      Common.initAPI();
      return true;
   }

   public static void main(String[] args) {
   }

}
