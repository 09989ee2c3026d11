package oracle.bi.soa.proxy;

/**
 * Receives the results and errors of the start calls of MetadataService; each method does nothing
 * unless a subclass overrides it.
 */
public abstract class MetadataServiceCallbackHandler {

	public void receiveResultdescribeTable(SATable result) {
	}

	public void receiveErrordescribeTable(Exception e) {
	}

	public void receiveResultdescribeColumn(SAColumn result) {
	}

	public void receiveErrordescribeColumn(Exception e) {
	}

	public void receiveResultdescribeSubjectArea(SASubjectArea result) {
	}

	public void receiveErrordescribeSubjectArea(Exception e) {
	}

	public void receiveResultgetSubjectAreas(SASubjectArea[] result) {
	}

	public void receiveErrorgetSubjectAreas(Exception e) {
	}
}
