/*
 * Turns Python source into Node trees in two passes. tokenize first cuts the whole text into a
 * token list, making INDENT, DEDENT and NEWLINE tokens from indentation and line ends outside
 * brackets. A recursive descent parser then walks that list with the pos cursor, from statement
 * through compound and smallStatement down to the expression levels. Each node's source text is
 * sliced from the normalized text by the offsets of its first and last tokens. A ParseError
 * rewinds pos to the statement's start, skips the line and its indented block and counts it, so
 * getSkipped reports meaningful numbers once parse has run.
 */
package MITI.code.astree;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import MITI.code.astree.Node.Type;

/**
 * Reads Python source into a syntax tree ({@link Node}): imports, assignments, expression statements, decorated
 * function definitions with their return statements, and the bodies of other compound statements (read as
 * blocks, their headers left out). Expressions: names, strings, numbers, chained attributes, calls with
 * positional and keyword arguments, subscripts, lists, tuples and dictionaries, unary and binary operators.
 * A statement that can't be read is skipped (with its block) and counted in {@link #getSkipped()}.
 */
public class PythonParser {

	/**
	 * Statements headed by these words keep only their body, read as a BLOCK. match and case are
	 * soft keywords and count only when isSoftKeywordHeader sees a block header.
	 */
	private static final Set<String> COMPOUND = new HashSet<String>(Arrays.asList("if", "elif", "else", "for", "while",
			"with", "try", "except", "finally", "class", "async", "match", "case"));

	/**
	 * These statements are read and dropped, unless the word is used as a name: print(x) stays an
	 * expression because isCallStart sees '('.
	 */
	private static final Set<String> SKIPPED_SIMPLE = new HashSet<String>(Arrays.asList("pass", "break", "continue",
			"global", "nonlocal", "del", "assert", "raise", "yield", "print"));

	/** Binary operators by precedence, lowest first. */
	private static final String[][] LEVELS = { { "or" }, { "and" }, { "<", ">", "==", ">=", "<=", "!=", "in", "not in", "is not", "is" },
			{ "|" }, { "^" }, { "&" }, { "<<", ">>" }, { "+", "-" }, { "*", "/", "//", "%", "@" } };

	/**
	 * Multi-character operators are tried in this order before falling back to one character, so
	 * each longer form comes before its prefix: "**=" before "**", ">>=" before ">>".
	 */
	private static final String[] OPERATORS = { "**=", "//=", ">>=", "<<=", "...", "->", "**", "//", "<<", ">>", "<=", ">=", "==",
			"!=", "+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=", "@=", ":=" };

	private enum Kind {
		NAME, NUMBER, STRING, OP, NEWLINE, INDENT, DEDENT, END
	}

	/**
	 * start and end are offsets into the normalized source, end exclusive; finish slices node
	 * source text with them.
	 */
	private static final class Token {
		final Kind kind;
		final String text;
		final int start;
		final int end;
		final int line;

		Token(Kind kind, String text, int start, int end, int line) {
			this.kind = kind;
			this.text = text;
			this.start = start;
			this.end = end;
			this.line = line;
		}
	}

	private static final class ParseError extends RuntimeException {
		private static final long serialVersionUID = 1L;

		ParseError(String message) {
			super(message);
		}
	}

	private final String source;

	private final List<Token> tokens = new ArrayList<Token>();

	/**
	 * Index of the next token; next() never moves it past END.
	 */
	private int pos;

	private int skipped;

	public PythonParser(String source) {
		// Line endings are normalized so the tokenizer sees only '\n'; all offsets refer to this
		// normalized text.
		this.source = source.replace("\r\n", "\n").replace('\r', '\n');
	}

	/**
	 * @return the MODULE node of the source
	 */
	public Node parse() {
		tokenize();
		Node module = new Node(Type.MODULE, null);
		while (peek().kind != Kind.END) {
			statement(module);
		}
		return module;
	}

	/**
	 * @return the number of statements that could not be read
	 */
	public int getSkipped() {
		return this.skipped;
	}

	// ---------------------------------------------------------------- tokens

