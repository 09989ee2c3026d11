package MITI.sdk;

/**
 * A connection of a directory structure: its client content (which owns it) reads the store of its
 * supplier store content. The store connection of the client's model that stands for the supplier has the
 * connection's name.
 */
public class MIRConnection extends MIRElement {

	MIRStoreContent supplierStoreContent;

	@Override
	public short getElementType() {
		return CONNECTION;
	}

	/** @return the content that owns this connection, or null */
	public MIRContent getClientContent() {
		return parent instanceof MIRContent ? (MIRContent) parent : null;
	}

	/** Makes content the client of this connection (it owns the connection). */
	public void addClientContent(MIRContent content) {
		content.addClientOfConnection(this);
	}

	public MIRStoreContent getSupplierStoreContent() {
		return supplierStoreContent;
	}

	/** Makes content the supplier of this connection (both ways). */
	public void addSupplierStoreContent(MIRStoreContent content) {
		if (supplierStoreContent != null) {
			supplierStoreContent.supplierOfConnections.remove(this);
		}
		supplierStoreContent = content;
		if (content != null) {
			content.supplierOfConnections.add(this);
		}
	}

	byte usage;

	short matchingRule;

	public void setUsage(byte usage) {
		this.usage = usage;
	}

	public void setMatchingRule(short matchingRule) {
		this.matchingRule = matchingRule;
	}
}
