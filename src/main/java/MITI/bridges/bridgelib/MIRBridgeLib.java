package MITI.bridges.bridgelib;

import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRDirectoryStructureModel;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRType;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

/**
 * Helpers shared by the bridges.
 */
public class MIRBridgeLib {

	/**
	 * @return whether the header occurs in the first 4 KB of the file (read as UTF-8); false when it can't
	 *         be read
	 */
	public static boolean checkFileHeader(File file, String header) {
		try (InputStream in = Files.newInputStream(file.toPath())) {
			byte[] start = in.readNBytes(4096);
			return new String(start, StandardCharsets.UTF_8).contains(header);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * @return the file parsed as XML, without namespaces (element names keep their prefixes); a file
	 *         that can't be read or parsed is logged and thrown
	 */
	public static Document parseXmlFile(File file, MIRLogger logger) throws MIRException {
		try {
			return XmlUtil.getDocumentBuilder().parse(file);
		} catch (IOException | SAXException e) {
			BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.log(logger, e, file.getPath(), e.getMessage());
			throw new MIRException(e);
		}
	}

	/**
	 * @return the text without one pair of surrounding double or single quotes; null stays null
	 */
	public static String removeQuotes(String text) {
		if (text != null && text.length() >= 2) {
			char first = text.charAt(0);
			if ((first == '"' || first == '\'') && text.charAt(text.length() - 1) == first) {
				return text.substring(1, text.length() - 1);
			}
		}
		return text;
	}

	/**
	 * @return a new empty folder in the temporary folder, its name starting with prefix
	 */
	public static File makeTempDir(String prefix) throws MIRException {
		try {
			return Files.createTempDirectory(prefix).toFile();
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * @return a new empty file in the temporary folder, named prefix, a number and extension
	 */
	public static File makeTempFile(String prefix, String extension) throws MIRException {
		return makeTempFile(null, prefix, extension);
	}

	/**
	 * @param dir the folder of the file; null for the temporary folder
	 * @return a new empty file in dir, named prefix, a number and extension
	 */
	public static File makeTempFile(File dir, String prefix, String extension) throws MIRException {
		try {
			return dir == null ? Files.createTempFile(prefix, extension).toFile()
					: Files.createTempFile(dir.toPath(), prefix, extension).toFile();
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * @return the physical name of a model object when it has one, else its name
	 */
	public static String getPhysicalName(MIRObject object) {
		if (object instanceof MIRModelObject) {
			String physicalName = ((MIRModelObject) object).getPhysicalName();
			if (physicalName != null && !physicalName.isEmpty()) {
				return physicalName;
			}
		}
		return object.getName();
	}

	/**
	 * @return the database schema that imports the element (an erwin table's, beside its design package), or null
	 */
	public static MIRDatabaseSchema getDatabaseSchema(MIRNamespaceElement element) {
		for (Iterator<?> iter = element.getImportedByPackageIterator(); iter.hasNext();) {
			Object pkg = iter.next();
			if (pkg instanceof MIRDatabaseSchema) {
				return (MIRDatabaseSchema) pkg;
			}
		}
		return null;
	}

	/**
	 * @return the feature map that fills feature; when it has none and create is true, a new one, owned by the
	 *         classifier map that fills the feature's classifier when there is one
	 */
	public static MIRFeatureMap getDestinationOfFeatureMap(MIRFeature feature, boolean create) {
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		MIRClassifierMap classifierMap = feature.getClassifier() == null ? null : feature.getClassifier().getDestinationOfClassifierMap();
		if (map == null && create) {
			map = new MIRFeatureMap();
			if (classifierMap != null) {
				classifierMap.addFeatureMap(map);
			}
			map.addDestinationFeature(feature);
		}
		return map;
	}

	/**
	 * Adds feature to the sources of map (nothing when either is null).
	 */
	public static void addSourceFeature(MIRFeatureMap map, MIRFeature feature) {
		if (map != null && feature != null) {
			map.addSourceFeature(feature);
		}
	}

	/** @return the classifier map whose destination the classifier is; when none, a new one if create, else null */
	public static MIRClassifierMap getDestinationOfClassifierMap(MIRClassifier classifier, boolean create) {
		MIRClassifierMap map = classifier.getDestinationOfClassifierMap();
		if (map == null && create) {
			map = new MIRClassifierMap();
			map.setName(classifier.getName());
			map.addDestinationClassifier(classifier);
		}
		return map;
	}

	/** Adds the classifier to the sources of the map; a null classifier adds nothing. */
	public static void addSourceClassifier(MIRClassifierMap map, MIRClassifier classifier) {
		if (classifier != null) {
			map.addSourceClassifier(classifier);
		}
	}

	/** Deletes the design packages of the model (and their packages) that hold no element. */
	public static void deleteEmptyDesignPackages(MIRStoreModel model) {
		for (MIRDesignPackage pkg : model.getDesignPackages()) {
			if (pkg.getNamespaceElements().isEmpty() && pkg.getImportedNamespaceElements().isEmpty()
					&& pkg.getDiagramCount() == 0) {
				pkg.delete();
			}
		}
	}

	/**
	 * Copies the file over the target (replaced when it is there).
	 *
	 * @return false when it can't be copied
	 */
	public static boolean copyFile(File source, File target) {
		try {
			Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes the folders of the directory structure that hold no content, at any depth, nor refer to one.
	 */
	public static void stripUnusedFolders(MIRDirectoryStructureModel model) {
		for (MIRFolderContent content : model.getFolderContents()) {
			if (content instanceof MIRFolder && isUnused((MIRFolder) content)) {
				content.delete();
			}
		}
	}

	private static boolean isUnused(MIRFolder folder) {
		boolean unused = folder.getReferencedFolderContentCount() == 0;
		for (MIRFolderContent content : folder.getFolderContents()) {
			if (content instanceof MIRFolder && isUnused((MIRFolder) content)) {
				content.delete();
			} else {
				unused = false;
			}
		}
		return unused;
	}

	/**
	 * Matches names against a list of glob patterns separated by ',' or ';' ('*' any text, '?' any one
	 * character), ignoring case; a name matches when one pattern does.
	 */
	public static class GlobMatcher {

		private final List<Pattern> patterns = new ArrayList<Pattern>();

		public GlobMatcher(String globs) {
			for (String glob : globs.split("[,;]")) {
				if (!glob.trim().isEmpty()) {
					StringBuilder regex = new StringBuilder();
					for (char c : glob.trim().toCharArray()) {
						regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
					}
					patterns.add(Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE));
				}
			}
		}

		public boolean match(String name) {
			for (Pattern pattern : patterns) {
				if (pattern.matcher(name).matches()) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Sets the id an element has in its tool's user interface (such as the name of a view in its URL), as the
	 * property UiId of the element in model; a null id sets nothing.
	 */
	public static void setUiId(MIRModel model, MIRElement element, String uiId) {
		if (uiId != null) {
			MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, element.getElementType(), "UiId", (byte) 0, "",
					"", "SQL_VARCHAR", true), uiId, element);
		}
	}

	/** @return a new attribute of dataSet, from column and of its type */
	public static MIRTransformationDataAttribute copyAttribute(MIRFeature column, MIRClassifier dataSet) {
		MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
		attribute.setFrom(column);
		attribute.addType(column.getType());
		dataSet.addFeature(attribute);
		return attribute;
	}

	/** @return a new classifier map of owner, named as its destination, from the sources (a null source adds nothing) */
	public static MIRClassifierMap newClassifierMap(MIRTransformation owner, MIRClassifier destination,
			MIRClassifier... sources) {
		MIRClassifierMap map = new MIRClassifierMap();
		map.setName(destination.getName());
		for (MIRClassifier source : sources) {
			addSourceClassifier(map, source);
		}
		map.addDestinationClassifier(destination);
		owner.addClassifierMap(map);
		return map;
	}

	/** @return a new feature map of owner, named as its destination, with the operation, from the sources */
	public static MIRFeatureMap newFeatureMap(MIRClassifierMap owner, MIRFeature destination, String operation,
			MIRFeature... sources) {
		MIRFeatureMap map = new MIRFeatureMap();
		map.setName(destination.getName());
		map.setOperation(operation);
		for (MIRFeature source : sources) {
			map.addSourceFeature(source);
		}
		map.addDestinationFeature(destination);
		owner.addFeatureMap(map);
		return map;
	}

	/** @return the model's type of that name; when it has none, a new derived type of that data type and length */
	public static MIRType fetchType(MIRModel model, String name, String dataType, int length) {
		MIRType type = model.getType(name);
		if (type == null) {
			type = new MIRDerivedType();
			type.setName(name);
			type.setDataType(dataType);
			type.setLength(length);
			model.addType(type);
		}
		return type;
	}
}
