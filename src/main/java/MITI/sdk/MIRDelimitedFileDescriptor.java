package MITI.sdk;

/**
 * The layout of a delimited flat file: its field delimiter too.
 */
public class MIRDelimitedFileDescriptor extends MIRFlatFileDescriptor {

	String delimiter;

	@Override
	public short getElementType() {
		return DELIMITED_FILE_DESCRIPTOR;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}
}
