package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * The id, direction and features of one bridge. The registry has no aliases and does not record
 * multi-model or incremental harvesting, so those answer false; a bridge is browsable when one of its
 * parameters takes a browsed list of values.
 */
public class GetBridgeSpecsResponseModelBridgeBridge implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;

	private final DirectionType direction;

	private final boolean repositoryBrowsable;

	public GetBridgeSpecsResponseModelBridgeBridge(String id, DirectionType direction, boolean repositoryBrowsable) {
		this.id = id;
		this.direction = direction;
		this.repositoryBrowsable = repositoryBrowsable;
	}

	public String getId() {
		return id;
	}

	public DirectionType getDirection() {
		return direction;
	}

	public boolean isIsAlias() {
		return false;
	}

	public boolean isIsRepositoryMultiModel() {
		return false;
	}

	public boolean isIsIncrementallyHarvestable() {
		return false;
	}

	public boolean isIsRepositoryBrowsable() {
		return repositoryBrowsable;
	}
}
