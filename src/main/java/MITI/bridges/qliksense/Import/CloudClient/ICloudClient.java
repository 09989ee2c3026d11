package MITI.bridges.qliksense.Import.CloudClient;

import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.CloudDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Space;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The REST interface of a cloud tenant. Paths are relative to the tenant's URL; a failed request throws an
 * unchecked exception. A list reply holds its elements under "data", and the link to its next page, if any,
 * under links/next/href.
 */
public interface ICloudClient {

	/**
	 * @return the text of the reply to GET path?query (query may be null)
	 */
	String doGetDataRaw(String path, Map<String, String> query);

	/**
	 * @return the reply read into a new object of the class
	 */
	default Object doGetData(String path, Class<?> type, Map<String, String> query) {
		return new Gson().fromJson(doGetDataRaw(path, query), type);
	}

	/**
	 * @return the items of every page of the list
	 */
	default List<CloudDocument> getItems(String path, Map<String, String> query) {
		return getList(path, query, CloudDocument.class);
	}

	/**
	 * @param entry a query, such as "?name=Orders" (the leading '?' may be left out)
	 * @return the items that the query selects
	 */
	default List<CloudDocument> getItems(String path, String entry) {
		return getItems(path, parseQuery(entry.startsWith("?") ? entry.substring(1) : entry));
	}

	/**
	 * @return the spaces ({@link Space}) of every page of the list
	 */
	default List getSpaces(String path, Map<String, String> query) {
		return getList(path, query, Space.class);
	}

	private <T> List<T> getList(String path, Map<String, String> query, Class<T> type) {
		List<T> result = new ArrayList<T>();
		Gson gson = new Gson();
		while (path != null) {
			JsonObject reply = JsonParser.parseString(doGetDataRaw(path, query)).getAsJsonObject();
			if (reply.has("data")) {
				for (JsonElement element : reply.getAsJsonArray("data")) {
					result.add(gson.fromJson(element, type));
				}
			}
			path = null;
			JsonObject links = reply.getAsJsonObject("links");
			if (links != null && links.has("next") && links.getAsJsonObject("next").has("href")) {
				URI next = URI.create(links.getAsJsonObject("next").get("href").getAsString());
				path = next.getPath().substring(1);
				query = parseQuery(next.getRawQuery());
			}
		}
		return result;
	}

	/**
	 * @return the parameters of a query string, sorted by name
	 */
	static Map<String, String> parseQuery(String query) {
		Map<String, String> result = new TreeMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				result.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : pair.substring(i + 1));
			}
		}
		return result;
	}

	/**
	 * @return the query string of the parameters, sorted by name ("" for none)
	 */
	static String toQuery(Map<String, String> query) {
		StringBuilder sb = new StringBuilder();
		if (query != null) {
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(query).entrySet()) {
				sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * @return the file of a backup folder that holds the reply to the request: the path as folders, and
	 *         the query after '@', such as api/v1/items@resourceType=app,qvapp,dataset.json
	 */
	static File replyFile(File folder, String path, Map<String, String> query) {
		String name = path.replaceFirst("^/+", "");
		String text = toQuery(query);
		if (!text.isEmpty()) {
			name += "@" + text.replaceAll("[^A-Za-z0-9=,.&_-]", "_");
		}
		return new File(folder, name + ".json");
	}
}
