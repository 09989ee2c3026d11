package MITI.bridges.Talend.Import.entity.action.datablending;

import MITI.bridges.Talend.Import.MIRTalendDataPreparationImport;
import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.Column;
import MITI.bridges.Talend.Import.entity.IDatasetMetadata;
import MITI.bridges.Talend.Import.entity.action.BasicActionParameters;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRType;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/*
 * join two datasets.
 *
 * The left side of the join is the dataset being "actioned on".
 *
 * The right side of the join is the lookup_ds_id from Talend.  in this class
 * it is called "lookupDatasetId".
 *
 * the join takes place on the column that is being "actioned on".  This is
 * actionOnColumnId
 */
public class Lookup extends BasicActionParameters {

	/**
	 * One entry of lookup_selected_cols. Only id is read below, and it is looked up in the lookup
	 * dataset's metadata.
	 */
	public static class LookupColumn {

		@SerializedName("id" )
		String id;
		@SerializedName("name" )
		String name;
	}

	@SerializedName( "filter" )
	String filter; // unused

	@SerializedName( "lookup_ds_id" )
	String lookupDatasetId;

	@SerializedName( "lookup_join_on" )
	String lookupJoinOnId;

	@SerializedName( "lookup_join_on_name" )
	String lookupJoinOnName;

	@SerializedName( "lookup_ds_name" )
	String lookupDataSetName;

	@SerializedName( "lookup_selected_cols" )
	List<LookupColumn> lookupSelectedColumns = new ArrayList<>();

	public static final String LOOKUP = "Lookup";


	public Lookup() {
	}

