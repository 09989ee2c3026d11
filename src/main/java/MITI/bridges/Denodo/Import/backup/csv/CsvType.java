package MITI.bridges.Denodo.Import.backup.csv;

/**
 * Enumeration of CSV files.
 */
public enum CsvType {

  /**
   * Each constant's name sets the file used by both the reader and the writer, so changing one
   * moves where the backup is stored and read.
   */
  DATABASE("databases")
  ,VIEW("views")
  ,FEATURE("features")
  ,DEPENDENCY("dependencies")
  ,ASSOCIATION("associations");

  private String name;

  private CsvType(String name) {
    this.name = name;
  }

  /**
   * Returns name of the file of this CSV.
   *
   * @return  The string containing the file name.
   */
  public String getFileName() {
    // For example DEPENDENCY gives "dependencies.csv".
    return this.name + ".csv";
  }

}
