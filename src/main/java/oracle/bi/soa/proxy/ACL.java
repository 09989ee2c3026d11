package oracle.bi.soa.proxy;

/**
 * An access list: which accounts hold which permissions.
 */
public class ACL extends AdbBean {
}
