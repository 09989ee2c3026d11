package MITI.sdk;

/**
 * The layout of a flat file: its decimal separator, escape character and the rows to skip at its start.
 */
public class MIRFlatFileDescriptor extends MIRElement {

	String decimalSeparator;

	String escapeCharacter;

	int firstRowsToSkip;

	@Override
	public short getElementType() {
		return FLAT_FILE_DESCRIPTOR;
	}

	public void setDecimalSeparator(String decimalSeparator) {
		this.decimalSeparator = decimalSeparator;
	}

	public void setEscapeCharacter(String escapeCharacter) {
		this.escapeCharacter = escapeCharacter;
	}

	public void setFirstRowsToSkip(int firstRowsToSkip) {
		this.firstRowsToSkip = firstRowsToSkip;
	}
}
