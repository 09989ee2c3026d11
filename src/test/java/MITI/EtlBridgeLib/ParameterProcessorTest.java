/*
 * Checks two things with in-memory and temp-dir input. The first test reads an INI file into a
 * ParameterModel, checks its domains, parameters and descriptions, and expects writing it back and
 * reading that output again to give the same text. The second test loads a JSON execution script
 * against a small folder tree and checks the instances it makes and the parameter model it fills.
 */
package MITI.EtlBridgeLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.EtlBridgeLib.executionScript.ExecutionScript;
import MITI.EtlBridgeLib.parameterProcessor.IDomain;
import MITI.EtlBridgeLib.parameterProcessor.INIParameterFile;
import MITI.EtlBridgeLib.parameterProcessor.ParameterModel;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFolder;
import MITI.sdk.mix.MIRMixManager;

/**
 * The INI parameter file read and written back, and an execution script turned into run-time instances.
 */
class ParameterProcessorTest {

	@TempDir
	File dir;

	@Test
	void anIniFileReadsAndWritesBack() {
		// The input has a top-level entry before any section, a comment line before each section,
		// the separators "=", ":" and ";", an empty "#" comment, and [main] appearing twice.
		String ini = "# the rate\nrate=0.2\n\n; the main section\n[main]\na = b, c\nk:v=w\n#\n[second]\nx;y\n; merged\n[main]\nz=\"q\"\n";
		ParameterModel model = read(ini);
		IDomain top = model.getDomain("");
		// The value comes back wrapped in quotes: 0.2 is read as "0.2", and the comment before it
		// becomes its description.
		assertEquals("\"0.2\"", top.getParameters().iterator().next().getValue());
		assertEquals("the rate", top.getParameters().iterator().next().getDescription());
		IDomain main = model.getDomain("main");
		// The two [main] sections merge into one domain, and the comment before the later one,
		// "merged", is its description.
		assertEquals("merged", main.getDescription());
		List<String> values = new ArrayList<String>();
		main.getParameters().forEach(p -> values.add(p.getName() + "=" + p.getValue()));
		// "a = b, c" gives name a with trimmed value "b, c"; in "k:v=w" the colon splits, so k
		// gets "v=w"; z keeps its single pair of quotes.
		assertEquals(List.of("a=\"b, c\"", "k=\"v=w\"", "z=\"q\""), values);
		// In "x;y" the semicolon splits the line, so the value is "y".
		assertEquals("\"y\"", model.getDomain("second").getParameters().iterator().next().getValue());

		String written = write(model);
		// A description is written as "#", a tab, then the text, and section parameters are
		// indented by two spaces.
		assertTrue(written.startsWith("#\tthe rate" + System.lineSeparator() + "rate=\"0.2\""), written);
		assertTrue(written.contains("[main]" + System.lineSeparator() + "  a=\"b, c\""), written);
		// Writing, reading the written text and writing again must give identical output.
		assertEquals(written, write(read(written)));
	}

	@Test
	void anExecutionScriptMakesInstancesWithTheirParameters() throws Exception {
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		MIRFolder folder = new MIRFolder();
		folder.setName("SALES");
		dsm.addFolderContent(folder);
		MIRDiDesignContent load = new MIRDiDesignContent();
		load.setName("LOAD");
		load.setNativeType("Mapping");
		load.addModel(new MIRDiModel());
		folder.addFolderContent(load);
		File script = new File(dir, "script.json");
		// LOAD lists three instances: "run" with RATE 0.2, "run" again, and an empty name. NONE
		// names no executable in the folder.
		Files.writeString(script.toPath(), "[{\"executable\": \"LOAD\", \"instances\": [{\"name\": \"run\", \"parameters\": [{\"RATE\": \"0.2\"}]},"
				+ " {\"name\": \"run\"}, {\"name\": \"\"}]}, {\"executable\": \"NONE\", \"instances\": [{\"name\": \"x\"}]}]");
		List<MIRDiEmbedding> created = new ArrayList<MIRDiEmbedding>();
		ExecutionScript es = new ExecutionScript() {
			@Override
			public MIRElement getExecution(String name) {
				return (MIRElement) folder.getFolderContent(name);
			}

			@Override
			public MIRDiDesignContent getParameterModel(MIRDiEmbedding instance, String fileName) {
				// Returns null for every instance.
				return null;
			}

			@Override
			public void onInstanceCreated(String name, MIRDiEmbedding instance) {
				created.add(instance);
			}
		};
		// Loads the script against the folder and a mix manager that writes under the temp dir.
		es.loadExecutionScriptFile(script, new MIRMixManager(new File(dir, "main.xml")));

		MIRDiDesignContent instances = (MIRDiDesignContent) folder.getFolderContent("LOAD_INSTANCES");
		assertTrue(instances.getExecutable());
		// The test expects the repeated "run" to become "run_1", and no instance for the empty
		// name or for NONE.
		assertEquals(List.of("run", "run_1"), created.stream().map(MIRDiEmbedding::getName).collect(Collectors.toList()));
		assertEquals(load, created.get(0).getSupplierDiDesignContent());
		assertEquals(instances, created.get(1).getClientDiDesignContent());
		// The test expects one embedded call step for each of the two created instances.
		assertEquals(2, instances.getModel().getChildren().stream().filter(o -> o instanceof MIREmbeddedCallStep).count());
		MIRDiModel parameters = (MIRDiModel) ((MIRDiDesignContent) folder.getFolderContent(ExecutionScript.PARAMETERS_MODEL)).getModel();
		assertEquals("0.2", parameters.getParameterDefinition("RATE").getValue());
		// A second manager on the same main.xml must find a file for the instances content.
		assertTrue(new MIRMixManager(new File(dir, "main.xml")).getFile(instances).isFile());
	}

	/**
	 * Parses the text as UTF-8 into a fresh model.
	 */
	private static ParameterModel read(String text) {
		ParameterModel model = new ParameterModel();
		new INIParameterFile().read(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), model);
		return model;
	}

	/**
	 * Writes the model and decodes the bytes as UTF-8.
	 */
	private static String write(ParameterModel model) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new INIParameterFile().write(model, out);
		return out.toString(StandardCharsets.UTF_8);
	}
}
