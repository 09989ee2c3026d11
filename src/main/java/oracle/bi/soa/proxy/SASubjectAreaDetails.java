package oracle.bi.soa.proxy;

/**
 * How much of a subject area describeSubjectArea brings back.
 */
public class SASubjectAreaDetails extends AdbBean {
}
