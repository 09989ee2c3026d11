package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Common.Wrappers.INodeType;

/**
 * Reads the values that components give as Java expressions.
 */
public class ContextProcessor {

	/** @return the value without the double quotes of a string literal ("a" gives a); another value as it is */
	public String removeQuotes(INodeType node, String value) {
		if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}
}
