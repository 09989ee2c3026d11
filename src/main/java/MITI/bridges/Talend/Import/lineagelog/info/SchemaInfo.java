/*
 * SchemaInfo holds one schema log record: the ids of a source and a target component, plus the
 * column layout as raw text that getSchemaField turns into SchemaField objects. Gson fills
 * sourceId, targetId and schemaString from a log line, and BasicInfo supplies the job name. On the
 * first getSchemaField call, schemaFieldPattern finds each brace entry and fieldPropertyPattern
 * splits that entry into a key to value map. SchemaField.from then copies the known keys into
 * typed fields. The parsed list is kept in the fields field and shared by every later call, so
 * schemaString has to be set before the first parse.
 */
package MITI.bridges.Talend.Import.lineagelog.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Schema record linking a source and a target component. The schema arrives as a single text value
 * in a brace and key=value list form, not as JSON, and is parsed on demand.
 */
public class SchemaInfo extends BasicInfo {
    /**
     * Filled from the "source_id" key. LineageLogReader compares it with a component id in
     * getComponentSchema, and in getComponentSchemaRecord when source is true.
     */
    @SerializedName("source_id")
    String  sourceId;

    /**
     * Filled from the "target_id" key. Only getComponentSchemaRecord with source false compares it
     * with a component id.
     */
    @SerializedName("target_id")
    String  targetId;
    
    public String getSourceId()
    {
        return sourceId;
    }

    public String getTargetId()
    {
        return targetId;
    }
    
    /**
     * Gson builds this object through its no-arg constructor, so this field stays null when the
     * log line has no "schema" key, as it does for an explicit JSON null, and getSchemaField then
     * returns null.
     */
    @SerializedName("schema")
    String  schemaString=null;

