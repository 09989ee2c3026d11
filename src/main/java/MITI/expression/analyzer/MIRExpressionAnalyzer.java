package MITI.expression.analyzer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.engine.CollationMode;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConstantNode;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRExpressionNode;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIROperatorNode;
import MITI.util.log.MIRLogger;

/**
 * Finds the sources of expressions: it parses an expression into MITI.sdk expression nodes and asks its
 * hooks, which a subclass answers from its model, for the elements each node refers to; what they answer
 * becomes the sources of the map analyzed. While a hook runs, {@link #cm} and {@link #fm} hold the maps
 * analyzed.
 * <p>
 * Two forms are read. With the DAX parser type ({@link #PARSER_DAX}) an expression is a formula: Table[Col],
 * 'Table'[Col] and [Name] are references to features, FUNC(args) operations, quoted strings and numbers
 * constants, other names references to tables. With the SQL parser type ({@link #PARSER_SQL}) a query is a
 * plain SELECT: its FROM and JOIN tables are references to classifiers, and each item of its select list
 * is mapped to the destination feature of its output name, from the columns it names.
 */
public abstract class MIRExpressionAnalyzer {

	/** The SQL parser type: plain SELECT queries. */
	public static final int PARSER_SQL = 0;

	/** The DAX parser type: formulas of tabular models. */
	public static final int PARSER_DAX = 22;

	/** The element type that a reference to a classifier (a table) has. */
	public static final short REF_CLASSIFIER = 75;

	/** The element type that a reference to a feature (a column, a measure) has. */
	public static final short REF_FEATURE = 77;

	protected MIRClassifierMap cm;

	protected MIRFeatureMap fm;

	private final MIRLogger logger;

	private final int parserType;

	private final int databaseType;

	public MIRExpressionAnalyzer(MIRLogger logger, int parserType, int databaseType) {
		this.logger = logger;
		this.parserType = parserType;
		this.databaseType = databaseType;
	}

	public int getParserType() {
		return parserType;
	}

	public int getDatabaseType() {
		return databaseType;
	}

	public CollationMode getCollationMode() {
		return CollationMode.CaseInsensitive;
	}

	public MIRLogger getLogger() {
		return logger;
	}

	/** Adds to `to` the sources of an element node met in the expression; none by default. */
	public void getSrcElements(MIRElementNode elementNode, Collection<MIRClassifier> srcClassifiers,
			Collection<MIRElement> to) {
	}

	/** Adds to `to` the sources of an operation node met in the expression; none by default. */
	public void getSrcElements(MIROperationNode operationNode, Collection<MIRElement> to) {
	}

	/** Adds to `to` the elements a lookup refers to, searched in srcClassifiers; none by default. */
	public void getSrcElements(LookupOptions lookupOptions, Collection<MIRClassifier> srcClassifiers,
			Collection<MIRElement> to) {
	}

	/** @return the feature of classifier that a lookup names, or null */
	public MIRFeature getDstFeature(MIRClassifier classifier, LookupOptions lookupOptions) {
		return classifier.getFeature(lookupOptions.getName());
	}

	/**
	 * Analyzes the operation of a feature map (a formula): each feature found becomes a source of the map.
	 *
	 * @return false when the operation can't be parsed
	 */
	public boolean analyze(MIRFeatureMap featureMap) {
		fm = featureMap;
		cm = null;
		try {
			List<MIRExpressionNode> nodes = new Reader(tokenize(featureMap.getOperation(), false)).readAll();
			List<MIRElement> to = new ArrayList<MIRElement>();
			for (MIRExpressionNode node : nodes) {
				visit(node, to);
			}
			for (MIRElement e : to) {
				if (e instanceof MIRFeature && e != featureMap.getDestinationFeature()) {
					featureMap.addSourceFeature((MIRFeature) e);
				}
			}
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		} finally {
			fm = null;
		}
	}

