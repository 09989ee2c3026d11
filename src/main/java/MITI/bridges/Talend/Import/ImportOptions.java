package MITI.bridges.Talend.Import;

import java.nio.file.Path;
import java.util.Map;

/**
 * The options of the Talend import that its pieces read: whether internal parameters are written to
 * parameter files, the runtime lineage folder and components, and the component property overrides
 * (name=value pairs).
 */
public class ImportOptions {

	private final boolean outputInternalParameters;

	private final Path runtimeLineageFolder;

	private final String runtimeLineageComponents;

	private final Map<String, String> componentPropertyOverride;

	public ImportOptions(boolean outputInternalParameters, Path runtimeLineageFolder, String runtimeLineageComponents,
			Map<String, String> componentPropertyOverride) {
		this.outputInternalParameters = outputInternalParameters;
		this.runtimeLineageFolder = runtimeLineageFolder;
		this.runtimeLineageComponents = runtimeLineageComponents;
		this.componentPropertyOverride = componentPropertyOverride;
	}

	public boolean isOutputInternalParameters() {
		return outputInternalParameters;
	}

	/** @return the runtime lineage folder, or null when none is set */
	public Path getRuntimeLineageFolder() {
		return runtimeLineageFolder;
	}

	public String getRuntimeLineageComponents() {
		return runtimeLineageComponents;
	}

	/** @return the overrides by name (p, job.p or job.$property), or null */
	public Map<String, String> getComponentPropertyOverrideString() {
		return componentPropertyOverride;
	}
}
