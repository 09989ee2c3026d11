package MITI.bridges.spark.Import;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Pair;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the Spark call handlers: arguments by name, and data sets of one kind made from another.
 */
public class SparkUtil {

	/**
	 * @return the argument of that name (the right side of a keyword argument), or null
	 */
	public static ExecutionAtom getArgument(List<? extends ExecutionAtom> args, String name) {
		for (ExecutionAtom arg : args) {
			if (name.equals(arg.getName())) {
				return arg instanceof Pair ? ((Pair) arg).getRight() : arg;
			}
		}
		return null;
	}

	/**
	 * @return the value of the argument of that name, or null
	 */
	public static String getStringArgument(List<? extends ExecutionAtom> args, String name) {
		ExecutionAtom arg = getArgument(args, name);
		return arg == null ? null : arg.getValue();
	}

	/**
	 * @return the values of the argument of that name: those of its elements when it is a list
	 */
	public static List<String> getStringArguments(List<? extends ExecutionAtom> args, String name) {
		List<String> values = new ArrayList<String>();
		ExecutionAtom arg = getArgument(args, name);
		if (arg != null && arg.getType() == ExecutionAtom.Kind.LIST) {
			for (ExecutionAtom element : arg.getElements()) {
				values.add(element.getValue());
			}
		} else if (arg != null && arg.getValue() != null) {
			values.add(arg.getValue());
		}
		return values;
	}

	/**
	 * @return a new classifier of the given class with the name of the data set and a feature of the same
	 *         name and type for each of its features (not yet in the model)
	 */
	public static <T> T convert(MIRModel model, MIRConnectionDataSet dataSet, Class<T> type) {
		try {
			T result = type.getDeclaredConstructor().newInstance();
			MIRClassifier classifier = (MIRClassifier) result;
			classifier.setName(dataSet.getName());
			for (MIRFeature feature : dataSet.getFeatures()) {
				Transformations.addFeature(classifier, feature.getName()).addType(feature.getType());
			}
			return result;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
	}
}
