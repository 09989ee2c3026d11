/*
 * Reads one kind of backup CSV file, chosen by CsvType, and rebuilds one DObject per data row. The
 * constructor opens the file in the given directory, reads the first row as the header, and maps
 * each column name to its index. Each readObject call then reads the next row and passes it to the
 * builder for the type, returning null at end of file. Builders look values up by column name
 * through getString, which turns missing columns and empty cells into null and restores line
 * breaks in Description and SqlText. The typed getters parse on top of getString and fall back to
 * defaults, and close must be called when reading is done.
 */
package MITI.bridges.Denodo.Import.backup.csv;

import MITI.bridges.Denodo.Import.Objects.Association;
import MITI.bridges.Denodo.Import.Objects.DObject;
import MITI.bridges.Denodo.Import.Objects.Database;
import MITI.bridges.Denodo.Import.Objects.Dependency;
import MITI.bridges.Denodo.Import.Objects.Feature;
import MITI.bridges.Denodo.Import.Objects.View;
import MITI.sdk.MIRDate;
import MITI.util.csv.SimpleCsvOptions;
import MITI.util.csv.SimpleCsvReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CsvBackupReader {

  /**
   * Fixes both the file that is opened and the builder that readObject uses for every row.
   */
  private CsvType type;
  private SimpleCsvReader reader;
  /**
   * Last row read by readObject; it is null before the first read and after end of file.
   */
  private List<String> line;
  // Column name to column index
  private Map<String, Integer> headers;

  /**
   * The file argument is a directory, so type VIEW opens "views.csv" inside it; the header is
   * consumed here so that the first readObject returns a data row.
   */
  public CsvBackupReader(File file, CsvType type) throws IOException {
    this.headers = new HashMap<String, Integer>();
    this.type = type;
    this.reader = new SimpleCsvReader(new File(file, type.getFileName()), SimpleCsvOptions.EXCEL_US);
    this.line = null;
    this.readHeader();
  }

  public void close() throws IOException {
    this.reader.close();
  }
  
  /**
   * An empty file leaves headers empty, so every lookup returns null; if a column name repeats,
   * put overwrites the entry and the later index wins.
   */
  private void readHeader() throws IOException {
    List<String> header = this.reader.getNextLine();
    if (header != null) {
      int i = 0;
      for (String column : header) {
        this.headers.put(column, i++);
      }
    }
  }

  /**
   * Retrieves a boolean column value from this row in the CSV.
   *
   * @param columnName  The name of the table column.
   * @return  The boolean value from that column.
   */
  private boolean getBool(String columnName, List<String> line) {
    // A missing or empty cell reaches parseBoolean as null and gives false; only "true", in any
    // case, gives true.
    return Boolean.parseBoolean(getString(columnName, line));
  }

  /**
   * Retrieves an integer column value from this row in the CSV.
   *
   * @param columnName  The name of the table column.
   * @return  The integer value from that column.
   */
  private int getInt(String columnName, List<String> line) {
    // A missing or empty cell arrives as null, which parseInt rejects, so it becomes 0 just like
    // "12a" or a value beyond int range.
    try {
      return Integer.parseInt(getString(columnName, line));
    }
    catch (NumberFormatException ex) {
      return 0;
    }
  }

  /**
   * Same fallback as getInt, so an out-of-range value such as "40000" also becomes 0.
   */
  private short getShort(String columnName, List<String> line) {
    try {
      return Short.parseShort(getString(columnName, line));
    }
    catch (NumberFormatException ex) {
      return 0;
    }
  }

  /**
   * Retrieves a date column value from this row in the CSV.
   *
   * @param columnName  The name of the table column.
   * @return  The date value from that column.
   */
  private MIRDate getDate(String columnName, List<String> line) {
    // Text parsing is left to the MIRDate constructor; absent or empty cells give null rather than
    // a date.
    MIRDate date = null;

    String dateString = getString(columnName, line);
    if (dateString != null && !dateString.isEmpty()) {
      date = new MIRDate(dateString);
    }

    return date;
  }

  /**
   * Retrieves a string column value from this row in the CSV.
   *
   * @param columnName  The name of the table column.
   * @return  The string value from that column.
   */
  protected String getString(String columnName, List<String> line) {
    // The size check handles rows shorter than the header: with five header columns and a
    // three-cell row, column index 4 yields null instead of an index exception.
    Integer columnId = this.headers.get(columnName);
    if (columnId != null && columnId < line.size()) {
      String value = line.get(columnId);
      // Unescaping comes before the empty test, so an empty cell stays empty and still maps to
      // null below.
      if (this.isUnescapeText(columnName)) {
        value = unescapeText(value);
      }
      // Callers therefore cannot tell an empty cell from a missing column, because both give null.
      return value.isEmpty() ? null : value;
    }
    return null;
  }

  /**
   * Only these two columns are unescaped; a "&#10;" in any other column is kept literally.
   */
  protected boolean isUnescapeText(String columnName) {
    return columnName.equals("Description")
        || columnName.equals("SqlText");
  }

  /**
   * Reverses CsvBackupWriter.escapeText, for example "a&#13;&#10;b" becomes "a\r\nb".
   */
  public static String unescapeText(String value) {
    // Null and empty values pass through unchanged, so getString's null handling is not affected.
    if (value != null && !value.isEmpty()) {
      value = value.replace("&#13;", "\r").replace("&#10;", "\n");
    }
    return value;
  }

  /**
   * T is an unchecked cast, so the caller must ask for the class that matches this reader's
   * CsvType, otherwise assigning the result fails with ClassCastException.
   */
  public <T extends DObject> T readObject() throws IOException {
    DObject object = null;

    // Each call consumes one row, and there is no way to rewind.
    this.line = this.reader.getNextLine();

    if (this.line != null) {

      switch(this.type) {
        case DATABASE:
          object = this.readDatabase(this.line);
          break;
        case VIEW:
          object = this.readView(this.line);
          break;
        case FEATURE:
          object = this.readFeature(this.line);
          break;
        case DEPENDENCY:
          object = this.readDependency(this.line);
          break;
        case ASSOCIATION:
          object = this.readAssociation(this.line);
          break;
      }

    }
    return (T)object;
  }

  /**
   * Dates pass through MIRDate and are stored as its toString text; a missing date leaves the
   * setter uncalled.
   */
  private Database readDatabase(List<String> line) throws IOException {
    Database database = new Database(
       this.getString("Name", line)
      ,this.getString("Description", line)
    );

    MIRDate tmp = this.getDate("CreationDate", line);
    if (tmp != null) {
      database.setCreationDate(tmp.toString());
    }
    tmp = this.getDate("ModificationDate", line);
    if (tmp != null) {
      database.setModificationDate(tmp.toString());
    }
    return database;
  }

  /**
   * A missing or non-numeric ViewType becomes 0 through getInt, and a missing IsCreateFromQuery
   * becomes false.
   */
  private View readView(List<String> line) throws IOException {
    View view = new View(
    	this.getString("Name", line)
      ,this.getString("Description", line)
      ,this.getString("Path", line)
      ,this.getInt("ViewType", line)
      ,this.getString("ViewTypeName", line)
      ,this.getString("DatabaseName", line)
    );

    view.setSqlText(this.getString("SqlText", line));
    view.setCreateFromQuery(this.getBool("IsCreateFromQuery", line));
    view.setDataSourceName(this.getString("DataSourceName", line));
    view.setJdbcDatabaseAdapter(this.getString("JdbcDatabaseAdapter", line));
    view.setJdbcDatabaseVersion(this.getString("JdbcDatabaseVersion", line));
    view.setJdbcDatabaseURI(this.getString("JdbcDatabaseURI", line));

    return view;
  }

  /**
   * Position is parsed as a short and Length and Scale as ints, all defaulting to 0 when absent or
   * unparsable.
   */
  private Feature readFeature(List<String> line) throws IOException {
    Feature feature = new Feature(
    	this.getString("Name", line)
    	,this.getString("Description", line)
    	,this.getString("ViewName", line)
    );
    
    feature.setTypeName(this.getString("TypeName", line));
    feature.setPosition(this.getShort("Position", line));
    feature.setLength(this.getInt("Length", line));
    feature.setScale(this.getInt("Scale", line));
    feature.setNullable(this.getBool("Nullable", line));

    return feature;

  }

  /**
   * The destination column, destination view and dependency type are required by the constructor;
   * all other fields are set afterwards and may be null.
   */
  private Dependency readDependency(List<String> line) throws IOException {
    Dependency dependency = new Dependency(
      this.getString("DstColumnName", line)
      ,this.getString("DstViewName", line)
      ,this.getString("DependencyType", line)
    );

    dependency.setSrcDatabaseName(this.getString("SrcDatabaseName", line));
    dependency.setDataSourceName(this.getString("DataSourceName", line));

    dependency.setHaveSrcElement(this.getBool("IsHaveSrcElement", line));
    dependency.setSrcJdbcDatabaseAdapter(this.getString("SrcJdbcDatabaseAdapter", line));
    dependency.setSrcJdbcDatabaseVersion(this.getString("SrcJdbcDatabaseVersion", line));
    dependency.setSrcJdbcCatalogName(this.getString("SrcJdbcCatalogName", line));
    dependency.setSrcJdbcSchemaName(this.getString("SrcJdbcSchemaName", line));
    dependency.setSrcJdbcTableName(this.getString("SrcJdbcTableName", line));
    dependency.setSrcJdbcDatabaseURI(this.getString("SrcJdbcDatabaseURI", line));
    dependency.setSrcDfFilePath(this.getString("SrcDfFilePath", line));
    dependency.setSrcDfColumnDelimiter(this.getString("Src_Df_Column_Delimiter", line));
    dependency.setSrcDfHeader(this.getBool("SrcDfHeader", line));
    dependency.setSrcViewName(this.getString("SrcViewName", line));
    dependency.setSrcViewDatabaseName(this.getString("SrcViewDatabaseName", line));

    // Column names are stored ';'-separated in the CSV
    String tmpV = this.getString("SrcColumnNames", line);
    // The list is handed over as one comma-separated string, so "ID;NAME" becomes "ID,NAME"; when
    // the cell is absent addSrcColumnNames is not called.
    if (tmpV != null && !tmpV.isEmpty()) {
      dependency.addSrcColumnNames(tmpV.replace(";", ","));
    }

    return dependency;

  }

  /**
   * Every association field is a plain string, so a missing column simply leaves that property
   * null.
   */
  private Association readAssociation(List<String> line) throws IOException {

    Association association = new Association(
       this.getString("Name", line)
      ,this.getString("Description", line)
    );

    association.setPath(this.getString("Path", line));
    association.setConditionMappings(this.getString("ConditionMappings", line));
    association.setLeftViewName(this.getString("LeftViewName", line));
    association.setLeftViewDatabase(this.getString("LeftViewDatabase", line));
    association.setLeftRoleName(this.getString("LeftRoleName", line));
    association.setLeftMultiplicity(this.getString("LeftMultiplicity", line));
    association.setRightViewName(this.getString("RightViewName", line));
    association.setRightViewDatabase(this.getString("RightViewDatabase", line));
    association.setRightRoleName(this.getString("RightRoleName", line));
    association.setRightMultiplicity(this.getString("RightMultiplicity", line));

    return association;
  }

}
