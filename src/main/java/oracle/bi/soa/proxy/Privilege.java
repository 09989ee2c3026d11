package oracle.bi.soa.proxy;

/**
 * A global privilege of the server.
 */
public class Privilege extends NamedBean {
}
