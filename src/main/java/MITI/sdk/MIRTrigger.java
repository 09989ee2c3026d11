/*
 * Keeps a trigger's settings in plain fields behind paired accessors, and reports the TRIGGER
 * metatype, which the metatype table places under OPERATION.
 */
package MITI.sdk;

/**
 * A trigger of a table or view: the events it fires on and its kind.
 */
public class MIRTrigger extends MIROperation {

	/**
	 * The three event flags are independent, so any mix or none may be set; each is false until
	 * its setter runs.
	 */
	boolean fireOnDelete;

	boolean fireOnInsert;

	boolean fireOnUpdate;

	/**
	 * Stored as given, with no check or mapping of its value.
	 */
	byte triggerType;

	@Override
	public short getElementType() {
		return TRIGGER;
	}

	public boolean getFireOnDelete() {
		return fireOnDelete;
	}

	public void setFireOnDelete(boolean fireOnDelete) {
		this.fireOnDelete = fireOnDelete;
	}

	public boolean getFireOnInsert() {
		return fireOnInsert;
	}

	public void setFireOnInsert(boolean fireOnInsert) {
		this.fireOnInsert = fireOnInsert;
	}

	public boolean getFireOnUpdate() {
		return fireOnUpdate;
	}

	public void setFireOnUpdate(boolean fireOnUpdate) {
		this.fireOnUpdate = fireOnUpdate;
	}

	public byte getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(byte triggerType) {
		this.triggerType = triggerType;
	}
}
