/*
 * Delegates a table definition to Transformations.dlt_table with the inputs and model, ignoring
 * functionName, just like the create and view handlers.
 */
package MITI.dlt;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

public class Dlt_table extends TransformationHandlerBase
{
    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> inputs, ExecutionAtom functionName, MIRModel context)
    {
        return Transformations.dlt_table( inputs, context);
    }

}
