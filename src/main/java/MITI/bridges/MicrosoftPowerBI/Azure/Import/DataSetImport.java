package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Common.DataTypeMapper;
import MITI.bridges.MicrosoftSqlServerAs.Import.DataModelSchema;
import MITI.bridges.MicrosoftSqlServerAs.Import.Parser;
import MITI.bridges.MicrosoftSqlServerAs.Import.TabularModelObjectCache;
import MITI.bridges.MicrosoftSqlServerAs.Import.TabularModelUtil;
import MITI.bridges.MicrosoftSqlServerAs.Import.UndefinedBaseTypeSetter;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

/**
 * Imports a dataset (its tabular model, as a scan or the REST API gives it) into a store model of its
 * content: each table a dimension with its typed columns and measures, the DAX of measures and calculated
 * columns mapped from what it names, the M scripts of the table sources kept as text, and a store connection
 * per data source with its Server, Database and URL (property group "Connection").
 */
public class DataSetImport
{
	private final MIRLogger logger;
	private final DataSet dataset;
	private MIRStoreModel model;

	public DataSetImport(MIRLogger logger,RestClient restClient,MIMBCache cache,DataSet dataset)
	{
		this.logger=logger;
		this.dataset=dataset;
	}

	public MIRStoreModel importDataSet(MIRStoreContent content) throws MIRException
	{
		model=new MIRStoreModel();
		model.setFrom(content);
		model.setStoreType(1);
		content.addModel(model);
		MIRDataTypeConverter converter=new MIRDataTypeConverter(new MIRDataStoreVersion("MS DOT NET",1,0,0),"MIRGENERIC");
		MIRDataTypeLib.setDataStore(model,converter.getTargetDataStore());
		DataTypeMapper mapper=new DataTypeMapper(converter);
		MIROlapSchema schema=new MIROlapSchema();
		schema.setName("");
		model.addDataPackage(schema);
		TabularModelObjectCache cache=new TabularModelObjectCache(model);

		List<MIRFeatureMap> expressions=new ArrayList<MIRFeatureMap>();
		for(Table table:dataset.getTables())
		{
			MBC_SSASDX.MSG_PROCESSING_TABLE.log(table.getName());
			MIRDimension dimension=TabularModelUtil.getTabularModelTable(model,table.getName(),true);
			dimension.setDescription(table.getDescription());
			dimension.setNativeType("Table");
			schema.addImportedNamespaceElement(dimension);
			// Feature maps belong to the classifier map of their table.
			MIRBridgeLib.getDestinationOfClassifierMap(dimension,true);
			for(JSONObject column:table.getColumns())
			{
				MIRFeature attribute=TabularModelUtil.createDimensionAttribute(dimension,(String)column.get("name"),false);
				String dataType=(String)column.get("dataType");
				attribute.addType(mapper.parseDataType(dataType==null||dataType.startsWith("System.")?dataType:"System."+dataType,model));
				if(column.get("expression")!=null)
				{
					expressions.add(expression(attribute,column));
				}
			}
			for(JSONObject measure:table.getMeasures())
			{
				MIRFeature feature=TabularModelUtil.createCubeMeasure(dimension,(String)measure.get("name"));
				cache.addTabularModelMeasure(feature);
				expressions.add(expression(feature,measure));
			}
			if(!table.getSourceExpressions().isEmpty())
			{
				MIRBridgeLib.getDestinationOfClassifierMap(dimension,true).setOperation(table.getSourceExpressions().get(0));
			}
		}
		for(MIRFeatureMap map:expressions)
		{
			if(!new Parser(logger,MIRExpressionAnalyzer.PARSER_DAX,0,model,null,cache).analyze(map))
			{
				MBC_SSASDX.WRN_EXPRESSION_PARSING_ERROR.log(map.getOperation(),map.getDestinationFeature().getName());
			}
		}

		List<DataSource> sources=new ArrayList<DataSource>(dataset.getDatasourceInstances());
		sources.addAll(dataset.getDatasources());
		for(DataSource source:sources)
		{
			importDataSource(source);
		}

		model.depthTraversal(new UndefinedBaseTypeSetter(model));
		MIRBridgeLib.deleteEmptyDesignPackages(model);
		MIRTypeLib.factorizeTypes(model);
		return model;
	}

	/** @return the feature map of feature, with the DAX of the JSON object as its operation, to analyze */
	private static MIRFeatureMap expression(MIRFeature feature,JSONObject json)
	{
		MIRFeatureMap map=MIRBridgeLib.getDestinationOfFeatureMap(feature,true);
		map.setOperation(DataModelSchema.getText(json.get("expression")));
		return map;
	}

	/**
	 * A data source becomes a store connection named after where it points (server/database, else its URL
	 * or path), typed by its data source type (Sql: MICROSOFT SQL SERVER).
	 */
	private void importDataSource(DataSource source)
	{
		String server=source.getConnectionDetail("server");
		String database=source.getConnectionDetail("database");
		String url=source.getConnectionDetail("url")!=null?source.getConnectionDetail("url"):source.getConnectionDetail("path");
		String name=server!=null?server+(database!=null?"/"+database:""):url!=null?url:source.getDatasourceId();
		MIRStoreConnection connection=new MIRStoreConnection();
		connection.setName(name);
		connection.setNativeType(source.getDatasourceType());
		connection.setSystemType("Sql".equalsIgnoreCase(source.getDatasourceType())?"MICROSOFT SQL SERVER"
				:String.valueOf(source.getDatasourceType()).toUpperCase());
		model.addStoreConnection(connection);
		TabularModelUtil.setConnectionProperties(model,connection,server,database,url);
	}
}
