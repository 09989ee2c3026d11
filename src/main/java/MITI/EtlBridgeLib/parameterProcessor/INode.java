package MITI.EtlBridgeLib.parameterProcessor;

/**
 * A named item of a parameter model (a domain or a parameter), with its description and the domain that
 * holds it.
 */
public interface INode {

	public String getName();

	public String getDescription();

	public void setDescription(String description);

	/** @return the domain that holds this item, or null for a top-level domain */
	public IDomain getDomain();

	/** Adds this item to the given domain. */
	public void setDomain(IDomain domain);
}
