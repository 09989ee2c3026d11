/*
 * Keeps an in-memory tree of named domains under a hidden root domain whose name is null; each
 * domain holds a list of parameters and a name-keyed map of child domains. The create methods make
 * detached objects, which join the tree only through addDomain, addParameter or their own
 * setDomain, and setDomain calls back into the target domain's add method. Both add paths cast to
 * the private node class, so only objects from the create methods can be added.
 */
package MITI.EtlBridgeLib.parameterProcessor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameter model kept in memory: domains by name in the order they were added, each with its
 * parameters and nested domains.
 */
public class ParameterModel implements IParameterModel {

	/** Holds the top-level domains (which get no domain of their own). */
	private final Domain root = new Domain(null);

	@Override
	public IDomain getDomain(String name) {
		return root.getDomain(name);
	}

	@Override
	public Iterable<IDomain> getDomains() {
		return root.getDomains();
	}

	@Override
	public IDomain createDomain(String name) {
		// The new domain is in no tree and getDomain won't find it until it is added.
		return new Domain(name);
	}

	@Override
	public void addDomain(IDomain domain) {
		root.addDomain(domain);
	}

	@Override
	public IParameter createParameter(String name, Object value) {
		return new Parameter(name, value);
	}

	@Override
	public void addParameter(IParameter parameter) {
		// A parameter added at model level goes into a top-level domain named "", created on first
		// use and reused afterwards.
		IDomain domain = getDomain("");
		if (domain == null) {
			domain = createDomain("");
			addDomain(domain);
		}
		// Parameter.setDomain calls the domain's addParameter, which records the owner and appends
		// the parameter.
		parameter.setDomain(domain);
	}

	private static abstract class Node implements INode {

		private final String name;

		private String description;

		private IDomain domain;

		Node(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getDescription() {
			return description;
		}

		@Override
		public void setDescription(String description) {
			this.description = description;
		}

		@Override
		public IDomain getDomain() {
			return domain;
		}

		/**
		 * Called only by the add methods of a domain; adding the same node to a second domain
		 * overwrites the owner.
		 */
		void setOwner(IDomain domain) {
			this.domain = domain;
		}
	}

	private static class Domain extends Node implements IDomain {

		private final List<IParameter> parameters = new ArrayList<IParameter>();

		private final Map<String, IDomain> domains = new LinkedHashMap<String, IDomain>();

		Domain(String name) {
			super(name);
		}

		@Override
		public void setDomain(IDomain domain) {
			// Nests this domain under the given one by going through that domain's addDomain, so
			// its owner is recorded.
			domain.addDomain(this);
		}

		@Override
		public Iterable<IParameter> getParameters() {
			return parameters;
		}

		@Override
		public void addParameter(IParameter parameter) {
			((Node) parameter).setOwner(this);
			// Appends without checking, so adding the same parameter twice lists it twice.
			parameters.add(parameter);
		}

		@Override
		public IDomain getDomain(String name) {
			return domains.get(name);
		}

		@Override
		public Iterable<IDomain> getDomains() {
			return domains.values();
		}

		@Override
		public void addDomain(IDomain domain) {
			((Node) domain).setOwner(getName() == null ? null : this);
			// A domain whose name is already present replaces the earlier one, which keeps its
			// place in iteration order.
			domains.put(domain.getName(), domain);
		}
	}

	private static class Parameter extends Node implements IParameter {

		private Object value;

		private boolean internal;

		Parameter(String name, Object value) {
			super(name);
			this.value = value;
		}

		@Override
		public void setDomain(IDomain domain) {
			domain.addParameter(this);
		}

		@Override
		public Object getValue() {
			return value;
		}

		@Override
		public Object setValue(Object value) {
			// Returns the value being replaced.
			Object old = this.value;
			this.value = value;
			return old;
		}

		@Override
		public boolean isInternal() {
			return internal;
		}

		@Override
		public void setIsInternal(boolean isInternal) {
			internal = isInternal;
		}
	}
}
