package MITI.code.analyzer;

import MITI.code.astree.Node;
import MITI.sdk.MIRObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A value met while the code is evaluated: its name, its text value (a string's content, an expression's
 * text), its kind, the API type it has in the analysed language (originalType, such as
 * "pyspark.sql.dataframe.DataFrame"), the operator that made it, the model objects it stands for
 * (attachments: the data sets a data frame reads, the features a column expression uses) and the calls with
 * no handler that were made on the way to it (operation calls, named "$name").
 */
public class ExecutionAtom {

	/**
	 * The kinds of value.
	 */
	public enum Kind {
		STRING, NUMBER, BOOLEAN, NONE, LIST, MODULE, FUNCTION, OBJECT;

		public String getName() {
			return name();
		}
	}

	private String name;

	private String value;

	private String originalType;

	private Kind type;

	private String operation;

	private final List<MIRObject> attachments = new ArrayList<MIRObject>();

	private final List<Function> operationCalls = new ArrayList<Function>();

	private final List<ExecutionAtom> elements = new ArrayList<ExecutionAtom>();

	/** A method: the object it is called on (a module for a module's function). */
	ExecutionAtom receiver;

	/** A function defined in the code: its DEF node. */
	Node definition;

	public ExecutionAtom(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOriginalType() {
		return this.originalType;
	}

	public void setOriginalType(String originalType) {
		this.originalType = originalType;
	}

	public Kind getType() {
		return this.type;
	}

	public void setType(Kind type) {
		this.type = type;
	}

	public String getOperation() {
		return this.operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public List<MIRObject> getAttachments() {
		return this.attachments;
	}

	public List<Function> getOperationCalls() {
		return this.operationCalls;
	}

	/**
	 * @return the elements of a list or tuple
	 */
	public List<ExecutionAtom> getElements() {
		return this.elements;
	}

	/**
	 * @return a copy of this atom under another name (same value, kind, types, attachments, calls and elements)
	 */
	ExecutionAtom copy(String newName) {
		ExecutionAtom copy = new ExecutionAtom(newName);
		copy.value = this.value;
		copy.originalType = this.originalType;
		copy.type = this.type;
		copy.operation = this.operation;
		copy.attachments.addAll(this.attachments);
		copy.operationCalls.addAll(this.operationCalls);
		copy.elements.addAll(this.elements);
		copy.receiver = this.receiver;
		copy.definition = this.definition;
		return copy;
	}
}
