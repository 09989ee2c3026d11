/*
 * Lists the cache files by base name and extension; each constant stores the pair from its
 * constructor call and returns it unchanged from getName and getExtension.
 */
package MITI.bridges.Tableau.Import.server;

/** The cache files with their base names and extensions. */
public enum CacheFiles
{
    Import("import", ".txt"),
    Datasources("datasources", ".xml"),
    Workbooks("workbooks", ".xml"),
    VizportalWorkbooks("vp_workbooks", ".json"),
    Views("views", ".xml"),
    Projects("projects", ".xml"),
    TdsIndex("tdsindex", ".txt"),
    TwbIndex("twbindex", ".txt"),
    Users("users", ".xml"),
    /**
     * Unlike every other constant, Meta has an empty extension.
     */
    Meta("meta", "");
    
    private String name;
    private String extension;
    
    private CacheFiles(String name, String extension)
    {
        this.name = name;
        this.extension = extension;
    }
    
    public String getName() { return this.name; }
    public String getExtension() { return this.extension; }
}
