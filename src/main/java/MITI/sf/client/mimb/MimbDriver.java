package MITI.sf.client.mimb;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Map;

import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeListResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponse;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.ValidationLevelType;

/**
 * The driver of the bridges: it lists them, tells their parameters, tests them, runs one import into one
 * export and browses a repository. {@link LocalMimbDriver} runs the bridges in this JVM,
 * {@link RemoteMimbDriver} asks a server that runs one.
 * <p>
 * Parameter values are given by parameter id; an id that the bridge does not have is an error. The calls
 * that take a {@link Log} hand it the messages logged while they ran, once they end, and answer false
 * when anything fails (an unknown bridge or parameter, a failed test, a bridge's error), which the log
 * then tells. The others throw {@link MimbErrorResponse} for a bridge id that no bridge has and
 * {@link MimbAgentFault} when the driver itself fails.
 */
public abstract class MimbDriver {

	/**
	 * The texts of the bridges are in English only: the language is accepted and not used.
	 */
	public static void setLanguage(String language) {
	}

	/**
	 * @return the specification of every bridge that {@link #getBridgeList} lists, imports first
	 */
	public abstract GetBridgeSpecsResponse getBridgeSpecs() throws MimbAgentFault, MimbErrorResponse, RemoteException;

	public abstract GetBridgeListResponse getBridgeList(DirectionType direction)
			throws MimbAgentFault, MimbErrorResponse, RemoteException;

	public abstract GetBridgeInformationResponse getBridgeInfo(String id, DirectionType direction)
			throws MimbAgentFault, MimbErrorResponse, RemoteException;

	/**
	 * Tests the parameter values on the bridge, as it tests them before a run. The log gets the messages
	 * down to info level.
	 *
	 * @param info what {@link #getBridgeInfo} answered, or null: the bridge's parameters are read again
	 */
	public abstract boolean test(String id, DirectionType direction, GetBridgeInformationResponse info,
			Map<String, String> parameters, Log log) throws MimbAgentFault, MimbErrorResponse, RemoteException;

	/**
	 * Runs the import bridge into a fresh model folder, then the export bridge on it; the validation level
	 * says what is checked first. Relative file names in the values are read from the working directory of
	 * the JVM that runs the bridges.
	 *
	 * @param importInfo what {@link #getBridgeInfo} answered for the import, or null (read again)
	 * @param exportInfo the same for the export
	 * @param logLevel the least severe level logged: 1 fatal, 2 error, 3 warning, 4 status, 5 info, 6 debug
	 * @return whether both bridges ran
	 */
	public abstract boolean executeImportExport(String importId, GetBridgeInformationResponse importInfo,
			Map<String, String> importParameters, String exportId, GetBridgeInformationResponse exportInfo,
			Map<String, String> exportParameters, ValidationLevelType validation, Log log, int logLevel)
			throws MimbAgentFault, MimbErrorResponse, RemoteException;

	/**
	 * Browses the bridge's repository for the values of one parameter, given the values of the others
	 * (such as the connection), and leaves the result, a multi-model directory structure that
	 * {@code new MIRMixManager(out).loadDirectoryStructure()} loads, at {@code out}.
	 *
	 * @param info what {@link #getBridgeInfo} answered, or null (read again)
	 * @param path the id of the parameter browsed, handed to the bridge as the path to browse
	 * @param replace accepted for the callers' sake: the result always replaces {@code out}
	 * @param logLevel as for {@link #executeImportExport}
	 * @throws IOException when a remote driver can't reach its server
	 */
	public abstract boolean browse(String id, DirectionType direction, GetBridgeInformationResponse info,
			Map<String, String> parameters, String path, boolean replace, File out, Log log, int logLevel)
			throws IOException;

	/**
	 * Ends the use of the driver. Nothing is kept between calls (each run's model folder is deleted when it
	 * ends), so there is nothing to release.
	 */
	public void deinit() {
	}

	private InterruptibleEnvironment environment;

	/**
	 * Sets what is asked, before each bridge of a run, whether the run stops there.
	 */
	public void setEnvironment(InterruptibleEnvironment environment) {
		this.environment = environment;
	}

	/**
	 * @return whether the environment set asks the run to stop
	 */
	protected boolean isAbortRequested() {
		return environment != null && environment.isAbortRequested();
	}
}
