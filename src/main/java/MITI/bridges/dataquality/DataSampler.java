package MITI.bridges.dataquality;

import java.util.Date;

/**
 * Takes the sample of an object's data that is profiled, as of a date.
 */
public abstract class DataSampler {

	private final Date date;

	protected DataSampler(Date date) {
		this.date = date;
	}
}
