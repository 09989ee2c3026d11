package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A connection of a model to a store it reads (a database, a cube, a file system): the kind and version of
 * that store, and the packages of it that the model's expressions reach. Its comment names the store's
 * default package (such as a default schema).
 */
public class MIRStoreConnection extends MIRModelObject {

	int storeType;

	String systemType;

	String systemMajorVersion;

	String systemMinorVersion;

	String systemReleaseVersion;

	MIRConnection connection;

	final TreeSet<MIRConnectionPackage> connectionPackages = new TreeSet<MIRConnectionPackage>();

	@Override
	public short getElementType() {
		return STORE_CONNECTION;
	}

	/** @return the model that owns this connection, or null */
	public MIRModel getModel() {
		return parent instanceof MIRModel ? (MIRModel) parent : null;
	}

	/** @return the connection of the contents that this store connection was matched to, or null */
	public MIRConnection getConnection() {
		return connection;
	}

	public void addConnectionPackage(MIRConnectionPackage pkg) {
		adopt(connectionPackages, pkg);
	}

	public MIRConnectionPackage getConnectionPackage(String name) {
		return findByName(connectionPackages, name);
	}

	public int getConnectionPackageCount() {
		return connectionPackages.size();
	}

	public SortedSet<MIRConnectionPackage> getConnectionPackages() {
		return new TreeSet<MIRConnectionPackage>(connectionPackages);
	}

	public int getStoreType() {
		return storeType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public String getSystemType() {
		return systemType == null ? "" : systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getSystemMajorVersion() {
		return systemMajorVersion;
	}

	public String getSystemMinorVersion() {
		return systemMinorVersion;
	}

	public String getSystemReleaseVersion() {
		return systemReleaseVersion;
	}
}
