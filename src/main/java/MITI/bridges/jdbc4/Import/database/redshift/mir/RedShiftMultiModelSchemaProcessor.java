/*
 * Processes each schema-based model for RedShift and also listens for object creation. The
 * constructor subscribes this instance to creation events for stored procedures, and each matching
 * event is passed to onProcedureCreated.
 */
package MITI.bridges.jdbc4.Import.database.redshift.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.mir.SchemaBasedModelProcessor;
import MITI.bridges.jdbc4.Import.database.postgresql.mir.IModelPostprocess;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoredProcedure;

public class RedShiftMultiModelSchemaProcessor extends SchemaBasedModelProcessor implements IModelPostprocess, ModelProcessor.IObjectCreatedEvent
{
    /**
     * One class key is used both to subscribe and to filter incoming events.
     */
    private Class<MIRStoredProcedure> OnProcedureCreatedEvent = MIRStoredProcedure.class;
    public RedShiftMultiModelSchemaProcessor(ImportOptions options)
    {
        super(options);
        addOnCreatedEventSubscriber(OnProcedureCreatedEvent, this);
    }

    @Override
    public void onObjectCreated(MIRModelObject mirModelObject)
    {
        // The exact class comparison means objects of a subclass of MIRStoredProcedure are not
        // forwarded.
        if(mirModelObject.getClass() == OnProcedureCreatedEvent) onProcedureCreated((MIRStoredProcedure)mirModelObject);
    }
}
