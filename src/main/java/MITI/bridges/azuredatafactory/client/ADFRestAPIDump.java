package MITI.bridges.azuredatafactory.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The answers of the management API as {@link ADFRestClient} dumped them: the answer to a path is the file
 * FOLDER/subscriptions/ID/PATH.json.
 */
public class ADFRestAPIDump implements IADFClient {

	private final Path folder;

	private final String subscriptionId;

	public ADFRestAPIDump(Path folder, String subscriptionId) {
		this.folder = folder;
		this.subscriptionId = subscriptionId;
	}

	/** @return the file of the answer to path, in a dump folder */
	public static Path file(Path folder, String subscriptionId, String path) {
		return folder.resolve("subscriptions").resolve(subscriptionId).resolve(path + ".json");
	}

	@Override
	public String get(String path) throws IOException {
		return new String(Files.readAllBytes(file(folder, subscriptionId, path)), StandardCharsets.UTF_8);
	}

	@Override
	public String getSubscriptionId() {
		return subscriptionId;
	}
}
