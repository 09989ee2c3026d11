/*
 * Builds the Atlas export API that this bridge sends its output through, from the bridge options.
 * It reads the four required connection parameters, then the split sizes and the lineage flag from
 * the miscellaneous options. It creates an OAuth client-credentials HTTP client unless the
 * inherited backupOnly flag is set, and stores the result in the inherited api field together with
 * backupDir.
 */
package MITI.bridges.microsoft.AzureDataCatalog.Export;

import MITI.MIRException;
import MITI.bridges.atlas.common.HttpClient;
import MITI.bridges.atlas.export.ApacheAtlasExport;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRMicrosoftAzureDataCatalog.MBE_MADC;

/**
 * Microsoft Azure Data Catalog Export bridge.
 */
public class MicrosoftAzureDataCatalogExport extends ApacheAtlasExport
{

   @Override
   protected void createApi(BridgeOptions options) throws MIRException
   {
      // specific parameter processing
      String url = options.getValue(MBE_MADC.BP_URL, true);
      String directoryId = options.getValue(MBE_MADC.BP_DIRECTORY_ID, true);
      String applicationId = options.getValue(MBE_MADC.BP_APPLICATION_ID, true);
      String clientSecret = options.getValue(MBE_MADC.BP_CLIENT_SECRET, true);
      
      // misc
      int entitiesSplitSize = 100;
      int relationshipsSplitSize = 1000;
      // A missing or non-numeric option makes parseInt throw and the empty catch keeps the
      // default, so "-entities.split.size abc" still gives 100 entities per file.
      try { entitiesSplitSize = Integer.parseInt( miscParams.getValue("-entities.split.size") );} catch (Exception e) { }
      try { relationshipsSplitSize = Integer.parseInt( miscParams.getValue("-relationships.split.size") );} catch (Exception e) {}
      
      // Only the presence of the option counts, so any value, even an empty one, turns lineage
      // off.
      boolean skipLineage = miscParams.getValue("-skip.lineage") != null;
      
      // create HTTP Client
      HttpClient client = !backupOnly ?
            new HttpClient(
                  url, 
                  "client_credentials",
                  applicationId,
                  clientSecret,
                  "https://login.microsoftonline.com/" + directoryId + "/oauth2/token",
                  "https://projectbabylon.azure.net") 
            : null;
         
      // create export API
      api = new AtlasExportApi(client, backupDir, backupOnly, entitiesSplitSize, relationshipsSplitSize, skipLineage);
   }
}
