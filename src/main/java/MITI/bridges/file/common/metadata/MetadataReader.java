package MITI.bridges.file.common.metadata;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.compress.CompressionCodec;
import org.apache.hadoop.io.compress.CompressionCodecFactory;

/**
 * Opens the files that the file imports read.
 */
public class MetadataReader {

	/**
	 * @return the file's content: decompressed by the Hadoop codec that its extension names (.gz, .bz2...),
	 *         else the file system's own (seekable) stream
	 */
	public static InputStream getStream(FileSystem fs, Path path) throws IOException {
		CompressionCodec codec = new CompressionCodecFactory(fs.getConf()).getCodec(path);
		InputStream in = fs.open(path);
		try {
			return codec == null ? in : codec.createInputStream(in);
		} catch (IOException | RuntimeException e) {
			try {
				in.close();
			} catch (IOException s) {
				e.addSuppressed(s);
			}
			throw e;
		}
	}
}
