package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A multi-model (or a browse result): folders and contents, each content holding one model, plus the
 * store contents of the connections between them.
 */
public class MIRDirectoryStructureModel extends MIRFolderContentModel {

	byte type;

	MIRDate importDate;

	final TreeSet<MIRStoreContent> connectionStoreContents = new TreeSet<MIRStoreContent>();

	@Override
	public short getElementType() {
		return DIRECTORY_STRUCTURE_MODEL;
	}

	public void addConnectionStoreContent(MIRStoreContent content) {
		adopt(connectionStoreContents, content);
	}

	/** Adds content, renamed with a numeric suffix when another connection store content has its name. */
	public void addConnectionStoreContentUniqueName(MIRStoreContent content) {
		content.name = uniqueName(connectionStoreContents, content, content.name);
		addConnectionStoreContent(content);
	}

	public void removeConnectionStoreContent(MIRStoreContent content) {
		release(content);
	}

	public MIRStoreContent getConnectionStoreContent(String name) {
		return findByName(connectionStoreContents, name);
	}

	public int getConnectionStoreContentCount() {
		return connectionStoreContents.size();
	}

	public SortedSet<MIRStoreContent> getConnectionStoreContents() {
		return new TreeSet<MIRStoreContent>(connectionStoreContents);
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setImportDate(MIRDate importDate) {
		this.importDate = importDate;
	}
}
