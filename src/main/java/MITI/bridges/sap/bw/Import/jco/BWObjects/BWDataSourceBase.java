package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectDependency;

/**
 * A DataSource: it reads from a source system and belongs to an application component of it.
 */
public class BWDataSourceBase extends BWObject {
    private final String _sourceSystem;
    private final String _application;

    public BWDataSourceBase(String name, String sourceSystem, String application) {
        super(name);
        _sourceSystem = sourceSystem;
        _application = application;
    }

    public String getSourceSystem() {
        return _sourceSystem;
    }

    public String getApplication() {
        return _application;
    }

    /**
     * @return the name and source system ("0MATERIAL_ATTR ECCCLNT800"): a DataSource of one name may read
     *         several source systems, each a DataSource of its own
     */
    @Override
    public BWObjectDependency getObjectId() {
        return new BWObjectDependency(getName() + " " + _sourceSystem, super.getObjectId().getType());
    }
}
