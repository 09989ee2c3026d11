package MITI.code.tools;

import MITI.code.astree.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what an analysis session reads: the syntax tree of each source file by name (its namespace) and the
 * nodes the analysis starts from (entry nodes). directoryPath and path tell the folder and the name of the
 * file being read.
 */
public abstract class ParametersManagerBase {

	private final String sessionId;

	protected String directoryPath = "";

	protected String path = "";

	private final Map<String, Node> namespaces = new LinkedHashMap<String, Node>();

	private final List<Node> entryNodes = new ArrayList<Node>();

	public ParametersManagerBase(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Tells the folder and the name of the file read next.
	 */
	public void setLocation(String directoryPath, String path) {
		this.directoryPath = directoryPath;
		this.path = path;
	}

	protected void registerNamespaceItemInternal(String fileName, Node namespace) {
		this.namespaces.put(fileName, namespace);
	}

	protected void registerEntryNodeInternal(Node node) {
		this.entryNodes.add(node);
	}

	/**
	 * @return the entry nodes, in the order they were registered
	 */
	public List<Node> getEntryNodes() {
		return this.entryNodes;
	}
}
