package MITI.sdk;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * An element of a model with a physical name, a design level, lineage options, a user-defined flag, its
 * synonyms and the business rules associated with it.
 */
public class MIRModelObject extends MIRElement {

	String physicalName;

	int designLevel;

	int lineageOption;

	boolean userDefined;

	final TreeSet<MIRSynonym> synonyms = new TreeSet<MIRSynonym>();

	final TreeSet<MIRBusinessRule> associatedBusinessRules = new TreeSet<MIRBusinessRule>();

	@Override
	public short getElementType() {
		return MODEL_OBJECT;
	}

	public String getPhysicalName() {
		return physicalName;
	}

	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName;
	}

	public int getDesignLevel() {
		return designLevel;
	}

	public void setDesignLevel(int designLevel) {
		this.designLevel = designLevel;
	}

	public void setLineageOption(int lineageOption) {
		this.lineageOption = lineageOption;
	}

	/** @return true when all bits of option are set in the lineage options */
	public boolean hasLineageOption(int option) {
		return (lineageOption & option) == option;
	}

	public boolean getUserDefined() {
		return userDefined;
	}

	public void setUserDefined(boolean userDefined) {
		this.userDefined = userDefined;
	}

	/** Links a synonym to this object (the synonym's model object becomes this). */
	public void addSynonym(MIRSynonym synonym) {
		if (synonym.modelObject != null) {
			synonym.modelObject.synonyms.remove(synonym);
		}
		synonym.modelObject = this;
		synonyms.add(synonym);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getSynonymIterator() {
		return iterate(synonyms);
	}

	/** Associates a business rule with this object (both ways). */
	public void addAssociatedBusinessRule(MIRBusinessRule rule) {
		associatedBusinessRules.add(rule);
		rule.associatedElements.add(this);
	}

	@SuppressWarnings("rawtypes")
	public Iterator getAssociatedBusinessRuleIterator() {
		return iterate(associatedBusinessRules);
	}
}
