package MITI.sdk.mix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

/**
 * Writes and reads models as XML files (see {@link MIRMixXml} for the form).
 * <p>
 * Statically: {@link #save(MIRObject, File)} writes a model (or a whole multi-model with its models) to one
 * file, {@link #loadMultiModel(File)} and {@link #loadSingleModel(File)} read back whichever an import left.
 * <p>
 * An instance manages one multi-model file (main.xml of a bridge's folder, a browse result...). Its
 * directory structure is saved without the models of its contents; each content's model is saved in a file
 * of its own beside it, named {@code <base>-<n>.xml} after the multi-model file's base name, and the name
 * is kept on the content ({@link MIRContent#getModelFileName()}).
 */
public class MIRMixManager {

	/** The file name of a single model in a bridge's folder. */
	public static final String MODEL_FILE_NAME = "model.xml";

	/** The file name of a multi-model in a bridge's folder. */
	public static final String MULTI_MODEL_FILE_NAME = "main.xml";

	private final File multiModelFile;

	/** @param multiModelFile the multi-model file, or a folder (its main.xml) */
	public MIRMixManager(File multiModelFile) {
		this.multiModelFile = getMultiModelFile(multiModelFile);
	}

	/** @return f when it names an .xml file, else the model.xml of folder f */
	public static File getModelFile(File f) {
		return isXml(f) ? f : new File(f, MODEL_FILE_NAME);
	}

	/** @return f when it names an .xml file, else the main.xml of folder f */
	public static File getMultiModelFile(File f) {
		return isXml(f) ? f : new File(f, MULTI_MODEL_FILE_NAME);
	}

	private static boolean isXml(File f) {
		return f.getName().toLowerCase().endsWith(".xml");
	}

	/** Writes root and all objects reachable from it (a model, or a multi-model with the models of its contents). */
	public static void save(MIRObject root, File file) throws MIRException {
		MIRMixXml.write(root, file, o -> false);
	}

	/**
	 * Loads a multi-model file. A file that holds a single model gives a new directory structure with one
	 * store content that holds the model. Models of contents kept in files of their own are loaded too.
	 */
	public static MIRDirectoryStructureModel loadMultiModel(File file) throws MIRException {
		MIRMixManager manager = new MIRMixManager(file);
		MIRDirectoryStructureModel dsm = manager.loadDirectoryStructure();
		for (MIRContent content : contents(dsm)) {
			if (content.getModel() == null && manager.getFile(content) != null && manager.getFile(content).isFile()) {
				manager.loadModel(content);
			}
		}
		return dsm;
	}

	/**
	 * Loads a single model from a model file or a multi-model file: from a multi-model, the model of its
	 * first content that has a store model (depth first, in order), as a model export takes.
	 *
	 * @throws MIRException when the file holds no model, or a multi-model no store model
	 */
	public static MIRModel loadSingleModel(File file) throws MIRException {
		MIRObject root = MIRMIXImport.load(file);
		if (root instanceof MIRModel && !(root instanceof MIRDirectoryStructureModel)) {
			return (MIRModel) root;
		}
		if (!(root instanceof MIRDirectoryStructureModel)) {
			throw new MIRException("The file " + file + " holds no model but a " + root.getClass().getSimpleName());
		}
		MIRMixManager manager = new MIRMixManager(file);
		for (MIRContent content : contents((MIRDirectoryStructureModel) root)) {
			MIRModel model = content.getModel();
			File f = manager.getFile(content);
			if (model == null && f != null && f.isFile()) {
				model = manager.loadModel(content);
			}
			if (model instanceof MIRStoreModel) {
				return model;
			}
		}
		throw new MIRException("The multi-model file " + file + " holds no store model");
	}

	/** Writes the directory structure to the multi-model file, without the models of its contents. */
	public void saveDirectoryStructure(MIRDirectoryStructureModel dsm) throws MIRException {
		for (MIRContent content : contents(dsm)) {
			assignFileName(dsm, content);
		}
		MIRMixXml.write(dsm, multiModelFile, o -> o instanceof MIRModel && o != dsm);
	}

	/**
	 * Loads the multi-model file: its directory structure (a single model file gives one with one store
	 * content that holds the model). The models of contents kept in files of their own are not loaded; see
	 * {@link #loadModel(MIRContent)}.
	 *
	 * @throws MIRException when the file is missing or holds neither a directory structure nor a model
	 */
	public MIRDirectoryStructureModel loadDirectoryStructure() throws MIRException {
		MIRObject root = MIRMIXImport.load(multiModelFile);
		if (root instanceof MIRDirectoryStructureModel) {
			return (MIRDirectoryStructureModel) root;
		}
		if (root instanceof MIRStoreModel) {
			MIRStoreModel model = (MIRStoreModel) root;
			MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
			dsm.setName(model.getName());
			MIRStoreContent content = new MIRStoreContent();
			content.setName(model.getName());
			content.setNativeId(model.getNativeId());
			content.setNativeType(model.getNativeType());
			dsm.addFolderContent(content);
			content.addModel(model);
			return dsm;
		}
		throw new MIRException("The file " + multiModelFile + " holds no multi-model but a " + root.getClass().getSimpleName());
	}

