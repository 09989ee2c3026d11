package MITI.bridges.SapJCo;

import MITI.MIRException;

import java.util.Iterator;

/**
 * The rows of one area, each split on tabs: open, iterate, close.
 */
public interface ObjectIterator extends Iterator<String[]>
{
	/**
	 * @param failOnError whether a source that can't be opened throws; else it yields no row
	 */
	void open(boolean failOnError) throws MIRException;

	/**
	 * @return the row next() returned last
	 */
	String[] current();

	void close();
}
