/*
 * Supplies one shared data type mapper for tabular models. It is created lazily on the first call
 * to get, from a converter for the tabular data store version. The private constructor makes get
 * the only way to obtain it.
 */
package MITI.bridges.MicrosoftSqlServerAs.Import;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRModelBridge.BLIB;

/**
 * A data type mapper for SSAS tabular models.
 */
public class TabularModelDataTypeMapper extends DataTypeMapper {
	
	/** */
	private static TabularModelDataTypeMapper mapper = null;

	
	/**
	 * The class constructor.
	 */
	private TabularModelDataTypeMapper(
		MIRDataTypeConverter converter) {
		super(converter);
	}

	
	/**
	 * Retrieves the only instance of this class.
	 */
	static public TabularModelDataTypeMapper get() {
		// While mapper stays null, each call tries to build the converter again.
		if (mapper == null) {
			MIRDataStoreVersion version = new MIRDataStoreVersion(
				"MICROSOFT SSAS API.TABULAR", 1, 0, 0);
			try {
				MIRDataTypeConverter converter =
					new MIRDataTypeConverter(
						version,
						"MICROSOFT SSAS API");
				mapper = new TabularModelDataTypeMapper(converter);
			} catch (MIRException ex) {
				// A converter failure is only logged, so get returns null in that case.
				BLIB.DBG_DEBUG.log(new Object[] { ex.getMessage() });
			}
		}
		return mapper;
	}

}
