package MITI.bridges.MicrosoftSqlServerAs.Import;

import MITI.bridges.datatypelib.MIRDataTypeConverter;

/**
 * Maps the data type names of a tabular model to MIR types: the mapper that the Power BI bridges share,
 * under the name this package uses.
 */
public class DataTypeMapper extends MITI.bridges.MicrosoftPowerBI.Common.DataTypeMapper {

	public DataTypeMapper(MIRDataTypeConverter converter) {
		super(converter);
	}
}
