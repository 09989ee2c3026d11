package MITI.bridges.Tableau.Objects;

import MITI.MIRException;
import MITI.bridges.concurrent.MIRThreadPoolManager;
import MITI.bridges.concurrent.Task;
import MITI.util.log.MIRLogger;

import java.util.Collection;

/**
 * A pool of worker threads for one stage of a Tableau import (downloads, imports): it runs the tasks and
 * ends its threads once they are all done.
 */
public class TableauThreadPoolManager extends MIRThreadPoolManager {

	public TableauThreadPoolManager(String name, int threads, MIRLogger logger) {
		super(name, threads, logger);
	}

	@Override
	public void invokeTasks(Collection<? extends Task> tasks) throws MIRException {
		try {
			super.invokeTasks(tasks);
		} finally {
			close();
		}
	}
}
