/*
 * Samples the records of one remote object through the REST client so they can be profiled for
 * data quality. connect only builds a client for the instance URL. open takes the object name from
 * the last column name and checks the API version. It then describes the object to collect its
 * field names into the headers field, queries those fields, and wraps the returned records
 * iterator in an ObjectMetadata whose reader calls getNextRecord. headers is instance state that
 * open writes and that getNextRecord and getHeaders read, so open must run before any row is read
 * on the same instance.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityImport;
import MITI.bridges.dataquality.DataSampler;
import MITI.bridges.dataquality.ObjectMetadata;
import MITI.dataquality.TabularDataSampler;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.StringUtil;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Helper class to import SalesForce Objects using REST client.
 */
public class DataQualitySalesForceObjectsImport implements DataQualityImport {
	private String instanceUrl;
	private String accessToken;
	private String[] headers;

	public DataQualitySalesForceObjectsImport(String instanceUrl, String accessToken) {
		this.instanceUrl = instanceUrl;
		this.accessToken = accessToken;
	}

	@Override
	public Object connect() throws MIRException {
		try {
			return new SalesForceRestClient(instanceUrl);
		} catch (Exception e) {
			throw new MIRException(e.getMessage(), e);
		}
	}

	@Override
	public void disconnect(Object connection) throws MIRException {
	}

	@Override
	public void close(String[] columnNames, Object reader) throws MIRException {
	}

	@Override
	public ObjectMetadata open(String[] columnNames, String query, Object connection, long samplingRowCount, String dateFormat) throws MIRException {
		if(!(connection instanceof SalesForceRestClient))
			return null;
		SalesForceRestClient rest = (SalesForceRestClient)connection;
		// The object to sample is the last element, e.g. {"x","Account"} gives "Account"; an empty
		// array throws ArrayIndexOutOfBoundsException.
		String feature = columnNames[columnNames.length - 1];

		// retrieve the API version
		ApiVersion apiVersion;
		try {
			// Any failure from the version lookup or check with "41.0" is wrapped in a
			// MIRException, so no request is made without a version.
			apiVersion = MIRSalesForceObjectsImport.retrieveAndCheckApiVersion(rest, "41.0");
		} catch (Exception e2) {
			throw new MIRException(e2);
		}

		try {
			// Introspect object to get feature names
			StringBuilder describeRequest = new StringBuilder();
			String objectDescriptor = rest.describeObject(apiVersion, feature, accessToken, describeRequest);

			JSONParser parser = new JSONParser();
			Object json;
			JSONArray fieldsArray;

			json = parser.parse(objectDescriptor);
			fieldsArray = (JSONArray)MIRSalesForceObjectsImport.getJsonArray(json, "fields");

			// A describe response without a non-empty "fields" array yields null, meaning no
			// metadata is available for this object.
			if (fieldsArray == null || fieldsArray.isEmpty())
				return null;

			// build output data headers
			int fCount = 0;
			// headers is replaced on every open, and its order sets the column order of every row
			// that getNextRecord returns.
			headers = new String[fieldsArray.size()];
			for (Object fieldObj : fieldsArray) {
				String name = MIRSalesForceObjectsImport.getJsonStr(fieldObj, "name");
				headers[fCount++] = name;
			}

			// import object
			String objectByIdQuery = "SELECT+" + StringUtil.join(headers, ",") + "+from+" + feature + (samplingRowCount > 0 ? ("+LIMIT+" + samplingRowCount) : "");
			// The "+" signs stand for spaces in the URL query string. For headers {Id,Name},
			// object Account and samplingRowCount 100, the query is
			// SELECT+Id,Name+from+Account+LIMIT+100; a count of zero or less adds no LIMIT.
			BLIB.DBG_DEBUG.log("Sampling request:'"+objectByIdQuery+"'");

			StringBuilder samplingRequest = new StringBuilder();
			String objects = rest.query(apiVersion, objectByIdQuery, accessToken, samplingRequest);
			// If the response is null or empty, iter stays null and the first read returns null,
			// because null is not an Iterator.
			Iterator<?> iter = null;
			if (objects != null && !objects.isEmpty()){
				JSONParser p2 = new JSONParser();
				json = p2.parse(objects);
				iter = MIRSalesForceObjectsImport.getJsonArray(json, "records").iterator();
			}

			// The reader delegates row reads to getNextRecord, and getCountAll reports -1 instead
			// of running a count query.
			return new ObjectMetadata(iter, 0, 0, -1, new ObjectMetadata.DqTabularReader() {

				@Override
				public String[] read(String[] columnNames, Object reader) throws MIRException {
					return getNextRecord(columnNames, reader);
				}

				@Override
				public String[] getHeaders(String[] columnNames, Object reader) throws MIRException {
					return headers;
				}

				@Override
				public long getCountAll(String[] columnNames, Object table, Object tableName) throws MIRException {
					return -1;
				}
			});
		} catch (IOException | ParseException e) {
			throw new MIRException(e.getMessage(), e);
		}
	}

	/**
	 * Each call consumes one record and returns null once the iterator is exhausted. A field that
	 * is missing or JSON null becomes null, and characters that are invalid in XML become "?".
	 */
	public String[] getNextRecord(String[] columnNames, Object reader) throws MIRException {
		Iterator<?> iter;

		if (!(reader instanceof Iterator<?>) || !(iter = (Iterator<?>)reader).hasNext())
			return null;

		Object row = iter.next();
		// Build output data row
		String[] values = new String[headers.length];
		for(int i = 0; i < headers.length; i++) {
			values[i] = MIRSalesForceObjectsDataQualityProcessor.cleanXmlInvalidChars(Objects.toString(MIRSalesForceObjectsImport.getJsonObj(row, headers[i]), null));
		}

		return values;
	}

	@Override
	public DataSampler getDataSampler(String[] names, Object oracleSet, Object metaData, long samplingRowCount, String dateFormat) throws MIRException {
		// Only samplingRowCount is used, narrowed to int, and no column names are passed to the
		// sampler.
		return new TabularDataSampler((int)samplingRowCount, new Date(), null);
	}
}
