package MITI.bridges.file.common.utils;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * The file system and paths of the platform the import runs on, through Hadoop.
 */
public class NativePlatform {

	/** @return the default file system of the configuration (fs.defaultFS; the local one when unset) */
	public static FileSystem getFileSystem(Configuration configuration) throws IOException {
		return FileSystem.get(configuration);
	}

	public static Path getPath(String path) {
		return new Path(path);
	}
}
