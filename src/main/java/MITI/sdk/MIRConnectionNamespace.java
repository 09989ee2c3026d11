package MITI.sdk;

/**
 * A namespace that belongs to a store connection: its store connection is the nearest one above it.
 */
public interface MIRConnectionNamespace {
}
