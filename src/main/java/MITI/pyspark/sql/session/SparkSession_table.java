/*
 * Turns a SparkSession table call into a reader transformation over a Hive source. The table name
 * is split into database and table. A Hive store connection and a package for the database are
 * found or created, and a fresh connection data set is added for the table. A reader
 * transformation named Table maps that data set onto a converted transformation data set, feature
 * by feature, and returns it as the only result.
 */
package MITI.pyspark.sql.session;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Arrays;
import java.util.List;

/**
SparkSession
.table(
tableName)

Returns the specified table as a DataFrame.

example:
df = spark.table("myTable")
 */

public class SparkSession_table extends TransformationHandlerBase {

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model) {
        ExecutionAtom tableName = SparkUtil.getArgument(args, "tableName");

        String databaseName="";
        String tableNameStr;
        // For example, "sales.orders" gives database "sales" and table "orders"; "a.b.c" keeps
        // only "b" and "c"; a name without a dot leaves databaseName at its initial value.
        String[] databaseTablePair = tableName.getValue().split( "\\." );
        if( databaseTablePair.length > 1){
            databaseName = databaseTablePair[databaseTablePair.length - 2];
            tableNameStr = databaseTablePair[databaseTablePair.length - 1];
        } else {
            tableNameStr = databaseTablePair[0];
        }
        MIRDiModel diModel = (MIRDiModel)model;

        // we default to "Hive" store connection
        String storeType = "HIVE";
        // When no connection named Hive exists, one is created and registered both as a store
        // connection and as a source store connection, so later table calls reuse it.
        MIRStoreConnection hiveStoreConnection = diModel.getSourceStoreConnection("Hive");
        if(hiveStoreConnection == null){

            hiveStoreConnection = new MIRStoreConnection();
            hiveStoreConnection.setStoreType( (byte) 0 );
            hiveStoreConnection.setName("Hive");
            hiveStoreConnection.setSystemType( storeType );
            diModel.addStoreConnection(hiveStoreConnection);
            diModel.addSourceStoreConnection( hiveStoreConnection );
        }
        MIRConnectionPackage hiveDatabaseConnectionPackage = hiveStoreConnection.getConnectionPackage(databaseName);
        if ( hiveDatabaseConnectionPackage == null) {
            hiveDatabaseConnectionPackage = new MIRConnectionPackage();
            hiveDatabaseConnectionPackage.setName( databaseName );
            hiveStoreConnection.addConnectionPackage(hiveDatabaseConnectionPackage);
        }

        // The existing classifier is fetched before the new one is added so that its features can
        // be copied into the new data set; the new data set is created on every call.
        MIRConnectionDataSet readerConnectionDataSet = (MIRConnectionDataSet) hiveDatabaseConnectionPackage.getClassifier( tableNameStr );
        MIRConnectionDataSet classifier = new MIRConnectionDataSet();
        classifier.setName( tableNameStr );
        hiveDatabaseConnectionPackage.addClassifier(classifier);
        if( readerConnectionDataSet != null ) {
            for (MIRFeature readerFeature : readerConnectionDataSet.getFeatures()) {
                MIRConnectionDataAttribute feature = new MIRConnectionDataAttribute();
                feature.setName( readerFeature.getName() );
                feature.addType( readerFeature.getType() );
                classifier.addFeature( feature );
            }
        }

        MIRReaderTransformation transformation = new MIRReaderTransformation();
        transformation.setName( "Table" );
        diModel.addTransformationUniqueName(transformation);

        MIRClassifierMap classifierMap = new MIRClassifierMap();
        transformation.addClassifierMap(classifierMap);

        // Each feature of classifier is looked up by name in tds, so the mapping loop expects
        // convert to give tds features with matching names.
        MIRTransformationDataSet tds = SparkUtil.convert( model, classifier, MIRTransformationDataSet.class);
        classifierMap.addDestinationClassifier( tds);
        classifierMap.addSourceClassifier( classifier);

        // add features and their mappings
        for ( MIRFeature f : classifier.getFeatures() ){
            MIRFeature tdsf = tds.getFeature( f.getName() );
            // Links each output feature back to its source column through a feature map.
            MIRFeatureMap tdsfm = MIRBridgeLib.getDestinationOfFeatureMap( tdsf, true );
            MIRBridgeLib.addSourceFeature( tdsfm, f );
        }

        transformation.addConnectionDataSet(classifier);
        transformation.addOutputTransformationDataSet( tds );
        return Arrays.<MIRObject>asList( tds );
    }
}
