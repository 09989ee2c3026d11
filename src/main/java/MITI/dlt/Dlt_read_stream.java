/*
 * Turns a streaming read into a Hive table load marked "ReadStream", otherwise identical to
 * Dlt_read. The table name comes from the first input, or its right side if it is a Pair.
 */
package MITI.dlt;

import MITI.bridges.spark.common.Transformations;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Pair;
import MITI.code.analyzer.TransformationHandlerBase;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.List;

//Dlt read stream
public class Dlt_read_stream extends TransformationHandlerBase
{

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> inputs, ExecutionAtom functionName, MIRModel result)
    {
       // Only the first input is read; an empty list throws an index exception.
       ExecutionAtom object = inputs.get(0);

        String tsTableName ="";
        if (object instanceof Pair)
        {
            tsTableName = ((Pair)object).getRight().getValue();
        }
        else
        {
            tsTableName = object.getValue();
        }

        // A name with no dot is prefixed, so "events" becomes "LIVE.events".
        if (tsTableName.indexOf(".") == -1)
        {
            tsTableName = "LIVE." + tsTableName;
        }

          return Transformations.loadTable("Hive", "HIVE", tsTableName, "ReadStream", (MIRDiModel)result );

    }

}
