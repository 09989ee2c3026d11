/*
 * Adds S3 credentials, a region and a bucket taken from the root path to the file-system import
 * options.
 */
package MITI.bridges.s3.Import;

import MITI.bridges.file.common.utils.SystemPathMatcher;

import org.apache.hadoop.fs.Path;

public class ImportOptions extends MITI.bridges.filesystem.ImportOptions {

	private String AccessKey = null;
	private String SecretKey = null;

	private String bucket = null;
	private String region;

	public String getAccessKey() {
		return AccessKey;
	}

	public void setAccessKey(String accessKey) {
		this.AccessKey = accessKey;
	}

	public String getSecretKey() {
		return SecretKey;
	}

	public void setSecretKey(String secretKey) {
		this.SecretKey = secretKey;
	}

	public String getBucket() {
		return bucket;
	}

	public void setRegion(String region) {
		this. region = region;
	}
	
	public String getRegion() {
		// A null or empty region falls back to us-east-1, which listBuckets passes to the client
		// builder.
		if (region == null || region.equals("")) {
			return "us-east-1";
		}
		return region;
	}
	
	@Override
	public void setFolderRootPath(String folderRootPath) {
		this.rootFolderPath = new Path(folderRootPath).toString();
		this.bucket = SystemPathMatcher.commonPathPattern.matcher(folderRootPath).replaceAll("$3");
		setRootElementName("s3a:/");
	}
}
