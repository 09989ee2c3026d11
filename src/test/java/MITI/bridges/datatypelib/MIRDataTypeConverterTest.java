/*
 * Builds converters from an XSD store toward a generic target and checks the derived types they
 * return and the target store each reports. Lookups return a type even for unknown names, while an
 * unknown store fails already when the converter is built.
 */
package MITI.bridges.datatypelib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import MITI.MIRException;
import MITI.sdk.MIRDerivedType;

/**
 * The type tables: the source's table first (names ignoring case), then the target's, else undefined.
 */
class MIRDataTypeConverterTest {

	@Test
	void aNameIsLookedUpInTheSourceTableThenInTheTargetTable() throws Exception {
		MIRDataStoreVersion xsd = new MIRDataStoreVersion("XSD", 1, 0, 0);
		MIRDataTypeConverter converter = new MIRDataTypeConverter(xsd, "MIRGENERIC");
		// "DATETIME" maps to SQL_TIMESTAMP, and the text passed in is kept as the native type.
		MIRDerivedType type = converter.getImportType("DATETIME", 0, 0, "");
		assertEquals("SQL_TIMESTAMP", type.getDataType());
		assertEquals("DATETIME", type.getNativeDataType());
		// The lowercase "sql_bigint" still resolves to SQL_BIGINT.
		assertEquals("SQL_BIGINT", converter.getImportType("sql_bigint", 0, 0, "n").getDataType());
		assertFalse(MIRDataTypeConverter.isUndefined(type));
		assertTrue(MIRDataTypeConverter.isUndefined(converter.getImportType("anyType", 0, 0, "")));
		assertEquals("MIRGENERIC", converter.getTargetDataStore().getDataStoreType());
		// When the target name matches the source store's type, the converter hands back the very
		// source object as its target.
		assertSame(xsd, new MIRDataTypeConverter(xsd, "XSD").getTargetDataStore());
	}

	@Test
	void aDataStoreWithoutTableIsRefused() {
		// An unknown store type fails in the constructor, before any lookup.
		assertThrows(MIRException.class,
				() -> new MIRDataTypeConverter(new MIRDataStoreVersion("NO SUCH STORE", 1, 0, 0), "NO SUCH STORE"));
	}
}
