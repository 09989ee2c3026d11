package MITI.bridges.hive.Import.DataIntegration;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.hive.Import.database.SchemaChecksumData;
import MITI.bridges.javabridge.JavaBridge;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The operation models of a Hive import's items: the JDBC imports' helper, given the links of the items
 * (a matching rule per connection name) and their checksum in the Hive forms.
 */
public class DiOperationHelper extends MITI.bridges.jdbc4.Import.DataIntegration.DiOperationHelper {

	public DiOperationHelper(JavaBridge bridge, boolean isCatalogSupported) {
		super(bridge, isCatalogSupported);
	}

	public void processOperations(MIRMixManager manager, MIMBCache cache, MIRStoreModel model, Map<MIRContent, Map<String, Short>> links,
			Set<String> internalConnections, String libraryName, SchemaChecksumData checksum) throws MIRException {
		Map<MIRContent, Map<String, short[]>> types = new LinkedHashMap<MIRContent, Map<String, short[]>>();
		for (Map.Entry<MIRContent, Map<String, Short>> link : links.entrySet()) {
			Map<String, short[]> rules = new LinkedHashMap<String, short[]>();
			link.getValue().forEach((name, rule) -> rules.put(name, new short[] { rule }));
			types.put(link.getKey(), rules);
		}
		processOperations(manager, cache, model, types, internalConnections, libraryName,
				new MITI.bridges.jdbc4.Import.database.SchemaChecksumData(checksum.getLastModificationDate(), String.valueOf(checksum.getObjectsCount())));
	}
}
