package oracle.bi11.soa.proxy;

/**
 * The metadata service (subject areas and their tables); no call of it is made yet.
 */
public interface MetadataService {
}
