/*
 * Calls the catalog service through ServiceStub.call and turns the answer's first child element
 * into an ItemInfo.
 */
package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;

/**
 * Client of the catalog service.
 */
public class WebCatalogServiceStub extends ServiceStub implements WebCatalogService {

	public WebCatalogServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault {
		super(configurationContext, targetEndpoint);
	}

	@Override
	public ItemInfo getItemInfo(String path, boolean withPermission, String sessionID) throws RemoteException {
		// The boolean goes out as "true" or "false" through toString in call, and a null path or
		// session is left out of the request.
		OMElement result = call("getItemInfo", "path", path, "withPermission", withPermission, "sessionID", sessionID);
		OMElement item = result.getFirstElement();
		// An answer with no child element gives null, and a missing path or type child gives a
		// null field.
		return item == null ? null : new ItemInfo(childText(item, "path"), childText(item, "type"));
	}
}
