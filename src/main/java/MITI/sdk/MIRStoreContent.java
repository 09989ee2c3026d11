package MITI.sdk;

import java.util.TreeSet;

/**
 * A content that holds a store model, with the author and modifier of the store.
 */
public class MIRStoreContent extends MIRContent {

	String author;

	String modifier;

	final TreeSet<MIRConnection> supplierOfConnections = new TreeSet<MIRConnection>();

	@Override
	public short getElementType() {
		return STORE_CONTENT;
	}

	/** Puts model into this content (both ways). */
	public void addModel(MIRStoreModel model) {
		super.addModel(model);
	}

	/** @return the directory structure when this is one of its connection store contents, else null */
	public MIRDirectoryStructureModel getConnectionOfDirectoryStructureModel() {
		if (parent instanceof MIRDirectoryStructureModel
				&& ((MIRDirectoryStructureModel) parent).connectionStoreContents.contains(this)) {
			return (MIRDirectoryStructureModel) parent;
		}
		return null;
	}

	/** Makes this store content the supplier of the connection (both ways). */
	public void addSupplierOfConnection(MIRConnection connection) {
		connection.addSupplierStoreContent(this);
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	/** @return the number of connections whose supplier this content is */
	public int getSupplierOfConnectionCount() {
		return supplierOfConnections.size();
	}
}
