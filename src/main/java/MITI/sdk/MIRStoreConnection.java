package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A connection of a DI model to a store (a database, a file system...): the kind of store, and the
 * connection packages (schemas, folders) whose data sets the model reads or writes.
 */
public class MIRStoreConnection extends MIRModelObject {

	int storeType;

	String systemType;

	String connection;

	short matchingRule;

	final TreeSet<MIRConnectionPackage> connectionPackages = new TreeSet<MIRConnectionPackage>();

	@Override
	public short getElementType() {
		return STORE_CONNECTION;
	}

	public void addConnectionPackage(MIRConnectionPackage pkg) {
		adopt(connectionPackages, pkg);
	}

	public MIRConnectionPackage getConnectionPackage(String name) {
		return findByName(connectionPackages, name);
	}

	public SortedSet<MIRConnectionPackage> getConnectionPackages() {
		return new TreeSet<MIRConnectionPackage>(connectionPackages);
	}

	public int getConnectionPackageCount() {
		return connectionPackages.size();
	}

	public int getStoreType() {
		return storeType;
	}

	public void setStoreType(byte storeType) {
		this.storeType = storeType;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	/** @return the connection string or name of the store, as its tool gives it */
	public String getConnection() {
		return connection;
	}

	public void setConnection(String connection) {
		this.connection = connection;
	}

	/** @return the model that owns this connection, or null */
	public MIRModel getModel() {
		return parent instanceof MIRModel ? (MIRModel) parent : null;
	}

	/** Takes this connection out of the model that owns it. */
	public void removeModel() {
		if (parent instanceof MIRModel) {
			parent.release(this);
		}
	}

	/** @return how the connection's store is matched with a harvested one (nothing sets it here: 0) */
	public short getMatchingRule() {
		return matchingRule;
	}

	/** @return the DI model that reads from this connection (lists it as a source), or null */
	public MIRDiModel getSourceOfMappingModel() {
		return parent instanceof MIRDiModel && ((MIRDiModel) parent).sourceStoreConnections.contains(this) ? (MIRDiModel) parent : null;
	}

	public void removeSourceOfMappingModel() {
		if (getSourceOfMappingModel() != null) {
			((MIRDiModel) parent).sourceStoreConnections.remove(this);
		}
	}

	/** @return the DI model that writes to this connection (lists it as a destination), or null */
	public MIRDiModel getDestinationOfMappingModel() {
		return parent instanceof MIRDiModel && ((MIRDiModel) parent).destinationStoreConnections.contains(this) ? (MIRDiModel) parent : null;
	}

	public void removeDestinationOfMappingModel() {
		if (getDestinationOfMappingModel() != null) {
			((MIRDiModel) parent).destinationStoreConnections.remove(this);
		}
	}

	String systemMajorVersion;

	String systemMinorVersion;

	String systemReleaseVersion;

	public String getSystemMajorVersion() {
		return systemMajorVersion;
	}

	public String getSystemMinorVersion() {
		return systemMinorVersion;
	}

	public String getSystemReleaseVersion() {
		return systemReleaseVersion;
	}

	/** @return the connection packages, as the namespaces of this connection */
	public SortedSet<MIRConnectionNamespace> getConnectionNamespaces() {
		return new TreeSet<MIRConnectionNamespace>(connectionPackages);
	}
}
