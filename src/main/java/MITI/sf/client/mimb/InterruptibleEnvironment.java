package MITI.sf.client.mimb;

/**
 * Tells a driver whether the caller wants its run stopped.
 */
public interface InterruptibleEnvironment {

	boolean isAbortRequested();
}
