/*
 * Opens and checks a connection to an SAP system through the JCo library, then reads tab-separated
 * rows from SAP-side tables by calling a function module. connect must run first: it writes the
 * connection properties into a temporary destination file, stores that file's base name in
 * ABAP_AS_CONNECTION, and then pings the system, calls STFC_CONNECTION and records system ID and
 * release. Every later call resolves the destination again by that stored name through
 * retrieveDestination, looks up the function through retrieveFunction and runs it with
 * executeFunction. getDataFromSapTable pages through a table in chunks of rowCount, moving
 * ROWSKIPS forward on the shared JCoParameters object between calls.
 */
package MITI.bridges.SapJCo;

import MITI.MIRException;
import MITI.messages.MIRSapJCo.MBI_SAPBW;

import com.sap.conn.jco.JCoAttributes;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class JCoClient
{
	// If retrieveData is done from sap_system tables, then rows are read by 50.000
	public int rowCount = 50000;
	/**
	 * Destination name used by every retrieveDestination call; it is null until connect has set
	 * it.
	 */
	private String ABAP_AS_CONNECTION;

	public String systemID;
	public String kernelRelease;
	/**
	 * Holds 730 only until checkSystemInfo replaces it with the partner release reported by the
	 * connected system.
	 */
	public int release = 730;

	/**
	 * Set by connect and later sent as P_LANGUAGE in every table query.
	 */
	private String language;

	public interface ResponseProcessor
	{
		/**
		 * Takes the fields of one tab-split line.
		 */
		void launch(String[] lineSplit) throws MIRException;
	}

	public void connect(ConnectionParameters parameters) throws MIRException
	{
		language = parameters.parameterLanguage;

		Properties connectProperties = new Properties();
		connectProperties.setProperty("jco.client.ashost", parameters.parameterServer);
		connectProperties.setProperty("jco.client.saprouter", parameters.parameterRouter);
		connectProperties.setProperty("jco.client.sysnr", parameters.parameterSystemNumber);
		connectProperties.setProperty("jco.client.client", parameters.parameterClient);
		connectProperties.setProperty("jco.client.user", parameters.parameterUsername);
		connectProperties.setProperty("jco.client.passwd", parameters.parameterPassword);
		connectProperties.setProperty("jco.client.lang", language);
		// The maximum number of idle connections kept open by the destination
		connectProperties.setProperty("jco.destination.pool_capacity", "50");
		// The maximum number of active connections that can be created for a destination simultaneously
		connectProperties.setProperty("jco.destination.peak_limit", "50");

		// Create the connection file
		ABAP_AS_CONNECTION = "ABAP_AS_CONNECTION";
		File tmpFile = null;
		try
		{
			File prop = new File(".");
			String fileName = ABAP_AS_CONNECTION;
			String fileSuffix = ".jcoDestination";
			// The file is created in the working directory; the destination name becomes the file
			// name without the ".jcoDestination" suffix, so the JCoDestinationManager lookup by
			// that name finds this file. A random part added by createTempFile keeps names apart
			// between clients.
			tmpFile = File.createTempFile(fileName, fileSuffix, prop);
			String absFileName = tmpFile.getName();
			ABAP_AS_CONNECTION = absFileName.substring(0,
													   absFileName.length() - fileSuffix.length());
			tmpFile.deleteOnExit();
		}
		catch (IOException e)
		{
			throw new MIRException(MBI_SAPBW.ERR_CANNOT_CREATE_CONNECTION_FILE.getMessage(new Object[]{ABAP_AS_CONNECTION}), e);
		}

		// Store connections parameters into the connection file
		try
		{
			OutputStream stream = new FileOutputStream(tmpFile, false);
			connectProperties.store(stream, "");
			stream.close();
		}
		catch (Exception e)
		{
			// The properties are written first, with append set to false, so that the extra file
			// below is added after them.
			throw new MIRException(MBI_SAPBW.ERR_CANNOT_CREATE_CONNECTION_FILE.getMessage(new Object[]{tmpFile.getAbsolutePath()}), e);
		}

		// Copy extra properties into the connection file
		if (!"".equals(parameters.parameterConnectionFile))
		{
			try
			{
				// The extra file's raw bytes are appended after the stored properties, so when a
				// key appears in both, the later line from the extra file wins on load. This step
				// is skipped when the path is empty.
				File extra = new File(parameters.parameterConnectionFile);
				byte contents[] = Files.readAllBytes(extra.toPath());
				OutputStream stream = new FileOutputStream(tmpFile, true);
				stream.write(contents);
				stream.close();
			}
			catch (Exception e)
			{
				throw new MIRException(MBI_SAPBW.ERR_CANNOT_CREATE_CONNECTION_FILE.getMessage(new Object[]{tmpFile.getAbsolutePath()}), e);
			}
		}

		MBI_SAPBW.STS_CONNECTING.log(new Object[0]);

		// A ping only proves the server is reachable; the two calls that follow run real function
		// modules, and checkSystemInfo also fills systemID, kernelRelease and release.
		JCoDestination destination = retrieveDestination();
		try
		{
			destination.ping();
		}
		catch (JCoException jcoe)
		{
			throw new MIRException(MBI_SAPBW.ERR_CONNECTION_ERROR.getMessage(new Object[]{jcoe.getMessage()}), jcoe);
		}

		// Try a hello function, to definitively attest the connection
		checkConnection();

		// Check system information
		checkSystemInfo();
	}

	/**
	 * Always throws; the flag only chooses between the offline and the online message text.
	 */
	public static void complainDifferentFunctionModuleVersion(boolean messageisOffline, String iterator, String sapVersion, String myVersion) throws MIRException
	{
		if (messageisOffline)
			throw new MIRException(MBI_SAPBW.ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE.getMessage(new Object[]{iterator, sapVersion, myVersion}));
		throw new MIRException(MBI_SAPBW.ERR_DIFFERENT_FUNCTION_VERSION.getMessage(new Object[]{iterator, sapVersion, myVersion}));
	}

	public JCoDestination retrieveDestination() throws MIRException
	{
		JCoDestination destination = null;
		try
		{
			destination = JCoDestinationManager.getDestination(ABAP_AS_CONNECTION);
		}
		catch (JCoException e)
		{
			throw new MIRException(MBI_SAPBW.ERR_CONNECTION_ERROR.getMessage(new Object[]{e.getMessage()}), e);
		}
		return destination;
	}

	public void executeFunction(JCoFunction function, JCoDestination destination) throws MIRException
	{
		try
		{
			function.execute(destination);
		}
		catch (JCoException e)
		{
			// A failed execution is thrown, so callers never read the function's parameter lists
			// after a failed call.
			throw new MIRException(MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.getMessage(new Object[]{function.getName(), e.getMessage()}), e);
		}
	}

	private void checkConnection() throws MIRException
	{
		JCoDestination destination = retrieveDestination();
		JCoFunction function = retrieveFunction(destination, "STFC_CONNECTION");
		JCoParameterList requestList = function.getImportParameterList();
		requestList.setValue("REQUTEXT", "Hello SAP");
		executeFunction(function, destination);
		// Logs the text the server echoes back in RESPTEXT.
		MBI_SAPBW.DBG_HELLO_MESSAGE.log(new Object[]{function.getExportParameterList().getString("RESPTEXT")});
	}

	private void checkSystemInfo() throws MIRException
	{
		JCoDestination destination = retrieveDestination();
		JCoFunction function = retrieveFunction(destination, "RFC_SYSTEM_INFO");
		executeFunction(function, destination);
		JCoStructure exportStructure = function.getExportParameterList().getStructure("RFCSI_EXPORT");

		JCoAttributes connectionAttributes = null;
		try
		{
			connectionAttributes = destination.getAttributes();
		}
		catch (JCoException e)
		{
			throw new MIRException(MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.getMessage(new Object[]{"RFC_SYSTEM_INFO", e.getMessage()}), e);
		}

		systemID = connectionAttributes.getSystemID();
		kernelRelease = connectionAttributes.getKernelRelease();
		release = connectionAttributes.getPartnerReleaseNumber();

		MBI_SAPBW.STS_CONNECTION_SUCCESSFUL.log(new Object[]{systemID});

		JCoMetaData metaData = exportStructure.getMetaData();
		// Logs each field of RFCSI_EXPORT by name and position, so every field the structure
		// defines is logged.
		for (int i = 0; i < metaData.getFieldCount(); i++)
		{
			MBI_SAPBW.DBG_SYSTEM_DETAIL.log(new Object[]{metaData.getName(i), exportStructure.getString(i)});
		}
	}

	/**
	 * Resolves a function through the destination's repository; a JCo error, a missing template
	 * and a template that yields no function all end in the same not-found message, with an empty
	 * detail in the last two cases.
	 */
	public static JCoFunction retrieveFunction(JCoDestination destination, String functionName)
	throws MIRException
	{
		JCoRepository repository = retrieveRepository(destination);
		MBI_SAPBW.DBG_RETRIEVING_FUNCTIONTEMPLATE.log(new Object[]{functionName});

		JCoFunctionTemplate template = null;
		try
		{
			template = repository.getFunctionTemplate(functionName);
		}
		catch (JCoException e)
		{
			throw new MIRException(MBI_SAPBW.ERR_FUNCTIONTEMPLATE_NOT_FOUND.getMessage(new Object[]{functionName, e.getMessage()}), e);
		}

		if (template == null)
		{
			throw new MIRException(MBI_SAPBW.ERR_FUNCTIONTEMPLATE_NOT_FOUND.getMessage(new Object[]{functionName, ""}));
		}

		JCoFunction function = template.getFunction();
		if (function == null)
		{
			throw new MIRException(MBI_SAPBW.ERR_FUNCTIONTEMPLATE_NOT_FOUND.getMessage(new Object[]{functionName, ""}));
		}
		return function;
	}

	private static JCoRepository retrieveRepository(JCoDestination destination)
	throws MIRException
	{
		MBI_SAPBW.DBG_RETRIEVING_REPOSITORY.log(new Object[0]);
		JCoRepository repository = null;
		try
		{
			repository = destination.getRepository();
		}
		catch (JCoException e)
		{
			throw new MIRException(MBI_SAPBW.ERR_ERROR_RETRIEVING_REPOSITORY.getMessage(new Object[]{e.getMessage()}), e);
		}
		if (repository == null)
		{
			throw new MIRException(MBI_SAPBW.ERR_ERROR_RETRIEVING_REPOSITORY.getMessage(new Object[]{""}));
		}
		return repository;
	}

	public void disconnect()
	{
		// No instruction available to disconnect from SAP, so don't do anything
		MBI_SAPBW.STS_DISCONNECTING.log(new Object[0]);
		return;
	}

	/**
	 * Runs one query and turns the returned table into rows. Only the field named "WA" in each
	 * table row is kept, split on tabs. A null or empty table gives an empty list.
	 */
	private List<String[]> getDataFromSapSystemTable(JCoParameters jcoParameters)
	throws MIRException
	{
		List<String[]> output = Collections.synchronizedList(new ArrayList<String[]>());
		List<JCoParameterList> exports = new ArrayList<JCoParameterList>();
		long startTime = System.currentTimeMillis();
		JCoParameterList export = querySapSystemTable(jcoParameters);
		exports.add(export);
		long endTime = System.currentTimeMillis();
		MBI_SAPBW.DBG_QUERY_TIME.log(new Object[]{formatTime(endTime - startTime)});

		for (JCoParameterList listOfExports : exports)
		{
			JCoTable dataTable = listOfExports.getTable(jcoParameters.getExportTable());
			if ((dataTable == null) || (dataTable.getNumRows() == 0)) continue;

			// A do-while is used because the table cursor already stands on the first row, and
			// nextRow returns false after the last one.
			do
			{
				JCoRecordFieldIterator jcoIterator = dataTable.getRecordFieldIterator();
				while (jcoIterator.hasNextField())
				{
					JCoRecordField field = jcoIterator.nextRecordField();
					if (field.getName().equals("WA"))
					{
						String line = field.getString();
						// -1 to keep the last element even if it is empty
						output.add(line.split("\t", -1));
					}
				}
			}
			while (dataTable.nextRow());
		}
		return output;
	}

	private JCoParameterList querySapSystemTable(JCoParameters jcoParameters)
	throws MIRException
	{
		MBI_SAPBW.DBG_READING_TABLE.log(new Object[]{jcoParameters.getArea()});

		// ***************************************************
		// Request data from SAP
		JCoDestination destination = retrieveDestination();
		JCoFunction function = retrieveFunction(destination, jcoParameters.getFunctionName());

		JCoParameterList importList = null;

		importList = function.getImportParameterList();
		importList.setValue("P_AREA", jcoParameters.getArea());
		importList.setValue("P_LOCAL_PATH", "");
		importList.setValue("P_LANGUAGE", language);
		// ROWCOUNT and ROWSKIPS are only set when positive; otherwise the function module's own
		// defaults apply.
		if (jcoParameters.getRowCount() > 0)
			importList.setValue("ROWCOUNT", jcoParameters.getRowCount());

		if (jcoParameters.getRowSkips() > 0)
			importList.setValue("ROWSKIPS", jcoParameters.getRowSkips());

		// ***************************************************
		// Execute the query
		try
		{
			executeFunction(function, destination);
		}
		catch (MIRException mire)
		{
			// Logs the function, area and paging values before rethrowing, so the failing chunk
			// can be identified.
			MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.log(new Object[]{
															  mire.getMessage(),
															  jcoParameters.getFunctionName() + ", "
															  + jcoParameters.getArea() + ", rowCount ="
															  + jcoParameters.getRowCount() + ", RowSkips=" + jcoParameters.getRowSkips()
														  });
			throw mire;
		}
		// The result rows come back in the table parameter list, not in the export list.
		JCoParameterList exports = function.getTableParameterList();
		return exports;
	}

	/**
	 * Reads all rows of an area in chunks of rowCount. With rowCount 50000, a first call that
	 * returns 50000 rows sets ROWSKIPS to 50000 and asks again. A following call that returns
	 * 12000 rows stops the loop (12000 % 50000 != 0), for 62000 rows in total. An empty chunk also
	 * stops it, and so does a chunk larger than rowCount.
	 */
	public List<String[]> getDataFromSapTable(JCoParameters jcoParameters)
	throws MIRException
	{
		int totalrecords = 0;
		int skipRows = 0;
		int rows = rowCount;
		jcoParameters.setRowCount(rows);
		List<String[]> output = new ArrayList<String[]>();
		// Retrieve rows in chunks of rowCount, in case the total is greater.
		do
		{
			List<String[]> buffer = getDataFromSapSystemTable(jcoParameters);
			output.addAll(buffer);
			skipRows = buffer.size();
			totalrecords += skipRows;
			// Adds to the skip count already held by jcoParameters, so paging resumes from any
			// offset the caller set beforehand.
			jcoParameters.setRowSkips(jcoParameters.getRowSkips() + skipRows);
		}
		while ((skipRows > 0) && (skipRows % rows == 0) && (skipRows <= rows));

		MBI_SAPBW.DBG_READ_RECORDS_COUNTER.log(new Object[]{String.valueOf(totalrecords), jcoParameters.getArea()});
		return output;
	}

	/**
	 * Splits elapsed milliseconds into h:m:s.ms without zero padding; for example 3723456 gives 1
	 * hour, 62 % 60 = 2 minutes, 3723 % 60 = 3 seconds and 456 ms, shown as "1:2:3.456".
	 */
	private String formatTime(long value)
	{
		int milliseconds = (int) value % 1000;
		int seconds = (int) (value / 1000) % 60;
		int minutes = (int) ((value / (1000 * 60)) % 60);
		int hours = (int) (value / (1000 * 60 * 60));
		return hours + ":" + minutes + ":" + seconds + "." + milliseconds;
	}
}
