/*
 * Walks a subscription through an IADFClient: it lists the resource groups, each group's
 * factories, and for each factory each item type in FACTORY_ITEMS, turning every listed item into
 * an entity added in that order. Only get paths are used, so a live client and a dump read alike.
 */
package MITI.bridges.azuredatafactory.Import.repository;

import java.io.IOException;

import MITI.bridges.azuredatafactory.Import.GsonAdapterBuilder;
import MITI.bridges.azuredatafactory.Import.ImportOptions;
import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;
import MITI.bridges.azuredatafactory.client.IADFClient;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The factories of a subscription, read through the management API: its resource groups, their factories,
 * and each factory's linked services, datasets, data flows, pipelines and triggers.
 */
public class Repository extends BasicRepository {

	/**
	 * This order sets the order in which one factory's items are added, after the factory itself.
	 */
	private static final BasicEntity.EntityType[] FACTORY_ITEMS = { BasicEntity.EntityType.LINKED_SERVICES,
			BasicEntity.EntityType.DATASETS, BasicEntity.EntityType.DATAFLOWS, BasicEntity.EntityType.PIPELINES,
			BasicEntity.EntityType.TRIGGERS };

	private final String name;

	public Repository(IADFClient client, ImportOptions options) throws IOException {
		name = client.getSubscriptionId();
		Gson gson = GsonAdapterBuilder.getGsonBuilder().create();
		for (JsonElement group : list(client.get("resourcegroups"))) {
			String groupPath = "resourcegroups/" + group.getAsJsonObject().get("name").getAsString()
					+ "/providers/Microsoft.DataFactory/factories";
			for (JsonElement factory : list(client.get(groupPath))) {
				BasicEntity factoryEntity = gson.fromJson(factory, BasicEntity.class);
				// The factory is added before its items, and its id name is needed to build their
				// paths.
				add(factoryEntity);
				for (BasicEntity.EntityType type : FACTORY_ITEMS) {
					// E.g. group "rg1" and factory "f1" give
					// "resourcegroups/rg1/providers/Microsoft.DataFactory/factories/f1/" followed
					// by the type's path segment.
					String path = groupPath + "/" + factoryEntity.getEntityId().getName() + "/" + type.getPath();
					for (JsonElement item : list(client.get(path))) {
						add(gson.fromJson(item, BasicEntity.class));
					}
				}
			}
		}
	}

	/** @return the "value" array of a list answer */
	private static JsonArray list(String answer) {
		// An answer without a "value" member reads as an empty list; an answer that is not a JSON
		// object makes getAsJsonObject throw.
		JsonElement value = JsonParser.parseString(answer).getAsJsonObject().get("value");
		return value == null ? new JsonArray() : value.getAsJsonArray();
	}

	@Override
	public String getName() {
		return name;
	}
}
