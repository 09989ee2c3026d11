/*
 * Builds a store model from a parsed Power BI dataflow JSON document. The name, description and
 * modification time become model properties, one unnamed OLAP schema receives a dimension per
 * entity object, and the mashup document text is kept as the model stereotype. Entities are
 * imported before relationships because importRelationship resolves entity and attribute names
 * against dimensions and features already in the schema. The model field is set by
 * importDataFlow(JSONObject) and read by the entity, relationship and attribute helpers, so they
 * only work during that call. Afterwards undefined base types are set, empty design packages
 * removed and types factorized.
 */
package MITI.bridges.MicrosoftPowerBI.DataflowFile.Import;

import MITI.MIRException;
import MITI.bridges.MicrosoftPowerBI.Azure.Import.Util;
import MITI.bridges.MicrosoftPowerBI.Common.DataTypeMapper;
import MITI.bridges.MicrosoftPowerBI.Common.JsonUtil;
import MITI.bridges.MicrosoftSqlServerAs.Import.TabularModelUtil;
import MITI.bridges.MicrosoftSqlServerAs.Import.UndefinedBaseTypeSetter;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DataFlowImport {

  private MIRLogger logger;
  private MIRDataTypeConverter dotNetDataTypeConverter;
  private DataTypeMapper datatypeMapper;

  /**
   * Replaced at the start of each importDataFlow(JSONObject) call and read by every private
   * helper.
   */
  private MIRStoreModel model;

  public DataFlowImport ( MIRLogger logger, MIRDataTypeConverter dotNetDataTypeConverter,
                          DataTypeMapper datatypeMapper ) {
    this.logger = logger;
    this.dotNetDataTypeConverter = dotNetDataTypeConverter;
    this.datatypeMapper = datatypeMapper;
  }

  public MIRStoreModel importDataFlow ( File file ) throws MIRException {
    JSONObject json = JsonUtil.parseJson( file, StandardCharsets.UTF_8, logger );
    if ( json != null ) {
      MIRStoreModel model = importDataFlow( json );
      // A model left without a name takes the file name, e.g. sales.JSON becomes sales; the
      // extension test ignores case and always cuts five characters.
      if ( model.getName().isEmpty() ) {
        String name = file.getName();
        if ( name.toLowerCase().endsWith( ".json" ) ) {
          name = name.substring( 0, name.length() - 5 );
        }
        model.setName( name );
      }
      return model;
    }
    // Reached when parseJson gives no object; the bridge checks for this null before adding a
    // metadata origin.
    return null;
  }

  public MIRStoreModel importDataFlow ( JSONObject json ) throws MIRException {
    String name = (String) json.get( "name" );
    String description = (String) json.get( "description" );
    String modifiedTime = (String) json.get( "modifiedTime" );
    MIRDate modificationTime = MIRDate.NONE;
    // An absent or empty modifiedTime leaves the modification time as MIRDate.NONE.
    if ( modifiedTime != null && !modifiedTime.isEmpty() ) {
      modificationTime = Util.convertDate( modifiedTime );
    }

    // Initialize model
    model = new MIRStoreModel();
    model.setName( name );
    model.setDescription( description );
    model.setModificationTime( modificationTime );
    model.setStoreType( (byte) 1 );
    MIROlapSchema schema = new MIROlapSchema();
    schema.setName( "" );
    model.addDataPackage( schema );
    // Records the converter's target data store on the model before any attribute type is created.
    MIRDataTypeLib.setDataStore( model, dotNetDataTypeConverter.getTargetDataStore() );

    // Get M Expression if present
    Object mashup = json.get( "pbi:mashup" );
    // Only an object-valued pbi:mashup is read; its document string is stored as the stereotype
    // and later handed to parsePowerQueryExpression.
    if ( mashup instanceof JSONObject ) {
      String document = (String) ( (JSONObject) mashup ).get( "document" );
      model.setStereotype( document );
    }

    List<MIRDimension> importedEntities = new LinkedList<>();

    // Import entities ...
    Object entities = json.get( "entities" );
    // A non-array entities or relationships value is skipped, as are non-object items in either
    // array.
    if ( entities instanceof JSONArray ) {
      for ( Object o : (JSONArray) entities ) {
        if ( o instanceof JSONObject ) {
          // Dimensions are kept in entity order for the Power Query step that follows.
          importedEntities.add( importEntity( (JSONObject) o, schema ) );
        }
      }
    }

    // Import relationships ...
    Object relationships = json.get( "relationships" );
    if ( relationships instanceof JSONArray ) {
      for ( Object o : (JSONArray) relationships ) {
        if ( o instanceof JSONObject ) {
          importRelationship( (JSONObject) o, schema );
        }
      }
    }

    // Parse PowerQuery expression
    parsePowerQueryExpression( model.getStereotype(), importedEntities );

    // Set UndefinedBaseTypeSetter
    UndefinedBaseTypeSetter typeSetter = new UndefinedBaseTypeSetter( model );
    // Walks the whole model after every attribute has been typed, so it sees all types created
    // during import.
    model.depthTraversal( typeSetter );

    // Delete empty design packages
    MIRBridgeLib.deleteEmptyDesignPackages( model );

    MIRTypeLib.factorizeTypes( model );

    return model;
  }

  private void parsePowerQueryExpression ( String pQuery, List<MIRDimension> importedEntities ) throws MIRException {

  }

  private MIRDimension importEntity ( JSONObject json, MIROlapSchema schema ) {
    String nativeType = (String) json.get( "$type" );
    String name = (String) json.get( "name" );
    String description = (String) json.get( "description" );

    MBC_SSASDX.MSG_PROCESSING_TABLE.log( new Object[] { name } );
    // The dimension is added to the schema here, which is where importRelationship later finds it
    // by name.
    MIRDimension mirDimension = TabularModelUtil.getTabularModelTable( model, name, true );
    mirDimension.setDescription( description );
    mirDimension.setNativeType( nativeType );
    schema.addImportedNamespaceElement( mirDimension );

    // Attributes are read only for LocalEntity; a ReferenceEntity or any other type yields a
    // dimension without attributes.
    if ( "LocalEntity".equals( nativeType ) ) {
      Object attributes = json.get( "attributes" );
      if ( attributes instanceof JSONArray ) {
        for ( Object o : (JSONArray) attributes ) {
          if ( o instanceof JSONObject ) {
            importAttribute( (JSONObject) o, mirDimension );
          }
        }
      }
    } else if ( "ReferenceEntity".equals( nativeType ) ) {
    }
    return mirDimension;
  }

  private void importRelationship ( JSONObject json, MIROlapSchema schema ) {
    Object fromAttribute = json.get( "fromAttribute" );
    Object toAttribute = json.get( "toAttribute" );

    // The relationships package is fetched even if no join gets added, in which case it stays
    // empty.
    MIRDesignPackage relationships = TabularModelUtil.getTabularModelPackage( model, "relationships!", "relationship",
        true );
    MIRDimension fromEntity = null;
    MIRFeature fromAttr = null;
    if ( fromAttribute instanceof JSONObject ) {
      String entityName = (String) ( (JSONObject) fromAttribute ).get( "entityName" );
      String attributeName = (String) ( (JSONObject) fromAttribute ).get( "attributeName" );
      // An unknown entity name leaves the entity null; an unknown attribute name leaves only the
      // feature null.
      fromEntity = (MIRDimension) schema.getImportedNamespaceElement( entityName );
      if ( fromEntity != null ) {
        fromAttr = fromEntity.getFeature( attributeName );
      }
    }
    MIRDimension toEntity = null;
    MIRFeature toAttr = null;
    if ( toAttribute instanceof JSONObject ) {
      String entityName = (String) ( (JSONObject) toAttribute ).get( "entityName" );
      String attributeName = (String) ( (JSONObject) toAttribute ).get( "attributeName" );
      toEntity = (MIRDimension) schema.getImportedNamespaceElement( entityName );
      if ( toEntity != null ) {
        toAttr = toEntity.getFeature( attributeName );
      }
    }
    // A join is built only when both entities resolve, while missing attributes still produce it.
    // For example, Orders.CustomerId to Customers.Id gives the join name "Orders Customers" and
    // the operation "Orders.CustomerId = Customers.Id"; if the target attribute is missing, the
    // operation is "Orders.CustomerId = ".
    if ( fromEntity != null && toEntity != null ) {
      MIRJoin join = new MIRJoin();
      join.setName( fromEntity.getName() + " " + toEntity.getName() );
      relationships.addNamespaceElement( join );
      MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap( join, true );
      MIRBridgeLib.addSourceClassifier( classifierMap, fromEntity );
      MIRBridgeLib.addSourceClassifier( classifierMap, toEntity );

      // The from entity takes the left role and the to entity the right role.
      MIRJoinRole sqJoinRole1 = new MIRJoinRole();
      sqJoinRole1.setLeft( true );
      sqJoinRole1.addClassifier( fromEntity );
      join.addJoinRole( sqJoinRole1 );
      MIRJoinRole sqJoinRole2 = new MIRJoinRole();
      sqJoinRole2.setLeft( false );
      sqJoinRole2.addClassifier( toEntity );
      join.addJoinRole( sqJoinRole2 );

      String operation = "";
      if ( fromAttr != null ) {
        operation += fromEntity.getName() + "." + fromAttr.getName();
      }
      operation += " = ";
      if ( toAttr != null ) {
        operation += toEntity.getName() + "." + toAttr.getName();
      }
      MIRCondition condition = new MIRCondition();
      join.addFeature( condition );
      MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap( condition, true );
      MIRBridgeLib.addSourceFeature( featureMap, fromAttr );
      MIRBridgeLib.addSourceFeature( featureMap, toAttr );
      featureMap.setOperation( operation );
    }
  }

  private void importAttribute ( JSONObject json, MIRDimension table ) {
    String name = (String) json.get( "name" );
    String description = (String) json.get( "description" );
    String dataType = (String) json.get( "dataType" );

    MIRDimensionAttribute mirAttribute = new MIRDimensionAttribute();
    mirAttribute.setName( name );
    mirAttribute.setDescription( description );
    table.addFeature( mirAttribute );
    // Position is the feature count after adding, so positions start at 1 and follow attribute
    // order.
    mirAttribute.setPosition( (short) table.getFeatureCount() );
    // Prefixing lets the .NET converter see, e.g., String as System.String; already prefixed names
    // pass through unchanged, and a null type reaches parseDataType as null and becomes undefined.
    if ( dataType != null && !dataType.startsWith( "System." ) ) {
      dataType = "System." + dataType;
    }
    mirAttribute.addType( datatypeMapper.parseDataType( dataType, model ) );
  }
}
