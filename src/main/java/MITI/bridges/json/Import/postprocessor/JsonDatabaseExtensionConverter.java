/*
 * Rewrites an imported JSON store model so that MongoDB extended-JSON wrappers such as {"$oid":
 * ...} become plainly typed attributes. The abstract base holds the model, a data type converter
 * and the conversion passes, while the nested Mongo subclass supplies three name tables, and the
 * factory returns that subclass. convert first finds features named by reserved keys and retypes
 * the single feature of a wrapper class's class type. It next deletes the reserved features and
 * any classes they leave empty. Last, it removes class types that have no associated class.
 */
package MITI.bridges.json.Import.postprocessor;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.json.Import.JsonMIRModelProcessor;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.sdk.util.ObjectCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Stream;

/**
 * A class to convert model to DB specific
 *
 */
public abstract class JsonDatabaseExtensionConverter {

    /**
     * Pairs a short alias with a longer type label for one reserved key; every getTypeName call in
     * the shown conversion asks for the alias.
     */
    static class ReservedAttributeNames {
        public final String alias;
        public final String type;

        public ReservedAttributeNames(String alias, String type){
            this.alias = alias;
            this.type = type;
        }
        public String getTypeName(boolean aliasAsType){
            return aliasAsType ? alias : type;
        }
    }
    // MongoDB extended JSON reserved names
    static class MongoJsonExtensionConverter extends JsonDatabaseExtensionConverter {
        /**
         * This table stays empty, so in this converter no retyped feature is routed to deletion
         * instead.
         */
        private static final Map<String, ReservedAttributeNames> ignoredAttributesNames = new HashMap<>();
        private static final Map<String, ReservedAttributeNames> reservedNames = new HashMap<>();
        private static final Map<String, ReservedAttributeNames> identifierAttributesNames = new HashMap<>();
        static {
            // A retyped feature whose name is in this table is made part of a primary key.
            identifierAttributesNames.put("_id", new ReservedAttributeNames("_id", "_id"));

            // Keys are the literal extended-JSON field names, dollar sign included, because
            // convert matches feature names directly against them.
            reservedNames.put("$oid", new ReservedAttributeNames("oid", "oid"));
            reservedNames.put("$id", new ReservedAttributeNames("id", "objectId"));
            reservedNames.put("$ref", new ReservedAttributeNames("ref", "objectId"));
            reservedNames.put("$db", new ReservedAttributeNames("db", "objectId"));
            reservedNames.put("$binary", new ReservedAttributeNames("binary", "binary"));
            reservedNames.put("$type", new ReservedAttributeNames("type", "type"));
            reservedNames.put("$date", new ReservedAttributeNames("date", "date"));
            reservedNames.put("$timestamp", new ReservedAttributeNames("timestamp", "timestamp"));
            reservedNames.put("$regex", new ReservedAttributeNames("regex", "regularExpression"));
            reservedNames.put("$regularExpression", new ReservedAttributeNames("regex", "regularExpression"));
            reservedNames.put("$options", new ReservedAttributeNames("options", "options"));
            reservedNames.put("$undefined", new ReservedAttributeNames("undefined", "undefined"));
            reservedNames.put("$minKey", new ReservedAttributeNames("minKey", "minKey"));
            reservedNames.put("$maxKey", new ReservedAttributeNames("maxKey", "maxKey"));
            reservedNames.put("$numberInt", new ReservedAttributeNames("int", "32-bit integer"));
            reservedNames.put("$numberLong", new ReservedAttributeNames("long", "64-bit integer"));
            reservedNames.put("$numberDecimal", new ReservedAttributeNames("numberDecimal", "numberDecimal"));
            reservedNames.put("$numberDouble", new ReservedAttributeNames("numberDouble", "double"));
            reservedNames.put("$decimal", new ReservedAttributeNames("decimal", "decimal128"));
            reservedNames.put("$dbPointer", new ReservedAttributeNames("dbPointer", "dbPointer"));
            reservedNames.put("$symbol", new ReservedAttributeNames("symbol", "symbol"));
            reservedNames.put("$code", new ReservedAttributeNames("code", "code"));
            reservedNames.put("$scope", new ReservedAttributeNames("scope", "scope"));
            reservedNames.put("$inc", new ReservedAttributeNames("inc", "inc"));
        }

        public MongoJsonExtensionConverter(MIRStoreModel model) {
            this.model = model;
            // Built after the model is set; it is null when creating the data type converter
            // fails.
            this.typeConverter = getDataTypeConverter();
        }

        @Override
        protected Map<String, ReservedAttributeNames> getReservedDatatypeNames() {
            return reservedNames;
        }

        @Override
        protected Map<String, ReservedAttributeNames> getIgnoredAttributesNames() {
            return ignoredAttributesNames;
        }

