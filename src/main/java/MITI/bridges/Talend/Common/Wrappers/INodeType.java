package MITI.bridges.Talend.Common.Wrappers;

import MITI.bridges.Talend.Common.Wrappers.Db.DbMapDataWrapper;

import java.util.List;

/**
 * A component (a node) of a Talend process: its parameters, its connections and the metadata (schemas) it
 * gives on each connector.
 */
public interface INodeType {

	public String getDebugId();

	public String getId();

	public String getLabel();

	public INodeParameter getParameter(String key);

	public String getComponentName();

	public boolean isEnabled();

	public boolean isParameterExists(String name);

	public ProcessTypeWrapper getProcess();

	public List<ConnectionTypeWrapper> getOutputDataConnections();

	public List<ConnectionTypeWrapper> getOutputActivityConnections();

	public List<ConnectionTypeWrapper> getInputDataConnections();

	public INodeType getTargetNode(String connectorName);

	public INodeType getTargetNode(String connectorName, int numLine);

	public IMetadata getInputMetadata();

	public List<IMetadata> getInputMetadataList();

	public IMetadata getOutputMetadataType(String connectorName, String name);

	public IMetadata getOutputMetadataType(String connectorName);

	public List<IMetadata> getOutputMetadataList(String connectorName);

	public List<IMetadata> getOutputMetadataList();

	/** @return the elements of that tag under the node, as parameters */
	public List<INodeParameter> getElementsByTag(String tag);

	public DbMapDataWrapper getDbMapperData();
}
