package MITI.bridges.sap.bw.Import.jco;

import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAdvDataStoreObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceBase;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataStoreObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;

/**
 * The SAP BW object types: the value a dependency names its target's type by, the description that
 * names a container's folder, the technical name that is its native type, and the object class of a
 * container (none for the types that are only referred to).
 */
public enum BWObjectType2 {
    INFOAREA("AREA", "InfoAreas", "InfoArea", null),
    INFOOBJECT("IOBJ", "InfoObjects", "InfoObject", null),
    APPLICATION("APCO", "Application Components", "ApplicationComponent", BWApplication.class),
    SOURCESYSTEM("LSYS", "Source Systems", "SourceSystem", BWSourceSystem.class),
    DSAPPLICATION("DSAP", "DataSource Applications", "DataSourceApplication", BWDataSourceApplication.class),
    DATASOURCE("RSDS", "DataSources", "DataSource", BWDataSourceBase.class),
    DATASTOREOBJECT("ODSO", "DataStore Objects", "DataStoreObject", BWDataStoreObject.class),
    ADVDATASTOREOBJECT("ADSO", "Advanced DataStore Objects", "AdvancedDataStoreObject", BWAdvDataStoreObject.class);

    private final String strValue;
    private final String description;
    private final String techName;
    private final Class<? extends BWObject> objectClass;

    BWObjectType2(String strValue, String description, String techName, Class<? extends BWObject> objectClass) {
        this.strValue = strValue;
        this.description = description;
        this.techName = techName;
        this.objectClass = objectClass;
    }

    public String getStrValue() {
        return strValue;
    }

    public String getDescription() {
        return description;
    }

    public String getTechName() {
        return techName;
    }

    /**
     * @return the type whose objects are of that class, or null
     */
    public static BWObjectType2 getValue(Class<? extends BWObject> objectClass) {
        for (BWObjectType2 type : values()) {
            if (type.objectClass == objectClass)
                return type;
        }
        return null;
    }
}
