package oracle.bi11.soa.proxy;

import java.rmi.RemoteException;

/**
 * The catalog service: the items of the presentation catalog by path.
 */
public interface WebCatalogService {

	/**
	 * @return the item at the path; a path that is not in the catalog is a fault
	 */
	ItemInfo getItemInfo(String path, boolean withPermission, String sessionID) throws RemoteException;
}
