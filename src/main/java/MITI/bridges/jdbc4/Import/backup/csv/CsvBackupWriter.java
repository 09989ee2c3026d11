/*
 * Writes database metadata objects into a CSV backup file, one file per CsvType, with a column
 * layout chosen by that type. The constructor opens the file in the given directory and writes the
 * header row at once. Callers then pass objects to writeObject, which dispatches on the type and
 * skips objects of the wrong class, and finish with close. Each row puts fixed columns in the same
 * order as its header, then appends the object's user-defined properties as zero or more
 * "key=usage:value" cells under the single "Properties" heading. Line breaks in comments and SQL
 * text are escaped so that each object stays on one physical line.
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
import MITI.util.StringUtil;
import MITI.util.csv.SimpleCsvOptions;
import MITI.util.csv.SimpleCsvWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CsvBackupWriter {
	
	/**
	 * Fixed for the life of the writer: it picks the file name, the header layout and which object
	 * class writeObject accepts.
	 */
	protected CsvType type;
	
	/**
	 * Opened by the constructor and closed by close(). Every header and row goes through it.
	 */
	protected SimpleCsvWriter writer;
	
	/**
	 * The file name comes from the type, so two writers with the same type and directory target
	 * the same file. The header is written before the constructor returns, so any row written
	 * later comes after it. Failures while opening or writing the header surface as IOException.
	 */
	public CsvBackupWriter(File dir, CsvType type) throws IOException {
		this.type = type;
		File file = new File(dir, type.getFileName());
		writer = new SimpleCsvWriter(file, SimpleCsvOptions.EXCEL_US);
		writeHeader();
	}
	
	/**
	 * Ends the file. No rows should be written after this call.
	 */
	public void close() throws IOException {
		writer.close();
	}
	

	/**
	 * Called once, from the constructor. A type with no case here gets no header line, and
	 * writeObject ignores it as well, so its file stays empty.
	 */
	protected void writeHeader() throws IOException {
		
		switch(type) {
		case CATALOG: 
			writeHeaderCatalog();
			break;
		case SCHEMA: 
			writeHeaderSchema();
			break;
		case FEATURE: 
			writeHeaderFeature();
			break;
		case CLASSIFIER: 
			writeHeaderClassifier();
			break;
		case CK_COLUMN: 
			writeHeaderKeyColumn();
			break;
		case FK_COLUMN: 
			writeHeaderAssociation();
			break;
		case IDX_MEMBER: 
			writeHeaderIndexMember();
			break;
		case PROCEDURE: 
			writeHeaderProcedure();
			break;
		case ARGUMENT: 
			writeHeaderArgument();
			break;
		case PUBLIC_SYNONYM: 
			writeHeaderPublicSynonym();
			break;
		case PRIVATE_SYNONYM: 
			writeHeaderPrivateSynonym();
			break;
		case SQL_TEXT: 
			writeHeaderSqlText();
			break;
		case TRIGGER: 
			writeHeaderTrigger();
			break;
		case SEQUENCE: 
			writeHeaderSequence();
			break;
		case CONSTRAINT: 
			writeHeaderConstraint();
			break;
		default:
			// nothing
			break;
		}
	}
	
	/**
	 * Column order must match writeCatalog. "CaseSensitive" receives getCaseSensitiveModel() and
	 * "IsCaseSensitive" receives getCaseSensitive(). A catalog with no properties yields 7 cells
	 * against these 8 headings, because "Properties" only has cells when properties exist.
	 */
	public void writeHeaderCatalog() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CaseSensitive"
					, "CreationDate"
					, "ModificationDate"
					, "IsCaseSensitive"
					, "Properties"});
	}
	
	/**
	 * Column order must match writeSchema. "Dependencies" holds the dependent schema names joined
	 * with ";" in one cell.
	 */
	public void writeHeaderSchema() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "System"
					, "Dependencies"
					, "FeaturesCount"
					, "CaseSensitive"
					, "CreationDate"
					, "ModificationDate"
					, "IsCaseSensitive"
					, "Properties"});
	}
	
	/**
	 * Column order must match writeClassifier. "Type" receives the name of getMIRType().
	 */
	public void writeHeaderClassifier() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ExternalDBName"
					, "ExternalDatastoreName"
					, "ExternalOwnerPath"
					, "ExternalName"
					, "Type"
					, "ExternalOwnerName"
					, "PhysicalName"
					, "QuotedIdentifier"
					, "NativeType"
					, "IsCaseSensitive"
					, "Properties"});
	}
	
	/**
	 * Column order must match writeFeature. "PartitionIndex" receives getPartitionPosition() and
	 * "ClassifierType" receives the name of getFeatureClassifierType().
	 */
	public void writeHeaderFeature() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ClassifierName"
					, "ObjectId"
					, "TypeName"
					, "TypeDisplayName"
					, "Size"
					, "Scale"
					, "Nullable"
					, "Position"
					, "DefaultValue"
					, "UserDefinedType"
					, "IsIdentity"
					, "StartValue"
					, "Increment"
					, "MaxValue"
					, "Definition"
					, "Title"
					, "DataTypeSchema"
					, "PartitionIndex"
					, "ClassifierType"
					, "IsCaseSensitive"
					, "Properties"});
	}

	/**
	 * Column order must match writeKeyColumn. Despite the "Pk" prefix, these cells hold the key
	 * column's own catalog, schema, classifier, key name, position and flags, whatever kind of key
	 * it belongs to.
	 */
	public void writeHeaderKeyColumn() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "PkCatalogName"
					, "PkSchemaName"
					, "PkClassifierName"
					, "PkKeyName"
					, "PkPosition"
					, "PkPrimary"
					, "PkUnique"
					, "PkIsDisabled"
					, "IsCaseSensitive"
					, "Properties"});
	}
	
	/**
	 * Column order must match writeAssociation: eleven primary-side column cells, then eleven
	 * foreign-side cells in the same pattern, then the association's own fields.
	 */
	public void writeHeaderAssociation() throws IOException {
		writer.printLine(new String[] {"PkName"
					, "PkComment"
					, "PkNativeId"
					, "PkCatalogName"
					, "PkSchemaName"
					, "PkClassifierName"
					, "PkKeyName"
					, "PkPosition"
					, "PkPrimary"
					, "PkUnique"
					, "PkIsDisabled"
					, "FkName"
					, "FkComment"
					, "FkNativeId"
					, "FkCatalogName"
					, "FkSchemaName"
					, "FkClassifierName"
					, "FkKeyName"
					, "FkPosition"
					, "FkPrimary"
					, "FkUnique"
					, "FkIsDisabled"
					, "UpdateRule"
					, "DeleteRule"
					, "Comment"
					, "NativeId"
					, "Deferrability"
					, "IsDisabled"
					, "IsCaseSensitive"
					, "Properties"});
	}
	
	/**
	 * Column order must match writeIndexMember.
	 */
	public void writeHeaderIndexMember() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ClassifierName"
					, "IndexName"
					, "Position"
					, "IndexQualifier"
					, "Unique"
					, "Clustered"
					, "Ascending"
					, "IsDisabled"
					, "CandidateKeyName"
					, "IsCaseSensitive"
					, "Properties"});
	}
	
	/**
	 * Column order must match writeProcedure. "Type" receives getNativeType().
	 */
	public void writeHeaderProcedure() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ClassifierName"
					, "Position"
					, "Type"
					, "QuotedIdentifier"
					, "IsCaseSensitive"
					, "Properties"});
	}

	/**
	 * Column order must match writeArgument. "Kind" receives the name of getKind().
	 */
	public void writeHeaderArgument() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ClassifierName"
					, "ProcedureName"
					, "Kind"
					, "ProcedurePosition"
					, "ProcedureId"
					, "TypeName"
					, "TypeDisplayName"
					, "Size"
					, "Scale"
					, "Position"
					, "DefaultValue"
					, "IsCaseSensitive"
					, "Properties"});
	}

	/**
	 * Identical to the private synonym layout. Only the output file differs between the two
	 * synonym types.
	 */
	public void writeHeaderPublicSynonym() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "RefCatalogName"
					, "RefSchemaName"
					, "RefName"
					, "SynonymType"
					, "IsCaseSensitive"
					, "Properties"});
	}
	
	/**
	 * Same columns as writeHeaderPublicSynonym, filled by writePrivateSynonym.
	 */
	public void writeHeaderPrivateSynonym() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "RefCatalogName"
					, "RefSchemaName"
					, "RefName"
					, "SynonymType"
					, "IsCaseSensitive"
					, "Properties"});
	}

	
	/**
	 * Column order must match writeSqlText. "SqlText" holds the escaped statement text.
	 */
	public void writeHeaderSqlText() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ParentSchemaName"
					, "ParentObjectName"
					, "ObjectType"
					, "Position"
					, "ClassifierName"
					, "ProcedureId"
					, "SqlText"
					, "IsCaseSensitive"
					, "Properties"});
				}
	
	/**
	 * Column order must match writeTrigger. "Type" is written with String.valueOf, while
	 * "EventType" and "OwnerType" are enum names.
	 */
	public void writeHeaderTrigger() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ClassifierName"
					, "ClassifierCatalogName"
					, "ClassifierSchemaName"
					, "Type"
					, "EventType"
					, "Position"
					, "OwnerType"
					, "IsDisabled"
					, "IsCaseSensitive"
					, "Properties"});
				}
	
	/**
	 * Column order must match writeSequence. "Cache" receives getCacheOption().
	 */
	public void writeHeaderSequence() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "TypeName"
					, "TypeDisplayName"
					, "Size"
					, "Scale"
					, "CycleOption"
					, "MinValue"
					, "MaxValue"
					, "IncrementalValue"
					, "StartValue"
					, "Cache"
					, "ParentIsSchema"
					, "IsCaseSensitive"
					, "Properties"});
				}
	
	/**
	 * Column order must match writeConstraint. "Text" is written without line-break escaping.
	 */
	public void writeHeaderConstraint() throws IOException {
		writer.printLine(new String[] {"Name"
					, "Comment"
					, "NativeId"
					, "CatalogName"
					, "SchemaName"
					, "ClassifierName"
					, "Text"
					, "IsCaseSensitive"
					, "Properties"});
				}
	

	/**
	 * Writes one row only when the object's class fits this writer's type. Any other object,
	 * including null, fails the instanceof check and is dropped silently, with no exception. For
	 * example, a Schema passed to a CATALOG writer writes nothing.
	 */
	public void writeObject(DbObject o) throws IOException {
		
		switch(type) {
		case CATALOG: 
			if (o instanceof Catalog)
				writeCatalog((Catalog) o);
			break;
		case SCHEMA: 
			if (o instanceof Schema)
				writeSchema((Schema) o);
			break;
		case FEATURE: 
			if (o instanceof Feature)
				writeFeature((Feature) o);
			break;
		case CLASSIFIER: 
			if (o instanceof Classifier)
				writeClassifier((Classifier) o);
			break;
		case CK_COLUMN: 
			if (o instanceof KeyColumn)
				writeKeyColumn((KeyColumn) o);
			break;
		case FK_COLUMN: 
			if (o instanceof Association)
				writeAssociation((Association) o);
			break;
		case IDX_MEMBER: 
			if (o instanceof IndexMember)
				writeIndexMember((IndexMember) o);
			break;
		case PROCEDURE: 
			if (o instanceof Procedure)
				writeProcedure((Procedure) o);
			break;
		case ARGUMENT: 
			if (o instanceof Argument)
				writeArgument((Argument) o);
			break;
		case PUBLIC_SYNONYM: 
			if (o instanceof Synonym)
				writePublicSynonym((Synonym) o);
			break;
		case PRIVATE_SYNONYM: 
			// Both synonym types accept any Synonym. Which file a synonym lands in depends only on
			// the writer chosen by the caller.
			if (o instanceof Synonym)
				writePrivateSynonym((Synonym) o);
			break;
		case SQL_TEXT: 
			if (o instanceof SqlText)
				writeSqlText((SqlText) o);
			break;
		case TRIGGER:
			if (o instanceof Trigger)
				writeTrigger((Trigger) o);
			break;
		case SEQUENCE:
			if (o instanceof Sequence)
				writeSequence((Sequence) o);
			break;
		case CONSTRAINT:
			if (o instanceof Constraint)
				writeConstraint((Constraint) o);
			break;
			default:
				// nothing
			break;
		}
	}
	
	
	/**
	 * Builds the row in header order. String.valueOf turns the case-sensitivity values into text,
	 * and the properties are appended last as extra cells.
	 */
	public void writeCatalog(Catalog o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(String.valueOf(o.getCaseSensitiveModel()));
		line.add(o.getCreationDate());
		line.add(o.getModificationDate());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * Dependent schema names are joined with ";" into one cell, so a schema depending on A and B
	 * gets "A;B".
	 */
	public void writeSchema(Schema o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(String.valueOf(o.isSystem()));
		line.add(StringUtil.join(o.getDependentShemas(), ";"));
		line.add(String.valueOf(o.getFeaturesCount()));
		line.add(String.valueOf(o.getCaseSensitiveModel()));
		line.add(o.getCreationDate());
		line.add(o.getModificationDate());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * getMIRType() must not return null, because calling name() on it would throw
	 * NullPointerException and no row would be written.
	 */
	public void writeClassifier(Classifier o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getExternalDBName());
		line.add(o.getExternalDatastoreName());
		line.add(o.getExternalOwnerPath());
		line.add(o.getExternalName());
		// The enum constant name is written, so a reader can map it back with valueOf.
		line.add(o.getMIRType().name());
		line.add(o.getExternalOwnerName());
		line.add(o.getPhysicalName());
		line.add(String.valueOf(o.getQuotedIdentifier()));
		line.add(o.getNativeType());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * Numeric and boolean fields go through String.valueOf. getFeatureClassifierType() must be
	 * non-null for the name() call to succeed.
	 */
	public void writeFeature(Feature o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getClassifierName());
		line.add(String.valueOf(o.getObjectId()));
		line.add(o.getTypeName());
		line.add(o.getTypeDisplayName());
		line.add(String.valueOf(o.getSize()));
		line.add(String.valueOf(o.getScale()));
		line.add(String.valueOf(o.isNullable()));
		line.add(String.valueOf(o.getPosition()));
		line.add(o.getDefaultValue());
		line.add(String.valueOf(o.isUserDefinedType()));
		line.add(String.valueOf(o.getIsIdentity()));
		line.add(o.getStartValue());
		line.add(o.getIncrement());
		line.add(o.getMaxValue());
		line.add(o.getDefinition());
		line.add(o.getTitle());
		line.add(o.getDataTypeSchema());
		line.add(String.valueOf(o.getPartitionPosition()));
		line.add(o.getFeatureClassifierType().name());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * Writes the same eleven column fields that writeAssociation writes for each side, plus the
	 * case-sensitivity flag and the properties.
	 */
	public void writeKeyColumn(KeyColumn o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getClassifierName());
		line.add(o.getKeyName());
		line.add(String.valueOf(o.getPosition()));
		line.add(String.valueOf(o.getPrimary()));
		line.add(String.valueOf(o.getUnique()));
		line.add(String.valueOf(o.isDisabled()));
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * Flattens one association into a single row: the primary-side key column, then the
	 * foreign-side key column, then the association's own rule, comment and flag fields. Both key
	 * columns and both rules must be non-null, or the row fails with NullPointerException before
	 * anything is printed.
	 */
	public void writeAssociation(Association o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		KeyColumn pk = o.getPkColumn();
		KeyColumn fk = o.getFkColumn();
		line.add(pk.getName());
		line.add(escapeText(pk.getComment()));
		line.add(pk.getNativeId());
		line.add(pk.getCatalogName());
		line.add(pk.getSchemaName());
		line.add(pk.getClassifierName());
		line.add(pk.getKeyName());
		line.add(String.valueOf(pk.getPosition()));
		line.add(String.valueOf(pk.getPrimary()));
		line.add(String.valueOf(pk.getUnique()));
		line.add(String.valueOf(pk.isDisabled()));
		line.add(fk.getName());
		line.add(escapeText(fk.getComment()));
		line.add(fk.getNativeId());
		line.add(fk.getCatalogName());
		line.add(fk.getSchemaName());
		line.add(fk.getClassifierName());
		line.add(fk.getKeyName());
		line.add(String.valueOf(fk.getPosition()));
		line.add(String.valueOf(fk.getPrimary()));
		line.add(String.valueOf(fk.getUnique()));
		line.add(String.valueOf(fk.isDisabled()));
		// Rules are written as enum constant names.
		line.add(o.getUpdateRule().name());
		line.add(o.getDeleteRule().name());
		// Only the association's own properties are appended at the end. Properties of the two key
		// columns are not written.
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(String.valueOf(o.getDeferrability()));
		line.add(String.valueOf(o.isDisabled()));
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * The candidate key name sits after the flags, matching the header's column order.
	 */
	public void writeIndexMember(IndexMember o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getClassifierName());
		line.add(o.getIndexName());
		line.add(String.valueOf(o.getPosition()));
		line.add(o.getIndexQualifier());
		line.add(String.valueOf(o.isUnique()));
		line.add(String.valueOf(o.isClustered()));
		line.add(String.valueOf(o.isAscending()));
		line.add(String.valueOf(o.isDisabled()));
		line.add(o.getCandidateKeyName());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * The native type string fills the "Type" column.
	 */
	public void writeProcedure(Procedure o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getClassifierName());
		line.add(String.valueOf(o.getPosition()));
		line.add(o.getNativeType());
		line.add(String.valueOf(o.getQuotedIdentifier()));
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * getKind() must be non-null, because its name is written. getProcedurePosition() and
	 * getProcedureId() both go into the row alongside the procedure name.
	 */
	public void writeArgument(Argument o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getClassifierName());
		line.add(o.getProcedureName());
		line.add(o.getKind().name());
		line.add(String.valueOf(o.getProcedurePosition()));
		line.add(o.getProcedureId());
		line.add(o.getTypeName());
		line.add(o.getTypeDisplayName());
		line.add(String.valueOf(o.getSize()));
		line.add(String.valueOf(o.getScale()));
		line.add(String.valueOf(o.getPosition()));
		line.add(o.getDefaultValue());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}

	/**
	 * Column values are the same as writePrivateSynonym. getSynonymType() must be non-null.
	 */
	public void writePublicSynonym(Synonym o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getRefCatalogName());
		line.add(o.getRefSchemaName());
		line.add(o.getRefName());
		line.add(o.getSynonymType().name());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * Same cells as writePublicSynonym, kept separate so each synonym type has its own method.
	 */
	public void writePrivateSynonym(Synonym o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getRefCatalogName());
		line.add(o.getRefSchemaName());
		line.add(o.getRefName());
		line.add(o.getSynonymType().name());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	
	/**
	 * Both the comment and the SQL text are escaped, so multi-line statements keep the row on one
	 * line. getObjectType() must be non-null.
	 */
	public void writeSqlText(SqlText o) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getParentSchemaName());
		line.add(o.getParentObjectName());
		line.add(o.getObjectType().name());
		line.add(String.valueOf(o.getPosition()));
		line.add(o.getClassifierName());
		line.add(o.getProcedureId());
		line.add(escapeText(o.getSqlText()));
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * getType() is written with String.valueOf, so a null type becomes "null". The event and owner
	 * types are enum names and must be non-null.
	 */
	public void writeTrigger(Trigger o ) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getClassifierName());
		line.add(o.getClassifierCatalogName());
		line.add(o.getClassifierSchemaName());
		line.add(String.valueOf(o.getType()));
		line.add(o.getEventType().name());
		line.add(String.valueOf(o.getPosition()));
		line.add(o.getOwnerType().name());
		line.add(String.valueOf(o.isDisabled()));
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * The cycle option and the parent-is-schema flag go through String.valueOf. The other sequence
	 * values are added as strings just as returned.
	 */
	public void writeSequence(Sequence o ) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getTypeName());
		line.add(o.getTypeDisplayName());
		line.add(String.valueOf(o.getSize()));
		line.add(String.valueOf(o.getScale()));
		line.add(String.valueOf(o.getCycleOption()));
		line.add(o.getMinValue());
		line.add(o.getMaxValue());
		line.add(o.getIncrementalValue());
		line.add(o.getStartValue());
		line.add(o.getCacheOption());
		line.add(String.valueOf(o.getParentIsSchema()));
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}
	
	/**
	 * Only the comment is escaped. The constraint text is added as returned, line breaks included.
	 */
	public void writeConstraint(Constraint o ) throws IOException {
		ArrayList<String> line = new ArrayList<>();
		line.add(o.getName());
		line.add(escapeText(o.getComment()));
		line.add(o.getNativeId());
		line.add(o.getCatalogName());
		line.add(o.getSchemaName());
		line.add(o.getClassifierName());
		line.add(o.getText());
		line.add(String.valueOf(o.getCaseSensitive()));
		line.addAll(getProperties(o));
		writer.printLine(line);
	}

	
	/**
	 * Turns each user-defined property into one cell of the form key=usage:value, in the iteration
	 * order of getUDPs(). A null usage or value becomes an empty part: key "owner" with usage null
	 * and value "x" yields "owner=:x". An object with no properties contributes no cells at all.
	 */
	public Collection<String> getProperties(DbObject o) {
		ArrayList<String> props = new ArrayList<>();
		for(Map.Entry<String, DbObject.PropertyValue> entry: o.getUDPs()) {
			String usage = entry.getValue().usage();
			String value = entry.getValue().value();
			props.add(entry.getKey() + "=" + (usage != null ? usage : "") +  ":" +  (value != null ? value : ""));
		}
		return props;
	}
	
	// Encodes line breaks as XML character references so the value stays on one CSV line
	public static String escapeText(String text) {
		// Null and empty input come back unchanged, so a null comment stays null in the row. For
		// example, "a\r\nb" becomes "a&#13;&#10;b".
		if (text != null && !text.isEmpty()) {
			text = text.replace("\r", "&#13;").replace("\n", "&#10;");
		}
		return text;
	}
}
