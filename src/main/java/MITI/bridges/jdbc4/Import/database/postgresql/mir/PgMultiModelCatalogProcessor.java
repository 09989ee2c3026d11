package MITI.bridges.jdbc4.Import.database.postgresql.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.mir.SchemaBasedModelProcessor;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoredProcedure;

/**
 * The models of one database of several (a model per schema, in the database's folder); stored procedures
 * go through onProcedureCreated.
 */
public class PgMultiModelCatalogProcessor extends SchemaBasedModelProcessor implements IModelPostprocess, ModelProcessor.IObjectCreatedEvent {

	public PgMultiModelCatalogProcessor(ImportOptions options) {
		super(options);
		addOnCreatedEventSubscriber(MIRStoredProcedure.class, this);
	}

	@Override
	public void onObjectCreated(MIRModelObject object) {
		onProcedureCreated((MIRStoredProcedure) object);
	}
}
