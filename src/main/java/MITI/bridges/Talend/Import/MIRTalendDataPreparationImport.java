package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Import.client.IDataPreparationClient;

/**
 * The Talend data preparation import: the client it reads preparations and datasets through, which the
 * preparation actions (a lookup's dataset) also ask.
 */
public class MIRTalendDataPreparationImport {

	public static IDataPreparationClient client;
}
