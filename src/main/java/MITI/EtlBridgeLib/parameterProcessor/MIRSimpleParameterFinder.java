package MITI.EtlBridgeLib.parameterProcessor;

/**
 * Finds references written as a prefix, a name and a suffix (such as "$name" or "${name}"). Without a suffix
 * a name ends before the first of the non-name characters, or at the end of the text.
 */
public class MIRSimpleParameterFinder extends MIRParameterFinder {

	private final String prefix;

	private final String suffix;

	private final String nonNameChars;

	public MIRSimpleParameterFinder(String prefix, String suffix, String nonNameChars) {
		this.prefix = prefix;
		this.suffix = suffix;
		this.nonNameChars = nonNameChars;
	}

	/**
	 * @return the whole reference found, its prefix and suffix included ("$name"), or null
	 */
	@Override
	public String findParameter(String theExpression, Positions positions) {
		if (theExpression == null) {
			return null;
		}
		int start = theExpression.indexOf(prefix, positions.start);
		while (start >= 0) {
			int nameStart = start + prefix.length();
			int end = nameStart;
			if (suffix.isEmpty()) {
				while (end < theExpression.length() && nonNameChars.indexOf(theExpression.charAt(end)) < 0) {
					end++;
				}
			} else {
				end = theExpression.indexOf(suffix, nameStart);
				if (end < 0) {
					return null;
				}
			}
			if (end > nameStart) {
				positions.start = start;
				positions.end = end + suffix.length();
				return theExpression.substring(start, positions.end);
			}
			start = theExpression.indexOf(prefix, nameStart);
		}
		return null;
	}
}
