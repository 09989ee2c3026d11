/*
 * Writes one kind of backup CSV file, the counterpart of CsvBackupReader. The constructor creates
 * the file named by the CsvType in the given directory and writes the header row from the matching
 * class's CSV_HEADER. writeObject then appends one row per object and ignores objects whose class
 * does not match the type. Each write method builds its cells in a fixed order and prints them as
 * one row. Description and SqlText are escaped so that line breaks stay inside one cell, and close
 * must be called to finish the file.
 */
package MITI.bridges.Denodo.Import.backup.csv;

import MITI.bridges.Denodo.Import.Objects.Association;
import MITI.bridges.Denodo.Import.Objects.DObject;
import MITI.bridges.Denodo.Import.Objects.Database;
import MITI.bridges.Denodo.Import.Objects.Dependency;
import MITI.bridges.Denodo.Import.Objects.Feature;
import MITI.bridges.Denodo.Import.Objects.View;
import MITI.util.StringUtil;
import MITI.util.csv.SimpleCsvOptions;
import MITI.util.csv.SimpleCsvWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CsvBackupWriter {

  /**
   * Decides the file name, the header row and which object class writeObject accepts.
   */
  private CsvType type;
  private SimpleCsvWriter writer;

  /**
   * The header is written here so that it comes before every data row.
   */
  public CsvBackupWriter(File file, CsvType type) throws IOException {
    this.type = type;
    this.writer = new SimpleCsvWriter(new File(file, type.getFileName()), SimpleCsvOptions.EXCEL_US);
    this.writeHeader();
  }

  public void close() throws IOException {
    this.writer.close();
  }
  

  /**
   * The reader finds values by these header names, so each header must list its columns in the
   * same order that the matching write method adds its cells.
   */
  protected void writeHeader() throws IOException {
    switch (this.type) {
      case DATABASE:
        this.writer.printLine(Database.CSV_HEADER);
        break;
      case VIEW:
        this.writer.printLine(View.CSV_HEADER);
        break;
      case FEATURE:
        this.writer.printLine(Feature.CSV_HEADER);
        break;
      case DEPENDENCY:
        this.writer.printLine(Dependency.CSV_HEADER);
        break;
      case ASSOCIATION:
        this.writer.printLine(Association.CSV_HEADER);
        break;
    }
  }


  /**
   * A null object or one of the wrong class fails instanceof and is dropped without error, so a
   * Feature passed to a VIEW writer writes nothing.
   */
  public void writeObject(DObject object) throws IOException {
    switch(this.type) {
      case DATABASE:
        if (object instanceof Database) {
          this.writeDatabase((Database)object);
        }
        break;
      case VIEW:
        if (object instanceof View) {
          this.writeView((View)object);
        }
        break;
      case FEATURE:
        if (object instanceof Feature) {
          this.writeFeature((Feature)object);
        }
        break;
      case DEPENDENCY:
        if (object instanceof Dependency) {
          this.writeDependency((Dependency)object);
        }
        break;
      case ASSOCIATION:
        if (object instanceof Association) {
          this.writeAssociation((Association)object);
        }
        break;
    }
  }

  /**
   * Dates are written as their toString text, which the reader parses back through MIRDate.
   */
  public void writeDatabase(Database database) throws IOException {
    List<String> line = new ArrayList<String>();

    line.add(database.getName()); // Name
    // Escaped so that a multi-line description stays in a single cell and row.
    line.add(escapeText(database.getDescription()));
    line.add(database.getCreationDate().toString()); // CreationDate
    line.add(database.getModificationDate().toString()); // ModificationDate

    this.writer.printLine(line);
  }

  public void writeView(View view) throws IOException {
    List<String> line = new ArrayList<String>();

    line.add(view.getName()); // Name
    line.add(escapeText(view.getDescription()));
    line.add(view.getDatabaseName());  // DatabaseName
    line.add(view.getPath()); // Path
    // Numbers and booleans are written with String.valueOf, for example true becomes "true", which
    // getInt and getBool in the reader parse back.
    line.add(String.valueOf(view.getViewType())); // ViewType
    line.add(view.getViewTypeName()); // ViewTypeName
    // SQL text often spans lines; escaping keeps it in one row, and the reader restores it because
    // it unescapes SqlText.
    line.add(escapeText(view.getSqlText()));
    line.add(String.valueOf(view.isCreateFromQuery())); // IsCreateFromQuery
    line.add(view.getDataSourceName()); // DataSourceName
    line.add(view.getJdbcDatabaseAdapter()); // JdbcDatabaseAdapter
    line.add(view.getJdbcDatabaseVersion()); // JdbcDatabaseVersion
    line.add(view.getJdbcDatabaseURI()); // JdbcDatabaseURI

    this.writer.printLine(line);
  }

  public void writeFeature(Feature feature) throws IOException {
    List<String> line = new ArrayList<String>();

    line.add(feature.getName()); // Name
    line.add(escapeText(feature.getDescription()));
    line.add(feature.getViewName()); // ViewName
    line.add(feature.getTypeName()); // TypeName
    // Position is a short written in decimal, and the reader parses it back with getShort.
    line.add(String.valueOf(feature.getPosition())); // Position
    line.add(String.valueOf(feature.getLength())); // Length
    line.add(String.valueOf(feature.getScale())); // Scale
    line.add(String.valueOf(feature.isNullable())); // Nullable

    this.writer.printLine(line);
  }

  public void writeDependency(Dependency dependency) throws IOException {
    List<String> line =new ArrayList<String>();
    line.add(dependency.getName()); // Name
    line.add(escapeText(dependency.getDescription()));
    line.add(dependency.getSrcDatabaseName()); // SrcDatabaseName
    line.add(dependency.getDataSourceName()); // DataSourceName
    line.add(dependency.getDependencyType()); // DependencyType
    line.add(String.valueOf(dependency.isHaveSrcElement())); // IsHaveSrcElement
    line.add(dependency.getSrcJdbcDatabaseAdapter()); // SrcJdbcDatabaseAdapter
    line.add(dependency.getSrcJdbcDatabaseVersion()); // SrcJdbcDatabaseVersion
    line.add(dependency.getSrcJdbcCatalogName()); // SrcJdbcCatalogName
    line.add(dependency.getSrcJdbcSchemaName()); // SrcJdbcSchemaName
    line.add(dependency.getSrcJdbcTableName()); // SrcJdbcTableName
    line.add(dependency.getSrcJdbcDatabaseURI()); // SrcJdbcDatabaseURI
    line.add(dependency.getSrcDfFilePath()); // SrcDfFilePath
    line.add(dependency.getSrcDfColumnDelimiter()); // Src_Df_Column_Delimiter
    line.add(String.valueOf(dependency.isSrcDfHeader())); // SrcDfHeader
    line.add(dependency.getSrcViewName()); // SrcViewName
    line.add(dependency.getSrcViewDatabaseName()); // SrcViewDatabaseName

    // The source column names are joined with ';', so [ID, NAME] becomes "ID;NAME", and the reader
    // turns that into a comma-separated list.
    line.add(StringUtil.join(dependency.getSrcColumnNames(), ";")); // SrcColumnNames
    line.add(dependency.getDstColumnName()); // DstColumnName
    line.add(dependency.getDstViewName()); // DstViewName

    this.writer.printLine(line);

  }

  /**
   * Every cell is a plain string taken straight from the association, apart from the escaped
   * description.
   */
  public void writeAssociation(Association association) throws IOException {
    List<String> line = new ArrayList<String>();
    line.add(association.getName()); // Name
    line.add(escapeText(association.getDescription()));
    line.add(association.getPath()); // Path
    line.add(association.getConditionMappings()); // ConditionMappings
    line.add(association.getLeftViewName()); // LeftViewName
    line.add(association.getLeftViewDatabase()); // LeftViewDatabase
    line.add(association.getLeftRoleName()); // LeftRoleName
    line.add(association.getLeftMultiplicity()); // LeftMultiplicity
    line.add(association.getRightViewName()); // RightViewName
    line.add(association.getRightViewDatabase()); // RightViewDatabase
    line.add(association.getRightRoleName()); // RightRoleName
    line.add(association.getRightMultiplicity()); // RightMultiplicity

    this.writer.printLine(line);
  }

  /**
   * Encodes CR and LF as character references, for example "a\r\nb" becomes "a&#13;&#10;b". Null
   * and empty values are returned unchanged.
   */
  public static String escapeText(String value) {
    // CR is replaced before LF; text that already contains a literal "&#13;" or "&#10;" cannot be
    // told apart, so unescapeText turns it into a real line break.
    if (value != null && !value.isEmpty()) {
      value = value.replace("\r", "&#13;").replace("\n", "&#10;");
    }
    return value;
  }
}
