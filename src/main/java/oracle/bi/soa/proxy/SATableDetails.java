package oracle.bi.soa.proxy;

/**
 * How much of a table describeTable brings back.
 */
public class SATableDetails extends AdbBean {
}
