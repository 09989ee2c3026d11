package MITI.util.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed pool of named daemon threads ("name-1", "name-2"...).
 */
public class SimpleThreadPool extends ThreadPoolExecutor {

	public SimpleThreadPool(String name, int threads) {
		super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), namedThreads(name));
	}

	private static ThreadFactory namedThreads(String name) {
		AtomicInteger count = new AtomicInteger();
		return r -> {
			Thread t = new Thread(r, name + "-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		};
	}

	/** Takes no more tasks; those submitted still run. */
	public void close() {
		shutdown();
	}
}
