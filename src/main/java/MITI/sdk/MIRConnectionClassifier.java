package MITI.sdk;

/**
 * A classifier that stands for a classifier of the store a store connection names.
 */
public interface MIRConnectionClassifier {

	MIRStoreConnection getStoreConnection();
}
