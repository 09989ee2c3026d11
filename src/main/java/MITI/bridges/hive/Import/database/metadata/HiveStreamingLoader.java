package MITI.bridges.hive.Import.database.metadata;

import MITI.MIRException;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.hive.Import.database.SchemaChecksumData;
import MITI.bridges.hive.Import.objects.Association;
import MITI.bridges.hive.Import.objects.Classifier;
import MITI.bridges.hive.Import.objects.Feature;
import MITI.bridges.hive.Import.objects.IndexMember;
import MITI.bridges.hive.Import.objects.KeyColumn;
import MITI.bridges.hive.Import.objects.Schema;
import MITI.bridges.hive.Import.objects.SqlText;
import MITI.sdk.MIRDate;

/**
 * Defines loader (parser) interface for streaming model objects from `some storage` 
 * (dbms directly, but not limited to, any file format in general or any dbms structures in particular).
 *
 */
public interface HiveStreamingLoader {

    /**
     * Creates subloader to keep its streaming state separate.
     * Allows to make kind of 'subroutine' for any loader flow.
     * @param sName schema name.
     * @return Child loader.
     * @throws MIRException 
     */
    public HiveStreamingLoader subLoader(String sName) throws MIRException;

    /**
     * Returns root loader.
     * In case of loader is root, returns itself.
     * @return Root loader.
     */
    public HiveStreamingLoader getRootLoader();
    /**
     * Return initialized converter if exists.
     * @return Type converter.
     */
    public MIRDataTypeConverter getTypeConverter();

    /**
     * Checks whether a critical exception has occurred.
     * @return Flag value.
     */
    public boolean isCriticalExceptionOccurred();
    
    /**
     * Returns standard type such as dbms_type, dbms_name, dbms_driver_version, jdbc_driver_name etc.
     * They may be used to get some logic in processing.
     * @return DBMS Type.
     */
    public String getDbType();

    /**
     * Returns DBMS major version.     
     * @return Structure Major Version.
     */
    public int getMajorVersion();

    /**
     * Returns DBMS minor version.
     * @return Structure Minor Version
     */
    public int getMinorVersion();
    /**
     * Returns version as textual representation.
     * @return Structure version in string format.
     */
    public String getStrVersion();

    /**
     * Retuns domain name for extracted structure.
     * @return Domain name.
     */
    public String getDomainName();

    /**
     * Returns a physcial host name which was used for extraction.
     * @return Host name.
     */
    public String getHostName();

    /**
     * Returns database name if applicable (may be null for mysql f.e.).
     * @return Database name.
     */
    public String getDbName();

    /**
     * Returns user defined system description to distinct current collection of extracted data.
     * @return System description.
     */
    public String getDescription();

    /**
     * Reports case sensitivity of identifiers in the extracted structure. The contract fixes no
     * default, so callers must read it from the implementation rather than assume either value.
     */
    public boolean isCaseSensitive();

    /**
     * An int release number kept apart from getStrVersion. Nothing in this contract ties it to
     * getMajorVersion or getMinorVersion.
     */
    public int getSystemReleaseVersion();

    /**
     * Unlike the getNext methods, this and getModificationDate declare no MIRException.
     * Implementations therefore cannot report a load failure from here and must answer from values
     * they already hold.
     */
    public MIRDate getCreationDate();

    /**
     * Same contract as getCreationDate.
     */
    public MIRDate getModificationDate();

    /**
     * Returns next {@link Schema } object that already `parsed` by this parser, so loader should only return them as is without additional DB interactions.
     * In case of with authored filters and lazy addressing, {@link HiveStreamingLoader} can load 
     * only schemes and finish processing, when Importer can be able to load the rest later.
     * @return Next schema, null if no more schema to load. 
     * @throws MIRException
     */
    public Schema getNextSchema() throws MIRException;

    /**
     * Returns next available {@link Classifier }.
     * No execution context is requires for rclassifiers because they all are children of {@link Schema }
     * @return Next classifier, null if no more classifiers to load.
     * @throws MIRException
     */
    public Classifier getNextClassifier() throws MIRException;

    /**
     * Returns next {@link Feature } if any found by this loader.
     * @return Next feature.
     * @throws MIRException
     */
    public Feature getNextFeature() throws MIRException;

    /**
     * Returns next member of {@link KeyColumn } object if any. This type of constraint
     * may require diff. member types, so this method may return any member of PK, unique or CHECK constraint.
     * @return Next member of constraint.
     * @throws MIRException
     */
    public KeyColumn getNextCkColumn() throws MIRException;

    /**
     * Returns next {@link Association } if any. This object requires full definition info, so
     * method needs Association metadata and resolved referencing objects (preloaded in memory for them).
     * @return Next complete association or null if no more association exists.
     * @throws MIRException
     */
    public Association getNextFkColumn() throws MIRException;

    /**
     * Returns next member of {@link IndexMember } object if any.
     * @return Next member of current index.
     * @throws MIRException
     */
    public IndexMember getNextIdxMember() throws MIRException;

    /**
     * Returns next member of {@link SqlText } object if any. 
     *   
     * @return Next SQL Text object.
     * @throws MIRException
     */
    public SqlText getNextSqlText() throws MIRException;

    /**
     * Returns all data required to compare current DB version and version saved in target MIR Project.
     * The caller makes decision to proceed or cancel import process depending on comparison results.
     * @return Checksum structure to be compared with one stored in MIR Project.  
     * @throws MIRException
     */
    public SchemaChecksumData loadChecksumData() throws MIRException;

}
