/*
 * Adds runtime lineage from a lineage log to an imported data integration model. initialize must
 * run first: it creates the log reader and parses the optional job.component selection list, and
 * every other public method does nothing while that reader is null. setRuntimeLineageId tags
 * transformations picked by that list, by the default row-component rule or by a
 * "$RuntimeLineage$" comment. updateWithLineageLog then splits each tagged reader or writer that
 * has a single dynamic column into one copy per log record, puts the logged schema columns in
 * place of the placeholder, and links readers to writers through the shared source2Target and
 * classifiers tables. For generic components, and in updateWithLineageLogEx, it only adds one
 * classifier map operation per logged record or query.
 */
package MITI.bridges.Talend.Import.lineagelog;

import MITI.bridges.Talend.Common.MIRTalendStatistic;
import MITI.bridges.Talend.Common.Wrappers.IColumn;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ImportOptions;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.Processor.ConnectedTransformationHelper;
import MITI.bridges.Talend.Import.lineagelog.info.ComponentParametersInfo;
import MITI.bridges.Talend.Import.lineagelog.info.SchemaInfo;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.MIR_Object;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One shared instance holds the log reader and the selection list, and every public method is
 * static and reaches that state through me().
 */
public class LineageLogHelper {
	
	private static LineageLogHelper me = null;
	
	private LineageLogHelper() {}
	
	/**
	 * Creates the instance lazily on first use, so each static entry point sees the same reader
	 * and component list.
	 */
	private static LineageLogHelper me() {
		if (me == null)
			me = new LineageLogHelper();
		return me;
	}
	
	List<String> targetComponents = null;
	
	/**
	 * Stays null when LineageLogReader.create() returns null, and every public method checks it
	 * before doing any work.
	 */
	LineageLogReader lineageLog = null;
	
	public static void initialize(ImportOptions options) {
		me().lineageLog = LineageLogReader.create();
		
		if (me().lineageLog != null) {
			// The selection list is replaced only when a reader exists; with no option set it
			// stays empty, which makes isNativeTypeMatched use its default rule.
			me().components = new ArrayList<Map.Entry<String,String>>();
			
			String runtimeLineageComponents = options.getRuntimeLineageComponents();
			if ( runtimeLineageComponents != null && !runtimeLineageComponents.isEmpty() ) {
				BLIB.DBG_DEBUG.log("Runtime lineage components");
				
				for (String component : runtimeLineageComponents.split(";")) { // "JOB1.COMP1;JOB1.COMP2;JOB2.COMP1"
					BLIB.DBG_DEBUG.log(component);
					// The limit of 2 splits only at the first dot, so "J.A.B" gives job "J" and
					// component "A.B".
					String[] curSplit = component.split("\\.", 2);
					// An entry without a dot keeps an empty job, and isNativeTypeMatched treats an
					// empty job as matching every job.
					String jobProcess = "";
					String componentNativeId = null;
					if( curSplit.length == 2 ) {
						// Both parts are upper-cased here and the model values are upper-cased in
						// isNativeTypeMatched, so matching ignores case.
						jobProcess = curSplit[0].toUpperCase();
						componentNativeId = curSplit[1].toUpperCase();
					}
					else if( curSplit.length == 1 ) {
						componentNativeId = curSplit[0].toUpperCase();
					}
					
					// Duplicate entries are kept; they only repeat a comparison and change no
					// result.
					me().components.add(new AbstractMap.SimpleEntry<String, String>(jobProcess, componentNativeId));
				}
			}
		}
	}
	
