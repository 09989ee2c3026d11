/*
 * Builds the store model from the shape that JsonMetadataLoader finds. The constructor creates the
 * MIRStoreModel with its metadata origin and a type converter. addRoot then makes the JsonSchema
 * class, whose constructor also registers a design package and a file-directory data package.
 * Objects and arrays become JsonElementObject and JsonElementArray. Each owns a class, a class
 * type registered in the model, a design package, and the attribute that addChild uses to link it
 * to its parent. Primitives become JsonElementPrimitive attributes whose data type is resolved by
 * createType. Inner classes use the shared model and typeConverter fields, so createModel must run
 * first.
 */
package MITI.bridges.json.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.file.common.utils.FileNameParser;
import MITI.bridges.json.Import.metadata.DbType;
import MITI.bridges.json.Import.metadata.DbType.FieldType;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

import java.util.Iterator;

public class JsonModeller {
	
	/**
	 * Created in createModel for JSON 1.0.0 with the MIRGENERIC target; createType uses it to map
	 * JSON kind names to import types.
	 */
	private MIRDataTypeConverter typeConverter;
	/**
	 * Every class type and derived type created by the inner classes is added here.
	 */
	private MIRStoreModel model;
	private String filePath;
	private String fileName;
	private JsonImport bridge;
	/**
	 * The schema most recently made by addRoot.
	 */
	JsonSchema root;

	/**
	 * createModel runs last, after the fields it reads have been set.
	 */
	public JsonModeller(JsonImport bridge, String filePath, String fileName) {
		super();
		this.filePath = filePath;
		this.fileName = fileName;
		this.bridge = bridge;
		createModel();
		
	}

	public MIRStoreModel getModel() {
		return model;
	}

	/**
	 * Each call builds a fresh class, class type, design package and attribute, and registers the
	 * class type in the model right away.
	 */
	public JsonElementObject newObject(String name, String alternativeType) {
		return new JsonElementObject(name, alternativeType);
	}

	public JsonElementArray newArray(String name, String alternativeType) {
		return new JsonElementArray(name, alternativeType);
	}
	
	/**
	 * special handling for an element of arrays that contains scalars or arrays of arrays??
	 * @param type
	 * @return
	 */
	public JsonElementPrimitive newArrayElement(FieldType type) {
		// The element is named after the kind itself; for example, NUMBER gives an element named
		// NUMBER.
		return new JsonElementPrimitive(type.name(), type);
	}

	/**
	 * this is domain and RDBMS specific implementation where attributes in Json objects are related to columns in RDBMS.
	 */
	public JsonElementPrimitive newAttribute(String name, FieldType type) {
		return new JsonElementPrimitive(name, type);
	}
	
	public JsonElementPrimitive newNumberAttribute(String name) {
		return new JsonElementPrimitive(name, FieldType.NUMBER);
	}
	
	/**
	 * root element is linked to design package and store model 
	 */
	class JsonSchema extends MIRClass implements JsonElementContainer {
		/**
		 * Holds the schema class and the design packages of its direct children.
		 */
		MIRDesignPackage rootJsonDesignPackage;
		
		/**
		 * Registers itself in a new design package of the same name and in a file directory named
		 * after the parent folder of name, with any file:/ prefix removed. Both packages are added
		 * to the model here, so each JsonSchema adds two packages.
		 */
		JsonSchema(String name) {
			setName(name);
			rootJsonDesignPackage = new MIRDesignPackage();
			rootJsonDesignPackage.setName(name);
			rootJsonDesignPackage.addNamespaceElement(this);
			this.setCppClassType((byte) 0);
			this.setCppPersistent(true);
			this.setNativeType(JsonMIRModelProcessor.NativeType.Object.v);
			model.addDesignPackage(rootJsonDesignPackage);
			String dataPackageName = FileNameParser.parse(name).getParentFolderPath().replace ("file:/", "");
			MIRFileDirectory mirFileDirectory = new MIRFileDirectory ();
			mirFileDirectory.setName (dataPackageName);
			mirFileDirectory.addImportedNamespaceElement (this);
			model.addDataPackage (mirFileDirectory);
		}

