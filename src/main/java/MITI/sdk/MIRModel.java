package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A model: the metadata that one content of a directory structure holds (or the directory structure
 * itself). It owns its metadata origins, its types and its property (UDP) scopes; the content that holds
 * it is linked both ways.
 */
public class MIRModel extends MIRModelObject {

	MIRContent content;

	MIRDate creationTime;

	MIRDate modificationTime;

	String systemType;

	String systemTypeOld;

	final TreeSet<MIRMetadataOrigin> metadataOrigins = new TreeSet<MIRMetadataOrigin>();

	final TreeSet<MIRType> types = new TreeSet<MIRType>();

	final TreeSet<MIRPropertyElementTypeScope> propertyElementTypeScopes = new TreeSet<MIRPropertyElementTypeScope>();

	final TreeSet<MIRStoreConnection> storeConnections = new TreeSet<MIRStoreConnection>();

	@Override
	public short getElementType() {
		return MODEL;
	}

	/** @return the content that holds this model, or null */
	public MIRContent getContent() {
		return content;
	}

	public void addMetadataOrigin(MIRMetadataOrigin origin) {
		adopt(metadataOrigins, origin);
	}

	/** @return the first metadata origin, or null */
	public MIRMetadataOrigin getMetadataOrigin() {
		return first(metadataOrigins);
	}

	public void addType(MIRType type) {
		adopt(types, type);
	}

	public MIRType getType(String name) {
		return findByName(types, name);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getTypeIterator() {
		return iterate(types);
	}

	public SortedSet<MIRType> getTypes() {
		return new TreeSet<MIRType>(types);
	}

	public void addPropertyElementTypeScope(MIRPropertyElementTypeScope scope) {
		adopt(propertyElementTypeScopes, scope);
	}

	public MIRPropertyElementTypeScope getPropertyElementTypeScope(String name) {
		return findByName(propertyElementTypeScopes, name);
	}

	public SortedSet<MIRPropertyElementTypeScope> getPropertyElementTypeScopes() {
		return new TreeSet<MIRPropertyElementTypeScope>(propertyElementTypeScopes);
	}

	public void setCreationTime(MIRDate creationTime) {
		this.creationTime = creationTime;
	}

	public void setModificationTime(MIRDate modificationTime) {
		this.modificationTime = modificationTime;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public void setSystemTypeOld(String systemTypeOld) {
		this.systemTypeOld = systemTypeOld;
	}

	public void addStoreConnection(MIRStoreConnection connection) {
		adopt(storeConnections, connection);
	}

	public MIRStoreConnection getStoreConnection(String name) {
		return findByName(storeConnections, name);
	}

	/** @return the store connections the model owns (the stores its objects come from or go to) */
	public SortedSet<MIRStoreConnection> getStoreConnections() {
		return new TreeSet<MIRStoreConnection>(storeConnections);
	}

	public int getStoreConnectionCount() {
		return storeConnections.size();
	}
}
