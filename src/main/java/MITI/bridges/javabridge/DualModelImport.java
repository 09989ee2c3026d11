package MITI.bridges.javabridge;

/**
 * A worker that imports either a single model or a multi-model directory structure: JavaBridgeExec runs the
 * single-model import when it is given a model file, the multi-model one when it is given the multi-model
 * file.
 */
public interface DualModelImport extends ModelImport, MultiModelImport {
}
