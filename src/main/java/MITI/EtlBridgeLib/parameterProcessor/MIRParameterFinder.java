package MITI.EtlBridgeLib.parameterProcessor;

/**
 * Finds the references to parameters in an expression of an ETL design (a SQL text, a path, a condition).
 */
public abstract class MIRParameterFinder {

	/**
	 * Where a search starts (start, given) and where the reference found lies (start to end, exclusive).
	 */
	public static class Positions {

		public int start;

		public int end;

		public Positions(int start) {
			this.start = start;
			this.end = start;
		}
	}

	/**
	 * @param theExpression the text to search
	 * @param positions where to start; set to the bounds of the reference found
	 * @return the parameter found at or after positions.start, or null when there is none
	 */
	public abstract String findParameter(String theExpression, Positions positions);
}
