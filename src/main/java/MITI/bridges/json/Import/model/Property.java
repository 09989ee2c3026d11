/*
 * Counts how often one named primitive value was seen with each FieldType, starting at one for the
 * constructor's type. It reports the most frequent type, plus the other types as a comma-separated
 * list.
 */
package MITI.bridges.json.Import.model;

import MITI.bridges.json.Import.metadata.DbType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Property {

    private final Map<DbType.FieldType, Integer> types = new HashMap<>();
    private final String name;

    public Property(DbType.FieldType type, String name){
        registerType(type);
        this.name = name;
    }

    public DbType.FieldType getType() {
        return Collections.max(types.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    public String getAlternativeTypeString(){
        // Sorts the counts in descending order and skips the first; ARRAY becomes "null" here
        // through DbType.parseFeatureDataType, and an empty string means only one type was seen.
        return getSortedStream().skip(1)
                .map(e -> DbType.parseFeatureDataType(e.getKey()))
                .collect(Collectors.joining(", "));
    }

    public String toString(){
        // Renders as, for example, name[STRING - 3, DOUBLE - 1], with the highest count first.
        return name + "[" + getSortedStream().map(e -> e.getKey() + " - " + e.getValue()).collect(Collectors.joining(", ")) +"]";
    }

    private Stream<Map.Entry<DbType.FieldType, Integer>> getSortedStream(){
        return types.entrySet().stream().sorted(Map.Entry.<DbType.FieldType,Integer>comparingByValue().reversed());
    }

    public String getName() {
        return name;
    }

    public void registerType(DbType.FieldType iconDescription) {
        Integer count = types.get(iconDescription);
        if (count == null)
            count = 0;
        types.put(iconDescription, ++count);
    }
}
