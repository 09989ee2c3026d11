package MITI.bridges.azuredatafactory.Import;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRMircrosoftAzureDataFactory.MBI_ADF;
import MITI.util.MiscParams;

/**
 * The options of a run: the connection parameters, and those of Miscellaneous: -arm.template FILE (import an
 * ARM template, offline), -dump.src FOLDER (read what -dump wrote, offline), -dump FOLDER (the live client
 * writes the management API's answers there), -login.url URL and -management.url URL (the base URLs of the
 * sign-in and management services).
 */
public class ImportOptions {

	static final String DEFAULT_LOGIN_URL = "https://login.microsoftonline.com";

	static final String DEFAULT_MANAGEMENT_URL = "https://management.azure.com";

	private final String clientId;

	private final String clientSecret;

	private final String tenantId;

	private final String subscriptionId;

	private final MiscParams misc;

	public ImportOptions(BridgeOptions options) throws MIRException {
		clientId = options.getValue(MBI_ADF.BP_CLIENT_ID);
		clientSecret = options.getValue(MBI_ADF.BP_CLIENT_SECRET);
		tenantId = options.getValue(MBI_ADF.BP_TENANT_ID);
		subscriptionId = options.getValue(MBI_ADF.BP_SUBSCRIPTION_ID);
		misc = MiscParams.parse(options.getValue(MBI_ADF.BP_MISCELLANEOUS));
	}

	/** @return the value of a Miscellaneous option without its quotes, or null when it is not given or empty */
	private String misc(String name) {
		String value = misc.getValue(name);
		value = value == null ? "" : value.replace("\"", "");
		return value.isEmpty() ? null : value;
	}

	public File getArmTemplatePath() {
		String value = misc("-arm.template");
		return value == null ? null : new File(value);
	}

	public Path getDumpSrcFolder() {
		String value = misc("-dump.src");
		return value == null ? null : Paths.get(value);
	}

	public Path getDumpFolder() {
		String value = misc("-dump");
		return value == null ? null : Paths.get(value);
	}

	public String getSubscriptionId() {
		return subscriptionId;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getLoginUrl() {
		String value = misc("-login.url");
		return value == null ? DEFAULT_LOGIN_URL : value;
	}

	public String getManagementUrl() {
		String value = misc("-management.url");
		return value == null ? DEFAULT_MANAGEMENT_URL : value;
	}
}
