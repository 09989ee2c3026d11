package MITI.bridges.sap.bw.Import.jco;

import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;

/**
 * A reference from a BW object to another by name and type (BWObjectType2.getStrValue()), with the kind
 * of association ("002" a field, "102" a navigation attribute) and the object it resolves to, once known.
 */
public class BWObjectDependency {
    private final String _name;
    private final String _type;
    private String _assocType;
    private BWObject _targetObject;

    public BWObjectDependency(String name, String type) {
        _name = name;
        _type = type;
    }

    public String getName() {
        return _name;
    }

    public String getType() {
        return _type;
    }

    public String getAssocType() {
        return _assocType;
    }

    public void setAssocType(String assocType) {
        _assocType = assocType;
    }

    public BWObject getTargetObject() {
        return _targetObject;
    }

    public void setTargetObject(BWObject targetObject) {
        _targetObject = targetObject;
    }
}
