/*
 * Holds identity settings as plain fields that each setter overwrites and each getter returns
 * unchanged. Start, increment, minimum, maximum and cache are kept as text just as given, null
 * included, so no value is parsed or compared here.
 */
package MITI.sdk;

/**
 * The identity (auto-increment) settings of a derived type (its parent).
 */
public class MIRIdentity extends MIRModelObject {

	String startValue;

	String incrementValue;

	String minimumValue;

	String maximumValue;

	String cache;

	/**
	 * Stays false until its setter runs, just as the text values stay null.
	 */
	boolean cycle;

	@Override
	public short getElementType() {
		return IDENTITY;
	}

	public String getStartValue() {
		return startValue;
	}

	public void setStartValue(String startValue) {
		this.startValue = startValue;
	}

	public String getIncrementValue() {
		return incrementValue;
	}

	public void setIncrementValue(String incrementValue) {
		this.incrementValue = incrementValue;
	}

	public String getMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}

	public String getMaximumValue() {
		return maximumValue;
	}

	public void setMaximumValue(String maximumValue) {
		this.maximumValue = maximumValue;
	}

	public String getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

	public boolean getCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}
}
