package oracle.bi.soa.proxy;

/**
 * A table of a subject area.
 */
public class SATable extends AdbBean {
}