    /**
     * Built-in sample schema string, used by main.
     */
    static final String  SAMPLE_SCHEMA="[{talend_type=id_Integer, nullable=true, precision=0, name=ID_COMMANDE, iskey=false, "
            + "pattern=dd-MM-yyyy, length=10, type=INT, origin_name=ID_COMMANDE}, {talend_type=id_Integer, nullable=true,"
            + " precision=0, name=ID_LIGNE_COMMANDE, iskey=false, pattern=dd-MM-yyyy, length=10, type=INT,"
            + " origin_name=ID_LIGNE_COMMANDE}, {talend_type=id_Date, nullable=true, precision=0, name=DATE_COMMANDE,"
            + " iskey=false, pattern=dd-MM-yyyy, length=19, type=DATETIME, origin_name=DATE_COMMANDE}, {talend_type=id_Integer,"
            + " nullable=true, precision=0, name=ID_MAGASIN, iskey=false, pattern=dd-MM-yyyy, length=10, type=INT, "
            + "origin_name=ID_MAGASIN}, {talend_type=id_Integer, nullable=true, precision=0, name=ID_EMPLOYE, iskey=false,"
            + " pattern=dd-MM-yyyy, length=10, type=INT, origin_name=ID_EMPLOYE}, {talend_type=id_Integer, nullable=true,"
            + " precision=0, name=ID_CLIENT, iskey=false, pattern=dd-MM-yyyy, length=10, type=INT, origin_name=ID_CLIENT},"
            + " {talend_type=id_Integer, nullable=true, precision=0, name=ID_PRODUIT, iskey=false, pattern=dd-MM-yyyy,"
            + " length=10, type=INT, origin_name=ID_PRODUIT}, {talend_type=id_Integer, nullable=true, precision=0,"
            + " name=QUANTITE_COMMANDE, iskey=false, pattern=dd-MM-yyyy, length=10, type=INT, origin_name=QUANTITE_COMMANDE},"
            + " {talend_type=id_Float, nullable=true, precision=2, name=CA, iskey=false, pattern=dd-MM-yyyy, length=10,"
            + " type=FLOAT, origin_name=CA}, {talend_type=id_Float, nullable=true, precision=2, name=MARGE, iskey=false,"
            + " pattern=dd-MM-yyyy, length=10, type=FLOAT, origin_name=MARGE}, {talend_type=id_String, nullable=true,"
            + " precision=0, name=NOM, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=NOM},"
            + " {talend_type=id_String, nullable=true, precision=0, name=PRENOM, iskey=false, pattern=dd-MM-yyyy, length=100,"
            + " type=VARCHAR, origin_name=PRENOM}, {talend_type=id_String, nullable=true, precision=0, name=MAIL,"
            + " iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=MAIL}, {talend_type=id_Integer,"
            + " nullable=true, precision=0, name=ID_VENDEUR, iskey=false, pattern=dd-MM-yyyy, length=10, type=INT,"
            + " origin_name=ID_VENDEUR}, {talend_type=id_String, nullable=true, precision=0, name=TELEPHONE, iskey=false,"
            + " pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=TELEPHONE}, {talend_type=id_String, nullable=true,"
            + " precision=0, name=ADRESSE_FORMATE, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR,"
            + " origin_name=ADRESSE_FORMATE}, {talend_type=id_String, nullable=true, precision=0, name=NUMERO_DE_RUE,"
            + " iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=NUMERO_DE_RUE}, {talend_type=id_String,"
            + " nullable=true, precision=0, name=VILLE_CLIENT, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR,"
            + " origin_name=VILLE_CLIENT}, {talend_type=id_String, nullable=true, precision=0, name=REGION, iskey=false, "
            + "pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=REGION}, {talend_type=id_String, nullable=true, "
            + "precision=0, name=DEPARTEMENT, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR,"
            + " origin_name=DEPARTEMENT}, {talend_type=id_String, nullable=true, precision=0, name=PAYS, iskey=false,"
            + " pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=PAYS}, {talend_type=id_String, nullable=true, "
            + "precision=0, name=CODE_POSTAL, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR,"
            + " origin_name=CODE_POSTAL}, {talend_type=id_Double, nullable=true, precision=8, name=lat, iskey=false,"
            + " pattern=dd-MM-yyyy, length=100, type=DOUBLE, origin_name=lat}, {talend_type=id_Double, nullable=true,"
            + " precision=8, name=lng, iskey=false, pattern=dd-MM-yyyy, length=100, type=DOUBLE, origin_name=lng},"
            + " {talend_type=id_String, nullable=true, precision=0, name=status, iskey=false, pattern=dd-MM-yyyy,"
            + " length=100, type=VARCHAR, origin_name=status}, {talend_type=id_String, nullable=true, precision=0,"
            + " name=NOM_PRODUIT, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=NOM_PRODUIT},"
            + " {talend_type=id_String, nullable=true, precision=0, name=NOM_LIGNE_PRODUIT, iskey=false, pattern=dd-MM-yyyy,"
            + " length=100, type=VARCHAR, origin_name=NOM_LIGNE_PRODUIT}, {talend_type=id_String, nullable=true, precision=0,"
            + " name=VILLE, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=VILLE}, {talend_type=id_String,"
            + " nullable=true, precision=0, name=CODE_POSTAL_MAG, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR,"
            + " origin_name=CODE_POSTAL_MAG}, {talend_type=id_String, nullable=true, precision=0, name=ADRESSE_MAG,"
            + " iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=ADRESSE_MAG}, {talend_type=id_Double,"
            + " nullable=true, precision=8, name=lat_mag, iskey=false, pattern=dd-MM-yyyy, length=20, type=DOUBLE,"
            + " origin_name=lat_mag}, {talend_type=id_Double, nullable=true, precision=8, name=lon_mag, iskey=false,"
            + " pattern=dd-MM-yyyy, length=20, type=DOUBLE, origin_name=lon_mag}, {talend_type=id_Integer, nullable=true,"
            + " precision=0, name=Mois, iskey=false, pattern=dd-MM-yyyy, length=10, type=INT, origin_name=Mois},"
            + " {talend_type=id_Integer, nullable=true, precision=0, name=Annee, iskey=false, pattern=dd-MM-yyyy,"
            + " length=10, type=INT, origin_name=Annee}, {talend_type=id_Integer, nullable=true, precision=0,"
            + " name=Semaine, iskey=false, pattern=dd-MM-yyyy, length=10, type=INT, origin_name=Semaine},"
            + " {talend_type=id_String, nullable=true, precision=0, name=Jour, iskey=false, pattern=dd-MM-yyyy,"
            + " length=8, type=VARCHAR, origin_name=Jour}, {talend_type=id_String, nullable=true, precision=0,"
            + " name=Nom_employe, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=Nom_employe},"
            + " {talend_type=id_String, nullable=true, precision=0, name=Prenom_employe, iskey=false, pattern=dd-MM-yyyy,"
            + " length=100, type=VARCHAR, origin_name=Prenom_employe}, {talend_type=id_String, nullable=true, precision=0,"
            + " name=Titre_Poste, iskey=false, pattern=dd-MM-yyyy, length=100, type=VARCHAR, origin_name=Titre_Poste},"
            + " {talend_type=id_String, nullable=true, precision=0, name=LIBELLE_COURT, iskey=false, pattern=dd-MM-yyyy,"
            + " length=100, type=VARCHAR, origin_name=LIBELLE_COURT}]";
    
