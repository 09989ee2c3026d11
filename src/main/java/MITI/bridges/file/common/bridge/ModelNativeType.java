package MITI.bridges.file.common.bridge;

/**
 * The formats of the models that the file imports build.
 */
public enum ModelNativeType {
	JSON
}
