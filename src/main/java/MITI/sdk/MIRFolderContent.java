package MITI.sdk;

import java.util.TreeSet;

/**
 * An item of a directory structure: a folder or a content. Folders that reference it (without owning it)
 * are linked back.
 */
public class MIRFolderContent extends MIRElement {

	final TreeSet<MIRFolder> referencedByFolders = new TreeSet<MIRFolder>();

	@Override
	public short getElementType() {
		return FOLDER_CONTENT;
	}

	/** @return the folder that owns this item, or null when it is at the top level */
	public MIRFolder getFolder() {
		return parent instanceof MIRFolder ? (MIRFolder) parent : null;
	}

	/** @return the model (directory structure) this item belongs to, or null */
	public MIRFolderContentModel getFolderContentModel() {
		MIRModel m = getRootModel();
		return m instanceof MIRFolderContentModel ? (MIRFolderContentModel) m : null;
	}

	public int getReferencedByFolderCount() {
		return referencedByFolders.size();
	}

	/** @return the names of the folders above this item and its own, joined by "/" */
	public String getPath() {
		MIRFolder folder = getFolder();
		return (folder == null ? "" : folder.getPath() + "/") + (name == null ? "" : name);
	}

	/**
	 * @param withDirectory whether the path starts with the name of the directory structure that holds the
	 *        item
	 * @return the path of the item
	 */
	public String getPath(boolean withDirectory) {
		MIRFolderContent top = this;
		while (top.getFolder() != null) {
			top = top.getFolder();
		}
		MIRFolderContentModel directory = top.getFolderContentModel();
		return withDirectory && directory != null ? directory.getName() + "/" + getPath() : getPath();
	}
}
