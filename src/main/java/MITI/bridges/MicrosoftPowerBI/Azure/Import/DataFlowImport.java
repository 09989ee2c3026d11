/*
 * Turns a dataflow's model JSON into a MIR store model attached to the given store content.
 * importDataFlow creates the model and an unnamed OLAP schema, and stores the mashup document as
 * the model's stereotype. It imports all entities before all relationships, because relationships
 * look up their tables and columns by name among the entities already registered in that schema.
 * Attributes of LocalEntity entries become dimension attributes typed through the DataTypeMapper.
 * The model field is set by importDataFlow and read by the private helpers, so those helpers only
 * work within that call.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Common.DataTypeMapper;
import MITI.bridges.MicrosoftSqlServerAs.Import.TabularModelUtil;
import MITI.bridges.MicrosoftSqlServerAs.Import.UndefinedBaseTypeSetter;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * DataFlowImport converts a dataflow into a MIR store model .
 */
public class DataFlowImport
{
	/**
	 * Supplies the target data store that is set on each new model.
	 */
	private MIRDataTypeConverter dotNetDataTypeConverter;
	private DataFlow dataflow;
	private DataTypeMapper datatypeMapper;
	private MIRStoreModel model;

	// constructor for dataflow model in PBI cloud service 
	public DataFlowImport(MIRLogger log,MIRDataTypeConverter converter,DataTypeMapper datatypeMapper,DataFlow dataflow)
	{
		this.dotNetDataTypeConverter=converter;
		this.dataflow=dataflow;
		this.datatypeMapper=datatypeMapper;
	}

	public MIRStoreModel importDataFlow(MIRStoreContent dataflowElement) throws MIRException
	{
		// A fresh model is created on every call; the private import methods read this field, so
		// it must be set before they run.
		this.model=new MIRStoreModel();
		this.model.setFrom(dataflowElement);
		this.model.setAuthor(dataflowElement.getAuthor());
		this.model.setCreationTime(dataflowElement.getCreationTime());
		this.model.setModifier(dataflowElement.getModifier());
		this.model.setModificationTime(dataflowElement.getLastModificationTime());
		this.model.setStoreType((byte)1);
		dataflowElement.addModel(this.model);

		// Every entity is registered as an imported element of this unnamed schema, and
		// importRelationship resolves entity names through it.
		MIROlapSchema defaultNameSpace=new MIROlapSchema();
		defaultNameSpace.setName("");
		this.model.addDataPackage(defaultNameSpace);

		MIRDataTypeLib.setDataStore(model,dotNetDataTypeConverter.getTargetDataStore());
		
		// With no model JSON, the result is the empty model with its default schema, still passed
		// through the clean-up steps below.
		JSONObject modelContent=dataflow.getModel();
		if(modelContent!=null)
		{
			Object obj=modelContent.get("pbi:mashup"); 
			if(obj instanceof JSONObject)
			{
				JSONObject json=(JSONObject)obj;
				String document=(String)json.get("document");
				model.setStereotype(document);
			}
			obj=modelContent.get("entities"); 
			if(obj instanceof JSONArray)
			{
				JSONArray arr=(JSONArray)obj;
				for(Object entObj:arr)
				{
					if(entObj instanceof JSONObject)
					{
						importEntity((JSONObject)entObj,defaultNameSpace);
					}
				}
			}

			// Relationships come after entities because they look up dimensions and features that
			// importEntity has already created.
			obj=modelContent.get("relationships");
			if(obj instanceof JSONArray)
			{
				JSONArray arr=(JSONArray)obj;
				for(Object entObj:arr)
				{
					if(entObj instanceof JSONObject)
					{
						importRelationship((JSONObject)entObj,defaultNameSpace);
					}
				}
			}
		}

		// ensure no null base type for feature
		UndefinedBaseTypeSetter apply=new UndefinedBaseTypeSetter(model);
		model.depthTraversal(apply);
		//if the secondary packages are empty , delete them and their children.
		MIRBridgeLib.deleteEmptyDesignPackages(model);
		// Runs after the empty packages are deleted, on the model as it will be returned.
		MIRTypeLib.factorizeTypes(model);

		return model;
	}

