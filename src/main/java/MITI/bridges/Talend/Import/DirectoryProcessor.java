package MITI.bridges.Talend.Import;

/**
 * The folders of a Talend project: the type of each top folder (its name in the project and the name
 * shown), and the folder and job item a component belongs to.
 */
public class DirectoryProcessor {

	public enum TalendFolderType {
		Contexts("context", "Contexts"),
		Process("process", "Job Designs"),
		MapReduceJob("process_mr", "Big Data Batch"),
		Folder("folder", "Folder");

		private final String folderName;

		private final String displayName;

		TalendFolderType(String folderName, String displayName) {
			this.folderName = folderName;
			this.displayName = displayName;
		}

		public String getFolderName() {
			return folderName;
		}

		public String getDisplayName() {
			return displayName;
		}

		/** @return the type shown under that name, or null */
		public static TalendFolderType getFolderTypeByDisplayName(String displayName) {
			for (TalendFolderType t : values()) {
				if (t.displayName.equals(displayName)) {
					return t;
				}
			}
			return null;
		}

		/** @return the type of that folder name, or null */
		public static TalendFolderType getFolderType(String folderName) {
			for (TalendFolderType t : values()) {
				if (t.folderName.equals(folderName)) {
					return t;
				}
			}
			return null;
		}
	}

	/** A folder of the project and its type. */
	public static class TalendFolder {

		private final TalendFolderType folderType;

		public TalendFolder(TalendFolderType folderType) {
			this.folderType = folderType;
		}

		public TalendFolderType getFolderType() {
			return folderType;
		}
	}

	/** A job item of the project and the folder it is in. */
	public static class JobItem {

		private final TalendFolder folder;

		public JobItem(TalendFolder folder) {
			this.folder = folder;
		}

		public TalendFolder getFolder() {
			return folder;
		}
	}
}
