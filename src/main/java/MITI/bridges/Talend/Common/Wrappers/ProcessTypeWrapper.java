/*
 * Reads a process element of a DOM document and hands out wrappers for its connections, nodes,
 * notes, contexts and element parameters, found by tag name among all descendants. Connections,
 * notes and parameters are rebuilt on every call, but the node list and each found named context
 * are cached in fields after their first build. Each node gets a JSON-backed wrapper only when its
 * first valued, field-less PROPERTIES parameter parses as JSON, and the plain wrapper otherwise.
 * Connections are split into activity and data groups by connector-name prefix.
 */
package MITI.bridges.Talend.Common.Wrappers;

import MITI.messages.MIRTalend.MBI_TALEND;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProcessTypeWrapper {
	protected Element _element = null;
	
	public ProcessTypeWrapper(Element elm) {
		_element = elm;
	}

	public String getXmiId() { return _element.getAttribute("xmi:id"); }
	
	/**
	 * Builds a fresh list of every connection descendant on each call, so each lookup below
	 * rescans the process, and the first match in document order wins.
	 */
	private List<ConnectionTypeWrapper> getConnection() {
		List<ConnectionTypeWrapper> list = new ArrayList<ConnectionTypeWrapper>();
		NodeList listEle = _element.getElementsByTagName("connection");
		if (listEle != null) {
			for (int i = 0; i < listEle.getLength(); ++i) {
				Element elm = (Element) listEle.item(i);
				list.add(new ConnectionTypeWrapper(elm));
			}
		}
		return list;
	}
	public ConnectionTypeWrapper getConnection(String id) {
		for (ConnectionTypeWrapper connection : getConnection()) {
			// Unlike the other lookups, this id comparison is case-sensitive.
			if (connection.getId().compareTo(id) == 0) return connection;
		}
		return null;
	}
	
	public ConnectionTypeWrapper getConnectionByUniqueName(String uniqueName) {
		if (uniqueName == null) return null;
		for (ConnectionTypeWrapper connection : getConnection()) {
			if (uniqueName.equals(connection.getUniqueName())) return connection;
		}
		return null;
	}

	public ConnectionTypeWrapper getConnection(String connector, String src, String target, int outputid) {
		for (ConnectionTypeWrapper connection : getConnection()) {
			boolean b1 = (connector == null) ? true : (connection.getConnectorName().compareToIgnoreCase(connector) == 0);
			boolean b2 = (src == null) ? true : (connection.getSource().compareToIgnoreCase(src) == 0);
			boolean b3 = (target == null) ? true : (connection.getTarget().compareToIgnoreCase(target) == 0);
			// A null string criterion or an outputid of zero or less matches anything. A positive
			// outputid matches only connections that set an output id with that value, so outputid
			// 2 skips a connection with none.
			boolean b4 = outputid <= 0 ? true : (connection.isSetOutputId() ? connection.getOutputId() == outputid : false);
			
			if (b1 && b2 && b3 && b4) return connection;
		}
		return null;
	}
	public ConnectionTypeWrapper getConnection(String label, String src, String target) {
		for (ConnectionTypeWrapper connection : getConnection()) {
			boolean b1 = (label == null) ? true : (connection.getLabel().compareToIgnoreCase(label) == 0);
			boolean b2 = (src == null) ? true : (connection.getSource().compareToIgnoreCase(src) == 0);
			boolean b3 = (target == null) ? true : (connection.getTarget().compareToIgnoreCase(target) == 0);
			if (b1 && b2 && b3) return connection;
		}
		return null;
	}
	public List<ConnectionTypeWrapper> getConnections(String metaName, String src, String target) {
		List<ConnectionTypeWrapper> list = new ArrayList<ConnectionTypeWrapper>();
		for (ConnectionTypeWrapper connection : getConnection()) {
			boolean b1 = (metaName == null) ? true : (connection.getMetaname().compareToIgnoreCase(metaName) == 0);
			boolean b2 = (src == null) ? true : (connection.getSource().compareToIgnoreCase(src) == 0);
			boolean b3 = (target == null) ? true : (connection.getTarget().compareToIgnoreCase(target) == 0);
			if (b1 && b2 && b3) list.add(connection);
		}
		return list;
	}

	/**
	 * Filled on the first getNodes call and returned unchanged afterwards.
	 */
	List<INodeType> nodes = null;
	public List<INodeType> getNodes() {
		if (nodes != null) return nodes;
		
		nodes = new ArrayList<INodeType>();
		NodeList listEle = _element.getElementsByTagName("node");
		if (listEle != null) {
			for (int i = 0; i < listEle.getLength(); ++i) {
				Element elm = (Element) listEle.item(i);
				AbstractNodeType node = null;
				NodeList listParam = elm.getElementsByTagName("elementParameter");
				for (int j = 0; j < listParam.getLength(); j++) {
					Element elme = (Element) listParam.item(j);
					if (elme.getAttribute("name").equals("PROPERTIES")) {
						// Only a PROPERTIES parameter with a value and no field attribute is tried
						// as JSON. The loop stops at the first such parameter whether or not
						// parsing succeeds.
						if (!elme.hasAttribute("field") && elme.hasAttribute("value")) {
							String val = elme.getAttribute("value");
							try {
								JsonParameterTypeWrapper jwrapper = JsonParameterTypeWrapper.create(val);
								node = new NodeTypeWrapperJson(elm, jwrapper);
							} catch (JsonSyntaxException e) {
								// not JSON, falls back to NodeTypeWrapper
							}
							break;
						}
					}
				}
				// Nodes with no qualifying PROPERTIES parameter, or whose value is not JSON, get
				// the plain wrapper.
				if (node == null) node = new NodeTypeWrapper(elm);
				nodes.add(node);
			}
		}
		return nodes;
	}
	public INodeType getNode(String name) {
		for (INodeType node : getNodes()) {
			if (node.getId().compareToIgnoreCase(name) == 0) return node;
		}
		return null;
	}
	
	public INodeType getNodeAlternate(String name) {
		List<INodeType> nodes = getNodes();
		Set<INodeType>  tmp = new HashSet<INodeType>();
		for (INodeType node : nodes) {
			// Matches by suffix, so "parent_tMap_1" matches a node with id "tMap_1". A null result
			// means either no match or more than one match, because an ambiguous suffix is
			// refused.
			if (name.endsWith(node.getId())) {
				tmp.add(node);
			}
		}
		if (tmp.size() == 1) {
			return tmp.iterator().next();
		}
		return null;
	}
	
	public List<JobNoteWrapper> getNotes() {
		List<JobNoteWrapper> list = new ArrayList<JobNoteWrapper>();
		NodeList listEle = _element.getElementsByTagName("note");
		if (listEle != null) {
			for (int i = 0; i < listEle.getLength(); ++i) {
				Element elm = (Element) listEle.item(i);
				list.add(new JobNoteWrapper(elm));
			}
		}
		return list;
	}
	
	/**
	 * Holds contexts already found, keyed by name. Names that were not found are not stored, so
	 * they are searched again on the next call.
	 */
	Map<String, ContextTypeWrapper.NamedParameterSet> namedSets = new HashMap<String, ContextTypeWrapper.NamedParameterSet>();
	public ContextTypeWrapper.NamedParameterSet getContext(String name) {
		ContextTypeWrapper.NamedParameterSet context = namedSets.get(name);
		if (context == null) {
			NodeList listEle = _element.getElementsByTagName("context");
			for (int i = 0; i < listEle.getLength(); ++i) {
				Element element = (Element) listEle.item(i);
				if (name.equals(element.getAttribute("name"))) {
					context = new ContextTypeWrapper.NamedParameterSet(element);
					namedSets.put(name, context);
					break;
				}
			}
		}
		return context;
	}
	
	public ContextTypeWrapper.NamedParameterSet getDefaultContext() {
		String name = _element.getAttribute("defaultContext");
		// getAttribute returns an empty string when the attribute is absent, so "Default" is used
		// then.
		if (name.isEmpty()) name = "Default";
		return getContext(name);
	}
	
	public static enum JobType {
		Standard,
		Big_Data_Batch,
		Big_Data_Streaming
	}
	public static enum Framework {
		Spark,
		MapReduce,
		Storm,
		SparkStreaming
	}
	
	public JobType getJobType() {
		String jobT = _element.getAttribute("jobType");
		// An unset attribute comes back empty, so both that case and unknown values end as
		// Standard, but only unknown values are logged.
		if (jobT != null && !jobT.isEmpty()) {
			switch (jobT) {
			case "Standard":
				return JobType.Standard;
			case "Big_Data_Batch":
				return JobType.Big_Data_Batch;
			case "Big_Data_Streaming":
				return JobType.Big_Data_Streaming;
			default:
				MBI_TALEND.ERROR_UNSUPPORTED_JOB_TYPE.log(jobT, "processType");
				return JobType.Standard;
			}
		}
		return JobType.Standard;
	}
	
	public boolean isParameterExists(String name) { return getParameter(name) != null; }
	
	public INodeParameter getParameter(String name) {
		NodeList listEle = _element.getElementsByTagName("elementParameter");
		if (listEle != null) {
			for (int i = 0; i < listEle.getLength(); ++i) {
				Element element = (Element) listEle.item(i);
				// The name is matched case-insensitively over every descendant, so parameters
				// nested inside nodes can also match, and the first in document order is returned.
				if (element.getAttribute("name").compareToIgnoreCase(name) == 0) {
					return new ElementParameterTypeWrapper(element);
				}
			}
		}
		return null;
	}
	
	/**
	 * Prefixes that mark a connector as an activity connection. Matching uses startsWith, so a
	 * name such as "COMPONENT_OK_1" also counts.
	 */
	private static final List<String> ACTIVITY_CONNECTIONS = Arrays.asList(
		    "SUBJOB_OK",  "SUBJOB_ERROR", "RUN_IF", "COMPONENT_ERROR", "COMPONENT_OK",
		    "ITERATE", "PARALLELIZE", "SYNCHRONIZE", "TRIGGER_OUTPUT"
		    );
	/**
	 * Returns the complement of getActivityConnections: connections whose connector name starts
	 * with none of the prefixes, in input order.
	 */
	public List<ConnectionTypeWrapper> getDataConnections(List<ConnectionTypeWrapper> connections) {
		List<ConnectionTypeWrapper> list = new ArrayList<ConnectionTypeWrapper>();
		// filter by name
		for (ConnectionTypeWrapper connection : connections) {
			boolean flag = false;
			for (String name : ACTIVITY_CONNECTIONS) {
				if (connection.getConnectorName().startsWith(name)) {
					flag = true;
					break;
				}
			}
			if (!flag) list.add(connection);
		}
		return list;
	}
	
	public List<ConnectionTypeWrapper> getActivityConnections(List<ConnectionTypeWrapper> connections) {
		List<ConnectionTypeWrapper> list = new ArrayList<ConnectionTypeWrapper>();
		// filter by name
		for (ConnectionTypeWrapper connection : connections) {
			// No listed prefix starts another, so a connector name matches at most one prefix and
			// each connection is added at most once.
			for (String name : ACTIVITY_CONNECTIONS) {
				if (connection.getConnectorName().startsWith(name)) {
					list.add(connection);
				}
			}
		}
		return list;
	}
}
