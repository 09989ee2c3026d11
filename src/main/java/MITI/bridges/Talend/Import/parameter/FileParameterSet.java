/*
 * Holds the parameters parsed from context files as a map from name to parameter, optionally
 * tagged with the job they belong to. add merges a batch, where a later entry with the same name
 * replaces the earlier one and is logged, and getValue returns the stored value or null.
 */
package MITI.bridges.Talend.Import.parameter;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FileParameterSet {
	
	String jobName;
	
	/**
	 * A name/value pair whose description stays empty unless setDescription is called. It has no
	 * equals or hashCode, so sets tell instances apart by identity.
	 */
	static class FileParameter {
		
		private String parameterDescription = "";
		private String parameterName = "";
		private String parameterValue = "";
		
		public FileParameter(String name, String value) {
			parameterName = name;
			parameterValue = value;
		}
		
		
		public String getValue() {
			return parameterValue;
		}
		public String getName() {
			return parameterName;
		}
		public String getDescription() {
			return parameterDescription;
		}
		public void setDescription(String value) {
			this.parameterDescription = value;
		}
	}
	

	//key is parameter name (i.e parameter or domain.parameter)
	Map<String,FileParameter> parameters = new HashMap<String,FileParameter>();

	void add(Set<FileParameter> parameterList) {
		for (FileParameter p: parameterList) {
			// put returns the replaced entry. For example, adding a=1 and then a=2 keeps 2 and
			// logs the duplicate.
			FileParameter prev = parameters.put(p.parameterName, p);
			if (prev != null) {
				BLIB.DBG_DEBUG.log(String.format("Duplicate parameter %s value %s replaced with %s", p.getName(), prev.getValue(),p.getValue()));
			}
		}
	}


	
	/**
	 * Null means the name is absent, while a stored empty value comes back as "".
	 */
	String getValue(String paramName) {
		FileParameter paramValue = parameters.get(paramName);
		if (paramValue != null) {
			return paramValue.parameterValue;
		}
		else {
			return null;
		}
	}
}
