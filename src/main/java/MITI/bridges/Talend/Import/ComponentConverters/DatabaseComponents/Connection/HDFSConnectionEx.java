/*
 * Describes an HDFS file connection by a store-kind number alone, so its file property name stays
 * null as FileConnection's int constructor leaves it.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

/**
 * A file connection of an HDFS store.
 */
public class HDFSConnectionEx extends FileConnection {

	public HDFSConnectionEx(AbstractComponentConverter converter, int storeKind) {
		super(converter, storeKind);
	}
}
