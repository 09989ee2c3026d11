package MITI.bridges.bridgelib.parsers;

import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.expression.analyzer.SqlReader;
import MITI.expression.analyzer.SqlReader.Token;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reads the SQL of an operation into the data lineage of its DI model, in its plainest form: the tables and
 * plain columns of INSERT ... SELECT, UPDATE ... SET, DELETE and SELECT statements (the first of a block may
 * follow its BEGIN). Each table becomes a
 * connection data set of the operation's store connection (in a connection package per schema), with the
 * columns the harvested table has (or those the SQL names); an INSERT or UPDATE becomes a classifier map from
 * the tables read to the table written, a column of the target being mapped from the columns its expression
 * names; a DELETE a map controlled by the tables its condition reads; a SELECT maps its tables into the
 * operation's result data set, which gets a column per item.
 */
public class DiOperationParser {

	private final MIRDiModel model;

	private final MIRConnectionPackage connectionPackage;

	private final int databaseType;

	private final Set<MIRClassifier> classifiers;

	private final Map<String, MIRConnectionDataSet> dataSets = new LinkedHashMap<String, MIRConnectionDataSet>();

	/** The SQL being parsed. */
	private String sql;

	/**
	 * @param model the operation's DI model, which gets the classifier maps
	 * @param connectionPackage the package of the operation's schema in its store connection
	 * @param options not read
	 * @param databaseType the SQL dialect (MIRExpressionAnalyzer.DATABASE_*): how names are quoted
	 * @param parameters the data set of the operation's parameters
	 * @param classifiers the harvested tables, whose columns the data sets get (may be null)
	 */
	public DiOperationParser(MIRDiModel model, MIRConnectionPackage connectionPackage, int options, int databaseType, MIRClassifier parameters, Set<MIRClassifier> classifiers) {
		this.model = model;
		this.connectionPackage = connectionPackage;
		this.databaseType = databaseType;
		this.classifiers = classifiers == null ? Collections.emptySet() : classifiers;
	}

	/**
	 * Parses the map's operation; a SELECT fills the map itself (its destination is the result data set).
	 */
	public void parse(MIRClassifierMap map) {
		sql = map.getOperation();
		if (sql == null) {
			return;
		}
		String quotes = "\"" + (databaseType == MIRExpressionAnalyzer.DATABASE_SQLSERVER ? "[" : "")
				+ (databaseType == MIRExpressionAnalyzer.DATABASE_BACKQUOTE ? "`" : "");
		for (List<Token> statement : SqlReader.split(SqlReader.tokenize(sql, true, quotes, false))) {
			if (statement.get(0).is("BEGIN") && statement.size() > 1) {
				statement = statement.subList(1, statement.size());
			}
			Token first = statement.get(0);
			if (first.is("INSERT")) {
				parseInsert(statement);
			} else if (first.is("UPDATE")) {
				parseUpdate(statement);
			} else if (first.is("DELETE")) {
				parseDelete(statement);
			} else if (first.is("SELECT")) {
				parseResultSelect(map, statement);
			}
		}
	}

	/** @return the connection data sets of the tables, by alias in upper case */
	private Map<String, MIRConnectionDataSet> getDataSets(List<SqlReader.Table> tables) {
		Map<String, MIRConnectionDataSet> dataSets = new LinkedHashMap<String, MIRConnectionDataSet>();
		for (SqlReader.Table table : tables) {
			dataSets.put(table.alias.toUpperCase(Locale.ROOT), getDataSet(table.name));
		}
		return dataSets;
	}

	/** The tables of a FROM clause by alias, and the select items. */
	private final class Select {
		final Map<String, MIRConnectionDataSet> tables;

		final List<String> names = new ArrayList<String>();

		final List<List<MIRFeature>> sources = new ArrayList<List<MIRFeature>>();

		Select(Map<String, MIRConnectionDataSet> tables) {
			this.tables = tables;
		}
	}

	/** Reads SELECT ... FROM ... starting at i (the SELECT word); an item without alias is named after its last name. */
	private Select readSelect(List<Token> tokens, int i) {
		SqlReader.Select read = SqlReader.readSelect(sql, tokens, i);
		Select select = new Select(getDataSets(read.tables));
		for (SqlReader.Item item : read.items) {
			if (item.tokens.size() == 1 && item.tokens.get(0).is("*")) {
				for (MIRConnectionDataSet table : select.tables.values()) {
					for (MIRFeature f : table.getFeatureByPosition()) {
						select.names.add(f.getName());
						select.sources.add(List.of(f));
					}
				}
				continue;
			}
			Token last = item.tokens.get(item.tokens.size() - 1);
			String name = item.alias != null ? item.alias : last.isName() ? last.text : "col" + (select.names.size() + 1);
			select.names.add(name);
			select.sources.add(references(item.columns, select.tables));
		}
		return select;
	}

