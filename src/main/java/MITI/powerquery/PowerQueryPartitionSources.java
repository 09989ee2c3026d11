package MITI.powerquery;

import java.util.Map;
import java.util.WeakHashMap;

import MITI.bridges.MicrosoftSqlServerAs.Import.DataModelSchema;
import MITI.sdk.MIRClassifier;

/**
 * The partition source of each table of a tabular model (the query, script or entity it is loaded from),
 * recorded while the model is imported and read back while its expressions are analyzed.
 */
public class PowerQueryPartitionSources {

	private static final Map<MIRClassifier, DataModelSchema.PartitionSource> SOURCES = new WeakHashMap<MIRClassifier, DataModelSchema.PartitionSource>();

	public static synchronized void put(MIRClassifier table, DataModelSchema.PartitionSource source) {
		SOURCES.put(table, source);
	}

	/** @return the partition source of the table, or null */
	public static synchronized DataModelSchema.PartitionSource get(MIRClassifier table) {
		return SOURCES.get(table);
	}

	/** @return the first classifier the table is loaded from (its classifier map's first source), or null */
	public static MIRClassifier getSource(MIRClassifier table) {
		if (table.getDestinationOfClassifierMap() == null
				|| table.getDestinationOfClassifierMap().getSourceClassifiers().isEmpty()) {
			return null;
		}
		return table.getDestinationOfClassifierMap().getSourceClassifiers().first();
	}
}