    /**
     * Parsed result cache; null until the first getSchemaField call.
     */
    List<SchemaField>   fields=null;

    /**
     * Matches each brace-enclosed entry and captures its inside, so "{name=A, type=INT}" yields
     * "name=A, type=INT". Only braces are excluded, so an entry may hold any other character.
     */
    static final Pattern schemaFieldPattern = Pattern.compile("\\{([^{}]*)\\}", Pattern.MULTILINE);
    /**
     * Captures key=value pairs. A value ends at the next comma, so "pattern=yyyy-MM-dd HH:mm:ss"
     * and "name=a.b" are captured whole.
     */
    static final Pattern fieldPropertyPattern = Pattern.compile("\\s*([A-Za-z0-9_]+)=([^,]+),*", Pattern.MULTILINE);
            
    /**
     * Parses once and caches the result, so later changes to schemaString are not seen. Returns
     * null only when schemaString is null. Entries that yield no key=value pair are skipped.
     */
    public List<SchemaField> getSchemaField()
    {
        // A non-null fields means parsing has already run, and the cached list is returned as it
        // is. A null schemaString skips parsing and leaves fields null, so the method returns
        // null.
        if (fields == null && schemaString != null)
        {
            // The list is assigned before scanning. Schema text with no brace entry, such as "[]",
            // therefore gives an empty list rather than null, and that empty list is cached like
            // any other result.
            fields=new ArrayList<>();
            
            // Only innermost brace pairs match, so the outer square brackets and the commas
            // between entries are never matched. The sample string gives one match per column
            // entry.
            java.util.regex.Matcher m = schemaFieldPattern.matcher(schemaString);
            
            while (m.find())
            {
                // A fresh matcher runs on each entry's inner text, so a key from one entry can
                // never be read as part of the next.
                java.util.regex.Matcher fieldMatcher = fieldPropertyPattern.matcher(m.group(1));
                // A new map for each entry keeps properties from carrying over when a later entry
                // leaves a key out.
                Map<String, String> fieldProperties=new HashMap<>();

                // find scans left to right and skips text that is not key=value. Keys may hold
                // only letters, digits and underscores, so in "my-key=1" only "key" is captured as
                // the key.
                while (fieldMatcher.find())
                {
                    // A key repeated inside one entry keeps its last value.
                    fieldProperties.put(fieldMatcher.group(1), fieldMatcher.group(2));
                }
                
                if (fieldProperties.size() > 0)
                {
                    // The entry "{talend_type=id_Float, nullable=true, precision=2, name=CA,
                    // iskey=false, pattern=dd-MM-yyyy, length=10, type=FLOAT, origin_name=CA}"
                    // gives a field with name CA, type FLOAT, precision 2, length 10, nullable
                    // true and iskey false.
                    SchemaField sf = SchemaField.from(fieldProperties);
                    // List order follows the order of the entries in the text, which is the column
                    // order of the schema.
                    fields.add(sf);
                }
            }
        }
        
        // This returns the cached list itself, not a copy, so all callers share it, and a change
        // one caller makes is seen by later calls.
        return fields;
    }
            
