package MITI.powerquery;

/**
 * The options of the analysis of Power Query (M) scripts, set once per run from a bridge's Miscellaneous
 * parameter.
 */
public class PowerQueryOptions {

	private static final PowerQueryOptions INSTANCE = new PowerQueryOptions();

	private boolean propagateColumnsToLeft = true;

	private boolean summarizeAllSteps = false;

	private boolean allowMergeFileConnections = true;

	public static PowerQueryOptions getInstance() {
		return INSTANCE;
	}

	/** Whether the columns found in the steps of a script are added to the source tables and files. */
	public void setPropagateColumnsToLeft(boolean propagateColumnsToLeft) {
		this.propagateColumnsToLeft = propagateColumnsToLeft;
	}

	/** Whether the steps of a script are summarized into one. */
	public void setSummarizeAllSteps(boolean summarizeAllSteps) {
		this.summarizeAllSteps = summarizeAllSteps;
	}

	/** Whether file connections of several sources may be merged into one. */
	public void setAllowMergeFileConnections(boolean allowMergeFileConnections) {
		this.allowMergeFileConnections = allowMergeFileConnections;
	}
}
