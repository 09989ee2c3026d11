package MITI.dataquality;

import java.util.Arrays;
import java.util.Date;
import java.util.function.Supplier;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityBridgeOptions;
import MITI.bridges.dataquality.DataQualityImport;
import MITI.bridges.dataquality.DataSampler;
import MITI.bridges.dataquality.ObjectMetadata;
import MITI.bridges.javabridgeinterface.DataQualityObjectId;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * Runs the data profiling of a bridge: each object of the options is opened through the bridge's
 * data-quality import, its rows (up to the options' limit) are profiled by a {@link MIRDataProfiler}, and
 * the profiles are written to the options' result file as a model: a class per object (named by its path
 * after the model's part, joined by '/'), an attribute per column holding its profile as property values,
 * the class holding the object's row count when the import knows it.
 */
public class MIRDataQualityManager {

	/**
	 * @param modelPathLength how many leading parts of an object's path name its model (left out of the
	 *        class name)
	 * @param importFactory makes the bridge's data-quality import
	 */
	public static void profile(DataQualityOptions options, int modelPathLength, Supplier<DataQualityImport> importFactory)
			throws MIRException {
		MIRStoreModel result = new MIRStoreModel();
		result.setName("Data Profiling");
		MIRDataPackage objects = new MIRDataPackage();
		objects.setName("");
		result.addDataPackage(objects);
		long limit = options.getProfilingRowLimit();

		DataQualityImport dataQualityImport = importFactory.get();
		Object context = dataQualityImport.connect();
		try {
			for (DataQualityObjectId id : options.getObjectIds()) {
				String[] path = id.getMimbObjectId();
				ObjectMetadata metadata = dataQualityImport.open(path, null, context, limit, null);
				if (metadata == null) {
					BLIB.DBG_DEBUG.log("Nothing to profile in " + Arrays.toString(path));
					continue;
				}
				try {
					ObjectMetadata.DqTabularReader reader = metadata.getTabularReader();
					MIRClass table = new MIRClass();
					table.setName(String.join("/", Arrays.copyOfRange(path, Math.min(modelPathLength, path.length), path.length)));
					objects.addNamespaceElement(table);
					for (String header : reader.getHeaders(path, metadata.getReader())) {
						MIRAttribute column = new MIRAttribute();
						column.setName(header);
						table.addFeature(column);
					}
					DataSampler sampler = dataQualityImport.getDataSampler(path, context, metadata.getReader(), limit, null);
					try (MIRDataProfiler profiler = new MIRDataProfiler(new DataQualityBridgeOptions(),
							sampler instanceof TabularDataSampler ? (TabularDataSampler) sampler
									: new TabularDataSampler((int) limit, new Date(), null), null)) {
						profiler.setClassifier(table);
						long rows = 0;
						for (String[] row; (limit <= 0 || rows < limit) && (row = reader.read(path, metadata.getReader())) != null; rows++) {
							profiler.analyze(row);
						}
					}
					long count = reader.getCountAll(path, context, metadata.getReader());
					if (count >= 0) {
						MIRDataProfiler.setProperty(table, DataAnalyzerType.ROW_COUNT.getPropertyName(), String.valueOf(count));
					}
				} finally {
					dataQualityImport.close(path, metadata.getReader());
				}
			}
		} finally {
			dataQualityImport.disconnect(context);
		}
		MIRMixManager.save(result, options.getResultFile());
	}
}
