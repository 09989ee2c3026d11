/*
 * Declares a loader that returns Denodo metadata objects through separate getNext methods for
 * databases, views, features, dependencies and associations, and reports a version pair and an
 * update flag.
 */
package MITI.bridges.Denodo.Import.database.metadata;

import MITI.MIRException;
import MITI.bridges.Denodo.Import.Objects.Association;
import MITI.bridges.Denodo.Import.Objects.Database;
import MITI.bridges.Denodo.Import.Objects.Dependency;
import MITI.bridges.Denodo.Import.Objects.Feature;
import MITI.bridges.Denodo.Import.Objects.View;

public interface DenodoStreamingLoader {

    /**
     * Takes a Database and returns another loader of this same interface, which may throw
     * MIRException.
     */
    DenodoStreamingLoader subLoader(Database database) throws MIRException;

    boolean isDenodoUpdated();

    int getDatabaseMajorVersion();

    int getDatabaseMinorVersion();

    Database getNextDatabase() throws MIRException;

    View getNextView() throws MIRException;

    Feature getNextFeature() throws MIRException;

    Dependency getNextDependency() throws MIRException;

    Association getNextAssociation() throws MIRException;

}
