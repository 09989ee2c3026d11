package oracle.bi11.soa.proxy;

/**
 * What a listing of a catalog folder brings back: the items' ACLs or not, and only the items on which
 * the user has the permission bits given, under the mask given.
 */
public class GetSubItemsParams {

	private boolean includeACL;

	private int withPermission;

	private int withPermissionMask;

	public void setIncludeACL(boolean includeACL) {
		this.includeACL = includeACL;
	}

	public void setWithPermission(int withPermission) {
		this.withPermission = withPermission;
	}

	public void setWithPermissionMask(int withPermissionMask) {
		this.withPermissionMask = withPermissionMask;
	}
}
