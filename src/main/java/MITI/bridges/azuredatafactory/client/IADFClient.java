package MITI.bridges.azuredatafactory.client;

import java.io.IOException;

/**
 * Answers GET requests of the management API within a subscription.
 */
public interface IADFClient {

	/**
	 * @param path the path below "subscriptions/ID/" ("resourcegroups", "resourcegroups/RG/providers/
	 *            Microsoft.DataFactory/factories/F/pipelines"...)
	 * @return the JSON text of the answer
	 */
	String get(String path) throws IOException;

	String getSubscriptionId();
}