	/**
	 * Decides whether a converted node gets a runtime lineage id, and counts the node in the
	 * import statistics while a log reader exists.
	 */
	public static boolean setRuntimeLineageId(INodeType nodeType, MIRTransformation transformation, MIRDiModel diModel) {
		boolean result = false;
		
		if (me().lineageLog != null) {
			boolean runtimeLineage = isNativeTypeMatched(transformation); // TODO - need to rename
  
            // hardcoded runtime lineage comment syntax
            if( nodeType.isParameterExists( "COMMENT" ) ) {
            	String comment = nodeType.getParameter( "COMMENT" ).getValue();
            	transformation.setDescription(comment);
                runtimeLineage = comment.contains( "$RuntimeLineage$" ) || runtimeLineage;
            }
			
			// The id is the model name, a dot, then the native id, e.g. model "job1" and node
			// "tMap_1" give "job1.tMap_1"; updateWithLineageLog later splits it at the first dot.
			if ( runtimeLineage && MIRTalendImport._options.getRuntimeLineageFolder() != null ) { // we pass into ConnectedTransformationHelper only if matched with connected components list
				ConnectedTransformationHelper.setRuntimeLineageId(diModel, transformation, diModel.getName() + '.' + transformation.getNativeId());
			}
			
			// Counted for every node while a reader exists, whether or not a lineage id was
			// assigned.
			MIRTalendStatistic.getInstance().incCounter(diModel.getPath(false), diModel.getName(), diModel.getNativeType(), diModel.getElementType(), nodeType.getComponentName(), transformation.getElementType(), nodeType.getComponentName(), "", 1);
		}
		
		return result;
	}
	
	/**
	 * Pairs of upper-cased job and component id patterns read from the options; an empty job
	 * matches any job.
	 */
	private List<Map.Entry<String, String>> components = null;
	
	/**
	 * Compares the transformation against the selection list and returns true on the first
	 * matching entry, or false when none matches.
	 */
	private static boolean isNativeTypeMatched(MIRTransformation transformation) { // TODO - need to rename and to move out of this module
		boolean runtimeLineage = false;
		
		List<Map.Entry<String, String>> components = me().components;
		
        // With no list, only generic connected transformations whose native type ends in "Row" are
        // chosen.
        if (components == null || components.size() == 0) {
         	 runtimeLineage = transformation.getNativeType().endsWith("Row") && transformation.getElementType() == MIR_Object.GENERIC_CONNECTED_TRANSFORMATION;
         	 return runtimeLineage;
        }
        
        String jobProcess = transformation.getDiModel().getName().toUpperCase();
        String componentNativeId = transformation.getNativeId().toUpperCase();
        String componentNativeIdPrefix = "";
        // The prefix drops the last "_" suffix, e.g. "TMAP_1" gives "TMAP"; an underscore at index
        // 0 or no underscore leaves the prefix empty.
        int pos  = componentNativeId.lastIndexOf("_");
        if( pos > 0 )
        	componentNativeIdPrefix = componentNativeId.substring(0, pos);
        
        for(Map.Entry<String, String> component: components) {
            String jobProcessPattern = component.getKey();
            String componentNativeIdPattern = component.getValue();

            // Each entry starts out matching and is narrowed first by job, then by full id or
            // prefix; e.g. entry ("JOB1","TMAP") matches model "job1" with node "tMap_1".
            runtimeLineage = true;

            if( jobProcessPattern != null && !jobProcessPattern.isEmpty() ) {
                runtimeLineage = jobProcessPattern.equals( jobProcess );
            }
            if( runtimeLineage ){
                runtimeLineage = componentNativeIdPattern.equals( componentNativeId )
                    || componentNativeIdPattern.equals( componentNativeIdPrefix ); // e.g. "tMap" matches "tMap_1"
            }
            if( runtimeLineage )
                break;
        }
        
        return runtimeLineage;
	}
	
	/**
	 * Links between component ids found through data set maps, stored in both directions so either
	 * end can be looked up by its own id; cleared on each model update.
	 */
	static List<Map.Entry<String, String>> source2Target = new ArrayList<>();
	/**
	 * Maps componentId + "#" + record number to the data set built for that record, so connect can
	 * find the partner data set for the same record.
	 */
	static Map<String, MIRClassifier> classifiers = new HashMap<>();

