package oracle.bi.soa.proxy;

/**
 * How updateGlobalPrivilegeACL applies an access list.
 */
public class UpdateACLParams extends AdbBean {
}
