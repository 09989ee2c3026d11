package MITI.code.astree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the syntax tree of a source file: its type, its text (a name, an operator, a string's value...),
 * the source text it was read from, its line and its children.
 * <ul>
 * <li>MODULE, BLOCK: the statements.</li>
 * <li>IMPORT: ALIAS children (text: the dotted name; a NAME child: the name it is bound to).</li>
 * <li>FROM_IMPORT: text: the module; ALIAS children, or none for '*'.</li>
 * <li>ASSIGN: the targets, then the value. EXPRESSION, RETURN: the expression (none for a bare return).</li>
 * <li>DEF: text: the name; a LIST of the parameter NAMEs, a LIST of the decorator expressions, the body BLOCK.</li>
 * <li>CALL: the callee, then the arguments (KEYWORD for name=value: text the name, child the value).</li>
 * <li>ATTRIBUTE: text: the attribute; child: the object. SUBSCRIPT: the object, the index.</li>
 * <li>BINARY, UNARY: text: the operator; the operands.</li>
 * <li>NAME, STRING (text: the value), NUMBER, CONSTANT (True, False, None), LIST (the elements).</li>
 * </ul>
 */
public class Node {

	/**
	 * The kinds of node.
	 */
	public enum Type {
		MODULE, BLOCK, IMPORT, FROM_IMPORT, ALIAS, ASSIGN, EXPRESSION, DEF, RETURN, CALL, KEYWORD, ATTRIBUTE,
		SUBSCRIPT, BINARY, UNARY, NAME, STRING, NUMBER, CONSTANT, LIST
	}

	private final Type type;

	private final String text;

	private final List<Node> children = new ArrayList<Node>();

	private String source;

	private int line;

	public Node(Type type, String text) {
		this.type = type;
		this.text = text;
	}

	public Type getType() {
		return this.type;
	}

	public String getText() {
		return this.text;
	}

	public List<Node> getChildren() {
		return this.children;
	}

	public Node getChild(int index) {
		return this.children.get(index);
	}

	public Node addChild(Node child) {
		this.children.add(child);
		return this;
	}

	/**
	 * @return the source text the node was read from
	 */
	public String getSource() {
		return this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getLine() {
		return this.line;
	}

	public void setLine(int line) {
		this.line = line;
	}
}
