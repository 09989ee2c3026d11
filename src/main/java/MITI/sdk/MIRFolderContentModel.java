package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A model whose top level is a tree of folders and contents.
 */
public class MIRFolderContentModel extends MIRModel {

	final TreeSet<MIRFolderContent> folderContents = new TreeSet<MIRFolderContent>();

	@Override
	public short getElementType() {
		return FOLDER_CONTENT_MODEL;
	}

	public void addFolderContent(MIRFolderContent content) {
		adopt(folderContents, content);
	}

	/** Adds content, renamed with a numeric suffix when another top-level item has its name. */
	public void addFolderContentUniqueName(MIRFolderContent content) {
		content.name = uniqueName(folderContents, content, content.name);
		addFolderContent(content);
	}

	public void removeFolderContent(MIRFolderContent content) {
		release(content);
	}

	public MIRFolderContent getFolderContent(String name) {
		return findByName(folderContents, name);
	}

	public int getFolderContentCount() {
		return folderContents.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getFolderContentIterator() {
		return iterate(folderContents);
	}

	public SortedSet<MIRFolderContent> getFolderContents() {
		return new TreeSet<MIRFolderContent>(folderContents);
	}
}
