package MITI.util.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

/**
 * A file of name=value lines, such as a Java installation's release file.
 */
public class PropertyFile {

	private final Properties properties = new Properties();

	/**
	 * Reads the file; one that can't be read holds no property.
	 */
	public PropertyFile(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath(), FileUtil.UTF8)) {
			properties.load(reader);
		} catch (IOException e) {
			properties.clear();
		}
	}

	/**
	 * @return the value of the property, or null when the file has none
	 */
	public String getStringProperty(String name) {
		return properties.getProperty(name);
	}
}
