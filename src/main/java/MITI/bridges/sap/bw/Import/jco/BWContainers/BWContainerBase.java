package MITI.bridges.sap.bw.Import.jco.BWContainers;

import MITI.MIRException;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWObject;
import MITI.bridges.sap.bw.Import.jco.SapBWClient;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.MIRFolder;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 *
 *
 * <p>Title: BWContainerBase</p>
 * <p>Description: BW Object Base class</p>
 *
 */
public abstract class BWContainerBase<T extends BWObject> {
    private String _lstmodificationDate;
    private MIRFolder _container;
    /**
     * Items are keyed by object name. After clearItems this is null, and getItem then returns
     * null.
     */
    private Map<String, T> _itemsIndex = new HashMap<String, T>();

    protected final SapBWClient sapBwClient;
    protected String _lng;
    protected String _pathToDump;
    protected boolean _isImportCompleted;

    private boolean _isLstmodificationDate;

    public static final String NODESNOTCONNECTED = "NODESNOTCONNECTED";

    /**
     * Called once for each row returned for a request.
     */
    public interface ResponseProcessor {
        public abstract void launch(String[] rowData) throws MIRException;
    }

    /**
     * Constructor
     *
     * @param sapBWClient the SapBW client
     */
    public BWContainerBase(SapBWClient sapBWClient) {
        this.sapBwClient = sapBWClient;
    }

    /**
     * Abstract method - query base data
     *
     * @throws MIRException import failure
     */
    protected abstract void queryBaseData() throws MIRException;

    /**
     * The method may be implemented to query additional data
     *
     * @param childItems the low-level items
     * @param itemCountChanged true if item count changed
     *
     * @throws MIRException import failure
     */
    protected abstract void queryDetails(Collection<T> childItems, boolean itemCountChanged) throws MIRException;

    /**
     * Retrieve the latest system modification date
     *
     * @throws MIRException import failure
     */
    protected abstract String queryLatestModificationDate() throws MIRException;

    /**
     * Gets the corresponding container
     *
     * @return the corresponding container
     */
    public MIRFolder getContainer() {
        if (_container == null) {
            _container = new MIRFolder();
            // The item type comes from the generic superclass. A container must therefore extend
            // BWContainerBase directly with a concrete type argument, or this cast fails. The
            // folder is built once and reused.
            BWObjectType2 objType = BWObjectType2.getValue((Class<? extends BWObject>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            _container.setName(objType.getDescription());
            _container.setNativeType(objType.getTechName());
        }
        return _container;
    }

    /**
     * Gets the stored items
     *
     * @return the stored items
     */
    public Collection<T> getItems() {
        return _itemsIndex.values();
    }

    /**
     * Tries to get value
     *
     * @param rowData the row data
     * @param index the index inside the array
     *
     * @return the correct value or ""
     */
    public static String tryGetValue(String[] rowData, int index) {
        // Missing columns read as "" instead of failing, and values that are present are trimmed.
        if (rowData.length <= index)
            return "";
        return rowData[index].trim();
    }

    /**
     * Adds item to the storage
     *
     * @param item the BW Object
     * @throws MIRException import failure
     */
    public void addItem(T item) throws MIRException {
        // Keyed by name, so a later item with the same name replaces the earlier one.
        _itemsIndex.put(item.getObjectId().getName(), item);
    }

    /**
     * Gets item from the storage
     *
     * @param itmName the item name
     * @return the corresponding BW Object
     */
    public T getItem(String itmName) {
        if (_itemsIndex == null)
            return null;
        return _itemsIndex.get(itmName);
    }

    /**
     * Sets low-level data to the corresponding BW object
     *
     * @throws MIRException import failure
     */
    public void setBaseData() throws MIRException {
        // setLanguage must be called first; the check runs before any query.
        if (_lng == null || _lng.length() == 0)
            throw new MIRException("language must be set before importing data!");
        long time = System.currentTimeMillis();
        queryBaseData();
        time = System.currentTimeMillis() - time;
        String message = BWObjectType2.getValue((Class<? extends BWObject>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getDescription();
        MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log(String.format("select base data for %s", message), String.valueOf(time));
        MBI_SAPBW.DBG_IMPORT_ITEMS_COUNTER.log(String.valueOf(_itemsIndex.size()), message);
    }

    /**
     * Sets details to the corresponding BW objects
     *
     * @param childItems the low-level items
     *
     * @throws MIRException import failure
     */
    public void setDetails(Collection<T> childItems) throws MIRException {
        // With no child items, details are not queried, but the import is still marked complete.
        if (childItems.size() != 0) {
            // Tells queryDetails whether the passed items differ in count from this container's
            // own items.
            boolean itemCountChanged = childItems.size() != _itemsIndex.size();
            long time = System.currentTimeMillis();
            queryDetails(childItems, itemCountChanged);
            time = System.currentTimeMillis() - time;
            String message = BWObjectType2.getValue((Class<? extends BWObject>)((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getDescription();
            MBI_SAPBW.DBG_PERFORMANCE_COUNTER.log(String.format("select details for %s", message), String.valueOf(time));
        }
        _isImportCompleted = true;
    }

    /**
     * Get the latest modification date
     *
     * @return the string representation of the latest modification date
     *
     * @throws MIRException import failure
     */
    public String getLatestModificationDate() throws MIRException {
        // A separate flag caches even a null result, so the query runs at most once unless it
        // throws.
        if (!_isLstmodificationDate) {
            _lstmodificationDate = queryLatestModificationDate();
            _isLstmodificationDate = true;
        }
        return _lstmodificationDate;
    }

    /**
     * Setter method of language
     *
     * @param language the current language
     */
    public void setLanguage(String language) {
        // Stored in upper case; a null language throws NullPointerException.
        _lng = language.toUpperCase();
    }

    /**
     * Setter method of path to the dump file
     *
     * @param pathToDump the path to the dump file
     */
    public void setPathToDump(String pathToDump) {
        _pathToDump = pathToDump;
    }

    /**
     * throw unimplemented exeption
     *
     * @throws MIRException
     */
    protected void throwUnimplementedException() throws MIRException {
        throw new MIRException("NotImplemented exception!");
    }

    /**
     * Whether the import is completed
     *
     * @return true when details have been set
     */
    public boolean isImportCompleted() {
        return _isImportCompleted;
    }

    /**
     * Clear dictionary
     *
     */
    public void clearItems() {
        if (_itemsIndex == null)
            return;
        _itemsIndex.clear();
        _itemsIndex = null;
    }

    /**
     * Set item null
     *
     * @param itemName key
     * @return previous item value
     */
    public T clearItem(String itemName) {
        // Unlike removeItem, this keeps the key mapped to null, so getItems then yields a null
        // entry.
        return _itemsIndex.put(itemName, null);
    }

    /**
     * Remove item from the Items storage
     *
     * @param itemName item key
     * @return previous item value
     */
    public T removeItem(String itemName) {
        return _itemsIndex.remove(itemName);
    }

    /**
     * Check if the offlineMode is On
     * @return true when PathToDump setting is not empty
     */
    protected boolean isOfflineMode() {
        // Depends only on setPathToDump, not on the client's offline flag.
        return (_pathToDump != null && _pathToDump.length() > 0);
    }
}
