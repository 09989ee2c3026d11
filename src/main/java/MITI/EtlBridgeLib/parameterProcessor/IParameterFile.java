package MITI.EtlBridgeLib.parameterProcessor;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A parameter file format: reads a stream into a parameter model and writes a model to a stream.
 */
public interface IParameterFile {

	public void read(InputStream stream, IParameterModel model);

	public void write(IParameterModel model, OutputStream stream);
}
