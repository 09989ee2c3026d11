package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The part of a model that stands for another store the model reads (through a
 * {@link MIRConnection} of the same name in the directory structure): its connection packages hold the
 * objects of that store that the model uses, by name.
 */
public class MIRStoreConnection extends MIRModelObject {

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

	/** @return the model that owns this connection, or null */
	public MIRModel getModel() {
		return parent instanceof MIRModel ? (MIRModel) parent : null;
	}
}
