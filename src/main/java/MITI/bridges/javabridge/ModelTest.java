package MITI.bridges.javabridge;

import MITI.MIRException;

/**
 * A worker that checks its options before a run.
 */
public interface ModelTest {

	boolean test(BridgeOptions options) throws MIRException;
}
