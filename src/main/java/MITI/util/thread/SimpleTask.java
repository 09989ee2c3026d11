package MITI.util.thread;

import java.util.concurrent.Callable;

/**
 * A task of a {@link SimpleThreadPool}: its work is {@link #internalCall()}.
 */
public abstract class SimpleTask implements Callable<Boolean> {

	public abstract Boolean internalCall();

	@Override
	public Boolean call() {
		return internalCall();
	}
}
