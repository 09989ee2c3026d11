package MITI.sdk;

/**
 * A content that holds the model of one run of a DI design (owned by the design content).
 */
public class MIRDiRuntimeContent extends MIRContent {

	@Override
	public short getElementType() {
		return DI_RUNTIME_CONTENT;
	}

	public MIRFolderContent getDiDesignContent() {
		return parent instanceof MIRDiDesignContent ? (MIRDiDesignContent) parent : null;
	}
}
