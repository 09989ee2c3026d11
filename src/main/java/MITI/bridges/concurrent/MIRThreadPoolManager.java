package MITI.bridges.concurrent;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import MITI.MIRException;
import MITI.util.log.MIRLogger;

/**
 * A pool of worker threads that runs tasks and waits for all of them.
 */
public class MIRThreadPoolManager {

	private final ExecutorService executor;

	private final MIRLogger logger;

	public MIRThreadPoolManager(String name, int threads, MIRLogger logger) {
		this.logger = logger;
		this.executor = Executors.newFixedThreadPool(Math.max(1, threads), r -> {
			Thread t = new Thread(r, name);
			t.setDaemon(true);
			return t;
		});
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
		executor.shutdown();
	}

	/**
	 * @param value the number of worker threads a user gave ("" or not a positive number: none)
	 * @param ioBound whether the work waits mostly on input and output (a server's replies)
	 * @return the number given, else the processor count (twice it for work that waits on input and output)
	 */
	public static int computeWorkerThreadsCount(String value, boolean ioBound) {
		try {
			int n = Integer.parseInt(value == null ? "" : value.trim());
			if (n > 0) {
				return n;
			}
		} catch (NumberFormatException e) {
			// none given
		}
		int processors = Runtime.getRuntime().availableProcessors();
		return ioBound ? 2 * processors : processors;
	}
}
