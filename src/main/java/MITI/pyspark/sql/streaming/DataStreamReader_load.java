/*
 * Handles a streaming load call by reading the format and option calls recorded for the caller,
 * normalizing the format, and building a Load transformation over the given paths. Only CSV, JSON,
 * Parquet and ORC produce output; any other format, or none, yields an empty list. A connection
 * data set attached to the caller is passed to the file loader; otherwise the loader is called
 * without one.
 */
package MITI.pyspark.sql.streaming;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Function;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataStreamReader_load extends TransformationHandlerBase {

    protected List<MIRObject> handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model) {
        String format = null;
        Map<String, String> options = new HashMap<>();
        List<? extends Function> functionCalls = getOperationCalls( caller);
        for ( Function function : functionCalls) {
            if ( "$format".equals(function.getName()) ) {
                List<? extends ExecutionAtom> formatArgs = function.getParameters();
                format = SparkUtil.getStringArgument(formatArgs, "source");
            } else if ("$option".equals(function.getName()) ) {
                List<? extends ExecutionAtom> optionArgs = function.getParameters();
                String key = SparkUtil.getStringArgument(optionArgs, "key");
                String val = SparkUtil.getStringArgument(optionArgs, "value");
                if ( key != null && val != null ) {
                    // Keys are upper-cased so that the lookup below matches cloudFiles.format in
                    // any case; a repeated key keeps the last value.
                    options.put(key.toUpperCase(), val);
                }
            }
        }
        // For example, option("cloudFiles.format", "csv") makes the format "csv".
        if ( "CLOUDFILES".equalsIgnoreCase(format)) {
            format = options.get("CLOUDFILES.FORMAT");
        }
        // Any format ending in CSV, in any case, becomes CSV.
        if( format != null && format.toUpperCase().endsWith("CSV")){
            format = "CSV";
        }

        List<String> pathList = SparkUtil.getStringArguments(args, "path");

        MIRConnectionDataSet cds = null;
        if (!caller.getAttachments().isEmpty()) {
            // Only the first attachment is used, and it must be a MIRConnectionDataSet, or the
            // cast fails.
            cds = (MIRConnectionDataSet) caller.getAttachments().get(0);
        }
        return load(format, pathList, options, (MIRDiModel)model, cds);
    }

    private List<MIRObject> load(String format, List<String> paths, Map<String, String> options, MIRDiModel diModel, MIRConnectionDataSet cds) {
        final String transformationName = "Load";
        List<MIRObject> tds = new LinkedList<>();
        if ("CSV".equalsIgnoreCase(format) || "JSON".equalsIgnoreCase(format) || "PARQUET".equalsIgnoreCase(format)|| "ORC".equalsIgnoreCase(format)) {
            if ( cds == null ) {
                tds = Transformations.loadFile(format, paths, transformationName, null, diModel);
            } else {
                tds = Transformations.loadFile(format, paths, transformationName, diModel, cds);
            }
        }
        return tds;
    }
}
