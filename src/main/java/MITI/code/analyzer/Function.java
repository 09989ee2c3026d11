package MITI.code.analyzer;

import java.util.List;

/**
 * A call kept on a value: the name of the function and the arguments it was given.
 */
public class Function {

	private final String name;

	private final List<? extends ExecutionAtom> parameters;

	public Function(String name, List<? extends ExecutionAtom> parameters) {
		this.name = name;
		this.parameters = parameters;
	}

	public String getName() {
		return this.name;
	}

	public List<? extends ExecutionAtom> getParameters() {
		return this.parameters;
	}
}
