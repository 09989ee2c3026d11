package MITI.stub.s3;

import java.io.File;
import java.net.URI;
import java.util.Properties;

import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;

/**
 * STAND-IN for Amazon S3, which can't be reached here: an S3 endpoint on 127.0.0.1 served by s3proxy over
 * a folder (jclouds' filesystem store), where each subfolder is a bucket and each file below it an object
 * whose key is its path below the bucket. Anonymous access; path-style requests.
 *
 * <pre>
 * java MITI.stub.s3.S3Server PORT FOLDER     (port 0: a free port; the endpoint URL is printed)
 * </pre>
 */
public class S3Server {

	private final S3Proxy proxy;

	private final BlobStoreContext context;

	public S3Server(int port, File folder) throws Exception {
		Properties properties = new Properties();
		properties.setProperty("jclouds.filesystem.basedir", folder.getAbsolutePath());
		context = ContextBuilder.newBuilder("filesystem").overrides(properties).build(BlobStoreContext.class);
		proxy = S3Proxy.builder().blobStore(context.getBlobStore()).endpoint(URI.create("http://127.0.0.1:" + port)).build();
		proxy.start();
	}

	/** @return the endpoint's URL, such as http://127.0.0.1:41185 */
	public String getUrl() {
		return "http://127.0.0.1:" + proxy.getPort();
	}

	public void stop() throws Exception {
		proxy.stop();
		context.close();
	}

	public static void main(String[] args) throws Exception {
		S3Server server = new S3Server(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println(server.getUrl());
	}
}
