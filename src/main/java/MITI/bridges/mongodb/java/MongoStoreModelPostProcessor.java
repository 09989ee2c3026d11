package MITI.bridges.mongodb.java;

import MITI.bridges.file.common.utils.FileNameParser;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRFileDirectory;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.util.ObjectCollector;

import java.util.Set;
import java.util.SortedSet;

/**
 * Post processes MIRStoreModel returned from parsers
 * <ul>
 * <li>Set model modification date to epoch 0 for reproducibility.</li>
 * <li>Set data package name of the parsed file directory to null for reproducibility.</li>
 * <li>Sets the namespace name and the first imported namespace element name from the file name.</li>
 * <li>Removes the .json extension from key names (of that element) and from all class type names and physical names.</li>
 * </ul>
 */
public class MongoStoreModelPostProcessor {

	private MIRStoreModel model;
	private String filePath;

	public MongoStoreModelPostProcessor(MIRStoreModel model, String filePath) {
		this.model = model;
		this.filePath = filePath;
	}

	public static void postProcess(MIRStoreModel model, String filePath) {
		new MongoStoreModelPostProcessor(model, filePath).normalizeNames();
	}

	private void normalizeNames() {
		// An empty collection's model holds no data package.
		MIRDataPackage mirdp = model.getDataPackages().isEmpty() ? null : (MIRDataPackage) model.getDataPackages().first();
		// A fixed epoch 0 time makes repeated runs on the same file produce identical models.
		model.setModificationTime(new MIRDate(0L));
		if (mirdp != null && mirdp instanceof MIRFileDirectory) {
			mirdp.setName(null);
			MIRNamespaceElement element = (MIRNamespaceElement) mirdp.getImportedNamespaceElements().first();
			if (element != null) {
				String fileName = FileNameParser.parse(filePath).getFileName();
				MIRNamespace namespace = element.getNamespace();
				namespace.setName(fileName);
				// If the namespace already has an element with this name, the file name is kept
				// only as the physical name and the logical name gets a suffix, e.g. "orders"
				// becomes "orders_1".
				MIRNamespaceElement named = namespace.getNamespaceElement(fileName);
				if (named == null || named == element) {
					element.setName(fileName);
				}
				else {
					element.setPhysicalName(fileName);
					element.setName(fileName + "_1");
				}
				if (element instanceof MIRClass) {
					// The double cast goes through the raw type to view the key set as typed.
					for (MIRKey key : (SortedSet<MIRKey>) (SortedSet) ((MIRClass) element).getKeys()) {
						removeExtension(key);
					}
				}
			}
		}
		for (MIRClassType type : (Set<MIRClassType>) (Set) new ObjectCollector(new short[]{MIR_Object.CLASS_TYPE}).collect(model)) {
			removeExtension(type);
		}
	}

	private void removeExtension(MIRModelObject object) {
		// replace strips every ".json" occurrence, not only a trailing one, so "a.json.json"
		// becomes "a". The name must not be null.
		object.setName(object.getName().replace(".json", ""));
		String physicalName = object.getPhysicalName();
		// Null or empty physical names stay unchanged.
		if (physicalName != null && !physicalName.isEmpty()) {
			object.setPhysicalName(physicalName.replace(".json", ""));
		}
	}
}
