/*
 * Exports Power BI models with qualified names built from earlier entities' state rather than from
 * each parent alone. A directory-structure model sets the root name, and store models and folders
 * extend it by native id. Dimensions use the latest store model's name plus "#" and the table
 * name. Lineage is turned into table-process entities that are added to the root payload and
 * linked to their parent. Apart from what the super method hides, table processes are the only
 * entities left visible.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.atlas.export.types.utils.NameUtils;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.profiles.AggregationProfileLink;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PowerBIEntitiesManager extends RelationalEntitiesManager {
	
	public PowerBIEntitiesManager(TypesManager types, Profiler currentProfiler, AtlasExportApi atlasWriterForProfiles) {
		super(types, currentProfiler, atlasWriterForProfiles);
	}

	@Override
	public boolean hideEntity(AtlasEntity entity) {
		if(super.hideEntity(entity)) {
			return true;
		}
		// Every entity whose type is not a table process is hidden.
		return !entity.getTypeName().equals(TypesManager.TABLE_PROCESS);
	}

	@Override
	public boolean hideExternalEntity(AtlasEntity entity) {
		return true;
	}

	
	@Override
	protected boolean isSelfLinksAllowed() {
		return true;
	}


	@Override 
	protected void postProcessLineage(AtlasEntity entity, AtlasEntity otherEntity, AtlasEntity parent, ProfiledObject object, ProfiledObject otherObject, LineageProfileLink link) {

		entity.setTypeName(TypesManager.TABLE_PROCESS);
		// The guid is negated, so a guid of -12 gives the name "process_12".
		entity.setName("process_" + -entity.getGuid().intValue());
		
		removeQueryAttribute(entity);

		// Without a parent, the process keeps its type and name but gets no qualified name, root
		// payload entry or link.
		if(parent == null) return;

		entity.setQualifiedName(setProcessQualifiedName(parent));

		entitiesStore.addRootPayloadEntity(entity);
		// The parent-to-process relation is recorded as an aggregation link between the two
		// profiled objects.
		addLinkToRelationshipAttributes(parent, entity, new AggregationProfileLink(object, otherObject, null, null));
	}

	private String encodeName_URLEncoder_pbi(String name) {
		try {
			// Spaces become "%20" rather than "+"; a literal "+" is encoded as "%2B" and is not
			// affected. For example, "Sales Amount" becomes "Sales%20Amount". If the encoding
			// fails, the name is returned unchanged.
			return URLEncoder.encode(name, "UTF-8").replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
		}
		return name;
	}

	
	private String encodeName_URLEncoder_other(String name) {
		try {
			// Like the encoding above, but ":" and ";" are kept readable, so "a b:c" becomes
			// "a%20b:c".
			return URLEncoder.encode(name, "UTF-8").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%3B", ";");
		} catch (UnsupportedEncodingException e) {
		}
		return name;
	}

	
	/**
	 * Set when a store model is processed and read by later dimensions; the store model must come
	 * before its tables.
	 */
	String currentModelQualifiedName;
	/**
	 * Set by the directory-structure model and read by later folders and store models, so that
	 * model must be processed first.
	 */
	String currentDirectoryStructureModelQualifiedName;
	

	@Override
	protected void postProcessEntity(AtlasEntity entity, AtlasEntity parent, ProfiledObject object) throws MIRException {
		MIRObject mirObj =  currentProfiler.getMIRObject(object.getObjectDefinition());
		
		if(mirObj instanceof MIRDimension || mirObj instanceof MIRMeasure || mirObj instanceof MIRDimensionAttribute ) {
			// Encoded before the qualified name is built, so the name part of the qualified name
			// is also encoded.
			entity.setName(encodeName_URLEncoder_pbi(entity.getName()));
		}
		
		String qn = null;
		if(mirObj instanceof MIRDirectoryStructureModel) {
			qn = setRootModelQualifiedName((MIRDirectoryStructureModel) mirObj, entity);
		}
		else if(mirObj instanceof MIRFolder) {
			qn = setQualifiedNameByNativeId((MIRFolder)mirObj);
		}
		else if(mirObj instanceof MIRStoreModel) {
			qn = setDataSetQualifiedName((MIRElement)mirObj);
		} 
		else if(mirObj instanceof MIRDimension) {
			qn = setTableQualifiedName(entity);
		} 
		else {
			qn = setInternalElementQualifiedName(parent, entity);
		} 
		
		// When the chosen builder returns null, the qualified name is left unchanged.
		if(qn != null) {
			entity.setQualifiedName(qn);
		}
		
		return;
	}

	@Override
	protected void processExternalEntity(AtlasEntity entity, ProfiledObject object) throws MIRException  {
		super.processExternalEntity(entity, object);
		// The name is encoded after the super method has run.
		entity.setName(encodeName_URLEncoder_other(entity.getName()));
	}


	private String setInternalElementQualifiedName(AtlasEntity parent, AtlasEntity entity) {
		return NameUtils.endWithSlash(parent.getQualifiedName()) + entity.getName();
	}

	private String setTableQualifiedName(AtlasEntity entity) {
		return currentModelQualifiedName + "#" + entity.getName();
	}
	
	private String setDataSetQualifiedName(MIRElement mirStoreModel) {
		currentModelQualifiedName = NameUtils.endWithSlash(currentDirectoryStructureModelQualifiedName) + mirStoreModel.getNativeId();
		return currentModelQualifiedName;
	}
	
	private String setQualifiedNameByNativeId(MIRFolder mirObj) {
		return  NameUtils.endWithSlash(currentDirectoryStructureModelQualifiedName) + mirObj.getNativeId();
	}

	private String setRootModelQualifiedName(MIRDirectoryStructureModel mirObj, AtlasEntity entity) {
		currentDirectoryStructureModelQualifiedName = mirObj.getName();
		return currentDirectoryStructureModelQualifiedName;
	}
	
	private String setProcessQualifiedName(AtlasEntity entity) {
		String queryQualifiedName = entity.getQualifiedName();
		// Only the text before the first "#" is kept. The split gives an empty array only when the
		// name consists of "#" characters alone.
		String[] split = queryQualifiedName.split("#");		
		if(split.length == 0) {
			return "";
		}
		// The parent's name is used: parent "M/ds#t" named "t" gives "M/ds" through
		// NameUtils.endWithSlash + "tableprocesses/t".
		return NameUtils.endWithSlash(split[0]) + "tableprocesses"  + "/" + entity.getName();
	}
}
