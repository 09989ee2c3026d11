/*
 * Maps a create_table call to Transformations.dlt_table, the same handler used by the other table
 * and view classes here; functionName is ignored.
 */
package MITI.dlt;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

//create_table
public class Dlt_create_table extends TransformationHandlerBase
{
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> inputs, ExecutionAtom functionName, MIRModel context)
    {
        return Transformations.dlt_table( inputs, context);
    }
}
