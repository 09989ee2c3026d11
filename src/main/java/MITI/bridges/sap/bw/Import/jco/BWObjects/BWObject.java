/*
 * Base of the BW object classes. The constructor derives the type from the runtime class, and the
 * dependents list is where containers record links to parents, InfoAreas, InfoObjects and their
 * resolved targets, which the import then reads.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectDependency;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.util.ArrayList;
import java.util.List;

/**
 * A BW object: its id (name and type), descriptions, modification dates and the objects it depends on.
 */
public abstract class BWObject {
    private final BWObjectDependency _objectId;
    private final List<BWObjectDependency> _dependents = new ArrayList<BWObjectDependency>();
    private String _lastModification;
    private String _lastSystemModification;
    private String _longDescription;

    protected BWObject(String name) {
        // BWObjectType2.getValue returns null for a class with no enum entry, and getStrValue on
        // that null throws NullPointerException, so each subclass needs its own entry.
        _objectId = new BWObjectDependency(name, BWObjectType2.getValue(getClass()).getStrValue());
    }

    /**
     * @return the object's name and type
     */
    public BWObjectDependency getObjectId() {
        // BWDataSourceBase overrides this with a fresh id built from name and source system, while
        // getName still reads this stored id.
        return _objectId;
    }

    public String getName() {
        return _objectId.getName();
    }

    /**
     * Returns the live list rather than a copy: callers add to it directly, and the order they add
     * in is the order the import scans.
     */
    public List<BWObjectDependency> getDependents() {
        return _dependents;
    }

    public String getLastModification() {
        return _lastModification;
    }

    public void setLastModification(String lastModification) {
        _lastModification = lastModification;
    }

    public String getLastSystemModification() {
        return _lastSystemModification;
    }

    public void setLastSystemModification(String lastSystemModification) {
        _lastSystemModification = lastSystemModification;
    }

    public String getLongDescription() {
        return _longDescription;
    }

    public void setLongDescription(String longDescription) {
        _longDescription = longDescription;
    }
}
