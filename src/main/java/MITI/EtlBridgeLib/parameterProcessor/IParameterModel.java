package MITI.EtlBridgeLib.parameterProcessor;

/**
 * The content of a parameter file: its top-level domains in order. Parameters found before any domain
 * belong to the domain named "".
 */
public interface IParameterModel {

	/** @return the top-level domain of that name, or null */
	public IDomain getDomain(String name);

	public Iterable<IDomain> getDomains();

	/** @return a new domain, not yet added */
	public IDomain createDomain(String name);

	public void addDomain(IDomain domain);

	/** @return a new parameter, not yet added to any domain */
	public IParameter createParameter(String name, Object value);

	/** Adds the parameter to the domain named "". */
	public void addParameter(IParameter parameter);
}
