/*
 * Helpers that find the store connection owning a model object, pick a display name for a
 * connection, and look up a synonym's target in a store model. getStoreConnection dispatches on
 * the object's type. For features, classifiers and maps it recurses on a related object until it
 * reaches a type that returns its store connection directly. getConnectionPackage supplies the
 * package step for plain classifiers.
 */
package MITI.sdk.profiles.impl.memory;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionDataPackage;
import MITI.sdk.MIRConnectionElement;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

import java.util.Iterator;

public class Util {

    /**
     * Returns null for null and for any type not listed. Calls chain through related objects: a
     * feature map goes to its classifier map, then to that map's classifier, then to the
     * classifier's connection data package.
     */
    public static MIRStoreConnection getStoreConnection(MIRObject MIRObject) {
        if (MIRObject == null) {
            return null;
        }
        if (MIRObject instanceof MIRConnectionElement) {
            return ((MIRConnectionElement)MIRObject).getStoreConnection();
        }
        // Walks up the parent chain to the nearest MIRStoreConnection ancestor, or returns null
        // when the root is passed without finding one.
        if (MIRObject instanceof MIRConnectionNamespace) {
            MIRObject parent = MIRObject.getParent();
            while (parent != null && !(parent instanceof MIRStoreConnection)) {
                parent = parent.getParent();
            }
            return (MIRStoreConnection) parent;
        }
        if (MIRObject instanceof MIRFeature) {
            return getStoreConnection(((MIRFeature)MIRObject).getClassifier());
        }
        // Tested ahead of MIRClassifier so that an object matching both uses its own store
        // connection rather than a package lookup.
        if (MIRObject instanceof MIRConnectionClassifier) {
            return ((MIRConnectionClassifier)MIRObject).getStoreConnection();
        }
        if (MIRObject instanceof MIRClassifier) {
            // When no package is found the argument is null, so the recursive call returns null.
            return getStoreConnection(Util.getConnectionPackage((MIRClassifier) MIRObject));
        }
        if (MIRObject instanceof MIRConnectionPackage) {
            return ((MIRConnectionPackage)MIRObject).getStoreConnection();
        }
        if (MIRObject instanceof MIRStoreConnection) {
            return (MIRStoreConnection)MIRObject;
        }
        if (MIRObject instanceof MIRClassifierMap) {
            return getStoreConnection(((MIRClassifierMap)MIRObject).getClassifier());
        }
        if (MIRObject instanceof MIRFeatureMap) {
            return getStoreConnection(((MIRFeatureMap)MIRObject).getClassifierMap());
        }
        return null;
    }
    
    /**
     * Tries three sources in order: the classifier's own connection data package, then its
     * namespace when that is one, then the first such package among those importing it, in
     * iterator order.
     */
    private static MIRConnectionDataPackage getConnectionPackage(MIRClassifier classifier) {
    	if (classifier == null) {
    		return null;
    	}
    	MIRConnectionDataPackage p = classifier.getConnectionDataPackage();
    	if (p != null) {
    		return p;
    	}
    	MIRNamespace ns = classifier.getNamespace();
    	if (ns instanceof MIRConnectionDataPackage) {
    		return (MIRConnectionDataPackage)ns;
    	}
   		for (Iterator it = classifier.getImportedByPackageIterator() ; it.hasNext() ; ) {
    		MIRPackage pk = (MIRPackage)it.next();
    		if (pk instanceof MIRConnectionDataPackage) {
        		return (MIRConnectionDataPackage)pk;    			
    		}
    	}
    	return null;
    }
    
    /**
     * The physical name is used unless it is empty, in which case the logical name is returned.
     */
    public static String getStoreConnectionName(MIRStoreConnection storeConnection) {
        if (storeConnection.getPhysicalName().isEmpty()) {
            return storeConnection.getName();
        } 
        return storeConnection.getPhysicalName();
    }
    
    /**
     * Returns null when the schema's package is missing. Otherwise an element defined in the
     * package is preferred over one only imported into it, and the result is null when neither
     * exists.
     */
    public static MIRNamespaceElement lookupSynonymObject(MIRStoreModel model, SynonymIdentifier synonymIdentifier) {
        String schemaName = synonymIdentifier.getSchemaName();
        String objectName = synonymIdentifier.getObjectName();
        MIRDataPackage dataPackage = model.getDataPackage(schemaName);
        if (dataPackage != null) {
            MIRNamespaceElement element = dataPackage.getNamespaceElement(objectName);
            if (element == null) {
                element = dataPackage.getImportedNamespaceElement(objectName);
            }
            return element;
        }
        return null;
    }
}
