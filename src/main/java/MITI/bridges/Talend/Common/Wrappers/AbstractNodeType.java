/*
 * Wraps the XML element of a Talend job node and answers queries by searching that element's
 * descendants on every call. Its "elementParameter" elements supply parameters, and its "metadata"
 * elements supply output schemas. The node's id is its UNIQUE_NAME parameter, and its label is
 * built once from LABEL and then cached. Connections are not stored here: each connection query
 * wraps the parent process element and filters its connections by this node's id. Input metadata
 * is then found on the source node at the far end of those connections.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class AbstractNodeType  implements INodeType {
	protected Element _element;
	String _id;
	
	/**
	 * The element must have a UNIQUE_NAME parameter. Otherwise getParameter returns null and
	 * getValue throws a NullPointerException.
	 */
	public  AbstractNodeType(Element node){
		_element = node;
		_id = getParameter("UNIQUE_NAME").getValue();
	}

	@Override
	public String getDebugId() {
		return String.format("%s(%s)",getId(), getLabel());
	}
	
	@Override
	public String getId(){
		return getParameter("UNIQUE_NAME").getValue();
	}
	
	/**
	 * Null means the label has not been worked out yet. Once it is set, later changes to LABEL or
	 * to the parameters it refers to are not picked up.
	 */
	private String _labelStr = null;
	
	/**
	 * If "LABEL" parameter not set then return id
	 */
	@Override
	public String getLabel(){
		if (_labelStr == null) {
		    _labelStr = getLabelAndParse();
		    if (_labelStr == null) {
		        _labelStr = getId();
		    }
		}
		return _labelStr;
	}

	/**
	 * Finds the "elementParameter" child whose name matches the key, ignoring case
	 */
	@Override
	public INodeParameter getParameter(String key) {
		// getElementsByTagName searches all descendants, not just direct children, and the first
		// match in document order wins. For example, the key "label" matches name="LABEL".
		NodeList listOfParams = _element.getElementsByTagName("elementParameter");
		if(listOfParams!=null)
		{
			for(int s=0; s<listOfParams.getLength() ; s++){
				Element elemParam = (Element)listOfParams.item(s);
				if ( elemParam.getAttribute("name").compareToIgnoreCase(key)==0)
				{
					return new ElementParameterTypeWrapper(elemParam) ;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the "LABEL" parameter value with each __NAME__ placeholder replaced
	 * by the value of the parameter NAME, or null if there is no "LABEL" parameter.
	 */
	private String getLabelAndParse(){
		String nodeLabel = null;
		
		if (isParameterExists("LABEL")){
			String label = getParameter("LABEL").getValue();// job <BR><BR>__MYVALUE__
			// Substitution runs only when a __WORD__ placeholder is present. String.replace swaps
			// every copy of a given placeholder. A placeholder that names no parameter, or one
			// whose value is null, stays in the text unchanged. Because parameter lookup ignores
			// case, __label__ would resolve the LABEL parameter itself.
			if (label.matches(".*(__\\w+__).*")){
				Pattern pattern = Pattern.compile("__(\\w+)__");
				Matcher matcher = pattern.matcher(label);
				while(matcher.find()){
					{
						String paramName = matcher.group(1); //MYVALUE
						
						INodeParameter nodeParam = getParameter(paramName);
						if (nodeParam!=null)
						{
							String paramStringValue = nodeParam.getValue(); //"MYVALUE"
							if( 
						           null != paramStringValue 
						         ){
								label = label.replace("__"+paramName+"__", paramStringValue); // job <BR><BR>"MYVALUE"
							}
						}
					}
				}
			}
			
			nodeLabel = label; // job <BR><BR>"MYVALUE"
		
		}
		return nodeLabel;
	}

	@Override
	public String getComponentName()
	{
		return _element.getAttribute("componentName");
	}
	
	@Override
	public boolean equals(Object b) {
	  
	  // Equality is by id, and only against NodeTypeWrapper instances. hashCode uses the same id.
	  if (b instanceof NodeTypeWrapper) {
	    NodeTypeWrapper bObj = (NodeTypeWrapper) b;
	    return bObj.getId().equals(getId());
	  }
	  else return false;
	}

	@Override
	public int hashCode() {  
	  return getId().hashCode(); 
	}

	/**
	 * A node is enabled unless its "ACTIVATE" parameter says otherwise
	 */
	@Override
	public boolean isEnabled() {
		boolean ret = true;
		if(isParameterExists("ACTIVATE"))
		{
			ret = getParameter("ACTIVATE").asBool();
		}
		return ret;
	}

	@Override
	public boolean isParameterExists(String aName) {
		return this.getParameter(aName) != null;
	}

	@Override
	public ProcessTypeWrapper getProcess() {
		// Assumes the node's direct parent element is its process. A "model:JobletProcess" parent
		// gives the joblet wrapper, and a new wrapper is built on every call.
		Element processNode = (Element) _element.getParentNode();
		if(processNode.getTagName().equalsIgnoreCase("model:JobletProcess")){
			return new JobletProcessWrapper( processNode );
		}
		return new ProcessTypeWrapper( processNode );
	}

	@Override
	public List<ConnectionTypeWrapper> getOutputDataConnections() {
		// Here the second argument is set to this node's id; getTargetNode passes the id in the
		// same place to find this node's outgoing connection. The input methods pass the id as the
		// third argument instead.
		List<ConnectionTypeWrapper> probConns = getProcess().getConnections(null, getId(), null);
		return getProcess().getDataConnections(probConns);
	}

	@Override
	public List<ConnectionTypeWrapper> getOutputActivityConnections() {
		List<ConnectionTypeWrapper> probConns = getProcess().getConnections(null, getId(), null);
		return getProcess().getActivityConnections(probConns);
		
	}

	@Override
	public List<ConnectionTypeWrapper> getInputDataConnections() {
		List<ConnectionTypeWrapper> probConns = getProcess().getConnections(null, null, getId());
		return getProcess().getDataConnections(probConns);
	}

	@Override
	public INodeType getTargetNode(String aConnectorName) {
		
		return getTargetNode( aConnectorName, -1  );
	}

	@Override
	public INodeType getTargetNode(String aConnectorName, int aNumLine) {
		ConnectionTypeWrapper prob = getProcess().getConnection(aConnectorName, getId(), null, aNumLine);
		if (prob!=null){
		 return prob.getTargetNode();
		}
		return null;
	}

	@Override
	public IMetadata getInputMetadata() {
		IMetadata metaType = null;
		// Only the first input data connection is used. The source node is asked for metadata in
		// three tries: first by the connection's metaname, then by using the connector name as the
		// metadata name, and finally, if the source has exactly one output metadata, that one. It
		// returns null if there is no input connection or no try succeeds.
		List<ConnectionTypeWrapper> probConns = getInputDataConnections();
		if (probConns.size()>0){
			ConnectionTypeWrapper conn = probConns.get(0);
			INodeType sourceNodeType = conn.getSourceNode();
			metaType = sourceNodeType.getOutputMetadataType(conn.getConnectorName(), conn.getMetaname());
			if (metaType == null){
				metaType = sourceNodeType.getOutputMetadataType(conn.getConnectorName(), conn.getConnectorName() );
			}
			if (metaType == null){
				List<IMetadata>listOfMeta = sourceNodeType.getOutputMetadataList();
				if (listOfMeta.size()==1){
					metaType = listOfMeta.get(0);
				}
			}
		}
		return metaType;
	}
	
	@Override
	public List<IMetadata> getInputMetadataList() {
		List<IMetadata> list = new ArrayList<IMetadata>();
		// Unlike getInputMetadata, this walks every incoming connection, not only data ones. When
		// the metaname gives no match it retries with a null name, which matches the first
		// metadata on that connector. Connections that still match nothing are skipped.
		List<ConnectionTypeWrapper> probConns = getProcess().getConnections(null, null, getId());

		for (int i = 0; i < probConns.size(); i++) {
			ConnectionTypeWrapper prob = probConns.get(i);
			INodeType sourceNodeType = prob.getSourceNode();
			IMetadata metaData = sourceNodeType.getOutputMetadataType(prob.getConnectorName(), prob.getMetaname());
			if (metaData==null){
				metaData = sourceNodeType.getOutputMetadataType(prob.getConnectorName(),null);
			}
			if (metaData != null) {
				list.add(metaData);
			}
		}
		return list;
	}
	
	/**
	 * A metadata without a connector attribute counts as "FLOW"; a null name matches any metadata
	 */
	@Override
	public IMetadata getOutputMetadataType(String aConnectorName, String aName){
		NodeList listOfParams = _element.getElementsByTagName("metadata");
		if(listOfParams!=null)
		{
			for(int i=0; i<listOfParams.getLength() ; i++){
				Element metaElem = (Element)listOfParams.item(i);
				
				String metaName = metaElem.getAttribute("name");
				String connectorName = metaElem.getAttribute("connector");
			    // DOM getAttribute returns "" for an absent attribute, so metadata with no
			    // connector is treated as FLOW.
			    if (connectorName == null || connectorName.isEmpty()){
			    	connectorName = "FLOW";
			    }

				boolean metaOk = true;
				if (aName!=null){
					if(metaName == null)
						metaOk=false;
					else	
						metaOk = metaName.compareToIgnoreCase(aName)==0;
				}
				// aConnectorName must not be null, because compareToIgnoreCase throws on null.
				boolean connOk = connectorName.compareToIgnoreCase(aConnectorName)==0; 
				
				// For tJDBCInput and tJDBCOutput only, a "MAIN" request also matches FLOW
				// metadata. For example, metadata with no connector attribute becomes "FLOW", and
				// a request for "MAIN" matches it only on these two components.
				if (!connOk && (this.getComponentName().equals("tJDBCInput")|| this.getComponentName().equals("tJDBCOutput"))){
					connOk = connectorName.equals("FLOW") && aConnectorName.equals("MAIN");
				}
				if ( connOk && metaOk){
					return new MetadataTypeWrapper(metaElem, this );
				}
			}
		}
		return null;
	}
	
	@Override
	public IMetadata getOutputMetadataType(String aConnectorName){
		NodeList listOfParams = _element.getElementsByTagName("metadata");
		if(listOfParams!=null)
		{
			for(int i=0; i<listOfParams.getLength() ; i++){
				Element metaElem = (Element)listOfParams.item(i);
				
				String connectorName = metaElem.getAttribute("connector");
				
				// Unlike the two-argument overload, a missing connector stays "" and is not
				// treated as FLOW, and the name is not checked. The first match is returned.
				if(connectorName != null && connectorName.compareToIgnoreCase(aConnectorName)==0)
				{
					return new MetadataTypeWrapper(metaElem, this );
				}
			}
		}
		return null;
	}

	@Override
	public List<IMetadata> getOutputMetadataList(String aConnectorName) {
		List<IMetadata> list = new ArrayList<IMetadata>();
		NodeList listOfParams = _element.getElementsByTagName("metadata");
		if(listOfParams!=null)
		{
			for(int i=0; i<listOfParams.getLength() ; i++){
				Element metaElem = (Element)listOfParams.item(i);
				
			    String connector = metaElem.getAttribute("connector");
			    if (connector == null || connector.isEmpty()){
			    	connector = "FLOW";
			    }
				
				// Uses the same FLOW default as getOutputMetadataType, but returns every match,
				// and an empty list when there is none.
				if(connector.compareToIgnoreCase(aConnectorName)==0)
				{
					IMetadata meta = new MetadataTypeWrapper(metaElem, this );
					list.add(meta);
				}
			}
		}
		return list;
	}
	
	@Override
	public List<IMetadata> getOutputMetadataList() {
		List<IMetadata> list = new ArrayList<IMetadata>();
		// Takes every metadata descendant, whatever its connector.
		NodeList listOfParams = _element.getElementsByTagName("metadata");
		if(listOfParams!=null)
		{
			for(int i=0; i<listOfParams.getLength() ; i++){
				Element metaElem = (Element)listOfParams.item(i);
				
				IMetadata meta = new MetadataTypeWrapper(metaElem, this );
				list.add(meta);
				
			}
		}
		return list;
	}

	
}
