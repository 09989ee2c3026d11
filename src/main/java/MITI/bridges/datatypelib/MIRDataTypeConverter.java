package MITI.bridges.datatypelib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import MITI.MIRException;
import MITI.sdk.MIRDerivedType;

/**
 * Converts the data type names of a data store (a database, a file format, a tool) into MIR derived types.
 * <p>
 * Each data store type has a type table: the resource {@code tables/NAME.txt} beside this class, NAME being
 * the data store type in upper case with each character other than a letter or digit written as '_'
 * ("MS DOT NET" reads {@code tables/MS_DOT_NET.txt}). A table line reads {@code native type name = MIR data
 * type} (such as {@code dateTime = SQL_TIMESTAMP}); names are matched ignoring case; blank lines and lines
 * that begin with '#' are skipped. Adding a data store is adding its table.
 * <p>
 * A name is looked up in the table of the source data store, then in the table of the target data store
 * (MIRGENERIC, the table of the MIR data types themselves, for most callers); a name that neither holds
 * gives a type whose data type is {@link #UNDEFINED}.
 */
public class MIRDataTypeConverter {

	/** The data type of a type whose name no table holds. */
	public static final String UNDEFINED = "undefined";

	private static final Map<String, Map<String, String>> TABLES = new ConcurrentHashMap<String, Map<String, String>>();

	private final MIRDataStoreVersion source;

	private final String target;

	private final Map<String, String> sourceTable;

	private final Map<String, String> targetTable;

	/**
	 * @param source the data store whose type names are converted
	 * @param target the data store type the model's types are given as (MIRGENERIC, or the source's own)
	 * @throws MIRException when neither data store type has a table
	 */
	public MIRDataTypeConverter(MIRDataStoreVersion source, String target) throws MIRException {
		this.source = source;
		this.target = target;
		this.sourceTable = getTable(source.getDataStoreType());
		this.targetTable = getTable(target);
		if (sourceTable == null && targetTable == null) {
			throw new MIRException("No data type table for " + source + " nor for " + target);
		}
	}

	/** @return the data store the converted types belong to: the source when the target is its type */
	public MIRDataStoreVersion getTargetDataStore() {
		if (target == null || target.equalsIgnoreCase(source.getDataStoreType())) {
			return source;
		}
		return new MIRDataStoreVersion(target, 1, 0, 0);
	}

	/**
	 * @param typeName the data store's type name
	 * @param nativeType the native data type to keep on the type; when empty, typeName
	 * @return a new derived type named typeName with the MIR data type of the tables (or {@link #UNDEFINED}),
	 *         the length and scale given, the native data type, and typeName as its native logical data type
	 */
	public MIRDerivedType getImportType(String typeName, int length, int scale, String nativeType) {
		MIRDerivedType type = new MIRDerivedType();
		type.setName(typeName);
		type.setDataType(getDataType(typeName));
		type.setLength(length);
		type.setScale(scale);
		type.setNativeDataType(nativeType == null || nativeType.isEmpty() ? typeName : nativeType);
		type.setNativeLogicalDataType(typeName);
		return type;
	}

	/** @return the MIR data type of typeName, from the source table, else the target table, else undefined */
	private String getDataType(String typeName) {
		String key = typeName == null ? "" : typeName.trim().toLowerCase(Locale.ROOT);
		String dataType = sourceTable == null ? null : sourceTable.get(key);
		if (dataType == null && targetTable != null) {
			dataType = targetTable.get(key);
		}
		return dataType == null ? UNDEFINED : dataType;
	}

	/** @return true when type has no MIR data type that a table gave */
	public static boolean isUndefined(MIRDerivedType type) {
		return type == null || type.getDataType() == null || UNDEFINED.equals(type.getDataType());
	}

	/** @return the table of the data store type (names in lower case), read once; null when there is none */
	static Map<String, String> getTable(String dataStoreType) throws MIRException {
		if (dataStoreType == null) {
			return null;
		}
		String name = dataStoreType.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "_");
		Map<String, String> table = TABLES.get(name);
		if (table == null) {
			table = readTable("tables/" + name + ".txt");
			if (table != null) {
				TABLES.put(name, table);
			}
		}
		return table;
	}

	private static Map<String, String> readTable(String resource) throws MIRException {
		InputStream in = MIRDataTypeConverter.class.getResourceAsStream(resource);
		if (in == null) {
			return null;
		}
		Map<String, String> table = new HashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int eq = line.indexOf('=');
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (eq <= 0) {
					throw new MIRException("Bad line in the data type table " + resource + ": " + line);
				}
				table.put(line.substring(0, eq).trim().toLowerCase(Locale.ROOT), line.substring(eq + 1).trim());
			}
		} catch (IOException e) {
			throw new MIRException("Cannot read the data type table " + resource, e);
		}
		return table;
	}
}
