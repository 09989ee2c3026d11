/*
 * Imports Amazon S3 metadata into a directory-structure model, walking files through Hadoop's s3a
 * file system and listing buckets and prefixes with the AWS SDK client. run calls init, builds the
 * cache and a DirectoryStructureBuilder that marks top-level folders as buckets, then loadMetadata
 * walks the main root path, merges partitions and walks any additional root paths. createOptions
 * turns bridge parameters into ImportOptions and a Hadoop Configuration, expanding an empty root
 * parameter to every listed bucket. browse instead lists buckets and up to three prefix levels in
 * parallel into a shared queue and turns each listed path into a model.
 */
package MITI.bridges.s3.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.walker.FilesIterator;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRAmazonS3.MBI_AMAZONS3;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.thread.SimpleTask;
import MITI.util.thread.SimpleThreadPool;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.ListObjectsRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ImportBridge extends MITI.bridges.filesystem.ImportBridge {

	private ImportOptions importOptions = new ImportOptions();
	/**
	 * Assigned only by listBuckets, while listDirectories reads it, so prefix listing works only
	 * after listBuckets has run, as browse ensures by listing buckets first.
	 */
	private AmazonS3 s3NativeClient;

	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
		BLIB.DBG_DEBUG.log("Started S3 multi-model bridge");
		// Turning off the log4j root logger silences the Hadoop and AWS libraries during the
		// import.
		Logger.getRootLogger().setLevel(Level.OFF);

		MBI_FILEMCOM.MSG_STARTING_IMPORT.log();

		init(options);
		this.manager = manager;

		cache = new MIMBCache("AmazonS3Bridge", fileSystemUniqueId, 8, 0);

		directoryBuilder = new DirectoryStructureBuilder(getCacheManager(), generateMetadataOrigin(),
				importOptions.getRootElementName(), importOptions) {

			// Level 0 is the top of each s3a root path, which is a bucket, so only those folders
			// get the BUCKET native type.
			protected MIRFolder createFolder(String name, int level) {
				MIRFolder folder = new MIRFolder();
				folder.setName(name);
				if (level == 0) {
					folder.setNativeType("BUCKET");
				}
				return folder;
			}
		};

		loadMetadata();
		directoryBuilder.buildFakeRootFolder();

		// The directory is passed for printing only in incremental debug mode.
		CacheManager.printStatistic(importOptions.isIncementalDebugMode() ? directoryBuilder.getDirectory() : null);
		return directoryBuilder.getDirectory();
	}

	@Override
	protected void loadMetadata() throws MIRException {

		fileSystemProcessor = new FileSystemProcessor("s3", importOptions.getMisc(), logger, this);
		filesIterator = new FilesIterator(fileSystemProcessor, directoryBuilder, importOptions, config);

		// The main root path is walked first, then partitions are merged, then the additional root
		// paths are walked.
		filesIterator.iterate(importOptions.getRootFolderPath());

		// Merge partitions
		mergePartitions();

		// Iterate additional folder paths
		iterateAdditionalPaths();

		filesIterator.printStatistic();
	}

	private String preparePath(String path) {
		if (!path.startsWith("s3a") && path.startsWith("s3") && path.contains("://")) {
			path = "s3a:" + path.split(":")[1];
		}
		if (!path.contains("://")) {
			path = "s3a://" + path;
		}
		if (!path.endsWith("/")) {
			path += "/";
		}
		return path;
	}

	@Override
	protected void createOptions(BridgeOptions options) throws MIRException {

		String accessKey = options.getValue(MBI_AMAZONS3.BP_ACCESS_KEY, false);
		String secretKey = options.getValue(MBI_AMAZONS3.BP_SECRET_KEY, false);
		String miscellaneous = options.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false);
		String rootDir = options.getValue(MBI_AMAZONS3.BP_ROOT_DIR, false);
		String partitionFilter = options.getValue(MBI_FILEMCOM.BP_PARTITION_FILTER, false);
		String includeFilter = options.getValue(MBI_FILEMCOM.BP_INCLUDE_FILTER, false);
		String excludeFilter = options.getValue(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false);

		importOptions.setAccessKey(accessKey);
		importOptions.setSecretKey(secretKey);
		importOptions.setMiscellaneous(miscellaneous);
		// Must run before fs.defaultFS is built below, because setFolderRootPath is what sets the
		// bucket.
		processRootDirParameter(rootDir);
		importOptions.setPartitionsFilter(partitionFilter);
		importOptions.setIncludeFilter(includeFilter);
		importOptions.setExcludeFilter(excludeFilter);
		importOptions.setSampleSize(extractSampleSize(options));

		/* configure Hadoop */
		config = new org.apache.hadoop.conf.Configuration();

		config.set("fs.defaultFS", "s3a://" + importOptions.getBucket());

		// Only non-blank credentials are written, so empty parameters leave the Hadoop keys unset.
		if (importOptions.getAccessKey() != null && !importOptions.getAccessKey().isEmpty()) {
			config.set("fs.s3a.access.key", importOptions.getAccessKey());
		}

		if (importOptions.getSecretKey() != null && !importOptions.getSecretKey().isEmpty()) {
			config.set("fs.s3a.secret.key", importOptions.getSecretKey());
		}

		config.set("fs.s3a.experimental.input.fadvise", "random");
		config.setInt("fs.s3a.connection.maximum", 100);
		config.setInt("fs.s3.maxConnections", 100);

		// Runs after the fixed settings, so any key it sets with the same name replaces them.
		setHadoopConfigFromMisc(importOptions);

	}

	private void processRootDirParameter(String rootDir) {

		ArrayList<String> additionalPaths = new ArrayList<String>();
		int count = 0;
		if (!rootDir.isEmpty()) {
			if (rootDir.contains(";")) {
				for (String part : rootDir.split(";")) {
					++count;
					if (count == 1) {
						importOptions.setFolderRootPath(preparePath(part));
					} else {
						additionalPaths.add(preparePath(part));
					}
				}
				importOptions.setAdditionalRootFolderPaths(additionalPaths);
			} else {
				importOptions.setFolderRootPath(preparePath(rootDir));
			}
			config.set("fs.defaultFS", importOptions.getRootFolderPath());
		} else { // if Root directory parameter not set, take all available buckets as an RootDirs
			for (Bucket bucket : listBuckets()) {
				count++;
				MBI_AMAZONS3.MSG_LISTED_BUCKET.log(bucket.getName());
				if (count == 1) {
					importOptions.setFolderRootPath("s3a://" + bucket.getName() + "/");
				} else {
					additionalPaths.add("s3a://" + bucket.getName() + "/");
				}
			}
			importOptions.setAdditionalRootFolderPaths(additionalPaths);
		}
	}

	/**
	 * Uses the default AWS credential chain unless both keys are non-blank, in which case those
	 * static keys are used. The region comes from ImportOptions.getRegion, and global bucket
	 * access lets buckets outside that region be reached.
	 */
	private List<Bucket> listBuckets() {

		AWSCredentialsProvider credentialsProvider = new DefaultAWSCredentialsProviderChain();

		if (importOptions.getAccessKey() != null && !importOptions.getAccessKey().isEmpty()
				&& importOptions.getSecretKey() != null && !importOptions.getSecretKey().isEmpty()) {
			BasicAWSCredentials credentials = new BasicAWSCredentials(importOptions.getAccessKey(),
					importOptions.getSecretKey());
			credentialsProvider = new AWSStaticCredentialsProvider(credentials);
		}
		s3NativeClient = AmazonS3ClientBuilder.standard().withRegion(importOptions.getRegion())
				.withForceGlobalBucketAccessEnabled(true).withCredentials(credentialsProvider).build();
		return s3NativeClient.listBuckets();
	}

	@Override
	protected ImportOptions getOptions() {
		return importOptions;
	}

	private ConcurrentLinkedQueue<String> listingResult = new ConcurrentLinkedQueue<String>();
	/**
	 * Created in browse after the options are applied, so the configured thread count is used.
	 */
	private volatile SimpleThreadPool executorService;

	/**
	 * Each bucket root is queued and then expanded by pool tasks. Once the pool is idle, every
	 * queued path is added to a fresh model under a directory-profile origin.
	 */
	public MIRDirectoryStructureModel browse(final String rootPath, BridgeOptions options) throws MIRException {
		init(options);
		executorService = new SimpleThreadPool("browse", importOptions.getThreadsCount());

		for (Bucket bucket : listBuckets()) {
			listingResult.add("s3a://" + bucket.getName() + "/");
			executorService.submit(new SimpleTask() {
				@Override
				public Boolean internalCall() {
					return listDirectories(null, bucket, 0, executorService);
				}
			});
		}

		// Each task submits its child listings before it returns, so a task in progress or a
		// non-empty queue means work remains. The loop polls every 100 ms until both counts are
		// zero.
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		} while (executorService.getActiveCount() + executorService.getQueue().size() != 0);
		executorService.close();

		MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
		model.setName("s3");
		model.setImportDate(MIRDate.getCurrentDate());

		MIRMetadataOrigin origin = generateMetadataOrigin();
		origin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
		model.addMetadataOrigin(origin);

		// The queue order depends on thread timing, so paths from different buckets can
		// interleave.
		for (String listedPath : listingResult) {
			BLIB.DBG_DEBUG.log(listedPath);
			Path path = new Path(listedPath);
			processBrowsingPathRecursively(path, extractBucketName(path), model);
		}

		return model;
	}

	/**
	 * The bucket root is depth 0, so prefixes are listed at depths 0, 1 and 2. Tasks for depth 3
	 * are still submitted but return false without calling S3.
	 */
	private Boolean listDirectories(String prefix, Bucket bucket, int depth, SimpleThreadPool executorService) {
		if (depth > 2) {
			return false;
		}

		// With "/" as the delimiter, the common prefixes are only the immediate sub-folders under
		// the prefix.
		ListObjectsRequest request = new ListObjectsRequest().withBucketName(bucket.getName()).withDelimiter("/");
		if (prefix != null) {
			request.withPrefix(prefix);
		}

		for (String commonPrefix : s3NativeClient.listObjects(request).getCommonPrefixes()) {
			listingResult.add("s3a://" + bucket.getName() + "/" + commonPrefix);
			executorService.submit(new SimpleTask() {
				@Override
				public Boolean internalCall() {
					return listDirectories(commonPrefix, bucket, depth + 1, executorService);
				}
			});
		}

		return true;
	}

	private String extractBucketName(Path path) {
		return path.toString().substring(6).split("/")[0];
	}

}
