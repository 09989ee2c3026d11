package MITI.bridges.hive.Import.database.metadata;

import MITI.MIRException;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Selects the schemas an import should cover. A null or empty filter accepts every schema the
 * provider reports. Otherwise each name is kept or rejected by the filter.
 */
public class FilterValidator {

  /**
   * Provides callback methods for {@link FilterValidator} class.
   * 
   */
  public interface ISchemaNamesProvider{
    /**
     * Returns textual representation of all schema names exist in the database.
     * 
     * @return set of names
     * @throws MIRException
     */
    public Set<String> getAllSchemaNames() throws MIRException;

    /**
     * Notify provider that given set of schema names should be rejected.
     * 
     * @param rejectedSchemaNames - set of rejected schema names.
     */
    public void clearFilteredSchemes(Set<String> rejectedSchemaNames);
  }

  JdbcSqlFilterPrinter filter = null;
  /**
   * Defaults to true; the one-argument constructor keeps it that way.
   */
  boolean isCaseSensitive = true;
  
  public FilterValidator(String filter){
    this(filter, true);
  }


  public FilterValidator(String filter, boolean isCaseSensitive){
    this.isCaseSensitive = isCaseSensitive;
    // With no filter text, filter stays null and validateSchema accepts every schema.
    if(filter!=null && !filter.isEmpty())
      this.filter = new JdbcSqlFilterPrinter(
          new SqlFilterParser(filter),
          SqlFilterPrinter.TargetType.Schema,
          isCaseSensitive);
  }
  
  
  /**
   * Given method uses supplied filter printer to match given supplied objects.
   * Given AST should contain all possible nodes to filter both database objects and all schemes/namespaces.
   * 
   * @param schemaNamesProvider provider of the database schema names
   * @return set of schema names which are matched by filter
   * @throws MIRException 
   */
  public Set<String> validateSchema(ISchemaNamesProvider schemaNamesProvider, boolean isNoImportFallacyCheckEnadled) throws MIRException
  {
    Set<String> allSchemaNames = null;
    Set<String> dbSchemaNames = new LinkedHashSet<String>();
    Set<String> rejectedDbSchemaNames = new LinkedHashSet<String>();
    allSchemaNames = schemaNamesProvider.getAllSchemaNames();

    if(filter==null){
      if(allSchemaNames.isEmpty())
        throw new MIRException(MBI_JDBC4.WRN_NO_AVAILABLE_SCHEMES.getMessage());
      // The provider's own set is returned, and the rejected set passed on is empty.
      dbSchemaNames = allSchemaNames;
    }
    else{
      for (String nspName : allSchemaNames){
        if (filter.isPrinted(nspName))
          dbSchemaNames.add(nspName);
        else
          rejectedDbSchemaNames.add(nspName);
      }
      
      // Filter names missing from the database are only warned about; they do not stop the import.
      for(String explicitSchn:filter.getFullNamesNodes()){
        if(!doesDbContainSchema(allSchemaNames, explicitSchn))
          MBI_JDBC4.WRN_BAD_USER_SCHEMA_NAME.log(explicitSchn);
      }
      
      // An empty match is logged; it stops the import only when the no-import check is enabled.
      if (dbSchemaNames.isEmpty())
      {
        // Strips the wrapper from the filter text for messages, e.g. " AND (column IN ('a'))"
        // becomes "column IN ('a')".
        String userSchemaFilter = filter.getSQLFilter("column").replace(" AND (", "").replaceFirst("\\)$", "");
        MBI_JDBC4.ERR_BAD_SCHEMA_FILTER.log( userSchemaFilter );
        MBI_JDBC4.MSG_SCHEMES_FILTER_DOESNT_MATCH.log(userSchemaFilter);
        if (isNoImportFallacyCheckEnadled)
          throw new MIRException(MBI_JDBC4.ERR_BAD_SCHEMA_FILTER.getMessage(userSchemaFilter));
      }
    }
    // give notifications to provider about rejected schema to make decision to load/skip whole trees for them.
    schemaNamesProvider.clearFilteredSchemes(rejectedDbSchemaNames);

    return dbSchemaNames;
  }


  private boolean doesDbContainSchema(Set<String> allSchemaNames, String explicitSchn)
  {
    if(isCaseSensitive)
      return allSchemaNames.contains(explicitSchn);
    else{
      // Case-insensitive lookup is a linear scan over all names.
      for(String unqualifSchn:allSchemaNames){
        if(unqualifSchn.equalsIgnoreCase(explicitSchn))
          return true;
      }
      return false;
    }
  }

}
