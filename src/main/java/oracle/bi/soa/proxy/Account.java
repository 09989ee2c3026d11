package oracle.bi.soa.proxy;

/**
 * A user or group account of the catalog.
 */
public class Account extends AdbBean {
}
