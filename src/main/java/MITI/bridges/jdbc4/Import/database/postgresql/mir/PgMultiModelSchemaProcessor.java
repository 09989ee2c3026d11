package MITI.bridges.jdbc4.Import.database.postgresql.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.mir.SchemaBasedModelProcessor;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;

/**
 * Forwards stored procedure creation to onProcedureCreated. Once a schema is added to a store model,
 * it copies a data package description onto the model.
 */
public class PgMultiModelSchemaProcessor extends SchemaBasedModelProcessor implements IModelPostprocess, ModelProcessor.IObjectCreatedEvent {

	private Class<MIRStoreModel> OnModelCreatedEvent = MIRStoreModel.class;

	private Class<MIRDatabaseSchema> OnSchemaCreatedEvent = MIRDatabaseSchema.class;

	private Class<MIRStoredProcedure> OnProcedureCreatedEvent = MIRStoredProcedure.class;

	public PgMultiModelSchemaProcessor(ImportOptions options) {
		super(options);
		// Stored procedure and schema creation are subscribed in this constructor: a store model is
		// created before its schema, so it has no data package yet when it is created.
		addOnCreatedEventSubscriber(OnProcedureCreatedEvent, this);
		addOnCreatedEventSubscriber(OnSchemaCreatedEvent, this);
	}

	@Override
	public void onObjectCreated(MIRModelObject object) {
		// The class test is an exact match, so subclasses of these types fall through. When a
		// model has data packages, any one of them may supply the description.
		if (object.getClass() == OnProcedureCreatedEvent)
			onProcedureCreated((MIRStoredProcedure) object);
		else if (object.getClass() == OnModelCreatedEvent)
			((MIRStoreModel)object).getDataPackages().stream().findAny().ifPresent(i -> object.setDescription(((MIRDataPackage) i).getDescription()));
		else if (object.getClass() == OnSchemaCreatedEvent)
			onObjectCreated(object.getRootModel());
	}
}