	/**
	 * Analyzes the operation of a classifier map (a plain SELECT): its tables become the sources of the map,
	 * and each select item the feature map of the destination feature of its output name.
	 *
	 * @return false when the operation is not a plain SELECT
	 */
	public boolean analyze(MIRClassifierMap classifierMap) {
		cm = classifierMap;
		fm = null;
		try {
			Select select = readSelect(tokenize(classifierMap.getOperation(), true), classifierMap.getOperation());
			if (select == null) {
				return false;
			}
			Map<String, MIRClassifier> tables = new LinkedHashMap<String, MIRClassifier>();
			for (Map.Entry<String, MIRElementNode> table : select.tables.entrySet()) {
				List<MIRElement> to = new ArrayList<MIRElement>();
				List<MIRElementNamePart> parts = table.getValue().getElementNamePartByPosition();
				getSrcElements(new LookupOptions(parts.get(parts.size() - 1).getName(), table.getValue(), false, false),
						Collections.<MIRClassifier>emptyList(), to);
				for (MIRElement e : to) {
					if (e instanceof MIRClassifier) {
						classifierMap.addSourceClassifier((MIRClassifier) e);
						tables.put(table.getKey(), (MIRClassifier) e);
					}
				}
			}
			for (Item item : select.items) {
				MIRFeature dst = getDstFeature(classifierMap.getDestinationClassifier(),
						new LookupOptions(item.name, null, false, false));
				if (dst == null) {
					continue;
				}
				fm = MIRBridgeLib.getDestinationOfFeatureMap(dst, true);
				fm.setOperation(item.text);
				for (MIRElementNode column : item.columns) {
					List<MIRElementNamePart> parts = column.getElementNamePartByPosition();
					Collection<MIRClassifier> src = new ArrayList<MIRClassifier>(tables.values());
					if (parts.size() > 1) {
						MIRClassifier qualifier = tables.get(parts.get(parts.size() - 2).getName().toLowerCase());
						if (qualifier != null) {
							src = Collections.singletonList(qualifier);
						}
					}
					List<MIRElement> to = new ArrayList<MIRElement>();
					getSrcElements(new LookupOptions(parts.get(parts.size() - 1).getName(), column, false, src.size() > 1),
							src, to);
					for (MIRElement e : to) {
						if (e instanceof MIRFeature) {
							fm.addSourceFeature((MIRFeature) e);
						}
					}
				}
			}
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		} finally {
			cm = null;
			fm = null;
		}
	}

	/** Asks the hooks for the sources of a node and of the nodes under it. */
	private void visit(MIRExpressionNode node, List<MIRElement> to) {
		if (node instanceof MIRElementNode) {
			MIRElementNode element = (MIRElementNode) node;
			List<MIRElementNamePart> parts = element.getElementNamePartByPosition();
			getSrcElements(element, Collections.<MIRClassifier>emptyList(), to);
			try {
				getSrcElements(new LookupOptions(parts.get(parts.size() - 1).getName(), element, false, false),
						Collections.<MIRClassifier>emptyList(), to);
			} catch (NoSuchElementException e) {
				// A lookup that meets an empty set (such as a map without sources) finds nothing.
			}
		} else if (node instanceof MIROperationNode) {
			getSrcElements((MIROperationNode) node, to);
			for (MIRExpressionNode arg : ((MIROperationNode) node).getExpressionNodeByPosition()) {
				visit(arg, to);
			}
		} else if (node instanceof MIROperatorNode) {
			MIROperatorNode operator = (MIROperatorNode) node;
			if (operator.getLeftExpressionNode() != null) {
				visit(operator.getLeftExpressionNode(), to);
			}
			if (operator.getRightExpressionNode() != null) {
				visit(operator.getRightExpressionNode(), to);
			}
		}
	}

	/** A token: its kind (n name, q 'quoted name', b [bracketed name], s string, d number, p punctuation) and text. */
	private static final class Token {

		final char kind;

		final String text;

		/** The token's place in the expression: its first and past-last character. */
		int start, end;

		Token(char kind, String text) {
			this.kind = kind;
			this.text = text;
		}

		boolean is(String s) {
			return (kind == 'p' || kind == 'n') && text.equalsIgnoreCase(s);
		}
	}

