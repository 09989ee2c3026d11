package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import org.json.simple.JSONObject;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

/**
 * Imports a report into a model of its content: a package per page, and, when the report's dataset is known,
 * a store connection named after the dataset, which the connection of the report's content to the dataset's
 * content stands for.
 */
public class PowerBIReportImport
{
	private final PowerBIReport report;
	private final DataSet dataset;

	public PowerBIReportImport(MIRLogger logger,RestClient restClient,MIMBCache cache,MIRDataTypeConverter converter,
			MIRMicrosoftPowerBIImport bridge,PowerBIReport report,DataSet dataset)
	{
		this.report=report;
		this.dataset=dataset;
	}

	public MIRModel importPowerBiReport(MIRStoreContent content) throws MIRException
	{
		MIRStoreModel model=new MIRStoreModel();
		model.setFrom(content);
		content.addModel(model);
		for(JSONObject page:report.getPages())
		{
			MIRDesignPackage pkg=new MIRDesignPackage();
			pkg.setName((String)(page.get("displayName")!=null?page.get("displayName"):page.get("name")));
			pkg.setNativeId((String)page.get("name"));
			pkg.setNativeType("Page");
			model.addDesignPackageUniqueName(pkg);
		}
		if(dataset!=null)
		{
			MIRStoreConnection connection=new MIRStoreConnection();
			connection.setName(dataset.getName());
			connection.setNativeId(dataset.getId());
			connection.setSystemType("MICROSOFT POWERBI DATASET");
			model.addStoreConnection(connection);
		}
		return model;
	}
}
