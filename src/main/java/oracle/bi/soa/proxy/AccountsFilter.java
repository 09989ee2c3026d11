package oracle.bi.soa.proxy;

/**
 * Which accounts getCatalogAccountsDatabase brings back.
 */
public class AccountsFilter extends AdbBean {
}
