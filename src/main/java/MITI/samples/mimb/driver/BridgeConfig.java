package MITI.samples.mimb.driver;

import java.util.HashMap;

/**
 * The bridge a sample runs: its id and the parameter values given to it by name.
 */
public class BridgeConfig {

	private final String id;

	private final HashMap<String, String> parameters = new HashMap<String, String>();

	public BridgeConfig(String id) {
		this.id = id;
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public String getId() {
		return id;
	}

	public HashMap<String, String> getParameters() {
		return parameters;
	}
}
