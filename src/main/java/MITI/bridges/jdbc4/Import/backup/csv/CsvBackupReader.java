/*
 * Reads one CSV backup file, chosen by its CsvType, back into database metadata objects, one
 * object per data row. The constructor opens the file and takes the first row as a header that
 * maps each column name to its position. Every later lookup goes through that map, so columns may
 * come in any order, and a missing column reads through the typed getters as null, false or 0.
 * Callers call readObject repeatedly: it reads the next row and hands it to the one read method
 * for this type, which builds the object, copies named columns into it and then appends the
 * trailing user-defined properties. A null result marks the end of the file, after which close
 * releases the reader.
 */
package MITI.bridges.jdbc4.Import.backup.csv;

import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Catalog;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.Constraint;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.bridges.jdbc4.Import.database.objects.Synonym;
import MITI.bridges.jdbc4.Import.database.objects.Trigger;
import MITI.util.csv.SimpleCsvOptions;
import MITI.util.csv.SimpleCsvReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsvBackupReader 
{
	/**
	 * Chooses both the file that is opened and which read method readObject uses for every row.
	 */
	protected CsvType type;
	protected SimpleCsvReader reader;
	/**
	 * Holds the row most recently read by readObject. It is null before the first call and again
	 * once the file is exhausted.
	 */
	protected List<String> line;
	/**
	 * Maps each header name to its column index. If a name appears twice, the later column wins
	 * because put overwrites the earlier entry.
	 */
	private Map<String,Integer> headers = new HashMap<String,Integer>();
	
	public CsvBackupReader(File inputDirectory, CsvType csvType) throws IOException 
	{
		type = csvType;	
		// The file name comes from the type, so each CsvType reads its own file in the given
		// directory.
		File file = new File(inputDirectory, type.getFileName());
		reader = new SimpleCsvReader(file, SimpleCsvOptions.EXCEL_US);
		line = null;
		// The header must be read here so that the first readObject call gets the first data row
		// rather than the header row.
		readHeader();
	}
	
	public void close() throws IOException
	{
		reader.close();
	}

	private void readHeader() throws IOException
	{
		// If the file is empty this returns null and the map stays empty, so every getString
		// returns null and readProperties adds nothing.
		List<String> headerLine = reader.getNextLine();
		if(headerLine != null)
		{
			int index = 0;
			for(String entry : headerLine)
			{
				headers.put(entry, index++);
			}
		}
	}
	
	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so a missing, empty or
	 * other value gives false.
	 */
	protected boolean getBool(String header, List<String> line)
	{
		return Boolean.parseBoolean(getString(header, line));
	}
	
	/**
	 * A missing or empty cell reaches parseByte as null, which throws NumberFormatException and so
	 * yields 0. An out-of-range value such as "300" also yields 0.
	 */
	protected byte getByte(String header, List<String> line)
	{
		try
		{
			return Byte.parseByte(getString(header, line));
		}
		catch(NumberFormatException e)
		{ 
			return 0; 
		}
	}
	
	/**
	 * Missing, empty and non-numeric cells all yield 0 through the caught NumberFormatException,
	 * so a stored 0 cannot be told apart from a missing value.
	 */
	protected int getInt(String header, List<String> line)
	{
		try
		{
			return Integer.parseInt(getString(header, line));
		}
		catch(NumberFormatException e)
		{ 
			return 0; 
		}
	}
	
	/**
	 * Same fallback to 0 as getInt, but keeps the full long range for values such as column sizes.
	 */
	protected long getLong(String header, List<String> line)
	{
		try
		{
			return Long.parseLong(getString(header, line));
		}
		catch(NumberFormatException e)
		{ 
			return 0; 
		}
	}
	
	/**
	 * Returns null in three cases: the header is unknown, the row is shorter than the header's
	 * index, or the cell is empty.
	 */
	protected String getString(String header, List<String> line)
	{
		Integer index = headers.get(header);
		if(index != null && index < line.size())
		{
			String entry = line.get(index);
			// Unescaping comes before the emptiness check, but it never changes an empty string,
			// so the order does not alter which cells become null.
			if(isUnescapeText(header)) entry = unescapeText(entry);
			if(entry.isEmpty()) entry = null;
			return entry;
		}
		else return null;
	}
	
	/**
	 * Header names are matched exactly and case-sensitively, so a column named "comment" is not
	 * unescaped.
	 */
	protected boolean isUnescapeText(String header)
	{
		// The SqlText and comment columns (the key comments of an association included) are
		// unescaped. Any other column keeps "&#13;" and "&#10;" as literal text.
		return (header.equals("SqlText") || header.equals("PkComment") || header.equals("FkComment") ||
	            header.equals("Comment")) ? true : false;
	}
	
	/**
	 * Null and empty input are returned unchanged. For example, "a&#13;&#10;b" becomes "a", CR,
	 * LF, "b".
	 */
	public static String unescapeText(String text)
	{
		if(text != null && !text.isEmpty())
		{
			// Restores the carriage returns and line feeds that were stored as "&#13;" and "&#10;"
			// so a multi-line value fits in one CSV cell.
			text = text.replace("&#13;", "\r").replace("&#10;", "\n");
		}

		return text;
	}
	
	/**
	 * The caller picks T, and the cast is not checked here. Assigning the result to the wrong
	 * object type fails with ClassCastException at the caller.
	 */
	@SuppressWarnings("unchecked")
	public <T extends DbObject> T readObject() throws IOException 
	{
		DbObject obj = null;
		// The row is stored in the field as well as passed on, so subclasses can look at the last
		// row read.
		line = reader.getNextLine();
		if(line != null)
		{
			// Each case calls exactly one read method. A type with no case here leaves obj null,
			// which looks the same as end of file.
			switch(type)
			{
				case ARGUMENT:
					obj = readArgument(line); break;
				case CATALOG:
					obj = readCatalog(line); break;
				case CK_COLUMN:
					obj = readKeyColumn(line); break;
				case CLASSIFIER:
					obj = readClassifier(line); break;
				case CONSTRAINT:
					obj = readConstraint(line); break;
				case FEATURE:
					obj = readFeature(line); break;
				case FK_COLUMN:
					obj = readAssociation(line); break;
				case IDX_MEMBER:
					obj = readIndexMember(line); break;
				case PRIVATE_SYNONYM:
					obj = readPrivateSynonym(line); break;
				case PROCEDURE:
					obj = readProcedure(line); break;
				case PUBLIC_SYNONYM:
					obj = readPublicSynonym(line); break;
				case SCHEMA:
					obj = readSchema(line); break;
				case SEQUENCE:
					obj = readSequence(line); break;
				case SQL_TEXT:
					obj = readSqlText(line); break;
			 	case TRIGGER:
			 		obj = readTrigger(line); break;
			}
		}
		return (T) obj;
	}
	
	protected Catalog readCatalog(List<String> line) throws IOException
	{
		Catalog obj = new Catalog(
				getString("Name", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		// CaseSensitive is read as a byte setting and IsCaseSensitive as a separate boolean
		// column. Both are kept.
		obj.setCaseSensitiveModel(getByte("CaseSensitive", line));
		obj.setCreationDate(getString("CreationDate", line));
		obj.setModificationDate(getString("ModificationDate", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}

	protected Schema readSchema(List<String> line) throws IOException
	{
		Schema obj = new Schema(
				getString("CatalogName", line),
				getString("Name", line),
				getInt("FeaturesCount", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		obj.setSystem(getBool("System", line));
		
		//Dependencies
		String dependencies = getString("Dependencies", line);
		if(dependencies != null && !dependencies.isEmpty())
		{
			// Dependencies are stored as one cell joined by semicolons. For example, "HR;SALES"
			// adds HR and then SALES as dependent schemas.
			String[] dependencyArray = dependencies.split(";");
			for(String dependency : dependencyArray)
			{
				obj.addDependentSchema(dependency);
			}
		}

		obj.setCaseSensitiveModel(getByte("CaseSensitive", line));
		obj.setCreationDate(getString("CreationDate", line));
		obj.setModificationDate(getString("ModificationDate", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}

	protected Classifier readClassifier(List<String> line) throws IOException
	{
		Classifier obj = new Classifier(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("Name", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		obj.setExternalDBName(getString("ExternalDBName", line));
		obj.setExternalDatastoreName(getString("ExternalDatastoreName", line));
		obj.setExternalOwnerPath(getString("ExternalOwnerPath", line));
		obj.setExternalName(getString("ExternalName", line));
		obj.setExternalOwnerName(getString("ExternalOwnerName", line));
		// Enum valueOf throws IllegalArgumentException for an unknown name and
		// NullPointerException for a missing Type cell. Either one leaves readObject with an
		// unchecked exception.
		obj.setMIRType(Classifier.ClassifierType.valueOf(getString("Type", line)));
		obj.setPhysicalName(getString("PhysicalName", line));
		obj.setQuotedIdentifier(getBool("QuotedIdentifier", line));
		obj.setNativeType(getString("NativeType", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Feature readFeature(List<String> line) throws IOException
	{
		Feature obj = new Feature(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("ClassifierName", line),
				getString("Name", line),
				null);
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		obj.setObjectId(getInt("ObjectId", line));
		obj.setTypeName(getString("TypeName", line));
		obj.setTypeDisplayName(getString("TypeDisplayName", line));
		obj.setSize(getLong("Size", line));
		obj.setScale(getInt("Scale", line));
		obj.setNullable(getBool("Nullable", line));
		obj.setPosition(getInt("Position", line));						
		obj.setDefaultValue(getString("DefaultValue", line));
		obj.setUserDefinedType(getBool("UserDefinedType", line));
		obj.setIsIdentity(getBool("IsIdentity", line));
		obj.setStartValue(getString("StartValue", line));
		obj.setIncrement(getString("Increment", line));
		obj.setMaxValue(getString("MaxValue", line));
		obj.setDefinition(getString("Definition", line));
		obj.setTitle(getString("Title", line));
		obj.setDataTypeSchema(getString("DataTypeSchema", line));
		obj.setPartitionPosition(getInt("PartitionIndex", line));
		// The owning classifier's type is stored on each feature row, so it needs no lookup of the
		// classifier. A missing value fails as it does in readClassifier.
		obj.setFeatureClassifierType(Classifier.ClassifierType.valueOf(getString("ClassifierType", line)));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected KeyColumn readKeyColumn(List<String> line) throws IOException
	{
		KeyColumn obj = new KeyColumn(
				getString("PkCatalogName", line),
				getString("PkSchemaName", line),
				getString("PkClassifierName", line),
				getString("PkKeyName", line),
				getString("Name", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));					
		// The Pk-prefixed columns describe the key the column belongs to. The int is narrowed to
		// short, so 40000 would become -25536.
		obj.setPosition((short)getInt("PkPosition", line));
		obj.setPrimary(getBool("PkPrimary", line));
		obj.setUnique(getBool("PkUnique", line));
		obj.setDisabled(getBool("PkIsDisabled", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Association readAssociation(List<String> line) throws IOException
	{
		// One row carries both sides of a foreign key. The Pk-prefixed columns build the
		// referenced key column and the Fk-prefixed columns build the referencing one.
		KeyColumn pk = new KeyColumn(
				getString("PkCatalogName", line),
				getString("PkSchemaName", line),
				getString("PkClassifierName", line),
				getString("PkKeyName", line),
				getString("PkName", line));
		// PkComment and FkComment are among the unescaped headers, so multi-line key comments come
		// back with their line breaks.
		pk.setComment(getString("PkComment", line));
		pk.setNativeId(getString("PkNativeId", line));					
		pk.setPosition((short)getInt("PkPosition", line));
		pk.setPrimary(getBool("PkPrimary", line));
		pk.setUnique(getBool("PkUnique", line));
		pk.setDisabled(getBool("PkIsDisabled", line));
		
		KeyColumn fk = new KeyColumn(
				getString("FkCatalogName", line),
				getString("FkSchemaName", line),
				getString("FkClassifierName", line),
				getString("FkKeyName", line),
				getString("FkName", line));
		fk.setComment(getString("FkComment", line));
		fk.setNativeId(getString("FkNativeId", line));					
		fk.setPosition((short)getInt("FkPosition", line));
		fk.setPrimary(getBool("FkPrimary", line));
		fk.setUnique(getBool("FkUnique", line));
		fk.setDisabled(getBool("FkIsDisabled", line));
		
		Association obj = new Association(pk,fk);
		// Both rule columns must hold a RuleType name. A missing or unknown value throws from
		// valueOf before the association is returned.
		obj.setUpdateRule(Association.RuleType.valueOf(getString("UpdateRule", line)));
		obj.setDeleteRule(Association.RuleType.valueOf(getString("DeleteRule", line)));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		obj.setDeferrability((short)getInt("Deferrability", line));
		obj.setDisabled(getBool("IsDisabled", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected IndexMember readIndexMember(List<String> line) throws IOException
	{
		IndexMember obj = new IndexMember(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("ClassifierName", line),
				getString("IndexName", line),
				getString("Name", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));					
		obj.setPosition((short)getInt("Position", line));
		obj.setIndexQualifier(getString("IndexQualifier", line));
		obj.setUnique(getBool("Unique", line));
		obj.setClustered(getBool("Clustered", line));
		obj.setAscending(getBool("Ascending", line));
		obj.setDisabled(getBool("IsDisabled", line));
		// Only the name of the candidate key is kept; it is not resolved to a key object here.
		obj.setCandidateKey(getString("CandidateKeyName", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Procedure readProcedure(List<String> line) throws IOException
	{
		Procedure obj = new Procedure(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("ClassifierName", line),
				getString("Name", line),
				getString("Type", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));					
		obj.setPosition(getInt("Position", line));
		obj.setQuotedIdentifier(getBool("QuotedIdentifier", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Argument readArgument(List<String> line) throws IOException
	{
		Argument obj = new Argument(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("ClassifierName", line),
				getString("ProcedureName", line),
				getString("Name", line),
				null);
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		// Kind must name an ArgumentType constant, or valueOf throws.
		obj.setKind(Argument.ArgumentType.valueOf(getString("Kind", line)));
		obj.setProcedurePosition(getInt("ProcedurePosition", line));
		// ProcedureId and ProcedurePosition tie the argument to a specific procedure, beyond the
		// procedure name.
		obj.setProcedureId(getString("ProcedureId", line));
		obj.setTypeName(getString("TypeName", line));
		obj.setTypeDisplayName(getString("TypeDisplayName", line));
		obj.setSize(getLong("Size", line));
		obj.setScale(getInt("Scale", line));
		obj.setPosition(getInt("Position", line));
		obj.setDefaultValue(getString("DefaultValue", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Synonym readPublicSynonym(List<String> line) throws IOException
	{
		Synonym obj = new Synonym(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("Name", line),
				getString("RefCatalogName", line),
				getString("RefSchemaName", line),
				getString("RefName", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		// Both synonym readers share the same columns. Whether a synonym is public or private is
		// kept in the SynonymType column, not in which method read it.
		obj.setSynonymType(Synonym.SynonymType.valueOf(getString("SynonymType", line)));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Synonym readPrivateSynonym(List<String> line) throws IOException
	{
		Synonym obj = new Synonym(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("Name", line),
				getString("RefCatalogName", line),
				getString("RefSchemaName", line),
				getString("RefName", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		// As in readPublicSynonym, the stored SynonymType value is used as it is, not forced to
		// match the private file.
		obj.setSynonymType(Synonym.SynonymType.valueOf(getString("SynonymType", line)));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected SqlText readSqlText(List<String> line) throws IOException
	{
		SqlText obj = new SqlText(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("Name", line),
				getString("ParentSchemaName", line),
				getString("ParentObjectName", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		// ObjectType must name an SqlText.ObjectType constant, or valueOf throws.
		obj.setObjectType(SqlText.ObjectType.valueOf(getString("ObjectType", line)));
		obj.setPosition(getInt("Position", line));
		obj.setClassifierName(getString("ClassifierName", line));
		obj.setProcedureId(getString("ProcedureId", line));
		// The SqlText column is unescaped, so stored carriage returns and line feeds are restored
		// in the definition.
		obj.setSqlText(getString("SqlText", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Trigger readTrigger(List<String> line) throws IOException
	{
		Trigger obj = new Trigger(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("Name", line),
				Trigger.TriggerOwnerType.valueOf(getString("OwnerType", line)),
				getString("ClassifierCatalogName", line),
				getString("ClassifierSchemaName", line),
				getString("ClassifierName", line),
				getByte("Type", line),
				Trigger.TriggerEventType.valueOf(getString("EventType", line)));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		obj.setPosition(getInt("Position", line));
		obj.setDisabled(getBool("IsDisabled", line));			
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Sequence readSequence(List<String> line) throws IOException
	{
		Sequence obj = new Sequence(
				getString("CatalogName", line),
				getString("SchemaName", line),
				getString("Name", line),
				getString("StartValue", line),
				getString("IncrementalValue", line));
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		obj.setTypeName(getString("TypeName", line));
		obj.setTypeDisplayName(getString("TypeDisplayName", line));
		// Size is read with getInt here, unlike the long used for features and arguments.
		obj.setSize(getInt("Size", line));
		obj.setScale(getInt("Scale", line));
		obj.setCycleOption(getBool("CycleOption", line));
		obj.setMaxValue(getString("MaxValue", line));
		obj.setMinValue(getString("MinValue", line));
		obj.setCacheOption(getString("Cache", line));
		obj.setParentIsSchema(getBool("ParentIsSchema", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	protected Constraint readConstraint(List<String> line) throws IOException
	{
		Constraint obj = new Constraint(
				getString("SchemaName", line), 
				getString("ClassifierName", line), 
				getString("Name", line), 
				getString("Text", line));	
		obj.setComment(getString("Comment", line));
		obj.setNativeId(getString("NativeId", line));
		// The catalog is set afterward because the constructor takes only schema, classifier, name
		// and text.
		obj.setCatalogName(getString("CatalogName", line));
		obj.setCaseSensitive(getBool("IsCaseSensitive", line));
		readProperties(obj, line);
		return obj;
	}
	
	// Each column from "Properties" onward holds one entry of the form name=type:value
	protected void readProperties(DbObject obj, List<String> line) throws IOException
	{
		// A file without a Properties header has no user-defined properties, and the method does
		// nothing.
		Integer udpIndex = headers.get("Properties");
		if(udpIndex != null)
		{
			// Each cell from the Properties column to the end of the row is a property, so rows
			// may have different numbers of them.
			for(int i = udpIndex; i < line.size(); i++)
			{
				// Property cells are read directly and not through getString, so they are never
				// unescaped and empty cells are not turned into null.
				String udpEntry = line.get(i);
				int sepIndex1 = udpEntry.indexOf("=");
				// A cell without "=" is skipped, which also covers the empty cells that pad out
				// shorter rows.
				if(sepIndex1 == -1) continue;
				// The search for ":" starts at the "=", so a colon inside the property name is not
				// treated as the separator.
				int sepIndex2 = udpEntry.indexOf(":", sepIndex1);
				
				String udpType = "";
				if(sepIndex1 != -1)
				{
					udpType = udpEntry.substring(sepIndex1+1,sepIndex2);
				}
				
				String udpValue = "";
				if(sepIndex2 != -1)
				{
					// The value is everything after the first colon following "=". For example,
					// "Url=STRING:a:b" gives type STRING and value "a:b".
					udpValue = udpEntry.substring(sepIndex2+1);
				}
				
				// The name is the text before "=". For example, "Owner=STRING:dbo" adds name
				// Owner, value dbo, type STRING, and an empty type or value is passed as null.
				obj.addUDP(udpEntry.substring(0,sepIndex1),
						udpValue.isEmpty() ? null : udpValue,
						udpType.isEmpty() ? null : udpType);
			}
		}
	}
}
