/*
 * Describes a data type by catalog, schema, name and display name, with changeable size, scale and
 * a user-defined flag. The constructor passes all four names through getNameString. size is a
 * long, wider than the int size that Sequence.getType copies into it.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Type extends DbObject {

	//--- database objects
	private String catalogName = null;
	private String schemaName  = null;
	
	private String displayName = null;
	private long size          = 0;
	private int scale          = 0;
        /**
         * False after construction; only setUserDefinedType changes it.
         */
        private boolean userDefinedType = false;

        public Type (String catalog, String schema, String name, String displayName) {
            super(getNameString(name));
            this.catalogName = getNameString(catalog);
            this.schemaName = getNameString(schema);
            this.displayName = getNameString(displayName);
            userDefinedType = false;
        }

        public boolean isUserDefinedType() {
            return userDefinedType;
        }

        public void setUserDefinedType(boolean userDefinedType) {
            this.userDefinedType = userDefinedType;
        }

	public String getCatalogName() {
		return this.catalogName;
	}

	public String getSchemaName() {
		return this.schemaName;
	}

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public String getDisplayName() {
            return displayName;
        }
}
