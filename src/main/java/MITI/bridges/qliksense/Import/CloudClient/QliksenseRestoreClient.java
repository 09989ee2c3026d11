package MITI.bridges.qliksense.Import.CloudClient;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Reads the replies of a cloud tenant from a backup folder (as {@link QliksenseRestClient} saves them)
 * instead of asking the tenant.
 */
public class QliksenseRestoreClient implements ICloudClient {

	private final File folder;

	/**
	 * @param url the tenant's URL (the folder holds the replies of that tenant)
	 */
	public QliksenseRestoreClient(String url, File folder) {
		this.folder = folder;
	}

	@Override
	public String doGetDataRaw(String path, Map<String, String> query) {
		try {
			return Files.readString(ICloudClient.replyFile(folder, path, query).toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
