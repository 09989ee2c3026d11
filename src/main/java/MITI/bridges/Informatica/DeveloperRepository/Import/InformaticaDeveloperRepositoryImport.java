package MITI.bridges.Informatica.DeveloperRepository.Import;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import MITI.MIRException;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRInformaticaDeveloperRepository.MBI_IDR;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.mix.MIRMixManager;

/**
 * The Informatica Developer repository import: through infacmd (RepositoryService), test pings the
 * repository service; browse lists the projects (at the root) or the folders, mappings and workflows of a
 * project; import exports the projects subset of the option and builds the directory structure of the
 * exported project files, each mapping or workflow a DI design content.
 */
public class InformaticaDeveloperRepositoryImport extends JavaBridge implements MultiModelImport, ModelTest, Browse {

	/** The name infacmd's filtered export gives the file of a project (see InfaCmdWrapper). */
	private static final String SUBSET_FILE_PREFIX = "mirInfaCmd_project_subset_";

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		try {
			return new RepositoryService(options).pingService();
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	@Override
	public MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException {
		RepositoryService service = new RepositoryService(options);
		try {
			if (!service.pingService()) {
				throw new MIRException("The repository service can't be pinged");
			}
		} catch (IOException e) {
			throw new MIRException(e);
		}
		String project = path == null ? "" : path.split("/")[0].trim();
		if (project.isEmpty()) {
			Map<String, File> projects = new LinkedHashMap<String, File>();
			for (String name : service.listProjects()) {
				projects.put(name, null);
			}
			return service.importDSM(projects, "", false);
		}
		List<String> names = new ArrayList<String>();
		names.add(project);
		return service.importDSM(service.getProjects(names), path, true);
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
		options.getValue(MBI_IDR.BP_REPOSITORY_SUBSET, true);
		RepositoryService service = new RepositoryService(options);
		File lastFile = new File(service.exportObjectsFiltered());
		Map<String, File> projects = new LinkedHashMap<String, File>();
		File[] files = lastFile.getParentFile().listFiles();
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName();
			if (name.startsWith(SUBSET_FILE_PREFIX) && name.endsWith(".xml")) {
				projects.put(name.substring(SUBSET_FILE_PREFIX.length(), name.length() - 4), file);
			}
		}
		MIRDirectoryStructureModel dsm = service.importDSM(projects, options.getValue(MBI_IDR.BP_REPOSITORY_SUBSET), true);
		saveModels(dsm.getFolderContents(), manager);
		return dsm;
	}

	/**
	 * Gives each mapping or workflow content the (empty) DI model of its name and type, saved beside the
	 * directory structure.
	 */
	private static void saveModels(Iterable<MIRFolderContent> items, MIRMixManager manager) throws MIRException {
		for (MIRFolderContent item : items) {
			if (item instanceof MIRFolder) {
				saveModels(((MIRFolder) item).getFolderContents(), manager);
			} else if (item instanceof MIRContent) {
				MIRDiModel model = new MIRDiModel();
				model.setName(item.getName());
				model.setNativeType(item.getNativeType());
				((MIRContent) item).addModel(model);
				manager.saveModel((MIRContent) item);
			}
		}
	}
}
