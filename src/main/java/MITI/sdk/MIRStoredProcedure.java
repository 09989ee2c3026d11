package MITI.sdk;

import java.util.Collection;

/**
 * A stored procedure or function of a database schema (its namespace), with its SQL as semantics, its
 * arguments, and the data sets of its result and of its parameters.
 */
public class MIRStoredProcedure extends MIROperation {

	MIRDataSet resultDataSet;

	MIRDataSet parametersDataSet;

	@Override
	public short getElementType() {
		return STORED_PROCEDURE;
	}

	/** @return the arguments, by position */
	public Collection<MIRArgument> getArguments() {
		return getArgumentByPosition();
	}

	/** Makes the data set the procedure's result (owned by it). */
	public void addResultDataSet(MIRDataSet dataSet) {
		release(resultDataSet);
		resultDataSet = dataSet;
		dataSet.parent = this;
	}

	public MIRDataSet getResultDataSet() {
		return resultDataSet;
	}

	/** Makes the data set the procedure's parameters (owned by it). */
	public void addParametersDataSet(MIRDataSet dataSet) {
		release(parametersDataSet);
		parametersDataSet = dataSet;
		dataSet.parent = this;
	}

	public MIRDataSet getParametersDataSet() {
		return parametersDataSet;
	}
}
