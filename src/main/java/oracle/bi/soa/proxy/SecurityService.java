package oracle.bi.soa.proxy;

import java.rmi.RemoteException;

/**
 * The client of the security service: global privileges, their access lists and the catalog's accounts.
 * Each operation is a blocking call and a start call that returns at once and hands the result or
 * the error to a SecurityServiceCallbackHandler.
 */
public interface SecurityService {

	ACL getGlobalPrivilegeACL(String privilegeName, String sessionID) throws RemoteException;

	void startgetGlobalPrivilegeACL(String privilegeName, String sessionID, SecurityServiceCallbackHandler callback) throws RemoteException;

	Account[] getCatalogAccountsDatabase(AccountsFilter accountsFilter, String sessionID) throws RemoteException;

	void startgetCatalogAccountsDatabase(AccountsFilter accountsFilter, String sessionID, SecurityServiceCallbackHandler callback) throws RemoteException;

	void updateGlobalPrivilegeACL(String privilegeName, ACL acl, UpdateACLParams updateACLParams, String sessionID) throws RemoteException;

	void startupdateGlobalPrivilegeACL(String privilegeName, ACL acl, UpdateACLParams updateACLParams, String sessionID, SecurityServiceCallbackHandler callback) throws RemoteException;

	Privilege[] getGlobalPrivileges(String sessionID) throws RemoteException;

	void startgetGlobalPrivileges(String sessionID, SecurityServiceCallbackHandler callback) throws RemoteException;

	int getPermissions(ACL acl, Account account, String sessionID) throws RemoteException;

	void startgetPermissions(ACL acl, Account account, String sessionID, SecurityServiceCallbackHandler callback) throws RemoteException;

	void renameAccount(String from, String to, String sessionID) throws RemoteException;

	void startrenameAccount(String from, String to, String sessionID, SecurityServiceCallbackHandler callback) throws RemoteException;

	void forgetAccount(Account account, int cleanuplevel, String sessionID) throws RemoteException;

	void startforgetAccount(Account account, int cleanuplevel, String sessionID, SecurityServiceCallbackHandler callback) throws RemoteException;
}
