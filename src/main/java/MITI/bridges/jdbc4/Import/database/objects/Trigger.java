/*
 * Describes a database trigger: where it is defined, which classifier it belongs to, its owner
 * type, the event that fires it, a raw type byte, its position and a disabled flag. All but
 * position and the disabled flag are fixed by the constructor; the classifier catalog is stored as
 * given, while the other names pass through getNameString. getSchema and getClassifier build new
 * objects on each call, the classifier using the classifier catalog and schema rather than the
 * trigger's own.
 */
package MITI.bridges.jdbc4.Import.database.objects;

public class Trigger extends DbObject {

	//--- dbObject static properties
	public static final String CATALOG_NAME              = "CatalogName";
	public static final String SCHEMA_NAME               = "SchemaName";
	public static final String CLASSIFIER_NAME           = "ClassifierName";
        public static final String CLASSIFIER_CATALOG_NAME   = "ClassifierCatalogName";
        public static final String CLASSIFIER_SCHEMA_NAME    = "ClassifierSchemaName";
	public static final String TYPE                      = "Type";
	public static final String EVENT_TYPE                = "EventType";
	public static final String POSITION                  = "Position";
	public static final String OWNER_TYPE                = "OwnerType";
	public static final String IS_DISABLED               = "IsDisabled";

	
	public enum TriggerOwnerType {
		DATABASE,
		SCHEMA,
		TABLE,
		VIEW,
		UNDEFINED
	}

	public enum TriggerEventType {
		INSERT,
		UPDATE,
		DELETE,
		UNDEFINED
	}

	//--- database objects
	private String catalogName      = null;
	private String schemaName       = null;
	private String classifierName   = null;
        private String classifierCatalogName   = null;
	private String classifierSchemaName    = null;
	/**
	 * The default of 1 is always overwritten by the constructor, so the stored value is the
	 * caller's.
	 */
	private byte type               = 1;
	private TriggerEventType eventType        = TriggerEventType.UNDEFINED;
	private int position               = 0;
	private TriggerOwnerType ownerType = TriggerOwnerType.UNDEFINED;
	/**
	 * Not set by the constructor, so a new trigger reads as enabled (false) until
	 * setDisabled(true) is called.
	 */
	private boolean isDisabled;



	public Trigger(String catalog, String schema, String name, 
                       TriggerOwnerType ownerType, String classifierCatalog, String classifierSchema, 
                       String classifierName, byte type, TriggerEventType eventType) {
		super(getNameString(name));
		this.catalogName    = getNameString(catalog);
		this.schemaName     = getNameString(schema);
		this.classifierName = getNameString(classifierName);
                this.classifierCatalogName = classifierCatalog;
		this.classifierSchemaName  = getNameString(classifierSchema);
		this.type = type;
		this.eventType = eventType;
		// ownerType may be null, as SqlText.getTrigger passes null; getOwnerType then returns null
		// rather than UNDEFINED.
		this.ownerType = ownerType;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Stored as int but returned as short, so values above 32767 wrap, for example 40000 comes
	 * back as -25536.
	 */
	public short getPosition() {
		return (short)this.position;
	}

	public String getCatalogName() {
		return this.catalogName;
	}

	public String getSchemaName() {
		return this.schemaName;
	}

	public String getClassifierName() {
		return this.classifierName;
	}

        public String getClassifierCatalogName() {
            return this.classifierCatalogName;
        }
	
        public String getClassifierSchemaName() {
            return this.classifierSchemaName;
        }

	public Schema getSchema() {
		return new Schema(this.catalogName, this.schemaName);
	}

	/**
	 * Returns null when classifierName is null, so callers must check before using the result.
	 */
	public Classifier getClassifier() {
		if (this.classifierName != null) {
			return new Classifier(this.classifierCatalogName, this.classifierSchemaName, this.classifierName);
		}
		return null;
	}

	public byte getType() {
		return this.type;
	}

	public TriggerEventType getEventType() {
		return this.eventType;
	}

	public TriggerOwnerType getOwnerType() {
		return this.ownerType;
	}
	
	 public void setDisabled(boolean isDisabled) {
	        this.isDisabled = isDisabled;
	    }

	 public boolean isDisabled() {
		 return this.isDisabled;
	 }
}
