package MITI.expression.analyzer;

import MITI.expression.analyzer.engine.CollationMode;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRObject;

import java.util.Collection;

/**
 * Finds model elements by the names that expressions give them.
 */
public class MIRExpressionAnalyzerHelper {

	/**
	 * @param recursive whether the contents of folders among the items are searched too (after the items)
	 * @return the first item of that name under the collation mode, or null
	 */
	public static Object getItem(String name, boolean recursive, Collection<?> items, CollationMode mode) {
		for (Object item : items) {
			if (item instanceof MIRObject && mode.matches(name, false, ((MIRObject) item).getName())) {
				return item;
			}
		}
		if (recursive) {
			for (Object item : items) {
				Object found = item instanceof MIRFolder ? getItem(name, true, ((MIRFolder) item).getFolderContents(), mode) : null;
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
