package MITI.stitching;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The result of stitching a client model to a supplier model through a connection: its links.
 */
public class Stitching {

	private final List<StitchingLink> links = new ArrayList<StitchingLink>();

	public void addLink(StitchingLink link) {
		links.add(link);
	}

	public Collection<StitchingLink> getLinks() {
		return Collections.unmodifiableList(links);
	}
}
