/*
 * Gives an SAP ECC dataset's path as its SapEcc linked service's URL, a slash and the dataset's
 * path, with the store type fixed as SapEcc.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicFileDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.SapEcc;
import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;

import com.google.gson.annotations.SerializedName;

/**
 * An SAP ECC entity dataset: a path under its SAP ECC service's URL.
 */
public class SapEccResource extends BasicFileDatasetTypeProperties {

	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("path")
	DynamicContent path = new DynamicContent();

	@Override
	public String getType() {
		return "SapEcc";
	}

	@Override
	public String getPath(LinkedServiceProperties linkedService, String linkedServiceName) {
		String url = linkedService != null && linkedService.getTypedProperties() instanceof SapEcc
				? ((SapEcc) linkedService.getTypedProperties()).getUrl() : "";
		return url + "/" + path.getValue();
	}
}
