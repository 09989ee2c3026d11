/*
 * Holds one data provider's description: its identity, data-source details, a dictionary of
 * expressions and the queries retrieved for it. Expressions are added first through addExpression.
 * setBoQueries then picks the first query whose leading result objects all resolve to dictionary
 * entries by data-source object id, reorders the dictionary in place to follow that query's
 * result-object order, and fills in blank result-object names. If no query matches while both a
 * data source id and an info object are set, a wrong-order warning is logged instead.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataProvider {

	private String id;
	private String name;
	private String dataSourceId;
	private String dataSourceCuid;
	private String dataSourcePrefix;
	/**
	 * Starts as an empty string rather than null, as do lastUpdate and lastUpdateDuration, so
	 * their getters return "" until a setter changes them.
	 */
	private String dataSourceType = "";
	public static final String DataSourceType_FHQL = "fhsql";
	public static final String DataSourceType_UNV = "unv";
	public static final String DataSourceType_UNX = "unx";
	public static final String DataSourceType_EXCEL = "excel";
	public static final String DataSourceType_TEXT = "text";
	public static final String DataSourceType_BEX = "bex";
	private InfoObject dataSourceInfo;
	private String lastUpdate = "";
	private String lastUpdateDuration = "";
	private String queryOperator;
	private String query;
	private boolean duplicatedRows;
	/**
	 * Order matters here: setBoQueries rearranges these entries in place to match the chosen
	 * query's result objects.
	 */
	private ArrayList<Expression> dictionary = new ArrayList<Expression>();
	private ArrayList<BoQuery> boQueries;
	private Map <String, String> properties = new HashMap <String, String> (); 
	private OlapConnection olapConnection;
	
	DataProvider(String dp_id, String dp_name){
		id = dp_id;
		name = dp_name;
	}
	
	public String getId(){
		return this.id;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public InfoObject getDataSourceInfo() {
		return dataSourceInfo;
	}

	public void setDataSourceInfo(InfoObject dataSourceInfo) {
		this.dataSourceInfo = dataSourceInfo;
	}

	public String getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getLastUpdateDuration() {
		return lastUpdateDuration;
	}

	public void setLastUpdateDuration(String lastUpdateDuration) {
		this.lastUpdateDuration = lastUpdateDuration;
	}

	public String getQueryOperator() {
		return queryOperator;
	}

	public void setQueryOperator(String queryOperator) {
		this.queryOperator = queryOperator;
	}

	/**
	 * Returns the live list, so callers see the reordering done by setBoQueries, and changes they
	 * make affect later matching.
	 */
	public ArrayList<Expression> getDictionary() {
		return dictionary;
	}

	public String getQuery() {
		return query;
	}

	public boolean getDuplicatedRows() {
		return duplicatedRows;
	}

	// anything other than "true" (including null) yields false
	public void setDuplicatedRows(String value) {
		try {
			// parseBoolean ignores case, so "TRUE" also gives true.
			this.duplicatedRows = Boolean.parseBoolean(value);
		}
		catch (Exception ex) {
			this.duplicatedRows = false;
		}
	}
	
	/**
	 * Returns the live map, so addProperty calls made later are visible through it.
	 */
	public Map <String, String> getProperties() {
		return this.properties;
	}
	
	public void addProperty(String propertyName, String propertyValue) {
		this.properties.put(propertyName, propertyValue);
	}
	
	public List <BoQuery> getBoQueries(){
		return boQueries;
	}
	
	private boolean hasDataSource() {
		// Needs both an id with at least one character and an info object; only then does
		// setBoQueries warn when no query matches.
		return !DataProvider.isEmpty(dataSourceId)  && this.dataSourceInfo != null; 
	}


	public static boolean isEmpty(final String value){
		return (value == null) || value.isEmpty();
	}

	
	/**
	 * Swaps source into index target only when it currently sits at a later index, and returns
	 * whether a swap happened. A null source, a source not in the dictionary (indexOf gives -1),
	 * or one already at or before target leaves the list untouched and returns false.
	 */
	private boolean moveExpressionTo(int target, Expression source){
		boolean result = false;
		int sourcepos = (source == null)?target:dictionary.indexOf(source);
		if (target < sourcepos){
			// swap the expression into the target position:
			Expression temp = dictionary.get(target);
			dictionary.set(target, source);
			dictionary.set(sourcepos, temp);
			result = true;
		}
		return result;
	}
	
	/**
	 * Example: dictionary ids [a,b,c] and result object ids [c,a]. At i=0, c moves from 2 to 0,
	 * giving [c,b,a], and the counter reset lets the loop go on at 1. There a moves from 2 to 1,
	 * giving [c,a,b]; after the second reset, index 1 is checked again and nothing moves.
	 * Expressions without a result object end up after the matched ones.
	 */
	private void reorderDictionary(BoQuery source){
		List<ResultObject> qos = source.getResultObjects();
		for(int i=0; i< qos.size(); i++)
		{
			ResultObject qo = qos.get(i);
			Expression exp = findExpression(qo.getId());
			if (moveExpressionTo(i, exp)){
				// the dictionary changed, so scan the result objects again:
				i=0;
			}
			// now we also fill the result object names from dictionary, if it is not set there:
			if (isEmpty(qo.getName())){
				// Falls back to the result object's own id when no expression was found or the
				// expression's name is blank.
				if (exp != null && !isEmpty(exp.getName()))
					qo.setName(exp.getName());
				else qo.setName(qo.getId());
			}
		}
	}


	/**
	 * Linear search that returns the first expression whose data-source object id equals dsObjId,
	 * or null for a null id or no match.
	 */
	private Expression findExpression(String dsObjId){
		Expression result = null;
		if (dsObjId !=null){
			for (int i=0; i< dictionary.size(); i++){
				if (dsObjId.equals(dictionary.get(i).getDataSourceObjectId())){
					result = dictionary.get(i);
					break;
				}
			}
		}
		return result;
	}
	
	// true if each of the leading query result objects has a matching expression
	private boolean hasMatch(BoQuery qry){
		List<ResultObject> qros = qry.getResultObjects();
		boolean result = true;
		// Only the first min(dictionary size, result-object count) entries are checked, so an
		// empty dictionary or a query with no result objects counts as a match.
		int startpos = Math.min(dictionary.size(),qros.size());
		for(int i=0; i<startpos;i++)
		{
			ResultObject qro = qros.get(i); 
			Expression exp = findExpression(qro.getId());
			result &= exp != null;
		}
		return result;
	}
	
	/**
	 * Stores the list as given. Only the first matching query drives the reordering; queries after
	 * it are never examined. A null or empty list is stored and nothing else happens.
	 */
	public void setBoQueries(final ArrayList<BoQuery> p_boQueries) {
		boQueries = p_boQueries;
		if (boQueries != null && boQueries.size() > 0){
			boolean hasMatch = false; 
			for (BoQuery b : boQueries){
				if (hasMatch(b)){
					hasMatch = true;
					reorderDictionary(b);
					break;
				}
			}
			if (hasDataSource() && !hasMatch){
				// if DP has a datasource, but none of the retrieved queries matches, we generate a warning:
				MBI_BOWEB.DATA_PROVIDER_COLUMN_WRONG_ORDER.log(new Object[]{name,id});
			}
		}
	}
	
	void setQuery(String p_query) {
		query = p_query;
	}

	
	/**
	 * Appends without checking for duplicates; reordering happens only in setBoQueries, so
	 * expressions added after that call stay at the end.
	 */
	void addExpression(Expression exp){
		dictionary.add(exp);
	}
	
	public void print(){
		System.out.println("\nData provider:");
		System.out.printf("id= '%s', name = '%s'\n", id, name);
		System.out.printf("dataSourceId: '%s'\n",dataSourceId);
		System.out.printf("dataSourceType: '%s'\n\n",dataSourceType);
		// A null query list prints no queries instead of failing.
		for (BoQuery q : (boQueries != null) ? boQueries : new ArrayList<BoQuery>()){
			q.print();
			System.out.println("");
		}
	}
	
	public String getDataSourceCuid() {
		return dataSourceCuid;
	}

	public void setDataSourceCuid(String dataSourceCuid) {
		this.dataSourceCuid = dataSourceCuid;
	}

	public String getDataSourcePrefix() {
		return dataSourcePrefix;
	}

	public void setDataSourcePrefix(String dataSourcePrefix) {
		this.dataSourcePrefix = dataSourcePrefix;
	}
	
	public OlapConnection getOlapConnection() {
		return this.olapConnection;
	}

	public void setOlapConnection(OlapConnection olapConnection) {
		this.olapConnection = olapConnection;
	}
	
}
