/*
 * Turns a data type expression into a derived model type whose base type is looked up in the store
 * model by logical name, and added there when absent. parseDataType uses the injected converter
 * for the mapping and getBaseType for the lookup-or-create step, so both types end up registered
 * in the same model.
 */
package MITI.bridges.MicrosoftPowerBI.Common;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;

public class DataTypeMapper {

  private MIRDataTypeConverter converter;

  public DataTypeMapper ( MIRDataTypeConverter converter ) {
    this.converter = converter;
  }

  /**
   * Parse a data type expression and get the MIRType for it.
   */
  public MIRType parseDataType ( String dataType, MIRStoreModel model ) {
    // Null or empty input skips the converter and returns the undefined base type itself, not a
    // derived type wrapping it.
    if ( dataType == null || dataType.isEmpty() ) {
      return getBaseType( "undefined", model );
    }
    MIRDerivedType dt = converter.getImportType( dataType, 0, 0, dataType );
    if ( dt.getDataType().equals( "undefined" ) ) {
      BLIB.DBG_DEBUG.log( new Object[] { "Unknown datatype: " + dataType } );
    }
    MIRBaseType baseType = getBaseType( MIRBaseTypeList.getLogicalName( dt.getDataType() ), model );
    model.addType( dt );
    dt.addDerivedFromConcreteType( baseType );
    return dt;
  }

  /**
   * Get baseType by dataType, creating it in the model if missing
   */
  private MIRBaseType getBaseType ( String dataType, MIRStoreModel model ) {
    MIRType baseType = MIRTypeLib.getType( model, dataType, MIR_Object.BASE_TYPE );
    if ( baseType == null ) {
      baseType = MIRTypeLib.createBaseType( dataType );
      model.addType( baseType );
    }
    return ( MIRBaseType ) baseType;
  }
  
}
