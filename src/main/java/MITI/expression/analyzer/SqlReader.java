package MITI.expression.analyzer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads SQL (and the tokens of DAX formulas) for the expression analyzer and the DI operation parser: splits a
 * text into tokens and statements, and reads a plain SELECT into its select items and the tables of its FROM
 * clause, by name. Its callers resolve the names: the analyzer through its hooks, the DI operation parser
 * into connection data sets.
 */
public final class SqlReader {

	/** The words that are never names of tables, aliases or columns. */
	public static final Set<String> KEYWORDS = Set.of("SELECT", "FROM", "WHERE", "GROUP", "ORDER", "BY", "HAVING",
			"UNION", "ALL", "DISTINCT", "AS", "ON", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "OUTER", "CROSS", "AND",
			"OR", "NOT", "NULL", "IS", "IN", "EXISTS", "CASE", "WHEN", "THEN", "ELSE", "END", "LIKE", "BETWEEN", "LIMIT",
			"OFFSET", "INTO", "VALUES", "SET", "TRUE", "FALSE", "CAST", "RETURNING", "USING", "WITH", "APPLY");

	/** The words that end a FROM clause. */
	public static final Set<String> FROM_END = Set.of("WHERE", "GROUP", "ORDER", "HAVING", "UNION", "LIMIT", "OFFSET", "RETURNING");

	private SqlReader() {
	}

	/** A token: its kind (n name, q 'quoted name', b [bracketed name], s string, d number, p punctuation) and text. */
	public static final class Token {

		public final char kind;

		public final String text;

		/** The token's place in the text: its first and past-last character. */
		public int start, end;

		Token(char kind, String text) {
			this.kind = kind;
			this.text = text;
		}

		/** @return true for a word or a sign that is s (any case) */
		public boolean is(String s) {
			return (kind == 'p' || kind == 'n') && text.equalsIgnoreCase(s);
		}

		public boolean isName() {
			return kind == 'n' || kind == 'q' || kind == 'b';
		}

		public boolean isQuoted() {
			return kind == 'q' || kind == 'b';
		}

		/** @return true for an unquoted word of {@link #KEYWORDS} */
		public boolean isKeyword() {
			return kind == 'n' && KEYWORDS.contains(text.toUpperCase(Locale.ROOT));
		}
	}

