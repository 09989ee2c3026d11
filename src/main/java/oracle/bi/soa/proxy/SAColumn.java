package oracle.bi.soa.proxy;

/**
 * A column of a subject area's table.
 */
public class SAColumn extends AdbBean {
}
