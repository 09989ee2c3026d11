/*
 * Tests three parameter sources of the Talend import. TalendParameterFileLoader reads a "globals"
 * file plus per-job files under "Job Designs" and lays the import options' map over them.
 * TalendParameterFilesWriter writes a model's parameters back into that same layout, so the loader
 * can read them again. ContextParameterOverride reads loose context files, with a job's own folder
 * before the top folder. Options live in the static MIRTalendImport._options and are reset after
 * each test.
 */
package MITI.bridges.Talend.Import.parameter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.Talend.Import.ImportOptions;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;

/**
 * Parameter files of a Talend project: the loader's order (job, then global, the override option last), an
 * internal parameter written and read back, and context files (a job's folder before the top folder).
 */
class TalendParameterTest {

	@TempDir
	File dir;

	@AfterEach
	void resetOptions() {
		MIRTalendImport._options = new ImportOptions(false, null, "", null);
	}

	@Test
	void theJobComesBeforeTheGlobalModelAndTheOptionOverridesFiles() throws Exception {
		// Globals apply to any job that has no value of its own.
		write("globals", "RATE=g\nHOST=h\nPORT=1\n");
		// A line starting with # is not read as a parameter.
		write("Job Designs/m_load", "# the job's rate\nRATE=j\n");
		ImportOptions options = new ImportOptions(false, null, "", Map.of("PORT", "2", "m_other.USER", "u"));
		TalendParameterFileLoader loader = TalendParameterFileLoader.processFileTree(dir, options);
		// Values from files come back in double quotes; the job file's RATE beats the global one.
		assertEquals("\"j\"", loader.getOverrideValue("m_load", "RATE", "Default"));
		assertEquals("\"h\"", loader.getOverrideValue("m_load", "HOST", "Default"));
		// m_other has no job file, so it falls back to the global value.
		assertEquals("\"g\"", loader.getOverrideValue("m_other", "RATE", "Default"));
		// A value from the options map wins over both files and comes back unquoted.
		assertEquals("2", loader.getOverrideValue("m_load", "PORT", "Default"));
		assertEquals("u", loader.getOverrideValue("m_load", "USER", "Default"));
		// The loader keeps one model per job, with native type "process".
		assertEquals("process", loader.getJobParameterModel("m_load").getNativeType());
		assertNull(loader.getOverrideValue("m_load", "NONE", "Default"));
	}

	@Test
	void anInternalParameterIsWrittenAndReadBack() throws Exception {
		MIRTalendImport._options = new ImportOptions(true, null, "", null);
		MIRDiModel job = new MIRDiModel();
		job.setName("m_load");
		job.setNativeType("process");
		// A component-scoped name, a plain one and jobName; only the first two are expected to
		// survive the round trip.
		job.addParameterDefinition(definition("RATE", "\"0.2\""));
		job.addParameterDefinition(definition("tDBInput_1.$CONNECTION_NAME", "\"SRCDB\""));
		job.addParameterDefinition(definition("jobName", "m_load"));
		new TalendParameterFilesWriter().writeModelParameters(List.of(job), dir);
		// The writer places each model's file at "Job Designs/" plus the model name, the same path
		// the loader reads.
		String written = Files.readString(new File(dir, "Job Designs/m_load").toPath());
		assertFalse(written.contains("jobName"), written);

		TalendParameterFileLoader loader = TalendParameterFileLoader.processFileTree(dir, MIRTalendImport._options);
		MIRDiModel read = loader.getJobParameterModel("m_load");
		assertEquals("\"SRCDB\"", read.getParameterDefinition("tDBInput_1.$CONNECTION_NAME").getValue());
		assertEquals("\"0.2\"", read.getParameterDefinition("RATE").getValue());
		assertNull(read.getParameterDefinition("jobName"));
	}

	@Test
	void aJobsContextFileComesBeforeTheTopFolders() throws Exception {
		// Both "=" and ":" separate name from value in a context file.
		write("global.txt", "host=g\nport:5432\n");
		// "host = j" reads back as " j": the name matches without its trailing space, but the
		// value keeps its leading one. A name with a hyphen is not taken.
		write("m_load/ctx.prm", "host = j\nbad-name=1\n");
		// Port still comes from global.txt below, so this file with a .doc extension is never
		// read.
		write("m_load/notes.doc", "port=1\n");
		ContextParameterOverride override = ContextParameterOverride.processFileTree(dir);
		assertEquals(" j", override.getOverrideValue("m_load", "host"));
		assertEquals("5432", override.getOverrideValue("m_load", "port"));
		assertEquals("g", override.getOverrideValue("m_other", "host"));
		assertNull(override.getOverrideValue("m_load", "bad-name"));
		// A missing folder, or a plain file given as the root, yields an override that answers
		// null instead of failing.
		assertNull(ContextParameterOverride.processFileTree(new File(dir, "none")).getOverrideValue("m_load", "host"));
		assertNull(ContextParameterOverride.processFileTree(new File(dir, "global.txt")).getOverrideValue("m_load", "host"));
	}

	private void write(String path, String text) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}

	private static MIRParameterDefinition definition(String name, String value) {
		MIRParameterDefinition p = new MIRParameterDefinition();
		p.setName(name);
		p.setValue(value);
		return p;
	}
}
