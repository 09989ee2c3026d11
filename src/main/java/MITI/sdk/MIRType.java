package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A data type: its data type name, length, scale and native names. The features typed by it are linked
 * back. A type belongs to a model ({@link MIRModel#addType(MIRType)}) or to a package.
 */
public class MIRType extends MIRNamespaceElement {

	String dataType;

	int length;

	int scale;

	String nativeDataType;

	String nativeLogicalDataType;

	final TreeSet<MIRFeature> features = new TreeSet<MIRFeature>();

	@Override
	public short getElementType() {
		return TYPE;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public String getNativeDataType() {
		return nativeDataType;
	}

	public void setNativeDataType(String nativeDataType) {
		this.nativeDataType = nativeDataType;
	}

	public String getNativeLogicalDataType() {
		return nativeLogicalDataType;
	}

	public void setNativeLogicalDataType(String nativeLogicalDataType) {
		this.nativeLogicalDataType = nativeLogicalDataType;
	}

	/** @return the features typed by this type */
	public SortedSet<MIRFeature> getFeatures() {
		return new TreeSet<MIRFeature>(features);
	}

	/** @return the model that holds this type directly, or null */
	public MIRModel getModel() {
		return parent instanceof MIRModel ? (MIRModel) parent : null;
	}

	/** Takes this type out of the model that holds it directly. */
	public void removeModel() {
		if (parent instanceof MIRModel) {
			parent.release(this);
		}
	}
}