	/**
	 * Splits a text into tokens; comments (--, // and /* *&#47;) are left out. In SQL 'x' is a string and the
	 * characters of quotes open quoted names ("x", [x], `x`); in DAX 'x' is a quoted name, [x] a bracketed one
	 * and "x" a string. Where [ opens names, names may start with @ or #.
	 *
	 * @param quotes the characters among " [ ` that open quoted names (in DAX, strings)
	 * @param strict whether a quote or bracket left open is an error; else it ends at the end of the text
	 * @throws IllegalArgumentException when strict and a quote or bracket is not closed
	 */
	public static List<Token> tokenize(String text, boolean sql, String quotes, boolean strict) {
		List<Token> tokens = new ArrayList<Token>();
		String nameStart = quotes.indexOf('[') >= 0 ? "_@#" : "_";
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
			} else if (c == '/' && text.startsWith("/*", i)) {
				i = text.indexOf("*/", i + 2) < 0 ? n : text.indexOf("*/", i + 2) + 2;
			} else if (c == '\'' || quotes.indexOf(c) >= 0) {
				char close = c == '[' ? ']' : c;
				StringBuilder sb = new StringBuilder();
				int j = i + 1;
				while (j < n) {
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
				if (j >= n && strict) {
					throw new IllegalArgumentException("unclosed " + c);
				}
				char kind = c == '[' ? (sql ? 'q' : 'b') : (c == '`' || (c == '\'') != sql) ? 'q' : 's';
				tokens.add(new Token(kind, sb.toString()));
				i = Math.min(j + 1, n);
			} else if (Character.isLetter(c) || nameStart.indexOf(c) >= 0) {
				int j = i;
				while (j < n && (Character.isLetterOrDigit(text.charAt(j)) || "_$".indexOf(text.charAt(j)) >= 0 || (nameStart.indexOf(text.charAt(j)) >= 0))) {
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

	/** @return the statements, split at the semicolons */
	public static List<List<Token>> split(List<Token> tokens) {
		List<List<Token>> statements = new ArrayList<List<Token>>();
		List<Token> current = new ArrayList<Token>();
		for (Token t : tokens) {
			if (t.kind == 'p' && t.text.equals(";")) {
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

	/** @return the index after the name (a.b.c) that starts at i, its parts in parts */
	public static int readName(List<Token> tokens, int i, List<Token> parts) {
		parts.add(tokens.get(i));
		i++;
		while (i + 1 < tokens.size() && tokens.get(i).is(".") && tokens.get(i + 1).isName()) {
			parts.add(tokens.get(i + 1));
			i += 2;
		}
		return i;
	}

	/** @return the index of the first token from i, at depth 0, that is one of the words or signs (or the end) */
	public static int find(List<Token> tokens, int i, Set<String> words) {
		int depth = 0;
		for (; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.is("(")) {
				depth++;
			} else if (t.is(")")) {
				depth--;
			} else if (depth == 0 && (t.kind == 'n' || t.kind == 'p') && words.contains(t.text.toUpperCase(Locale.ROOT))) {
				return i;
			}
		}
		return tokens.size();
	}

	/** @return the index after the parenthesis that closes the one at i */
	public static int skipParentheses(List<Token> tokens, int i) {
		int depth = 0;
		for (; i < tokens.size(); i++) {
			if (tokens.get(i).is("(")) {
				depth++;
			} else if (tokens.get(i).is(")") && --depth == 0) {
				return i + 1;
			}
		}
		return i;
	}

	/** @return the items of a list, split at its commas of depth 0 */
	public static List<List<Token>> splitCommas(List<Token> tokens) {
		List<List<Token>> items = new ArrayList<List<Token>>();
		int depth = 0;
		List<Token> current = new ArrayList<Token>();
		for (Token t : tokens) {
			if (t.is("(")) {
				depth++;
			} else if (t.is(")")) {
				depth--;
			}
			if (depth == 0 && t.is(",")) {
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

	/** A table of a FROM clause: its alias (or name) and the parts of its name. */
	public static final class Table {

		public final String alias;

		public final List<Token> name;

		Table(String alias, List<Token> name) {
			this.alias = alias;
			this.name = name;
		}
	}

	/** A select item: its tokens and text, its alias (or null) and the columns it names. */
	public static final class Item {

		public final List<Token> tokens;

		public final String text;

		public String alias;

		public List<List<Token>> columns;

		Item(List<Token> tokens, String text) {
			this.tokens = tokens;
			this.text = text;
		}
	}

	/** A plain SELECT: its items and the tables of its FROM clause, in their order. */
	public static final class Select {

		public final List<Item> items = new ArrayList<Item>();

		public List<Table> tables;

		/** Whether the SELECT has a FROM clause. */
		public boolean from;
	}

	/** Reads SELECT [DISTINCT] [TOP n] ... FROM ... starting at i (the SELECT word) of the tokens of sql. */
	public static Select readSelect(String sql, List<Token> tokens, int i) {
		Select select = new Select();
		int from = find(tokens, i + 1, Set.of("FROM"));
		select.from = from < tokens.size();
		select.tables = readFrom(tokens, from + 1, find(tokens, from + 1, FROM_END));
		int start = i + 1;
		if (start < from && tokens.get(start).is("DISTINCT")) {
			start++;
		}
		if (start + 1 < from && tokens.get(start).is("TOP")) {
			start += 2;
		}
		for (List<Token> tokensOfItem : splitCommas(tokens.subList(start, from))) {
			if (tokensOfItem.isEmpty()) {
				continue;
			}
			Token last = tokensOfItem.get(tokensOfItem.size() - 1);
			Item item = new Item(tokensOfItem, sql.substring(tokensOfItem.get(0).start, last.end));
			int exprEnd = tokensOfItem.size();
			Token previous = tokensOfItem.size() >= 2 ? tokensOfItem.get(tokensOfItem.size() - 2) : null;
			if (previous != null && previous.is("AS") && (last.isName() || last.kind == 's')) {
				item.alias = last.text;
				exprEnd = tokensOfItem.size() - 2;
			} else if (previous != null && last.isName() && !KEYWORDS.contains(upper(last)) && (previous.is(")")
					|| previous.kind == 's' || previous.kind == 'd' || (previous.isName() && !KEYWORDS.contains(upper(previous))))) {
				item.alias = last.text;
				exprEnd = tokensOfItem.size() - 1;
			}
			item.columns = columns(tokensOfItem.subList(0, exprEnd));
			select.items.add(item);
		}
		return select;
	}

	private static String upper(Token t) {
		return t.kind == 'n' ? t.text.toUpperCase(Locale.ROOT) : "";
	}

	/**
	 * @return the tables of FROM t [AS] a, u JOIN v ON ... between i and end; a subquery and its alias, and
	 *         what CROSS or OUTER APPLY applies, are left out
	 */
	public static List<Table> readFrom(List<Token> tokens, int i, int end) {
		List<Table> tables = new ArrayList<Table>();
		while (i < end) {
			Token t = tokens.get(i);
			if (t.isName() && !KEYWORDS.contains(upper(t))) {
				List<Token> parts = new ArrayList<Token>();
				i = readName(tokens, i, parts);
				String alias = parts.get(parts.size() - 1).text;
				if (i < end && tokens.get(i).is("AS")) {
					i++;
				}
				if (i < end && tokens.get(i).isName() && !KEYWORDS.contains(upper(tokens.get(i)))) {
					alias = tokens.get(i).text;
					i++;
				}
				tables.add(new Table(alias, parts));
			} else if (t.is("ON") || t.is("APPLY")) {
				i = find(tokens, i + 1, Set.of("JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS", ","));
				i = Math.min(i, end);
			} else if (t.is("(")) {
				i = skipParentheses(tokens, i);
				if (i < end && tokens.get(i).is("AS")) {
					i++;
				}
				if (i < end && tokens.get(i).isName() && !KEYWORDS.contains(upper(tokens.get(i)))) {
					i++;
				}
			} else {
				i++;
			}
		}
		return tables;
	}

	/** @return the names (alias.column or column) of the columns that an expression reads */
	public static List<List<Token>> columns(List<Token> expression) {
		List<List<Token>> columns = new ArrayList<List<Token>>();
		for (int i = 0; i < expression.size();) {
			Token t = expression.get(i);
			if (!t.isName() || t.isKeyword() || (i + 1 < expression.size() && expression.get(i + 1).is("("))) {
				i++;
				continue;
			}
			List<Token> parts = new ArrayList<Token>();
			i = readName(expression, i, parts);
			columns.add(parts);
		}
		return columns;
	}
}
