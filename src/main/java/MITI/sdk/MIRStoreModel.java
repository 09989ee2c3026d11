package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The model of one store (a database, a data model, a file...): it owns design packages (the logical
 * side), data packages such as database schemas (the physical side), types and business rules, and tells
 * the kind and version of the store.
 */
public class MIRStoreModel extends MIRModel {

	String author;

	String modifier;

	String stereotype;

	int storeType;

	String systemMajorVersion;

	String systemMinorVersion;

	String systemReleaseVersion;

	final TreeSet<MIRDesignPackage> designPackages = new TreeSet<MIRDesignPackage>();

	final TreeSet<MIRDataPackage> dataPackages = new TreeSet<MIRDataPackage>();

	final TreeSet<MIRBusinessRule> businessRules = new TreeSet<MIRBusinessRule>();

	@Override
	public short getElementType() {
		return STORE_MODEL;
	}

	/** Puts this model into content (both ways). */
	public void addContent(MIRStoreContent content) {
		content.addModel(this);
	}

	/** Copies the name, native id and type, description, author, modifier and dates of content. */
	public void setFrom(MIRStoreContent content) {
		copyIdentity(content);
		author = content.author;
		modifier = content.modifier;
		creationTime = content.creationTime;
		modificationTime = content.lastModificationTime;
	}

	public void addDesignPackage(MIRDesignPackage pkg) {
		adopt(designPackages, pkg);
	}

	/** Adds pkg, renamed with a numeric suffix when another design package here has its name. */
	public void addDesignPackageUniqueName(MIRDesignPackage pkg) {
		pkg.name = uniqueName(designPackages, pkg, pkg.name);
		addDesignPackage(pkg);
	}

	public MIRDesignPackage getDesignPackage(String name) {
		return findByName(designPackages, name);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getDesignPackageIterator() {
		return iterate(designPackages);
	}

	public SortedSet<MIRDesignPackage> getDesignPackages() {
		return new TreeSet<MIRDesignPackage>(designPackages);
	}

	public void addDataPackage(MIRDataPackage pkg) {
		adopt(dataPackages, pkg);
	}

	/** Adds pkg, renamed with a numeric suffix when another data package here has its name. */
	public void addDataPackageUniqueName(MIRDataPackage pkg) {
		pkg.name = uniqueName(dataPackages, pkg, pkg.name);
		addDataPackage(pkg);
	}

	public MIRDataPackage getDataPackage(String name) {
		return findByName(dataPackages, name);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getDataPackageIterator() {
		return iterate(dataPackages);
	}

	public SortedSet<MIRDataPackage> getDataPackages() {
		return new TreeSet<MIRDataPackage>(dataPackages);
	}

	public void addBusinessRule(MIRBusinessRule rule) {
		adopt(businessRules, rule);
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	public String getStereotype() {
		return stereotype;
	}

	public void setStereotype(String stereotype) {
		this.stereotype = stereotype;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public String getSystemTypeOld() {
		return systemTypeOld;
	}

	public String getSystemMajorVersion() {
		return systemMajorVersion;
	}

	public void setSystemMajorVersion(String systemMajorVersion) {
		this.systemMajorVersion = systemMajorVersion;
	}

	public void setSystemMinorVersion(String systemMinorVersion) {
		this.systemMinorVersion = systemMinorVersion;
	}

	public void setSystemReleaseVersion(String systemReleaseVersion) {
		this.systemReleaseVersion = systemReleaseVersion;
	}
}
