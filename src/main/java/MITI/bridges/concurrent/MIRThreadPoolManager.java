package MITI.bridges.concurrent;

import java.util.Collection;

import MITI.MIRException;
import MITI.util.StringUtil;
import MITI.util.log.MIRLogger;
import MITI.util.thread.SimpleThreadPool;

/**
 * A pool of worker threads that runs tasks and waits for all of them (on a {@link SimpleThreadPool}).
 */
public class MIRThreadPoolManager {

	private final SimpleThreadPool executor;

	private final MIRLogger logger;

	public MIRThreadPoolManager(String name, int threads, MIRLogger logger) {
		this.logger = logger;
		this.executor = new SimpleThreadPool(name, Math.max(1, threads));
	}

	/** Runs the tasks on the pool's threads (with the caller's logger) and returns when all are done. */
	public void invokeTasks(Collection<? extends Task> tasks) throws MIRException {
		try {
			for (Task task : tasks) {
				task.logger = logger;
			}
			executor.invokeAll(tasks);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new MIRException(e.toString(), e);
		}
	}

	public void close() {
		executor.close();
	}

	/**
	 * @param value the number of worker threads a user gave ("" or not a positive number: none)
	 * @param ioBound whether the work waits mostly on input and output (a server's replies)
	 * @return the number given, else the processor count (twice it for work that waits on input and output)
	 */
	public static int computeWorkerThreadsCount(String value, boolean ioBound) {
		int n = value == null ? 0 : StringUtil.toInt(value);
		if (n > 0) {
			return n;
		}
		int processors = Runtime.getRuntime().availableProcessors();
		return ioBound ? 2 * processors : processors;
	}
}