		@Override
		public void addPrimitive(String name, FieldType type, String alternativeType) {
			JsonElementPrimitive prim = newAttribute(name, type);
			addFeature(prim.getFeature());
		}
		
		@Override
		public void addChild(JsonElementContainer child) {
			// interesting scenarios: standalone ARRAY
			if (child instanceof JsonElementArray) {
				JsonElementArray jChild = (JsonElementArray) child;
				MIRDesignPackage childDesignPackage = jChild.getDesignPackage();
				rootJsonDesignPackage.addNamespaceElement(childDesignPackage);
				MIRFeature feature = jChild.getFeature();
				addFeature(feature);
				feature.setNativeType("Array");
			} else if (child instanceof JsonElementObject) {
				JsonElementObject jChild = (JsonElementObject) child;
				MIRDesignPackage childDesignPackage = jChild.getDesignPackage();
				rootJsonDesignPackage.addNamespaceElement(childDesignPackage);
				MIRFeature feature = jChild.getFeature();
				addFeature(feature);
				feature.setNativeType("Object");
			}
		}

		@Override
		public void addNumber(String name) {
			JsonElementPrimitive x = newNumberAttribute(name);
			addFeature (x.getFeature());
		}
		
		@Override
		public boolean isObject() {
			return false;
		}
	}
	
	// this class encapsulates JSON element and conversion of this element into MIR element
	abstract class JsonElement {
		protected FieldType jsonElementType;
		protected String name;
		/**
		 * Set by each subclass constructor; getFeature returns null until then.
		 */
		protected MIRFeature feature;
		
		JsonElement(String name, FieldType type ) {
			this.name = name;
			jsonElementType = type;			
		}

		public MIRFeature getFeature() {
			return feature;
		}
	}
	
	class JsonElementPrimitive extends JsonElement {
		/**
		 * Each primitive gets a new attribute holding the resolved derived type, and that type's
		 * native type is set to the lowercase kind; for example, NUMBER gives number.
		 */
		JsonElementPrimitive(String name, FieldType type) {
			super(name, type);
			feature = new MIRAttribute ();
			feature.setName(name);
			MIRType mirType = parseFeatureDataType (type);
			mirType.setNativeType(type.name().toLowerCase());
			feature.addType (mirType);
			feature.setNativeType("Property");
		}
	}
	
	class JsonElementObject extends JsonElement implements JsonElementContainer {
		protected MIRClassType ct;
		protected MIRDesignPackage dp;
		protected MIRClass c;
		protected String alternativeType = "";
		
		/**
		 * Plain objects use EMBEDDED_DOCUMENT as their element type; JsonElementArray goes through
		 * the other constructor with ARRAY.
		 */
		JsonElementObject(String name, String alternativeType) {
			this(name, FieldType.EMBEDDED_DOCUMENT, alternativeType); 
		}

		JsonElementObject(String name, FieldType type, String alternativeType) {
			super(name, type);
			this.alternativeType = alternativeType;
			create();
		}
		
		/**
		 * The superclass constructor has already set jsonElementType, so the class native type
		 * here is Array or Object to match. The attribute typed by the class type is what the
		 * parent adds in addChild.
		 */
		private void create() {
			c = new MIRClass();
			c.setName(name);
			c.setNativeType( (jsonElementType == FieldType.ARRAY)?"Array":"Object" );
			ct = new MIRClassType();
			ct.setName(name);
			ct.addAssociatedClass(c);
			ct.setNativeType("Object");
			model.addType(ct);
			dp = new MIRDesignPackage();
			dp.setName(name);
			dp.addNamespaceElement(c);
			dp.setNativeType("Object");
			feature = new MIRAttribute();
			feature.setName(name);
			feature.addType(ct);
		}
		
		public MIRClassType getClassType() {
			return ct;
		}

		public MIRDesignPackage getDesignPackage() {
			return dp;
		}
		
		public MIRClass getClassifier() {
			return c;
		}
		/**
		 * @return the alternativeType
		 */
		public String getAlternativeType() {
			return alternativeType;
		}

