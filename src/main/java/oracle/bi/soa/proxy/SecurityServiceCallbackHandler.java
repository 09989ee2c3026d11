package oracle.bi.soa.proxy;

/**
 * Receives the results and errors of the start calls of SecurityService; each method does nothing
 * unless a subclass overrides it.
 */
public abstract class SecurityServiceCallbackHandler {

	public void receiveResultgetGlobalPrivilegeACL(ACL result) {
	}

	public void receiveErrorgetGlobalPrivilegeACL(Exception e) {
	}

	public void receiveResultgetCatalogAccountsDatabase(Account[] result) {
	}

	public void receiveErrorgetCatalogAccountsDatabase(Exception e) {
	}

	public void receiveResultupdateGlobalPrivilegeACL() {
	}

	public void receiveErrorupdateGlobalPrivilegeACL(Exception e) {
	}

	public void receiveResultgetGlobalPrivileges(Privilege[] result) {
	}

	public void receiveErrorgetGlobalPrivileges(Exception e) {
	}

	public void receiveResultgetPermissions(int result) {
	}

	public void receiveErrorgetPermissions(Exception e) {
	}

	public void receiveResultrenameAccount() {
	}

	public void receiveErrorrenameAccount(Exception e) {
	}

	public void receiveResultforgetAccount() {
	}

	public void receiveErrorforgetAccount(Exception e) {
	}
}
