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
import MITI.sdk.MIR_Object;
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

public class PhysicalModelImport {

	/**
	 * Used for mapping information from the IBM API to MIR API.
	 */
	private DatabaseImportMapping targetDatabase;
	/**
	 * Both converters are null until importDatabase initializes them. Type imports must not run
	 * before that.
	 */
	private MIRDataTypeConverter dataTypeConverter;	
	private MIRDataTypeConverter primitiveDataTypeConverter;
	/**
	 * Generates error, informational and warning messages.
	 */
	private MIRLogger logger;
	/**
	 * The model that will be persisted.
	 */
	private MIRStoreModel model;
		
	private XMLResource resource = null;
	private ResourceSet resourceSet = null;
	
	/**
	 * HashMap to tie object between Rational and MIR(Cognos) model for later retrieval.
	 * For example, this is used to get the MIRAttribute represented by a particular
	 * column in the Rational data model.
	 */
	private HashMap<EObject, MIRObject> mappingIBMtoMIR;
	/**
	 * HashMap to tie Cognos MIRDesignPackages with the equivalent Rational schema for
	 * later retrieval.
	 */	
	private HashMap<Schema, MIRDesignPackage> mappingSchemaToDesignPackage;
	/**
	 * We keep a list of all created base types so we don't end up with duplicates.
	 */
	private HashMap<String, MIRBaseType> baseTypes;
	private HashSet<String> unknownDatatypes; // keeps track of unknown Rational types
	private Set<MIRSQLViewEntity> views;  // will be used to set view dependencies in the Cognos model after all objects have been processed.
	private HashMap<MIRObject, SQLObject> mappingMIRtoIBM = new HashMap<MIRObject, SQLObject>();
	// HashSets of Rational tables to check for dimensional metadata. 
	private HashSet<Table> dimensionalClassifiers;
	// HashSets of DataDiagrams for later processing of dimensional diagram data. 
	private HashSet<DataDiagram> diagrams;	
	
	public PhysicalModelImport(MIRLogger logger) {
		this.logger = logger;
		mappingIBMtoMIR = new HashMap<EObject, MIRObject>();
		mappingSchemaToDesignPackage = new HashMap<Schema, MIRDesignPackage>();
		baseTypes = new HashMap<String, MIRBaseType>();
    	// Insertion order is kept so views are processed in import order; dimensionalClassifiers
    	// and diagrams have no defined order.
    	views = new LinkedHashSet<MIRSQLViewEntity>();
    	unknownDatatypes = new HashSet<String>();
    	dimensionalClassifiers = new HashSet<Table>();
		diagrams = new HashSet<DataDiagram>();
	}
		
	/**
	 * Return the appropriate display name for a SQLObject.
	 * @param object
	 * @return
	 */
	public String getDisplayName(SQLObject object) {
		String result = "";
		
		if (object instanceof Column) {
			Column column = (Column)object;
			Table table = column.getTable();
			/// If column was added as a result of adding a referential constraint, we really don't 
			// know what table it belongs to yet.
			if (table != null)
				result = table.getName() + ":" + column.getName();
			else
				result = column.getName();
		} else if (object instanceof Index) {
			Index index = (Index) object;
			result = index.getTable().getName() + ":" + index.getName();
		} else
			result = object.getName();

		return result;
	}
	
	/**
	 * The name prefers the label and the physical name prefers the name. Example: label "Customer"
	 * and name "CUST" give name Customer and physical name CUST. The pair is also recorded for the
	 * reverse lookup used by importViewDependencies.
	 */
	public void setCommon(MIRModelObject target, SQLObject source) {				
		/// The Rational model doesn't require the name to be unique. To avoid having duplicate names, just
		// set the Cognos name to be the source's label or name (whatever is not blank). We're putting this
		// on the side of caution by not assuming the physical name will be unique either.
		String rationalLabel = source.getLabel();
		String rationalName = source.getName();		
		String rationalId = Common.getXMIID(resource, source);
		target.setName(Common.getPreferredString(rationalLabel, rationalName));
		target.setPhysicalName(Common.getPreferredString(rationalName, rationalLabel));
		target.setDescription(source.getDescription());
		target.setNativeId(rationalId);
		mappingMIRtoIBM.put(target, source);
		Common.importUDPs(target, source, model);	
	}	

	public void setCommon(MIRClassDiagram target, DataDiagram source) {
		String rationalName = source.getName();		
		String rationalId = Common.getXMIID(resource, source);
		target.setName(rationalName);
		target.setNativeId(rationalId);
		target.setDescription(source.getDescription());
		Common.importUDPs(target, source, model);	
	}	
	
	/**
	 * Retrieve an existing base type, if it exists. Otherwise, create a new one.
	 * @param typeName Rational data type name.
	 * @return MIRBaseType object.
	 */
	public MIRBaseType getBaseType(String typeName) {
		// There is exactly one MIRBaseType per name for the life of this importer. Each new one is
		// added to the model once, when it is first created.
		MIRBaseType type = baseTypes.get(typeName);
		if (type == null) { // no base type. need to create one.
			type = new MIRBaseType();
			type.setName(typeName);
			type.setDataType(MIRBaseTypeList.getDataTypeName(typeName));
			type.setPhysicalName(MIRBaseTypeList.getDataTypeName(typeName));
			model.addType(type);
			baseTypes.put(typeName, type);
		}
		return type;
	}
	
