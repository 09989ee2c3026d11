/*
 * Extends the common import options with two Athena flags, comments import and location import;
 * both start false and are reset from the miscellaneous string each time it is set.
 */
package MITI.bridges.jdbc4.Import.database.athena.mimb;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;

public class AthenaImportOptions extends ImportOptions {
	boolean isCommentsImport = false;
	boolean isLocationsImport = false;
	
	
	public AthenaImportOptions(String solution, String version) {
		super(solution, version);
	}

	@Override
	public void setMiscellaneous(String miscellaneous) throws MIRException {
		super.setMiscellaneous(miscellaneous);

		// Both flags are recomputed after the parent call on every assignment, so a later string
		// without an option turns that flag back off.
		isCommentsImport = params.contains("-comments.import");
		isLocationsImport = params.contains("-location.import");
	}

	public boolean isCommentsImport() {
		return isCommentsImport;
	}
	
	public boolean isLocationsImport() {
		return isLocationsImport;
	}
}