	/**
	 * Rebuilds lineage for one model; the shared tables are cleared first, so links never carry
	 * over between models.
	 */
	public static void updateWithLineageLog(MIRDiModel diModel) {
		source2Target.clear();
		classifiers.clear();
		
		if (me().lineageLog != null) {
			
			// The filtered list is a snapshot, so the copies that updateReader and updateWriter
			// add to the model during the loop are not visited.
			List<MIRTransformation> transformationList = diModel.getTransformations().stream().filter(t -> ConnectedTransformationHelper.getRuntimeLineageId(t) != null).collect(Collectors.toList());

            for (MIRTransformation csr : transformationList)
            {
                String nativeId = ConnectedTransformationHelper.getRuntimeLineageId(csr);
                if (nativeId != null) {
                	
                	int pos = nativeId.indexOf(".");
                	// An id without a dot stops the whole method, so later transformations in the
                	// list are left unchanged.
                	if( pos < 0 ) { // not found
                		return;
                	}
                	
                	String job = nativeId.substring(0, pos);
                	String componentId = nativeId.substring(pos+1);
                	
                	// saveConnection must run before updateReader or updateWriter, because those
                	// delete the classifier maps that saveConnection reads to find the linked
                	// component.
                	switch (csr.getElementType())
                    {
                    case 238:  // type = components
                        updateGenericTransformation(diModel, (MIRGenericConnectedTransformation)csr, job, componentId);
                        break;
                    case 251: // type = source
                    	saveConnection(csr);  
                         updateReader(diModel, (MIRReaderTransformation)csr, job, componentId);
                        break;
                    case 260: // type = target
                       saveConnection(csr);
                    	updateWriter(diModel, (MIRWriterTransformation)csr, job, componentId);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
    }
	
	/**
	 * Gives each log record one classifier map holding its operation; record 0 reuses the first
	 * map that already has a non-empty operation, e.g. 3 records with such a map give it plus 2
	 * new maps, while no records change nothing.
	 */
	private static void updateGenericTransformation(MIRDiModel diModel, MIRGenericConnectedTransformation csr, String job, String componentId)
    {
        List<LineageLogRecord> records = me().lineageLog.getComponentRecords(job, componentId);
        
        MIRClassifierMap cm = (MIRClassifierMap)csr.getClassifierMaps().stream().filter(cm0 -> !cm0.getOperation().isEmpty()).findFirst().orElse(null);
        		
        for (int i = 0; i < records.size(); i++)
        {
            LineageLogRecord record = records.get(i);
        	String operation = getOperation(record);

            MIRClassifierMap cm1;
        	
            // Without a reusable map, record 0 also gets a newly created map.
            if (i == 0 && cm != null)
                cm1 = cm;
            else
            {
                cm1 = new MIRClassifierMap();
                csr.addClassifierMap(cm1);
            }
            cm1.setOperation(operation);
        }
    }
	
	/**
	 * Returns the part of the runtime lineage id after its first dot, e.g. "a.b.c" gives "b.c"; no
	 * dot, a dot at index 0 or no id gives null.
	 */
	private static String getNativeId(MIRTransformation t) {
		String nativeId = ConnectedTransformationHelper.getRuntimeLineageId((MIRTransformation)t);
		
		String entryId = null;
		
        if (nativeId != null)
        {
        	int pos = nativeId.indexOf(".");
        	if( pos > 0 )
        		entryId = nativeId.substring(pos + 1);
        }
        
        return entryId;
	}
	
	/**
	 * Records the component on the other side of this reader's or writer's current data set map as
	 * a pair in source2Target, for connect to use later.
	 */
	private static void saveConnection(MIRTransformation t) {
		
        String entryId = getNativeId(t);
        
        if( entryId == null )
        	return;
        
        if (t.isInstanceOf(MIR_Object.READER_TRANSFORMATION))
        {
            MIRTransformationDataSet tds = ((MIRReaderTransformation)t).getOutputTransformationDataSet();
            
            // Only the first map that takes the reader's output data set as a source is followed.
            if( tds != null && tds.getSourceOfClassifierMapCount() > 0 ) {
            
	            MIRClassifier classifier = ((MIRClassifierMap)tds.getSourceOfClassifierMaps().first()).getDestinationClassifier();
	            if( classifier != null ) {
	            
		            MIRObject parent = classifier.getParent();
		            
		            // The pair is stored only when the mapped data set belongs to a transformation
		            // that has a lineage id of its own.
		            if (parent.isInstanceOf(MIR_Object.TRANSFORMATION)) {
		                String parentEntryId = getNativeId((MIRTransformation)parent);
		                
		                if( parentEntryId != null )
		                {
		                    source2Target.add(new AbstractMap.SimpleEntry<String, String>(entryId, parentEntryId));
		                    source2Target.add(new AbstractMap.SimpleEntry<String, String>(parentEntryId, entryId));
		                }
		            }
	            }
            }
        }
        
        if (t.isInstanceOf(MIR_Object.WRITER_TRANSFORMATION))
        {
            MIRTransformationDataSet tds = ((MIRWriterTransformation)t).getInputTransformationDataSet();
            // For a writer, the search runs upstream: from the first map into its input data set
            // to the first source data set of that map.
            if( tds != null && tds.getDestinationOfClassifierMapCount() > 0 ) {
	            MIRClassifierMap cm = (MIRClassifierMap)tds.getDestinationOfClassifierMaps().first();
	            
	            if( cm.getSourceClassifierCount() > 0 ) {
		            MIRClassifier classifier = (MIRClassifier)cm.getSourceClassifiers().first();
		            
		            if( classifier != null ) {
			            MIRObject parent = classifier.getParent();
			            
			            if (parent.isInstanceOf(MIR_Object.TRANSFORMATION))
			            {
			                String parentEntryId = getNativeId((MIRTransformation)parent);
			
			                if( parentEntryId != null )
			                {
			                    source2Target.add(new AbstractMap.SimpleEntry<String, String>(entryId, parentEntryId));
			                    source2Target.add(new AbstractMap.SimpleEntry<String, String>(parentEntryId, entryId));
			                }
			            }
		            }
	            }
            }
        }
    }
	
	/**
	 * Takes one side, either src or dst, finds the partner data set for the same record number
	 * through source2Target and classifiers, then maps the pair and its same-named features.
	 */
	private static void connect(MIRClassifier src, MIRClassifier dst, MIRDiModel diModel)
    {
        if (src != null)
        {
        	String jobComponentId = ConnectedTransformationHelper.getRuntimeNativeId((MIRTransformation)src.getParent());
        	// The record number set by updateReader or updateWriter pairs record i of a reader
        	// with record i of its linked writer.
        	int rowNumber = ConnectedTransformationHelper.getRuntimeRecordNumber(src);
        	
        	String entryId = (String)source2Target.stream().filter(s -> s.getKey().equals(jobComponentId)).map(s -> s.getValue()).findFirst().orElse(null);
            
            // Uses the first pair keyed by this component; if the partner has not been registered
            // yet the lookup gives null and nothing is linked, so the side processed second makes
            // the link.
            dst = classifiers.get(entryId + '#' + String.valueOf(rowNumber));
        }
        
        if (dst != null)
        {
        	String jobComponentId = ConnectedTransformationHelper.getRuntimeNativeId((MIRTransformation)dst.getParent());
        	int rowNumber = ConnectedTransformationHelper.getRuntimeRecordNumber(dst);
        	
        	String entryId = (String)source2Target.stream().filter(s -> s.getKey().equals(jobComponentId)).map(s -> s.getValue()).findFirst().orElse(null);
            
            // When src was given, this lookup goes back through the pair and normally finds the
            // same src data set again.
            src = classifiers.get(entryId + '#' + String.valueOf(rowNumber));
        }

        if (src != null && dst != null)
        {
            // A map that already has dst as its destination is reused, so repeated calls add
            // sources to one map instead of creating several.
            MIRClassifierMap cm = dst.getDestinationOfClassifierMap();
            if (cm == null)
            {
                cm = new MIRClassifierMap();
                diModel.addClassifierMap(cm);
                cm.addDestinationClassifier(dst);
            }

            if( !cm.containsSourceClassifier(src) )
            	cm.addSourceClassifier(src);
            
            // Features are paired only by identical name; destination features with no source of
            // that name stay unmapped.
            for (MIRFeature f : dst.getFeatures())
            {
                MIRFeature sf = src.getFeature(f.getName());

                if (sf != null)
                {
                    MIRFeatureMap fm = new MIRFeatureMap();

                    fm.addSourceFeature(sf);
                    fm.addDestinationFeature(f);

                    cm.addFeatureMap(fm);
                }
            }
        }
    }
	
	/**
	 * Splits a reader whose output data set has a single dynamic column into one transformation
	 * per log record, then fills each one from its record.
	 */
	private static void updateReader(MIRDiModel diModel, MIRReaderTransformation t, String job, String componentId)
    {
        List<LineageLogRecord> records = me().lineageLog.getComponentRecords(job, componentId);

        MIRTransformationDataSet tds = t.getOutputTransformationDataSet();
        
        // The existing outgoing maps are removed even when no splitting follows, after
        // saveConnection has already read them.
        tds.getSourceOfClassifierMaps().stream().forEach(cm -> cm.delete());

        // Only one feature of native type "id_Dynamic" together with at least one record triggers
        // the split; the dynamic check assumes the type is not null.
        if (tds.getFeatureCount() == 1)
        {
            MIRFeature f = (MIRFeature)tds.getFeatures().first();
            MIRType type = f.getType();
            if (type.getNativeDataType().equals("id_Dynamic") && !records.isEmpty())
            {
                String schemaName = ConnectedTransformationHelper.getSchemaName((MIRTransformation)t);
                String transformationFolderType = ConnectedTransformationHelper.getTransformationFolderType((MIRTransformation)t);
                String transformationSystemType = ConnectedTransformationHelper.getTransformationSystemType((MIRTransformation)t);

                // Starts at 1 because record 0 stays on the original transformation, e.g. 3
                // records give the original plus copies #1 and #2.
                for (int i = 1; i < records.size(); i++)
                {
                    String lineageId = "#" + String.valueOf(i);
                    
                    MIRReaderTransformation t2 = new MIRReaderTransformation();
                    t2.setFrom(t);
                    // Names the copy e.g. "Src" plus "_" plus "#1", giving "Src_#1".
                    t2.setName(t.getName() + "_" + lineageId);
                    diModel.addTransformation(t2);

                    t2.setConnectionName(t.getConnectionName());

                    ConnectedTransformationHelper.saveSchemaName(diModel, t2, schemaName);
                    ConnectedTransformationHelper.setTransformationFolderType(diModel, t2, transformationFolderType);
                    ConnectedTransformationHelper.setTransformationSystemType(diModel, t2, transformationSystemType);

                    MIRClassifierMap cm = new MIRClassifierMap();
                    t2.addClassifierMap(cm);

                    MIRTransformationDataSet tds2 = new MIRTransformationDataSet();
                    tds2.setFrom(tds);

                    // The copy's own map makes the new data set its destination, which
                    // updateReader(record) later reads as the first classifier map.
                    cm.addDestinationClassifier(tds2);
                    t2.addOutputTransformationDataSet(tds2);

                    MIRTransformationDataAttribute tda = new MIRTransformationDataAttribute();
                    tda.setFrom(f);
                    tda.addType(type);

                    tds2.addFeature(tda);

                    ConnectedTransformationHelper.setRuntimeNativeId(diModel, t2, componentId );
                    ConnectedTransformationHelper.setRuntimeRecordNumber(diModel, tds2, i );
                    // Registers e.g. "tFileInput_1#1" so that connect can find this record's data
                    // set from the linked writer.
                    classifiers.put(componentId + lineageId, tds2);
                    
                    LineageLogRecord record = records.get(i);
                    LineageLogRecord schemaRecord = me().lineageLog.getComponentSchemaRecord(job, componentId, record, true);
                    
                    updateReader(diModel, t2, record, schemaRecord);
                }
                
                // The original is registered as record 0 and processed last, after all copies
                // exist.
                ConnectedTransformationHelper.setRuntimeNativeId(diModel, t, componentId );
                ConnectedTransformationHelper.setRuntimeRecordNumber(diModel, tds, 0 );
                classifiers.put(componentId + "#0", tds);
                
                LineageLogRecord record = records.get(0);
                LineageLogRecord schemaRecord = me().lineageLog.getComponentSchemaRecord(job, componentId, record, true);
                
                updateReader(diModel, t, record, schemaRecord);
            }
        }
    }
	
	/**
	 * Splits a writer whose input data set has a single dynamic column into one transformation per
	 * log record, then fills each one from its record.
	 */
	private static void updateWriter(MIRDiModel diModel, MIRWriterTransformation t,  String job, String componentId)
    {
        List<LineageLogRecord> records = me().lineageLog.getComponentRecords(job, componentId);
        
        MIRTransformationDataSet tds = t.getInputTransformationDataSet();
        
        // The incoming map is removed whether or not splitting follows, after saveConnection has
        // already read it.
        if (tds.getDestinationOfClassifierMap() != null) tds.getDestinationOfClassifierMap().delete();
        
        if (tds.getFeatureCount() == 1)
        {
            MIRFeature f = (MIRFeature)tds.getFeatures().first();
            if (isDynamicFeature(f) && !records.isEmpty())
            {
                String schemaName = ConnectedTransformationHelper.getSchemaName((MIRTransformation)t);
                String TransformationFolderType = ConnectedTransformationHelper.getTransformationFolderType((MIRTransformation)t);
                String TransformationSystemType = ConnectedTransformationHelper.getTransformationSystemType((MIRTransformation)t);

                // Starts at 1 because record 0 stays on the original writer, which is processed
                // after the loop.
                for (int i = 1; i < records.size(); i++)
                {
                    String lineageId = "#"+String.valueOf(i);
                    
                    MIRWriterTransformation t2 = new MIRWriterTransformation();
                    t2.setFrom(t);
                    t2.setName(t.getName() + "_" + lineageId);
                    diModel.addTransformation(t2);

                    t2.setConnectionName(t.getConnectionName());

                    ConnectedTransformationHelper.saveSchemaName(diModel, t2, schemaName);
                    ConnectedTransformationHelper.setTransformationFolderType(diModel, t2, TransformationFolderType);
                    ConnectedTransformationHelper.setTransformationSystemType(diModel, t2, TransformationSystemType);
                    
                    MIRClassifierMap cm = new MIRClassifierMap();
                    t2.addClassifierMap(cm);

                    MIRTransformationDataSet tds2 = new MIRTransformationDataSet();
                    tds2.setFrom(tds);
                    
                    cm.addSourceClassifier(tds2);
                    t2.addInputTransformationDataSet(tds2);

                    MIRTransformationDataAttribute tda = new MIRTransformationDataAttribute();
                    tda.setFrom(f);
                    tda.addType(f.getType());

                    
                    tds2.addFeature(tda);
                    
                    // Each copy gets its own connection data set as the map destination, because
                    // updateWriter(record) reads the first connection data set of the
                    // transformation.
                    MIRConnectionDataSet connectionDataSet = new MIRConnectionDataSet();
                    t2.addConnectionDataSet(connectionDataSet);
                    
                    cm.addDestinationClassifier (connectionDataSet);
                    
                    ConnectedTransformationHelper.setRuntimeNativeId(diModel, t2, componentId );
                    ConnectedTransformationHelper.setRuntimeRecordNumber(diModel, tds2, i );
                    // Registers the copy's data set under componentId plus "#i" for connect.
                    classifiers.put(componentId + lineageId, tds2);
                    
                    LineageLogRecord record = records.get(i);
                    LineageLogRecord schemaRecord = me().lineageLog.getComponentSchemaRecord(job, componentId, record, false);
                    
                    updateWriter(diModel, t2, record, schemaRecord);
                }
                
                ConnectedTransformationHelper.setRuntimeNativeId(diModel, t, componentId );
                ConnectedTransformationHelper.setRuntimeRecordNumber(diModel, tds, 0 );
                classifiers.put(componentId + "#0", tds);
                
                LineageLogRecord record = records.get(0);
                // The last argument is false here and true in the reader version, so the schema
                // record lookup tells writers from readers.
                LineageLogRecord schemaRecord = me().lineageLog.getComponentSchemaRecord(job, componentId, record, false);
                
                updateWriter(diModel, t, record, schemaRecord);
            }
        }
    }
	
	/**
	 * Returns true only when the feature has a type whose native data type is "id_Dynamic"; a
	 * missing type gives false.
	 */
	private static boolean isDynamicFeature(MIRFeature f)
    {
        boolean result =  false;
        MIRType type = (MIRType)f.getType();
        if( type != null && type.getNativeDataType().equals("id_Dynamic"))
            return true;

        return result;
    }
	
	/**
	 * Sets the operation from the record. It then either replaces the dynamic feature with the
	 * logged schema columns or, without a schema record or schema, keeps it as a "*" placeholder.
	 * Finally the data set is linked as a source.
	 */
	private static void updateReader(MIRDiModel diModel, MIRReaderTransformation t, LineageLogRecord record, LineageLogRecord schemaRecord)
    {
		// The transformation must already hold a classifier map and a feature; each copy made in
		// the job-level updateReader gets both.
		MIRClassifierMap cm = (MIRClassifierMap)t.getClassifierMaps().first();
		cm.setOperation(getOperation(record));
		
		MIRTransformationDataSet tds = t.getOutputTransformationDataSet();
        MIRFeature feature = (MIRFeature)tds.getFeatures().first();
        
        // The schema record's custom info must be a SchemaInfo, since it is cast here.
        if (schemaRecord != null && ((SchemaInfo)schemaRecord.getCustomInfo()).getSchemaField() != null)
        {
            SchemaInfo customInfo = (SchemaInfo)schemaRecord.getCustomInfo();

            List<IColumn> schemaFields = new ArrayList<IColumn>();
            
            for(SchemaInfo.SchemaField schemaField : customInfo.getSchemaField()) {
            	RuntimeColumn c = new RuntimeColumn(schemaField);
            	schemaFields.add(c);
            }
            
            // The placeholder is deleted before the logged columns are built, so the data set ends
            // up with only those columns.
            feature.delete();
            
            AbstractComponentConverter.convertToDataSetStatic(diModel, true, schemaFields, tds);
        }
        else
        {
            // 256 = dynamic feature
            feature.setLineageOption(256);
            feature.setName("*");
            feature.setPhysicalName("");
            feature.setPosition((short)0);
        }

        // The reader offers its data set as the source; the matching writer's data set is found by
        // record number, if one is registered.
        connect(tds, null, diModel);
    }
	
	/**
	 * Builds the logged columns on both the input data set and the connection data set, and maps
	 * them by name within the first classifier map. Without a schema record or schema the feature
	 * stays as a "*" placeholder.
	 */
	private static void updateWriter(MIRDiModel diModel, MIRWriterTransformation t, LineageLogRecord record, LineageLogRecord schemaRecord)
    {
		MIRClassifierMap cm = (MIRClassifierMap)t.getClassifierMaps().first();
		cm.setOperation(getOperation(record));
		
		MIRTransformationDataSet tds = t.getInputTransformationDataSet();
		// The connection data set must exist; copies made in the job-level updateWriter get one.
		MIRConnectionDataSet cds = (MIRConnectionDataSet)t.getConnectionDataSets().first();
		cm = (MIRClassifierMap)t.getClassifierMaps().first();
		
		MIRFeature feature = (MIRFeature)tds.getFeatures().first();

        if (schemaRecord != null && ((SchemaInfo)schemaRecord.getCustomInfo()).getSchemaField() != null)
        {
            SchemaInfo customInfo = (SchemaInfo)schemaRecord.getCustomInfo();

            List<IColumn> schemaFields = new ArrayList<IColumn>();
            
            for(SchemaInfo.SchemaField schemaField : customInfo.getSchemaField()) {
            	RuntimeColumn c = new RuntimeColumn(schemaField);
            	schemaFields.add(c);
            }
            
            // The same logged columns are built on both the input and the connection data set, so
            // that they can be paired by name below.
            AbstractComponentConverter.convertToDataSetStatic(diModel, true, schemaFields, tds);
            
            AbstractComponentConverter.convertToDataSetStatic(diModel, true, schemaFields, cds);
            
            for (MIRFeature cf : cds.getFeatures())
            {
                MIRFeature sf = tds.getFeature(cf.getName());

                if (sf != null)
                {
                    MIRFeatureMap fm = new MIRFeatureMap();

                    fm.addDestinationFeature(cf);
                    fm.addSourceFeature(sf);

                    cm.addFeatureMap(fm);
                }
            }
            
            // Any map into the old placeholder is removed before the placeholder itself is
            // deleted.
            MIRFeatureMap fm = feature.getDestinationOfFeatureMap();
            if (fm != null) fm.delete();
            
            feature.delete();
        }
        else
        {
            // 256 = dynamic feature
            feature.setLineageOption(256);
            feature.setName("*");
            feature.setPhysicalName("");
        }

        // The writer offers its data set as the destination; the source is the reader data set
        // registered for the same record.
        connect(null, tds, diModel);
    }
	
	/**
	 * Adapts a logged schema field to IColumn so that the shared data set converter can build
	 * features from log data.
	 */
	static public class RuntimeColumn implements IColumn {
		
		SchemaInfo.SchemaField field;
		
		public RuntimeColumn(SchemaInfo.SchemaField field) {
			this.field = field;
		}

		@Override
		public String getType() {
			return field.getTalendType();
		}

		@Override
		public int getPrecision() {
			return field.getPrecision();
		}

		@Override
		public String getPattern() {
			return field.getPattern();
		}

		@Override
		public String getOriginalDbColumnName() {
			return field.getOriginName();
		}

		@Override
		public String getName() {
			return field.getName();
		}

		@Override
		public int getLength() {
			return field.getLength();
		}

		/**
		 * The log carries no comment or extra attributes, so both methods always return an empty
		 * string.
		 */
		@Override
		public String getComment() {
			return "";
		}

		@Override
		public String getAttribute(String name) {
			return "";
		}
		
	}
	
	/**
	 * Picks the operation text: a non-empty query wins, otherwise the table name, e.g. an empty
	 * query and table "T" give "T"; other custom info types give "".
	 */
	private static String getOperation(LineageLogRecord record) {
		String operation = "";
		
		if(record.getCustomInfo() instanceof ComponentParametersInfo) {
			ComponentParametersInfo componentParametersInfo = (ComponentParametersInfo)record.getCustomInfo();
		
			if( componentParametersInfo.getQuery() != null && !componentParametersInfo.getQuery().isEmpty() )
				operation = componentParametersInfo.getQuery();
			else if( componentParametersInfo.getTableName() != null )
				operation = componentParametersInfo.getTableName();
		}
		
		return operation;
	}
	
	/**
	 * Attaches each logged query for this model to the transformation whose lineage id matches,
	 * one classifier map per query.
	 */
	public static void updateWithLineageLogEx(MIRDiModel diModel) {
		if (me().lineageLog != null) {
			
			// The query lists are looked up once per model by its name and keyed by runtime
			// lineage id.
			Map<String, List<String>> dictionary = me().lineageLog.getComponentQueries(diModel.getName());
			
			for (MIRTransformation t : diModel.getTransformations()) {
				
				String nativeId = ConnectedTransformationHelper.getRuntimeLineageId(t);
				
				if( nativeId!= null && nativeId.startsWith("\"") && nativeId.endsWith("\"") )
					nativeId = nativeId.substring(1, nativeId.length()-1); // strip surrounding quotes
						
				List<String>  queries = dictionary.get(nativeId); 
				
				if( queries != null ) {
				
					// update already assigned classifier mapping first
					MIRClassifierMap cm = (MIRClassifierMap)t.getClassifierMaps().stream().filter(cm0 -> !cm0.getOperation().isEmpty()).findFirst().orElse(null);
					
					// e.g. 3 queries with an existing operation map: that map gets the first query
					// and 2 new maps are created; with no such map every query gets a new map.
					for(String query : queries) {
						
						if( cm != null ) {
							cm.setOperation(query);
							cm = null; // create classifier map for second and all the rest
						}
						else {
							MIRClassifierMap cm1 = new MIRClassifierMap();
							t.addClassifierMap(cm1);
							cm1.setOperation(query);
							
							// A reader's new map feeds its first output data set; a writer's map
							// reads its first input data set and writes a new connection data set;
							// other transformations get a map holding only the operation.
							if( t.isInstanceOf(MIR_Object.READER_TRANSFORMATION)) {
								cm1.addDestinationClassifier((MIRTransformationDataSet)t.getOutputTransformationDataSets().first());
							}
							else if( t.isInstanceOf(MIR_Object.WRITER_TRANSFORMATION)) {
								MIRConnectionDataSet connectionDataSet = new MIRConnectionDataSet(); 
								cm1.addDestinationClassifier(connectionDataSet);
								((MIRWriterTransformation)t).addConnectionDataSet(connectionDataSet);
								cm1.addSourceClassifier((MIRTransformationDataSet)((MIRWriterTransformation) t).getInputTransformationDataSets().first());
							}
						}
					}
				}
			}
		}
	} 
}
