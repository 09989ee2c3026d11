package MITI.bridges.javabridgeinterface;

import java.util.ArrayList;
import java.util.List;

import MITI.util.text.BridgeOptionLiteral;

/**
 * The parameters of a bridge, in the order its launcher declares them.
 */
public class Parameters {

	private final List<Parameter> parameters = new ArrayList<Parameter>();

	/**
	 * Declares a parameter. The file masks or choices offered, how a file is opened and whether the value is
	 * kept between runs are given too, and nothing here reads them.
	 */
	public void addParameter(BridgeOptionLiteral option, boolean required, String[] choices,
			Parameter.OpenMode openMode, boolean persistent) {
		parameters.add(new Parameter(option, required));
	}

	/**
	 * @return the parameter of that id, or null
	 */
	public Parameter getParameter(String id) {
		for (Parameter parameter : parameters) {
			if (parameter.getId().equals(id)) {
				return parameter;
			}
		}
		return null;
	}

	public List<Parameter> getParameters() {
		return parameters;
	}
}