	/**
	 * Splits an expression into tokens; comments (-- and //) are left out. In SQL 'x' is a string and "x",
	 * [x] and `x` are quoted names; in DAX 'x' is a quoted name, [x] a bracketed one and "x" a string.
	 *
	 * @throws IllegalArgumentException when a quote or bracket is not closed
	 */
	static List<Token> tokenize(String text, boolean sql) {
		List<Token> tokens = new ArrayList<Token>();
		int i = 0;
		int n = text == null ? 0 : text.length();
		while (i < n) {
			int start = i;
			int count = tokens.size();
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
			} else if ((c == '-' || c == '/') && i + 1 < n && text.charAt(i + 1) == c) {
				while (i < n && text.charAt(i) != '\n') {
					i++;
				}
			} else if (c == '\'' || c == '"' || c == '[' || c == '`') {
				char close = c == '[' ? ']' : c;
				StringBuilder sb = new StringBuilder();
				int j = i + 1;
				while (true) {
					if (j >= n) {
						throw new IllegalArgumentException("unclosed " + c);
					}
					if (text.charAt(j) == close) {
						if (j + 1 < n && text.charAt(j + 1) == close) {
							sb.append(close);
							j += 2;
							continue;
						}
						break;
					}
					sb.append(text.charAt(j++));
				}
				char kind = c == '[' ? (sql ? 'q' : 'b') : (c == '`' || (c == '\'') != sql) ? 'q' : 's';
				tokens.add(new Token(kind, sb.toString()));
				i = j + 1;
			} else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#') {
				int j = i;
				while (j < n && (Character.isLetterOrDigit(text.charAt(j)) || "_@#$".indexOf(text.charAt(j)) >= 0)) {
					j++;
				}
				tokens.add(new Token('n', text.substring(i, j)));
				i = j;
			} else if (Character.isDigit(c)) {
				int j = i;
				while (j < n && (Character.isDigit(text.charAt(j)) || text.charAt(j) == '.')) {
					j++;
				}
				tokens.add(new Token('d', text.substring(i, j)));
				i = j;
			} else {
				String two = i + 1 < n ? text.substring(i, i + 2) : "";
				if (two.equals("<>") || two.equals("<=") || two.equals(">=") || two.equals("&&") || two.equals("||")
						|| two.equals(":=")) {
					tokens.add(new Token('p', two));
					i += 2;
				} else {
					tokens.add(new Token('p', String.valueOf(c)));
					i++;
				}
			}
			if (tokens.size() > count) {
				tokens.get(count).start = start;
				tokens.get(count).end = i;
			}
		}
		return tokens;
	}

	/** Reads formulas: operands joined by operators, operations with their arguments. */
	private static final class Reader {

		private final List<Token> tokens;

		private int pos;

		Reader(List<Token> tokens) {
			this.tokens = tokens;
		}

		List<MIRExpressionNode> readAll() {
			List<MIRExpressionNode> nodes = new ArrayList<MIRExpressionNode>();
			while (pos < tokens.size()) {
				if (peek().is(",") || peek().is(")")) {
					pos++;
					continue;
				}
				nodes.add(readExpression());
			}
			return nodes;
		}

		private Token peek() {
			return pos < tokens.size() ? tokens.get(pos) : null;
		}

		/** Reads operands and operators up to a ',' or ')' of this level. */
		MIRExpressionNode readExpression() {
			MIRExpressionNode left = readOperand();
			while (peek() != null && peek().kind == 'p' && !peek().is(",") && !peek().is(")") && !peek().is("(")) {
				MIROperatorNode operator = new MIROperatorNode();
				operator.setName(tokens.get(pos++).text);
				operator.setLeftExpressionNode(left);
				if (peek() != null && !peek().is(",") && !peek().is(")")) {
					operator.setRightExpressionNode(readOperand());
				}
				left = operator;
			}
			return left;
		}

		private MIRExpressionNode readOperand() {
			Token t = tokens.get(pos++);
			Token next = peek();
			if (t.kind == 'n' && next != null && next.is("(")) {
				pos++;
				MIROperationNode operation = new MIROperationNode();
				operation.setName(t.text.toUpperCase());
				while (peek() != null && !peek().is(")")) {
					if (peek().is(",")) {
						pos++;
						continue;
					}
					operation.addExpressionNode(readExpression());
				}
				if (peek() == null) {
					throw new IllegalArgumentException("unclosed (");
				}
				pos++;
				return operation;
			}
			if (t.is("(")) {
				MIRExpressionNode inner = peek() == null || peek().is(")") ? new MIRConstantNode() : readExpression();
				if (peek() != null && peek().is(")")) {
					pos++;
				}
				return inner;
			}
			if ((t.kind == 'n' || t.kind == 'q') && next != null && next.kind == 'b') {
				pos++;
				return element(REF_FEATURE, new MIRElementNamePart(t.text, t.kind == 'q'),
						new MIRElementNamePart(next.text, true));
			}
			if (t.kind == 'b') {
				return element(REF_FEATURE, new MIRElementNamePart(t.text, true));
			}
			if (t.kind == 'q' || (t.kind == 'n' && !isKeyword(t.text))) {
				return element(REF_CLASSIFIER, new MIRElementNamePart(t.text, t.kind == 'q'));
			}
			MIRConstantNode constant = new MIRConstantNode();
			constant.setName(t.text);
			return constant;
		}

		private static boolean isKeyword(String name) {
			return name.equalsIgnoreCase("VAR") || name.equalsIgnoreCase("RETURN") || name.equalsIgnoreCase("TRUE")
					|| name.equalsIgnoreCase("FALSE") || name.equalsIgnoreCase("IN") || name.equalsIgnoreCase("NOT");
		}
	}

	private static MIRElementNode element(short type, MIRElementNamePart... parts) {
		MIRElementNode node = new MIRElementNode();
		node.setDestinationElementType(type);
		StringBuilder name = new StringBuilder();
		for (MIRElementNamePart part : parts) {
			node.addElementNamePart(part);
			name.append(name.length() == 0 ? "" : ".").append(part.getName());
		}
		node.setName(name.toString());
		return node;
	}

	/** A select item: its text, output name and the columns it names. */
	private static final class Item {

		String text;

		String name;

		final List<MIRElementNode> columns = new ArrayList<MIRElementNode>();
	}

	/** A plain SELECT: its items, and its tables by alias (or name) in lower case. */
	private static final class Select {

		final List<Item> items = new ArrayList<Item>();

		final Map<String, MIRElementNode> tables = new LinkedHashMap<String, MIRElementNode>();
	}

	private static final List<String> SQL_WORDS = java.util.Arrays.asList("CASE", "WHEN", "THEN", "ELSE", "END", "AS",
			"NULL", "AND", "OR", "NOT", "IS", "IN", "LIKE", "BETWEEN", "DISTINCT");

	private static final String[] CLAUSE_ENDS = { "WHERE", "GROUP", "ORDER", "HAVING", "UNION", "ON", "JOIN", "INNER",
			"LEFT", "RIGHT", "FULL", "CROSS", "OUTER" };

	/** @return the SELECT the tokens hold, or null when they don't start with SELECT or have no FROM */
	private static Select readSelect(List<Token> t, String query) {
		if (t.isEmpty() || !t.get(0).is("SELECT")) {
			return null;
		}
		int pos = 1;
		if (pos < t.size() && t.get(pos).is("DISTINCT")) {
			pos++;
		}
		if (pos + 1 < t.size() && t.get(pos).is("TOP")) {
			pos += 2;
		}
		Select select = new Select();
		int depth = 0;
		List<Token> item = new ArrayList<Token>();
		for (; pos < t.size(); pos++) {
			Token tok = t.get(pos);
			if (depth == 0 && (tok.is(",") || tok.is("FROM"))) {
				select.items.add(readItem(item, query));
				item = new ArrayList<Token>();
				if (tok.is("FROM")) {
					break;
				}
				continue;
			}
			depth += tok.is("(") ? 1 : tok.is(")") ? -1 : 0;
			item.add(tok);
		}
		if (pos >= t.size()) {
			return null;
		}
		pos++;
		while (pos < t.size()) {
			List<MIRElementNamePart> parts = new ArrayList<MIRElementNamePart>();
			pos = readName(t, pos, parts);
			if (parts.isEmpty()) {
				break;
			}
			MIRElementNode table = element(REF_CLASSIFIER, parts.toArray(new MIRElementNamePart[0]));
			String alias = parts.get(parts.size() - 1).getName();
			if (pos < t.size() && t.get(pos).is("AS")) {
				pos++;
			}
			if (pos < t.size() && t.get(pos).kind != 'p' && !isClauseEnd(t.get(pos))) {
				alias = t.get(pos++).text;
			}
			select.tables.put(alias.toLowerCase(), table);
			// The next table follows a ',' or JOIN of this level; WHERE, GROUP, ORDER, HAVING or UNION end them.
			depth = 0;
			for (; pos < t.size(); pos++) {
				Token tok = t.get(pos);
				depth += tok.is("(") ? 1 : tok.is(")") ? -1 : 0;
				if (depth == 0 && (tok.is(",") || tok.is("JOIN"))) {
					break;
				}
				if (depth == 0 && (tok.is("WHERE") || tok.is("GROUP") || tok.is("ORDER") || tok.is("HAVING")
						|| tok.is("UNION"))) {
					return select;
				}
			}
			pos++;
		}
		return select;
	}

	private static boolean isClauseEnd(Token tok) {
		for (String end : CLAUSE_ENDS) {
			if (tok.is(end)) {
				return true;
			}
		}
		return false;
	}

	/** Reads a dotted name from pos into parts; @return the position after it */
	private static int readName(List<Token> t, int pos, List<MIRElementNamePart> parts) {
		while (pos < t.size() && (t.get(pos).kind == 'n' || t.get(pos).kind == 'q')) {
			Token tok = t.get(pos++);
			parts.add(new MIRElementNamePart(tok.text, tok.kind != 'n'));
			if (pos < t.size() && t.get(pos).is(".")) {
				pos++;
			} else {
				break;
			}
		}
		return pos;
	}

	private static Item readItem(List<Token> tokens, String query) {
		Item item = new Item();
		item.text = tokens.isEmpty() ? "" : query.substring(tokens.get(0).start, tokens.get(tokens.size() - 1).end);
		int end = tokens.size();
		if (end >= 2 && tokens.get(end - 1).kind != 'p' && (tokens.get(end - 2).is("AS")
				|| (tokens.get(end - 2).kind != 'p' && !tokens.get(end - 2).is("."))
				|| tokens.get(end - 2).is(")"))) {
			item.name = tokens.get(end - 1).text;
			end -= tokens.get(end - 2).is("AS") ? 2 : 1;
		}
		for (int pos = 0; pos < end;) {
			Token tok = tokens.get(pos);
			if (tok.kind == 'p' || tok.kind == 'd' || tok.kind == 's' || (tok.kind == 'n' && SQL_WORDS.contains(tok.text.toUpperCase()))) {
				pos++;
				continue;
			}
			if (pos + 1 < end && tokens.get(pos + 1).is("(")) {
				pos++;
				continue;
			}
			List<MIRElementNamePart> parts = new ArrayList<MIRElementNamePart>();
			pos = readName(tokens, pos, parts);
			item.columns.add(element(REF_FEATURE, parts.toArray(new MIRElementNamePart[0])));
		}
		if (item.name == null && item.columns.size() == 1) {
			List<MIRElementNamePart> parts = item.columns.get(0).getElementNamePartByPosition();
			item.name = parts.get(parts.size() - 1).getName();
		}
		return item;
	}

	/** SQL with double-quoted names (ANSI; PostgreSQL, Oracle, Teradata...). */
	public static final int DATABASE_ANSI = 0;

	/** SQL with names in brackets or double quotes (SQL Server). */
	public static final int DATABASE_SQLSERVER = 1;

	/** SQL with names in back quotes (MySQL, Hive, BigQuery...). */
	public static final int DATABASE_BACKQUOTE = 2;

	/** @return the SQL dialect of a store of that system type */
	public static int getExpressionDatabaseType(String systemType) {
		String type = systemType == null ? "" : systemType.toUpperCase();
		if (type.contains("SQL SERVER") || type.contains("SQLSERVER") || type.contains("SYBASE")) {
			return DATABASE_SQLSERVER;
		}
		if (type.contains("MYSQL") || type.contains("MARIADB") || type.contains("HIVE") || type.contains("BIGQUERY") || type.contains("IMPALA")) {
			return DATABASE_BACKQUOTE;
		}
		return DATABASE_ANSI;
	}
}
