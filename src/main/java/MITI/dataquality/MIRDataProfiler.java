package MITI.dataquality;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityBridgeOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIR_Object;

/**
 * Profiles the rows of a classifier's data: for each column it counts the rows, the nulls and the distinct
 * values and keeps the least and greatest value (compared as numbers when both are, else as texts). On
 * {@link #close()} it stores them as property values on the columns (property types of the model's
 * "Attribute" scope, named after {@link DataAnalyzerType}).
 */
public class MIRDataProfiler implements AutoCloseable {

	private final TabularDataSampler sampler;

	private final DataAnalyzerType[] analyzers;

	private final List<MIRFeature> columns = new ArrayList<MIRFeature>();

	private final List<Column> statistics = new ArrayList<Column>();

	/** What is measured of one column. */
	private static class Column {

		long rows;

		long nulls;

		final Set<String> distinct = new HashSet<String>();

		String min;

		String max;

		void add(String value) {
			rows++;
			if (value == null) {
				nulls++;
				return;
			}
			distinct.add(value);
			if (min == null || compare(value, min) < 0) {
				min = value;
			}
			if (max == null || compare(value, max) > 0) {
				max = value;
			}
		}

		String get(DataAnalyzerType type) {
			switch (type) {
			case ROW_COUNT:
				return String.valueOf(rows);
			case NULL_COUNT:
				return String.valueOf(nulls);
			case DISTINCT_COUNT:
				return String.valueOf(distinct.size());
			case MIN:
				return min;
			default:
				return max;
			}
		}
	}

	/**
	 * @param analyzers what is measured; null: all
	 */
	public MIRDataProfiler(DataQualityBridgeOptions options, TabularDataSampler sampler, DataAnalyzerType[] analyzers) {
		this.sampler = sampler;
		this.analyzers = analyzers == null ? DataAnalyzerType.values() : analyzers;
	}

	/**
	 * Sets the classifier whose data is profiled: its columns are the features the sampler names, in that
	 * order, or all its features when the sampler names none.
	 */
	public void setClassifier(MIRClass classifier) {
		columns.clear();
		statistics.clear();
		if (sampler.getNames() == null) {
			columns.addAll(classifier.getFeatures());
		} else {
			for (String name : sampler.getNames()) {
				columns.add(classifier.getFeature(name));
			}
		}
		for (int i = 0; i < columns.size(); i++) {
			statistics.add(new Column());
		}
	}

	/** Profiles a row (its values in the order of the columns), when the sampler takes it. */
	public void analyze(String[] row) {
		if (!sampler.sample(row)) {
			return;
		}
		for (int i = 0; i < statistics.size() && i < row.length; i++) {
			statistics.get(i).add(row[i]);
		}
	}

	/** Stores what was measured on the columns. */
	@Override
	public void close() throws MIRException {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i) == null) {
				continue;
			}
			for (DataAnalyzerType type : analyzers) {
				setProperty(columns.get(i), type.getPropertyName(), statistics.get(i).get(type));
			}
		}
	}

	/**
	 * Sets the value of the property of that name on element (a property type of the model's scope of the
	 * element's metatype, made when missing); an element outside a model is left as it is.
	 */
	public static void setProperty(MIRElement element, String name, String value) {
		MIRModel model = element.getRootModel();
		if (model == null || value == null) {
			BLIB.DBG_DEBUG.log("Profile value '" + name + "' of " + element + " not stored");
			return;
		}
		String scopeName = element instanceof MIRFeature ? "Attribute" : "Class";
		MIRPropertyElementTypeScope scope = model.getPropertyElementTypeScope(scopeName);
		if (scope == null) {
			scope = new MIRPropertyElementTypeScope();
			scope.setName(scopeName);
			scope.setScopeElementType(element instanceof MIRFeature ? MIR_Object.ATTRIBUTE : MIR_Object.CLASS);
			model.addPropertyElementTypeScope(scope);
		}
		MIRPropertyType type = scope.getPropertyType(name);
		if (type == null) {
			type = new MIRPropertyType();
			type.setName(name);
			scope.addPropertyType(type);
		}
		MIRPropertyValue propertyValue = element.getPropertyValue(name);
		if (propertyValue == null) {
			propertyValue = new MIRPropertyValue();
			propertyValue.addPropertyType(type);
			element.addPropertyValue(propertyValue);
		}
		propertyValue.setValue(value);
	}

	private static int compare(String a, String b) {
		try {
			return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
