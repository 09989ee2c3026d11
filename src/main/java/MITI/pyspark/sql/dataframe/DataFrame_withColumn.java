package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

/**
DataFrame
.withColumn(
colName,
col
)
Returns a new DataFrame by adding a column or replacing the existing column that has the same name.
The column expression must be an expression over this DataFrame; attempting to add a column from some other DataFrame will raise an error.
• colName: str
string, name of the new column.
• col: Column
a Column expression for the new column.
 */

public class DataFrame_withColumn extends TransformationHandlerBase {

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model) {
        // find the source table
        MIRClassifier sourceTable = null;
        // The last MIRClassifier attachment is kept. With none, a null source table is passed on
        // to withColumn.
        for (MIRObject objects : caller.getAttachments()) {
            if (objects instanceof MIRClassifier) {
                sourceTable = (MIRClassifier) objects;
            }
        }
        String newColumnName = SparkUtil.getStringArgument(args, "colName");
        ExecutionAtom newColumn = SparkUtil.getArgument(args, "col");
        // This stays an empty string, not null, when col is missing or has no operation. So
        // withColumn always gets a non-null operator.
        String expressionOperator = "";
        if( newColumn != null && newColumn.getOperation() != null ) {
            expressionOperator = newColumn.getOperation();
        }
        return Transformations.withColumn(sourceTable, newColumnName, expressionOperator, newColumn, (MIRDiModel) model);
    }
}
