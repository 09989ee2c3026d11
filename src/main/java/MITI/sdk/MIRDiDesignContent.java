package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A content of a directory structure that holds a DI model (a mapping, a workflow...). It owns the runtime
 * contents of its runs, links those it executed, the design contents it takes as parameters and the
 * embeddings that call it.
 */
public class MIRDiDesignContent extends MIRContent {

	boolean executable;

	final TreeSet<MIRDiRuntimeContent> diRuntimeContents = new TreeSet<MIRDiRuntimeContent>();

	final TreeSet<MIRDiRuntimeContent> executedDiRuntimeContents = new TreeSet<MIRDiRuntimeContent>();

	final TreeSet<MIRDiDesignContent> parameterDiDesignContents = new TreeSet<MIRDiDesignContent>();

	final TreeSet<MIRDiEmbedding> clientOfDiEmbeddings = new TreeSet<MIRDiEmbedding>();

	@Override
	public short getElementType() {
		return DI_DESIGN_CONTENT;
	}

	public boolean getExecutable() {
		return executable;
	}

	public void setExecutable(boolean executable) {
		this.executable = executable;
	}

	public void addDiRuntimeContent(MIRDiRuntimeContent content) {
		adopt(diRuntimeContents, content);
	}

	public MIRDiRuntimeContent getDiRuntimeContent(String name) {
		return findByName(diRuntimeContents, name);
	}

	public void addExecutedDiRuntimeContent(MIRDiRuntimeContent content) {
		executedDiRuntimeContents.add(content);
	}

	public void addParameterDiDesignContent(MIRDiDesignContent content) {
		parameterDiDesignContents.add(content);
	}

	/** Adds an embedding (a call) of which this design is the client, with a numeric suffix when its name is taken. */
	public void addClientOfDiEmbeddingUniqueName(MIRDiEmbedding embedding) {
		embedding.name = uniqueName(clientOfDiEmbeddings, embedding, embedding.name);
		adopt(clientOfDiEmbeddings, embedding);
	}

	public SortedSet<MIRDiEmbedding> getClientOfDiEmbeddings() {
		return new TreeSet<MIRDiEmbedding>(clientOfDiEmbeddings);
	}
}
