package MITI.bridges.bridgelib.parsers;

import MITI.expression.analyzer.MIRExpressionAnalyzer;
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
 * plain columns of INSERT ... SELECT, UPDATE ... SET, DELETE and SELECT statements. Each table becomes a
 * connection data set of the operation's store connection (in a connection package per schema), with the
 * columns the harvested table has (or those the SQL names); an INSERT or UPDATE becomes a classifier map from
 * the tables read to the table written, a column of the target being mapped from the columns its expression
 * names; a DELETE a map controlled by the tables its condition reads; a SELECT maps its tables into the
 * operation's result data set, which gets a column per item.
 */
public class DiOperationParser {

	private static final Set<String> KEYWORDS = Set.of("SELECT", "FROM", "WHERE", "GROUP", "ORDER", "BY", "HAVING",
			"UNION", "ALL", "DISTINCT", "AS", "ON", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "OUTER", "CROSS", "AND",
			"OR", "NOT", "NULL", "IS", "IN", "EXISTS", "CASE", "WHEN", "THEN", "ELSE", "END", "LIKE", "BETWEEN", "LIMIT",
			"OFFSET", "INTO", "VALUES", "SET", "TRUE", "FALSE", "CAST", "RETURNING", "USING", "WITH");

	private static final Set<String> FROM_END = Set.of("WHERE", "GROUP", "ORDER", "HAVING", "UNION", "LIMIT", "OFFSET", "RETURNING");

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
		for (List<Token> statement : split(tokenize(sql))) {
			String first = statement.get(0).upper();
			if (first.equals("INSERT")) {
				parseInsert(statement);
			} else if (first.equals("UPDATE")) {
				parseUpdate(statement);
			} else if (first.equals("DELETE")) {
				parseDelete(statement);
			} else if (first.equals("SELECT")) {
				parseResultSelect(map, statement);
			}
		}
	}

	/** A word, a quoted name, a string, a number or a sign of the SQL. */
	private record Token(String text, boolean name, boolean quoted, int start, int end) {
		String upper() {
			return name && !quoted ? text.toUpperCase(Locale.ROOT) : text;
		}

		boolean is(String word) {
			return name && !quoted && text.equalsIgnoreCase(word);
		}
	}

	private List<Token> tokenize(String sql) {
		List<Token> tokens = new ArrayList<Token>();
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '-' && sql.startsWith("--", i)) {
				i = sql.indexOf('\n', i) < 0 ? sql.length() : sql.indexOf('\n', i);
			} else if (c == '/' && sql.startsWith("/*", i)) {
				i = sql.indexOf("*/", i) < 0 ? sql.length() : sql.indexOf("*/", i) + 2;
			} else if (c == '\'') {
				int end = i + 1;
				while (end < sql.length() && !(sql.charAt(end) == '\'' && (end + 1 >= sql.length() || sql.charAt(end + 1) != '\''))) {
					end += sql.charAt(end) == '\'' ? 2 : 1;
				}
				tokens.add(new Token(sql.substring(i, Math.min(end + 1, sql.length())), false, false, i, Math.min(end + 1, sql.length())));
				i = end + 1;
			} else if (c == '"' || (c == '[' && databaseType == MIRExpressionAnalyzer.DATABASE_SQLSERVER) || (c == '`' && databaseType == MIRExpressionAnalyzer.DATABASE_BACKQUOTE)) {
				char close = c == '[' ? ']' : c;
				int end = sql.indexOf(close, i + 1);
				end = end < 0 ? sql.length() : end;
				tokens.add(new Token(sql.substring(i + 1, end), true, true, i, Math.min(end + 1, sql.length())));
				i = end + 1;
			} else if (Character.isLetter(c) || c == '_') {
				int end = i;
				while (end < sql.length() && (Character.isLetterOrDigit(sql.charAt(end)) || sql.charAt(end) == '_' || sql.charAt(end) == '$')) {
					end++;
				}
				tokens.add(new Token(sql.substring(i, end), true, false, i, end));
				i = end;
			} else if (Character.isDigit(c)) {
				int end = i;
				while (end < sql.length() && (Character.isDigit(sql.charAt(end)) || sql.charAt(end) == '.')) {
					end++;
				}
				tokens.add(new Token(sql.substring(i, end), false, false, i, end));
				i = end;
			} else {
				tokens.add(new Token(String.valueOf(c), false, false, i, i + 1));
				i++;
			}
		}
		return tokens;
	}

	/** @return the statements, split at the semicolons */
	private static List<List<Token>> split(List<Token> tokens) {
		List<List<Token>> statements = new ArrayList<List<Token>>();
		List<Token> current = new ArrayList<Token>();
		for (Token t : tokens) {
			if (!t.name() && t.text().equals(";")) {
				if (!current.isEmpty()) {
					statements.add(current);
				}
				current = new ArrayList<Token>();
			} else {
				current.add(t);
			}
		}
		if (!current.isEmpty()) {
			statements.add(current);
		}
		return statements;
	}

	private static boolean sign(Token t, String s) {
		return !t.name() && t.text().equals(s);
	}

	/** @return the index after the name (a.b.c) that starts at i, its parts in parts */
	private static int readName(List<Token> tokens, int i, List<String> parts) {
		parts.add(tokens.get(i).text());
		i++;
		while (i + 1 < tokens.size() && sign(tokens.get(i), ".") && tokens.get(i + 1).name()) {
			parts.add(tokens.get(i + 1).text());
			i += 2;
		}
		return i;
	}

	/** @return the index of the first token from i, at depth 0, that is one of the words (or the end) */
	private static int find(List<Token> tokens, int i, Set<String> words) {
		int depth = 0;
		for (; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (sign(t, "(")) {
				depth++;
			} else if (sign(t, ")")) {
				depth--;
			} else if (depth == 0 && t.name() && !t.quoted() && words.contains(t.upper())) {
				return i;
			}
		}
		return tokens.size();
	}

	/** The tables of a FROM clause by alias, and the select items. */
	private final class Select {
		final Map<String, MIRConnectionDataSet> tables = new LinkedHashMap<String, MIRConnectionDataSet>();

		final List<String> names = new ArrayList<String>();

		final List<List<MIRFeature>> sources = new ArrayList<List<MIRFeature>>();
	}

	/** Reads SELECT ... FROM ... starting at i (the SELECT word). */
	private Select readSelect(List<Token> tokens, int i) {
		Select select = new Select();
		int from = find(tokens, i + 1, Set.of("FROM"));
		int end = find(tokens, from + 1, FROM_END);
		readFrom(tokens, from + 1, end, select.tables);
		int start = i + 1;
		if (start < from && tokens.get(start).is("DISTINCT")) {
			start++;
		}
		for (List<Token> item : splitCommas(tokens.subList(start, from))) {
			if (item.size() == 1 && sign(item.get(0), "*")) {
				for (MIRConnectionDataSet table : select.tables.values()) {
					for (MIRFeature f : table.getFeatureByPosition()) {
						select.names.add(f.getName());
						select.sources.add(List.of(f));
					}
				}
				continue;
			}
			String name = null;
			int exprEnd = item.size();
			Token last = item.get(item.size() - 1);
			Token previous = item.size() >= 2 ? item.get(item.size() - 2) : null;
			if (previous != null && previous.is("AS") && last.name()) {
				name = last.text();
				exprEnd = item.size() - 2;
			} else if (previous != null && last.name() && !KEYWORDS.contains(last.upper())
					&& (sign(previous, ")") || (previous.name() && !KEYWORDS.contains(previous.upper())))) {
				name = last.text();
				exprEnd = item.size() - 1;
			}
			List<MIRFeature> refs = references(item.subList(0, exprEnd), select.tables);
			if (name == null) {
				name = item.get(item.size() - 1).name() ? item.get(item.size() - 1).text() : "col" + (select.names.size() + 1);
			}
			select.names.add(name);
			select.sources.add(refs);
		}
		return select;
	}

	/** Reads the tables of FROM t [AS] a, u JOIN v ON ... between from and end into tables, by alias. */
	private void readFrom(List<Token> tokens, int i, int end, Map<String, MIRConnectionDataSet> tables) {
		while (i < end) {
			Token t = tokens.get(i);
			if (t.name() && !KEYWORDS.contains(t.upper())) {
				List<String> parts = new ArrayList<String>();
				i = readName(tokens, i, parts);
				MIRConnectionDataSet table = getDataSet(parts);
				String alias = parts.get(parts.size() - 1);
				if (i < end && tokens.get(i).is("AS")) {
					i++;
				}
				if (i < end && tokens.get(i).name() && !KEYWORDS.contains(tokens.get(i).upper())) {
					alias = tokens.get(i).text();
					i++;
				}
				tables.put(alias.toUpperCase(Locale.ROOT), table);
			} else if (t.is("ON")) {
				i = find(tokens, i + 1, Set.of("JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS"));
				i = Math.min(i, end);
			} else if (sign(t, "(")) {
				i = skipParentheses(tokens, i);
			} else {
				i++;
			}
		}
	}

	private static int skipParentheses(List<Token> tokens, int i) {
		int depth = 0;
		for (; i < tokens.size(); i++) {
			if (sign(tokens.get(i), "(")) {
				depth++;
			} else if (sign(tokens.get(i), ")") && --depth == 0) {
				return i + 1;
			}
		}
		return i;
	}

	private static List<List<Token>> splitCommas(List<Token> tokens) {
		List<List<Token>> items = new ArrayList<List<Token>>();
		int depth = 0;
		List<Token> current = new ArrayList<Token>();
		for (Token t : tokens) {
			if (sign(t, "(")) {
				depth++;
			} else if (sign(t, ")")) {
				depth--;
			}
			if (depth == 0 && sign(t, ",")) {
				items.add(current);
				current = new ArrayList<Token>();
			} else {
				current.add(t);
			}
		}
		if (!current.isEmpty()) {
			items.add(current);
		}
		return items;
	}

	/** @return the columns of the tables that the expression names (alias.column or column) */
	private List<MIRFeature> references(List<Token> expression, Map<String, MIRConnectionDataSet> tables) {
		List<MIRFeature> refs = new ArrayList<MIRFeature>();
		for (int i = 0; i < expression.size();) {
			Token t = expression.get(i);
			if (!t.name() || (!t.quoted() && KEYWORDS.contains(t.upper())) || (i + 1 < expression.size() && sign(expression.get(i + 1), "("))) {
				i++;
				continue;
			}
			List<String> parts = new ArrayList<String>();
			i = readName(expression, i, parts);
			MIRFeature column = null;
			if (parts.size() >= 2) {
				MIRConnectionDataSet table = tables.get(parts.get(parts.size() - 2).toUpperCase(Locale.ROOT));
				column = table == null ? null : getColumn(table, parts.get(parts.size() - 1), false);
			} else {
				for (MIRConnectionDataSet table : tables.values()) {
					column = column != null ? column : getColumn(table, parts.get(0), tables.size() == 1);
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
		List<String> parts = new ArrayList<String>();
		i = readName(tokens, i, parts);
		MIRConnectionDataSet target = getDataSet(parts);
		List<MIRFeature> columns = new ArrayList<MIRFeature>();
		if (i < tokens.size() && sign(tokens.get(i), "(")) {
			int close = skipParentheses(tokens, i) - 1;
			for (List<Token> item : splitCommas(tokens.subList(i + 1, close))) {
				columns.add(getColumn(target, item.get(0).text(), true));
			}
			i = close + 1;
		} else {
			columns.addAll(target.getFeatureByPosition());
		}
		int select = find(tokens, i, Set.of("SELECT"));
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
		List<String> parts = new ArrayList<String>();
		int i = readName(tokens, 1, parts);
		MIRConnectionDataSet target = getDataSet(parts);
		Map<String, MIRConnectionDataSet> tables = new LinkedHashMap<String, MIRConnectionDataSet>();
		tables.put(parts.get(parts.size() - 1).toUpperCase(Locale.ROOT), target);
		if (i < tokens.size() && tokens.get(i).name() && !tokens.get(i).is("SET")) {
			tables.put(tokens.get(i).text().toUpperCase(Locale.ROOT), target);
		}
		int set = find(tokens, i, Set.of("SET"));
		int from = find(tokens, set + 1, Set.of("FROM"));
		int where = find(tokens, set + 1, Set.of("WHERE", "RETURNING"));
		if (from < where) {
			readFrom(tokens, from + 1, where, tables);
		}
		MIRClassifierMap map = newMap("UPDATE", target, tokens, tables.values());
		for (List<Token> assignment : splitCommas(tokens.subList(Math.min(set + 1, tokens.size()), Math.min(from, where)))) {
			int eq = 0;
			while (eq < assignment.size() && !sign(assignment.get(eq), "=")) {
				eq++;
			}
			if (eq > 0 && eq < assignment.size()) {
				addFeatureMap(map, getColumn(target, assignment.get(eq - 1).text(), true), references(assignment.subList(eq + 1, assignment.size()), tables));
			}
		}
	}

	private void parseDelete(List<Token> tokens) {
		int i = 1;
		if (i < tokens.size() && tokens.get(i).is("FROM")) {
			i++;
		}
		List<String> parts = new ArrayList<String>();
		i = readName(tokens, i, parts);
		MIRConnectionDataSet target = getDataSet(parts);
		MIRClassifierMap map = newMap("DELETE", target, tokens, List.of());
		for (int s = find(tokens, i, Set.of("WHERE")); s < tokens.size(); s++) {
			if (tokens.get(s).is("FROM")) {
				Map<String, MIRConnectionDataSet> tables = new LinkedHashMap<String, MIRConnectionDataSet>();
				readFrom(tokens, s + 1, Math.min(find(tokens, s + 1, FROM_END), tokens.size()), tables);
				tables.values().forEach(map::addControlClassifier);
			}
		}
	}

	private void parseResultSelect(MIRClassifierMap map, List<Token> tokens) {
		Select query = readSelect(tokens, 0);
		query.tables.values().forEach(map::addSourceClassifier);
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
		map.setOperation(sql.substring(statement.get(0).start(), statement.get(statement.size() - 1).end()));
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
	private MIRConnectionDataSet getDataSet(List<String> parts) {
		String table = parts.get(parts.size() - 1);
		String schema = parts.size() >= 2 ? parts.get(parts.size() - 2) : connectionPackage.getName();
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
