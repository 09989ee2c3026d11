package MITI.bridges.file.common.utils;

/**
 * Splits a path (local, or a URL) into its parent folder, the file's name and its extension.
 */
public class FileNameParser {

	private final String parentFolderPath;

	private final String fileNameWithExtension;

	private FileNameParser(String path) {
		String p = path.replace('\\', '/');
		while (p.length() > 1 && p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		int slash = p.lastIndexOf('/');
		parentFolderPath = slash < 0 ? "" : p.substring(0, slash);
		fileNameWithExtension = p.substring(slash + 1);
	}

	public static FileNameParser parse(String path) {
		return new FileNameParser(path);
	}

	/** @return the path before the last '/', or "" */
	public String getParentFolderPath() {
		return parentFolderPath;
	}

	public String getFileNameWithExtension() {
		return fileNameWithExtension;
	}

	/** @return the file's name without its last extension */
	public String getFileName() {
		int dot = fileNameWithExtension.lastIndexOf('.');
		return dot <= 0 ? fileNameWithExtension : fileNameWithExtension.substring(0, dot);
	}
}
