package MITI.bridges.SalesForce.Objects;

import MITI.bridges.dataquality.DataQualityBridgeOptions;
import MITI.dataquality.DataAnalyzerType;
import MITI.dataquality.MIRDataProfiler;
import MITI.dataquality.TabularDataSampler;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRFeature;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;
import java.util.SortedSet;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;

/**
 * Samples an object through a REST query and feeds each row to the data profiler.
 */
public class MIRSalesForceObjectsDataQualityProcessor {

    static String cleanXmlInvalidChars(String in) {
        if (in == null || in.isEmpty())
            return null;

        StringBuffer buff = new StringBuffer(in.length());
        for (int i = 0; i < in.length(); i++) {
            int cpInt = in.codePointAt(i);

            // A lone surrogate is returned by codePointAt as itself, falls in no allowed range and
            // becomes '?'.
            if (!
                    (cpInt == 0x9 ||
                            cpInt == 0xA ||
                            cpInt == 0xD ||
                            (cpInt >= 0x20 && cpInt <= 0xD7FF) ||
                            (cpInt >= 0xE000 && cpInt <= 0xFFFD) ||
                            (cpInt >= 0x10000 && cpInt <= 0x10FFFF))) {
                buff.append("?");
            } else {
                buff.appendCodePoint(cpInt);
                // skip the low surrogate of a supplementary character
                i += Character.charCount(cpInt) - 1;
            }
        }
        return buff.toString();
    }

	/**
	 * Calls a query on an object to get a sample and profiles it.
	 * 
	 * @param options			miscellaneous data quality options
	 * @param rest				REST client
	 * @param apiVersion		API version
	 * @param feature			class whose features are sampled
	 * @param tmpFilePath		name of the object to query
	 * @param accessToken		access token
	 * @param debugLog			optional file to append debug information to
	 * @throws Exception
	 */
	protected static void process(String options, SalesForceRestClient rest, ApiVersion apiVersion,
			MIRClass feature,String tmpFilePath, String accessToken, Path debugLog) throws Exception {

		// Get list of column names
		String[] names = new String[feature.getFeatures().size()];
		// names[] follows the iteration order of the feature set; the SELECT list below walks the
		// same set, so column i of the query matches names[i].
		for (int i = 0; i < feature.getFeatures().size(); i++) {
			names[i] = ((MIRFeature)feature.getFeatures().toArray()[i]).getName();
		}
		String miscellaneous =  options;

		// Build data quality options
		DataQualityBridgeOptions dataQualityOptions = new DataQualityBridgeOptions();
		dataQualityOptions.setMiscellaneous(miscellaneous);

		// Create sampler
		try (MIRDataProfiler setAnalyzer = new MIRDataProfiler( dataQualityOptions, new TabularDataSampler(dataQualityOptions.getSamplingRowCount(), new Date(), names), (DataAnalyzerType[]) null)) {

			// set the classifier to analyze
			setAnalyzer.setClassifier(feature);

			// Column list is comma separated, e.g. Id,Name; no LIMIT is added when the sampling
			// count is 0 or less.
			String objectByIdQuery = "";
			for(MIRFeature column:(SortedSet<MIRFeature>)(SortedSet)feature.getFeatures()) {
				objectByIdQuery+=(objectByIdQuery.isEmpty()?"":",")+column.getName();
			}
			objectByIdQuery = "SELECT+"+objectByIdQuery+"+from+"+tmpFilePath + (dataQualityOptions.getSamplingRowCount() > 0 ? ("+LIMIT+" + dataQualityOptions.getSamplingRowCount()) : "");
			BLIB.DBG_DEBUG.log("Sampling request:'"+objectByIdQuery+"'");

			StringBuilder samplingRequest = new StringBuilder();
			String samples = rest.query(apiVersion, objectByIdQuery, accessToken, samplingRequest);
			BLIB.DBG_DEBUG.log("Sampling response:'"+samples+"'");
			if(debugLog != null) {
				// APPEND without CREATE requires the debug file to exist already.
				Files.write(debugLog, ("\n\nSAMPLES REQUEST:\n"+samplingRequest.toString()+"\n\nSAMPLES RESPONSE:\n"+samples).getBytes(), StandardOpenOption.APPEND);
			}

			if (samples != null && !samples.isEmpty()){

				JSONParser p = new JSONParser();
				Object json = p.parse(samples);
				JSONArray jarray = (JSONArray)MIRSalesForceObjectsImport.getJsonArray(json, "records");

				// One array is reused for every row, so analyze() sees the same instance each time
				// with new contents.
				String[] vals = new String[feature.getFeatures().size()];

				Iterator<?> iter = jarray.iterator();
				while(iter.hasNext()){
					Object row = iter.next();
					for (int i = 0; i < feature.getFeatures().size(); i++) {

						vals[i] = Objects.toString(MIRSalesForceObjectsImport.getJsonObj(row, names[i]), null);
						if(debugLog != null) {
							// The raw value is logged before invalid characters are replaced.
							Files.write(debugLog, ("\nvals["+i+"]="+vals[i]).getBytes("UTF8"), StandardOpenOption.APPEND); // DEBUG
						}
						vals[i] = cleanXmlInvalidChars(vals[i]);

					}
					setAnalyzer.analyze(vals);
				}
			}

		}
	}

}
