/*
 * Builds a tree of JSON structure nodes, each an object or an array, holding child containers and
 * primitive properties keyed by name. Every creation call also counts how often each key was seen
 * with each FieldType, and getType and getAlternativeTypeString rank those counts with complex
 * kinds first. When a key shows up both as an object and as an array, the array node is kept, and
 * a property is dropped once a container takes its key.
 */
package MITI.bridges.json.Import.model;

import MITI.bridges.json.Import.metadata.DbType;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Container {

    private final Map<String, Container> containers = new HashMap<>();
    private final Map<String, Property> properties = new HashMap<>();
    /**
     * For each key, how many times each FieldType was recorded, including ARRAY and
     * REFERENCED_DOCUMENT for child containers.
     */
    private final Map<String, Map<DbType.FieldType, Integer>> types = new HashMap<>();

    private final String name;
    private final boolean array;

    private Container parent;
    /**
     * Set when an object arrives under a key already held by an array; such a node is handed to
     * the caller but never stored in the parent.
     */
    private boolean deadBranch;

    public Container(String name, boolean array) {
        this.name = name;
        this.array = array;
    }

    public boolean isEmpty(){
        return containers.isEmpty() && properties.isEmpty();
    }

    public Container getOrCreateObject(String key) {
        return create(key, false);
    }

    public Container createArray(String key) {
        return create(key, true);
    }

    private void registerType(String key, DbType.FieldType type) {
        Map<DbType.FieldType, Integer> durations = types.get(key);
        if (durations == null){
            durations = new HashMap<>();
            types.put(key, durations);
        }
        Integer count = durations.get(type);
        if (count == null)
            count = 0;
        durations.put(type, ++count);
    }

    /**
     * The new node is built and counted even when an existing one is returned. With an existing
     * key, an object followed by an array replaces the stored object with the new array; an array
     * followed by an object returns an unstored dead-branch object; the same kind returns the
     * existing node.
     */
    private Container create(String key, boolean isArray) {
        Container info = new Container(key, isArray);
        info.setParent(this);

        registerType(key, isArray ? DbType.FieldType.ARRAY: DbType.FieldType.REFERENCED_DOCUMENT);
        // A container replaces any primitive property recorded earlier under the same key.
        properties.remove(key);

        Container existing = containers.get(key);
        if (existing != null){
            if (!existing.isArray() && isArray){
                containers.put(key, info);
            }
            else if (existing.isArray() && !isArray){
                info.deadBranch = true;
            }
            else {
                return existing;
            }
            return info;
        }

        containers.put(key, info);
        return info;
    }

    public void createProperty(String key, DbType.FieldType type) {
        // The type is counted before either early return, so skipped values still take part in the
        // getType ranking.
        registerType(key, type);

        // Array of primitives ignore
        if (isArray() && !isEmpty()){
            return;
        }

        // If we already have a future collection don't process a property for the same key
        if (containers.containsKey(key))
            return;

        Property existing = properties.get(key);
        if (existing == null) {
            properties.put(key, new Property(type, key));
        } else {
            existing.registerType(type);
        }
    }

    public DbType.FieldType getType(String key) {
        if (!types.containsKey(key))
            return null;

        // Because getSortedStream puts complex kinds first, a key ever seen as a container reports
        // ARRAY or REFERENCED_DOCUMENT even when a primitive was more frequent.
        DbType.FieldType type = getSortedStream(key)
                .findFirst().get().getKey();

        if (containers.get(key) != null && !isComplexType(type)) {
            throw new InvalidParameterException();
        }
        return type;
    }

    public String getAlternativeTypeString(String key) {
        if (!types.containsKey(key))
            return null;

        // Skips the top-ranked type and names the rest, ARRAY as "array" and the others through
        // DbType.parseFeatureDataType; the result is an empty string when only one type was seen.
        return getSortedStream(key)
                .skip(1)
                .map(e -> DbType.FieldType.ARRAY.equals(e.getKey()) ? "array" : DbType.parseFeatureDataType(e.getKey()))
                .collect(Collectors.joining(", "));
    }

    public String debugString(){
        return types.keySet().stream()
                    .map(key -> key + "[ " + getSortedStream(key).map(e -> e.getKey() + ": " + e.getValue()).collect(Collectors.joining(", ")) + " ]")
                    .collect(Collectors.joining("; "));
    }

    private boolean isComplexType(DbType.FieldType type) {
        return type == DbType.FieldType.ARRAY || type == DbType.FieldType.REFERENCED_DOCUMENT;
    }

    /**
     * A complex kind sorts before any primitive whatever the counts, two complex kinds fall back
     * to enum order (ARRAY before REFERENCED_DOCUMENT), and two primitives sort by count
     * descending, then by enum order. For example, STRING:5 with REFERENCED_DOCUMENT:1 puts the
     * document first, while STRING:2 with DOUBLE:5 puts DOUBLE first.
     */
    private int compareTypes(Map.Entry<DbType.FieldType, Integer> e1, Map.Entry<DbType.FieldType, Integer> e2) {
        int result = Integer.compare(e2.getValue(), e1.getValue());
        if (e1.getKey() != e2.getKey()) {
            if (isComplexType(e1.getKey())) {
                if (!isComplexType(e2.getKey())) {
                    return -1;
                }
                else {
                    result = 0;
                }
            }
            else if (isComplexType(e2.getKey())) {
                if (!isComplexType(e1.getKey())) {
                    return 1;
                }
            }
        }

        return result != 0 ? result : Integer.compare(e1.getKey().ordinal(), e2.getKey().ordinal());
    }

    private Stream<Map.Entry<DbType.FieldType, Integer>> getSortedStream(String key){
        return types.get(key).entrySet().stream()
                .sorted((e1, e2) -> compareTypes(e1, e2));
    }

    public String getNameWithGeneralType() {
        // Recurses up to the root, wrapping array names in brackets and object names in braces, so
        // a root object r holding an array a yields "{r}[a]".
        return (parent == null ? "" : parent.getNameWithGeneralType()) + String.format(array ? "[%s]" : "{%s}", name);
    }

    public String getName() {
        return name;
    }

    public boolean isArray() {
        return array;
    }

    public boolean isDeadBranch() {
        return deadBranch;
    }

    public Container getParent() {
        // At the root this yields the node itself, never null, unlike the parent field that
        // getNameWithGeneralType checks.
        return parent == null ? this : parent;
    }

    public void setParent(Container parent) {
        this.parent = parent;
    }

    public Map<String, Container> getContainers() {
        return Collections.unmodifiableMap(containers);
    }

    public Map<String, Property> getProperties() {
        return Collections.unmodifiableMap(properties);
    }
}