	/** @return the columns of the tables that the names (alias.column or column) read */
	private List<MIRFeature> references(List<List<Token>> names, Map<String, MIRConnectionDataSet> tables) {
		List<MIRFeature> refs = new ArrayList<MIRFeature>();
		for (List<Token> parts : names) {
			MIRFeature column = null;
			if (parts.size() >= 2) {
				MIRConnectionDataSet table = tables.get(parts.get(parts.size() - 2).text.toUpperCase(Locale.ROOT));
				column = table == null ? null : getColumn(table, parts.get(parts.size() - 1).text, false);
			} else {
				for (MIRConnectionDataSet table : tables.values()) {
					column = column != null ? column : getColumn(table, parts.get(0).text, tables.size() == 1);
				}
			}
			if (column != null && !refs.contains(column)) {
				refs.add(column);
			}
		}
		return refs;
	}

	private void parseInsert(List<Token> tokens) {
		int i = 1;
		if (i < tokens.size() && tokens.get(i).is("INTO")) {
			i++;
		}
		List<Token> parts = new ArrayList<Token>();
		i = SqlReader.readName(tokens, i, parts);
		MIRConnectionDataSet target = getDataSet(parts);
		List<MIRFeature> columns = new ArrayList<MIRFeature>();
		if (i < tokens.size() && tokens.get(i).is("(")) {
			int close = SqlReader.skipParentheses(tokens, i) - 1;
			for (List<Token> item : SqlReader.splitCommas(tokens.subList(i + 1, close))) {
				columns.add(getColumn(target, item.get(0).text, true));
			}
			i = close + 1;
		} else {
			columns.addAll(target.getFeatureByPosition());
		}
		int select = SqlReader.find(tokens, i, Set.of("SELECT"));
		if (select >= tokens.size()) {
			return;
		}
		Select query = readSelect(tokens, select);
		MIRClassifierMap map = newMap("INSERT", target, tokens, query.tables.values());
		for (int c = 0; c < columns.size() && c < query.sources.size(); c++) {
			addFeatureMap(map, columns.get(c), query.sources.get(c));
		}
	}

	private void parseUpdate(List<Token> tokens) {
		List<Token> parts = new ArrayList<Token>();
		int i = SqlReader.readName(tokens, 1, parts);
		MIRConnectionDataSet target = getDataSet(parts);
		Map<String, MIRConnectionDataSet> tables = new LinkedHashMap<String, MIRConnectionDataSet>();
		tables.put(parts.get(parts.size() - 1).text.toUpperCase(Locale.ROOT), target);
		if (i < tokens.size() && tokens.get(i).isName() && !tokens.get(i).is("SET")) {
			tables.put(tokens.get(i).text.toUpperCase(Locale.ROOT), target);
		}
		int set = SqlReader.find(tokens, i, Set.of("SET"));
		int from = SqlReader.find(tokens, set + 1, Set.of("FROM"));
		int where = SqlReader.find(tokens, set + 1, Set.of("WHERE", "RETURNING"));
		if (from < where) {
			tables.putAll(getDataSets(SqlReader.readFrom(tokens, from + 1, where)));
		}
		MIRClassifierMap map = newMap("UPDATE", target, tokens, tables.values());
		for (List<Token> assignment : SqlReader.splitCommas(tokens.subList(Math.min(set + 1, tokens.size()), Math.min(from, where)))) {
			int eq = 0;
			while (eq < assignment.size() && !assignment.get(eq).is("=")) {
				eq++;
			}
			if (eq > 0 && eq < assignment.size()) {
				addFeatureMap(map, getColumn(target, assignment.get(eq - 1).text, true), references(SqlReader.columns(assignment.subList(eq + 1, assignment.size())), tables));
			}
		}
	}

	private void parseDelete(List<Token> tokens) {
		int i = 1;
		if (i < tokens.size() && tokens.get(i).is("FROM")) {
			i++;
		}
		List<Token> parts = new ArrayList<Token>();
		i = SqlReader.readName(tokens, i, parts);
		MIRConnectionDataSet target = getDataSet(parts);
		MIRClassifierMap map = newMap("DELETE", target, tokens, List.of());
		for (int s = SqlReader.find(tokens, i, Set.of("WHERE")); s < tokens.size(); s++) {
			if (tokens.get(s).is("FROM")) {
				getDataSets(SqlReader.readFrom(tokens, s + 1, Math.min(SqlReader.find(tokens, s + 1, SqlReader.FROM_END), tokens.size()))).values().forEach(map::addControlClassifier);
			}
		}
	}

