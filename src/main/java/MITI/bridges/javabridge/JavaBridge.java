package MITI.bridges.javabridge;

/**
 * The base of the bridge workers that JavaBridgeExec runs; a worker implements ModelImport,
 * MultiModelImport, ModelExport, MultiModelExport, ModelTest or Browse.
 */
public abstract class JavaBridge {
}