	private void tokenize() {
		String s = this.source;
		Deque<Integer> indents = new ArrayDeque<Integer>();
		indents.push(0);
		// Bracket nesting: inside brackets, line ends make no NEWLINE and indentation isn't
		// measured, as in Python's implicit line joining.
		int depth = 0;
		int line = 1;
		boolean lineStart = true;
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (lineStart && depth == 0) {
				int col = 0;
				int j = i;
				while (j < s.length() && (s.charAt(j) == ' ' || s.charAt(j) == '\t')) {
					// A tab moves to the next multiple of 8: "\t  x" gives column 10.
					col += s.charAt(j) == '\t' ? 8 - col % 8 : 1;
					j++;
				}
				// Blank and comment-only lines change no indentation.
				if (j < s.length() && s.charAt(j) != '\n' && s.charAt(j) != '#') {
					if (col > indents.peek()) {
						indents.push(col);
						this.tokens.add(new Token(Kind.INDENT, "", j, j, line));
					}
					// Indentation levels are popped, one DEDENT each, while the new column is
					// smaller: with levels [0, 4, 8] a line at column 0 gives two DEDENTs.
					while (col < indents.peek()) {
						indents.pop();
						this.tokens.add(new Token(Kind.DEDENT, "", j, j, line));
					}
				}
				lineStart = false;
				i = j;
				continue;
			}
			if (c == '\n') {
				// No NEWLINE follows an empty logical line, so runs of line ends collapse into
				// one.
				if (depth == 0 && !this.tokens.isEmpty() && last().kind != Kind.NEWLINE && last().kind != Kind.INDENT
						&& last().kind != Kind.DEDENT) {
					this.tokens.add(new Token(Kind.NEWLINE, "", i, i, line));
				}
				line++;
				lineStart = depth == 0;
				i++;
			} else if (c == ' ' || c == '\t' || c == '\f') {
				i++;
			} else if (c == '#') {
				while (i < s.length() && s.charAt(i) != '\n') {
					i++;
				}
			} else if (c == '\\' && i + 1 < s.length() && s.charAt(i + 1) == '\n') {
				i += 2;
				line++;
			} else if (isStringStart(s, i)) {
				int start = i;
				// isStringStart has already seen at most two prefix letters and a quote, so this
				// scan stops at the quote.
				while (Character.isLetter(s.charAt(i))) {
					i++;
				}
				String prefix = s.substring(start, i).toLowerCase();
				char quote = s.charAt(i);
				boolean triple = s.startsWith("" + quote + quote + quote, i);
				String delimiter = triple ? "" + quote + quote + quote : "" + quote;
				i += delimiter.length();
				StringBuilder value = new StringBuilder();
				while (i < s.length() && !s.startsWith(delimiter, i)) {
					char d = s.charAt(i);
					if (d == '\n') {
						line++;
					}
					if (d == '\\' && i + 1 < s.length()) {
						if (s.charAt(i + 1) == '\n') {
							line++;
						}
						// A raw string keeps the backslash and the next character. Otherwise
						// escape maps the pair to one character. f-strings are kept as plain text.
						if (prefix.contains("r")) {
							value.append(d).append(s.charAt(i + 1));
						} else {
							value.append(escape(s.charAt(i + 1)));
						}
						i += 2;
						continue;
					}
					value.append(d);
					i++;
				}
				// An unterminated string runs to the end of the source; min keeps the end offset
				// inside it.
				i = Math.min(s.length(), i + delimiter.length());
				// The token's line is the line where the string ends, since line was advanced over
				// its line ends.
				this.tokens.add(new Token(Kind.STRING, value.toString(), start, i, line));
			} else if (Character.isJavaIdentifierStart(c)) {
				int start = i;
				while (i < s.length() && Character.isJavaIdentifierPart(s.charAt(i))) {
					i++;
				}
				this.tokens.add(new Token(Kind.NAME, s.substring(start, i), start, i, line));
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1)))) {
				int start = i;
				// A number takes letters, digits, dots and underscores, plus a sign after e or E
				// outside hex: 1.5e-3 is one token, but 0x1e+2 splits into 0x1e, +, 2.
				while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '.' || s.charAt(i) == '_'
						|| ((s.charAt(i) == '+' || s.charAt(i) == '-') && "eE".indexOf(s.charAt(i - 1)) >= 0
								&& !s.substring(start, i).toLowerCase().startsWith("0x")))) {
					i++;
				}
				this.tokens.add(new Token(Kind.NUMBER, s.substring(start, i), start, i, line));
			} else {
				String op = String.valueOf(c);
				for (String candidate : OPERATORS) {
					if (s.startsWith(candidate, i)) {
						op = candidate;
						break;
					}
				}
				if ("([{".contains(op)) {
					depth++;
				} else if (")]}".contains(op)) {
					// A stray closing bracket can't drive the depth below zero.
					depth = Math.max(0, depth - 1);
				}
				this.tokens.add(new Token(Kind.OP, op, i, i + op.length(), line));
				i += op.length();
			}
		}
		// A last NEWLINE, DEDENTs for every open level and then END are added, so the statement
		// and suite loops always end on END.
		if (!this.tokens.isEmpty() && last().kind != Kind.NEWLINE && last().kind != Kind.DEDENT) {
			this.tokens.add(new Token(Kind.NEWLINE, "", s.length(), s.length(), line));
		}
		while (indents.size() > 1) {
			indents.pop();
			this.tokens.add(new Token(Kind.DEDENT, "", s.length(), s.length(), line));
		}
		this.tokens.add(new Token(Kind.END, "", s.length(), s.length(), line));
	}

	private Token last() {
		return this.tokens.get(this.tokens.size() - 1);
	}

	private static boolean isStringStart(String s, int i) {
		int j = i;
		// At most two prefix letters from rRbBuUfF may precede the quote: rb'x' is a string, while
		// a name such as bar is not.
		while (j < s.length() && j - i < 2 && "rRbBuUfF".indexOf(s.charAt(j)) >= 0) {
			j++;
		}
		return j < s.length() && (s.charAt(j) == '\'' || s.charAt(j) == '"');
	}

	private static char escape(char c) {
		// Only n, t and r are translated; any other escaped character stands for itself, so \\
		// gives a backslash and \' a quote.
		switch (c) {
		case 'n':
			return '\n';
		case 't':
			return '\t';
		case 'r':
			return '\r';
		default:
			return c;
		}
	}

	private Token peek() {
		return this.tokens.get(this.pos);
	}

	private Token next() {
		Token t = this.tokens.get(this.pos);
		// Staying on END lets loops that call next at the end of input stop instead of running off
		// the list.
		if (t.kind != Kind.END) {
			this.pos++;
		}
		return t;
	}

	private boolean at(String text) {
		Token t = peek();
		// Only OP and NAME tokens match, so a string whose text is "(" is never taken for a
		// bracket.
		return (t.kind == Kind.OP || t.kind == Kind.NAME) && t.text.equals(text);
	}

	private boolean accept(String text) {
		if (at(text)) {
			next();
			return true;
		}
		return false;
	}

	private Token expect(String text) {
		if (!at(text)) {
			throw new ParseError("'" + text + "' expected at line " + peek().line);
		}
		return next();
	}

	private String name() {
		// The token is consumed even when it isn't a name; statement restores pos on the error.
		Token t = next();
		if (t.kind != Kind.NAME) {
			throw new ParseError("name expected at line " + t.line);
		}
		return t.text;
	}

	private Node node(Type type, String text, Token first) {
		Node n = new Node(type, text);
		n.setLine(first.line);
		return n;
	}

	private Node finish(Node n, Token first) {
		// The slice runs from the node's first token to the last token consumed; max guards the
		// case where nothing was consumed after first.
		Token lastToken = this.tokens.get(Math.max(0, this.pos - 1));
		n.setSource(this.source.substring(first.start, Math.max(first.start, lastToken.end)));
		return n;
	}

	// ---------------------------------------------------------------- statements

	private void statement(Node block) {
		// Saved so that a ParseError can rewind to the statement's start.
		int start = this.pos;
		try {
			if (peek().kind == Kind.NEWLINE) {
				next();
			} else if (peek().kind == Kind.INDENT || peek().kind == Kind.DEDENT) {
				next();
			} else if (at("@") || at("def") || (peek().kind == Kind.NAME && COMPOUND.contains(peek().text)
					&& ((!at("match") && !at("case")) || isSoftKeywordHeader()))) {
				compound(block);
			} else {
				// Small statements on one line are separated by ';', and a trailing ';' before the
				// line end is allowed.
				do {
					Node s = smallStatement();
					if (s != null) {
						block.addChild(s);
					}
				} while (accept(";") && peek().kind != Kind.NEWLINE);
				// At END no NEWLINE is needed; anything else left on the line is an error.
				if (peek().kind != Kind.END) {
					if (peek().kind != Kind.NEWLINE) {
						throw new ParseError("end of statement expected at line " + peek().line);
					}
					next();
				}
			}
		} catch (ParseError e) {
			// Statements of the line already added to the block stay; the rewind then skips the
			// whole line again.
			this.skipped++;
			this.pos = start;
			skipStatement();
		}
	}

	/** Skips to the end of the current line, and the block below it. */
	private void skipStatement() {
		while (peek().kind != Kind.NEWLINE && peek().kind != Kind.END) {
			next();
		}
		// After the line's NEWLINE, an indented block below it is skipped by counting INDENT and
		// DEDENT until they balance.
		next();
		if (peek().kind == Kind.INDENT) {
			int level = 0;
			do {
				Token t = next();
				if (t.kind == Kind.INDENT) {
					level++;
				} else if (t.kind == Kind.DEDENT) {
					level--;
				}
			} while (level > 0 && peek().kind != Kind.END);
		}
	}

	private void compound(Node block) {
		Token first = peek();
		List<Node> decorators = new ArrayList<Node>();
		while (accept("@")) {
			decorators.add(expression());
			// Each decorator must end its line; next() consumes that NEWLINE.
			if (next().kind != Kind.NEWLINE) {
				throw new ParseError("end of decorator expected at line " + first.line);
			}
		}
		if (accept("def")) {
			Node def = node(Type.DEF, name(), first);
			Node params = new Node(Type.LIST, null);
			expect("(");
			while (!at(")")) {
				// Star markers are dropped and only parameter names are kept; annotations and
				// defaults are parsed and thrown away, and a bare * adds no name.
				accept("*");
				accept("**");
				if (peek().kind == Kind.NAME) {
					params.addChild(new Node(Type.NAME, name()));
				}
				if (accept(":")) {
					expression();
				}
				if (accept("=")) {
					expression();
				}
				if (!accept(",")) {
					break;
				}
			}
			expect(")");
			if (accept("->")) {
				expression();
			}
			expect(":");
			Node decoratorList = new Node(Type.LIST, null);
			decorators.forEach(decoratorList::addChild);
			// The analyzer reads DEF children by position: parameters, decorators, body.
			def.addChild(params).addChild(decoratorList).addChild(suite());
			block.addChild(finish(def, first));
			return;
		}
		// Decorators may stand only before def, class or async. For class and async the decorators
		// are dropped and the body is read as a plain block, so an async def yields no DEF.
		if (!decorators.isEmpty() && !at("class") && !at("async")) {
			throw new ParseError("definition expected at line " + peek().line);
		}
		// other compound statements: the header is left out, the body is read as a block
		int depth = 0;
		// The header is skipped up to its colon at bracket depth 0, so the colon of a dict or
		// slice inside the header isn't taken for it.
		while (depth > 0 || !at(":")) {
			Token t = next();
			if (t.kind == Kind.END || t.kind == Kind.NEWLINE) {
				throw new ParseError("':' expected at line " + t.line);
			}
			if (t.kind == Kind.OP && "([{".contains(t.text)) {
				depth++;
			} else if (t.kind == Kind.OP && ")]}".contains(t.text)) {
				depth--;
			}
		}
		expect(":");
		block.addChild(suite());
	}

	private Node suite() {
		Node body = new Node(Type.BLOCK, null);
		// A body on the header's own line is one statement; otherwise it is NEWLINE, INDENT,
		// statements and the closing DEDENT, which next() consumes (or stays on END).
		if (peek().kind != Kind.NEWLINE) {
			statement(body);
			return body;
		}
		next();
		if (peek().kind != Kind.INDENT) {
			throw new ParseError("indented block expected at line " + peek().line);
		}
		next();
		while (peek().kind != Kind.DEDENT && peek().kind != Kind.END) {
			statement(body);
		}
		next();
		return body;
	}

	private Node smallStatement() {
		Token first = peek();
		if (accept("import")) {
			Node imp = node(Type.IMPORT, null, first);
			do {
				imp.addChild(alias(dottedName()));
			} while (accept(","));
			return finish(imp, first);
		}
		if (accept("from")) {
			StringBuilder module = new StringBuilder();
			// Leading dots of a relative import are kept; "..." comes as one token, so "from ..pkg
			// import x" gives module "..pkg".
			while (at(".") || at("...")) {
				module.append(next().text);
			}
			if (!at("import")) {
				module.append(dottedName());
			}
			expect("import");
			Node imp = node(Type.FROM_IMPORT, module.toString(), first);
			// A parenthesized name list may end with a comma before ')'.
			if (!accept("*")) {
				boolean parenthesized = accept("(");
				do {
					if (parenthesized && at(")")) {
						break;
					}
					imp.addChild(alias(name()));
				} while (accept(","));
				if (parenthesized) {
					expect(")");
				}
			}
			return finish(imp, first);
		}
		if (accept("return")) {
			Node ret = node(Type.RETURN, null, first);
			if (peek().kind != Kind.NEWLINE && !at(";") && peek().kind != Kind.END) {
				ret.addChild(expressionList());
			}
			return finish(ret, first);
		}
		if (peek().kind == Kind.NAME && SKIPPED_SIMPLE.contains(peek().text) && !isCallStart()) {
			while (peek().kind != Kind.NEWLINE && !at(";") && peek().kind != Kind.END) {
				next();
			}
			return null;
		}
		Node target = expressionList();
		// A chained assignment keeps every side: "a = b = 1" gives an ASSIGN with children a, b,
		// 1.
		if (at("=")) {
			Node assign = node(Type.ASSIGN, null, first).addChild(target);
			while (accept("=")) {
				assign.addChild(expressionList());
			}
			return finish(assign, first);
		}
		// Augmented assignments such as x += 1, and ':=' at statement level, are read and dropped;
		// comparisons ending in '=' are excluded.
		if (peek().kind == Kind.OP && peek().text.length() >= 2 && peek().text.endsWith("=") && !at("==") && !at("<=")
				&& !at(">=") && !at("!=")) {
			next();
			expressionList();
			return null;
		}
		// An annotated assignment "x: int = 5" becomes an ASSIGN of x with 5; a bare annotation is
		// dropped.
		if (accept(":")) {
			expression();
			if (accept("=")) {
				return finish(node(Type.ASSIGN, null, first).addChild(target).addChild(expressionList()), first);
			}
			return null;
		}
		return finish(node(Type.EXPRESSION, null, first).addChild(target), first);
	}

	private boolean isSoftKeywordHeader() {
		Token after = this.tokens.get(this.pos + 1);
		// match or case heads a block only when the next token can begin a subject and a ':'
		// follows at depth 0 on the same logical line. "match = f(x)" stays an assignment, "match
		// x:" is a header.
		if (after.kind == Kind.OP && !"([{-*~".contains(after.text)) {
			return false;
		}
		int depth = 0;
		for (int k = this.pos + 1; k < this.tokens.size(); k++) {
			Token t = this.tokens.get(k);
			if (t.kind == Kind.NEWLINE || t.kind == Kind.END) {
				return false;
			}
			if (t.kind == Kind.OP && "([{".contains(t.text)) {
				depth++;
			} else if (t.kind == Kind.OP && ")]}".contains(t.text)) {
				depth--;
			} else if (depth == 0 && t.kind == Kind.OP && t.text.equals(":")) {
				return true;
			}
		}
		return false;
	}

	private boolean isCallStart() {
		Token after = this.tokens.get(this.pos + 1);
		// A dropped keyword followed by '(', '=' or '.' is used as a name, as in print(x).
		return after.kind == Kind.OP && (after.text.equals("(") || after.text.equals("=") || after.text.equals("."));
	}

	private String dottedName() {
		StringBuilder name = new StringBuilder(name());
		while (accept(".")) {
			name.append('.').append(name());
		}
		return name.toString();
	}

	private Node alias(String name) {
		Node alias = new Node(Type.ALIAS, name);
		if (accept("as")) {
			alias.addChild(new Node(Type.NAME, name()));
		}
		return alias;
	}

	// ---------------------------------------------------------------- expressions

	/** An expression, or a tuple of them without parentheses (a LIST). */
	private Node expressionList() {
		// A bare tuple such as "a, b" becomes a LIST; endOfList lets a trailing comma close it.
		Token first = peek();
		Node e = expression();
		if (!at(",")) {
			return e;
		}
		Node list = node(Type.LIST, null, first).addChild(e);
		while (accept(",") && !endOfList()) {
			list.addChild(expression());
		}
		return finish(list, first);
	}

	private boolean endOfList() {
		Token t = peek();
		return t.kind == Kind.NEWLINE || t.kind == Kind.END || at("=") || at(")") || at(";") || at(":");
	}

	private Node expression() {
		Token first = peek();
		// A lambda is read over and replaced by the None constant.
		if (accept("lambda")) {
			while (!at(":") && peek().kind != Kind.END) {
				next();
			}
			expect(":");
			expression();
			return finish(node(Type.CONSTANT, "None", first), first);
		}
		Node e = binary(0);
		// In "a if c else b" only a is kept; the condition and the else branch are parsed and
		// dropped.
		if (accept("if")) {
			binary(0);
			expect("else");
			expression();
		}
		return e;
	}

	private Node binary(int level) {
		// Precedence climbing over LEVELS, left-associative: a - b - c gives BINARY(-, BINARY(-,
		// a, b), c).
		if (level == LEVELS.length) {
			return unary();
		}
		Token first = peek();
		// A prefix not at the comparison level negates the whole comparison: "not a == b" gives
		// not(a == b).
		if (level == 2 && accept("not")) {
			return finish(node(Type.UNARY, "not", first).addChild(binary(level)), first);
		}
		Node left = binary(level + 1);
		while (true) {
			String op = binaryOperator(level);
			if (op == null) {
				return left;
			}
			Node right = binary(level + 1);
			left = finish(node(Type.BINARY, op, first).addChild(left).addChild(right), first);
		}
	}

	private String binaryOperator(int level) {
		for (String op : LEVELS[level]) {
			if (op.equals("not in") && at("not") && textAt(1, "in")) {
				next();
				next();
				return op;
			}
			// The two-word operators look one token ahead, and "is not" is tried before "is", so
			// "a is not b" becomes one "is not" node.
			if (op.equals("is not") && at("is") && textAt(1, "not")) {
				next();
				next();
				return op;
			}
			if (!op.contains(" ") && at(op)) {
				next();
				return op;
			}
		}
		return null;
	}

	private boolean textAt(int offset, String text) {
		// Clamped to the last token (END), so looking ahead at the end of input can't overrun.
		Token t = this.tokens.get(Math.min(this.tokens.size() - 1, this.pos + offset));
		return t.text.equals(text);
	}

	private Node unary() {
		Token first = peek();
		// The prefix * and ** mark unpacking and are kept as UNARY nodes.
		if (at("not") || at("-") || at("+") || at("~") || at("*") || at("**") || at("await")) {
			String op = next().text;
			return finish(node(Type.UNARY, op, first).addChild(unary()), first);
		}
		Node base = postfix();
		// ** binds tighter than a prefix on its left and is right-associative: -a ** b gives -(a
		// ** b), and its right side may carry its own sign.
		if (accept("**")) {
			return finish(node(Type.BINARY, "**", first).addChild(base).addChild(unary()), first);
		}
		return base;
	}

	/**
	 * Attribute, call and subscript suffixes chain left to right, each node's source starting at
	 * the first token: a.b(c).d gives ATTRIBUTE(d, CALL(ATTRIBUTE(b, a), c)).
	 */
	private Node postfix() {
		Token first = peek();
		Node e = atom();
		while (true) {
			if (accept(".")) {
				e = finish(node(Type.ATTRIBUTE, name(), first).addChild(e), first);
			} else if (accept("(")) {
				Node call = node(Type.CALL, null, first).addChild(e);
				while (!at(")")) {
					Token argStart = peek();
					// A NAME followed by '=' is a keyword argument.
					if (peek().kind == Kind.NAME && textAt(1, "=")) {
						String keyword = name();
						expect("=");
						call.addChild(finish(node(Type.KEYWORD, keyword, argStart).addChild(expression()), argStart));
					} else {
						Node arg = expression();
						// A generator argument such as f(x for x in y) is dropped, and the rest is
						// skipped to ')'.
						if (at("for")) {
							skipToClose();
							break;
						}
						call.addChild(arg);
					}
					if (!accept(",")) {
						break;
					}
				}
				expect(")");
				e = finish(call, first);
			} else if (accept("[")) {
				// A slice starting with ':' gets None as its index. Otherwise the first index
				// expression is kept and the rest, such as ":2" in a[1:2], is skipped to ']'.
				Node index = at(":") ? node(Type.CONSTANT, "None", peek()) : expressionList();
				skipToClose();
				expect("]");
				e = finish(node(Type.SUBSCRIPT, null, first).addChild(e).addChild(index), first);
			} else {
				return e;
			}
		}
	}

	private Node atom() {
		Token first = next();
		switch (first.kind) {
		case NAME:
			if (first.text.equals("True") || first.text.equals("False") || first.text.equals("None")) {
				return finish(node(Type.CONSTANT, first.text, first), first);
			}
			return finish(node(Type.NAME, first.text, first), first);
		case NUMBER:
			return finish(node(Type.NUMBER, first.text, first), first);
		case STRING:
			StringBuilder value = new StringBuilder(first.text);
			// Adjacent literals join into one STRING: "a" "b" gives "ab".
			while (peek().kind == Kind.STRING) {
				value.append(next().text);
			}
			return finish(node(Type.STRING, value.toString(), first), first);
		case OP:
			if (first.text.equals("...")) {
				return finish(node(Type.CONSTANT, "None", first), first);
			}
			if (first.text.equals("(") || first.text.equals("[") || first.text.equals("{")) {
				String close = first.text.equals("(") ? ")" : first.text.equals("[") ? "]" : "}";
				Node list = node(Type.LIST, null, first);
				while (!at(close)) {
					// Lists, tuples, sets and dicts all become LIST; for a dict entry only the
					// value after ':' is kept, and a ** unpacking marker is dropped.
					accept("**");
					Node element = expression();
					if (at("for")) {
						skipToClose();
						break;
					}
					if (accept(":")) {
						element = expression();
					}
					list.addChild(element);
					if (!accept(",")) {
						break;
					}
				}
				expect(close);
				// "(x)" is just x, while "(x,)" stays a one-element LIST because the token before
				// ')' is a comma; "()" is an empty LIST.
				if (first.text.equals("(") && list.getChildren().size() == 1 && !this.tokens.get(this.pos - 2).text.equals(",")) {
					return list.getChild(0);
				}
				return finish(list, first);
			}
			break;
		default:
			break;
		}
		throw new ParseError("unexpected '" + first.text + "' at line " + first.line);
	}

	/** Skips a comprehension, or the rest of a subscript, up to (not past) the bracket that closes it. */
	private void skipToClose() {
		// Nested brackets are balanced, so the scan stops at the bracket that closes the enclosing
		// one and leaves it for expect.
		int depth = 0;
		while (peek().kind != Kind.END) {
			Token t = peek();
			if (t.kind == Kind.OP && "([{".contains(t.text)) {
				depth++;
			} else if (t.kind == Kind.OP && ")]}".contains(t.text)) {
				if (depth == 0) {
					return;
				}
				depth--;
			}
			next();
		}
	}
}
