/*
 * Stand-in for SAP Java Connector 3 (sapjco3.jar, not served by any registry): called members only.
 * See JCoDestination for what the stand-in system serves.
 */
package com.sap.conn.jco;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * A destination of the stand-in: the SAP system it reaches is the data folder named by the system property
 * {@value #DATA_FOLDER_PROPERTY}. Its system.properties gives the user and password that may log on
 * (user, passwd), the attributes (systemID, kernelRelease, partnerRelease), the fields of RFC_SYSTEM_INFO's
 * structure RFCSI_EXPORT (keys RFCSI_EXPORT.FIELD) and the one extraction function module it holds (function,
 * with its table parameter table). That function answers the file AREA.txt of the folder for its
 * P_AREA, one line a row in the field WA, ROWCOUNT rows (0: all) after ROWSKIPS.
 */
public class JCoDestination {

	public static final String DATA_FOLDER_PROPERTY = "sapjco.standin.folder";

	private final Properties destination;

	private final File folder;

	private final Properties system = new Properties();

	JCoDestination(Properties destination) throws JCoException {
		this.destination = destination;
		String path = System.getProperty(DATA_FOLDER_PROPERTY);
		if (path == null) {
			throw new JCoException("No SAP system: the property " + DATA_FOLDER_PROPERTY + " names no folder");
		}
		folder = new File(path);
		try (InputStream in = new FileInputStream(new File(folder, "system.properties"))) {
			system.load(in);
		} catch (IOException e) {
			throw new JCoException("The SAP system can't be reached: " + e.getMessage());
		}
	}

	/**
	 * Logs on with the destination's user and password.
	 */
	public void ping() throws JCoException {
		if (!system.getProperty("user", "").equalsIgnoreCase(destination.getProperty("jco.client.user", ""))
				|| !system.getProperty("passwd", "").equals(destination.getProperty("jco.client.passwd", ""))) {
			throw new JCoException("Name or password is incorrect");
		}
	}

	public JCoRepository getRepository() throws JCoException {
		ping();
		return new JCoRepository(this);
	}

	public JCoAttributes getAttributes() throws JCoException {
		ping();
		return new JCoAttributes(system.getProperty("systemID"), system.getProperty("kernelRelease"),
				Integer.parseInt(system.getProperty("partnerRelease", "0")));
	}

	/**
	 * @return whether the system holds a function module of that name
	 */
	boolean hasFunction(String name) {
		return name.equals("STFC_CONNECTION") || name.equals("RFC_SYSTEM_INFO") || name.equals(system.getProperty("function"));
	}

	void execute(JCoFunction function) throws JCoException {
		ping();
		JCoParameterList in = function.getImportParameterList();
		JCoParameterList out = function.getExportParameterList();
		if (function.getName().equals("STFC_CONNECTION")) {
			out.setValue("ECHOTEXT", in.getString("REQUTEXT"));
			out.setValue("RESPTEXT", "SAP R/3 Rel. " + system.getProperty("partnerRelease") + " Sysid: "
					+ system.getProperty("systemID") + " Client: " + destination.getProperty("jco.client.client"));
		} else if (function.getName().equals("RFC_SYSTEM_INFO")) {
			JCoStructure info = new JCoStructure();
			for (String key : new TreeSet<String>(system.stringPropertyNames())) {
				if (key.startsWith("RFCSI_EXPORT.")) {
					info.setValue(key.substring("RFCSI_EXPORT.".length()), system.getProperty(key));
				}
			}
			out.values.put("RFCSI_EXPORT", info);
		} else {
			extract(in, function.getTableParameterList());
		}
	}

	private void extract(JCoParameterList in, JCoParameterList tables) throws JCoException {
		File file = new File(folder, in.getString("P_AREA") + ".txt");
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new JCoException("Area " + in.getString("P_AREA") + " can't be read: " + e.getMessage());
		}
		int skips = Math.min(in.getInt("ROWSKIPS"), lines.size());
		int end = in.getInt("ROWCOUNT") > 0 ? Math.min(lines.size(), skips + in.getInt("ROWCOUNT")) : lines.size();
		JCoTable table = new JCoTable();
		for (String line : lines.subList(skips, end)) {
			table.appendRow().setValue("WA", line);
		}
		tables.values.put(system.getProperty("table"), table);
	}
}
