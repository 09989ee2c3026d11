package MITI.pyspark.sql.dataframe;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRTransformationDataSet;

import java.util.Collections;
import java.util.List;

/**
DataFrame
.limit(
n)

Limits the result count to the number specified.
 */

public class DataFrame_limit extends TransformationHandlerBase {
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model) {
        MIRObject table;
        if( caller.getAttachments().isEmpty()){
            // no table was determined for the caller
            return Collections.emptyList();
        }
        // Only the first attachment is used. It must be a MIRTransformationDataSet, and the model
        // a MIRDiModel, or the casts throw. The count n is never read.
        table = caller.getAttachments().get(0);
        return Transformations.copyTransformation((MIRTransformationDataSet) table, (MIRDiModel)model, "Limit");
    }
}
