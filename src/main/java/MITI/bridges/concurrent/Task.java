package MITI.bridges.concurrent;

import java.util.concurrent.Callable;

import MITI.util.log.MIRLogger;

/**
 * A unit of work that a MIRThreadPoolManager runs: it tells when it starts, and keeps the exception that
 * ended it.
 */
public abstract class Task implements Callable<Boolean> {

	protected Throwable exception;

	protected MIRLogger logger = MIRLogger.getLogger();

	/** Does the work. @return whether it succeeded */
	protected abstract Boolean internalCall() throws Exception;

	protected void displayStartMessage() {
	}

	protected void displayErrorMessage() {
	}

	@Override
	public Boolean call() {
		displayStartMessage();
		try {
			return internalCall();
		} catch (Exception e) {
			exception = e;
			displayErrorMessage();
			return Boolean.FALSE;
		}
	}
}
