package MITI.bridges.Talend.Common.Wrappers;

/**
 * The part of a node parameter that is read from its value text.
 */
public abstract class AbstractNodeParameter implements INodeParameter {

	/** @return whether the value is a whole number */
	@Override
	public boolean isInteger() {
		String value = getValue();
		return value != null && value.trim().matches("[+-]?\\d+");
	}

	@Override
	public int asInteger() {
		return Integer.parseInt(getValue().trim());
	}
}
