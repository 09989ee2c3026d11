/*
 * Describes a field's data type by name, display name, size, scale and a FieldType kind, and maps
 * kinds to the feature type words that the container model lists as alternative types. A type
 * built from a FieldType alone uses the enum name as both name and display name. Nothing here sets
 * scale, so it stays zero.
 */
package MITI.bridges.json.Import.metadata;

public class DbType {

    public static final String UNNAMED_ITEM_NAME = "$nameless_array_item";

    public enum FieldType {
        ARRAY,
        REFERENCED_DOCUMENT,
        EMBEDDED_DOCUMENT,
        OBJECT_ID,
        STRING,
        DATE,
        DOUBLE,
        NUMBER,
        LONG,
        TIMESTAMP,
        BOOLEAN,
        SYMBOL,
        NULL
    }

    private String name = null;
    private String displayName = null;
    private int size = 0;
    private int scale = 0;
    private FieldType fieldType;

    /**
     * The third argument becomes the field type; size and scale keep their zero defaults until
     * setSize is called.
     */
    public DbType(String name, String displayName, FieldType iconDescription) {
        this.name = name;
        this.displayName = displayName;
        this.fieldType = iconDescription;
    }

    public DbType(FieldType fieldType) {
        this.name = fieldType.name();
        this.displayName = fieldType.name();
        this.fieldType = fieldType;
    }

    /**
     * DOUBLE, LONG, NUMBER and DATE become "number", both document kinds become "object", and
     * ARRAY and NULL become "null"; OBJECT_ID, TIMESTAMP and SYMBOL fall to the default and throw
     * IllegalStateException.
     */
    public static String parseFeatureDataType(FieldType type) {
        String prefix = "";
        String featureType;
        switch (type) {
            case DOUBLE:
            case LONG:
            case NUMBER:
            case DATE:
                featureType = "number";
                break;
            case STRING:
                featureType = "string";
                break;
            case BOOLEAN:
                featureType = "boolean";
                break;
            case EMBEDDED_DOCUMENT:
            case REFERENCED_DOCUMENT:
                featureType = "object";
                break;
            case ARRAY:
            case NULL:
                featureType = "null";
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
        return featureType;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getSize() {
        return size;
    }

    public int getScale() {
        return scale;
    }

    /**
     * Only names are compared, so two types that differ in kind or size but share a name count as
     * equal.
     */
    public boolean equalsTo(DbType that) {
        return that != null && this.name.equals(that.getName());
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
