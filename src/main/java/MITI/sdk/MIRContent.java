package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A content of a directory structure: the item that holds one model (linked both ways). The model may be
 * kept in a file of its own and loaded on demand (see MITI.sdk.mix.MIRMixManager), so a content loaded
 * without its model answers null to {@link #getModel()}.
 */
public class MIRContent extends MIRFolderContent {

	MIRModel model;

	String modelKey;

	String modelFileName;

	MIRDate creationTime;

	MIRDate lastModificationTime;

	final TreeSet<MIRConnection> clientOfConnections = new TreeSet<MIRConnection>();

	@Override
	public short getElementType() {
		return CONTENT;
	}

	public MIRModel getModel() {
		return model;
	}

	/** Puts model into this content (both ways), in place of the model it held. */
	public void addModel(MIRModel model) {
		removeModel();
		if (model.content != null) {
			model.content.model = null;
		}
		this.model = model;
		model.content = this;
	}

	/** Unlinks the model from this content (both ways); the model itself stays as it is. */
	public void removeModel() {
		if (model != null) {
			model.content = null;
			model = null;
		}
	}

	public String getModelKey() {
		return modelKey;
	}

	public void setModelKey(String modelKey) {
		this.modelKey = modelKey;
	}

	/**
	 * @return the name of the file, beside the multi-model file, that holds the model of this content when
	 *         the directory structure is saved without its models (given by MITI.sdk.mix.MIRMixManager)
	 */
	public String getModelFileName() {
		return modelFileName;
	}

	public void setModelFileName(String modelFileName) {
		this.modelFileName = modelFileName;
	}

	public MIRDate getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(MIRDate creationTime) {
		this.creationTime = creationTime;
	}

	public MIRDate getLastModificationTime() {
		return lastModificationTime;
	}

	public void setLastModificationTime(MIRDate lastModificationTime) {
		this.lastModificationTime = lastModificationTime;
	}

	/** Makes this content the client of connection (it owns the connection). */
	public void addClientOfConnection(MIRConnection connection) {
		adopt(clientOfConnections, connection);
	}

	public MIRConnection getClientOfConnection(String name) {
		return findByName(clientOfConnections, name);
	}

	/** @return the connections whose client this content is */
	public SortedSet<MIRConnection> getClientOfConnections() {
		return new TreeSet<MIRConnection>(clientOfConnections);
	}
}
