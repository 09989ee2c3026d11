package MITI.bridges.ibm.models.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRModelFix;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.Point2D;
import MITI.bridges.bridgelib.parsers.SQLViewParser;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.ibm.models.common.Common;
import MITI.bridges.ibm.models.common.DatabaseImportMapping;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRIbmRationalDataArchitectCommon.MBC_RDA;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassDiagram;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelElement;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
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
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import com.ibm.datatools.datanotation.DataDiagram;
import com.ibm.datatools.datanotation.DataDiagramNotation;
import com.ibm.db.models.db2.DB2Alias;
import com.ibm.db.models.db2.DB2IdentitySpecifier;
import com.ibm.db.models.db2.DB2MaterializedQueryTable;
import com.ibm.db.models.db2.DB2Table;
import com.ibm.db.models.db2.zSeries.ZSeriesAuxiliaryTable;
import com.ibm.db.models.db2.zSeries.ZSeriesSynonym;
import com.ibm.db.models.informix.InformixSynonym;
import com.ibm.db.models.oracle.MaterializedView;
import com.ibm.db.models.oracle.Synonym;
import com.ibm.db.models.teradata.TeradataColumn;
import com.ibm.db.models.volumetrics.RecordVolumetrics;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.datatools.modelbase.sql.constraints.CheckConstraint;
import org.eclipse.datatools.modelbase.sql.constraints.Constraint;
import org.eclipse.datatools.modelbase.sql.constraints.ForeignKey;
import org.eclipse.datatools.modelbase.sql.constraints.IncrementType;
import org.eclipse.datatools.modelbase.sql.constraints.Index;
import org.eclipse.datatools.modelbase.sql.constraints.IndexMember;
import org.eclipse.datatools.modelbase.sql.constraints.PrimaryKey;
import org.eclipse.datatools.modelbase.sql.constraints.ReferenceConstraint;
import org.eclipse.datatools.modelbase.sql.constraints.UniqueConstraint;
import org.eclipse.datatools.modelbase.sql.datatypes.BinaryStringDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.BooleanDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.CharacterStringDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DataLinkDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DateDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.DistinctUserDefinedType;
import org.eclipse.datatools.modelbase.sql.datatypes.Domain;
import org.eclipse.datatools.modelbase.sql.datatypes.ExactNumericDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.IntervalDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.IntervalQualifierType;
import org.eclipse.datatools.modelbase.sql.datatypes.NumericalDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.PredefinedDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.PrimitiveType;
import org.eclipse.datatools.modelbase.sql.datatypes.SQLDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.TimeDataType;
import org.eclipse.datatools.modelbase.sql.datatypes.UserDefinedType;
import org.eclipse.datatools.modelbase.sql.datatypes.XMLDataType;
import org.eclipse.datatools.modelbase.sql.expressions.QueryExpression;
import org.eclipse.datatools.modelbase.sql.expressions.SearchCondition;
import org.eclipse.datatools.modelbase.sql.routines.Function;
import org.eclipse.datatools.modelbase.sql.routines.Parameter;
import org.eclipse.datatools.modelbase.sql.routines.ParameterMode;
import org.eclipse.datatools.modelbase.sql.routines.Procedure;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.datatools.modelbase.sql.routines.Source;
import org.eclipse.datatools.modelbase.sql.schema.Database;
import org.eclipse.datatools.modelbase.sql.schema.Dependency;
import org.eclipse.datatools.modelbase.sql.schema.IdentitySpecifier;
import org.eclipse.datatools.modelbase.sql.schema.ObjectExtension;
import org.eclipse.datatools.modelbase.sql.schema.ReferentialActionType;
import org.eclipse.datatools.modelbase.sql.schema.SQLObject;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.datatools.modelbase.sql.schema.Sequence;
import org.eclipse.datatools.modelbase.sql.statements.SQLStatementDefault;
import org.eclipse.datatools.modelbase.sql.tables.ActionTimeType;
import org.eclipse.datatools.modelbase.sql.tables.BaseTable;
import org.eclipse.datatools.modelbase.sql.tables.Column;
import org.eclipse.datatools.modelbase.sql.tables.DerivedTable;
import org.eclipse.datatools.modelbase.sql.tables.PersistentTable;
import org.eclipse.datatools.modelbase.sql.tables.Table;
import org.eclipse.datatools.modelbase.sql.tables.TemporaryTable;
import org.eclipse.datatools.modelbase.sql.tables.Trigger;
import org.eclipse.datatools.modelbase.sql.tables.ViewTable;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.LayoutConstraint;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.Style;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.gmf.runtime.notation.datatype.RelativeBendpoint;

/**
 * This class imports native physical models from IBM Rational Data Architect
 * into a MIR Store Model.
 */
public class PhysicalModelImport {

	private DatabaseImportMapping targetDatabase; // target database mapping
	private MIRDataTypeConverter dataTypeConverter; // datatype converter
	private MIRDataTypeConverter primitiveDataTypeConverter;
	private MIRLogger logger; // logging interface
	private MIRStoreModel model; // MIR store model being imported
	private XMLResource resource = null; // loaded DBM resource
	private ResourceSet resourceSet = null; // IBM resource set
	private HashMap<EObject, MIRObject> mappingIBMtoMIR; // mapping dictionary
															// between EObjects
															// and
															// MIRModelObjects

	private HashMap<Schema, MIRDesignPackage> mappingSchemaToDesignPackage; // schema to design package

	private HashMap<String, MIRBaseType> baseTypes; // mapping between logical
													// name and base type

	private HashSet<String> unknownDatatypes; // list of unknown datatypes
												// already seen

	private Set<MIRSQLViewEntity> views; // list of views for importing view
											// dependencies

	private HashMap<MIRObject, SQLObject> mappingMIRtoIBM = new HashMap<MIRObject, SQLObject>();

	private HashSet<Table> dimensionalClassifiers;

	private HashSet<DataDiagram> diagrams;

	/**
	 * Constructor initializes base members of import class.
	 *
	 * @param logger
	 *            logging interface
	 */
	public PhysicalModelImport(MIRLogger logger) {
		// None of these maps or sets is ever cleared, so a second import on the same instance sees
		// the entries of the first.
		this.logger = logger;
		mappingIBMtoMIR = new HashMap<EObject, MIRObject>();
		mappingSchemaToDesignPackage = new HashMap<Schema, MIRDesignPackage>();
		baseTypes = new HashMap<String, MIRBaseType>();
		// views keeps insertion order, while the other sets do not.
		views = new LinkedHashSet<MIRSQLViewEntity>();
		unknownDatatypes = new HashSet<String>();
		dimensionalClassifiers = new HashSet<Table>();
		diagrams = new HashSet<DataDiagram>();
	}

	/**
	 * Returns unique display name for common IBM RDA physical models objects.
	 *
	 * @param object
	 *            SQLObject
	 * @return String display name
	 */
	public String getDisplayName(SQLObject object) {

		String displayName;
		String name = "";

		if (object instanceof Column) {
			Column column = (Column) object;
			Table table = column.getTable();
			if (table != null) {
				// For example, column ID of table EMPLOYEE gives "EMPLOYEE:ID". A column with no
				// table gives just "ID".
				name = table.getName() + ":" + column.getName();
			} else {
				name = column.getName();
			}
		} else if (object instanceof Index) {
			Index index = (Index) object;
			// An index is expected to have a table here, because getTable() is dereferenced.
			name = index.getTable().getName() + ":" + index.getName();
		} else {
			name = object.getName();
		}

		displayName = name;
		return displayName;
	}

	/**
	 * Sets common properties of a MIRModelObject from a SQLObject.
	 *
	 * @param object
	 *            MIRModelObject
	 * @param sqlObject
	 *            SQLObject
	 */
	public void setCommon(MIRModelObject object, SQLObject sqlObject) {

		String name = sqlObject.getName();
		String label = sqlObject.getLabel();
		// Name prefers the label and physical name prefers the name, so the argument order is
		// reversed between the two calls.
		object.setName(Common.getPreferredString(label, name));
		object.setPhysicalName(Common.getPreferredString(name, label));
		object.setDescription(sqlObject.getDescription());
		object.setNativeId(Common.getXMIID(resource, sqlObject));
		// importViewDependencies uses this reverse mapping to recover the DerivedTable behind each
		// view entity.
		mappingMIRtoIBM.put(object, sqlObject);

		// Import UDP / Properties
		Common.importUDPs(object, sqlObject, model);
	}

	/**
	 * Sets common properties of a MIRClassDiagram from a DataDiagram.
	 *
	 * @param diagram
	 *            MIRClassDiagram
	 * @param erd
	 *            DataDiagram
	 */
	public void setCommon(MIRClassDiagram diagram, DataDiagram erd) {
		diagram.setName(erd.getName());
		diagram.setNativeId(Common.getXMIID(resource, erd));
		diagram.setDescription(erd.getDescription());

		// Import UDP / Properties
		Common.importUDPs(diagram, erd, model);
	}

	/**
	 * Returns (and creates if necessary) a base type.
	 *
	 * @param name
	 *            String
	 * @return MIRBaseType base type
	 */
	public MIRBaseType getBaseType(String name) {
		// Base types are cached per name, so each one is added to the model only once. model must
		// already be set.
		MIRBaseType baseType = baseTypes.get(name);
		if (baseType == null) {
			baseType = new MIRBaseType();
			baseType.setName(name);
			baseType.setDataType(MIRBaseTypeList.getDataTypeName(name));
			baseType.setPhysicalName(MIRBaseTypeList.getDataTypeName(name));
			model.addType(baseType);
			baseTypes.put(name, baseType);
		}
		return baseType;
	}

	/**
	 * Returns MIR data type element for corresponding Physical Model data type
	 * or NULL of the type could not be mapped.
	 *
	 * @param dataType
	 *            Physical Model data type
	 * @return MIRDerivedType or NULL
	 */
	private MIRDerivedType importDataType(DataType dataType) {

		MIRDerivedType mirDataType = null;

		// Null Check - no datatype, nothing to import
		if (null == dataType) {
			return mirDataType;
		}

		// Otherwise continue
		if (dataType instanceof PredefinedDataType) {
			mirDataType = importPredefinedDataType((PredefinedDataType) dataType);
		} else if (dataType instanceof DistinctUserDefinedType) {
			mirDataType = (MIRDerivedType) mappingIBMtoMIR.get(dataType);
		} else {
			MBC_RDA.ERR_UNSUPPORTED_DATATYPE.log(logger,
					dataType.getClass().getName(), dataType.getName());
		}
		return mirDataType;
	}

