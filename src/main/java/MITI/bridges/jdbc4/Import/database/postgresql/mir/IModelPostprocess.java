package MITI.bridges.jdbc4.Import.database.postgresql.mir;

import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoredProcedure;

/**
 * What the PostgreSQL processors do to the objects they create.
 */
public interface IModelPostprocess {

	/**
	 * Marks a function written in sql or plpgsql, whose body is SQL, as of language SQL, so that its body is
	 * parsed for data lineage.
	 */
	default void onProcedureCreated(MIRStoredProcedure procedure) {
		MIRPropertyValue language = procedure.getPropertyValue("Language");
		if (language != null && ("sql".equalsIgnoreCase(language.getValue()) || "plpgsql".equalsIgnoreCase(language.getValue()))) {
			language.setValue("SQL");
		}
	}
}
