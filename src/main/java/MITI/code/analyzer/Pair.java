package MITI.code.analyzer;

/**
 * A keyword argument: its name, and the value on its right side.
 */
public class Pair extends ExecutionAtom {

	private final ExecutionAtom right;

	public Pair(String name, ExecutionAtom right) {
		super(name);
		this.right = right;
	}

	public ExecutionAtom getRight() {
		return this.right;
	}
}
