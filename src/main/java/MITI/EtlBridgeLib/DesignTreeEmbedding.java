package MITI.EtlBridgeLib;

import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;

/**
 * A design as it is run: a design content on its own (an executable run from the top), or the supplier of
 * an embedding (a call from another design).
 */
public class DesignTreeEmbedding {

	private final MIRDiDesignContent designContent;

	private final MIRDiEmbedding embedding;

	public DesignTreeEmbedding(MIRDiDesignContent designContent, MIRDiEmbedding embedding) {
		this.designContent = designContent;
		this.embedding = embedding;
	}

	public MIRDiDesignContent getDesignContent() {
		return designContent;
	}

	/** @return the call, or null for a design run from the top */
	public MIRDiEmbedding getEmbedding() {
		return embedding;
	}
}
