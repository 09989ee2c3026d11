package MITI.sdk;

/**
 * An element that stands for an object of the store a store connection names.
 */
public interface MIRConnectionElement {

	MIRStoreConnection getStoreConnection();
}
