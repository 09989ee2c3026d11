package MITI.sdk;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A SQL view: a classifier of view attributes with its statement; the SQL view associations whose
 * destination it is tell the tables and views it selects from.
 */
public class MIRSQLViewEntity extends MIRClassifier {

	String viewStatement;

	byte viewStatementType;

	byte viewType;

	final TreeSet<MIRSQLViewAssociation> destinationOfSQLViewAssociations = new TreeSet<MIRSQLViewAssociation>();

	@Override
	public short getElementType() {
		return SQL_VIEW_ENTITY;
	}

	public String getViewStatement() {
		return viewStatement;
	}

	public void setViewStatement(String viewStatement) {
		this.viewStatement = viewStatement;
	}

	public void setViewStatementType(byte viewStatementType) {
		this.viewStatementType = viewStatementType;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(byte viewType) {
		this.viewType = viewType;
	}

	public int getDestinationOfSQLViewAssociationCount() {
		return destinationOfSQLViewAssociations.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getDestinationOfSQLViewAssociationIterator() {
		return iterate(destinationOfSQLViewAssociations);
	}
}
