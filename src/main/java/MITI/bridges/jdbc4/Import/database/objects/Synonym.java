/*
 * Models a database synonym: its own catalog, schema and name, the catalog, schema and name of the
 * object it points to, and whether it is private or public. getSchema describes where the synonym
 * itself lives, while getClassifier describes its target, always typed as TABLE. It also keeps a
 * list of Feature columns added through addColumn and returned by getDbLinkSynonymFeatures, and
 * can write its names to the debug log.
 */
package MITI.bridges.jdbc4.Import.database.objects;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.List;

public class Synonym extends DbObject {

    public static final String CATALOG_NAME     = "CatalogName";
    public static final String SCHEMA_NAME      = "SchemaName";
    public static final String REF_CATALOG_NAME = "RefCatalogName";
    public static final String REF_SCHEMA_NAME  = "RefSchemaName";
    public static final String REF_NAME         = "RefName";
    public static final String SYNONYM_TYPE     = "SynonymType";


    /**
     * toString gives the display text, so PUBLIC prints as "Public Synonym" while name() still
     * returns "PUBLIC".
     */
    public enum SynonymType {
        PRIVATE("Private Synonym"),
        PUBLIC("Public Synonym");

        private final String displayName;

        SynonymType(String name) {
            this.displayName = name;
        }

        @Override
        public String toString() {
            return this.displayName;
        }
    }


    //--- database objects
    private String catalogName      = null;
    private String schemaName       = null;
    private String refCatalogName   = null;
    private String refSchemaName    = null;
    private String refName          = null;
    private SynonymType synonymType = SynonymType.PRIVATE;


    public Synonym(String catalog, String schema, String name, String refCatalog, String refSchema, String refName) {
        super(getNameString(name));
        this.catalogName    = getNameString(catalog);
        this.schemaName     = getNameString(schema);
        this.refCatalogName = getNameString(refCatalog);
        this.refSchemaName  = getNameString(refSchema);
        this.refName        = getNameString(refName);
        // Every synonym starts PRIVATE; setSynonymType is the only way to make it PUBLIC.
        this.synonymType    = SynonymType.PRIVATE;
    }

    public String getCatalogName() {
        return this.catalogName;
    }

    public String getSchemaName() {
        return this.schemaName;
    }

    public String getRefCatalogName() {
        return this.refCatalogName;
    }

    public String getRefSchemaName() {
        return this.refSchemaName;
    }

    public String getRefName() {
        return this.refName;
    }

    public Schema getSchema() {
        return new Schema(this.catalogName, this.schemaName);
    }

    public Classifier getClassifier() {
        // Built from the reference names, not the synonym's own, and typed TABLE whatever kind of
        // object the target is.
        Classifier classifier = new Classifier(this.refCatalogName, this.refSchemaName, this.refName);
        classifier.setMIRType(Classifier.ClassifierType.TABLE);
        return classifier;
    }

    public SynonymType getSynonymType() {
        return this.synonymType;
    }

    public void setSynonymType(SynonymType synonymType) {
        this.synonymType = synonymType;
    }

    /**
     * Writes six debug lines, one per name field, each prefixed with a label such as
     * "Ref.Schema:".
     */
    public void debug() {
        BLIB.DBG_DEBUG.log(new Object[]{"Catalog:" + this.catalogName});
        BLIB.DBG_DEBUG.log(new Object[]{"Schema:" + this.schemaName});
        BLIB.DBG_DEBUG.log(new Object[]{"Name:" + this.getName()});
        BLIB.DBG_DEBUG.log(new Object[]{"Ref.Catalog:" + this.refCatalogName});
        BLIB.DBG_DEBUG.log(new Object[]{"Ref.Schema:" + this.refSchemaName});
        BLIB.DBG_DEBUG.log(new Object[]{"Ref.Name:" + this.refName});

    }

    /**
     * Package-private, and the getter returns this same list, so callers can add to or change it
     * directly.
     */
    List<Feature>  dbLinkSynColumns= new ArrayList<>();
    public void addColumn(Feature column) {
        dbLinkSynColumns.add(column);
    }

    public List<Feature> getDbLinkSynonymFeatures() {
		return dbLinkSynColumns;
    }

}
