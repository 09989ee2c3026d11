package MITI.EtlBridgeLib.parameterProcessor;

/**
 * A domain (a section) of a parameter model: its parameters and its nested domains, in the order they were
 * added.
 */
public interface IDomain extends INode {

	public Iterable<IParameter> getParameters();

	public void addParameter(IParameter parameter);

	/** @return the nested domain of that name, or null */
	public IDomain getDomain(String name);

	public Iterable<IDomain> getDomains();

	public void addDomain(IDomain domain);
}
