package MITI.sdk;

/**
 * A connection between two contents of a multi-model: the client content (a report, a dataset) reads the
 * supplier store content (a dataset, a data source). It is owned by its client.
 */
public class MIRConnection extends MIRElement {

	byte usage;

	short matchingRule;

	MIRStoreContent supplierStoreContent;

	@Override
	public short getElementType() {
		return CONNECTION;
	}

	public void setUsage(byte usage) {
		this.usage = usage;
	}

	public void setMatchingRule(short matchingRule) {
		this.matchingRule = matchingRule;
	}

	/** Makes client the owner of this connection (both ways). */
	public void addClientContent(MIRContent client) {
		client.adopt(client.clientOfConnections, this);
	}

	public MIRContent getClientContent() {
		return parent instanceof MIRContent ? (MIRContent) parent : null;
	}

	/** Makes supplier the content this connection reads (both ways). */
	public void addSupplierStoreContent(MIRStoreContent supplier) {
		if (supplierStoreContent != null) {
			supplierStoreContent.supplierOfConnections.remove(this);
		}
		supplierStoreContent = supplier;
		supplier.supplierOfConnections.add(this);
	}

	public MIRStoreContent getSupplierStoreContent() {
		return supplierStoreContent;
	}
}
