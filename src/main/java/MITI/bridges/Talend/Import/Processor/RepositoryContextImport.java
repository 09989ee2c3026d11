package MITI.bridges.Talend.Import.Processor;

import MITI.sdk.MIRParameterDefinition;

/**
 * Parameters of repository contexts: a variable of a context of a context group is named
 * GROUP.CONTEXT.VARIABLE.
 */
public class RepositoryContextImport {

	public static String formatRepositoryParameterName(String groupName, String parameterName, String contextName) {
		return groupName + "." + contextName + "." + parameterName;
	}

	/** @return the context of a repository parameter, or null for another parameter */
	public static String getParameterSetName(MIRParameterDefinition p) {
		String[] parts = split(p);
		return parts == null ? null : parts[1];
	}

	/** @return the variable name of a repository parameter, or null for another parameter */
	public static String getParameterName(MIRParameterDefinition p) {
		String[] parts = split(p);
		return parts == null ? null : parts[2];
	}

	private static String[] split(MIRParameterDefinition p) {
		String[] parts = p.getName().split("\\.", 3);
		return parts.length == 3 ? parts : null;
	}
}
