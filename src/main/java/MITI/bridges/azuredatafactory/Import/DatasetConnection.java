/*
 * Maps a Data Factory dataset to a store connection in a DI model. The constructor looks up the
 * dataset's linked service in the repository. It then picks name, system type, store type and
 * operation from the dataset's type properties: file datasets become FILE connections named by
 * their path, table datasets are named after the linked service, and any other type falls back to
 * SQLBASE. createStoreConnection then returns an existing connection of that name or adds a new
 * one.
 */
package MITI.bridges.azuredatafactory.Import;

import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;
import MITI.bridges.azuredatafactory.Import.entity.EntityId;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicFileDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicTableDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.DatasetProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.repository.IRepository;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRStoreConnection;

/**
 * DataFactory Dataset to MIRStoreConnection mapping.
 */
public class DatasetConnection {

    private MIRDiModel        model;
    private String            name;
    private String            systemType;
    private byte              storeType;
    private String            operation;
    private boolean           isUserDefinedQuery;
    private String            nativeType = "";
    private MIRDelimitedFileDescriptor flatFileDescriptor;

    /**
     * The dataset's properties must be DatasetProperties, and the linked-service entity's
     * properties must be LinkedServiceProperties, or the casts throw. A linked service that the
     * repository does not return leaves linkedSrvProperties null, and that null is passed on to
     * getPath.
     */
    public DatasetConnection(BasicEntity dataset, MIRDiModel model, IRepository repository) {

        this.model = model;
        this.name = "Connection";

        DatasetProperties datasetProperties = (DatasetProperties)dataset.getProperties();
        // The linked-service id starts as a copy of the dataset's id and then receives the
        // linked-service reference name under the LINKED_SERVICES type.
        EntityId linkedServiceId = new EntityId(dataset.getEntityId());
        BasicEntity linkedSrvDataset;
        LinkedServiceProperties linkedSrvProperties = null;

        linkedServiceId.setNameByType(datasetProperties.getLinkedServiceReferenceName(), BasicEntity.EntityType.LINKED_SERVICES);
        linkedSrvDataset = repository.getEntity(linkedServiceId);

        if (linkedSrvDataset != null) {
            linkedSrvProperties = (LinkedServiceProperties)linkedSrvDataset.getProperties();
        }

        BasicDatasetTypeProperties datasetTypeProperties = datasetProperties.getProperties();
        String type = datasetTypeProperties.getType();

        // An empty type falls back to the dataset's type text.
        this.nativeType = type.isEmpty() ? datasetProperties.getTypeText() : type;

        if (datasetTypeProperties instanceof BasicFileDatasetTypeProperties) {

            String path = ((BasicFileDatasetTypeProperties)datasetTypeProperties).getPath(linkedSrvProperties, datasetProperties.getLinkedServiceReferenceName());

            // An empty path falls back to the linked-service reference name. The operation below
            // reuses this name.
            this.name                  = !path.isEmpty() ? path : datasetProperties.getLinkedServiceReferenceName();
            this.systemType            = "FILE";
            this.storeType             = 2;
            this.operation             = name;
            this.isUserDefinedQuery    = false;
            this.flatFileDescriptor    = new MIRDelimitedFileDescriptor();
        }
        else if (datasetTypeProperties instanceof BasicTableDatasetTypeProperties) {

            BasicTableDatasetTypeProperties tableDatasetTypeProperties =  (BasicTableDatasetTypeProperties)datasetTypeProperties;
            String linkedSrvDsName = datasetProperties.getLinkedServiceReferenceName();
            
            // An empty linked-service name falls back to the type of the table properties.
            this.name                  = !linkedSrvDsName.isEmpty() ? linkedSrvDsName : tableDatasetTypeProperties.getType();
            this.systemType            = tableDatasetTypeProperties.getSystemType();	
            this.storeType             = 0;
            this.operation             = tableDatasetTypeProperties.concatSchema2Table();
            this.isUserDefinedQuery    = false;
            this.flatFileDescriptor    = null;
        }
        else {

            // Fallback for unknown dataset kinds: operation stays null, flatFileDescriptor stays
            // null and isUserDefinedQuery stays false.
            BLIB.DBG_DEBUG.log("Unsupported dataset type properties " + datasetProperties.getTypeText());

            this.name = datasetProperties.getLinkedServiceReferenceName();
            this.systemType = "SQLBASE";
            this.storeType = 0;
        }
    }

    public boolean isUserDefinedQuery() {

        return this.isUserDefinedQuery;
    }

    public void setUserDefinedQuery(boolean value) {

        this.isUserDefinedQuery = value;
    }

    public String getOperation() {

        return this.operation;
    }

    public void setOperation(String operation) {

        this.operation = operation;
    }

    /**
     * Null unless the dataset was a file dataset.
     */
    public MIRDelimitedFileDescriptor getFlatFileDescriptor() {

        return this.flatFileDescriptor;
    }

    /**
     * A connection that already exists under this name is returned as is. Example: two file
     * datasets with the same path share the first one's connection, and the second dataset's store
     * type, system type and native type are not applied.
     */
    public MIRStoreConnection createStoreConnection() {

        String connectionName = this.name;
        MIRStoreConnection modelStoreConnection = model.getStoreConnection(connectionName);

        if (modelStoreConnection == null) {

            modelStoreConnection = new MIRStoreConnection();
            modelStoreConnection.setName(connectionName);
            modelStoreConnection.setStoreType(this.storeType);
            modelStoreConnection.setSystemType(this.systemType);
            modelStoreConnection.setNativeType(this.nativeType);

            model.addStoreConnection(modelStoreConnection);
        }

        return modelStoreConnection;
    }
}
