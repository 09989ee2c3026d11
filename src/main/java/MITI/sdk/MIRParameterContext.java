package MITI.sdk;

import java.util.TreeSet;

/**
 * A named set of parameter values of a DI model (a section of a parameter file, for example).
 */
public class MIRParameterContext extends MIRModelObject {

	final TreeSet<MIRParameterDefinition> parameterDefinitions = new TreeSet<MIRParameterDefinition>();

	@Override
	public short getElementType() {
		return PARAMETER_CONTEXT;
	}

	public void addParameterDefinition(MIRParameterDefinition definition) {
		adopt(parameterDefinitions, definition);
	}

	public MIRParameterDefinition getParameterDefinition(String name) {
		return findByName(parameterDefinitions, name);
	}
}
