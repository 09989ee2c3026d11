package MITI.bridges.SalesForce.Objects;

/**
 * A version of the Salesforce REST API, as the versions resource lists it: its number (such as "41.0"),
 * its URL path and its label. Versions compare by number.
 */
public class ApiVersion implements Comparable<ApiVersion> {

	private final String version;

	private final String url;

	private final String label;

	public ApiVersion(String version, String url, String label) {
		this.version = version;
		this.url = url;
		this.label = label;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getLabel() {
		return label;
	}

	/** @return true when the version is a number and the URL is given */
	public boolean isValid() {
		return url != null && !url.isEmpty() && number() != null;
	}

	private Double number() {
		try {
			return version == null ? null : Double.valueOf(version);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Compares the version numbers (a version that is no number comes first). */
	@Override
	public int compareTo(ApiVersion o) {
		Double a = number();
		Double b = o.number();
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return a.compareTo(b);
	}
}