	/**
	 * Builds the action table for a lookup. It creates a new lookup table holding every column of
	 * the lookup dataset. When the actioned-on column is found, it joins that table to the left
	 * source. It then adds one output column for each selected lookup column that the metadata
	 * knows. Throws InvalidParameterException when the lookup dataset's metadata cannot be
	 * fetched.
	 */
	public MIRQueryTable convertToDataset( String actionName, PreparationImport pi ) {

		MIRQueryTable newDataSet = pi.createActionTable( actionName );

		IDatasetMetadata lookupMetadata = MIRTalendDataPreparationImport.client.getDatasetMetadata( lookupDatasetId );
		if ( lookupMetadata == null ) {
			throw new InvalidParameterException( "can not find " + lookupDatasetId + " dataset" );
		}

		//
		// Create Lookup table and add to connection and model
		//
		MIRClassifierMap dataSetCM = newDataSet.getDestinationOfClassifierMap();

		MIRDiModel model = pi.getModel();

		MIRSqlQuery query = pi.query;

		MIRQueryTable lookupTable = new MIRQueryTable();
		// The lookup table goes into the "DB" connection's package named "". It is registered as a
		// query input before its columns are added.
		model.getStoreConnection( "DB" ).getConnectionPackage( "" ).addClassifier( lookupTable );
		lookupTable.setName( lookupMetadata.getName() );
		lookupTable.setNativeType( LOOKUP );
		query.addInputTransformationDataSet( lookupTable );
		// Positions are 1-based and follow metadata order, so three columns get 1, 2 and 3.
		short
				defaultPosition = 1;

		for ( Column column : lookupMetadata.getColumns() ) {
			MIRQueryColumn feature = new MIRQueryColumn();
			feature.setName( column.getName() );
			feature.setNativeId( column.getId() );
			feature.setPosition( defaultPosition++ );
			feature.setLineageOption( 512 );
			// A column whose type cannot be imported is still added, just without a type.
			MIRType type = pi.importType( column.getType(), 0L, 0L, null );
			if ( type != null ) {
				feature.addType( type );
			}

			lookupTable.addFeature( feature );
		}

		//set up lookup table and join
		MIRFeature
				inputFeature = pi.getFinalFeatureByNativeId( actionOnColumnId );
		// When the actioned-on column is not a known final column, no join is built. Neither
		// source table is then added to the classifier map.
		if ( inputFeature != null ) {

			MIRQueryJoin join = new MIRQueryJoin();
			join.setName( "JOIN" );

			MIRFeatureMap joinCondition = new MIRFeatureMap();
			joinCondition.addDestinationFeature( join );

			dataSetCM.addFeatureMap( joinCondition );

			//The previous mapping has one feature as a source; find the source
			MIRFeature sourceLeftFeature = (MIRFeature) inputFeature.getDestinationOfFeatureMap().getSourceFeatures().first();
			MIRQueryTable sourceLeftClassifier = (MIRQueryTable) sourceLeftFeature.getClassifier();
			joinCondition.addSourceFeature( sourceLeftFeature );

			// The right join column is matched by native id, while the operation text below uses
			// the name sent as lookup_join_on_name.
			MIRFeature rightJoinColumn = (MIRFeature) lookupTable.getFeatures().stream().filter( f -> f.getNativeId().equals( lookupJoinOnId ) ).findFirst().orElse( null );
			joinCondition.addSourceFeature( rightJoinColumn );

			dataSetCM.addSourceClassifier( sourceLeftClassifier );
			dataSetCM.addSourceClassifier( lookupTable );

			// For example: "src"."email" = "customers"."mail", with the left table, the
			// actioned-on column, the lookup table and the join-on name.
			joinCondition.setOperation( String.format( "\"%s\".\"%s\" = \"%s\".\"%s\"", sourceLeftClassifier.getName(), inputFeature.getName(), lookupTable.getName(), lookupJoinOnName ) );

			join.addLeftQueryTable( sourceLeftClassifier );
			join.addRightQueryTable( lookupTable );
			join.setJoinType( (byte) 0 );

			newDataSet.addFeature( join );
		}

		//
		// From the Lookup Columns selected as input, add the 'n' the corresponding
		// MIRQueryColumns into the action table (newDataSet) and
		// add the 'n' FeatureMaps between the MIRQueryColumns and the Lookup columns into
		// the action tables classifierMap.
		//

		for ( int i = 0; i < lookupSelectedColumns.size(); i++ ) {

			// Selected columns missing from the lookup metadata are skipped without a new column
			// or map.
			Column lookupColumn = lookupMetadata.getColumn( lookupSelectedColumns.get( i ).id );
			if ( lookupColumn != null ) {

				// Add the 'n' corresponding MIRQueryColumns into the action table (newDataSet)
				MIRQueryColumn actionTableNewColumn = new MIRQueryColumn();
				actionTableNewColumn.setName( lookupColumn.getName() );
				MIRType type = pi.importType( lookupColumn.getType(), 0L, 0L, null );
				if ( type != null ) {
					actionTableNewColumn.addType( type );
				}

				newDataSet.addFeature( actionTableNewColumn );

				// Add the 'n' FeatureMaps between the MIRQueryColumns and the Lookup columns into
				// the action tables classifierMap.
				MIRFeatureMap featureMap = new MIRFeatureMap();

				//
				// Left side is the column in the Lookup Table.
				//
				SortedSet<MIRFeature> lookupFeatureSet = (SortedSet<MIRFeature>) (SortedSet) lookupTable.getFeatures();

				// Matched by name, so every lookup column carrying that name becomes a source of
				// the same map.
				for ( MIRFeature candidateFeature : lookupFeatureSet ) {
					if ( candidateFeature.getName().equals( lookupColumn.getName() ) ) {
						featureMap.addSourceFeature( candidateFeature );
					}
				}

				//
				// Right Side is the column in the action table (newDataSet)
				//
				featureMap.addDestinationFeature( actionTableNewColumn );
				dataSetCM.addFeatureMap( featureMap );

				//
				// Register this column of the action table as a new output column when the
				// actioned-on column is known.
				if ( inputFeature != null ) {
					pi.addNewFinalFeature( actionTableNewColumn, actionTableNewColumn.getName(), (short) (inputFeature.getPosition() + 1), type );
				}

			}
		}
		return newDataSet;
	}
}
