package MITI.bridges.azuredatafactory.Import.entity.properties.deserializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * Reads dynamic content: a string as it is; an object {"value": ..., "type": "Expression"} as the text of its
 * value; anything else as its JSON text.
 */
public class ExpressionDeserializer implements JsonDeserializer<DynamicContent> {

	public ExpressionDeserializer() {
	}

	@Override
	public DynamicContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		if (json == null || json.isJsonNull()) {
			return new DynamicContent();
		}
		if (json.isJsonPrimitive()) {
			return new DynamicContent(json.getAsString());
		}
		if (json.isJsonObject() && ((JsonObject) json).has("value")) {
			return deserialize(((JsonObject) json).get("value"), typeOfT, context);
		}
		return new DynamicContent(json.toString());
	}

	/**
	 * @return text, when it holds an expression ('@'), with each reference "@prefix.name", "@{prefix.name}" or
	 *         "prefix.name" rewritten as "$newPrefix_name" ("$name" when newPrefix is empty)
	 */
	public static String rewrite(String text, String prefix, String newPrefix) {
		if (text == null || !text.contains("@")) {
			return text;
		}
		Pattern pattern = Pattern.compile("@?\\{?" + Pattern.quote(prefix) + "\\.(\\w+)\\}?");
		Matcher m = pattern.matcher(text);
		StringBuilder result = new StringBuilder();
		while (m.find()) {
			String replacement = "$" + (newPrefix.isEmpty() ? "" : newPrefix + "_") + m.group(1);
			m.appendReplacement(result, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(result);
		return result.toString();
	}

	/**
	 * Rewrites the marked dynamic-content fields of entity and of the objects of this bridge's entity
	 * classes it holds (in fields, lists and maps), each object once.
	 */
	public static void process(Object entity) {
		process(entity, new IdentityHashMap<Object, Boolean>());
	}

	private static void process(Object o, Map<Object, Boolean> seen) {
		if (o == null || seen.put(o, Boolean.TRUE) != null) {
			return;
		}
		if (o instanceof Collection) {
			for (Object e : (Collection<?>) o) {
				process(e, seen);
			}
			return;
		}
		if (o instanceof Map) {
			process(((Map<?, ?>) o).values(), seen);
			return;
		}
		if (!o.getClass().getName().startsWith("MITI.bridges.azuredatafactory.")) {
			return;
		}
		for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() || f.getType() == String.class) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object value = f.get(o);
					DynamicContentProcessorMarker marker = f.getAnnotation(DynamicContentProcessorMarker.class);
					if (value instanceof DynamicContent && marker != null) {
						DynamicContent content = (DynamicContent) value;
						content.setValue(rewrite(content.getValue(), marker.parameterPfx(), marker.newPfx()));
					} else {
						process(value, seen);
					}
				} catch (ReflectiveOperationException | RuntimeException e) {
					// a field that can't be read holds no dynamic content of ours
				}
			}
		}
	}
}
