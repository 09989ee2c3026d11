package MITI.bridges.jdbc4.Import.database.postgresql.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoredProcedure;

/**
 * The model of one database of several (its schemas as packages); stored procedures go through
 * onProcedureCreated.
 */
public class PgMultiModelCatalogProcessor extends ModelProcessor implements IModelPostprocess, ModelProcessor.IObjectCreatedEvent {

	public PgMultiModelCatalogProcessor(ImportOptions options) {
		super(options);
		addOnCreatedEventSubscriber(MIRStoredProcedure.class, this);
	}

	@Override
	public void onObjectCreated(MIRModelObject object) {
		onProcedureCreated((MIRStoredProcedure) object);
	}
}
