package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

/**
 * A file connection: the file path is the value of a parameter of the component, named, or (for a number)
 * the connection is of that kind of file store.
 */
public class FileConnection extends AbstractConnectionProperties {

	/** One side of a file move: the component it stands for and its file connection. */
	public static class GenericMoveFileConnection {

		public String componentName;

		public FileConnection fileConnection;
	}

	protected String filePropertyName;

	protected int storeKind;

	public FileConnection(AbstractComponentConverter converter, String filePropertyName) {
		super(converter);
		this.filePropertyName = filePropertyName;
	}

	public FileConnection(AbstractComponentConverter converter, int storeKind) {
		super(converter);
		this.storeKind = storeKind;
	}
}
