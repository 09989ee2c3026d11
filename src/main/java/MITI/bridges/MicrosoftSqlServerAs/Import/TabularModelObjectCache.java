package MITI.bridges.MicrosoftSqlServerAs.Import;

import java.util.HashMap;
import java.util.Map;

import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreModel;

/**
 * The tables and measures of one tabular model by name, as its expressions name them (names are matched
 * ignoring case, as DAX does).
 */
public class TabularModelObjectCache {

	private final MIRStoreModel model;

	private final Map<String, MIRFeature> measures = new HashMap<String, MIRFeature>();

	public TabularModelObjectCache(MIRStoreModel model) {
		this.model = model;
	}

	/** @return the table of the model with that name; when none, a new one if create, else null */
	public MIRDimension getTabularModelTable(String name, boolean create) {
		MIRDimension table = TabularModelUtil.getTabularModelTable(model, name, false);
		if (table == null) {
			for (MIRDimension t : TabularModelUtil.getTabularModelTables(model)) {
				if (t.getName().equalsIgnoreCase(name)) {
					return t;
				}
			}
		}
		return table != null || !create ? table : TabularModelUtil.getTabularModelTable(model, name, true);
	}

	/** Records a measure so that expressions find it by its name alone. */
	public void addTabularModelMeasure(MIRFeature measure) {
		measures.put(measure.getName().toLowerCase(), measure);
	}

	/** @return the measure with that name, or null */
	public MIRFeature getTabularModelMeasure(String name) {
		return name == null ? null : measures.get(name.toLowerCase());
	}
}
