/*
 * Checks the export bridge that writes the model left in a working folder out to a model XML file.
 * Each test saves one or more models into the temporary folder, runs the export through export(),
 * then loads the written file back. It then reads the first class of the first design package and
 * checks that the class name survived. The last test shows that an empty output path makes the run
 * throw.
 */
package MITI.bridges.MetaIntegrationXml.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * Runs the registered MetaIntegrationXml export on the model an import left in a folder.
 */
class MIRMetaIntegrationXmlExportTest {

	@TempDir
	File folder;

	/**
	 * Builds the smallest model the assertions can read back: one design package that holds one
	 * class with the given name.
	 */
	private static MIRStoreModel model(String className) {
		MIRStoreModel model = new MIRStoreModel();
		MIRDesignPackage pkg = new MIRDesignPackage();
		model.addDesignPackage(pkg);
		MIRClass table = new MIRClass();
		table.setName(className);
		pkg.addNamespaceElement(table);
		return model;
	}

	/**
	 * Looks the bridge up by name and registers every parameter it declares as an option, so that
	 * getOption("File") finds one. Only the output path is set, and the temporary folder serves as
	 * both the working folder and the bridge environment. It returns the path as a File without
	 * checking that the run wrote it.
	 */
	private File export(String file) throws MIRException {
		BridgeInterface launcher = MIRModelBridges.getBridge("MetaIntegrationXml", true).newLauncher();
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		options.getOption("File").setValue(file);
		launcher.run("MetaIntegrationXml", folder, options, new BridgeEnvironment(folder), MIRLogger.getLogger());
		return new File(file);
	}

	@Test
	void writesTheSingleModelTheImportLeft() throws MIRException {
		// The model is saved under the file name the manager gives for this folder, which is the
		// file the export reads.
		MIRMixManager.save(model("CUSTOMER"), MIRMixManager.getModelFile(folder));
		MIRStoreModel written = (MIRStoreModel) MIRMIXImport.load(export(new File(folder, "out.xml").getPath()));
		MIRClass table = (MIRClass) ((MIRDesignPackage) written.getDesignPackageIterator().next())
				.getNamespaceElementIterator().next();
		assertEquals("CUSTOMER", table.getName());
	}

	@Test
	void writesAMultiModelWithTheModelOfEachContent() throws MIRException {
		MIRDirectoryStructureModel structure = new MIRDirectoryStructureModel();
		MIRStoreContent content = new MIRStoreContent();
		content.setName("db");
		structure.addFolderContent(content);
		content.addModel(model("RENTAL"));
		MIRMixManager manager = new MIRMixManager(folder);
		// The content's model is saved first, then the directory structure that holds the content.
		manager.saveModel(content);
		manager.saveDirectoryStructure(structure);
		MIRDirectoryStructureModel written = (MIRDirectoryStructureModel) MIRMIXImport
				.load(export(new File(folder, "out.xml").getPath()));
		MIRStoreModel model = (MIRStoreModel) ((MIRContent) written.getFolderContentIterator().next()).getModel();
		MIRClass table = (MIRClass) ((MIRDesignPackage) model.getDesignPackageIterator().next())
				.getNamespaceElementIterator().next();
		assertEquals("RENTAL", table.getName());
	}

	@Test
	void aMissingFileOptionFailsTheRun() {
		// An empty File value reaches the launcher as is, and the run must fail with MIRException.
		assertThrows(MIRException.class, () -> export(""));
	}
}
