package MITI.sf.client.axis.gen;

/**
 * How much a run checks before it starts: BASIC tests the options of each bridge before running it.
 */
public enum ValidationLevelType {
	BASIC
}
