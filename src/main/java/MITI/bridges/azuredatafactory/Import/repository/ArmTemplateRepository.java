/*
 * Reads a factory's ARM template file into entities. The JSON is parsed once and read to learn the
 * parameters' defaults, strings that are one parameter reference alone are replaced in the tree by
 * those defaults, and the tree is read again. Each resource then gets the factory name, or the
 * file name when the template names none, and is added to the shared map.
 */
package MITI.bridges.azuredatafactory.Import.repository;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import MITI.bridges.azuredatafactory.Import.GsonAdapterBuilder;
import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;
import MITI.bridges.azuredatafactory.Import.entity.arm.ArmTemplate;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * The resources of an ARM template that a factory was exported as. Texts that are a template parameter alone
 * ("[parameters('name')]") read as the parameter's default value.
 */
public class ArmTemplateRepository extends BasicRepository {

	/**
	 * Matches only a whole string that is a single reference: "[parameters('x')]" matches, while
	 * "[concat(parameters('x'),'/y')]" does not and stays as it is.
	 */
	private static final Pattern PARAMETER = Pattern.compile("^\\[parameters\\('([^']+)'\\)\\]$");

	private final String name;

	public ArmTemplateRepository(File file) throws IOException {
		JsonElement json;
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			json = JsonParser.parseReader(reader);
		}
		Gson gson = GsonAdapterBuilder.getGsonBuilder().create();
		ArmTemplate template = gson.fromJson(json, ArmTemplate.class);
		// The first read only serves getParameterValue; the tree is rewritten in place, so the
		// second read gives the resources the substituted values.
		replaceParameters(json, template);
		template = gson.fromJson(json, ArmTemplate.class);
		name = template.factoryName == null ? file.getName() : template.factoryName;
		for (BasicEntity entity : template.resource) {
			entity.setFactory("", name);
			add(entity);
		}
	}

	private static void replaceParameters(JsonElement json, ArmTemplate template) {
		if (json.isJsonArray()) {
			for (int i = 0; i < json.getAsJsonArray().size(); i++) {
				JsonElement e = json.getAsJsonArray().get(i);
				String value = parameterValue(e, template);
				// When the element is not a lone reference, or getParameterValue gives null, it is
				// kept and searched for references deeper down.
				if (value != null) {
					json.getAsJsonArray().set(i, new JsonPrimitive(value));
				} else {
					replaceParameters(e, template);
				}
			}
		} else if (json.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
				String value = parameterValue(e.getValue(), template);
				if (value != null) {
					// Setting the entry's value replaces it inside the object while iterating; no
					// keys are added or removed.
					e.setValue(new JsonPrimitive(value));
				} else {
					replaceParameters(e.getValue(), template);
				}
			}
		}
	}

	private static String parameterValue(JsonElement e, ArmTemplate template) {
		// Only JSON strings can be references; numbers, booleans, null, objects and arrays give
		// null.
		if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
			return null;
		}
		Matcher m = PARAMETER.matcher(e.getAsString());
		return m.matches() ? template.getParameterValue(m.group(1)) : null;
	}

	@Override
	public String getName() {
		return name;
	}
}
