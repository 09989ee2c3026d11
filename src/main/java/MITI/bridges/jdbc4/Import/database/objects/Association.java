package MITI.bridges.jdbc4.Import.database.objects;

/**
 * A foreign key column and the key column it references, with the rules of the foreign key.
 */
public class Association extends DbObject {

	private KeyColumn pkColumn;
	private KeyColumn fkColumn;
	private RuleType updateRule;
	private RuleType deleteRule;
	private short deferrability;
	private boolean disabled;

	public Association(KeyColumn pkColumn, KeyColumn fkColumn) {
		super(fkColumn.getKeyName());
		this.pkColumn = pkColumn;
		this.fkColumn = fkColumn;
	}

	public KeyColumn getPkColumn() {
		return pkColumn;
	}

	public KeyColumn getFkColumn() {
		return fkColumn;
	}

	public RuleType getUpdateRule() {
		return updateRule;
	}

	public void setUpdateRule(RuleType updateRule) {
		this.updateRule = updateRule;
	}

	public RuleType getDeleteRule() {
		return deleteRule;
	}

	public void setDeleteRule(RuleType deleteRule) {
		this.deleteRule = deleteRule;
	}

	public short getDeferrability() {
		return deferrability;
	}

	public void setDeferrability(short deferrability) {
		this.deferrability = deferrability;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * What a foreign key does when the referenced row changes.
	 */
	public enum RuleType {
		CASCADE, RESTRICT, SET_NULL, NO_ACTION, SET_DEFAULT
	}
}
