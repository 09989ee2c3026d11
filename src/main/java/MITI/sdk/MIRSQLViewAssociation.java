package MITI.sdk;

/**
 * The link from a table or view (its source classifier) to a SQL view that selects from it.
 */
public class MIRSQLViewAssociation extends MIRModelElement {

	MIRClassifier sourceClassifier;

	MIRSQLViewEntity destinationSQLViewEntity;

	short sqlTableSequence;

	@Override
	public short getElementType() {
		return SQL_VIEW_ASSOCIATION;
	}

	public void addSourceClassifier(MIRClassifier classifier) {
		sourceClassifier = classifier;
	}

	public MIRClassifier getSourceClassifier() {
		return sourceClassifier;
	}

	/** Links the view (both ways). */
	public void addDestinationSQLViewEntity(MIRSQLViewEntity view) {
		if (destinationSQLViewEntity != null) {
			destinationSQLViewEntity.destinationOfSQLViewAssociations.remove(this);
		}
		destinationSQLViewEntity = view;
		view.destinationOfSQLViewAssociations.add(this);
	}

	public MIRSQLViewEntity getDestinationSQLViewEntity() {
		return destinationSQLViewEntity;
	}

	public void setSQLTableSequence(short sqlTableSequence) {
		this.sqlTableSequence = sqlTableSequence;
	}
}
