/*
 * Handles a DataFrame filter call by finding the caller's data set and reading the first argument
 * either as a condition string or as a column expression. The text becomes the condition when the
 * argument is typed as a string, or when it carries the boolean original type that Expr puts on
 * its result. Otherwise the features attached to the argument become the filtered columns. Table,
 * columns and condition then go to the shared filter builder under the name Filter.
 */
package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.LinkedList;
import java.util.List;

public class DataFrame_filter extends TransformationHandlerBase  {
    private final String transformationName = "Filter";

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model) {
        MIRClassifier table = null;
        // If several MIRTransformationDataSet attachments exist, the last one wins; with none,
        // table stays null and is passed on as null.
        for (MIRObject dataType : caller.getAttachments()) {
            if (dataType instanceof MIRTransformationDataSet) {
                table = (MIRClassifier)dataType;
            }
        }
        List<MIRFeature> columns = new LinkedList<>();
        ExecutionAtom condition = args.get(0);
        String conditionStr=null;
        if(condition.getType() != null && "STRING".equalsIgnoreCase(condition.getType().getName())){
            conditionStr = SparkUtil.getStringArgument(args, "condition");
        }else if("types.BooleanType".equals(condition.getOriginalType())){
            conditionStr = SparkUtil.getStringArgument(args, "condition");
        }else{
            for (MIRObject arg : condition.getAttachments()) {
                if (arg instanceof MIRFeature) {
                    columns.add((MIRFeature) arg);
                }
            }
        }
        return Transformations.filter(model, table, columns, conditionStr, transformationName );
    }
}