		@Override
		public void addPrimitive(String name, FieldType jsonType, String alternativeType) {
			if (exists(name)) {
				return;
			}
			JsonElementPrimitive prim = newAttribute(name, jsonType);
			MIRFeature f = prim.getFeature();
			addFeature(f);
			MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(f.getRootModel(), (short) 14, "AlternativeTypes", (byte) 0, "Jdbc", "", "SQL_VARCHAR", true), alternativeType, f);
		}

		private boolean exists(String name) {
			// Looks up by name on this object's own class only.
			MIRFeature f = c.getFeature(name);
			return f!=null;
		}

		@Override
		public void addNumber(String name) {
			if (exists(name))
				return; //duplicate number
			JsonElementPrimitive x = newNumberAttribute(name);
			addFeature (x.getFeature());
		}

		@Override
		public boolean isObject() {
			return true;
		}
		
		@Override
		public void addChild(JsonElementContainer child) {
			if (child instanceof JsonElementArray) {
				JsonElementArray jChild = (JsonElementArray) child;
				if (exists(jChild.getFeature().getName()))
					return; //feature already exists
				MIRDesignPackage childDesignPackage = jChild.getDesignPackage();
				childDesignPackage.setNativeType("Array");
				dp.addNamespaceElementUniqueName(childDesignPackage);
				MIRFeature feature = jChild.getFeature();
				feature.setNativeType("Array");
				addFeature(jChild.getFeature());
				MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(feature.getRootModel(), (short) 14, "AlternativeTypes", (byte) 0, "Jdbc", "", "SQL_VARCHAR", true), jChild.getAlternativeType(), feature);
			} else if (child instanceof JsonElementObject) {
				JsonElementObject jChild = (JsonElementObject) child;
				MIRFeature feature = jChild.getFeature();
				feature.setNativeType("Object");
				if (exists(jChild.getFeature().getName()))
					return; //feature already exists - do nothing
				MIRDesignPackage childDesignPackage = jChild.getDesignPackage();
				dp.addNamespaceElementUniqueName(childDesignPackage);
				addFeature(feature);
				MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(feature.getRootModel(), (short) 14, "AlternativeTypes", (byte) 0, "Jdbc", "", "SQL_VARCHAR", true), jChild.getAlternativeType(), feature);
			}
		}

		/**
		 * Once the feature is added to the class, the array branch below keeps the composite
		 * native type that the comments describe.
		 */
		protected void addFeature (MIRFeature feature) {
			c.addFeature(feature);
			// 1. Set composite ARRAY type names: feature names (in this case only primitives are used)  
			// 2. Keep feature native type to create composite feature native type.
			// 3. Arrays for now are converted into a collection of a single primitive type - this is hack 
			if (jsonElementType == FieldType.ARRAY) {
				// For example, an array class that starts as Array and gets two Property features
				// becomes Array Property Property, and the class type copies that value.
				c.setNativeType(c.getNativeType() + " " + feature.getNativeType());
				ct.setNativeType(c.getNativeType());
			}

		}
	}
	
	class JsonElementArray extends JsonElementObject {
		
		/**
		 * Marks the class type and design package as Array, replacing the Object native type that
		 * create set.
		 */
		JsonElementArray(String name, String alternativeType) {
			super(name, FieldType.ARRAY, alternativeType);
			ct.setNativeType("Array");
			dp.setNativeType("Array");
		}
		
		@Override
		public void addPrimitive(String name, FieldType jsonType, String alternativeType) {
			JsonElementPrimitive prim = newAttribute(name, jsonType);
			addFeature(prim.getFeature());
		}
		
		@Override
		public boolean isObject() {
			return false;
		}

	
	}
	
	/**
	 * Implemented by the schema root, objects and arrays; isObject is true only for
	 * JsonElementObject itself.
	 */
	interface JsonElementContainer {
		void addPrimitive(String name, FieldType jsonType, String alternativeType);
		void addChild(JsonElementContainer child);
		void addNumber(String name);
		boolean isObject();
	}
	
	/**
	 * Maps the JSON kind to a type name through DbType and passes it as both data type and SQL
	 * name, with length and scale both 0.
	 */
	private MIRDerivedType parseFeatureDataType(FieldType jsonType) {
		int length = 0;
		String type = DbType.parseFeatureDataType(jsonType);
		return createType(type, type, 0, length);
	}

	/**
	 * Asks the converter for an import type. If that type is undefined, it parses the SQL name and
	 * retries with the parsed type name, using a positive parsed length or scale over the ones
	 * passed in.
	 */
	private MIRDerivedType createType(String dataType, String sqlTypeName, int length, int scale) {
		MIRDerivedType type = (MIRDerivedType) typeConverter.getImportType(sqlTypeName, length, scale, dataType);
		if (MIRDataTypeConverter.isUndefined(type)) {
			MIRDataTypeLib.MIRParsedType parsed = MIRDataTypeLib.MIRParsedType.parseSqlType(sqlTypeName);
			if (parsed.getIntLength() > 0) {
				length = parsed.getIntLength();
			}
			if (parsed.getIntScale() > 0) {
				scale = parsed.getIntScale();
			}
			type = (MIRDerivedType) typeConverter.getImportType(parsed.getTypeName(), length, scale, dataType);
		}
		MIRDerivedType mdlType = (MIRDerivedType)getModelType(model, type.getName(), type.getElementType());
		// A type already in the model with the same name and element type is reused only when its
		// native data type matches dataType. Otherwise the converted type is connected and added,
		// even when a type with the same name exists.
		if (mdlType == null) {
			// no such type in current store model, connect with new store model
			connectDerivedType(model, type);
		} else {
			if (mdlType.getNativeDataType().equalsIgnoreCase(dataType)) {
				type = mdlType;
			} else {
				// type conflict: the same type name is already used with a different native data type
				connectDerivedType(model, type);
			}
		}
		return type;
	}
	
	/**
	 * model.getType serves as a quick check by name. The loop then requires both element type and
	 * name to match, skips derived types that are arrays of another type, and returns null if no
	 * type qualifies.
	 */
	public MIRType getModelType(MIRModel model, String name, short elementType) {
		MIRType type = model.getType(name);
		if(type == null) {
			return null;
		}
		for(Iterator typesIter = model.getTypeIterator(); typesIter.hasNext();) {
			type = (MIRType)typesIter.next();
			if(type instanceof MIRDerivedType && ((MIRDerivedType)type).getArrayOfType() != null) {
				continue;
			}
			if(type.getElementType() == elementType && type.getName().equals (name)) {
				return type;
			}

		}
		return null;
	}

	/**
	 * Derives the type from the model's base type for its logical data type name, then adds it to
	 * this.model.
	 */
	private void connectDerivedType(MIRStoreModel model, MIRDerivedType type) {
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		this.model.addType(type);
	}

	/**
	 * Store and system type come from the bridge, and the metadata origin's source is the file
	 * path after the options' root substitution. A failure to build the type converter is only
	 * logged.
	 */
	private MIRStoreModel createModel() {
		model = new MIRStoreModel();
		model.setName(fileName);
		model.setNativeType(JsonMIRModelProcessor.NativeType.Json.v);
		model.setStoreType(bridge.getStoreType());
		model.setSystemType(bridge.getSystemType());
		model.setSystemTypeOld(bridge.getSystemType());
		model.setCreationTime(new MIRDate());
		model.setModificationTime(new MIRDate());
		MIRMetadataOrigin mo = bridge.generateMetadataOrigin();
		mo.setSource(bridge.getOptions().substituteRoot(filePath));
		mo.setProfileId(ProfileIds.FILE_SYSTEM__JSON_FILE);
		model.addMetadataOrigin(mo);
		MIRDataStoreVersion storeVersion = new MIRDataStoreVersion("JSON",1,0,0);
		try {
			typeConverter = new MIRDataTypeConverter(storeVersion, "MIRGENERIC");
		} catch (MIRException e) {
			BLIB.DBG_DEBUG.log(e, "Can't create MIRDataTypeConverter");
		}
		return model;
	}
	
	public JsonSchema addRoot(String name, boolean isArray) {
		JsonSchema rtn = new JsonSchema(name); 
		rtn.setCppClassType((byte) 0);
		rtn.setCppPersistent( true);
		// Replaces the Object native type set by the JsonSchema constructor when the parsed root
		// is an array.
		rtn.setNativeType( (isArray) ? "Array" : "Object" );
		rtn.setLineageOption(32768);
		this.root = rtn;
		return rtn;
	}

}
