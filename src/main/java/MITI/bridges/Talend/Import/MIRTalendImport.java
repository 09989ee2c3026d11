package MITI.bridges.Talend.Import;

/**
 * The Talend import: the options its pieces read while it runs (none set: no internal parameters, no
 * runtime lineage, no overrides).
 */
public class MIRTalendImport {

	public static ImportOptions _options = new ImportOptions(false, null, "", null);
}