	private void parseResultSelect(MIRClassifierMap map, List<Token> tokens) {
		Select query = readSelect(tokens, 0);
		query.tables.values().stream().filter(t -> !map.containsSourceClassifier(t)).forEach(map::addSourceClassifier);
		MIRClassifier result = map.getDestinationClassifier();
		if (result == null) {
			return;
		}
		for (int c = 0; c < query.names.size(); c++) {
			MIRFeature column = result.getFeature(query.names.get(c));
			if (column == null) {
				column = new MIRDataAttribute();
				column.setName(query.names.get(c));
				column.setPosition((short) result.getFeatureCount());
				result.addFeature(column);
			}
			addFeatureMap(map, column, query.sources.get(c));
		}
	}

	private MIRClassifierMap newMap(String kind, MIRConnectionDataSet target, List<Token> statement, Iterable<MIRConnectionDataSet> sources) {
		MIRClassifierMap map = new MIRClassifierMap();
		map.setName(kind + " " + target.getName());
		map.setOperation(sql.substring(statement.get(0).start, statement.get(statement.size() - 1).end));
		model.addClassifierMap(map);
		for (MIRConnectionDataSet source : sources) {
			if (!map.containsSourceClassifier(source)) {
				map.addSourceClassifier(source);
			}
		}
		map.addDestinationClassifier(target);
		return map;
	}

	private static void addFeatureMap(MIRClassifierMap map, MIRFeature destination, List<MIRFeature> sources) {
		if (destination == null || sources.isEmpty()) {
			return;
		}
		MIRFeatureMap featureMap = new MIRFeatureMap();
		map.addFeatureMap(featureMap);
		featureMap.addDestinationFeature(destination);
		sources.forEach(featureMap::addSourceFeature);
	}

	/**
	 * @return the connection data set of the table (schema.table, or table of the operation's schema), made
	 *         with the columns of the harvested table of that name when there is one
	 */
	private MIRConnectionDataSet getDataSet(List<Token> parts) {
		String table = parts.get(parts.size() - 1).text;
		String schema = parts.size() >= 2 ? parts.get(parts.size() - 2).text : connectionPackage.getName();
		String key = (schema + "." + table).toUpperCase(Locale.ROOT);
		MIRConnectionDataSet dataSet = dataSets.get(key);
		if (dataSet != null) {
			return dataSet;
		}
		MIRConnectionPackage pkg = connectionPackage;
		if (!schema.equalsIgnoreCase(connectionPackage.getName())) {
			MIRStoreConnection connection = connectionPackage.getStoreConnection();
			pkg = null;
			for (MIRConnectionPackage p : connection.getConnectionPackages()) {
				pkg = p.getName() != null && p.getName().equalsIgnoreCase(schema) ? p : pkg;
			}
			if (pkg == null) {
				pkg = new MIRConnectionPackage();
				pkg.setName(schema);
				connection.addConnectionPackage(pkg);
			}
		}
		dataSet = new MIRConnectionDataSet();
		dataSet.setName(table);
		pkg.addClassifier(dataSet);
		for (MIRClassifier harvested : classifiers) {
			if (table.equalsIgnoreCase(harvested.getName()) && harvested.getNamespace() != null && schema.equalsIgnoreCase(harvested.getNamespace().getName())) {
				for (MIRFeature f : harvested.getFeatureByPosition()) {
					MIRConnectionDataAttribute column = new MIRConnectionDataAttribute();
					column.setName(f.getName());
					column.setPosition((short) f.getPosition());
					dataSet.addFeature(column);
				}
				break;
			}
		}
		dataSets.put(key, dataSet);
		return dataSet;
	}

	/** @return the column of that name (any case), added when missing and create is set, else null */
	private static MIRFeature getColumn(MIRConnectionDataSet table, String name, boolean create) {
		for (MIRFeature f : table.getFeatures()) {
			if (f.getName().equalsIgnoreCase(name)) {
				return f;
			}
		}
		if (!create) {
			return null;
		}
		MIRConnectionDataAttribute column = new MIRConnectionDataAttribute();
		column.setName(name);
		column.setPosition((short) table.getFeatureCount());
		table.addFeature(column);
		return column;
	}
}