	/**
	 * The table dimension is fetched or created by entity name through TabularModelUtil and gets
	 * the description and $type as native type. Only LocalEntity entries get attributes; other
	 * entity types end up as dimensions with no attributes.
	 */
	private void importEntity(JSONObject jsonObj,MIROlapSchema parentPkg)
	{
		String entityType=(String)jsonObj.get("$type");
		String entityName=(String)jsonObj.get("name");
		String entityDesc=(String)jsonObj.get("description");

		MIRDimension dimension=TabularModelUtil.getTabularModelTable(model,entityName,true);
		dimension.setDescription(entityDesc);
		dimension.setNativeType(entityType);
		// import to namespace
		parentPkg.addImportedNamespaceElement(dimension);

		if("LocalEntity".equals(entityType))
		{
			Object attrObj=jsonObj.get("attributes");
			if(attrObj instanceof JSONArray)
			{
				JSONArray arr=(JSONArray)attrObj;
				for(Object subObj:arr)
				{
					if(subObj instanceof JSONObject)
					{
						importAttribute((JSONObject)subObj,dimension);
					}
				}
			}
		}
		else if("ReferenceEntity".equals(entityType))
		{
		}
	}

	/**
	 * Both ends are looked up by entity name in the schema; when either entity is missing no join
	 * is built, but a missing attribute still yields a join whose condition lacks that side.
	 * Example: from Orders.CustomerId to Customers.Id gives a join named "Orders Customers" with
	 * operation "Orders.CustomerId = Customers.Id"; without Customers.Id it becomes
	 * "Orders.CustomerId = ".
	 */
	private void importRelationship(JSONObject jsonObj,MIROlapSchema parentPkg)
	{
		Object fromObj=jsonObj.get("fromAttribute");
		Object toObj=jsonObj.get("toAttribute");
		MIRDesignPackage pkg=TabularModelUtil.getTabularModelPackage(model,"relationships!","relationship",true);

		MIRDimension left=null; // left of join
		MIRFeature attr1=null;
		if(fromObj instanceof JSONObject)
		{
			String entityName=(String)((JSONObject)fromObj).get("entityName");
			String attrName=(String)((JSONObject)fromObj).get("attributeName");
			left=(MIRDimension)parentPkg.getImportedNamespaceElement(entityName);
			if(left!=null)
			{
				attr1=left.getFeature(attrName);
			}
		}

		MIRDimension right=null; // right of join
		MIRFeature attr2=null;
		if(toObj instanceof JSONObject)
		{
			
			String entityName=(String)((JSONObject)toObj).get("entityName");
			String attrName=(String)((JSONObject)toObj).get("attributeName");
			right=(MIRDimension)parentPkg.getImportedNamespaceElement(entityName);
			if(right!=null)
			{
				attr2=right.getFeature(attrName);
			}
		}

		if(left!=null && right!=null)
		{
			MIRJoin join=new MIRJoin();
			join.setName(left.getName()+" "+right.getName());
			pkg.addNamespaceElement(join);
			// The join's classifier map lists both dimensions as sources, while the two join roles
			// record which side is left.
			MIRClassifierMap left2JoinMap=MIRBridgeLib.getDestinationOfClassifierMap(join,true);
			MIRBridgeLib.addSourceClassifier(left2JoinMap,left);
			MIRBridgeLib.addSourceClassifier(left2JoinMap,right);
			MIRJoinRole leftRole=new MIRJoinRole();
			leftRole.setLeft(true);
			leftRole.addClassifier(left);
			join.addJoinRole(leftRole);
			MIRJoinRole rightRole=new MIRJoinRole();
			rightRole.setLeft(false);
			rightRole.addClassifier(right);
			join.addJoinRole(rightRole);

			String operationStr="";
			if(attr1!=null)
			{
				operationStr+=left.getName()+"."+attr1.getName();
			}
			operationStr+=" = ";

			if(attr2!=null)
			{
				operationStr+=right.getName()+"."+attr2.getName();
			}

			MIRCondition condition=new MIRCondition();
			join.addFeature(condition);
			MIRFeatureMap attr2ConditionMap=MIRBridgeLib.getDestinationOfFeatureMap(condition,true);
			MIRBridgeLib.addSourceFeature(attr2ConditionMap,attr1);
			MIRBridgeLib.addSourceFeature(attr2ConditionMap,attr2);
			attr2ConditionMap.setOperation(operationStr);
		}
	}

	/**
	 * The position is the feature count after adding, so the first attribute of a dimension gets
	 * 1. A type name without the "System." prefix gets it, e.g. "String" becomes "System.String",
	 * before the DataTypeMapper parses it; a null dataType is passed on as null.
	 */
	private void importAttribute(JSONObject jsonObj,MIRDimension dim)
	{
		String attrName=(String)jsonObj.get("name");
		String attrType=(String)jsonObj.get("dataType");
		MIRDimensionAttribute dAttr=new MIRDimensionAttribute();
		dAttr.setName(attrName);
		dim.addFeature(dAttr);
		dAttr.setPosition((short)dim.getFeatureCount());
		if(attrType!=null && !attrType.startsWith("System."))
		{
			attrType="System."+attrType;
		}
		dAttr.addType(datatypeMapper.parseDataType(attrType,model));
	}
}
