/*
 * Builds Atlas qualified names for Tableau Server entities and sorts MIR types into leaf and
 * non-leaf. postProcessEntity names a root from the lowercased service type, the model name and
 * its "UI ID" property, and names each child by extending its parent's qualified name. Parents
 * must therefore be named before their children.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIR_Object;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

public class TableauServerEntitiesManager extends EntitiesManager {

	public TableauServerEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi atlasApi) {
		super(typesManager, currentProfiler, atlasApi);
	}

	@Override
	protected void postProcessEntity(AtlasEntity atlasEntity, AtlasEntity parentAtlasEntity, ProfiledObject profiledObject)
			throws MIRException {
		// The service type is lowercased and followed by "://" to form the prefix of every root
		// name.
		final String serviceName = this.typesManager.getCurrentServiceType().toLowerCase() + "://";
        final MIRObject directoryStructure = this.currentProfiler.getMIRObject(profiledObject.getObjectDefinition());
        final String qualifiedNameDelimiter = atlasEntity.getQualifiedNameDelimiter();
        if (parentAtlasEntity == null) {
        	// A root is named service prefix + model name + "/" + the "UI ID" property, or
        	// "default" when that property is absent.
        	String uiIdName = "default";
            // The root's object must be a MIRDirectoryStructureModel, otherwise the cast throws
            // ClassCastException.
            MIRDirectoryStructureModel mir = (MIRDirectoryStructureModel)this.currentProfiler.getMIRObject(profiledObject.getObjectDefinition());
            MIRPropertyValue uiId = mir.getPropertyValue("UI ID");
            if (uiId != null) {
            	uiIdName = uiId.getValue();
            }
            atlasEntity.setQualifiedName(serviceName + directoryStructure.getName() + "/" + uiIdName);
            return;
        } 
        final String atlasEntityName = atlasEntity.getName();
        final String parentQualifiedName = parentAtlasEntity.getQualifiedName();
        // The delimiter is always preceded by "/", whatever its length: parent "p", delimiter "x"
        // and name "n" give "p/xn".
        atlasEntity.setQualifiedName(parentQualifiedName + "/" + qualifiedNameDelimiter + atlasEntityName);
	}
	
	@Override
    public boolean isLeaf(final short mirType, final AtlasEntity entity) {
		// An entity already flagged as leaf returns false here. Otherwise the answer depends on
		// the MIR type only.
		if (entity != null && entity.isLeaf()) {
			return false;
        }
		// A type qualifies if the base leaf rule accepts it or it inherits from the type code
		// given here.
		return isLeafType(mirType) || MIR_Object.isInstanceOf(mirType, (short) 127);
    }
	
	@Override
    public boolean isNonLeaf(final short mirType) {
		// The first three checks include subtypes, while the last matches one exact type value
		// only.
		return MIR_Object.isInstanceOf(mirType, (short) 218) ||
				MIR_Object.isInstanceOf(mirType, (short) 144) ||
				MIR_Object.isInstanceOf(mirType, MIR_Object.FOLDER) ||
				mirType == 5;
	}

}
