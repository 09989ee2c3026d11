/*
 * Handles a DataFrame cache call by copying the caller's first attached data set into a new
 * transformation named Cache; a caller with nothing attached yields an empty list.
 */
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
.cache()

Persist this [[DataFrame]] with the default storage level (`MEMORY_AND_DISK`).
 */

public class DataFrame_cache extends TransformationHandlerBase {

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> args, ExecutionAtom caller, MIRModel model) {
        MIRObject table;
        if( caller.getAttachments().isEmpty()){
            // no table was determined for the caller
            return Collections.emptyList();
        }
        // Only the first attachment is used, and it must be a MIRTransformationDataSet, or the
        // cast below throws ClassCastException.
        table = caller.getAttachments().get(0);
        return Transformations.copyTransformation((MIRTransformationDataSet) table, (MIRDiModel)model, "Cache");
    }
}