	/** Writes the model of content to its own file beside the multi-model file. */
	public void saveModel(MIRContent content) throws MIRException {
		saveModel(content, getFile(content));
	}

	/** Writes the model of content to file (without the directory structure around it). */
	public void saveModel(MIRContent content, File file) throws MIRException {
		MIRModel model = content.getModel();
		if (model == null) {
			throw new MIRException("The content " + content.getName() + " holds no model to save");
		}
		MIRMixXml.write(model, file, o -> o != model && (o instanceof MIRModel || o instanceof MIRFolderContent));
	}

	/** Same as {@link #saveModel(MIRContent)}. */
	public void savePartialModel(MIRStoreContent content) throws MIRException {
		saveModel(content);
	}

	/**
	 * Loads the model of content from its own file and puts it into content (both ways); a content whose
	 * file is absent answers the model it holds.
	 *
	 * @throws MIRException when there is neither a file nor a model
	 */
	public MIRModel loadModel(MIRContent content) throws MIRException {
		File file = getFile(content);
		if (file == null || !file.isFile()) {
			if (content.getModel() != null) {
				return content.getModel();
			}
			throw new MIRException("No model file for the content " + content.getName() + (file == null ? "" : ": " + file));
		}
		MIRObject root = MIRMIXImport.load(file);
		if (!(root instanceof MIRModel)) {
			throw new MIRException("The file " + file + " holds no model but a " + root.getClass().getSimpleName());
		}
		content.addModel((MIRModel) root);
		return (MIRModel) root;
	}

	/** Makes the model file source the model file of content (a file copy; the model in memory is left as it is). */
	public void copyModel(MIRContent content, File source) throws MIRException {
		File target = getFile(content);
		if (target == null) {
			throw new MIRException("The content " + content.getName() + " is not in a directory structure");
		}
		try {
			if (!source.getCanonicalFile().equals(target.getCanonicalFile())) {
				Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new MIRException("Cannot copy the model file " + source + " to " + target, e);
		}
	}

	/**
	 * @return the file that holds (or will hold) the model of content beside the multi-model file; a name
	 *         is given to the content when it has none yet; null when the content is in no directory structure
	 */
	public File getFile(MIRContent content) {
		if (content.getModelFileName() == null) {
			MIRDirectoryStructureModel dsm = directoryStructure(content);
			if (dsm == null) {
				return null;
			}
			assignFileName(dsm, content);
		}
		return new File(multiModelFile.getAbsoluteFile().getParentFile(), content.getModelFileName());
	}

	private void assignFileName(MIRDirectoryStructureModel dsm, MIRContent content) {
		if (content.getModelFileName() != null) {
			return;
		}
		Set<String> used = new HashSet<String>();
		for (MIRContent c : contents(dsm)) {
			used.add(c.getModelFileName());
		}
		String base = multiModelFile.getName().replaceFirst("(?i)\\.xml$", "");
		String name;
		int n = 1;
		do {
			name = base + "-" + n++ + ".xml";
		} while (used.contains(name));
		content.setModelFileName(name);
	}

	private static MIRDirectoryStructureModel directoryStructure(MIRContent content) {
		for (MIRObject cur = content.getParent(); cur != null; cur = cur.getParent()) {
			if (cur instanceof MIRDirectoryStructureModel) {
				return (MIRDirectoryStructureModel) cur;
			}
		}
		return null;
	}

	/** @return the contents of dsm, depth first in order, then its connection store contents */
	public static java.util.List<MIRContent> contents(MIRDirectoryStructureModel dsm) {
		java.util.List<MIRContent> list = new java.util.ArrayList<MIRContent>();
		collect(dsm.getFolderContentIterator(), list);
		list.addAll(dsm.getConnectionStoreContents());
		return list;
	}

	@SuppressWarnings("rawtypes")
	private static void collect(Iterator it, java.util.List<MIRContent> list) {
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof MIRContent) {
				list.add((MIRContent) o);
				// the contents a content owns (the runtime contents of a DI design content)
				collect(((MIRContent) o).getChildren().iterator(), list);
			} else if (o instanceof MIRFolder) {
				collect(((MIRFolder) o).getFolderContentIterator(), list);
			}
		}
	}
}
