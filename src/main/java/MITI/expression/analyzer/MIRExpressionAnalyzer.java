package MITI.expression.analyzer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.expression.analyzer.SqlReader.Token;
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
 * plain SELECT, read by {@link SqlReader}: its FROM and JOIN tables are references to classifiers, and each
 * item of its select list is mapped to the destination feature of its output name (its alias, or the one
 * column it names), from the columns it names.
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

	/** The quotes of names (of strings, in DAX) besides ': " [ `, whatever the database type. */
	private static final String QUOTES = "\"[`";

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
			List<MIRExpressionNode> nodes = new Reader(SqlReader.tokenize(featureMap.getOperation(), false, QUOTES, true)).readAll();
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
			String sql = classifierMap.getOperation();
			List<List<Token>> statements = SqlReader.split(SqlReader.tokenize(sql, true, QUOTES, true));
			if (statements.isEmpty() || !statements.get(0).get(0).is("SELECT")) {
				return false;
			}
			SqlReader.Select select = SqlReader.readSelect(sql, statements.get(0), 0);
			if (!select.from) {
				return false;
			}
			Map<String, MIRElementNode> aliases = new LinkedHashMap<String, MIRElementNode>();
			for (SqlReader.Table table : select.tables) {
				aliases.put(table.alias.toLowerCase(), element(REF_CLASSIFIER, table.name));
			}
			Map<String, MIRClassifier> tables = new LinkedHashMap<String, MIRClassifier>();
			for (Map.Entry<String, MIRElementNode> table : aliases.entrySet()) {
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
			for (SqlReader.Item item : select.items) {
				// An item without alias that names one column takes the column's name.
				String name = item.alias != null || item.columns.size() != 1 ? item.alias
						: item.columns.get(0).get(item.columns.get(0).size() - 1).text;
				MIRFeature dst = getDstFeature(classifierMap.getDestinationClassifier(),
						new LookupOptions(name, null, false, false));
				if (dst == null) {
					continue;
				}
				fm = MIRBridgeLib.getDestinationOfFeatureMap(dst, true);
				fm.setOperation(item.text);
				for (List<Token> columnName : item.columns) {
					MIRElementNode column = element(REF_FEATURE, columnName);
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

	/** @return a reference of that type to the name (a.b.c) */
	private static MIRElementNode element(short type, List<Token> name) {
		MIRElementNamePart[] parts = new MIRElementNamePart[name.size()];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new MIRElementNamePart(name.get(i).text, name.get(i).isQuoted());
		}
		return element(type, parts);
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
