/*
 * Gives a REST resource dataset's path as its RestService linked service's base URL joined to its
 * relative URL, and names the store type RestService.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicFileDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.RestService;
import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;

import com.google.gson.annotations.SerializedName;

/**
 * A REST resource dataset: a URL relative to its REST service's.
 */
public class RestResource extends BasicFileDatasetTypeProperties {

	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("relativeUrl")
	DynamicContent relativeUrl = new DynamicContent();

	@Override
	public String getType() {
		return "RestService";
	}

	@Override
	public String getPath(LinkedServiceProperties linkedService, String linkedServiceName) {
		// Without a RestService linked service the base is "", so the relative URL alone is
		// returned.
		String url = linkedService != null && linkedService.getTypedProperties() instanceof RestService
				? ((RestService) linkedService.getTypedProperties()).getUrl() : "";
		String relative = relativeUrl.getValue();
		if (!url.isEmpty() && !relative.isEmpty() && !url.endsWith("/") && !relative.startsWith("/")) {
			url += "/";
		}
		return url + relative;
	}
}
