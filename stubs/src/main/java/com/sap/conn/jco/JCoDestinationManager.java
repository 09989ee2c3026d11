/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class JCoDestinationManager {

	private JCoDestinationManager() {
	}

	/**
	 * Reads the destination's properties from the file NAME.jcoDestination in the working directory.
	 */
	public static JCoDestination getDestination(String name) throws JCoException {
		File file = new File(name + ".jcoDestination");
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			throw new JCoException("Destination " + name + " does not exist: " + e.getMessage());
		}
		return new JCoDestination(properties);
	}
}
