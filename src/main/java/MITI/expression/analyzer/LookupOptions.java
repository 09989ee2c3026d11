package MITI.expression.analyzer;

import MITI.sdk.MIRElementNode;

/**
 * What an analyzer looks up: a name (an output name of a query), or the element node of an expression,
 * whether it stands for all columns (*) and whether more than one source could hold it.
 */
public class LookupOptions {

	private final String name;

	private final MIRElementNode node;

	private final boolean star;

	private final boolean ambiguous;

	public LookupOptions(String name, MIRElementNode node, boolean star, boolean ambiguous) {
		this.name = name;
		this.node = node;
		this.star = star;
		this.ambiguous = ambiguous;
	}

	public String getName() {
		return name;
	}

	public MIRElementNode getNode() {
		return node;
	}

	public boolean hasStar() {
		return star;
	}

	public boolean isAmbiguous() {
		return ambiguous;
	}
}
