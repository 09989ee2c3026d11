package MITI.sdk;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A folder of a directory structure: it owns folders and contents, and may reference items owned
 * elsewhere.
 */
public class MIRFolder extends MIRFolderContent {

	final TreeSet<MIRFolderContent> folderContents = new TreeSet<MIRFolderContent>();

	final TreeSet<MIRFolderContent> referencedFolderContents = new TreeSet<MIRFolderContent>();

	@Override
	public short getElementType() {
		return FOLDER;
	}

	public void addFolderContent(MIRFolderContent content) {
		adopt(folderContents, content);
	}

	/** Adds content, renamed with a numeric suffix when another item of this folder has its name. */
	public void addFolderContentUniqueName(MIRFolderContent content) {
		content.name = uniqueName(folderContents, content, content.name);
		addFolderContent(content);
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

	/** References content from this folder (both ways); its owner does not change. */
	public void addReferencedFolderContent(MIRFolderContent content) {
		referencedFolderContents.add(content);
		content.referencedByFolders.add(this);
	}

	public boolean containsReferencedFolderContent(MIRFolderContent content) {
		return referencedFolderContents.contains(content);
	}

	public int getReferencedFolderContentCount() {
		return referencedFolderContents.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getReferencedFolderContentIterator() {
		return iterate(referencedFolderContents);
	}
}
