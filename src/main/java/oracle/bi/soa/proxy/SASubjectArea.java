package oracle.bi.soa.proxy;

/**
 * A subject area: a business view of the data that reports query.
 */
public class SASubjectArea extends NamedBean {
}
