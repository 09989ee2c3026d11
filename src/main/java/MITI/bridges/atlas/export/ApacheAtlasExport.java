package MITI.bridges.atlas.export;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.entities.managers.EntitiesManager;
import MITI.bridges.atlas.export.entities.managers.EntitiesManagerFactory;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.messages.MIRApacheAtlas.MBE_ATLAS;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.profiles.MIRProfile;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfilerOptions;
import MITI.sdk.profiles.impl.memory.simple.ProfilerSimpleImpl;
import MITI.util.MiscParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The Apache Atlas export: profiles the model (single or multi-model), posts an Atlas type per profiled
 * type (and the relationship types), and turns the profiled objects and links into entities and
 * relationships, through the entities manager that the model's root profile picks. The entities and
 * relationships are written as JSON files (Entities_000001.json..., Relationships_000001.json...) into the
 * backup folder.
 * <p>
 * Miscellaneous: -backup &lt;folder&gt; keeps what is sent (typedefs, responses, entities, relationships)
 * there; -backup.only sends nothing (no client is made) and only writes the folder. A subclass decodes
 * its own options and makes {@link #api} in {@link #createApi(BridgeOptions)}.
 */
public abstract class ApacheAtlasExport extends JavaBridge implements ModelExport, MultiModelExport, ModelTest {

	/** The profile data: the root profile and service type by the origin's bridge, the type words. */
	private static final String PROFILE_DATA = "/MITI/bridges/atlas/export/profiles.properties";

	protected MiscParams miscParams;

	protected boolean backupOnly;

	protected File backupDir;

	protected AtlasExportApi api;

	/** Makes {@link #api} from the options, after the Miscellaneous option is decoded. */
	protected abstract void createApi(BridgeOptions options) throws MIRException;

	private void decodeOptions(BridgeOptions options) throws MIRException {
		miscParams = MiscParams.parse(options.getValue("Miscellaneous"));
		String backup = miscParams.getValue("-backup");
		backupDir = backup == null || backup.isEmpty() ? null : new File(backup.replace("\"", ""));
		backupOnly = miscParams.contains("-backup.only");
		if (backupOnly && backupDir == null) {
			throw new MIRException(MBE_ATLAS.ERR_BACKUP_ONLY_WITHOUT_DIRECTORY.getMessage());
		}
		if (backupDir != null) {
			backupDir.mkdirs();
		}
		if (backupOnly) {
			MBE_ATLAS.ST_BACKUP_ONLY.log(backupDir);
		}
		createApi(options);
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		decodeOptions(options);
		return true;
	}

	@Override
	public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		decodeOptions(options);
		export(model, manager);
	}

	@Override
	public void run(MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		decodeOptions(options);
		export(model, manager);
	}

	private void export(MIRModel model, MIRMixManager manager) throws MIRException {
		Properties profileData = loadProfileData();
		MIRMetadataOrigin origin = model.getMetadataOrigin();
		String entry = origin == null ? null : profileData.getProperty("profile." + origin.getBridgeName());
		String[] profile = entry == null ? new String[] { "0", "generic" } : entry.split(",");
		MIRProfile rootProfile = new MIRProfile(Integer.parseInt(profile[0]));
		MBE_ATLAS.ST_EXPORT_MODEL.log(model.getName(), profile[1], profile[0]);

		AtlasEntity.resetGuidReplacer();
		ProfilerSimpleImpl profiler = new ProfilerSimpleImpl(model, new MIRMixCache(manager), new ProfilerOptions());
		List<ProfileLink> links = new ArrayList<ProfileLink>();
		TypesManager typesManager = new TypesManager(profile[1], profileData);
		typesManager.addObject(profiler.getProfiledObject(model));
		profiler.iterate(link -> {
			links.add(link);
			typesManager.addObject(link.getTarget());
		});

		EntitiesManager entitiesManager = new EntitiesManagerFactory(typesManager, profiler, api, rootProfile).getEntitiesManager();
		entitiesManager.processLinks(links);

		boolean withProcess = !api.isSkipLineageSet();
		api.postTypeDefs(typesManager.getEntityDefs(withProcess), "entityDefs", "EntityTypedefs");
		api.postTypeDefs(typesManager.getRelationshipDefs(withProcess), "relationshipDefs", "RelationshipTypedefs");
		entitiesManager.getEntitiesStore().backupEntities();
		entitiesManager.getEntitiesStore().backupRelationships();
		MBE_ATLAS.ST_EXPORTED.log(typesManager.getEntityDefs(withProcess).size(), typesManager.getRelationshipDefs(withProcess).size());
	}

	private static Properties loadProfileData() throws MIRException {
		Properties properties = new Properties();
		try (InputStream in = ApacheAtlasExport.class.getResourceAsStream(PROFILE_DATA)) {
			properties.load(in);
		} catch (IOException e) {
			throw new MIRException(e);
		}
		return properties;
	}
}
