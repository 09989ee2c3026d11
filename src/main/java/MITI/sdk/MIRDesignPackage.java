package MITI.sdk;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * A package of the logical design: it owns classes, associations, types, nested design packages and the
 * diagrams drawn of them.
 */
public class MIRDesignPackage extends MIRPackage {

	final TreeSet<MIRClassDiagram> diagrams = new TreeSet<MIRClassDiagram>();

	@Override
	public short getElementType() {
		return DESIGN_PACKAGE;
	}

	public void addDiagram(MIRClassDiagram diagram) {
		adopt(diagrams, diagram);
	}

	/** Adds diagram, renamed with a numeric suffix when another diagram here has its name. */
	public void addDiagramUniqueName(MIRClassDiagram diagram) {
		diagram.name = uniqueName(diagrams, diagram, diagram.name);
		addDiagram(diagram);
	}

	public MIRClassDiagram getDiagram(String name) {
		return findByName(diagrams, name);
	}

	public int getDiagramCount() {
		return diagrams.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getDiagramIterator() {
		return iterate(diagrams);
	}
}