        @Override
        protected Map<String, ReservedAttributeNames> getIdentifierAttributesNames() {
            return identifierAttributesNames;
        }

    }

    protected MIRStoreModel model;
    protected MIRDataTypeConverter typeConverter;

    protected abstract Map<String,ReservedAttributeNames> getIgnoredAttributesNames();
    protected abstract Map<String,ReservedAttributeNames> getReservedDatatypeNames();
    protected abstract Map<String,ReservedAttributeNames> getIdentifierAttributesNames();

    /**
     * Because the constructor is private, only classes nested here can extend the base, and
     * callers go through the factory.
     */
    private JsonDatabaseExtensionConverter() {}

    /**
     * Creates the converter for the given model
     * @param model a reference to extension model
     * @return the converter
     */
    public static JsonDatabaseExtensionConverter createJsonDatabaseExtensionConverter(MIRStoreModel model) {
        return new MongoJsonExtensionConverter(model);
    }

    /**
     * Create a data type converter target database
     * @return the converter, or null if it can't be created
     */
    protected MIRDataTypeConverter getDataTypeConverter() {
        MIRDataTypeConverter converter = null;
        // The source store is MongoDB 1.0.0 and the target is "MIRGENERIC"; on MIRException the
        // failure is logged at debug level and null is returned.
        MIRDataStoreVersion jsonVersion = new MIRDataStoreVersion("MONGODB", 1, 0, 0);
        try {
            converter = new MIRDataTypeConverter(jsonVersion, "MIRGENERIC");
        } catch (MIRException e) {
            BLIB.DBG_DEBUG.log(e, new Object[]{"Can't create MIRDataTypeConverter"});
        }
        return converter;
    }