    /**
     * Parses the built-in schema string and discards the result.
     */
    public static void main(String[] args)
    {
        // The no-arg constructor leaves fields null, so the call below really parses.
        SchemaInfo info = new SchemaInfo();
        // schemaString must be set before getSchemaField runs, because the first result is cached
        // and a later assignment would be ignored.
        info.schemaString = SAMPLE_SCHEMA;
        info.getSchemaField();
    }
    
    /**
     * One column taken from a schema entry. Properties the entry lacks keep the defaults below.
     */
    public static class SchemaField {
        /**
         * The String properties stay null when their key is absent, so callers should check
         * getTalendType, getName, getType and getOriginName for null.
         */
        private String  talend_type=null;
        /**
         * An entry without a nullable key reads as not nullable.
         */
        private boolean nullable=false; 
        /**
         * Precision and length stay 0 when absent, and that cannot be told apart from an explicit
         * value of 0.
         */
        private int precision=0; 
        private String  name=null; 
        private boolean iskey=false; 
        /**
         * Default used when an entry has no pattern key.
         */
        private String  pattern="dd-MM-yyyy"; 
        private int     length=0;
        private String  type=null; 
        private String  origin_name=null;
        
        /**
         * Instances are created only through from, which starts from these defaults.
         */
        private SchemaField()
        {}
        
        /**
         * Unknown keys are ignored. Boolean values are true only for "true" in any case, so
         * anything else gives false.
         */
        public static SchemaField from(Map<String,String> properties)
        {
            // Each known key overwrites exactly one field of this default instance.
            SchemaField result = new SchemaField();
            
            // The map is a HashMap, so iteration order is arbitrary. Each key sets a different
            // field, so the order does not change the result.
            for (Map.Entry<String,String> e: properties.entrySet())
            {
                switch(e.getKey())
                {
                    case "talend_type":
                        result.talend_type=e.getValue();
                        break;
                    case "nullable":
                        // Boolean.valueOf gives true for "True" as well as "true", and false for
                        // values such as "yes" or "1".
                        result.nullable=Boolean.valueOf(e.getValue());
                        break;
                    case "precision":
                        // precision and length must be decimal text within int range, e.g.
                        // "length=100" gives 100. Anything else throws NumberFormatException out
                        // of getSchemaField.
                        result.precision=Integer.valueOf(e.getValue());
                        break;
                    case "name":
                        result.name=e.getValue();
                        break;
                    case "iskey":
                        // Parsed the same way as nullable, so "false" and any other value other
                        // than "true" give false.
                        result.iskey=Boolean.valueOf(e.getValue());
                        break;
                    case "pattern":
                        // An explicit pattern replaces the default. In the sample every entry
                        // gives dd-MM-yyyy, so there the explicit value and the default agree.
                        result.pattern=e.getValue();
                        break;
                    case "length":
                        // Uses the same rules as precision, so "length=19" gives 19.
                        result.length=Integer.valueOf(e.getValue());
                        break;
                    case "type":
                        result.type=e.getValue();
                        break;
                    case "origin_name":
                        // Kept separate from name. In the sample both hold the same text, but from
                        // never copies one into the other.
                        result.origin_name=e.getValue();
                        break;
                }
            }
            
            return result;
        }

        public String getTalendType()
        {
            return talend_type;
        }

        public boolean isNullable()
        {
            return nullable;
        }

        public int getPrecision()
        {
            return precision;
        }

        public String getName()
        {
            return name;
        }

        public boolean isIskey()
        {
            return iskey;
        }

        public String getPattern()
        {
            return pattern;
        }

        public int getLength()
        {
            return length;
        }

        public String getType()
        {
            return type;
        }

        public String getOriginName()
        {
            return origin_name;
        }
    }
}
