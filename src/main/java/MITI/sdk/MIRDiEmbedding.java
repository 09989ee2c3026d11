package MITI.sdk;

import java.util.TreeSet;

/**
 * A call of one DI design (the supplier) from another (the client, its owner), with the design contents
 * that it hands on as parameters.
 */
public class MIRDiEmbedding extends MIRElement {

	MIRDiDesignContent supplierDiDesignContent;

	final TreeSet<MIRDiDesignContent> parameterDiDesignContents = new TreeSet<MIRDiDesignContent>();

	@Override
	public short getElementType() {
		return DI_EMBEDDING;
	}

	/** @return the design content that makes this call, or null */
	public MIRDiDesignContent getClientDiDesignContent() {
		return parent instanceof MIRDiDesignContent ? (MIRDiDesignContent) parent : null;
	}

	public void addSupplierDiDesignContent(MIRDiDesignContent content) {
		supplierDiDesignContent = content;
	}

	public MIRDiDesignContent getSupplierDiDesignContent() {
		return supplierDiDesignContent;
	}

	public void addParameterDiDesignContent(MIRDiDesignContent content) {
		parameterDiDesignContents.add(content);
	}

	/**
	 * Makes content the client of this call without registering the call among the content's embeddings (a
	 * run-time copy of a call that the content already holds).
	 */
	public void addClientDiDesignContent(MIRDiDesignContent content) {
		parent = content;
	}
}
