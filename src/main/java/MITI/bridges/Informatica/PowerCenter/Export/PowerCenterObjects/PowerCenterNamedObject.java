package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import MITI.bridges.Informatica.PowerCenter.Export.Util;
import MITI.messages.MIRInformaticaPowerCenter.MBE_IPC;

/**
 * An object of the PowerCenter XML that the export writes, with a name that must be valid and unique in
 * its namespace (the objects of one kind in one folder, the ports of one transformation...).
 */
public abstract class PowerCenterNamedObject {

	private String name;

	private final String namespace;

	protected PowerCenterNamedObject(String name, String namespace) {
		this.name = name;
		this.namespace = namespace;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	/**
	 * Renames the object; with logWarning, a new name that is not just the old one made valid is logged
	 * as a rename for uniqueness.
	 */
	public void setName(String newName, boolean logWarning, boolean infaValidation) {
		if (logWarning && !Util.makePowerCenterNameValid(name, infaValidation).equals(newName)) {
			MBE_IPC.WRN_RENAMED_UNIQUE.log(name, getObjectType(), newName);
		}
		name = newName;
	}

	/** @return the tag of the object in the XML (SOURCE, TARGET, MAPPING...) */
	public abstract String getObjectType();
}
