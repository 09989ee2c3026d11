/*
 * Walks each syntax tree as an abstract interpreter: analyze gives every entry node a fresh scope
 * holding a predefined spark value, and block, statement and expression work through it, turning
 * names, attributes and calls into ExecutionAtom values. Scopes are plain maps: statements bind
 * into them, and each call of a function defined in the code runs its body on a copy of the
 * caller's scope. A call resolved to an API path goes through the handler cache and reflection to
 * a TransformationHandlerBase, which builds the model objects. Return statements unwind to
 * callDefinition as an exception. The calling list stops recursion. Statements that throw are
 * logged and skipped.
 */
package MITI.code.analyzer;

import MITI.MIRException;
import MITI.code.astree.Node;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRModel;
import MITI.util.log.MIRLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates Python syntax trees from their entry nodes, statement by statement, and sends each call of a known
 * API function to its handler, which builds the model.
 * <p>
 * The API is the table of the resource python-api.txt beside this class: for each function its path
 * (pyspark.sql.dataframe.DataFrame.filter), its parameters, by which positional arguments are named, and the
 * type of its result; properties and modules. A call goes to the handler class named by its path:
 * {@code MITI.<module>.<Class>_<function>} for a method (pyspark.sql.dataframe.DataFrame.filter ->
 * MITI.pyspark.sql.dataframe.DataFrame_filter), and for a module's function
 * {@code MITI.<module>.<Module>_<function>} (dlt.read -> MITI.dlt.Dlt_read) or else
 * {@code MITI.<module>.<Function>} (pyspark.sql.functions.expr -> MITI.pyspark.sql.functions.Expr). A call
 * with no handler gives the value it is made on, with the call kept on it as a "$name" operation call. The
 * name {@code spark} is a SparkSession. A decorated definition whose decorator has a handler is evaluated
 * (with no arguments) and handed to that handler as the value of its result named by the function (the
 * function's name is its text value); over stacked decorators it is evaluated once, and each further handler
 * is handed the result of the one below it.
 */
public class PythonAnalyzer {

	private static final String API_RESOURCE = "python-api.txt";

	private static final String SPARK_SESSION = "pyspark.sql.session.SparkSession";

	/** path -> parameter names (null for a property or a module) */
	private static final Map<String, List<String>> PARAMETERS = new HashMap<String, List<String>>();

	/** path -> result type (absent for a module) */
	private static final Map<String, String> RESULTS = new HashMap<String, String>();

	static {
		// Each non-comment line of the table is "path(params) result", "path result" or "path".
		// For example "a.b.f(x, y) a.b.T" gives PARAMETERS a.b.f -> [x, y] and RESULTS a.b.f ->
		// a.b.T. "a.b.p a.b.T" is a property (null parameters, with a result). A bare "a.b" is a
		// module (null parameters, no result).
		try (InputStream in = PythonAnalyzer.class.getResourceAsStream(API_RESOURCE);
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				int open = line.indexOf('(');
				int close = line.indexOf(')');
				String path = (open < 0 ? line.split("\\s+")[0] : line.substring(0, open)).trim();
				String rest = open < 0 ? line.substring(path.length()).trim() : line.substring(close + 1).trim();
				if (open >= 0) {
					List<String> names = new ArrayList<String>();
					for (String p : line.substring(open + 1, close).split(",")) {
						if (!p.trim().isEmpty()) {
							names.add(p.trim());
						}
					}
					PARAMETERS.put(path, names);
				} else {
					PARAMETERS.put(path, null);
				}
				if (!rest.isEmpty()) {
					RESULTS.put(path, rest);
				}
			}
		} catch (IOException | NullPointerException e) {
			throw new IllegalStateException("The Python API table " + API_RESOURCE + " can't be read", e);
		}
	}

	/** A return statement's value on its way out of a function. */
	private static final class Return extends RuntimeException {
		private static final long serialVersionUID = 1L;

		final transient ExecutionAtom value;

		Return(ExecutionAtom value) {
			// No message, cause, suppression list or stack trace: the exception only carries a
			// value up the Java stack to callDefinition or analyze.
			super(null, null, false, false);
			this.value = value;
		}
	}

	private final MIRModel model;

	private final MIRLogger logger;

	/**
	 * Maps each API path to its handler, and also keeps null for a path with no handler, so each
	 * path is looked up by reflection once; containsKey tells a cached null from an unseen path.
	 */
	private final Map<String, TransformationHandlerBase> handlers = new HashMap<String, TransformationHandlerBase>();

	/** definitions whose bodies are being evaluated, innermost last */
	private final List<Node> calling = new ArrayList<Node>();

	public PythonAnalyzer(MIRModel model, MIRLogger logger) {
		this.model = model;
		this.logger = logger;
	}

	/**
	 * Evaluates each entry node (a MODULE) in a scope of its own.
	 */
	public void analyze(List<Node> entryNodes) {
		for (Node entry : entryNodes) {
			// Entry nodes share no names: each one starts with only spark bound, typed as a
			// SparkSession so that its attributes resolve against the API table.
			Map<String, ExecutionAtom> scope = new LinkedHashMap<String, ExecutionAtom>();
			ExecutionAtom spark = new ExecutionAtom("spark");
			spark.setType(ExecutionAtom.Kind.OBJECT);
			spark.setOriginalType(SPARK_SESSION);
			scope.put("spark", spark);
			try {
				block(entry, scope);
			} catch (Return r) {
				// a return outside a function ends the module
			}
		}
	}

	// ---------------------------------------------------------------- statements

	private void block(Node block, Map<String, ExecutionAtom> scope) {
		// A statement that throws is logged and skipped, and the rest of the block still runs.
		// Return extends RuntimeException, so it must be caught and rethrown first, or every
		// return would be swallowed here.
		for (Node statement : block.getChildren()) {
			try {
				statement(statement, scope);
			} catch (Return r) {
				throw r;
			} catch (RuntimeException e) {
				BLIB.DBG_DEBUG.log(this.logger, "Line " + statement.getLine() + " not evaluated: " + e);
			}
		}
	}

	private void statement(Node s, Map<String, ExecutionAtom> scope) {
		switch (s.getType()) {
		case BLOCK:
			block(s, scope);
			break;
		case IMPORT:
			for (Node alias : s.getChildren()) {
				String path = alias.getText();
				if (alias.getChildren().isEmpty()) {
					// "import a.b.c" binds only the top name a, as a module valued "a"; "import
					// a.b as x" binds x to the module "a.b".
					String top = path.split("\\.")[0];
					scope.put(top, module(top));
				} else {
					scope.put(alias.getChild(0).getText(), module(path));
				}
			}
			break;
		case FROM_IMPORT:
			fromImport(s, scope);
			break;
		case ASSIGN:
			// The value is evaluated once and bound to every target, so "a = b = expr" (targets a,
			// b, then the value) gives both names copies of the same result.
			ExecutionAtom value = expression(s.getChild(s.getChildren().size() - 1), scope);
			for (Node target : s.getChildren().subList(0, s.getChildren().size() - 1)) {
				assign(target, value, scope);
			}
			break;
		case EXPRESSION:
			expression(s.getChild(0), scope);
			break;
		case RETURN:
			throw new Return(s.getChildren().isEmpty() ? none() : expression(s.getChild(0), scope));
		case DEF:
			definition(s, scope);
			break;
		default:
			break;
		}
	}

	private void fromImport(Node s, Map<String, ExecutionAtom> scope) {
		String module = s.getText();
		if (s.getChildren().isEmpty()) {
			// from module import *: the module's functions
			for (String path : PARAMETERS.keySet()) {
				if (path.startsWith(module + ".") && path.indexOf('.', module.length() + 1) < 0) {
					// For "from m import *" only table paths exactly one level below m qualify:
					// "m.f" binds f, while "m.X.g" has a further dot and is left out.
					scope.put(path.substring(module.length() + 1), attribute(module(module), path.substring(module.length() + 1)));
				}
			}
			return;
		}
		for (Node alias : s.getChildren()) {
			String name = alias.getChildren().isEmpty() ? alias.getText() : alias.getChild(0).getText();
			scope.put(name, attribute(module(module), alias.getText()));
		}
	}

	private void assign(Node target, ExecutionAtom value, Map<String, ExecutionAtom> scope) {
		if (target.getType() == Node.Type.NAME) {
			// A NAME target gets a copy renamed after the variable, so the bound value carries the
			// variable's name. A LIST target unpacks element by element, and a missing element
			// becomes an untyped atom. Attribute and subscript targets bind nothing.
			scope.put(target.getText(), value.copy(target.getText()));
		} else if (target.getType() == Node.Type.LIST) {
			for (int i = 0; i < target.getChildren().size(); i++) {
				List<ExecutionAtom> elements = value.getElements();
				assign(target.getChild(i), i < elements.size() ? elements.get(i) : new ExecutionAtom(null), scope);
			}
		}
	}

	private void definition(Node def, Map<String, ExecutionAtom> scope) {
		ExecutionAtom function = new ExecutionAtom(def.getText());
		function.setType(ExecutionAtom.Kind.FUNCTION);
		function.definition = def;
		ExecutionAtom bound = function;
		// The decorator list is reversed, so the decorator nearest the def is applied first: for
		// @a above @b, b's handler runs and a is handed b's result.
		List<Node> decorators = new ArrayList<Node>(def.getChild(1).getChildren());
		Collections.reverse(decorators);
		for (Node decorator : decorators) {
			boolean isCall = decorator.getType() == Node.Type.CALL;
			ExecutionAtom callee = expression(isCall ? decorator.getChild(0) : decorator, scope);
			// A decorator that isn't an API function with a handler is passed over. If none has
			// one, the FUNCTION atom with its definition is bound, and later calls evaluate its
			// body.
			if (callee.getType() != ExecutionAtom.Kind.FUNCTION || handler(callee.getValue()) == null) {
				continue;
			}
			// The body runs only for the first handled decorator (bound is still the function
			// itself), with no arguments; later decorators reuse the value already bound.
			ExecutionAtom body = bound == function ? call(function, Collections.<ExecutionAtom> emptyList(), scope) : bound;
			ExecutionAtom decorated = body.copy(def.getText());
			decorated.setValue(def.getText());
			List<ExecutionAtom> args = isCall ? arguments(decorator, scope) : new ArrayList<ExecutionAtom>();
			// The decorated value goes first, before the decorator's own arguments, so a handler
			// finds it at index 0.
			args.add(0, decorated);
			bound = call(callee, args, scope);
		}
		scope.put(def.getText(), bound);
	}

	// ---------------------------------------------------------------- expressions

	private ExecutionAtom expression(Node e, Map<String, ExecutionAtom> scope) {
		switch (e.getType()) {
		case STRING:
			return literal(ExecutionAtom.Kind.STRING, e.getText());
		case NUMBER:
			return literal(ExecutionAtom.Kind.NUMBER, e.getText());
		case CONSTANT:
			return "None".equals(e.getText()) ? none() : literal(ExecutionAtom.Kind.BOOLEAN, e.getText());
		case NAME:
			ExecutionAtom known = scope.get(e.getText());
			// An unknown name yields an untyped atom carrying only that name, so evaluation goes
			// on instead of failing.
			return known != null ? known : new ExecutionAtom(e.getText());
		case ATTRIBUTE:
			return attribute(expression(e.getChild(0), scope), e.getText());
		case CALL:
			return call(expression(e.getChild(0), scope), arguments(e, scope), scope);
		case LIST:
			ExecutionAtom list = new ExecutionAtom(null);
			list.setType(ExecutionAtom.Kind.LIST);
			list.setValue(e.getSource());
			for (Node element : e.getChildren()) {
				list.getElements().add(expression(element, scope));
			}
			return list;
		case BINARY:
		case UNARY:
			return operation(e, scope);
		case SUBSCRIPT:
			// The index is evaluated first. The result is a copy of the subscripted value renamed
			// to the index's text value, with its elements dropped: df["c"] gives an atom named c
			// with df's type and attachments.
			ExecutionAtom index = expression(e.getChild(1), scope);
			ExecutionAtom item = expression(e.getChild(0), scope).copy(index.getValue());
			item.getElements().clear();
			return item;
		default:
			return new ExecutionAtom(null);
		}
	}

	private ExecutionAtom operation(Node e, Map<String, ExecutionAtom> scope) {
		List<ExecutionAtom> operands = new ArrayList<ExecutionAtom>();
		for (Node child : e.getChildren()) {
			operands.add(expression(child, scope));
		}
		// Only string plus string folds to a literal: "a" + "b" gives the STRING "ab". Any other
		// operation gives an atom named and valued by its source text that gathers the attachments
		// of all operands.
		if ("+".equals(e.getText()) && operands.size() == 2 && operands.get(0).getType() == ExecutionAtom.Kind.STRING
				&& operands.get(1).getType() == ExecutionAtom.Kind.STRING) {
			return literal(ExecutionAtom.Kind.STRING, operands.get(0).getValue() + operands.get(1).getValue());
		}
		ExecutionAtom result = new ExecutionAtom(e.getSource());
		result.setValue(e.getSource());
		result.setOperation(e.getText());
		for (ExecutionAtom operand : operands) {
			result.getAttachments().addAll(operand.getAttachments());
		}
		return result;
	}

	private List<ExecutionAtom> arguments(Node call, Map<String, ExecutionAtom> scope) {
		List<ExecutionAtom> args = new ArrayList<ExecutionAtom>();
		// Child 0 of a CALL is the callee, so the arguments start at index 1.
		for (Node arg : call.getChildren().subList(1, call.getChildren().size())) {
			if (arg.getType() == Node.Type.KEYWORD) {
				args.add(new Pair(arg.getText(), expression(arg.getChild(0), scope)));
			} else {
				args.add(expression(arg, scope));
			}
		}
		return args;
	}

	private ExecutionAtom attribute(ExecutionAtom object, String name) {
		// The API path is built from a module's dotted value or from an object's API type. A table
		// entry with null parameters is a submodule when it has no result, and a property object
		// otherwise. An unlisted name under a module is taken as a deeper module. Everything else
		// becomes a method valued by its path (possibly null) and bound to its receiver.
		String owner = object.getType() == ExecutionAtom.Kind.MODULE ? object.getValue() : object.getOriginalType();
		String path = owner == null ? null : owner + "." + name;
		if (path != null && PARAMETERS.containsKey(path) && PARAMETERS.get(path) == null) {
			if (!RESULTS.containsKey(path)) {
				return module(path);
			}
			ExecutionAtom property = new ExecutionAtom(name);
			property.setType(ExecutionAtom.Kind.OBJECT);
			property.setOriginalType(RESULTS.get(path));
			return property;
		}
		if (object.getType() == ExecutionAtom.Kind.MODULE && !PARAMETERS.containsKey(path)) {
			return module(path);
		}
		ExecutionAtom method = new ExecutionAtom(name);
		method.setType(ExecutionAtom.Kind.FUNCTION);
		method.setValue(path);
		method.receiver = object;
		return method;
	}

	private ExecutionAtom call(ExecutionAtom function, List<ExecutionAtom> args, Map<String, ExecutionAtom> scope) {
		if (function.definition != null) {
			return callDefinition(function, args, scope);
		}
		String path = function.getType() == ExecutionAtom.Kind.FUNCTION ? function.getValue() : null;
		List<String> names = path == null ? null : PARAMETERS.get(path);
		List<ExecutionAtom> named = new ArrayList<ExecutionAtom>();
		for (int i = 0; i < args.size(); i++) {
			ExecutionAtom arg = args.get(i);
			// Positional arguments are renamed after the table's parameter names by position: for
			// a.b.f(x, y), the first argument becomes "x". Keyword Pairs and positions beyond the
			// list keep their own names.
			named.add(!(arg instanceof Pair) && names != null && i < names.size() ? arg.copy(names.get(i)) : arg);
		}
		ExecutionAtom receiver = function.receiver;
		TransformationHandlerBase handler = handler(path);
		ExecutionAtom result;
		if (handler != null) {
			ExecutionAtom callee = new ExecutionAtom(path);
			callee.setType(ExecutionAtom.Kind.FUNCTION);
			try {
				// A method's handler is given its receiver as caller; a module function has none,
				// so the callee atom stands in.
				result = handler.handle(named, receiver == null ? callee : receiver, this.model, callee);
			} catch (MIRException | RuntimeException e) {
				BLIB.DBG_DEBUG.log(this.logger, "The handler of " + path + " failed: " + e);
				// When the handler fails, the call still yields an atom named by the path, which
				// is typed from the table below.
				result = new ExecutionAtom(path);
			}
		} else {
			result = new ExecutionAtom(function.getName());
			if (receiver != null && receiver.getType() != ExecutionAtom.Kind.MODULE) {
				// With no handler, a method call on an object copies the receiver, along with its
				// attachments and earlier operation calls, and appends "$name". A chain such as
				// df.option(...).format(...) thus collects every unhandled call on one value.
				result = receiver.copy(function.getName());
			}
			result.getOperationCalls().add(new Function("$" + function.getName(), named));
		}
		// The table's result type is used only when neither the handler nor the copied receiver
		// set one.
		if (result.getOriginalType() == null && path != null) {
			result.setOriginalType(RESULTS.get(path));
		}
		return result;
	}

	private ExecutionAtom callDefinition(ExecutionAtom function, List<ExecutionAtom> args, Map<String, ExecutionAtom> scope) {
		// The body sees the caller's names through a copy, so its bindings don't leak back.
		// Keyword arguments bind by name, positional ones in parameter order, and extra positional
		// arguments are dropped.
		Map<String, ExecutionAtom> local = new LinkedHashMap<String, ExecutionAtom>(scope);
		List<Node> params = function.definition.getChild(0).getChildren();
		int i = 0;
		for (ExecutionAtom arg : args) {
			if (arg instanceof Pair) {
				local.put(arg.getName(), ((Pair) arg).getRight());
			} else if (i < params.size()) {
				local.put(params.get(i++).getText(), arg);
			}
		}
		// A definition already on the calling list gives None instead of evaluating again, which
		// stops direct and mutual recursion.
		if (this.calling.contains(function.definition)) {
			return none();
		}
		this.calling.add(function.definition);
		try {
			block(function.definition.getChild(2), local);
		} catch (Return r) {
			return r.value;
		} finally {
			// The finally pops the entry whether the body returns, falls off the end (None) or
			// throws.
			this.calling.remove(this.calling.size() - 1);
		}
		return none();
	}

	/**
	 * @return the handler of the API function at path, or null when there is none
	 */
	private TransformationHandlerBase handler(String path) {
		if (path == null || path.indexOf('.') < 0) {
			return null;
		}
		if (this.handlers.containsKey(path)) {
			return this.handlers.get(path);
		}
		int dot = path.lastIndexOf('.');
		String owner = path.substring(0, dot);
		String function = path.substring(dot + 1);
		String ownerName = owner.substring(owner.lastIndexOf('.') + 1);
		List<String> candidates;
		// An owner whose last segment starts in upper case is a class: for a.b.C.f the one
		// candidate is MITI.a.b.C_f. Otherwise it is a module: a.b.f tries MITI.a.b.B_f, then
		// MITI.a.b.F.
		if (Character.isUpperCase(ownerName.charAt(0))) {
			String module = owner.substring(0, Math.max(0, owner.lastIndexOf('.')));
			candidates = Arrays.asList("MITI." + (module.isEmpty() ? "" : module + ".") + ownerName + "_" + function);
		} else {
			candidates = Arrays.asList("MITI." + owner + "." + capitalize(ownerName) + "_" + function,
					"MITI." + owner + "." + capitalize(function));
		}
		TransformationHandlerBase handler = null;
		for (String className : candidates) {
			try {
				Class<?> c = Class.forName(className);
				// A candidate counts only when it extends TransformationHandlerBase and has a
				// no-argument constructor; any lookup or instantiation failure moves on to the
				// next name, and null is cached when none fits.
				if (TransformationHandlerBase.class.isAssignableFrom(c)) {
					handler = (TransformationHandlerBase) c.getDeclaredConstructor().newInstance();
					break;
				}
			} catch (ReflectiveOperationException | LinkageError e) {
				// no handler of that name
			}
		}
		this.handlers.put(path, handler);
		return handler;
	}

	private static String capitalize(String s) {
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	private static ExecutionAtom module(String path) {
		// A module atom carries its dotted path as both name and value; attribute reads the value
		// to build member paths.
		ExecutionAtom module = new ExecutionAtom(path);
		module.setType(ExecutionAtom.Kind.MODULE);
		module.setValue(path);
		return module;
	}

	private static ExecutionAtom literal(ExecutionAtom.Kind kind, String value) {
		ExecutionAtom atom = new ExecutionAtom(value);
		atom.setType(kind);
		atom.setValue(value);
		return atom;
	}

	private static ExecutionAtom none() {
		// None has a kind but no value.
		ExecutionAtom atom = new ExecutionAtom("None");
		atom.setType(ExecutionAtom.Kind.NONE);
		return atom;
	}
}
