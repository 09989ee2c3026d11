/*
 * Bridge entry point that reads the options, checks the dataflow file and runs the import. Both
 * test and run call decodeOptions first, which sets the file field and switches settings on the
 * shared PowerQueryOptions instance from miscellaneous flags. run then builds a .NET-to-generic
 * data type converter, hands it with a DataTypeMapper to DataFlowImport, and stamps the resulting
 * model with a metadata origin naming the file path.
 */
package MITI.bridges.MicrosoftPowerBI.DataflowFile.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Common.DataTypeMapper;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.powerquery.PowerQueryOptions;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Microsoft Power BI Dataflow File Importer.
 *
 */
public class MIRMicrosoftPowerBIDataflowFileImport extends JavaBridge implements ModelImport, ModelTest {

  private File file;

  private MIRStoreModel model;

  private MIRDataTypeConverter dataTypeConverter;

  private MIRLogger logger = MIRLogger.getLogger();

  private void decodeOptions ( BridgeOptions options ) throws MIRException {

    String value = options.getValue( MBI_PWBI.BP_DATAFLOW_FILE, true );
    file = new File( value );

    MiscParams miscellaneousOptions = MiscParams.parse( options.getValue( MBI_PWBI.BP_MISCELLANEOUS ) );

    PowerQueryOptions powerQueryOptions = PowerQueryOptions.getInstance();

    // Each flag only switches one setting on the shared instance; when a flag is absent, the
    // setting keeps whatever value it already holds.
    if ( miscellaneousOptions.contains( "-columns.notpropagated" ) ) {
      powerQueryOptions.setPropagateColumnsToLeft( false );
    }

    if ( miscellaneousOptions.contains( "-summarizePowerQuerySteps" ) ) {
      powerQueryOptions.setSummarizeAllSteps( true );
    }
  }

  @Override
  public boolean test ( BridgeOptions options ) throws MIRException {
    decodeOptions( options );
    // Passes only for an existing, readable regular file, so a directory path fails.
    if ( file.exists() && file.isFile() && file.canRead() ) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public MIRStoreModel run ( BridgeOptions options ) throws MIRException {
    decodeOptions( options );

    // Initialize object data type converter
    MIRDataStoreVersion mirDataStoreVersion = new MIRDataStoreVersion( "MS DOT NET", 1, 0, 0 );
    dataTypeConverter = new MIRDataTypeConverter( mirDataStoreVersion, "MIRGENERIC" );

    // Initialize DataTypeMapper
    DataTypeMapper datatypeMapper = new DataTypeMapper( dataTypeConverter );

    // Parse JSON
    DataFlowImport dataFlowImport = new DataFlowImport( logger, dataTypeConverter, datatypeMapper );
    model = dataFlowImport.importDataFlow( file );

    // A null model comes from importDataFlow when parsing gave no JSON object; it is returned
    // without an origin.
    if ( model != null ) {
      // Generate metadata origin
      MIRMetadataOrigin generateMetadataOrigin = generateMetadataOrigin();
      generateMetadataOrigin.setSource( file.getPath() );
      generateMetadataOrigin.setProfileId( ProfileIds.MICROSOFT_POWER_BI__DATAFLOW );
      model.addMetadataOrigin( generateMetadataOrigin );
    }

    return model;
  }

}
