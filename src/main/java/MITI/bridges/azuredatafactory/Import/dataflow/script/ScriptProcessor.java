/*
 * Turns a data flow script into the parameters declared before its first "~>" and a list of parsed
 * transformation objects. processScript reads the parameters block first, then cuts the script
 * into chunks, strips line breaks and tabs from each, and passes each chunk to parseDefinition.
 * parseDefinition picks a ScriptObjType from the earliest "keyword(" in the chunk and builds that
 * type's class through its no-argument constructor. initScriptObject then lets the object read the
 * text itself, and drops it with a warning when it cannot. ScriptObjType's static lookup is shared
 * by both parsing steps.
 */
package MITI.bridges.azuredatafactory.Import.dataflow.script;

import MITI.bridges.azuredatafactory.Import.MIRADFImportBridge;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.AggregateScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.BasicScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.DeriveScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.ExistsScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.FilterScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.GenericScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.JoinScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.LookupScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SelectScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SinkScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SortScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SourceScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SplitScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.UnionScriptObj;
import MITI.messages.MIRMircrosoftAzureDataFactory.MBI_ADF;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptProcessor {

	/**
	 * Each constant pairs the keyword that opens a transformation in the script with the class
	 * that parses it; UNKNOWN has an empty keyword and maps to GenericScriptObj.
	 */
	public enum ScriptObjType {
		SOURCE("source", SourceScriptObj.class),
		SINK("sink", SinkScriptObj.class),
		FILTER("filter", FilterScriptObj.class),
		JOIN("join", JoinScriptObj.class),
		SPLIT("split", SplitScriptObj.class),
		DERIVE("derive", DeriveScriptObj.class),
		SORT("sort", SortScriptObj.class),
		EXISTS("exists", ExistsScriptObj.class),
		UNION("union", UnionScriptObj.class),
		LOOKUP("lookup", LookupScriptObj.class),
		AGGREGATE("aggregate", AggregateScriptObj.class),
		SELECT("select", SelectScriptObj.class),
		UNKNOWN("", GenericScriptObj.class);

		private String type;
		private Class<? extends BasicScriptObj> typeClass;

		private ScriptObjType(String type, Class<? extends BasicScriptObj> typeClass) {
			this.type = type;
			this.typeClass = typeClass;
		}

		/**
		 * Filled once with every constant except UNKNOWN, so get returns null for an unlisted
		 * keyword and getTypeTexts never offers the empty string, which would match at index 0 of
		 * any text.
		 */
		private final static Map<String, ScriptObjType> lookup = new HashMap<>();

		static {
			for (ScriptObjType t : values()) {
				if (t != UNKNOWN)
					lookup.put(t.getTypeText(), t);
			}
		}

		public static Set<String> getTypeTexts() {
			return lookup.keySet();
		}

		public static ScriptObjType get(String type) {
			return lookup.get(type);
		}

		public String getTypeText() {
			return type;
		}
	}

	/**
	 * One declared parameter, held as name, type and raw value text, with nothing evaluated.
	 */
	public static class DFSParameter {
		String name;
		String typeName;
		String valueText;

		public String getName() {
			return name;
		}

		public String getTypeName() {
			return typeName;
		}

		public String getValueText() {
			return valueText;
		}

		public DFSParameter(String name, String typeName, String valueText) {
			this.name = name;
			this.typeName = typeName;
			this.valueText = valueText;
		}

	}

	public static class DFSMetadata {
		List<BasicScriptObj> objects = new ArrayList<>();

		public List<BasicScriptObj> getObjects() {
			return objects;
		}

		List<DFSParameter> parameters = new ArrayList<>();

		public List<DFSParameter> getParameters() {
			return parameters;
		}
	}

	/**
	 * sPos and idx both move to the end of each chunk, so the next chunk starts with the newline
	 * that ended the previous one. Example: "a\n b ~> x\nc ~> y" gives "a\n b ~> x" and then "\nc
	 * ~> y". Text after the last line holding "~>" never becomes a chunk.
	 */
	public static DFSMetadata processScript(String script) {
		int idx = 0;
		int sPos = 0;

		DFSMetadata result = new DFSMetadata();

		result.parameters = readScriptParameters(script);

		List<BasicScriptObj> objects = new ArrayList<>();

		// each definition runs up to the end of the line holding its "~>"
		while ((idx = script.indexOf("~>", idx)) > 0) {
			int ePos = script.indexOf("\n", idx);
			if (ePos < 0)
				ePos = script.length();
			String text = script.substring(sPos, ePos);
			idx = ePos;
			sPos = ePos;

			// Joins a multi-line definition into one line; tabs become spaces so the keyword and
			// space searches in parseDefinition see plain spaces.
			String cleanText = text.replaceAll("\r", "").replaceAll("\n", "").replaceAll("\t", " ");

			BasicScriptObj obj = parseDefinition(cleanText);
			if (obj != null)
				objects.add(obj);
		}

		result.objects = objects;
		return result;
	}

	/**
	 * Read parameters to be used for build sources / targets
	 * @param script data flow script
	 * @return the parameters declared in the script
	 */
	private static List<DFSParameter> readScriptParameters(String script) {
		List<DFSParameter> result = new ArrayList<>();

		int dataFlowEnd = script.indexOf("~>");
		int idx = script.indexOf("parameters{");
		// Only parameters declared before the first "~>" are read. With no "~>" in the script,
		// dataFlowEnd is -1, the test fails and the list is empty; so it is without a parameters block.
		if (idx >= 0 && idx < dataFlowEnd) {
			// Each match is "name as type (value)"; the greedy (.+) stays within one line and runs
			// to the last ")" on it, so "x as string ('a')" gives x, string and 'a'.
			Pattern pattern = Pattern.compile("(\\w+) as (\\w+) \\((.+)\\)");
			// find proper parameters scope end
			int sPos = idx;
			int ePos = idx;
			boolean plainText = false;
			// Scanning starts just after "parameters{" at depth 1; braces inside single-quoted
			// text are ignored, and the loop stops at the brace that brings the depth to 0 or at
			// dataFlowEnd, whichever comes first.
			int nestedLevel = 1;
			String text = "parameters{";
			sPos = idx + text.length();
			ePos = idx + text.length();
			int scriptLength = dataFlowEnd;
			while (ePos < scriptLength && nestedLevel > 0) {
				switch (script.charAt(ePos)) {
				case '\'':
					plainText = !plainText;
					break;
				case '{':
					if (!plainText)
						nestedLevel++;
					break;
				case '}':
					if (!plainText)
						nestedLevel--;
					break;
				}
				if (nestedLevel == 0) {
					break;
				}
				ePos++;
			}
			// ePos rests on the closing brace or on dataFlowEnd, so the text excludes that brace.
			text = script.substring(sPos, ePos);

			BLIB.DBG_DEBUG.log("Parsing parameters: \r\n" + text);

			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				String name = matcher.group(1);
				String type = matcher.group(2);
				String value = matcher.group(3);
				result.add(new DFSParameter(name, type, value));
			}
		}
		return result;
	}

	public static BasicScriptObj parseDefinition(String text) {
		BLIB.DBG_DEBUG.log("Parsing definition: " + text);

		Set<String> typeTexts = ScriptObjType.getTypeTexts();

		// Position of the earliest "keyword(" among all keywords in the text, or -1 when none
		// occurs.
		Integer idx1 = typeTexts.stream().map(t -> text.indexOf(t + "("))
				.filter(i -> ((Integer)i) >= 0).min(Integer::compare).orElse(-1);

		BasicScriptObj obj = null;
		ScriptObjType type = ScriptObjType.UNKNOWN;
		if (idx1 >= 0) {
			String textToCheck = text.substring(idx1);

			// indexOf gave only a position, so the keyword found there is matched again with
			// startsWith to recover its type.
			type = typeTexts.stream().filter(t -> textToCheck.startsWith(t))
					.map(t -> ScriptObjType.get(t)).findAny().orElse(ScriptObjType.UNKNOWN);
		} else {
			// With no known keyword, type stays UNKNOWN and a GenericScriptObj is still built
			// after the warning. idx3 falls back to 15 or the text length when there is no "(".
			// Example: "x y(z) ~> w" gives idx2 1, idx3 3 and tail " w", logging " y  w".
			int idx2 = text.indexOf(" ");
			if (idx2 < 0)
				idx2 = 0;
			int idx3 = text.indexOf("(");
			if (idx3 < 0)
				idx3 = Math.min(15, text.length());

			// The warning shows the text from the first space (or from the start when that space
			// comes after idx3) up to idx3, followed by whatever comes after "~>".
			String tail = "";
			int idx4 = text.indexOf("~>");
			if (idx4 > 0)
				tail = text.substring(idx4 + 2);
			MBI_ADF.WARNING_TRANSFORMATION_TYPE_NOT_SUPPORTED
					.log(text.substring(idx2 > idx3 ? 0 : idx2, idx3) + " " + tail);
		}

		try {
			// If reflection fails, the exception is logged and obj stays null, which
			// initScriptObject returns unchanged.
			obj = type.typeClass.getConstructor().newInstance();
		} catch (Exception e) {
			MIRADFImportBridge.logException(e);
		}

		return initScriptObject(obj, text);
	}

	/**
	 * Initialize script object with passed definition text
	 *
	 * @param obj result parsed script object to be initialized with the passed script text
	 * @param text text to be parsed
	 * @return the object, or null when it could not be read
	 */
	private static BasicScriptObj initScriptObject(BasicScriptObj obj, String text) {
		if (obj != null) {
			try {
				// A false result and an exception both yield null plus the same warning, so
				// processScript leaves that chunk out.
				if (!obj.setFrom(text)) {
					obj = null;
					MBI_ADF.WARNING_SCRIPT_FUNCTION.log(text);
				} else {
					BLIB.DBG_DEBUG.log("read script function" + obj.getId());
				}
			} catch (Exception e) {
				MIRADFImportBridge.logException(e);
				obj = null;
				MBI_ADF.WARNING_SCRIPT_FUNCTION.log(text);
			}
		}
		return obj;
	}

}