    public void convert() {

        final Map<String,ReservedAttributeNames> reservedDatatypeNames = getReservedDatatypeNames();
        final Map<String,ReservedAttributeNames> ignoredAttributesNames = getIgnoredAttributesNames();
        final Map<String,ReservedAttributeNames> identifierAttributesNames = getIdentifierAttributesNames();

        List<MIRFeature> toDelete = new ArrayList<>();
        // collects all features of the model
        ObjectCollector nsCollector = new ObjectCollector(new short[]{MIR_Object.FEATURE});
        // The double cast through a raw Set retypes the collector result, relying on the FEATURE
        // filter having returned features only.
        Set<MIRFeature> features = (Set<MIRFeature>) (Set) nsCollector.collect(model);
        for (MIRFeature feature : features) {
            String featureName = feature.getName();
            // Every reserved feature is queued for deletion; retyping below happens only when its
            // owner is a class whose features are all reserved.
            if (reservedDatatypeNames.containsKey(featureName)) {
                BLIB.DBG_DEBUG.log(new Object[]{"Convert " + feature.getPath(false)});
                toDelete.add(feature);
                MIRClassifier classifier = feature.getClassifier();
                if (classifier instanceof MIRClass) {
                    Stream<MIRFeature> fStream = classifier.getFeatures().stream();
                    // A count of zero means the class holds nothing but extended-JSON keys.
                    long nonReservedCount = fStream.filter(f -> !reservedDatatypeNames.containsKey(f.getName())).count();
                    if (nonReservedCount <= 0) {
                        MIRClassType classTypeToDelete = ((MIRClass) classifier).getClassType();
                        //at this point, class will be deleted; Is it associated with Class Type?
                        if (classTypeToDelete != null && classTypeToDelete.getFeatureCount() == 1) {
                            // The lone feature of the class type is the one retyped. For example,
                            // when a class holds only "$oid" and its class type's single feature
                            // is "_id", then "_id" is typed from source "$oid" with name "oid" and
                            // then keyed as primary.
                            MIRFeature reservedFeature = (MIRFeature) classTypeToDelete.getFeatureIterator().next();
                            if (reservedFeature != null) {
                                //set the same type(and nattype) as top-level reserved datatype name
                                MIRType type = feature.getType();
                                // The reserved feature's own type is dropped when it is a class
                                // type; the feature itself is already queued for deletion.
                                if (type instanceof MIRClassType) {
                                    type.delete();
                                }

                                if (ignoredAttributesNames.containsKey(reservedFeature.getName())) {
                                    toDelete.add(reservedFeature);
                                } else {
                                    reservedFeature.removeType();
                                    // The new type takes the reserved key as its source and that
                                    // key's alias as its name.
                                    resetAttributeType(reservedFeature, featureName, reservedDatatypeNames.get(featureName).getTypeName(true));
                                }
                                if (identifierAttributesNames.containsKey(reservedFeature.getName())){
                                    createPrimaryKey((MIRAttribute) reservedFeature);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Delete the collected features and the extension classes left without features
        String oidType = reservedDatatypeNames.get("$oid").getTypeName(true);
        for(MIRFeature toDeletefeature :toDelete){
            // The classifier is read before the feature is deleted so that its remaining feature
            // count can be checked afterwards.
            MIRClassifier classifier = toDeletefeature.getClassifier();
            toDeletefeature.delete();
            // Only a classifier left with zero features is removed, together with its namespace.
            if (classifier != null && classifier.getFeatureCount() == 0) {
                deleteFile(classifier, "$oid", oidType);
            } 
        }

        // JSON specific fix - make sure that a class type has an association with a class
        final List<MIRClassType> classTypeToDelete = new ArrayList<>();
        // collects all class types of the model
        ObjectCollector classTypeCollector = new ObjectCollector(new short[] { MIR_Object.CLASS_TYPE });
        Set<MIRClassType> classTypes = (Set<MIRClassType>) (Set) classTypeCollector.collect(model);
        // For a class type with no associated class, the features of the derived types listed as
        // its array types are switched to the ArrayField native type before the class type is
        // queued for removal.
        for (MIRClassType typeObj : classTypes){
            if (typeObj.getAssociatedClass() == null) {
                Iterator derivedIterator = typeObj.getArrayTypeOfDerivedTypes().iterator();
                while (derivedIterator.hasNext()) {
                    MIRDerivedType derivedObj = (MIRDerivedType) derivedIterator.next();
                    // Replace with Array features
                    for (MIRFeature feature : (SortedSet<MIRFeature>) (SortedSet) derivedObj.getFeatures()) {
                        feature.setNativeType(JsonMIRModelProcessor.NativeType.ArrayField.v);
                    }
                }
                classTypeToDelete.add(typeObj);
            }
        }
        // Deletion waits until the scan ends, and the debug line is logged only when at least one
        // class type is removed.
        int cleanupObjectNumber = classTypeToDelete.size();
        if (cleanupObjectNumber > 0) {
            BLIB.DBG_DEBUG.log(new Object[]{String.format("Class types cleanup - fixed %d items", cleanupObjectNumber)});
            for (MIRClassType obj : classTypeToDelete) {
                obj.delete();
            }
        }
    }

    /**
     * Deletes a now-empty classifier and its namespace. If its class type had exactly one feature,
     * that class type is deleted too, and if the feature's type is still a class type, that type
     * is deleted and the feature retyped from typeSource and typeName. The feature is captured
     * before the deletions so that it can be retyped afterwards.
     */
    private void deleteFile(MIRClassifier classifier, String typeSource, String typeName) {
        MIRFeature classTypeFeature = null;

        if (classifier instanceof MIRClass){
            MIRClass classObj = (MIRClass) classifier;
            MIRClassType classType = classObj.getClassType();
            if(classType != null && classType.getFeatureCount() == 1) {
                classTypeFeature = (MIRFeature) classType.getFeatureIterator().next();
                if(classTypeFeature != null) {
                    classType.delete();
                }
            }
        }
            // Runs for any classifier, class or not, once the class type handling is done.
            MIRNamespace ns = classifier.getNamespace();
            classifier.delete();
            ns.delete();
            if (classTypeFeature != null){
                MIRType oldType = classTypeFeature.getType();
                if (oldType instanceof MIRClassType) {
                    oldType.delete();
                   resetAttributeType(classTypeFeature, typeSource, typeName);
                }
            } 
    }

    /**
     * Makes the attribute mandatory and adds it to a unique primary key named class_attribute_PK,
     * for example "orders__id_PK" for "_id" in "orders". An existing key of that name is reused,
     * so repeated calls add attributes to one key.
     */
    private void createPrimaryKey (MIRAttribute attribute) {
        MIRClass classifier = (MIRClass) attribute.getClassifier();

        // Make sure it is not optional
        attribute.setOptional(false);

        String keyName = String.format("%s_%s_PK", attribute.getClassifier().getName(), attribute.getName());
        // A null result means no key of that name exists yet, so a new unique key is created and
        // made primary for the class.
        MIRCandidateKey key = (MIRCandidateKey) (Object) classifier.getKey(keyName);
        if (key == null){
            key = new MIRCandidateKey();
            key.setName(keyName);
            key.setUniqueKey(true);
            key.addAssociatedClass(classifier);
            key.addPrimaryOfClass(classifier);
        }
        key.addAttribute(attribute);
    }

    /**
     * Replaces the feature's type with a derived type from typeConverter, with size and scale zero
     * and native name typeName, derived from the model's base type for its logical data type. The
     * feature becomes a plain Field, and the new type is registered on the model.
     */
    private void resetAttributeType(MIRFeature feature, String typeSource, String typeName){
        feature.removeType();
        MIRDerivedType newType = typeConverter.getImportType(typeSource, 0, 0, typeName);
        newType.setNativeDataType(typeName);
        newType.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(newType.getDataType())));

        feature.setNativeType(JsonMIRModelProcessor.NativeType.Field.v);
        feature.addType(newType);
        model.addType(newType);
    }
}