	private MIRDerivedType importDataType(DataType datatype) {
		MIRDerivedType result = null;
		if (null == datatype) { 
			return null;
		} else if (datatype instanceof PredefinedDataType) {
			result = importPredefinedDataType((PredefinedDataType)datatype);
		} else if (datatype instanceof DistinctUserDefinedType) {
			result = (MIRDerivedType) mappingIBMtoMIR.get(datatype);
		} else {
			MBC_RDA.ERR_UNSUPPORTED_DATATYPE.log(logger, datatype.getClass().getName(), datatype.getName());
		}
		return result;
	}
	
		
	/**
		Creates a MIRDerivedType object to represent a PredefinedDataType object.
		
		@param type -- object of type PredefinedDataType  
		@return MIRDerivedType object
		
	**/
	private MIRDerivedType importPredefinedDataType(PredefinedDataType type) {
		// set source/target length and scale to 0.
		
		// todo: need better treatment of undefined names and logging
		String nativeName = type.getName();
		PrimitiveType primitiveEType = type.getPrimitiveType();
		// Convert the enumeration to an integer.  The integer value is used by the typeConverter
		int primitiveTypeVal = primitiveEType.getValue();
		String primitiveTypeName = primitiveEType.getName();
		String Rational_UD_Type_Name = "undefined";
		// first convert the string type into primitive type enumeration name, then convert primitive type into destination type
		// suppress warnings like unknown type
		if (nativeName != null) { // data types will not always have names.
			Rational_UD_Type_Name = dataTypeConverter.getImportTypeName(nativeName);
			// A warning is logged only the first time each unmapped native name is seen. Later
			// columns of that type stay silent.
			if (Rational_UD_Type_Name == null || Rational_UD_Type_Name.equals("undefined")) {
				// undefined type and first time see output warning.
				if (!unknownDatatypes.contains(nativeName)) {
					MBC_RDA.ERR_NO_MAP_TYPE.log(logger, nativeName);
					unknownDatatypes.add(nativeName);
				}
			}
		}
		// Lookup order is the native name first, then the primitive enum value, then "undefined".
		// The primitive converter is keyed by the enum value as a decimal string.
		if (Rational_UD_Type_Name == null || Rational_UD_Type_Name.equals("undefined")) {
			Rational_UD_Type_Name =	primitiveDataTypeConverter.getImportTypeName(Integer.toString(primitiveTypeVal));
			if (Rational_UD_Type_Name == null) {
				MBC_RDA.ERR_NO_MAP_PRIMITIVE_TYPE.log(logger, primitiveTypeName);
			}
		}
		
		// if no mapping was possible, assign undefined string type.		
		if (Rational_UD_Type_Name == null) {
			Rational_UD_Type_Name = "undefined";
		}
		
		// import the type
		// length, scale default zero values
		int length = 0;
		int scale = 0;
		if (type instanceof BinaryStringDataType) {
			length = ((BinaryStringDataType)type).getLength();
		} else if (type instanceof CharacterStringDataType) {
			length = ((CharacterStringDataType)type).getLength();
		} else if (type instanceof NumericalDataType) { // numeric, decimal, float or real
			length = ((NumericalDataType)type).getPrecision();
			if (type instanceof ExactNumericDataType) {
				scale = ((ExactNumericDataType)type).getScale();
			}
		} else if (type instanceof IntervalDataType) {
			IntervalDataType intType = (IntervalDataType)type;
			// lets get the leading and trailing qualifier types to help distinguish what type of interval it is.
			IntervalQualifierType leadingFieldQualAsE = intType.getLeadingQualifier();
			IntervalQualifierType trailingFieldQualAsE = intType.getTrailingQualifier();
			
			String specificIntervalType = null;
			if (leadingFieldQualAsE.equals(IntervalQualifierType.MONTH_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.MONTH_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_MONTH";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.YEAR_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.YEAR_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_YEAR";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.YEAR_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.MONTH_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_YEAR_TO_MONTH"; 
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.DAY_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.DAY_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_DAY";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.HOUR_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.HOUR_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_HOUR";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.MINUTE_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.MINUTE_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_MINUTE";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.SECOND_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.SECOND_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_SECOND";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.DAY_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.HOUR_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_DAY_TO_HOUR";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.DAY_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.MINUTE_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_DAY_TO_MINUTE";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.DAY_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.SECOND_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_DAY_TO_SECOND";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.HOUR_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.MINUTE_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_HOUR_TO_MINUTE";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.HOUR_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.SECOND_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_HOUR_TO_SECOND";
			} else if (leadingFieldQualAsE.equals(IntervalQualifierType.MINUTE_LITERAL) && trailingFieldQualAsE.equals(IntervalQualifierType.SECOND_LITERAL)) {
				specificIntervalType ="SQL_INTERVAL_MINUTE_TO_SECOND";
			} 
			// Only the qualifier pairs listed above override the converter's name. Any other pair
			// keeps whatever name the converter produced.
			if (specificIntervalType != null) {
				Rational_UD_Type_Name = specificIntervalType;
			}			
			// Todo: treatment of interval types still yet to be worked out.
		} else if (type instanceof DateDataType) {
			// todo: figure out what the length, scale, etc. is
		} else if (type instanceof TimeDataType) {
			// flip to time/timestamp with time zone if needed. 
			if (((TimeDataType)type).isTimeZone()) {
				// Primitive values 19 and 20 switch to their with-time-zone names only when the
				// type has a time zone. Any other primitive value keeps the converter's name.
				if (primitiveTypeVal == 19){
					Rational_UD_Type_Name = "SQL_TIME_WITH_TIME_ZONE";
				} else if (primitiveTypeVal == 20){
					Rational_UD_Type_Name = "SQL_TIMESTAMP_WITH_TIME_ZONE";
				}
			} 			
			length = ((TimeDataType)type).getFractionalSecondsPrecision();
		} else if (type instanceof XMLDataType) {
			// todo
		} else if (type instanceof DataLinkDataType) {
			// DataLink and Boolean always take these fixed names, whatever the converter returned
			// above.
			Rational_UD_Type_Name =	"SQL_DATALINK";
			length = ((DataLinkDataType)type).getLength();
		} else if (type instanceof BooleanDataType) {
			Rational_UD_Type_Name = "SQL_BOOLEAN";
		}	
		// Every call adds a new derived type to the model; nothing in this method reuses an
		// earlier one.
		MIRDerivedType derivedType = new MIRDerivedType();
		derivedType.setNativeDataType(nativeName);
		derivedType.setDataType(Rational_UD_Type_Name); // should be a basetype name.
		derivedType.setLength(length);
		derivedType.setScale(scale);
		// create a name from native data type
		if (nativeName != null) {
			nativeName = nativeName.toLowerCase();
		} else {
			nativeName = primitiveTypeName.toLowerCase();
		}
		// The type name is the lowercased native name plus the length, and then the scale if the
		// length is positive. Examples: DECIMAL(10,2) gives "decimal_10_2", VARCHAR(30) gives
		// "varchar_30", and INTEGER with length 0 gives "integer". Without a native name, the
		// lowercased primitive type name is used instead.
		if (length > 0) {
			nativeName = nativeName + "_" + length;
			if (scale > 0) {
				nativeName = nativeName + "_" + scale;
			}
		}
		derivedType.setName(nativeName);
		// add the base type this type was derived from
		derivedType.addDerivedFromConcreteType(getBaseType(MIRBaseTypeList.getLogicalName(Rational_UD_Type_Name)));
		// add the derived type to the model
		model.addType(derivedType);
		return derivedType;
	}

	/**
	 * Retrieves the datatype of a Rational data model column, creates a representative 
	 * MIRDerivedType object, adds that type to the Cognos model, and returns the type.  
	 * If the resulting type is an identity column, adds the MIRIdentity object to the data type.
	 * If the DataType is null, sets the column dataType to undefined and includes a message 
	 * to the log.
	 * 
	 * @param column -- Rational database column.
	 * @return The column's corresponding Cognos MIRConcreteType object.
	 */
	private MIRType importColumnDataType(Column column) {
		MIRConcreteType newDatatype = null; 
		DataType type = column.getDataType();
		IdentitySpecifier idSpec = column.getIdentitySpecifier();
		if (null != type) {
			newDatatype = importDataType(type);
			// This also covers a distinct type whose own import failed and so was never mapped.
			// The column falls back to the shared "undefined" base type and any identity
			// specification is dropped.
			if (null == newDatatype) {
				MBC_RDA.ERR_COULD_NOT_CREATE_COLUMN_DATATYPE.log(logger, getDisplayName(column));
				newDatatype = getBaseType("undefined");
			} else if (idSpec != null) {
				// Identity column 
				MIRIdentity identity = new MIRIdentity();
				BigInteger start = idSpec.getStartValue();
				BigInteger interval = idSpec.getIncrement();
				BigInteger min = idSpec.getMinimum();
				BigInteger max = idSpec.getMaximum();
				if (start != null) identity.setStartValue(start.toString());
				if (interval != null) identity.setIncrementValue(interval.toString());
				identity.setCycle(idSpec.isCycleOption());
				if (min != null) identity.setMinimumValue(min.toString());
				if (max != null) identity.setMaximumValue(max.toString());
				if (idSpec instanceof DB2IdentitySpecifier) 
					identity.setCache(Integer.toString(((DB2IdentitySpecifier)idSpec).getCache()));
				// Distinct user types map to one shared MIRDerivedType that is reused by every
				// column of that type. The identity therefore goes on a new type wrapping it, so
				// one column's identity is not seen by all the others.
				if (type instanceof DistinctUserDefinedType) {
					// Scenario 1- create new type with identity information facets as per class model. 
					MIRDerivedType mirType = new MIRDerivedType();
					mirType.setFrom(newDatatype);
					mirType.setNativeId("");
					mirType.setUserDefined(false);
					mirType.setUserDataType(false);
					model.addType(mirType);
					// Add identity object to type.
					mirType.addIdentity(identity);
					mirType.addDerivedFromConcreteType(newDatatype);
					newDatatype = mirType;					
				} else {
					// Scenario 2- add identity object directly to column datatype
					MIRDerivedType dbType = (MIRDerivedType)newDatatype;
					dbType.addIdentity(identity);
				}
			}			
		} else {
			MBC_RDA.WRN_COLUMN_NO_DATATYPE.log(logger, getDisplayName(column));
			newDatatype = getBaseType("undefined");
		}
		return newDatatype;
	}

	/**
	 * Initializes the maps that provide conversion from native datatype names to base datatype names and from native 
	 * primitive type names to base datatype names.
	 * 
	 * @param rootModel -- MIRStoreModel being propagated.
	 */
	private void initializeDatatypeMappings(MIRStoreModel rootModel) throws Exception {
		// get the target database to which the propagation mappings will be established
		// set up the root model to have that target database
		DatabaseImportMapping targetDb = targetDatabase;
		MIRDataTypeLib.setDataStore(rootModel, targetDb); // sets default factor in the model
		// creates a MIRDataTypeConverter based on the mapping for the target database
		dataTypeConverter = new MIRDataTypeConverter(targetDb);
		// creates a MIRDatatypeConverter for the primitive type name to base datatype name mapping
		MIRDataStoreVersion primitiveInfo = new MIRDataStoreVersion("IBM RATIONAL DATA ARCHITECT.PRIMITIVE TYPE", 7, 5, 3);
		primitiveDataTypeConverter = new MIRDataTypeConverter(primitiveInfo, "IBM RATIONAL DATA ARCHITECT");
	}	
	
	/**
	 * Imports a physical database model from Rational Data Architect.
	 * @param database -- Rational Data Architect physical database model
	 * @throws MIRException
	 * @throws Exception
	 */
	private void importDatabase(Database database) throws MIRException, Exception {							
    	// import the database itself.
		setCommon(model, database);
		/// import the database schemas
		MBC_RDA.STS_IMPORTING_DATABASE.log(logger, model.getName());
		// The vendor is uppercased here because findTargetDatabase matches vendor families against
		// uppercase substrings. The version is passed as is and compared ignoring case.
		targetDatabase = findTargetDatabase(database.getVendor().toUpperCase(), database.getVersion());
		model.setSystemTypeOld(targetDatabase.targetName);
		// initialize MIRType mappings
		initializeDatatypeMappings(model);
			// Process all User-defined properties that were set for this database.
			Common.importModelProperties(database, model);
			// import all schemas 
    	for (Iterator<Schema> iter = database.getSchemas().iterator(); iter.hasNext();) {
    		Schema schema = iter.next();
    		MIRDatabaseSchema databaseSchema = new MIRDatabaseSchema();
    		setCommon(databaseSchema, schema);
    		mappingIBMtoMIR.put(schema, databaseSchema);
    		model.addDataPackageUniqueName(databaseSchema);
    		MBC_RDA.STS_IMPORTING_SCHEMA.log(logger, databaseSchema.getName());
    		// Create a MIRDesignPackage to contain objects from a particular schema.
    		MIRDesignPackage mirDesignPackage = new MIRDesignPackage();
    		mirDesignPackage.setName(schema.getName());
    		// An empty schema name gives a design package named "UNKNOWN".
    		if (mirDesignPackage.getName().length() == 0) mirDesignPackage.setName("UNKNOWN");
    		mirDesignPackage.setUserDefined(false);
    		model.addDesignPackageUniqueName(mirDesignPackage);
    		mappingSchemaToDesignPackage.put(schema, mirDesignPackage);
    	}
    	/// Importing Domain types
		for (Iterator<Schema> iter = database.getSchemas().iterator(); iter.hasNext();) {
			Schema schema = iter.next();
			MIRDatabaseSchema mirDatabaseSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(schema);
			MIRDesignPackage mirDesignPackage = mappingSchemaToDesignPackage.get(schema);		
			importSchemaTypes(schema, mirDesignPackage, mirDatabaseSchema);				
		}

		/// importing tables
    	for (Iterator<Schema> iter = database.getSchemas().iterator(); iter.hasNext();) {
    		Schema schema = iter.next();    		
    		MIRDatabaseSchema mirDatabaseSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(schema);
    		MIRDesignPackage mirDesignPackage = mappingSchemaToDesignPackage.get(schema);
    		MBC_RDA.STS_IMPORTING_TABLES_VIEWS.log(logger, mirDatabaseSchema.getName());
    		importSchemaTables(schema, mirDesignPackage, mirDatabaseSchema);
    	}
    	/// import aliases
		MBC_RDA.STS_IMPORTING_ALIASES.log(logger);
		for (Iterator<Schema> iter = database.getSchemas().iterator(); iter.hasNext();) {
			Schema schema = iter.next();
			importAliases(schema);
		}	
    	/// import indices
    	MBC_RDA.STS_IMPORTING_INDICES.log(logger);
    	for (Iterator<Schema> iter = database.getSchemas().iterator(); iter.hasNext();) {
    		Schema schema = iter.next();
    		importIndices(schema);
    	}
		/// import foreign keys
		MBC_RDA.STS_IMPORTING_FKS.log(logger);
		importForeignKeys(database);
    	/// Import table triggers
    	MBC_RDA.STS_IMPORTING_TRIGGERS.log(logger);
		importTableTriggers(database);	
		// import stored procedures & functions
		MBC_RDA.STS_IMPORTING_PROCEDURES.log(logger);		
		importOperationsAndStoredProcedures(database);		
		// create association/dependency between a Cognos view and a Cognos object View table
		MBC_RDA.STS_IMPORTING_VIEW_DEPENDENCIES.log(logger);		
		// View dependencies, and then diagrams, run last. Diagram edges are resolved through the
		// foreign key and view association entries these passes put in mappingIBMtoMIR.
		importViewDependencies();	
		for (Iterator<Schema> iter = database.getSchemas().iterator(); iter.hasNext();) {
			Schema sqlSchema = iter.next();
			MIRDesignPackage diagramDesignPackage = mappingSchemaToDesignPackage.get(sqlSchema);
			importDiagrams(sqlSchema, diagramDesignPackage);
		}
		// Database level diagrams go into a separate design package, which is
		// only added to the model when it holds at least one diagram.
		MIRDesignPackage mirDatabaseDP = new MIRDesignPackage();
		mirDatabaseDP.setName("Diagrams");
		importDiagrams(database, mirDatabaseDP);
		if (mirDatabaseDP.getDiagramCount() > 0) 
			model.addDesignPackageUniqueName(mirDatabaseDP);
	}

	// Process the diagram and add it to the input MIR design package.
	// Note that some schemas may contain no diagram annotations.
	private void importDiagrams(SQLObject sqlObject, MIRDesignPackage diagramDesignPackage) {
		for (Iterator<EAnnotation> i = sqlObject.getEAnnotations().iterator(); i.hasNext();) {
			// Loop through the annotations to find a diagram object.
			// Build Cognos diagram objects for this model.				
			EAnnotation annotationAsE = i.next();
			if (annotationAsE == null) continue;
			for (Iterator<EObject> ite = annotationAsE.getContents().iterator(); ite.hasNext();) {
				EObject contentsAsE = ite.next();
				if (contentsAsE instanceof DataDiagram) {
					DataDiagram diagramAsE = (DataDiagram)contentsAsE;
					MBC_RDA.STS_IMPORTING_DIAGRAM.log(logger, diagramAsE.getName());					
					MIRClassDiagram mirDiagram = importDiagram(diagramAsE);
					diagramDesignPackage.addDiagramUniqueName(mirDiagram);
				}
			}
		}

	}

	/**
	 * Resolution has three tiers. First an exact vendor and version match, then a per-vendor
	 * default with a warning, and then the first mapping in the array with a warning. Example:
	 * vendor "DB2 UDB ZSERIES" with an unknown version resolves to "DB2/zOS 9". A default name
	 * that is missing from the array falls through to the first entry.
	 */
	private DatabaseImportMapping findTargetDatabase(String vendor, String version) throws Exception {
		DatabaseImportMapping result = null;
		// try matching vendor and version.
		for (DatabaseImportMapping database:DatabaseImportMapping.targetDatabaseArray) {
			if (database.vendor.compareToIgnoreCase(vendor) == 0 && database.version.compareToIgnoreCase(version) == 0) {
				result = database;
				break;
			}
		}
		// Next, if target database has not been determined, take a best guess based on vendor.
		if (result == null) {
			String targetName = "";
			// The iSeries and zSeries checks must come before the generic DB2 default, since those
			// vendor strings also contain "DB2".
			if (-1 != vendor.indexOf("DB2")) {
				if (-1 != vendor.indexOf("ISERIES")) {
					targetName = "AS/400 4";
				} else if (-1 != vendor.indexOf("ZSERIES")) {
					targetName = "DB2/zOS 9";
				} else {
					targetName = "DB2/UDB 8";
				}
			}
			else if (-1 != vendor.indexOf(new String("ORACLE"))) {
				targetName = "ORACLE 11.x";
			} else if (-1 != vendor.indexOf("INFORMIX")) {
				targetName = "INFORMIX 9.x";
			} else if (-1 != vendor.indexOf("SQL SERVER")) {
				targetName = "SQL Server 2005";
			} else if (-1 != vendor.indexOf("SYBASE")) {
				targetName = "SYBASE AS Enterprise 12.5";
			} else if (-1 != vendor.indexOf("CLOUDSCAPE")) {
				targetName = "Derby";
			} else if (-1 != vendor.indexOf("DERBY")) {
				targetName = "Derby";
			} else if (-1 != vendor.indexOf("TERADATA")) {
				targetName = "Teradata 2.x";
			} else if (-1 != vendor.indexOf("MYSQL")) {
				targetName = "MySQL 5.0";
			} else if (-1 != vendor.indexOf("GENERIC JDBC")) {
				targetName = "JDBC";
			}
			if (targetName.equals("") == false) {
				for (DatabaseImportMapping database:DatabaseImportMapping.targetDatabaseArray) {
					if (database.targetName.compareToIgnoreCase(targetName) == 0) {
						// set the target database; print warning.
						result = database;
						MBC_RDA.WRN_UNKNOWN_DATABASE_VERSION.log(logger, version, vendor,result.targetName);
						break;
					}
				}
			}
		}
		// at this point if we still don't know the database then we take the first mapping.
		if (result == null) {
			result = DatabaseImportMapping.targetDatabaseArray[0];
			MBC_RDA.WRN_UNSUPPORTED_DATABASE.log(logger, vendor, result.targetName);
		}
		return result;
	}

	// move the import of classes and elements to this module
    private void importSchemaTables(Schema sqlSchema, MIRDesignPackage diagramDesignPackage, MIRDatabaseSchema mirDatabaseSchema) throws Exception {
		
        for (Iterator<Table> i = sqlSchema.getTables().iterator(); i.hasNext();) {
        	Table table = (Table) i.next();
        	
        	// Aliases are skipped here and handled by importAliases after every table is mapped.
        	// Table kinds not listed in these branches are ignored in this pass.
        	if (table instanceof DB2Alias) {
        		// Skip this. We need to process these AFTER processing all the tables 
        		// so that their targets tables can be found. 
        	} else if (table instanceof PersistentTable
        			|| table instanceof TemporaryTable || table instanceof ZSeriesAuxiliaryTable) {
        		MIRClass mirTable = importTable(table);
            	diagramDesignPackage.addNamespaceElementUniqueName(mirTable);
            	setOwner(mirDatabaseSchema, mirTable);
    		} else if (table instanceof ViewTable
        			|| table instanceof DB2MaterializedQueryTable || table instanceof MaterializedView) {
        	    MIRSQLViewEntity view = importView((DerivedTable) table);
        	    diagramDesignPackage.addNamespaceElement(view);
            	setOwner(mirDatabaseSchema, view);
        	}
        }
    }

    private void setOwner(MIRDatabaseSchema mirDatabaseSchema, MIRNamespaceElement importedElement) {
    	// A failure to attach is logged and the import continues. The element stays in its design
    	// package but is not owned by the schema.
    	try {mirDatabaseSchema.addImportedNamespaceElement(importedElement);}
    	catch (Exception ex) {
    		MBC_RDA.COULD_NOT_ADD_OBJECT_TO_SCHEMA.log(logger, MIRBridgeLib.getPhysicalName(importedElement),MIRBridgeLib.getPhysicalName(mirDatabaseSchema) );
    	}
    }
    
    // move the import of classes and elements to this module
    private void importSchemaTypes(Schema schema, MIRDesignPackage mirDesignPackage, MIRDatabaseSchema mirDatabaseSchema) throws Exception {
    	for (Iterator<UserDefinedType> i = schema.getUserDefinedTypes().iterator(); i.hasNext();) {
    		// domain types and other types like indicator types and many more
    		UserDefinedType udt = i.next();
    		if (udt instanceof DistinctUserDefinedType) {
    			MIRDerivedType dudt = importDistinctUserDefinedType((DistinctUserDefinedType)udt);
    			// A distinct type that could not be imported is not owned by the schema, and its
    			// columns fall back to "undefined".
    			if (dudt != null) {
    				setOwner(mirDatabaseSchema, dudt);
    			}
    		}    			
    	}
    	for (Iterator<Sequence> i = schema.getSequences().iterator(); i.hasNext();) {
    		Sequence sequence = (Sequence)i.next();
    		MIRSequence mirSequence = importSequence(sequence);
    		model.addType(mirSequence);
    		mirSequence.addImportedByPackage(mirDatabaseSchema);
    	}
    }

	private MIRDerivedType importDistinctUserDefinedType(DistinctUserDefinedType distinctType) {
		MIRDerivedType result = null;
		PredefinedDataType rep = distinctType.getPredefinedRepresentation();
		// It is possible that predefined representation is null in Rational;
		// in that case, log error and continue.
		if (null != rep) { 
			result = importDataType(rep);
			if (null != result) {
				setCommon(result, distinctType);
				result.setUserDefined(true);
				mappingIBMtoMIR.put(distinctType, result);
				if (distinctType instanceof Domain) {
					// Rational domain types have a default value at the distinctType level.
					// Set the default value property for this MIRDerivedType.
					result.setInitialValue(((Domain)distinctType).getDefaultValue());
					result.setUserDataType(false);
				} else {
					result.setUserDataType(true);					
				}		
			} else
				MBC_RDA.ERR_DISTINCTTYPE_NO_DATATYPE.log(logger, distinctType.getName());
		} else {
			// Predefined Representation is NULL on USER_DEFINED type.
			MBC_RDA.ERR_DISTINCTTYPE_NO_REPRESENTATION.log(logger, distinctType.getName());
		}	
		return result;
	}

	private MIRSequence importSequence(Sequence sqlSequence) throws Exception {	
		MIRSequence mirSequence = new MIRSequence();
		setCommon(mirSequence, sqlSequence);
		mirSequence.setDesignLevel((byte)2); // this is the type of object as it relates to Cognos reporting interface.
		
		// Every sequence gets an identity, even if its specifier has no values set.
		MIRIdentity identity = new MIRIdentity();
		mirSequence.addIdentity(identity);
		// identity info for sequence. Note also added identity object if user requested identity as datatype for this sequence.
		SQLDataType representation = sqlSequence.getContainedType();
		// set mir seq datatype to contained type if available; until then it will be left undefined.
		String Rational_UD_Type_Name = "undefined";
		int length = 0;
		int scale = 0;
		// The data type is set only when a contained type with a non-empty name exists; otherwise
		// the sequence keeps no data type.
		if (representation != null && representation.getName() != null && (representation.getName().length() > 0)) {

			Rational_UD_Type_Name = dataTypeConverter.getImportTypeName(representation.getName());
			if (Rational_UD_Type_Name == null || Rational_UD_Type_Name.equals("undefined")) {
				Rational_UD_Type_Name = "undefined";
				// some suppress warnings stuff here about unknown type like above in other methods
			} else {
				// determine the length and scale. 
				if (representation instanceof BinaryStringDataType) {
					length = ((BinaryStringDataType)representation).getLength();
				} else if (representation instanceof CharacterStringDataType) {
					length = ((CharacterStringDataType)representation).getLength();
				} else if (representation instanceof NumericalDataType) {
					length = ((NumericalDataType)representation).getPrecision();
					if (representation instanceof ExactNumericDataType) {
						scale = ((ExactNumericDataType)representation).getScale();
					}
				} 
			}			
			// set the MIRSequence datatype properties
			mirSequence.setNativeDataType(representation.getName());
			mirSequence.setDataType(Rational_UD_Type_Name); 
			mirSequence.setLength(length);
			mirSequence.setScale(scale);	    				
		}
		IdentitySpecifier idSpec = sqlSequence.getIdentity();
		if (idSpec.getStartValue() != null) identity.setStartValue(idSpec.getStartValue().toString());
		if (idSpec.getIncrement() != null) identity.setIncrementValue(idSpec.getIncrement().toString());
		if (idSpec.getMaximum() != null) identity.setMaximumValue(idSpec.getMaximum().toString());
		if (idSpec.getMinimum() != null) identity.setMinimumValue(idSpec.getMinimum().toString());
		identity.setCycle(idSpec.isCycleOption()); 
		if (idSpec instanceof DB2IdentitySpecifier) 
			identity.setCache(Integer.toString(((DB2IdentitySpecifier)idSpec).getCache()));
		return mirSequence;
	}
	
    private void importIndices(Schema schema) throws Exception{
		// By this time all tables and constraints have been moved over so no need
    		// to keep looping through.   					
    	for (Iterator<Table> j = schema.getTables().iterator(); j.hasNext();) {
    		Table table = j.next();
    		MIRObject o = mappingIBMtoMIR.get(table);
    		if (o != null) {
    			if (o.getElementType() == MIR_Object.CLASS) {
    				MIRClass mirTable = (MIRClass)o;
    				importTableIndex(table, mirTable); // indexes
    			}
    		} 
    	}
    }
    
    private MIROperation importRoutine(Routine routine) throws MIRException {
    	if (routine instanceof Procedure) {
    		MIRStoredProcedure sp = new MIRStoredProcedure();
    		setCommon(sp, routine);
    		// A non-empty specific name replaces the physical name that setCommon set.
    		if (routine.getSpecificName() != null && routine.getSpecificName().length() > 0) {
    			sp.setPhysicalName(routine.getSpecificName());
    		}
    		Source source = routine.getSource();
    		if (source != null) sp.setSemantics(source.getBody());
    		
			for (Iterator<Parameter> k = routine.getParameters().iterator(); k.hasNext(); ) {
				Parameter p = k.next();
				MIRArgument arg = new MIRArgument();
				setCommon(arg, p);
				
				// argument kind: 1 = input, 2 = output, 3 = input/output
				ParameterMode mode = p.getMode();
				// Any mode other than IN or OUT is stored as kind 3.
				if (mode.equals(ParameterMode.IN_LITERAL)) {
					arg.setKind((byte)1);
				} else if (mode.equals(ParameterMode.OUT_LITERAL)) {
					arg.setKind((byte)2);
				} else {
					arg.setKind((byte)3);
				}
				// The position is the argument count before the add, so arguments are numbered
				// from 0.
				arg.setPosition((short)sp.getArgumentCount());
				DataType type = p.getDataType();
				MIRConcreteType dt = null;
				if (type != null) {
					dt = importDataType(type);
				}
				// A missing or unmappable parameter type becomes the shared "undefined" base type,
				// so every argument has a type.
				if (dt == null) {
					dt = getBaseType("undefined");
				}
				arg.addType(dt);
				sp.addArgument(arg);
			}
			mappingSchemaToDesignPackage.get(routine.getSchema()).addNamespaceElementUniqueName(sp);
			return sp;
    	} else if (routine instanceof Function) {
    		// Functions are not imported.
    		return null;
    	}
    	return null;
    }
    
    private void importOperationsAndStoredProcedures(Database database) throws MIRException {
    	// loop through the schema to find operations for each dbSchema
    	for (Iterator<Schema> i = database.getSchemas().iterator(); i.hasNext();) {
    		Schema sqlSchema = i.next();
    		MIRDatabaseSchema dbSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(sqlSchema);
    		for (Iterator<Routine> j = sqlSchema.getRoutines().iterator(); j.hasNext();) {
        		Routine routine = j.next(); 
    			MIROperation operation = importRoutine(routine);
    			if (operation != null) 
    				setOwner(dbSchema, operation);
        	}
    	}
 
    }
	
	private void importTableTriggers(Database database) throws MIRException {
		Iterator iter = database.getSchemas().iterator();
		while (iter.hasNext()) {
			Schema sqlSchema = (Schema) iter.next();
        	for (Iterator<Trigger> i = sqlSchema.getTriggers().iterator(); i.hasNext();) {
        		Trigger trigger = i.next();
        		importTableTrigger(trigger);
        	}
        }
	}

	/**
	 * import all aliases for a schema.
	 * @param sqlSchema
	 * @throws Exception 
	 */
	private void importAliases(Schema sqlSchema) throws Exception {
        for (Iterator<Table> j = sqlSchema.getTables().iterator(); j.hasNext();) {
        	SQLObject target = null;
        	Table table = j.next();
        	if (table instanceof DB2Alias) {
        		// the target is a Table
        		DB2Alias alias = (DB2Alias) table;
        		target = alias.getAliasedTable();
        		importAlias(alias, sqlSchema, target);        		
        	} else if (table instanceof Synonym) {
        		// the target is either a view, table or Other;
        		Synonym synonym = (Synonym) table;
        		target = synonym.getTable();
        		SQLObject object = synonym.getObject();
        		// For an Oracle synonym without a table, a Table object is used as the target. Any
        		// other object leaves the target null, and nothing is imported.
        		if (target == null) {
        			if (object != null) {
        				if (object instanceof Table) {
        					target = (Table) object;
        				} 
        				// todo create association.
        			}
        		} 
        		importAlias(synonym, sqlSchema, target);        		
        	} else if (table instanceof ZSeriesSynonym) {
        		// the target is a Table
        		ZSeriesSynonym synonym = (ZSeriesSynonym) table;
        		target = synonym.getSynonymedTable();
        		importAlias(synonym, sqlSchema, target);        		
        	} else if (table instanceof InformixSynonym) {
        		// the target is a Table
        		InformixSynonym alias = (InformixSynonym) table;
        		target = alias.getTable();
        		importAlias(alias, sqlSchema, target);        		
        	}
        }
	}
	
	/**
	 * Utility method to import the alias
	 * @param user - Alias to import
	 * @param sqlSchema - parent schema
	 * @param target - target of the alias object; nothing is imported when null
	 */
	private void importAlias(SQLObject user, Schema sqlSchema, SQLObject target) {
		// A target that was never mapped produces no synonym and no message.
		if (target == null) return;
		MIRModelObject mirTarget = (MIRModelObject)mappingIBMtoMIR.get(target);
		if (mirTarget == null) return;
		MIRSynonym synonym = new MIRSynonym();
		setCommon(synonym, user);
		// The synonym is mapped too. An alias of an alias therefore resolves only if its target
		// alias was processed earlier.
		mappingIBMtoMIR.put(user, synonym);
		// set the db schema
		MIRDatabaseSchema dbSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(sqlSchema);
		setOwner(dbSchema, synonym);
		mirTarget.addSynonym(synonym);
	}
	
	private void importColumn(Column column, Table table, MIRClass mirTable) {
		MIRAttribute attribute = new MIRAttribute();
		setCommon(attribute, column);
		mappingIBMtoMIR.put(column, attribute);
		// The position is the feature count before the add, so columns are numbered from 0 in
		// source order.
		attribute.setPosition((short) mirTable.getFeatureCount());
		attribute.setOptional(column.isNullable());
		String defaultValue = column.getDefaultValue();
		// On DB2 tables the SYSTEM_DEFAULT marker becomes "WITH DEFAULT"; any other default is
		// copied unchanged.
		if (table instanceof DB2Table && defaultValue != null && defaultValue.equalsIgnoreCase("SYSTEM_DEFAULT")) {
			attribute.setInitialValue("WITH DEFAULT");
		} else {
			attribute.setInitialValue(defaultValue);
		}
		// todo: attribute.set domain name
		attribute.addType(importColumnDataType(column)); 
		mirTable.addFeatureUniqueName(attribute);

		// Support column specific compression values for Teradata.
		if (column instanceof TeradataColumn) {
			TeradataColumn colAsT = (TeradataColumn)column;
			if (colAsT.isCompress()) {
				String compressValue = colAsT.getCompressValues();
				// This fetches the "compress" property type, or creates it when missing, and
				// attaches this column's compress values as its value.
				MIRPropertyType newUDP = MIRUdpLib.fetchPropertyType(model, 
						(short)14,
						"compress",
						(byte)0,
						"NCR",
						"",
						"SQL_VARCHAR",
						true);
				MIRPropertyValue newPropertyValue = new MIRPropertyValue();
				newPropertyValue.addElement(attribute);
				newPropertyValue.addPropertyType(newUDP);
				newPropertyValue.setValue(compressValue);
			}
		}
	}
	
	private MIRClass importTable(Table table) throws Exception {
		MIRClass mirTable = new MIRClass();
		// basic properties common to this class.
		setCommon(mirTable, table);
		mirTable.setCppClassType((byte)0);
		// Only persistent tables are marked persistent; temporary and auxiliary tables are not.
		if (table instanceof PersistentTable) {
			mirTable.setCppPersistent(true);
		} else {
			mirTable.setCppPersistent(false);
		}
		mappingIBMtoMIR.put(table, mirTable);

		// import columns
		for (Iterator<Column> j = table.getColumns().iterator(); j.hasNext();) {
			Column column = (Column) j.next();
    		importColumn(column, table, mirTable);
    	}
		
    	// Only base tables carry constraints; other table kinds get columns and volumetrics only.
    	if (table instanceof BaseTable) {
			importTableConstraints((BaseTable) table, mirTable);
    	}
   
    	// Import table volumetrics.
    	for (Iterator<ObjectExtension> j = table.getExtensions().iterator(); j.hasNext();) {
			ObjectExtension extension = (ObjectExtension) j.next();
    		if (extension instanceof RecordVolumetrics) {
    			Common.importVolumetrics((RecordVolumetrics)extension, mirTable, model);
    		}
    	}
    	
     	// Every imported table and view is queued for the dimensional passes run after the whole
     	// database is imported.
     	dimensionalClassifiers.add(table);
    	return mirTable;
	}

	/**
	 * Imports a view, materialized view or materialized query table as a MIRSQLViewEntity.
	 * 
	 * @param table
	 * @throws Exception
	 */
    private MIRSQLViewEntity importView(DerivedTable table) throws Exception {
		MIRSQLViewEntity view = new MIRSQLViewEntity();
		setCommon(view, table);
		// setCommon has already recorded the reverse mapping; importViewDependencies reads it to
		// get back to the Rational view.
		mappingIBMtoMIR.put(table, view); // we put source as key to target... 
		views.add(view);
		
		// set the type of view
		if (table instanceof DB2MaterializedQueryTable) {
			view.setViewType((byte)3);
		} else if (table instanceof MaterializedView) {
			view.setViewType((byte)2);
		} else if (table instanceof ViewTable) {
			view.setViewType((byte)0);
		}
		// import the query expression for the view.		
		QueryExpression expression = table.getQueryExpression();
		String statement = null; 
		try { 
			// Any Throwable from getSQL is swallowed and treated as a missing expression, so one
			// bad view does not stop the import.
			statement = expression != null ? expression.getSQL() : null;
		} catch (Throwable throwable) {
			// getting the SQL may fail with an unsupported operation; treat as no expression
		}
		
		// A view with blank or unreadable SQL is still imported with its columns; only its
		// statement is left unset.
		if (statement == null || statement.length() == 0) { // If the view's SQL is blank, print warning and skip...
			MBC_RDA.WRN_VIEW_WITH_NO_EXPRESSION.log(table.getName());
		} else if  (statement.length() >= 6 &&
				(statement.substring(0, 6).compareToIgnoreCase("CREATE")) == 0){
			// CREATE statement
			view.setViewStatement(statement);
			view.setViewStatementType((byte)2);
		} else {
			// SELECT statement
			view.setViewStatement(statement);
			view.setViewStatementType((byte)1); // select statement
		}
	
		// Import view columns.
		for (Iterator<Column> j = table.getColumns().iterator(); j.hasNext();)
		{
			Column column = (Column) j.next();
    		// View columns are not put in mappingIBMtoMIR, so key, index and alias lookups by
    		// column only ever find table columns.
    		MIRSQLViewAttribute attribute = new MIRSQLViewAttribute();
    		setCommon(attribute, column);
    		attribute.addType(importColumnDataType(column)); 
    		attribute.setPosition((short)view.getFeatureCount());
    		attribute.setOptional(column.isNullable());
    		view.addFeature(attribute);
    	}
    	dimensionalClassifiers.add(table);
    	return view;
    }
    
	private void importForeignKeys(Database database) throws Exception {
		/// Importing Foreign Keys.
		// We are looping through all schemas and tables
		// because ForeignKeys (members) are lodged in the
		// child/dependent table. But the Unique Constraint part of the
		// FK could be in ANY OTHER SCHEMA and/or TABLE. We
		// still need to handle foreign keys that are inter-schema
    	for (Iterator<Schema> i = database.getSchemas().iterator(); i.hasNext();) {
    		Schema sqlSchema = (Schema) i.next();
    		for (Iterator<Table> j = sqlSchema.getTables().iterator(); j.hasNext();) {
    			Table table = (Table) j.next();
    			if (!(table instanceof PersistentTable)) 
    	    		continue;
        		for (Iterator<Constraint> l = ((PersistentTable)table).getConstraints().iterator(); l.hasNext(); ) {
        			Constraint constraint = (Constraint) l.next();
        			if (constraint instanceof ForeignKey) {
        				ForeignKey key = (ForeignKey)constraint;
        				importForeignKey((PersistentTable)table, key);
        			}
        		}
    		}    		
    	}
	}

	private void importForeignKey(PersistentTable table, ForeignKey key) {
		// set foreign key properties.
		UniqueConstraint constraint = key.getUniqueConstraint();
		if (null != constraint) {
			// The candidate key exists only if its table went through importTableConstraints.
			// Otherwise the whole foreign key is dropped with an error.
			MIRCandidateKey ck = (MIRCandidateKey)mappingIBMtoMIR.get(constraint);
			if (null == ck) {
				MBC_RDA.ERR_COULD_NOT_FIND_CK.log(logger,Common.getPreferredString(key.getLabel(), key.getName()));
				return;
			}
			// Both the Unique Constraint and Foreign Keys have tables.
			// Get both so we can retrieve their classes.
			Table uniqueTable = constraint.getBaseTable();
			Table fkTable = key.getBaseTable();

			// Retrieve Class associated with this Unique Constraint
			MIRClass mirUC = (MIRClass)mappingIBMtoMIR.get(uniqueTable);
			if (null == mirUC) {
				MBC_RDA.ERR_COULD_NOT_FIND_UNIQUE_CONSTRAINT_TABLE.log(logger,uniqueTable.getName(), constraint.getName());
				return;
			}
			// Retrieve Class associated with this FK.
			MIRClass mirFK = (MIRClass)mappingIBMtoMIR.get(fkTable);
			if (null == mirFK) {
				MBC_RDA.ERR_COULD_NOT_FIND_FK_TABLE.log(logger,fkTable.getName(), key.getName());
				return;
			}
			
			// OK, Phew! We got a reference to the Unique Constraint, the Foreign Key
			// and the respective Classes. So now we can create the MIRForeignKey.
			
			MIRForeignKey mirKey = new MIRForeignKey();
			setCommon(mirKey, key);
			mappingIBMtoMIR.put(key, mirKey);
			
			//******************************************
			// Set up references key to candidate keys.
			//******************************************
			mirKey.addCandidateKey(ck);
			//********************************************
			// Connect the foreign key to the Class that
			// owns it. This sets up a composed relationship
			// between the Class and the ForeignKey.
			//********************************************
			mirFK.addKey(mirKey);
			
			//**************************************************************
			// Add attribute references to this key.  The columns are
			// sometimes listed out of order in Rational. Need to get them
			// in the correct order and map them together for the replace
			// role operation.  Simple maps will NOT solve the problem.  
			// 
			// Since composite relationships are simple for now and not
			// nested keys we fixed this by creating AssociationRoleNameMaps.
			//**************************************************************
			
			if (key.getMembers().size() != constraint.getMembers().size()) {
				MBC_RDA.ERR_FK_CONSTRAINT_INCONSISTENT.log(logger,key.getName());
			}			
			for (int i = 0; i < key.getMembers().size(); i++) {
				Column column = (Column)key.getMembers().get(i);	
				// Update the ForeignKey with the column.
				MIRAttribute attribute = (MIRAttribute)mappingIBMtoMIR.get(column);
				if (null != attribute) {
					mirKey.addAttribute(attribute);
					if (i >= constraint.getMembers().size()) continue;
					// now lets find and map the column from the unique constraint
					// if the name of the column is different in the unique constraint
					// we must create a NameMap for the two of these to correct
					// the flow of actions when an InlineActionAdapter replaces 
					// the foreign key role.
					Column uCol = (Column)constraint.getMembers().get(i);
					MIRAttribute uAtt = (MIRAttribute)mappingIBMtoMIR.get(uCol);
					if (null != uAtt) {
						// A name map is added only when the paired names differ. Example: child
						// CUST_ID referencing parent ID gives a map from ID to CUST_ID. Matching
						// names need no map.
						if (uAtt.getName().compareTo(attribute.getName()) != 0) {
							// There is a name difference here and we need to adjust.
							MIRAssociationRoleNameMap namemap = new MIRAssociationRoleNameMap();
							mirKey.addAssociationRoleNameMap(namemap);
							namemap.addSourceAttribute(uAtt);
							namemap.addDestinationAttribute(attribute);
						}
					} else {
						MBC_RDA.ERR_COULD_NOT_FIND_FK_REF_COLUMN.log(logger,getDisplayName(uCol),key.getName(),getDisplayName(column));
					}	
				} else {
					MBC_RDA.ERR_COULD_NOT_FIND_FK_COLUMN.log(logger,getDisplayName(column),key.getName());
				}
			}	
			
			//*****************************************************
			// Create a MIRAssociation to connect the two classes.
			//*****************************************************
			MIRAssociation association = new MIRAssociation();
			association.setAggregation(false);
			// The association is placed in the referencing table's namespace.
			mirFK.getNamespace().addNamespaceElementUniqueName(association);
			
			mirKey.setGenerate(key.isEnforced());
			
			//********************************** 
			// Set up the Source role to UC class
			//**********************************		
			MIRAssociationRole sourceRole = new MIRAssociationRole();
			association.addAssociationRole(sourceRole);
			
			mirUC.addAssociationRole(sourceRole);
			// Set up the multiplicity... default to 0..1
			sourceRole.setMultiplicity("0..1");
			sourceRole.setSource(true);
			
			//************************************
			// Set up the destination role to the FK class.
			//************************************
			MIRAssociationRole destinationRole = new MIRAssociationRole();
			association.addAssociationRole(destinationRole);
			
			mirFK.addAssociationRole(destinationRole);
			destinationRole.addForeignKey(mirKey);
			destinationRole.setMultiplicity("0..*");
			destinationRole.setSource(false);
			
			//*****************************************
			// Set the on update and delete rules
			// of the foreign key.
			//*****************************************
			
			destinationRole.setOnDelete(convertReferentialActionType(key.getOnDelete()));
			destinationRole.setOnUpdate(convertReferentialActionType(key.getOnUpdate()));

			//************************************************
			// Get Extension data to properly set relationship
			// source and destination multiplicities, etc...
			//************************************************
			EAnnotation dataDimensionsAsE = key.getEAnnotation("FK_MODELING_RELATIONSHIP");
			if (dataDimensionsAsE != null) {
				EMap<String, String> dataExtensionValues = dataDimensionsAsE.getDetails();
				String parentRolename =(String)dataExtensionValues.get("FK_PARENT_ROLE_NAME");
				if (null != parentRolename)
					destinationRole.setName(parentRolename);
				String childRolename = (String)dataExtensionValues.get("FK_CHILD_ROLE_NAME");
				if (null != childRolename)
					sourceRole.setName(childRolename);
				String identifying = (String)dataExtensionValues.get("FK_IS_IDENTIFYING_RELATIONSHIP");
				// Aggregation becomes true only for the exact string "true". Any other value
				// clears it.
				if (null != identifying)
					// If not identifying then not aggregation
					association.setAggregation(identifying.compareTo("true") == 0);
				String parentMultiplicity = (String)dataExtensionValues.get("FK_PARENT_MULTIPLICITY");
				// An unrecognised multiplicity string leaves the default set above unchanged.
				if (null != parentMultiplicity) {
					if (parentMultiplicity.equals("1")) {
						sourceRole.setMultiplicity("1");
					} else if (parentMultiplicity.equals("0..1")) {
						sourceRole.setMultiplicity("0..1");		
					} else {
						// todo: Should we log an error here for unknown multiplicity?
					}
				} 
				String childMultiplicity = (String)dataExtensionValues.get("FK_CHILD_MULTIPLICITY");
				if (null != childMultiplicity) {
					if (childMultiplicity.equals("*")) {
						destinationRole.setMultiplicity("0..*");
					} else if (childMultiplicity.equals("1")) {
						destinationRole.setMultiplicity("1");
					} else if (childMultiplicity.equals("1..*")) {
						destinationRole.setMultiplicity("1..*");
					} else if (childMultiplicity.equals("0..1")) {
						destinationRole.setMultiplicity("0..1");
					} else {
						// todo: Should we log an error here for unknown multiplicity?
					}
				} 
			} else {
				// no data extension... we are using default values for child and parent multiplicity.
			}
			
		}
    }

		/**
		 * Mapping: cascade 2, no action 1, restrict 3, set default 5, set null 4. Anything else
		 * gives 0.
		 */
		private byte convertReferentialActionType(ReferentialActionType type) {
			if (type.equals(ReferentialActionType.CASCADE_LITERAL)) {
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

		private void importTableConstraints(BaseTable table, MIRClass mirTable) throws Exception {
			for (Iterator<Constraint> k = table.getConstraints().iterator(); k.hasNext(); ) 
			{
				Constraint constraint = (Constraint) k.next();
				// UniqueConstraint is itself a ReferenceConstraint, as the cast below relies on.
				// So it must be tested before the ReferenceConstraint branch, or keys would fall
				// into that branch.
				if (constraint instanceof UniqueConstraint) { // Take care of this first
					UniqueConstraint uConstraint = (UniqueConstraint)constraint;
					MIRCandidateKey candidateKey = new MIRCandidateKey();
					candidateKey.setUniqueKey(true);
					setCommon(candidateKey, uConstraint);
					mappingIBMtoMIR.put(uConstraint, candidateKey);
					// add attributes that are part of this Candidate Key.
					List<Column> columns = ((ReferenceConstraint)uConstraint).getMembers();
					importKeyColumns(candidateKey, columns);
					// If this is a PK, set PK so that foreign 
					// key processing will know which unique constraint is a pk.
					if (uConstraint instanceof PrimaryKey) {
						// Set the PK only if class hasn't already set one.
						if (mirTable.getPrimaryCandidateKey() == null)
							candidateKey.addPrimaryOfClass(mirTable);
					} 
					// Generate and add a MIRIndex object that enforces this constraint.
					MIRIndex mirIndex = new MIRIndex();
					mirIndex.setName(candidateKey.getName());
					mirIndex.setPhysicalName(candidateKey.getPhysicalName());
					mirIndex.setDescription(candidateKey.getDescription());
					// This index only mirrors the unique constraint. Generation is off so the
					// constraint is not emitted a second time as an index.
					mirIndex.setGenerate(false); // set false to prevent generation.
					mirIndex.setUnique(true);
					mirTable.addIndex(mirIndex); 
					candidateKey.addIndex(mirIndex);
					Schema sqlSchema = (Schema)table.getSchema();
					if (null != sqlSchema) {
						MIRDatabaseSchema dbSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(sqlSchema);
						if (null != dbSchema) {
							setOwner(dbSchema, mirIndex);
						}		
					}
					for (Iterator<?> m = columns.iterator(); m.hasNext();) {
						// For each column, a MIRIndexMember is needed for this MIRIndex.
						Column column = (Column) m.next();
						MIRAttribute attribute = (MIRAttribute)mappingIBMtoMIR.get(column);
						// Unmapped columns are skipped. Positions stay gap-free because each one
						// is taken from the member count before the add.
						if (null == attribute) continue;
						MIRIndexMember indexMember = new MIRIndexMember();
						indexMember.setPosition((short)mirIndex.getIndexMemberCount());
						indexMember.addAttribute(attribute);
						mirIndex.addIndexMember(indexMember);
					}
					mirTable.addKey(candidateKey);
				} else if (constraint instanceof CheckConstraint) {
					MIRBusinessRule mirBRules = new MIRBusinessRule();
					mirBRules.setType((byte)3); // constraint rule
					setCommon(mirBRules, constraint);
					mappingIBMtoMIR.put(constraint, mirBRules);
					SearchCondition expression = ((CheckConstraint)constraint).getSearchCondition();
					if (expression != null) mirBRules.setValue(expression.getSQL());
					mirTable.addAssociatedBusinessRule(mirBRules);
					model.addBusinessRule(mirBRules);
				} else if (constraint instanceof ReferenceConstraint) {
					// Reference Constraint
					// Deal with this type at the end.				
				}
			}	
		
		}

	private void importKeyColumns(MIRCandidateKey mirKey, List<?> columns) {
		for (Iterator<?> m = columns.iterator(); m.hasNext();) {
			Column rCol = (Column) m.next();
			// Try to get attribute from the table.
			MIRAttribute attribute = (MIRAttribute)mappingIBMtoMIR.get(rCol);
			if (null != attribute)
				mirKey.addAttribute(attribute);			
		}			
		
	}

	/**
	 * Any action time other than AFTER or INSTEAD OF, including none, is stored as 0.
	 */
	private byte importActionTriggerType(ActionTimeType actionTimeType) throws MIRException {
		if (actionTimeType == ActionTimeType.AFTER_LITERAL) {
			return 1;
		} else if (actionTimeType == ActionTimeType.INSTEADOF_LITERAL) {
			return 2;
		} else {
			return 0; // default: before.
		}
	}

	/**
	 * Import the table trigger object.
	 * 
	 * Table may be a view! 
	 * todo: doublecheck if always a table.
	 * 
	 * @param trigger
	 * @throws MIRException
	 */
	private void importTableTrigger(Trigger trigger) throws MIRException {
		MIRTrigger mirTrigger = new MIRTrigger();
		setCommon(mirTrigger, trigger);
		// set the SQL statements for the trigger
		String triggerSQL = new String("");
		// Each statement's SQL is followed by a newline. Example: two statements give "s1\ns2\n";
		// none gives "".
		for (Iterator<?> i = trigger.getActionStatement().iterator(); i.hasNext();) {
			SQLStatementDefault stmt = (SQLStatementDefault) i.next();
			triggerSQL = triggerSQL + stmt.getSQL() + "\n";
		}
		mirTrigger.setSemantics(triggerSQL);
		
		// Set whether the trigger fires after or before.
		mirTrigger.setTriggerType(importActionTriggerType(trigger.getActionTime()));

		// Set the operations that cause the trigger to fire.
		mirTrigger.setFireOnUpdate(trigger.isUpdateType());
		mirTrigger.setFireOnInsert(trigger.isInsertType());
		mirTrigger.setFireOnDelete(trigger.isDeleteType());
		
		// set the Cognos subject table for a Trigger.
		mirTrigger.getDataPackage();
		// The subject may be a table or a view. If it is unmapped, the trigger is attached to no
		// classifier but is still owned by the schema.
		MIRModelObject mirTriggerNamespace = (MIRModelObject) mappingIBMtoMIR.get(trigger.getSubjectTable());
		if (mirTriggerNamespace instanceof MIRClass) {
			MIRClass triggerMirClass = (MIRClass) mirTriggerNamespace;
			triggerMirClass.addOperation(mirTrigger);
		} else if (mirTriggerNamespace instanceof MIRSQLViewEntity) {
			MIRSQLViewEntity triggerMirView = (MIRSQLViewEntity) mirTriggerNamespace;
			triggerMirView.addOperation(mirTrigger);
		}
		// Lets set the database schema that this object belongs to.
		MIRDatabaseSchema dbSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(trigger.getSchema());
		setOwner(dbSchema, mirTrigger);
	}

	// Utility function to convert IncrementType to byte
	private void setIndexMemberOrderType(MIRIndexMember member, IndexMember iMember) throws MIRException {
		// Ascending is 1, descending 2, random 3, anything else 0.
		if (iMember.getIncrementType() == IncrementType.ASC_LITERAL) {
			member.setSortOrder((byte)1);
		} else if (iMember.getIncrementType() == IncrementType.DESC_LITERAL) {
			member.setSortOrder((byte)2);
		} else if (iMember.getIncrementType() == IncrementType.RANDOM_LITERAL) {
			member.setSortOrder((byte)3);
		} else {
			member.setSortOrder((byte)0);
		}
	}
	
	private void importTableIndex(Table table, MIRClass mirTable) throws Exception {
    	for (Iterator<Index> j = table.getIndex().iterator(); j.hasNext();) {
    		Index index = (Index) j.next();
    		// An index with no key or included members is warned about and never created.
    		if ((index.getMembers().size() == 0) && (index.getIncludedMembers().size() == 0)) {
    			MBC_RDA.WRN_EMPTY_INDEX.log(logger, getDisplayName(index), getDisplayName(table));
    		} else {
    			/// lets use it since it has members as stated above.
    			MIRIndex mirIndex = new MIRIndex();
    			setCommon(mirIndex, index);
    			mirIndex.setClustered(index.isClustered());
    			mirIndex.setUnique(index.isUnique());
    			// Identify the mir schema that the index belongs to.
    			Schema sqlSchema = (Schema)index.getSchema();
    			if (null != sqlSchema) {
    				MIRDatabaseSchema dbSchema = (MIRDatabaseSchema)mappingIBMtoMIR.get(sqlSchema);
    				if (dbSchema == null)
    					MBC_RDA.ERR_COULD_NOT_FIND_INDEX_SCHEMA.log(logger, getDisplayName(sqlSchema), getDisplayName(index));
    				else
    					setOwner(dbSchema, mirIndex);
    			}
    			// now copy all of the index members 
    			int mi = index.getMembers().size();
    			for (int k = 0; k < mi; k++) {
    				IndexMember iMember = (IndexMember) index.getMembers().get(k);
    				Column column = iMember.getColumn();
    				MIRAttribute attribute = (MIRAttribute)mappingIBMtoMIR.get(column);
    				if (null == attribute) {
    					MBC_RDA.ERR_COULD_NOT_FIND_INDEX_COLUMN.log(logger, getDisplayName(column), getDisplayName(index));
    				}
    				MIRIndexMember mirIndexMember = new MIRIndexMember();
    				setCommon(mirIndexMember, iMember);
    				// The position comes from the source list index, so it matches the source
    				// order even when an attribute lookup fails.
    				mirIndexMember.setPosition((short)k);
    				setIndexMemberOrderType(mirIndexMember, iMember);
    				mirIndexMember.addAttribute(attribute);
    				mirIndex.addIndexMember(mirIndexMember);
    			}		
    			mirTable.addIndex(mirIndex);
    			// Indices with only included members are reported and dropped.
    			if (index.getIncludedMembers().size() > 0 && mi == 0) {
    				MBC_RDA.ERR_INDEX_INCLUDED_MEMBERS.log(logger, getDisplayName(index));
    				mirIndex.delete();
    			}	
    		}
    	}	
	}

	private void importViewDependencies() {
        // views is a LinkedHashSet, so dependencies are processed in view import order.
        for (Iterator<MIRSQLViewEntity> i = views.iterator(); i.hasNext();) {
        	MIRSQLViewEntity mirView = i.next();
        	DerivedTable view = (DerivedTable)mappingMIRtoIBM.get(mirView);
    		for (Iterator<?> j = view.getDependencies().iterator(); j.hasNext();) {
    			Dependency dependency = (Dependency) j.next();
            	EObject rirvSource = (EObject)dependency.getTargetEnd();
            	MIRObject mirSource = null; 
            	// Only dependencies on tables, including views, that map to a classifier produce
            	// an association. Others are ignored.
            	if (rirvSource != null && (rirvSource instanceof Table)) {
                	mirSource = (MIRObject)mappingIBMtoMIR.get(rirvSource);
            	}
            	// Only create association between mirSource if it is a Class or View.
            	if (mirSource != null 
            			&& (mirSource instanceof MIRClassifier)) {
            		// we have an object to associate with the mirView.
            		MIRClassifier mirClassTarget = (MIRClassifier)mirSource;
            		MIRSQLViewAssociation mirDep = new MIRSQLViewAssociation();
            		setCommon(mirDep, dependency);
            		mappingIBMtoMIR.put(dependency, mirDep);
            		
            		mirView.getNamespace().addNamespaceElementUniqueName(mirDep);
            		// add the source
            		mirDep.addSourceClassifier(mirClassTarget);
            		// add the destination
            		mirDep.addDestinationSQLViewEntity(mirView);
            		
            		// assign a table sequence number to the destinationOfSQLViewAssociation MIRSQLViewAssociation object
					mirDep.setSQLTableSequence((short)mirView.getDestinationOfSQLViewAssociationCount());			            		
			}
    		}
		}
	}

	private MIRClassDiagram importDiagram(DataDiagram diagram) {
		MIRClassDiagram mirDiagram = new MIRClassDiagram();
		setCommon(mirDiagram, diagram);
		// TDB - setCommon may stop working if Cognos uses the mappings
		// to change names around or alter other data. 
		// then we need to use a private version of this method and
		// use 'a mapping object' which may be difficult for the
		// mirDiagramObjects that have no natural mapping.
		mappingIBMtoMIR.put(diagram, mirDiagram);
		diagrams.add(diagram);
		
		// set notation: 0 = UML, 1 = IE
		DataDiagramNotation notation = diagram.getNotation();
		// TDB - What about ORM notation?
		if (notation.equals(DataDiagramNotation.UML_LITERAL)) {
			// IDEF1X and dependency diagrams are stored with the UML notation value.
			mirDiagram.setNotation((byte)0); 
		} else if (notation.equals(DataDiagramNotation.IDEF1X_LITERAL)) {
			mirDiagram.setNotation((byte)0); // diagram as UML - doesn't work for IDEF1X.
		} else if (notation.equals(DataDiagramNotation.IE_CROW_FOOT_LITERAL)) {
			mirDiagram.setNotation((byte)1);
		} else if (notation.equals(DataDiagramNotation.DEPENDENCY_LITERAL)) {
			mirDiagram.setNotation((byte)0); // diagram as UML
		}	
		
		int shapeSeq = 0; // building a sequence for shape objects.
		
		// Loop through all the nodes and add them to the diagram.
		for (Iterator<Node> i = diagram.getChildren().iterator(); i.hasNext();) {
			Node node = i.next();
			EObject element = node.getElement();
			if (element != null && (element instanceof BaseTable)) {			
				// Find MIR object being represented in the Rational diagram.
				MIRClass mirClass = (MIRClass)mappingIBMtoMIR.get(element);
				if (mirClass != null) {
					importDiagramNode(node, diagram, mirDiagram, mirClass);
				}
			} else if (element != null && (element instanceof DerivedTable)) {
				// Find MIR object being represented in the Rational diagram.
				MIRSQLViewEntity mirView = (MIRSQLViewEntity)mappingIBMtoMIR.get(element);
				if (mirView != null) {
					importDiagramNode(node, diagram, mirDiagram, mirView);
				}
			} else if (DiagramImport.isImportableShape(node.getType())) { // process a shape
				// Create the appropriate DiagramShape object to represent the node.
				MIRShape mirShape = DiagramImport.createDiagramShape(node, diagram, mirDiagram, shapeSeq);
				if (mirShape != null) {
					mappingIBMtoMIR.put(node, mirShape);
					// The counter advances only when a shape is created, so shape sequence numbers
					// have no gaps.
					shapeSeq++;
				}
			}
		}
		
		// Loop through all the edges and add them to the diagram. 
		for (Iterator<Edge> i = diagram.getEdges().iterator(); i.hasNext();) {
			Edge edge = i.next();
			EObject element = edge.getElement(); 
			if (element != null && (element instanceof Dependency)) {
				MIRSQLViewAssociation mirDependency = (MIRSQLViewAssociation)mappingIBMtoMIR.get(element);
				if (mirDependency != null) {
					importDiagramEdge(edge, diagram, mirDiagram, mirDependency);
				}
			} else if (element != null && (element instanceof ForeignKey)) {
				MIRForeignKey mirForeignKey = (MIRForeignKey)mappingIBMtoMIR.get(element);
				if (mirForeignKey != null) {
					importDiagramEdge(edge, diagram, mirDiagram, mirForeignKey.getAssociationRole().getAssociation());
				}
			} else if (DiagramImport.isImportableShape(edge.getType())) { // process a shape
				View startNode = edge.getSource();
				View endNode = edge.getTarget();
				// Connector edges need both ends already mapped to presentation elements. That is
				// why all nodes are processed before any edge.
				if (startNode != null && endNode != null && startNode instanceof Node && endNode instanceof Node) {
					// Retrieve the start and end nodes.
					MIRObject startObj = mappingIBMtoMIR.get(startNode);
					MIRObject endObj = mappingIBMtoMIR.get(endNode);
					if (startObj != null && startObj instanceof MIRPresentationElement &&
							endObj != null && endObj instanceof MIRPresentationElement) {
						// Create the appropriate DiagramShape object to represent the node.
						MIRShape mirShape = DiagramImport.createDiagramShape(edge, diagram, mirDiagram, shapeSeq,
								(MIRPresentationElement)startObj, (MIRPresentationElement)endObj);
						if (mirShape != null) {
							mappingIBMtoMIR.put(edge, mirShape);
							shapeSeq++;
						}
					}
				}
			}
		}
		return mirDiagram;
	}

	// Import a diagram node to the MIR model.
	private void importDiagramNode(Node node, DataDiagram diagram, MIRClassDiagram mirDiagram, MIRModelElement mirElement) {
		// Relate the mirElement to the node/diagram if the model object haven't been related yet.
		if (!mirDiagram.containsModelElement(mirElement))
			mirDiagram.addModelElement(mirElement);
		// Create a Projection or ShapeProjection for this node.	
		MIRProjection mirProj = new MIRProjection();
		mirDiagram.addPresentationElement(mirProj);
		mirProj.addSubjectModelObject(mirElement);
		// The node is mapped to its projection so that edges can later find their start
		// projection.
		mappingIBMtoMIR.put(node, mirProj);
		// Now process color, font, and other properties of the node.
		for (Iterator<Style> i = node.getStyles().iterator(); i.hasNext();) {
			Style style = i.next();
			DiagramImport.importStyle(mirProj, style);
		}
		// Convert Rational diagram 'visible compartment' preferences into MIR display options.
		int displayOptions = 0;
		if (DiagramImport.isVisibleCompartment(node, "Key.Compartment")) 
			displayOptions |= 4; // keys
		if (DiagramImport.isVisibleCompartment(node, "Column.Compartment")) 
			displayOptions |= 0x10; // columns
		// Bit 8 is raised whenever the keys bit (4) or the columns bit (0x10) is set. Example:
		// keys only gives 4|8 = 12; keys and columns give 0x1C = 28.
		if ((displayOptions & (4 | 0x10)) > 0)
			displayOptions |= 8; // specify compartment was visible if key or column is visible.
		// Convert Rational diagram 'attribute compartment' preferences into MIR display options.
		if (DiagramImport.isVisibleAttributeCompartment(node, "showDataType")) 
			displayOptions |= 0x100000; // data type
		if (DiagramImport.isVisibleAttributeCompartment(node, "showNullable")) 
			displayOptions |= 0x400000; // nullable
		if (DiagramImport.isVisibleAttributeCompartment(node, "showForeignKey")) 
			displayOptions |= 0x800000; // foreign keys
		mirProj.setDisplayOptions(displayOptions);	
		// Import the x-y position of the node as well as the node's width and height.
		LayoutConstraint layout = node.getLayoutConstraint();
		if (layout != null && layout instanceof Bounds) {
			Bounds bounds = (Bounds)layout;
			DiagramImport.setWidth(bounds, diagram, mirProj, (byte)2);
			DiagramImport.setHeight(bounds, diagram, mirProj, (byte)2);
			// Rational bounds give the top-left corner, but the projection stores the centre. So
			// half the width and height is added, which means width and height must be set first.
			// Example: x converts to 100 and width to 80, so X = 140.
			mirProj.setX(DiagramImport.getPixelValue(diagram, bounds.getX())+mirProj.getWidth()/2);
			mirProj.setY(DiagramImport.getPixelValue(diagram, bounds.getY())+mirProj.getHeight()/2);
		}				
	}

	// Import a diagram edge to the MIR model.
	private void importDiagramEdge(Edge edge, DataDiagram diagram, MIRClassDiagram mirDiagram, MIRModelElement mirElement) {
		MIRRelationshipProjection mirProj = null;		
		// Relate the mirElement to the node/diagram if the model object haven't been related yet.
		if (!mirDiagram.containsModelElement(mirElement))
			mirDiagram.addModelElement(mirElement);
		
		MIRRelationshipProjection mirAssociationR1 = null;
		MIRRelationshipProjection mirAssociationR2 = null;

		if (mirElement.getElementType() == MIR_Object.SQL_VIEW_ASSOCIATION) {
			mirProj = new MIRRelationshipProjection();
		} else if (mirElement.getElementType() == MIR_Object.ASSOCIATION) {
			mirProj = new MIRRelationshipProjection();
			// The ForeignKey is the element, so we have to find the role
			// and then find the reverse role to project on the diagram.
			ForeignKey fkEdge = (ForeignKey)edge.getElement();
			// The edge element is looked up again here because the association passed in does not
			// reveal which role belongs to the foreign key. role2 is the foreign key's role and
			// role1 is the opposite end.
			MIRAssociationRole role2 = ((MIRForeignKey) mappingIBMtoMIR.get(fkEdge)).getAssociationRole();
			MIRAssociationRole role1 = MIRBridgeLib.findReverseRole(role2);
			
			mirAssociationR1 = new MIRRelationshipProjection();
			mirAssociationR1.addSubjectModelObject(role1);
			mirAssociationR2 = new MIRRelationshipProjection();
			mirAssociationR2.addSubjectModelObject(role2);
			
			mirDiagram.addPresentationElement(mirAssociationR1);
			mirDiagram.addPresentationElement(mirAssociationR2);
		}			

		mirDiagram.addPresentationElement(mirProj);
		assert(mirProj != null);
		mirProj.addSubjectModelObject(mirElement);
		// Now process color, font, and other properties of the edge.
		for (Iterator<Style> i = edge.getStyles().iterator(); i.hasNext();) {
			Style style = i.next();
			DiagramImport.importStyle(mirProj, style);
		}
		// Convert Rational diagram 'visible compartment' preferences into MIR display options.
		int displayOptions = 0;
		if (DiagramImport.isVisibleCompartment(edge, "ForeignKey.Name.Label")) 
			displayOptions |= 2; // relationship name
		if (DiagramImport.isVisibleCompartment(edge, "Child.RoleName")) 
			displayOptions |= 0x10; // destination role
		if (DiagramImport.isVisibleCompartment(edge, "Parent.RoleName")) 
			displayOptions |= 8; // source role
		mirProj.setDisplayOptions(displayOptions);	
		// Rational diagrams export all x-y line points as part of the edge itself.
		// Convert this information into a flat structure to be saved in Cognos diagrams.
		// Note that bidirectional edges are exported TWICE from Rational. Same for reflexive edges.
		
		Node startNode = (Node)edge.getSource();
		MIRProjection startProj = null;
			// The start node must already be mapped to a projection, which importDiagramNode does
			// for every table or view node. Every bendpoint is converted relative to that start
			// projection.
			startProj = (MIRProjection)mappingIBMtoMIR.get(startNode);
		List<RelativeBendpoint> edgePoints = DiagramImport.getBendpoints(edge);
		if (mirElement.getElementType() == MIR_Object.ASSOCIATION) {
			// Building array of x.y points. R2 uses BOTH R1 and R2 points.
			ArrayList<Point2D> mirR2Points = new ArrayList<Point2D>();
			ArrayList<Point2D> mirR1Points = new ArrayList<Point2D>();

			Point2D basePoint = null;
			// Each list begins at a shared base point and walks outward. mirR1Points ends at the
			// last bendpoint and mirR2Points at the first. Example with two bendpoints (0,0) and
			// (100,50): the base is their midpoint (50,25), so R1 = [base, base, (100,50)] and R2
			// = [base, base, (0,0)]. The doubled base keeps every list at three points or more.
			if (edgePoints.size() == 2) {
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(0);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(1);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				// Ok, for two point association we need three other points so we'll find the mid-way point between
				// the two point and use that. Overlapping points will look like just two points.
				Point2D totalPoint = new Point2D(((absolutePoint1.getX() + absolutePoint2.getX())/2), 
						((absolutePoint1.getY() + absolutePoint2.getY())/2));
				basePoint = totalPoint;
				mirR1Points.add(totalPoint);
				mirR1Points.add(totalPoint);
				mirR1Points.add(absolutePoint2);
				mirR2Points.add(totalPoint);
				mirR2Points.add(totalPoint);
				mirR2Points.add(absolutePoint1);
			} else if (edgePoints.size() == 3) {
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(0);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(1);
				RelativeBendpoint relativePoint3 = (RelativeBendpoint)edgePoints.get(2);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				Point2D absolutePoint3 = DiagramImport.convertBendPoint(relativePoint3, diagram, startProj);
				// Assign the base point to be mid point.
				basePoint = absolutePoint2;
				mirR1Points.add(absolutePoint2);
				mirR1Points.add(absolutePoint2);
				mirR1Points.add(absolutePoint3);
				mirR2Points.add(absolutePoint2);
				mirR2Points.add(absolutePoint2);
				mirR2Points.add(absolutePoint1);
			} else if (edgePoints.size() == 4) {
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(0);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(1);
				RelativeBendpoint relativePoint3 = (RelativeBendpoint)edgePoints.get(2);
				RelativeBendpoint relativePoint4 = (RelativeBendpoint)edgePoints.get(3);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				Point2D absolutePoint3 = DiagramImport.convertBendPoint(relativePoint3, diagram, startProj);
				Point2D absolutePoint4 = DiagramImport.convertBendPoint(relativePoint4, diagram, startProj);
				Point2D totalPoint = new Point2D(((absolutePoint2.getX() + absolutePoint3.getX())/2), 
						((absolutePoint2.getY() + absolutePoint3.getY())/2));
				basePoint = totalPoint;
				mirR1Points.add(totalPoint);
				mirR1Points.add(absolutePoint3);
				mirR1Points.add(absolutePoint4);
				mirR2Points.add(totalPoint);
				mirR2Points.add(absolutePoint2);
				mirR2Points.add(absolutePoint1);
			} else if (edgePoints.size() == 5 && (edge.getSource() == edge.getTarget())) {
				// 3 sided 
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(0);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(1);
				RelativeBendpoint relativePoint3 = (RelativeBendpoint)edgePoints.get(2);
				RelativeBendpoint relativePoint4 = (RelativeBendpoint)edgePoints.get(3);
				RelativeBendpoint relativePoint5 = (RelativeBendpoint)edgePoints.get(4);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				Point2D absolutePoint3 = DiagramImport.convertBendPoint(relativePoint3, diagram, startProj);
				Point2D absolutePoint4 = DiagramImport.convertBendPoint(relativePoint4, diagram, startProj);
				Point2D absolutePoint5 = DiagramImport.convertBendPoint(relativePoint5, diagram, startProj);
				Point2D totalPoint = new Point2D(((absolutePoint3.getX() + absolutePoint4.getX())/2), 
						((absolutePoint3.getY() + absolutePoint4.getY())/2));
				basePoint = totalPoint;
				mirR1Points.add(totalPoint);
				mirR1Points.add(absolutePoint4);
				mirR1Points.add(absolutePoint5);
				mirR2Points.add(totalPoint);
				mirR2Points.add(absolutePoint3);
				mirR2Points.add(absolutePoint2);
				mirR2Points.add(absolutePoint1);
			} else if (edgePoints.size() >= 5){
				// empirical testing this is the order that seems to work best for larger # of bendpoints
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(0);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(1);
				RelativeBendpoint relativePoint3 = (RelativeBendpoint)edgePoints.get(2);
				RelativeBendpoint relativePoint4 = (RelativeBendpoint)edgePoints.get(3);
				RelativeBendpoint relativePoint5 = (RelativeBendpoint)edgePoints.get(edgePoints.size()-1);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				Point2D absolutePoint3 = DiagramImport.convertBendPoint(relativePoint3, diagram, startProj);
				Point2D absolutePoint4 = DiagramImport.convertBendPoint(relativePoint4, diagram, startProj);
				Point2D absolutePoint5 = DiagramImport.convertBendPoint(relativePoint5, diagram, startProj);
				Point2D totalPoint = new Point2D(((absolutePoint3.getX() + absolutePoint4.getX())/2), 
						((absolutePoint3.getY() + absolutePoint4.getY())/2));
				basePoint = totalPoint;
				mirR1Points.add(totalPoint);
				mirR1Points.add(absolutePoint4);
				mirR1Points.add(absolutePoint5);
				mirR2Points.add(totalPoint);
				mirR2Points.add(absolutePoint3);
				mirR2Points.add(absolutePoint2);
				mirR2Points.add(absolutePoint1); 
			} else if (edgePoints.size() < 2) {
				// todo: What can we do about links<2?
			}
			
			// Both projections were created in the type 17 branch above. These asserts therefore
			// hold whenever this block runs, and they are only evaluated when assertions are
			// enabled.
			assert(mirAssociationR1 != null);
			assert(mirAssociationR2 != null);
			
			// Generate flat array of points for both roles; the reverse role takes the points toward the start node
			mirAssociationR1.setLinePoints(Point2D.encodeLinePoints(mirR2Points));
			mirAssociationR2.setLinePoints(Point2D.encodeLinePoints(mirR1Points));
			if (basePoint != null) {
				mirProj.setX(basePoint.getX());
				mirProj.setY(basePoint.getY());
			}
		}

		if (mirElement.getElementType() == MIR_Object.SQL_VIEW_ASSOCIATION) {
			
			Point2D basePoint = null;
			
			ArrayList<Point2D> mirR2Points = new ArrayList<Point2D>();
			// View association points are read in reverse, so the line runs from the last
			// bendpoint back to the first. Example: bendpoints A and B give [B, midpoint, A], and
			// the midpoint becomes the base.
			if (edgePoints.size() == 2) { // reverse order
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(1);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(0);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				// Ok, for two point we need three 'total points' so we'll find the mid-way point between
				// the two point and use that.
				Point2D totalPoint = new Point2D(((absolutePoint1.getX() + absolutePoint2.getX())/2), 
						((absolutePoint1.getY() + absolutePoint2.getY())/2));
				basePoint = totalPoint;
				mirR2Points.add(absolutePoint1);
				mirR2Points.add(totalPoint);
				mirR2Points.add(absolutePoint2);
			} else if (edgePoints.size() == 3) {
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(2);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(1);
				RelativeBendpoint relativePoint3 = (RelativeBendpoint)edgePoints.get(0);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				Point2D absolutePoint3 = DiagramImport.convertBendPoint(relativePoint3, diagram, startProj);
				basePoint = absolutePoint2;
				mirR2Points.add(absolutePoint1);
				mirR2Points.add(absolutePoint2);
				mirR2Points.add(absolutePoint3);
			} else if (edgePoints.size() >= 4){
				// empirical testing this is the order that seems to work best for larger # of bendpoints
				RelativeBendpoint relativePoint1 = (RelativeBendpoint)edgePoints.get(edgePoints.size()-1);
				RelativeBendpoint relativePoint2 = (RelativeBendpoint)edgePoints.get(2);
				RelativeBendpoint relativePoint3 = (RelativeBendpoint)edgePoints.get(1);
				RelativeBendpoint relativePoint4 = (RelativeBendpoint)edgePoints.get(0);
				Point2D absolutePoint1 = DiagramImport.convertBendPoint(relativePoint1, diagram, startProj);
				Point2D absolutePoint2 = DiagramImport.convertBendPoint(relativePoint2, diagram, startProj);
				Point2D absolutePoint3 = DiagramImport.convertBendPoint(relativePoint3, diagram, startProj);
				Point2D absolutePoint4 = DiagramImport.convertBendPoint(relativePoint4, diagram, startProj);
				Point2D totalPoint = new Point2D(((absolutePoint2.getX() + absolutePoint3.getX())/2), 
						((absolutePoint2.getY() + absolutePoint3.getY())/2));
				basePoint = totalPoint;
				mirR2Points.add(absolutePoint1);
				mirR2Points.add(absolutePoint2);
				mirR2Points.add(absolutePoint3);
				mirR2Points.add(absolutePoint4);
			} else if (edgePoints.size() < 2) {
				// todo: What can we do about links<2?
			}
			
			// Generate flat array of points
			mirProj.setLinePoints(Point2D.encodeLinePoints(mirR2Points));
			if (basePoint != null) {
				mirProj.setX(basePoint.getX());
				mirProj.setY(basePoint.getY());
			}
		}	
	}

	public MIRStoreModel importPhysicalModel(String modelFileName, MIRMetadataOrigin origin, String update) throws Exception 
	{	
		
		// make sure that if Rational API hasn't been loaded already, we call method to set it up.
		Common.initAPI();
		
		// create a File and URI for the specified path and file name.
		File file = new File(modelFileName);
		URI fileURI = URI.createFileURI(file.getAbsolutePath());

		// create the ResourceSet that will be used to load and manage resources
		resourceSet = Common.createResourceSet();

		// load the model
		MBC_RDA.STS_LOADING_FILE.log(logger, modelFileName);
		// resource must be loaded before any setCommon call, because native ids are read from it.
		resource = Common.loadResource(fileURI, resourceSet, true);
		
		// Fallback model name: the file name with its extension stripped.
		String dbName = file.getName().replaceFirst("\\.dbm$", "");
		
		model = new MIRStoreModel();
		model.setDesignLevel((byte)2);
		model.setStoreType((byte)0);
		
		Database rootDbase = (Database)Common.getRootObject(resource);

		if (rootDbase != null) 
		{
			importDatabase(rootDbase);
		} 
		
		// Post-Process the Dimensional Schema Model once things have
		// been imported. we can only set these relationships at the
		// end of import after all objects have been created.
				
		// Create a Dimensional model importer
		DimensionalModelImport stub = new DimensionalModelImport(model, mappingIBMtoMIR);
		
		// Create dimensional objects first....
		for (Iterator<Table> i = dimensionalClassifiers.iterator(); i.hasNext();) { 
			// the classifiers could be classes or views
			Table classifier = i.next();		
			stub.importDimensionalProperties(classifier);
		}	
		// Now that dimensions have been created, we can set up references for measures.  
		// Process model MEASUREMENT REFERENCES
		for (Iterator<Table> i = dimensionalClassifiers.iterator(); i.hasNext();) {
			Table table = i.next();	
			for (Iterator<Column> j = table.getColumns().iterator(); j.hasNext();) {
				Column rirvColumn = j.next();
				stub.importDimensionalProperties(table, rirvColumn);
			}
		}	

		MBC_RDA.RDA_I_POST_PROCESSING.log(logger);
		// Process model DIAGRAM NODES and EDGES.
		for (Iterator<DataDiagram> i = diagrams.iterator(); i.hasNext();) {
			DataDiagram diagramRef = i.next();
			DiagramImport.processDiagram(diagramRef, (MIRClassDiagram)mappingIBMtoMIR.get(diagramRef), update);
		}					
		
		MBC_RDA.STS_PROCESSING_DATATYPES.log(logger);
		// Types are factorized only after all columns, sequences and diagrams exist, so every
		// created type is included.
		MIRTypeLib.factorizeTypes(model);
		
		SQLViewParser.processSqlViewAssociations(logger, model, false, false, false, 0, 0);
		
		// Set the metadata origin information.
		origin.setFormatName("DBM");
		origin.setFormatVersion("");
		origin.setSource(modelFileName);
		origin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
		origin.setProfileId(ProfileIds.DATA_MODELING__BUSINESS);
	    model.addMetadataOrigin(origin);

	    // The file name is used only when the database supplied no name. Example: "sales" gives
	    // name "sales" and physical name "SALES".
	    if (model.getName().isEmpty()) { 
	    	if (dbName.isEmpty() == false) {
	    		model.setName(dbName);
	    		model.setPhysicalName(dbName.toUpperCase());
	    	} else {
	    		model.setName("Unknown");
	    	}
	    }
	    MIRBridgeLib.setModelModificationTime(model, new File[] { file });
		MIRModelFix mirmodelfix = new MIRModelFix(this.logger);
		// Invalid objects are removed last, after every pass has created its objects.
		mirmodelfix.deleteInvalidObjects(model);
		return model;

	}

	/**
	 * Returns true once the API loads; a load failure surfaces as an exception instead.
	 */
	public boolean test() {
		/** In order to support the blackbox test, the test method will need to load the Rational API assuming that the jars are 
		 *	on the classpath.
		 */
		Common.initAPI();
		return true;
	}	
}