	/**
	 * Returns MIR data type element for corresponding Physical Model built-in
	 * predefined data type or NULL.
	 *
	 * @param dataType
	 *            Physical Model data type
	 * @return MIRDerivedType
	 */
	private MIRDerivedType importPredefinedDataType(
			PredefinedDataType dataType) {

		// Get Basic Data Type
		String typeName = dataType.getName();
		PrimitiveType primitiveDataType = dataType.getPrimitiveType();
		int primitiveTypeValue = primitiveDataType.getValue();
		String primitiveDataTypeName = primitiveDataType.getName();

		// Map Type Name
		String dataTypeName = null;
		if (typeName != null) {
			dataTypeName = dataTypeConverter.getImportTypeName(typeName);
			if (dataTypeName == null || dataTypeName.equals("undefined")) {
				// Each unmapped native type name is reported only once, because unknownDatatypes
				// remembers it for the life of this instance.
				if (!unknownDatatypes.contains(typeName)) {
					MBC_RDA.ERR_NO_MAP_TYPE.log(logger, typeName);
					unknownDatatypes.add(typeName);
				}
			}
		}

		// Map Primitive Type Name
		if (dataTypeName == null || dataTypeName.equals("undefined")) {
			// The fallback lookup is keyed by the primitive type's integer value written as a
			// decimal string. Unlike the native-name error above, this error is logged every time
			// it occurs.
			dataTypeName = primitiveDataTypeConverter.getImportTypeName(Integer
					.toString(primitiveTypeValue));
			if (dataTypeName == null) {
				MBC_RDA.ERR_NO_MAP_PRIMITIVE_TYPE.log(logger,
						primitiveDataTypeName);
			}
		}

		// Falling back to "undefined" guarantees that setDataType and
		// MIRBaseTypeList.getLogicalName always receive a non-null name.
		if (dataTypeName == null) {
			dataTypeName = "undefined";
		}

		int length = 0;
		int scale = 0;

		// For binary/character strings, get the length
		if (dataType instanceof BinaryStringDataType) {
			length = ((BinaryStringDataType) dataType).getLength();
		} else if (dataType instanceof CharacterStringDataType) {
			length = ((CharacterStringDataType) dataType).getLength();
		} else if (dataType instanceof NumericalDataType) {
			// Get Precision, Scale - for numericals
			length = ((NumericalDataType) dataType).getPrecision();
			if (dataType instanceof ExactNumericDataType) {
				scale = ((ExactNumericDataType) dataType).getScale();
			}
		} else if (dataType instanceof IntervalDataType) {
			// Map Interval Types
			IntervalDataType intDataType = (IntervalDataType) dataType;
			IntervalQualifierType startQual = intDataType.getLeadingQualifier();
			IntervalQualifierType endQual = intDataType.getTrailingQualifier();

			String mappedIntervalTypeName = null;
			// Both qualifiers are dereferenced here, so an interval type is expected to carry a
			// leading and a trailing qualifier.
			if (startQual.equals(IntervalQualifierType.MONTH_LITERAL)
					&& endQual.equals(IntervalQualifierType.MONTH_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_MONTH";
			} else if (startQual.equals(IntervalQualifierType.YEAR_LITERAL)
					&& endQual.equals(IntervalQualifierType.YEAR_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_YEAR";
			} else if (startQual.equals(IntervalQualifierType.YEAR_LITERAL)
					&& endQual.equals(IntervalQualifierType.MONTH_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_YEAR_TO_MONTH";
			} else if (startQual.equals(IntervalQualifierType.DAY_LITERAL)
					&& endQual.equals(IntervalQualifierType.DAY_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_DAY";
			} else if (startQual.equals(IntervalQualifierType.HOUR_LITERAL)
					&& endQual.equals(IntervalQualifierType.HOUR_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_HOUR";
			} else if (startQual.equals(IntervalQualifierType.MINUTE_LITERAL)
					&& endQual.equals(IntervalQualifierType.MINUTE_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_MINUTE";
			} else if (startQual.equals(IntervalQualifierType.SECOND_LITERAL)
					&& endQual.equals(IntervalQualifierType.SECOND_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_SECOND";
			} else if (startQual.equals(IntervalQualifierType.DAY_LITERAL)
					&& endQual.equals(IntervalQualifierType.HOUR_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_DAY_TO_HOUR";
			} else if (startQual.equals(IntervalQualifierType.DAY_LITERAL)
					&& endQual.equals(IntervalQualifierType.MINUTE_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_DAY_TO_MINUTE";
			} else if (startQual.equals(IntervalQualifierType.DAY_LITERAL)
					&& endQual.equals(IntervalQualifierType.SECOND_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_DAY_TO_SECOND";
			} else if (startQual.equals(IntervalQualifierType.HOUR_LITERAL)
					&& endQual.equals(IntervalQualifierType.MINUTE_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_HOUR_TO_MINUTE";
			} else if (startQual.equals(IntervalQualifierType.HOUR_LITERAL)
					&& endQual.equals(IntervalQualifierType.SECOND_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_HOUR_TO_SECOND";
			} else if (startQual.equals(IntervalQualifierType.MINUTE_LITERAL)
					&& endQual.equals(IntervalQualifierType.SECOND_LITERAL)) {
				mappedIntervalTypeName = "SQL_INTERVAL_MINUTE_TO_SECOND";
			}

			// If we found a mapping use it, otherwise keep the previous one
			if (mappedIntervalTypeName != null) {
				dataTypeName = mappedIntervalTypeName;
			}

		} else if (dataType instanceof TimeDataType) {
			// Specify time with timezone. Datalib handles conversion to
			// without-timezone if needed.
			if (((TimeDataType) dataType).isTimeZone()) {
				// Only primitive values 19 and 20 get a time-zone name. Any other time type with a
				// time zone keeps the converted name.
				if (primitiveTypeValue == 19) {
					dataTypeName = "SQL_TIME_WITH_TIME_ZONE";
				} else if (primitiveTypeValue == 20) {
					dataTypeName = "SQL_TIMESTAMP_WITH_TIME_ZONE";
				}
			}
			length = ((TimeDataType) dataType).getFractionalSecondsPrecision();

		} else if (dataType instanceof DateDataType
				|| dataType instanceof XMLDataType) {
			// Nothing to map here for Dates and XML

		} else if (dataType instanceof DataLinkDataType) {
			dataTypeName = "SQL_DATALINK";
			length = ((DataLinkDataType) dataType).getLength();

		} else if (dataType instanceof BooleanDataType) {
			dataTypeName = "SQL_BOOLEAN";
		}

		// Create actual data type
		MIRDerivedType type = new MIRDerivedType();
		type.setNativeDataType(typeName);
		type.setDataType(dataTypeName);
		type.setLength(length);
		type.setScale(scale);

		// Set Name of the data type
		String name = null;
		if (typeName != null) {
			name = typeName.toLowerCase();
		} else {
			name = primitiveDataTypeName.toLowerCase();
		}

		// For example, VARCHAR with length 30 becomes "varchar_30" and DECIMAL with precision 10
		// and scale 2 becomes "decimal_10_2". A scale is appended only when a length is, so
		// precision 0 with scale 2 yields just "decimal". For time types the length is the
		// fractional seconds precision, as in "timestamp_6".
		if (length > 0) {
			name += "_" + length;
			if (scale > 0) {
				name += "_" + scale;
			}
		}
		type.setName(name);
		// The base type is chosen by the logical name of the final data type name, and getBaseType
		// creates at most one base type per logical name.
		type.addDerivedFromConcreteType(getBaseType(MIRBaseTypeList
				.getLogicalName(dataTypeName)));

		// Every call adds a new derived type to the model, even when an identical one exists
		// already.
		model.addType(type);
		return type;
	}

	/**
	 * Returns MIR type element based on the column data type.
	 *
	 * @param column
	 *            Table column
	 * @return MIRType datatype of column
	 */
	private MIRType importColumnDataType(Column column) {
		MIRDerivedType identityDataType = null;
		MIRConcreteType columnDataType = null;

		DataType dataType = column.getDataType();
		IdentitySpecifier identitySpecifier = column.getIdentitySpecifier();

		// Create column data type or base type
		if (null != dataType) {
			columnDataType = importDataType(dataType);
			if (null == columnDataType) {
				MBC_RDA.ERR_COULD_NOT_CREATE_COLUMN_DATATYPE.log(logger,
						getDisplayName(column));
				// A missing or unmappable data type falls back to the "undefined" base type, and
				// no identity is attached in that case.
				columnDataType = getBaseType("undefined");
			} else if (identitySpecifier != null) {
				// If has identity specifier, create identity
				MIRIdentity identity = new MIRIdentity();

				// Import identity parameters for column data type
				BigInteger startValue = identitySpecifier.getStartValue();
				BigInteger incrementValue = identitySpecifier.getIncrement();
				BigInteger minimumValue = identitySpecifier.getMinimum();
				BigInteger maximumValue = identitySpecifier.getMaximum();
				// Null bounds are left unset on the identity. The cache value is copied only for
				// DB2 identity specifiers.
				if (startValue != null)
					identity.setStartValue(startValue.toString());
				if (incrementValue != null)
					identity.setIncrementValue(incrementValue.toString());
				identity.setCycle(identitySpecifier.isCycleOption());
				if (minimumValue != null)
					identity.setMinimumValue(minimumValue.toString());
				if (maximumValue != null)
					identity.setMaximumValue(maximumValue.toString());
				if (identitySpecifier instanceof DB2IdentitySpecifier) {
					identity.setCache(Integer
							.toString(((DB2IdentitySpecifier) identitySpecifier)
									.getCache()));
				}

				// Create identity data type, unless already exist as User
				// Defined Type
				if (dataType instanceof DistinctUserDefinedType) {
					// A distinct type's MIRDerivedType is registered once in mappingIBMtoMIR and
					// shared by every column that uses it, so the identity goes on a new type
					// derived from it. Attaching it to the shared type would give the identity to
					// all those columns. A predefined type gets a fresh MIRDerivedType on every
					// importPredefinedDataType call, so the else branch can attach the identity
					// directly.
					identityDataType = new MIRDerivedType();
					identityDataType.setFrom(columnDataType);
					identityDataType.setNativeId("");
					identityDataType.setUserDefined(false);
					identityDataType.setUserDataType(false);
					model.addType(identityDataType);

					identityDataType.addIdentity(identity);
					identityDataType.addDerivedFromConcreteType(columnDataType);
					columnDataType = identityDataType;
				} else {
					((MIRDerivedType) columnDataType).addIdentity(identity);
				}
			}

		} else {
			MBC_RDA.WRN_COLUMN_NO_DATATYPE.log(logger, getDisplayName(column));
			columnDataType = getBaseType("undefined");
		}
		return columnDataType;
	}

	/**
	 * Initialize data type mappings.
	 *
	 * @param model
	 *            MIRStoreModel
	 * @throws Exception
	 */
	private void initializeDatatypeMappings(MIRStoreModel model)
			throws Exception {

		// Set basic target-specific mappings
		DatabaseImportMapping dataStore = targetDatabase;

		// Set data store (system) and it's version in MIR store model
		MIRDataTypeLib.setDataStore(model, dataStore);

		// Initialize for non-primitive data types
		dataTypeConverter = new MIRDataTypeConverter(dataStore);

		// Initialize for predefined primitive data types
		MIRDataStoreVersion primitiveDataStore = new MIRDataStoreVersion(
				"IBM RATIONAL DATA ARCHITECT.PRIMITIVE TYPE", 7, 5, 2);
		// The primitive converter is queried with integer primitive type values written as strings
		// (see importPredefinedDataType). Both converters must be built before any type is
		// imported.
		primitiveDataTypeConverter = new MIRDataTypeConverter(
				primitiveDataStore, "IBM RATIONAL DATA ARCHITECT");
	}

	/**
	 * Imports root database object, schemas, tables, indices, foreign keys and
	 * triggers into a MIR store model.
	 *
	 * @param database
	 *            SQLObject defining the database schema
	 * @throws MIRException
	 */
	private void importDatabase(Database database) throws MIRException,
			Exception {

		// Set Model Metamodel Type
		setCommon(model, database);
		MBC_RDA.STS_IMPORTING_DATABASE.log(logger, model.getName());

		// Get underlying database type and version
		String databaseType = database.getVendor();
		// The vendor is uppercased so the substring tests in findTargetDatabase, which look for
		// tokens such as "DB2" and "ORACLE", match whatever casing the file uses. getVendor must
		// not return null here.
		databaseType = databaseType.toUpperCase();
		String version = database.getVersion();
		// targetDatabase must be set before initializeDatatypeMappings, because both converters
		// are built from it and every type import reads them.
		targetDatabase = findTargetDatabase(databaseType, version);

		// Populate additional model properties
		model.setSystemTypeOld(targetDatabase.targetName);

		// Initialize data type mappings before importing anything
		initializeDatatypeMappings(model);

		// Set the properties for a physical model
		Common.importModelProperties(database, model);

		// Import schemas and assign the owner schemas in model root
		for (Iterator x = database.getSchemas().iterator(); x.hasNext();) {
			Schema schema = (Schema) x.next();
			MIRDatabaseSchema mirSchema = new MIRDatabaseSchema();
			setCommon(mirSchema, schema);
			mappingIBMtoMIR.put(schema, mirSchema);
			model.addDataPackageUniqueName(mirSchema);
			MBC_RDA.STS_IMPORTING_SCHEMA.log(logger, mirSchema.getName());

			MIRDesignPackage mirdp = new MIRDesignPackage();
			mirdp.setName(schema.getName());
			// A schema with an empty name is placed in a design package named "UNKNOWN".
			if (mirdp.getName().length() == 0) {
				mirdp.setName("UNKNOWN");
			}
			mirdp.setUserDefined(false);
			model.addDesignPackageUniqueName(mirdp);
			mappingSchemaToDesignPackage.put(schema, mirdp);
		}

		// Import types in each schema
		for (Iterator x = database.getSchemas().iterator(); x.hasNext();) {
			Schema schema = (Schema) x.next();
			MIRDatabaseSchema mirSchema = (MIRDatabaseSchema) mappingIBMtoMIR
					.get(schema);
			importSchemaTypes(schema,
					mappingSchemaToDesignPackage.get(schema), mirSchema);
		}

		// Import tables in each schema
		for (Iterator x = database.getSchemas().iterator(); x.hasNext();) {
			Schema schema = (Schema) x.next();
			MIRDatabaseSchema mirSchema = (MIRDatabaseSchema) mappingIBMtoMIR
					.get(schema);
			MIRDesignPackage mirdp = mappingSchemaToDesignPackage.get(schema);

			MBC_RDA.STS_IMPORTING_TABLES_VIEWS.log(logger, mirSchema.getName());
			importSchemaTables(schema, mirdp, mirSchema);
		}

		// Import Aliases in each Schema
		MBC_RDA.STS_IMPORTING_ALIASES.log(logger);
		for (Iterator<?> x = database.getSchemas().iterator(); x.hasNext();) {
			Schema schema = (Schema) x.next();
			importAliases(schema);
		}
		

		// Import Indices in each Schema
		MBC_RDA.STS_IMPORTING_INDICES.log(logger);
		for (Iterator<?> x = database.getSchemas().iterator(); x.hasNext();) {
			Schema schema = (Schema) x.next();
			importIndices(schema);
		}

		// Import Foreign Keys
		MBC_RDA.STS_IMPORTING_FKS.log(logger);
		importForeignKeys(database);

		// Import Table Triggers
		MBC_RDA.STS_IMPORTING_TRIGGERS.log(logger);
		// Triggers follow the tables so the subject table of each trigger can be looked up.
		importTableTriggers(database);

		// Import Procedures
		MBC_RDA.STS_IMPORTING_PROCEDURES.log(logger);
		importOperationsAndStoredProcedures(database);

		// Import View Dependencies
		MBC_RDA.STS_IMPORTING_VIEW_DEPENDENCIES.log(logger);
		// View dependencies need every table of every schema mapped, so they run after all tables.
		importViewDependencies();
		
		// Import diagrams in schemas
		for (Iterator<?> x = database.getSchemas().iterator(); x.hasNext();) {
			Schema schema = (Schema) x.next();
			importDiagrams(schema, mappingSchemaToDesignPackage.get(schema));
		}
		// Import diagrams in database
		MIRDesignPackage mirdp = new MIRDesignPackage();
		mirdp.setName("Diagrams");
		importDiagrams(database, mirdp);
		// The database-level package is added only when it received at least one diagram, so no
		// empty "Diagrams" package is created.
		if (mirdp.getDiagramCount() > 0) {
			model.addDesignPackageUniqueName(mirdp);
		}
	}
	
	/**
	 * Imports diagrams into the MIR store model.
	 * 
	 * @param sqlObject SQLObject for which to import diagrams
	 * @param mirdp MIRDesignPackage in which diagrams will be stored
	 */
	private void importDiagrams(SQLObject sqlObject, MIRDesignPackage mirdp) {
		for (Iterator<?> y = sqlObject.getEAnnotations().iterator(); y.hasNext(); ) {
			EAnnotation ann = (EAnnotation)y.next();
			if (ann == null) continue;
			for (Iterator<?> z = ann.getContents().iterator(); z.hasNext(); ) {
				EObject c = (EObject)z.next();
				if (c instanceof DataDiagram) {
					DataDiagram diagram = (DataDiagram)c;
					MBC_RDA.STS_IMPORTING_DIAGRAM.log(logger, diagram.getName());
					MIRClassDiagram classDiagram = importDiagram(diagram);
					mirdp.addDiagramUniqueName(classDiagram);
				}
			}
		}
	}

	/**
	 * Searches the mapping table to find an appropriate target database in the
	 * model.
	 *
	 * @param databaseType
	 *            String containing target database type (i.e. ORACLE or
	 *            DB2/z/OS)
	 * @param version
	 *            String containing the target database version/release
	 * @throws Exception
	 */
	private DatabaseImportMapping findTargetDatabase(String databaseType,
			String version) throws Exception {

		// Find the exact match for the database and version
		for (DatabaseImportMapping mapping : DatabaseImportMapping.targetDatabaseArray) {
			// The exact match compares both vendor and version, ignoring case.
			if (mapping.vendor.compareToIgnoreCase(databaseType) == 0
					&& mapping.version.compareToIgnoreCase(version) == 0) {
				return mapping;
			}
		}

		// If not an exact match, at least try to match the database type
		DatabaseImportMapping dbe = null;
		String databaseName = "";

		// If there is no exact match, a default release is picked per database family. ISERIES is
		// tested before ZSERIES, and any other DB2 falls back to UDB. Both CLOUDSCAPE and DERBY
		// map to "Derby".
		if (-1 != databaseType.indexOf("DB2")) {
			if (-1 != databaseType.indexOf("ISERIES")) {
				databaseName = "AS/400 4";
			} else if (-1 != databaseType.indexOf("ZSERIES")) {
				databaseName = "DB2/zOS 9";
			} else {
				databaseName = "DB2/UDB 8";
			}
		} else if (-1 != databaseType.indexOf(new String("ORACLE"))) {
			databaseName = "ORACLE 11.x";
		} else if (-1 != databaseType.indexOf("INFORMIX")) {
			databaseName = "INFORMIX 9.x";
		} else if (-1 != databaseType.indexOf("SQL SERVER")) {
			databaseName = "SQL Server 2005";
		} else if (-1 != databaseType.indexOf("SYBASE")) {
			databaseName = "SYBASE AS Enterprise 12.5";
		} else if (-1 != databaseType.indexOf("CLOUDSCAPE")) {
			databaseName = "Derby";
		} else if (-1 != databaseType.indexOf("DERBY")) {
			databaseName = "Derby";
		} else if (-1 != databaseType.indexOf("TERADATA")) {
			databaseName = "Teradata 2.x";
		} else if (-1 != databaseType.indexOf("MYSQL")) {
			databaseName = "MySQL 5.0";
		} else if (-1 != databaseType.indexOf("GENERIC JDBC")) {
			databaseName = "JDBC";
		}

		// The family default must match a targetName in the array. When it does, a warning reports
		// that a different version is being used.
		if (!databaseName.equals("")) {
			for (DatabaseImportMapping mapping : DatabaseImportMapping.targetDatabaseArray) {
				if (mapping.targetName.compareToIgnoreCase(databaseName) == 0) {
					dbe = mapping;
					MBC_RDA.WRN_UNKNOWN_DATABASE_VERSION.log(logger, version,
							databaseType, dbe.targetName);
					break;
				}
			}
		}

		// When nothing matches, the first array entry is used with a warning, so this method does
		// not return null for a non-empty array.
		if (dbe == null) {
			dbe = DatabaseImportMapping.targetDatabaseArray[0];
			MBC_RDA.WRN_UNSUPPORTED_DATABASE.log(logger, databaseType,
					dbe.targetName);
		}
		return dbe;
	}

	/**
	 * Import tables defined in a database schema.
	 *
	 * @param schema
	 *            SQL database schema
	 * @param mirdp
	 *            MIRDesignPackage
	 * @param mirSchema
	 *            MIR database schema
	 * @throws Exception
	 */
	private void importSchemaTables(Schema schema, MIRDesignPackage mirdp,
			MIRDatabaseSchema mirSchema) throws Exception {

		for (Iterator<?> y = schema.getTables().iterator(); y.hasNext();) {
			Table table = (Table) y.next();

			// DB2 aliases are skipped here and handled by importAliases once all tables exist.
			if (table instanceof DB2Alias) {
				continue;
			} else if (table instanceof PersistentTable
					|| table instanceof TemporaryTable
					|| table instanceof ZSeriesAuxiliaryTable) {
				MIRClass mirTable = importTable(table);
				mirdp.addNamespaceElementUniqueName(mirTable);
				setOwner(mirSchema, mirTable);
			} else if (table instanceof ViewTable
					|| table instanceof DB2MaterializedQueryTable
					|| table instanceof MaterializedView) {
				MIRSQLViewEntity mirView = importView((DerivedTable) table);
				mirdp.addNamespaceElement(mirView);
				setOwner(mirSchema, mirView);
			}
		}
	}

	/**
	 * Associates the MIRNamespaceElement to the specified MIRDatabaseSchema
	 * Logs an error message if this is not possible
	 *
	 * @param schema
	 *            MIRDatabaseSchema
	 * @param namespaceElement
	 *            MIRNamespaceElement
	 */
	private void setOwner(MIRDatabaseSchema schema,
			MIRNamespaceElement namespaceElement) {

		// A failure to attach the element is logged and swallowed, so the import continues.
		try {
			// Set the owner for the namespace element
			schema.addImportedNamespaceElement(namespaceElement);
		} catch (Exception e) {
			String elementName = MIRBridgeLib.getPhysicalName(namespaceElement);
			String schemaName = MIRBridgeLib.getPhysicalName(schema);
			MBC_RDA.COULD_NOT_ADD_OBJECT_TO_SCHEMA.log(logger, elementName,
					schemaName);
		}
	}

	/**
	 * Import the user-defined types (distinct types, sequences) defined in a
	 * database schema.
	 *
	 * @param schema
	 *            SQL database schema
	 * @param mirdp
	 *            MIRDesignPackage
	 * @param mirSchema
	 *            MIR database schema
	 * @throws Exception
	 */
	private void importSchemaTypes(Schema schema, MIRDesignPackage mirdp,
			MIRDatabaseSchema mirSchema) throws Exception {

		for (Iterator<?> y = schema.getUserDefinedTypes().iterator(); y
				.hasNext();) {
			UserDefinedType type = (UserDefinedType) y.next();
			// Only distinct types are imported. A column using another user-defined type is
			// reported by importDataType as unsupported.
			if (type instanceof DistinctUserDefinedType) {
				MIRDerivedType mirType = importDistinctUserDefinedType((DistinctUserDefinedType) type);
				if (mirType != null) {
					setOwner(mirSchema, mirType);
				}
			}
		}

		for (Iterator<?> y = schema.getSequences().iterator(); y.hasNext();) {
			Sequence sequence = (Sequence) y.next();
			MIRSequence mirSequence = importSequence(sequence);
			// Sequences are added as model types and linked to the schema that imports them.
			model.addType(mirSequence);
			mirSequence.addImportedByPackage(mirSchema);
		}
	}

	/**
	 * Returns MIR element for corresponding distinct user defined data type
	 * found from the Physical Model.
	 *
	 * @param typeDistinct
	 *            the source user defined data type definition
	 * @return MIRDerivedType the corresponding MIR distinct user data type
	 */
	private MIRDerivedType importDistinctUserDefinedType(
			DistinctUserDefinedType typeDistinct) {

		MIRDerivedType udtDistinctType = null;
		PredefinedDataType dataType = typeDistinct
				.getPredefinedRepresentation();

		if (null != dataType) {
			// Always import predefined datatype as distinct UDT
			udtDistinctType = importDataType(dataType);

			if (null != udtDistinctType) {
				// Set common
				setCommon(udtDistinctType, typeDistinct);
				udtDistinctType.setUserDefined(true);
				// Columns of this distinct type resolve to the MIR type through this mapping.
				mappingIBMtoMIR.put(typeDistinct, udtDistinctType);

				// A Domain carries its default value as the initial value and is not flagged as a
				// user data type.
				if (typeDistinct instanceof Domain) {
					udtDistinctType.setInitialValue(((Domain) typeDistinct)
							.getDefaultValue());
					udtDistinctType.setUserDataType(false);
				} else {
					udtDistinctType.setUserDataType(true);
				}

			} else {
				MBC_RDA.ERR_DISTINCTTYPE_NO_DATATYPE.log(logger,
						typeDistinct.getName());
			}
		} else {
			MBC_RDA.ERR_DISTINCTTYPE_NO_REPRESENTATION.log(logger,
					typeDistinct.getName());
		}
		return udtDistinctType;
	}

	/**
	 * Import the database sequence structure.
	 *
	 * @param sequence
	 *            SQL sequence object defined in the database
	 * @return MIRSequence object in MIR store model
	 * @throws Exception
	 */
	private MIRSequence importSequence(Sequence sequence) throws Exception {

		MIRIdentity mirIdentity;

		// Import sequence
		MIRSequence mirSequence = new MIRSequence();
		setCommon(mirSequence, sequence);

		// Stand-alone sequences are always Physical Model sequences
		mirSequence.setDesignLevel((byte) 2);

		// Import database identity specifier object that contains the actual
		// sequence properties
		mirIdentity = new MIRIdentity();
		mirSequence.addIdentity(mirIdentity);

		// Import datatype of the sequence object
		int length = 0;
		int scale = 0;
		SQLDataType dataType = sequence.getContainedType();
		// The data type is set only when it has a non-empty name. Length and scale stay 0 unless
		// the type is a string or numerical type.
		if (dataType != null && dataType.getName() != null
				&& dataType.getName().length() > 0) {
			String typeName = dataTypeConverter.getImportTypeName(dataType
					.getName());
			if (typeName == null) {
				typeName = "undefined";
			}

			if (!"undefined".equals(typeName)) {
				// Get the length and scale of the data type
				if (dataType instanceof BinaryStringDataType) {
					length = ((BinaryStringDataType) dataType).getLength();
				} else if (dataType instanceof CharacterStringDataType) {
					length = ((CharacterStringDataType) dataType).getLength();
				} else if (dataType instanceof NumericalDataType) {
					// Get Precision, Scale - for numericals
					length = ((NumericalDataType) dataType).getPrecision();
					if (dataType instanceof ExactNumericDataType) {
						scale = ((ExactNumericDataType) dataType).getScale();
					}
				}
			}

			mirSequence.setNativeDataType(dataType.getName());
			mirSequence.setDataType(typeName);
			mirSequence.setLength(length);
			mirSequence.setScale(scale);
		}

		// Every sequence is expected to have an identity specifier, because it is dereferenced
		// without a null check.
		IdentitySpecifier identitySpec = sequence.getIdentity();
		if (identitySpec.getStartValue() != null) {
			mirIdentity
					.setStartValue(identitySpec.getStartValue().toString());
		}
		if (identitySpec.getIncrement() != null) {
			mirIdentity.setIncrementValue(identitySpec.getIncrement()
					.toString());
		}
		if (identitySpec.getMaximum() != null) {
			mirIdentity
					.setMaximumValue(identitySpec.getMaximum().toString());
		}
		if (identitySpec.getMinimum() != null) {
			mirIdentity
					.setMinimumValue(identitySpec.getMinimum().toString());
		}

		mirIdentity.setCycle(identitySpec.isCycleOption());

		if (identitySpec instanceof DB2IdentitySpecifier) {
			mirIdentity.setCache(Integer.toString(((DB2IdentitySpecifier) identitySpec).getCache()));
		}

		return mirSequence;
	}

	/**
	 * Imports the indices in the tables defined within a schema.
	 *
	 * @param schema
	 *            Database schema within which to search
	 * @throws Exception
	 */
	private void importIndices(Schema schema) throws Exception {

		for (Iterator<?> y = schema.getTables().iterator(); y.hasNext();) {
			Table table = (Table) y.next();
			// Views and unsupported tables have no MIRClass, so their indexes are not imported.
			MIRObject mirAux = (MIRObject) mappingIBMtoMIR.get(table);
			// element type 13: MIR class
			if (mirAux != null
					&& mirAux.getElementType() == 13) {
				importTableIndex(table, (MIRClass) mirAux);
			}
		}
	}

	/**
	 * Returns MIR subroutine element for corresponding Physical Model
	 * procedural language subroutine. Returns NULL for native procedures or
	 * if the routine type is unusable.
	 *
	 * @param routine
	 *            the Physical Model routine definition
	 * @return returns MIROperation for imported routine definition
	 * @throws MIRException
	 */
	private MIROperation importRoutine(Routine routine) throws MIRException {

		MIROperation mirOperation = null;

		if (routine instanceof Procedure) {
			MIRStoredProcedure mirProc = new MIRStoredProcedure();
			setCommon(mirProc, routine);

			// Set the specific name to the model physical name, if available
			if (routine.getSpecificName() != null
					&& routine.getSpecificName().length() > 0) {
				// A non-empty specific name replaces the physical name that setCommon set.
				mirProc.setPhysicalName(routine.getSpecificName());
			}

			// Set the procedure definition if it is defined in the model
			Source routineDefinition = routine.getSource();
			if (routineDefinition != null) {
				mirProc.setSemantics(routineDefinition.getBody());
			}

			// Import stored procedure arguments
			for (Iterator<?> y = routine.getParameters().iterator(); y.hasNext();) {
				Parameter parameter = (Parameter) y.next();
				MIRArgument mirParameter = new MIRArgument();
				setCommon(mirParameter, parameter);

				// Argument kind: 1 = in, 2 = out, 3 = in/out
				ParameterMode parameterMode = parameter.getMode();
				// Every mode other than IN or OUT, including INOUT, becomes kind 3.
				if (parameterMode.equals(ParameterMode.IN_LITERAL)) {
					mirParameter.setKind((byte) 1);
				} else if (parameterMode.equals(ParameterMode.OUT_LITERAL)) {
					mirParameter.setKind((byte) 2);
				} else {
					mirParameter.setKind((byte) 3);
				}

				// Set the position of the parameter
				mirParameter.setPosition((short) mirProc.getArgumentCount());

				// Set the datatype of the parameter
				DataType dt = parameter.getDataType();
				MIRConcreteType mirType = null;
				if (dt != null) {
					mirType = importDataType(dt);
				}
				// A parameter with no type, or with an unmappable one, gets the "undefined" base
				// type.
				if (mirType == null) {
					mirType = getBaseType("undefined");
				}
				mirParameter.addType(mirType);
				mirProc.addArgument(mirParameter);
			}

			// Add the stored procedure to the schema's design package
			mappingSchemaToDesignPackage.get(routine.getSchema())
					.addNamespaceElementUniqueName(mirProc);
			mirOperation = mirProc;

		} else if (routine instanceof Function) {
			// Functions are not imported. Objects won't be created, but
			// import will still succeed.
		}
		return mirOperation;
	}

	/**
	 * Imports procedural packages, procedures, functions and methods owned by a
	 * database schema.
	 *
	 * @param database
	 *            Physical Model database structure
	 * @throws MIRException
	 */
	private void importOperationsAndStoredProcedures(Database database)
			throws MIRException {

		for (Iterator<?> y = database.getSchemas().iterator(); y.hasNext();) {
			Schema schema = (Schema) y.next();
			MIRDatabaseSchema mirSchema = (MIRDatabaseSchema) mappingIBMtoMIR
					.get(schema);

			for (Iterator<?> x = schema.getRoutines().iterator(); x.hasNext();) {
				Routine routine = (Routine) x.next();
				MIROperation mirOperation = importRoutine(routine);

				if (null != mirOperation) {
					setOwner(mirSchema, mirOperation);
				}
			}
		}
	}

	/**
	 * Import table-based triggers defined in the database schema.
	 *
	 * @param database
	 *            Physical Model database structure
	 * @throws MIRException
	 */
	private void importTableTriggers(Database database) throws MIRException {

		for (Iterator<?> y = database.getSchemas().iterator(); y.hasNext();) {
			Schema schema = (Schema) y.next();
			for (Iterator<?> x = schema.getTriggers().iterator(); x.hasNext();) {
				Trigger trigger = (Trigger) x.next();
				importTableTrigger(trigger);
			}
		}
	}

	/**
	 * Imports table aliases into the MIR
	 * 
	 * @param schema DatabaseSchema within which to search tables for aliases
	 * @throws Exception
	 */
	private void importAliases(Schema schema) throws Exception {
		for (Iterator<?> y = schema.getTables().iterator(); y.hasNext(); ) {
			Table table = (Table)y.next();
			if (table instanceof DB2Alias) {
				DB2Alias alias = (DB2Alias)table;
				Table baseTable = alias.getAliasedTable();
				importAlias(alias, schema, baseTable);
			} else if (table instanceof Synonym) {
				Synonym alias = (Synonym)table;
				Table baseTable = alias.getTable();
				SQLObject t = alias.getObject();
				// For an Oracle synonym without a table, the referenced object is used when that
				// object is itself a Table.
				if (baseTable == null && t != null && t instanceof Table) baseTable = (Table)t;
				importAlias(alias, schema, baseTable);
			} else if (table instanceof ZSeriesSynonym) {
				ZSeriesSynonym alias = (ZSeriesSynonym)table;
				Table baseTable = alias.getSynonymedTable();
				importAlias(alias, schema, baseTable);
			} else if (table instanceof InformixSynonym) {
				InformixSynonym alias = (InformixSynonym)table;
				Table baseTable = alias.getTable();
				importAlias(alias, schema, baseTable);
			}
		}
	}
	
	/**
	 * Imports an alias object.
	 * 
	 * @param alias The originating SQLObject by which to import an alias
	 * @param schema The schema within which to place the alias
	 * @param baseTable The aliased base table
	 */
	private void importAlias(SQLObject alias, Schema schema, SQLObject baseTable) {
		// An alias whose target is missing or was not imported is dropped without a message.
		if (baseTable == null) return;
		MIRModelObject baseObject = (MIRModelObject)mappingIBMtoMIR.get(baseTable);
		if (baseObject == null) return;
		MIRSynonym synonym = new MIRSynonym();
		setCommon(synonym, alias);
		// The alias is mapped so later lookups by the alias object find the synonym.
		mappingIBMtoMIR.put(alias, synonym);
		MIRDatabaseSchema mirSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(schema);
		setOwner(mirSchema, synonym);
		baseObject.addSynonym(synonym);
	}

	/**
	 * Imports a table column into the MIRClass.
	 *
	 * @param column
	 *            column to import
	 * @param table
	 *            column parent table
	 * @param mirTable
	 *            parent MIRClass
	 */
	private void importColumn(Column column, Table table, MIRClass mirTable) {

		// Create MIR Class Attribute and set common properties
		MIRAttribute mirColumn = new MIRAttribute();
		setCommon(mirColumn, column);
		// The mapping is needed by constraints, indexes, foreign keys and diagram lookups that
		// find this attribute by its Column.
		mappingIBMtoMIR.put(column, mirColumn);

		// Set column properties like position, isOptional, initial value
		mirColumn.setPosition((short) mirTable.getFeatureCount());
		mirColumn.setOptional(column.isNullable());
		String defaultValue = column.getDefaultValue();
		// On DB2 tables a SYSTEM_DEFAULT default, in any case, is stored as "WITH DEFAULT". Other
		// tables keep the literal default value.
		if (table instanceof DB2Table && defaultValue != null
				&& defaultValue.equalsIgnoreCase("SYSTEM_DEFAULT")) {
			mirColumn.setInitialValue("WITH DEFAULT");
		} else {
			mirColumn.setInitialValue(defaultValue);
		}

		// Import column datatype
		mirColumn.addType(importColumnDataType(column));

		// Add column to table
		mirTable.addFeatureUniqueName(mirColumn);
		
		// Import compression values
		if (column instanceof TeradataColumn) {
			TeradataColumn tc = (TeradataColumn)column;
			// A compress property is created only for Teradata columns that have compression
			// enabled. The property type is fetched from the model, so it is shared across
			// columns.
			if (tc.isCompress()) {
				String compressValue = tc.getCompressValues();
				MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(
					model, (short)14, "compress", (byte)0, "NCR", "", "SQL_VARCHAR", true);
				MIRPropertyValue propertyValue = new MIRPropertyValue();
				propertyValue.addElement(mirColumn);
				propertyValue.addPropertyType(propertyType);
				propertyValue.setValue(compressValue);
			}
		}
	}

	/**
	 * Imports table into a MIRClass.
	 *
	 * @param table
	 *            Table to import
	 * @return MIRClass table converted in MIRClass
	 * @throws Exception
	 */
	private MIRClass importTable(Table table) throws Exception {

		// Import table and set common properties
		MIRClass mirTable = new MIRClass();
		setCommon(mirTable, table);
		mirTable.setCppClassType((byte) 0);
		// Only PersistentTable is marked persistent. Temporary and auxiliary tables are imported
		// as non-persistent.
		if (table instanceof PersistentTable) {
			mirTable.setCppPersistent(true);
		} else {
			mirTable.setCppPersistent(false);
		}
		mappingIBMtoMIR.put(table, mirTable);

		// Import columns as class attributes
		for (Iterator<?> y = table.getColumns().iterator(); y.hasNext();) {
			Column column = (Column) y.next();
			importColumn(column, table, mirTable);
		}

		// Import keys / indexes
		if (table instanceof BaseTable) {
			importTableConstraints((BaseTable) table, mirTable);
		}

		// Import volumetrics
		for (Iterator<?> y = table.getExtensions().iterator(); y.hasNext();) {
			ObjectExtension e = (ObjectExtension) y.next();
			if (e instanceof RecordVolumetrics)
				Common.importVolumetrics((RecordVolumetrics) e, mirTable, model);
		}
		
		// Keep dimensional classifiers for later processing
		dimensionalClassifiers.add(table);
		
		return mirTable;
	}

	/**
	 * Imports database view into MIRSQLViewEntity
	 *
	 * @param view
	 *            SQL database view defined in the Physical Model
	 * @return MIRSQLViewEntity representation of source derived table
	 * @throws Exception
	 */
	private MIRSQLViewEntity importView(DerivedTable view) throws Exception {

		// Create View Entity, add common properties, add to views list
		MIRSQLViewEntity mirView = new MIRSQLViewEntity();
		setCommon(mirView, view);
		mappingIBMtoMIR.put(view, mirView);
		// views is a LinkedHashSet, so dependencies are processed in view import order.
		views.add(mirView); // will be needed to import view dependencies

		// Import the SQL view statement, check for null view statements
		String viewstatement = null;
		QueryExpression query = view.getQueryExpression();

		// Any Throwable from getSQL is caught, and the view is then imported without a statement.
		try {
			if (query != null) {
				viewstatement = query.getSQL();
			}
		} catch (Throwable e) {
			// Unable to get view statement, it is reported as missing below
		}

		// For example, "create view v as select ..." is stored as type 2 and "SELECT ..." as type
		// 1. The prefix test needs at least 6 characters.
		if (viewstatement == null || viewstatement.length() == 0) {
			MBC_RDA.WRN_VIEW_WITH_NO_EXPRESSION.log(view.getName());
		} else if (viewstatement.length() >= 6
				&& viewstatement.substring(0, 6).compareToIgnoreCase("CREATE") == 0) {
			// If the view statement starts with CREATE, import a DDL definition
			mirView.setViewStatement(viewstatement);
			mirView.setViewStatementType((byte) 2);
		} else {
			// Import an SQL definition
			mirView.setViewStatement(viewstatement);
			mirView.setViewStatementType((byte) 1);
		}

		// Set view type: 3 = MQT, 2 = materialized view, 0 = view
		if (view instanceof DB2MaterializedQueryTable) {
			mirView.setViewType((byte) 3);
		} else if (view instanceof MaterializedView) {
			mirView.setViewType((byte) 2);
		} else if (view instanceof ViewTable) {
			mirView.setViewType((byte) 0);
		}

		// Import View attributes (columns)
		for (Iterator<?> y = view.getColumns().iterator(); y.hasNext();) {
			// View columns are not entered in mappingIBMtoMIR, so lookups by a view's Column
			// return null.
			Column column = (Column) y.next();

			// Create MIR SQL View Attribute and set common properties
			MIRSQLViewAttribute mirColumn = new MIRSQLViewAttribute();
			setCommon(mirColumn, column);

			// Import column datatype
			mirColumn.addType(importColumnDataType(column));

			// Set column properties position and is optional
			mirColumn.setPosition((short) mirView.getFeatureCount());
			mirColumn.setOptional(column.isNullable());

			// Add column to view
			mirView.addFeature(mirColumn);
		}
		// Views go into the same dimensional pass as tables.
		dimensionalClassifiers.add(view);
		return mirView;
	}

	/**
	 * Imports table foreign key constraints.
	 *
	 * @param database
	 *            SQL database structured
	 * @throws Exception
	 */
	private void importForeignKeys(Database database) throws Exception {

		for (Iterator<?> y = database.getSchemas().iterator(); y.hasNext();) {
			Schema schema = (Schema) y.next();
			for (Iterator<?> x = schema.getTables().iterator(); x.hasNext();) {
				Table table = (Table) x.next();

				// Skip all tables that are not persistent tables
				if (!(table instanceof PersistentTable)) {
					continue;
				}

				// Import the foreign key from all Tables' Constraints
				for (Iterator<?> w = ((PersistentTable) table).getConstraints()
						.iterator(); w.hasNext();) {
					Constraint constraint = (Constraint) w.next();

					if (constraint instanceof ForeignKey) {
						ForeignKey fk = (ForeignKey) constraint;
						importForeignKey((PersistentTable) table, fk);
					}
				}
			}
		}
	}

	/**
	 * Imports a foreign key constraint.
	 *
	 * @param baseTable
	 *            referencing table
	 * @param foreignKey
	 *            Physical Model foreign key structure
	 */
	private void importForeignKey(PersistentTable baseTable,
			ForeignKey foreignKey) {

		// Checks that the corresponding constraint was imported
		UniqueConstraint constraintUnique = foreignKey.getUniqueConstraint();
		// A foreign key without a referenced unique constraint produces no MIR object and no
		// message.
		if (null != constraintUnique) {
			MIRCandidateKey key = (MIRCandidateKey) mappingIBMtoMIR
					.get(constraintUnique);
			// Each missing piece (candidate key, parent class, child class) returns before the
			// MIRForeignKey is created, so no partial key is left in the model.
			if (null == key) {
				MBC_RDA.ERR_COULD_NOT_FIND_CK.log(logger,
						Common.getPreferredString(foreignKey.getLabel(),
								foreignKey.getName()));
				return;
			}

			// Get the unique constraint table
			Table constraintUniqueSource = constraintUnique.getBaseTable();
			Table uniqueKeyParentTable = foreignKey.getBaseTable();

			// Get the parent MIR class of the unique constraint
			MIRClass klass = (MIRClass) mappingIBMtoMIR
					.get(constraintUniqueSource);
			if (null == klass) {
				MBC_RDA.ERR_COULD_NOT_FIND_UNIQUE_CONSTRAINT_TABLE.log(logger,
						constraintUniqueSource.getName(),
						constraintUnique.getName());
				return;
			}

			// Get the parent MIR class of the foreign key
			MIRClass fkTableMIR = (MIRClass) mappingIBMtoMIR
					.get(uniqueKeyParentTable);
			if (null == fkTableMIR) {
				MBC_RDA.ERR_COULD_NOT_FIND_FK_TABLE.log(logger,
						uniqueKeyParentTable.getName(), foreignKey.getName());
				return;
			}

			MIRForeignKey mirFK = new MIRForeignKey();
			setCommon(mirFK, foreignKey);
			mappingIBMtoMIR.put(foreignKey, mirFK);
			mirFK.addCandidateKey(key);
			fkTableMIR.addKey(mirFK);

			// Set Foreign Key Source Table Attributes
			if (foreignKey.getMembers().size() != constraintUnique.getMembers()
					.size()) {
				MBC_RDA.ERR_FK_CONSTRAINT_INCONSISTENT.log(logger,
						foreignKey.getName());
			}

			// Process the foreign key and constrained column pairs
			for (int x = 0; x < foreignKey.getMembers().size(); x++) {
				Column fkColumn = (Column) foreignKey.getMembers().get(x);
				MIRAttribute klassAttribute = (MIRAttribute) mappingIBMtoMIR
						.get(fkColumn);

				// An unmapped foreign key column is logged and left out, so the MIR key can have
				// fewer attributes than the source constraint.
				if (null != klassAttribute) {
					mirFK.addAttribute(klassAttribute);
					if (x >= constraintUnique.getMembers().size()) {
						continue;
					}
					Column ukType = (Column) constraintUnique.getMembers().get(
							x);
					MIRAttribute ukTypeAttribute = (MIRAttribute) mappingIBMtoMIR
							.get(ukType);

					// Maps the source column to destination column
					if (null == ukTypeAttribute) {
						MBC_RDA.ERR_COULD_NOT_FIND_FK_REF_COLUMN.log(logger,
								getDisplayName(ukType), foreignKey.getName(),
								getDisplayName(fkColumn));
					} else {
						// Don't create a role name map if source & destination
						// columns have the same name
						if (ukTypeAttribute.getName().compareTo(
								klassAttribute.getName()) != 0) {
							MIRAssociationRoleNameMap roleNameMap = new MIRAssociationRoleNameMap();
							mirFK.addAssociationRoleNameMap(roleNameMap);
							roleNameMap.addSourceAttribute(ukTypeAttribute);
							roleNameMap.addDestinationAttribute(klassAttribute);
						}
					}
				} else {
					MBC_RDA.ERR_COULD_NOT_FIND_FK_COLUMN.log(logger,
							getDisplayName(fkColumn), foreignKey.getName());
				}
			}

			// Import Association
			MIRAssociation assoc = new MIRAssociation();
			assoc.setAggregation(false);
			// The association is placed in the namespace of the referencing (child) class.
			fkTableMIR.getNamespace().addNamespaceElementUniqueName(assoc);

			// Set this foreign key as enforced (not as informational)
			mirFK.setGenerate(foreignKey.isEnforced());

			// Set the "parent" association role (source class)
			MIRAssociationRole role0 = new MIRAssociationRole();
			assoc.addAssociationRole(role0);
			klass.addAssociationRole(role0);
			role0.setMultiplicity("0..1");
			role0.setSource(true);

			// Set the "child" association role (destination class)
			MIRAssociationRole role1 = new MIRAssociationRole();
			assoc.addAssociationRole(role1);
			fkTableMIR.addAssociationRole(role1);

			role1.addForeignKey(mirFK);
			role1.setMultiplicity("0..*");
			role1.setSource(false);
			role1.setOnDelete(convertReferentialActionType(foreignKey
					.getOnDelete()));
			role1.setOnUpdate(convertReferentialActionType(foreignKey
					.getOnUpdate()));

			// check if ForeignKey has modeling relationship Annotation
			EAnnotation modelingAnnotation = foreignKey
					.getEAnnotation("FK_MODELING_RELATIONSHIP");
			if (modelingAnnotation != null) {
				EMap<String, String> details = modelingAnnotation.getDetails();

				// search for ParentRolName
				String fkParentRoleName = details
						.get("FK_PARENT_ROLE_NAME");
				if (null != fkParentRoleName) {
					role1.setName(fkParentRoleName);
				}

				// search for ChildRoleName
				String fkChildRoleName = details
						.get("FK_CHILD_ROLE_NAME");
				if (null != fkChildRoleName) {
					role0.setName(fkChildRoleName);
				}

				// check if identifying relation
				String isIdentifyingRelationshipString = details
						.get("FK_IS_IDENTIFYING_RELATIONSHIP");
				// Only the exact lowercase string "true" marks the relationship as identifying.
				// Any other value clears aggregation.
				if (null != isIdentifyingRelationshipString) {
					assoc.setAggregation(isIdentifyingRelationshipString
							.compareTo("true") == 0);
				}

				// get the ParentMultiplicity
				String fromRoleMultiplicity = details
						.get("FK_PARENT_MULTIPLICITY");
				// Multiplicity values other than those listed leave the defaults in place.
				if (fromRoleMultiplicity != null) {
					if (fromRoleMultiplicity.equals("1")) {
						role0.setMultiplicity("1");
					} else if (fromRoleMultiplicity.equals("0..1")) {
						role0.setMultiplicity("0..1");
					}
				}

				// get the ChildMultiplicity
				String toRoleMultiplicity = details
						.get("FK_CHILD_MULTIPLICITY");
				if (toRoleMultiplicity != null) {
					// A bare "*" is stored as "0..*".
					if (toRoleMultiplicity.equals("*")) {
						role1.setMultiplicity("0..*");
					} else if (toRoleMultiplicity.equals("1")) {
						role1.setMultiplicity("1");
					} else if (toRoleMultiplicity.equals("1..*")) {
						role1.setMultiplicity("1..*");
					} else if (toRoleMultiplicity.equals("0..1")) {
						role1.setMultiplicity("0..1");
					}
				}
			}
		}
	}

	/**
	 * Converts Physical Model to MIR referential action type.
	 *
	 * @param type
	 *            referential action type
	 * @return referential action type
	 */
	private byte convertReferentialActionType(ReferentialActionType type) {
		// Map the referential action type
		if (type.equals(ReferentialActionType.CASCADE_LITERAL)) {
			// Unlisted action types map to 0. The argument must not be null.
			return 2;
		} else if (type.equals(ReferentialActionType.NO_ACTION_LITERAL)) {
			return 1;
		} else if (type.equals(ReferentialActionType.RESTRICT_LITERAL)) {
			return 3;
		} else if (type.equals(ReferentialActionType.SET_DEFAULT_LITERAL)) {
			return 5;
		} else if (type.equals(ReferentialActionType.SET_NULL_LITERAL)) {
			return 4;
		}
		return 0;
	}

	/**
	 * Imports a table's constraints: unique constraints become candidate keys
	 * with a matching index, check constraints become business rules.
	 *
	 * @param table
	 *            SQL database table
	 * @param mirTable
	 *            corresponding MIRClass
	 * @throws Exception
	 */
	private void importTableConstraints(BaseTable table, MIRClass mirTable)
			throws Exception {

		for (Iterator<?> y = table.getConstraints().iterator(); y.hasNext();) {
			Constraint constraint = (Constraint) y.next();
			// A PrimaryKey is a UniqueConstraint, so primary keys are handled here as well.
			if (constraint instanceof UniqueConstraint) {
				UniqueConstraint uc = (UniqueConstraint) constraint;

				// Import the candidate key
				MIRCandidateKey mirUqConstraint = new MIRCandidateKey();
				mirUqConstraint.setUniqueKey(true);
				setCommon(mirUqConstraint, uc);
				mappingIBMtoMIR.put(uc, mirUqConstraint);

				// Import the candidate key columns
				List<?> members = ((ReferenceConstraint) uc).getMembers();
				importKeyColumns(mirUqConstraint, members);

				// If the candidate key is a primary key and the parent mirTable
				// doesn't already have a primary key, assign it
				if (uc instanceof PrimaryKey
						&& mirTable.getPrimaryCandidateKey() == null) {
					mirUqConstraint.addPrimaryOfClass(mirTable);
				}

				// Based on this candidate key, create an index
				MIRIndex mirUqIndex = new MIRIndex();
				mirUqIndex.setName(mirUqConstraint.getName());
				mirUqIndex.setPhysicalName(mirUqConstraint.getPhysicalName());
				mirUqIndex.setDescription(mirUqConstraint.getDescription());
				// The index is derived from the constraint, so it is marked as not generated.
				mirUqIndex.setGenerate(false);
				mirUqIndex.setUnique(true);
				mirTable.addIndex(mirUqIndex);
				mirUqConstraint.addIndex(mirUqIndex);

				// Add the index to the mirTable's schema
				Schema schema = table.getSchema();
				if (null != schema) {
					MIRDatabaseSchema mirSchema = (MIRDatabaseSchema) (mappingIBMtoMIR
							.get(schema));
					if (mirSchema != null) {
						setOwner(mirSchema, mirUqIndex);
					}
				}

				// Add the members to the index
				for (Iterator<?> p = members.iterator(); p.hasNext();) {
					Column uniqueKeyColumn = (Column) p.next();
					MIRAttribute mirColumn = (MIRAttribute) mappingIBMtoMIR
							.get(uniqueKeyColumn);
					if (null == mirColumn) {
						continue;
					}
					MIRIndexMember mirIdxMember = new MIRIndexMember();
					mirIdxMember.setPosition((short) mirUqIndex
							.getIndexMemberCount());
					mirIdxMember.addAttribute(mirColumn);
					mirUqIndex.addIndexMember(mirIdxMember);
				}

				// The key is added to the class only after its index and members are complete.
				mirTable.addKey(mirUqConstraint);
			} else if (constraint instanceof CheckConstraint) {
				// Import the business rule (type 3: check)
				MIRBusinessRule mirCheck = new MIRBusinessRule();
				mirCheck.setType((byte) 3);
				setCommon(mirCheck, constraint);
				mappingIBMtoMIR.put(constraint, mirCheck);
				SearchCondition condition = ((CheckConstraint) constraint)
						.getSearchCondition();
				if (condition != null) {
					mirCheck.setValue(condition.getSQL());
				}
				mirTable.addAssociatedBusinessRule(mirCheck);
				model.addBusinessRule(mirCheck);
			}
		}
	}

	/**
	 * Imports the columns creating the basis for the key attributes.
	 *
	 * @param mirKey
	 *            MIRCandidateKey in which to add columns
	 * @param columns
	 *            list of Physical Model unique constraint columns
	 */
	private void importKeyColumns(MIRCandidateKey mirKey, List<?> columns) {

		for (Iterator<?> it = columns.iterator(); it.hasNext();) {
			Column column = (Column) it.next();
			MIRAttribute mirColumn = (MIRAttribute) mappingIBMtoMIR
					.get(column);
			// Unmapped columns are skipped without a message.
			if (null != mirColumn) {
				mirKey.addAttribute(mirColumn);
			}
		}
	}

	/**
	 * Converts Physical Model action time trigger type to MIR.
	 *
	 * @param actionTimeType
	 *            Physical Model action time type
	 * @return the trigger type (0 = before, 1 = after, 2 = instead of)
	 * @throws MIRException
	 */
	private byte importActionTriggerType(ActionTimeType actionTimeType)
			throws MIRException {

		// BEFORE and any other action time map to 0.
		if (actionTimeType == ActionTimeType.AFTER_LITERAL) {
			return 1;
		} else if (actionTimeType == ActionTimeType.INSTEADOF_LITERAL) {
			return 2;
		}
		return 0;
	}

	/**
	 * Import table-based triggers defined in the database.
	 *
	 * @param trigger
	 *            SQL table trigger in database
	 * @throws MIRException
	 */
	private void importTableTrigger(Trigger trigger) throws MIRException {

		// Import set common properties
		MIRTrigger mirTrigger = new MIRTrigger();
		setCommon(mirTrigger, trigger);

		// Import the trigger definition, if present
		String semantics = new String("");
		// A newline follows each statement. A trigger with no statements gets an empty definition.
		for (Iterator<?> it = trigger.getActionStatement().iterator(); it
				.hasNext();) {
			SQLStatementDefault statement = (SQLStatementDefault) it.next();
			semantics += statement.getSQL() + "\n";
		}
		mirTrigger.setSemantics(semantics);

		// Set trigger properties
		mirTrigger.setTriggerType(importActionTriggerType(trigger
				.getActionTime()));
		mirTrigger.setFireOnUpdate(trigger.isUpdateType());
		mirTrigger.setFireOnInsert(trigger.isInsertType());
		mirTrigger.setFireOnDelete(trigger.isDeleteType());
		mirTrigger.getDataPackage();

		// Assign the relatedElement to the trigger operation
		MIRModelObject mirRelatedElement = (MIRModelObject) mappingIBMtoMIR
				.get(trigger.getSubjectTable());
		// A trigger whose subject table was not imported is attached to no class, but it is still
		// owned by its schema.
		if (mirRelatedElement instanceof MIRClass) {
			((MIRClass) mirRelatedElement).addOperation(mirTrigger);
		} else if (mirRelatedElement instanceof MIRSQLViewEntity) {
			((MIRSQLViewEntity) mirRelatedElement).addOperation(mirTrigger);
		}

		MIRDatabaseSchema mirSchema = (MIRDatabaseSchema) mappingIBMtoMIR
				.get(trigger.getSchema());
		setOwner(mirSchema, mirTrigger);
	}

	/**
	 * Sets the index member ordering type to ASC or DESC based on object sort
	 * specification.
	 *
	 * @param mirMember
	 *            MIRIndexMember
	 * @param member
	 *            IndexMember
	 * @throws MIRException
	 */
	private void setIndexMemberOrderType(MIRIndexMember mirMember,
			IndexMember member) throws MIRException {

		// Sort order: 1 = ascending, 2 = descending, 0 = none
		if (member.getIncrementType() == IncrementType.ASC_LITERAL) {
			mirMember.setSortOrder((byte) 1);
		} else if (member.getIncrementType() == IncrementType.DESC_LITERAL) {
			mirMember.setSortOrder((byte) 2);
		} else {
			mirMember.setSortOrder((byte) 0);
		}
	}

	/**
	 * Imports the indexes of a table.
	 *
	 * @param table
	 *            Table in Physical Model
	 * @param mirTable
	 *            MIRClass corresponding to Physical Model table
	 * @throws Exception
	 */
	private void importTableIndex(Table table, MIRClass mirTable)
			throws Exception {

		for (Iterator<?> y = table.getIndex().iterator(); y.hasNext();) {
			Index index = (Index) y.next();

			// Check if the index has any members
			if (index.getMembers().size() == 0
					&& index.getIncludedMembers().size() == 0) {
				MBC_RDA.WRN_EMPTY_INDEX.log(logger, getDisplayName(index),
						getDisplayName(table));
				continue;
			}

			// Import set common properties, clustering, uniqueness
			MIRIndex mirIndex = new MIRIndex();
			setCommon(mirIndex, index);
			mirIndex.setClustered(index.isClustered());
			mirIndex.setUnique(index.isUnique());

			// Importing into correct schema
			Schema schema = index.getSchema();

			if (null != schema) {
				MIRDatabaseSchema mirSchema = (MIRDatabaseSchema) (mappingIBMtoMIR
						.get(schema));
				if (null == mirSchema) {
					MBC_RDA.ERR_COULD_NOT_FIND_INDEX_SCHEMA.log(logger,
							getDisplayName(schema), getDisplayName(index));
				} else {
					setOwner(mirSchema, mirIndex);
				}
			}

			// Imports the index members
			int nMembers = index.getMembers().size();
			for (int i = 0; i < nMembers; i++) {
				IndexMember indexMember = (IndexMember) index.getMembers()
						.get(i);
				Column column = indexMember.getColumn();
				MIRAttribute mirColumn = (MIRAttribute) mappingIBMtoMIR
						.get(column);

				if (null == mirColumn) {
					MBC_RDA.ERR_COULD_NOT_FIND_INDEX_COLUMN.log(logger,
							getDisplayName(column), getDisplayName(index));
				}

				// Set common properties, position and attribute
				MIRIndexMember mirIndexMember = new MIRIndexMember();
				setCommon(mirIndexMember, indexMember);
				// The position is the member's index in the source index.
				mirIndexMember.setPosition((short) i);
				setIndexMemberOrderType(mirIndexMember, indexMember);
				mirIndexMember.addAttribute(mirColumn);
				mirIndex.addIndexMember(mirIndexMember);
			}

			// Add the index to the class
			mirTable.addIndex(mirIndex);

			// Included columns are not imported. So if a physical model
			// defines indexes with nMembers == 0 and nIncludedMembers > 0
			// we have an index with no members
			if (index.getIncludedMembers().size() > 0 && 0 == nMembers) {
				MBC_RDA.ERR_INDEX_INCLUDED_MEMBERS.log(logger,
						getDisplayName(index));
				mirIndex.delete();
			}
		}
	}

	/**
	 * Imports view dependencies.
	 */
	private void importViewDependencies() {
		for (MIRSQLViewEntity view : views) {
			// Every entity in views went through setCommon in importView, so mappingMIRtoIBM
			// returns its DerivedTable.
			DerivedTable ibmView = (DerivedTable) mappingMIRtoIBM.get(view);
			for (Iterator<?> z = ibmView.getDependencies().iterator(); z
					.hasNext();) {
				Dependency d = (Dependency) z.next();
				EObject t = d.getTargetEnd();
				MIRObject mirAux = null;

				// Find out on what is the view based, create a "SQL View
				// Association" if the classifier was imported
				if (t != null) {
					// Only dependencies targeting a Table that was imported produce an
					// association. Other targets are ignored.
					if (t instanceof Table) {
						mirAux = (MIRObject) mappingIBMtoMIR.get(t);
					}
				}

				if (mirAux != null && mirAux instanceof MIRClassifier) {
					MIRClassifier connection = (MIRClassifier) mirAux;

					// Associate sources, destinations class and sql view entity
					MIRSQLViewAssociation association = new MIRSQLViewAssociation();
					setCommon(association, d);
					mappingIBMtoMIR.put(d, association);
					view.getNamespace().addNamespaceElementUniqueName(
							association);
					association.addSourceClassifier(connection);
					association.addDestinationSQLViewEntity(view);
					// The sequence is read after the association has been attached to the view.
					association
							.setSQLTableSequence((short) view
									.getDestinationOfSQLViewAssociationCount());

				}
			}
		}
	}

	/**
	 * Imports class diagrams.
	 * 
	 * @param diagram DataDiagram originating from physical model
	 * @return MIR class diagram imported from data diagram
	 */
	private MIRClassDiagram importDiagram(DataDiagram diagram) {
		// Import diagram common attributes and notation
		MIRClassDiagram classDiagram = new MIRClassDiagram();
		setCommon(classDiagram, diagram);
		mappingIBMtoMIR.put(diagram, classDiagram);
		diagrams.add(diagram);
		
		// Determine diagram notation and set it
		DataDiagramNotation notation = diagram.getNotation();
		// The IDEF1X, UML and DEPENDENCY notations map to 0 and IE crow's foot maps to 1. Any
		// other notation keeps the diagram's default.
		if (notation.equals(DataDiagramNotation.UML_LITERAL)) {
			classDiagram.setNotation((byte)0);
		} else if (notation.equals(DataDiagramNotation.IDEF1X_LITERAL)) {
			classDiagram.setNotation((byte)0);
		} else if (notation.equals(DataDiagramNotation.IE_CROW_FOOT_LITERAL)) {
			classDiagram.setNotation((byte)1);
		} else if (notation.equals(DataDiagramNotation.DEPENDENCY_LITERAL)) {
			classDiagram.setNotation((byte)0);
		}
		int shapeId = 0;
		// Nodes are imported before edges because edges look up the projections and shapes created
		// for their end nodes.
		for (Iterator<?> y = diagram.getChildren().iterator(); y.hasNext(); ) {
			// Import diagram objects
			Node node = (Node)y.next();
			EObject o = node.getElement();
			if (o != null && o instanceof BaseTable) {
				MIRClass mirClass = (MIRClass)mappingIBMtoMIR.get(o);
				if (mirClass != null) {
					importDiagramNode(node, diagram, classDiagram, mirClass);
				}
				
			} else if (o != null && o instanceof DerivedTable) {
				MIRSQLViewEntity mirView = (MIRSQLViewEntity)mappingIBMtoMIR.get(o);
				if (mirView != null) importDiagramNode(node, diagram, classDiagram, mirView);
			} else if (DiagramImport.isImportableShape(node.getType())) {
				MIRShape shape = DiagramImport.createDiagramShape(node, diagram, classDiagram, shapeId);
				if (shape != null) {
					mappingIBMtoMIR.put(node, shape);
					// shapeId advances only when a shape is actually created, so the ids stay
					// contiguous.
					shapeId++;
				}
			}
		}
		for (Iterator<?> y = diagram.getEdges().iterator(); y.hasNext(); ) {
			// Import diagram relationships
			Edge edge = (Edge)y.next();
			EObject o = edge.getElement();
			if (o != null && o instanceof Dependency) {
				MIRSQLViewAssociation mirAssoc = (MIRSQLViewAssociation)mappingIBMtoMIR.get(o);
				if (mirAssoc != null) {
					importDiagramEdge(edge, diagram, classDiagram, mirAssoc);
				}
			} else if (o != null && o instanceof ForeignKey) {
				MIRForeignKey mirForeignKey = (MIRForeignKey)mappingIBMtoMIR.get(o);
				if (mirForeignKey != null) {
					importDiagramEdge(edge, diagram, classDiagram, mirForeignKey.getAssociationRole().getAssociation());
				}				
			} else if (DiagramImport.isImportableShape(edge.getType())) {
				// Import shape edges between imported node shapes
				View sview = edge.getSource();
				View tview = edge.getTarget();
				if (sview == null || tview == null) continue;
				if (!(sview instanceof Node) || !(tview instanceof Node)) continue;
				Object o1 = mappingIBMtoMIR.get(sview);
				Object o2 = mappingIBMtoMIR.get(tview);
				// A shape edge is imported only when both ends are nodes already mapped to
				// presentation elements.
				if (o1 == null || !(o1 instanceof MIRPresentationElement)) continue;
				if (o2 == null || !(o2 instanceof MIRPresentationElement)) continue;
				MIRShape shape = DiagramImport.createDiagramShape(edge, diagram, classDiagram, shapeId, //
					(MIRPresentationElement)o1, (MIRPresentationElement)o2);
				if (shape != null) {
					mappingIBMtoMIR.put(edge, shape);
					shapeId++;
				}
			}
		}
		return classDiagram;
	}

	/**
	 * Imports node contents into diagram.
	 * 
	 * @param node Node node
	 * @param diagram DataDiagram diagram
	 * @param classDiagram MIRClassDiagram class diagram
	 * @param mirRoot MIRModelElement
	 */
	private void importDiagramNode(Node node, DataDiagram diagram, //
		MIRClassDiagram classDiagram, MIRModelElement mirRoot) {
		// The model element is added once per diagram, even when several nodes show it.
		if (!classDiagram.containsModelElement(mirRoot)) {
			classDiagram.addModelElement(mirRoot);
		}
		MIRProjection projection = new MIRProjection();
		classDiagram.addPresentationElement(projection);
		projection.addSubjectModelObject(mirRoot);
		// This mapping lets importDiagramEdge find the source projection, and lets shape edges
		// find their ends.
		mappingIBMtoMIR.put(node, projection);

		// Import the styles (colors)
		for (Iterator<?> z = node.getStyles().iterator(); z.hasNext();) {
			Style style = (Style) z.next();
			DiagramImport.importStyle(projection, style);
		}

		// Adjust display options based on what is being displayed
		int opt = 0x0;
		if (DiagramImport.isVisibleCompartment(node, "Key.Compartment")) opt |= 0x4;
		if (DiagramImport.isVisibleCompartment(node, "Column.Compartment")) opt |= 0x10;
		// 0x8 is added whenever the key or column compartment is visible. For example, both
		// visible gives 0x4 | 0x10 | 0x8 = 0x1C.
		if ((opt & (0x4 | 0x10)) > 0) {
			opt |= 0x8;
		}

		if (DiagramImport.isVisibleAttributeCompartment(node, "showDataType")) opt |= 0x100000;
		if (DiagramImport.isVisibleAttributeCompartment(node, "showNullable")) opt |= 0x400000;
		if (DiagramImport.isVisibleAttributeCompartment(node, "showForeignKey")) opt |= 0x800000;
		projection.setDisplayOptions(opt);

		LayoutConstraint dim = node.getLayoutConstraint();
		if (dim != null && dim instanceof Bounds) {
			Bounds bounds = (Bounds)dim;
			DiagramImport.setWidth(bounds, diagram, projection, (byte) 2);
			DiagramImport.setHeight(bounds, diagram, projection, (byte) 2);
			// X and Y are the centre of the node. For example, a left edge at 200 pixels with a
			// width of 120 gives X = 260. Width and height are therefore set first.
			projection.setX(DiagramImport.getPixelValue(diagram, bounds.getX()) + projection.getWidth() / 2);
			projection.setY(DiagramImport.getPixelValue(diagram, bounds.getY()) + projection.getHeight() / 2);
		}
	}

	/**
	 * Imports edge contents into diagram.
	 * 
	 * @param edge Edge edge
	 * @param diagram DataDiagram diagram
	 * @param classDiagram MIRClassDiagram class diagram
	 * @param mirRoot MIRModelElement
	 */
	private void importDiagramEdge(Edge edge, DataDiagram diagram, //
		MIRClassDiagram classDiagram, MIRModelElement mirRoot) {
		if (!classDiagram.containsModelElement(mirRoot)) {
			classDiagram.addModelElement(mirRoot);
		}
		MIRRelationshipProjection projection = null; // for relationships
		MIRRelationshipProjection projectionPKLeg = null; // for foreign keys
		MIRRelationshipProjection projectionFKLeg = null; // for foreign keys
		MIRForeignKey mirFK = null;
		// Element type 27 gets a single projection. The element type 17 path casts
		// edge.getElement() to ForeignKey and reads its MIRForeignKey, so only edges whose element
		// is a foreign key may reach it.
		if (mirRoot.getElementType() == 27) {
			// Create projection and add it to diagram
			projection = new MIRRelationshipProjection();
		} else if (mirRoot.getElementType() == 17) {
			// Create projection and add it to diagram
			projection = new MIRRelationshipProjection();

			// Get both legs of the FK
			EObject rawFK = edge.getElement();
			ForeignKey foreignKey = (ForeignKey) rawFK;
			mirFK = (MIRForeignKey) mappingIBMtoMIR.get(foreignKey);
			MIRAssociationRole leg1 = mirFK.getAssociationRole();
			MIRAssociationRole leg2 = MIRBridgeLib.findReverseRole(leg1);

			// Create projection
			projectionPKLeg = new MIRRelationshipProjection();
			projectionPKLeg.addSubjectModelObject(leg2);

			// Create projection
			projectionFKLeg = new MIRRelationshipProjection();
			projectionFKLeg.addSubjectModelObject(leg1);

			// Add both legs to diagram
			classDiagram.addPresentationElement(projectionPKLeg);
			classDiagram.addPresentationElement(projectionFKLeg);
		}
		classDiagram.addPresentationElement(projection);
		assert (projection != null);
		projection.addSubjectModelObject(mirRoot);

		// Import styles (colors) - only limited support
		for (Iterator<?> z = edge.getStyles().iterator(); z.hasNext();) {
			Style style = (Style) z.next();
			DiagramImport.importStyle(projection, style);
		}

		// Import visibility options
		int options = 0x0;
		// For example, all three labels visible gives 0x2 | 0x10 | 0x8 = 0x1A.
		if (DiagramImport.isVisibleCompartment(edge, "ForeignKey.Name.Label")) options |= 0x2;
		if (DiagramImport.isVisibleCompartment(edge, "Child.RoleName")) options |= 0x10;
		if (DiagramImport.isVisibleCompartment(edge, "Parent.RoleName")) options |= 0x8;

		projection.setDisplayOptions(options);

		Node srcNode = (Node) edge.getSource(); // source node
		// All bendpoints are converted relative to the source node's projection, which
		// importDiagramNode stored under that node in mappingIBMtoMIR.
		MIRProjection srcProjection = (MIRProjection) mappingIBMtoMIR.get(srcNode); // source
		// projection

		List<?> bendpoints = DiagramImport.getBendpoints(edge);

		if (mirRoot.getElementType() == 17) {

			// if here we have a connection for the Zig-Zag

			Point2D linePKLegPoint;
			Point2D lineFkLegPoint;
			ArrayList<Point2D> linePKLegPoints = new ArrayList<Point2D>();
			ArrayList<Point2D> lineFkLegPoints = new ArrayList<Point2D>();

			// With fewer than two bendpoints no branch fills the lists, so the legs get empty line
			// points and the projection keeps its default position.
			Point2D projectionPoint = null;

			if (bendpoints.size() == 2) {
				RelativeBendpoint srcBendPoint;
				RelativeBendpoint tgtBendPoint;

				srcBendPoint = (RelativeBendpoint) bendpoints.get(0);
				tgtBendPoint = (RelativeBendpoint) bendpoints.get(1);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D tgtLegPoint = DiagramImport.convertBendPoint(
						tgtBendPoint, diagram, srcProjection);

				// The projection sits midway between the two bendpoints. For example, (100,40) and
				// (140,80) give (120,60).
				projectionPoint = new Point2D(
						((srcLegPoint.getX() + tgtLegPoint.getX()) / 2),
						((srcLegPoint.getY() + tgtLegPoint.getY()) / 2));

				linePKLegPoint = projectionPoint;
				linePKLegPoints.add(linePKLegPoint);
				lineFkLegPoint = tgtLegPoint;
				linePKLegPoints.add(linePKLegPoint);
				linePKLegPoints.add(lineFkLegPoint);

				lineFkLegPoint = projectionPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				linePKLegPoint = srcLegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoints.add(linePKLegPoint);

			} else if (bendpoints.size() == 3) {
				RelativeBendpoint srcBendPoint;
				RelativeBendpoint ctrBendPoint;
				RelativeBendpoint tgtBendPoint;

				srcBendPoint = (RelativeBendpoint) bendpoints.get(0);
				ctrBendPoint = (RelativeBendpoint) bendpoints.get(1);
				tgtBendPoint = (RelativeBendpoint) bendpoints.get(2);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D ctrLegPoint = DiagramImport.convertBendPoint(
						ctrBendPoint, diagram, srcProjection);
				Point2D tgtLegPoint = DiagramImport.convertBendPoint(
						tgtBendPoint, diagram, srcProjection);

				// With three bendpoints the middle one is used as-is for the projection position.
				projectionPoint = ctrLegPoint;

				linePKLegPoint = projectionPoint;
				linePKLegPoints.add(linePKLegPoint);
				linePKLegPoint = ctrLegPoint;
				linePKLegPoints.add(linePKLegPoint);
				lineFkLegPoint = tgtLegPoint;
				linePKLegPoints.add(lineFkLegPoint);

				lineFkLegPoint = projectionPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = ctrLegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = srcLegPoint;
				lineFkLegPoints.add(lineFkLegPoint);

			} else if (bendpoints.size() == 4) {
				RelativeBendpoint srcBendPoint;
				RelativeBendpoint ctr1BendPoint;
				RelativeBendpoint ctr2BendPoint;
				RelativeBendpoint tgtBendPoint;

				srcBendPoint = (RelativeBendpoint) bendpoints.get(0);
				ctr1BendPoint = (RelativeBendpoint) bendpoints.get(1);
				ctr2BendPoint = (RelativeBendpoint) bendpoints.get(2);
				tgtBendPoint = (RelativeBendpoint) bendpoints.get(3);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D ctr1LegPoint = DiagramImport.convertBendPoint(
						ctr1BendPoint, diagram, srcProjection);
				Point2D ctr2LegPoint = DiagramImport.convertBendPoint(
						ctr2BendPoint, diagram, srcProjection);
				Point2D tgtLegPoint = DiagramImport.convertBendPoint(
						tgtBendPoint, diagram, srcProjection);

				// With four bendpoints the projection sits midway between the two inner points.
				// The reverse-role leg runs toward the last point and the foreign key leg toward
				// the first.
				projectionPoint = new Point2D(
						((ctr1LegPoint.getX() + ctr2LegPoint.getX()) / 2),
						((ctr1LegPoint.getY() + ctr2LegPoint.getY()) / 2));

				linePKLegPoint = projectionPoint;
				linePKLegPoints.add(linePKLegPoint);
				linePKLegPoint = ctr2LegPoint;
				linePKLegPoints.add(linePKLegPoint);
				lineFkLegPoint = tgtLegPoint;
				linePKLegPoints.add(lineFkLegPoint);

				lineFkLegPoint = projectionPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = ctr1LegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = srcLegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
			} else if (bendpoints.size() == 5
					&& edge.getSource() == edge.getTarget()) {
				// Five points are handled here only for a self-loop, where source and target are
				// the same node. A five-point edge between different nodes falls through to the
				// general branch, which reads the same indices.
				RelativeBendpoint srcBendPoint;
				RelativeBendpoint ctr1BendPoint;
				RelativeBendpoint ctr2BendPoint;
				RelativeBendpoint ctr3BendPoint;
				RelativeBendpoint tgtBendPoint;

				srcBendPoint = (RelativeBendpoint) bendpoints.get(0);
				ctr1BendPoint = (RelativeBendpoint) bendpoints.get(1);
				ctr2BendPoint = (RelativeBendpoint) bendpoints.get(2);
				ctr3BendPoint = (RelativeBendpoint) bendpoints.get(3);
				tgtBendPoint = (RelativeBendpoint) bendpoints.get(4);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D ctr1LegPoint = DiagramImport.convertBendPoint(
						ctr1BendPoint, diagram, srcProjection);
				Point2D ctr2LegPoint = DiagramImport.convertBendPoint(
						ctr2BendPoint, diagram, srcProjection);
				Point2D ctr3LegPoint = DiagramImport.convertBendPoint(
						ctr3BendPoint, diagram, srcProjection);
				Point2D tgtLegPoint = DiagramImport.convertBendPoint(
						tgtBendPoint, diagram, srcProjection);

				projectionPoint = new Point2D(
						((ctr2LegPoint.getX() + ctr3LegPoint.getX()) / 2),
						((ctr2LegPoint.getY() + ctr3LegPoint.getY()) / 2));

				linePKLegPoint = projectionPoint;
				linePKLegPoints.add(linePKLegPoint);
				linePKLegPoint = ctr3LegPoint;
				linePKLegPoints.add(linePKLegPoint);
				lineFkLegPoint = tgtLegPoint;
				linePKLegPoints.add(lineFkLegPoint);

				lineFkLegPoint = projectionPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = ctr2LegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = ctr1LegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = srcLegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
			} else if (bendpoints.size() < 5) {

			} else {
				// For longer paths only points 0 to 3 and the last point are used. For example,
				// with seven points indices 4 and 5 are dropped.
				RelativeBendpoint srcBendPoint;
				RelativeBendpoint ctr1BendPoint;
				RelativeBendpoint ctr2BendPoint;
				RelativeBendpoint ctr3BendPoint;
				RelativeBendpoint tgtBendPoint;

				srcBendPoint = (RelativeBendpoint) bendpoints.get(0);
				ctr1BendPoint = (RelativeBendpoint) bendpoints.get(1);
				ctr2BendPoint = (RelativeBendpoint) bendpoints.get(2);
				ctr3BendPoint = (RelativeBendpoint) bendpoints.get(3);
				tgtBendPoint = (RelativeBendpoint) bendpoints
						.get(bendpoints.size() - 1);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D ctr1LegPoint = DiagramImport.convertBendPoint(
						ctr1BendPoint, diagram, srcProjection);
				Point2D ctr2LegPoint = DiagramImport.convertBendPoint(
						ctr2BendPoint, diagram, srcProjection);
				Point2D ctr3LegPoint = DiagramImport.convertBendPoint(
						ctr3BendPoint, diagram, srcProjection);
				Point2D tgtLegPoint = DiagramImport.convertBendPoint(
						tgtBendPoint, diagram, srcProjection);

				projectionPoint = new Point2D(
						((ctr2LegPoint.getX() + ctr3LegPoint.getX()) / 2),
						((ctr2LegPoint.getY() + ctr3LegPoint.getY()) / 2));

				linePKLegPoint = projectionPoint;
				linePKLegPoints.add(linePKLegPoint);
				linePKLegPoint = ctr3LegPoint;
				linePKLegPoints.add(linePKLegPoint);
				lineFkLegPoint = tgtLegPoint;
				linePKLegPoints.add(lineFkLegPoint);

				lineFkLegPoint = projectionPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = ctr2LegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = ctr1LegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
				lineFkLegPoint = srcLegPoint;
				lineFkLegPoints.add(lineFkLegPoint);
			}

			// Set coordinates (absolute coordinates of <src, ctr, tgt>
			// projection points); the reverse role leg ends at the source
			// side, the foreign key role leg at the target side
			assert (projectionFKLeg != null);
			assert (projectionPKLeg != null);

			projectionPKLeg.setLinePoints(Point2D
					.encodeLinePoints(lineFkLegPoints));
			projectionFKLeg.setLinePoints(Point2D
					.encodeLinePoints(linePKLegPoints));

			if (projectionPoint != null) {
				projection.setX(projectionPoint.getX());
				projection.setY(projectionPoint.getY());
			}
		}

		// For element type 27 the bendpoints are read in reverse, so the path starts at the last
		// bendpoint and ends at the first.
		if (mirRoot.getElementType() == 27) {

			Point2D projectionPoint = null;
			ArrayList<Point2D> pathPoints = new ArrayList<Point2D>();

			if (bendpoints.size() == 2) {
				RelativeBendpoint srcBendPoint;
				RelativeBendpoint ctrBendPoint;

				// With two bendpoints the path is index 1, their midpoint, then index 0.
				srcBendPoint = (RelativeBendpoint) bendpoints.get(1);
				ctrBendPoint = (RelativeBendpoint) bendpoints.get(0);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D ctrLegPoint = DiagramImport.convertBendPoint(
						ctrBendPoint, diagram, srcProjection);

				projectionPoint = new Point2D(
						((srcLegPoint.getX() + ctrLegPoint.getX()) / 2),
						((srcLegPoint.getY() + ctrLegPoint.getY()) / 2));

				pathPoints.add(srcLegPoint);
				pathPoints.add(projectionPoint);
				pathPoints.add(ctrLegPoint);

			} else if (bendpoints.size() == 3) {
				RelativeBendpoint srcBendPoint;
				RelativeBendpoint ctrBendPoint;
				RelativeBendpoint tgtBendPoint;

				srcBendPoint = (RelativeBendpoint) bendpoints.get(2);
				ctrBendPoint = (RelativeBendpoint) bendpoints.get(1);
				tgtBendPoint = (RelativeBendpoint) bendpoints.get(0);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D ctrLegPoint = DiagramImport.convertBendPoint(
						ctrBendPoint, diagram, srcProjection);
				Point2D tgtLegPoint = DiagramImport.convertBendPoint(
						tgtBendPoint, diagram, srcProjection);

				projectionPoint = ctrLegPoint;

				pathPoints.add(srcLegPoint);
				pathPoints.add(ctrLegPoint);
				pathPoints.add(tgtLegPoint);

			} else if (bendpoints.size() >= 4) {

				RelativeBendpoint srcBendPoint;
				RelativeBendpoint ctr1BendPoint;
				RelativeBendpoint ctr2BendPoint;
				RelativeBendpoint ctr3BendPoint;

				// With four or more bendpoints the path is the last point followed by indices 2, 1
				// and 0. For four points that is 3, 2, 1, 0; with more points, indices 3 through
				// size-2 are dropped. The projection sits midway between indices 2 and 1.
				srcBendPoint = (RelativeBendpoint) bendpoints
						.get(bendpoints.size() - 1);
				ctr1BendPoint = (RelativeBendpoint) bendpoints.get(2);
				ctr2BendPoint = (RelativeBendpoint) bendpoints.get(1);
				ctr3BendPoint = (RelativeBendpoint) bendpoints.get(0);

				Point2D srcLegPoint = DiagramImport.convertBendPoint(
						srcBendPoint, diagram, srcProjection);
				Point2D ctr1LegPoint = DiagramImport.convertBendPoint(
						ctr1BendPoint, diagram, srcProjection);
				Point2D ctr2LegPoint = DiagramImport.convertBendPoint(
						ctr2BendPoint, diagram, srcProjection);
				Point2D ctr3LegPoint = DiagramImport.convertBendPoint(
						ctr3BendPoint, diagram, srcProjection);

				projectionPoint = new Point2D(
						((ctr1LegPoint.getX() + ctr2LegPoint.getX()) / 2),
						((ctr1LegPoint.getY() + ctr2LegPoint.getY()) / 2));

				pathPoints.add(srcLegPoint);
				pathPoints.add(ctr1LegPoint);
				pathPoints.add(ctr2LegPoint);
				pathPoints.add(ctr3LegPoint);
			} else if (bendpoints.size() < 2) {
			}

			projection.setLinePoints(Point2D.encodeLinePoints(pathPoints));

			if (projectionPoint != null) {
				projection.setX(projectionPoint.getX());
				projection.setY(projectionPoint.getY());
			}
		}
	}

	/**
	 * Converts an input model from an external format (and using proprietary
	 * API) into a MIRModel.
	 *
	 * @param input
	 *            path to input model
	 * @param reference
	 *            metadata origin to fill in and attach to the model
	 * @param options
	 *            options passed to diagram processing
	 * @return imported MIR store model
	 */
	public MIRStoreModel importPhysicalModel(String input, // input path
			MIRMetadataOrigin reference, // input reference
			String options // options provided to importer
	) throws Exception {

		Common.initAPI();

		File physicalModelFile = new File(input);
		URI uri = URI.createFileURI(physicalModelFile.getAbsolutePath());
		resourceSet = Common.createResourceSet();
		MBC_RDA.STS_LOADING_FILE.log(logger, input);
		resource = Common.loadResource(uri, resourceSet, true);
		// A trailing ".dbm" extension is removed from the file name. For example, "orders.dbm"
		// becomes "orders".
		String modelName = physicalModelFile.getName().replaceFirst("\\.dbm$", "");

		// The model must exist before importDatabase, because setCommon, getBaseType and all the
		// import steps add to it.
		model = new MIRStoreModel();

		// Set the model design level to physical
		model.setDesignLevel((byte) 2);

		// All IBM Rational imported files are relational stores
		model.setStoreType((byte) 0);

		// Get the root database object of the resource
		Database database = (Database) Common.getRootObject(resource);
		// If the root object is not a Database, the model is returned with only its origin, name
		// and modification time set.
		if (database != null) {
			importDatabase(database);
		}
		
		
		// Import Dimensional Model Information for tables and views
		DimensionalModelImport dmi = new DimensionalModelImport(model, mappingIBMtoMIR);
		for (Iterator<?> x = dimensionalClassifiers.iterator(); x.hasNext(); ) {
			Table table = (Table)x.next();
			dmi.importDimensionalProperties(table);
		}
		for (Iterator<?> x = dimensionalClassifiers.iterator(); x.hasNext(); ) {
			Table table = (Table)x.next();
			for (Iterator<?> y = table.getColumns().iterator(); y.hasNext(); ) {
				Column column = (Column)y.next();
				dmi.importDimensionalProperties(table, column);
			}
		}
		
		MBC_RDA.RDA_I_POST_PROCESSING.log(logger);
		for (DataDiagram diagram : diagrams) {
			// Each diagram here was registered by importDiagram, so the lookup returns its
			// MIRClassDiagram.
			DiagramImport.processDiagram(diagram, (MIRClassDiagram) mappingIBMtoMIR.get(diagram), options);
		}

		MBC_RDA.STS_PROCESSING_DATATYPES.log(logger);
		// Types are factorized only after every derived type has been created.
		MIRTypeLib.factorizeTypes(model);

		// Process view statements for class dependencies
		SQLViewParser.processSqlViewAssociations(logger, model, false, false,
				false, 0, 0);

		// Set the model origin, and the default profileID
		reference.setFormatName("DBM");
		reference.setFormatVersion("");
		reference.setSource(input);
		reference.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
		reference.setProfileId(ProfileIds.DATA_MODELING__BUSINESS);
		model.addMetadataOrigin(reference);

		// If the model doesn't have a name, assign it the name of the file
		if (model.getName().isEmpty()) {
			if (!modelName.isEmpty()) {
				model.setName(modelName);
				model.setPhysicalName(modelName.toUpperCase());
			} else {
				model.setName("Unknown");
			}
		}

		// Set model modification time to the input file modification time
		MIRBridgeLib.setModelModificationTime(model,
				new File[] { physicalModelFile });

		// Make sure there are no invalid objects left dangling
		new MIRModelFix(logger).deleteInvalidObjects(model);

		return model;
	}

	/**
	 * Test that IBM Rational models JAR library is found in class path.
	 *
	 * @return true if IBM model library was found
	 */
	public boolean test() {

		// Returns true whenever Common.initAPI returns normally. Any exception it throws
		// propagates to the caller.
		Common.initAPI();
		return true;
	}
}
